/*
 * Shows the outcome of a wallet recharge: a success icon and text when the launcher passed result
 * 1, and a failure icon and text for any other value. ResultLauncher carries the code in the
 * "result" extra, and initIntent reads it back before showResult runs. The back and confirm
 * buttons both leave the screen, and the link text opens the wallet details.
 */
package com.minelio.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseActivity;
import com.minelio.custom.app.BaseLoadingActivity;

public class MyWalletRechargeResult extends BaseLoadingActivity implements View.OnClickListener {

    private static final String TAG = "MyWalletRechargeResult";

    protected int resultCode = 0;

    protected ImageView backButton;
    protected TextView linkText;

    protected ImageView resultIcon;
    protected TextView resultText;

    protected Button confirmButton;
    protected TextView agreementText;

    protected boolean initIntent() {
        ResultLauncher resultLauncher = new ResultLauncher();
        resultLauncher.parseIntent(this.getIntent());
        // Copied into the field because showResult reads this field, not the launcher.
        resultCode = resultLauncher.resultCode;
        return true;
    }

    @Override
    protected boolean initActivity(Bundle savedInstanceState) {
        if (!super.initActivity(savedInstanceState))
            return false;

        if (!initIntent()) {
            finish();
            return false;
        }

        initViews();
        bindListeners();
        // showResult depends on initViews having found the views first.
        showResult();
        onSetupComplete();

        return true;
    }

    public boolean handleClick(View v) {
        int id = v.getId();
        switch (id) {
            // Back and confirm take the same path.
            case R.id.p8:
                // FALLTHROUGH
            case R.id.cd:
                onBackPressed();
                return true;

            case R.id.a_r:
                openWallet();
                return true;

            default:
                return false;
        }
    }

    protected void initViews() {
        setContentView(R.layout.bw);

        backButton = (ImageView) findViewById(R.id.p8);
        linkText = (TextView) findViewById(R.id.a_r);

        resultIcon = (ImageView) findViewById(R.id.ry);
        resultText = (TextView) findViewById(R.id.adv);

        confirmButton = (Button) findViewById(R.id.cd);
        agreementText = (TextView) findViewById(R.id.a96);
    }

    protected void bindListeners() {
        backButton.setOnClickListener(this);
        linkText.setOnClickListener(this);

        confirmButton.setOnClickListener(this);
    }

    protected void showResult() {
        LogUtils.Logger2.info(TAG, "result=" + resultCode);

        int resultIconRes = 0;
        int resultTextRes = 0;

        // Only 1 counts as success; 0, -1 or a missing extra (read as 0) all show the failure icon
        // and text.
        if (resultCode == 1) {
            resultIconRes = R.drawable.iw;
            resultTextRes = R.string.zg;
        } else {
            resultIconRes = R.drawable.ie;
            resultTextRes = R.string.zf;
        }

        resultIcon.setImageResource(resultIconRes);
        resultText.setText(resultTextRes);

        resultIcon.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);

        // The movement method makes links in the HTML text clickable; the agreement address is
        // formatted into R.string.ze and parsed with Html.fromHtml.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        String agreementHint = StringUtils.getFormattedString(R.string.ze, "https://ssl.payments.example/static/agreements/ewallet.html");
        agreementText.setText(Html.fromHtml(agreementHint));
    }

    protected void onSetupComplete() {

    }

    protected void openWallet() {
        MyWalletActivity.openDetail(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onClick(View v) {
        handleClick(v);
    }

    public static class ResultLauncher extends BaseActivity.ActivityStarter {

        /**
         * Set by the caller before start, or by parseIntent from the "result" extra, which
         * defaults to 0.
         */
        public int resultCode = 0;

        public void parseIntent(@NonNull Intent intent) {
            resultCode = intent.getIntExtra("result", 0);
        }

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return MyWalletRechargeResult.class;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = new Bundle();
            // Uses the same key that parseIntent reads, so the code reaches the new activity.
            bundle.putInt("result", resultCode);
            return bundle;
        }
    }
}
