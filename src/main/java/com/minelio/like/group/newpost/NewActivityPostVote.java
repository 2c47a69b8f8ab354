/*
 * Shows and submits a group post built around a vote. The screen reads the vote from its launch
 * intent through VoteParams and renders its title, choice-type label, description and first two
 * items into the header views. voteButton reopens the vote composer, and the screen re-renders
 * when the composer returns. Sending needs a vote whose deadline is still in the future; the vote
 * is then written into the post JSON and posted, and VoteResultCallback turns the reply into an
 * FSActivity or reports the failure. The vote field is the state that the rendering, the send
 * check and the request body all read.
 */
package com.minelio.like.group.newpost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.drawable.builder.DrawableBuilder;
import com.minelio.custom.drawable.builder.DrawableEffects;
import com.minelio.custom.drawable.builder.DrawableText;
import com.minelio.like.group.fsactivity.ComposeVote;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSVote_W;
import com.minelio.model.social.FsActivityPostVote;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPostVote extends BaseNewActivityPost {
    private static final String TAG20 = NewActivityPostVote.class.getSimpleName();

    /**
     * Carries the vote between screens as a JSON extra under the key "vote", alongside whatever
     * the base GroupExtras carries.
     */
    public static class VoteParams extends GroupExtras {
        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return NewActivityPostVote.class;
        }

        public FSVote_W vote = null;

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            // Base fields are read first, then the vote; if the extra is absent or unreadable,
            // vote stays as the getter returns it, and initFromIntent rejects a null vote.
            this.vote = AppUtils.getJsonExtra(intent, "vote", FSVote_W.class);
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            // Returns null rather than extras without a vote, so a launch from these params cannot
            // carry a missing vote.
            if (this.vote == null) {
                LogUtil.writeErrorLog(TAG20, "no vote");
                return null;
            }

            Bundle extras = super.getExtras();

            if (extras == null) {
                return null;
            }

            AppUtils.putJson(extras, "vote", this.vote);

            return extras;
        }
    }

    /**
     * Receives the outcome of the request sent by fetchTags under task id R.id.lp; other task ids
     * go to the base callback.
     */
    private static class VoteResultCallback extends PostCallback <NewActivityPostVote> {
        public VoteResultCallback(NewActivityPostVote ref) {
            super(ref);
        }

        @Override
        protected boolean handleResult(int taskId, @Nullable ApiArgs apiArgs) {
            // The screen is reached only through ref, whose get() may return null; the location
            // lookup and onPostFailed both check for that.
            NewActivityPostVote ref = this.ref.get();

            switch (taskId) {
                case R.id.lp:
                    if (apiArgs == null) {
                        // A missing response is routed through the failure path, and the method
                        // still reports the task as handled.
                        handleFailure(taskId, null);
                    } else {
                        ObjectResult<?> result = (ObjectResult<?>) apiArgs.getResult();
                        FsActivityPostVote activityPost = (FsActivityPostVote) result.getObject();

                        if (activityPost == null) {
                            Utils.logNullResponse("get activity");
                            LogUtil.writeErrorLog(TAG20, "new post: null");

                            showPostError();

                            return false;
                        }

                        // Builds the feed item from the server's post, the current user and the
                        // screen's location, which is null if the screen is gone.
                        FSActivity activity = new FSActivity();
                        activity.from(activityPost, FanShopApplication.getCurrentUser(), ref != null ? ref.location : null);

                        onActivityPosted(activity);
                    }

                    return true;
                default:
                    return super.handleResult(taskId, apiArgs);

            }
        }

        @Override
        protected boolean handleFailure(int taskId, @Nullable ApiArgs apiArgs) {
            NewActivityPostVote ref = this.ref.get();

            switch (taskId) {
                case R.id.lp:
                    logFailure(TAG20, apiArgs);
                    // After logging, the response goes to handleResponse, and then the screen, if
                    // still alive, is told the post failed.
                    handleResponse(apiArgs);
                    if (ref != null) {
                        ref.onPostFailed();
                    }

                    return true;
                default:
                    return super.handleFailure(taskId, apiArgs);

            }
        }
    }

    protected TextView titleView, voteButton, hiddenView, descriptionView, item1View, item2View;

    /**
     * Null until initFromIntent succeeds; later replaced when the composer returns OK with a vote.
     */
    @Nullable protected FSVote_W vote = null;

    private VoteClickListener voteClickListener;

    private class VoteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // R.id.aet is the id of voteButton, so only that button reopens the composer.
            if (v.getId() == R.id.aet) {
                throttledSaveDraft();
            }
        }
    }

    private VoteResultCallback resultCallback;

    @Override
    protected void initCallbacks() {
        // The callback exists before any request is sent, because fetchTags passes this field to
        // sendPostRequest.
        this.resultCallback = new VoteResultCallback(this);

        super.initCallbacks();
    }

    @Override
    protected void initListeners() {
        // Must be created before inflateHeaderLayout hands it to voteButton; otherwise the button
        // would get a null listener.
        this.voteClickListener = new VoteClickListener();

        super.initListeners();
    }

    @Override
    protected boolean initFromIntent() {
        // Base fields must parse first; a false here stops the screen before the vote is looked
        // at.
        if (!super.initFromIntent()) {
            return false;
        }

        String tag = TAG20;
        // Starts as the generic message and narrows to "no vote" only when params were built but
        // carried no vote.
        String error = "wrong input";

        Intent intent = this.getIntent();

        if (intent != null) {
            VoteParams params = createParams(intent);

            if (params != null) {
                FSVote_W vote = params.vote;

                if (vote != null) {
                    this.vote = vote;
                    return true;
                } else {
                    error = "no vote";
                }
            }
        }

        LogUtil.writeErrorLog(tag, error);
        return false;
    }

    @Nullable
    protected VoteParams createParams(@NonNull Intent intent) {
        VoteParams params = new VoteParams();
        params.prepareIntent(intent);
        return params;
    }

    @Override
    @Nullable
    protected BaseNewActivityPost.GroupExtras parseInput(@NonNull Intent intent) {
        // The base class parses input through this override, so it receives VoteParams with the
        // vote already read.
        return createParams(intent);
    }

    @Override
    protected void onReady() {
        super.onReady();

        // Renders the vote received at launch and then refreshes the send button, which depends on
        // hasWords and canSend.
        this.saveCurrentDraft();

        this.updateSendButton();
    }

    @Override
    public boolean hasWords() {
        // A vote alone counts as content, so the post can be sent with no typed text.
        return super.hasWords() || this.vote != null;
    }

    // Shows the vote's title with a single/multiple choice label, its description and first two items
    protected void saveCurrentDraft() {
        this.titleView.setText(this.vote == null ? null : this.vote.getTitle());

        // The label marks the vote as multiple or single choice and is drawn as a text drawable
        // next to the title.
        String prefix = Utils.getStringRes(this.vote != null && this.vote.isMulti() ? R.string.a0b : R.string.a0c);

        DrawableBuilder drawableBuilder = new DrawableBuilder()
                .setContext(this)
                .setWidth(-1)
                .setHeight(-1);
        DrawableEffects.Plain effects = new DrawableEffects.Plain();
        DrawableText drawableText = new DrawableText()
                .setTextSize((float) Utils.pxToSp(14f))
                .setTextColor(Utils.getColorRes(R.color.pp))
                .setText(prefix);
        drawableBuilder.setEffect(effects)
                .setText(drawableText);
        Drawable drawable = drawableBuilder.build();

        if (drawable != null) {
            ActivityUtil.setCompoundDrawable(this.titleView, drawable, 0);
        }

        String description = this.vote == null ? null : this.vote.getDescription();

        this.setTextOrHide(this.descriptionView, description);

        // Each item is numbered with the R.string.bj format. For example, items ["Red", "Blue",
        // "Green"] show "Red" with 1 and "Blue" with 2; "Green" is not shown.
        String item1 = Utils.isCollectionEmpty(this.vote == null ? null : this.vote.getItems()) ? null : this.vote.getItems().get(0);

        if (!TextUtils.isEmpty(item1)) {
            item1 = StringUtils.getFormattedString(R.string.bj, 1, item1);
        }

        this.setTextOrHide(this.item1View, item1);

        // A second item exists only if the list has at least two entries. With one entry, item2 is
        // null and its view is hidden.
        String item2 = Utils.isCollectionEmpty(this.vote == null ? null : this.vote.getItems()) || this.vote.getItems().size() < 2 ? null : this.vote.getItems().get(1);

        if (!TextUtils.isEmpty(item2)) {
            item2 = StringUtils.getFormattedString(R.string.bj, 2, item2);
        }

        this.setTextOrHide(this.item2View, item2);
    }

    /**
     * Empty or null text hides the view with GONE, so it takes no layout space instead of showing
     * an empty line.
     */
    protected void setTextOrHide(@NonNull TextView textView, @Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    // Opens the vote composer with the current vote
    protected void throttledSaveDraft() {
        ComposeVote.IntentBuilder intentBuilder = new ComposeVote.IntentBuilder();

        intentBuilder.vote = this.vote;

        // Request code 17894 is matched in handleActivityResult, which reads the edited vote back.
        intentBuilder.startWithRequestCode(this, 17894);
    }

    @Override
    public boolean canSend() {
        if (!super.canSend()) {
            return false;
        }

        if (this.vote == null) {
            return false;
        }

        // The deadline must be strictly later than now. One that equals the current time is
        // treated as passed and shows the R.string.l3 toast; a missing deadline shows R.string.l_.
        Date deadline = this.vote.getDeadline();

        int reasonResId;

        if (deadline == null) {
            reasonResId = R.string.l_;
        } else if (deadline.getTime() > System.currentTimeMillis()) {
            return true;
        } else {
            reasonResId = R.string.l3;
        }

        Utils.showResToast(reasonResId);

        return false;
    }

    @Override
    public boolean trySend() {
        if (!super.trySend()) {
            return false;
        }

        // The request goes out only after the base trySend has accepted the post.
        this.fetchTags();

        return true;
    }

    protected void fetchTags() {
        // Typed to FsActivityPostVote so that handleResult can cast result.getObject() to that
        // class.
        ObjectResult<FsActivityPostVote> result = new ObjectResult<>(FsActivityPostVote.class);
        this.sendPostRequest(this.resultCallback, "https://ssl.app.example/fsactivity-new-vote/", R.id.lp, result);
    }

    @Override
    protected void fillPostJson(@NonNull JSONObject jObj) throws JSONException {
        super.fillPostJson(jObj);

        // The vote is turned into a JSON string and parsed back into a JSONObject so it can be
        // edited and nested under "vote_w".
        String jsonString = JsonUtils.simpleToJson(this.vote);

        JSONObject jsonObject = new JSONObject(jsonString);

        // An empty description is dropped from the body rather than sent as an empty value.
        if (this.vote != null && TextUtils.isEmpty(this.vote.getDescription())) {
            jsonObject.remove("description");
        }

        jObj.put("vote_w", jsonObject);
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled;

        // The base class gets the first chance, so request codes it owns are never treated as the
        // composer result.
        handled = super.handleActivityResult(requestCode, resultCode, data);

        if (handled) {
            return true;
        }

        switch (requestCode) {
            // vote composer
            case 17894:
                this.handleAtListResult(resultCode, data);

                handled = true;
                break;
            default:
                break;
        }

        return handled;
    }

    /**
     * A cancelled composer or a null intent keeps the current vote, but the views and send button
     * are refreshed either way.
     */
    private void handleAtListResult(int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            ComposeVote.ResultData resultData = new ComposeVote.ResultData();

            resultData.prepareIntent(data);

            this.vote = resultData.vote;
        }

        this.saveCurrentDraft();

        this.updateSendButton();
    }

    @Override
    protected void inflateHeaderLayout() {
        super.inflateHeaderLayout();

        // These ids come from R.layout.post_vote_header, which getHeaderLayoutId supplies for the
        // header inflated by super.inflateHeaderLayout.
        this.titleView = (TextView) this.contentContainer.findViewById(R.id.aey);
        this.voteButton = (TextView) this.contentContainer.findViewById(R.id.aet);
        this.hiddenView = (TextView) this.contentContainer.findViewById(R.id.aex);
        this.descriptionView = (TextView) this.contentContainer.findViewById(R.id.aes);
        this.item1View = (TextView) this.contentContainer.findViewById(R.id.aeu);
        this.item2View = (TextView) this.contentContainer.findViewById(R.id.aev);

        // voteButton is made visible and hiddenView is hidden, whatever their state in the layout.
        this.voteButton.setVisibility(View.VISIBLE);
        this.hiddenView.setVisibility(View.GONE);

        this.voteButton.setOnClickListener(this.voteClickListener);
    }

    @Nullable
    @Override
    protected Integer getHeaderLayoutId() {
        return R.layout.post_vote_header;
    }
}
