/*
 * Wraps each row in a vertical frame of top divider, row, bottom divider so subclasses only supply
 * the row. Frames are recycled: a convertView built here has its old row taken out and offered
 * back to bindView, and divider height and visibility are set again on every call. After the mode
 * sets the default visibility, updateDividers, hideViews and hideItemViews run in that order, so a
 * later hook overrides an earlier one.
 */
package com.minelio.custom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.minelio.cos.R;

/**
 * List adapter that puts each row between a top and a bottom divider, itemMargin pixels high.
 * The row comes from bindView (by default getItemView). The mode sets which dividers show: 0
 * none, 1 the bottom one, any other both; the hooks may then change that per position.
 */
public abstract class BaseContextAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private int mode;
	/**
	 * Applied to both dividers on each getView, so a change here also reaches recycled frames.
	 */
	private int itemMargin = 1;

	public BaseContextAdapter(Context context) {
		this(context, 1);
	}

	public BaseContextAdapter(Context context, int mode) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mode = mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

	/**
	 * Same as setMode.
	 */
	public void setLoadingMode(int mode) {
		setMode(mode);
	}

	/** Height in pixels of the dividers around each row. */
	public void setItemMargin(int itemMargin) {
		this.itemMargin = itemMargin;
		notifyDataSetChanged();
	}

	public Context getContext() {
		return context;
	}

	protected LayoutInflater getLayoutInflater() {
		return inflater;
	}

	protected LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout frame;
		View oldRow = null;
		// The tag marks frames made by this adapter, so a plain LinearLayout from elsewhere is
		// never taken apart.
		if (convertView instanceof LinearLayout && convertView.getTag(R.id.cu_adapter_frame) != null) {
			frame = (LinearLayout) convertView;
			oldRow = frame.getChildAt(1);
			// Child 1 is always the row, between the two dividers; it is taken out so bindView can
			// return a different view.
			frame.removeViewAt(1);
		} else {
			frame = new LinearLayout(context);
			frame.setOrientation(LinearLayout.VERTICAL);
			frame.setTag(R.id.cu_adapter_frame, Boolean.TRUE);
			frame.addView(newDivider());
			frame.addView(newDivider());
		}
		// oldRow is null for a new frame, and the recycled row otherwise.
		View row = bindView(position, oldRow, frame);
		frame.addView(row, 1);
		View top = frame.getChildAt(0);
		View bottom = frame.getChildAt(2);
		// Dividers keep their layout params, so heights are rewritten in place on every bind.
		top.getLayoutParams().height = itemMargin;
		bottom.getLayoutParams().height = itemMargin;
		// Mode 0 hides both dividers, mode 1 shows the bottom one only, any other value shows
		// both; the hooks below may then change this.
		top.setVisibility(mode == 0 || mode == 1 ? View.GONE : View.VISIBLE);
		bottom.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
		updateDividers(position, top, bottom);
		hideViews(position, top, bottom);
		hideItemViews(position, top, bottom);
		return frame;
	}

	private View newDivider() {
		View divider = new View(context);
		divider.setBackgroundColor(context.getResources().getColor(R.color.cu_list_divider));
		divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemMargin));
		return divider;
	}

	/**
	 * Default forwards to getItemView; subclasses override either one.
	 */
	public View bindView(int position, View convertView, @NonNull ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	public View getItemView(int position, View convertView, @NonNull ViewGroup parent) {
		return convertView;
	}

	public void updateDividers(int position, View top, View bottom) {
	}

	public void hideViews(int position, View top, View bottom) {
	}

	public void hideItemViews(int position, View top, View bottom) {
	}
}
