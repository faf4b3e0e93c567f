/*
 * Shows the settings screen: the cache size, the installed version and whether the server offers a
 * newer one, plus buttons for clearing the cache, updating, rating the app, the privacy policy,
 * language and logging out. onCreate binds the views and starts an asynchronous version check
 * whose callback later overwrites the version label. Cache clearing runs on a worker thread that
 * reports back through the handler, which runs on the main thread. Logging out goes through a
 * confirmation dialog, then exitAPP wipes stored files and account state before HomeActivity is
 * opened again.
 */
package com.qr.shandao.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArraySet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.shandao.R;
import com.qr.shandao.app.App;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.CacheDataManager;
import com.qr.shandao.utils.DataClearManage;
import com.qr.shandao.utils.SelfDialog;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView setting_back;
    private TextView versionClearExplain;
    private TextView clearDataExplain;
    private TextView language_text;
    private TextView settingPrivacyPolicy;
    private ImageView versionUpdateRedImg;

    private SelfDialog selfDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView clearDataBt = (TextView) findViewById(R.id.setting_clear_data_bt);
        TextView versionUpdateBt = (TextView) findViewById(R.id.setting_version_update_bt);
        TextView softwareTalkBt = (TextView) findViewById(R.id.setting_softwar_talk_bt);
        TextView loginOutBt = (TextView) findViewById(R.id.setting_login_out_bt);
        versionClearExplain = (TextView) findViewById(R.id.version_clear_explain);
        setting_back = (ImageView) findViewById(R.id.setting_back);
        language_text = (TextView) findViewById(R.id.language_text);
        settingPrivacyPolicy = (TextView) findViewById(R.id.setting_privacy_policy);
        versionUpdateRedImg = (ImageView) findViewById(R.id.version_update_red_img);
        clearDataExplain = (TextView) findViewById(R.id.clear_data_explain);

        // Reading the cache size can throw; catching it here lets the screen still open, with the
        // label left at its layout text.
        try {
            clearDataExplain.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setting_back.setOnClickListener(this);
        clearDataBt.setOnClickListener(this);
        versionUpdateBt.setOnClickListener(this);
        softwareTalkBt.setOnClickListener(this);
        loginOutBt.setOnClickListener(this);
        language_text.setOnClickListener(this);
        settingPrivacyPolicy.setOnClickListener(this);
        // The request is asynchronous, so the "V" label set next shows first and is replaced only
        // when the response arrives.
        checkVersionUpdate();
        versionClearExplain.setText("V" + App.getVersion(getApplicationContext()));


    }

    /**
     * Posts to the update endpoint and compares the integer "code" in the reply with App.getCode;
     * for example, a server code of 12 against an installed 11 shows have_new_version and the red
     * dot, while 11 or lower shows the plain version and hides the dot.
     */
    private void checkVersionUpdate() {
        OkHttpUtils.post("https://test.app-server.example/updateT3.php").execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // A null body is ignored, so the label keeps the value set in onCreate.
                if (s != null) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        int newvision = jsonObject.getInteger("code");
                        if (newvision > App.getCode(getApplicationContext())) {
                            versionClearExplain.setText(R.string.have_new_version);
                            versionUpdateRedImg.setVisibility(View.VISIBLE);
                        } else {
                            versionClearExplain.setText(App.getVersion(getApplicationContext()));
                            versionUpdateRedImg.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.language_text://语言切换
                startActivity(new Intent(SettingActivity.this, SwitchLanguageActivity.class));
                break;
            case R.id.setting_clear_data_bt:
                // Clearing runs off the main thread because clearCache also sleeps for three
                // seconds; the result comes back through handler.
                new Thread(new clearCache()).start();//新开一个线程清理缓存
                break;
            case R.id.setting_version_update_bt:
                // Sends the same request as checkVersionUpdate but also reads "url"; the update
                // page opens only when the server code is greater than the installed one.
                OkHttpUtils.post("https://test.app-server.example/updateT3.php").execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response
                            response) {
                        // There is no null check on the body here; any failure while parsing it or
                        // reading its fields falls into the catch and nothing is shown.
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            int newvision = jsonObject.getInteger("code");
                            String url = jsonObject.getString("url");

                            if (newvision > App.getCode(getApplicationContext())) {
                                // The intent is implicit, so the system picks whichever app
                                // handles the URL.
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                ToastUtils.show(getResources().getString(R.string.version) + App.getVersion(getApplicationContext()) + "," + getResources().getString(R.string.latest_version));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

                break;
            case R.id.setting_softwar_talk_bt:
                String[] packages = new String[5];
                packages[0] = "com.tencent.android.qqdownloader"; //应用宝
                packages[1] = "com.baidu.appsearch";             //百度手机助手
                packages[2] = "com.wandoujia.phoenix2";          // 豌豆荚
                packages[3] = "com.xiaomi.market";          // 小米
                packages[4] = "com.huawei.appmarket";          // 华为

                // Records whether any listed store was found, so the fallback toast in the catch
                // appears at most once and only after the last entry.
                boolean isIntalled = false;

                try {
                    for (int i = 0; i < packages.length; i++) {
                        String defItem = packages[i];
                        try {
                            // getPackageInfo throws NameNotFoundException for a package that is
                            // not installed, which moves control to the catch and on to the next
                            // entry.
                            PackageInfo info = getPackageManager().getPackageInfo(defItem, 0);
                            if (info == null) {
                                ToastUtils.show(getResources().getString(R.string.no_market));
                                break;
                            }
                            isIntalled = true;
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        } catch (PackageManager.NameNotFoundException e) {
                            // Only the last entry can show the toast: if just the fourth store is
                            // installed, the first three throw, the fourth opens the page and the
                            // loop breaks; if none are installed, the fifth throw shows no_market.
                            if (!isIntalled && i == packages.length - 1) {
                                ToastUtils.show(getResources().getString(R.string.no_market));
                            }
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.setting_privacy_policy:
                String url = "http://app-server.example/wap/CHINA-privary.html";
                OtherWebActivity.startActivity(this, url, getResources().getString(R.string.privacy_policy));

                break;
            case R.id.setting_login_out_bt:
                // A new dialog is built on each click and kept in the field so both listeners can
                // dismiss it.
                selfDialog = new SelfDialog(this);
                selfDialog.setTitle(getResources().getString(R.string.prompt));
                selfDialog.setMessage(getResources().getString(R.string.back_application));
                selfDialog.setYesOnclickListener(getResources().getString(R.string.okay), new SelfDialog.onYesOnclickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onYesClick() {

                        //退出app
                        exitAPP();

                        // Account data is cleared before the dialog closes, and this screen
                        // finishes before HomeActivity starts, so the settings screen is not left
                        // on the back stack.
                        selfDialog.dismiss();
                        finish();

                        Intent intent = new Intent(SettingActivity.this, HomeActivity.class);

                        startActivity(intent);

                    }
                });
                selfDialog.setNoOnclickListener(getResources().getString(R.string.cancel), new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
                break;
        }
    }

    /**
     * Removes the app's files, databases and internal and external cache directories through
     * DataClearManage, one call for each.
     */
    private void clearAPPCache() {
        DataClearManage.cleanFiles(this);
        DataClearManage.cleanDatabases(this);
        DataClearManage.cleanExternalCache(this);
        DataClearManage.cleanInternalCache(this);
    }

    //退出app登录账号
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void exitAPP() {
        // Stored files are wiped first; everything after this resets account state in preferences
        // and AppConfig.
        clearAPPCache();
        ToastUtils.show(getResources().getString(R.string.sign_out));
        SharedPreferences sp = getSharedPreferences("login_data", Context.MODE_PRIVATE);
        // commit writes synchronously, so the empty login record is stored before anything later
        // reads it.
        sp.edit().putString("login_data", "").commit();
        AppConfig.getInstance().settype("");
        AppConfig.getInstance().setphone("");
        //清除推送tag
        JPushInterface.deleteTags(this, 1, AppConfig.getInstance().gettag());
        // The stored tag set is left holding one empty string, not an empty set.
        Set<String> tag = new ArraySet<>();
        tag.add("");
        AppConfig.getInstance().settag(tag);
        AppConfig.getInstance().settoken("");
        AppConfig.getInstance().clear();
        UserCacheDataUtils.clear();
        //退出登录后，重新保存当前的语言类型
        String lanString = getSharedPreferences("language", MODE_PRIVATE).getString("language", "");
        switch (lanString) {
            case "zh":
                SharedPreferences.Editor editor = getSharedPreferences("language", MODE_PRIVATE).edit();
                editor.putString("language", "zh");
                editor.apply();
                break;

            case "zh-hant":
                editor = getSharedPreferences("language", MODE_PRIVATE).edit();
                editor.putString("language", "zh-hant");
                editor.apply();
                break;

            case "en":
                editor = getSharedPreferences("language", MODE_PRIVATE).edit();
                editor.putString("language", "en");
                editor.apply();
                break;

            case "ko":
                editor = getSharedPreferences("language", MODE_PRIVATE).edit();
                editor.putString("language", "ko");
                editor.apply();
                break;


            case "es":
                editor = getSharedPreferences("language", MODE_PRIVATE).edit();
                editor.putString("language", "es");
                editor.apply();
                break;

        }
    }

    /**
     * The field is initialised while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 comes from clearCache when the cache is emptied; the label is
                // refreshed with the new size, and a failure to read it leaves the old text.
                case 0:
                    Toast.makeText(SettingActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    try {
                        clearDataExplain.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the thread started by the clear-data button; it must not touch views directly, so it
     * reports through handler.
     */
    class clearCache implements Runnable {

        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(SettingActivity.this);
                // Waits three seconds after clearing before measuring the size again.
                Thread.sleep(3000);
                String size = CacheDataManager.getTotalCacheSize(SettingActivity.this);
                // The toast is sent only when the size string begins with "0"; any other size, or
                // an exception, which is swallowed silently, sends no message and leaves the label
                // unchanged.
                if (size.startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
            }
        }
    }
}
