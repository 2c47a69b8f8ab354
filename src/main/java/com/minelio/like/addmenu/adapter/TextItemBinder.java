/*
 * Turns a TextItem into a list row with one TextView. The multitype adapter calls
 * onCreateViewHolder to inflate layout jg once per holder, then onBindViewHolder on each bind,
 * which casts the holder and item and writes the item's text.
 */
package com.minelio.like.addmenu.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.cos.R;
import com.minelio.custom.multitype.ItemViewBinder;

public class TextItemBinder extends ItemViewBinder {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createTextHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts require the item pool to map TextItem to this binder, as BinderRegistry does;
        // any other pairing throws ClassCastException.
        bindText((TextHolder) holder, (TextItem) item);
    }

    @NonNull
    protected TextHolder createTextHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.jg, parent, false);
        return new TextHolder(root);
    }

    protected void bindText(@NonNull TextHolder holder, @NonNull TextItem item) {
        holder.textView.setText(item.text);
    }

    /**
     * Finds the TextView once when the row is inflated, so binding only sets text.
     */
    static class TextHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final TextView textView;

        TextHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.ad7);
        }
    }
}
