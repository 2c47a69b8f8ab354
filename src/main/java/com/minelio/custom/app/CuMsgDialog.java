/*
 * Builds a message dialog from a title, a list of text items and up to three buttons. create shows
 * the dialog and stores the HTML flag. bindViews then sets the layout and caches the views,
 * setTitleText hides the title when it is empty, fillContent inflates one text row per content
 * string, and setupButtons binds the buttons with indices 0, 1 and 2. Subclasses reuse bindViews,
 * setTitleText and setupButtons and replace the content step.
 */
package com.minelio.custom.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.Utils;

/**
 * Dialog with a title, message texts and up to three buttons.
 */
public class CuMsgDialog extends Dialog
{
	protected TextView titleView;
	protected LinearLayout contentContainer;
	protected Button leftButton;
	protected Button middleButton;
	protected Button rightButton;
	/**
	 * Read by createItemView, so it must be set before content is filled; create sets it before
	 * fillContent.
	 */
	protected boolean htmlEnabled = false;

	protected CuMsgDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}

	@Nullable
	public static CuMsgDialog create(
			Context context, String title, String[] contents,
			String leftButtonText, String middleButtonText, String rightButtonText,
			int leftButtonTextColor, int middleButtonTextColor, int rightButtonTextColor,
			DialogInterface.OnClickListener listener, OnCancelListener cancelListener, boolean canceledOnTouchOutside,
			boolean isHtmlEnabled)
	{
		if(context == null)
			return null;
		CuMsgDialog dialog = new CuMsgDialog(context, ResourceIds.StyleRes.CuTheme_Dialog);
		dialog.show();

		dialog.htmlEnabled = isHtmlEnabled;
		dialog.bindViews();
		dialog.setTitleText(title);
		dialog.fillContent(context, contents);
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

	@NonNull
	protected View createItemView(LayoutInflater inflater, String content)
	{
		View itemText = inflater.inflate(ResourceIds.LayoutRes2.cu_msg_item_text, contentContainer, false);
		TextView contentView = (TextView) itemText.findViewById(ResourceIds.IdRes2.tv_content);
		// When HTML is enabled, the string is parsed as HTML markup into styled text; otherwise it
		// is shown literally.
		contentView.setText(htmlEnabled ? Html.fromHtml(content) : content);
		return itemText;
	}

	protected void fillContent(Context context, String[] contents)
	{
		// Existing rows are removed first, so calling this again replaces the content; a null or
		// empty array leaves the container empty.
		contentContainer.removeAllViews();
		if(contents == null || contents.length == 0)
		{
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		for(String content : contents)
		{
			View item = createItemView(inflater, content);
			contentContainer.addView(item);
		}
	}

	protected void bindButton(Button button, String text, final int textColor, final DialogInterface.OnClickListener listener, final int which)
	{
		// A null or empty text hides the button with GONE. Otherwise a click goes to the listener
		// with the given index, or dismisses the dialog when no listener is set; the listener path
		// does not dismiss automatically.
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
						listener.onClick(CuMsgDialog.this, which);
					}
				}
			});
		}
		else
		{
			button.setVisibility(View.GONE);
		}
	}

	protected void setTitleText(String titleText)
	{
		if(titleText != null && !TextUtils.isEmpty(titleText))
		{
			this.titleView.setVisibility(View.VISIBLE);
			this.titleView.setText(titleText);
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
		// empty string still hides the button. Left and middle get no default.
		rightButtonText = rightButtonText == null ? Utils.getStringRes(ResourceIds.StringRes2.btn_text_default) : rightButtonText;
		bindButton(this.rightButton, rightButtonText, rightButtonTextColor, listener, 2);
	}

	protected void bindViews()
	{
		setContentView(ResourceIds.LayoutRes2.cu_msg_layout);
		this.titleView = (TextView) findViewById(ResourceIds.IdRes2.tv_title);
		this.contentContainer = (LinearLayout) findViewById(ResourceIds.IdRes2.ll_content);
		this.leftButton = (Button) findViewById(ResourceIds.IdRes2.btn_left);
		this.middleButton = (Button) findViewById(ResourceIds.IdRes2.btn_middle);
		this.rightButton = (Button) findViewById(ResourceIds.IdRes2.btn_right);
	}
}
