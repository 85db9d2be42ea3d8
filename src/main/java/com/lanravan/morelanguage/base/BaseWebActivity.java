/*
 * Shows a web page inside the app's activity frame. setViews wires the WebView, progress bar and
 * back button. initData then reads the extras and starts loading, and it depends on the webView
 * that setViews assigns. The title stored by initData later decides whether the page's own title
 * may replace the header. The header button and the hardware back key share goBack, and onDestroy
 * tears the WebView down.
 */
package com.lanravan.morelanguage.base;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gyf.barlibrary.ImmersionBar;
import com.lanravan.morelanguage.R;

/**
 * A web page screen. Extras: "url" to load and "title" for the header (when it is empty the
 * page's own title is shown). Links stay inside the WebView; back goes through its history
 * before closing the screen.
 */
public class BaseWebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private String title;

    @Override
    public int getRootViewId() {
        return R.layout.activity_base_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setViews() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage let scripted pages work. A wide viewport with overview mode
        // scales a desktop-width page to fit the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load here; other schemes (tel:, mailto:, app links) go to the system.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // Nothing handles it; stay on the page.
                }
                // Returning true stops the WebView from loading the url, whether or not another
                // app accepted it.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a new load reports
                // less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page title fills the header only when no title extra was given (null or
                // empty).
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    setTitleTv(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        // A missing extra shows an empty header until the page reports its own title.
        setTitleTv(title == null ? "" : title);
        String url = getIntent().getStringExtra("url");
        // With no url nothing is loaded and the page area stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A white status bar needs dark icons to stay readable; fitsSystemWindows keeps the
        // content below the bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();
    }

    private void goBack() {
        // webView is null after onDestroy, so a late back press only finishes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Every back press is consumed here, whether it steps through history or closes the
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Detach first so the WebView doesn't leak the activity.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            // Nulled after destroy so that goBack never touches a destroyed view.
            webView = null;
        }
        super.onDestroy();
    }
}
