/*
 * Shows a loading dialog with a spinning image and a text message. create inflates the layout,
 * starts the spin animation, builds the dialog and stores the message view, image and animation in
 * its fields, which show, dismiss and the message setters then use. show restarts the animation
 * and dismiss clears it, each only when called on the main thread.
 */
package com.minelio.custom.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;

public class LoadingDialog extends Dialog
{
	private Animation spinAnimation;
	private ImageView spinnerView;
	private TextView messageView;

	public LoadingDialog(Context context, int style)
	{
		super(context, style);
	}

	public static LoadingDialog create(Context context, String message, boolean cancelable)
	{
		View view = ActivityUtil.inflate(context, ResourceIds.LayoutRes2.dialog_loading);
		LinearLayout layout = (LinearLayout)view.findViewById(ResourceIds.IdRes2.dialog_loading);
		ImageView spinnerImageView = (ImageView)view.findViewById(ResourceIds.IdRes2.img);
		TextView messageTextView = (TextView)view.findViewById(ResourceIds.IdRes2.tipTextView);

		// Load animation
		Animation spinAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimRes.loading_animation);

		spinnerImageView.startAnimation(spinAnimation);
		// The message is set before the dialog exists; a null message shows as empty text.
		messageTextView.setText(StringUtils.nullToEmpty(message));
		LoadingDialog loadingDialog = new LoadingDialog(context, ResourceIds.StyleRes.loading_dialog);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// These fields are assigned only here, and show, dismiss and the setters dereference them.
		loadingDialog.messageView = messageTextView;
		loadingDialog.spinnerView = spinnerImageView;
		loadingDialog.spinAnimation = spinAnimation;
		return loadingDialog;
	}

	public void setMessageRes(int messageRes)
	{
		this.messageView.setText(messageRes);
	}

	public void setMessageText(String messageText)
	{
		this.messageView.setText(messageText == null ? "" : messageText);
	}

	@Override
	public void dismiss()
	{
		// Off the main thread the animation is left running, and only the dismiss itself goes
		// ahead.
		if (Utils.isMainThread())
			this.spinnerView.clearAnimation();
		super.dismiss();
	}

	@Override
	public void show()
	{
		super.show();
		// The animation starts again after super.show, so a dialog shown again after a dismiss
		// spins again.
		if (Utils.isMainThread())
			this.spinnerView.startAnimation(this.spinAnimation);
	}
}
