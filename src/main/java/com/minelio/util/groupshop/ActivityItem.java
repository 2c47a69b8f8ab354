/*
 * Builds a vertical product card inside a given container and fills it from a product. The
 * constructor empties the container and adds a picture of fixed height, a name line and a price
 * line in that order. setProduct shows the group's picture and name and chooses the price to show.
 */
package com.minelio.util.groupshop;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.cos.R;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.model.shop.FSProduct;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A product card in a shop's product grid: picture, name and price (the discount price when the
 * product has one).
 */
public class ActivityItem {
    private final SimpleDraweeView pictureView;
    private final TextView nameView;
    private final TextView priceView;

    public ActivityItem(Activity activity, LinearLayout container) {
        // Removing old children lets the same container be rebuilt without stacking cards.
        container.setOrientation(LinearLayout.VERTICAL);
        container.removeAllViews();
        pictureView = new SimpleDraweeView(activity);
        // Picture height comes from a dimension resource; width fills the card.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.product_card_image);
        container.addView(pictureView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        nameView = new TextView(activity);
        container.addView(nameView);
        priceView = new TextView(activity);
        container.addView(priceView);
    }

    public void setProduct(FSProduct product) {
        FSProduct.FSShoppingItem_Group group = product.getGroup();
        ImageLoader.loadImage(group == null ? null : group.getPortrait_qc(), pictureView);
        nameView.setText(group == null ? "" : group.getName());
        // A discount of "0" or one that does not parse falls back to the normal price; for example
        // discount "0" and price "12.5" show 12.5.
        Float price = NumberParser.parseFloat(product.getDiscount_price());
        if (price == null || price == 0) {
            price = NumberParser.parseFloat(product.getPrice());
        }
        // When neither price parses, "--" is shown.
        priceView.setText(price == null ? "--" : StringUtils.getFormattedString(R.string.a3p, price));
    }
}
