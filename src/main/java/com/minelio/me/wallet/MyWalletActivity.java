/*
 * Wallet page. It loads the user's wallet from the server and shows its balance, and offers links
 * to details, recharge, withdraw and the agreement. WalletRequestHandler delivers the single
 * wallet request: success calls setWallet, failure shows a message and ends the page through
 * setResultAndFinish, and completion dismisses the loading dialog. The recharge and withdraw pages
 * are started with fixed request codes, and onActivityResult reloads the wallet when they return.
 * On back, the page returns a WalletResult holding the last known balance, which ComposeRedPacket
 * uses to refresh its own display.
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
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseActivity;
import com.minelio.custom.app.BaseLoadingActivity;
import com.minelio.model.wallet.FSEWalletRest;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.FileShareHelper;
import com.minelio.util.activity.CiiiWebsiteActivity;

public class MyWalletActivity extends BaseLoadingActivity implements View.OnClickListener {
    private static final String logTag = "MyWalletActivity";

    /**
     * Replaced with a new handler on every loadWallet call.
     */
    protected WalletRequestHandler requestHandler;

    /**
     * Null until the first successful wallet reply. onBackPressed uses this to choose between
     * RESULT_OK and RESULT_CANCELED.
     */
    protected FSEWalletRest wallet = null;

    protected ImageView backButton;
    protected TextView detailView;
    protected TextView balanceView;
    protected TextView amountView;
    protected TextView hintView;
    protected Button rechargeButton;
    protected Button withdrawButton;
    protected TextView agreementView;

    public static class WalletRequestHandler extends RequestHandler<MyWalletActivity> {
        public WalletRequestHandler(MyWalletActivity walletActivity) {
            super(walletActivity);
        }

        @Override
        protected boolean handleSuccess(int requestId, final int httpStatus, String responseContent, int status) {
            MyWalletActivity targetObject = this.contextRef.get();

            switch (requestId) {
                case R.id.lf:
                    FSEWalletRest wallet = JsonUtils.fromJson(responseContent, FSEWalletRest.class);

                    // A reply for a collected activity, or one JsonUtils cannot parse, changes
                    // nothing on screen.
                    if (targetObject != null && wallet != null) {
                        targetObject.setWallet(wallet);
                    }
                    break;
            }

            return true;
        }

        @Override
        protected boolean handleError(int requestId, final int httpStatus, String errorMessage, int status) {
            MyWalletActivity targetObject = this.contextRef.get();

            switch (requestId) {
                case R.id.lf:
                    Logger2.error(logTag, "no wallet rest");

                    // The default message from R.string.zl is shown unless handleErrorCodeSilently
                    // accepts the status and parseErrorMessage returns a non-null text for the
                    // error body.
                    String msg = Utils.getStringRes(R.string.zl);

                    if (Utils.handleErrorCodeSilently(httpStatus)) {
                        String _msg = parseErrorMessage(errorMessage);
                        if (_msg != null) {
                            msg = _msg;
                        }
                    }

                    Utils.showToastText(msg);

                    if (targetObject != null) {
                        // A page that cannot load its wallet ends itself, returning RESULT_OK with
                        // a null amount.
                        targetObject.setResultAndFinish();
                    }
                    break;
            }

            return true;
        }

        @Override
        protected boolean handleComplete(int requestId, final int httpStatus, String errorMessage, int status) {
            MyWalletActivity targetObject = this.contextRef.get();

            if (targetObject != null) {
                targetObject.loadingDialog.dismiss();// because there is only one request for us
            }

            return super.handleComplete(requestId, httpStatus, errorMessage, status);
        }
    }

    /**
     * Result read by callers such as ComposeRedPacket. A null amount is written as -1, and any
     * negative amount reads back as null.
     */
    public static class WalletResult extends BaseActivity.ResultIntentBuilder {
        public Double amount = null;

        public void readFromIntent(@NonNull Intent receiveIntent) {
            double amountResult = receiveIntent.getDoubleExtra("amount", -1);
            this.amount = amountResult < 0 ? null : amountResult;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = new Bundle();

            bundle.putDouble("amount", amount == null ? -1 : amount);

            return bundle;
        }
    }

    /**
     * The page needs no input, so the starter writes an empty bundle and reads nothing.
     */
    public static class WalletBuilder extends BaseActivity.ActivityStarter {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return MyWalletActivity.class;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            return new Bundle();
        }

        public void readFromIntent(@NonNull Intent receiveIntent) {
            return;
        }
    }

    public static void openDetail(@NonNull Activity activity) {
        FileShareHelper.openWebsite(activity, "https://api.shop-service.example/ewallet/detail/");
    }

    /**
     * Any successful recharge result triggers a fresh load of the wallet. The balance shown comes
     * from that server reply, not from the returned extras.
     */
    protected void onRechargeResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        MyWalletRecharge.ResultExitLauncher resultExitLauncher = new MyWalletRecharge.ResultExitLauncher();
        resultExitLauncher.parseIntent(data);

        loadWallet();
    }

    protected void setWallet(FSEWalletRest wallet) {
        this.wallet = wallet;
        this.showWallet(wallet);
    }

    protected boolean readIntent() {
        new WalletBuilder().readFromIntent(getIntent());
        return true;
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState)) {
            return false;
        }

        if (!readIntent()) {
            this.finish();
            return false;
        }

        // Views are bound before loadWallet, so a fast reply always finds balanceView and
        // amountView ready. onPostInit is an empty hook for subclasses.
        this.initViews();
        this.bindListeners();
        this.onPostInit();

        this.loadWallet();
        return true;
    }

    public boolean handleClick(View view) {

        switch (view.getId()) {
            case R.id.a_r:
                onDetailClicked();
                break;

            case R.id.p8:
                onBackPressed();
                break;

            case R.id.cn:
                openRecharge();
                break;

            case R.id.cw:
                openWithdraw();
                break;

            case R.id.a96:
                openAgreement();
                break;

            default:
                return false;
        }

        return true;
    }

    protected void initViews() {
        this.setContentView(R.layout.bu);
        this.backButton = (ImageView) findViewById(R.id.p8);
        this.detailView = (TextView) findViewById(R.id.a_r);
        this.balanceView = (TextView) findViewById(R.id.a99);
        this.amountView = (TextView) findViewById(R.id.a98);
        this.hintView = (TextView) findViewById(R.id.ab_);
        this.rechargeButton = (Button) findViewById(R.id.cn);
        this.withdrawButton = (Button) findViewById(R.id.cw);
        this.agreementView = (TextView) findViewById(R.id.a96);
    }

    protected void showWallet(FSEWalletRest wallet) {
        // The balance and hint views are made visible only once a wallet has arrived. A null
        // amount is shown as 0.
        this.balanceView.setVisibility(View.VISIBLE);

        double balance = wallet.getAmount() == null ? 0 : wallet.getAmount();
        this.amountView.setText(StringUtils.getFormattedString(R.string.yl, balance));

        this.hintView.setVisibility(View.VISIBLE);
    }

    protected void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.detailView.setOnClickListener(this);
        this.rechargeButton.setOnClickListener(this);
        this.withdrawButton.setOnClickListener(this);
        this.agreementView.setOnClickListener(this);
    }

    protected void onPostInit() {
        return;
    }

    protected void loadWallet() {
        // Each call makes a new handler. A reply to an earlier call still reaches this activity
        // through the old handler's reference.
        requestHandler = new WalletRequestHandler(this);
        HttpApi.getAsync(requestHandler, "https://api.shop-service.example/fsewallet-rest/", R.id.lf);
    }

    protected void setResultAndFinish() {
        WalletResult result = new WalletResult();
        // Amount null is written as -1 in the extras, so the caller reads no balance even though
        // the result code is RESULT_OK.
        result.amount = null;
        result.finishWithResult(this, RESULT_OK);
    }

    protected void onDetailClicked() {
        openDetail(this);
    }

    protected void openRecharge() {
        MyWalletRecharge.RechargeLauncher rechargeLauncher = new MyWalletRecharge.RechargeLauncher();
        // request code of the recharge page
        rechargeLauncher.startWithShortRequestCode(this, (short) 17886);
    }

    protected void openWithdraw() {
        CiiiWebsiteActivity.Builder builder = new CiiiWebsiteActivity.Builder();
        builder.url = "https://api.shop-service.example/ewallet/withdraw-new/";

        // request code of the withdraw page
        builder.startWithShortRequestCode(this, (short) 17901);
    }

    /**
     * The withdraw page's result code is ignored, and the wallet is reloaded after every return.
     */
    protected void onWithdrawResult() {
        this.loadWallet();
    }

    protected void openAgreement() {
        FileShareHelper.openWebsite(this, "https://api.shop-service.example/static/agreements/ewallet.html");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 17886:
                this.onRechargeResult(resultCode, data);
                break;

            case 17901:
                this.onWithdrawResult();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        WalletResult result = new WalletResult();
        // Returns the last loaded balance with RESULT_OK, or RESULT_CANCELED if no wallet ever
        // loaded. ComposeRedPacket.onRechargeResult accepts only the RESULT_OK case with a
        // non-negative amount.
        result.amount = this.wallet == null ? null : this.wallet.getAmount();
        result.finishWithResult(this, this.wallet == null ? RESULT_CANCELED : RESULT_OK);

        super.onBackPressed();
    }

    /**
     * Final, so subclasses extend behaviour through handleClick.
     */
    @Override
    public final void onClick(View view) {
        this.handleClick(view);
    }
}
