/*
 * Keeps a list of items for BaseContextAdapter and splits its hooks further: rows come from
 * getItemContentView, and updateDividers runs updateSeparators then updateDividerVisibility for
 * each position.
 */
package com.minelio.custom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseContextAdapter over a list of items.
 */
public abstract class BaseListAdapter<T> extends BaseContextAdapter {
	protected List<T> data;

	public BaseListAdapter(Context context, int mode) {
		this(context, new ArrayList<T>(), mode);
	}

	/**
	 * Uses the parent's default mode, 1, so only the bottom divider shows.
	 */
	public BaseListAdapter(Context context, List<T> data) {
		super(context);
		this.data = data;
	}

	public BaseListAdapter(Context context, List<T> data, int mode) {
		super(context, mode);
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getItemView(int position, View convertView, @NonNull ViewGroup parent) {
		return getItemContentView(position, convertView, parent);
	}

	public View getItemContentView(int position, View convertView, @NonNull ViewGroup parent) {
		return convertView;
	}

	@Override
	public void updateDividers(int position, View top, View bottom) {
		// updateDividerVisibility runs last, so it wins over updateSeparators for the same
		// divider.
		updateSeparators(position, top, bottom);
		updateDividerVisibility(position, top, bottom);
	}

	public void updateSeparators(int position, View top, View bottom) {
	}

	public void updateDividerVisibility(int position, View top, View bottom) {
	}
}
