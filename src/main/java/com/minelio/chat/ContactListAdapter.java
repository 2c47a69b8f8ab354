/*
 * Lists contacts under first-letter tag rows, building contact rows (view type 0) itself and
 * passing every other row type to ItemWithLetterAdapter. A contact row reuses a recycled view's
 * holder when it has one, binds through bindTagHolder, and then adds a rounded text badge beside
 * the name for direct-chat contacts. Rows without a badge have their compound drawables cleared,
 * so a recycled row never keeps a badge it no longer needs.
 */
package com.minelio.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.drawable.builder.DrawableBuilder;
import com.minelio.custom.drawable.builder.ShapeStyle;
import com.minelio.custom.drawable.builder.TextStyle;
import com.minelio.model.chat.ContactWrapper;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;

import java.util.List;

public class ContactListAdapter extends ItemWithLetterAdapter<ContactWrapper> {
    public ContactListAdapter(Context context, List<ItemWithFirstLetterWrapper<ContactWrapper>> lItem, OnItemLongClickListener itemLongClickListener) {
        super(context, lItem, itemLongClickListener);
        // Portrait drawable used by the superclass when a contact has no image of its own.
        this.setDefaultPortrait(R.drawable.lz);
    }
    @Override
    protected View getItemView(int position, @NonNull ItemWithFirstLetterWrapper<ContactWrapper> tItem, @Nullable View convertView, @NonNull ViewGroup parent) {
        switch (this.getViewTypeFor(tItem)) {
            // view type 0 is a contact item
            case 0:
                ContactListHolder holder;
                // A recycled view without a holder tag gets a new holder instead of failing the
                // cast.
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.e4, parent, false);
                    holder = new ContactListHolder(convertView);
                } else {
                    holder = (ContactListHolder) convertView.getTag();
                    if (holder == null) {
                        holder = new ContactListHolder(convertView);
                    }
                }
                this.bindLetterHolder(holder, position, tItem);
                return convertView;
            default:
                // Tag rows and any other view types are built by the superclass.
                return super.getItemView(position, tItem, convertView, parent);
        }
    }

    protected void bindLetterHolder(@NonNull ContactListHolder holder, int position, @NonNull ItemWithFirstLetterWrapper<ContactWrapper> tItem) {
        this.bindTagHolder(holder, position, tItem);

        // Only real contact rows, not letter tags, whose contact is a direct chat get the badge.
        if (!tItem.isTagItem() && tItem.getModel().getContact().isDirectChat()) {
            DrawableBuilder builder = new DrawableBuilder();
            // Width and height of -1 combined with setAutoFit(true) let the builder size the
            // drawable from the styled text.
            builder.setContext(this.getContext()).setWidth(-1).setHeight(-1);

            ShapeStyle drawableStyle = new ShapeStyle();
            drawableStyle.setCornerRadius((float) DisplayUtils.getInstance().getDimensionPixels(R.dimen.ct)).setColor(Utils.getColorRes(R.color.ep));

            TextStyle textStyle = new TextStyle();
            textStyle.setTextSize((float) Utils.pxToSp(12.0F)).setTextColor(Utils.getColorRes(R.color.er)).setPadding(6).setTypeface(Typeface.DEFAULT_BOLD).setText(Utils.getStringRes(R.string.m0));

            builder.setShapeStyle(drawableStyle).setTextStyle(textStyle).setAutoFit(true);
            Drawable resultDrawable = builder.build();

            // If the builder returns null, the name is left without a badge.
            if (resultDrawable != null) {
                ActivityUtil.setCompoundDrawable(holder.nameView, resultDrawable);
            }
        } else {
            // Clearing here stops a recycled row from showing a badge left over from an earlier
            // contact.
            ActivityUtil.setCompoundDrawables(holder.nameView, null, null);
        }
    }

    /**
     * Clears the name's compound drawables after the base bind, so the badge is added only
     * afterwards by bindLetterHolder.
     */
    protected static class ContactListHolder extends TagViewHolder {
        public ContactListHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@Nullable Integer drawableId) {
            super.bind(drawableId);

            ActivityUtil.setCompoundDrawables(this.nameView, null, null);
        }
    }
}
