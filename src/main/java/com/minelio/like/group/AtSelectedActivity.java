/*
 * Shows the members selected on the mention screen, looked up by id in AtListActivity's static
 * member cache. onCreate resolves the "checkList" ids, in order, to cached members, then setupList
 * builds the list.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMember;
import com.minelio.util.contact.ContactCache.ContactMap;

import java.util.ArrayList;
import java.util.List;

public class AtSelectedActivity extends Activity {
    private List<FSGroupMember> selectedMembers = new ArrayList<>();
    private final ContactMap selectionPool = new ContactMap();

    private void setupList() {
        setContentView(R.layout.a9);
        ListView selectedList = (ListView) findViewById(R.id.be);
        GroupMemberGridAdapter adapter = new GroupMemberGridAdapter(selectedMembers, this, selectionPool);

        // Spacer rows, 32 pixels high, are added only when there is something to show: a gray
        // header and a white footer.
        if (selectedMembers.size() > 0) {
            View viewTop = new View(this);
            viewTop.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 32));
            viewTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
            View viewBot = new View(this);
            viewBot.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 32));
            viewBot.setBackgroundColor(Color.parseColor("#E8E8E7"));
            // Added before setAdapter, which older Android versions require for header and footer
            // views.
            selectedList.addHeaderView(viewBot);
            selectedList.addFooterView(viewTop);
        }
        selectedList.setAdapter(adapter);
    }

    public void at_selected_back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialised before setupList hands it to the adapter.
        selectionPool.init();

        // Ids with no cached member are dropped; for each id the first matching member wins.
        for (int iterator : getIntent().getIntegerArrayListExtra("checkList")) {
            for (FSGroupMember group : AtListActivity.allMembers) {
                if (group.getMember().getId() == iterator) {
                    selectedMembers.add(group);
                    break;
                }
            }
        }

        setupList();
    }
}
