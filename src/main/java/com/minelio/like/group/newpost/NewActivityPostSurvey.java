/*
 * Composes a group activity post that carries a survey, which must arrive in the launching intent
 * as JSON under "survey_composed". The header's ActivitySurveyViews panel shows the survey, and
 * tapping the entry view discards it, which disables sending. On send, the base checks run first,
 * then fetchTags marks the screen as sending and posts with request code R.id.lp through a new
 * SurveyPostCallback. A failed post increments retryCount and clears the sending flag so the user
 * can try again.
 */
package com.minelio.like.group.newpost;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.ActivitySurveyViews;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityPost;
import com.minelio.model.social.SurveyComposed;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPostSurvey extends BaseNewActivityPost {
    private static final String TAG = "NewActivityPostSurvey";

    /**
     * Survey extras: getExtras yields null while no survey is set, so a launch needs setSurvey
     * first.
     */
    public static class SurveyIntentData extends GroupExtras {
        @Nullable
        private SurveyComposed survey = null;

        public SurveyIntentData() {
            super();
        }

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return NewActivityPostSurvey.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            // If the extra yields no survey, the field stays null and initFromIntent rejects the
            // launch.
            this.survey = AppUtils.getJsonExtra(intent, "survey_composed", SurveyComposed.class);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            if (this.survey == null) {
                LogUtil.writeErrorLog(TAG, "no survey");
                return null;
            }

            Bundle intent = super.getExtras();
            if (intent == null) {
                return null;
            }

            AppUtils.putJson(intent, "survey_composed", this.survey);
            return intent;
        }

        @Nullable
        public SurveyComposed getSurvey() {
            return this.survey;
        }

        public void setSurvey(@Nullable SurveyComposed survey) {
            this.survey = survey;
        }
    }

    /**
     * Adds nothing to ActivityPostCallback; fetchTags creates a fresh one for each send.
     */
    private static class SurveyPostCallback extends ActivityPostCallback<NewActivityPostSurvey> {
        public SurveyPostCallback(NewActivityPostSurvey activity) {
            super(activity);
        }
    }

    private SurveyClickListener clickListener;

    /**
     * The survey being posted; null means there is none, which blocks sending.
     */
    protected SurveyComposed survey = null;

    protected View surveyEntryView;

    protected ActivitySurveyViews surveyPanel;

    private class SurveyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.adx:
                    saveCurrentDraft();
                    break;
            }
        }
    }

    /**
     * Pushes the current survey into the panel and refreshes it; with no survey it returns at
     * once, so the panel keeps showing its last content.
     */
    protected void throttledSaveDraft() {
        if (survey == null) {
            return;
        }

        this.surveyPanel.setSurveyComposed(this.survey);
        this.surveyPanel.refresh();
    }

    protected void saveCurrentDraft() {
        // Discarding the survey makes canSend false, and updateSendButton reflects that; the call
        // to throttledSaveDraft returns immediately because survey is now null.
        this.survey = null;
        throttledSaveDraft();
        updateSendButton();
    }

    protected void fetchTags() {
        // Closes the loading dialog before the sending progress takes over.
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // sending stays true until fetchMyRole clears it after a failure.
        this.sending = true;
        showSendingProgress();

        ObjectResult<FSActivityPost> result = new ObjectResult<>(FSActivityPost.class);
        SurveyPostCallback postCallback = new SurveyPostCallback(this);
        // The reply is parsed as FSActivityPost and tagged R.id.lp.
        sendPostRequest(postCallback, "https://api.service.example/fsactivity-new-with-video/", R.id.lp, result);
    }

    protected void onTagsFailed() {
        fetchMyRole();
    }

    /**
     * Records a failure: retryCount counts failed attempts, and clearing sending allows a new try.
     */
    protected void fetchMyRole() {
        this.retryCount++;
        this.sending = false;
    }

    @Nullable
    @Override
    protected GroupExtras parseInput(@NonNull Intent intent) {
        return buildIntentData(intent);
    }

    @Override
    public void onPostSuccess(FSActivity activity) {
        // The posted activity gets a survey object (the composed survey has no fields to copy),
        // and its type is forced to "survey" before the base handles it.
        activity.setSurvey(new FSActivityInShare.FSSurvey());
        activity.setType("survey");
        super.onPostSuccess(activity);
    }

    @Override
    protected void fillPostJson(@NonNull JSONObject data) throws JSONException {
        // "survey" is written before super.fillPostJson, so a "survey" key set by the base would
        // replace it.
        String surveyJson = JsonUtils.simpleToJson(this.survey);
        data.put("survey", new JSONObject(surveyJson));

        super.fillPostJson(data);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // This screen has no request codes of its own, so only results the base handles are
        // claimed.
        boolean handled = super.handleActivityResult(requestCode, resultCode, data);
        if (handled) {
            return true;
        }

        return false;
    }

    @Nullable
    protected SurveyIntentData buildIntentData(@NonNull Intent intent) {
        SurveyIntentData intentData = new SurveyIntentData();
        intentData.prepareIntent(intent);
        return intentData;
    }

    @Override
    protected void initListeners() {
        this.clickListener = new SurveyClickListener();

        super.initListeners();
    }

    @Override
    protected boolean initFromIntent() {
        if (!super.initFromIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        SurveyIntentData intentData = buildIntentData(intent);
        if (intentData == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        // The screen opens only when the intent holds a survey; otherwise initialisation fails and
        // the reason is logged.
        SurveyComposed survey = intentData.getSurvey();
        if (survey == null) {
            LogUtil.writeErrorLog(TAG, "no survey");
            return false;
        }

        this.survey = survey;
        return true;
    }

    @Nullable
    @Override
    protected Integer getHeaderLayoutId() {
        return R.layout.id;
    }

    @Override
    protected void inflateHeaderLayout() {
        super.inflateHeaderLayout();

        this.surveyEntryView = this.contentContainer.findViewById(R.id.adx);

        //noinspection ConstantConditions
        this.surveyPanel = new ActivitySurveyViews(this, this.contentContainer);

        // Tapping the entry view discards the survey.
        this.surveyEntryView.setOnClickListener(this.clickListener);
    }

    @Override
    protected void onReady() {
        super.onReady();

        // Shows the survey from the intent once the screen is ready.
        throttledSaveDraft();

        updateSendButton();
    }

    @Override
    protected void initCallbacks() {
        // No callback is kept as a field here, because fetchTags builds its own for each send.
        super.initCallbacks();
    }

    @Override
    public boolean hasWords() {
        return super.hasWords() || this.survey != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean trySend() {
        // The survey post is sent only after the base checks pass.
        if (!super.trySend()) {
            return false;
        }

        fetchTags();
        return true;
    }

    @Override
    public boolean canSend() {
        return super.canSend() && this.survey != null;
    }

    @Override
    public void onPostFailed() {
        // After the base failure handling, onTagsFailed clears sending and counts the retry.
        super.onPostFailed();

        onTagsFailed();
    }
}
