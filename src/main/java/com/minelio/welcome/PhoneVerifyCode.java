/*
 * Drives a phone verification-code screen: sendCode posts the phone identifier, the subclass's
 * verify type and a fixed app value to the code-generation endpoint, and verifyCode posts type,
 * identifier and the entered code to the verify endpoint. Each request hands the shared
 * VerifyHandler a message code (2 for send, 3 for verify), and the response comes back under that
 * code to showSendResult or showVerifyResult on the main thread. A successful send starts a
 * one-second Timer whose ticks post code 1 with the seconds left. These ticks relabel the send
 * button until the count reaches zero, and then the button is re-enabled. Subclasses supply the
 * identifier, the verify type, the views and what happens after a successful verification.
 */
package com.minelio.welcome;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.custom.handler.WeakActivityHandler;
import com.minelio.model.user.FSVerify;
import com.minelio.model.user.FSVerifyGen;
import com.minelio.net.HttpApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Subclasses must assign codeInput and confirmButton before bindViews, which attaches a click
 * listener to confirmButton without a null check.
 */
public abstract class PhoneVerifyCode extends BaseAActivity {
    private static final String TAG = "PhoneVerifyCode";

    protected EditText codeInput;
    protected Button confirmButton;

    /**
     * Optional: every method that touches it returns early when it is null, so without it a send
     * still posts but no countdown or button state change happens.
     */
    @Nullable
    protected Button sendButton;

    /**
     * Seconds posted on the next tick; the timer thread counts it down from 60 through 0 and
     * resets it to 60 after posting 0, so a later countdown starts again from 60.
     */
    private int countdownSeconds = 60;
    private VerifyHandler handler;
    @Nullable
    private Timer countdownTimer;

    /**
     * Holds the activity weakly and drops messages once it is gone; messages that pass
     * Utils.checkNetMessage are routed by what: 1 countdown tick, 2 send-code response, 3 verify
     * response.
     */
    private static class VerifyHandler extends WeakActivityHandler<PhoneVerifyCode> {

        public VerifyHandler(PhoneVerifyCode phoneVerifyCode) {
            super(phoneVerifyCode);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneVerifyCode phoneVerifyCode = ref.get();
            if (phoneVerifyCode == null)
                return;
            if (Utils.checkNetMessage(msg)) {
                dispatchMessage(phoneVerifyCode, msg);
            }
        }

        private void dispatchMessage(@NonNull PhoneVerifyCode phoneVerifyCode, @NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    handleCountdown(phoneVerifyCode, msg);
                    break;
                case 2:
                    handleSendResponse(phoneVerifyCode, msg);
                    break;
                case 3:
                    handleVerifyResponse(phoneVerifyCode, msg);
                    break;
            }
        }

        private void handleCountdown(@NonNull PhoneVerifyCode phoneVerifyCode, @NonNull Message msg) {
            // obj carries the boxed seconds value set by the timer task, so it unboxes straight to
            // an int.
            final int second = (int) msg.obj;
            phoneVerifyCode.updateCountdown(second);
        }

        private void handleSendResponse(@NonNull PhoneVerifyCode phoneVerifyCode, @NonNull Message msg) {
            // A null body counts as a failed send: the error is logged, a failure toast is shown
            // and no countdown starts.
            if (msg.obj == null) {
                LogUtils.Logger2.error(TAG, "send verify code error");
                phoneVerifyCode.onSendFailed();
                return;
            }
            // When the body parses, its error code decides the outcome in showSendResult.
            FSVerifyGen verifyGen = JsonUtils.fromJson((String) msg.obj, FSVerifyGen.class);
            if (verifyGen != null) {
                phoneVerifyCode.showSendResult(verifyGen);
            } else {
                phoneVerifyCode.onSendSucceeded();
            }
        }

        private void handleVerifyResponse(@NonNull PhoneVerifyCode phoneVerifyCode, @NonNull Message msg) {
            // The loading shown by verifyCode is hidden first, so every outcome clears it,
            // including a null body.
            phoneVerifyCode.hideLoading();
            if (msg.obj == null) {
                LogUtils.Logger2.error(TAG, "verify the code error");
                phoneVerifyCode.showVerifyError();
                return;
            }
            // A body that does not parse into FSVerify is reported the same way as a failed
            // request.
            FSVerify fsVerify = JsonUtils.fromJson((String) msg.obj, FSVerify.class);
            if (fsVerify != null) {
                phoneVerifyCode.showVerifyResult(fsVerify);
            } else {
                phoneVerifyCode.showVerifyError();
            }
        }

    }

    /**
     * Identifier sent to the server; it may be null, and both sendCode and verifyCode run it
     * through Utils.isPhoneNumber before any request.
     */
    @Nullable
    protected abstract String getIdentifier();
    @NonNull
    protected abstract String getVerifyType();

    @Override
    protected void bindViews() {
        super.bindViews();
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCode();
                }
            });
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });
    }

    /**
     * Returns false with no request when the identifier fails the phone check; true means only
     * that the form post was started, and its answer arrives as message code 2.
     */
    protected boolean sendCode() {
        String phone = getIdentifier();
        if (!Utils.isPhoneNumber(phone)) {
            Utils.showResToast(R.string.invalid_phone_number);
            return false;
        }
        List<NameValuePair> nameValues = new ArrayList<>();
        BasicNameValuePair identifierPair = new BasicNameValuePair("identifier", phone);
        BasicNameValuePair typePair = new BasicNameValuePair("type", getVerifyType());
        // The app field carries a fixed string value along with identifier and type.
        BasicNameValuePair appPair = new BasicNameValuePair("app", "\u6b23\u79c0");
        nameValues.add(identifierPair);
        nameValues.add(typePair);
        nameValues.add(appPair);
        HttpApi.postForm(handler, "https://ssl.api.example/fsverify-gen/", 2, nameValues);
        return true;
    }

    protected void onSendSucceeded() {
        startCountdown();
        Utils.showResToast(R.string.send_code_success);
    }

    protected void onSendFailed() {
        Utils.showResToast(R.string.send_code_failed);
    }

    /**
     * Schedules the task at once and then every 1000 ms. The first tick posts 60, so the button
     * counts 60 down to 0 over about 60 seconds, and then the timer cancels itself.
     */
    private void startCountdown() {
        if (sendButton == null)
            return;
        //设置倒计时60秒
        Timer timer = new Timer();
        countdownTimer = timer;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's thread, so the value is handed to handler instead of
                // touching the button here; arg1 is set to 200 before the message reaches
                // Utils.checkNetMessage in handleMessage.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 200;
                msg.obj = countdownSeconds;
                handler.sendMessage(msg);
                countdownSeconds--;
                // Posting 0 makes the value reach -1, which resets it and cancels the timer: the
                // ticks go 60, 59, …, 1, 0 and then stop.
                if(countdownSeconds == -1){
                    countdownSeconds = 60;
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Called on the main thread with each tick's value; at 0 the normal label and enabled
     * background replace the countdown text.
     */
    protected void updateCountdown(int second) {
        if (sendButton == null)
            return;

        sendButton.setText(StringUtils.getFormattedString(R.string.send_code_countdown, second));

        if (second == 0) {
            //  倒计时完成
            enableSendButton();
        }
    }

    /**
     * Only POST_SUCCESS leads on to onSendSucceeded and the countdown; POST_TOO_FREQUENT and every
     * other code show a rejection or failure toast and re-enable the send button so the user can
     * retry.
     */
    protected void showSendResult(@NonNull FSVerifyGen fsVerifyGen) {
        LogUtils.Logger2.debug("Code", fsVerifyGen.toString());
        int toastRes;
        switch (fsVerifyGen.getError_code()) {
            case FSVerifyGen.POST_SUCCESS:
                toastRes = R.string.send_code_success;
                break;
            case FSVerifyGen.POST_TOO_FREQUENT:
                toastRes = R.string.send_code_rejected;
                break;
            default:
                toastRes = R.string.send_code_failed;
        }
        Utils.showResToast(toastRes);

        if (fsVerifyGen.getError_code() == FSVerifyGen.POST_SUCCESS)
            onSendSucceeded();
        else
            enableSendButton();
    }

    /**
     * Called only after the server answers the entered code with error code 0.
     */
    protected abstract void onVerifySucceeded();

    /**
     * Checks the identifier, then requires a non-empty trimmed code, shows loading and posts; the
     * answer returns as message code 3.
     */
    protected void verifyCode() {
        String phone = getIdentifier();
        if (!Utils.isPhoneNumber(phone)) {
            Utils.showResToast(R.string.invalid_phone_number);
            return;
        }
        String verifyCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
            Utils.showResToast(R.string.input_phone_and_code);
            return;
        }

        List<NameValuePair> nameValues = new ArrayList<>();
        BasicNameValuePair typePair = new BasicNameValuePair("type", getVerifyType());
        BasicNameValuePair identifierPair = new BasicNameValuePair("identifier", phone);
        BasicNameValuePair codePair = new BasicNameValuePair("code", verifyCode);
        nameValues.add(typePair);
        nameValues.add(identifierPair);
        nameValues.add(codePair);
        showLoading();
        HttpApi.postForm(handler, "https://ssl.api.example/fsverify/", 3, nameValues);
    }

    private void showVerifyResult(@NonNull FSVerify fsVerify) {
        LogUtils.Logger2.debug("Code", fsVerify.toString());
        // Only 0 continues the flow; every other code just shows a toast and leaves the screen
        // open for another attempt.
        switch (fsVerify.getError_code()) {
            case 0:
                Utils.showResToast(R.string.verify_code_success);
                onVerifySucceeded();
                break;
            case 2:
                Utils.showResToast(R.string.verify_code_error);
                break;
            case 1:
            case 3:
                Utils.showResToast(R.string.verify_code_failed);
                break;
            default:
                Utils.showResToast(R.string.verify_code_unknown_error);
        }
    }

    private void showVerifyError() {
        final int toastRes;
        toastRes = R.string.verify_code_request_failed;
        Utils.showResToast(toastRes);
    }

    @Override
    protected void onReady() {
        // sendCode, verifyCode and the countdown task all post to this handler, so it is created
        // here before the base setup continues.
        handler = new VerifyHandler(this);
        super.onReady();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from reaching the handler once the activity is being
        // destroyed.
        if (countdownTimer != null)
            countdownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Restores clickability, label and the enabled background; used when the countdown reaches 0
     * and when a send is rejected.
     */
    protected void enableSendButton() {
        if (sendButton == null)
            return;

        sendButton.setClickable(true);
        sendButton.setText(R.string.send_code_button_text);
        sendButton.setBackgroundResource(R.drawable.send_code_enabled_bg);
    }

    /**
     * Counterpart that blocks repeat presses while a request is pending; a no-op when there is no
     * send button.
     */
    protected void disableSendButton() {
        if (sendButton == null)
            return;

        sendButton.setClickable(false);
        sendButton.setText(R.string.send_code_button_waiting);
        sendButton.setBackgroundResource(R.drawable.send_code_disabled_bg);
    }

    public static abstract class PhoneVerifyCodeArgs extends ActivityLauncher {
    }

    public static abstract class PhoneVerifyCodeLauncher extends ResultLauncher {
    }

}
