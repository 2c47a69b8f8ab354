/*
 * Variant of CuMsgDialog that shows exactly one content row and keeps its TextView so the text can
 * be changed after creation. createOneMsgDialog follows the parent's create order but calls
 * fillSingleContent in place of fillContent.
 */
package com.minelio.custom.app;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.ResourceIds;

/**
 * Message dialog with a single content text that can be updated later.
 */
public class CuOneMsgDialog extends CuMsgDialog
{
	protected TextView contentView;

	protected CuOneMsgDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}

	@Nullable
	public static CuOneMsgDialog createOneMsgDialog(
			Context context, String title, String content,
			String leftButtonText, String middleButtonText, String rightButtonText,
			int leftButtonTextColor, int middleButtonTextColor, int rightButtonTextColor,
			DialogInterface.OnClickListener listener, OnCancelListener cancelListener, boolean canceledOnTouchOutside,
			boolean isHtmlEnabled)
	{
		if(context == null)
			return null;
		CuOneMsgDialog dialog = new CuOneMsgDialog(context, ResourceIds.StyleRes.CuTheme_Dialog);
		dialog.show();

		dialog.htmlEnabled = isHtmlEnabled;
		dialog.bindViews();
		dialog.setTitleText(title);
		dialog.fillSingleContent(context, content);
		dialog.setupButtons(leftButtonText, middleButtonText, rightButtonText,
				leftButtonTextColor, middleButtonTextColor, rightButtonTextColor,
				listener);
		if(cancelListener != null)
			dialog.setOnCancelListener(cancelListener);
		if(canceledOnTouchOutside)
			dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(canceledOnTouchOutside);
		return dialog;
	}

	protected void fillSingleContent(Context context, String content)
	{
		contentContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		View item = createItemView(inflater, content);
		// Cached for setContentText. It stays null until this method runs, so setContentText must
		// not be called earlier.
		this.contentView = (TextView) item.findViewById(ResourceIds.IdRes2.tv_content);
		contentContainer.addView(item);
	}

	public void setContentText(String text){
		// Sets plain text directly, without the HTML parsing that createItemView applies when
		// htmlEnabled is true.
		this.contentView.setText(text);
	}
}
