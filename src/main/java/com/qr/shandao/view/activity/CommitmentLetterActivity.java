/*
 * Shows a commitment-letter image fetched over the network and lets the user close the screen or
 * go on to the concord screen. onCreate binds the views and then starts the fetch. A background
 * thread downloads and decodes the bitmap and posts it as message 1 to a handler on the main
 * thread. The handler puts the bitmap into the image view and dismisses the progress dialog opened
 * when the fetch started. Extras from the starting intent are passed through unchanged when moving
 * on.
 */
package com.qr.shandao.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.shandao.R;
import com.qr.shandao.utils.CustomDialog;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.utils.TouchImageView;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 承诺函
 */
public class CommitmentLetterActivity extends BaseFragmentActivity {
    @Bind(R.id.acl_back)
    ImageView aclBack;
    @Bind(R.id.acl_title_text)
    TextView aclTitleText;
    @Bind(R.id.acl_img)
    TouchImageView aclImg;
    @Bind(R.id.acl_green)
    TextView aclGreen;

    /**
     * Assigned on the download thread; the handler reads the bitmap from the message rather than
     * from this field.
     */
    private Bitmap picture;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bitmap b = (Bitmap) msg.obj;
                    aclImg.setIsCommitmentLetter(false);//touchImg里是否是显示承诺函
                    aclImg.setImageBitmap(b);
                    aclImg.forceLayout();//强制重新布局
                    aclImg.requestFocus();//获取焦点
                    aclImg.invalidate();//重绘
                    // The dialog opened in getShowImage is dismissed only after the image has been
                    // set.
                    CustomDialog.dimiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commitment_letter);
        ButterKnife.bind(this);
        // The fetch starts after bind because the handler later writes into aclImg.
        getShowImage("https://assets.example/app/image/commitment.jpg");
    }

    private void getShowImage(final String img) {
        CustomDialog.show(this);
        new Thread() {
            @Override
            public void run() {
                super.run();
                picture = getPicture(img);
                Message message = new Message();
                message.what = 1;
                message.obj = picture;
                handler.sendMessage(message); //向Handler发送消息

            }
        }.start();
    }

    @OnClick({R.id.acl_back, R.id.acl_green})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acl_back://关闭
                finish();
                break;
            case R.id.acl_green://去承诺
                Intent intent = new Intent(CommitmentLetterActivity.this, ConcordActivity.class);
                // Each extra is copied by key, so a key missing from the incoming intent is passed
                // on as null.
                intent.putExtra("code", getIntent().getStringExtra("code"));
                intent.putExtra("signImage", getIntent().getStringExtra("signImage"));
                intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
                intent.putExtra("contactName", getIntent().getStringExtra("contactName"));
                intent.putExtra("price", getIntent().getStringExtra("price"));
                intent.putExtra("isShowTitle", getIntent().getStringExtra("isShowTitle"));
                startActivity(intent);
                // Finishing here removes this screen, so going back from the concord screen skips
                // it.
                finish();
                break;
        }
    }

    /**
     * Returns null when the URL is malformed, connecting or reading fails, or the data cannot be
     * decoded; those errors are only printed. The path is first passed through HttpUtils.toServer.
     */
    public Bitmap getPicture(String path) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(HttpUtils.toServer(path));
            URLConnection conn = url.openConnection();
            conn.connect();
            // Try-with-resources closes the stream even if decoding throws.
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
