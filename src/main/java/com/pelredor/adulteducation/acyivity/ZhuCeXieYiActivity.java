/*
 * Shows a server web page in the activity_web layout. initView sets the header title and the back
 * button, and initData loads API.SHARE_HTTP plus page into the WebView. Subclasses change only
 * title and page, so those must be set before initView runs, as a constructor does.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.config.API;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 用户协议: the document as a web page of the server.
 */
public class ZhuCeXieYiActivity extends BaseActivity {

    protected String title = "用户协议";
    protected String page = "agreement";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.webview);
        // Setting a client makes links tapped in the page open in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(API.SHARE_HTTP + page);
    }
}
