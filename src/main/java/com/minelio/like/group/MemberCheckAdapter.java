/*
 * Multi-select list of group members, each row a checkbox, avatar and name. Checked state lives in
 * the caller's checkedIds set, keyed by the membership id (getId); getView reads it to restore
 * each row and the checkbox listener updates it. Names are not resolved in getView: cacheNames
 * must fill nameMap, keyed by the user id (getMember().getId()), before rows are shown, or the row
 * gets a null name. A tap anywhere on the row is forwarded to the checkbox, so one listener
 * handles both.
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
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.user.UserInGroup;
import com.minelio.util.ImageLoader;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class MemberCheckAdapter extends ArrayAdapter<FSGroupMember> {

    /**
     * Replaced by the caller's set in the constructor, so selections made here are visible to the
     * caller; LinkedHashSet keeps them in the order they were checked.
     */
    private LinkedHashSet<Integer> checkedIds = new LinkedHashSet<>();
    private HashMap<Integer, String> nameMap = new HashMap<>();

    private Context context;

    private final ContactMap contactMap;
    public MemberCheckAdapter(Context act, List<FSGroupMember> objects, LinkedHashSet<Integer> checkedIds, ContactMap contactMap) {
        super(act, R.layout.ha, objects);
        this.context = act;

        this.checkedIds = checkedIds;
        this.contactMap = contactMap;
    }

    /**
     * Returns the live map, not a copy, so callers see later cacheNames results.
     */
    public HashMap<Integer, String> getNameMap() {
        return nameMap;
    }

    /**
     * For each member, attaches the contact found by user id and stores the resulting non-null
     * name; a repeated user id overwrites the earlier entry.
     */
    public void cacheNames(List<FSGroupMember> members) {
        for (FSGroupMember member : members) {
            UserInGroup user = new UserInGroup(member);

            user.setContact(contactMap.get(user.getUserId()));

            nameMap.put(member.getMember().getId(), user.getNameNonNull());
        }
    }

    @NonNull
    @Override
    public android.view.View getView(int position, android.view.View convertView, @NonNull ViewGroup parent) {
        MemberCheckViewHolder viewHolder = null;

        // A recycled view without a tag is inflated afresh, since it carries no holder to reuse.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new MemberCheckViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ha, parent, false);

            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.on);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.dh);
            viewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.z_);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.wu);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MemberCheckViewHolder) convertView.getTag();
        }

        final FSGroupMember member = getItem(position);

        ImageLoader.loadImage(member.getMember().getPortrait_qc(), viewHolder.avatar, R.drawable.lz);
        // 名稱取自快取
        String name = nameMap.get(member.getMember().getId());
        // The name is null when cacheNames has not seen this member's user id.
        viewHolder.nameText.setText(name);

        // Both states are set explicitly because a recycled row would otherwise keep the previous
        // member's check.
        if (checkedIds.contains(member.getId()) == true) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        final MemberCheckViewHolder holderRef = viewHolder;

        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles a CheckBox before the listener runs, so isChecked already
                // gives the new state.
                if (holderRef.checkBox.isChecked() == true) {
                    checkedIds.add(member.getId());
                } else {
                    checkedIds.remove(member.getId());
                }
            }
        });

        viewHolder.rootLayout.setClickable(true);
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes row taps through the checkbox so its state and checkedIds change
                // together.
                holderRef.checkBox.performClick();
            }
        });

        return convertView;
    }

    private class MemberCheckViewHolder {
        public LinearLayout rootLayout;
        CheckBox checkBox;
        SimpleDraweeView avatar;
        TextView nameText;
    }
}
