package com.minelio.custom.multitype;

import android.support.v7.util.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a new item list into a MultiTypeAdapter and tells the adapter only what changed.
 */
public final class AdapterDiffUtils {

	/** Items are the same when equal; their rows are rebound only if they were moved or added. */
	public static void update(MultiTypeAdapter adapter, List<?> newItems) {
		dispatch(adapter, newItems, true);
	}

	/** Like update, but every kept row is rebound too. */
	public static void refresh(MultiTypeAdapter adapter, List<?> newItems) {
		dispatch(adapter, newItems, false);
	}

	private static void dispatch(MultiTypeAdapter adapter, List<?> newItems, final boolean contentsKept) {
		final List<?> oldList = adapter.getItems() == null ? new ArrayList<>() : new ArrayList<>(adapter.getItems());
		final List<?> newList = new ArrayList<>(newItems);
		DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
			@Override
			public int getOldListSize() {
				return oldList.size();
			}

			@Override
			public int getNewListSize() {
				return newList.size();
			}

			@Override
			public boolean areItemsTheSame(int oldPos, int newPos) {
				Object o = oldList.get(oldPos);
				return o == null ? newList.get(newPos) == null : o.equals(newList.get(newPos));
			}

			@Override
			public boolean areContentsTheSame(int oldPos, int newPos) {
				return contentsKept;
			}
		});
		adapter.setItems(newItems);
		result.dispatchUpdatesTo(adapter);
	}
}
