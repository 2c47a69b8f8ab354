/*
 * Builds a non-cancelable dialog with an avatar, title, message, text input and confirm and cancel
 * buttons, and hands the typed text to a DialogFactory.TwoButtonEditCallback. create refuses a
 * null context or a finishing activity, then runs initViews before setListener, because
 * setListener attaches click handlers to the buttons that initViews looks up. The static width
 * helpers size a view to the screen width minus a margin on each side, and PaymentDialog reuses
 * them.
 */
package com.minelio.custom.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.cos.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ForwardMessageDialog extends Dialog
{
	protected ViewGroup container;
	protected SimpleDraweeView avatar;
	protected TextView titleView;
	protected TextView messageView;
	protected EditText inputView;
	protected TextView confirmButton;
	protected TextView cancelButton;

	// Saved status
	protected DialogFactory.TwoButtonEditCallback listener = null;

	public ForwardMessageDialog(Context context, int theme)
	{
		super(context,theme);
	}

	@Nullable
	public static ForwardMessageDialog create(Context context)
	{
		if (context == null)
			return null;

		if (context instanceof Activity && ((Activity) context).isFinishing())
			return null;

		ForwardMessageDialog ret = new ForwardMessageDialog(context, R.style.e3);
		ret.initViews();
		// Attaching handlers with a null listener makes both buttons just dismiss until a real
		// callback is set.
		ret.setListener(null);
		// Neither an outside touch nor the back key closes it, so the buttons are the only way
		// out.
		ret.setCanceledOnTouchOutside(false);
		ret.setCancelable(false);
		return ret;
	}

	public static void fitWidth(View view)
	{
		// The margin is a dimension resource plus 30 dp, and setWidthWithMargin removes it from
		// both sides.
		int widthMax= DisplayUtils.getInstance().getDimensionPixels(R.dimen.bz) + DisplayUtils.getInstance().dp2px(30);
		setWidthWithMargin(view, widthMax);
	}

	public static void setWidthWithMargin(View view, int margin)
	{
		int targetWidth = DisplayUtils.getInstance().getScreenWidth();
		// For example, a 1080 px screen with a 100 px margin gives 1080 - 200 = 880 px.
		targetWidth -= margin * 2;

		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = targetWidth;
		view.setLayoutParams(params);
	}

	public ForwardMessageDialog setListener(DialogFactory.TwoButtonEditCallback listener)
	{
		this.listener = listener;
		this.confirmButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// With a listener set, the dialog stays open; the callback gets the dialog and the
				// current input text and must dismiss it itself.
				if (ForwardMessageDialog.this.listener == null)
				{
					ForwardMessageDialog.this.dismiss();
					return;
				}

				ForwardMessageDialog.this.listener.onPositiveClick(ForwardMessageDialog.this, ForwardMessageDialog.this.getInputText());
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (ForwardMessageDialog.this.listener == null)
				{
					ForwardMessageDialog.this.dismiss();
					return;
				}

				ForwardMessageDialog.this.listener.onNegativeClick(ForwardMessageDialog.this, ForwardMessageDialog.this.getInputText());
			}
		});
		return this;
	}

	public ForwardMessageDialog setTitleText(String titleText)
	{
		titleView.setText(titleText);
		return this;
	}

	protected void initViews()
	{
		setContentView(R.layout.ez);

		container = (ViewGroup) findViewById(R.id.afw);
		avatar = (SimpleDraweeView) findViewById(R.id.a3m);
		titleView = (TextView) findViewById(R.id.abe);
		messageView = (TextView) findViewById(R.id.a_d);
		inputView = (EditText) findViewById(R.id.gu);
		confirmButton = (TextView) findViewById(R.id.cq);
		cancelButton = (TextView) findViewById(R.id.c_);

		// This must come after the lookups above, since fitWidth edits the container's existing
		// layout params.
		ForwardMessageDialog.fitWidth(this.container);
	}

	public ForwardMessageDialog setMessageText(String messageText)
	{
		this.messageView.setText(messageText);
		return this;
	}

	public SimpleDraweeView getAvatar()
	{
		return avatar;
	}

	public String getInputText()
	{
		return this.inputView.getText().toString();
	}
}
