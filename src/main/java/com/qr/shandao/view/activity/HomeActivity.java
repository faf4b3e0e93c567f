package com.qr.shandao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qr.shandao.R;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

/**
 * The launcher and hub: its side-menu rows and one entry for each screen that nothing else starts.
 */
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    TextView slideCommonProblem;
    TextView slideAgentManagement;
    TextView slideRecommendationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        slideCommonProblem.setOnClickListener(this);
        slideAgentManagement.setOnClickListener(this);
        slideRecommendationCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
