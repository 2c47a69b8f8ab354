/*
 * Shows a translucent, title-less comment input dialog and reports user actions to a
 * CommentActionListener. createCommentDlg builds it in a fixed order: bindViews inflates the
 * layout and caches the views, bindEvents wires the text watcher and click handlers that read
 * those views, and showWithDelayedLocate shows the dialog and later reports the input area's
 * screen position. The send button's look follows the input text, the allowEmptySend flag and the
 * visibility and text of atListText. Changes in the input's line count, capped at four, are
 * reported together with the pixel shift they cause.
 */
package com.minelio.custom.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.Utils;

public class CuCommentDlg extends Dialog
{
	protected LinearLayout dialogContainer;
	protected ScrollView dialogBackground;
	protected RelativeLayout commentContainer;
	protected EditText commentInput;
	protected TextView publishButton;
	/**
	 * Read when each event fires, so setListener can replace it after the handlers are bound;
	 * every callback is skipped while it is null.
	 */
	protected CommentActionListener listener = null;
	/**
	 * Last reported visible line count of the input. It is 0 until the delayed locate step or the
	 * first text change sets it, and afterTextChanged compares against it.
	 */
	protected int lineCount = 0;
	protected ImageView atIcon;
	protected TextView atListText;
	/**
	 * When true, an empty input can still enable sending through refreshSendState; when false, an
	 * empty input disables the button and publish clicks on empty text are dropped.
	 */
	private boolean allowEmptySend = true;

	public CuCommentDlg(Context context, int theme)
	{
		super(context, theme);
	}

	@NonNull
	public static CuCommentDlg createCommentDlg(@NonNull Activity activity, @Nullable CharSequence hintContent, @Nullable String defaultContent, boolean allowSend, @Nullable CommentActionListener listener)
	{
		// The view fields stay null until bindViews runs, so bindViews must come before bindEvents
		// or any method that touches a view.
		CuCommentDlg dlg = new CuCommentDlg(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dlg.bindViews();
		dlg.setAllowEmptySend(allowSend);
		dlg.setListener(listener);
		dlg.bindEvents(hintContent, defaultContent);
		// Taps outside the content do not cancel; taps on dialogContainer are reported through
		// onOutsideClick instead, while setCancelable(true) still lets the back key cancel.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(true);
		dlg.showWithDelayedLocate();
		return dlg;
	}

	/**
	 * Caps the input's line count at 4, the same limit bindEvents sets with setMaxLines. For
	 * example, a 6-line text yields 4, so growth past four lines reports no further change.
	 */
	private int countInputLines()
	{
		int lineCount = commentInput.getLineCount();
		if(lineCount > 4){
			lineCount = 4;
		}
		return lineCount;
	}
	public TextView getPublishButton(){
		return publishButton;
	}

	public void setListener(CommentActionListener listener)
	{
		this.listener = listener;
	}

	protected void bindEvents(@Nullable CharSequence hintContent, @Nullable String defaultContent)
	{
		this.commentInput.setMaxLines(4);
		if(hintContent != null)
		{
			this.commentInput.setHint(hintContent);
		}
		// The send button starts enabled only when non-empty default text is prefilled; otherwise
		// it starts disabled, even when allowEmptySend is true.
		boolean enableButton = false;
		if(!TextUtils.isEmpty(defaultContent))
		{
			this.commentInput.setText(defaultContent);
			this.commentInput.setSelection(defaultContent.length());	// Set Cursor Position After Content
			enableButton = true;
		}
		updateSendButton(enableButton);
		this.commentInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Non-empty text always enables sending. When the text is empty and empty sends
				// are allowed, refreshSendState decides, enabling the button only if atListText is
				// visible and non-empty.
				if(s.length()>0){
					updateSendButton(true);
				}else if(allowEmptySend){
					refreshSendState();
				}else{
					updateSendButton(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				int nextLineCount = countInputLines();
				if(nextLineCount != lineCount)
				{
					// Pixel shift for the change: a line height of 40 going from 1 to 3 lines
					// gives 40 * 2 = 80, and shrinking gives a negative value.
					float nextTopDelta = commentInput.getLineHeight() * (nextLineCount - lineCount);
					if(listener != null)
					{
						listener.onLineCountChanged(CuCommentDlg.this, lineCount, nextLineCount, nextTopDelta);
					}
					// Updated even when there is no listener, so the next change is measured from
					// the current count.
					lineCount = nextLineCount;
				}
			}
		});
		this.dialogContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(listener != null)
				{
					listener.onOutsideClick(CuCommentDlg.this, commentInput.getText().toString());
				}
			}
		});
		// A no-op listener makes the comment area clickable, so taps on it are consumed there and
		// do not reach dialogContainer's outside-click handler.
		this.commentContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

			}
		});
		this.publishButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Empty text is dropped here only when empty sends are disallowed; when they are
				// allowed, an empty string is passed to onPublish.
				if(!allowEmptySend && commentInput.getText().length() == 0)
					return;
				if(listener != null)
				{
					listener.onPublish(CuCommentDlg.this, commentInput.getText().toString());
				}
			}
		});
		// Cancelling, for example with the back key, hands the current input text to onCancel.
		this.setOnCancelListener(new OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				if(listener != null)
				{
					listener.onCancel(CuCommentDlg.this, commentInput.getText().toString());
				}
			}
		});
		this.atIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null)
				{
					listener.onAtClicked(CuCommentDlg.this);
				}
			}
		});
		this.atListText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null)
				{
					listener.onAtClicked(CuCommentDlg.this);
				}
			}
		});

	}
	public void setAllowEmptySend(boolean allowSend){
		allowEmptySend = allowSend;
	}


	public ImageView getAtIcon() {
		return atIcon;
	}

	protected void updateSendButton(boolean isActive)
	{
		this.publishButton.setClickable(isActive);
		if(isActive)
		{
			this.publishButton.setBackgroundColor(Utils.getColorRes(ResourceIds.ColorRes2.cu__bg_send_enable));
			this.publishButton.setTextColor(Utils.getColorRes(ResourceIds.ColorRes2.cu__tv_send_enable));
		}
		else
		{
			this.publishButton.setBackgroundColor(Utils.getColorRes(ResourceIds.ColorRes2.cu__bg_send_disable));
			this.publishButton.setTextColor(Utils.getColorRes(ResourceIds.ColorRes2.cu__tv_send_disable));
		}
	}
	public TextView getAtListText() {
		return atListText;
	}

	protected void bindViews()
	{
		setContentView(ResourceIds.LayoutRes2.view_input_comment);
		this.dialogContainer = (LinearLayout) findViewById(ResourceIds.IdRes2.input_comment_dialog_container);
		this.dialogBackground = (ScrollView) findViewById(ResourceIds.IdRes2.input_comment_dialog_bg);
		this.commentContainer = (RelativeLayout) findViewById(ResourceIds.IdRes2.input_comment_container);
		this.commentInput = (EditText) findViewById(ResourceIds.IdRes2.input_comment);
		this.publishButton = (TextView) findViewById(ResourceIds.IdRes2.btn_publish_comment);
		this.atIcon = (ImageView) findViewById(ResourceIds.IdRes2.comment_at_icon);
		this.atListText = (TextView) findViewById(ResourceIds.IdRes2.comment_at_list);
	}

	protected void showWithDelayedLocate()
	{
		this.show();
		// The Handler posts to the looper of the calling thread. After 300 ms, the container's
		// screen position goes to onLocated and lineCount is initialized; both steps are skipped
		// entirely when no listener is set.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(listener != null)
				{
					int[] containerLocation = new int[2];
					commentContainer.getLocationOnScreen(containerLocation);
					listener.onLocated(CuCommentDlg.this, containerLocation);
					lineCount = countInputLines();
				}
			}
		}, 300);
	}

	/**
	 * Decides the button state in order: any input text enables it; otherwise it is disabled
	 * unless empty sends are allowed and atListText is both visible and non-empty. Callers that
	 * change atListText can call it to re-evaluate the state.
	 */
	public void refreshSendState(){
		if(!TextUtils.isEmpty(commentInput.getText().toString())){
			updateSendButton(true);
		}else if(!allowEmptySend){
			updateSendButton(false);
		}else if(TextUtils.isEmpty(atListText.getText().toString()) || atListText.getVisibility() != View.VISIBLE){
			updateSendButton(false);
		}else{
			updateSendButton(true);
		}
	}

	/**
	 * Callbacks receive this dialog. Content arguments carry the input text at the moment of the
	 * event, and onLineCountChanged receives counts capped at four plus the pixel delta.
	 */
	public interface CommentActionListener
	{
		void onLocated(Dialog dialog, int[] location);
		void onLineCountChanged(Dialog dialog, int lineCountBefore, int lineCountAfter, float deltaTop);
		void onOutsideClick(Dialog dialog, String content);
		void onPublish(Dialog dialog, String content);
		void onCancel(Dialog dialog, String defaultContent);
		void onAtClicked(Dialog dialog);
	}
}
