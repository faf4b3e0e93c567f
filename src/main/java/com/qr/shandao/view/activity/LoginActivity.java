/*
 * Two request types go to one gateway URL, each with a JSON body built by CJSON from a type code
 * and the phone, country and saved language. The code request starts a 60-second countdown on the
 * send button. A reply with code "-1" is a success. On sign-in success the user record is written
 * to "login_data" and "getuser_phone" and copied into AppConfig, and then the screen closes. Any
 * other code shows the reply's msg, and a failed code request resets the send button.
 */
package com.qr.shandao.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.shandao.R;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.CJSON;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseActivity;
import com.qr.shandao.view.interfaces.ILogin;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sign-in by phone and a verification code that the server sends (App1015), then App1016.
 */
public class LoginActivity extends BaseActivity implements ILogin, View.OnClickListener {

    /**
     * Every request goes to this one address as a GET, with the payload in the "body" parameter.
     */
    private static final String URL = "https://gateway.example/appChiantEntrance.do";

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeBt;
    private Button loginBt;
    private CountDownTimer timer;

    @Override
    public int onLoadLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        setTitleText(getString(R.string.login));
        setLeftButtonGone();
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        codeEdit = (EditText) findViewById(R.id.login_code);
        sendCodeBt = (Button) findViewById(R.id.login_send_code);
        loginBt = (Button) findViewById(R.id.login_bt);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        sendCodeBt.setOnClickListener(this);
        loginBt.setOnClickListener(this);
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", getUserName());
        params.put("country", onLoginCountry());
        // overseasId carries the tag kept under "language" in the "language" preferences, or an
        // empty string when none was chosen.
        params.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        return params;
    }

    /** Sends one request; a reply with code "-1" goes to onReply, any other shows its msg. */
    private void request(String type, Map<String, Object> params, final boolean sendingCode) {
        OkHttpUtils.get(URL).params("body", CJSON.toJSONS(type, params)).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // CJSON.getContent unwraps the raw reply first; a null result is handled like a
                // network failure.
                JSONObject reply = JSONObject.parseObject(CJSON.getContent(s));
                if (reply == null) {
                    onError(isFromCache, null, response, null);
                } else if (!"-1".equals(reply.getString("code"))) {
                    showToast(reply.getString("msg"));
                    if (sendingCode) {
                        // A refused code request cancels the countdown, so the user can ask for a
                        // code again at once.
                        stopTime();
                    }
                } else if (sendingCode) {
                    // The toast shows the reply's message with the verification code the reply
                    // carries.
                    showToast(reply.getString("msg") + "    " + reply.getString("verificationCode"));
                    onSuccess();
                } else {
                    // The record is stored before onLoginSuccess finishes the screen, so
                    // HomeActivity's onResume then finds a signed-in user.
                    signedIn(reply.getJSONObject("body"));
                    onLoginSuccess(reply.getString("msg"));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                showToast(getString(R.string.request_network_fail));
                if (sendingCode) {
                    stopTime();
                }
            }
        });
    }

    /** Keeps the user record where the other screens read it. */
    private void signedIn(JSONObject user) {
        // commit writes synchronously, so the new record is on disk before the in-memory copy is
        // cleared.
        getSharedPreferences("login_data", Context.MODE_PRIVATE).edit()
                .putString("login_data", user.toJSONString()).commit();
        // Without this, getData would keep returning a record cached before this sign-in.
        UserCacheDataUtils.clear();
        AppConfig.getInstance().setphone(user.getString("user_phone"));
        AppConfig.getInstance().settoken(user.getString("token"));
        SharedPreferences.Editor editor = getSharedPreferences("getuser_phone", Context.MODE_PRIVATE).edit();
        for (String key : new String[]{"user_type", "user_qr_type", "user_qr_img", "user_url"}) {
            // Missing or empty fields are stored as empty strings, never as null.
            editor.putString(key, TextUtils.isEmpty(user.getString(key)) ? "" : user.getString(key));
        }
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        // Both buttons need the phone number, so it is checked first.
        if (TextUtils.isEmpty(getUserName())) {
            showToast(getString(R.string.input_phone));
        } else if (v.getId() == R.id.login_send_code) {
            // The button is disabled and the countdown started before the request goes out, so
            // repeated taps cannot send twice; a failure re-enables the button through stopTime.
            setVerCodeEnable(false);
            startTime();
            request("App1015", params(), true);
        } else if (TextUtils.isEmpty(getVerifyCode())) {
            showToast(getString(R.string.input_code));
        } else {
            Map<String, Object> params = params();
            params.put("verificationCode", getVerifyCode());
            // Sign-in sends the same fields as the code request, plus the entered code.
            request("App1016", params, false);
        }
    }

    @Override
    public void showToast(String mess) {
        ToastUtils.show(mess);
    }

    @Override
    public String getUserName() {
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return codeEdit.getText().toString().trim();
    }

    @Override
    public void setVerCodeEnable(boolean is) {
        sendCodeBt.setEnabled(is);
    }

    @Override
    public void startTime() {
        // Runs for 60 seconds and ticks each second. Integer division shows whole seconds left, so
        // 59500 ms shows 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeBt.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button's text and enabled state are restored.
                stopTime();
            }
        }.start();
    }

    @Override
    public void stopTime() {
        // The timer is null until the first code request.
        if (timer != null) {
            timer.cancel();
        }
        sendCodeBt.setText(R.string.send_msg);
        setVerCodeEnable(true);
    }

    @Override
    public void onLoginSuccess(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public String onLoginCountry() {
        // The country code is always 86.
        return "86";
    }

    @Override
    public void onSuccess() {
        codeEdit.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views of a finished screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
