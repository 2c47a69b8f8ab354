/*
 * Multi-select list of group members in which the selection is a caller-owned set of user ids
 * (getMember().getId() widened to long), and a row's id is that same user id. getView reuses one
 * SelectableMemberViewHolder per row view, clears it on every call and then binds the member, so
 * nothing from a recycled row survives. bind checks the box from selectedIds, loads the avatar,
 * resolves the name through a UserInGroup with its contact from contactMap, and wires the checkbox
 * to add or remove the id; tapping the row forwards to the checkbox.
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
import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.user.UserInGroup;
import com.minelio.util.ImageLoader;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectableMemberAdapter extends ArrayAdapter {

    private List<FSGroupMember> members = new ArrayList<>();
    /**
     * Replaced by the caller's set in the constructor; it holds Long values, so ids are cast to
     * long before each lookup, since a boxed Integer never equals a Long.
     */
    private LinkedHashSet<Long> selectedIds = new LinkedHashSet<Long>();

    private LayoutInflater inflater;


    private final ContactMap contactMap;
    public SelectableMemberAdapter(Context act, List<FSGroupMember> objects,
                                   LinkedHashSet<Long> selectedIds, ContactMap contactMap) {
        super(act, R.layout.ha, objects);

        inflater = LayoutInflater.from(act);

        // The same list the superclass received; getCount, getItem and getItemId read it directly.
        this.members = objects;


        this.selectedIds = selectedIds;
        this.contactMap = contactMap;
    }

    public FSGroupMember getMemberAt(int position) {
        return members.get(position);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return (getMemberAt(position));
    }

    // the ID of a row is the member's user ID
    @Override
    public long getItemId(int position) {
        // Row ids are user ids, so a user keeps the same id when rows move.
        return (members.get(position).getMember().getId());
    }


    // standard adapter implementation for creating row Views
    // as they are needed
    @NonNull
    @Override
    public View getView(int position, View convertView,
                        @NonNull ViewGroup parent) {

        FSGroupMember member = members.get(position);
        SelectableMemberViewHolder vh;

        if (convertView==null) {
            convertView = inflater.inflate(R.layout.fi, parent, false);
            vh = new SelectableMemberViewHolder(convertView);
            convertView.setTag(vh);
        }
        else {
            vh = (SelectableMemberViewHolder)convertView.getTag();
        }

        // Clearing before bind resets a recycled row; a null member leaves the row blank.
        vh.clearItem();
        if(member != null) {
            vh.bind(member);
        }
        return(convertView);
    }

    private class SelectableMemberViewHolder {
        public LinearLayout rootLayout;
        CheckBox checkBox = null;
        SimpleDraweeView avatar = null;
        TextView nameText = null;
        View divider = null;

        /**
         * Looks up the row's views once and starts them in the cleared state.
         */
        public SelectableMemberViewHolder(View item) {
            rootLayout = (LinearLayout)item.findViewById(R.id.on);
            checkBox = (CheckBox)item.findViewById(R.id.dh);
            avatar = (SimpleDraweeView)item.findViewById(R.id.z_);
            nameText = (TextView)item.findViewById(R.id.wu);
            divider = (View)item.findViewById(R.id.a5v);

            //清空
            reset();
        }

        private void reset() {
            clearItem();
        }

        /**
         * Unchecks the box, removes the avatar image, empties the name and shows the divider,
         * undoing whatever an earlier bind set.
         */
        private void clearItem() {
            checkBox.setClickable(true);
            checkBox.setChecked(false);
            FrescoImageUtils.setImageDrawable(avatar, (Drawable) null);

            nameText.setText("");

            divider.setVisibility(View.VISIBLE);
        }

        public void bind(final FSGroupMember member) {
            if(member == null) {
                return;
            }

            checkBox.setClickable(true);
            // On every bind the box follows selectedIds, not the state left in the recycled view.
            checkBox.setChecked(selectedIds.contains((long)member.getMember().getId()));
            checkBox.setButtonDrawable(R.drawable.bd);

            ImageLoader.loadImage(member.getMember().getPortrait_qc(), avatar, R.drawable.lz);

            UserInGroup user = new UserInGroup(member);
            user.setContact(contactMap.get(user.getUserId()));
            nameText.setText(user.getNameNonNull());


            // Rebinding replaces the listener so it refers to this bind's member; performClick has
            // already toggled the box when it runs, so isChecked is the new state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        selectedIds.add((long)member.getMember().getId());
                    } else {
                        selectedIds.remove((long)member.getMember().getId());
                    }
                }
            });

            // Row taps go through the checkbox, keeping its state and selectedIds in step.
            rootLayout.setClickable(true);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.performClick();
                }
            });
        }
    }
}
