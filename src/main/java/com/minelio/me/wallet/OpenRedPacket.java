/*
 * Opens a red packet attached to a social activity and hands the outcome back to the screen that
 * launched it. `initActivity` reads the packet id and activity from the intent through
 * `OpenRedPacketArgs`, binds the views and click listeners, loads the author's avatar, then sends
 * an asynchronous GET while a cancelable loading dialog is shown. `OpenRedPacketCallback` holds
 * the screen weakly and sends a parsed response to `handleOpenResult` or a failure to
 * `onOpenFailed`; `onFinish` dismisses the dialog either way. Results go back through
 * `OpenResultArgs`: `RESULT_OK` with the parsed result or with no extras, or `RESULT_CANCELED`
 * when the user presses back.
 */
package com.minelio.me.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseActivity;
import com.minelio.custom.app.BaseLoadingActivity;
import com.minelio.model.AbsModel;
import com.minelio.model.social.FSActivity;
import com.minelio.model.wallet.FSRedPacketOpen;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.ImageLoader;
import com.minelio.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class OpenRedPacket extends BaseLoadingActivity implements View.OnClickListener {
    private static final String TAG = "OpenRedPacket";

    protected RelativeLayout backLayout;
    protected ImageView backButton;
    protected RelativeLayout detailLayout;

    protected SimpleDraweeView authorAvatar;
    protected TextView statusText;
    protected TextView moneyText;
    protected TextView tipText;
    protected Button openButton;
    protected RelativeLayout receivesLayout;

    /**
     * Filled by `readArguments` before any view work; the request URL and the receives screen both
     * read `activity`.
     */
    protected String redPacketId = null;
    protected FSActivity activity = null;
    /**
     * Kept from the last response so `openReceives` can pass its status along.
     */
    protected FSRedPacketOpen openResult = null;
    protected OpenRedPacketCallback requestCallback;

    /**
     * When the activity has no author, the status text keeps whatever it already showed.
     */
    protected void showAuthor(FSActivity activity) {
        FSActivity.FSCUser author = activity.getAuthor();
        if (author != null) {
            String userName = StringUtils.nullToEmpty(author.getName());
            this.statusText.setText(StringUtils.getFormattedString(R.string.a3e, userName));
        }
    }

    /**
     * A null status only shows a toast and leaves the receives layout as it was. Otherwise
     * "success" and "skipped" show a status and the amount, while "failed" and "expired" only set
     * the status text. Any other status string changes no text but still reveals the receives
     * layout. In every case the result is returned with `RESULT_OK`.
     */
    protected void handleOpenResult(FSRedPacketOpen result) {
        this.openResult = result;
        if (result.getStatus() == null) {
            Utils.showResToast(R.string.a3_);
        } else {
            switch (result.getStatus()) {
                case "success":
                    this.showAuthor(this.activity);
                    this.showMoney(result);
                    break;

                case "skipped":
                    this.statusText.setText(R.string.a3a);
                    this.showMoney(result);
                    break;

                case "failed":
                    this.statusText.setText(R.string.a39);
                    break;

                case "expired":
                    this.statusText.setText(R.string.a38);
                    break;
            }
            this.receivesLayout.setVisibility(View.VISIBLE);
        }

        OpenResultArgs resultArgs = new OpenResultArgs();
        resultArgs.openResult = result;
        resultArgs.finishWithResult(this, Activity.RESULT_OK);
    }

    /**
     * Fails on the first bad argument. Fields are assigned as each check passes, so a valid id
     * with a missing activity leaves `redPacketId` set and `activity` null.
     */
    protected boolean readArguments() {
        OpenRedPacketArgs args = new OpenRedPacketArgs();
        args.readIntent(getIntent());

        if (!AbsModel.isLegalUuid(args.redPacketId)) {
            LogUtils.logger.logError(TAG, "wrong red packet id");
            return false;
        }
        this.redPacketId = args.redPacketId;

        if (args.activity == null) {
            LogUtils.logger.logError(TAG, "wrong act");
            return false;
        }
        this.activity = args.activity;

        return true;
    }

    @Override
    protected boolean initActivity(Bundle state) {
        // The base class must initialise first; a false return from it stops this screen's setup
        // too.
        if (!super.initActivity(state)) {
            return false;
        }

        // Invalid arguments close the screen before any view is bound or any request is sent.
        if (!this.readArguments()) {
            this.finish();
            return false;
        }

        // Views must exist before listeners, the avatar and the response handler touch them, which
        // is why the request goes out last.
        this.bindViews();
        this.bindClickListeners();
        this.loadAvatar();
        this.requestOpen();

        return true;
    }

    @Override
    public void onClick(View v) {
        this.handleClick(v);
    }

    /**
     * @param view
     * @return true if handled
     */
    public boolean handleClick(View view) {
        switch (view.getId()) {
            case R.id.p8:
            case R.id.a2p:
                this.onBackPressed();
                return true;

            case R.id.cs:
                this.openMyWallet();
                return true;

            case R.id.a2v:
                this.onDetailClick();
                return true;

            case R.id.a30:
                this.openReceives();
                return true;

            default:
                return false;
        }
    }

    protected void bindViews() {
        this.setContentView(R.layout.c3);

        this.backLayout = findViewById(R.id.a2p);
        this.backButton = findViewById(R.id.p8);
        this.detailLayout = findViewById(R.id.a2v);

        this.authorAvatar = findViewById(R.id.p7);
        this.statusText = findViewById(R.id.adg);
        this.moneyText = findViewById(R.id.a98);
        this.tipText = findViewById(R.id.ab_);
        this.openButton = findViewById(R.id.cs);
        this.receivesLayout = findViewById(R.id.a30);
    }

    /**
     * A null amount is shown as 0. For example, a money value of 1.5 is passed as a double into
     * the format resource together with the fixed tip text.
     */
    protected void showMoney(FSRedPacketOpen result) {
        double money;
        if (result.getMoney() == null) {
            money = 0;
        } else {
            money = result.getMoney();
        }

        this.moneyText.setText(StringUtils.getFormattedString(R.string.a37, money));
        this.tipText.setText(R.string.a3c);
    }

    protected void bindClickListeners() {
        this.backLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.detailLayout.setOnClickListener(this);
        this.openButton.setOnClickListener(this);
        this.receivesLayout.setOnClickListener(this);
    }

    protected void loadAvatar() {
        FSActivity.FSCUser author = this.activity.getAuthor();
        if (null != author) {
            ImageLoader.loadImage(author.getPortrait_qc(), this.authorAvatar, R.drawable.lz);
        }
    }

    /**
     * The request targets the activity's id, not `redPacketId`. The request id `R.id.m1` must
     * match the cases in `OpenRedPacketCallback`. Because the dialog is cancelable, the user can
     * dismiss it while waiting.
     */
    protected void requestOpen() {
        this.requestCallback = new OpenRedPacketCallback(this);

        String url = "https://api.example/fsred-packet-open/?type=activity&target=" + this.activity.getId();

        this.loadingDialog.setCancelable(true);
        this.loadingDialog.show();

        HttpApi.getAsync(this.requestCallback, url, R.id.m1);
    }

    /**
     * `OpenResultArgs.getExtras` returns null for a null result, so the caller gets `RESULT_OK`
     * without a `red_packet_open` extra.
     */
    protected void onOpenFailed() {
        OpenResultArgs resultArgs = new OpenResultArgs();
        resultArgs.openResult = null;
        resultArgs.finishWithResult(this, Activity.RESULT_OK);
    }

    protected void onDetailClick() {

    }

    protected void openMyWallet() {
        new MyWalletActivity.WalletBuilder().start(this);
    }

    /**
     * These extras use the keys that `RedPacketReceives.parseIntent` reads: the activity as JSON,
     * its red packet id and the last open status. This screen then finishes, so back navigation
     * skips it.
     */
    protected void openReceives() {
        Intent data = new Intent(this, RedPacketReceives.class);
        Bundle bundle = new Bundle();
        AppUtils.putJson(bundle, "activity", activity);
        bundle.putString("red_packet_id", this.activity.getRed_packet());
        bundle.putString("red_packet_status", this.openResult.getStatus());
        data.putExtras(bundle);
        startActivity(data);
        finish();
    }

    @Override
    public void onBackPressed() {
        OpenResultArgs resultArgs = new OpenResultArgs();
        resultArgs.openResult = null;
        resultArgs.finishWithResult(this, Activity.RESULT_CANCELED);

        super.onBackPressed();
    }

    /**
     * Reaches the screen through `weakRef`; each handler checks for null because the screen may be
     * gone by the time a response arrives.
     */
    public static class OpenRedPacketCallback extends RequestHandler<OpenRedPacket> {
        public OpenRedPacketCallback(OpenRedPacket activity) {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int requestId, int statusCode, String response, int extraParam) {
            OpenRedPacket activity = this.weakRef.get();

            switch (requestId) {
                case R.id.m1:
                    FSRedPacketOpen result = JsonUtils.fromJson(response, FSRedPacketOpen.class);
                    if (null != activity) {
                        activity.handleOpenResult(result);
                    }
                    break;
            }
            return true;
        }

        @Override
        protected boolean onFailure(int requestId, int statusCode, String response, int extraParam) {
            OpenRedPacket activity = this.weakRef.get();

            switch (requestId) {
                case R.id.m1:
                    // A server message replaces the default only when `handleErrorCodeSilently`
                    // accepts the status code and the body yields a non-null message.
                    String errorMessage = Utils.getStringRes(R.string.a3d);
                    if (Utils.handleErrorCodeSilently(statusCode)) {
                        String errMessage = this.parseErrorMessage(response);
                        if (null != errMessage) {
                            errorMessage = errMessage;
                        }
                    }
                    Utils.showToastText(errorMessage);

                    if (null != activity) {
                        activity.onOpenFailed();
                    }
                    break;
            }
            return true;
        }

        @Override
        protected boolean onFinish(int requestId, int statusCode, String response, int extraParam) {
            OpenRedPacket activity = this.weakRef.get();
            if (null != activity) {
                activity.loadingDialog.dismiss();
            }
            return super.onFinish(requestId, statusCode, response, extraParam);
        }
    }

    /**
     * Serves both sides: the launcher fills the fields and `getExtras` builds the intent, while
     * `readIntent` here reads the same two keys back.
     */
    public static class OpenRedPacketArgs extends BaseActivity.ActivityStarter {
        public String redPacketId;
        public FSActivity activity;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return OpenRedPacket.class;
        }

        public void readIntent(@NonNull Intent data) {
            this.redPacketId = data.getStringExtra("red_packet_id");
            this.activity = AppUtils.getJsonExtra(data, "activity", FSActivity.class);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // Without an activity nothing can be started. A missing id is filled from the
            // activity's red packet. A mismatch, such as id "X" with an activity holding "Y", logs
            // an error and drops the activity, so null is returned.
            if (null == this.activity) {
                return null;
            } else {
                if (null == this.redPacketId) {
                    this.redPacketId = this.activity.getRed_packet();
                } else if (!this.redPacketId.equals(this.activity.getRed_packet())) {
                    LogUtils.logger.logError(TAG, "redPacketId != act.redPacketId");
                    this.activity = null;
                }
            }

            if (!AbsModel.isLegalUuid(this.redPacketId) || (null == this.activity)) {
                return null;
            }

            Bundle extras = new Bundle();
            extras.putString("red_packet_id", this.redPacketId);
            AppUtils.putJson(extras, "activity", this.activity);
            return extras;
        }
    }

    /**
     * A null `openResult` yields no extras, so callers see an empty result on failure or cancel.
     */
    public static class OpenResultArgs extends BaseActivity.ResultIntentBuilder {
        public FSRedPacketOpen openResult = null;

        @Nullable
        @Override
        public Bundle getExtras() {
            if (null == this.openResult) {
                return null;
            }

            Bundle extra = new Bundle();
            AppUtils.putJson(extra, "red_packet_open", this.openResult);
            return extra;
        }
    }
}
