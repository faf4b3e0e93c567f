/*
 * Shows the user's recommendation QR image and lets it be shared as a local file. onCreate reads
 * the image name and base url saved in the getuser_phone preferences, shows the joined url with
 * Glide, and starts a background download of the same url. The download thread stores the bitmap
 * in bmp and posts message 1; the main-thread handler writes it to picture.jpg in the bitmap cache
 * folder, sets filePath and recycles the bitmap. Sharing depends on that order: until the handler
 * has set filePath, the share button only shows a toast.
 */
package com.qr.shandao.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.qr.shandao.R;
import com.qr.shandao.camepic.Utils;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RecommendationCodeActivity extends BaseFragmentActivity {
    /**
     * Empty until the handler has saved the image; sharePDFUrl tests it to choose between the
     * toast and the share.
     */
    private String filePath = "";
    private String userQrImg;
    private String userUrl;
    private String userQrImgPath;
    @Bind(R.id.recommendation_code_iv)
    ImageView recommendationCodeIv;
    @Bind(R.id.recommendation_back)
    ImageView recommendationBack;
    @Bind(R.id.recommendation_title_text)
    TextView recommendationTitleText;
    @Bind(R.id.recommendation_shared)
    TextView recommendationShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation_code);
        ButterKnife.bind(this);
        String sp_name3 = "getuser_phone";
        SharedPreferences sharedPreferences_t3 = getSharedPreferences(sp_name3, Context.MODE_PRIVATE);
        userQrImg = sharedPreferences_t3.getString("user_qr_img", "");
        userUrl = sharedPreferences_t3.getString("user_url", "");


        // The base url and name are joined directly, so base u/ and name q.png give u/q.png. With
        // no saved name nothing is shown or downloaded and filePath stays empty.
        if (!userQrImg.isEmpty()) {
            Glide.with(this).load(userUrl + userQrImg).placeholder(R.mipmap.logo_icon).crossFade().into(recommendationCodeIv);
            saveNetImageLocalFile(userUrl + userQrImg);

        }
    }

    // 本页封装的点击事件
    @OnClick({R.id.recommendation_back, R.id.recommendation_shared})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recommendation_back: // 返回
                finish();
                break;
            case R.id.recommendation_shared: // 分享推荐码
                sharePDFUrl();
                break;
        }
    }

    /**
     * initSDK and the share object are set up even when there is no file, in which case only the
     * toast appears.
     */
    private void sharePDFUrl() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (filePath.equals("")) {
            ToastUtils.show( "暂无推荐码");
        } else {
            oks.setImagePath(filePath);
            oks.setImageUrl("http://images.example/images/yxappimg/share_img1.png");
            // 启动分享GUI
            oks.show(this);
        }
    }

    /**
     * The fetch runs off the main thread because Android refuses network access there. A failed
     * fetch is printed and no message is sent, so filePath stays empty.
     */
    private void saveNetImageLocalFile(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bmp = getImage(url);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Handed from the download thread to the handler, which recycles and clears it after writing.
     */
    private Bitmap bmp = null;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://下载成功
                    //存到本地
                    File folderFile = Utils.getDiskCacheDir(RecommendationCodeActivity.this, "bitmap");
                    // If the folder can't be made, opening the stream throws FileNotFoundException
                    // and filePath stays unset.
                    if (!folderFile.exists()) {
                        folderFile.mkdirs();
                    }
                    File file = new File(folderFile, "picture.jpg");//设置存储图片的路径
                    try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                        // Quality 100 keeps the most JPEG detail; each download overwrites the
                        // same picture.jpg.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();    //把缓冲区内容写入文件
                        out.close();
                        filePath = file.getAbsolutePath();//得到文件的完整路径
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Recycled whether or not the write succeeded, freeing the bitmap memory
                        // at once.
                        if (bmp != null && !bmp.isRecycled()) {
                            bmp.recycle();
                            bmp = null;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 获取网络图片资源
     */
    public static Bitmap getImage(String url) throws Exception {
        // Throws on a network failure or when the body does not decode, so the caller gets a
        // bitmap or an exception, never null; the connection is closed either way.
        URL url1 = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
        try (InputStream is = conn.getInputStream()) {
            Bitmap bmp = BitmapFactory.decodeStream(is);
            if (bmp == null) {
                throw new IOException("not an image: " + url);
            }
            return bmp;
        } finally {
            conn.disconnect();
        }
    }


}
