/*
 * Shows one row per order, using a view holder cached in each row's tag so recycled rows skip the
 * view lookups. Each row shows the shop name and status text, the first ordered product's picture
 * and title, the price plus shipping fee, and the creation time. When the order has more than one
 * line item, the title also carries the item count. A null order list is treated as empty.
 */
package com.minelio.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.R;
import com.minelio.custom.adapter.BaseContextAdapter;
import com.minelio.model.common.Timestamp;
import com.minelio.model.me.FSOrderDetails;
import com.minelio.model.me.FSOrderItem;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Adapter showing a list of orders.
 */
public class OrderListAdapter extends BaseContextAdapter {
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied. When null, getCount reports zero and getItem returns null.
     */
    private List<FSOrderItem> orders;
    private Context context;

    public OrderListAdapter(List<FSOrderItem> orders, Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.context = context;
    }

    @Override
    public View bindView(int position, View convertView, @NonNull ViewGroup viewGroup) {
        FSOrderItem fsOrderItem = orders.get(position);
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hb, viewGroup, false);
            holder = new OrderViewHolder();
            holder.shopNameText = (TextView) convertView.findViewById(R.id.a59);
            holder.statusText = (TextView) convertView.findViewById(R.id.yd);
            holder.portrait = (SimpleDraweeView) convertView.findViewById(R.id.zz);
            holder.productTitleText = (TextView) convertView.findViewById(R.id.a00);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.y0);
            holder.priceText = (TextView) convertView.findViewById(R.id.yb);
            holder.timeText = (TextView) convertView.findViewById(R.id.ye);

            // The tag is what lets the else branch recover the holder for a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        String statusStr = fsOrderItem.getStatusText();

        holder.statusText.setText(statusStr);
        holder.shopNameText.setText(fsOrderItem.getShop_name());
        // The first line item's product supplies both the title and the picture. With no line
        // items the title stays empty and loadImage receives a null URL.
        FSOrderDetails.FSOrderDetails_Product firstItem = null;
        String productTitle = "";
        if (fsOrderItem.getDetails().size() > 0) {
            firstItem = fsOrderItem.getDetails().get(0).getProduct();
        }
        if (firstItem != null) {
            productTitle = firstItem.getGroup().getName();
        }
        String productUrl = null;
        if (firstItem != null) {
            productUrl = firstItem.getGroup().getPortrait_qc();
        }
        ImageLoader.loadImage(productUrl, holder.portrait);

        if (fsOrderItem.getDetails() != null) {
            // With several line items the count is appended to the first product's name. For
            // example, three items give the name followed by "等3种商品".
            if (fsOrderItem.getDetails().size() > 1) {
                productTitle += ("等" + fsOrderItem.getDetails().size() + "种商品");
                holder.productTitleText.setText(productTitle);
            } else {
                holder.productTitleText.setText(productTitle);
            }
            // The amount shown is price plus shipping fee, added as decimals. For example, "12.5"
            // and "10" give "￥ 22.5", while "10" and "5" give "￥ 15.0".
            String priceStr = "￥ " + BigDecimal.valueOf(NumberParser.toDouble(fsOrderItem.getPrice()))
                    .add(BigDecimal.valueOf(NumberParser.toDouble(fsOrderItem.getShipping_fee()))).toPlainString();
            holder.priceText.setText(priceStr);
            // The time text is built from the order's creation timestamp.
            holder.timeText.setText(Timestamp.getTimeDetailText(fsOrderItem.getCreate_timestamp()));
        }

        return convertView;
    }

    @Override
    public void hideViews(int position, View holder_lv, View holder_none) {
        holder_lv.setVisibility(View.GONE);
        holder_none.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    static class OrderViewHolder {
        public TextView shopNameText;
        public TextView statusText;
        public SimpleDraweeView portrait;
        public TextView productTitleText;
        public TextView priceText;
        public TextView timeText;
        private TextView subtitleText;
    }
}
