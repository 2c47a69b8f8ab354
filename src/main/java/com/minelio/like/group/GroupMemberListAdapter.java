/*
 * Shows a group's members as rows of avatar and display name. Each row's name is resolved by
 * wrapping the member in a UserInGroup and attaching the contact that contactMap holds for its
 * user id, so a saved contact can change the label; updateSeparators leaves only the last row
 * without a bottom divider.
 */
package com.minelio.like.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.StringUtils;
import com.minelio.cos.R;
import com.minelio.custom.adapter.BaseListAdapter;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.user.UserInGroup;
import com.minelio.util.ImageLoader;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GroupMemberListAdapter extends BaseListAdapter<FSGroupMember> {

    private final List<FSGroupMember> members;
    private final ContactMap contactMap;
    public GroupMemberListAdapter(Context context, List<FSGroupMember> data, ContactMap contactMap) {
        super(context, data, 2);
        // The same list given to the superclass, so positions passed to getItemView index it
        // directly.
        this.members = data;
        this.contactMap = contactMap;
    }

    @Override
    public View getItemView(int position, View convertView, @NonNull ViewGroup parent) {
        MemberViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new MemberViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gu, parent, false);
            viewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.z_);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.wu);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MemberViewHolder) convertView.getTag();
        }

        FSGroupMember member = members.get(position);
        ImageLoader.loadImage(member.getMember().getPortrait_qc(), viewHolder.avatar, R.drawable.lz);

        // A fresh UserInGroup is built on every bind, so the name reflects contactMap as it is at
        // that moment.
        UserInGroup userInGroup = new UserInGroup(member);
        userInGroup.setContact(contactMap.get(userInGroup.getUserId()));
        String nameToSet = userInGroup.getNameNonNull();

        // nullToEmpty keeps a null name from reaching setText.
        viewHolder.nameText.setText(StringUtils.nullToEmpty(nameToSet));
        return convertView;
    }

    @Override
    public void updateSeparators(int position, View sv, View ev) {
        sv.setVisibility(View.GONE);
        ev.setVisibility(View.VISIBLE);
        if(position == getCount() - 1) {
            ev.setVisibility(View.GONE);
        }
    }

    private class MemberViewHolder {
        SimpleDraweeView avatar;
        TextView nameText;
    }
}
