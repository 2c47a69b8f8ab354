package com.minelio.custom.widget.web;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import im.delight.android.webview.AdvancedWebView;

/**
 * AdvancedWebView that also reports scrolling and when a loaded page is ready to be drawn.
 */
public class CiiiWebView extends AdvancedWebView {

	public interface CiiiListener {
		void onPageReady();

		void onScrollChanged(View v, int l, int t, int oldl, int oldt);
	}

	private CiiiListener ciiiListener;

	public CiiiWebView(Context context) {
		super(context);
	}

	public CiiiWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCiiiListener(CiiiListener listener) {
		this.ciiiListener = listener;
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		postVisualStateCallback(0, new VisualStateCallback() {
			@Override
			public void onComplete(long requestId) {
				if (ciiiListener != null)
					ciiiListener.onPageReady();
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (ciiiListener != null)
			ciiiListener.onScrollChanged(this, l, t, oldl, oldt);
	}

	/**
	 * Hands the file to the system download manager, saved in Downloads under suggestedFilename.
	 * Returns false when the user has turned the download manager off.
	 */
	public static boolean tryDownload(Context context, String url, String suggestedFilename) {
		try {
			int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
			if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED)
				return false;
		} catch (IllegalArgumentException e) {
			// no download provider package to ask: let the download manager decide
		}
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (manager == null)
			return false;
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, suggestedFilename);
		manager.enqueue(request);
		return true;
	}
}
