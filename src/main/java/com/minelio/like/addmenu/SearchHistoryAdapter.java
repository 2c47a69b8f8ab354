package com.minelio.like.addmenu;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The user's earlier search words, one per row.
 */
public class SearchHistoryAdapter extends ArrayAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
