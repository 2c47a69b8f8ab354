/*
 * Lays out group members as grid rows of up to four avatars, each row an FSGroupMember array drawn
 * by the four MemberGridCell slots of one list item, with the array length deciding how many slots
 * show. The constructor splits the first 20 members into rows. appendRows merges new members into
 * the partial last row and can add trailing placeholder entries, addMemberPlaceHolder with id -925
 * and modifyMemberPlaceHolder with id -929, choosing one or both by whether currentUserId matches
 * FanShopApplication.getCurrentUserIntId. rebuildRows regrows the rows from members without
 * placeholders. members is the caller's list and is cleared and refilled in place.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMember;
import com.minelio.util.groupshop.MemberGridCell;
import com.minelio.util.contact.ContactCache.ContactMap;

import java.util.ArrayList;
import java.util.List;

public class MemberGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<FSGroupMember> members;
    private final int groupId;
    private final int currentUserId;
    private final ContactMap contactMap;
    /**
     * One entry per list item; each array holds one to four entries, members or placeholders, and
     * its length sets the visible cells in getView.
     */
    private final List<FSGroupMember[]> rows;
    public MemberGridAdapter(List<FSGroupMember> members, Activity activity, int groupId, int currentUserId, ContactMap contactMap) {

        this.activity = activity;
        this.members = members;
        this.groupId = groupId;
        this.currentUserId = currentUserId;
        this.contactMap = contactMap;

        rows = new ArrayList<>();

        // Null or empty input leaves no rows. Under 20 members the list is cut into full rows plus
        // a shorter remainder, so 10 members give rows of 4, 4 and 2. With 20 or more, exactly
        // five full rows are built and the rest is not shown; no placeholders are added here.
        if (members != null && members.size() > 0) {
            if (members.size() < 20) {
                int i = 0;
                int rest = 0;
                for(i = 0; i + 3 < members.size(); i += 4) {
                    FSGroupMember[] row = new FSGroupMember[]{members.get(i), members.get(i + 1), members.get(i + 2), members.get(i + 3)};
                    rows.add(row);
                }

                if(i < members.size()) {
                    rest = members.size() % 4;
                    FSGroupMember[] lastRow = new FSGroupMember[rest];

                    for(int j = 0; j < rest; ++j) {
                        lastRow[j] = members.get(i + j);
                    }

                    rows.add(lastRow);
                }
            } else {
                for(int i = 0; i < 20; i += 4) {
                    rows.add(new FSGroupMember[]{members.get(i), members.get(i + 1), members.get(i + 2), members.get(i + 3)});
                }
            }
        }
    }

    /**
     * Clears the caller's list as well, since members is the same reference passed to the
     * constructor.
     */
    public void clearAll() {
        members.clear();
        rows.clear();
    }

    /**
     * 將成員資料轉化為間格顯示資料. 最多顯示20個成員頭像
     * 固定顯示一列4個頭像, 如果成員數量不是4的倍數, 則最後一列顯示可容下所有成員.
     * @param newMembers    新增的自定義資料
     * @param appendBtn     是否在最後增加按鈕
     */
    protected void appendRows(List<FSGroupMember> newMembers, boolean appendBtn) {
        if (newMembers == null || newMembers.size() == 0)
            return;

        // New members are laid out only while fewer than 20 were held before this call; otherwise
        // only the trailing placeholders below are considered. They are added to members first, so
        // the counts below include them.
        if (members.size() < 20) {
            members.addAll(newMembers);
            // The last row is taken apart and its entries put back in front of newMembers, in
            // reverse so their order holds, so that a partial row is refilled: last row [a, b]
            // with new [c, d, e] becomes [a, b, c, d, e]. This changes the caller's newMembers
            // list.
            if (rows.size() != 0) {
                FSGroupMember[] lastRow = rows.get(rows.size() - 1);
                for (int j = lastRow.length - 1; j >= 0; --j) {
                    newMembers.add(0, lastRow[j]);
                }
                rows.remove(rows.size() - 1);
            }

            // 新成员数据
            int fromRowSize = rows.size() * 4;
            // When everything fits, full rows of four are built and any remainder forms a last
            // row; otherwise the else branch fills exactly the space left and drops the excess, so
            // with 12 free slots and 14 entries, entries 12 and 13 are not shown.
            if (newMembers.size() < (20 - fromRowSize)) {
                // 新增的数量小于剩余可容纳的数量
                int i = 0;
                for (i = 0; i + 3 < newMembers.size(); i += 4) {
                    FSGroupMember[] row = new FSGroupMember[]{newMembers.get(i), newMembers.get(i + 1), newMembers.get(i + 2), newMembers.get(i + 3)};
                    rows.add(row);
                }
                int rest = 0;
                if (i < newMembers.size()) {
                    rest = newMembers.size() % 4;

                    FSGroupMember[] lastRow = null;
                    // The last row is sized with spare null slots for the placeholders filled in
                    // below: two when currentUserId matches and the remainder is under 3,
                    // otherwise one, e.g. a remainder of 2 gives length 4 with slots 2 and 3
                    // empty.
                    if (appendBtn == true) {
                        // 最后一行需要预留按钮的位置
                        if (currentUserId == FanShopApplication.getCurrentUserIntId() && rest < 3) {
                            // 预留两个按钮的位置
                            lastRow = new FSGroupMember[rest + 2];
                        } else {
                            lastRow = new FSGroupMember[rest + 1];
                        }
                    } else {
                        lastRow = new FSGroupMember[rest];
                    }

                    for (int j = 0; j < rest; ++j) {
                        lastRow[j] = newMembers.get(i + j);
                    }

                    rows.add(lastRow);
                }
            } else {
                // 按剩余可容纳的数量填充行
                for(int i = 0; i < (20 - fromRowSize); i += 4) {
                    rows.add(new FSGroupMember[]{newMembers.get(i), newMembers.get(i + 1), newMembers.get(i + 2), newMembers.get(i + 3)});
                }
            }
        }

        // Placeholders are chosen from members.size() after the merge. With 6 members and a
        // matching currentUserId, mod is 2, so the last row [e, f, null, null] gets -925 in slot 2
        // and -929 in slot 3, and no new row is added.
        if(appendBtn == true) {
            // 當最後新增成員結束後, 最後一條row需要根據現有成員列表情況來判斷尾部的效果
            FSGroupMember[] extraRow = null;
            if (currentUserId == FanShopApplication.getCurrentUserIntId()) {
                if (members.size() < 20) {
                    // 當成員數量未達限額以內, 尾部有兩個按鈕
                    int mod = members.size() % 4;
                    if (mod == 1 || mod == 2) {
                        // 最後一列可容納兩個按鈕
                        FSGroupMember[] lastRow = rows.get(rows.size() - 1);
                        FSGroupMember addMemberPlaceHolder = new FSGroupMember();
                        addMemberPlaceHolder.setId(-925);
                        addMemberPlaceHolder.setGroup(groupId);
                        lastRow[lastRow.length - 2] = addMemberPlaceHolder;

                        FSGroupMember modifyMemberPlaceHolder = new FSGroupMember();
                        modifyMemberPlaceHolder.setId(-929);
                        modifyMemberPlaceHolder.setGroup(groupId);
                        lastRow[lastRow.length - 1] = modifyMemberPlaceHolder;

                        // Returning here skips rows.add, since extraRow is still null on this
                        // path.
                        return;
                    } else if (mod == 3) {
                        // 補充一個加號按鈕
                        FSGroupMember[] lastRow = rows.get(rows.size() - 1);
                        // With mod 3 the last row was sized 4 with one free slot, so -925 takes it
                        // and -929 starts a one-entry row.
                        FSGroupMember addMemberPlaceHolder = new FSGroupMember();
                        addMemberPlaceHolder.setId(-925);
                        addMemberPlaceHolder.setGroup(groupId);
                        lastRow[lastRow.length - 1] = addMemberPlaceHolder;

                        extraRow = new FSGroupMember[1];

                        FSGroupMember modifyMemberPlaceHolder = new FSGroupMember();
                        modifyMemberPlaceHolder.setId(-929);
                        modifyMemberPlaceHolder.setGroup(groupId);
                        extraRow[0] = modifyMemberPlaceHolder;
                    } else {
                        // With mod 0 the last row is full, so both placeholders go into a new
                        // two-entry row.
                        extraRow = new FSGroupMember[2];

                        FSGroupMember addMemberPlaceHolder = new FSGroupMember();
                        addMemberPlaceHolder.setId(-925);
                        addMemberPlaceHolder.setGroup(groupId);
                        extraRow[0] = addMemberPlaceHolder;

                        FSGroupMember modifyMemberPlaceHolder = new FSGroupMember();
                        modifyMemberPlaceHolder.setId(-929);
                        modifyMemberPlaceHolder.setGroup(groupId);
                        extraRow[1] = modifyMemberPlaceHolder;
                    }
                } else {
                    // At 20 or more members no partial row is used, and both placeholders form a
                    // new row.
                    extraRow = new FSGroupMember[2];

                    FSGroupMember addMemberPlaceHolder = new FSGroupMember();
                    addMemberPlaceHolder.setId(-925);
                    addMemberPlaceHolder.setGroup(groupId);
                    extraRow[0] = addMemberPlaceHolder;

                    FSGroupMember modifyMemberPlaceHolder = new FSGroupMember();
                    modifyMemberPlaceHolder.setId(-929);
                    modifyMemberPlaceHolder.setGroup(groupId);
                    extraRow[1] = modifyMemberPlaceHolder;
                }

            } else {
                // Without a matching currentUserId only the -925 placeholder is added: in its own
                // row when the grid is capped or the last row is full, otherwise in the single
                // spare slot reserved for it.
                if (members.size() >= 20 || members.size() % 4 == 0) {
                    extraRow = new FSGroupMember[1];

                    FSGroupMember addMemberPlaceHolder = new FSGroupMember();
                    addMemberPlaceHolder.setId(-925);
                    addMemberPlaceHolder.setGroup(groupId);
                    extraRow[0] = addMemberPlaceHolder;
                } else {
                    // 最後一列可容納一個按鈕
                    FSGroupMember[] lastRow = rows.get(rows.size() - 1);
                    FSGroupMember addMemberPlaceHolder = new FSGroupMember();
                    addMemberPlaceHolder.setId(-925);
                    addMemberPlaceHolder.setGroup(groupId);
                    lastRow[lastRow.length - 1] = addMemberPlaceHolder;

                    return;
                }
            }

            // extraRow is non-null on every path that reaches this line.
            rows.add(extraRow);
        }
    }

    /**
     * members must be copied first because clearAll empties that same list; appendRows then builds
     * from an empty grid and adds the copy back to members, leaving out placeholders.
     */
    public void rebuildRows() {
        List<FSGroupMember> temp = new ArrayList<>(members.size());
        temp.addAll(members);
        clearAll();
        appendRows(temp, false);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole row array for this position, not a single member.
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberGridRowViewHolder gridHolder;

        FSGroupMember[] row = rows.get(position);

        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.h7, parent, false);
            gridHolder = new MemberGridRowViewHolder(convertView);
            convertView.setTag(gridHolder);
        } else {
            gridHolder = (MemberGridRowViewHolder)convertView.getTag();
        }

        // All four visibilities are set on each bind because the view may be recycled from a row
        // of another length; unused cells are INVISIBLE rather than GONE so the shown cells keep
        // their columns. Lengths outside 1 to 4 leave the recycled view as it was.
        switch(row.length) {
            case 1:
                gridHolder.cell0Layout.setVisibility(View.VISIBLE);
                gridHolder.cell1Layout.setVisibility(View.INVISIBLE);
                gridHolder.cell2Layout.setVisibility(View.INVISIBLE);
                gridHolder.cell3Layout.setVisibility(View.INVISIBLE);
                gridHolder.cell0View.bind(position, row[0]);
                break;
            case 2:
                gridHolder.cell0Layout.setVisibility(View.VISIBLE);
                gridHolder.cell1Layout.setVisibility(View.VISIBLE);
                gridHolder.cell2Layout.setVisibility(View.INVISIBLE);
                gridHolder.cell3Layout.setVisibility(View.INVISIBLE);
                gridHolder.cell0View.bind(position, row[0]);
                gridHolder.cell1View.bind(position, row[1]);
                break;
            case 3:
                gridHolder.cell0Layout.setVisibility(View.VISIBLE);
                gridHolder.cell1Layout.setVisibility(View.VISIBLE);
                gridHolder.cell2Layout.setVisibility(View.VISIBLE);
                gridHolder.cell3Layout.setVisibility(View.INVISIBLE);
                gridHolder.cell0View.bind(position, row[0]);
                gridHolder.cell1View.bind(position, row[1]);
                gridHolder.cell2View.bind(position, row[2]);
                break;
            case 4:
                gridHolder.cell0Layout.setVisibility(View.VISIBLE);
                gridHolder.cell1Layout.setVisibility(View.VISIBLE);
                gridHolder.cell2Layout.setVisibility(View.VISIBLE);
                gridHolder.cell3Layout.setVisibility(View.VISIBLE);
                gridHolder.cell0View.bind(position, row[0]);
                gridHolder.cell1View.bind(position, row[1]);
                gridHolder.cell2View.bind(position, row[2]);
                gridHolder.cell3View.bind(position, row[3]);
                break;
            default:
                break;
        }
        return (convertView);
    }


    private class MemberGridRowViewHolder {
        public LinearLayout cell0Layout;
        public LinearLayout cell1Layout;
        public LinearLayout cell2Layout;
        public LinearLayout cell3Layout;
        public MemberGridCell cell0View;
        public MemberGridCell cell1View;
        public MemberGridCell cell2View;
        public MemberGridCell cell3View;

        public MemberGridRowViewHolder(View gridRow) {
            cell0Layout = (LinearLayout)gridRow.findViewById(R.id.j0);
            cell1Layout = (LinearLayout)gridRow.findViewById(R.id.j1);
            cell2Layout = (LinearLayout)gridRow.findViewById(R.id.j2);
            cell3Layout = (LinearLayout)gridRow.findViewById(R.id.j3);

            // Each cell gets its column index and this adapter; getView later hands it the row
            // position and the entry for its column.
            cell0View = new MemberGridCell(activity, MemberGridAdapter.this, cell0Layout, 0, contactMap);
            cell1View = new MemberGridCell(activity, MemberGridAdapter.this, cell1Layout, 1, contactMap);
            cell2View = new MemberGridCell(activity, MemberGridAdapter.this, cell2Layout, 2, contactMap);
            cell3View = new MemberGridCell(activity, MemberGridAdapter.this, cell3Layout, 3, contactMap);
        }
    }
}
