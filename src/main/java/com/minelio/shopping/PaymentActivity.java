/*
 * Launched through PaymentParams. onCreate shows the price and, when pay is tapped, posts the
 * order to the billing endpoint. PayHandler reads the answer code from arg1, sets RESULT_OK with
 * "paid" true only for HTTP 201, then finishes. The caller reads that result with
 * PaymentResultHandler. Cancel finishes without setting a result.
 */
package com.minelio.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.net.HttpApi;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Pays an order string (order ids joined by "-") for a price through the backend's billing, and
 * tells the caller in the "paid" extra whether the orders are paid; unpaid ones stay open for
 * payment later.
 */
public class PaymentActivity extends Activity {

    public static class PaymentParams extends BaseAActivity.ActivityLauncher {
        public String orderString;
        public double price;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return PaymentActivity.class;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            // These keys must match what onCreate reads: "order" as a string and "price" as a
            // double.
            bundle.putString("order", orderString);
            bundle.putDouble("price", price);
            return bundle;
        }
    }

    /**
     * Reads the "paid" extra of the result and tells the user.
     */
    public static class PaymentResultHandler {
        public void handle(@Nullable Intent data) {
            // A null intent, such as after cancel, counts as unpaid.
            boolean paid = data != null && data.getBooleanExtra("paid", false);
            Utils.showResToast(paid ? R.string.payment_paid : R.string.payment_unpaid);
        }
    }

    /** The billing answer: 201 when the orders are paid, anything else leaves them unpaid. */
    private static class PayHandler extends Handler {
        /**
         * Held weakly, so an answer that arrives after the screen is gone neither keeps it alive
         * nor touches it.
         */
        private final WeakReference<PaymentActivity> activityRef;

        PayHandler(PaymentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PaymentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Intent result = new Intent();
            // Only 201 Created means paid. For example, 200 or a failure code reports unpaid, and
            // the activity still finishes with RESULT_OK.
            result.putExtra("paid", msg.arg1 == HttpURLConnection.HTTP_CREATED);
            activity.setResult(RESULT_OK, result);
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        // A missing price shows as 0.
        double price = getIntent().getDoubleExtra("price", 0);
        ((TextView) findViewById(R.id.payment_amount)).setText(Utils.formatCurrency(price));
        findViewById(R.id.payment_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<NameValuePair> params = new ArrayList<>();
                // The order string is read from the intent at tap time and sent as one form field,
                // with the ids still joined by "-".
                params.add(new BasicNameValuePair("order", getIntent().getStringExtra("order")));
                params.add(new BasicNameValuePair("pay_method", "ALIPAY"));
                // The answer is delivered to PayHandler on this thread's looper, and PayHandler
                // closes the screen.
                HttpApi.postForm(new PayHandler(PaymentActivity.this), "https://ssl.service.example/fsorder-pay/", 0, params);
            }
        });
        findViewById(R.id.payment_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
