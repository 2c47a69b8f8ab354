/*
 * Verifies a phone number that the user enters together with a region, using
 * PhoneVerifyCodeWithRegion with the verify type "password_reset". It stops at the availability
 * check when no account exists for the number. After the code is verified it opens ChangePwd3 with
 * that phone under request code 100, and an OK result is passed back through ChangePwd2LResult
 * before this screen finishes. Callers start it through ChangePwd2LLauncher.
 */
package com.minelio.me.setting.changepwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.welcome.PhoneVerifyCode;
import com.minelio.welcome.PhoneVerifyCodeWithRegion;

public class ChangePwd2L extends PhoneVerifyCodeWithRegion {

    private static final String TAG = "ChangePwd2L";

    private View backView;

    private TextView titleView;

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 100 is reported as handled even when the result is not OK, so the base class
            // never sees it.
            case 100:
                if (resultCode == RESULT_OK) {
                    new ChangePwd2LResult().finishWithResult(ChangePwd2L.this, RESULT_OK);
                    finish();
                }
                return true;
            default:
                return super.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean checkPhoneAvailable(String phone) {
        // Any text containing "false" counts as no account: the send button is enabled again,
        // toast ha is shown and false is returned. Any other text passes.
        if (phone.contains("false")) {
            Logger2.d(TAG, "user not exist for change password");
            enableSendButton();
            Utils.showResToast(com.minelio.cos.R.string.ha);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected int getLayoutId() {
        return com.minelio.cos.R.layout.cg;
    }

    @Override
    protected void setupView() {
        super.setupView();

        backView = findViewById(com.minelio.cos.R.id.a9m);
        titleView = (TextView) findViewById(com.minelio.cos.R.id.ac0);
        regionContainer = (ViewGroup) findViewById(com.minelio.cos.R.id.agr);
        regionNameView = (TextView) findViewById(com.minelio.cos.R.id.adl);
        countryCodeView = (TextView) findViewById(com.minelio.cos.R.id.a_f);
        // Unlike ChangePwd2, this layout supplies a phone input, region views and a send button,
        // so the user enters the number.
        phoneInput = (EditText) findViewById(com.minelio.cos.R.id.gl);
        codeInput = (EditText) findViewById(com.minelio.cos.R.id.a16);
        sendButton = (Button) findViewById(com.minelio.cos.R.id.a14);
        confirmButton = (Button) findViewById(com.minelio.cos.R.id.a15);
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
    protected void initData() {
        super.initData();
        titleView.setText(com.minelio.cos.R.string.hb);
    }

    @Override
    protected void onVerifySucceeded() {
        Intent intent = new Intent(ChangePwd2L.this, ChangePwd3.class);
        Bundle data = new Bundle();
        // getIdentifier comes from the base class and is passed to ChangePwd3 under the key
        // "phone".
        data.putString("phone", getIdentifier());
        intent.putExtras(data);
        startActivityForResult(intent, 100);
    }

    public static class ChangePwd2LResult extends PhoneVerifyCode.PhoneVerifyCodeLauncher {

    }

    public static class ChangePwd2LLauncher extends PhoneVerifyCode.PhoneVerifyCodeArgs {

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return ChangePwd2L.class;
        }
    }
}
