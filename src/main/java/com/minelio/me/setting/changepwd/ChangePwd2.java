/*
 * Sends and checks an SMS code for the stored phone number, using PhoneVerifyCode's flow with the
 * verify type "password_reset". As soon as the screen is ready it sends a code without waiting for
 * input, and it updates one hint line as sending starts, succeeds or fails, showing the masked
 * number only when the phone is valid. After the code is verified it opens ChangePwd3 with the
 * phone under request code 100. An OK result from there is passed back through ChangePwd2Result,
 * and then this screen finishes. Callers start it through ChangePwd2Launcher.
 */
package com.minelio.me.setting.changepwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.user.FSVerifyGen;
import com.minelio.util.AppUtils;
import com.minelio.welcome.PhoneVerifyCode;

public class ChangePwd2 extends PhoneVerifyCode {

    private static final String TAG = "ChangePwd2";

    private View backView;
    private TextView titleView;
    private TextView hintView;
    private TextView inputHintView;

    private String phone;

    private void loadPhone() {
        // nullToEmpty turns a null number into text, so parseIntent's isEmpty check can reject it.
        phone = StringUtils.nullToEmpty(FanShopApplication.getPhone());
    }

    private void startCountdown() {
        String phoneStr = phone;
        // The masked number is shown only for a valid phone; otherwise the generic h5 text is
        // used. The two hint methods below follow the same rule with their own strings.
        String hintContent = (!TextUtils.isEmpty(phoneStr) && Utils.isPhoneNumber(phoneStr))
                ? StringUtils.getFormattedString(com.minelio.cos.R.string.h6, new Object[]{AppUtils.maskMiddle(phoneStr)})
                : Utils.getStringRes(com.minelio.cos.R.string.h5);
        hintView.setText(hintContent);
    }

    private void showRetryHint() {
        String phoneStr = phone;
        String hintContent = (!TextUtils.isEmpty(phoneStr) && Utils.isPhoneNumber(phoneStr))
                ? StringUtils.getFormattedString(com.minelio.cos.R.string.h8, new Object[]{AppUtils.maskMiddle(phoneStr)})
                : Utils.getStringRes(com.minelio.cos.R.string.h7);
        hintView.setText(hintContent);
    }

    private void showErrorHint() {
        String phoneStr = phone;
        String hintContent = (!TextUtils.isEmpty(phoneStr) && Utils.isPhoneNumber(phoneStr))
                ? StringUtils.getFormattedString(com.minelio.cos.R.string.h3, new Object[]{AppUtils.maskMiddle(phoneStr)})
                : Utils.getStringRes(com.minelio.cos.R.string.h2);
        hintView.setText(hintContent);
    }

    @Override
    protected void showSendResult(@NonNull FSVerifyGen verifyGen) {
        super.showSendResult(verifyGen);

        // Error codes 0 and 2 show the retry hint; any other code, for example 1, shows the error
        // hint.
        switch (verifyGen.getError_code()) {
            case 0:
            case 2:
                showRetryHint();
                break;
            default:
                showErrorHint();
                break;
        }
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    new ChangePwd2Result().finishWithResult(ChangePwd2.this, RESULT_OK);
                    finish();
                }
                // Request 100 is reported as handled even when the result is not OK, so the base
                // class never sees it.
                return true;
            default:
                return super.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.minelio.cos.R.layout.ak;
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        loadPhone();

        // With no stored phone the intent is refused and false is returned, since there is no
        // number to send a code to.
        if (TextUtils.isEmpty(phone)) {
            Logger2.d(TAG,"wrong phone number");
            return false;
        }

        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();

        backView = findViewById(com.minelio.cos.R.id.p8);
        titleView = (TextView) findViewById(com.minelio.cos.R.id.wv);
        hintView = (TextView) findViewById(com.minelio.cos.R.id.a0h);
        inputHintView = (TextView) findViewById(com.minelio.cos.R.id.k);
        codeInput = (EditText) findViewById(com.minelio.cos.R.id.d_);
        // sendButton is left null; here sending is started from onReady, not by a button.
        sendButton = null;
        confirmButton = (Button) findViewById(com.minelio.cos.R.id.xj);
    }

    @Nullable
    @Override
    public String getIdentifier() {
        // The stored phone is the identifier that the base class sends the code to and that is
        // passed on to ChangePwd3.
        return phone;
    }

    @NonNull
    @Override
    protected String getVerifyType() {
        return "password_reset";
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean sendCode() {
        boolean res = super.sendCode();
        if (res) {
            // The countdown hint appears only when the base class accepted the send.
            startCountdown();
        }
        return res;
    }

    @Override
    protected void onSendSucceeded() {
        super.onSendSucceeded();
        showRetryHint();
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText(com.minelio.cos.R.string.h9);
        // The input hint text is cleared.
        inputHintView.setText(null);
    }

    @Override
    protected void onSendFailed() {
        super.onSendFailed();
        showErrorHint();
    }

    @Override
    protected void onVerifySucceeded() {
        Intent intent = new Intent(ChangePwd2.this, ChangePwd3.class);
        Bundle data = new Bundle();
        // ChangePwd3 receives the verified phone under the key "phone".
        data.putString("phone", getIdentifier());
        intent.putExtras(data);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onReady() {
        super.onReady();
        // The first code is sent automatically once the base setup is ready.
        sendCode();
    }

    public static class ChangePwd2Result extends PhoneVerifyCode.PhoneVerifyCodeLauncher {

    }

    public static class ChangePwd2Launcher extends PhoneVerifyCode.PhoneVerifyCodeArgs {

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return ChangePwd2.class;
        }
    }
}
