/*
 * Stand-in for im.delight.android.webview.AdvancedWebView (not served by Maven Central), written
 * from this app's calls only.
 */
package im.delight.android.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * A WebView that reports page events and downloads to one Listener, lets pages pick files to
 * upload (answered through onActivityResult) and goes back in its history on back presses. The
 * clients set by the app still get every call they override.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        /**
         * Would be told of links leaving the allowed hosts; no hosts are restricted here, so it is
         * never called.
         */
        void onExternalPageRequest(String url);
    }

    /** Request code of the file chooser started for an upload field. */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;

    private WeakReference<Activity> activity;
    private Listener listener;
    private WebViewClient customClient;
    private WebChromeClient customChromeClient;
    private ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new RelayClient());
        super.setWebChromeClient(new RelayChromeClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (listener != null) {
                    listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                            mimeType, contentLength, contentDisposition, userAgent);
                }
            }
        });
    }

    public void setListener(Activity activity, Listener listener) {
        this.activity = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        customClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        customChromeClient = client;
    }

    /**
     * Goes back one page when there is one; returns true only when the caller should handle the
     * back press itself.
     */
    public boolean handleBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /**
     * Hands a file chooser result to the page that asked for it; a cancel answers with no file.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (intent.getClipData() != null) {
                result = new Uri[intent.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = intent.getClipData().getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                result = new Uri[]{intent.getData()};
            }
        }
        fileCallback.onReceiveValue(result);
        fileCallback = null;
    }

    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /**
     * Only page start, page finish, load errors, SSL errors and URL overriding are passed on to
     * the app's WebViewClient in this stub, while the library's view relays more of that client's
     * callbacks.
     */
    private class RelayClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
            if (customClient != null) {
                customClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished(url);
            }
            if (customClient != null) {
                customClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (listener != null && request.isForMainFrame()) {
                listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            }
            if (customClient != null) {
                customClient.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (customClient != null) {
                customClient.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return customClient != null && customClient.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Only progress and title changes reach the app's WebChromeClient here, and a file chooser
     * request is never passed to it, while the library's view forwards the chrome client's other
     * calls as well.
     */
    private class RelayChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (customChromeClient != null) {
                customChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (customChromeClient != null) {
                customChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            Activity host = activity == null ? null : activity.get();
            if (host == null) {
                return false;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = callback;
            try {
                host.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
                return true;
            } catch (ActivityNotFoundException e) {
                fileCallback = null;
                return false;
            }
        }
    }
}
