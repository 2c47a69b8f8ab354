/*
 * Shows a meeting attached to a shared group activity and joins it when tapped. bindActivity
 * stores the content and reads the meeting from its activity, and refresh draws the meeting name
 * and shows the icon in place of the status text. Tapping the root sends a join request carrying
 * the activity and group ids. MeetingJoinCallback hands the response to onMeetingJoined, which
 * either opens CiiiMeetingActivity at the returned URL or shows a toast.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiParamRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.cos.R;
import com.minelio.like.group.GroupShareContent;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityJoinMeeting;
import com.minelio.model.social.FSGroup;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.activity.CiiiMeetingActivity;
import com.minelio.util.groupshop.BaseView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityMeetingViews extends BaseView {

    protected SimpleDraweeView portraitView;
    protected ImageView meetingIcon;

    protected TextView nameView;
    protected TextView statusView;

    protected ViewGroup meetingContainer;

    /**
     * Only the name is read from this field for display; joinMeeting reads the meeting from
     * activityHolder instead.
     */
    @Nullable
    protected FSActivityInShare.FSMeeting meeting = null;
    @Nullable
    protected GroupShareContent activityHolder = null;

    /**
     * Created lazily, so repeated joins share one handler tied to this view.
     */
    @Nullable
    private MeetingJoinCallback callback;

    protected ViewGroup rootView;

    public ActivityMeetingViews(@NonNull Activity activity, @NonNull ViewGroup view) {
        super(activity);

        // The meeting block is looked up inside the given container, which must therefore contain
        // it.
        rootView = (ViewGroup) view.findViewById(R.id.agb);

        findViews();

        setClickListener();
    }

    protected void findViews() {
        this.view = rootView;

        // 会议信息
        meetingContainer = (ViewGroup) rootView.findViewById(R.id.agc);
        portraitView = (SimpleDraweeView) rootView.findViewById(R.id.a3s);
        meetingIcon = (ImageView) rootView.findViewById(R.id.q9);
        nameView = (TextView) rootView.findViewById(R.id.ab4);
        statusView = (TextView) rootView.findViewById(R.id.ab3);
    }

    public void bindActivity(@Nullable GroupShareContent activityHolder) {
        this.activityHolder = activityHolder;
        if (activityHolder == null) {
            this.meeting = null;

        } else {
            FSActivity activity = activityHolder.getActivity();
            // refreshMeeting only resets the icon and status views; the name is drawn by refresh.
            this.meeting = activity == null ? null : activity.getMeetingWithShare();
            refreshMeeting();
        }
    }

    public void setMeeting(@Nullable FSActivityInShare.FSMeeting meeting) {
        this.meeting = meeting;
        if (meeting == null) {
            LogUtils.Logger2.d("ActivityMeetingViews", "null meeting");
        }
    }

    public void setDisplayed(boolean displayed) {
    }

    protected void setClickListener() {
        // 点击参加会议
        rootView.setOnClickListener(this);
    }

    /**
     * Does nothing when the bound activity has no meeting; otherwise it shows the icon again and
     * hides the status text.
     */
    public void refreshMeeting() {
        FSActivity activity = this.activityHolder == null ? null : this.activityHolder.getActivity();
        FSActivityInShare.FSMeeting meeting = activity == null ? null : activity.getMeetingWithShare();
        if (meeting == null) {
            return;
        }

        resetStatus();
    }

    /**
     * Only the data is cleared; the views keep their last text until refresh runs.
     */
    public void reset() {
        this.meeting = null;
        this.activityHolder = null;
    }

    public void refresh() {
        onBindStub();

        updateName();
        showIcon();
    }

    public void showIcon() {
        statusView.setVisibility(View.GONE);
        meetingIcon.setVisibility(View.VISIBLE);
    }

    private void resetStatus() {
        showIcon();
    }

    public void updateName() {
        String name = this.meeting == null ? null : this.meeting.getName();
        nameView.setText(name);
    }

    /**
     * Called first by refresh before the name and icon are drawn; the body is empty, so subclasses
     * can override it.
     */
    public void onBindStub(){}

    /**
     * Checks, in order, for a bound holder, an activity with a meeting, and legal ids for both the
     * activity and its group; every check after the first shows the same toast on failure. The
     * join request is sent only when all of them pass.
     */
    public void joinMeeting() {
        if (this.activityHolder == null) {
            LogUtils.Logger2.d("ActivityMeetingViews", "no meeting");
            return;
        }

        FSActivity activity = this.activityHolder.getActivity();
        FSActivityInShare.FSMeeting meeting = activity == null ? null : activity.getMeetingWithShare();
        if (activity == null || meeting == null) {
            LogUtils.Logger2.d("ActivityMeetingViews", "no activity or meeting");
            Utils.showResToast(R.string.ii);
            return;
        }

        long activityId = activity.getIdOfModel();
        // The group id comes from the activity's own group, not from the holder's group.
        long groupId = FSGroup.transToId_long(activity.getGroup());
        if (! FSActivity.isLegalId(activityId) || ! FSGroup.isLegalId(groupId)) {
            LogUtils.Logger2.d("ActivityMeetingViews", "no activity or group");
            Utils.showResToast(R.string.ii);
            return;
        }

        // MeetingJoinCallback switches on this request id to route the response.
        ApiParamRequest request = new ApiParamRequest(getOrCreateCallback(), "https://api.example/fsactivity-join-meeting/", R.id.ln);
        request.addParam("activity", Long.valueOf(activityId));
        request.addParam("group", Long.valueOf(groupId));

        ApiResponse response = new ObjectResult<>(FSActivityJoinMeeting.class);
        HttpManager.getInstance().execute(request, response);
    }

    @NonNull
    private MeetingJoinCallback getOrCreateCallback() {
        this.callback = this.callback == null ? new MeetingJoinCallback(this) : this.callback;
        return this.callback;
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            joinMeeting();
        }
    }

    /**
     * Always returns true, so callers can use the result as a handled flag.
     */
    private boolean showError(@NonNull String errorText) {
        Utils.showToastText(errorText);

        return true;
    }

    private boolean showLoadError() {
        return showError(Utils.getStringRes(R.string.ih));
    }

    /**
     * The result field holds error text when isSuccess is false and the meeting URL when it is
     * true; a null payload or an empty URL shows the generic load error instead.
     */
    private void onMeetingJoined(@NonNull ApiResponse response) {
        FSActivityJoinMeeting data = ((ObjectResult<FSActivityJoinMeeting>) response).getData();
        if (data == null) {
            showLoadError();

        } else if (! data.isSuccess()) {
            showError(data.getResult());

        } else {
            String meetingUrl = data.getResult();
            if (TextUtils.isEmpty(meetingUrl)) {
                showLoadError();
                return;
            }

            CiiiMeetingActivity.MeetingArgs args = new CiiiMeetingActivity.MeetingArgs();
            args.url = meetingUrl;
            args.launch(this.activity);
        }
    }

    private static final class MeetingJoinCallback extends ApiHandler<ActivityMeetingViews> {

        public MeetingJoinCallback(ActivityMeetingViews actualHost) {
            super(actualHost);
        }

        @Override
        protected boolean onSuccess(int i, @Nullable ApiArgs apiArgs) {
            if (apiArgs == null) {
                onFailure(i, null);
                return true;
            }

            ActivityMeetingViews host = viewRef.get();
            // When the host is gone or its activity is dead, the response is dropped.
            if (host == null || ! Utils.isActivityAlive(host.activity)) {
                return true;
            }

            ApiResponse data = apiArgs.getResponse();
            switch (i) {
                case R.id.ln: {
                    host.onMeetingJoined(data);
                    break;
                }
            }

            return true;
        }

        @Override
        protected boolean onFailure(int i, @Nullable ApiArgs apiArgs) {
            logFailure("ActivityMeetingViews", apiArgs);

            ApiResponse data = apiArgs == null ? null : apiArgs.getResponse();

            // For a live host, showLoadError marks the failure as handled, so
            // FileResult.handleError runs only when the host is gone or dead and a response
            // exists.
            boolean handled = false;
            ActivityMeetingViews host = viewRef.get();
            if (host != null && Utils.isActivityAlive(host.activity)) {
                switch(i) {
                    case R.id.ln : {
                        handled = host.showLoadError();
                        break;
                    }
                }
            }

            if (data != null && ! handled) {
                FileResult.handleError(data);
            }

            return true;
        }

    }

}
