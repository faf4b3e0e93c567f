/*
 * Binds the side-menu rows with ButterKnife and the other entries by id, and routes every click
 * through one switch that starts the matching screen. Each onResume checks the cached user. With
 * no user it opens LoginActivity; otherwise it shows the name already cached and asks for a fresh
 * personal-centre reply. The preference listener redraws the name when that reply is stored. The
 * commitment-letter entry reads its order from the same cached reply.
 */
package com.qr.shandao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.qr.shandao.R;
import com.qr.shandao.privacybox.PrivacyBoxActivity;
import com.qr.shandao.utils.HttpGetDataUtils;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

/**
 * The launcher and hub: its side-menu rows and one entry for each screen that nothing else starts.
 * With no one signed in it opens the sign-in screen; otherwise it asks for the personal centre
 * (App1020) and shows the user's name from the reply, which CenterHome keeps in "center_personal".
 */
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    TextView slideCommonProblem;
    TextView slideAgentManagement;
    TextView slideRecommendationCode;
    private TextView userName;
    private SharedPreferences personal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        userName = (TextView) findViewById(R.id.home_user_name);
        slideCommonProblem.setOnClickListener(this);
        slideAgentManagement.setOnClickListener(this);
        slideRecommendationCode.setOnClickListener(this);
        for (int id : new int[]{R.id.home_records_consumption, R.id.home_commitment_letter, R.id.home_modify_nickname,
                R.id.home_certification_information, R.id.home_setting, R.id.home_about_us, R.id.home_trailer,
                R.id.home_privacy_box, R.id.home_upgrade_storage_space}) {
            findViewById(id).setOnClickListener(this);
        }
        // While registered, any write to this preferences file calls onSharedPreferenceChanged;
        // onDestroy removes the listener.
        personal = getSharedPreferences("center_personal", Context.MODE_PRIVATE);
        personal.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getData returns null both when no one is signed in and when the record lacks "id", so
        // either case goes to sign-in. This runs on every resume, so coming back from
        // LoginActivity checks again and then loads the centre.
        if (UserCacheDataUtils.getData(this, "id") == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The cached name shows at once; the fresh reply then updates it through the
            // preference listener.
            showUserName();
            HttpGetDataUtils.CenterHome(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Any key written to the file redraws the name, not only "centerPersonal".
        showUserName();
    }

    /** The body of the cached personal-centre reply, or null. */
    private JSONObject centerPersonal() {
        // With no cached reply the string is null, and parseObject then gives null, so this method
        // returns null instead of failing.
        JSONObject reply = JSONObject.parseObject(personal.getString("centerPersonal", null));
        return reply == null ? null : reply.getJSONObject("body");
    }

    private void showUserName() {
        JSONObject body = centerPersonal();
        // Until a reply is cached, the app name stands in for the user's name.
        userName.setText(body == null ? getString(R.string.app_name) : body.getString("user_name"));
    }

    /** Opens the commitment letter of the user's open order. */
    private void openCommitmentLetter() {
        JSONObject body = centerPersonal();
        // No cached reply, or a reply without an "order" object, counts as having no open order,
        // and a toast is shown instead.
        JSONObject order = body == null ? null : body.getJSONObject("order");
        if (order == null) {
            ToastUtils.show(getString(R.string.no_order));
            return;
        }
        Intent intent = new Intent(this, CommitmentLetterActivity.class);
        // Each order field goes over as a String extra under its own name; a field the order lacks
        // becomes a null extra.
        for (String extra : new String[]{"code", "signImage", "orderNo", "contactName", "price", "isShowTitle"}) {
            intent.putExtra(extra, order.getString(extra));
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slide_common_problem:
                Intent problems = new Intent(this, WebViewActivity.class);
                problems.putExtra("name", getString(R.string.common_problem));
                // The page URL also passes through toServer, so the server property redirects it
                // just like the API calls.
                problems.putExtra("url", HttpUtils.toServer("http://app-server.example/wap/problem.html"));
                startActivity(problems);
                break;
            case R.id.slide_agent_management:
                startActivity(new Intent(this, AgentManagementActivity.class));
                break;
            case R.id.slide_recommendation_code:
                startActivity(new Intent(this, RecommendationCodeActivity.class));
                break;
            case R.id.home_modify_nickname:
                startActivity(new Intent(this, ModifyNicknameActivity.class));
                break;
            case R.id.home_certification_information:
                startActivity(new Intent(this, CertificationInformationActivity.class));
                break;
            case R.id.home_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.home_trailer:
                startActivity(new Intent(this, TrailerActivity.class));
                break;
            case R.id.home_privacy_box:
                startActivity(new Intent(this, PrivacyBoxActivity.class));
                break;
            case R.id.home_upgrade_storage_space:
                startActivity(new Intent(this, UpgradeStorageSpaceActivity.class));
                break;
            case R.id.home_about_us:
                // This screen is opened through its own static helper rather than a plain intent.
                AboutUsActivity.startActivity(this);
                break;
            case R.id.home_commitment_letter:
                openCommitmentLetter();
                break;
            case R.id.home_records_consumption:
                startActivity(new Intent(this, RecordsOfConsumptionActivity.class));
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later writes to "center_personal" from redrawing a destroyed screen.
        personal.unregisterOnSharedPreferenceChangeListener(this);
        ButterKnife.unbind(this);
    }
}
