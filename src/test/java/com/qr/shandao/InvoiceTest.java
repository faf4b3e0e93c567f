/*
 * Drives the consumption-record and electronic-invoice screens against the local server. Records
 * are listed for the signed-in user, ticked in selection mode, and sent as comma-joined ids to
 * ElectronicInvoiceActivity. That screen loads the amount and contents, validates the title and
 * tax number, confirms in a popup, then shows its success view. A later visit finds every record
 * invoiced, and a user with no records sees the empty view.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qr.shandao.bean.RecordOfConsumptionBean;
import com.qr.shandao.utils.FastUtils;
import com.qr.shandao.utils.SelfDialog;
import com.qr.shandao.view.activity.ElectronicInvoiceActivity;
import com.qr.shandao.view.activity.HomeActivity;
import com.qr.shandao.view.activity.RecordsOfConsumptionActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class InvoiceTest extends ServerTestBase {

    /**
     * Opens the record list from home and waits until its adapter holds the expected number of
     * rows, since the rows arrive after the screen starts.
     */
    private static RecordsOfConsumptionActivity records(HomeActivity home, final int rows) throws Exception {
        tap(home.findViewById(R.id.home_records_consumption));
        final RecordsOfConsumptionActivity records = next(home, RecordsOfConsumptionActivity.class);
        waitFor(() -> ((ListView) records.findViewById(R.id.roc_lv)).getAdapter().getCount() == rows);
        return records;
    }

    private static RecordOfConsumptionBean.BodyBean row(RecordsOfConsumptionActivity records, int position) {
        return (RecordOfConsumptionBean.BodyBean) ((ListView) records.findViewById(R.id.roc_lv)).getAdapter().getItem(position);
    }

    private static void tick(RecordsOfConsumptionActivity records, int position) {
        ListView list = (ListView) records.findViewById(R.id.roc_lv);
        // Builds a fresh row view from the adapter; performItemClick passes it to the list's
        // item-click listener, with the position also used as the id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    private static void type(ElectronicInvoiceActivity invoice, int id, String text) {
        ((EditText) invoice.findViewById(id)).setText(text);
    }

    @Test
    public void ticksTwoRecordsAndAppliesForAnEnterpriseInvoiceAfterRefusals() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_records_consumption));
        // The controller is kept so that the screen can be paused and resumed later.
        ActivityController<RecordsOfConsumptionActivity> controller = Robolectric.buildActivity(RecordsOfConsumptionActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup();
        RecordsOfConsumptionActivity records = controller.get();
        ListView list = (ListView) records.findViewById(R.id.roc_lv);
        waitFor(() -> list.getAdapter().getCount() == 3);
        View button = records.findViewById(R.id.electronic_invoice_btn);
        // Leaving selection mode with nothing ticked and coming back lets it be entered again.
        tap(button);
        // The first tap leaves selection mode with nothing ticked; after a pause and resume, the
        // button must still be clickable.
        controller.pause().resume();
        assertTrue(button.isClickable());
        tap(button);
        // In selection mode the button reads as the next step.
        assertEquals(records.getString(R.string.next_text), ((TextView) button).getText().toString());
        tick(records, 0);
        tick(records, 1);
        tick(records, 2);
        // A freshly built row shows the tick, so the ticked state lives in the adapter's data
        // rather than in a reused view.
        assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.invoiced_cb)).isChecked());
        // A tap held back by the one before it adds no ids.
        FastUtils.isFastClick();
        tap(button);
        // Moving the main looper's clock on by a second lets the next tap through.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(button);
        Intent next = Shadows.shadowOf(records).getNextStartedActivity();
        // Three rows are ticked, but only two ids reach the invoice screen, joined by a comma.
        assertEquals("C20261101001,C20261115002", next.getStringExtra("consumeId"));

        final ElectronicInvoiceActivity invoice = Robolectric.buildActivity(ElectronicInvoiceActivity.class, next).setup().get();
        // The amount and contents come from the server, so the amount is polled.
        waitFor(() -> "150.00".equals(((TextView) invoice.findViewById(R.id.invoice_amount_value)).getText().toString()));
        assertEquals("存储空间", ((TextView) invoice.findViewById(R.id.invoice_contents_value)).getText().toString());

        tap(invoice.findViewById(R.id.electronic_invoice_btn));
        // An empty title is refused first, then a five-digit tax number.
        waitForToast("请输入发票抬头");
        type(invoice, R.id.invoice_rise_value, "某某科技有限公司");
        type(invoice, R.id.duty_paragraph_value, "12345");
        tap(invoice.findViewById(R.id.electronic_invoice_btn));
        waitForToast("请输入6-20个数字");
        type(invoice, R.id.duty_paragraph_value, "91310000123456789X");
        type(invoice, R.id.e_mail_value, "buyer@example.com");
        // A personal title is sent as typed.
        tap(invoice.findViewById(R.id.non_enterprise_unit_btn));
        tap(invoice.findViewById(R.id.electronic_invoice_btn));
        // The title field keeps the typed text after the switch, and the popup this submit opened
        // is dismissed before switching back to enterprise.
        assertEquals("某某科技有限公司", ((TextView) invoice.findViewById(R.id.invoice_rise_value)).getText().toString());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tap(invoice.findViewById(R.id.enterprise_unit_btn));

        tap(invoice.findViewById(R.id.title_back));
        // Backing out asks through a SelfDialog, and answering no keeps the form open.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof SelfDialog && ask.isShowing());
        tap(ask.findViewById(R.id.self_dialog_no));

        tap(invoice.findViewById(R.id.electronic_invoice_btn));
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The confirmation popup repeats the tax number; its own button submits the application,
        // after which the success view replaces the form.
        assertEquals("91310000123456789X", ((TextView) popup.findViewById(R.id.popup_duty_paragraph_value)).getText().toString());
        tap(popup.findViewById(R.id.popup_electronic_invoice_btn));
        waitFor(() -> invoice.findViewById(R.id.success_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, invoice.findViewById(R.id.invoice_rl).getVisibility());

        // Back at the list, all three records now have invoice status 1, and the invoice button
        // only shows a toast.
        RecordsOfConsumptionActivity again = records(home, 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(1, row(again, i).getInvoiceStatus());
        }
        tap(again.findViewById(R.id.electronic_invoice_btn));
        waitForToast("暂无开票信息");

        // A refresh that fails leaves an empty list.
        server.stop();
        again.refreshListener.refresh();
        waitFor(() -> again.findViewById(R.id.no_record_content).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) again.findViewById(R.id.roc_lv)).getChildCount());
    }

    @Test
    public void aUserWithoutRecordsSeesTheEmptyView() throws Exception {
        // This phone number, signed in with itself as the name, has no consumption records on the
        // server.
        HomeActivity home = signIn("13900000077", "13900000077");
        tap(home.findViewById(R.id.home_records_consumption));
        RecordsOfConsumptionActivity records = next(home, RecordsOfConsumptionActivity.class);
        waitFor(() -> records.findViewById(R.id.no_record_content).getVisibility() == View.VISIBLE);
    }
}
