/*
 * Opens the password change flow by showing the current user's masked phone number and starting
 * the code-verification screen ChangePwd2 when that number is tapped. If no valid phone is known
 * locally, it fetches the user from the server, saves the result and redraws once, this time
 * without fetching again. When ChangePwd2 returns RESULT_OK for request code 0, this screen
 * returns RESULT_OK as well and finishes, so the whole flow closes together.
 */
package com.minelio.me.setting.changepwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.net.HttpApi;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.app.LoadingDialog;
import com.minelio.model.user.FSUser;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChangePwd extends Activity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView subtitleView;
    private TextView phoneText;
    private LinearLayout phoneLayout;

    /**
     * fetchUser shows this dialog and ChangePwdCallback.onFinish dismisses it, after both success
     * and error.
     */
    private LoadingDialog loadingDialog;

    private ChangePwdCallback callback;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.p8);
        titleView = (TextView) findViewById(R.id.wv);
        subtitleView = (TextView) findViewById(R.id.k);
        phoneText = (TextView) findViewById(R.id.yu);
        phoneLayout = (LinearLayout) findViewById(R.id.yv);

        loadingDialog = DialogFactory.showLoadingDialogCancelable(this, "", true);

        // The callback is built before refreshPhone(true) runs below, because that call may start
        // a fetch that needs it.
        callback = new ChangePwdCallback(this);

        titleView.setText(R.string.hm);
        subtitleView.setVisibility(View.GONE);
        refreshPhone(true);

        backButton.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        phoneText.setOnClickListener(this);
    }

    private void startPhoneVerify() {
        ChangePwd2.ChangePwd2Launcher launcher = new ChangePwd2.ChangePwd2Launcher();
        // Request code 0 is the only code that onActivityResult acts on.
        launcher.startWithRequestCode(this, 0);
    }

    protected void fetchUser() {
        loadingDialog.show();
        // R.id.ld is the request code for this fetch; the callback's onSuccess and onError only
        // act when code equals it.
        HttpApi.getAsync(callback, "https://api.service.example/fsuser/", R.id.ld);
    }

    protected void refreshPhone(boolean isFetch) {
        // Lookup order: the phone held by FanShopApplication, then the stored FSUser row for the
        // current user id. A valid stored number is also copied onto the in-memory current user.
        String phone = FanShopApplication.getPhone();
        if (!Utils.isPhoneNumber(phone)) {
            FSUser fsUser = FSUser.getStaticDbHelper().findById(FanShopApplication.getCurrentUserId());
            phone = fsUser == null ? null : fsUser.getPhone();
            if (Utils.isPhoneNumber(phone)) {
                FSUser user = FanShopApplication.getCurrentUser();
                if (user != null) {
                    user.setPhone(phone);
                }
            }
        }

        // The callback calls this with isFetch false, so a second miss after a fetch ends here
        // instead of fetching in a loop.
        if (TextUtils.isEmpty(phone) || !Utils.isPhoneNumber(phone)) {
            if (isFetch) {
                fetchUser();
            }
            return;
        }
        // Only a valid number reaches this point; it is masked before being formatted into
        // R.string.ho.
        String phoneMasked = AppUtils.maskMiddle(phone);
        String text = StringUtils.getFormattedString(R.string.ho, new Object[]{phoneMasked});
        phoneText.setText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 0 closes this screen; a cancelled verification
        // leaves it open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p8:
                finish();
                break;
            // Both the phone text and its container start verification.
            case R.id.yu:
            case R.id.yv:
                startPhoneVerify();
                break;
            default:
                Logger2.d("ERROR", view.getId() + "is illegal");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        initViews();
    }

    protected static class ChangePwdCallback extends RequestHandler<ChangePwd> {

        public ChangePwdCallback(ChangePwd context) {
            super(context);
        }

        @Override
        protected boolean onSuccess(int code, int code_ex, String bodyStr, int what) {
            // targetRef.get() is null if the activity is gone. The user is still saved, and only
            // the redraw is skipped.
            ChangePwd context = targetRef.get();

            if (code == R.id.ld) {
                List<FSUser> result = JsonUtils.fromJson(bodyStr, new TypeToken<List<FSUser>>(){});
                // Only the first user in the returned list is used; a null or empty list logs an
                // error and saves nothing.
                FSUser user = (result == null || result.size() == 0) ? null : result.get(0);
                if (user != null) {
                    user.getDbHelper().insertOrReplace();
                    FanShopApplication.saveUser(user);

                    if (context != null) {
                        context.refreshPhone(false);
                    }
                } else {
                    Logger2.d("ERROR", "get user info failed");
                }
            }

            return true;
        }

        @Override
        protected boolean onError(int code, int code_ex, String bodyStr, int what) {
            ChangePwd context = targetRef.get();

            if (code == R.id.ld) {
                // Errors are only written to the error log; no toast is shown.
                LogUtil.writeErrorLog(String.valueOf(RequestHandler.parseError(bodyStr)));
            }
            return true;
        }

        @Override
        protected boolean onFinish(int code, int code_ex, String bodyStr, int what) {
            ChangePwd context = targetRef.get();
            if (context != null) {
                context.loadingDialog.dismiss();
            }

            return super.onFinish(code, code_ex, bodyStr, what);
        }
    }
}
