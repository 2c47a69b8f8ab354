/*
 * Shows the user's usable coupons in a list, either all of them (type 0) or, when another screen
 * is choosing a coupon (type 1), those for one shop. onCreate reads the type, builds the views and
 * adapter, then starts one async request whose reply comes back to CouponHandler as message 0. The
 * handler parses the paged result into the coupon list shared with the adapter and toggles the
 * hint or the empty view. In type 1, putResultData packs the chosen shop and coupon into the
 * activity result.
 */
package com.minelio.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.shop.FSCouponList;
import com.minelio.model.util.Setting;
import com.minelio.net.HttpApi;
import com.minelio.util.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * pageType from the "type" extra decides everything: 0 loads all usable coupons, 1 loads one
 * shop's coupons for selection, and any other value sends no request at all.
 */
public class CouponActivity extends Activity {
    private Dialog loadingDialog;
    private LinearLayout emptyLayout;

    private int pageType;

    private TextView couponHint;
    private int couponId;
    private int shopId;

    private CouponAdapter adapter;
    private List<FSCouponList> coupons = new ArrayList<>();

    private CouponHandler handler;

    /**
     * Holds the activity only weakly, so a reply that arrives after the activity is gone is
     * dropped rather than keeping it alive.
     */
    static class CouponHandler extends Handler {
        private WeakReference<CouponActivity> activityRef;

        CouponHandler(CouponActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CouponActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0://请求优惠券列表
                    activity.loadingDialog.hide();
                    if (Utils.checkMessage(msg, "fscoupon-mine")) {
                        PagedQueryList<FSCouponList> resp = JsonUtils.fromJson((String) msg.obj, new TypeToken<PagedQueryList<FSCouponList>>() {});
                        // couponHint is assigned only in type 1, so the pageType check also guards
                        // against null; with type 1 and a count of 0, the else branch shows the
                        // empty layout instead.
                        if (activity.pageType == 1 && resp.getCount() > 0) {
                            activity.couponHint.setVisibility(View.VISIBLE);
                        } else if (resp.getCount() == 0)
                            activity.emptyLayout.setVisibility(View.VISIBLE);
                        // Results are appended, not replaced, to the same list instance the
                        // adapter was built with, so it must stay this object for
                        // notifyDataSetChanged to work.
                        activity.coupons.addAll(resp.getResults());
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
    }

    private void setupDialogKeyListener() {
        loadingDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.hide();
                }
                // Returning false leaves the back key unconsumed, so the dialog's default back
                // handling still runs.
                return false;
            }
        });
    }

    private void initViews() {
        ListView listView = (ListView) findViewById(R.id.ei);
        adapter = new CouponAdapter(this, coupons, pageType);
        if (pageType == 1) {
            // These extras are read here, before onCreate builds the request URL; calling
            // initViews after the request would send shop id 0.
            couponId = getIntent().getIntExtra("couponID", 0);
            shopId = getIntent().getIntExtra("shopID", 0);
            couponHint = (TextView) findViewById(R.id.c3);
            couponHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns the shop id with FSCouponList's illegal id value and no discount or
                    // coupon, then closes the screen.
                    putResultData(Long.valueOf(shopId), Long.valueOf(FSCouponList.getIllegalId_long()), null, null);
                    finish();
                }
            });
        }
        // Outside type 1 couponId keeps its default of 0.
        adapter.setCouponId(couponId);
        listView.setAdapter(adapter);
        emptyLayout = (LinearLayout) findViewById(R.id.fy);
    }

    /**
     * Only sets the result; the caller must finish the activity for it to be delivered. The "cut"
     * and "coupon_l" extras are added only when isLegalId accepts the id.
     */
    public void putResultData(@NonNull Long shopID, @Nullable Long couponID, String discount_string, FSCouponList coupon) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("shopID", shopID.intValue());
        bundle.putInt("couponID", FSCouponList.transToId_int(couponID));
        if (FSCouponList.isLegalId(couponID)) {
            bundle.putString("cut", discount_string);
            bundle.putString("coupon_l", JsonUtils.simpleToJson(coupon));
        }
        data.putExtras(bundle);

        this.setResult(Activity.RESULT_OK, data);
    }

    public void coupon_back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);

        pageType = getIntent().getIntExtra("type", 0);

        initViews();

        handler = new CouponHandler(this);
        loadingDialog=DialogHelper.createLoadingDialog(this, null);
        setupDialogKeyListener();
        if (pageType == 0) {
            loadingDialog.show();
            HttpApi.getAsync(handler, "https://ssl.shop.example/fscoupon-mine/?usable=1", 0);
        } else if (pageType == 1) {
            loadingDialog.show();
            HttpApi.getAsync(handler, "https://ssl.shop.example/fscoupon-mine/?shop=" + shopId
                    + "&usable=1", 0);
        }
        // Runs on every create, whatever the page type and before any reply arrives.
        Setting.getStaticDbHelper().updateCouponState(Integer.valueOf(0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is created in onCreate, so it exists whenever onDestroy runs.
        loadingDialog.cancel();
    }

}
