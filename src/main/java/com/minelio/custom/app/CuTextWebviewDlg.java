/*
 * Shows a dialog whose body is a web page loaded into a WebView, with a title and up to three
 * buttons. createWebDialog shows the dialog; bindViews then sets the layout and caches the views,
 * setTitleText hides the title when it is null or empty, loadContent loads the given URL, and
 * setupButtons binds the buttons with indices 0, 1 and 2. Title and button handling mirror
 * CuMsgDialog but live here separately because this class extends Dialog directly.
 */
package com.minelio.custom.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.Utils;

public class CuTextWebviewDlg extends Dialog
{
	protected TextView titleView;
	protected WebView webView;
	protected Button leftButton;
	protected Button middleButton;
	protected Button rightButton;

	public CuTextWebviewDlg(@NonNull Context context, int themeResId)
	{
		super(context, themeResId);
	}

	@Nullable
	public static CuTextWebviewDlg createWebDialog(
			Context context, String title, String content,
			String leftButtonText, String middleButtonText, String rightButtonText,
			int leftButtonTextColor, int middleButtonTextColor, int rightButtonTextColor,
			DialogInterface.OnClickListener listener, OnCancelListener cancelListener, boolean canceledOnTouchOutside)
	{
		if(context == null)
			return null;
		CuTextWebviewDlg dialog = new CuTextWebviewDlg(context, ResourceIds.StyleRes.CuTheme_Dialog);
		dialog.show();

		dialog.bindViews();
		dialog.setTitleText(title);
		dialog.loadContent(content);
		dialog.setupButtons(leftButtonText, middleButtonText, rightButtonText,
				leftButtonTextColor, middleButtonTextColor, rightButtonTextColor,
				listener);
		if(cancelListener != null)
			dialog.setOnCancelListener(cancelListener);
		if(canceledOnTouchOutside)
			dialog.setCanceledOnTouchOutside(true);
		// With false, neither the back key nor outside touches cancel the dialog.
		dialog.setCancelable(canceledOnTouchOutside);
		return dialog;
	}

	protected void bindViews()
	{
		setContentView(ResourceIds.LayoutRes2.dlg_cu_text_webview);
		this.titleView = (TextView) findViewById(ResourceIds.IdRes2.tv_title);
		this.webView = (WebView) findViewById(ResourceIds.IdRes2.wv_web);
		this.leftButton = (Button) findViewById(ResourceIds.IdRes2.btn_left);
		this.middleButton = (Button) findViewById(ResourceIds.IdRes2.btn_middle);
		this.rightButton = (Button) findViewById(ResourceIds.IdRes2.btn_right);
	}

	protected void bindButton(Button button, String text, final int textColor, final DialogInterface.OnClickListener listener, final int which)
	{
		// Null or empty text hides the button. Otherwise a click goes to the listener with the
		// index, or dismisses the dialog when there is no listener.
		if(text != null && !TextUtils.isEmpty(text))
		{
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			button.setTextColor(textColor);

			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(listener == null)
					{
						dismiss();
					}
					else
					{
						listener.onClick(CuTextWebviewDlg.this, which);
					}
				}
			});
		}
		else
		{
			button.setVisibility(View.GONE);
		}
	}

	protected void setTitleText(String text)
	{
		if(text != null && !TextUtils.isEmpty(text))
		{
			this.titleView.setVisibility(View.VISIBLE);
			this.titleView.setText(text);
		}
		else
		{
			this.titleView.setVisibility(View.GONE);
		}
	}

	protected void setupButtons(String leftButtonText, String middleButtonText, String rightButtonText,
			int leftButtonTextColor, int middleButtonTextColor, int rightButtonTextColor,
			DialogInterface.OnClickListener listener)
	{
		bindButton(this.leftButton, leftButtonText, leftButtonTextColor, listener, 0);
		bindButton(this.middleButton, middleButtonText, middleButtonTextColor, listener, 1);
		// A null right text is replaced by a default string resource before binding, while an
		// empty string still hides the button.
		rightButtonText = rightButtonText == null ? Utils.getStringRes(ResourceIds.StringRes2.btn_text_default) : rightButtonText;
		bindButton(this.rightButton, rightButtonText, rightButtonTextColor, listener, 2);
	}

	protected void loadContent(String url)
	{
		// The client is installed before loadUrl so that it already governs the first page load.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Refuse pages whose certificate fails validation
				handler.cancel();
			}
		});
		webView.loadUrl(url);
	}
}
