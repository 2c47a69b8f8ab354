/*
 * Shows option objects as an icon-and-text list in a full-width drop-down. OptionAdapter reads the
 * options array on every getView, so refresh only needs to redraw the rows after an option's icon
 * or text changes. A row click is turned back into an options index and passed to the listener
 * with the raw row position. The array itself is fixed at construction, so the number of rows
 * never changes.
 */
package com.minelio.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minelio.cos.R;

/**
 * Drop-down list of options, each an icon and a text that the option itself supplies.
 */
public class FilterPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	/**
	 * Called again each time a row is drawn, so the values can change between refresh calls.
	 */
	public interface PopupOption {
		int getIconRes();

		String getText();
	}

	public interface FilterPopupListener {
		/** itemPosition indexes the options; viewPosition is the row's position in the list. */
		void onOptionSelected(@NonNull PopupOption selectedOption, int itemPosition, int viewPosition);
	}

	private final PopupOption[] options;
	private final OptionAdapter adapter;
	private FilterPopupListener listener;

	public FilterPopup(Context context, PopupOption[] options) {
		super(context);
		this.options = options;
		ListView listView = new ListView(context);
		adapter = new OptionAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(context.getResources().getColor(R.color.cu_popup_bg));
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void setListener(FilterPopupListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	/** Redraws the rows after the options changed. */
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts any header rows from the list position. With one header, a click at position 3
		// becomes index 2, so options[2] is sent with itemPosition 2 and viewPosition 3.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		// Header, footer or out-of-range clicks are dropped without calling the listener.
		if (listener != null && index >= 0 && index < options.length)
			listener.onOptionSelected(options[index], index, position);
	}

	private class OptionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count always equals the options array length.
			return options.length;
		}

		@Override
		public Object getItem(int position) {
			return options[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when the list offers none to recycle. Every row, recycled or
			// new, has both its icon and its text reset so no stale option shows.
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cu_filter_item, parent, false);
			((ImageView) convertView.findViewById(R.id.cu_filter_icon)).setImageResource(options[position].getIconRes());
			((TextView) convertView.findViewById(R.id.cu_filter_text)).setText(options[position].getText());
			return convertView;
		}
	}
}
