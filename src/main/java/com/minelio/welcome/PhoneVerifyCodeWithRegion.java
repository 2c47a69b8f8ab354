/*
 * Adds a region picker and a registration check in front of the parent's code sending. The phone
 * identifier is the trimmed input formatted with the country code of the current region, which
 * starts at SelectRegion.DEFAULT_REGION and changes when the picker returns a region. Pressing
 * send validates the number, disables the send button and issues a GET to the registered-check
 * endpoint. RegionCheckHandler receives the answer as message code 0 and, if the subclass's
 * checkPhoneAvailable accepts the body, calls the parent sendCode, which posts the code request. A
 * failed check re-enables the send button.
 */
package com.minelio.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.handler.WeakActivityHandler;
import com.minelio.model.common.CountryCodeEngChnAbbr;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;

/**
 * With UI to choose the region.
 *
 * @see RegisterActivity
 */
public abstract class PhoneVerifyCodeWithRegion extends PhoneVerifyCode {
    private static final String TAG = "PhoneVerifyCodeWithRegion";

    // view binding
    protected ViewGroup regionContainer;
    protected TextView regionNameView;
    protected TextView countryCodeView;
    protected EditText phoneInput;

    /**
     * Never null. It is replaced only by a non-null region: the picker's, or the one RegisterActivity
     * reads from the phone it is given.
     */
    @NonNull
    protected CountryCodeEngChnAbbr region = SelectRegion.DEFAULT_REGION;

    /**
     * Kept apart from the parent's VerifyHandler, so the check response under code 0 is dispatched
     * only here.
     */
    private RegionCheckHandler regionCheckHandler;

    /**
     * Any message that fails Utils.checkNetMessage re-enables the send button, since sendCode
     * disabled it before the request.
     */
    private static class RegionCheckHandler extends WeakActivityHandler<PhoneVerifyCodeWithRegion> {

        public RegionCheckHandler(PhoneVerifyCodeWithRegion phoneVerifyCodeWithRegion) {
            super(phoneVerifyCodeWithRegion);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneVerifyCodeWithRegion phoneVerifyCodeWithRegion = ref.get();
            if (phoneVerifyCodeWithRegion == null)
                return;
            if (Utils.checkNetMessage(msg)) {
                dispatchMessage(phoneVerifyCodeWithRegion, msg);
            } else {
                phoneVerifyCodeWithRegion.enableSendButton();
            }
        }

        private void dispatchMessage(@NonNull PhoneVerifyCodeWithRegion phoneVerifyCodeWithRegion, @NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    handleRegisteredCheck(phoneVerifyCodeWithRegion, msg);
                    break;
            }
        }

        private void handleRegisteredCheck(@NonNull PhoneVerifyCodeWithRegion phoneVerifyCodeWithRegion, @NonNull Message msg) {
            // A check that did not succeed re-enables the button and shows a toast, and no code is
            // sent.
            if (!Utils.isSuccessMessage(msg)) {
                LogUtils.Logger2.error(TAG, "phone register check error");
                phoneVerifyCodeWithRegion.enableSendButton();
                phoneVerifyCodeWithRegion.showPhoneRegisteredError();
                return;
            }
            // A null body becomes an empty string, so checkPhoneAvailable can call String methods
            // on it.
            String result = StringUtils.nullToEmpty((String) msg.obj);
            phoneVerifyCodeWithRegion.onPhoneChecked(result);
        }

    }

    /**
     * super.sendCode bypasses this class's override, so the parent rebuilds the identifier and
     * posts the code request directly instead of running the check again.
     */
    private void onPhoneChecked(String result) {
        if (!checkPhoneAvailable(result))
            return;

        super.sendCode();
    }

    /**
     * Receives the check body, never null; returning false stops the send, and the button then
     * stays disabled unless the implementation re-enables it.
     */
    protected abstract boolean checkPhoneAvailable(String result);

    private void showPhoneRegisteredError() {
        Utils.showResToast(R.string.phone_check_failed);
    }

    /**
     * Request code 17906 is the region picker started by selectRegion and is consumed here; other
     * codes go to the parent.
     */
    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 17906:
                onRegionSelected(resultCode, data);
                return true;
        }
        return super.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * The region is replaced only for RESULT_OK with data and a non-null country code; the views
     * are redrawn in every case, so a cancelled pick shows the current region again.
     */
    private void onRegionSelected(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            SelectRegion.RegionResult result = new SelectRegion.RegionResult();
            result.readIntent(data);

            CountryCodeEngChnAbbr extraRegion = result.getCountryCode();
            if (extraRegion == null) {
                LogUtils.Logger2.error(TAG, "select region: get null country code");
            }
            else {
                region = extraRegion;
            }
        }

        updateRegionViews();
    }

    /**
     * Empty input returns null and an empty formatter result returns an empty string; callers pass
     * either one to Utils.isPhoneNumber before using it.
     */
    @Override
    @Nullable
    protected String getIdentifier() {
        String text = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(text))
            return null;

        text = AppUtils.formatPhoneNumber(region.getCountry_code(), text);
        if (TextUtils.isEmpty(text))
            return "";

        return text;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        regionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRegion();
            }
        });
    }

    /**
     * Returns true once the check request has started; the code itself is requested later from
     * onPhoneChecked. The keyboard is hidden on both paths.
     */
    @Override
    protected boolean sendCode() {
        String phone = getIdentifier();
        if (!Utils.isPhoneNumber(phone)) {
            Utils.showResToast(R.string.invalid_phone_number);
            ActivityUtil.hideSoftInput(this, phoneInput);
            return false;
        }
        disableSendButton();
        ActivityUtil.hideSoftInput(this, phoneInput);
        // Message code 0 is the only one RegionCheckHandler dispatches.
        HttpApi.getAsync(regionCheckHandler, "https://ssl.api.example/fsphone-registered-check/?phone=" + phone, 0);
        return true;
    }

    /**
     * Draws the default region when the screen is first set up.
     */
    @Override
    protected void initData() {
        super.initData();
        updateRegionViews();
    }

    @Override
    protected void onReady() {
        // regionCheckHandler is also set before super.onReady(), like the parent's handler.
        regionCheckHandler = new RegionCheckHandler(this);
        super.onReady();
    }

    /**
     * Both labels are read from region, so this must run after any change to it.
     */
    protected void updateRegionViews() {
        String name = SelectRegion.getRegionName(region);
        regionNameView.setText(StringUtils.getFormattedString(R.string.region_name_format, name));
        countryCodeView.setText(StringUtils.getFormattedString(R.string.country_code_format, region.getCountry_code()));
    }

    protected void selectRegion() {
    //  launch choose regions
        new SelectRegion.RegionPickerLauncher().startWithRequestCode(this, 17906);
    }
}
