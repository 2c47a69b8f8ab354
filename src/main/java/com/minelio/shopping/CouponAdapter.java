/*
 * Shows each coupon entry as one text row and, on page type 1, turns a tap into a result for
 * CouponActivity. setCouponId picks which entry gets the check sign. Until it is called couponId
 * is 0, so only an entry whose id is 0 would be marked.
 */
package com.minelio.shopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minelio.model.shop.FSCouponList;
import com.minelio.model.shop.FSCoupon;

import java.util.List;

/**
 * Coupon rows: name, value and validity. On page type 1 (choosing a coupon for a shop) a tap
 * returns that coupon to the caller; the chosen one is marked.
 */
public class CouponAdapter extends BaseAdapter {
    private final CouponActivity activity;
    private final List<FSCouponList> coupons;
    private final int pageType;
    private int couponId;

    public CouponAdapter(CouponActivity activity, List<FSCouponList> coupons, int pageType) {
        this.activity = activity;
        this.coupons = coupons;
        this.pageType = pageType;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is a TextView, so every branch below must reset both the text
        // and the listener.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        final FSCouponList item = coupons.get(position);
        final FSCoupon coupon = item.getCoupon();
        // An entry without a coupon shows empty text (still marked if its id matches) and never
        // gets a click listener.
        String text = coupon == null ? "" : coupon.getName() + "  " + coupon.getValue() + "\n"
                + coupon.getStart_time() + " - " + coupon.getEnd_time();
        view.setText(item.getId() == couponId ? "\u2713 " + text : text);
        view.setPadding(24, 24, 24, 24);
        if (pageType == 1 && coupon != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A coupon without a shop is returned with shop id 0.
                    Long shopId = coupon.getShop() == null ? null : (long) coupon.getShop().getId();
                    activity.putResultData(shopId == null ? 0L : shopId, (long) item.getId(), coupon.getValue(), item);
                    activity.finish();
                }
            });
        } else {
            // Clears any listener a recycled view still carries from a clickable row.
            view.setOnClickListener(null);
        }
        return view;
    }
}
