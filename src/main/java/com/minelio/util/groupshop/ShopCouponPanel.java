/*
 * Builds one shop's section of the order form as a vertical layout of plain text views and inputs,
 * added one after another. Call create, then every map setter, then bind, because bind reads the
 * coupon, note and invoice maps and its inputs write back into them under the shop id. Those maps
 * belong to the order screen and may be shared by several panels, each keeping to its own shop id.
 * After bind, setFee can update the fee line on its own. Tapping the coupon line starts
 * CouponActivity for result with request code 17888, carrying the current coupon id.
 */
package com.minelio.util.groupshop;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.cart.FSCartByShop;
import com.minelio.model.cart.FSCartGoods;
import com.minelio.shopping.CouponActivity;

import java.util.Map;

/**
 * One shop's part of the order form: its goods with prices, the coupon line, the shipping fee
 * still due, a note and, where the shop gives invoices, an invoice title. Choices are written
 * into the maps the order screen hands in, keyed by shop id. The coupon line is tagged with the
 * Integer shop id and each price with "shopId_goodsId", so the order screen can find them.
 */
public class ShopCouponPanel {
    private final Activity activity;
    private final LinearLayout layout;
    /**
     * Chosen coupon id per shop id. It is read when the coupon line is tapped and never written
     * here.
     */
    private Map<Integer, Integer> couponIds;
    /**
     * Text shown on the coupon line per shop id. When a shop has an entry, it replaces the
     * coupon-count text.
     */
    private Map<Integer, String> couponValues;
    private Map<Integer, String> notes;
    private Map<Integer, String> invoiceTitles;
    /**
     * The fee line of the most recent bind. setFee dereferences it, so setFee must not be called
     * before bind.
     */
    private TextView feeText;

    private ShopCouponPanel(Activity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * With attach false the layout is built but not added to the container.
     */
    public static ShopCouponPanel create(Activity activity, LinearLayout container, boolean attach) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding values are raw pixels, not dp.
        layout.setPadding(24, 16, 24, 16);
        if (attach) {
            container.addView(layout);
        }
        return new ShopCouponPanel(activity, layout);
    }

    public void setCouponIds(Map<Integer, Integer> couponIds) {
        this.couponIds = couponIds;
    }

    public void setCouponValues(Map<Integer, String> couponValues) {
        this.couponValues = couponValues;
    }

    public void setNotes(Map<Integer, String> notes) {
        this.notes = notes;
    }

    public void setInvoiceTitles(Map<Integer, String> invoiceTitles) {
        this.invoiceTitles = invoiceTitles;
    }

    /**
     * Adds views in a fixed order: shop name; a description line and a price line for each cart
     * item; the coupon line; the fee line; the note input; and the invoice input when enabled.
     * Each call appends, so calling bind twice adds a second set of views.
     */
    public void bind(int index, final FSCartByShop shop, Double fee) {
        final int shopId = shop.getId();
        addText(shop.getName());
        for (FSCartGoods goods : shop.getCarts()) {
            addText(goods.getProduct().getKeyAttrsStringWithName() + "  x" + goods.getAmount());
            TextView price = addText(priceText(goods));
            // A price tag joins the shop id and goods id with an underscore. Shop 12 and goods 345
            // give "12_345".
            price.setTag(shopId + "_" + goods.getId());
        }

        // The coupon text is chosen in this order: the stored value for the shop; otherwise the
        // formatted count when the shop has at least one coupon; otherwise the fixed string. With
        // no stored value and a count of 2, the count string is formatted with 2.
        TextView coupon = addText(couponValues.containsKey(shopId) ? couponValues.get(shopId)
                : shop.getCoupon_count() > 0 ? StringUtils.getFormattedString(R.string.a3s, shop.getCoupon_count())
                : Utils.getStringRes(R.string.a3u));
        // The shop id is boxed to an Integer tag, which the String price tags can never equal.
        coupon.setTag(shopId);
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CouponActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("shopID", shopId);
                // A shop with no chosen coupon sends 0 as its coupon id.
                Integer couponId = couponIds.get(shopId);
                intent.putExtra("couponID", couponId == null ? 0 : couponId);
                activity.startActivityForResult(intent, 17888);
            }
        });

        feeText = addText("");
        setFee(fee);
        addInput(R.string.order_note_hint, notes, shopId);
        // Boolean.TRUE.equals treats a null flag as false, so the invoice input appears only when
        // the shop explicitly allows it.
        if (Boolean.TRUE.equals(shop.getInvoice_enabled())) {
            addInput(R.string.order_invoice_hint, invoiceTitles, shopId);
        }
    }

    /**
     * Shows the shipping fee still due, or hides the line when there is none.
     */
    public void setFee(Double fee) {
        // Null, zero and negative fees all count as nothing due. A fee of 8.0 is shown formatted;
        // 0.0 clears the text and hides the line, which then takes no space.
        boolean due = fee != null && fee > 0;
        feeText.setText(due ? StringUtils.getFormattedString(R.string.order_shipping_fee, fee) : "");
        feeText.setVisibility(due ? View.VISIBLE : View.GONE);
    }

    /**
     * Prefers the discount price and falls back to the list price when the discount is unparsable
     * or zero. A discount of "0" with a price of "19.9" shows 19.9, and when neither parses the
     * line shows "--".
     */
    private String priceText(FSCartGoods goods) {
        Float price = NumberParser.parseFloat(goods.getProduct().getDiscount_price());
        if (price == null || price == 0) {
            price = NumberParser.parseFloat(goods.getProduct().getPrice());
        }
        return price == null ? "--" : StringUtils.getFormattedString(R.string.a3p, price);
    }

    private TextView addText(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        layout.addView(view);
        return view;
    }

    private void addInput(int hint, final Map<Integer, String> values, final int shopId) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        // Prefills from the map, so a panel rebuilt for the same shop shows what was typed before.
        if (values.containsKey(shopId)) {
            input.setText(values.get(shopId));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field removes the shop's key instead of storing an empty string, so
                // the map holds only non-empty notes or titles.
                if (s.length() == 0) {
                    values.remove(shopId);
                } else {
                    values.put(shopId, s.toString());
                }
            }
        });
        layout.addView(input);
    }
}
