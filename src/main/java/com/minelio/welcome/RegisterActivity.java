/*
 * Registration screen built on the region-aware verification flow: it supplies the layout and
 * views, the verify type "register", and a check rule that refuses numbers already registered. An
 * optional user name from the launching intent is parsed as a phone number to preset the region
 * and the national number in the input. After the code is verified, it opens
 * RegisterDetailActivity with the formatted phone under request code 100. When that returns
 * RESULT_OK, registered is set and this screen finishes with RESULT_OK through RegisterLauncher.
 * Leaving with back reports RESULT_OK only after registered is set.
 */
package com.minelio.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.util.AppUtils;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class RegisterActivity extends PhoneVerifyCodeWithRegion {
    private static final String TAG = "RegisterActivity";

    /**
     * User name from the launch intent, used by fillPhoneInput as a phone number; null when none
     * was passed.
     */
    private String phone = null;
    /**
     * Set only when RegisterDetailActivity returns RESULT_OK; launchRegisterDetail reports success
     * only while it is true.
     */
    private boolean registered = false;

    // view binding
    private View backView;
    private TextView hintView;

    /**
     * Carries the optional user name under the "userName" extra, both when building a launch
     * intent and when reading one back.
     */
    public static class RegisterArgs extends PhoneVerifyCodeArgs {
        private String userName = null;

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return RegisterActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            userName = intent.getStringExtra("userName");
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // Returns null when the base has no extras, so the user name is dropped as well; an
            // empty name is left out.
            Bundle extras = super.getExtras();
            if (extras == null)
                return null;

            if (!TextUtils.isEmpty(userName)) {
                extras.putString("userName", userName);
            }

            return extras;
        }

        public String getUserName() {
            return userName;
        }
    }

    public static class RegisterLauncher extends PhoneVerifyCodeLauncher {
    }

    @NonNull
    @Override
    protected String getVerifyType() {
        return "register";
    }

    /**
     * Fails when the base parse fails or there is no intent; otherwise phone becomes the passed
     * user name, which may be null.
     */
    @Override
    protected boolean parseIntent() {
        boolean success = super.parseIntent();
        if (!success)
            return false;

        Intent intent = getIntent();
        if (intent == null)
            return false;

        RegisterArgs args = new RegisterArgs();
        args.prepareIntent(intent);
        phone = args.getUserName();

        return true;
    }

    /**
     * Assigns every view the parent classes use, including the optional sendButton, so their
     * bindViews and initData find them set.
     */
    @Override
    protected void setupView() {
        super.setupView();

        // view binding
        backView = findViewById(R.id.register_back);
        hintView = findViewById(R.id.register_hint);
        regionContainer = findViewById(R.id.region_container);
        regionNameView = findViewById(R.id.region_name);
        countryCodeView = findViewById(R.id.country_code);
        phoneInput = findViewById(R.id.phone_input);
        codeInput = findViewById(R.id.code_input);
        sendButton = findViewById(R.id.send_code);
        confirmButton = findViewById(R.id.confirm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * The body is matched by substring: one containing "true" is treated as already registered,
     * the send button is re-enabled and no code is sent.
     */
    @Override
    protected boolean checkPhoneAvailable(String result) {
        if (result.contains("true")) {
            enableSendButton();
            Utils.showResToast(R.string.phone_registered);
            return false;
        }

        return true;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchRegisterDetail();
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The inherited loading dialog is given empty message text for this screen.
        loadingDialog.setMessageText("");
        fillPhoneInput();
        hintView.setText(R.string.register_hint);
    }

    /**
     * Here getIdentifier returns the region-formatted number, which RegisterDetailActivity reads
     * back from the "phone" extra.
     */
    @Override
    protected void onVerifySucceeded() {
        Intent intent = new Intent(this, RegisterDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", getIdentifier());
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    /**
     * Back reports RESULT_OK first if registration completed, then finishes; super still receives
     * the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            launchRegisterDetail();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * With no user name, the input gets Utils.getDefaultValue() unless that is empty, and the
     * region stays unchanged.
     */
    private void fillPhoneInput() {
        String inputText = null;
        if (!TextUtils.isEmpty(phone)) {
            // An unparsable number leaves the input empty. Otherwise region becomes the region of
            // the parsed country code.
            Phonenumber.PhoneNumber phoneNumber = AppUtils.parseApiPhoneNumber(phone);
            if (phoneNumber == null) {
                LogUtils.Logger2.error(TAG, "wrong phone number");
                return;
            }

            int newCountryCode = phoneNumber.getCountryCode();
            LogUtils.Logger2.info(TAG,"set this.countryCode by countryCode=" + newCountryCode);
            // The country code maps to a region code through PhoneNumberUtil, for example 44 to
            // GB, and the region views are redrawn before the input is filled.
            region = SelectRegion.createRegion(PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(newCountryCode));
            updateRegionViews();
            // Only the national part goes into the input, because the region views show the
            // country code and getIdentifier adds it back.
            inputText = String.valueOf(phoneNumber.getNationalNumber());
        }
        else {
            inputText = Utils.getDefaultValue();
            if (TextUtils.isEmpty(inputText))
                return;
        }

        phoneInput.setText(inputText);
    }

    /**
     * Passes RESULT_OK through RegisterLauncher.finishWithResult only when registered is true;
     * otherwise nothing is reported.
     */
    private void launchRegisterDetail() {
        if (registered)
            new RegisterLauncher().finishWithResult(this, Activity.RESULT_OK);
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // The detail screen's result is consumed for any result code, but only RESULT_OK marks
        // registration done and closes this screen.
        case 100:
            if (resultCode == Activity.RESULT_OK) {
                registered = true;
                launchRegisterDetail();
                finish();
            }
            return true;
        }

        return super.handleActivityResult(requestCode, resultCode, data);
    }
}
