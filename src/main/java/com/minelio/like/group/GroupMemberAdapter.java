/*
 * Backs a checkbox list of group members with an extra select-all row at position 0, so adapter
 * position p shows member p-1. The selection lives in the id set passed to the constructor, which
 * is the same object the caller holds, so clicks here change the caller's set directly. Display
 * names must be filled by cacheDisplayNames before rows are bound, because getView only reads that
 * map. Each click updates the set, shows or hides the hosting activity's selected button, and
 * rebinds the affected visible rows in place by calling getView again on their existing views.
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
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.cos.R;
import com.minelio.model.chat.Contact;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.user.UserInGroup;
import com.minelio.util.ImageLoader;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class GroupMemberAdapter extends ArrayAdapter {
    private Context context;
    private List<FSGroupMember> members = new ArrayList<>();
    /**
     * Ids of ticked members, shared with the caller; the header's ticked state is derived from it
     * on every bind.
     */
    private LinkedHashSet<Integer> selectedIds = new LinkedHashSet<>();
    /**
     * Member id to display name, filled only by cacheDisplayNames; ids missing here are bound with
     * null text.
     */
    private HashMap<Integer, String> displayNames = new HashMap<>();
    /**
     * Only chooses which of two string resources labels the header row.
     */
    private boolean allMode = false;
    private final ContactMap contactPool;

    public GroupMemberAdapter(@NonNull Context context, List<FSGroupMember> members,
                              LinkedHashSet<Integer> selectedIds, boolean allMode, ContactMap contactPool) {
        // The same list is handed to ArrayAdapter, so count and items are overridden below to make
        // room for the header row.
        super(context, R.layout.ha, members);
        this.context = context;
        this.members = members;
        this.selectedIds = selectedIds;
        this.allMode = allMode;
        this.contactPool = contactPool;
    }

    /**
     * Subtracts one for the header row; position 0, negative positions or a null list give null.
     * Example: position 3 returns members.get(2).
     */
    public FSGroupMember getMemberAt(int position) {
        if (members != null && position > 0) {
            return members.get(position - 1);
        }

        return null;
    }

    /**
     * Resolves each name through a UserInGroup given its contact from contactPool, keyed by the
     * member's id; null entries or entries without a member are skipped, and a repeated id keeps
     * the last name.
     */
    public void cacheDisplayNames(List<FSGroupMember> list) {
        for (FSGroupMember member : list) {
            if (member == null || member.getMember() == null) {
                continue;
            }

            UserInGroup userInGroup = new UserInGroup(member);
            userInGroup.setContact(contactPool.get(userInGroup.getUserId()));

            displayNames.put(member.getMember().getId(), userInGroup.getNameNonNull());
        }
    }

    @Override
    public int getCount() {
        // Adds one row for the header; an empty or null list gives 0, so no lone header appears.
        // Example: 5 members give 6 rows.
        if (members != null && members.size() > 0) {
            return members.size() + 1;
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getMemberAt(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
        // The parent must be a ListView; the click handlers use it to find the visible rows to
        // rebind.
        final ListView listView = (ListView) parent;

        final ViewHolder holder;
        View rowView = convertView;

        // A recycled view without a holder tag is inflated afresh rather than reused.
        if (rowView == null || rowView.getTag() == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.ha, parent, false);
            holder.row = (LinearLayout) rowView.findViewById(R.id.on);
            holder.check = (CheckBox) rowView.findViewById(R.id.dh);
            holder.avatar = (SimpleDraweeView) rowView.findViewById(R.id.z_);
            holder.name = (TextView) rowView.findViewById(R.id.wu);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        if (position == 0) {
            holder.avatar.setVisibility(View.GONE);

            if (allMode) {
                holder.name.setText(R.string.ej);
            } else {
                holder.name.setText(R.string.select_all);
            }

            // The header is ticked only when every member id is in the set; the size test is a
            // shortcut, since fewer ids than members cannot cover them all. Example: members 1, 2,
            // 3 with selection {1, 2, 9} pass the size test, but the loop stops at 3 and unticks.
            if (selectedIds.size() >= members.size()) {
                int selectedCount = 0;
                for (FSGroupMember member : members) {
                    if (!selectedIds.contains(member.getMember().getId())) {
                        holder.check.setChecked(false);
                        break;
                    } else {
                        selectedCount++;
                    }
                }

                // If the loop broke early the box is already unticked, so only a full count ticks
                // it.
                if (selectedCount == members.size()) {
                    holder.check.setChecked(true);
                }
            } else {
                holder.check.setChecked(false);
            }

            //make choice for text at the top of list
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click has already flipped the box, so isChecked is the new state: ticked
                    // adds every member id and shows the button, unticked clears the whole set and
                    // hides it. The context must be an AtListActivity or the cast throws.
                    if (holder.check.isChecked()) {
                        for (FSGroupMember member2 : members) {
                            selectedIds.add(member2.getMember().getId());

                            ((AtListActivity) context).selectedButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        selectedIds.clear();

                        ((AtListActivity) context).selectedButton.setVisibility(View.GONE);
                    }

                    // Rebinds each visible child after the first, passing its child index as the
                    // position, so their boxes show the new selection without a full data-set
                    // notification.
                    for (int i = 1; i < listView.getChildCount(); i++) {
                        View childView = listView.getChildAt(i);
                        getView(i, childView, parent);
                    }
                }
            });
            // A tap anywhere on the row acts as a tap on the checkbox, which flips it and runs the
            // listener above.
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.check.performClick();
                }
            });
        } else {
            // A null member arises only for positions past the list; the view is then returned
            // unbound.
            final FSGroupMember member = getMemberAt(position);
            if (member == null) {
                return rowView;
            }

            holder.avatar.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(member.getMember().getPortrait_qc(),
                    holder.avatar, R.drawable.lz);
            // Stays blank unless cacheDisplayNames covered this id.
            holder.name.setText(displayNames.get(member.getMember().getId()));

            // Both branches are needed because a recycled view may still carry another member's
            // ticked state.
            if (selectedIds.contains(member.getMember().getId())) {
                holder.check.setChecked(true);
            } else {
                holder.check.setChecked(false);
            }

            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.check.isChecked()) {
                        selectedIds.add(member.getMember().getId());

                        ((AtListActivity) context).selectedButton.setVisibility(View.VISIBLE);

                        //change choice for all at top
                        if (selectedIds.size() >= members.size()) {
                            // The header is rebound only when it is on screen as child 0, and only
                            // once the selection is large enough to possibly cover every member.
                            if (listView.getFirstVisiblePosition() == 0) {
                                View view0 = listView.getChildAt(0);
                                getView(0, view0, parent);
                            }
                        }
                    } else {
                        selectedIds.remove(member.getMember().getId());

                        //change button status
                        if (selectedIds.size() == 0) {
                            ((AtListActivity) context).selectedButton.setVisibility(View.GONE);
                        }

                        //change all choice at top
                        if (selectedIds.size() >= members.size() - 1) {

                            // Rebinds the header when, just before this removal, the selection may
                            // have covered every member. Example: 4 members all ticked, one is
                            // unticked, size 3 is at least 3, so the header is rebound and
                            // unticked.
                            if (listView.getFirstVisiblePosition() == 0) {
                                View view0 = listView.getChildAt(0);
                                getView(0, view0, parent);
                            }
                        }
                    }
                }
            });
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.check.performClick();
                }
            });
        }

        return rowView;
    }

    /**
     * Holds a row's child views in the row's tag so that rebinding skips the view lookups.
     */
    private class ViewHolder {
        LinearLayout row;
        CheckBox check;
        SimpleDraweeView avatar;
        TextView name;
    }
}
