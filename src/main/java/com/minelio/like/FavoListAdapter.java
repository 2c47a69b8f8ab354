/*
 * Lists favourites as an avatar and a name, picking the avatar placeholder from the favourite's
 * kind. getView inflates or recycles a row, keeps a FavoHolder in the view tag, and always calls
 * bind, which reads portrait, name and show type from the favourite's inner entity and hands the
 * image to ImageLoader.
 */
package com.minelio.like;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minelio.cos.R;
import com.minelio.model.like.FSMyFavo;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FavoListAdapter extends ArrayAdapter<FSMyFavo> {

    public FavoListAdapter(Context context, List<FSMyFavo> objects) {
        super(context, R.layout.hs, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        FSMyFavo entity = getItem(position);

        View embedView;
        FavoHolder holder;
        if(convertView == null) {
            embedView = LayoutInflater.from(getContext()).inflate(R.layout.hs, parent, false);

            holder = new FavoHolder(embedView);

            embedView.setTag(holder);
        }
        else {
            embedView = convertView;
            holder = (FavoHolder) convertView.getTag();
        }

        // bind dereferences the item and its getEntity() without checks, so the list must hold no
        // null items or entities.
        holder.bind(entity);

        return embedView;
    }

    private class FavoHolder {

        public SimpleDraweeView avatar;
        public TextView nameText;

        public FavoHolder(View itemView) {

            this.avatar = (SimpleDraweeView) itemView.findViewById(R.id.q5);
            this.nameText = (TextView) itemView.findViewById(R.id.aaw);
        }

        public void bind(FSMyFavo entity) {

            String portrait_qc = entity.getEntity().getPortrait_qc();
            String name = entity.getEntity().getName();

            // Defaults to ls; only a group whose show_type is 0 gets ly, so a group with show_type
            // 2 or null, an app and any other kind all end up with ls.
            @DrawableRes int placeHolder = R.drawable.ls;

            if(entity.isTypeGroup()) {

                Integer showType = entity.getEntity().getShow_type();

                if(showType != null) {

                    if(showType.equals(0)) {
                        placeHolder = R.drawable.ly;
                    }
                    else {
                        placeHolder = R.drawable.ls;
                    }
                }
            }
            else if(entity.isTypeApp()) {
                placeHolder = R.drawable.ls;
            }

            ImageLoader.loadImage(portrait_qc, avatar, placeHolder);

            // Falls back to empty text so a recycled row never keeps an old name.
            if(name == null) {
                name = "";
            }
            nameText.setText(name);
        }
    }
}
