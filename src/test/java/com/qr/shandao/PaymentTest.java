/*
 * Walks the paid-report flow against the local server. The user signs in, agrees to the commitment
 * letter and signs the contract, which sets the order number in AppConfig, then pays on
 * CompletedGrantActivity. WeChat's answer is replayed in WXPayEntryActivity from the intent the
 * payment screen starts. One test is refused by both payment methods and backs out; the other
 * pays, marks the order paid and follows the report to its PDF.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.HttpGetDataUtils;
import com.qr.shandao.view.activity.CommitmentLetterActivity;
import com.qr.shandao.view.activity.CompletedGrantActivity;
import com.qr.shandao.view.activity.ConcordActivity;
import com.qr.shandao.view.activity.HomeActivity;
import com.qr.shandao.view.activity.PDFWebViewActivity;
import com.qr.shandao.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends ServerTestBase {

    /**
     * This is the order number that signing creates; the report request, markPaid and the expected
     * PDF URL all use it.
     */
    private static final String ORDER = "P20261216001";

    /** From home: reads the letter, agrees, signs the contract, and lands on payment. */
    private static CompletedGrantActivity signContract() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_commitment_letter));
        final CommitmentLetterActivity letter = next(home, CommitmentLetterActivity.class);
        // The letter's image loads after the screen starts, so agreeing waits until it is shown.
        waitFor(() -> ((ImageView) letter.findViewById(R.id.acl_img)).getDrawable() != null);
        tap(letter.findViewById(R.id.acl_green));
        ConcordActivity concord = next(letter, ConcordActivity.class);
        assertEquals("张三", ((TextView) concord.findViewById(R.id.concord_contact_name)).getText().toString());
        assertEquals("HT-2026-0001", ((TextView) concord.findViewById(R.id.concord_code)).getText().toString());
        tap(concord.findViewById(R.id.concord_sign_btn));
        // Signing stores the order number in AppConfig before the payment screen starts.
        assertEquals(ORDER, AppConfig.getInstance().getorderno());
        return next(concord, CompletedGrantActivity.class);
    }

    private static WXPayEntryActivity payByWeChat(CompletedGrantActivity grant) throws Exception {
        tap(grant.findViewById(R.id.cg_wechat_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(grant.findViewById(R.id.cg_confirm_payment_btn));
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(grant).getNextStartedActivity()) != null);
        // Building WXPayEntryActivity from the started intent runs the app's handling of WeChat's
        // answer.
        return Robolectric.buildActivity(WXPayEntryActivity.class, started[0]).setup().get();
    }

    @Test
    public void bothPaymentsAreRefusedAndBackingOutReleasesTheOrder() throws Exception {
        CompletedGrantActivity grant = signContract();
        assertEquals("99.00元", ((TextView) grant.findViewById(R.id.cg_amount_payment_value)).getText().toString());

        // Confirming without choosing WeChat fails with a toast and a dialog, and the dialog is
        // answered no.
        tap(grant.findViewById(R.id.cg_confirm_payment_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_no));

        // Clears the earlier failure toast, so the toast awaited next comes from the WeChat
        // attempt.
        ShadowToast.reset();
        payByWeChat(grant);
        waitForToast("支付失败");
        assertEquals(View.GONE, grant.findViewById(R.id.pay_success_rl).getVisibility());

        // An unpaid order has no report: the request is retried, then the server's message shows.
        HttpGetDataUtils.getReporData(grant, ORDER);
        waitForToast("报告尚未生成");

        tap(grant.findViewById(R.id.cg_back));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Confirming the back dialog finishes the screen and empties the order number.
        tap(ask.findViewById(R.id.self_dialog_yes));
        waitFor(grant::isFinishing);
        assertEquals("", AppConfig.getInstance().getorderno());
    }

    @Test
    public void aPaidOrderShowsSuccessAndItsReportPdf() throws Exception {
        CompletedGrantActivity grant = signContract();
        // The WeChat answer's error code is a static field: 0 reports success, and the finally
        // block puts back -1 so that other tests still see a refusal.
        WXAPIFactory.payErrCode = 0;
        try {
            payByWeChat(grant);
        } finally {
            WXAPIFactory.payErrCode = -1;
        }
        // The report is asked for before the server has it, and the polling waits for it.
        tap(grant.findViewById(R.id.pay_judging_intelligence_btn));
        final int[] ticks = {0};
        // The condition is evaluated ten times before markPaid tells the server the order is paid.
        waitFor(() -> ++ticks[0] == 10);
        markPaid(ORDER);
        waitFor(() -> grant.findViewById(R.id.pay_success_rl).getVisibility() == View.VISIBLE);
        final Intent[] pdf = new Intent[1];
        waitFor(() -> (pdf[0] = Shadows.shadowOf(grant).getNextStartedActivity()) != null);
        assertEquals(PDFWebViewActivity.class.getName(), pdf[0].getComponent().getClassName());
        // The PDF URL is built from the server address and the order number.
        assertEquals(server.url() + "/report/" + ORDER + ".pdf", pdf[0].getStringExtra("replace_url"));
        final File file = new File(Environment.getExternalStorageDirectory(), "temp/闪到出行团购定车存证报告(R20261216001).pdf");
        // The report is also downloaded to external storage under this name, and waiting until the
        // file is non-empty covers that download.
        waitFor(() -> file.length() > 0);
        // Setting up the PDF screen from its intent must complete without throwing.
        Robolectric.buildActivity(PDFWebViewActivity.class, pdf[0]).setup();
    }
}
