/*
 * Binds a clickable card that shows a survey attached to a group share activity: its cover, name,
 * status text and a voice icon. setSource resets the cached cover and starts a network request for
 * the full survey info, and SurveyRequestCallback hands the reply to onSurveyLoaded. That method
 * stores the info in the shared GroupShareContent and redraws status and cover, so that object
 * holds the state between request and display. Turning on auto refresh repeats the same request
 * every 60 seconds through RefreshTask, and a click on the container opens the survey screen.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.cos.R;
import com.minelio.custom.task.TimedTask;
import com.minelio.like.group.GroupShareContent;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityInShare.FSSurvey;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSSurveyFile;
import com.minelio.model.social.FSSurveyInfoFull;
import com.minelio.model.social.SurveyComposed;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.minelio.util.groupshop.BaseView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivitySurveyViews extends BaseView
{
    /**
     * Root of the card, found inside the container given to the constructor; the other views are
     * looked up under it, and it is the only view that receives clicks.
     */
    protected ViewGroup containerView;
    protected ViewGroup statusContainer;
    protected SimpleDraweeView coverImage;
    protected ImageView voiceIcon;
    protected TextView nameText;
    protected TextView statusText;

    /**
     * When set, it takes priority over fsSurvey in updateName and stops openSurvey before it opens
     * anything.
     */
    @Nullable
    protected SurveyComposed surveyComposed = null;
    @Nullable
    protected FSSurvey fsSurvey = null;
    /**
     * Shared holder of the activity, the loaded survey info and the cover URL, which it keeps in
     * its tags; onSurveyLoaded and updateCover read and write it.
     */
    @Nullable
    protected GroupShareContent source = null;

    /**
     * Desired auto refresh state; refreshTask is non-null only while a periodic reload is running.
     */
    private boolean autoRefresh = false;
    @Nullable
    private RefreshTask refreshTask;
    @Nullable
    private SurveyRequestCallback requestCallback;

    /**
     * The container must hold a child with the card's id, since bindViews and bindListeners
     * dereference it straight away.
     */
    public ActivitySurveyViews(@NonNull Activity hostActivity, @NonNull ViewGroup container)
    {
        super(hostActivity);
        this.containerView = container.findViewById(R.id.agt);

        this.bindViews();
        this.bindListeners();
    }

    @Nullable
    public static String getStatusText(int status)
    {
        // Status codes 0, 1 and 2 each map to a string resource; any other code gives null, which
        // updateStatus treats as "hide the status text".
        @StringRes Integer strId;
        switch (status) {
            case 0:
                strId = R.string.oe;
                break;
            case 1:
                strId = R.string.of;
                break;
            case 2:
                strId = R.string.od;
                break;
            default:
                strId = null;
                break;
        }

        if (strId == null) {
            return null;
        } else {
            return Utils.getStringRes(strId);
        }
    }

    /**
     * Runs on the response to the request built in loadSurvey; a null payload counts as failure,
     * and a null source (for example after clear) drops the reply.
     */
    private void onSurveyLoaded(@NonNull ApiResponse result)
    {
        FSSurveyInfoFull surveyInfoFull = ((ObjectResult<FSSurveyInfoFull>) result).getData();

        // failed
        if (surveyInfoFull == null) {
            this.canRefresh();
            return;
        }

        // success

        // value checking
        if (this.source == null) {
            return;
        }

        // bindSurveyInfo reports whether the stored info changed; when it did not, the view is
        // left as it is.
        boolean update = this.source.bindSurveyInfo(surveyInfoFull);
        if (!update) {
            return;
        }

        this.updateStatus();

        // update cover if necessary
        if (TextUtils.isEmpty(this.source.getTags())) {
            // An empty tag means no cover URL is cached yet (setSource clears it), so the cover is
            // redrawn only on the first successful load for a source.
            this.updateCover();
        }
    }

    /**
     * Relies on setAutoRefresh having set the flag first; a task that is already running is kept
     * rather than duplicated.
     */
    private void startAutoRefresh()
    {
        if (!this.autoRefresh) {
            return;
        }

        if (this.refreshTask != null) {
            return;
        }

        // The interval is 60 * 1000 = 60000 ms, so each tick reissues loadSurvey once a minute.
        this.refreshTask = new RefreshTask(this, false, 60 * 1000);
        this.refreshTask.start();
    }

    /**
     * Returns early while the flag is still on, so only setAutoRefresh(false), which clears the
     * flag before calling, stops the task.
     */
    private void stopAutoRefresh()
    {
        if (this.autoRefresh) {
            return;
        }

        if (this.refreshTask == null) {
            return;
        }

        this.refreshTask.stop();
        this.refreshTask = null;
    }

    /**
     * Always true, so a failed survey request never causes onFailure to close its result.
     */
    private boolean canRefresh()
    {
        return true;
    }

    @NonNull
    private SurveyRequestCallback getRequestCallback()
    {
        // Created lazily and reused, so every request from this card goes through the same
        // handler.
        this.requestCallback = this.requestCallback == null ? new SurveyRequestCallback(this) : this.requestCallback;
        return this.requestCallback;
    }

    protected void bindViews()
    {
        // Makes the found container the base view's root.
        this.rootView = this.containerView;

        this.statusContainer = this.containerView.findViewById(R.id.agu);
        this.coverImage = this.containerView.findViewById(R.id.a4_);
        this.voiceIcon = this.containerView.findViewById(R.id.rz);
        this.nameText = this.containerView.findViewById(R.id.adz);
        this.statusText = this.containerView.findViewById(R.id.ady);
    }

    /**
     * Null clears the survey; otherwise the cached cover is reset so the next successful load
     * redraws it.
     */
    public void setSource(@Nullable final GroupShareContent source)
    {
        this.source = source;

        if (source == null) {
            this.fsSurvey = null;
        } else {
            // clear the locally stored cover image
            source.setTags((String) null);

            // load survey from the source
            FSActivity activity = source.getActivity();
            // The survey comes from the activity, which may be a share of another activity.
            this.fsSurvey = activity == null ? null : activity.getSurveyWithShare();

            // Starts the network load at once, so the source must be set before any later refresh.
            this.loadSurvey();
        }
    }

    /**
     * Only stores the survey for updateName; it does not trigger a load, and a null value is just
     * logged.
     */
    public void setSurvey(@Nullable FSSurvey fsSurvey)
    {
        this.fsSurvey = fsSurvey;

        if (fsSurvey == null) {
            LogUtils.logger.d("ActivitySurveyViews", "null survey");
        }
    }

    public void setSurveyComposed(@Nullable SurveyComposed surveyComposed)
    {
        this.surveyComposed = surveyComposed;
    }

    public void setAutoRefresh(boolean autoRefresh)
    {
        // Repeated calls with the same value do nothing, so starting and stopping stay paired.
        if (this.autoRefresh == autoRefresh) {
            return;
        }

        this.autoRefresh = autoRefresh;

        if (autoRefresh) {
            this.startAutoRefresh();
        } else {
            this.stopAutoRefresh();
        }
    }

    protected void bindListeners()
    {
        this.containerView.setOnClickListener(this);
    }

    /**
     * Nothing is sent unless the source has an activity whose survey has a file.
     */
    public void loadSurvey()
    {
        FSActivity activity = this.source == null ? null : this.source.getActivity();
        FSSurvey fsSurvey = activity == null ? null : activity.getSurveyWithShare();
        FSSurveyFile file = fsSurvey == null ? null : fsSurvey.getFile();

        if (file == null) {
            return;
        }

        // For a plain activity, activityId is the activity itself and fromActivity stays illegal,
        // so it is left out of the request.
        long groupId = FSGroup.transToId_long(activity.getGroup());
        long fromActivity = FSActivity.getIllegalId_long();
        long activityId = activity.getIdOfModel();
        // For a share, the request names the original activity and sends the sharing activity as
        // fromActivity; if the original id is illegal, the load is dropped.
        if (activity.isActivityShareActivity()) {
            FSActivity.FSShare share = activity.getShare();
            FSActivityInShare originalActivity = share == null ? null : share.getActivity();

            activityId = originalActivity == null ? FSActivity.getIllegalId_long() : originalActivity.getIdOfModel();
            if (!FSActivity.isLegalId(activityId)) {
                LogUtils.logger.d("ActivitySurveyViews", "wrong share");
                return;
            }

            fromActivity = activity.getIdOfModel();
        }
        long fileId = FSSurveyFile.transToId_long(file.getId());

        // The request id R.id.mt is what the callback switches on to route the reply to
        // onSurveyLoaded.
        ApiRequest request = new ApiRequest(this.getRequestCallback(), "https://api.example/xxedu/getActivityInfoFull", R.id.mt);
        request.addParam("activityId", activityId);
        request.addParam("fileId", fileId);
        // fromActivity is sent only when it was set by the share branch above.
        if (FSActivity.isLegalId(fromActivity)) {
            request.addParam("fromActivity", fromActivity);
        }
        request.addParam("fromGroup", groupId);

        ObjectResult<FSSurveyInfoFull> result = new ObjectResult<>(FSSurveyInfoFull.class);
        HttpManager.getInstance().execute(request, result);
    }

    /**
     * Drops the references only; the views keep showing what they last showed until refresh is
     * called.
     */
    public void clear()
    {
        this.surveyComposed = null;
        this.fsSurvey = null;
        this.source = null;
    }

    public void refresh()
    {
        this.updateCover();
        this.updateName();
        this.updateStatus();
    }

    /**
     * Status and the voice flag come only from survey info already loaded into the source; with no
     * info the status text is hidden and the voice icon is gone.
     */
    public void updateStatus()
    {
        // get the status
        Integer status = null;
        boolean withVoice = false;

        FSSurveyInfoFull surveyInfoFull = null;
        if (this.source != null) {
            surveyInfoFull = this.source.getSurveyInfo();
            if (surveyInfoFull != null) {
                status = surveyInfoFull.getStatus();
                withVoice = surveyInfoFull.isWithVoice();
            }
        }

        // update the UI
        String statusTextContent = status == null ? null : getStatusText(status);
        // INVISIBLE keeps the text's layout space, while the voice icon uses GONE and gives up its
        // space.
        if (status == null || TextUtils.isEmpty(statusTextContent)) {
            this.statusText.setVisibility(View.INVISIBLE);
        } else {
            this.statusText.setText(statusTextContent);
            this.statusText.setVisibility(View.VISIBLE);
        }
        this.voiceIcon.setVisibility(withVoice ? View.VISIBLE : View.GONE);
    }

    public void updateName()
    {
        String name = null;

        // A composed survey shows a fixed literal name; otherwise the file name of fsSurvey is
        // used, and null clears the text.
        if (this.surveyComposed != null) {
            name = "surveyComposed";
        } else if (this.fsSurvey != null) {
            FSSurveyFile fsSurveyFile = this.fsSurvey.getFile();
            if (fsSurveyFile != null) {
                name = fsSurveyFile.getName();
            }
        }

        this.nameText.setText(name);
    }

    /**
     * Loaded info wins: its slide portrait is copied into the source's tags, and the tags are then
     * used as the cover URL.
     */
    public void updateCover()
    {
        String cover = null;
        if (this.source != null) {
            FSSurveyInfoFull surveyInfoFull = this.source.getSurveyInfo();
            if (surveyInfoFull != null) {
                this.source.setTags(surveyInfoFull.getSlidePortrait());
            }

            cover = this.source.getTags();
        }

        // An empty cover shows the drawable directly; otherwise that drawable is the loading
        // placeholder.
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.loadImage(cover, this.coverImage, R.drawable.ot);
        } else {
            FrescoImageUtils.setImageResourceId(this.coverImage, R.drawable.ot);
        }
    }

    public void openSurvey()
    {
        String warn = null;
        // The do/while(false) lets each failed check break out to the single log call below.
        do {
            if (this.surveyComposed != null) {
                warn = " surveyComposed";
                break;
            }

            FSActivity fsActivity = this.source == null ? null : this.source.getActivity();
            FSSurvey fsSurvey = fsActivity == null ? null : fsActivity.getSurveyWithShare();
            FSSurveyFile fsSurveyFile = fsSurvey == null ? null : fsSurvey.getFile();

            // A source is needed, and it must have both an activity and a survey file before the
            // survey screen is opened.
            if (this.source != null) {
                if (fsActivity == null || fsSurveyFile == null) {
                    warn = "no activity";
                    break;
                }

                FileShareHelper.openSurveyActivity(this.activity, fsActivity);
            } else {
                warn = "no survey";
                break;
            }
        } while (false);

        if (warn != null) {
            LogUtils.logger.d("ActivitySurveyViews", warn);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view == this.containerView) {
            this.openSurvey();
        }
    }

    /**
     * Holds the card through TimedTask and reloads the survey on each tick; it is not tied to the
     * card's lifetime beyond that.
     */
    private static final class RefreshTask extends TimedTask<ActivitySurveyViews>
    {
        public RefreshTask(ActivitySurveyViews view, boolean recycled, long interval)
        {
            super(view, recycled, interval);
        }

        @Override
        protected void onTick(@NonNull ActivitySurveyViews view)
        {
            view.loadSurvey();
        }
    }

    /**
     * Receives the outcome of the survey request and forwards successes to the card only while it
     * and its host activity are still alive.
     */
    private static final class SurveyRequestCallback extends ApiHandler<ActivitySurveyViews>
    {
        public SurveyRequestCallback(ActivitySurveyViews view)
        {
            super(view);
        }

        @Override
        protected boolean onSuccess(@IdRes int requestId, @Nullable ApiArgs args)
        {
            // parameter checking
            if (args == null) {
                // A success without arguments is handled as a failure, so its logging and cleanup
                // run.
                onFailure(requestId, null);
                return true;
            }

            // value checking
            ActivitySurveyViews view = this.viewRef.get();
            // A reply that arrives after the card or its host activity is gone is dropped.
            if (view == null || !Utils.isActivityAlive(view.activity)) {
                return true;
            }

            ApiResponse result = args.getResponse();
            switch (requestId) {
                case R.id.mt:
                    view.onSurveyLoaded(result);
                    break;
                default:
                    break;
            }

            return true;
        }

        /**
         * Logs the failure, then decides whether the response should be closed: it is closed when
         * the card is gone, the activity is dead or the request id is unknown.
         */
        @Override
        protected boolean onFailure(@IdRes int requestId, @Nullable ApiArgs args)
        {
            logFailure("ActivitySurveyViews", args);
            ApiResponse result = args == null ? null : args.getResponse();

            boolean recycle = false;
            // value checking
            do {
                ActivitySurveyViews view = this.viewRef.get();
                if (view == null || !Utils.isActivityAlive(view.activity)) {
                    recycle = true;
                    break;
                }

                switch (requestId) {
                    case R.id.mt:
                        // For the survey request, the result is closed only when canRefresh is
                        // false.
                        recycle = !view.canRefresh();
                        break;
                    default:
                        recycle = true;
                        break;
                }

            } while (false);

            // close the result accordingly
            if (recycle && result != null) {
                // Nothing is closed when there is no response to close.
                FileResult.close(result);
            }

            return true;
        }
    }
}
