/*
 * Lists the line items of a single order, one row per FSOrderDetails taken from the order's
 * details list when the adapter is built. Each row shows the product group's portrait and name,
 * the key attributes, the discounted price and the amount. Every row also repeats the order's note
 * and invoice title. When the order's status matches the E_SIGNED value, a comment button appears
 * that opens ProductComment for items not yet commented. Rows are recycled through a view holder
 * stored as the view tag.
 */
package com.minelio.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.cos.R;
import com.minelio.model.me.FSOrderDetails;
import com.minelio.model.me.FSOrderItem;
import com.minelio.model.me.Order;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private FSOrderItem order;
    private List<FSOrderDetails> details;
    private Context context;

    public OrderDetailAdapter(FSOrderItem order, Context context){
        inflater = LayoutInflater.from(context);
        this.order = order;
        // The details list is fetched only here, and getCount and getDetail read this reference,
        // so the order must already carry a non-null list.
        this.details = order.getDetails();
        this.context = context;
    }

    public FSOrderDetails getDetail(int position){
        return details.get(position);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.Logger2.log("count", getCount()+"");
        final FSOrderDetails fsOrderDetail = getDetail(position);
        OrderDetailViewHolder orderDetailViewHolder;
        LogUtils.Logger2.log("position details", position+"");
        // Child views are looked up only for a newly inflated row; recycled rows reuse the holder
        // from their tag.
        if(convertView == null){
            LogUtils.Logger2.log("fsOrderDetail", fsOrderDetail.getProduct().getGroup().getName());
            convertView = inflater.inflate(R.layout.iy, parent, false);
            orderDetailViewHolder = new OrderDetailViewHolder();
            orderDetailViewHolder.portraitImage = (SimpleDraweeView) convertView.findViewById(R.id.y2);
            orderDetailViewHolder.groupNameText = (TextView) convertView.findViewById(R.id.y4);
            orderDetailViewHolder.attrsText = (TextView) convertView.findViewById(R.id.ac4);
            orderDetailViewHolder.priceText = (TextView) convertView.findViewById(R.id.y5);
            orderDetailViewHolder.amountText = (TextView) convertView.findViewById(R.id.y1);
            orderDetailViewHolder.commentButton = (TextView) convertView.findViewById(R.id.a81);
            orderDetailViewHolder.noteText = (TextView) convertView.findViewById(R.id.y8);
            orderDetailViewHolder.invoiceText = (TextView) convertView.findViewById(R.id.y3);
            convertView.setTag(orderDetailViewHolder);
        }else {
            orderDetailViewHolder = (OrderDetailViewHolder)convertView.getTag();
        }

        // The status check uses equals on E_SIGNED's value, so a null order status takes the
        // branch that hides the button.
        if(Order.Status.E_SIGNED.getValue().equals(this.order.getStatus())){
            // add evaluation button
            orderDetailViewHolder.commentButton.setVisibility(View.VISIBLE);
            // Commented items get a fixed label and lose their click listener, because a recycled
            // row may still carry the listener set for a previous item.
            if (fsOrderDetail.getCommented()) {
                orderDetailViewHolder.commentButton.setText("已评价");
                orderDetailViewHolder.commentButton.setClickable(false);
                orderDetailViewHolder.commentButton.setOnClickListener(null);
            } else {
                orderDetailViewHolder.commentButton.setText("去评价");
                orderDetailViewHolder.commentButton.setClickable(true);
                // The item is serialized to JSON with Gson and passed to ProductComment under the
                // "product" key.
                orderDetailViewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductComment.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("product", new Gson().toJson(fsOrderDetail));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            // remove evaluation button
            orderDetailViewHolder.commentButton.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(fsOrderDetail.getProduct().getGroup().getPortrait_qc(), orderDetailViewHolder.portraitImage);
        orderDetailViewHolder.groupNameText.setText(fsOrderDetail.getProduct().getGroup().getName());
        orderDetailViewHolder.attrsText.setText(fsOrderDetail.getKeyAttrsString());
        // The price line is the currency sign followed by the item's discounted price, with the
        // amount shown after a multiplication sign.
        orderDetailViewHolder.priceText.setText("￥ " + ((this.order.getCoupon() == null) ? String.valueOf(fsOrderDetail.getDiscount_price()):fsOrderDetail.getDiscount_price()));
        orderDetailViewHolder.amountText.setText("× " + fsOrderDetail.getAmount());
        // The note and invoice title come from the order rather than the item; a null note or
        // invoice title is replaced by a fixed fallback text before it is formatted through its
        // string resource.
        orderDetailViewHolder.noteText.setText(StringUtils.getFormattedString(R.string.a4a, new Object[]{((this.order.getNote() == null) ? "无":this.order.getNote())}));
        orderDetailViewHolder.invoiceText.setText(StringUtils.getFormattedString(R.string.a45, new Object[]{((this.order.getInvoice_title() == null) ? "不开发票":this.order.getInvoice_title())}));
        return convertView;
    }

    static class OrderDetailViewHolder{
        private SimpleDraweeView portraitImage;
        private TextView groupNameText;
        private TextView attrsText;
        private TextView priceText;
        private TextView amountText;
        private TextView commentButton;
        private TextView noteText;
        private TextView invoiceText;
    }
}
