/*
 * Exercises the web screens: the common-problems page, the enterprise page with its report links
 * and JavaScript bridge, and the trailer videos. Links are driven by calling the web view client's
 * shouldOverrideUrlLoading directly, and the last loaded URL is compared with what the local
 * server serves. The PDF download depends on the server's order data, so markPaid flips the order
 * between the two bridge calls.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.HttpGetDataUtils;
import com.qr.shandao.utils.JavaScriptObj;
import com.qr.shandao.view.activity.HomeActivity;
import com.qr.shandao.view.activity.OtherWebActivity;
import com.qr.shandao.view.activity.PDFWebViewActivity;
import com.qr.shandao.view.activity.TrailerActivity;
import com.qr.shandao.view.activity.WebViewActivity;
import com.qr.shandao.view.activity.htmlWebViewActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class WebTest extends ServerTestBase {

    /**
     * Returns the Robolectric shadow of a web view, which records loaded URLs, reload counts and
     * the clients and bridges set on it.
     */
    private static ShadowWebView web(android.app.Activity activity, int id) {
        return Shadows.shadowOf((WebView) activity.findViewById(id));
    }

    @Test
    public void commonProblemsRouteLinksAndHandTheScanResultToThePage() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.slide_common_problem));
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup();
        WebViewActivity problems = controller.get();
        assertEquals(home.getString(R.string.common_problem), ((TextView) problems.findViewById(R.id.id_title)).getText().toString());
        ShadowWebView web = web(problems, R.id.id_webview);
        assertEquals(server.url() + "/wap/problem.html", web.getLastLoadedUrl());
        String page = get(web.getLastLoadedUrl());
        // The problem page served locally holds both a phone link and the setResult function that
        // the screen calls later.
        assertTrue(page.contains("href=\"tel:4000000000\"") && page.contains("function setResult"));

        WebView view = (WebView) problems.findViewById(R.id.id_webview);
        // A tel: link is handed to the system as an ACTION_VIEW intent carrying the same URI.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:4000000000");
        Intent dial = Shadows.shadowOf(problems).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        web.getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "/wap/answer.html?id=1");
        // A link on the app's server stays in the web view, with source, version and the signed-in
        // user's id of 1 appended.
        assertEquals(server.url() + "/wap/answer.html?id=1&source=Android&version=5&userId=1", web.getLastLoadedUrl());
        assertTrue(get(web.getLastLoadedUrl()).contains("如何存证"));
        // A page of another site opens in the browser, without the user's id.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/page");
        assertEquals("http://other.example/page", Shadows.shadowOf(problems).getNextStartedActivity().getDataString());
        assertEquals(server.url() + "/wap/answer.html?id=1&source=Android&version=5&userId=1", web.getLastLoadedUrl());

        AppConfig.getInstance().setClickIndex(2);
        AppConfig.RESULT = "a\"b";
        // Resuming the screen passes the stored scan result to the page. The click index becomes
        // the first argument and the result becomes a quoted, escaped string, so a"b arrives as
        // "a\"b".
        controller.pause().resume();
        assertEquals("javascript:setResult(2,\"a\\\"b\")", web.getLastLoadedUrl());
    }

    @Test
    public void enterprisePageOpensReportsDownloadsThePdfAndShares() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        // This call starts the enterprise page directly from home, without a tap.
        HttpGetDataUtils.CenterQiYeQuery(home);
        OtherWebActivity other = next(home, OtherWebActivity.class);
        ShadowWebView web = web(other, R.id.webViewC);
        WebView view = (WebView) other.findViewById(R.id.webViewC);
        String page = get(web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl().startsWith(server.url() + "/appChiantEntrance.do?body="));
        assertTrue(page.contains("<title>企业查询</title>") && page.contains("张三") && page.contains("示例企业"));
        // A title reported by the page replaces the header text.
        web.getWebChromeClient().onReceivedTitle(view, "企业查询");
        assertEquals("企业查询", ((TextView) other.findViewById(R.id.header_titles)).getText().toString());
        tap(other.findViewById(R.id.title_refresh));
        // The refresh control reloads the web view exactly once.
        assertEquals(1, web.getReloadInvocations());

        // A report link opens the report page under its report name.
        String link = server.url() + "/e/access.php?page=apphtml.html&reportType=1&orderNo=P20261216001";
        web.getWebViewClient().shouldOverrideUrlLoading(view, link);
        htmlWebViewActivity report = next(other, htmlWebViewActivity.class);
        assertEquals("扫描结果", ((TextView) report.findViewById(R.id.id_title)).getText().toString());
        // The report screen loads the same link with source=Android added and takes its title from
        // the report type.
        assertEquals(link + "&source=Android", web(report, R.id.id_webview).getLastLoadedUrl());
        assertTrue(get(link).contains("R20261216001"));
        web.getWebViewClient().shouldOverrideUrlLoading(view, "http://jd.example/");
        // A link to another host goes to the browser.
        assertEquals("http://jd.example/", Shadows.shadowOf(other).getNextStartedActivity().getDataString());
        String loaded = web.getLastLoadedUrl();
        web.getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/page");
        assertEquals("http://other.example/page", Shadows.shadowOf(other).getNextStartedActivity().getDataString());
        // Following the outside link leaves the web view's last loaded URL unchanged.
        assertEquals(loaded, web.getLastLoadedUrl());

        // The page's buttons call the bridge with what the page holds.
        JavaScriptObj bridge = (JavaScriptObj) web.getJavascriptInterface("Xytxw");
        // Cuts out the argument of the page's first Xytxw.pdf('...') call. The offset 11 is the
        // length of the prefix "Xytxw.pdf('", and the end is the first "')" after it.
        String pdf = page.substring(page.indexOf("Xytxw.pdf('") + 11, page.indexOf("')", page.indexOf("Xytxw.pdf('")));
        Shadows.shadowOf(other.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The PDF is saved under temp in external storage and named after the order number.
        final File file = new File(Environment.getExternalStorageDirectory(), "temp/P20261216001.pdf");
        final Intent[] opened = new Intent[1];
        // Before the order is paid the server has no report, and nothing is saved.
        bridge.pdf(pdf);
        // Clears any intent started by the first call, so the later wait only sees an intent from
        // the second call.
        Shadows.shadowOf(other).getNextStartedActivity();
        final int[] ticks = {0};
        // Gives the unpaid request about twenty looper rounds to finish before checking that no
        // file appeared.
        waitFor(() -> ++ticks[0] == 20);
        assertFalse(file.exists());
        markPaid("P20261216001");
        bridge.pdf(pdf);
        waitFor(() -> (opened[0] = Shadows.shadowOf(other).getNextStartedActivity()) != null);
        assertEquals(PDFWebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        // The file is read as ISO-8859-1 so that every byte maps to one character and the report
        // number can be found in the raw PDF bytes.
        waitFor(() -> file.length() > 0 && new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("R20261216001"));

        // Sharing through the bridge opens a chooser whose wrapped intent has the link in its
        // text.
        bridge.htmlShare(link, "R20261216001");
        waitFor(() -> (opened[0] = Shadows.shadowOf(other).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, opened[0].getAction());
        assertTrue(opened[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void trailersLoadTurnTheScreenForFullScreenVideoAndShare() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_trailer));
        TrailerActivity trailer = next(home, TrailerActivity.class);
        int[] players = {R.id.web_trailer1, R.id.web_trailer2, R.id.web_trailer3};
        for (int id : players) {
            // Each of the three players loads a video preview URL.
            assertTrue(web(trailer, id).getLastLoadedUrl().startsWith("http://my.polyv.net/front/video/preview?vid="));
        }
        WebChromeClient chrome = web(trailer, R.id.web_trailer3).getWebChromeClient();
        View video = new View(trailer);
        // Showing a full-screen view with a no-op callback turns the screen to landscape and puts
        // the view into the video container.
        chrome.onShowCustomView(video, () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, trailer.getRequestedOrientation());
        assertEquals(video, ((android.view.ViewGroup) trailer.findViewById(R.id.videoLayout)).getChildAt(0));
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, trailer.getRequestedOrientation());
        // Leaving full screen returns to portrait and shows the third trailer's block again.
        assertEquals(View.VISIBLE, trailer.findViewById(R.id.trailer3).getVisibility());

        // The header's refresh control reloads every player once.
        tap(trailer.findViewById(R.id.heade_rls));
        for (int id : players) {
            assertEquals(1, web(trailer, id).getReloadInvocations());
        }
        tap(trailer.findViewById(R.id.trailer_share2));
        Intent share = Shadows.shadowOf(trailer).getNextStartedActivity();
        // The second share button shares the URL loaded in the second player.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains(web(trailer, R.id.web_trailer2).getLastLoadedUrl()));
    }
}
