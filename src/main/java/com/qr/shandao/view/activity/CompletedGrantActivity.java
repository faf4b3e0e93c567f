/*
 * Shows an order's contact name and price, lets the user pick Alipay or WeChat, asks the server
 * for signed payment data and hands it to the chosen SDK, then shows a success panel. onCreate
 * binds the views and builds the two dialogs before any click can reach onViewClicked, which
 * handles every button. The Alipay path goes from getshandaoPayData to the body field, then
 * payAliPay, then mHandler on the main thread. The WeChat path goes from getWXPayData to
 * msgApi.sendReq, and a later notifyAllActivity call with state 2 shows the same success panel.
 * The order number held by AppConfig decides whether leaving needs confirmation. A payment success
 * clears it, and a confirmed exit runs getAppSignStatusData before finishing.
 */
package com.qr.shandao.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.shandao.R;
import com.qr.shandao.bean.PayResult;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.AESUtil;
import com.qr.shandao.utils.CJSON;
import com.qr.shandao.utils.CustomDialog;
import com.qr.shandao.utils.FastUtils;
import com.qr.shandao.utils.HttpGetDataUtils;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.SelfDialog;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IListener supplies the three callbacks further down; of these, only notifyAllActivity acts on
 * its input.
 */
public class CompletedGrantActivity extends BaseFragmentActivity implements IListener {
    /**
     * Used only as the log tag for the Alipay out_trade_no.
     */
    private String TAG = "CompletedGrantActivity";
    @Bind(R.id.cg_back)
    ImageView cgBack;
    @Bind(R.id.cg_joint_name_value)
    TextView cgJointNameValue;
    @Bind(R.id.cg_refno_value)
    TextView cgRefnoValue;
    @Bind(R.id.cg_amount_payment_value)
    TextView cgAmountPaymentValue;
    @Bind(R.id.cg_wechat_btn)
    TextView cgWechatBtn;
    @Bind(R.id.cg_alipay_btn)
    TextView cgAlipayBtn;
    @Bind(R.id.cg_confirm_payment_btn)
    TextView cgConfirmPaymentBtn;
    @Bind(R.id.pay_success_refno)
    TextView paySuccessRefno;
    @Bind(R.id.pay_success_amount)
    TextView paySuccessAmount;
    @Bind(R.id.pay_judging_intelligence_btn)
    TextView payJudgingIntelligenceBtn;
    @Bind(R.id.pay_success_rl)
    RelativeLayout paySuccessRl;
    @Bind(R.id.cg_title_text)
    TextView cgTitleText;
    @Bind(R.id.cg_flag_ll)
    LinearLayout cgFlagLl;
    /**
     * Read from the intent in onCreate and read again when WeChat is tapped; it is sent as
     * serialId by both payment requests and by the report request.
     */
    private String orderNo;
    /**
     * Both are used only as display text from the intent; price is shown unchanged with a currency
     * character added, so "99" becomes "99元".
     */
    private String contactName, price;
    /**
     * Signed order string from the server's Alipay reply. It is written on a worker thread in
     * getshandaoPayData and read by payAliPay, including retries from the failure dialog.
     */
    private String body;
    /**
     * Starts as false to match setBackgroundBorder, which marks the Alipay button as selected.
     */
    private boolean selectPayWay = false;//false：支付宝支付；true：微信支付
    private Drawable drawableSelect, drawableNormal;//右侧选中和不选中背景
    private Drawable leftWeChatDrawable;//微信左图标
    private Drawable leftAliPayDrawable;//支付宝左图标
    /**
     * Marks the Message that carries the Alipay result map to mHandler; any other what value is
     * ignored there.
     */
    private static final int SDK_PAY_FLAG = 1;
    //自定义dialog
    private SelfDialog selfDialog;
    /**
     * selfDialog is the failure dialog that offers a retry; selfDialogback asks before abandoning
     * an unpaid order.
     */
    private SelfDialog selfDialogback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_grant);
        ButterKnife.bind(this);

        // Only the exact value "1" shows the flag row; any other value hides it.
        String isStr = getIntent().getStringExtra("isShowTitle");
        if (isStr.equals("1")) {
            cgFlagLl.setVisibility(View.VISIBLE);
        } else {
            cgFlagLl.setVisibility(View.GONE);
        }

        // Read before the dialogs are built, because their listeners use this field when clicked.
        orderNo = getIntent().getStringExtra("orderNo");
        //设置背景
        setBackgroundBorder();
        //注册监听
        WxPayListenerManager.getInstance().registerListtener(this);
        contactName = getIntent().getStringExtra("contactName");
        price = getIntent().getStringExtra("price");

        cgJointNameValue.setText(contactName);
        // The same price fills the order summary and the success panel, so both show the amount
        // before payment starts.
        cgAmountPaymentValue.setText(price + "元");
        paySuccessAmount.setText("支付金额：" + price + "元");

        //自定义弹窗（支付失败）
        selfDialog = new SelfDialog(this);
        // Shown after an Alipay status other than "9000" or a WeChat reply code other than "-1";
        // "确定" retries and "取消" only closes it.
        selfDialog.setTitle("温馨提示");
        selfDialog.setMessage("支付失败，请重新支付");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onYesClick() {
                // The dialog is closed first so that a new failure can show it again.
                selfDialog.dismiss();
                // The payment is tried again through the channel that failed.
                if (selectPayWay) {
                    getWXPayData(orderNo);
                } else {
                    // No new server request is made here: payAliPay reuses the body kept from the
                    // last Alipay reply, and does nothing if there was none.
                    payAliPay();
                }
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });

        //自定义弹窗（提示框）
        selfDialogback = new SelfDialog(this);
        selfDialogback.setTitle("提示");
        selfDialogback.setMessage("您确定要放弃此次定单支付吗？");
        selfDialogback.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onYesClick() {
                // The progress dialog stays up until getAppSignStatusData's callback closes it.
                CustomDialog.show(CompletedGrantActivity.this);
                if (getIntent().getStringExtra("orderNo").isEmpty()) {
                    getAppSignStatusData(getIntent().getStringExtra("orderNo"));
                } else {
                    getAppSignStatusData(orderNo);
                }
            }
        });
        selfDialogback.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialogback.dismiss();
            }
        });
    }

    /**
     * Handles every bound button, switching on the view id.
     */
    @OnClick({R.id.cg_back, R.id.cg_alipay_btn, R.id.cg_wechat_btn, R.id.cg_confirm_payment_btn, R.id.pay_judging_intelligence_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cg_back:
                // An empty order number in AppConfig means nothing is pending (a success or a
                // confirmed exit clears it), so back simply finishes; otherwise the user is asked
                // first.
                if (AppConfig.getInstance().getorderno().equals("")) {
                    finish();
                } else {
                    selfDialogback.show();
                }
                break;
            case R.id.cg_alipay_btn:
                // Tapping a channel only changes the selection and its icons; payment starts only
                // from the confirm button.
                selectPayWay = false;
                //支付宝选中
                setAliPaySelector();
                break;
            case R.id.cg_wechat_btn:
                selectPayWay = true;
                //微信选中
                orderNo = getIntent().getStringExtra("orderNo");
                setSelectorWeChat();
                break;
            case R.id.cg_confirm_payment_btn:
                // The offline check comes before the FastUtils check, so a tap while offline only
                // shows the network message.
                if (!isNetworkConnected(CompletedGrantActivity.this)) {
                    ToastUtils.show(getResources().getString(R.string.network_fail));
                    return;
                }
                if (FastUtils.isFastClick()) {
                    if (selectPayWay) {
                        if (getIntent().getStringExtra("orderNo").isEmpty()) {
                            getWXPayData(getIntent().getStringExtra("orderNo"));
                        } else {
                            getWXPayData(orderNo);
                        }
                    } else {
                        // The Alipay path first fetches the signed body; payAliPay runs from the
                        // worker thread only when the reply code is "-1".
                        getshandaoPayData();
                    }
                }
                break;
            case R.id.pay_judging_intelligence_btn:
                CustomDialog.show(CompletedGrantActivity.this);
                HttpGetDataUtils.getReporData(this, orderNo);
                break;
        }
    }

    /**
     * 设置支付宝选中
     */
    private void setAliPaySelector() {
        // The guard makes tapping the already selected button do nothing, so the icons are not set
        // again.
        if (!cgAlipayBtn.isSelected()) {
            cgAlipayBtn.setSelected(true);
            cgWechatBtn.setSelected(false);
            // The left icon stays fixed per channel; only the right icon switches between the
            // selected and normal images.
            cgWechatBtn.setCompoundDrawables(leftWeChatDrawable, null, drawableNormal, null);
            cgAlipayBtn.setCompoundDrawables(leftAliPayDrawable, null, drawableSelect, null);
        }
    }

    /**
     * 设置微信选中状态
     */
    private void setSelectorWeChat() {
        // Mirror of setAliPaySelector with the roles of the two buttons swapped.
        if (!cgWechatBtn.isSelected()) {
            cgWechatBtn.setSelected(true);
            cgAlipayBtn.setSelected(false);
            cgWechatBtn.setCompoundDrawables(leftWeChatDrawable, null, drawableSelect, null);
            cgAlipayBtn.setCompoundDrawables(leftAliPayDrawable, null, drawableNormal, null);
        }
    }

    /**
     * 设置背景border
     */
    private void setBackgroundBorder() {
        // Alipay starts as selected, matching the default value of selectPayWay.
        cgAlipayBtn.setSelected(true);
        //bound必不可少
        drawableSelect = getResources().getDrawable(R.drawable.cg_select_icon);
        drawableNormal = getResources().getDrawable(R.drawable.cg_normal_icon);
        leftWeChatDrawable = getResources().getDrawable(R.drawable.cg_wechat_icon);
        leftAliPayDrawable = getResources().getDrawable(R.drawable.cg_alipay_icon);
        // Bounds use each drawable's minimum size, because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws with whatever bounds are already set.
        drawableSelect.setBounds(0, 0, drawableSelect.getMinimumWidth(), drawableSelect.getMinimumHeight());
        drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
        leftWeChatDrawable.setBounds(0, 0, leftWeChatDrawable.getMinimumWidth(), leftWeChatDrawable.getMinimumHeight());
        leftAliPayDrawable.setBounds(0, 0, leftAliPayDrawable.getMinimumWidth(), leftAliPayDrawable.getMinimumHeight());
        /**
         * 图标left top right bottom
         */
        cgWechatBtn.setCompoundDrawables(leftWeChatDrawable, null, drawableNormal, null);
        cgAlipayBtn.setCompoundDrawables(leftAliPayDrawable, null, drawableSelect, null);
    }

    /**
     * Builds
     * {req_data:{params:{orderObject:{commodityId,serialId,userId}},data_type:"AppAliPay"},uuid},
     * serializes it with fastjson, encrypts it with AESUtil, and sends it as the body query
     * parameter of a GET on a new thread.
     */
    public void getshandaoPayData() {
        Map orderobject = new HashMap();
        Map params = new HashMap();
        Map req_data = new HashMap();
        Map maps = new HashMap();
        orderobject.put("commodityId", "1");
        orderobject.put("serialId", orderNo);
        orderobject.put("userId", UserCacheDataUtils.getData(CompletedGrantActivity.this, "id"));
        params.put("orderObject", orderobject);
        req_data.put("params", params);
        req_data.put("data_type", "AppAliPay");

        maps.put("req_data", req_data);
        // A fresh random UUID goes with every request, so a retry never repeats the previous
        // value.
        maps.put("uuid", UUID.randomUUID().toString());

        String mapString = com.alibaba.fastjson.JSONObject.toJSONString(maps);
        Logs.e("打印map字符串：", mapString);
        String encryptString = null;
        try {
            encryptString = AESUtil.encrypt(mapString, "AES_KEY_16_BYTES");
            Logs.e("打印个人中心encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String STestUrl = "https://api.payment.example/appChiantEntrance.do?body=" + encryptString;

        Log.e("打印finalUrl字符串：", STestUrl);
        // HttpUtils.httpGet returns the reply directly rather than through a callback, so the call
        // runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = null;
                String httpget = HttpUtils.httpGet(STestUrl);
                try {
                    data = CJSON.getContent(httpget);
                    // If CJSON.getContent returns null, the thread ends with no dialog and no
                    // toast.
                    if (data == null) {
                        return;
                    }
                    JSONObject jsonObject;
                    Log.e("打印获取验证码返回的字符串：", data);
                    jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("code");
                    // Only the code "-1" leads to payment; any other code ends this path with no
                    // message from this block.
                    if (code.equals("-1")) {
                        body = jsonObject.getString("body");
                        // payAliPay starts its own thread, so this worker thread carries on to the
                        // check below straight away.
                        payAliPay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply that is not JSON counts as a failed request, as an empty one does.
                com.alibaba.fastjson.JSONObject jsonO = null;
                try {
                    jsonO = com.alibaba.fastjson.JSONObject.parseObject(data);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                if (jsonO == null) {
                    ToastUtils.show(getResources().getString(R.string.request_network_fail));
                }
            }
        }).start();
    }

    /**
     * PayTask.payV2 does not return until the payment flow ends, so it runs on a separate thread
     * and hands its result map to mHandler. If body is null, no message is sent and nothing is
     * shown.
     */
    private void payAliPay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    PayTask alipay = new PayTask(CompletedGrantActivity.this);
                    // The second argument asks the Alipay SDK to show its own loading indicator
                    // while it works.
                    Map<String, String> result = alipay.payV2(body, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Sending the result through the Handler moves its handling back to the main
                    // thread, where the views may be changed.
                    mHandler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only the status "9000" counts as success; any other status, null included,
                    // shows the failure dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        try {
                            // The result is JSON whose alipay_trade_app_pay_response member is
                            // itself a JSON string holding out_trade_no. If parsing fails, only
                            // the order number line is skipped, and the success state below is
                            // still shown.
                            JSONObject object = new JSONObject(resultInfo);
                            String string1 = object.getString("alipay_trade_app_pay_response");

                            JSONObject jsonObject = new JSONObject(string1);
                            String out_trade_no = jsonObject.getString("out_trade_no");
                            Log.e(TAG, out_trade_no);
                            paySuccessRefno.setText("定单编号：" + out_trade_no);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Clearing the stored order number lets back and the back button finish
                        // without asking for confirmation.
                        AppConfig.getInstance().setorderno("");

                        Toast.makeText(CompletedGrantActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccessRl.setVisibility(View.VISIBLE);
                        cgTitleText.setText(R.string.payment_success_tv_text);
                    } else {
                        Toast.makeText(CompletedGrantActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        selfDialog.show();
                    }
                }
                break;
            }
        }
    };

    @Override
    public void notifyAllActivity(int state, String msg) {
        // Any state other than 2 is ignored, so no failure dialog appears from this callback.
        if (state == 2) {//支付成功
            AppConfig.getInstance().setorderno("");
            paySuccessRl.setVisibility(View.VISIBLE);
            cgTitleText.setText(R.string.payment_success_tv_text);
        }
    }

    /**
     * Required by IListener; this screen takes no action on it.
     */
    @Override
    public void resultGameId(String gameId, String hintId, String channelId, String type) {

    }

    /**
     * Also required by IListener and left with no action.
     */
    @Override
    public void resultHintId(String gameId, String hintId, String channelId, String time, String shareType, String intShareTypes) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the cg_back button. Returning true consumes the key, so the default back
        // handling does not also close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppConfig.getInstance().getorderno().equals("")) {
                finish();
            } else {
                selfDialogback.show();
            }
            return true;
        } else {
            // All other keys, and back key releases, go to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 微信支付
     */
    public void getWXPayData(String out_trade_no) {
        // Sends the same encrypted payload as getshandaoPayData, but with data_type "AppWxPay" and
        // the given serial. A reply with code "-1" fills a PayReq that is handed to WeChat; any
        // other code shows the failure dialog.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(CompletedGrantActivity.this, null);
        msgApi.registerApp("WECHAT_APP_ID");
        // final so that the worker thread can fill the request and send it.
        final PayReq req = new PayReq();
        Map orderobject = new HashMap();
        Map params = new HashMap();
        Map req_data = new HashMap();
        Map maps = new HashMap();
        orderobject.put("commodityId", "1");
        orderobject.put("serialId", out_trade_no);
        orderobject.put("userId", UserCacheDataUtils.getData(CompletedGrantActivity.this, "id"));
        params.put("orderObject", orderobject);
        req_data.put("params", params);
        req_data.put("data_type", "AppWxPay");

        maps.put("req_data", req_data);
        maps.put("uuid", UUID.randomUUID().toString());

        String mapString = com.alibaba.fastjson.JSONObject.toJSONString(maps);
        Logs.e("打印map字符串：", mapString);
        String encryptString = null;
        try {
            encryptString = AESUtil.encrypt(mapString, "AES_KEY_16_BYTES");
            Logs.e("打印个人中心encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String STestUrl = "https://api.payment.example/appChiantEntrance.do?body=" + encryptString;

        Log.e("打印finalUrl字符串：", STestUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = null;
                String httpget = HttpUtils.httpGet(STestUrl);
                try {
                    data = CJSON.getContent(httpget);
                    if (data == null) {
                        return;
                    }
                    JSONObject jsonObject;
                    Log.e("打印获取验证码返回的字符串：", data);
                    jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("code");
                    if (code.equals("-1")) {
                        // This local shadows the body field, so a WeChat reply never replaces the
                        // Alipay body used for retries.
                        String body = jsonObject.getString("body");
                        JSONObject jsonBody = new JSONObject(body);

                        // org.json getString throws if a key is missing; the catch below only logs
                        // it, and no dialog is shown.
                        req.appId = jsonBody.getString("appid");
                        req.partnerId = jsonBody.getString("partnerid");
                        req.prepayId = jsonBody.getString("prepayid");
                        req.packageValue = jsonBody.getString("package");
                        req.nonceStr = jsonBody.getString("noncestr");
                        req.timeStamp = jsonBody.getString("timestamp");
                        req.sign = jsonBody.getString("sign");
                        Log.e("打印发送服务器数据：", jsonBody.getString("appid") + "-------------" + jsonBody.getString("partnerid"));
                        // sendReq only hands the request to WeChat; the payment result comes
                        // later, outside this method.
                        msgApi.sendReq(req);
                    } else {
                        //弹窗须在主线程显示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selfDialog.show();
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                }
                // A reply that is not JSON counts as a failed request, as an empty one does.
                com.alibaba.fastjson.JSONObject jsonO = null;
                try {
                    jsonO = com.alibaba.fastjson.JSONObject.parseObject(data);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                if (jsonO == null) {
                    ToastUtils.show(getResources().getString(R.string.request_network_fail));
                }
            }
        }).start();
    }

    /**
     * Sends a GET with body built by CJSON.toJSONS("appSignStatus", {serialId}). On code "-1" it
     * closes both dialogs, clears the stored order number and finishes. On any other code it shows
     * the server's msg and leaves the confirmation dialog open.
     */
    private void getAppSignStatusData(String serialId) {
        Map<String, Object> mapBody = new HashMap<String, Object>();
        mapBody.put("serialId", serialId);

        final String sabcSign = "https://api.payment.example/appChiantEntrance.do";
        OkHttpUtils
                .get(sabcSign)
                .params("body", CJSON.toJSONS("appSignStatus", mapBody))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String data, Request request, @Nullable Response response) {
                        try {
                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(CJSON.getContent(data));
                            // A reply with no usable content only hides the progress dialog; the
                            // confirmation dialog stays open.
                            if (object == null) {
                                CustomDialog.dimiss();
                            } else {
                                String code = object.getString("code");
                                if (code.equals("-1")) {
                                    CustomDialog.dimiss();
                                    selfDialogback.dismiss();
                                    AppConfig.getInstance().setorderno("");
                                    finish();
                                } else {
                                    CustomDialog.dimiss();
                                    String msg = object.getString("msg");
                                    ToastUtils.show(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // On a network failure the progress dialog is hidden and a toast is shown,
                        // and the user stays on the confirmation dialog.
                        super.onError(isFromCache, call, response, e);
                        CustomDialog.dimiss();
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }
                });
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false when the context is null or there is no active network; otherwise it
        // returns that network's isAvailable().
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        WxPayListenerManager.getInstance().unRegisterListener(this);
    }
}
