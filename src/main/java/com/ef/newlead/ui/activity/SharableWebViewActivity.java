/*
 * Shows a web page in a WebView with an optional share action. start packs the page URL and a
 * tracking id into the launch Intent, and adds the share fields only when sharable is set.
 * onCreate reads them back under the same flag, loads the page, and records the id in the
 * "has_read_tip" preference set. For sharable pages it also creates a ShareHelper that loads the
 * share image into sharableBitmap, and that helper is released in onDestroy. The share icon is
 * shown only for sharable pages and does nothing until the bitmap has arrived, while back presses
 * walk the WebView history before leaving the screen.
 */
package com.ef.newlead.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.PrefsStore;
import com.google.common.base.Preconditions;
import unnamed.ShareHelper;
import unnamed.ToastUtils;

public final class SharableWebViewActivity extends AppCompatActivity {

    @BindView
    WebView webview;
    @BindView
    ProgressBar progressBar;
    @BindView
    ImageView arrowBack;
    @BindView
    View divider;
    @BindView
    FrameLayout actionParentLayout;
    @BindView
    ImageView shareIcon;

    /**
     * Created only for sharable pages, and every use checks it for null.
     */
    private ShareHelper shareHelper;
    private String unitId;
    private String contentUrl;
    private boolean sharable;

    private String sharableUrl;
    private String sharableTitle;
    private String sharableDescription;
    private String sharableImagePath;
    /**
     * Filled by the ShareHelper bitmap callback and null until then, which onShareIconClicked
     * treats as not ready.
     */
    Bitmap sharableBitmap;

    /**
     * Start the {@link SharableWebViewActivity} with the specified web URL as content; the share data is only
     * passed on when {@code sharable} is set
     *
     * @param context    A Context of the application package implementing this class.
     * @param unitId     Set as reader's tracking id
     * @param contentUrl The target web page URL
     */
    public static void start(Context context, boolean sharable, String unitId, String contentUrl, String sharableUrl, String sharableTitle, String sharableDescription, String sharableImagePath) {
        Preconditions.checkNotNull(context);

        Intent intent = new Intent(context, SharableWebViewActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("content_url", contentUrl);
        intent.putExtra("sharable", sharable);
        // The share extras are written only under this flag, and onCreate reads them only when the
        // flag is true, so a non-sharable launch leaves all four share fields null.
        if (sharable) {
            intent.putExtra("sharable_url", sharableUrl);
            intent.putExtra("sharable_title", sharableTitle);
            intent.putExtra("sharable_description", sharableDescription);
            intent.putExtra("sharable_image_path", sharableImagePath);
        }
        context.startActivity(intent);
    }

    /**
     * Start the {@link SharableWebViewActivity} with both web URL and share URL
     *
     * @param context             A Context of the application package implementing this class.
     * @param unitId              Set as reader's tracking id
     * @param contentUrl          The target web page URL
     * @param sharableUrl         The URL for sharing
     * @param sharableDescription Description for sharing
     */
    public static void startSharable(Context context, String unitId, String contentUrl, String sharableUrl, String sharableTitle, String sharableDescription, String sharableImagePath) {
        start(context, true, unitId, contentUrl, sharableUrl, sharableTitle, sharableDescription, sharableImagePath);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharable_web_page);
        // Binding must follow setContentView, because the lookups search the content view just set
        // and fail on a missing id.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // With no Intent nothing is loaded, and the share icon keeps the visibility it has in the
        // layout.
        if (intent != null) {
            unitId = intent.getStringExtra("unit_id");
            contentUrl = intent.getStringExtra("content_url");
            sharable = intent.getBooleanExtra("sharable", false);
            if (sharable) {
                sharableUrl = intent.getStringExtra("sharable_url");
                sharableTitle = intent.getStringExtra("sharable_title");
                sharableDescription = intent.getStringExtra("sharable_description");
                sharableImagePath = intent.getStringExtra("sharable_image_path");
                Logger.debug("Content : %s \n Share with %s", contentUrl, sharableUrl);
            }
            // Called after the extras are read, because setupWebView ends by loading contentUrl.
            setupWebView();

            // A null or empty id is skipped, so only a real unit id is added to the read set.
            if (!TextUtils.isEmpty(unitId)) {
                PrefsStore.addToStringSet("has_read_tip", unitId);
            }

            if (sharable) {

                shareHelper = new ShareHelper(this);

                // The callback only stores the bitmap. The icon is already visible meanwhile, so a
                // tap before the bitmap arrives shows a toast instead of sharing.
                shareHelper.setBitmapCallback(bitmap -> sharableBitmap = bitmap)
                        .loadBitmap(sharableImagePath);

                // On recreation the launching Intent is handed to the helper again, just as
                // onNewIntent does for later Intents.
                if (savedInstanceState != null) {
                    shareHelper.handleIntent(getIntent());
                }
            }
            shareIcon.setVisibility(sharable ? View.VISIBLE : View.GONE);
        }
    }


    private void setupWebView() {
        // Clearing the cache and history and using LOAD_NO_CACHE makes each visit fetch the page
        // afresh. With the history empty, the first back press leaves the activity instead of
        // going to an older page.
        webview.clearCache(true);
        webview.clearHistory();

        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the ProgressBar's default maximum,
                // so it is set unchanged.
                progressBar.setProgress(newProgress);
            }
        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // While a page loads, the progress bar takes the divider's place; onPageFinished
                // swaps them back, using INVISIBLE so the bar keeps its space.
                progressBar.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
        });

        webview.loadUrl(contentUrl);
    }


    @Override
    protected void onDestroy() {
        if (shareHelper != null) {
            shareHelper.release();
        }

        super.onDestroy();
    }


    @OnClick
    public void onArrowBackClicked() {
        finish();
    }

    @OnClick
    public void onShareIconClicked() {
        // Guards against sharing before the image has loaded; sharableBitmap also stays null for
        // non-sharable pages, though the icon is hidden then.
        if (sharableBitmap == null) {
            ToastUtils.show("Bitmap not ready for sharing");
            return;
        }
        if (shareHelper != null) {
            shareHelper.share(sharableTitle, sharableDescription, sharableUrl, sharableBitmap)
                    .show();
        }
    }


    @Override
    public void onBackPressed() {
        // Lets the back key step through pages opened inside the WebView, and closes the activity
        // only when there is no earlier page.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHelper != null) {
            // shareHelper exists only for sharable pages, so other launches ignore new Intents.
            shareHelper.handleIntent(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
