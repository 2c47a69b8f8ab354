/*
 * Shows a mixed list of item objects in a RecyclerView by sending each item to the binder
 * registered for its class. Classes and binders are kept in two parallel lists, and a row's view
 * type is their shared index. getItemViewType picks the binder, and onCreateViewHolder and
 * onBindViewHolder send the work to it. AdapterDiffUtils swaps the item list through setItems and
 * getItems.
 */
package com.minelio.custom.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are made by the binder registered for each item's class.
 * The view type of a row is the index of its binder.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * May be null after setItems(null); getItemCount then reports zero rows.
	 */
	private List<?> items;
	/**
	 * classes.get(i) and binders.get(i) always belong together, and i is the view type handed to
	 * RecyclerView.
	 */
	private final List<Class<?>> classes = new ArrayList<>();
	private final List<ItemViewBinder> binders = new ArrayList<>();

	public MultiTypeAdapter() {
		this(new Items());
	}

	public MultiTypeAdapter(List<?> items) {
		this.items = items;
	}

	public void setItems(List<?> items) {
		this.items = items;
	}

	public List<?> getItems() {
		return items;
	}

	/** Registers the binders of the shared TypePool. */
	public void registerDefaultTypes() {
		for (java.util.Map.Entry<Class<?>, ItemViewBinder> e : TypePool.getAll().entrySet())
			register(e.getKey(), e.getValue());
	}

	public void init() {
		registerDefaultTypes();
	}

	/**
	 * Registering a class again replaces only its binder and keeps its index, so view types
	 * already in use by RecyclerView still point to the right binder.
	 */
	public void register(Class<?> clazz, ItemViewBinder binder) {
		int index = classes.indexOf(clazz);
		if (index >= 0) {
			binders.set(index, binder);
		} else {
			classes.add(clazz);
			binders.add(binder);
		}
	}

	@Override
	public int getItemViewType(int position) {
		Object item = items.get(position);
		// The first registered class that accepts the item wins. If Object.class is registered
		// before String.class, every String row gets the Object binder.
		for (int i = 0; i < classes.size(); i++) {
			if (classes.get(i).isInstance(item))
				return i;
		}
		throw new IllegalStateException("No binder registered for " + item.getClass().getName());
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Uses the holder's own view type, which comes from getItemViewType when the holder was
		// created, so it stays the same binder that made it.
		binders.get(holder.getItemViewType()).onBindViewHolder(holder, items.get(position));
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}
}
