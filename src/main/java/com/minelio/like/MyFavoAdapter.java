/*
 * Lists favourites wrapped with first-letter search data, each row showing an avatar, a name with
 * an optional type badge and a description. getView creates or recycles a MyFavoHolder, clears its
 * text, records the item and position with bind, and then fills the views with bindData.
 * BaseFavoHolder fixes the setup order: inflate, look up views, attach listeners, store itself in
 * the tag. Taps on a row reach the optional OnItemClickListener with the item last bound to that
 * row.
 */
package com.minelio.like;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.drawable.builder.DrawableBuilder;
import com.minelio.custom.drawable.builder.DrawableEffects.BitmapEffect;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.model.like.FSMyFavoEntity;
import com.minelio.model.like.MyFavo;
import com.minelio.model.like.MyFavoWithPy;
import com.minelio.model.social.FSGroup;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyFavoAdapter extends ArrayAdapter<ItemWithFirstLetterWrapper.ItemSearchableWrapper<MyFavoWithPy>> {

    @NonNull
    protected final LayoutInflater inflater;
    @Nullable
    protected OnItemClickListener listener = null;

    public MyFavoAdapter(@NonNull Context context, @NonNull List<ItemWithFirstLetterWrapper.ItemSearchableWrapper<MyFavoWithPy>> objects, @Nullable OnItemClickListener listener) {
        super(context, R.layout.gw, objects);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    public LayoutInflater getInflater() {
        return inflater;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ItemWithFirstLetterWrapper.ItemSearchableWrapper<MyFavoWithPy> entity = getItem(position);

        BaseFavoHolder holder;
        // A new holder inflates its own view and stores itself in the tag, so the recycled branch
        // can fetch it back from convertView.
        if(convertView == null) {
            holder = new MyFavoHolder(parent);
        }
        else {
            holder = (BaseFavoHolder) convertView.getTag();
        }

        // A recycled view whose tag is null is returned unchanged, with nothing rebound.
        if(holder == null) {
            return convertView;
        }

        // Text is cleared before binding, so a null item still leaves a blank row rather than the
        // previous entity's text.
        holder.clearContent();

        if(entity == null) {
            // Clearing the item makes a click on this blank row do nothing.
            holder.item = null;
            return holder.itemView;
        }

        // bind must come before bindData, because bindData reads the item that bind stores.
        holder.bind(entity, position);
        holder.bindData();

        return holder.itemView;
    }

    protected abstract class BaseFavoHolder implements View.OnClickListener {

        protected int position;
        @Nullable
        protected ItemWithFirstLetterWrapper.ItemSearchableWrapper<MyFavoWithPy> item = null;
        protected View itemView;

        /**
         * bindViews runs inside this constructor, before a subclass's field initializers, so
         * subclass fields set there must have no initializer or they would be reset afterwards.
         */
        public BaseFavoHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            this.itemView = getInflater().inflate(layoutId, parent, false);

            bindViews();
            bindListeners();

            this.itemView.setTag(this);
        }

        protected abstract void bindViews();
        protected abstract void bindListeners();

        protected void bind(@NonNull ItemWithFirstLetterWrapper.ItemSearchableWrapper<MyFavoWithPy> item, int position) {
            this.item = item;
            this.position = position;
        }

        protected abstract void clearContent();

        protected abstract void bindData();
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull ItemWithFirstLetterWrapper.ItemSearchableWrapper<MyFavoWithPy> item);
    }

    protected class MyFavoHolder extends BaseFavoHolder {

        protected SimpleDraweeView avatar;
        protected TextView nameText;
        protected TextView descText;

        public MyFavoHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.gw);
        }

        @DrawableRes
        protected int getIconRes(int type) {
            int iconResId;
            switch (type) {
                case 0:
                    iconResId = R.drawable.ly;
                    break;
                default:
                    iconResId = R.drawable.ls;
                    break;
            }
            return iconResId;
        }

        @DrawableRes
        @Nullable
        protected Integer getBadgeRes(int type, @Nullable String chargeType) {
            Integer badgeResId;
            switch (type) {
                case 0:
                    badgeResId = R.drawable.ox;
                    break;
                case 1:
                    if(FSGroup.isTypeCharge(chargeType)) {
                        badgeResId = R.drawable.ow;
                    }
                    else {
                        badgeResId = null;
                    }
                    break;
                case 3:
                    badgeResId = R.drawable.ov;
                    break;
                default:
                    badgeResId = null;
                    break;
            }
            return badgeResId;
        }

        @Override
        protected void bindViews() {
            this.avatar = (SimpleDraweeView) itemView.findViewById(R.id.a3m);
            this.nameText = (TextView) itemView.findViewById(R.id.abe);
            this.descText = (TextView) itemView.findViewById(R.id.a_p);
        }

        @Override
        protected void bindListeners() {
            // Only the row root is registered, and onClick filters on it as well.
            this.itemView.setOnClickListener(this);
        }

        @Override
        protected void clearContent() {
            this.nameText.setText("");
            this.descText.setText("");
        }

        @Override
        protected void bindData() {
            MyFavoWithPy entity = (item == null) ? null : item.getModel();
            if(entity == null) {
                return;
            }

            MyFavo myFavo = entity.getMyFavo();
            // The type worked out here selects both the placeholder icon and the badge, so both
            // always describe the same kind of favourite.
            int type = LikeFragment.getFavoType(myFavo);

            // Stays null when the favourite has no entity, and getBadgeRes then treats type 1 as
            // not charged.
            String chargeType = null;
            {
                if(myFavo.getEntity() != null) {
                    chargeType = myFavo.getEntity().getType();
                }
            }

            FSMyFavoEntity favoEntity = myFavo.getEntity();

            {   // avatar
                // The image comes from the wrapper, not from favoEntity, so a null entity still
                // yields an avatar or its placeholder.
                String portraitQc = entity.getPortraitQc();
                @DrawableRes int iconResId = getIconRes(type);
                ImageLoader.loadImage(portraitQc, this.avatar, iconResId);
            }

            {   // nameText
                this.nameText.setText(entity.getStringName());

                Integer badgeResId = getBadgeRes(type, chargeType);
                if(badgeResId != null) {
                    // The badge is decoded from the resource and drawn into a 22 by 13 dp drawable
                    // beside the name.
                    DrawableBuilder drawableBuilder = new DrawableBuilder();
                    drawableBuilder.setContext(getContext())
                            .setWidth(Utils.dpToPx(22.0F))
                            .setHeight(Utils.dpToPx(13.0F));

                    BitmapEffect bitmapEffect = new BitmapEffect();
                    bitmapEffect.setBitmap(BitmapFactory.decodeResource(getContext().getResources(), badgeResId));
                    drawableBuilder.setEffect(bitmapEffect)
                            .setEnabled(false);

                    Drawable drawable = drawableBuilder.build();
                    if(drawable != null) {
                        ActivityUtil.setCompoundDrawable(this.nameText, drawable);
                    }
                    else {
                        // Setting null clears a badge that a recycled row may still show from an
                        // earlier item.
                        ActivityUtil.setCompoundDrawable(this.nameText, (Drawable) null);
                    }
                }
                else {
                    ActivityUtil.setCompoundDrawable(this.nameText, (Drawable) null);
                }
            }

            {   // descText
                // A missing entity or description leaves the description empty.
                String desc = (favoEntity != null) ? favoEntity.getDescription() : null;
                this.descText.setText(StringUtils.nullToEmpty(desc));
            }
        }

        @Override
        public void onClick(View view) {
            if(view == this.itemView) {
                // A null item means the row was bound to a null list entry, so the tap is ignored.
                if(this.item == null) {
                    return;
                }

                if(listener != null) {
                    listener.onItemClick(this.item);
                }
            }
        }
    }
}
