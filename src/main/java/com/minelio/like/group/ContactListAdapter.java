/*
 * Shows an alphabetical contact picker in which header items carrying a first letter sit between
 * contact rows that have a checkbox. getView picks the layout by view type, reuses the matching
 * holder from a recycled view, and binds either the letter or the contact's avatar, name and check
 * state. Checkbox clicks write straight into the selectedIds set handed to the constructor, so the
 * caller reads the selection from that same set. Contacts whose id is in lockedIds get a
 * non-clickable row and a different checkbox drawable.
 */
package com.minelio.like.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.cos.R;
import com.minelio.model.chat.ContactWrapper;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ItemWithFirstLetterWrapper<ContactWrapper>> {

	private List<ItemWithFirstLetterWrapper<ContactWrapper>> items = new ArrayList<ItemWithFirstLetterWrapper<ContactWrapper>>();
	private Context context;
	/**
	 * Both id collections hold Integer, so user ids are cast to int before lookups; a value boxed
	 * as Long would never equal an Integer element.
	 */
	private List<Integer> lockedIds = new ArrayList<>();
	private LinkedHashSet<Integer> selectedIds = new LinkedHashSet<>();

	public ContactListAdapter(Context context, List<ItemWithFirstLetterWrapper<ContactWrapper>> items, List<Integer> lockedIds, LinkedHashSet<Integer> selectedIds) {
		super(context, R.layout.fi, items);
		this.context = context;
		this.items = items;
		this.lockedIds = lockedIds;
		this.selectedIds = selectedIds;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list recycle header views only for headers and contact views only for
		// contacts, which keeps the holder casts in getView valid.
		return 2;
	}

	// 0: first-letter header, 1: contact row
	@Override
	public int getItemViewType(int position) {
		return items.get(position).isTagItem() ? 0 : 1;
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 0) {
			TagViewHolder tagHolder;
			if (convertView != null && convertView.getTag() != null) {
				tagHolder = (TagViewHolder) convertView.getTag();
			} else {
				tagHolder = new TagViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.fj, parent, false);
				tagHolder.label = (TextView) convertView.findViewById(R.id.i0);
				convertView.setTag(tagHolder);
			}

			ItemWithFirstLetterWrapper<ContactWrapper> item = getItem(position);
			String letter = item == null ? "" : item.getStringAscii();
			tagHolder.label.setText(letter);
		} else {
			final ContactViewHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (ContactViewHolder) convertView.getTag();
			} else {
				holder = new ContactViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.fi, parent, false);
				holder.row = (LinearLayout) convertView.findViewById(R.id.on);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.dh);
				holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.z_);
				holder.nameText = (TextView) convertView.findViewById(R.id.wu);
				holder.divider = convertView.findViewById(R.id.a5v);
				convertView.setTag(holder);
			}

			// A divider is drawn only when the previous item is also a contact, so the first
			// contact under a letter header has none; for header, A1, A2 only A2 gets a divider.
			if ((position > 0) && (getItemViewType(position - 1) == 1)) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}

			ItemWithFirstLetterWrapper<ContactWrapper> item = getItem(position);
			if (item != null && !item.isTagItem()) {
				final ContactWrapper contact = item.getModel();
				ImageLoader.loadImage(contact.getPortraitQc(), holder.avatar, R.drawable.lz);
				holder.nameText.setText(contact.getStringName());
				// The cast narrows the user id to int to match the Integer elements of lockedIds
				// and selectedIds.
				if (lockedIds.contains((int) contact.getUserId())) {
					holder.checkBox.setClickable(false);
					holder.row.setClickable(false);
					holder.checkBox.setButtonDrawable(R.drawable.jr);
				} else {
					holder.checkBox.setButtonDrawable(R.drawable.bd);
					if (selectedIds.contains((int) contact.getUserId())) {
						holder.checkBox.setChecked(true);
					} else {
						holder.checkBox.setChecked(false);
					}
					holder.checkBox.setClickable(true);
					// Runs after the CheckBox has toggled itself, so isChecked already holds the
					// new state that is mirrored into selectedIds.
					holder.checkBox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (holder.checkBox.isChecked()) {
								selectedIds.add((int) contact.getUserId());
							} else {
								selectedIds.remove((int) contact.getUserId());
							}
						}
					});

					holder.row.setClickable(true);
					holder.row.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap anywhere on the row goes through the checkbox, so the toggle
							// and the selectedIds update follow the same path as a direct tap.
							holder.checkBox.performClick();
						}
					});
				}
			}
		}

		return convertView;
	}

	private class TagViewHolder {
		TextView label;
	}

	private class ContactViewHolder {
		LinearLayout row;
		CheckBox checkBox;
		SimpleDraweeView avatar;
		TextView nameText;
		View divider;
	}
}
