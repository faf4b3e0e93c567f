/*
 * Activity that receives WeChat payment results. onCreate and onNewIntent pass the incoming intent
 * to the WeChat API, which calls back onResp on this activity. For a payment-type response it
 * shows a toast for failure, cancellation or success. On success it forwards the transaction ID
 * through WxPayListenerManager and finishes. The layout's return button also finishes the page.
 */
package com.qr.shandao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qr.shandao.R;
import com.qr.shandao.app.AppManager;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.view.activity.WxPayListenerManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付及回调的activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	private String trim_name;
	private String trim_idcard;
	private String trim_phone;
	private String order_type;
	private TextView wx_pay_result_tv;
	private LinearLayout weixin_pay_result_page;
	private Button chongzhi_bt_result_return;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered with AppManager, whose finishActivity() is called by the
		// failure and cancel branches of onResp.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.wx_pay_result);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// handleIntent decodes the intent and dispatches it to onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);

		wx_pay_result_tv = (TextView) findViewById(R.id.wx_pay_result_tv);
		weixin_pay_result_page = (LinearLayout) findViewById(R.id.weixin_pay_result_page);
		chongzhi_bt_result_return = (Button) findViewById(R.id.chongzhi_bt_result_return);

		chongzhi_bt_result_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		trim_name = getIntent().getStringExtra("trim_name");
		trim_idcard = getIntent().getStringExtra("trim_idcard");
		trim_phone = getIntent().getStringExtra("trim_phone");
		order_type = getIntent().getStringExtra("order_type");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() current when this activity instance is reused for a later
		// callback.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付回调类型
		if (resp.getType() == 5) {
			// Codes other than 0, -1 and -2 leave the page open and show no toast.
			switch (resp.errCode) {
			case -1:
				ToastUtils.show("支付失败");
				AppManager.getAppManager().finishActivity();
				break;
			case -2:
				ToastUtils.show("支付取消");
				finish();// 关闭此页面
			AppManager.getAppManager().finishActivity();
				break;
			case 0:
				ToastUtils.show("支付成功");
				String transaction = resp.transaction;
				// The first argument is 2 and the second is the transaction ID; the remaining
				// seven arguments are empty strings.
				WxPayListenerManager.getInstance().sendBroadCast(2, transaction, "", "", "", "", "", "", "");
				finish();
				break;
			}
		}
	}
}
