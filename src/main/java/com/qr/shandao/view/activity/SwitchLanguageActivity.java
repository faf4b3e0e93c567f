/*
 * Lets the user pick one of ten app languages and save the choice. onCreate reads the stored code
 * from a private preferences file and marks the matching row selected. Each row tap in
 * onViewClicked selects that row, deselects the other nine and records its code in chosenLanguage.
 * The confirm view writes chosenLanguage back under the same file and key and starts HomeActivity,
 * while the back icon just finishes. The selected state of the rows is what the user sees, but
 * chosenLanguage is what gets saved, so the two differ when a row is selected only because it was
 * loaded.
 */
package com.qr.shandao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.shandao.R;
import com.qr.shandao.utils.FastUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

/**
 * The twelve view fields are filled by the generated binder during ButterKnife.bind, so they are
 * null before that call in onCreate and again after unbind.
 */
public class SwitchLanguageActivity extends BaseFragmentActivity {
    @Bind(R.id.update_name_back)
    ImageView updateNameIv;
    @Bind(R.id.center_updatenichen_sure_tv)
    TextView centerUpdateNickNameSure;
    @Bind(R.id.zh_line)
    TextView chineseText;
    @Bind(R.id.zh_cf_line)
    TextView chineseTraditionalText;
    @Bind(R.id.en_line)
    TextView englishText;
    @Bind(R.id.ko_line)
    TextView koText;
    @Bind(R.id.es_line)
    TextView esText;
    @Bind(R.id.ja_line)
    TextView jaText;
    @Bind(R.id.fr_line)
    TextView frText;
    @Bind(R.id.ru_line)
    TextView ruText;
    @Bind(R.id.ar_line)
    TextView arText;
    @Bind(R.id.de_line)
    TextView deText;
    /**
     * Holds the code picked during this visit, drawn from the same ten codes that are stored in
     * preferences. It stays "" until the user taps a row that is not already selected, and the
     * confirm branch saves nothing while it is "" because no case matches.
     */
    private String chosenLanguage = "";

    /**
     * Restores the saved choice only on screen. chosenLanguage is not set from preferences, so
     * pressing confirm right after opening changes nothing.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks each id up in
        // the inflated view tree and throws if one is missing.
        setContentView(R.layout.activity_switch_language);
        ButterKnife.bind(this);
        // The file name and key must match the ones written in the confirm branch, or the saved
        // choice won't be shown here.
        SharedPreferences preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
        // The default "" covers a first visit with nothing saved. Like any other unknown value, it
        // matches no case below and leaves all ten rows unselected.
        String language = preferences.getString("language", "");
        // Codes here must be spelled exactly as the confirm branch writes them, for example
        // "zh-hant" for the zh_cf_line row. A stored "zh-Hant" would select nothing, because
        // string switch matching is case-sensitive.
        switch (language) {
            case "zh":
                // setSelected sets the row's selected state, and onViewClicked later reads it back
                // with isSelected to decide whether a tap changes anything.
                chineseText.setSelected(true);
                break;
            case "zh-hant":
                chineseTraditionalText.setSelected(true);
                break;
            case "en":
                englishText.setSelected(true);
                break;
            case "ko":
                koText.setSelected(true);
                break;
            case "es":
                esText.setSelected(true);
                break;
            case "ja":
                jaText.setSelected(true);
                break;
            case "fr":
                frText.setSelected(true);
                break;
            case "de":
                deText.setSelected(true);
                break;
            case "ru":
                ruText.setSelected(true);
                break;
            case "ar":
                arText.setSelected(true);
                break;

        }
    }

    @OnClick({R.id.center_updatenichen_sure_tv, R.id.update_name_back, R.id.zh_line, R.id.zh_cf_line, R.id.en_line, R.id.ko_line, R.id.es_line, R.id.ja_line, R.id.fr_line, R.id.ru_line, R.id.ar_line, R.id.de_line})
    public void onViewClicked(View view) {
        // Each case handles one id. An id with no case passes through the switch with no effect.
        switch (view.getId()) {
            // Leaves without saving, so a row picked during this visit is discarded along with the
            // activity.
            case R.id.update_name_back:
                this.finish();
                break;
            case R.id.zh_line:
                // Tapping the row that is already selected does nothing and leaves chosenLanguage
                // unchanged. So re-tapping the language loaded in onCreate does not make it
                // savable.
                if (!chineseText.isSelected()) {
                    chosenLanguage = "zh";
                    // Selecting this row and clearing the other nine keeps at most one row
                    // selected, and the next tap's isSelected test depends on that.
                    chineseText.setSelected(true);
                    chineseTraditionalText.setSelected(false);
                    englishText.setSelected(false);
                    koText.setSelected(false);
                    esText.setSelected(false);
                    frText.setSelected(false);
                    deText.setSelected(false);
                    arText.setSelected(false);
                    ruText.setSelected(false);
                    jaText.setSelected(false);
                }
                break;
            // Same pattern as the zh_line case. Every case clears each of the other rows by name,
            // so adding an eleventh language means adding its deselect call to every case as well
            // as a new case here, in onCreate and in the confirm switch.
            case R.id.zh_cf_line:
                if (!chineseTraditionalText.isSelected()) {
                    chosenLanguage = "zh-hant";
                    chineseTraditionalText.setSelected(true);
                    chineseText.setSelected(false);
                    englishText.setSelected(false);
                    koText.setSelected(false);
                    esText.setSelected(false);
                    frText.setSelected(false);
                    deText.setSelected(false);
                    arText.setSelected(false);
                    ruText.setSelected(false);
                    jaText.setSelected(false);
                }

                break;
            case R.id.en_line:
                // Example: with "en" loaded from preferences, a tap here does nothing. A tap on
                // ko_line instead sets chosenLanguage to "ko", selects koText and clears
                // englishText.
                if (!englishText.isSelected()) {
                    chosenLanguage = "en";
                    englishText.setSelected(true);
                    chineseText.setSelected(false);
                    chineseTraditionalText.setSelected(false);
                    koText.setSelected(false);
                    esText.setSelected(false);
                    frText.setSelected(false);
                    deText.setSelected(false);
                    arText.setSelected(false);
                    ruText.setSelected(false);
                    jaText.setSelected(false);
                }
                break;
            case R.id.ko_line:
                if (!koText.isSelected()) {
                    chosenLanguage = "ko";
                    koText.setSelected(true);
                    chineseText.setSelected(false);
                    chineseTraditionalText.setSelected(false);
                    englishText.setSelected(false);
                    esText.setSelected(false);
                    frText.setSelected(false);
                    deText.setSelected(false);
                    arText.setSelected(false);
                    ruText.setSelected(false);
                    jaText.setSelected(false);
                }
                break;
            case R.id.es_line:
                // The order of the deselect calls differs from case to case but has no effect on
                // the result, since each call sets only one row's state.
                if (!esText.isSelected()) {
                    chosenLanguage = "es";
                    esText.setSelected(true);
                    chineseText.setSelected(false);
                    chineseTraditionalText.setSelected(false);
                    englishText.setSelected(false);
                    koText.setSelected(false);
                    frText.setSelected(false);
                    deText.setSelected(false);
                    arText.setSelected(false);
                    ruText.setSelected(false);
                    jaText.setSelected(false);
                }

                break;
            case R.id.ja_line:
                if (!jaText.isSelected()) {
                    chosenLanguage = "ja";
                    jaText.setSelected(true);
                    chineseText.setSelected(false);
                    chineseTraditionalText.setSelected(false);
                    englishText.setSelected(false);
                    koText.setSelected(false);
                    esText.setSelected(false);
                    frText.setSelected(false);
                    deText.setSelected(false);
                    arText.setSelected(false);
                    ruText.setSelected(false);
                }

                break;
            case R.id.fr_line:
                if (!frText.isSelected()) {
                    chosenLanguage = "fr";
                    frText.setSelected(true);
                    chineseText.setSelected(false);
                    chineseTraditionalText.setSelected(false);
                    englishText.setSelected(false);
                    koText.setSelected(false);
                    esText.setSelected(false);
                    deText.setSelected(false);
                    arText.setSelected(false);
                    ruText.setSelected(false);
                    jaText.setSelected(false);
                }

                break;
            case R.id.ru_line:
                // Each code assigned in these cases must also be listed in the confirm switch;
                // otherwise the pick is recorded but never saved.
                if (!ruText.isSelected()) {
                    chosenLanguage = "ru";
                    ruText.setSelected(true);
                    chineseText.setSelected(false);
                    chineseTraditionalText.setSelected(false);
                    englishText.setSelected(false);
                    koText.setSelected(false);
                    esText.setSelected(false);
                    frText.setSelected(false);
                    deText.setSelected(false);
                    arText.setSelected(false);
                    jaText.setSelected(false);
                }

                break;
            case R.id.ar_line:
                if (!arText.isSelected()) {
                    chosenLanguage = "ar";
                    arText.setSelected(true);
                    chineseText.setSelected(false);
                    chineseTraditionalText.setSelected(false);
                    englishText.setSelected(false);
                    koText.setSelected(false);
                    esText.setSelected(false);
                    frText.setSelected(false);
                    deText.setSelected(false);
                    ruText.setSelected(false);
                    jaText.setSelected(false);
                }
                break;
            case R.id.de_line:
                // Last language case. Its deselect list omits deText itself and names the other
                // nine rows.
                if (!deText.isSelected()) {
                    chosenLanguage = "de";
                    deText.setSelected(true);
                    chineseText.setSelected(false);
                    chineseTraditionalText.setSelected(false);
                    englishText.setSelected(false);
                    koText.setSelected(false);
                    esText.setSelected(false);
                    frText.setSelected(false);
                    arText.setSelected(false);
                    ruText.setSelected(false);
                    jaText.setSelected(false);
                }
                break;
            // Confirm saves the picked code and starts HomeActivity, but only when
            // FastUtils.isFastClick() returns true; otherwise the click is ignored.
            case R.id.center_updatenichen_sure_tv:
                if (FastUtils.isFastClick()) {
                    // Any exception thrown while saving or starting the activity is caught below
                    // and only printed, and nothing else happens on this screen.
                    try {
                        SharedPreferences preferences;
                        SharedPreferences.Editor edit;
                        // chosenLanguage starts as "" and is only ever assigned a code, so it is
                        // never null here and the switch below is reached on every accepted
                        // confirm. A "" value simply matches no case.
                        if (chosenLanguage != null || chosenLanguage.length() != 0) {
                            // Each case writes its own code and then launches the same intent. The
                            // ten branches differ only in the string they store.
                            switch (chosenLanguage) {
                                case "zh":
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "zh");
                                    // apply() updates the in-memory preferences at once and writes
                                    // to disk in the background. Code in the started screen that
                                    // reads this file therefore sees the new value even before the
                                    // write completes.
                                    edit.apply();
                                    // HomeActivity is started on top of this screen, which does
                                    // not call finish() in any of these branches.
                                    Intent intent = new Intent(this, HomeActivity.class);
                                    // setFlags replaces any existing flags with
                                    // FLAG_ACTIVITY_NEW_TASK alone, and addCategory adds
                                    // CATEGORY_HOME. Because the intent names HomeActivity
                                    // explicitly, that class decides which screen opens.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent);
                                    break;
                                case "zh-hant":
                                    // Same steps as the zh case, but storing "zh-hant". The string
                                    // must equal the one onCreate switches on, or the next visit
                                    // shows no row selected.
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "zh-hant");
                                    edit.apply();
                                    Intent intent1 = new Intent(this, HomeActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent1);
                                    break;
                                case "en":
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "en");
                                    edit.apply();
                                    Intent intent2 = new Intent(this, HomeActivity.class);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent2.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent2);
                                    break;
                                case "ko":
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "ko");
                                    edit.apply();
                                    Intent intent3 = new Intent(this, HomeActivity.class);
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent3.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent3);
                                    break;
                                case "es":
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "es");
                                    edit.apply();
                                    Intent intent4 = new Intent(this, HomeActivity.class);
                                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent4.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent4);
                                    break;
                                case "ja":
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "ja");
                                    edit.apply();
                                    Intent intent5 = new Intent(this, HomeActivity.class);
                                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent5.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent5);
                                    break;
                                case "fr":
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "fr");
                                    edit.apply();
                                    Intent intent6 = new Intent(this, HomeActivity.class);
                                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent6.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent6);
                                    break;
                                case "ru":
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "ru");
                                    edit.apply();
                                    Intent intent7 = new Intent(this, HomeActivity.class);
                                    intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent7.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent7);
                                    break;
                                case "de":
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "de");
                                    edit.apply();
                                    Intent intent8 = new Intent(this, HomeActivity.class);
                                    intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent8.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent8);
                                    break;
                                case "ar":
                                    // As with every other case, there is no default. An unlisted
                                    // code would leave preferences unchanged and start nothing.
                                    preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                    edit = preferences.edit();
                                    edit.putString("language", "ar");
                                    edit.apply();
                                    Intent intent9 = new Intent(this, HomeActivity.class);
                                    intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent9.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(intent9);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Failures are only printed to the stack trace. If the exception came from
                        // startActivity, preferences already hold the new code, because apply()
                        // ran first.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
