/*
 * Shows one web page inside the app in a CiiiWebView, with a top bar holding back, close, title
 * and overflow menu controls. parseIntent reads the address and the SSL flag from the
 * WebViewParams extras. setupView then finds the views and builds the popup menu, bindViews
 * attaches the listeners, and initData configures the web view and starts loading. Each step uses
 * fields set by the one before it. Page progress drives the progress bar, the title follows both
 * the chrome client and onPageFinished, download requests depend on the network state, and
 * lifecycle calls are passed on to the web view.
 */
package com.minelio.util.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.custom.widget.web.CiiiWebView;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.TextLinkifier;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends BaseAActivity implements PopupMenu.OnMenuItemClickListener, CiiiWebView.CiiiListener, AdvancedWebView.Listener {

    // ui
    protected ViewGroup topBar;
    protected ViewGroup bottomBar;
    protected ImageView backButton;
    protected TextView titleView;
    protected TextView closeButton;
    protected ImageView menuButton;
    protected CiiiWebView webView;
    protected PopupMenu popupMenu;
    protected ProgressBar progressBar;

    // data
    protected String url;
    /**
     * Copied from the launch extras in parseIntent and read by the WebViewClient when a
     * certificate error arrives.
     */
    protected boolean ignoreSslError;

    private static final String TAG = "WebViewActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.d5;
    }

    @Override
    protected boolean parseIntent() {
        // A false return means the launch parameters are unusable. A missing intent and an empty
        // webUrl extra both end here after a warning.
        if (!super.parseIntent())
            return false;
        Intent intent = getIntent();
        if (intent == null) {
            Logger2.warn(TAG, "wrong input params");
            return false;
        }

        WebViewParams webViewParams = new WebViewParams();
        webViewParams.prepareIntent(intent);
        if (TextUtils.isEmpty(webViewParams.webUrl)) {
            Logger2.warn(TAG, "wrong url");
            return false;
        }

        url = webViewParams.webUrl;
        TextLinkifier.doubleTapped = false;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }

        ignoreSslError = webViewParams.ignoreSslError;

        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();
        topBar = findViewById(R.id.afw);
        bottomBar = findViewById(R.id.afh);
        backButton = findViewById(R.id.p8);
        closeButton = findViewById(R.id.a_8);
        titleView = findViewById(R.id.ae8);
        menuButton = findViewById(R.id.rs);
        webView = findViewById(R.id.bm);
        progressBar = findViewById(R.id.ahh);
        // The popup menu is anchored on menuButton, so this call must come after menuButton has
        // been found.
        initPopupMenu();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        popupMenu.setOnMenuItemClickListener(this);
        // The web view reports page events to this activity through both the
        // AdvancedWebView.Listener and the CiiiListener callbacks.
        webView.setListener(this, this);
        webView.setCiiiListener(this);
    }

    protected void initPopupMenu() {
        popupMenu = new PopupMenu(this, menuButton);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.b, popupMenu.getMenu());
        // The open-in-browser item is forced visible whatever the menu resource declares. If the
        // resource has no item with that id, the menu is left unchanged.
        MenuItem openInBrowserMenuItem = popupMenu.getMenu().findItem(R.id.xz);
        if (openInBrowserMenuItem != null) {
            openInBrowserMenuItem.setVisible(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // clear old cookie
        clearCookiesIfNeeded();

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);  //set WebView加载页面自适应手机屏幕
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Values 0 through 99 show the bar and set its level, while 100 or any value
                // outside that range hides it. For example, 42 shows the bar at 42 and the final
                // call with 100 removes it.
                if (newProgress >= 0 && newProgress < 100) {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Reads the title back from the web view instead of using the title argument.
                titleView.setText(webView.getTitle());
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // With the flag set, the handler is cancelled. Otherwise the default WebViewClient
                // handling runs.
                if (ignoreSslError) {
                    handler.cancel();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }
        });

        webView.loadUrl(url);
    }

    protected void clearCookiesIfNeeded() {
        // Only addresses on the app host trigger clearing, but removeAllCookie wipes every stored
        // cookie, not just that host's. The check reads url, so it depends on parseIntent having
        // filled it.
        if (AppUtils.isAppHost(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        }
    }

    @Override
    protected void onReady() {
        super.onReady();
    }

    @Override
    public void onBackPressed() {
        // A false result from handleBackPressed consumes the press and keeps the activity open.
        // Only a true result lets the default back handling run.
        if (!webView.handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            webView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (super.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        // Results the base class does not claim are passed to the web view, and every result is
        // then reported as handled.
        webView.onActivityResult(requestCode, resultCode, data);

        return true;
    }

    @Override
    public boolean handleClick(View v) {
        if (super.handleClick(v)) {
            return true;
        }

        // The back button goes through onBackPressed, which the web view may consume. The close
        // button calls goBack, which skips the web view and uses the activity's own back handling.
        // A tap on the title scrolls to the top.
        switch (v.getId()) {
            case R.id.p8:
                onBackPressed();
                break;
            case R.id.a_8:
                goBack();
                break;
            case R.id.ae8:
                scrollToTop();
                break;
            case R.id.rs:
                showPopupMenu();
                break;

            default:
                return false;
        }

        return true;
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause and resumed after its onResume,
        // mirroring each other.
        if (null != webView) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    // show PopupMenu
    protected void showPopupMenu() {
        popupMenu.show();
    }

    protected void openInBrowser() {
        String targetUrl = webView.getUrl();
        // Falls back to the launch address when the web view reports no current url.
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = url;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
        startActivity(intent);
    }

    // close self
    protected void goBack() {
        super.onBackPressed();
    }

    // scroll to top
    protected void scrollToTop() {
        webView.scrollTo(0, 0);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the open-in-browser item has an action, yet every item click is reported as
        // consumed.
        switch (menuItem.getItemId()) {
            case R.id.xz:
                openInBrowser();
                break;
        }

        return true;
    }

    /**
     * These empty callbacks satisfy the listener interfaces and do nothing here. Subclasses can
     * override them.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public void onScrollChanged(View v, int l, int t, int oldl, int oldt) {
    }

    protected void downloadFile(String url, String suggestedFilename) {
        // A false result from tryDownload is only logged, and no message is shown to the user.
        if (CiiiWebView.tryDownload(WebViewActivity.this, url, suggestedFilename)) {
            Logger2.info(TAG, "downloaded");
        } else {
            Logger2.warn(TAG, "download disabled by user in system setting");
        }
    }

    @Override
    public void onDownloadRequested(final String url, final String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // With no network, a message is shown and nothing downloads. On a mobile connection, the
        // download waits for the positive button of a confirmation dialog. In every other case it
        // starts at once.
        if (!NetUtils.isNetworkAvailable()) {
            DialogHelper.showMessage(this, R.string.aew);
            return;
        }

        if (NetUtils.isMobileAvailable()) {
            final DialogFactory.MsgDialogCallback callback = new DialogFactory.MsgDialogCallback() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    downloadFile(url, suggestedFilename);
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };
            DialogHelper.showConfirmDialog(this, Utils.getStringRes(R.string.aev), callback);
            return;
        }

        downloadFile(url, suggestedFilename);
    }

    @Override
    public void onPageFinished(String url) {
        // Sets the title again once a page finishes, alongside the updates from onReceivedTitle.
        titleView.setText(webView.getTitle());
    }

    @Override
    public void onPageError(final int errorCode, final String description, final String failingUrl) {
    }

    /**
     * Carries the launch parameters both ways. getExtras writes them into the launch bundle, and
     * prepareIntent reads them back from the intent in parseIntent.
     */
    public static class WebViewParams extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {
        public String webUrl = null;
        public boolean ignoreSslError = false;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return WebViewActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            webUrl = intent.getStringExtra("webUrl");
            // The extra keys must match the ones written in getExtras. A missing flag reads as
            // false.
            ignoreSslError = intent.getBooleanExtra("ignore_ssl_error", false);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            // No extras are produced when the base bundle is null or webUrl is empty, and a
            // warning is logged in the second case.
            if (bundle == null)
                return null;

            if (TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(webUrl)) {
                Logger2.warn(WebViewActivity.TAG, "wrong url");
                return null;
            }

            bundle.putString("webUrl", webUrl);
            bundle.putBoolean("ignore_ssl_error", ignoreSslError);
            return bundle;
        }
    }
}
