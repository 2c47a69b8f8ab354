/*
 * Reads a paged result list from the intent's JSON extra, keeps the items in display order and
 * shows one text row per item, so a tapped position indexes that list. open picks the target: a
 * legal shop id, or a legal group id found in the local GroupMine table, goes through
 * GroupIntentBuilder; any other legal group id starts SearchResultForOne for a result under
 * request code 0. An item with neither does nothing.
 */
package com.minelio.like.addmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FSSearchItem;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.social.GroupMine;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups and shops found by a search (extras "search_results" as JSON and "keyword"). A group
 * the user is in, or a shop, opens directly; any other group opens its join page, and joining
 * there closes this screen with RESULT_OK.
 */
public class SearchResultsActivity extends Activity {
    /**
     * Filled in the same order as the labels, so a click position maps to the same item.
     */
    private final List<FSSearchItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("keyword"));
        PagedQueryList<FSSearchItem> results = JsonUtils.fromJson(getIntent().getStringExtra("search_results"),
                new TypeToken<PagedQueryList<FSSearchItem>>() {});
        List<String> labels = new ArrayList<>();
        // A null result or null results list leaves the screen empty.
        if (results != null && results.getResults() != null) {
            for (FSSearchItem item : results.getResults()) {
                items.add(item);
                // Row text is the name, plus the description on a second line when there is one.
                labels.add(item.getName() + (item.getDescription() == null ? "" : "\n" + item.getDescription()));
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(items.get(position));
            }
        });
        setContentView(listView);
    }

    private void open(FSSearchItem item) {
        Long groupId = item.getGroup_Id();
        // A legal shop id opens directly whatever the group id is; the local lookup runs only for
        // a legal group id.
        if (AbsModel.isLegalId(item.getShop_id()) || (AbsModel.isLegalId(groupId)
                && GroupMine.getStaticDbHelper().getById(groupId) != null)) {
            GroupIntentBuilder builder = new GroupIntentBuilder();
            // groupId may be null or not legal here when only the shop id qualified.
            builder.setGroupId(groupId);
            builder.setShopId(item.getShop_id());
            builder.setShowType(item.getShow_type());
            builder.startActivity(this);
        } else if (AbsModel.isLegalId(groupId)) {
            Intent intent = new Intent(this, SearchResultForOne.class);
            intent.putExtra("type_result", 0);
            // Sent as type_result 0 with the group id as an int.
            intent.putExtra("groupId", groupId.intValue());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the join page closes this list, passing RESULT_OK on to whoever
        // started it.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
