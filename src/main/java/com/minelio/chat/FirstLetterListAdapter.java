/*
 * Lists models wrapped in ItemWithFirstLetterWrapper; some wrappers are tag items and the rest
 * carry a model with a portrait. getView hands each non-null item to getItemView, which picks a
 * layout by view type, recycles a holder from the row's tag and calls bindItem. bindItem first
 * resets the holder through bindBase, then fills in the separator, name, portrait and click
 * handling. viewTypes holds one type, 0, and getViewTypeCount reports its length, so any override
 * of getViewTypeFor must return values below that count.
 */
package com.minelio.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.cos.R;
import com.minelio.model.chat.INameAscii;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FirstLetterListAdapter<TModel extends INameAscii.INameAsciiPortraitQc> extends ArrayAdapter<ItemWithFirstLetterWrapper<TModel>> {
    //*********************************************************************************************
    //******************************************* CALLBACK ****************************************
    //*********************************************************************************************
    public interface ItemClickListener {
        /**
         * Receives the position and wrapper captured when the row was bound.
         */
        void onItemClick(int position, @NonNull ItemWithFirstLetterWrapper data);
    }

    //*********************************************************************************************
    //******************************************* VIEW HOLDER *************************************
    //*********************************************************************************************
    protected static abstract class BaseViewHolder {
        public View itemView;

        public BaseViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        public void bind(@Nullable Integer defaultImageId) {
        }
    }

    protected static class ItemViewHolder extends BaseViewHolder {
        public View separator;
        public SimpleDraweeView portraitView;
        public TextView subtitleView;
        public TextView nameView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            separator = itemView.findViewById(R.id.afg);
            portraitView = (SimpleDraweeView) itemView.findViewById(R.id.a3m);
            subtitleView = (TextView) itemView.findViewById(R.id.abp);
            nameView = (TextView) itemView.findViewById(R.id.abe);
        }

        @Override
        public void bind(@Nullable Integer defaultImageId) {
            super.bind(defaultImageId);
            subtitleView.setVisibility(View.GONE);
            nameView.setText("");
            // With no default image the portrait is hidden until bindItem loads a portrait,
            // and tag items keep whatever this reset leaves.
            if (defaultImageId != null) {
                portraitView.setVisibility(View.VISIBLE);
                FrescoImageUtils.setImageResourceId(portraitView, defaultImageId);
            } else portraitView.setVisibility(View.GONE);
            // This only lasts until bindItem sets a new listener, which in Android makes the view
            // clickable again.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
    }

    //*********************************************************************************************
    //******************************************* PROTECTED LISTS *********************************
    //*********************************************************************************************
    protected static final int[] viewTypes = new int[] { 0 }; // Single view type: 0.

    //*********************************************************************************************
    //******************************************* MEMBERS *****************************************
    //*********************************************************************************************
    protected final LayoutInflater inflater;
    protected ItemClickListener itemClickListener = null;
    /**
     * When this is null, rows with no portrait hide the portrait view.
     */
    protected Integer defaultPortraitResId = null;

    //*********************************************************************************************
    //******************************************* CONSTRUCTOR *************************************
    //*********************************************************************************************
    public FirstLetterListAdapter(Context context, List<ItemWithFirstLetterWrapper<TModel>> items, ItemClickListener itemClickListener) {
        super(context, R.layout.hj, items);
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    //*********************************************************************************************
    //******************************************* PROTECTED WORK **********************************
    //*********************************************************************************************
    public int getViewTypeFor(@Nullable ItemWithFirstLetterWrapper<TModel> item) {
        return 0;
    }

    @NonNull
    protected View getItemView(final int position, @NonNull final ItemWithFirstLetterWrapper<TModel> item, @Nullable View convertView, @NonNull ViewGroup parent) {
        int viewType = this.getViewTypeFor(item);
        switch (viewType) {
            case 0: {
                ItemViewHolder holder;
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.hj, parent, false);
                    holder = new ItemViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                    // A recycled view without a holder tag gets a fresh holder built from its
                    // children; the new holder is not stored as the tag.
                    if (holder == null) holder = new ItemViewHolder(convertView);
                }
                this.bindItem(holder, position, item);
                return convertView;
            }

            default:
                // Each call creates a new TextView; nothing is recycled for this case.
                return this.createEmptyView();
        }
    }

    /**
     * Position 0 hides the separator, so only rows after the first show it.
     */
    protected void bindItem(@NonNull ItemViewHolder holder, final int position, @NonNull final ItemWithFirstLetterWrapper<TModel> item) {
        this.bindBase(holder, position, item);
        if (position == 0) holder.separator.setVisibility(View.GONE);
        else holder.separator.setVisibility(View.VISIBLE);
        holder.nameView.setText(item.getStringName());
        // Tag items skip portrait handling and keep what the reset left: the default image, or a
        // hidden portrait when no default is set.
        if (!item.isTagItem()) {
            String portraitQc = item.getModel().getPortraitQc();
            // With a default set, the reset already made the view visible, so only the image is
            // replaced. Example: default set and portraitQc null shows the default resource;
            // default null and portraitQc null hides the portrait.
            if (portraitQc == null) {
                if (this.defaultPortraitResId == null) holder.portraitView.setVisibility(View.GONE);
                else FrescoImageUtils.setImageResource(holder.portraitView, this.defaultPortraitResId);
            } else {
                holder.portraitView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(portraitQc, holder.portraitView);
            }
        }
        // The listener captures the position and item of this bind, so a recycled row reports its
        // current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FirstLetterListAdapter.this.itemClickListener != null) FirstLetterListAdapter.this.itemClickListener.onItemClick(position, item);
            }
        });
    }

    /**
     * Extension point that runs before the item's data is applied; it resets the holder using the
     * current default portrait.
     */
    protected void bindBase(@NonNull BaseViewHolder holder, int position, @NonNull ItemWithFirstLetterWrapper<TModel> item) {
        holder.bind(this.defaultPortraitResId);
    }

    @NonNull
    public View createEmptyView() {
        return new TextView(this.getContext());
    }

    //*********************************************************************************************
    //******************************************* GETTERS/SETTER **********************************
    //*********************************************************************************************
    public void setDefaultPortrait(Integer defaultPortraitResId) {
        this.defaultPortraitResId = defaultPortraitResId;
    }

    //*********************************************************************************************
    //******************************************* OVERRIDE ****************************************
    //*********************************************************************************************
    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions report type 0 without calling getItem.
        if (position < 0 || position >= this.getCount()) return 0;
        ItemWithFirstLetterWrapper<TModel> itemData = this.getItem(position);
        return this.getViewTypeFor(itemData);
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ItemWithFirstLetterWrapper<TModel> item = this.getItem(position);
        // A null item gets a throwaway TextView, and convertView is not used.
        if (item == null) return this.createEmptyView();
        return this.getItemView(position, item, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.length;
    }
}
