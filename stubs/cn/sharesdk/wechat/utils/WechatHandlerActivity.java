// Stand-in for ShareSDK's WeChat callback screen (cn.sharesdk.wechat.utils), which is not rebuilt.
// WeChat starts it with a message: one that carries the extra "extInfo" is an app-extend message to
// show; any other asks the app for a message.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage msg = new WXMediaMessage();
        String extInfo = getIntent().getStringExtra("extInfo");
        if (extInfo != null) {
            WXAppExtendObject extend = new WXAppExtendObject();
            extend.extInfo = extInfo;
            msg.mediaObject = extend;
            onShowMessageFromWXReq(msg);
        } else {
            onGetMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
