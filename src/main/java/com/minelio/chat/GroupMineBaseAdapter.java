/*
 * Shows the user's groups in an ArrayAdapter, one row per GroupMine with an avatar, a name and a
 * privacy icon. getView returns a placeholder TextView for null items, rebinds a recycled row when
 * its tag is a view holder, and otherwise builds a fresh row through newView. Holders reset their
 * views before each bind, so recycled rows carry no stale state. Tapping a row passes the wrapped
 * social-model group to the listener set through setOnItemClickListener; if none is set, a default
 * listener opens GroupAllMemberActivity for that group. Subclasses add row types by overriding
 * getViewType, newView and getViewTypeCount.
 */
package com.minelio.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.like.group.GroupAllMemberActivity;
import com.minelio.model.chat.GroupMine;
import com.minelio.model.social.FSGroup;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GroupMineBaseAdapter extends ArrayAdapter<GroupMine> {
    /**
     * One entry per view type; its length is what getViewTypeCount reports, so it must cover every
     * value getViewType can return.
     */
    protected static final int[] BASE_VIEW_TYPES = new int[] {
            0
    };

    /**
     * Caller-supplied tap handler; when null, taps fall back to defaultClickListener.
     */
    @Nullable
    protected OnGroupMineClickListener clickListener = null;

    @NonNull
    protected final OnGroupMineClickListener defaultClickListener = new OnGroupMineClickListener() {
        @Override
        public void onGroupMineClick(@NonNull com.minelio.model.social.GroupMine groupMine) {
            // Opens the member screen for the tapped group, passing the group id converted to an
            // int and a flag to go straight to chat.
            Intent intent = new Intent(GroupMineBaseAdapter.this.getContext(), GroupAllMemberActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("group_id", FSGroup.transToId_int(groupMine.getGroupId()));
            bundle.putBoolean("to_chat_direct", true);
            intent.putExtras(bundle);
            GroupMineBaseAdapter.this.getContext().startActivity(intent);
        }
    };

    public GroupMineBaseAdapter(Context context, List<GroupMine> objects) {
        // R.layout.e4 goes to ArrayAdapter, but getView here never uses it; rows come from
        // newView.
        super(context, R.layout.e4, objects);
    }

    public int getViewType(@Nullable GroupMine groupMine) {
        // Every item, null included, maps to type 0 here.
        return 0;
    }

    @NonNull
    public View createPlaceholderView() {
        // Used for null items and unknown view types. It has no holder tag, so getView never
        // rebinds it and builds a new row instead.
        return new TextView(this.getContext());
    }

    protected View bindView(int position, @NonNull View convertView, @NonNull GroupMine groupMine) {
        // The tag is expected to be a BaseViewHolder, set in newView and checked in getView.
        final BaseViewHolder viewHolder = (BaseViewHolder) convertView.getTag();
        viewHolder.bind(position, groupMine);
        return convertView;
    }

    protected View newView(int position, @NonNull ViewGroup parent, @NonNull GroupMine groupMine) {
        // Only type 0 gets an inflated row; any other type falls back to the placeholder.
        final int viewType = this.getViewType(groupMine);
        if (viewType == 0) {
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.e5, parent, false);
            view.setTag(new GroupMineViewHolder(view));
            return this.bindView(position, view, groupMine);
        } else {
            return this.createPlaceholderView();
        }
    }

    public void setOnItemClickListener(@Nullable OnGroupMineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions report type 0 instead of reaching getItem.
        if (position >= 0 && position < this.getCount()) {
            return this.getViewType(this.getItem(position));
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        GroupMine groupMine = this.getItem(position);
        if (groupMine == null) {
            return this.createPlaceholderView();
        } else if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            return this.bindView(position, convertView, groupMine);
        } else {
            return this.newView(position, parent, groupMine);
        }
    }

    @Override
    public int getViewTypeCount() {
        return BASE_VIEW_TYPES.length;
    }

    /**
     * Holder stored in the row's tag. bind always calls reset first, so subclasses clear their
     * views in reset and fill them in bind.
     */
    protected abstract class BaseViewHolder {
        protected View itemView;

        public BaseViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        public void reset() {
        }

        public void bind(int position, @NonNull GroupMine groupMine) {
            this.reset();
        }
    }

    protected class GroupMineViewHolder extends BaseViewHolder {
        protected View container;
        protected SimpleDraweeView avatar;
        protected TextView groupText;
        protected TextView nameText;
        protected TextView extraText;
        protected ImageView privacyIcon;

        public GroupMineViewHolder(@NonNull View itemView) {
            super(itemView);

            this.container = itemView.findViewById(R.id.afg);
            this.avatar = (SimpleDraweeView) itemView.findViewById(R.id.a3m);
            this.groupText = (TextView) itemView.findViewById(R.id.abp);
            this.nameText = (TextView) itemView.findViewById(R.id.abe);
            // The name is capped at two thirds of the screen width, e.g. 720 px on a 1080 px
            // screen.
            this.nameText.setMaxWidth(FanShopApplication.getScreenWidth() * 2 / 3);
            this.extraText = (TextView) itemView.findViewById(R.id.ae2);
            this.privacyIcon = (ImageView) itemView.findViewById(R.id.np);
        }

        @Override
        public void reset() {
            super.reset();

            // Hides optional views, clears the name, shows the default avatar and drops the click
            // handler, so a recycled row starts blank.
            this.groupText.setVisibility(View.GONE);
            this.nameText.setText("");
            FrescoImageUtils.setImageResourceId(this.avatar, R.drawable.lz);
            this.extraText.setVisibility(View.GONE);

            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            this.privacyIcon.setVisibility(View.GONE);
        }

        @Override
        public void bind(int position, @NonNull final GroupMine groupMine) {
            super.bind(position, groupMine);

            // The first row hides its container view; every later row shows it.
            if (position == 0) {
                this.container.setVisibility(View.GONE);
            } else {
                this.container.setVisibility(View.VISIBLE);
            }

            // The icon appears only when a wrapper exists and the group's privacy value does not
            // allow chatting from the group; reset has already hidden it.
            boolean shouldShowPrivacyIcon = groupMine.getGroupMineWrapper() != null
                    && !com.minelio.model.social.GroupMine.canChatFromGroup(groupMine.getGroupMineWrapper().getGroupMine().getPrivacy());
            if (shouldShowPrivacyIcon) {
                this.privacyIcon.setVisibility(View.VISIBLE);
            }

            this.nameText.setText(groupMine.getStringName());
            ImageLoader.loadImage(groupMine.getPortrait(), this.avatar, R.drawable.lz);

            // The listener field is read at tap time, so changing clickListener after binding
            // affects rows already on screen. Rows whose item has no wrapper ignore taps.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupMine.getGroupMineWrapper() != null) {
                        com.minelio.model.social.GroupMine mine = groupMine.getGroupMineWrapper().getGroupMine();
                        if (GroupMineBaseAdapter.this.clickListener != null) {
                            GroupMineBaseAdapter.this.clickListener.onGroupMineClick(mine);
                        } else {
                            GroupMineBaseAdapter.this.defaultClickListener.onGroupMineClick(mine);
                        }
                    }
                }
            });
        }
    }

    public interface OnGroupMineClickListener {
        void onGroupMineClick(@NonNull com.minelio.model.social.GroupMine groupMine);
    }
}
