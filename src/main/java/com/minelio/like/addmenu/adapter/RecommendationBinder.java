/*
 * Shows a recommended group or app as a card with a cover image, a name and a description, and
 * routes a tap by the entity's type. Binding stores the entity in the holder, and the holder's
 * click listener reads it back, so a holder must be bound before it is tapped. A group the local
 * database does not hold opens SearchResultForOne; a known group opens through GroupIntentBuilder.
 * A web-only app opens its URL in CosAppActivity.
 */
package com.minelio.like.addmenu.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.multitype.ItemViewBinder;
import com.minelio.like.addmenu.SearchResultForOne;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.like.FSMyFavoEntityApp;
import com.minelio.model.like.FSRecommendationEntity;
import com.minelio.model.social.GroupMine;
import com.minelio.util.activity.CosAppActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendationBinder extends ItemViewBinder {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createRecommendationHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object entity) {
        bindRecommendation((RecommendationHolder) holder, (FSRecommendationEntity) entity);
    }

    @NonNull
    protected RecommendationHolder createRecommendationHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.jh, parent, false);
        return new RecommendationHolder(root);
    }

    /**
     * Recycled holders keep their earlier content, so every field is set on each bind, with empty
     * values clearing what was shown before.
     */
    protected void bindRecommendation(@NonNull RecommendationHolder holder, @NonNull FSRecommendationEntity entity) {
        // The click listener reads this field; without it a tap would act on the previous entity
        // or hit null.
        holder.entity = entity;
        String extra = entity.getDescription();
        String name = entity.getDetail().getName();
        String cover = entity.getDetail().getShow_image_qc();
        String description = entity.getDetail().getDescription();
        if (!TextUtils.isEmpty(cover)) {
            holder.cover.setImageURI(Uri.parse(cover));
        } else {
            // Passing null clears the old image from a recycled cover.
            holder.cover.setImageURI((Uri) null);
        }
        // The cover height is a quarter of the screen width less 32 pixels. Example: a screen 1080
        // wide gives (1080-32)/4 = 262.
        int width = (DisplayUtils.getInstance().getScreenWidth() - 8*4) / 4;
        // Setting the minimum and the maximum to the same value keeps every cover the same height.
        holder.cover.setMinimumHeight(width);
        holder.cover.setMaxHeight(width);
        // Name
        if (!TextUtils.isEmpty(name)) {
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText("");
        }

        // The entity's own description wins over the detail's description; if both are empty the
        // text is cleared.
        if (!TextUtils.isEmpty(extra)) {
            holder.descriptionView.setText(extra);
        } else if (!TextUtils.isEmpty(description)) {
            holder.descriptionView.setText(description);
        } else {
            holder.descriptionView.setText("");
        }
    }

    /**
     * Inner (non-static) class, so each holder is tied to its enclosing binder instance.
     */
    public class RecommendationHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView cover;
        private TextView nameView;
        private TextView descriptionView;
        private TextView extraView;
        private FSRecommendationEntity entity;

        RecommendationHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.a10);
            nameView = (TextView) itemView.findViewById(R.id.ad9);
            descriptionView = (TextView) itemView.findViewById(R.id.ad8);
            extraView = (TextView) itemView.findViewById(R.id.ab5);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only TYPE_GROUP and TYPE_APP react to a tap; any other type does nothing.
                    if (entity.getType() == FSRecommendationEntity.TYPE_GROUP) {//group
                        long groupId = entity.getDetail().getId();
                        // A group missing from GroupMine's local table goes to the search result
                        // screen, with type_result 0 and the id as an int; a group found there
                        // opens directly.
                        if (GroupMine.getStaticDbHelper().getById(groupId) == null) {
                            Intent intent = new Intent(itemView.getContext(), SearchResultForOne.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type_result", 0);
                            bundle.putInt("groupId", (int) groupId);
                            intent.putExtras(bundle);
                            itemView.getContext().startActivity(intent);
                        } else {
                            GroupIntentBuilder builder = new GroupIntentBuilder();
                            builder.loadGroupById(groupId);
                            builder.startActivity(itemView.getContext());
                        }
                    } else if (entity.getType() == FSRecommendationEntity.TYPE_APP) {//app
                        long appId = entity.getDetail().getId();
                        // Apps for which isAppJustInWeb is false get no action; web-only apps need
                        // a non-empty URL, or a toast is shown instead.
                        if (FSMyFavoEntityApp.isAppJustInWeb(appId)) {
                            String url = entity.getDetail().getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                CosAppActivity.LaunchArgs launchArgs = new CosAppActivity.LaunchArgs();
                                launchArgs.url = url;
                                // LaunchArgs carries the app id next to the URL so the launched
                                // screen knows which app it shows.
                                launchArgs.appId = appId;// do not forget to set appId
                                launchArgs.start(itemView.getContext());
                            } else {
                                Utils.showResToast(R.string.m2);
                            }
                        }
                    }
                }
            });
        }
    }
}
