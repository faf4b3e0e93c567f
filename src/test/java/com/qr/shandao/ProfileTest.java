/*
 * Walks the profile screens reached from home after a real sign-in: nickname change, certification
 * details, settings, language choice, about and recommendation code. Each case taps through the
 * views, follows the started intents with the base class's next helper, and waits on the main
 * looper for server replies. Some cases also read shared preferences, the disk cache or the
 * server's data to confirm that a change was stored.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.qr.shandao.camepic.Utils;
import com.qr.shandao.loader.ImageLoader;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.AboutUsActivity;
import com.qr.shandao.view.activity.CertificationInformationActivity;
import com.qr.shandao.view.activity.HomeActivity;
import com.qr.shandao.view.activity.ModifyNicknameActivity;
import com.qr.shandao.view.activity.OtherWebActivity;
import com.qr.shandao.view.activity.RecommendationCodeActivity;
import com.qr.shandao.view.activity.SettingActivity;
import com.qr.shandao.view.activity.SwitchLanguageActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends ServerTestBase {

    @Test
    public void nicknameRefusesEmojiAndEmptyThenRenamesTheUserOnHome() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_modify_nickname));
        ModifyNicknameActivity modify = next(home, ModifyNicknameActivity.class);
        EditText name = (EditText) modify.findViewById(R.id.center_updatenichen_tv);
        // A surrogate pair forming one emoji must be rejected with a toast, and the field is
        // emptied.
        name.setText("\uD83D\uDE00");
        waitForToast(modify.getString(R.string.np_input_emoil));
        assertEquals("", name.getText().toString());
        // Confirming the now empty field gives the please-enter-a-name toast instead of a request.
        tap(modify.findViewById(R.id.center_updatenichen_sure_tv));
        waitForToast(modify.getString(R.string.input_name));

        name.setText("张大三");
        tap(modify.findViewById(R.id.center_updatenichen_sure_tv));
        waitForToast(modify.getString(R.string.up_name_sucess));
        // On success the new nickname is also stored locally, under the key "xgnc" in the
        // preferences file of the same name.
        assertEquals("张大三", modify.getSharedPreferences("xgnc", Context.MODE_PRIVATE).getString("xgnc", ""));
        // Home picks up the new name on its own, so the check waits on the looper instead of
        // reading once.
        waitFor(() -> "张大三".equals(text(home, R.id.home_user_name)));
    }

    @Test
    public void certificationShowsTheRecordAndSavesANewAddress() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_certification_information));
        CertificationInformationActivity ci = next(home, CertificationInformationActivity.class);
        // The record arrives from the server asynchronously. The ID field filling in marks the
        // moment the whole record is shown.
        waitFor(() -> "110101199001011234".equals(text(ci, R.id.ci_id_card_value)));
        assertEquals("张三", text(ci, R.id.ci_name_value));
        assertEquals("北京市东城区东长安街1号", text(ci, R.id.ci_address_value));
        // With a record present, the empty-state layout stays hidden, and the save button stays
        // hidden until something is edited.
        assertEquals(View.GONE, ci.findViewById(R.id.no_content_certification_rl).getVisibility());
        assertEquals(View.GONE, ci.findViewById(R.id.ci_save_btn).getVisibility());
        // The ID-card pictures go through the image loader into the disk cache that the app's
        // Glide module sets up.
        waitFor(() -> ImageLoader.getDiskCacheSize(ci) > 0);

        EditText address = (EditText) ci.findViewById(R.id.ci_address_value);
        // The address field takes focus before the new text is set, as it would when a user types
        // into it.
        address.requestFocus();
        address.setText("上海市黄浦区中山东一路2号");
        // Editing the address is what brings up the save button.
        assertEquals(View.VISIBLE, ci.findViewById(R.id.ci_save_btn).getVisibility());
        tap(ci.findViewById(R.id.ci_save_btn));
        waitForToast("修改完成");

        // Opening the screen again from home fetches the record anew, so the new address must come
        // from the server and not from the old screen.
        tap(home.findViewById(R.id.home_certification_information));
        CertificationInformationActivity shown = next(home, CertificationInformationActivity.class);
        waitFor(() -> "上海市黄浦区中山东一路2号".equals(text(shown, R.id.ci_address_value)));
    }

    @Test
    public void settingsCheckTheVersionRateOpenThePolicyAndSignOut() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_setting));
        SettingActivity setting = next(home, SettingActivity.class);
        // The cache-size label ends with a byte unit.
        assertTrue(text(setting, R.id.clear_data_explain).endsWith("B"));
        // The version check runs when the screen opens. Its reply marks a newer version in the
        // label and shows the red dot.
        waitFor(() -> setting.getString(R.string.have_new_version).equals(text(setting, R.id.version_clear_explain)));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.version_update_red_img).getVisibility());

        tap(setting.findViewById(R.id.setting_version_update_bt));
        Intent[] opened = new Intent[1];
        // The started intent is stored through a one-element array so the lambda can hand it out.
        // Reading it also takes it off the queue, so it no longer counts as a started activity.
        waitFor(() -> (opened[0] = Shadows.shadowOf(setting).getNextStartedActivity()) != null);
        assertEquals("https://app-server.example/download/app-1.0.3.apk", opened[0].getDataString());
        // A reply without a version code changes nothing, on the button or on the next opening.
        data().getJSONObject("version").remove("code");
        tap(setting.findViewById(R.id.setting_version_update_bt));
        // Building a fresh settings screen runs the on-open version check again against the
        // changed reply.
        Robolectric.buildActivity(SettingActivity.class).setup();
        final int[] ticks = {0};
        // The counter makes the condition true on the twentieth call, so this only advances the
        // looper about twenty rounds and gives any reply time to arrive.
        waitFor(() -> ++ticks[0] == 20);
        // Neither the tap nor the fresh screen started anything, because the reply no longer
        // carries a version code.
        assertNull(Shadows.shadowOf(setting).getNextStartedActivity());

        tap(setting.findViewById(R.id.setting_softwar_talk_bt));
        // Rating without an app market installed in the test device ends in the no-market toast.
        waitForToast(setting.getString(R.string.no_market));

        tap(setting.findViewById(R.id.setting_privacy_policy));
        Intent policy = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(setting.getString(R.string.privacy_policy), policy.getStringExtra("title"));
        OtherWebActivity page = Robolectric.buildActivity(OtherWebActivity.class, policy).setup().get();
        // The policy screen loads a page from the local server, and the page fetched from that URL
        // carries the policy title.
        assertTrue(get(Shadows.shadowOf((WebView) page.findViewById(R.id.webViewC)).getLastLoadedUrl()).contains("<title>隐私政策</title>"));

        tap(setting.findViewById(R.id.setting_login_out_bt));
        // Sign-out asks for confirmation in a dialog, and its yes button goes ahead.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_yes));
        Intent back = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Signing out clears the cached user id.
        assertNull(UserCacheDataUtils.getData(setting, "id"));
        HomeActivity signedOut = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        // A home screen started with no user sends the app straight to the sign-in screen.
        assertEquals("com.qr.shandao.view.activity.LoginActivity",
                Shadows.shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChosenLanguageIsSavedAndLaterScreensUseIt() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_setting));
        SettingActivity setting = next(home, SettingActivity.class);
        tap(setting.findViewById(R.id.language_text));
        SwitchLanguageActivity languages = next(setting, SwitchLanguageActivity.class);
        tap(languages.findViewById(R.id.en_line));
        assertTrue(languages.findViewById(R.id.en_line).isSelected());
        // The language screen's confirm button reuses the same view id as the nickname screen's
        // confirm button.
        tap(languages.findViewById(R.id.center_updatenichen_sure_tv));
        // The choice is stored as "en" under the key "language" in the preferences file of the
        // same name.
        assertEquals("en", languages.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", ""));
        Intent reopen = Shadows.shadowOf(languages).getNextStartedActivity();
        HomeActivity english = Robolectric.buildActivity(HomeActivity.class, reopen).setup().get();
        // The reopened home screen uses the English strings from then on.
        assertEquals("FAQ", text(english, R.id.slide_common_problem));
        SwitchLanguageActivity shown = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        // A later language screen reads the saved choice and preselects English.
        assertTrue(shown.findViewById(R.id.en_line).isSelected());
    }

    @Test
    public void aboutShowsNameVersionAndText() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.home_about_us));
        AboutUsActivity about = next(home, AboutUsActivity.class);
        // The about screen joins the app name and version with a space.
        assertEquals("存证助手 1.0.2", text(about, R.id.id_version));
        assertTrue(text(about, R.id.text_about).startsWith("本应用"));
    }

    @Test
    public void recommendationCodeIsSavedAndShared() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        tap(home.findViewById(R.id.slide_recommendation_code));
        RecommendationCodeActivity code = next(home, RecommendationCodeActivity.class);
        // The code image is saved into the disk cache directory's "bitmap" folder as picture.jpg,
        // and the test waits for a non-empty file.
        File saved = new File(Utils.getDiskCacheDir(code, "bitmap"), "picture.jpg");
        waitFor(() -> saved.length() > 0);
        tap(code.findViewById(R.id.recommendation_shared));
        Intent chooser = Shadows.shadowOf(code).getNextStartedActivity();
        // Sharing starts a chooser that wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must point at the saved picture file.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("bitmap/picture.jpg"));
    }

    @Test
    public void withoutACodeImageSharingIsRefused() throws Exception {
        // This account has no recommendation code on the server, so the share tap ends in a
        // refusal toast.
        HomeActivity home = signIn("13900000088", "13900000088");
        tap(home.findViewById(R.id.slide_recommendation_code));
        RecommendationCodeActivity code = next(home, RecommendationCodeActivity.class);
        tap(code.findViewById(R.id.recommendation_shared));
        waitForToast("暂无推荐码");
    }
}
