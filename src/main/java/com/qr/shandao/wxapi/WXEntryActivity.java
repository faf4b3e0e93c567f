/*
 * Activity that receives messages forwarded by the ShareSDK WeChat handler. A plain request
 * relaunches this app through its package launch intent. A message carrying app-extension data
 * shows that data in a short toast.
 */
package com.qr.shandao.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity{

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			// 从微信启动分享需要的activity再次启动app时执行的操作，这部分随开发者而定。
			Intent iLaunchMyself = getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}
	
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// The instanceof check guards the cast below, and other media types are ignored without
		// any action.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			// 从第三方向微信启动分享需要的activity并且按分享时给定的参数执行指定的操作，这部分随开发者而定。
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
		
	}
}
