/*
 * Dialog showing an icon, a title and a QR code image loaded from a URL through the Fresco helper.
 * create inflates and binds the views but does not show the dialog, so callers set the title and
 * QR URL with the chainable setters and then call show.
 */
package com.minelio.custom.app;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.ResourceIds;
import com.facebook.drawee.view.SimpleDraweeView;

public class CuQrCodeDlg extends Dialog
{
	protected SimpleDraweeView iconView;
	protected TextView titleView;
	protected SimpleDraweeView qrCodeView;

	public CuQrCodeDlg(Context context, int theme)
	{
		super(context, theme);
	}

	@Nullable
	public static CuQrCodeDlg create(Context context)
	{
		if(context == null)
		{
			return null;
		}
		CuQrCodeDlg dialog = new CuQrCodeDlg(context, ResourceIds.StyleRes.CuTheme_Dialog);
		dialog.bindViews();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		return dialog;
	}

	protected void loadImage(SimpleDraweeView imageView, Uri imageUri)
	{
		FrescoImageUtils.setImageUri(imageView, imageUri);
	}

	protected void loadImageUrl(SimpleDraweeView imageView, String iconUrl)
	{
		// A null or empty URL is ignored, and the image view keeps whatever it showed before.
		if(TextUtils.isEmpty(iconUrl))
		{
			return;
		}
		Uri uri = Uri.parse(iconUrl);
		loadImage(imageView, uri);
	}

	public CuQrCodeDlg setTitleText(String titleText)
	{
		this.titleView.setText(titleText);
		return this;
	}

	/**
	 * The icon is never loaded by this class; callers fill it through this view.
	 */
	public SimpleDraweeView getIconView()
	{
		return iconView;
	}

	public CuQrCodeDlg setQrCodeUrl(String qrCodeUrl){
		this.loadImageUrl(this.qrCodeView, qrCodeUrl);
		return this;
	}

	protected void bindViews()
	{
		this.setContentView(ResourceIds.LayoutRes2.dlg_cu_qr_code);
		this.iconView = (SimpleDraweeView) findViewById(ResourceIds.IdRes2.sdv_icon);
		this.titleView = ((TextView) findViewById(ResourceIds.IdRes2.tv_title));
		this.qrCodeView = (SimpleDraweeView) findViewById(ResourceIds.IdRes2.sdv_qr_code);
	}
}
