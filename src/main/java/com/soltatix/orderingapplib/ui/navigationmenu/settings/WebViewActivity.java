package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import android.os.Bundle;
import android.webkit.WebView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;

/**
 * Shows a page of the restaurant's content (terms, about, help): extra "title" goes in the toolbar
 * and extra "html", the page itself rather than a URL, in the WebView.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Bundle extras = getIntent().getExtras();
        setToolbar(extras.getString("title"));

        WebView webView = findViewById(R.id.webView);
        webView.loadDataWithBaseURL(null, extras.getString("html"), "text/html", "utf-8", null);
    }
}
