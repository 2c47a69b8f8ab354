package com.minelio.util.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.net.HttpApi;

import java.lang.ref.WeakReference;

/**
 * A waiting screen that loads one object and then hands over to the screen that shows it.
 * Subclasses check the intent, name the url, and take the reply: a successful body goes to
 * onUiString, any other reply to onUiMessage.
 */
public abstract class SwitchActivity extends Activity {
    protected TextView statusView;

    protected abstract boolean checkIntent();

    protected abstract void initComponents();

    @Nullable
    protected abstract String getRequestUrl();

    protected abstract void onUiString(String str);

    protected abstract void onUiMessage(Message msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_activity);
        statusView = (TextView) findViewById(R.id.switch_status);
        if (!checkIntent()) {
            finish();
            return;
        }
        initComponents();
        String url = getRequestUrl();
        if (url != null) {
            HttpApi.getAsync(new ReplyHandler(this), url, 0);
        }
    }

    private static class ReplyHandler extends Handler {
        private final WeakReference<SwitchActivity> ref;

        ReplyHandler(SwitchActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SwitchActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (Utils.isSuccessMessage(msg) && msg.obj instanceof String) {
                activity.onUiString((String) msg.obj);
            } else {
                activity.onUiMessage(msg);
            }
        }
    }
}
