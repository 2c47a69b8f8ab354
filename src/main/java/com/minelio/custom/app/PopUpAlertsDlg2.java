/*
 * Builds an action-sheet dialog of stacked text rows: an optional title row, the item rows and an
 * optional cancel row. create picks a theme and container layout from style (1 gives centered, any
 * other value gives bottom), then setup fills the ButtonItem list through populateButtons and
 * inflates one view per item into contentLayout through addButtons and createButtonView. Item and
 * special rows report the item's position, not counting the title, and its value to the listeners,
 * then dismiss; the cancel row calls cancel, which reaches the cancel listener. setBottomPosition
 * and setCenterPosition only adjust window placement, and other dialogs share them.
 */
package com.minelio.custom.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.Utils;

import java.util.ArrayList;
import java.util.List;

public class PopUpAlertsDlg2 extends Dialog
{
	private LinearLayout contentLayout;
	/**
	 * Order here is the on-screen row order, and index 0 is the title whenever one exists.
	 */
	private final List<ButtonItem> buttons = new ArrayList<ButtonItem>(); // items
	/**
	 * Copied from create's style argument; 1 adds a gap between rows.
	 */
	private int dialogStyle = 0;

	// Cached listeners
	@Nullable
	private ButtonIndexClickListener itemClickListener;
	@Nullable
	private ButtonValueClickListener valueClickListener;

	public PopUpAlertsDlg2(Context context, int theme)
	{
		super(context,theme);
	}

	private View createButtonView(LayoutInflater inflater, final int index)
	{
		final ButtonItem button = buttons.get(index);
		final String text = button.text;
		final int value = button.value;
		final int type = button.type;
		View ret = null;

		switch (type)
		{
		case ButtonItem.BUTTON_TYPE_DEFAULT:
			ret = inflater.inflate(ResourceIds.LayoutRes2.popup_alerts_button_2, contentLayout, false);
			break;
		case ButtonItem.BUTTON_TYPE_TITLE:
			ret = inflater.inflate(ResourceIds.LayoutRes2.popup_alerts_title_2, contentLayout, false);
			break;
		case ButtonItem.BUTTON_TYPE_SPECIAL:
			ret = inflater.inflate(ResourceIds.LayoutRes2.popup_alerts_special_2, contentLayout, false);
			break;
		case ButtonItem.BUTTON_TYPE_CANCEL:
			ret = inflater.inflate(ResourceIds.LayoutRes2.popup_alerts_cancel_2, contentLayout, false);
			break;
		}

		// An unknown type yields no view, and addButtons leaves it out.
		if (ret == null)
			return null;

		TextView tv = (TextView) ret.findViewById(ResourceIds.IdRes2.popup_text);
		tv.setText(text);

		if (type == ButtonItem.BUTTON_TYPE_TITLE)
		{
			ret.setClickable(false);
		}
		else
		{
			ret.setOnClickListener(((type == ButtonItem.BUTTON_TYPE_DEFAULT || type == ButtonItem.BUTTON_TYPE_SPECIAL) ? new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Position among the item rows: with title "Pick", items [A, B] and a cancel
					// row, buttons is [title, A, B, cancel], and tapping B at index 2 reports 1.
					final int trueIndex = (hasTitleItem() ? (index - 1) : index);

					if (itemClickListener != null)
						itemClickListener.onIndexClick(trueIndex);

					if (valueClickListener != null)
						valueClickListener.onValueClick(trueIndex, value);

					// Both listeners run before dismiss, the index listener first, when both are
					// set.
					dismiss();
					contentLayout.requestFocus();
				}
			} : new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					cancel();
					contentLayout.requestFocus();
				}
			}));
		}

		// In the centered style each row after the first gets a 1 px top margin; the cast works
		// because inflating with contentLayout as the parent gives LinearLayout params.
		if (dialogStyle == 1 && index != 0)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ret.getLayoutParams();
			params.topMargin = 1;
			ret.setLayoutParams(params);
		}

		return ret;
	}

	public static PopUpAlertsDlg2 create(Context context, int style, String title, boolean hasCancel, String[] items, int[] values, int[] valuesSpecial, @Nullable ButtonIndexClickListener itemClickListener, @Nullable ButtonValueClickListener valueClickListener, DialogInterface.OnCancelListener onCancelListener)
	{
		final int realStyle;
		final int realLayout;

		// Only style 1 gets the centered theme and layout; every other value gets the bottom
		// sheet.
		if (style == 1)
		{
			realStyle = ResourceIds.StyleRes.CuTheme_Dialog;
			realLayout = ResourceIds.LayoutRes2.popup_alerts_layout_2_center;
		}
		else
		{
			realStyle = ResourceIds.StyleRes.CuTheme_DataSheet;
			realLayout = ResourceIds.LayoutRes2.popup_alerts_layout_2_bottom;
		}

		PopUpAlertsDlg2 ret = new PopUpAlertsDlg2(context, realStyle);
		ret.dialogStyle = style;
		LinearLayout layout = (LinearLayout) ActivityUtil.inflate(context, realLayout);

		layout.setMinimumWidth(10000);

		// contentLayout must be set before setup, which inflates the rows into it.
		ret.contentLayout = (LinearLayout) layout.findViewById(ResourceIds.IdRes2.ll_content);
		ret.setup(context, title, hasCancel, items, values, valuesSpecial, itemClickListener, valueClickListener);

		// Window placement is set only for 0 and 1; other styles keep the theme's default
		// position.
		if (style == 0)
		{
			setBottomPosition(ret);
		}
		else if (style == 1)
		{
			setCenterPosition(ret);
		}

		ret.setCanceledOnTouchOutside(true);
		if (onCancelListener != null)
			ret.setOnCancelListener(onCancelListener);
		ret.setContentView(layout);

		return ret;
	}

	public static void setBottomPosition(@NonNull Dialog dialog)
	{
		final Window window = dialog.getWindow();
		if (window != null)
		{
			// Pop up at the bottom
			WindowManager.LayoutParams params = window.getAttributes();
			params.x = 0;
			params.y = -1000;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
		}
	}

	private void addButtons(Context context)
	{
		// Clearing first keeps a rebuild from duplicating rows.
		contentLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);

		for (int i = 0; i < buttons.size(); ++ i)
		{
			View child = createButtonView(inflater, i);
			if (child != null)
			{
				contentLayout.addView(child);
			}
		}
	}

	private void setup(Context context, String title, boolean hasCancel, String[] items, int[] values, int[] valuesSpecial, ButtonIndexClickListener itemClickListener, ButtonValueClickListener valueClickListener)
	{
		this.populateButtons(title, hasCancel, items, values, valuesSpecial);

		this.itemClickListener = itemClickListener;
		this.valueClickListener = valueClickListener;

		addButtons(context);
	}

	private void populateButtons(String title, boolean hasCancel, String[] items, int[] values, int[] valuesSpecial)
	{
		if (!Utils.isEmptyArray(items))
		{
			for (String title2 : items)
			{
				ButtonItem button = new ButtonItem();
				button.text = title2;
				buttons.add(button);
			}
		}

		// Values are applied before the title is inserted, so values[i] and the valuesSpecial
		// indices refer to items[i], not to row positions.
		applyButtonValues(values);

		if (valuesSpecial != null && valuesSpecial.length != 0)
		{
			for (int specialValue : valuesSpecial)
			{
				// Special indices outside the item range are skipped without notice.
				if (specialValue < 0 || specialValue >= buttons.size())
					continue;

				buttons.get(specialValue).type = ButtonItem.BUTTON_TYPE_SPECIAL;
			}
		}

		if (!TextUtils.isEmpty(title))
		{
			// Title and cancel rows carry value -1, which the click path never reports for them.
			ButtonItem button = new ButtonItem(title, -1, ButtonItem.BUTTON_TYPE_TITLE);
			buttons.add(0, button);
		}

		if (hasCancel)
		{
			ButtonItem button = new ButtonItem(Utils.getStringRes(ResourceIds.StringRes2.cu_cancel), -1, ButtonItem.BUTTON_TYPE_CANCEL);
			buttons.add(button);
		}
	}

	private void applyButtonValues(@Nullable int[] values)
	{
		if (values != null)
		{
			for (int i = 0; i < values.length; ++ i)
			{
				// Values past the item count are ignored, and items without a value keep -1.
				if (i >= buttons.size())
					return;

				ButtonItem button = buttons.get(i);
				button.value = values[i];
			}
		}
	}

	private boolean hasTitleItem()
	{
		// This relies on populateButtons inserting a title only at index 0.
		ButtonItem item = Utils.isCollectionEmpty(buttons) ? null : buttons.get(0);

		return (item != null && item.type == ButtonItem.BUTTON_TYPE_TITLE);
	}

	public interface ButtonValueClickListener
	{
		void onValueClick(int index, int value);
	}
	public interface ButtonIndexClickListener
	{
		void onIndexClick(int index);
	}

	public static class ButtonItem
	{
		final public static int BUTTON_TYPE_DEFAULT = 0;
		final public static int BUTTON_TYPE_TITLE = 1;
		final public static int BUTTON_TYPE_SPECIAL = 2;
		final public static int BUTTON_TYPE_CANCEL = 3;

		public String text = null;
		/**
		 * -1 means no value was given.
		 */
		public int value = -1;
		public int type = BUTTON_TYPE_DEFAULT;

		public ButtonItem()
		{
		}

		public ButtonItem(String text, int value, int type)
		{
			this.text = text;
			this.value = value;
			this.type = type;
		}
	}

	public static void setCenterPosition(@NonNull Dialog dialog)
	{
		final Window window = dialog.getWindow();
		if (window != null)
		{
			// Pop up at the center
			WindowManager.LayoutParams params = window.getAttributes();
			// Unlike setBottomPosition, this leaves the window's x and y offsets as they are.
			params.gravity = Gravity.CENTER;
			window.setAttributes(params);
		}
	}
}
