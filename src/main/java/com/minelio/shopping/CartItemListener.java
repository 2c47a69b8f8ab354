package com.minelio.shopping;

import com.minelio.model.cart.FSCartByShop;
import com.minelio.model.cart.FSCartGoods;

/**
 * What a row of the cart list reports back to the cart screen.
 */
public interface CartItemListener {
    void onShopClick(FSCartByShop cartByShop);

    void onShopSelected(FSCartByShop cartByShop, boolean selected);

    void onGoodsClick(FSCartGoods goods);

    void onGoodsIncrease(FSCartGoods goods);

    void onGoodsDecrease(FSCartGoods goods);

    void onGoodsSelected(FSCartGoods goods);
}
