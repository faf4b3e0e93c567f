/*
 * Gives AppCompat-based screens the same portrait, no-title AppTheme setup and saved-language
 * context as the plain activity base. Each instance is added to AppManager in onCreate and removed
 * again in onDestroy. grant and denied are empty hooks for subclasses.
 */
package com.qr.shandao.view.activity.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.qr.shandao.R;
import com.qr.shandao.app.AppManager;
import com.qr.shandao.utils.LanguageUtil;

public class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy, so AppManager holds the activity only while it
        // is alive.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public void grant(int requestCode) {
    }

    public void denied(int requestCode) {
    }

    private String selectedLanguage;

    @Override
    protected void attachBaseContext(Context context) {
        // Same language lookup as the other base class: the "language" key, or an empty string if
        // none is stored.
        SharedPreferences ps = context.getSharedPreferences("language", MODE_PRIVATE);
        selectedLanguage = ps.getString("language", "");
        super.attachBaseContext(LanguageUtil.attachBaseContext(context, selectedLanguage));
    }
}
