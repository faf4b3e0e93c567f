/*
 * Drives the privacy-box screens through the app's own views under Robolectric, after signing in
 * against the local server that the base class starts. The first case goes from home into the
 * privacy box. It checks password masking and the finish label's colour, then imitates the soft
 * keyboard by shrinking the display and forcing a layout pass, and then moves on to the
 * set-password screen and the forget link. The second case opens the forget screen directly and
 * moves the main looper's clock forward to follow the resend countdown. It compares the sent code
 * with the one held in the server's private map.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qr.shandao.privacybox.ForgetActivity;
import com.qr.shandao.privacybox.PrivacyActivity;
import com.qr.shandao.privacybox.PrivacyBoxActivity;
import com.qr.shandao.view.activity.HomeActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PrivacyBoxTest extends ServerTestBase {

    /**
     * Returns the text as the field's transformation method renders it, so a masked field gives
     * one '*' per character. For example, "1234" comes back as "****".
     */
    private static String shown(EditText field) {
        return field.getTransformationMethod().getTransformation(field.getText(), field).toString();
    }

    /**
     * Asserts that the label's colour is one of the two colours the screen switches between, then
     * reports true only for R.color.weites. Any third colour fails the test here instead of
     * reading as inactive.
     */
    private static boolean finishActive(Activity activity, int id) {
        int color = ((TextView) activity.findViewById(id)).getCurrentTextColor();
        assertTrue(color == activity.getResources().getColor(R.color.weites) || color == activity.getResources().getColor(R.color.color_ff_50));
        return color == activity.getResources().getColor(R.color.weites);
    }

    /** The window's visible part shrinks to height pixels, as when the soft keyboard opens, and the window lays out. */
    private static void visibleHeight(Activity activity, int height) {
        Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        // Dispatches the global-layout callback at once, so layout listeners see the new display
        // height without waiting for a real layout pass.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void privacyBoxMasksThePasswordFollowsTheKeyboardAndLinksOn() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_privacy_box));
        PrivacyBoxActivity box = next(home, PrivacyBoxActivity.class);
        EditText pwd = (EditText) box.findViewById(R.id.pwd_editext);
        // With the field empty, the finish label starts in its inactive colour.
        assertFalse(finishActive(box, R.id.privacy_finish));
        pwd.setText("1234");
        // Four typed digits show as four mask characters until the eye toggle is tapped.
        assertEquals("****", shown(pwd));
        assertTrue(finishActive(box, R.id.privacy_finish));
        tap(box.findViewById(R.id.togglePwd));
        assertEquals("1234", shown(pwd));
        tap(box.findViewById(R.id.togglePwd));
        assertEquals("****", shown(pwd));
        // Clearing the field must switch the finish label back to inactive.
        pwd.setText("");
        assertFalse(finishActive(box, R.id.privacy_finish));

        View bar = box.findViewById(R.id.line_bord);
        int full = box.getWindow().getDecorView().getRootView().getHeight();
        InputMethodManager keyboard = (InputMethodManager) box.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(pwd, 0);
        // Half the full height stands in for the keyboard covering the lower half, which should
        // bring up the bar above it.
        visibleHeight(box, full / 2);
        assertEquals(View.VISIBLE, bar.getVisibility());
        tap(box.findViewById(R.id.privacy_dismis));
        // The dismiss control must hide the soft input as well, and the shadow input manager
        // records that.
        assertFalse(Shadows.shadowOf(keyboard).isSoftInputVisible());
        // Restoring the full height is the keyboard-closed layout, so the bar goes away again.
        visibleHeight(box, full);
        assertEquals(View.GONE, bar.getVisibility());

        tap(box.findViewById(R.id.privacy_start));
        PrivacyActivity set = next(box, PrivacyActivity.class);
        EditText first = (EditText) set.findViewById(R.id.pwd_edit);
        EditText again = (EditText) set.findViewById(R.id.sumit_pwd);
        first.setText("1234");
        // One filled field is not enough, and the finish label turns active only once both
        // password fields hold text.
        assertFalse(finishActive(set, R.id.privacy_pwd_finish));
        again.setText("5678");
        assertTrue(finishActive(set, R.id.privacy_pwd_finish));
        // The toggle on this screen unmasks only the first field, so the confirmation field stays
        // masked.
        tap(set.findViewById(R.id.togglebt_pwd));
        assertEquals("1234", shown(first));
        assertEquals("****", shown(again));
        // Walks every captured log line and fails if any line under the "CharSequence------>" tag
        // carries the typed password.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("1234") && item.tag.equals("CharSequence------>"));
        }
        // The box activity is still alive behind the set-password screen, so its forget control
        // can be tapped directly; only the started intent is checked.
        tap(box.findViewById(R.id.privacy_forget));
        assertEquals(ForgetActivity.class.getName(), Shadows.shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgetCountsDownFromSixtyAsksForACodeOnceAndComesBack() throws Exception {
        signIn("13800000001", "张三");
        ShadowToast.reset();
        // Starts the forget screen on its own. The signed-in state from the call above is what
        // tells the server whose phone the code goes to.
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        TextView send = (TextView) forget.findViewById(R.id.yzm_text);
        tap(send);
        // The label reads the resend text with a count in brackets, and 59 is accepted too because
        // one second may already have ticked. The send control stops taking clicks while the count
        // runs.
        assertTrue(send.getText().toString().matches(forget.getString(R.string.resend) + "\\((59|60)\\)"));
        assertFalse(send.isClickable());
        waitForToast("验证码已发送");
        // The toast has four spaces and then a six-digit code.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("验证码已发送 {4}\\d{6}"));
        // The code goes to the signed-in user's phone.
        Field codes = LocalServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        // The code in the toast must equal the server's entry for the signed-in phone, read by
        // reflection from its private "codes" map.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(((Map<?, ?>) codes.get(server)).get("13800000001").toString()));
        ShadowToast.reset();
        // After 30 simulated seconds the count still has two digits.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(send.getText().toString().matches(forget.getString(R.string.resend) + "\\(\\d{2}\\)"));
        // Another 31 seconds makes 61 in all, past the sixty-second countdown. The label returns
        // to the plain send text and becomes clickable again.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(forget.getString(R.string.send_msg), send.getText().toString());
        assertTrue(send.isClickable());
        // No toast since the reset means no second code request was made while the countdown ran.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
