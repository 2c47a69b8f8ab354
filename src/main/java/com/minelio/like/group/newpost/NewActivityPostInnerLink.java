/*
 * Composes a post that shares an in-app link to either a group or a light app, on top of
 * BaseNewActivityPost. initFromIntent reads both target ids from the launching Intent into one
 * InnerLinkState and looks each model up in the local database. initCallbacks then loads a missing
 * target from the server through FetchListener, which stores the result locally and writes it back
 * into that state. The header helper is redrawn from the state in onReady and whenever a target
 * model arrives. Sending adds a detail object with type and target id to the post JSON,
 * PostListener handles the reply, and on success the state fills the inner link attached to the
 * posted activity.
 */
package com.minelio.like.group.newpost;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.ActivityInnerLinkViews;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FSApp;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityNewInnerLink;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FsActivityPostInnerLink;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ObjectResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPostInnerLink extends BaseNewActivityPost {
    private static final String TAG = "NewActivityPostInnerLink";

    protected View deleteButton;
    protected ActivityInnerLinkViews activityHelper;
    @NonNull
    private final InnerLinkState linkState = new InnerLinkState();

    private ClickHandler clickHandler;
    /**
     * Both listeners are null until initCallbacks creates them, and the fetch requests pass
     * fetchListener in, so they must exist before onRoleFailed runs.
     */
    private PostListener postListener;
    private FetchListener fetchListener;

    private TextView titleView;


    /**
     * Shows the current group's name in the title, using an empty string when the name is null,
     * and does nothing while group is unset; it relies on titleView having been found in
     * inflateItemView.
     */
    private void fetchMyRole() {
        if (group != null) {
            titleView.setText(StringUtils.nullToEmpty(group.getName()));
        }
    }

    /**
     * Starts a load only for the target the state points at, and only when initFromIntent found no
     * cached model for it; an app-type link with a cached app, for example, triggers nothing.
     */
    private void onRoleFailed() {
        if(linkState.isGroupTarget() && (linkState.group == null)) {
            showInfoDialog();
        } else if(linkState.isAppTarget() && (linkState.app == null)) {
            hideHelpLayout();
        }
    }

    /**
     * Returns without a request when the id is not legal or the database now holds the group;
     * otherwise the server reply reaches onGroupFetched because FetchListener routes request id
     * R.id.ks there.
     */
    private void showInfoDialog() {
        if (!FSGroup.isLegalId(linkState.groupId)) {
            return ;
        }
        // The database is queried again because a row may have been stored since initFromIntent.
        linkState.group = FSGroup.getStaticDbHelper().queryById(linkState.groupId);
        if (linkState.group != null) {
            return ;
        }

        // not cached locally, load it from the server
        ApiRequest request = new ApiRequest(this.fetchListener, "https://api.example/fsgroup/", R.id.ks, linkState.groupId);
        ObjectResult<FSGroup> result = new ObjectResult<FSGroup>(FSGroup.class);
        HttpManager.getInstance().execute(request, result);
    }

    /**
     * Same flow as showInfoDialog but for the app target, using request id R.id.kf, which
     * FetchListener routes to onAppFetched.
     */
    private void hideHelpLayout() {
        if (!FSApp.isLegalId(linkState.appId)) {
            return ;
        }
        linkState.app = FSApp.getStaticDbHelper().queryById(linkState.appId);
        if (linkState.app != null) {
            return;
        }

        // not cached locally, load it from the server
        ApiRequest request = new ApiRequest(this.fetchListener, "https://api.example/fsapp-list/", R.id.kf, this.linkState.appId);
        ObjectResult<FSApp> result = new ObjectResult<FSApp>(FSApp.class);
        HttpManager.getInstance().execute(request, result);
    }

    /**
     * Pushes the current link state into the header helper and redraws it, so the header picks up
     * a name or portrait once a group or app model arrives.
     */
    protected void throttledSaveDraft() {
        this.activityHelper.setInnerLinkDraft(this.linkState);
        this.activityHelper.refresh();
    }

    /**
     * Bound to the delete button through ClickHandler; it only writes a debug log.
     */
    protected void saveCurrentDraft() {
        Logger.d(TAG, "on delete");
    }

    /**
     * The reply is parsed into FsActivityPostInnerLink and, because of request id R.id.lp, handled
     * by PostListener.onSuccess or onFailure.
     */
    protected void fetchTags() {
        ObjectResult<FsActivityPostInnerLink> result = new ObjectResult<FsActivityPostInnerLink>(FsActivityPostInnerLink.class);
        this.sendPostRequest(this.postListener, "https://api.example/fsactivity-new-inner-link/", R.id.lp, result);
    }

    private boolean openAtList() {
        return true;
    }

    private void onAppLoaded(@NonNull FSApp app) {
        linkState.app = app;
        throttledSaveDraft();
    }

    private void onGroupLoaded(@NonNull FSGroup group) {
        linkState.group = group;
        throttledSaveDraft();
    }

    /**
     * Returns true in every case: a live screen delegates to openAtList, which always returns
     * true, and any other case returns true directly.
     */
    private static boolean canContinue(@Nullable NewActivityPostInnerLink activity) {
        if (activity != null && Utils.isActivityAlive(activity)) {
            return activity.openAtList();
        }
        return true;
    }

    /**
     * Static and given a possibly cleared screen reference, so a fetched group is still cached in
     * the database after the screen has gone; a null result stops before anything is stored.
     */
    private static void onGroupFetched(@Nullable NewActivityPostInnerLink activity, @NonNull ApiResponse response) {

        ObjectResult<FSGroup> groupObjectResult = (ObjectResult<FSGroup>) response;
        FSGroup group = groupObjectResult.getResult();
        if (group == null) {
            NewActivityPostInnerLink.canContinue(activity);
            return;
        }

        // Stored before the liveness check so the next lookup by id finds it locally.
        group.getDbHelper().createOrUpdate();

        if (activity == null || !Utils.isActivityAlive(activity)) {
            return;
        }

        activity.onGroupLoaded(group);
    }

    /**
     * Mirrors onGroupFetched for apps, but persists through saveOrUpdate instead of
     * createOrUpdate.
     */
    private static void onAppFetched(@Nullable NewActivityPostInnerLink activity, @NonNull ApiResponse response) {

        ObjectResult<FSApp> result = (ObjectResult<FSApp>) response;
        FSApp app = result.getResult();
        if (app == null) {
            NewActivityPostInnerLink.canContinue(activity);
            return;
        }

        app.getDbHelper().saveOrUpdate();

        if (activity == null || !Utils.isActivityAlive(activity)) {
            return;
        }

        activity.onAppLoaded(app);
    }

    @Override
    @Nullable
    protected GroupExtras parseInput(@NonNull Intent intent) {
        // Returns PostParams so the base class works with this screen's extras type.
        return this.buildParams(intent);
    }

    @Nullable
    protected PostParams buildParams(@NonNull Intent intent) {
        PostParams result = new PostParams();
        result.prepareIntent(intent);

        return result;
    }

    @Override
    protected void initListeners() {
        // Must exist before inflateHeaderLayout binds the delete button, or that button gets a
        // null listener.
        this.clickHandler = new ClickHandler();
        super.initListeners();
    }

    /**
     * A legal group id wins: with both ids legal the link targets the group (type 0); the app
     * (type 1) is chosen only when the group id is not legal, and with neither legal the screen
     * refuses to start by returning false.
     */
    @Override
    protected boolean initFromIntent() {
        if (!super.initFromIntent()) {
            return false;
        }

        Intent intent = this.getIntent();
        if (intent == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        PostParams param = this.buildParams(intent);
        if (param == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        long groupId = param.getSharedGroupId();
        this.linkState.groupId = groupId;
        // Both ids are looked up even when only one is legal; a null model here is what later
        // makes onRoleFailed fetch it.
        this.linkState.group = FSGroup.getStaticDbHelper().queryById(groupId);

        long appId = param.getAppId();
        this.linkState.appId = appId;
        this.linkState.app = FSApp.getStaticDbHelper().queryById(appId);

        if (FSGroup.isLegalId(groupId)) {
            this.linkState.type = 0;
            return true;
        } else if (FSApp.isLegalId(appId)) {
            this.linkState.type = 1;
            return true;
        } else {
            LogUtil.writeErrorLog(TAG, "no target");
            return false;
        }
    }

    @Override
    protected void inflateHeaderLayout() {
        super.inflateHeaderLayout();

        // Looked up inside contentContainer, so this runs after the base class has inflated it.
        this.deleteButton = this.contentContainer.findViewById(R.id.aai);
        this.activityHelper = new ActivityInnerLinkViews(this, this.contentContainer);

        this.deleteButton.setOnClickListener(this.clickHandler);
    }

    @Override
    @Nullable
    protected Integer getHeaderLayoutId() {
        return R.layout.i_;
    }

    @Override
    protected void onReady() {
        super.onReady();

        // Order matters: the title first, then the header from the link state, then the send
        // button's enabled state.
        this.fetchMyRole();

        this.throttledSaveDraft();
        this.updateSendButton();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.i5;
    }

    @Override
    protected void inflateItemView() {
        super.inflateItemView();

        // fetchMyRole writes into this view, so it must be assigned before a group is set or
        // onReady runs.
        this.titleView = (TextView) this.headerView.findViewById(R.id.aae);
    }

    @Override
    protected boolean isNewGroup() {
        // A missing group, or one whose name is null or empty, also counts as new.
        return super.isNewGroup() || group == null || TextUtils.isEmpty(group.getName());
    }

    @Override
    protected void initCallbacks() {
        // Created before super.initCallbacks and before onRoleFailed, which hands fetchListener to
        // its requests.
        this.postListener = new PostListener(this);
        this.fetchListener = new FetchListener(this);

        super.initCallbacks();

        this.onRoleFailed();
    }

    @Override
    public boolean hasWords() {
        // Always reports true, whatever text has been typed.
        return true;
    }

    @Override
    public boolean trySend() {
        // The post request goes out only after the base class accepts the send.
        if (!super.trySend()) {
            return false;
        }

        this.fetchTags();
        return true;
    }

    @Override
    public boolean canSend() {
        return super.canSend();
    }



    @Override
    public void onPostSuccess(FSActivity activity) {
        FSActivityInShare.FSInnerLink link = new FSActivityInShare.FSInnerLink();
        this.linkState.fillLink(link);

        activity.setType("inner_link");
        activity.setInner_link(link);

        super.onPostSuccess(activity);
    }

    @Override
    protected void setGroup(@NonNull FSGroup group) {
        super.setGroup(group);

        this.fetchMyRole();
    }

    @Override
    protected void fillPostJson(@NonNull JSONObject json) throws JSONException {
        // With group id 42 and type 0, detail holds type 0 and target 42; the JSON string is
        // parsed back into a JSONObject so "detail" nests as an object, not as a quoted string.
        FSActivityNewInnerLink.FSDetail.Post detail = new FSActivityNewInnerLink.FSDetail.Post();
        detail.setType(this.linkState.type);
        detail.setTarget(this.linkState.getTargetId());

        String detailJsonStr = JsonUtils.simpleToJson(detail);
        json.put("detail", new JSONObject(detailJsonStr));

        super.fillPostJson(json);
    }


    /**
     * type selects which id and model pair is active; the other pair is kept but ignored by
     * fillLink and getTargetId.
     */
    public static class InnerLinkState {
        public int type;

        public long groupId;

        @Nullable
        public FSGroup group;

        public long appId;

        @Nullable
        public FSApp app;

        /**
         * Only the id is set when the model is null; a type matching neither group nor app gets
         * the illegal target id.
         */
        public void fillLink(@NonNull FSActivityInShare.FSInnerLink link) {
            link.setType(this.type);

            FSActivityInShare.FSInnerLinkTarget target = new FSActivityInShare.FSInnerLinkTarget();

            if (this.isGroupTarget()) {
                target.setId(this.groupId);
                if (this.group != null) {
                    target.setName(this.group.getName());
                    target.setPortrait_qc(this.group.getPortrait_qc());
                }

            } else if (this.isAppTarget()) {
                target.setId(this.appId);
                if (this.app != null) {
                    target.setName(this.app.getName());
                    target.setPortrait_qc(this.app.getPortrait_qc());
                }

            } else {
                target.setId(FSActivityInShare.FSInnerLinkTarget.getIllegalIdLong());
            }

            link.setTarget(target);
        }

        public boolean isGroupTarget() {
            return FSActivityInShare.FSInnerLink.isTypeGroup(this.type);
        }

        public boolean isAppTarget() {
            return FSActivityInShare.FSInnerLink.isTypeLightApp(this.type);
        }

        /**
         * Returns the id for the active type, or the model's illegal id when the type is neither.
         */
        public long getTargetId() {
            if (this.isGroupTarget()) {
                return this.groupId;
            } else if (this.isAppTarget()) {
                return this.appId;
            } else {
                return AbsModel.getIllegalId_long();
            }
        }
    }

    /**
     * Carries the two target ids between an Intent and this screen; both start at their illegal
     * ids, so an unset target is never mistaken for a real one.
     */
    public static class PostParams extends GroupExtras {
        private long groupId;
        private long appId;

        public PostParams() {
            super();

            this.groupId = FSGroup.getIllegalId_long();
            this.appId = FSApp.getIllegalId_long();
        }

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return NewActivityPostInnerLink.class;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            // A missing extra falls back to the illegal id, the same default the constructor uses.
            this.groupId = intent.getLongExtra("shared_group_id", FSGroup.getIllegalId_long());
            this.appId = intent.getLongExtra("shared_light_app_id", FSApp.getIllegalId_long());
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            if (!FSGroup.isLegalId(this.groupId) && !FSApp.isLegalId(this.appId)) {
                LogUtil.writeErrorLog(TAG, "no shared target");
                return null;
            }

            Bundle result = super.getExtras();
            if (result == null) {
                return null;
            }

            result.putLong("shared_group_id", this.groupId);
            result.putLong("shared_light_app_id", this.appId);

            return result;
        }

        public void setAppId(long appId) {
            this.appId = appId;
        }

        public long getSharedGroupId() {
            return this.groupId;
        }

        public long getAppId() {
            return this.appId;
        }
    }

    /**
     * Reacts only to the delete button's id and ignores any other view.
     */
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.aai) {
                NewActivityPostInnerLink.this.saveCurrentDraft();

            }
        }
    }

    /**
     * Handles only the post request R.id.lp and hands every other request id to the base callback.
     */
    private static class PostListener extends BaseNewActivityPost.PostCallback<NewActivityPostInnerLink> {

        public PostListener(NewActivityPostInnerLink activity) {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int requestId, @Nullable ApiArgs args) {
            NewActivityPostInnerLink activity = this.linkRef.get();

            if (requestId != R.id.lp) {
                return super.onSuccess(requestId, args);
            }

            // A reply without arguments is treated as a failure and reported as handled.
            if (args == null) {
                this.onFailure(requestId, null);
                return true;
            }

            ApiResponse response = args.getResponse();
            ObjectResult<FsActivityPostInnerLink> object = (ObjectResult<FsActivityPostInnerLink>) response;
            FsActivityPostInnerLink data = object.getResult();
            // A reply without a parsed post is logged, shown as an error, and reported as not
            // handled by returning false.
            if (data == null) {
                Utils.logNullResponse("get activity");
                LogUtil.writeErrorLog(TAG, "new post: null");
                this.showPostError();
                return false;
            }

            // The screen's location is used only while the screen is still referenced; otherwise
            // null is passed.
            FSActivity activityData = new FSActivity();
            activityData.from(data, FanShopApplication.getCurrentUser(), activity != null ? activity.location : null);
            this.onActivityPosted(activityData);

            return true;
        }

        @Override
        protected boolean onFailure(int requestId, @Nullable ApiArgs args) {
            NewActivityPostInnerLink activity = this.linkRef.get();

            if (requestId != R.id.lp) {
                return super.onFailure(requestId, args);
            }

            // The error is logged, passed to handleResponse, and then the screen, if still
            // referenced, is told the post failed.
            logError(TAG, args);

            this.handleResponse(args);
            if (activity != null) {
                activity.onPostFailed();
            }

            return true;
        }
    }

    /**
     * Dispatches group and app fetch replies by request id; any other id is ignored but still
     * reported as handled.
     */
    private static class FetchListener extends ApiHandler<NewActivityPostInnerLink> {

        public FetchListener(NewActivityPostInnerLink activity) {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int requestId, @Nullable ApiArgs args) {
            if (args == null) {
                this.onFailure(requestId, null);
                return true;
            }

            NewActivityPostInnerLink activity = this.linkRef.get();
            ApiResponse response = args.getResponse();

            if(requestId == R.id.kf) {
                NewActivityPostInnerLink.onAppFetched(activity, response);
            } else if(requestId == R.id.ks) {
                NewActivityPostInnerLink.onGroupFetched(activity, response);
            }
            return true;
        }

        @Override
        protected boolean onFailure(int requestId, @Nullable ApiArgs args) {
            logError(TAG, args);

            // args may be null when onSuccess forwarded an empty reply.
            ApiResponse response = args == null? null : args.getResponse();

            // the error is only reported when the screen cannot continue without the target
            NewActivityPostInnerLink activity = this.linkRef.get();
            // Because canContinue always returns true, a live screen with one of these two ids
            // returns here and the error is never passed to FileResult.handleError; otherwise the
            // error is handled when a response exists.
            if (activity != null && Utils.isActivityAlive(activity) && (requestId == R.id.kf || requestId == R.id.ks)) {
                if (canContinue(activity)) {
                    return true;
                }
            }

            if (response != null) {
                FileResult.handleError(response);
            }

            return true;
        }
    }
}
