/*
 * Composes a group post that reshares an existing activity. ShareArgs carries the activity as JSON
 * behind an "is_share_ciii_activity" flag, and initFromIntent accepts the screen only if that
 * activity can be shared. The header shows a preview of the activity (throttledSaveDraft) and the
 * group name (onRoleFailed). trySend calls saveCurrentDraft, which posts under request id R.id.lp
 * with the ids added by fillPostJson. ShareCallbackHelper turns the response into an FSActivity or
 * reports failure, and a successful post opens the group screen.
 */
package com.minelio.like.group.newpost;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.net.result.ObjectResult;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FsActivityPostCiiiShare;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPostCiiiShare extends BaseNewActivityPost {
    private static final String TAG = "NewActivityPostCiiiShare";

    protected TextView titleView;
    protected TextView subtitleView;
    protected SimpleDraweeView avatarView;
    protected TextView descriptionView;
    protected ImageView actionIcon;

    private ShareCallbackHelper callback;
    private ShareClickListener clickListener;

    private ViewGroup shareContainer;

    @Nullable
    private FSActivity sharedActivity;

    /**
     * Shows the group name in the subtitle, or an empty string when the name is null; skipped
     * while no group is set. Runs when the group is set and on ready.
     */
    private void onRoleFailed() {
        if(group != null) {
            subtitleView.setText(StringUtils.nullToEmpty(group.getName()));
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.i5;
    }

    @Override
    protected void inflateItemView() {
        super.inflateItemView();

        // Both views are looked up in the item header, not in contentContainer.
        titleView = (TextView)this.headerView.findViewById(R.id.abg);
        subtitleView = (TextView)this.headerView.findViewById(R.id.aae);
    }

    @Override
    protected boolean isNewGroup() {
        // A group without a name is also treated as new.
        return super.isNewGroup() || this.group == null || TextUtils.isEmpty(this.group.getName());
    }

    @Override
    protected void setGroup(@NonNull FSGroup group) {
        super.setGroup(group);

        onRoleFailed();
    }

    /**
     * The first matching type is formatted into R.string.a0z; a null activity or one matching none
     * of the six types falls back to R.string.a0y. setActivity shows this label as a toast for
     * activities that cannot be shared.
     */
    @NonNull
    public static String getActivityTypeLabel(@Nullable FSActivity activity) {
        String typeName = null;

        if(activity != null) {
            if(activity.isRedPacketActivity()) {
                typeName = StringUtils.getFormattedString(R.string.a0z, Utils.getStringRes(R.string.a8d));
            }
            else if(activity.isVoteActivity()) {
                typeName = StringUtils.getFormattedString(R.string.a0z, Utils.getStringRes(R.string.aeu));
            }
            else if(activity.isAudioActivity()) {
                typeName = StringUtils.getFormattedString(R.string.a0z, Utils.getStringRes(R.string.ep));
            }
            else if(activity.isVideoActivity()) {
                typeName = StringUtils.getFormattedString(R.string.a0z, Utils.getStringRes(R.string.ael));
            }
            else if(activity.isQuizActivity()) {
                typeName = StringUtils.getFormattedString(R.string.a0z, Utils.getStringRes(R.string.a86));
            }
            else if(activity.isInnerLinkActivity()) {
                typeName = StringUtils.getFormattedString(R.string.a0z, Utils.getStringRes(R.string.tz));
            }
        }

        if(TextUtils.isEmpty(typeName)) {
            typeName = Utils.getStringRes(R.string.a0y);
        }

        return typeName;
    }

    /**
     * Binds the preview; when the shared activity is itself a share, its own words go into the
     * preview. Returns early with no activity or no share data.
     */
    protected void throttledSaveDraft() {
        if(sharedActivity == null) {
            return;
        }

        FSActivity.FSShare fsShare = sharedActivity.genCiiiShareActivity();

        if(fsShare == null) {
            return;
        }

        String words = sharedActivity.isActivityShareActivity() ? sharedActivity.getWords() : null;

        FileShareHelper.bindShareActivity(shareContainer, avatarView, descriptionView, words, fsShare, true);
        // Removes the click listener that inflateHeaderLayout set, so a bound preview does not
        // react to clicks.
        shareContainer.setOnClickListener(null);
    }

    protected void saveCurrentDraft() {
        // Posts the share; the response is parsed as FsActivityPostCiiiShare and handled by
        // ShareCallbackHelper.
        ObjectResult<FsActivityPostCiiiShare> resultHandler = new ObjectResult<>(FsActivityPostCiiiShare.class);
        sendPostRequest(callback, "https://api.example/fsactivity-new-share-activity/", R.id.lp, resultHandler);
    }

    protected void fetchTags() {

    }

    protected void onTagsFailed() {

    }

    @Override
    @Nullable
    protected GroupExtras parseInput(@NonNull Intent intent) {
        return createShareArgs(intent);
    }

    @Override
    public void onPostSuccess(FSActivity newActivity) {
        // After base handling, opens the group screen for groupId for result, with the from-like
        // flag set.
        super.onPostSuccess(newActivity);

        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.loadGroupById(this.groupId);
        builder.setFromLike(true);
        builder.launchForResult(this);
    }

    @Override
    protected void fillPostJson(@NonNull JSONObject json) throws JSONException {
        // The base fields go first, because the share branch reads "words" back out of the JSON.
        super.fillPostJson(json);

        // Both ids start illegal; if the activity cannot be shared, "activity" gets the illegal id
        // and "from_activity" is left out.
        long curActivityId = FSActivity.getIllegalId_long();
        long fromActivityId = FSActivity.getIllegalId_long();

        if(ShareArgs.canShare(sharedActivity)){
            if(sharedActivity.isActivityShareActivity()) {
                // For a share of a share, the entered words are combined with the shared
                // activity's words, with null giving an empty string.
                json.put("words", StringUtils.nullToEmpty(
                        FSActivity.getWordsWithShare(json.getString("words"), sharedActivity.getWords())));
            }

            FSActivityInShare share = null;
            FSActivity.FSShare fsShare = sharedActivity.isActivityShareActivity() ? sharedActivity.getShare() : null;

            if(fsShare != null) {
                share = fsShare.getActivity();
            }

            // Re-sharing a share points at the original activity and records the share itself as the source
            if(sharedActivity.isActivityShareActivity()) {
                if(share != null) {
                    curActivityId = FSActivity.transToId_long(share.getId());
                }

                fromActivityId = sharedActivity.getIdOfModel();
            }
            else{
                // A plain activity is shared directly under its own id, with no source id.
                curActivityId = sharedActivity.getId();
            }
        }

        json.put("activity", curActivityId);

        if (FSActivity.isLegalId(fromActivityId)) {
            json.put("from_activity", fromActivityId);
        }
    }

    /**
     * Launch arguments; the activity is written only while the share flag is set.
     */
    public static class ShareArgs extends GroupExtras {
        private boolean isShare = false;

        @Nullable
        private FSActivity activity = null;

        private void setShareFlag(boolean isShare) {
            this.isShare = isShare;
        }

        /**
         * Null is never shareable; otherwise the activity's own canShare() decides.
         */
        public static boolean canShare(@Nullable FSActivity activity) {
            if(activity == null) {
                return false;
            }

            if(activity.canShare()) {
                return true;
            }

            return false;
        }

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return NewActivityPostCiiiShare.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.isShare = intent.getBooleanExtra("is_share_ciii_activity", false);
            // The activity JSON is read only when the flag is set.
            this.activity = isShare ? AppUtils.getJsonExtra(intent, "fsactivity", FSActivity.class) : null;
        }

        /**
         * The flag follows canShare; for an activity that cannot be shared, its type label is
         * shown as a toast and the flag is cleared.
         */
        public void setActivity(@Nullable FSActivity activity) {
            this.activity = activity;

            if(activity != null) {
                if(canShare(activity)) {
                    setShareFlag(true);
                }
                else{
                    Utils.showToastText(getActivityTypeLabel(activity));

                    setShareFlag(false);
                }
            }
            else{
                setShareFlag(false);
            }
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();

            if(bundle == null) {
                return null;
            }

            // Clears the flag when the activity is missing or has an illegal id, so a later call
            // and isShareCiiiActivity also see false.
            if(isShare && (activity == null || !FSActivity.isLegalId(activity.getId()))) {
                setShareFlag(false);
            }

            bundle.putBoolean("is_share_ciii_activity", isShare);

            if(isShare && canShare(activity)) {
                AppUtils.putJson(bundle, "fsactivity", activity);
            }

            return bundle;
        }

        public boolean isShareCiiiActivity() {
            return isShare;
        }

        @Nullable
        public FSActivity getActivity() {
            return activity;
        }
    }

    /**
     * The host may be gone, so host.get() can return null; each use below checks for it.
     */
    private static class ShareCallbackHelper extends PostCallback<NewActivityPostCiiiShare> {
        public ShareCallbackHelper(NewActivityPostCiiiShare host) {
            super(host);
        }

        @Override
        protected boolean onResultSuccess(int id, @Nullable ApiArgs args) {
            NewActivityPostCiiiShare ownHost = this.host.get();

            if(id == R.id.lp) {
                // A missing response is routed to the error path.
                if(args == null) {
                    onResultError(id, null);
                }
                else {
                    FsActivityPostCiiiShare result = ((ObjectResult<FsActivityPostCiiiShare>)args.getResultHandler()).getResult();

                    // A null result shows the post error and returns false.
                    if(result == null) {
                        Utils.logNullResponse("get activity");
                        LogUtil.writeErrorLog(TAG, "new post: null");

                        showPostError();

                        return false;
                    }
                    else {
                        FSActivity newActivity = new FSActivity();
                        FSActivity.FSLocation location = null;

                        if(ownHost != null) {
                            // The host's location is used when the host is still there, otherwise
                            // null.
                            location = ownHost.location;
                        }

                        newActivity.from(result, FanShopApplication.getCurrentUser(), location);

                        onActivityPosted(newActivity);
                    }
                }

                // Any R.id.lp response counts as handled here; other ids go to the base class.
                return true;
            }

            return super.onResultSuccess(id, args);
        }

        @Override
        protected boolean onResultError(int id, @Nullable ApiArgs args) {
            NewActivityPostCiiiShare ownHost = this.host.get();

            if (id == R.id.lp) {
                // Logs and handles the response, then lets the host reset through onPostFailed.
                logResponseError(TAG, args);
                handleResponse(args);

                if(ownHost != null) {
                    ownHost.onPostFailed();
                }

                return true;
            }

            return super.onResultError(id, args);
        }
    }

    /**
     * Clicks on the preview container go to fetchTags, clicks on the action icon go to
     * onTagsFailed.
     */
    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int componentId = v.getId();

            if(componentId == R.id.agf) {
                fetchTags();
            }
            else if(componentId == R.id.pe) {
                onTagsFailed();
            }
        }
    }

    @Nullable
    protected ShareArgs createShareArgs(@NonNull Intent receivedIntent) {
        ShareArgs args = new ShareArgs();
        args.prepareIntent(receivedIntent);

        return args;
    }

    @Override
    protected void initListeners() {
        clickListener = new ShareClickListener();

        super.initListeners();
    }

    @Override
    protected boolean initFromIntent() {
        // Returns false, after logging where relevant, on a failed base check, a null intent or
        // null args; an unset flag or an activity that cannot be shared also returns false.
        if(!super.initFromIntent()) {
            return false;
        }

        Intent receivedIntent = getIntent();

        if(receivedIntent == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        ShareArgs args = createShareArgs(receivedIntent);

        if(args == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        if(args.isShareCiiiActivity()) {
            sharedActivity = args.getActivity();
        }

        return ShareArgs.canShare(sharedActivity);
    }

    @Nullable
    @Override
    protected Integer getHeaderLayoutId() {
        return R.layout.i8;
    }

    @Override
    protected void inflateHeaderLayout() {
        super.inflateHeaderLayout();

        shareContainer = (ViewGroup) contentContainer.findViewById(R.id.agf);
        avatarView = (SimpleDraweeView) contentContainer.findViewById(R.id.a3n);
        descriptionView = (TextView) contentContainer.findViewById(R.id.a_6);
        actionIcon = (ImageView) contentContainer.findViewById(R.id.pe);

        // One listener serves both views and tells them apart by id.
        shareContainer.setOnClickListener(clickListener);
        actionIcon.setOnClickListener(clickListener);
    }

    @Override
    protected void onReady() {
        super.onReady();

        onRoleFailed();
        throttledSaveDraft();
        updateSendButton();
    }

    @Override
    protected void initCallbacks() {
        callback = new ShareCallbackHelper(this);

        super.initCallbacks();
    }

    @Override
    protected boolean hasWords() {
        // A shareable activity counts as content even when no text has been entered.
        return super.hasWords() || ShareArgs.canShare(sharedActivity);
    }

    @Override
    protected boolean trySend() {
        if(!super.trySend()) {
            return false;
        }

        // Sends the post at once; there is no upload step.
        saveCurrentDraft();

        return true;
    }

    @Override
    protected boolean canSend() {
        if(!super.canSend()) {
            return false;
        }

        // Sending also requires that the activity can still be shared.
        return ShareArgs.canShare(sharedActivity);
    }
}
