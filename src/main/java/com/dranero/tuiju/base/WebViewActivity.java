/*
 * Opens a URL in an in-app screen. The static open methods put the url and an optional title into
 * the intent under the keys "url" and "title". onCreate reads those same keys back, wires the
 * title bar's back button to finish, sets up the WebView and then loads the page. Both sides must
 * use the same key strings or the screen loads nothing and shows no title.
 */
package com.dranero.tuiju.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.view.TitleBarView;

/**
 * Shows one web page in the app. Without a given title the page's own title is shown.
 */
public class WebViewActivity extends BaseActivity {

    public static void open(Context context, String url) {
        // Passes a null title, which TextUtils.isEmpty treats as empty in onCreate.
        open(context, url, null);
    }

    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private TitleBarView titleBarView;
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        // A null or empty title is set as it is here; the chrome client below replaces it once the
        // page reports its own title.
        titleBarView.setTitle(title);

        webView = findViewById(R.id.common_webview);
        // JavaScript and DOM storage are turned on so that pages that need scripts or local
        // storage work inside the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (TextUtils.isEmpty(title)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    titleBarView.setTitle(pageTitle);
                }
            });
        }
        // Loading starts only after both clients are set, so the first title report from the page
        // reaches the title bar.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
