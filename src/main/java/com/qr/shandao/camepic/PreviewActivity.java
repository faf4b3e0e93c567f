/*
 * Full-screen activity that shows one image file. onCreate inflates the layout and wires the
 * cancel button to close the activity. It then reads the file path from the launching intent and
 * decodes it through getBitmapByUrl into the preview view. The tag extra is read along with the
 * path and kept in a field.
 */
package com.qr.shandao.camepic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.qr.shandao.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

//预览图片
public class PreviewActivity extends Activity {
    private String filePath;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because requesting a window feature after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.activity_preview);
        ImageView id_iv_preview_photo = ((ImageView) findViewById(R.id.id_iv_preview_photo));
        ImageView id_iv_ok = ((ImageView) findViewById(R.id.id_iv_ok));
        ImageView id_iv_cancel = ((ImageView) findViewById(R.id.id_iv_cancel));
        id_iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if(intent!=null){
            filePath = intent.getStringExtra("filePath");
           tag= intent.getStringExtra("tag");
            // If the file is missing or cannot be decoded, the bitmap is null and the preview view
            // is left empty.
            Bitmap bitmap = getBitmapByUrl(filePath);
            id_iv_preview_photo.setImageBitmap(bitmap);

        }else{
            Toast.makeText(this,"图片加载错误",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Decodes the whole file at full resolution. A missing file is logged and yields null, and the
     * finally block closes the stream whenever it was opened.
     */
    public  Bitmap getBitmapByUrl(String url) {
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


}
