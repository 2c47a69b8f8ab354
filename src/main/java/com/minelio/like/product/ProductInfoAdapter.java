/*
 * Shows title and value string pairs as rows of a two-column layout, with a separator visible only
 * above the first row. getView reuses a recycled view through its RowHolder tag, sets the
 * separator, and then fills both text views. A null title or value is replaced by a fixed fallback
 * label.
 */
package com.minelio.like.product;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minelio.cos.R;

import java.util.List;

public class ProductInfoAdapter extends ArrayAdapter<Pair<String, String>> {

    public ProductInfoAdapter(ProductActivity activity, List<Pair<String, String>> shopList) {
        super(activity, R.layout.hd, shopList);
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {

        final Pair<String, String> shopInfo = getItem(position);
        RowHolder shopHolder;

        // Inflating with the parent but without attaching lets the parent's layout params apply,
        // while the ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.hd, parent, false);
            shopHolder = new RowHolder(convertView);
            convertView.setTag(shopHolder);
        } else {
            shopHolder = (RowHolder) convertView.getTag();
        }

        // Both visibility states are set on every bind, because a view recycled from row 0 can
        // reappear at a later position with its separator still showing.
        shopHolder.separator.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        shopHolder.bindItem(shopInfo);

        return convertView;
    }

    private static class RowHolder {

        public View separator;
        public TextView titleView;
        public TextView valueView;
        public View spacer;

        public RowHolder(View row) {
            separator = row.findViewById(R.id.afd);
            titleView = (TextView) row.findViewById(R.id.aaq);
            valueView = (TextView) row.findViewById(R.id.aeh);
            spacer = row.findViewById(R.id.afc);
        }

        public void bindItem(Pair<String, String> shopInfo) {

            // Either half of the pair may be null, and each is replaced separately, so a known
            // title can sit beside a fallback value.
            String title = shopInfo.first;
            String value = shopInfo.second;

            titleView.setText(title == null ? "未知" : title);
            valueView.setText(value == null ? "未知" : value);
        }
    }

}
