/*
 * Shows an electronic invoice request form, checks it, asks the user to confirm the entries in a
 * bottom popup and sends the request to a remote endpoint. onCreate binds the views and attaches
 * one shared TextWatcher that enables the apply button while any of the four inputs has text. It
 * also builds the popup once and fetches the invoice contents and amount for the consumeId passed
 * in the intent. The apply button runs initPopupWindowAndSetText, which validates the form and
 * fills the popup. The popup's confirm button calls getAppInvoicetData, which on a success code
 * swaps the form layout for the success layout. isEnterprise, set by the radio group, decides
 * whether the tax number row is shown and checked, and which consumeType is sent.
 */
package com.qr.shandao.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.qr.shandao.R;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.AESUtil;
import com.qr.shandao.utils.CJSON;
import com.qr.shandao.utils.ClearEditText;
import com.qr.shandao.utils.CommonPopupWindow;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.SelfDialog;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ElectronicInvoiceActivity extends BaseFragmentActivity {


    @Bind(R.id.invoice_rise_value)
    ClearEditText invoiceRiseValue;
    @Bind(R.id.duty_paragraph_value)
    ClearEditText dutyParagraphValue;
    @Bind(R.id.invoice_contents_value)
    TextView invoiceContentsValue;
    @Bind(R.id.invoice_amount_value)
    TextView invoiceAmountValue;
    @Bind(R.id.cell_phone_number_value)
    ClearEditText cellPhoneNumberValue;
    @Bind(R.id.e_mail_value)
    ClearEditText eMailValue;
    @Bind(R.id.electronic_invoice_btn)
    TextView electronicInvoiceBtn;
    @Bind(R.id.electronic_invoice_rl)
    RelativeLayout electronicInvoiceRl;
    @Bind(R.id.invoice_rl)
    RelativeLayout invoiceRl;
    @Bind(R.id.success_rl)
    RelativeLayout successRl;
    @Bind(R.id.electronic_invoice_btn_back)
    TextView electronicInvoiceBtnBack;
    @Bind(R.id.enterprise_unit_btn)
    RadioButton enterpriseUnitBtn;
    @Bind(R.id.non_enterprise_unit_btn)
    RadioButton nonEnterpriseUnitBtn;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.duty_paragraph_rl)
    RelativeLayout dutyParagraphRl;

    /**
     * Starts true to match the enterprise radio, which radioDrawableShow draws as selected. The
     * radio group listener keeps it in step with the checked button, and validation, the popup and
     * consumeType all read it.
     */
    private boolean isEnterprise = true;  // true 企业; false 个人
    /**
     * Built once in initPopupWindow during onCreate, before any click can reach
     * initPopupWindowAndSetText, which dereferences it.
     */
    private CommonPopupWindow window;  //自定义封装PopupWindow
    private static final String TAG = "ElectronicActivity";
    /**
     * A new dialog is created on each back press that finds input. The yes and no listeners
     * dismiss whichever dialog this field holds when they run.
     */
    private SelfDialog selfDialog;

    //单选按钮
    private Drawable drawableNormal;
    private Drawable drawableSelect;
    /**
     * Filled by the popup's initView and read by its initEvent, so these fields are set only once
     * initPopupWindow has run.
     */
    private ImageView popupClose;
    private TextView popupElectronicInvoiceBtn;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_invoice);
        // Binding attaches click listeners, and Android's setOnClickListener makes a view
        // clickable. The setClickable(false) below therefore has to come after this call to take
        // effect.
        ButterKnife.bind(this);
        // 初始化各控件
        invoiceRl.setVisibility(View.VISIBLE); // 申请开发票界面显示
        successRl.setVisibility(View.GONE); //开发票成功界面隐藏

        electronicInvoiceBtn.setClickable(false);         // 申请发票按钮初始不可点

        //发票抬头的Edittext监听
        invoiceRiseValue.addTextChangedListener(mTextWatcher);
        //税号
        dutyParagraphValue.addTextChangedListener(mTextWatcher);
        //手机号
        cellPhoneNumberValue.addTextChangedListener(mTextWatcher);
        // The watcher is already attached, so this setText runs it. A stored non-empty phone makes
        // the apply button clickable and yellow straight away; an empty one leaves it grey.
        cellPhoneNumberValue.setText(AppConfig.getInstance().getphone()); //填入
        //电子邮箱
        eMailValue.addTextChangedListener(mTextWatcher);
        eMailValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        //弹窗
        initPopupWindow();
        radioDrawableShow();
        // 请求接口获取开票内容和发票金额
        getAppInvoicePriceData();
    }

    //单选按钮
    private void radioDrawableShow() {
        // Both drawables are loaded once and shared by the two buttons. setBounds is needed
        // because setCompoundDrawables draws with the bounds already set on the drawable, here 60
        // by 60 pixels.
        drawableNormal = getResources().getDrawable(R.drawable.radio_normal_icon);
        drawableSelect = getResources().getDrawable(R.drawable.radio_select_icon);
        drawableNormal.setBounds(0, 0, 60, 60);//第一0是距左边距离，第二0是距上边距离，60分别是长宽
        drawableSelect.setBounds(0, 0, 60, 60);
        //给radiobutton左边center位置添加获取到的drawable
        enterpriseUnitBtn.setCompoundDrawables(drawableSelect, null, null, null);
        nonEnterpriseUnitBtn.setCompoundDrawables(drawableNormal, null, null, null);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two ids are handled. A selection flips both the tax number row and
                // isEnterprise, and each branch redraws both buttons so that one shows the
                // selected icon and the other the normal one.
                if (checkedId == enterpriseUnitBtn.getId()) { //企业单位（统一社会信用代码）
                    dutyParagraphRl.setVisibility(View.VISIBLE); //税号一栏可见
                    isEnterprise = true;
                    enterpriseUnitBtn.setCompoundDrawables(drawableSelect, null, null, null);
                    nonEnterpriseUnitBtn.setCompoundDrawables(drawableNormal, null, null, null);

                } else if (checkedId == nonEnterpriseUnitBtn.getId()) { //非企业单位（个人）
                    dutyParagraphRl.setVisibility(View.GONE);
                    enterpriseUnitBtn.setCompoundDrawables(drawableNormal, null, null, null);
                    nonEnterpriseUnitBtn.setCompoundDrawables(drawableSelect, null, null, null);
                    isEnterprise = false;

                }
            }
        });
    }

    //各输入框的监听事件
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @SuppressLint("ResourceAsColor")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("CharSequence------>", s.toString());
            //四个输入框均为空时申请开票按钮不可点，否则可点
            String dutyParagraphValueContent = invoiceRiseValue.getText().toString().trim();
            String cellPhoneNumberValueContent = dutyParagraphValue.getText().toString().trim();
            String emailNum = cellPhoneNumberValue.getText().toString().trim();
            String cellPhoneNum = eMailValue.getText().toString().trim();
            if (dutyParagraphValueContent.isEmpty() && cellPhoneNumberValueContent.isEmpty()
                    && emailNum.isEmpty() && cellPhoneNum.isEmpty()) {
                // All four empty gives a grey background and text and no clickability, so taps on
                // the apply button do not reach onViewClicked.
                electronicInvoiceBtn.setBackgroundResource(R.drawable.bg_shape_666666_bg);
                electronicInvoiceBtn.setTextColor(Color.parseColor("#999999"));
                electronicInvoiceBtn.setClickable(false);
            } else {
                // Any text makes the button clickable; the full field checks still happen later in
                // initPopupWindowAndSetText.
                electronicInvoiceBtn.setBackgroundResource(R.drawable.bg_shape_f6dd97_bg);
                electronicInvoiceBtn.setTextColor(Color.parseColor("#000000"));
                electronicInvoiceBtn.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @SuppressLint("ResourceAsColor")
    @OnClick({R.id.title_back, R.id.electronic_invoice_btn, R.id.electronic_invoice_btn_back})
    public void onViewClicked(View view) {
        // The bound ids share this one handler and are told apart by id. title_back and the
        // success layout's back button take the same path.
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.electronic_invoice_btn_back:
                //跳转回上一页
                String et_name = invoiceRiseValue.getText().toString().trim();
                String et_usid = dutyParagraphValue.getText().toString().trim();

                String emailNum = eMailValue.getText().toString().trim();
                // Phone is not checked here. Back leaves at once only when title, tax number and
                // email are all empty; otherwise the dialog asks first.
                if (et_name.isEmpty() && et_usid.isEmpty() && emailNum.isEmpty()) {
                    //跳转回上一页
                    finish();
                    //如果输入框有内容需要先提示一下，点击跳转按钮，该页面内容会清空
                } else {
                    //selfDialog
                    selfDialog = new SelfDialog(ElectronicInvoiceActivity.this);
                    // Confirming finishes the activity and drops what was typed; cancelling only
                    // closes the dialog and keeps the form.
                    selfDialog.setTitle(getResources().getString(R.string.prompt));
                    selfDialog.setMessage(getResources().getString(R.string.back_application));
                    selfDialog.setYesOnclickListener(getResources().getString(R.string.okay), new SelfDialog.onYesOnclickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            finish();
                        }
                    });

                    selfDialog.setNoOnclickListener(getResources().getString(R.string.cancel), new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }
                break;
            case R.id.electronic_invoice_btn:
                //申请发票
                initPopupWindowAndSetText();
                break;
        }
    }

    /**
     * 弹出 PopupWindow ,并设置各控件的值
     */
    private void initPopupWindowAndSetText() {
        // Checks run in a fixed order and stop at the first failure with a toast: title, then (for
        // enterprise) the tax number's presence and length, then phone, then email. Example:
        // enterprise with tax number 12345 (5 characters) gets the 6-20 message, while a personal
        // invoice skips both tax checks.
        String et_name = invoiceRiseValue.getText().toString().trim();
        String et_usid = dutyParagraphValue.getText().toString().trim();
        String phoneNum = cellPhoneNumberValue.getText().toString().trim();

        String emailNum = eMailValue.getText().toString().trim();
        if (et_name.isEmpty()) {
            ToastUtils.show("请输入发票抬头");

        } else if (et_usid.isEmpty() && isEnterprise) {
            ToastUtils.show("请输入税号");

        } else if (isEnterprise && (et_usid.length() < 6 || et_usid.length() > 20)) {
            ToastUtils.show("请输入6-20个数字");
        } else if (phoneNum.isEmpty()) {
            ToastUtils.show("请输入手机号");

        } else if (emailNum.isEmpty()) {
            ToastUtils.show("请输入电子邮箱");

        } else {
            // 以下均是弹窗的代码
            PopupWindow pWindow = window.getPopupWindow();
            View rootView = window.getContentView();
            pWindow.setAnimationStyle(R.style.animTranslate); // 设置动画
            // Anchored to the form's root layout with BOTTOM gravity and no offset.
            window.showAtLocation(electronicInvoiceRl, Gravity.BOTTOM, 0, 0);      //设置显示的位置
            // 设置背景颜色透明度
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Alpha 0.3 together with FLAG_DIM_BEHIND darkens the activity behind the popup. The
            // popup's OnDismissListener sets alpha back to 1 and clears the flag whenever the
            // popup is dismissed.
            lp.alpha = 0.3f;
            // This local shadows the bound field of the same name and refers to the tax row inside
            // the popup, not the form's tax row.
            RelativeLayout dutyParagraphRl = rootView.findViewById(R.id.popup_duty_paragraph_rl);
            TextView popupInvoiceRiseValue = rootView.findViewById(R.id.popup_invoice_rise_value);
            TextView popupDutyParagraphValue = rootView.findViewById(R.id.popup_duty_paragraph_value);
            TextView popupPhoneNumber = rootView.findViewById(R.id.popup_phone_num_value);
            TextView popupEMailValue = rootView.findViewById(R.id.popup_email_value);
            if (isEnterprise) {
                dutyParagraphRl.setVisibility(View.VISIBLE);
            } else {
                // The popup shows the typed title, and the submit sends it as typed.
                dutyParagraphRl.setVisibility(View.GONE);
            }
            popupInvoiceRiseValue.setText(et_name);
            // For personal invoices the popup's tax text is not updated, but its row is hidden
            // above.
            if (isEnterprise) {
                popupDutyParagraphValue.setText(et_usid);
            }
            popupPhoneNumber.setText(phoneNum);
            popupEMailValue.setText(emailNum);
            // Changes to lp take effect only through setAttributes, which is why this call comes
            // after all edits to it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 初始化 PopupWindow
     */
    private void initPopupWindow() {
        //屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup height is 70% of the display height. For example, 1920 pixels gives (int)(1920
        // * 0.7) = 1344. Its width matches the parent.
        int height = dm.heightPixels;

        window = new CommonPopupWindow(this, R.layout.popup_electronic_invoice, ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.7)) {
            @Override
            protected void initView() {
                // initEvent reads popupClose and popupElectronicInvoiceBtn, so it relies on them
                // being found here first.
                View view = getContentView();
                popupClose = view.findViewById(R.id.popup_close);
                //确定申请发票
                popupElectronicInvoiceBtn = view.findViewById(R.id.popup_electronic_invoice_btn);
            }

            @Override
            protected void initData() {
            }

            @Override
            protected void initEvent() {
                //X按钮
                popupClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ElectronicInvoiceActivity.this.window.getPopupWindow().dismiss();
                    }
                });
                //确定申请发票
                popupElectronicInvoiceBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before the request starts, which also restores
                        // the background through the dismiss listener.
                        ElectronicInvoiceActivity.this.window.getPopupWindow().dismiss();
                        // 接口请求发票
                        getAppInvoicetData();
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                //PopupWindow消失时恢复背景透明度
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undoes the dimming set in initPopupWindowAndSetText: alpha goes back to
                        // 1, the dim flag is cleared and the attributes are reapplied.
                        WindowManager.LayoutParams lp = ElectronicInvoiceActivity.this.getWindow().getAttributes();
                        lp.alpha = 1f;
                        ElectronicInvoiceActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        ElectronicInvoiceActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
    }

    /**
     * 请求接口获取开票内容和发票金额
     */
    private void getAppInvoicePriceData() {
        Map<String, Object> map_values = new HashMap<>();
        // consumeId comes from the launching intent. The same extra is sent with the invoice
        // request, so a missing extra affects both calls.
        map_values.put("id", getIntent().getStringExtra("consumeId"));
        // CJSON.toJSONS builds the body from the data type name and the id map, and it is sent as
        // the body query parameter.
        GetRequest stringGetRequest = (GetRequest) OkHttpUtils.get("https://api.service.example/appEntrance.do")
                .params("body", CJSON.toJSONS("AppInvoicePrice", map_values));
        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    // The reply goes through CJSON.getContent before parsing, and code -1 is
                    // treated as success. A missing code field throws on equals and is caught
                    // below, leaving both views unchanged.
                    String content = CJSON.getContent(s);
                    Log.e(TAG, content);
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    if (jsonObject != null) {
                        if (jsonObject.getString("code").equals("-1")) {
                            // 成功
                            String body = jsonObject.getString("body");
                            // The body field is itself a JSON string and is parsed a second time
                            // with org.json. A missing commodityName or priceCount makes getString
                            // throw before either view is set.
                            org.json.JSONObject ReturnJson = new org.json.JSONObject(body);
                            String commodityName = ReturnJson.getString("commodityName"); // 开票内容名称
                            String priceCount = ReturnJson.getString("priceCount");       // 发票金额
                            invoiceContentsValue.setText(commodityName);
                            invoiceAmountValue.setText(priceCount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Request failures only show a toast; the contents and amount stay as they were
                // and the form stays usable.
                ToastUtils.show(getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 请求接口申请发票
     */
    private void getAppInvoicetData() {

        //params部分的数据
        Map<String, Object> commodity = new HashMap<String, Object>();
        Map<String, Object> order = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> req_data = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        commodity.put("consumeId", getIntent().getStringExtra("consumeId"));
        // consumeType is 0 for enterprise and 1 for personal; buyername is the trimmed title in
        // both branches.
        if (isEnterprise) {
            commodity.put("consumeType", "0");
            order.put("buyername", invoiceRiseValue.getText().toString().trim());// 发票抬头
        } else {
            commodity.put("consumeType", "1");
            order.put("buyername", invoiceRiseValue.getText().toString().trim());
        }
        order.put("email", eMailValue.getText().toString().trim());
        order.put("phone", cellPhoneNumberValue.getText().toString().trim());

        // taxnum is read from the tax field whatever isEnterprise holds, so a personal invoice
        // sends whatever that hidden field contains.
        order.put("taxnum", dutyParagraphValue.getText().toString().trim()); // 税号
        params.put("commodity", commodity);
        params.put("order", order);
        req_data.put("params", params);
        req_data.put("data_type", "AppInvoicet");
        map.put("req_data", req_data);
        // A fresh random UUID is generated for each request and placed next to req_data.
        map.put("uuid", UUID.randomUUID().toString());//uuid随机生成
        String jsonString = JSONObject.toJSONString(map);
        Logs.e("打印map字符串：", jsonString);
        String encryptString = null;
        // An encryption exception is only printed; the code still goes on to build the URL.
        try {
            encryptString = AESUtil.encrypt(jsonString, "AES_KEY_PLACEHOLDER");
            Logs.e("打印个人中心encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "https://api.service.example/appEntrance.do?body=" + encryptString;
        Log.e("打印finalUrl字符串：", finalUrl);

        // HttpUtils.httpGet returns its result synchronously, so it runs on a new thread, since
        // Android does not allow network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String URLContent = HttpUtils.httpGet(finalUrl);
                String content = null;
                try {
                    content = CJSON.getContent(URLContent);
                    Log.e("打印获取验证码返回的字符串：", content);
                    org.json.JSONObject ReturnJson = new org.json.JSONObject(content);

                    // Code -1 marks success, as in the price request. The layout swap is posted
                    // with runOnUiThread because views may only be changed on the main thread. Any
                    // other code leaves the form showing.
                    if (ReturnJson.getString("code").equals("-1")) {
                        //开发票成功界面显示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                invoiceRl.setVisibility(View.GONE);
                                successRl.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After the try, the content is parsed again with fastjson, and a null result
                // shows the request-failure message.
                JSONObject reponseJsonObject = JSONObject.parseObject(content);
                if (reponseJsonObject == null) {
                    ToastUtils.show(getResources().getString(R.string.request_network_fail));

                }
            }
        }).start();

    }

}
