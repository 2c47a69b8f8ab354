package com.minelio.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;

/**
 * Pays an order string for a price. No payment provider is built in, so paying reports the order
 * as unpaid; the order stays open for payment later.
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
            boolean paid = data != null && data.getBooleanExtra("paid", false);
            Utils.showResToast(paid ? R.string.payment_paid : R.string.payment_unpaid);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        double price = getIntent().getDoubleExtra("price", 0);
        ((TextView) findViewById(R.id.payment_amount)).setText(Utils.formatCurrency(price));
        findViewById(R.id.payment_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("paid", false);
                setResult(RESULT_OK, result);
                finish();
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
