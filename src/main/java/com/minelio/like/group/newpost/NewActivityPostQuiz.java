/*
 * Sends a new activity post that carries a quiz read from the launching intent's "quiz_composed"
 * JSON extra. initFromIntent refuses to start without a quiz, onReady shows it in QuizViews, and
 * canSend and hasWords both depend on it being present. trySend calls fetchTags, which posts with
 * the quiz added in fillPostJson. Failure through onPostFailed clears the sending flag and counts
 * a retry, while success marks the activity as type "quiz". Tapping the quiz area clears the quiz,
 * which leaves canSend false.
 */
package com.minelio.like.group.newpost;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.like.group.fsactivity.QuizViews;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityPost;
import com.minelio.model.social.QuizComposed;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPostQuiz extends BaseNewActivityPost {

    private static final String TAG = "NewActivityPostQuiz";

    protected View quizContainer;
    protected QuizViews quizView;
    protected QuizComposed quiz = null;

    private QuizClickListener quizClickListener;

    /**
     * Shows the quiz and its defaults in quizView; it returns without touching the view when there
     * is no quiz.
     */
    protected void throttledSaveDraft() {
        if (quiz == null) {
            return;
        }
        quizView.setQuizComposed(quiz);
        quizView.showDefaults();
    }

    /**
     * Drops the quiz, so the view call below does nothing, and updateSendButton runs while canSend
     * is false because quiz is null.
     */
    protected void saveCurrentDraft() {
        quiz = null;
        throttledSaveDraft();
        updateSendButton();
    }

    /**
     * Dismisses a showing loading dialog, sets sending and shows progress before posting. The
     * reply goes to a new QuizPostCallback under request id lp.
     */
    protected void fetchTags() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        sending = true;
        showSendingProgress();

        ObjectResult<FSActivityPost> result = new ObjectResult<FSActivityPost>(FSActivityPost.class);
        sendPostRequest(new QuizPostCallback(this), "https://api.server.example/fsactivity-new-with-video/",
                com.minelio.cos.R.id.lp, result);
    }

    protected void onTagsFailed() {
        fetchMyRole();
    }

    /**
     * Reached through onPostFailed: increments retryCount and clears the sending flag.
     */
    protected void fetchMyRole() {
        retryCount++;
        sending = false;
    }

    @Nullable
    @Override
    protected BaseNewActivityPost.GroupExtras parseInput(@NonNull Intent intent) {
        return createArgs(intent);
    }

    /**
     * The posted quiz is set and the type set to "quiz" before the base handling runs.
     */
    @Override
    public void onPostSuccess(FSActivity activity) {
        // The activity gets a new, empty FSQuiz, not the composed quiz held by this screen.
        activity.setQuiz(new FSActivityInShare.FSQuiz());
        activity.setType("quiz");
        super.onPostSuccess(activity);
    }

    /**
     * The quiz is serialized with JsonUtils and reparsed into a JSONObject under "quiz" before the
     * base fields are added.
     */
    @Override
    protected void fillPostJson(@NonNull JSONObject jsonObject) throws JSONException {
        String json = JsonUtils.simpleToJson(this.quiz);
        jsonObject.put("quiz", new JSONObject(json));
        super.fillPostJson(jsonObject);
    }

    /**
     * This screen has no request codes of its own, so the result is whatever the base class
     * handled.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // call father 1 time
        boolean result = super.handleActivityResult(requestCode, resultCode, data);
        if (result) {
            return true;
        }

        return false;
    }

    @Nullable
    protected QuizArgs createArgs(@NonNull Intent intent) {
        QuizArgs args = new QuizArgs();
        args.prepareIntent(intent);
        return args;
    }

    @Override
    protected void initListeners() {
        this.quizClickListener = new QuizClickListener();
        super.initListeners();
    }

    /**
     * Rejects the start when base setup fails or when the intent, the args or the quiz extra is
     * missing; on success it stores the quiz for display and sending.
     */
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

        QuizArgs args = createArgs(intent);
        if (args == null) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        QuizComposed quiz = args.getQuiz();
        if (quiz == null) {
            LogUtil.writeErrorLog(TAG, "no quiz");
            return false;
        }
        this.quiz = quiz;
        return true;
    }

    @Nullable
    @Override
    protected Integer getHeaderLayoutId() {
        return com.minelio.cos.R.layout.ib;
    }

    @Override
    protected void inflateHeaderLayout() {
        super.inflateHeaderLayout();

        this.quizContainer = this.contentContainer.findViewById(com.minelio.cos.R.id.ad3);
        this.quizView = new QuizViews(this, this.contentContainer);

        this.quizContainer.setOnClickListener(quizClickListener);
    }

    /**
     * Once ready, it displays the loaded quiz and refreshes the send button to reflect it.
     */
    @Override
    protected void onReady() {
        super.onReady();
        throttledSaveDraft();
        updateSendButton();
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
    }

    @Override
    public boolean hasWords() {
        return super.hasWords() || this.quiz != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * After the base checks, sends immediately, since there is no background work to wait for.
     */
    @Override
    public boolean trySend() {
        if (!super.trySend()) {
            return false;
        }
        fetchTags();
        return true;
    }

    @Override
    public boolean canSend() {
        return super.canSend() && this.quiz != null;
    }

    /**
     * Base failure handling runs first; then sending is cleared and retryCount incremented.
     */
    @Override
    public void onPostFailed() {
        super.onPostFailed();
        onTagsFailed();
    }

    /**
     * Carries the quiz between screens as JSON under "quiz_composed".
     */
    public static class QuizArgs extends GroupExtras {
        @Nullable
        private QuizComposed quizComposed = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return NewActivityPostQuiz.class;
        }

        public QuizArgs() {
            this.quizComposed = null;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            this.quizComposed = AppUtils.getJsonExtra(intent,
                    "quiz_composed", QuizComposed.class);
        }

        /**
         * Returns null when no quiz is set or the base produces no extras; otherwise it adds the
         * quiz JSON to the base extras.
         */
        @Nullable
        @Override
        public Bundle getExtras() {
            if (quizComposed == null) {
                LogUtil.writeErrorLog(NewActivityPostQuiz.TAG, "no quiz");
                return null;
            }
            Bundle result = super.getExtras();
            if (result == null) {
                return null;
            }
            AppUtils.putJson(result, "quiz_composed", this.quizComposed);
            return result;
        }

        @Nullable
        public QuizComposed getQuiz() {
            return quizComposed;
        }

        public void setQuiz(@Nullable QuizComposed quizComposed) {
            this.quizComposed = quizComposed;
        }
    }

    private static class QuizPostCallback extends ActivityPostCallback<NewActivityPostQuiz> {
        public QuizPostCallback(NewActivityPostQuiz hostUi) {
            super(hostUi);
        }
    }

    /**
     * Tapping the quiz area (ad3) clears the quiz through saveCurrentDraft.
     */
    private class QuizClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case com.minelio.cos.R.id.ad3:
                    saveCurrentDraft();
                    break;
            }
        }
    }

}
