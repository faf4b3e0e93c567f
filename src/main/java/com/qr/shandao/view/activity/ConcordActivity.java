/*
 * Fills the contract view from the intent's extras. A tap on the sign button stores the order
 * number in AppConfig and starts CompletedGrantActivity, copying four of the extras on. Any click,
 * sign or back, then finishes this screen.
 */
package com.qr.shandao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qr.shandao.R;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

/**
 * The order's contract: contact name, price, code and the signature. Signing makes the order the
 * one being paid and goes on to payment.
 */
public class ConcordActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concord);
        ((TextView) findViewById(R.id.concord_contact_name)).setText(getIntent().getStringExtra("contactName"));
        ((TextView) findViewById(R.id.concord_price)).setText(getIntent().getStringExtra("price") + "元");
        ((TextView) findViewById(R.id.concord_code)).setText(getIntent().getStringExtra("code"));
        Glide.with(this).load(getIntent().getStringExtra("signImage")).into((ImageView) findViewById(R.id.concord_sign_img));
        findViewById(R.id.concord_back).setOnClickListener(this);
        findViewById(R.id.concord_sign_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.concord_sign_btn) {
            // The order number is kept in the shared AppConfig singleton as well as passed as an
            // extra.
            AppConfig.getInstance().setorderno(getIntent().getStringExtra("orderNo"));
            Intent intent = new Intent(this, CompletedGrantActivity.class);
            // getStringExtra gives null for an extra that is absent or stored as another type, so
            // such a value arrives as null.
            for (String extra : new String[]{"orderNo", "contactName", "price", "isShowTitle"}) {
                intent.putExtra(extra, getIntent().getStringExtra(extra));
            }
            startActivity(intent);
        }
        // Runs for both buttons: back just closes the screen, while sign closes it after starting
        // the payment screen.
        finish();
    }
}
