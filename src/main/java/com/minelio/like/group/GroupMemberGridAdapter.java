/*
 * Lays out group members as a four-column grid by packing the member list into rows of up to four
 * when the adapter is built, so the list underneath sees one item per row. getView reuses a row
 * holder that owns four cells plus a MemberGridCell binder per cell, each created with its column
 * index, this adapter and the shared ContactMap. Each call shows as many cells as the row has
 * members and hides the rest. The member list is read only in the constructor, so later changes to
 * it appear only in a newly built adapter.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMember;
import com.minelio.util.groupshop.MemberGridCell;
import com.minelio.util.contact.ContactCache;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberGridAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Each entry is one grid row; every array has length 4 except possibly the last, which holds
     * the remainder.
     */
    private List<FSGroupMember[]> rows;
    private final ContactCache.ContactMap callback;

    public GroupMemberGridAdapter(List<FSGroupMember> list, Activity activity, final ContactCache.ContactMap callback) {
        this.activity = activity;
        this.callback = callback;

        rows = new ArrayList<>();
        // A null or empty list leaves rows empty, so getCount returns 0.
        if (list != null && list.size() > 0) {
            int pos = 0;
            // Build rows
            while (pos + 3 < list.size()) {
                FSGroupMember[] fsGroupMembers = new FSGroupMember[4];
                fsGroupMembers[0] = list.get(pos);
                fsGroupMembers[1] = list.get(pos + 1);
                fsGroupMembers[2] = list.get(pos + 2);
                fsGroupMembers[3] = list.get(pos + 3);
                rows.add(fsGroupMembers);

                pos += 4;
            }

            // Build tail if need
            if (pos < list.size()) {
                // Here pos is the last multiple of 4 not past the size, so the remainder is size %
                // 4; with 10 members it is 2, copying indexes 8 and 9.
                int len = list.size() % 4;
                FSGroupMember[] fsGroupMembers = new FSGroupMember[len];
                for (int j = 0; j < len; j++) {
                    fsGroupMembers[j] = list.get(pos + j);
                }
                rows.add(fsGroupMembers);
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since rows have no id of their own.
        return position;
    }

    private class GridRowHolder {
        public LinearLayout cell1;
        public LinearLayout cell2;
        public LinearLayout cell3;
        public LinearLayout cell4;
        public MemberGridCell bind1;
        public MemberGridCell bind2;
        public MemberGridCell bind3;
        public MemberGridCell bind4;

        public GridRowHolder(View view) {
            cell1 = (LinearLayout) view.findViewById(R.id.j0);
            cell2 = (LinearLayout) view.findViewById(R.id.j1);
            cell3 = (LinearLayout) view.findViewById(R.id.j2);
            cell4 = (LinearLayout) view.findViewById(R.id.j3);

            // Each binder gets its column index 0 to 3 and this adapter, while the row position is
            // passed later through bind.
            bind1 = new MemberGridCell(activity, GroupMemberGridAdapter.this, cell1, 0, callback);
            bind2 = new MemberGridCell(activity, GroupMemberGridAdapter.this, cell2, 1, callback);
            bind3 = new MemberGridCell(activity, GroupMemberGridAdapter.this, cell3, 2, callback);
            bind4 = new MemberGridCell(activity, GroupMemberGridAdapter.this, cell4, 3, callback);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FSGroupMember[] fsGroupMemberArray = rows.get(position);

        GridRowHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.h7, parent, false);
            holder = new GridRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridRowHolder) convertView.getTag();
        }

        // Missing cells are set INVISIBLE rather than GONE so they keep their width and the
        // visible cells stay under the columns of full rows; their binders are not called, so
        // hidden cells keep earlier content.
        switch (fsGroupMemberArray.length) {
            case 4:
                holder.cell1.setVisibility(View.VISIBLE);
                holder.cell2.setVisibility(View.VISIBLE);
                holder.cell3.setVisibility(View.VISIBLE);
                holder.cell4.setVisibility(View.VISIBLE);

                holder.bind1.bind(position, fsGroupMemberArray[0]);
                holder.bind2.bind(position, fsGroupMemberArray[1]);
                holder.bind3.bind(position, fsGroupMemberArray[2]);
                holder.bind4.bind(position, fsGroupMemberArray[3]);
                break;
            case 3:
                holder.cell1.setVisibility(View.VISIBLE);
                holder.cell2.setVisibility(View.VISIBLE);
                holder.cell3.setVisibility(View.VISIBLE);
                holder.cell4.setVisibility(View.INVISIBLE);

                holder.bind1.bind(position, fsGroupMemberArray[0]);
                holder.bind2.bind(position, fsGroupMemberArray[1]);
                holder.bind3.bind(position, fsGroupMemberArray[2]);
                break;
            case 2:
                holder.cell1.setVisibility(View.VISIBLE);
                holder.cell2.setVisibility(View.VISIBLE);
                holder.cell3.setVisibility(View.INVISIBLE);
                holder.cell4.setVisibility(View.INVISIBLE);

                holder.bind1.bind(position, fsGroupMemberArray[0]);
                holder.bind2.bind(position, fsGroupMemberArray[1]);
                break;
            case 1:
                holder.cell1.setVisibility(View.VISIBLE);
                holder.cell2.setVisibility(View.INVISIBLE);
                holder.cell3.setVisibility(View.INVISIBLE);
                holder.cell4.setVisibility(View.INVISIBLE);

                holder.bind1.bind(position, fsGroupMemberArray[0]);
                break;
        }

        return convertView;
    }
}
