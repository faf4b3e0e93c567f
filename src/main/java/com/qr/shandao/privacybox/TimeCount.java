/*
 * Counts down on a TextView used as a resend button: each tick disables it and shows the seconds
 * left, and onFinish enables it again. While no message text has come back, a tick calls
 * getVerCode. getVerCode builds a nested request map, serializes it to JSON, encrypts it and sends
 * it by HTTP GET on a new thread. There the reply is decrypted and parsed, its msg and
 * verificationCode are stored in fields, and a message posted to handler shows them in a toast.
 * msgs is the shared state that both starts and stops the requests from onTick.
 */
package com.qr.shandao.privacybox;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.shandao.R;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.EncryptionUtiles;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TimeCount extends CountDownTimer {
    private TextView mTextView;
    private Context activity;
    private String orders = "";
    private String msgs = "";
    private String verificationCode;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the TimeCount.
     */
    private Handler handler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getVerCode's messages leave what at its default of 0 and set obj instead, so they
            // reach case 0.
            switch (msg.what){
                //正常
                case 0:
                    ToastUtils.show(msgs+"    "+verificationCode);
                    handler.removeCallbacks(null);
                    break;
            }
        }
    };
    /*
    * millisInFuture   总的时长
    * countDownInterval   间隔
    * */
    public TimeCount(Activity activity,TextView mTextView, long millisInFuture, long countDownInterval) {//参数依次为总时长,和计时的时间间隔
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
        this.activity = activity;
    }

    /*
    * millisUntilFinished  剩余时间
    * */
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);//设置不可点击
        // Shows whole seconds left, truncated: 59400 ms remaining displays as 59.
        mTextView.setText(activity.getResources().getString(R.string.resend)+"(" + millisUntilFinished / 1000 + ")");//设置倒计时时间
        mTextView.setTextColor(Color.parseColor("#FFCACACA"));
        SpannableString ss = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan( Color.parseColor("#FFCACACA"));
        // The grey span covers only the first two characters; setTextColor has already made the
        // whole text grey.
        ss.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(ss);
        // msgs stays empty until a reply sets it on the worker thread, so every tick before then
        // starts another request. A reply's msg, even a null one, ends this, because
        // "".equals(null) is false.
        if("".equals(msgs)){
            getVerCode(activity);
        }
    }

    @Override
    public void onFinish() {
        // Restores the send label and the clickability that onTick took away.
        mTextView.setText(activity.getResources().getString(R.string.send_msg));
        mTextView.setClickable(true);
        mTextView.setTextColor(Color.parseColor("#f6dd97"));//重新获得点击
    }
    public void getVerCode(final Context activity) {
        // Reads the language choice from the private language preferences file, defaulting to an
        // empty string; it is sent as overseasId.
        SharedPreferences preferences = activity.getSharedPreferences("language",
                Context.MODE_PRIVATE);
        // 读取语言设置
        String lan = preferences.getString("language", "");
        Map<String, String> map = new HashMap<String, String>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        Map<String, Object> map2 = new HashMap<String, Object>();
        map.put("mobile", AppConfig.getInstance().getphone());
        // An empty country code is replaced with 86 before it is sent.
        if(orders.equals("")){
            orders = "86";
        }
        map.put("country", orders);
        map.put("overseasId",lan);
        map1.put("params", map);
        map1.put("data_type", "App1015");
        // The result has the shape {req_data: {params: {mobile, country, overseasId}, data_type:
        // App1015}, uuid}, with a fresh random UUID for each request.
        map2.put("req_data", map1);
        map2.put("uuid", UUID.randomUUID().toString());

        String mapString = JSONObject.toJSONString(map2);
        Logs.e("打印map字符串：",mapString);

        String encryptString = null;
        try {
            // If encryption throws, encryptString stays null, and string concatenation puts the
            // text null into the body parameter.
            encryptString = EncryptionUtiles.encrypt(mapString, "REPLACE_WITH_KEY");
            Logs.e("打印解密后的encryptString字符串：",encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "https://gateway.example/entrance.do" + "?body=" + encryptString;
        Logs.e("打印finalUrl字符串：",finalUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call and the decryption run on this new thread, not on the thread
                // running onTick.
                String httpGet = HttpUtils.httpGet(finalUrl);
                String httpR = null;
                try {
                    httpR = EncryptionUtiles.decrypt(httpGet, "REPLACE_WITH_KEY");
                    Logs.e("打印获取验证码返回的字符串：",httpR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = JSONObject.parseObject(httpR);
                // When parsing yields null, the network-failure toast is shown and msgs stays
                // empty, so the next tick sends another request.
                if (jsonObject == null){
                    ToastUtils.show(TimeCount.this.activity.getResources().getString(R.string.request_network_fail));
                }else{
                    // These fields are written here on the worker thread and read by onTick and by
                    // the handler.
                    msgs = jsonObject.getString("msg");
                    verificationCode = jsonObject.getString("verificationCode");
                    // Both outcomes of the code check post the same message, so the toast appears
                    // whatever the code is.
                    if (jsonObject.getString("code").equals("-1")) {
                        Message message = new Message();
                        message.obj = 0;
                        handler.sendMessage(message);
                    }else{
                        Message message = new Message();
                        message.obj = 0;
                        handler.sendMessage(message);
                    }
                }

            }
        }).start();
    }
}
