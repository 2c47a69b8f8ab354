/*
 * Builds a dialog of labelled text fields on top of CuMsgDialog's layout, title and three button
 * slots. createEditDialog shows the dialog, binds the inherited views and sets the title;
 * fillItems then inflates one row per label into contentContainer and records each EditText in
 * editTexts in row order. Button clicks pass the button index (0 left, 1 middle, 2 right) and a
 * snapshot of all field texts to an EditButtonListener. Dismissing hides the soft keyboard for
 * each field before closing.
 */
package com.minelio.custom.app;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with labelled text inputs plus up to three buttons.
 */
public class CuEditDialog extends CuMsgDialog
{

	/**
	 * Fields in row order, so the index used by getEditText matches the position in the array
	 * getValues returns. fillItems clears and refills it.
	 */
	protected final List<EditText> editTexts = new ArrayList<>();

	public CuEditDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}

	@Nullable
	public static CuEditDialog createEditDialog(
			Context context, String title,
			String[] labels, Integer[] labelColors, String[] vals, String[] hints, Integer[] inputTypes,
			String leftButtonText, String middleButtonText, String rightButtonText,
			Integer leftButtonTextColor, Integer middleButtonTextColor, Integer rightButtonTextColor,
			EditButtonListener listener, OnCancelListener cancelListener, boolean canceledOnTouchOutside)
	{
		if(context == null)
			return null;
		CuEditDialog dialog = new CuEditDialog(context, ResourceIds.StyleRes.CuTheme_Dialog);
		dialog.show();
		dialog.bindViews();
		dialog.setTitleText(title);
		dialog.fillItems(context, labels, labelColors, vals, hints, inputTypes);
		// Unlike CuMsgDialog.setupButtons, no default text is supplied for the right button, so a
		// null or empty right text hides it.
		dialog.setupEditButtons(leftButtonText, middleButtonText, rightButtonText,
				leftButtonTextColor, middleButtonTextColor, rightButtonTextColor, listener);
		if(cancelListener != null)
			dialog.setOnCancelListener(cancelListener);
		if(canceledOnTouchOutside)
			dialog.setCanceledOnTouchOutside(true);
		// Passing false also blocks cancelling with the back key, not only by outside touches.
		dialog.setCancelable(canceledOnTouchOutside);
		return dialog;
	}

	protected View createEditItemView(LayoutInflater inflater, String label, Integer labelColor, String value, String hint, Integer inputType)
	{
		// Inflating with the container as parent but without attaching gives the row LinearLayout
		// layout params, which fillItems casts and adjusts before adding the row.
		View itemText = inflater.inflate(ResourceIds.LayoutRes2.cu_edit_item_text, contentContainer, false);
		TextView labelView = (TextView) itemText.findViewById(ResourceIds.IdRes2.tv_label);
		EditText valueView = (EditText) itemText.findViewById(ResourceIds.IdRes2.et_value);
		labelView.setText(label != null ? label : "");
		if (labelColor != null)
			labelView.setTextColor(labelColor);

		if(value != null) {
			valueView.setText(value);
			valueView.setSelection(value.length());
		}

		if(hint != null) valueView.setHint(hint);
		if(inputType != null) valueView.setInputType(inputType);
		// Registered as soon as the row is built, so the list follows creation order.
		editTexts.add(valueView);
		return itemText;
	}

	@Nullable
	public EditText getEditText(int index)
	{
		if(index < 0 || index >= editTexts.size())
		{
			return null;
		}
		else
		{
			return editTexts.get(index);
		}
	}

	protected void fillItems(Context context, String[] labels, Integer[] labelColors, String[] values, String[] hints, Integer[] inputTypes)
	{
		editTexts.clear();
		contentContainer.removeAllViews();
		// The label array sets the row count; a null or empty array leaves no fields, and
		// getValues then returns an empty array.
		if(labels == null || labels.length == 0)
		{
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		for(int i = 0; i < labels.length; i++)
		{
			String label = labels[i];
			// The other arrays may be null or shorter than labels; missing entries become null and
			// keep the view's defaults. For example, 3 labels with 1 hint give a hint only on the
			// first row.
			Integer labelColor = labelColors == null || i >= labelColors.length ? null : labelColors[i];
			String hint = hints == null || i >= hints.length ? null : hints[i];
			Integer inputType = inputTypes == null || i >= inputTypes.length ? null : inputTypes[i];
			String value = values == null || i >= values.length ? null : values[i];
			View editBox = createEditItemView(inflater, label, labelColor, value, hint, inputType);

			if(editBox != null)
			{
				// Change margin to create separate line
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editBox.getLayoutParams();
				// Every row gets a 1-pixel bottom margin, and the first row also gets a 1-pixel
				// top margin when the title is shown. This relies on setTitleText having run
				// before this method.
				params.bottomMargin = 1;
				if(i == 0 && titleView.getVisibility() == View.VISIBLE)
				{
					params.topMargin = 1;
				}
				editBox.setLayoutParams(params);
				contentContainer.addView(editBox);
			}
		}
	}

	protected void bindEditButton(Button button, String text, Integer textColor, final EditButtonListener listener, final int which)
	{
		if(text != null && !TextUtils.isEmpty(text))
		{
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			if(textColor != null)
				button.setTextColor(textColor);

			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Without a listener, a click just dismisses; with one, the dialog stays open
					// and the listener decides whether to dismiss.
					if(listener == null)
					{
						dismiss();
					}
					else
					{
						listener.onEditButtonClick(CuEditDialog.this, which, getValues());
					}
				}
			});
		}
		else
		{
			button.setVisibility(View.GONE);
		}
	}

	protected void setupEditButtons(String leftButtonText, String middleButtonText, String rightButtonText,
			Integer leftButtonTextColor, Integer middleButtonTextColor, Integer rightButtonTextColor,
			EditButtonListener listener)
	{
		bindEditButton(this.leftButton, leftButtonText, leftButtonTextColor, listener, 0);
		bindEditButton(this.middleButton, middleButtonText, middleButtonTextColor, listener, 1);
		bindEditButton(this.rightButton, rightButtonText, rightButtonTextColor, listener, 2);
	}

	protected String[] getValues()
	{
		if(editTexts.size() == 0)
			return new String[0];
		List<String> vs = new ArrayList<>();
		for(EditText et : editTexts)
		{
			String v = et.getText().toString();
			vs.add(v);
		}
		String[] valArr = new String[vs.size()];
		vs.toArray(valArr);
		return valArr;
	}

	public void clearValues()
	{
		for(EditText et : editTexts)
		{
			et.setText("");
		}
	}

	@Override
	public void dismiss()
	{
		// Hides the soft keyboard for every field before closing. Both button clicks without a
		// listener and direct dismiss calls pass through here.
		for(EditText et : editTexts)
		{
			ActivityUtil.hideSoftInput(getContext(), new EditText[]{et});
		}
		super.dismiss();
	}

	public interface EditButtonListener
	{
		void onEditButtonClick(DialogInterface dialog, int button, String[] values);
	}
}
