/*
 * Lays out a flat list of FSProduct two per list row for a BaseListAdapter subclass. The
 * constructor and addProducts pack products into two-slot arrays, with a null second slot marking
 * an odd leftover. bindView fills one layout per row with a left and a right card and passes taps
 * to an optional ProductClickListener along with the row position.
 */
package com.minelio.like.shop;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minelio.cos.R;
import com.minelio.model.shop.FSProduct;
import com.minelio.util.groupshop.ActivityItem;

import java.util.ArrayList;
import java.util.List;

public class ProductRowAdapter extends com.minelio.custom.adapter.BaseListAdapter {
    private Context context;
    /**
     * The code adds a literal null second slot only for the final leftover product, and
     * addProducts fills that slot first.
     */
    private final List<FSProduct[]> rows = new ArrayList<>();
    private ProductClickListener clickListener = null;

    public ProductRowAdapter(Context context, List<FSProduct> products, int listItemId) {
        super(context, listItemId);
        this.context = context;
        if(products == null || products.size() == 0)
            return;
        // Pairs neighbours: 5 products give [p0,p1] and [p2,p3] from this loop, then [p4,null]
        // from the tail check below.
        int i = 0;
        for(; i+1<products.size(); i+=2){
            rows.add(new FSProduct[]{products.get(i), products.get(i+1)});
        }
        if(i < products.size()){
            rows.add(new FSProduct[]{products.get(i), null});
        }
    }

    public void setClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Appends products while keeping rows full: with last row [p4,null] and new [q0,q1,q2], q0
     * fills the empty slot, i starts at 1 and the loop adds [q1,q2].
     */
    public void addProducts(List<FSProduct> products){
        if(products == null || products.size() == 0)
            return;
        int i = 0;
        if(rows.size()!=0) {
            FSProduct[] last = rows.get(rows.size() - 1);
            if(last[1]==null){
                last[1] =products.get(0);
                // The completed row is taken out and appended again, so it stays at the end of the
                // list.
                rows.remove(rows.size()-1);
                rows.add(last);
                i = 1;
            }
        }

        for(; i+1<products.size(); i+=2){
            FSProduct[] item = {products.get(i), products.get(i+1)};
            rows.add(item);
        }
        if(i < products.size()){
            FSProduct[] item = {products.get(i), null};
            rows.add(item);
        }
    }

    public void clear() {
        rows.clear();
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
    public View bindView(final int position, View view, @NonNull ViewGroup parent) {
        // Each item is a two-slot row, so position counts rows, not products, and that row
        // position is what the listener receives.
        final FSProduct []products = (FSProduct[]) getItem(position);
        ProductRowHolder holder;
        if (view == null) {
            view = getInflater().inflate(R.layout.jr, parent, false);
            holder = new ProductRowHolder(view);
            view.setTag(holder);
            view.setOnClickListener(null);
        } else {
            holder = (ProductRowHolder) view.getTag();
        }
        // Views are recycled, so visibility and listeners are reset on every bind, not only when
        // the view is inflated.
        holder.leftContainer.setVisibility(View.VISIBLE);
        holder.leftCard.setProduct(products[0]);
        holder.leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setClickListener also affects rows that
                // are already on screen.
                if(clickListener!=null){
                    clickListener.onProductClick(position, products[0]);
                }
            }
        });
        if(products[1] == null){
            // INVISIBLE rather than GONE keeps the empty half's space, and clearing the listener
            // stops a recycled view from reporting the product it showed before.
            holder.rightContainer.setVisibility(View.INVISIBLE);
            holder.rightContainer.setOnClickListener(null);
        }else{
            holder.rightCard.setProduct(products[1]);
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener!=null){
                        clickListener.onProductClick(position,products[1]);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void hideViews(int position, View top, View bottom) {
        top.setVisibility(View.GONE);
        bottom.setVisibility(View.VISIBLE);
        if(position==getCount()-1){
            bottom.setVisibility(View.GONE);
        }
    }

    private class ProductRowHolder {

        public LinearLayout leftContainer;
        public ActivityItem leftCard;
        public LinearLayout rightContainer;
        public ActivityItem rightCard;

        public ProductRowHolder(View view) {
            leftContainer = (LinearLayout) view.findViewById(R.id.a57);
            rightContainer = (LinearLayout) view.findViewById(R.id.a58);
            // The adapter's context must be an Activity, otherwise this cast throws
            // ClassCastException.
            leftCard = new ActivityItem((Activity) context, leftContainer);
            rightCard = new ActivityItem((Activity) context, rightContainer);
        }
    }

    public interface ProductClickListener {
        public void onProductClick(int position, FSProduct product);
    }
}
