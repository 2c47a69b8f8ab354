/*
 * Composes a group activity post that carries a red packet. The launching intent must supply a
 * positive packet count and money amount, and the header shows the money as a formatted summary.
 * Tapping the money icon reopens the red-packet composer with request code 17883, and its result
 * replaces the pair; tapping the count icon clears both values and hides the summary. On send, the
 * base checks run first, then the post goes out with request code R.id.lp, and
 * RedPacketPostCallback either turns the reply into an FSActivity or reports the failure.
 * redPacketMoney and redPacketCount are always set or cleared together, which fillPostJson relies
 * on.
 */
package com.minelio.like.group.newpost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.me.wallet.ComposeRedPacket;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FsActivityPostRedPacket;
import com.minelio.net.result.ObjectResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPostRedPacket extends BaseNewActivityPost {
    private static final String TAG = "NewActivityPostRedPacket";

    /**
     * Carries the red-packet pair between activities: a null field means the value is absent, and
     * only positive values are ever written out.
     */
    public static class RedPacketIntentData extends GroupExtras {
        public Integer redPacketCount = null;
        public Double redPacketMoney = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return NewActivityPostRedPacket.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            // The -1 default marks a missing extra, so any negative value, given or defaulted,
            // becomes null, while zero passes through as 0.
            int count = intent.getIntExtra("count", -1);
            redPacketCount = (count < 0) ? null : (Integer) count;
            double amount = intent.getDoubleExtra("amount", -1);
            redPacketMoney = (amount < 0) ? null : (Double) amount;
        }

        @SuppressWarnings("UnnecessaryLocalVariable")
        @Nullable
        @Override
        public Bundle getExtras() {
            // Refuses to build extras unless both count and money are positive; for example, count
            // 3 with money 0.0 yields null, so callers must treat null as an invalid launch.
            if (redPacketCount == null || redPacketCount <= 0 || redPacketMoney == null || redPacketMoney <= 0) {
                LogUtil.writeErrorLog(TAG, "wrong rp");
                return null;
            }

            Bundle intent = super.getExtras();
            if (intent == null) {
                return null;
            }

            intent.putInt("count", redPacketCount);
            intent.putDouble("amount", redPacketMoney);
            return intent;
        }
    }

    /**
     * Handles only replies tagged R.id.lp and passes other request codes to the base callback; the
     * activity reference may yield null, so each use checks for it.
     */
    private static class RedPacketPostCallback extends PostCallback<NewActivityPostRedPacket> {
        public RedPacketPostCallback(NewActivityPostRedPacket activity) {
            super(activity);
        }

        @Override
        protected boolean onApiResult(int requestCode, @Nullable ApiArgs args) {
            NewActivityPostRedPacket activity = this.activityRef.get();
            if (requestCode != R.id.lp) {
                return super.onApiResult(requestCode, args);
            }

            // A missing reply is routed through onApiError, so both kinds of failure follow the
            // same path.
            if (args == null) {
                onApiError(requestCode, null);
            } else {
                ObjectResult objectResult = (ObjectResult) args.getPayload();

                FsActivityPostRedPacket data = (FsActivityPostRedPacket) objectResult.getData();
                // A reply without data counts as a failed post: the error is shown and false is
                // returned to the caller.
                if (data == null) {
                    Utils.logNullResponse("get activity");
                    LogUtil.writeErrorLog(TAG, "new post: null");
                    showPostError();
                    return false;
                }

                // The local activity model is built from the server reply, the current user and
                // the screen's location, with no location if the screen is already gone.
                FSActivity activityModel = new FSActivity();
                activityModel.from(data, FanShopApplication.getCurrentUser(), activity != null ? activity.location : null);
                onActivityPosted(activityModel);
            }

            return true;
        }

        @Override
        protected boolean onApiError(int requestCode, @Nullable ApiArgs args) {
            NewActivityPostRedPacket activity = this.activityRef.get();
            if (requestCode != R.id.lp) {
                return super.onApiError(requestCode, args);
            }

            // After the base logs and handles the response, the screen is told the post failed, if
            // it still exists.
            logResponse(TAG, args);
            handleResponse(args);

            if (activity != null) {
                activity.onPostFailed();
            }

            return true;
        }
    }

    /**
     * Money and count of the red packet; both null means there is no packet, and every assignment
     * in this class sets or clears the two together.
     */
    protected Double redPacketMoney = null;
    protected Integer redPacketCount = null;

    protected ImageView moneyIconView;
    protected ImageView countIconView;
    protected TextView summaryView;

    private RedPacketClickListener clickListener;
    private RedPacketPostCallback postCallback;

    private class RedPacketClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The money icon opens the composer to edit the packet; the count icon removes it.
                case R.id.r6:
                    saveCurrentDraft();
                    break;

                case R.id.r7:
                    throttledSaveDraft();
                    break;
            }
        }
    }

    /**
     * Applies the composer's result. When no packet exists yet, money and count are first set to
     * 0, so even a cancelled composer leaves a non-null pair and a visible summary; because
     * canSend needs money above 0, such a pair still blocks sending.
     */
    private void handleAtListResult(int resultCode, Intent data) {
        if (this.redPacketMoney == null) {
            this.redPacketMoney = 0D;
            this.redPacketCount = 0;
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            ComposeRedPacket.RedPacketResult result = new ComposeRedPacket.RedPacketResult();
            result.readFromIntent(data);

            // An amount of 0 passes this check, but count must be at least 1; an invalid result
            // keeps the previous pair.
            if (result.amount == null || result.amount < 0 || result.count == null || result.count <= 0) {
                LogUtil.writeErrorLog(TAG, "wrong rp");
            } else {
                this.redPacketMoney = result.amount;
                this.redPacketCount = result.count;
            }
        }

        this.fetchTags();
        this.updateSendButton();
    }

    /**
     * Drops the packet: clearing both fields makes canSend false, and the money icon and summary
     * stay hidden until a new result arrives.
     */
    protected void throttledSaveDraft() {
        this.redPacketMoney = null;
        this.redPacketCount = null;

        this.moneyIconView.setVisibility(View.INVISIBLE);
        this.summaryView.setVisibility(View.INVISIBLE);
        this.updateSendButton();
    }

    protected void saveCurrentDraft() {
        ComposeRedPacket.RedPacketBuilder builder = new ComposeRedPacket.RedPacketBuilder();
        builder.groupId = groupId;
        // Only positive values are handed to the composer; anything else opens it empty.
        builder.count = (this.redPacketCount == null || this.redPacketCount <= 0) ? null : this.redPacketCount;
        builder.amount = (this.redPacketMoney == null || this.redPacketMoney <= 0) ? null : this.redPacketMoney;
        // Request code 17883 is matched in handleActivityResult, which routes the composer's reply
        // to handleAtListResult.
        builder.startWithRequestCode(this, 17883);
    }

    /**
     * Shows the formatted money whenever a packet is present; a null amount leaves the views'
     * visibility as it was.
     */
    protected void fetchTags() {
        if (this.redPacketMoney != null) {
            this.moneyIconView.setVisibility(View.VISIBLE);
            this.summaryView.setVisibility(View.VISIBLE);
            this.summaryView.setText(StringUtils.getFormattedString(R.string.a0h, this.redPacketMoney));
        }
    }

    /**
     * Submits the post tagged R.id.lp so that RedPacketPostCallback picks up the reply;
     * postCallback must already have been created in initCallbacks.
     */
    protected void onTagsFailed() {
        ObjectResult<FsActivityPostRedPacket> result = new ObjectResult<>(FsActivityPostRedPacket.class);
        sendPostRequest(this.postCallback, "https://api.service.example/fsactivity-new-red-packet/", R.id.lp, result);
    }

    @Nullable
    @Override
    protected GroupExtras parseInput(@NonNull Intent intent) {
        return buildIntentData(intent);
    }

    @Override
    protected void fillPostJson(@NonNull JSONObject data) throws JSONException {
        super.fillPostJson(data);

        // Unboxing needs both fields to be non-null: canSend guarantees the money, and the count
        // is always set with it. Here the count goes under the key "amount", while the intent
        // extras use "amount" for the money.
        data.put("money", this.redPacketMoney.doubleValue());
        data.put("amount", this.redPacketCount.intValue());
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The base gets the first chance at each result; only codes it does not claim are checked
        // here.
        boolean handled = super.handleActivityResult(requestCode, resultCode, data);
        if (handled) {
            return true;
        }

        switch (requestCode) {
            case 17883:
                handleAtListResult(resultCode, data);
                return true;

            default:
                return false;
        }
    }

    @Nullable
    protected RedPacketIntentData buildIntentData(@NonNull Intent intent) {
        RedPacketIntentData intentData = new RedPacketIntentData();
        intentData.prepareIntent(intent);
        return intentData;
    }

    @Override
    protected void initListeners() {
        // inflateHeaderLayout attaches this listener to both icons, so it is assigned before the
        // base setup runs.
        this.clickListener = new RedPacketClickListener();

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

        RedPacketIntentData intentData = buildIntentData(intent);
        // The screen refuses to open without a positive count and money; for example, a launch
        // with no count extra gives null and fails.
        if (intentData == null || intentData.redPacketCount == null || intentData.redPacketCount <= 0 ||
                intentData.redPacketMoney == null || intentData.redPacketMoney <= 0) {
            LogUtil.writeErrorLog(TAG, "wrong input");
            return false;
        }

        this.redPacketCount = intentData.redPacketCount;
        this.redPacketMoney = intentData.redPacketMoney;
        return true;
    }

    @Nullable
    @Override
    protected Integer getHeaderLayoutId() {
        return R.layout.ic;
    }

    @Override
    protected void inflateHeaderLayout() {
        super.inflateHeaderLayout();

        // Header views are looked up in contentContainer, which the base inflation above fills.
        this.moneyIconView = (ImageView) this.contentContainer.findViewById(R.id.r6);
        this.countIconView = (ImageView) this.contentContainer.findViewById(R.id.r7);

        this.summaryView = (TextView) this.contentContainer.findViewById(R.id.ad_);

        this.moneyIconView.setOnClickListener(this.clickListener);
        this.countIconView.setOnClickListener(this.clickListener);
    }

    @Override
    protected void onReady() {
        super.onReady();

        fetchTags();

        updateSendButton();
    }

    @Override
    protected void initCallbacks() {
        // Created before the base setup, because onTagsFailed passes it to every post request.
        this.postCallback = new RedPacketPostCallback(this);

        super.initCallbacks();
    }

    @Override
    protected boolean hasWords() {
        // A packet counts as content, so a post that holds only a red packet is not treated as
        // empty.
        return super.hasWords() || (this.redPacketMoney != null && this.redPacketMoney > 0);
    }

    @Override
    protected boolean trySend() {
        // The request is sent only when the base validation passes.
        if (!super.trySend()) {
            return false;
        }

        onTagsFailed();
        return true;
    }

    @Override
    protected boolean canSend() {
        // Sending needs money above 0 on top of the base checks; the count is not checked here.
        return super.canSend() && this.redPacketMoney != null && this.redPacketMoney > 0;
    }
}
