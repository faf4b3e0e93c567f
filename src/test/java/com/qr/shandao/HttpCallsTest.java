/*
 * Signs in, calls HttpGetDataUtils directly against the local server, and checks what each call
 * leaves behind: SharedPreferences values, toasts, activities started from HomeActivity, and
 * deleted files. Asynchronous results are polled with waitFor or waitForToast, and failure paths
 * stop the server first.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.EncryptionUtiles;
import com.qr.shandao.utils.HttpGetDataUtils;
import com.qr.shandao.view.activity.HomeActivity;
import com.qr.shandao.view.activity.htmlWebViewActivity;
import com.qr.shandao.wxapi.WXPayEntryActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class HttpCallsTest extends ServerTestBase {

    /**
     * Gives null when the key was never written, so tests can wait for a value to appear or assert
     * that none was stored.
     */
    private static String pref(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    /** The WeChat answer the pay stand-in started: its transaction is the server's prepay id. */
    private static String payAnswer(HomeActivity home) throws Exception {
        final Intent[] answer = new Intent[1];
        // A lambda can only capture effectively final locals, so the started intent is written
        // into a one-slot array, and polling stops at the first started activity.
        waitFor(() -> (answer[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // Error code -1 marks the payment as not completed; a missing extra would read as the
        // default 0 and fail here.
        assertEquals(-1, answer[0].getIntExtra("_wxapi_baseresp_errcode", 0));
        return answer[0].getStringExtra("_wxapi_baseresp_transaction");
    }

    @Test
    public void enterpriseCentreSavesTheIdAndRefusesAnUnknownUser() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        // Clearing earlier toasts makes the count below cover only the two CenterHome calls: the
        // known user "1" shows none and the unknown "99" shows one.
        ShadowToast.reset();
        HttpGetDataUtils.CenterHome(home, "1", "E001");
        assertEquals("E001", pref(home, "qiyeid", "qiyeid"));
        HttpGetDataUtils.CenterHome(home, "99", "E002");
        waitForToast("点击个人中心失败");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void h5PayStoresTheApp1019RequestWithoutSendingIt() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        HttpGetDataUtils.requestH5PayData(home, "XYD_ZX1");
        String url = pref(home, "saveData", "finalUrl");
        assertEquals("H5Pay", pref(home, "saveData", "H5Pay"));
        // The encrypted request follows "body="; adding that marker's five characters to its index
        // gives the start, so "...?body=ab" yields "ab". Decrypted, it is App1019 JSON that
        // carries the order number.
        JSONObject request = JSON.parseObject(EncryptionUtiles.decrypt(url.substring(url.indexOf("body=") + 5), "YOUR_AES_KEY"));
        assertEquals("App1019", request.getJSONObject("req_data").getString("data_type"));
        assertEquals("XYD_ZX1", request.getJSONObject("req_data").getJSONObject("params").getString("order_no"));
    }

    @Test
    public void transfersStoreTheEnterpriseRecordsUnderTheirKey() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        HttpGetDataUtils.requestData("XYD_ZX1", "2", "E001", home, "basic");
        HttpGetDataUtils.requestDatas("XYD_ZX1", "2", "E001", home, "shareholder");
        HttpGetDataUtils.requestData("XYD_ZX1", "2", "E001", home, "shixin");
        // The three transfers can finish in any order, so the test waits until all three
        // preference files hold a value.
        waitFor(() -> pref(home, "get20Data", "20data") != null && pref(home, "shareholder", "shareholder") != null
                && pref(home, "shixin", "shixin") != null);
        assertEquals("110000000000001", JSON.parseObject(pref(home, "get20Data", "20data")).getJSONArray("body").getJSONObject(0).getString("regNo"));
        assertEquals(2, JSON.parseObject(pref(home, "shareholder", "shareholder")).getJSONArray("body").size());
        assertEquals(0, JSON.parseObject(pref(home, "shixin", "shixin")).getJSONArray("body").size());

        // Neither the person lookup for an unknown enterprise id nor the single-argument
        // requestData after the server stops may store anything; the latter returns null and shows
        // the network-failure toast.
        HttpGetDataUtils.requestDatas("XYD_ZX1", "2", "E404", home, "person");
        ShadowToast.reset();
        server.stop();
        assertNull(HttpGetDataUtils.requestData("XYD_ZX1"));
        waitForToast(home.getString(R.string.request_network_fail));
        assertNull(pref(home, "person", "person"));
    }

    @Test
    public void eachPayOverloadCreatesAnOrderThatWeChatLeavesUnpaid() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        HttpGetDataUtils.payMoney(home, "1");
        // The transaction WeChat returns is the stored order number with "wx" in front.
        assertEquals("wx" + pref(home, "order_number", "order"), payAnswer(home));
        // commit writes synchronously, so the id is stored before the next overload runs.
        home.getSharedPreferences("qiyeid", Context.MODE_PRIVATE).edit().putString("qiyeid", "E001").commit();
        Thread.sleep(10);
        HttpGetDataUtils.payMoney(home, "2", "1", "19.90");
        assertEquals("wx" + pref(home, "order_num", "order_num"), payAnswer(home));
        assertEquals("2", pref(home, "order_num", "order_type"));
        Thread.sleep(10);
        HttpGetDataUtils.payMoney(home, "3", "9.90", "北京", "C1", "东城区", "茶叶", "http://img.example/1.png");
        // The third overload's order number is checked only by its shape: "wx", "XYD_ZX", 16 or 17
        // digits, then "1".
        assertTrue(payAnswer(home).matches("wxXYD_ZX\\d{16,17}1"));
    }

    @Test
    public void recordedEvidenceBecomesAReportPageAndItsFilesAreDeleted() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        File recording = new File(home.getCacheDir(), "record.amr");
        assertTrue(recording.createNewFile());
        File images = new File(Environment.getExternalStorageDirectory(), "image/a.jpg");
        assertTrue(images.getParentFile().mkdirs() && images.createNewFile());
        AppConfig.getInstance().settype("1");
        HttpGetDataUtils.getNetData(home, "北京", "C1", "东城区", "茶叶", "http://img.example/1.png", "39.9,116.4", "",
                "", "", "50", "http://rec.example/1.amr", new Dialog(home), recording, null, null);
        final Intent[] opened = new Intent[1];
        // After the upload, the report page opens in htmlWebViewActivity with a title naming the
        // goods. The page fetched from replace_url must mention the goods and the district, home
        // finishes, and both the recording and the image folder are gone.
        waitFor(() -> (opened[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(htmlWebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("存证报告(茶叶)", opened[0].getStringExtra("baogao_name"));
        String page = get(opened[0].getStringExtra("replace_url"));
        assertTrue(page.contains("茶叶") && page.contains("东城区"));
        assertTrue(home.isFinishing());
        assertFalse(recording.exists());
        assertFalse(images.getParentFile().exists());
    }
}
