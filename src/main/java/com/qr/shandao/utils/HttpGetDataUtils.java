/*
 * Builds requests for one encrypted gateway endpoint and acts on the replies. Most methods nest
 * their parameters under req_data with a data_type code beside a random uuid, serialize that with
 * fastjson, encrypt it with EncryptionUtiles and append it to the gateway URL as the body value.
 * They then fetch on a new thread with HttpUtils.httpGet, decrypt, parse and treat code "-1" as
 * success; getNetData and getReporData use OkHttpUtils callbacks, and two methods only pass on or
 * store the URL. Success leads to SharedPreferences writes, a WeChat SDK pay request or a report
 * screen. State is shared through preference files such as "language" and "qiyeid", and through
 * the static retryCount.
 */
package com.qr.shandao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.qr.shandao.R;
import com.qr.shandao.app.App;
import com.qr.shandao.bean.GeRenZhongXinBean;
import com.qr.shandao.bean.reportbean;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.view.activity.OtherWebActivity;
import com.qr.shandao.view.activity.PDFWebViewActivity;
import com.qr.shandao.view.activity.WxPayListenerManager;
import com.qr.shandao.view.activity.htmlWebViewActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every method is static, so callers never need an instance; only the handler field belongs to an
 * instance.
 */
public class HttpGetDataUtils {

    private static boolean isRecord = false;//是否录制

    /**
     * 个人中心查询
     *
     * @param context
     * @return
     */
    public static String CenterHome(final Context context) {
        // The three maps nest as {"req_data": {"params": {...}, "data_type": "App1020"}, "uuid":
        // ...}. Most requests in this class use this shape. The requestData variants add a
        // transfer_params level inside params.
        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> reqData = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        // userId comes from the cached user record under key "id", not from an argument, so the
        // request always reflects whichever user is cached at the moment of the call.
        params.put("userId", UserCacheDataUtils.getData(context, "id"));//userid查询个人中心
        params.put("phone", AppConfig.getInstance().getphone());
        // orderType "2" is what separates this overload from CenterHome(Activity, String, String),
        // which sends "1" and takes the user id as an argument instead of reading the cache.
        params.put("orderType", "2");
        SharedPreferences mGetSharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        // overseasId is whatever string was saved under "language" in the "language" preferences
        // file; when nothing is saved, the getString default is sent. Most requests in this class
        // read it the same way.
        String overseasId = mGetSharedPreferences.getString("language", "");
        params.put("overseasId", overseasId);

        reqData.put("params", params);
        // data_type selects the server operation, here App1020. Both CenterHome overloads send the
        // same code and differ only in orderType and in where userId comes from.
        reqData.put("data_type", "App1020");
        map.put("req_data", reqData);
        // A new random UUID per call makes two calls with identical parameters produce different
        // JSON, and so different encrypted bodies and URLs.
        map.put("uuid", UUID.randomUUID().toString());
        final String mapjson = JSONObject.toJSONString(map);
        Logs.e("打印map字符串：", mapjson);
        /**
         * 加密
         */
        String encryptString = null;
        try {
            // If encryption throws, only the stack trace is printed and encryptString stays null.
            // Java string concatenation then puts the text "null" after body=, and the request
            // still goes out.
            encryptString = EncryptionUtiles.encrypt(mapjson, "YOUR_AES_KEY");
            Logs.e("打印个人中心encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted text is appended directly after body=; this method applies no URL encoding
        // of its own.
        final String finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;
        Logs.e("打印个人中心查询记录finalUrl字符串：", finalUrl);

        // The GET runs on a plain new Thread because HttpUtils.httpGet returns its result directly
        // and Android does not allow network calls on the main thread. The method therefore
        // returns before the reply arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // HttpUtils.httpGet hands the raw reply text to this worker thread. It is
                // decrypted with the same key that encrypted the request.
                String httpGet = HttpUtils.httpGet(finalUrl);
                String decryptString = null;
                try {
                    // A decrypt failure leaves decryptString null. fastjson's parseObject returns
                    // null for null text, which sends control to the network-failure toast below.
                    decryptString = EncryptionUtiles.decrypt(httpGet, "YOUR_AES_KEY");
                    SharedPreferences personal = context.getSharedPreferences("center_personal", Context.MODE_PRIVATE);
                    // The decrypted reply is saved under "centerPersonal" in the "center_personal"
                    // file before its code is checked, so any reply that decrypts replaces the
                    // stored one, success or not. commit writes synchronously, which runs here on
                    // the worker thread rather than the main thread.
                    personal.edit().putString("centerPersonal", decryptString).commit();
                    Logs.e("打印返回个人中心查询记录：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject json = JSONObject.parseObject(decryptString);
                if (json == null) {//网络失败
                    ToastUtils.show(App.getAppContext().getResources().getString(R.string.request_network_fail));//请求网络失败
                } else {
                    // "-1" is the success code in every reply this class inspects. Here success
                    // and failure differ only in the log line; neither changes the stored
                    // preferences.
                    if (json.getString("code").equals("-1")) {
                        Logs.e("打印获取个人中心查询记录：", "获取个人中心查询记录成功！！");
                    } else {
                        Logs.e("打印获取个人中心数据：", "失败！");
                    }
                }
            }
        }).start();
        // The return value is always null. The result exists only in the "center_personal"
        // preferences once the thread finishes, so callers have to read it from there afterwards.
        return null;
    }

    /**
     * Stores enId under "qiyeid" in the "qiyeid" file, then queries App1020 for the given user
     * with orderType "1" and checks the reply body. It returns nothing and keeps none of the body
     * values.
     */
    public static void CenterHome(final Activity activity, String id, String enId) {
        SharedPreferences enterpriseid = activity.getSharedPreferences("qiyeid", Context.MODE_PRIVATE);
        // commit writes synchronously, so the enterprise id is on disk when this line ends.
        // payMoney(Context, String, String, String) and payMoney(Activity, ...) read it back as
        // entId, so this method has to run before them for them to send this id.
        enterpriseid.edit().putString("qiyeid", enId).commit();
        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> reqData = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        // Uses the id argument, not the cached user id that the Context overload reads.
        params.put("userId", id);//userid查询个人中心
        params.put("orderType", "1");//1企业
        params.put("phone", AppConfig.getInstance().getphone());
        SharedPreferences mGetSharedPreferences = activity.getSharedPreferences("language", Context.MODE_PRIVATE);
        String overseasId = mGetSharedPreferences.getString("language", "");
        params.put("overseasId", overseasId);
        reqData.put("params", params);
        reqData.put("data_type", "App1020");
        map.put("req_data", reqData);
        map.put("uuid", UUID.randomUUID().toString());
        // The envelope matches the Context overload apart from orderType and userId. Nothing is
        // logged before or after encryption.
        String mapjson = JSONObject.toJSONString(map);
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjson, "YOUR_AES_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;

        new Thread(new Runnable() {
            @Override
            public void run() {

                String httpGet = HttpUtils.httpGet(finalUrl);
                String decryptString = null;
                try {
                    // Decrypt failures are only printed. decryptString stays null and the
                    // network-failure branch below runs.
                    decryptString = EncryptionUtiles.decrypt(httpGet, "YOUR_AES_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject json = JSONObject.parseObject(decryptString);
                if (json == null) {//网络失败
                    // Unlike the Context overload, this path shows a fixed Chinese text rather
                    // than the request_network_fail resource.
                    ToastUtils.show("请求网络失败");
                } else {
                    if (json.getString("code").equals("-1")) {
                        // body is read only on code "-1". TextUtils.isEmpty is true for null or
                        // "", so any single missing or empty field among the four shows the
                        // parameter-error toast. Nothing else is done with the values.
                        JSONObject body = json.getJSONObject("body");
                        String user_balance = body.getString("user_balance");
                        String weixin_price = body.getString("weixin_price");//微信支付价格
                        String yangxin_price = body.getString("yangxin_price");
                        String id = body.getString("id");//用户ID
                        if (TextUtils.isEmpty(user_balance) || TextUtils.isEmpty(weixin_price) ||
                                TextUtils.isEmpty(yangxin_price) || TextUtils.isEmpty(id)) {
                            ToastUtils.show("深度查询参数有误，请重试！");
                        }
                    } else {
                        // Any code other than "-1" shows this toast. Neither path writes to
                        // preferences.
                        ToastUtils.show("点击个人中心失败，请检查！");
                    }
                }

            }
        }).start();
    }

    /**
     * 企业查询
     *
     * @param context
     */
    public static void CenterQiYeQuery(final Context context) {
        // Builds the App1024 envelope for the cached user but makes no request itself. Instead it
        // passes the finished URL and a title to OtherWebActivity.
        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> reqData = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        params.put("userId", UserCacheDataUtils.getData(context, "id"));
        params.put("phone", AppConfig.getInstance().getphone());
        SharedPreferences mGetSharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        String overseasId = mGetSharedPreferences.getString("language", "");
        params.put("overseasId", overseasId);
        reqData.put("params", params);
        // App1024 is sent with userId, phone and overseasId only. No orderType is added, unlike
        // the App1020 calls.
        reqData.put("data_type", "App1024");
        map.put("req_data", reqData);
        map.put("uuid", UUID.randomUUID().toString());
        final String mapjson = JSONObject.toJSONString(map);
        Logs.e("打印map字符串：", mapjson);
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjson, "YOUR_AES_KEY");
            Logs.e("打印个人中心encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;
        Logs.e("打印个人中心查询记录finalUrl字符串：", finalUrl);

        // The cast requires context to be an Activity; any other Context type throws
        // ClassCastException here.
        OtherWebActivity.startActivity((Activity) context, finalUrl, "企业查询");

    }

    /**
     * 获取H5支付成功数据
     *
     * @param activity
     * @param order_num
     */
    public static void requestH5PayData(final Activity activity, String order_num) {
        // Builds the App1019 envelope with the paid order number and saves the resulting URL. No
        // request is sent in this method.
        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> sybaseData = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        params.put("userId", UserCacheDataUtils.getData(activity, "id"));
        params.put("phone", AppConfig.getInstance().getphone());//用户手机号
        params.put("order_no", order_num);//支付成功订单号
        SharedPreferences mGetSharedPreferences = activity.getSharedPreferences("language", Context.MODE_PRIVATE);
        String overseasId = mGetSharedPreferences.getString("language", "");
        params.put("overseasId", overseasId);
        sybaseData.put("params", params);
        sybaseData.put("data_type", "App1019");
        map.put("req_data", sybaseData);
        map.put("uuid", UUID.randomUUID().toString());
        String mapjson = JSONObject.toJSONString(map);
        Logs.e("打印H5支付成功map字符串：", mapjson);
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjson, "YOUR_AES_KEY");//加密
            Logs.e("打印H5支付成功encryptString：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;
        Logs.e("打印H5支付成功查询记录finalUrl：", finalUrl);
        SharedPreferences mPreferences = activity.getSharedPreferences("saveData", Context.MODE_PRIVATE);
        // The two commits run in order, writing finalUrl first and then the "H5Pay" marker. A
        // reader that finds the marker therefore also finds the URL.
        mPreferences.edit().putString("finalUrl", finalUrl).commit();
        mPreferences.edit().putString("H5Pay", "H5Pay").commit();

    }

    /**
     * 获取传送方式为"1"的数据
     *
     * @param order_num 订单号
     * @return 始终为null
     */
    public static String requestData(String order_num) {
        // Sends App1002 with transfer_type "1" for the given order. The reply is only decrypted
        // and logged, and the return value is always null.
        Map<String, Object> params = new HashMap<>();//构造参数Map
        Map<String, Object> sybaseData = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> reqMap = new HashMap<>();

        // entName and versId are constants and xyfy is empty. Only phone and the order number vary
        // between calls.
        params.put("entName", "示例企业");//企业名称
        params.put("xyfy", "");
        params.put("versId", "1.7");
        params.put("phone", AppConfig.getInstance().getphone());//用户手机号

        // Here params holds transfer_params, transfer_type and order_no, with data_type beside it:
        // {"req_data": {"params": {"transfer_params": {...}, "transfer_type": "1", "order_no":
        // ...}, "data_type": "App1002"}, "uuid": ...}.
        sybaseData.put("transfer_params", params);//公司名称参数
        sybaseData.put("transfer_type", "1");//传送方式  1
        sybaseData.put("order_no", order_num);//订单号
        Logs.e("打印订单号：", order_num);
        map.put("params", sybaseData);//params参数
        map.put("data_type", "App1002");
        reqMap.put("req_data", map);
        reqMap.put("uuid", UUID.randomUUID().toString());
        String mapjsonVersError = JSONObject.toJSONString(reqMap);
        Logs.e("打印map字符串：", mapjsonVersError);
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjsonVersError, "YOUR_AES_KEY");
            Logs.e("打印企业查询encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;//加密数据
        Logs.e("打印企业查询记录finalUrl字符串：", finalUrl);
        //访问地址
        new Thread(new Runnable() {
            @Override
            public void run() {

                String httpGet = HttpUtils.httpGet(finalUrl);
                String decryptString = null;
                try {
                    decryptString = EncryptionUtiles.decrypt(httpGet, "YOUR_AES_KEY");
                    Logs.e("打印返回企业查询记录数据测试：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null parse result covers both a failed request and a failed decrypt; both show
                // request_network_fail.
                JSONObject json = JSONObject.parseObject(decryptString);
                if (json == null) {//网络失败
                    ToastUtils.show(App.getAppContext().getResources().getString(R.string.request_network_fail));//请求网络失败
                } else {
                    // Only success is logged. Any other code passes silently, with no toast.
                    if (json.getString("code").equals("-1")) {
                        Logs.e("打印获取企业查询记录：", "获取企业查询记录成功！！");
                    }
                }
            }
        }).start();

        return null;
    }

    /**
     * 按传送方式获取企业查询数据，结果按mobKey存入SharedPreferences
     *
     * @param order_num
     */
    public static void requestData(String order_num, String transfer_type, final String entId, final Activity context, final String mobKey) {
        // Requests one section of enterprise data for entId and the order, with mobKey choosing
        // the section. On code "-1" it stores the whole decrypted reply in a preferences file
        // named after mobKey. Results reach callers only through those files, after the background
        // thread finishes.
        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> sybaseData = new HashMap<String, Object>();
        params.put("entId", entId);
        params.put("mobKey", mobKey);
        params.put("versId", "1.7");
        params.put("phone", AppConfig.getInstance().getphone());

        String userId = UserCacheDataUtils.getData(context, "id");
        // userId goes inside transfer_params here, whereas the App1020 calls put it directly in
        // params.
        params.put("userId", userId);
        sybaseData.put("transfer_params", params);

        //params参数
        sybaseData.put("transfer_type", transfer_type);//传送方式
        // order_no and transfer_type are sent at the transfer level, beside transfer_params rather
        // than among the section parameters.
        sybaseData.put("order_no", order_num);//订单号
        Logs.e("打印企业查询订单号：", order_num);
        Map<String, Object> sybaseData1 = new HashMap<String, Object>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        // sybaseData1 wraps the transfer block as params with data_type App1002. This gives the
        // same shape as the one-argument requestData, but transfer_type comes from the caller.
        sybaseData1.put("params", sybaseData);
        sybaseData1.put("data_type", "App1002");
        map1.put("req_data", sybaseData1);
        map1.put("uuid", UUID.randomUUID().toString());
        String mapjson = JSONObject.toJSONString(map1);
        Logs.e("打印企业查询map字符串：", mapjson);
        final String finalUrl;
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjson, "YOUR_AES_KEY");
            Logs.e("打印企业查询encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finalUrl is declared final before the try so the anonymous Runnable can capture it. It
        // is assigned exactly once, here.
        finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;
        Logs.e("打印企业查询记录finalUrl字符串：", finalUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Each call starts its own thread. Asking for several sections therefore runs that
                // many requests in parallel, each writing only its own file.
                String httpGet = HttpUtils.httpGet(finalUrl);
                String decryptString = null;
                try {
                    decryptString = EncryptionUtiles.decrypt(httpGet, "YOUR_AES_KEY");
                    Logs.e("打印返回企业查询记录：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject json = JSONObject.parseObject(decryptString);
                if (json == null) {//网络失败
                    ToastUtils.show(App.getAppContext().getResources().getString(R.string.request_network_fail));//请求网络失败
                } else {
                    // Failure codes and unknown mobKey values both leave the preferences
                    // untouched. A reader then keeps seeing the previously stored reply for that
                    // section.
                    if (json.getString("code").equals("-1")) {

                        // Each case writes to a file and key that both equal mobKey, except
                        // "basic", which uses file "get20Data" and key "20data". For example,
                        // mobKey "alter" ends in file "alter", key "alter", and "basic" ends in
                        // "get20Data", "20data". A null mobKey makes the switch throw
                        // NullPointerException on this thread.
                        switch (mobKey) {
                            case "basic":
                                SharedPreferences pref = context.getSharedPreferences("get20Data", Context.MODE_PRIVATE);   //工商注册
                                // commit finishes before the thread ends, but nothing signals
                                // callers. They learn of new data only by reading the file again.
                                pref.edit().putString("20data", decryptString).commit();
                                break;
                            case "shareholder":
                                SharedPreferences pref1 = context.getSharedPreferences("shareholder", Context.MODE_PRIVATE);   //股东查询
                                pref1.edit().putString("shareholder", decryptString).commit();
                                break;

                            case "finalshareholder":
                                SharedPreferences shareholder = context.getSharedPreferences("finalshareholder", Context.MODE_PRIVATE);
                                shareholder.edit().putString("finalshareholder", decryptString).commit();
                                break;
                            case "person":
                                SharedPreferences perinst = context.getSharedPreferences("person", Context.MODE_PRIVATE); //主要人员

                                perinst.edit().putString("person", decryptString).commit();
                                break;
                            case "frinv":
                                SharedPreferences frinv2 = context.getSharedPreferences("frinv", Context.MODE_PRIVATE); //对外投资

                                frinv2.edit().putString("frinv", decryptString).commit();
                                break;
                            case "frposition":
                                SharedPreferences frposition = context.getSharedPreferences("frposition", Context.MODE_PRIVATE); //法人任职

                                frposition.edit().putString("frposition", decryptString).commit();
                                break;
                            case "entinv":
                                SharedPreferences pref2 = context.getSharedPreferences("entinv", Context.MODE_PRIVATE); //投资信息

                                pref2.edit().putString("entinv", decryptString).commit();
                                break;
                            case "alter":
                                SharedPreferences alter = context.getSharedPreferences("alter", Context.MODE_PRIVATE);

                                alter.edit().putString("alter", decryptString).commit();
                                break;
                            case "filiation":
                                SharedPreferences filiation = context.getSharedPreferences("filiation", Context.MODE_PRIVATE);

                                filiation.edit().putString("filiation", decryptString).commit();
                                break;
                            case "sharesimpawn":
                                SharedPreferences pref3 = context.getSharedPreferences("sharesimpawn", Context.MODE_PRIVATE);  //股东出质

                                pref3.edit().putString("sharesimpawn", decryptString).commit();
                                break;
                            case "morguainfo":
                                SharedPreferences morguainfo = context.getSharedPreferences("morguainfo", Context.MODE_PRIVATE);

                                morguainfo.edit().putString("morguainfo", decryptString).commit();
                                break;
                            case "punishbreak":
                                SharedPreferences punishbreak = context.getSharedPreferences("punishbreak", Context.MODE_PRIVATE);

                                punishbreak.edit().putString("punishbreak", decryptString).commit();
                                break;
                            case "punished":
                                SharedPreferences punished = context.getSharedPreferences("punished", Context.MODE_PRIVATE);
                                punished.edit().putString("punished", decryptString).commit();
                                break;
                            case "sharesfrost":
                                SharedPreferences sharesfrost = context.getSharedPreferences("sharesfrost", Context.MODE_PRIVATE);

                                sharesfrost.edit().putString("sharesfrost", decryptString).commit();
                                break;
                            case "liquidation":
                                SharedPreferences liquidationinfo = context.getSharedPreferences("liquidation", Context.MODE_PRIVATE);

                                liquidationinfo.edit().putString("liquidation", decryptString).commit();
                                break;
                            case "caseinfo":
                                SharedPreferences caseinfo = context.getSharedPreferences("caseinfo", Context.MODE_PRIVATE);

                                caseinfo.edit().putString("caseinfo", decryptString).commit();
                                break;
                            case "fygg":
                                SharedPreferences fygg = context.getSharedPreferences("fygg", Context.MODE_PRIVATE);

                                fygg.edit().putString("fygg", decryptString).commit();   //法院公告
                                break;

                            case "zxgg":
                                SharedPreferences zxgg = context.getSharedPreferences("zxgg", Context.MODE_PRIVATE);

                                zxgg.edit().putString("zxgg", decryptString).commit();   //执行公告
                                break;
                            case "cpws":
                                SharedPreferences cpws = context.getSharedPreferences("cpws", Context.MODE_PRIVATE);

                                cpws.edit().putString("cpws", decryptString).commit();    //裁判文书
                                break;
                            case "bgt":
                                SharedPreferences bgt = context.getSharedPreferences("bgt", Context.MODE_PRIVATE);

                                bgt.edit().putString("bgt", decryptString).commit();
                                break;
                            case "ktgg":
                                SharedPreferences ktgg = context.getSharedPreferences("ktgg", Context.MODE_PRIVATE);

                                ktgg.edit().putString("ktgg", decryptString).commit();   //开庭公告
                                break;

                            case "shixin":
                                SharedPreferences shixin = context.getSharedPreferences("shixin", Context.MODE_PRIVATE);

                                shixin.edit().putString("shixin", decryptString).commit();  //失信人信息
                                break;
                            default:
                                break;
                        }
                    }
                }


            }
        }).start();
    }


    /**
     * 按传送方式获取企业其他查询数据，结果按mobKey存入SharedPreferences
     *
     * @param order_num
     */
    public static void requestDatas(String order_num, String transfer_type, final String entId, final Activity context, final String mobKey) {
        // Sends the same request as the five-argument requestData and stores replies with the same
        // mobKey-to-file mapping. It differs in showing a fixed network-failure text, logging
        // success after storing, and showing a toast when the code is not "-1".
        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> sybaseData = new HashMap<String, Object>();
        params.put("entId", entId);
        params.put("mobKey", mobKey);
        params.put("versId", "1.7");
        params.put("phone", AppConfig.getInstance().getphone());

        String userId = UserCacheDataUtils.getData(context, "id");
        params.put("userId", userId);
        sybaseData.put("transfer_params", params);

        //params参数
        sybaseData.put("transfer_type", transfer_type);//传送方式
        sybaseData.put("order_no", order_num);//订单号
        Logs.e("打印企业其他查询订单号：", order_num);
        Map<String, Object> sybaseData1 = new HashMap<String, Object>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        sybaseData1.put("params", sybaseData);
        sybaseData1.put("data_type", "App1002");
        map1.put("req_data", sybaseData1);
        map1.put("uuid", UUID.randomUUID().toString());
        String mapjson = JSONObject.toJSONString(map1);
        Logs.e("打印企业其他查询map字符串：", mapjson);
        final String finalUrl;
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjson, "YOUR_AES_KEY");
            Logs.e("打印企业其他查询encryp：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;
        Logs.e("打印企业查询其他记录finalUrl字符串：", finalUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {

                String httpGet = HttpUtils.httpGet(finalUrl);
                String decryptString = null;
                try {
                    decryptString = EncryptionUtiles.decrypt(httpGet, "YOUR_AES_KEY");
                    Logs.e("打印返回企业其他查询记录：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject json = JSONObject.parseObject(decryptString);
                if (json == null) {//网络失败
                    ToastUtils.show("请求网络失败");
                } else {
                    if (json.getString("code").equals("-1")) {

                        // These cases match requestData's switch one for one. A section added to
                        // only one of the two switches is stored by that method alone.
                        switch (mobKey) {
                            case "basic":
                                SharedPreferences pref = context.getSharedPreferences("get20Data", Context.MODE_PRIVATE);   //工商注册
                                pref.edit().putString("20data", decryptString).commit();
                                break;
                            case "shareholder":
                                SharedPreferences pref1 = context.getSharedPreferences("shareholder", Context.MODE_PRIVATE);   //股东查询
                                pref1.edit().putString("shareholder", decryptString).commit();
                                break;

                            case "finalshareholder":
                                SharedPreferences shareholder = context.getSharedPreferences("finalshareholder", Context.MODE_PRIVATE);
                                shareholder.edit().putString("finalshareholder", decryptString).commit();
                                break;
                            case "person":
                                SharedPreferences perinst = context.getSharedPreferences("person", Context.MODE_PRIVATE); //主要人员

                                perinst.edit().putString("person", decryptString).commit();
                                break;
                            case "frinv":
                                SharedPreferences frinv2 = context.getSharedPreferences("frinv", Context.MODE_PRIVATE); //对外投资

                                frinv2.edit().putString("frinv", decryptString).commit();
                                break;
                            case "frposition":
                                SharedPreferences frposition = context.getSharedPreferences("frposition", Context.MODE_PRIVATE); //法人任职

                                frposition.edit().putString("frposition", decryptString).commit();
                                break;
                            case "entinv":
                                SharedPreferences pref2 = context.getSharedPreferences("entinv", Context.MODE_PRIVATE); //投资信息

                                pref2.edit().putString("entinv", decryptString).commit();
                                break;
                            case "alter":
                                SharedPreferences alter = context.getSharedPreferences("alter", Context.MODE_PRIVATE);

                                alter.edit().putString("alter", decryptString).commit();
                                break;
                            case "filiation":
                                SharedPreferences filiation = context.getSharedPreferences("filiation", Context.MODE_PRIVATE);

                                filiation.edit().putString("filiation", decryptString).commit();
                                break;
                            case "sharesimpawn":
                                SharedPreferences pref3 = context.getSharedPreferences("sharesimpawn", Context.MODE_PRIVATE);  //股东出质

                                pref3.edit().putString("sharesimpawn", decryptString).commit();
                                break;
                            case "morguainfo":
                                SharedPreferences morguainfo = context.getSharedPreferences("morguainfo", Context.MODE_PRIVATE);

                                morguainfo.edit().putString("morguainfo", decryptString).commit();
                                break;
                            case "punishbreak":
                                SharedPreferences punishbreak = context.getSharedPreferences("punishbreak", Context.MODE_PRIVATE);

                                punishbreak.edit().putString("punishbreak", decryptString).commit();
                                break;
                            case "punished":
                                SharedPreferences punished = context.getSharedPreferences("punished", Context.MODE_PRIVATE);
                                punished.edit().putString("punished", decryptString).commit();
                                break;
                            case "sharesfrost":
                                SharedPreferences sharesfrost = context.getSharedPreferences("sharesfrost", Context.MODE_PRIVATE);

                                sharesfrost.edit().putString("sharesfrost", decryptString).commit();
                                break;
                            case "liquidation":
                                SharedPreferences liquidationinfo = context.getSharedPreferences("liquidation", Context.MODE_PRIVATE);

                                liquidationinfo.edit().putString("liquidation", decryptString).commit();
                                break;
                            case "caseinfo":
                                SharedPreferences caseinfo = context.getSharedPreferences("caseinfo", Context.MODE_PRIVATE);

                                caseinfo.edit().putString("caseinfo", decryptString).commit();
                                break;
                            case "fygg":
                                SharedPreferences fygg = context.getSharedPreferences("fygg", Context.MODE_PRIVATE);

                                fygg.edit().putString("fygg", decryptString).commit();   //法院公告
                                break;

                            case "zxgg":
                                SharedPreferences zxgg = context.getSharedPreferences("zxgg", Context.MODE_PRIVATE);

                                zxgg.edit().putString("zxgg", decryptString).commit();   //执行公告
                                break;
                            case "cpws":
                                SharedPreferences cpws = context.getSharedPreferences("cpws", Context.MODE_PRIVATE);

                                cpws.edit().putString("cpws", decryptString).commit();    //裁判文书
                                break;
                            case "bgt":
                                SharedPreferences bgt = context.getSharedPreferences("bgt", Context.MODE_PRIVATE);

                                bgt.edit().putString("bgt", decryptString).commit();
                                break;
                            case "ktgg":
                                SharedPreferences ktgg = context.getSharedPreferences("ktgg", Context.MODE_PRIVATE);

                                ktgg.edit().putString("ktgg", decryptString).commit();   //开庭公告
                                break;

                            case "shixin":
                                SharedPreferences shixin = context.getSharedPreferences("shixin", Context.MODE_PRIVATE);

                                shixin.edit().putString("shixin", decryptString).commit();  //失信人信息
                                break;
                            default:
                                break;
                        }
                        Logs.e("打印获取企业其他查询记录：", "获取企业其他查询记录成功！！");
                    } else {

                        // Of the two section methods, only this one tells the user about a failure
                        // code; requestData stays silent.
                        ToastUtils.show("获取企业其他查询记录失败！！");
                    }
                }


            }
        }).start();
    }

    /**
     * 支付记录*
     */
    public static void payMoney(Context context, String order_type) {
        // The IWXAPI instance and the PayReq are created before the request, so the background
        // thread fills and sends this same PayReq. registerApp is called on the instance before
        // anything else.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WX_APP_ID");//微信appid
        final PayReq wxReq = new PayReq();

        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> sybaseData = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        SharedPreferences mPreferences = context.getSharedPreferences("order_number", Context.MODE_PRIVATE);
        // The order number is "XYD_ZX", a timestamp and the cached user id. yyyyMMddhhmmssSS gives
        // four year digits, two each for month, day, hour (hh, 12-hour clock, 01 to 12), minute
        // and second, then milliseconds with at least two digits. That makes 16 or 17 digits: 7 ms
        // gives "07", and 123 ms gives "123".
        String order = "XYD_ZX" + new SimpleDateFormat("yyyyMMddhhmmssSS", Locale.ENGLISH).format(new Date()) + UserCacheDataUtils.getData(context, "id");
        // The number is kept under "order" in "order_number" before the request is sent, so it
        // stays stored even if payment fails.
        mPreferences.edit().putString("order", order).commit();
        params.put("user_id", UserCacheDataUtils.getData(context, "id"));
        params.put("phone", AppConfig.getInstance().getphone());

        params.put("order_no", order);//订单号
        // The price is fixed at "10" and sent as a string. Only order_type comes from the caller.
        params.put("order_price", "10");//订单价格
        params.put("order_type", order_type);//订单类型
        sybaseData.put("params", params);
        sybaseData.put("data_type", "App1001");
        map.put("req_data", sybaseData);
        map.put("uuid", UUID.randomUUID().toString());//uuid参数
        final String mapjson = JSONObject.toJSONString(map);
        Logs.e("打印支付记录map字符串：", mapjson);
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjson, "YOUR_AES_KEY");
            Logs.e("打印支付encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;
        Logs.e("打印支付记录finalUrl字符串：", finalUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String httpGet = HttpUtils.httpGet(finalUrl);
                String decryptString = null;
                try {
                    decryptString = EncryptionUtiles.decrypt(httpGet, "YOUR_AES_KEY");
                    Logs.e("打印支付记录返回数据：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject json = JSONObject.parseObject(decryptString);
                if (json == null) {//网络失败
                    ToastUtils.show("请求网络失败");
                } else {
                    // On code "-1" the seven pay fields are read from the top level of the reply,
                    // not from a body object, and are copied into the PayReq before sendReq passes
                    // it to the WeChat client.
                    if (json.getString("code").equals("-1")) {

                        Logs.e("打印支付记录：", "获取消费记录成功！！");
                        wxReq.appId = json.getString("appid");
                        wxReq.partnerId = json.getString("partnerid");
                        wxReq.prepayId = json.getString("prepayid");
                        wxReq.packageValue = json.getString("package");
                        wxReq.nonceStr = json.getString("noncestr");
                        wxReq.timeStamp = json.getString("timestamp");
                        wxReq.sign = json.getString("sign");
                        Log.e("打印发送服务器数据：", json.getString("appid") + "-------------" + json.getString("partnerid"));
                        // sendReq returns a boolean, which is ignored here.
                        msgApi.sendReq(wxReq);
                    } else {
                        Logs.e("打印请求支付有误：", "支付有问题！");
                    }
                }


            }
        }).start();


    }

    /*****支付记录*****/
    public static void payMoney(Context context, String order_type, String user_id, String order_prich) {

        // This overload takes user_id and price from the caller. It keeps the order under file
        // "order_num", keys "order_num" and "order_type", instead of "order_number".
        SharedPreferences mPreferences = context.getSharedPreferences("order_num", Context.MODE_PRIVATE);
        SharedPreferences mPreferencesqiyeid = context.getSharedPreferences("qiyeid", Context.MODE_PRIVATE);
        // enterprise is the id that CenterHome(Activity, String, String) stored, or the getString
        // default when none is saved. That value is sent as entId.
        String enterprise = mPreferencesqiyeid.getString("qiyeid", "");
        String order = "XYD_ZX" + new SimpleDateFormat("yyyyMMddhhmmssSS", Locale.ENGLISH).format(new Date()) + user_id;
        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> sybaseData = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        params.put("user_id", user_id);
        mPreferences.edit().putString("order_num", order).commit();

        mPreferences.edit().putString("order_type", order_type).commit();
        params.put("order_no", order);//订单号
        if (enterprise != null) {
            params.put("entId", enterprise);//企业编号
        }

        params.put("phone", AppConfig.getInstance().getphone());
        // The logged number is formatted a second time, so its last digits can differ from order
        // if the clock moved between the two calls.
        Logs.e("打印企业支付生成订单号：", "XYD_ZX" + new SimpleDateFormat("yyyyMMddhhmmssSS", Locale.ENGLISH).format(new Date()) + user_id);

        params.put("order_price", order_prich);//订单价格
        params.put("order_type", order_type);//订单类型
        sybaseData.put("params", params);
        sybaseData.put("data_type", "App1001");
        map.put("req_data", sybaseData);
        map.put("uuid", UUID.randomUUID().toString());//uuid参数
        final String mapjson = JSONObject.toJSONString(map);
        Logs.e("打印企业支付记录map字符串：", mapjson);
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjson, "YOUR_AES_KEY");
            Logs.e("打印企业支付encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;
        Logs.e("打印企业支付记录finalUrl字符串：", finalUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String httpGet = HttpUtils.httpGet(finalUrl);
                String decryptString = null;
                try {
                    decryptString = EncryptionUtiles.decrypt(httpGet, "YOUR_AES_KEY");
                    Logs.e("打印企业支付记录返回数据：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject json = JSONObject.parseObject(decryptString);
                if (json == null) {//网络失败
                    ToastUtils.show(App.getAppContext().getResources().getString(R.string.request_network_fail));//请求网络失败
                } else {
                    if (json.getString("code").equals("-1")) {
                        Logs.e("打印企业支付记录：", "获取消费记录成功！！");
                        // Here the IWXAPI and PayReq are built only after a success reply, inside
                        // the background thread, from the context captured at the call.
                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
                        msgApi.registerApp("YOUR_WX_APP_ID");//微信appid
                        final PayReq wxReq = new PayReq();
                        wxReq.appId = json.getString("appid");
                        wxReq.partnerId = json.getString("partnerid");
                        wxReq.prepayId = json.getString("prepayid");
                        wxReq.packageValue = json.getString("package");
                        wxReq.nonceStr = json.getString("noncestr");
                        wxReq.timeStamp = json.getString("timestamp");
                        wxReq.sign = json.getString("sign");
                        Logs.e("打印企业支付发送服务器数据：", json.getString("appid") + "-------------" + json.getString("partnerid"));
                        msgApi.sendReq(wxReq);

                    } else {
                        Logs.e("打印请求企业支付有误：", "支付有问题！");
                    }
                }


            }
        }).start();

    }

    /*****网络加载数据*****/
    public static void getNetData(final Activity activity, String address, String code, String detail, String good_name, String image_url,
                                  String longitude_latitude, String putToTheProofVideo,
                                  String viedoPath, String shiPinImage, String altitude,
                                  String url, final Dialog dialog, final File resFile,
                                  final Timer timer, final TimerTask task) throws InterruptedException {
        // The dialog is shown before any work, so the callbacks have to close it. Failure codes,
        // parse errors and uncancelled network errors call dialog.dismiss. The success path starts
        // the report screen and finishes the activity.
        dialog.show();

        SharedPreferences qiyeid = activity.getSharedPreferences("qiyeid", Context.MODE_PRIVATE);
        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> reqData = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();

        // Uses the same "XYD_ZX" + timestamp + user id form as payMoney. It is sent as orderNo and
        // not stored.
        String order_num = "XYD_ZX" + new SimpleDateFormat("yyyyMMddhhmmssSS", Locale.ENGLISH).format(new Date()) + UserCacheDataUtils.getData(activity, "id");

        params.put("address", address);
        params.put("versId", "1.7");
        params.put("phone", AppConfig.getInstance().getphone());
        String userId = UserCacheDataUtils.getData(activity, "id");
        params.put("userId", userId);
        params.put("code", code);
        params.put("detail", detail);
        params.put("good_name", good_name);
        params.put("image_url", image_url);
        params.put("longitude_latitude", longitude_latitude);

        params.put("shiPinImage", shiPinImage);
        params.put("putToTheProofVideo", putToTheProofVideo);
        // enteringVideo is always sent empty, while putToTheProofVideo and shiPinImage carry the
        // caller's values.
        params.put("enteringVideo", "");

        params.put("altitude", altitude);
        // record_url carries the url argument, and the request itself is App1030.
        params.put("record_url", url);
        params.put("orderNo", order_num);
        SharedPreferences mGetSharedPreferences = activity.getSharedPreferences("language", Context.MODE_PRIVATE);
        String overseasId = mGetSharedPreferences.getString("language", "");
        params.put("overseasId", overseasId);
        reqData.put("params", params);
        reqData.put("data_type", "App1030");
        map.put("req_data", reqData);
        map.put("uuid", UUID.randomUUID().toString());
        final String mapjsonVersError = JSONObject.toJSONString(map);
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjsonVersError, "YOUR_AES_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;
        // OkHttpUtils runs this GET asynchronously. Tagging it with the activity lets it be
        // cancelled by that tag, and a cancelled call reaches onError with call.isCanceled() true.
        OkHttpUtils.get(finalUrl)
                .tag(activity)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            String dataStr = CJSON.getContent(s);
                            Logs.e("打印个人报告数据", dataStr);
                            // A null content string from CJSON.getContent is handled like a failed
                            // request.
                            if (dataStr == null) {
                                CustomDialog.dimiss();
                                ToastUtils.show(activity.getResources().getString(R.string.request_network_fail));//请求网络失败
                            } else {
                                Logs.e("打印个人报告数据", dataStr);
                                Gson gson = new Gson();
                                // Gson throws JsonSyntaxException on malformed text, which is
                                // caught below. A null bean is handled like a failed request.
                                reportbean InfoBean = gson.fromJson(dataStr, reportbean.class);
                                if (InfoBean == null) {
                                    CustomDialog.dimiss();

                                    ToastUtils.show(activity.getResources().getString(R.string.request_network_fail));//请求网络失败
                                } else {
                                    // On "-1", eight AppConfig values (search, searchs, yuyin,
                                    // record, photo, video, vpath, code) are set empty before the
                                    // report screen opens.
                                    if ("-1".equals(InfoBean.getCode())) {
                                        AppConfig.getInstance().setsearch("");
                                        AppConfig.getInstance().setsearchs("");
                                        AppConfig.getInstance().setyuyin("");
                                        AppConfig.getInstance().setrecord("");
                                        AppConfig.getInstance().setphoto("");
                                        AppConfig.getInstance().setvideo("");
                                        AppConfig.getInstance().setvpath("");
                                        AppConfig.getInstance().setcode("");

                                        // The punctuation strip works like this: "Q&A (2).pdf"
                                        // becomes "Q&A2pdf", because the space, the parentheses
                                        // and the dot are in the character class and & is not.
                                        // Only the reportName query value uses the stripped name;
                                        // the intent's baogao_name keeps the original.
                                        String rName = InfoBean.getReportName();
                                        // 去掉报告名中的标点和特殊符号
                                        rName = rName.replaceAll("[_，。？！：；《》‘’“”￥@.,?;!@#$+%*/''(){}\\（\\）｛｝\\(\\)\\[\\]\\* \\［\\］〈〉「」『』〔〕【】°C°F<>……—— \n、…|-]", "");
                                        // The viewer URL is the bean's pdfUrl followed by pdfCode,
                                        // reportType, createTime, uuId, reType, reportName, phone,
                                        // versId and overseasId as query parameters.
                                        String skillTestWeb = InfoBean.getPdfUrl() +
                                                "?pdfCode=" + InfoBean.getPdfCode() +
                                                "&reportType=" + InfoBean.getReportType() +
                                                "&createTime=" + InfoBean.getCreateTime() + "&uuId=" + InfoBean.getUuId() +
                                                "&reType=" + InfoBean.getReType() + "&reportName=" + rName + "&phone=" + AppConfig.getInstance().getphone() +
                                                "&versId=" + InfoBean.getVersId() + "&overseasId=" + InfoBean.getOverseasId();
                                        // replace_url and htmlpath carry the same built URL, with
                                        // name "report", reportType and uuId alongside.
                                        Intent intent = new Intent(activity, htmlWebViewActivity.class);

                                        intent.putExtra("replace_url", skillTestWeb);                          // 加载在线测评的网页
                                        intent.putExtra("cp_name", InfoBean.getReType());  // 产品名称
                                        intent.putExtra("baogao_name", InfoBean.getReportName());  // 报告名称
                                        intent.putExtra("htmlpath", skillTestWeb);
                                        intent.putExtra("name", "report");
                                        intent.putExtra("reportType", InfoBean.getReportType());
                                        intent.putExtra("uuId", InfoBean.getUuId());
                                        AppConfig.getInstance().setuuid("");
                                        activity.startActivity(intent);
                                        // The capturing activity is finished right after the
                                        // report screen starts, so going back from the report does
                                        // not return to it.
                                        activity.finish();
                                        try {
                                            // When AppConfig type is "1", the resFile directory
                                            // and the image and Video directories at the external
                                            // storage root are deleted. Any exception there,
                                            // including one from a null resFile, is caught and
                                            // printed, so it cannot reach the already-started
                                            // report screen.
                                            if (AppConfig.getInstance().gettype().equals("1")) {
                                                if (resFile.exists()) {
                                                    CacheDataManager.deleteDir(resFile);
                                                }
                                                File sdcardFile1 = Environment.getExternalStorageDirectory();
                                                CacheDataManager.deleteDir(new File(sdcardFile1, "image"));
                                                CacheDataManager.deleteDir(new File(sdcardFile1, "Video"));
                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        // A reply with any other code closes the dialog and shows
                                        // the server's msg.
                                        dialog.dismiss();
                                        ToastUtils.show(InfoBean.getMsg());
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e1) {
                            // A report body that Gson cannot parse ends the wait as a failed
                            // request does.
                            e1.printStackTrace();
                            if (timer != null) {
                                timer.cancel();
                            }
                            dialog.dismiss();
                            ToastUtils.show(activity.getResources().getString(R.string.request_network_fail));
                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A cancelled call only shows the dis_request text. The other branch
                        // cancels timer and task, each only when not null, then dismisses the
                        // dialog and shows network_fail.
                        if (call.isCanceled()) {
                            ToastUtils.show(activity.getResources().getString(R.string.dis_request));
                        } else {
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (task != null) {
                                task.cancel();
                            }
                            dialog.dismiss();
                            ToastUtils.show(activity.getResources().getString(R.string.network_fail));
                        }
                    }

                });
    }

    //企业发起支付
    public static void payMoney(Activity activity, String ordertype, String order_prick, String address, String code, String detail
            , String good_name, String image_url) {
        // Reads the stored enterprise id before building the request, as the four-argument
        // payMoney does. This overload also sends the capture address, code, detail, good_name and
        // image_url.
        SharedPreferences mPreferencesqiyeid = activity.getSharedPreferences("qiyeid", Context.MODE_PRIVATE);
        String enterprise = mPreferencesqiyeid.getString("qiyeid", "");
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
        msgApi.registerApp("YOUR_WX_APP_ID");//微信appid
        final PayReq wxReq = new PayReq();

        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        Map<String, Object> sybaseData = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        // Uses the same XYD_ZX + timestamp + cached user id form. Unlike the other payMoney
        // overloads, this one writes the number to no preferences file.
        String order = "XYD_ZX" + new SimpleDateFormat("yyyyMMddhhmmssSS", Locale.ENGLISH).format(new Date()) + UserCacheDataUtils.getData(activity, "id");
        params.put("user_id", UserCacheDataUtils.getData(activity, "id"));
        params.put("order_no", order);//订单号
        params.put("order_type", ordertype);//订单类型
        params.put("order_price", order_prick);//定价
        params.put("address", address);
        params.put("code", code);
        params.put("detail", detail);//详细地址
        params.put("good_name", good_name);
        params.put("image_url", image_url);
        // longitude_latitude is App.weidu and App.jingdu joined by a comma, in that order; values
        // 1.5 and 2.5 give "1.5,2.5".
        params.put("longitude_latitude", App.weidu + "," + App.jingdu);//经纬度
        if (enterprise != null) {
            params.put("entId", enterprise);//企业编号
        }
        SharedPreferences mGetSharedPreferences = activity.getSharedPreferences("language", Context.MODE_PRIVATE);
        String overseasId = mGetSharedPreferences.getString("language", "");
        params.put("overseasId", overseasId);
        // versId "1.7" is the same value sent by requestData, requestDatas and getNetData.
        params.put("versId", "1.7");
        params.put("phone", AppConfig.getInstance().getphone());
        sybaseData.put("params", params);
        sybaseData.put("data_type", "App1001");
        map.put("req_data", sybaseData);
        map.put("uuid", UUID.randomUUID().toString());//uuid参数
        final String mapjson = JSONObject.toJSONString(map);
        Logs.e("打印企业支付记录map字符串：", mapjson);
        /**
         * 加密
         */
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(mapjson, "YOUR_AES_KEY");
            Logs.e("打印企业支付encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "https://gateway.example/appChiantEntrance.do?body=" + encryptString;
        Logs.e("打印支付记录finalUrl字符串：", finalUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String httpGet = HttpUtils.httpGet(finalUrl);
                String decryptString = null;
                try {
                    decryptString = EncryptionUtiles.decrypt(httpGet, "YOUR_AES_KEY");
                    Logs.e("打印支付记录返回数据：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject json = JSONObject.parseObject(decryptString);
                if (json == null) {//网络失败
                    ToastUtils.show(App.getAppContext().getResources().getString(R.string.request_network_fail));//请求网络失败
                } else {
                    // Success copies the same seven top-level fields into the PayReq as the first
                    // payMoney does, then sends it.
                    if (json.getString("code").equals("-1")) {

                        Logs.e("打印支付记录：", "获取消费记录成功！！");
                        wxReq.appId = json.getString("appid");
                        wxReq.partnerId = json.getString("partnerid");
                        wxReq.prepayId = json.getString("prepayid");
                        wxReq.packageValue = json.getString("package");
                        wxReq.nonceStr = json.getString("noncestr");
                        wxReq.timeStamp = json.getString("timestamp");
                        wxReq.sign = json.getString("sign");
                        Logs.e("打印发送服务器数据：", json.getString("appid") + "-------------" + json.getString("partnerid"));
                        msgApi.sendReq(wxReq);
                    } else {
                        Logs.e("打印请求支付有误：", "支付有问题！");
                    }
                }
            }
        }).start();
    }

    /****个人报告查询****/
    public static void getReporData(final Activity context, final String order_num) {
        // Polls for a finished report by serialId. Success downloads the PDF, opens it and
        // finishes the activity. A not-ready reply schedules another call, bounded by retryCount.
        Map<String, Object> params = new HashMap<String, Object>();//构造参数Map
        params.put("serialId", order_num);//订单号
        // Here the body value is built by CJSON.toJSONS with type "AppReport" and passed through
        // OkHttpUtils params, not appended to the URL by hand as elsewhere in this class.
        OkHttpUtils.get("https://gateway.example/appChiantEntrance.do")
                .params("body", CJSON.toJSONS("AppReport", params))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            String str = CJSON.getContent(s);
                            Log.e("str", str);
                            Gson gson = new Gson();
                            final GeRenZhongXinBean InfoBean = gson.fromJson(str, GeRenZhongXinBean.class);
                            if (InfoBean == null) {
                                CustomDialog.dimiss();
                            } else {
                                // A null bean only closes CustomDialog and leaves retryCount as it
                                // was. A code of "-1" means the report is ready.
                                if (InfoBean.getCode().equals("-1")) {
                                    // On success, WxPayListenerManager first broadcasts type 1
                                    // with eight empty strings, then retryCount goes back to 5 for
                                    // the next order.
                                    WxPayListenerManager.getInstance().sendBroadCast(1, "", "", "",
                                            "", "", "", "", "");
                                    retryCount = 5;
                                    CustomDialog.dimiss();
                                    // orderno in AppConfig is cleared here and uuid a few steps
                                    // later, both before the PDF screen starts.
                                    AppConfig.getInstance().setorderno("");
                                    Intent intent = new Intent(context, PDFWebViewActivity.class);//PDFWebViewActivity
                                    // The PDF is saved under a fixed title plus the body code in
                                    // parentheses, so code "A12" gives a name ending "(A12).pdf".
                                    // The same URL is also given to PDFWebViewActivity as
                                    // replace_url.
                                    DownPdfFileUtil.downPdf(context, InfoBean.getBody().getPdf_url(), "闪到出行团购定车存证报告(" + InfoBean.getBody().getCode() + ").pdf");
                                    intent.putExtra("replace_url", InfoBean.getBody().getPdf_url());
                                    intent.putExtra("cp_name", "");
                                    intent.putExtra("baogao_name", "");
                                    intent.putExtra("htmlpath", "");
                                    intent.putExtra("name", "report");

                                    intent.putExtra("reportType", "");
                                    intent.putExtra("uuId", "");
                                    Logs.e("打印个人报告在线浏览地址", "");
                                    AppConfig.getInstance().setuuid("");
                                    context.startActivity(intent);
                                    // finish follows startActivity, so the PDF screen takes the
                                    // place of this one.
                                    context.finish();
                                } else {
                                    // 报告未生成时重试，次数用完后提示
                                    retryCount--;
                                    // The retry budget is one static count shared by every order,
                                    // not one per order. It is decremented before this test.
                                    // Starting from 5, failed replies bring it to 4, 3 and 2, and
                                    // each of those sends another request two seconds later, so
                                    // the report has time to be generated. At 1 the count is
                                    // reset to 5 and the server message is shown. That makes at
                                    // most four requests in all. A second order polled at the
                                    // same time draws from the same count.
                                    if (retryCount > 1) {
                                        // new Handler() binds to the Looper of the thread running
                                        // this callback. postDelayed calls getReporData again
                                        // after 2000 ms with the same context and order, building
                                        // a fresh request and callback each time.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getReporData(context, order_num);
                                            }
                                        }, 2000);
                                    } else {
                                        retryCount = 5;
                                        CustomDialog.dimiss();
                                        ToastUtils.show(InfoBean.getMsg());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A reply with no content, or a body that is not a report, ends the
                            // polling.
                            e.printStackTrace();
                            retryCount = 5;
                            CustomDialog.dimiss();
                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // super.onError runs the base StringCallback handling before this override
                        // resets the polling state.
                        super.onError(isFromCache, call, response, e);
                        // A network error ends polling at once and sets retryCount back to 5, so
                        // the next order starts with the full budget.
                        retryCount = 5;
                        CustomDialog.dimiss();
                        ToastUtils.show(context.getResources().getString(R.string.network_fail));
                    }
                });

    }

    /**
     * Only getReporData reads and writes this count. It starts at 5 and is set back to 5 when the
     * polling ends, so the next order starts with the full budget.
     */
    private static int retryCount = 5;

    /**
     * handler is an instance field, so each HttpGetDataUtils instance gets its own. new Handler()
     * binds to the Looper of the thread that constructs the instance.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what value 20 has a case, and it does nothing. Other values get only the base
            // handleMessage call above.
            switch (msg.what) {
                case 20:
                    break;
            }
        }
    };


}
