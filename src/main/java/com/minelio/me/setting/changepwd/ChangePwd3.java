/*
 * Final step of a password reset. It takes a phone number from the launching intent, checks the
 * two typed passwords on the device, then posts the phone and new password as a form whose reply
 * comes back to a static Handler. The Handler holds the activity only through a WeakReference, so
 * a reply that arrives after the activity is gone is dropped. An arg1 of 200 shows a success toast
 * and logs the user out. Other arg1 values that AppUtils.toBoolean accepts show an error toast.
 * Otherwise Utils.checkNetMessage decides whether a network error toast appears.
 */
package com.minelio.me.setting.changepwd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePwd3 extends Activity implements View.OnClickListener {

    private String phone;
    private Context context;

    private Handler requestHandler;

    private ImageView backButton;
    private TextView hintView;
    private TextView statusView;
    private Button submitButton;
    private EditText passwordInput, confirmInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.al);

        this.context = this;
        // Precondition: the intent carries an extras bundle. The value under "phone" is sent
        // unchanged as the "phone" form field in submit().
        this.phone = (String) this.getIntent().getExtras().get("phone");

        this.initViews();
    }

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.p8);
        hintView = (TextView) this.findViewById(R.id.wv);
        statusView = (TextView) this.findViewById(R.id.k);
        submitButton = (Button) this.findViewById(R.id.hk);
        passwordInput = (EditText) this.findViewById(R.id.xf);
        confirmInput = (EditText) this.findViewById(R.id.xg);

        // The handler is created before the click listeners are set, so submit() never posts with
        // a null handler.
        this.requestHandler = new PasswordResetHandler(this);

        // ui init
        this.hintView.setText(R.string.hj);
        this.statusView.setText(null);

        this.submitButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    private void submit() {
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmInput.getText().toString();

        // Both fields must hold at least 6 characters. For example, "12345" is rejected here and
        // no request is sent. The isEmpty checks also cover null text.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) || password.length() < 6 || confirmPassword.length() < 6) {
            Utils.showToastResId(R.string.hk, this);
            return;
        }

        // Equality is checked only after both lengths pass, so a short password always gets the
        // length toast, never the mismatch toast.
        if (!password.equals(confirmPassword)) {
            Utils.showToastResId(R.string.hg, this);
            return;
        }

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("password", password));
        // Request id 0 is passed through; the handler does not look at msg.what, so it treats
        // every reply the same way.
        HttpApi.postForm(requestHandler, "https://api.shop-service.example/fsuser-password-reset/", 0, params);
    }

    private void onResetSuccess() {
        Utils.showResToast(R.string.hi);
        // Logging out after a reset ends the current session, so the user has to sign in again
        // with the new password.
        FanShopApplication.logout(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p8:
                finish();
                break;
            case R.id.hk:
                submit();
                break;
            default:
                // Any other view wired to this listener is only logged.
                Logger2.error("ERROR", v.getId() + "is illegal ");
        }
    }

    static class PasswordResetHandler extends Handler {
        /**
         * Weak reference, so a pending reply does not keep a finished activity in memory.
         */
        private WeakReference<ChangePwd3> pwdRef;

        PasswordResetHandler(ChangePwd3 pwd) {
            this.pwdRef = new WeakReference<>(pwd);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ChangePwd3 pwd = pwdRef.get();
            if (pwd == null)
                return;

            // arg1 carries the status. Exactly 200 counts as success, and any other value accepted
            // here shows the failure toast.
            if (AppUtils.toBoolean(msg.arg1)) {
                if (msg.arg1 != 200) {
                    Utils.showToastResId(R.string.hh, pwd);
                } else {
                    pwd.onResetSuccess();
                }
            } else if (Utils.checkNetMessage(msg)) {
                Utils.showResToast(R.string.hh);
            }
        }
    }
}
