/*
 * Holds payment-related settings as static final strings. Because they are compile-time constants,
 * they are inlined into referencing classes, so changing one requires rebuilding those classes.
 */
package com.qr.shandao.config;

/**
 *  支付相关参数
 */
public class ParameterConfig {

	public static final String RSA_PRIVATE = "";
	public static final String PARTNER = "";
	public static final String SELLER = "";
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_notifyUrl = "http://203.0.113.10/service/orderComplete";
	// 账号 _ id
	public static final String WX_MCH_ID = "YOUR_WX_MCH_ID";
	// 密钥
	public static final String WX_API_KEY = "YOUR_WX_API_KEY";
	// 主机地址
	public static final String GANHOST = "http://203.0.113.10";
	// 支付宝回调地址
	public static final String aliPay_notifyURL = GANHOST
			+ "/service/alipay/orderComplete";
}
