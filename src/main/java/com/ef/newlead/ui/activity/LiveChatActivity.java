/*
 * Shows the page named by the launching intent's "url" extra in a WebView, with a progress bar
 * that follows loading and a toolbar title that becomes the page title once loading finishes. All
 * setup runs inside setupToolbar, after super.setupToolbar, so the toolbar exists before its title
 * is set and before the web view callbacks can touch it.
 */
package com.ef.newlead.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ef.english24_7.R;

import unnamed.LocaleManager;

public class LiveChatActivity extends BaseActivity {

    private String url;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);

        url = getIntent().getStringExtra("url");

        setBackNavigationIcon();

        // The placeholder title follows the locale check: English gets "Loading...", any other
        // locale gets a localized text, and onPageFinished replaces either one.
        if(LocaleManager.getInstance().isEnglish(this)) {
            toolbar.setTitle("Loading...");
        }else {
            toolbar.setTitle("加载中...");
        }

        setupWebView();
    }

    private void setupWebView() {
        WebSettings webSettings = webview.getSettings();
        // LOAD_NO_CACHE fetches from the network each time instead of reusing cached content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // The progress value WebChromeClient passes in runs from 0 to 100, which matches a
                // progress bar with its default maximum.
                progressBar.setProgress(progress);
            }
        });

        webview.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // INVISIBLE rather than GONE keeps the bar's space in the layout, so the web view
                // does not jump when loading ends.
                progressBar.setVisibility(View.INVISIBLE);
                toolbar.setTitle(view.getTitle());
            }
        });

        webview.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_chat_activity;
    }

}
