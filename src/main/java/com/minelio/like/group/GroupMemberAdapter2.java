/*
 * Shows group members as avatar-and-name rows, where special add-member and remove-member entries
 * appear as icons with blank names. getView reuses rows through a MemberViewHolder kept in the
 * row's tag, resets it, updates its position and binds the member. setEditMode flips a flag and
 * redraws the rows; in edit mode, rows for real members other than the current user show a remove
 * button that passes the member and its position to OnRemoveListener. Display names come from a
 * UserInGroup built from the member, with the contact looked up in the supplied ContactMap.
 */
package com.minelio.like.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.chat.Contact;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.user.UserInGroup;
import com.minelio.util.ImageLoader;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Raw ArrayAdapter over the same list given to super; getCount, getItem and getItemId read the
 * members field directly.
 */
public class GroupMemberAdapter2 extends ArrayAdapter {

    /**
     * Called from the remove button without a null check, so it must be set whenever edit mode can
     * show remove buttons.
     */
    private OnRemoveListener listener = null;

    private LayoutInflater inflater;

    private List<FSGroupMember> members;

    /**
     * Looked up by user id during bind so each real member's name can draw on the matching
     * contact.
     */
    private final ContactMap contacts;

    private boolean editMode;

    public interface OnRemoveListener {
        void onRemoveClick(@NonNull FSGroupMember member, int position);
    }

    private class MemberViewHolder {

        public SimpleDraweeView avatar;

        public TextView nameView;

        public RelativeLayout removeButton;

        /**
         * Refreshed by getView on every call because recycled holders serve different rows, and
         * the remove click reads this field when it fires.
         */
        private int position;

        public MemberViewHolder(View view, int position) {

            this.avatar = (SimpleDraweeView) view.findViewById(R.id.member_view_avatar);
            this.nameView = (TextView) view.findViewById(R.id.member_view_name);
            this.removeButton = (RelativeLayout) view.findViewById(R.id.member_view_remove_view);

            this.position = position;

            init();
        }

        private void init() {
            reset();
        }

        /**
         * Clears avatar and name and hides the remove button so a recycled row shows none of its
         * previous member's state before bind runs.
         */
        private void reset() {
            FrescoImageUtils.setImageDrawable(this.avatar, (Drawable) null);
            this.nameView.setVisibility(View.VISIBLE);
            this.nameView.setText("");

            this.removeButton.setVisibility(View.GONE);
        }

        public void bind(final FSGroupMember member) {

            // The add and remove entries are action tiles, so they get a fixed icon and no name.
            if (member.isAddMember()) {
                FrescoImageUtils.setImageResourceId(this.avatar, R.drawable.ic_add_member);
                this.nameView.setText("");
            } else if (member.isRemoveMember()) {
                FrescoImageUtils.setImageResourceId(this.avatar, R.drawable.ic_remove_member);
                this.nameView.setText("");
            } else {
                ImageLoader.loadImage(member.getMember().getPortrait_qc(), this.avatar, R.drawable.default_portrait);
                this.nameView.setVisibility(View.VISIBLE);

                // The name comes from UserInGroup so a contact entry for the user's id can shape
                // what getNameNonNull returns.
                UserInGroup user = new UserInGroup(member);
                user.setContact(contacts.get(user.getUserId()));
                this.nameView.setText(user.getNameNonNull());
            }

            // Only real members other than the current user can be removed in edit mode
            if (GroupMemberAdapter2.this.editMode && !member.isAddMember() && !member.isRemoveMember() && !FanShopApplication.isCurrentUserId(member.getMember().getId())) {
                this.removeButton.setVisibility(View.VISIBLE);

                // A new listener is set on each bind; it captures this member and reads the
                // holder's current position at click time.
                this.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupMemberAdapter2.this.listener.onRemoveClick(member, position);
                    }
                });
            } else {
                this.removeButton.setVisibility(View.GONE);
            }
        }

    }

    public GroupMemberAdapter2(Context context, List<FSGroupMember> members, OnRemoveListener listener, ContactMap contactMap) {
        super(context, R.layout.group_member_item, members);
        this.members = members;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        contacts = contactMap;
        // Starts outside edit mode, so no remove buttons show until setEditMode(true).
        this.editMode = false;
    }

    public FSGroupMember getMemberAt(int index) {
        return members.get(index);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redrawing makes visible rows rebind, which shows or hides their remove buttons for the
        // new mode.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return getMemberAt(i);
    }

    @Override
    public long getItemId(int i) {
        return members.get(i).getId();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        FSGroupMember item = members.get(position);

        MemberViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.group_member_item, parent, false);

            // The position passed here is overwritten for every row just below, recycled or not.
            holder = new MemberViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        holder.position = position;
        holder.reset();

        // A null entry keeps the reset row: no avatar, empty name, remove button hidden.
        if (item != null)
            holder.bind(item);

        return convertView;
    }

}
