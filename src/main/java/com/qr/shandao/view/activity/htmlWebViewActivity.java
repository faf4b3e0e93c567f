/*
 * Shows a web page under a scrolling title. The title comes from the extra baogao_name, or from
 * name when that is null or empty. The page address is the extra replace_url passed through
 * HttpUtils.toServer, and the header's back button finishes the activity.
 */
package com.qr.shandao.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qr.shandao.R;
import com.qr.shandao.custom.MarqueText;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

/**
 * A report page: the page at the extra replace_url, under the report's name (baogao_name, else
 * name).
 */
public class htmlWebViewActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_act);
        String title = getIntent().getStringExtra("baogao_name");
        ((MarqueText) findViewById(R.id.id_title)).setText(TextUtils.isEmpty(title) ? getIntent().getStringExtra("name") : title);
        findViewById(R.id.header_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webview = (WebView) findViewById(R.id.id_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps taps on links inside this WebView instead of handing them to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(HttpUtils.toServer(getIntent().getStringExtra("replace_url")));
    }
}
