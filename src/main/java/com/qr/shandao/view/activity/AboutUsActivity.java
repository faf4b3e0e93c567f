/*
 * Shows an about screen with a title, the app name followed by the version from App, and the text
 * of the raw about resource in a MainText view. onLoadLayout names the layout. initView fills both
 * bound fields, so it has to run after the views are bound. readFile loads the whole resource into
 * memory through inputStreamToByte before setting it as text.
 */
package com.qr.shandao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.qr.shandao.R;
import com.qr.shandao.app.App;
import com.qr.shandao.custom.MainText;
import com.qr.shandao.view.activity.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.id_version)
    TextView mIdVersion;
    @Bind(R.id.text_about)
    MainText mTextAbout;
    @Override
    public int onLoadLayout() {
        return R.layout.aty_about_us;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.about_us));
        mIdVersion.setText(getResources().getString(R.string.app_name) + " " + App.getInstance().getVersion(this));
        readFile();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
    /**
     * Starts this screen from any Context with no extras, since everything it shows comes from
     * resources and the app version.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,AboutUsActivity.class));
    }


    private void readFile() {
        StringBuffer stringBuffer = new StringBuffer();
        InputStream inputStream = getResources().openRawResource(R.raw.about);
        byte[] bytes = inputStreamToByte(inputStream);
        // Decodes with the platform default charset, so the raw file must use that encoding to
        // display correctly.
        String str = new String(bytes);
        mTextAbout.setText(str);
    }
    /**
     * 将InputStream转换成byte数组
     * @param in InputStream
     * @return byte[]
     */
    public byte[] inputStreamToByte(InputStream in){
        // Reads one byte per call until read() returns -1, then closes the stream. On any
        // exception the trace is printed and null is returned.
        try (InputStream input = in) {
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            int ch;
            // Reads through in, which is the same stream the try block closes as input.
            while ((ch = in.read()) != -1) {
                outstream.write(ch);
            }
             byte[] data = outstream.toByteArray();
            outstream.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
