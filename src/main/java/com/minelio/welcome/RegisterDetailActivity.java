/*
 * Final registration step: collects a nickname and password for the phone passed in the "phone"
 * extra and posts phone, nickname and password to the user-register endpoint. Input is trimmed and
 * validated before the request, and a loading dialog stays up until RegisterDetailHandler gets the
 * response. On success the handler shows a toast, constructs an HttpApi with the phone and
 * password, and sets RESULT_OK. RegisterActivity reads that result when this screen finishes.
 */
package com.minelio.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterDetailActivity extends Activity {
    /**
     * Read from the intent extra in onCreate; showMaskedPhone takes its last four characters.
     */
    private String phone;
    private String nickname;
    /**
     * Trimmed field values captured on each submit click; validateInput checks them and the
     * handler later reads phone and password.
     */
    private String password;
    private String confirmPassword;
    private Button submitButton;
    private ImageButton backButton;
    private EditText nicknameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView agreementView;
    private Handler handler;
    private Dialog progressDialog;

    /**
     * Prefills the nickname with the default format applied to the phone's last four characters (a
     * phone ending in 5678 uses 5678) and puts the cursor at the end.
     */
    private void showMaskedPhone() {
        String hint = StringUtils.getFormattedString(R.string.default_nickname_format, phone.substring(phone.length() - 4));
        nicknameInput.setText(hint);
        nicknameInput.setSelection(hint.length());
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values are read and trimmed at click time, so validation and the request use the
                // same strings.
                nickname = nicknameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                confirmPassword = confirmPasswordInput.getText().toString().trim();
                boolean validated = validateInput();
                if (validated) {
                    List<NameValuePair> nameValues = new ArrayList<>();
                    BasicNameValuePair phonePair = new BasicNameValuePair("phone", phone);
                    BasicNameValuePair nicknamePair = new BasicNameValuePair("nickname", nickname);
                    BasicNameValuePair passwordPair = new BasicNameValuePair("password", password);
                    nameValues.add(phonePair);
                    nameValues.add(nicknamePair);
                    nameValues.add(passwordPair);
                    // The dialog is shown before the post and hidden by the handler on any
                    // response.
                    progressDialog.show();
                    HttpApi.postForm(handler, "https://ssl.api.example/fsuser-register/", 0, nameValues);
                }
            }
        });
    }

    /**
     * Checks run in order and only the first failure is shown: any empty field, nickname over 15
     * characters, mismatched passwords, then password under 6. For example, matching 5-character
     * passwords fail only the last check.
     */
    private boolean validateInput() {
        int stringResId;
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            stringResId = R.string.input_nickname_and_password;
        } else if (nickname.length() > 15) {
            stringResId = R.string.nickname_too_long;
        } else if (!password.equals(confirmPassword)) {
            stringResId = R.string.password_mismatch;
        } else if (password.length() < 6) {
            stringResId = R.string.password_too_short;
        } else {
            return true;
        }
        Utils.showToastResId(stringResId, this);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_detail);

        backButton = findViewById(R.id.back);
        submitButton = findViewById(R.id.confirm);
        nicknameInput = findViewById(R.id.nickname_input);
        passwordInput = findViewById(R.id.password_input);
        confirmPasswordInput = findViewById(R.id.confirm_password_input);
        agreementView = findViewById(R.id.agreement);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());

        progressDialog = DialogHelper.createLoadingDialog(this, Utils.getStringRes(R.string.registering));
        // Created before the listeners are bound, because the submit click passes it to
        // HttpApi.postForm.
        handler = new RegisterDetailHandler(this);
        // 拿到传递过来的数据
        Bundle bundle = getIntent().getExtras();
        // RegisterActivity's onVerifySucceeded puts the formatted phone into this bundle.
        phone = (String) bundle.get("phone");
        String regAgreeString = Utils.getStringRes(R.string.register_agreement);
        // The agreement text is parsed as HTML, and the LinkMovementMethod set above makes its
        // links clickable.
        agreementView.setText(Html.fromHtml(regAgreeString));

        bindListeners();
        showMaskedPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled so it does not outlive the activity's window.
        progressDialog.cancel();
    }

    /**
     * Holds the activity weakly and ignores responses once it is gone; each response hides the
     * dialog first.
     */
    static class RegisterDetailHandler extends Handler {

        private WeakReference<RegisterDetailActivity> activityRef;

        RegisterDetailHandler(RegisterDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.progressDialog.hide();
                String result = (String) msg.obj;
                // AppUtils.toBoolean turns arg1 into the success flag; on failure, a body
                // containing the fixed marker text gets the user-exists toast, and any other body
                // gets the generic failure toast.
                if (AppUtils.toBoolean(msg.arg1)) {
                    Utils.showToastResId(R.string.register_success, activity);
                    // The result is set but the screen stays open, so RegisterActivity only sees
                    // RESULT_OK once the user leaves this screen.
                    new HttpApi(activity, activity.phone, activity.password);
                    activity.setResult(Activity.RESULT_OK);
                } else if (!TextUtils.isEmpty(result) && result.contains("已存在")) {
                    Utils.showToastResId(R.string.user_exists, activity);
                } else {
                    Utils.showToastResId(R.string.register_failed, activity);
                }
            }
        }
    }

}
