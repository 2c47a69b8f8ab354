/*
 * Shows a list of strings as a drop-down PopupWindow and passes row clicks and dismissals to a
 * single DropdownListener. Clicking a row does not close the popup: the listener closes it through
 * dismissPopup, or it closes on an outside touch. Either way the PopupWindow dismiss callback
 * reaches onDismiss, which is forwarded too. Set the listener before showBelow, because events
 * that fire while it is null are dropped.
 */
package com.minelio.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.minelio.cos.R;

/**
 * Drop-down list of texts. Picking one tells the listener; the listener decides when to dismiss.
 */
public class DropdownPopup extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

	/**
	 * onDismiss fires on every close, including closes after a selection, so it should not assume
	 * that nothing was picked.
	 */
	public interface DropdownListener {
		void onDismiss(DropdownPopup popup);

		void onItemSelected(DropdownPopup popup, String item, int position);
	}

	private final String[] items;
	private DropdownListener listener;

	public DropdownPopup(Context context, String[] items) {
		super(context);
		this.items = items;
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<>(context, R.layout.cu_popup_item, R.id.cu_popup_item_text, items));
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(context.getResources().getColor(R.color.cu_popup_bg));
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background drawable, together with the outside-touch and focus flags, lets
		// a touch outside the list or the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
		// Registers this popup as its own dismiss listener, so every close path goes through
		// onDismiss below.
		setOnDismissListener(this);
	}

	public void setListener(DropdownListener listener) {
		this.listener = listener;
	}

	public void setDropdownListener(DropdownListener listener) {
		setListener(listener);
	}

	public void setPopupWidth(int width) {
		setWidth(width);
	}

	public void showBelow(View anchor, int xoff, int yoff) {
		showAsDropDown(anchor, xoff, yoff);
	}

	public void dismissPopup() {
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header rows, so position indexes items directly: the third row gives
		// items[2] and position 2.
		if (listener != null)
			listener.onItemSelected(this, items[position], position);
	}

	@Override
	public void onDismiss() {
		if (listener != null)
			listener.onDismiss(this);
	}
}
