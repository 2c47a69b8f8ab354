/*
 * Confirms a login for an id passed in the launching intent: the id arrives as the "id" extra, and
 * pressing the login button posts it as JSON to the login endpoint. The reply comes back through
 * the static LoginResponseHandler, which closes the page on success and on failure passes the
 * server response to FileResult's error handling. parseIntent rejects an empty id, so the empty
 * check in requestLogin only matters if loginId changes later. The handler is created in onReady
 * and must exist before the button sends anything.
 */
package com.minelio.like.addmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.http.request.JsonApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.model.qrcode.FSQrcodeLogin;
import com.minelio.net.HttpManager;
import com.minelio.net.result.FileResult;
import com.minelio.custom.app.BaseAActivity;

public class QrCodeLogin extends BaseAActivity {
    private static final String logTag = "QrCodeLogin";

    //region [Interface&Class]
    public static class QrCodeLoginArgs extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {
        /**
         * Set by a launcher through setLoginId, or read back from an intent by prepareIntent.
         */
        private String loginId = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return QrCodeLogin.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            this.loginId = intent.getStringExtra("id");
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            if (TextUtils.isEmpty(this.loginId)) {
                Logger2.d(logTag, "wrong input");
                return null;
            }

            Bundle bundle = super.getExtras();

            if (null == bundle) {
                return null;
            }

            bundle.putString("id", this.loginId);

            return bundle;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public String getLoginId() {
            return this.loginId;
        }
    }
    //endregion

    private View backButton;

    private Button loginButton;

    private LoginResponseHandler loginCallback;

    private String loginId = null;

    @Override
    protected int getLayoutId() {
        return R.layout.cd;
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (null == intent) {
            Logger2.d(logTag, "wrong params");
            return false;
        }

        QrCodeLoginArgs args = new QrCodeLoginArgs();
        args.prepareIntent(intent);

        String loginId = args.getLoginId();
        // A missing or empty id stops the screen from opening; unlike the null-intent case,
        // nothing is logged.
        if (TextUtils.isEmpty(loginId)) {
            return false;
        }

        this.loginId = loginId;

        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();

        this.backButton = this.findViewById(R.id.a9m);
        this.loginButton = (Button) this.findViewById(R.id.cj);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        this.backButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
    }

    @Override
    protected void onReady() {
        // requestLogin passes this handler as the request callback, so it is assigned before the
        // base onReady runs.
        this.loginCallback = new LoginResponseHandler(this);
        super.onReady();
    }

    @Override
    public boolean handleClick(View view) {
        switch (view.getId()) {
            case R.id.a9m: {
                this.onBackPressed();
                break;
            }
            case R.id.cj: {
                this.requestLogin();
                break;
            }
            default:
                return super.handleClick(view);
        }

        return true;
    }

    /**
     * Always false, so onResponseFailure never stays quiet for the login request.
     */
    private boolean isLoginDisabled() {
        return false;
    }

    /**
     * Builds a FSQrcodeLogin.Post holding only the id, serializes it to JSON, and tags the request
     * with R.id.me so the handler can recognise the reply. Each press sends a new request; nothing
     * here blocks repeats.
     */
    private void requestLogin() {
        if (TextUtils.isEmpty(this.loginId)) {
            return;
        }

        FSQrcodeLogin.Post post = new FSQrcodeLogin.Post();
        post.setId(this.loginId);

        ApiRequest apiRequest = new ApiRequest(this.loginCallback, "https://api.example/fsqrcode-login/", R.id.me);
        JsonApiRequest jsonRequest = new JsonApiRequest(apiRequest, JsonUtils.simpleToJson(post));
        // The same FileResult class is used again in onResponseFailure to report server errors.
        FileResult fileResult = new FileResult();
        HttpManager.getInstance().execute(jsonRequest, fileResult);
    }

    private void closePage() {
        finish();
    }

    private static class LoginResponseHandler extends ApiHandler<QrCodeLogin> {

        public LoginResponseHandler(QrCodeLogin target) {
            super(target);
        }

        @Override
        protected boolean onResponseSuccess(int requestId, @Nullable ApiArgs args) {
            if (null == args) {
                //noinspection ConstantConditions
                this.onResponseFailure(requestId, null);
                return true;
            }

            // check if activity alive or not
            QrCodeLogin activity = this.activityRef.get();
            // The page is closed only if the activity still exists.
            if (null == activity) {
                return true;
            }

            switch (requestId) {
                case R.id.me: {
                    activity.closePage();
                }
                break;
            }

            return true;
        }

        @Override
        protected boolean onResponseFailure(int requestId, @Nullable ApiArgs args) {
            ApiResponse response = null == args ? null : args.getResponse();
            QrCodeLogin activity = this.activityRef.get();

            boolean quite = false;
            if (Utils.isActivityAlive(activity)) {
                switch (requestId) {
                    case R.id.me: {
                        quite = activity.isLoginDisabled();
                    }
                    break;
                }
            }

            if (quite) {
                return true;
            }

            if (null != response) {
                FileResult.handleError(response);
            }

            return true;
        }
    }
}
