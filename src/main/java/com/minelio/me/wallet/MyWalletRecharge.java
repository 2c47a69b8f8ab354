/*
 * Lets the user enter a wallet top-up amount and choose a payment method to pay it. initViews
 * builds one clickable PayMethodView for each configured method type, and a click calls
 * submitRecharge with that view. Only CiiiPayMethod views go on to pay: the amount is read and
 * checked, packed into JSON with the method name, and sent with a fixed recharge URL, while
 * paymentInFlight blocks further submissions. PaymentCallback then dismisses the loading dialog
 * and opens MyWalletRechargeResult with 1 for success, 0 for failure or -1 for cancel and pay
 * error, then finishes this screen.
 */
package com.minelio.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseActivity;
import com.minelio.custom.app.BaseLoadingActivity;
import com.minelio.custom.widget.pay.PayMethodView;
import com.minelio.custom.widget.pay.RedPacketPayView;
import com.minelio.custom.widget.pay.ciiiapi.CiiiPayMethod;
import com.minelio.custom.widget.pay.ciiiapi.PayMethodManager;
import com.minelio.util.AppPaths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletRecharge extends BaseLoadingActivity implements View.OnClickListener {

    private static final String TAG = "MyWalletRecharge";

    /**
     * Returned to the caller in onBackPressed. It starts at 0, and PaymentCallback sets it to -1
     * on success or failure.
     */
    protected int resultCode = 0;

    protected ImageView backButton;

    protected EditText amountInput;
    protected LinearLayout methodContainer;

    /**
     * Holds each pay method view that was created and added to methodContainer.
     */
    protected final List<PayMethodView> payMethodViews = new ArrayList<>();

    /**
     * Set just before pay is called; while it is true, further CiiiPayMethod clicks return at
     * once.
     */
    private boolean paymentInFlight = false;

    protected boolean initIntent() {
        RechargeLauncher rechargeLauncher = new RechargeLauncher();
        // The launcher reads nothing, so in this class initIntent returns true and the finish
        // branch in initActivity is not reached.
        rechargeLauncher.parseIntent(getIntent());
        return true;
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState))
            return false;

        if (!initIntent()) {
            finish();
            return false;
        }

        // Views must exist before bindListeners sets the back button listener; onLoadData and
        // onSetupComplete are empty hooks here and are called last.
        initViews();
        bindListeners();
        onLoadData();
        onSetupComplete();

        return true;
    }

    public boolean handleBackClick(View v) {
        int id = v.getId();
        // Only the back button id is handled; any other id returns false.
        if(id == R.id.p8) {
            onBackPressed();
            return true;
        }

        return false;
    }

    protected void initViews() {
        setContentView(R.layout.bv);

        backButton = (ImageView) findViewById(R.id.p8);

        amountInput = (EditText) findViewById(R.id.g_);
        methodContainer = (LinearLayout) findViewById(R.id.uv);

        for (int payMethodType : AppPaths.payMethodTypes) {
            // pay method types 3 and 7 are not offered for recharging
            if (payMethodType == 3 || payMethodType == 7)
                continue;

            final PayMethodView payMethod = PayMethodManager.getInstance().createView(this, payMethodType);
            // A type that produces no view is skipped and never shown.
            if (payMethod == null)
                continue;
            // The view is captured as final, so each listener submits with its own method.
            payMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitRecharge(payMethod);
                }
            });
            methodContainer.addView(payMethod, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            payMethodViews.add(payMethod);
        }

        // Makes the loading dialog shown during a payment cancelable.
        loadingDialog.setCancelable(true);
    }

    protected void bindListeners() {
        backButton.setOnClickListener(this);
    }

    protected void onLoadData() {

    }

    protected void onSetupComplete() {

    }

    protected void submitRecharge(PayMethodView payMethodView) {
        // Red packet views only log, CiiiPayMethod views pay, and any other view logs its method
        // id.
        if (payMethodView instanceof RedPacketPayView) {
            LogUtils.Logger2.debug(TAG, "cannot recharge by red packet");
        } else if (payMethodView instanceof CiiiPayMethod) {
            // Drops repeat clicks while a payment is in progress.
            if (paymentInFlight)
                return;
            CiiiPayMethod payMethod = (CiiiPayMethod) payMethodView;
            Double amount = getAmount();
            // isValidAmount has already shown a toast when it returns false.
            if (!isValidAmount(amount)) {
                return;
            }

            String extraData = null;
            try {
                // Example: an amount of 12.5 gives a body with pay_method set to the view's method
                // string and amount 12.5.
                JSONObject jsonData = new JSONObject();
                jsonData.put("pay_method", payMethodView.getPayMethodStr());
                jsonData.put("amount", amount.doubleValue());
                extraData = jsonData.toString();
            } catch (JSONException e) {
                LogUtils.Logger2.error(e);
            }

            // A JSON error leaves extraData null, and the recharge stops with only a log entry.
            if (extraData == null)
                return;

            CiiiPayMethod.CiiiPayRequest payRequest = new CiiiPayMethod.CiiiPayRequest("https://ssl.payments.example/fsewallet-recharge/", extraData);
            PaymentCallback payCallback = new PaymentCallback(this, payMethodView);

            // Set before pay, so a second click during the call is rejected.
            paymentInFlight = true;
            loadingDialog.show();

            payMethod.pay(this, payRequest, payCallback);
        } else {
            LogUtils.Logger2.debug(TAG, "unsupported pay method: " + payMethodView.getPayMethodId());
        }
    }

    /**
     * Accepts 0.01 to 100.0 inclusive. For example, null shows R.string.z9, 0.005 or 150 shows
     * R.string.z7, and 50 returns true with no toast.
     */
    protected boolean isValidAmount(Double amount) {
        int messageRes = 0;

        if (amount == null) {
            messageRes = R.string.z9;
        } else if (amount < 0.01 || amount > 100.0) {
            messageRes = R.string.z7;
        } else {
            return true;
        }

        Utils.showResToast(messageRes);
        return false;
    }

    /**
     * Returns null for empty text or text that Double.parseDouble rejects, such as "abc"; "12.5"
     * gives 12.5.
     */
    protected Double getAmount() {
        String editing = amountInput.getText().toString();
        Double amount = null;

        if (!TextUtils.isEmpty(editing)) {
            try {
                amount = Double.parseDouble(String.valueOf(editing));
            } catch (Exception e) {
                LogUtils.Logger2.error(e);
            }
        }

        return amount;
    }

    @Override
    public void onBackPressed() {
        // Sets the result from the current resultCode before the default back handling closes the
        // screen.
        ResultExitLauncher resultExitLauncher = new ResultExitLauncher();
        resultExitLauncher.finishWithResult(this, resultCode);
        super.onBackPressed();
    }

    @Override
    public final void onClick(View v) {
        // Only the back button uses this listener, and handleBackClick responds only to its id.
        handleBackClick(v);
    }

    /**
     * Each outcome dismisses the loading dialog, starts the result screen with its code and
     * finishes the activity. Success and failure call resetRechargeResult first; cancel and pay
     * error do not.
     */
    public static class PaymentCallback extends CiiiPayMethod.CiiiPayCallback<MyWalletRecharge, PayMethodView> {

        public PaymentCallback(MyWalletRecharge activity, PayMethodView paySource) {
            super(activity, paySource);
        }

        @Override
        public void onSuccess() {
            MyWalletRecharge rechargeActivity = this.activityRef.get();
            if (rechargeActivity != null) {
                dismissLoading();
                resetRechargeResult();

                MyWalletRechargeResult.ResultLauncher resultLauncher = new MyWalletRechargeResult.ResultLauncher();
                resultLauncher.resultCode = 1;
                resultLauncher.start(rechargeActivity);
                rechargeActivity.finish();
            }
        }

        @Override
        public void onFailure() {
            MyWalletRecharge rechargeActivity = this.activityRef.get();
            if (rechargeActivity != null) {
                dismissLoading();
                resetRechargeResult();

                MyWalletRechargeResult.ResultLauncher resultLauncher = new MyWalletRechargeResult.ResultLauncher();
                resultLauncher.resultCode = 0;
                resultLauncher.start(rechargeActivity);
                rechargeActivity.finish();
            }
        }

        @Override
        public void onCancel() {
            MyWalletRecharge rechargeActivity = this.activityRef.get();
            if (rechargeActivity != null) {
                dismissLoading();

                MyWalletRechargeResult.ResultLauncher resultLauncher = new MyWalletRechargeResult.ResultLauncher();
                // Cancel and pay error both pass -1, which the result screen shows like any code
                // other than 1, as a failure.
                resultLauncher.resultCode = -1;
                resultLauncher.start(rechargeActivity);
                rechargeActivity.finish();
            }
        }

        @Override
        public void onPayError() {
            MyWalletRecharge rechargeActivity = this.activityRef.get();
            if (rechargeActivity != null) {
                dismissLoading();

                MyWalletRechargeResult.ResultLauncher resultLauncher = new MyWalletRechargeResult.ResultLauncher();
                resultLauncher.resultCode = -1;
                resultLauncher.start(rechargeActivity);
                rechargeActivity.finish();
            }
        }

        protected void dismissLoading() {
            MyWalletRecharge rechargeActivity = this.activityRef.get();
            if (rechargeActivity != null) {
                rechargeActivity.loadingDialog.dismiss();
            }
        }

        /**
         * Sets the activity's resultCode to -1 and immediately sets -1 as its result, before the
         * callback finishes the activity.
         */
        protected void resetRechargeResult() {
            MyWalletRecharge rechargeActivity = this.activityRef.get();
            if (rechargeActivity != null) {
                rechargeActivity.resultCode = -1;

                ResultExitLauncher resultExitLauncher = new ResultExitLauncher();
                resultExitLauncher.finishWithResult(rechargeActivity, -1);
            }
        }
    }

    /**
     * Builds this screen's result with an empty extras bundle.
     */
    public static class ResultExitLauncher extends BaseActivity.ResultIntentBuilder {

        public void parseIntent(@NonNull Intent intent) {

        }

        @Nullable
        @Override
        public Bundle getExtras() {
            return new Bundle();
        }
    }

    public static class RechargeLauncher extends BaseActivity.ActivityStarter {

        public void parseIntent(@NonNull Intent intent) {

        }

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return MyWalletRecharge.class;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            return new Bundle();
        }
    }
}
