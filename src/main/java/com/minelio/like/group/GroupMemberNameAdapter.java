/*
 * Lists group members as avatar-and-name rows, using a small holder kept in each row's tag so
 * recycled rows skip the view lookups. The avatar and name are rewritten on every getView call.
 * The current user's row shows the supplied selfName when one was given; every other member's name
 * comes from the shared UserPoolInGroup.
 */
package com.minelio.like.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMember;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GroupMemberNameAdapter extends ArrayAdapter<FSGroupMember> {
    private final List<FSGroupMember> members;
    private final Context context;
    private final String selfName;
    /**
     * Read without a null check for every row except the current user's when selfName is set, so
     * it must be non-null.
     */
    private final UserPoolInGroup userPool;

    public GroupMemberNameAdapter(Context context, List<FSGroupMember> groupMembers, String selfName, UserPoolInGroup userPool) {
        super(context, R.layout.group_member_name_item, groupMembers);
        this.members = groupMembers;
        this.context = context;
        this.selfName = selfName;
        this.userPool = userPool;
    }

    private class MemberNameViewHolder {
        SimpleDraweeView avatar;
        TextView nameView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        MemberNameViewHolder holder;
        if (convertView == null) {
            holder = new MemberNameViewHolder();

            // The inflater is fetched from the context only when a new row has to be created.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_member_name_item, parent, false);

            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.member_name_view_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.member_name_view_name);

            convertView.setTag(holder);
        } else {
            holder = (MemberNameViewHolder) convertView.getTag();
        }

        // Binding runs for fresh and recycled rows alike and overwrites the avatar and name left
        // by the row's previous member.
        FSGroupMember groupMember = members.get(position);

        ImageLoader.loadImage(groupMember.getMember().getPortrait_qc(), holder.avatar, R.drawable.default_portrait);

        // If selfName is null, the current user falls through to the pool lookup like any other
        // member.
        if (groupMember.getMember().getId() == FanShopApplication.getCurrentUserIntId() && this.selfName != null) {
            holder.nameView.setText(this.selfName);
        } else {
            holder.nameView.setText(this.userPool.getOrNewOne(groupMember).getNameNonNull());
        }

        return convertView;
    }

}
