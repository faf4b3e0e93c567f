/*
 * Shows the user's real-name certification details and lets the address be edited and saved.
 * onCreate sets the no-content panel from AppConfig, attaches the address watcher and requests the
 * details. A successful reply is handed as an org.json object to the handler, which fills the
 * name, address and ID number and loads the two ID card images. The watcher shows the save button
 * only while the focused address field holds text. A save click sends the trimmed address, and on
 * success the button, keyboard and focus are cleared.
 */
package com.qr.shandao.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.shandao.R;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.loader.ImageLoader;
import com.qr.shandao.utils.CJSON;
import com.qr.shandao.utils.ClearEditText;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationInformationActivity extends BaseFragmentActivity {
    private static final String TAG = "CIActivity";
    @Bind(R.id.ci_back)
    ImageView ciBack;
    @Bind(R.id.ci_title_text)
    TextView ciTitleText;
    @Bind(R.id.ci_name_value)
    TextView ciNameValue;
    @Bind(R.id.ci_id_card_value)
    TextView ciIdCardValue;
    @Bind(R.id.ci_address_value)
    ClearEditText ciAddressValue;
    @Bind(R.id.id_card_positive_img)
    ImageView idCardPositiveImg;
    @Bind(R.id.id_card_negative_img)
    ImageView idCardNegativeImg;
    @Bind(R.id.ci_save_btn)
    TextView ciSaveBtn;
    @Bind(R.id.no_content_certification_rl)
    RelativeLayout noContentCertificationRl;
    /**
     * beforeTextChanged hides the button on every change and onTextChanged may show it again, so
     * the button reflects only the text after the change.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            ciSaveBtn.setVisibility(View.GONE);
        }

        @SuppressLint("ResourceAsColor")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.i("CharSequence------>", s.toString());
            // Trimmed text decides, so typing only spaces keeps the button hidden; the focus test
            // keeps it hidden when the handler fills the address from the server, unless the field
            // already has focus.
            if (!ciAddressValue.getText().toString().trim().isEmpty()) {
                if (ciAddressValue.hasFocus()) {
                    ciSaveBtn.setVisibility(View.VISIBLE);
                }
            } else {
                ciSaveBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Runs on the thread that built the activity; msg.obj must be an org.json JSONObject, which is
     * why the response callback converts the body with that library.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                try {
                    // Keys are read in this order and the first missing one stops the rest: with
                    // no address key the name is set but the ID number and images are not.
                    ciNameValue.setText(jsonObject.getString("user_name"));
                    ciAddressValue.setText(jsonObject.getString("address"));
                    ciIdCardValue.setText(jsonObject.getString("idcard"));
                    ImageLoader.loadPic(idCardPositiveImg, jsonObject.getString("idcard_front_img"));
                    ImageLoader.loadPic(idCardNegativeImg, jsonObject.getString("idcard_verso_img"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_information);
        ButterKnife.bind(this);
        // Only a signaddr of "1" hides the no-content panel at start; any other value shows it
        // until a reply changes it.
        if (AppConfig.getInstance().getsignaddr().equals("1")) {
            noContentCertificationRl.setVisibility(View.GONE);
        } else {
            noContentCertificationRl.setVisibility(View.VISIBLE);
        }

        // The watcher is attached before the request so the server-supplied address also passes
        // through it.
        ciAddressValue.addTextChangedListener(mTextWatcher);
        ciAddressValue.setClearIconVisible(false);
        getAppUserAutheQLookData();
    }

    @OnClick({R.id.ci_back, R.id.ci_save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ci_back:
                // The keyboard is dismissed through the address field's window token before
                // finishing.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ciAddressValue.getWindowToken(), 0); //隐藏键盘
                finish();
                break;
            case R.id.ci_save_btn:
                // Sends the trimmed address; the watcher makes this button visible only when that
                // text is non-empty.
                setAppUserAddressData(ciAddressValue.getText().toString().trim());
                break;
        }
    }

    /*
     * 获取实名认证信息
     * */
    private void getAppUserAutheQLookData() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("userId",
                UserCacheDataUtils.getData(CertificationInformationActivity.this, "id"));
        // The payload is built from the command AppUserAutheQLook and the cached user id, and sent
        // as the body parameter of a GET.
        String json = CJSON.toJSONS("AppUserAutheQLook", bodyMap);
        OkHttpUtils.get("https://api.service.example/appChiantEntrance.do")//请求地址
                .params("body", json)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s,
                                           Request request, @Nullable Response response) {
                        try {
                            String str = CJSON.getContent(s);
                            Log.e(" AppUserAutheQLookData", str);
                            // The envelope is read with fastjson to check code; only code "-1" is
                            // acted on, and any other code leaves the screen as it was.
                            com.alibaba.fastjson.JSONObject objectObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                            if (objectObject != null) {
                                String code = objectObject.getString("code");
                                if (code.equals("-1")) {
                                    // The panel is hidden here directly, while the field values go
                                    // through the handler.
                                    noContentCertificationRl.setVisibility(View.GONE);
                                    String body = objectObject.getString("body");
                                    // The body is parsed again with org.json because the handler
                                    // casts msg.obj to that type.
                                    JSONObject jsonObject = new JSONObject(body);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = jsonObject;
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call,
                                        @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        Log.e(TAG, getResources().getString(R.string.network_fail));
                        // A failed request shows the no-content panel, whatever onCreate chose.
                        noContentCertificationRl.setVisibility(View.VISIBLE);
                    }
                });

    }

    /*
     * 更新用户地址
     * */
    private void setAppUserAddressData(String Address) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("userId",
                UserCacheDataUtils.getData(CertificationInformationActivity.this, "id"));
        bodyMap.put("address", Address);
        // The payload is built from the command AppUserAddress with the user id and the new
        // address.
        String json = CJSON.toJSONS("AppUserAddress", bodyMap);

        OkHttpUtils.get("https://api.service.example/appChiantEntrance.do")//请求地址
                .params("body", json)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s,
                                           Request request, @Nullable Response response) {
                        try {
                            String str = CJSON.getContent(s);
                            Log.e("str", str);
                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(str);
                            if (object != null) {
                                String code = object.getString("code");
                                // Same success test as the lookup: only code "-1" counts as saved;
                                // otherwise there is no toast and the button stays.
                                if (code.equals("-1")) {
                                    ToastUtils.show("修改完成");
                                    ciSaveBtn.setVisibility(View.GONE);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(ciAddressValue.getWindowToken(), 0); //隐藏键盘
                                    // Clearing focus means later text changes, such as another
                                    // server fill, cannot show the button until the user focuses
                                    // the field again.
                                    ciAddressValue.clearFocus();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call,
                                        @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Failure only shows a toast; the button and typed address remain, so the
                        // user can press save again.
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }
                });
    }
}
