/*
 * Checks the sign-in screen against the local server. A correct sent code leads back to a home
 * screen showing the user. Without a phone number no code is sent, a missing code or a wrong one
 * gets a toast, and the sign-in screen stays open.
 */
package com.qr.shandao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.qr.shandao.view.activity.HomeActivity;
import com.qr.shandao.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class SignInTest extends ServerTestBase {

    @Test
    public void signingInWithTheSentCodeShowsTheUserOnHome() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        // Once signed in, home starts nothing further, so it no longer redirects to sign-in.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void signInRefusesEmptyFieldsAndAWrongCode() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginActivity login = next(home, LoginActivity.class);
        // With the phone field still empty, the send button only asks for a phone number.
        login.findViewById(R.id.login_send_code).performClick();
        waitForToast(login.getString(R.string.input_phone));

        String code = sendCode(login, "13900000009");
        login.findViewById(R.id.login_bt).performClick();
        waitForToast(login.getString(R.string.input_code));

        ((EditText) login.findViewById(R.id.login_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_bt).performClick();
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
    }
}
