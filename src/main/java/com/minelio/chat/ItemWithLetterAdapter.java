/*
 * Lists models grouped under first-letter headers, where each list element is a wrapper that is
 * either a header or an item. setItems replaces the contents and regenerates headers; removeItem
 * drops one item and rechecks headers; both then refresh the view. getItemView picks the item or
 * header layout from the wrapper's tag flag, reusing a recycled view's holder or building one.
 * Item rows hide their separator at the top or directly below a header, and report long presses to
 * the listener given at construction.
 */
package com.minelio.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.cos.R;
import com.minelio.model.chat.INameAscii;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;

import java.util.List;

public class ItemWithLetterAdapter<TModel extends INameAscii.INameAsciiPortraitQc> extends FirstLetterListAdapter<TModel> {
    /**
     * Type 0 is an item row and type 1 a letter header; getViewTypeCount reports their count of
     * two.
     */
    protected static final int[] VIEW_TYPES = new int[] {
            0, 1
    };

    /**
     * The same list given to the superclass, changed in place by setItems and removeItem.
     */
    protected final List<ItemWithFirstLetterWrapper<TModel>> items;
    protected OnItemLongClickListener listener;

    public ItemWithLetterAdapter(Context context, List<ItemWithFirstLetterWrapper<TModel>> items, OnItemLongClickListener clickListener) {
        super(context, items, clickListener);
        this.items = items;
        this.listener = clickListener;
    }

    public void setItems(List<ItemWithFirstLetterWrapper<TModel>> items) {
        // Clears the list before copying, so the argument must not be this adapter's own list, or
        // the result is empty.
        this.items.clear();
        this.items.addAll(items);
        // Header wrappers are built from the new contents by ItemWithFirstLetterWrapper.genTags.
        ItemWithFirstLetterWrapper.genTags(this.items);
        this.notifyDataSetChanged();
    }

    public void removeItem(@NonNull ItemWithFirstLetterWrapper<TModel> item) {
        // Header rows cannot be removed; the call does nothing for them.
        if (item.isTagItem()) return;

        this.items.remove(item);
        // checkTags runs after the removal to bring the headers in line with the changed list.
        ItemWithFirstLetterWrapper.checkTags(this.items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeFor(@Nullable ItemWithFirstLetterWrapper<TModel> wrapper) {
        if (wrapper == null) {
            return super.getViewTypeFor(null);
        } else {
            if (wrapper.isTagItem()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    protected View getItemView(int position, @NonNull ItemWithFirstLetterWrapper<TModel> item, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Type 0 uses the item layout and type 1 the header layout; other types go to the
        // superclass.
        final int viewType = this.getViewTypeFor(item);
        if (viewType == 0) {
            ItemWithLetterAdapter.TagViewHolder viewHolder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.hj, parent, false);
                viewHolder = new ItemWithLetterAdapter.TagViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                // A recycled view may carry no holder
                viewHolder = (ItemWithLetterAdapter.TagViewHolder) convertView.getTag();
                // A holder built here is not stored in the tag, so it is rebuilt on every reuse of
                // that view.
                if (viewHolder == null) {
                    viewHolder = new ItemWithLetterAdapter.TagViewHolder(convertView);
                }
            }
            this.bindTagHolder(viewHolder, position, item);
            return convertView;
        } else if (viewType == 1) {
            ItemWithLetterAdapter.LetterViewHolder viewHolder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.hi, parent, false);
                viewHolder = new ItemWithLetterAdapter.LetterViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                // A recycled view may carry no holder
                viewHolder = (ItemWithLetterAdapter.LetterViewHolder) convertView.getTag();
                if (viewHolder == null) {
                    viewHolder = new ItemWithLetterAdapter.LetterViewHolder(convertView);
                }
            }
            this.bindLetterHolder(viewHolder, position, item);
            return convertView;
        } else {
            return super.getItemView(position, item, convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPES.length;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    protected void bindLetterHolder(@NonNull LetterViewHolder holder, final int position, @NonNull final ItemWithFirstLetterWrapper<TModel> item) {
        // Header rows get only the base binding plus the letter; no long-press handler is
        // attached.
        this.bindBase(holder, position, item);
        holder.letterText.setText(String.valueOf(item.getFirstLetter()));
    }

    protected void bindTagHolder(@NonNull TagViewHolder holder, final int position, @NonNull final ItemWithFirstLetterWrapper<TModel> item) {
        this.bindItem(holder, position, item);

        // The separator is hidden for the first row and for a row directly under a header.
        // Example: with a header at 3, the item at 4 hides it and the item at 5 shows it.
        if (position == 0 || this.getItemViewType(position - 1) == 1) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is checked at press time; the long press is consumed even when
                // there is no listener.
                if (listener != null) {
                    listener.onItemLongClick(position, item);
                }
                return true;
            }
        });
    }

    public interface OnItemLongClickListener extends ItemClickListener {
        /**
         * Receives the raw wrapper type, so the model's generic type does not reach the callback.
         */
        void onItemLongClick(int position, @NonNull ItemWithFirstLetterWrapper item);
    }

    protected static class TagViewHolder extends ItemViewHolder {
        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@Nullable Integer position) {
            // Clears the long-press listener and long-clickable flag left over from an earlier use
            // of the view.
            super.bind(position);

            itemView.setOnLongClickListener(null);
            itemView.setLongClickable(false);
        }
    }

    protected static class LetterViewHolder extends BaseViewHolder {
        public TextView letterText;

        public LetterViewHolder(@NonNull View itemView) {
            super(itemView);

            this.letterText = (TextView) itemView.findViewById(R.id.ad2);
        }

        @Override
        public void bind(@Nullable Integer position) {
            // Header holders clear their letter and drop click handling on each bind.
            super.bind(position);
            this.letterText.setText("");

            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
    }
}
