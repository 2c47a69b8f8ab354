/*
 * Shows a like count and a horizontal row of round avatars, one per user up to 20, where each
 * avatar opens that user's activity list within the given group. setUsers clears the views, stores
 * the list and rebuilds the row through refreshAvatars, which writes the count and adds the
 * avatars.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.like.group.GroupFSActivityForUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.util.ImageLoader;
import com.minelio.util.groupshop.BaseActivityView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LikeUserListView extends BaseActivityView {

    /**
     * Passed to each avatar's tap target, so the screen it launches is scoped to this group.
     */
    private final int groupId;
    public final TextView countView;
    public final HorizontalScrollView avatarScroll;
    public final LinearLayout avatarContainer;

    int userCount = 0;
    protected final Object lock = new Object();
    /**
     * Starts empty, so refreshAvatars and handleClick do not meet a null list before setUsers is
     * called.
     */
    protected List<FSUserBrief> users;

    public LikeUserListView(Activity ac, View rootView, int groupId) {
        super(ac, rootView);

        this.groupId = groupId;

        countView = (TextView) rootView.findViewById(R.id.sx);
        avatarScroll = (HorizontalScrollView) rootView.findViewById(R.id.a3h);
        avatarContainer = (LinearLayout) rootView.findViewById(R.id.af7);

        users = new ArrayList<FSUserBrief>();

        userCount = 0;

        tag = "like user list";
    }

    private void addAvatar(FSUserBrief user) {
        SimpleDraweeView avatarView = new SimpleDraweeView(activity);
        avatarView.setLayoutParams(avatarContainer.getLayoutParams());

        avatarView.setPadding(0, 0, 12, 0);
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(avatarContainer.getResources());
        // Images are cropped into a circle around their focus point, while the placeholder is
        // stretched to fill.
        RoundingParams roundingParams = RoundingParams.asCircle();
        GenericDraweeHierarchy hierarchy = builder
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setPlaceholderImage(ContextCompat.getDrawable(activity, R.drawable.lz))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setRoundingParams(roundingParams)
                .build();
        avatarView.setHierarchy(hierarchy);

        ImageLoader.loadImage(user.getPortrait_qc(), avatarView, R.drawable.lz);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupFSActivityForUser.LaunchParams launcherParam = new GroupFSActivityForUser.LaunchParams();
                launcherParam.setUserId(Long.valueOf(user.getId()));
                launcherParam.setGroupId(Long.valueOf(groupId));
                launcherParam.start(activity);
            }
        });

        avatarContainer.addView(avatarView);
    }

    private void refreshAvatars() {
        // 更新Like数量
        String likeCountString = String.valueOf(this.users.size());
        countView.setText(likeCountString);

        // 更新头像列表
        avatarContainer.removeAllViews();
        if (users.size() > 0) {
            avatarContainer.setVisibility(View.VISIBLE);
            for (int i=0; i < users.size(); i++) {
                if (i >= 20) {
                    break;
                }
                addAvatar(users.get(i));
            }
        } else {
            avatarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the views and the counter but keeps the stored users list.
     */
    public void clear() {
        countView.setText("0");
        avatarContainer.removeAllViews();
        this.userCount = 0;
    }

    /**
     * A null argument leaves the previously stored list in place, so refreshAvatars redraws those
     * users.
     */
    public void setUsers(List<FSUserBrief> users) {
        clear();

        if (users != null) {
            this.users = users;
            this.userCount = users.size();
        }

        // 更新头像列表
        refreshAvatars();

    }

    @Override
    public boolean handleClick(View v) {
        // With no users the click is not consumed, and every path here returns false.
        if (this.users.size() == 0) {
            return false;
        }

        switch (v.getId()) {
            default:
                Utils.showToastText("ActivityCommentInfo onClick: What?");
                break;
        }
        return false;
    }
}
