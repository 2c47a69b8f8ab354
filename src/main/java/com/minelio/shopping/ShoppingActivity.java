/*
 * Builds its layout in code: a cart button above a list of shop names. onCreate starts an async
 * fetch of shopping items. When that returns and the activity still exists, ShopListHandler parses
 * the JSON page. showItems then refills items and the adapter's strings in the same order, so a
 * list position indexes items directly. Tapping a row fills a GroupIntentBuilder from that item
 * and starts it.
 */
package com.minelio.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.shop.FSShoppingItem;
import com.minelio.net.HttpApi;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The shopping page: the shops to buy from, each opening its shop page, and a button to the cart
 * (opened with "shopping" so that its continue button comes back here).
 */
public class ShoppingActivity extends Activity {
    /**
     * Parallel to the adapter's strings: entry i is the model behind row i, so the two lists must
     * always change together.
     */
    private final List<FSShoppingItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static class ShoppingLauncher extends BaseAActivity.ActivityLauncher {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return ShoppingActivity.class;
        }

        /**
         * Passes the activity on to start as a Context, so both paths go through startFromContext.
         */
        public boolean launch(@NonNull Activity activity) {
            return start(activity);
        }

        public boolean start(@NonNull Context context) {
            return startFromContext(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button cartButton = new Button(this);
        cartButton.setText(R.string.shopping_cart);
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingActivity.this, CartActivity.class);
                intent.putExtra("shopping", true);
                startActivity(intent);
            }
        });
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupIntentBuilder builder = new GroupIntentBuilder();
                builder.fillFromShoppingItem(items.get(position));
                builder.startActivity(ShoppingActivity.this);
            }
        });
        layout.addView(cartButton);
        layout.addView(listView);
        setContentView(layout);
        // Only the page this answer returns is shown; no further pages are fetched.
        HttpApi.getAsync(new ShopListHandler(this), "https://api.shop.example/fsshopping-item/", 0);
    }

    private void showItems(@NonNull List<FSShoppingItem> list) {
        items.clear();
        // ArrayAdapter's clear and add notify the list by default, so no explicit
        // notifyDataSetChanged is called.
        adapter.clear();
        for (FSShoppingItem item : list) {
            items.add(item);
            // The row text is the name, plus the description on a second line when it is not null;
            // for example, name "A" with no description shows just "A".
            adapter.add(item.getName() + (item.getDescription() == null ? "" : "\n" + item.getDescription()));
        }
    }

    private static class ShopListHandler extends Handler {
        /**
         * Held weakly, so a late answer after the activity is destroyed is dropped instead of
         * keeping it alive.
         */
        private final WeakReference<ShoppingActivity> ref;

        ShopListHandler(ShoppingActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShoppingActivity activity = ref.get();
            // A message that fails Utils.checkNetMessage is dropped with no feedback, and the list
            // stays as it was.
            if (activity == null || !Utils.checkNetMessage(msg)) {
                return;
            }
            PagedQueryList<FSShoppingItem> page = JsonUtils.fromJson((String) msg.obj,
                    new TypeToken<PagedQueryList<FSShoppingItem>>() {});
            // A null page or null results leave the previous list in place; an empty results list
            // clears it.
            if (page != null && page.getResults() != null) {
                activity.showItems(page.getResults());
            }
        }
    }
}
