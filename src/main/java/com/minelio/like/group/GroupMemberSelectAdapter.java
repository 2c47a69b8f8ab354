/*
 * Shows group members as checkable rows for picking, recording picks in the selectedIds set handed
 * in by the caller. Display names are not worked out while binding: cacheNames resolves each
 * member through UserInGroup and the ContactMap into nameMap, and bind only reads that map, so
 * cacheNames has to run before names can appear. Each getView resets the recycled holder and then
 * binds the member. Members in lockedIds and the current user show as checked and cannot be
 * toggled.
 */
package com.minelio.like.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.chat.Contact;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.user.UserInGroup;
import com.minelio.util.ImageLoader;
import com.minelio.util.contact.ContactCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class GroupMemberSelectAdapter extends ArrayAdapter {

	private List<FSGroupMember> members;
	private Context context;
	/**
	 * Ids are stored as Long, so lookups cast the int member id to long first; an Integer would
	 * never equal a Long element.
	 */
	private List<Long> lockedIds = new ArrayList<>();
	private LinkedHashSet<Long> selectedIds = new LinkedHashSet<>();
	/**
	 * Keyed by the member's int id and filled only by cacheNames; a member never cached yields
	 * null here when bound.
	 */
	private HashMap<Integer, String> nameMap = new HashMap<>();
	private final ContactCache.ContactMap contactMap;
	private LayoutInflater inflater;

	public GroupMemberSelectAdapter(Context context, List<FSGroupMember> members, List<Long> lockedIds, LinkedHashSet<Long> selectedIds, final ContactCache.ContactMap contactMap) {
		super(context, R.layout.fi, members);
		this.context = context;
		this.members = members;
		this.lockedIds = lockedIds;
		this.selectedIds = selectedIds;
		this.contactMap = contactMap;
		inflater = LayoutInflater.from(context);
	}

	public FSGroupMember getMember(int pos) {
		return members.get(pos);
	}

	/**
	 * Entries with a null member or null inner member are skipped, and a later call overwrites the
	 * name for the same id, so rerunning it after the ContactMap changes refreshes names.
	 */
	public void cacheNames(List<FSGroupMember> members) {
		for (FSGroupMember m : members) {
			if (m != null && m.getMember() != null) {
				UserInGroup userInGroup = new UserInGroup(m); 
				userInGroup.setContact(this.contactMap.get(userInGroup.getUserId()));
				nameMap.put(m.getMember().getId(), userInGroup.getNameNonNull());
			}
		}
	}

	@Override
	public int getCount() {
		return this.members.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the member's own id.
		return this.members.get(position).getMember().getId();
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		final FSGroupMember member = members.get(position);

		MemberViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fi, parent, false);
			holder = new MemberViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		// Resetting first means a null member leaves a blank row instead of the previous
		// occupant's data.
		holder.resetViews();
		if (member != null) {
			holder.bind(member);
		}

		return convertView;
	}

	private class MemberViewHolder {
		LinearLayout row;
		CheckBox checkBox;
		SimpleDraweeView avatar;
		TextView nameText;
		View divider;

		public MemberViewHolder(View view) {
			row = (LinearLayout) view.findViewById(R.id.on);
			checkBox = (CheckBox) view.findViewById(R.id.dh);
			avatar = (SimpleDraweeView) view.findViewById(R.id.z_);
			nameText = (TextView) view.findViewById(R.id.wu);
			divider = view.findViewById(R.id.a5v);
			resetState();
		}

		private void resetState() {
			resetViews();
		}

		/**
		 * The button drawable is not reset here because bind always sets one of the two drawables.
		 */
		private void resetViews() {
			checkBox.setClickable(true);
			checkBox.setChecked(false);
			FrescoImageUtils.setImageDrawable(avatar, (Drawable) null);
			nameText.setText("");

			divider.setVisibility(View.VISIBLE);
		}

		public void bind(final FSGroupMember member) {
			// Members already in the group and the current user are shown checked and locked
			if (lockedIds.contains((long) member.getMember().getId())
					|| member.getMember().getId() == FanShopApplication
							.getCurrentUserId()) {
				checkBox.setClickable(false);
				checkBox.setChecked(true);
				checkBox.setButtonDrawable(R.drawable.jr);
			} else {
				checkBox.setClickable(true);
				checkBox.setChecked(selectedIds.contains((long) member.getMember().getId()));
				checkBox.setButtonDrawable(R.drawable.bd);
			}

			ImageLoader.loadImage(member.getMember().getPortrait_qc(), avatar, R.drawable.lz);
			// The name comes from the cache built by cacheNames, not from the member, so it
			// changes only when cacheNames runs again.
			nameText.setText(nameMap.get(member.getMember().getId()));

			// The CheckBox has already toggled when this runs, so isChecked is the new state.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkBox.isChecked()) {
						selectedIds.add((long) member.getMember().getId());
					} else {
						selectedIds.remove((long) member.getMember().getId());
					}
				}
			});

			row.setClickable(true);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Locked rows have a non-clickable checkbox, so tapping their row does
					// nothing.
					if (checkBox.isClickable()) {
						checkBox.performClick();
					}
				}
			});
		}
	}
}
