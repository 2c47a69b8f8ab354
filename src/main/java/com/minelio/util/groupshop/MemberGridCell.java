/*
 * Builds one grid cell in code, a fixed-size portrait over a single-line name, and binds one group
 * member to it, with the whole cell as the click target. The constructor lays out the views once
 * and bind fills them for whichever entry the cell now shows. Until bind has set a member, onClick
 * does nothing. Entries flagged as add or remove show a fixed icon and label and open the matching
 * screen for the member's group. Any other entry opens that member's user page.
 */
package com.minelio.util.groupshop;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.cos.R;
import com.minelio.like.group.GroupAddMemberActivity;
import com.minelio.like.group.GroupRemoveMemberActivity;
import com.minelio.like.group.GroupUserInfoActivity;
import com.minelio.model.chat.Contact;
import com.minelio.model.like.FSGroupMember;
import com.minelio.util.ImageLoader;
import com.minelio.util.contact.ContactCache;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One cell of a member grid row: portrait and name (the contact's name for a friend). Tapping a
 * member opens the member's page; the add and remove placeholders open the screens to add or
 * remove members of the group.
 */
public class MemberGridCell implements View.OnClickListener {
    private final Activity activity;
    private final ContactCache.ContactMap contactMap;
    private final SimpleDraweeView portraitView;
    private final TextView nameView;
    private FSGroupMember member;

    /**
     * Clears the cell's children first, so building a new holder over a recycled cell replaces its
     * views instead of stacking a second portrait and name under the old ones.
     */
    public MemberGridCell(Activity activity, BaseAdapter adapter, LinearLayout cell, int column,
                          ContactCache.ContactMap contactMap) {
        this.activity = activity;
        this.contactMap = contactMap;
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.removeAllViews();
        portraitView = new SimpleDraweeView(activity);
        // The portrait is a square whose side is the member_portrait_size dimension in pixels.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.member_portrait_size);
        cell.addView(portraitView, new LinearLayout.LayoutParams(size, size));
        nameView = new TextView(activity);
        nameView.setSingleLine();
        cell.addView(nameView);
        cell.setOnClickListener(this);
    }

    /**
     * The add flag is checked before the remove flag, so an entry carrying both shows as add. For
     * a real member, the contact's name wins over getText only when a contact exists and has a
     * non-null name. For example, member id 42 with a contact named "Ann" shows "Ann"; with no
     * contact it shows getText.
     */
    public void bind(int position, FSGroupMember member) {
        this.member = member;
        if (member.isAddMember()) {
            portraitView.setImageResource(R.drawable.member_add);
            nameView.setText(R.string.member_add);
        } else if (member.isRemoveMember()) {
            portraitView.setImageResource(R.drawable.member_remove);
            nameView.setText(R.string.member_remove);
        } else {
            String name = member.getText();
            if (member.getMember() != null) {
                ImageLoader.loadImage(member.getMember().getPortrait_qc(), portraitView);
                // The member id is widened to long because the contact map is looked up by a long
                // key. A null map leaves the member's own text in place.
                Contact contact = contactMap == null ? null : contactMap.get((long) member.getMember().getId());
                if (contact != null && contact.getName() != null) {
                    name = contact.getName();
                }
            }
            nameView.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        if (member == null) {
            return;
        }
        if (member.isAddMember() || member.isRemoveMember()) {
            // One intent serves both placeholders, and only the target class differs. The flag is
            // tested again here, so this must stay in step with the check above.
            Intent intent = new Intent(activity,
                    member.isAddMember() ? GroupAddMemberActivity.class : GroupRemoveMemberActivity.class);
            // The group id travels as the "groupId" extra, taken from the placeholder entry
            // itself.
            intent.putExtra("groupId", member.getGroup());
            // Request 0: the group's settings reload the members on the screen's "refresh_join".
            activity.startActivityForResult(intent, 0);
        } else {
            // A real member's page gets the whole member object through the parameter holder, not
            // just an id.
            GroupUserInfoActivity.GroupIntentParams params = new GroupUserInfoActivity.GroupIntentParams();
            params.member = member;
            params.start(activity);
        }
    }
}
