/*
 * Shows any objects as a full-width, single-choice list at the bottom of a window, using each
 * object's toString for its row. setSelectedIndex highlights the current choice before showing. A
 * click closes the popup, then reports the item, so the listener runs with the popup already gone.
 * Only onItemSelected is ever called.
 */
package com.minelio.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.minelio.cos.R;

/**
 * Bottom list to pick one of the items (shown by toString); it closes on a pick.
 */
public class SelectorPopup<T> extends PopupWindow implements AdapterView.OnItemClickListener {

	public interface OnSelectListener<T> {
		void onItemSelected(@Nullable T item);

		/** For two-level selection; a one-list popup does not call it. */
		void onItemsSelected(@Nullable T first, @Nullable T second);
	}

	/**
	 * Row positions index this array directly, because the list has no header rows.
	 */
	private final T[] items;
	private final ListView listView;
	private OnSelectListener<T> listener;

	public SelectorPopup(Context context, T[] items) {
		super(context);
		this.items = items;
		listView = new ListView(context);
		// Single-choice mode lets setSelectedIndex keep one row highlighted as checked.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<>(context, R.layout.cu_popup_item, R.id.cu_popup_item_text, items));
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(context.getResources().getColor(R.color.cu_popup_bg));
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void setOnSelectListener(OnSelectListener<T> listener) {
		this.listener = listener;
	}

	public void setSelectedIndex(int index) {
		// An index outside the array is ignored and leaves the highlight as it was.
		if (index >= 0 && index < items.length)
			listView.setItemChecked(index, true);
	}

	public void showAt(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismisses first, so the listener can open another popup or change the screen without
		// this one still showing.
		dismiss();
		if (listener != null)
			listener.onItemSelected(items[position]);
	}
}
