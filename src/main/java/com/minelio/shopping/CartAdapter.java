/*
 * Flattens the shared cart list into one row list and renders two view types from it: a shop
 * header and a goods row. updateItems must run after cartList changes and before the list is
 * notified, because getCount and getView read only rows, never cartList. Every tap goes to
 * CartItemListener with the shop or goods model. The adapter changes no cart state itself, so a
 * new selection or amount shows only after the screen updates the models and the rows are rebuilt.
 */
package com.minelio.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.commonutil.Utils;
import com.minelio.model.cart.CartNewInfo;
import com.minelio.model.cart.FSCartByShop;
import com.minelio.model.cart.FSCartGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart rows: for each shop a header row (select box, name, fee still missing for free shipping)
 * followed by one row per goods (select box, name, price, amount with - and +). updateItems
 * rebuilds the rows from the shared cart list.
 */
public class CartAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned by the screen and read only in updateItems, so an edit to it shows only after a
     * rebuild.
     */
    private final List<CartNewInfo> cartList;
    private final CartItemListener listener;
    /** Given to a shop row whose shop has no goods, so it takes no space. */
    private final AbsListView.LayoutParams emptyParams;
    /**
     * Mixed rows: a CartNewInfo for each shop, followed by that shop's FSCartGoods. For example,
     * shops A with 2 goods and B with none give [A, g1, g2, B].
     */
    private final List<Object> rows = new ArrayList<>();

    public CartAdapter(Context context, List<CartNewInfo> cartList, CartItemListener listener,
                       AbsListView.LayoutParams emptyParams) {
        this.context = context;
        this.cartList = cartList;
        this.listener = listener;
        this.emptyParams = emptyParams;
    }

    public void updateItems() {
        rows.clear();
        // A header row is added even when the shop or its carts is null, so every CartNewInfo
        // keeps a row; getShopView then collapses it.
        for (CartNewInfo info : cartList) {
            rows.add(info);
            FSCartByShop shop = info.getCartByShop();
            if (shop != null && shop.getCarts() != null) {
                rows.addAll(shop.getCarts());
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a shop header and 1 is a goods row; both must stay below getViewTypeCount's 2.
        return rows.get(position) instanceof CartNewInfo ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof CartNewInfo) {
            return getShopView((CartNewInfo) row);
        }
        return getGoodsView((FSCartGoods) row);
    }

    private View getShopView(CartNewInfo info) {
        final FSCartByShop shop = info.getCartByShop();
        LinearLayout layout = new LinearLayout(context);
        // A null shop, null carts and empty carts all give a bare layout with no listeners.
        if (shop == null || shop.getCarts() == null || shop.getCarts().isEmpty()) {
            layout.setLayoutParams(emptyParams);
            return layout;
        }
        // The shop box is checked only when every goods is selected; one unselected goods clears
        // it.
        boolean allSelected = true;
        for (FSCartGoods goods : shop.getCarts()) {
            allSelected &= goods.isSelected();
        }
        final CheckBox box = new CheckBox(context);
        box.setChecked(allSelected);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the click has already toggled the box, so the listener
                // gets the selection now wanted for the whole shop.
                listener.onShopSelected(shop, box.isChecked());
            }
        });
        TextView name = new TextView(context);
        String text = shop.getName();
        // The fee is a nullable number and only a positive one is appended; for example, fee 5
        // gives the name, then "  +", then 5 formatted as currency.
        if (info.getFee() != null && info.getFee() > 0) {
            text += "  +" + Utils.formatCurrency(info.getFee());
        }
        name.setText(text);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShopClick(shop);
            }
        });
        layout.addView(box);
        layout.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return layout;
    }

    private View getGoodsView(final FSCartGoods goods) {
        LinearLayout layout = new LinearLayout(context);
        CheckBox box = new CheckBox(context);
        box.setChecked(goods.isSelected());
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No checked state is passed here; the screen decides the goods' new selection.
                listener.onGoodsSelected(goods);
            }
        });
        TextView name = new TextView(context);
        String price = goods.getProduct().getDiscount_price();
        // The discount price is shown unless it fails to parse or parses to 0; for example, a
        // discount of "0" shows getPrice() instead.
        Float discount = NumberParser.parseFloat(price);
        if (discount == null || discount == 0) {
            price = goods.getProduct().getPrice();
        }
        name.setText(goods.getProduct().getKeyAttrsStringWithName() + "\n" + price);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsClick(goods);
            }
        });
        Button minus = new Button(context);
        minus.setText("-");
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsDecrease(goods);
            }
        });
        TextView amount = new TextView(context);
        amount.setText(String.valueOf(goods.getAmount()));
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsIncrease(goods);
            }
        });
        layout.addView(box);
        layout.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(minus);
        layout.addView(amount);
        layout.addView(plus);
        return layout;
    }
}
