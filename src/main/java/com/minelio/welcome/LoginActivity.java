package com.minelio.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.AppHolder;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.me.setting.changepwd.ChangePwd2L;
import com.minelio.model.common.CountryCodeEngChnAbbr;
import com.minelio.net.HttpApi;
import com.minelio.util.AppPaths;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Phone and password login screen. The mode passed in LoginArgs decides whether a logout message
 * is shown first.
 */
public class LoginActivity extends BaseAActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    private static final int REQUEST_CODE_REGISTER = 101;
    private static final int REQUEST_CODE_SELECT_REGION = 17906;

    private int mode;
    private String account;

    private ViewGroup regionContainer;
    private TextView regionText;
    private TextView countryCodeText;

    private EditText phoneInput;
    private ImageView clearPhoneButton;
    private EditText passwordInput;
    private Button changePasswordButton;
    private Button loginButton;
    private Button registerButton;

    @NonNull
    private CountryCodeEngChnAbbr selectedRegion;

    private long lastBackPressTime;

    /**
     * Starts with SelectRegion.DEFAULT_REGION, so selectedRegion is never null.
     */
    public LoginActivity() {
        this.selectedRegion = SelectRegion.DEFAULT_REGION;
        this.lastBackPressTime = 0L;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bm;
    }

    /**
     * Fails when the base check fails or there is no intent. Otherwise LoginArgs.prepareIntent
     * reads the flag and the "time" extra from the intent, and the latter becomes account.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) return false;
        Intent intent = this.getIntent();
        if (intent == null) return false;
        LoginActivity.LoginArgs args = new LoginArgs();
        args.prepareIntent(intent);
        this.mode = args.getFlag();
        this.account = args.getTime();
        return true;
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_REGION: {
                this.handleRegionResult(resultCode, data);
                break;
            }
            case REQUEST_CODE_REGISTER: {
                break;
            }
            default: {
                return super.handleActivityResult(requestCode, resultCode, data);
            }
        }
        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();
        this.regionContainer = this.findViewById(R.id.agr);
        this.regionText = this.findViewById(R.id.adl);
        this.countryCodeText = this.findViewById(R.id.a_f);
        this.phoneInput = this.findViewById(R.id.gl);
        this.clearPhoneButton = this.findViewById(R.id.qs);
        this.passwordInput = this.findViewById(R.id.gj);
        this.changePasswordButton = this.findViewById(R.id.cu);
        this.loginButton = this.findViewById(R.id.cj);
        this.registerButton = this.findViewById(R.id.ct);
    }

    /**
     * Returns null when the trimmed field is blank, "" when formatting for the region's country
     * code gives nothing, and otherwise the formatted number.
     */
    @Nullable
    protected String getPhoneNumber() {
        String mobile = this.phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            return null;
        }

        String formattedPhoneNumber = AppUtils.formatPhoneNumber(this.selectedRegion.getCountry_code(), mobile);

        // Turning a failed format into "" lets callers tell "could not format" apart from "nothing
        // typed".
        if (TextUtils.isEmpty(formattedPhoneNumber)) {
            formattedPhoneNumber = "";
        }

        return formattedPhoneNumber;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.regionContainer.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.changePasswordButton.setOnClickListener(this);
        this.clearPhoneButton.setOnClickListener(this);
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field has text.
                clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * showModeToast runs first, so modes 1 and 2 log out before the saved phone is filled in.
     */
    @Override
    protected void initData() {
        super.initData();
        this.showModeToast();
        this.fillSavedPhone();
        this.refreshRegionText();
    }

    /**
     * 0x4 is KeyEvent.KEYCODE_BACK. A press more than 3000 ms after the last recorded one shows a
     * hint and is consumed; a second press within that window ends the process via System.exit(0).
     * For example, presses at 10000 and 12500 ms exit, while 10000 and 13500 only show the hint
     * again. The first press always hints because lastBackPressTime starts at 0.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 0x4) {
            long now = System.currentTimeMillis();
            if (now - this.lastBackPressTime > 3000L) {
                Utils.showResToast(R.string.oh);
                this.lastBackPressTime = now;
                return true;
            }

            System.exit(0);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleClick(View view) {
        switch (view.getId()) {
            case R.id.agr: {
                this.openRegionPicker();
                break;
            }
            case R.id.cj: {
                this.onLoginClicked();
                break;
            }
            case R.id.ct: {
                this.openRegister();
                break;
            }
            case R.id.cu: {
                this.openChangePassword();
                break;
            }
            case R.id.qs: {
                this.clearPhone();
                break;
            }
            default: {
                return super.handleClick(view);
            }
        }
        return true;
    }

    /**
     * The current region is kept when the picker is cancelled or returns no region. The labels are
     * refreshed in every case.
     */
    private void handleRegionResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            SelectRegion.RegionResult regionResult = new SelectRegion.RegionResult();
            regionResult.readIntent(data);
            CountryCodeEngChnAbbr ccea = regionResult.getRegion();

            if (ccea == null) {
                Logger2.d(TAG, "select region: get null country code");
            } else {
                this.selectedRegion = ccea;
            }
        }

        this.refreshRegionText();
    }

    private void openRegionPicker() {
        SelectRegion.RegionPickerLauncher launcher = new SelectRegion.RegionPickerLauncher();
        launcher.startWithRequestCode(this, REQUEST_CODE_SELECT_REGION);
    }

    private void onLoginClicked() {
        this.doLogin();
    }

    private void doLogin() {
        String mobile = this.getPhoneNumber();
        String password = this.passwordInput.getText().toString();

        // Null means nothing was entered; empty means a number was entered but could not be
        // formatted.
        if (mobile == null) {
            Utils.showResToast(R.string.ve);
        } else if (mobile.isEmpty()) {
            Utils.showResToast(R.string.a97);
        } else if (TextUtils.isEmpty(password)) {
            Utils.showResToast(R.string.vd);
        } else {
            // The saved phone is cleared before the request. The HttpApi constructor is given the
            // credentials, and no result is handled here.
            AppPrefs prefs = new AppPrefs(this);
            prefs.lastUserPrefs().setPhone("");
            ActivityUtil.hideSoftInput(this, new EditText[]{this.phoneInput});
            new HttpApi(this, mobile, password);
        }
    }

    private void openRegister() {
        RegisterActivity.RegisterArgs activityArgs = new RegisterActivity.RegisterArgs();
        // Passes the formatted number, which may be null or "".
        activityArgs.setUserName(this.getPhoneNumber());
        activityArgs.startWithRequestCode(this, REQUEST_CODE_REGISTER);
    }

    private void openChangePassword() {
        ChangePwd2L.ChangePwd2LLauncher launcher = new ChangePwd2L.ChangePwd2LLauncher();
        launcher.start(this);
    }

    private void clearPhone() {
        this.phoneInput.setText("");
    }

    /**
     * Modes 1 and 2 first launch the LOGOUT path on FanShopApplication, then show a dialog. Mode 1
     * names the account when one was passed; mode 2 uses a fixed message. Any other mode does
     * nothing.
     */
    private void showModeToast() {
        if (this.mode == 1 || this.mode == 2) {
            AppHolder.launch(FanShopApplication.class, AppPaths.LOGOUT);
            String message;

            if (mode == 1) {
                if (!Utils.isNullOrEmpty(this.account)) {
                    message = StringUtils.getFormattedString(R.string.vh, new Object[]{this.account});
                } else {
                    message = Utils.getStringRes(R.string.vi);
                }
            } else {
                // mode == 2
                message = Utils.getStringRes(R.string.vf);
            }

            DialogHelper.showMessage(this, message);
        }
    }

    /**
     * Fills in the national number of the saved phone and sets selectedRegion to the region of its
     * country code; initData refreshes the region labels after it.
     */
    private void fillSavedPhone() {
        AppPrefs app = new AppPrefs(this);
        String savedPhone = app.lastUserPrefs().getPhone();

        if (TextUtils.isEmpty(savedPhone)) {
            return;
        }

        Phonenumber.PhoneNumber p = AppUtils.parseApiPhoneNumber(savedPhone);

        if (p == null) {
            Logger2.d(TAG, "wrong phone number");
            return;
        }

        int countryCode = p.getCountryCode();

        Logger2.writeInfoLog(TAG, "set this.countryCode by countryCode=" + countryCode);
        this.selectedRegion = SelectRegion.createRegion(PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode));

        this.phoneInput.setText(String.valueOf(p.getNationalNumber()));
    }

    private void refreshRegionText() {
        String countryName = SelectRegion.getRegionName(this.selectedRegion);
        this.regionText.setText(StringUtils.getFormattedString(R.string.a8j, new Object[]{countryName}));
        this.countryCodeText.setText(StringUtils.getFormattedString(R.string.a8h, new Object[]{Integer.valueOf(this.selectedRegion.getCountry_code())}));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity hides the keyboard for both inputs.
        FileShareHelper.hideKeyboard(this, this.phoneInput, this.passwordInput);
        return super.onTouchEvent(event);
    }

    /**
     * Launcher and parser for LoginActivity extras: an int "flag" (default 0) and a string "time".
     */
    public static class LoginArgs extends BaseAActivity.ActivityLauncher {
        private int flag = 0;
        private String time = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return LoginActivity.class;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return this.flag;
        }

        public String getTime() {
            return this.time;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            this.flag = intent.getIntExtra("flag", 0);
            this.time = intent.getStringExtra("time");
        }

        /**
         * Returns null when the base class gives no bundle. "time" is left out when empty, so a
         * reader then gets null.
         */
        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();

            if (bundle == null) {
                return null;
            }

            bundle.putInt("flag", this.flag);
            if (!TextUtils.isEmpty(this.time)) bundle.putString("time", this.time);
            return bundle;
        }
    }
}
