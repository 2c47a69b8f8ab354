/*
 * Shows a bottom popup for choosing a product variant by up to two attribute levels plus a
 * quantity, then posting the choice to the cart. The constructor inflates the views, then
 * setupView binds the initially selected product, builds attribute models and builds one row of
 * tappable chips per level. Chip clicks look up productId and price in the models, resync
 * selectedIndex, and push summary, title, product id and price text to the SelectorCallback, which
 * must be set through setListener before any click or text change. Adding to the cart checks stock
 * of the selected product, posts a form, and handles the reply in a weakly referenced Handler that
 * dismisses the popup and offers a follow-up dialog.
 */
package com.minelio.like.product;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.widget.WrapsAutoLinearLayout;
import com.minelio.model.AbsModel;
import com.minelio.model.cart.FSCartNew;
import com.minelio.model.shop.FSProductGroup;
import com.minelio.net.HttpApi;
import com.minelio.shopping.CartActivity;
import com.minelio.util.DialogHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProductSelectorWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    
    /**
     * Passed to the reply checks in CartAddHandler to tag which API a response belongs to.
     */
    private static final String API_RELATIVE_PATH_CART = "fscart";
    
    private PopupWindow popupWindow;
    
    private Context context;
    /**
     * Every click, text change and dismissal calls into this without a null check, so it has to be
     * set before the popup is shown.
     */
    private SelectorCallback listener;
    
    // View elements
    private SimpleDraweeView productImage;
    private TextView priceView;
    private ImageView closeButton;
    
    private LinearLayout noAttrLayout;
    private LinearLayout singleAttrLayout;
    private TextView firstAttrLabel;
    
    private TextView secondAttrLabel;       // second
    private WrapsAutoLinearLayout firstAttrFlow;
    private WrapsAutoLinearLayout secondAttrFlow;
    
    private ImageView decreaseButton;       // amount
    private ImageView increaseButton;
    private EditText amountEdit;
    private LinearLayout addToCartButton;
    
    private FSProductGroup productGroup;
    /**
     * Selected value at attribute level 0; stays null when the product has no attributes.
     */
    private String firstAttrValue = null;
    /**
     * Selected value at level 1; null with fewer than two attributes, or after a first-level pick
     * that offers no match for it.
     */
    private String secondAttrValue = null;
    /**
     * Filled only with two attributes: one entry per distinct first-level value, each holding its
     * second-level options.
     */
    private List<ProductSelectorAttrs> firstLevelAttrs = new LinkedList<>();
    /**
     * Filled only with one attribute: one entry per product, value to id and price.
     */
    private List<ProductSelectorAttrs.ProductAttrs> singleAttrs = new LinkedList<>();
    private List<TextView> firstAttrViews = new LinkedList<>();
    private List<TextView> secondAttrViews = new LinkedList<>();
    /**
     * Attribute count of the initially selected product; chooses the 0, 1 or 2 level layout and
     * which click branch runs.
     */
    private int attrCount;
    /**
     * Index into productGroup.getProducts(); resynced from productId after each selection.
     */
    private int selectedIndex;
    private Integer productId;
    private Double price;
    /**
     * Quantity to add; reset to 1 on bind and never lowered below 1 by the minus button.
     */
    private Integer amount;
    
    /**
     * initViews must run before setupView, since binding and chip building write into the inflated
     * views.
     */
    public ProductSelectorWindow(Context context, FSProductGroup productGroup, int initialProductIndex) {
        this.context = context;
        this.productGroup = productGroup;
        this.selectedIndex = initialProductIndex;
        
        this.initViews();
        this.setupView();
    }
    
    private void initViews() {
        View popupView = LayoutInflater.from(this.context).inflate(R.layout.je, null);
        
        productImage = (SimpleDraweeView) popupView.findViewById(R.id.qy);
        priceView = (TextView) popupView.findViewById(R.id.acx);
        closeButton = (ImageView) popupView.findViewById(R.id.qx);
        
        noAttrLayout = (LinearLayout) popupView.findViewById(R.id.a07);
        singleAttrLayout = (LinearLayout) popupView.findViewById(R.id.a09);
        firstAttrLabel = (TextView) popupView.findViewById(R.id.acv);
        
        secondAttrLabel = (TextView) popupView.findViewById(R.id.acw);
        firstAttrFlow = (WrapsAutoLinearLayout) popupView.findViewById(R.id.a08);
        secondAttrFlow = (WrapsAutoLinearLayout) popupView.findViewById(R.id.a0_);
        
        decreaseButton = (ImageView) popupView.findViewById(R.id.qz);
        increaseButton = (ImageView) popupView.findViewById(R.id.qw);
        amountEdit = (EditText) popupView.findViewById(R.id.acy);
        addToCartButton = (LinearLayout) popupView.findViewById(R.id.a03);
        
        closeButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        
        // Full screen width, height wrapping the inflated content.
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setAnimationStyle(R.style.kd);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Utils.getColorRes(R.color.oo)));
        // Dismissal by any route (close, outside touch, after adding) goes through onDismiss.
        this.popupWindow.setOnDismissListener(this);
        this.popupWindow.update();
    }
    
    /**
     * Collects the distinct values at the given level in the order products list them, e.g.
     * products S/Red, M/Red, S/Blue at level 0 give S, M, then adds one chip per value to that
     * level's flow; the chip equal to the current selection gets the selected background and
     * colour.
     */
    private void buildAttrViews(final int level) {
        List<String> currentAttr = new ArrayList<>();
        for (FSProductGroup.FSProduct_Product product : this.productGroup.getProducts()) {
            if (!currentAttr.contains(product.getKey_attrs().get(level).getValue())) {
                currentAttr.add(product.getKey_attrs().get(level).getValue());
            }
        }
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by every chip of this call; margins are raw pixels.
        layoutParams.setMargins(16, 10, 0, 0);
        
        for (String string : currentAttr) {
            
            final TextView attrContent = new TextView(context);
            
            // Level 0 chips go to firstAttrFlow and firstAttrViews, level 1 chips to
            // secondAttrFlow and secondAttrViews, each with its own click handler.
            switch (level) {
                case 0:
                    int color;
                    if (string.equals(firstAttrValue)) {
                        attrContent.setText(string);
                        attrContent.setBackgroundResource(R.drawable.df);
                        color = Utils.getColorRes(R.color.dh);
                    }
                    else {
                        attrContent.setText(string);
                        attrContent.setBackgroundResource(R.drawable.de);
                        color = Utils.getColorRes(R.color.as);
                    }
                    attrContent.setTextColor(color);
                    attrContent.setLayoutParams(layoutParams);
                    firstAttrViews.add(attrContent);
                    firstAttrFlow.addView(attrContent);
                    attrContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProductSelectorWindow.this.onFirstAttrClick(view);
                        }
                    });
                    break;
                case 1:
                    int color2;
                    if (string.equals(secondAttrValue)) {
                        attrContent.setText(string);
                        attrContent.setLayoutParams(layoutParams);
                        attrContent.setBackgroundResource(R.drawable.df);
                        color2 = Utils.getColorRes(R.color.dh);
                    }
                    else {
                        attrContent.setText(string);
                        attrContent.setLayoutParams(layoutParams);
                        attrContent.setBackgroundResource(R.drawable.de);
                        color2 = Utils.getColorRes(R.color.as);
                    }
                    attrContent.setTextColor(color2);
                    secondAttrViews.add(attrContent);
                    secondAttrFlow.addView(attrContent);
                    attrContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProductSelectorWindow.this.onSecondAttrClick(view);
                        }
                    });
                    break;
            }
        }
        
    }
    
    /**
     * Reads the product at selectedIndex: its attribute values become the current selections (with
     * 0 or more than 2 attributes both stay null), and its price and id become current with amount
     * reset to 1.
     */
    private void bindSelectedProduct() {
        this.attrCount = this.productGroup.getProducts().get(selectedIndex).getKey_attrs().size();
        switch (attrCount) {
            case 1:
                this.firstAttrValue = this.productGroup.getProducts().get(selectedIndex).getKey_attrs().get(0).getValue();
                break;
            case 2:
                this.firstAttrValue = this.productGroup.getProducts().get(selectedIndex).getKey_attrs().get(0).getValue();
                this.secondAttrValue = this.productGroup.getProducts().get(selectedIndex).getKey_attrs().get(1).getValue();
                break;
            default:
                break;
        }
        
        this.price = this.productGroup.getProducts().get(selectedIndex).getPrice();
        this.productId = this.productGroup.getProducts().get(selectedIndex).getId();
        this.amount = 1;
        
        // The image shown is the group's portrait, so it does not change when another variant is
        // chosen.
        ImageLoader.loadImage(this.productGroup.getPortrait_qc(), this.productImage, R.drawable.pv);
        
        // Price is concatenated as a Double after the currency sign, so 12.5 shows as ￥12.5 and 12
        // as ￥12.0.
        String intendedPrice = "￥" + price;
        this.priceView.setText(intendedPrice);
        this.priceView.setTextColor(Utils.getColorRes(R.color.dh));
    
        this.amountEdit.setText(String.valueOf(this.amount));
        /**
         * 手动输入监听
         */
        this.amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text keeps the last amount; otherwise the text is parsed as the new
                // amount. Only a positive amount updates the summary (values joined by a comma and
                // two spaces, then the amount and a unit suffix, e.g. M,  Red,  3) and notifies
                // the listener.
                if (!s.toString().equals("")) {
                    amount = Integer.parseInt(s.toString());
                }
                if (amount > 0) {
                    if (firstAttrValue != null) {
                        if (secondAttrValue != null) {
                            listener.getSummaryView().setText(firstAttrValue + ",  " + secondAttrValue + ",  " + amount + "件");
                        }
                        else {
                            listener.getSummaryView().setText(firstAttrValue + ",  " + amount + "件");
                        }
                    }
                    else {
                        String currentAmount = String.valueOf(amount) + "件";
                        listener.getSummaryView().setText(currentAmount);
                    }
                    listener.onAmountChanged(amount);
                }
            }
        
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
    }
    
    /**
     * Highlights the tapped level-0 chip, resets the others, and stores its text as
     * firstAttrValue, then resolves the product: with one level directly from singleAttrs, with
     * two levels through the matching firstLevelAttrs entry and the current second value.
     */
    private void onFirstAttrClick(View clickedView) {
        for (final TextView textView : firstAttrViews) {
            if (clickedView == textView) {
                textView.setBackgroundResource(R.drawable.df);
                textView.setTextColor(Utils.getColorRes(R.color.dh));
                firstAttrValue = (String) textView.getText();
            }
            else {
                textView.setBackgroundResource(R.drawable.de);
                textView.setTextColor(Utils.getColorRes(R.color.as));
            }
        }
        // case: 1
        if (attrCount == 1) {
            // Matches on the stored value; each match updates id, price, selectedIndex and the
            // listener's summary, title, product and price text.
            for (ProductSelectorAttrs.ProductAttrs productAttrs : singleAttrs) {
                if (productAttrs.getAttr2().equals(firstAttrValue)) {
                    productId = productAttrs.getProductId();
                    price = productAttrs.getPrice();
                    String intendedPrice = "￥" + price;
                    priceView.setText(intendedPrice);
                    priceView.setTextColor(Utils.getColorRes(R.color.dh));
                    // Called after productId is updated because findProductIndex searches by
                    // productId.
                    this.selectedIndex = this.findProductIndex();
                    listener.getSummaryView().setText(firstAttrValue + ",  " + amount + "件");
                    listener.getTitleView().setText(productGroup.getName() + " " + firstAttrValue);
                    listener.onProductSelected(productId);
                    listener.setPriceText(intendedPrice);
                    
                }
            }
        }
        // case: 2
        if (attrCount == 2) {
            // Collects the second-level values offered under the new first value, and selects the
            // product if the current second value is among them.
            List<String> nextLevelAttr = new LinkedList<>();
            for (final ProductSelectorAttrs productSelectorAttrs : firstLevelAttrs) {
                if (productSelectorAttrs.getAttr1().equals(firstAttrValue)) {
                    for (ProductSelectorAttrs.ProductAttrs productAttrs : productSelectorAttrs.getOtherAttrs()) {
                        nextLevelAttr.add(productAttrs.getAttr2());
                        if (productAttrs.getAttr2().equals(secondAttrValue)) {
                            productId = productAttrs.getProductId();
                            price = productAttrs.getPrice();
                            String intendedPrice = "￥" + price;
                            priceView.setText(intendedPrice);
                            priceView.setTextColor(Utils.getColorRes(R.color.dh));
                            this.selectedIndex = this.findProductIndex();
                            listener.getSummaryView().setText(firstAttrValue + ",  " + secondAttrValue + ",  " + amount + "件");
                            listener.getTitleView().setText(productGroup.getName() + " " + firstAttrValue + " " + secondAttrValue);
                            listener.onProductSelected(productId);
                            listener.setPriceText(intendedPrice);
                        }
                    }
                    // If the current second value is not offered under the new first value it is
                    // cleared; productId, price and selectedIndex then keep their last values
                    // until a second chip is tapped.
                    if (!nextLevelAttr.contains(secondAttrValue)) {
                        secondAttrValue = null;
                    }
                    // Restyles second-level chips: offered and unselected get the normal style,
                    // not offered get the unavailable style, and the selected offered chip is left
                    // as is. E.g. first S offering Red and Blue with Green selected: Green is
                    // cleared and greyed, Red and Blue turn normal.
                    for (TextView t : secondAttrViews) {
                        int color;
                        if (!t.getText().equals(secondAttrValue) && nextLevelAttr.contains(t.getText().toString())) {
                            t.setBackgroundResource(R.drawable.de);
                            color = Utils.getColorRes(R.color.as);
                        }
                        else if (!nextLevelAttr.contains(t.getText().toString())) {
                            t.setBackgroundResource(R.drawable.dg);
                            color = Utils.getColorRes(R.color.gz);
                        }
                        else {
                            continue;
                        }
                        t.setTextColor(color);
                    }
                }
            }
        }
    }
    
    /**
     * Linear search of the group's products for productId, also writing the result into
     * selectedIndex. Returns -1 only without a group, and 0 when the id is not legal per
     * AbsModel.isLegalId or not found. E.g. ids 7, 9, 11: productId 9 gives 1; productId 5 runs
     * the counter to 3, equal to the size, so 0.
     */
    private int findProductIndex() {
        if(this.productGroup == null) {
            return -1;
        }
    
        selectedIndex = 0;
       
        if (AbsModel.isLegalId(productId)) {
            for(FSProductGroup.FSProduct_Product p : this.productGroup.getProducts()) {
                if(p.getId().equals(productId)) {
                    break;
                }
                
                selectedIndex++;
            }
        
            if(selectedIndex == this.productGroup.getProducts().size()) {
                selectedIndex = 0;
            }
        }
        
        return selectedIndex;
    }
    
    /**
     * Reacts only to a chip whose text differs from the current second value, and only if the
     * current first value offers that text; chips for values not offered under it change nothing.
     */
    private void onSecondAttrClick(final View clickedView) {
        for (TextView textView : secondAttrViews) {
            if (clickedView == textView && !((TextView) clickedView).getText().equals(secondAttrValue)) {
                for (final ProductSelectorAttrs productSelectorAttrs : firstLevelAttrs) {
                    if (productSelectorAttrs.getAttr1().equals(firstAttrValue)) {
                        for (ProductSelectorAttrs.ProductAttrs productAttrs : productSelectorAttrs.getOtherAttrs()) {
                            if (productAttrs.getAttr2().equals(textView.getText())) {
                                textView.setBackgroundResource(R.drawable.df);
                                textView.setTextColor(Utils.getColorRes(R.color.dh));
                                productId = productAttrs.getProductId();
                                price = productAttrs.getPrice();
                                String intendedPrice = "￥" + price;
                                priceView.setText(intendedPrice);
                                priceView.setTextColor(Utils.getColorRes(R.color.dh));
                                // Runs before secondAttrValue is overwritten, so it finds and
                                // resets the old chip; the tapped chip's text differs (checked
                                // above), so it keeps its highlight.
                                for (TextView innerTextView : secondAttrViews) {
                                    if (innerTextView.getText().equals(secondAttrValue)) {
                                        innerTextView.setBackgroundResource(R.drawable.de);
                                        innerTextView.setTextColor(Utils.getColorRes(R.color.as));
                                    }
                                }
                                secondAttrValue = (String) textView.getText();
                                // selectedIndex is resynced from the productId set a few steps
                                // above.
                                this.selectedIndex = this.findProductIndex();
                                listener.getSummaryView().setText(firstAttrValue + ",  " + secondAttrValue + ",  " + amount + "件");
                                listener.getTitleView().setText(productGroup.getName() + " " + firstAttrValue + " " +secondAttrValue);
                                listener.onProductSelected(productId);
                                listener.setPriceText(intendedPrice);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Order matters: bindSelectedProduct sets attrCount and the current selections that
     * buildAttrModels and buildAttrViews read. With none, both layouts are hidden; with one, only
     * singleAttrLayout is hidden; with two, both stay visible; with more, nothing is built or
     * hidden.
     */
    private void setupView() {
        this.bindSelectedProduct();
        this.buildAttrModels();
        LinearLayout layoutToHide;
        switch (attrCount) {
            case 0:
                this.singleAttrLayout.setVisibility(View.GONE);
                layoutToHide = this.noAttrLayout;
            
                break;
            case 1:
                this.firstAttrLabel.setText(this.productGroup.getProducts().get(this.selectedIndex).getKey_attrs().get(0).getLabel());
                this.buildAttrViews(0);
                layoutToHide = this.singleAttrLayout;
                break;
            case 2:
                this.
                firstAttrLabel.setText(this.productGroup.getProducts().get(selectedIndex).getKey_attrs().get(0).getLabel());
                this.buildAttrViews(0);
                this.secondAttrLabel.setText(this.productGroup.getProducts().get(selectedIndex).getKey_attrs().get(1).getLabel());
                this.buildAttrViews(1);
                return;
            default:
                return;
        }
        
        
        layoutToHide.setVisibility(View.GONE);
    }
    
    /**
     * Builds the lookup used by chip clicks. E.g. S/Red (id 1), S/Blue (id 2), M/Red (id 3) give
     * S: [Red to 1, Blue to 2] and M: [Red to 3], with first values in order of first appearance.
     */
    private void buildAttrModels() {
        switch (attrCount) {
            case 1:
                for (FSProductGroup.FSProduct_Product product : productGroup.getProducts()) {
                    ProductSelectorAttrs.ProductAttrs productAttrs = new ProductSelectorAttrs.ProductAttrs();
                    // In the one-level case the sole attribute value is stored in attr2, the field
                    // onFirstAttrClick compares against.
                    productAttrs.setAttr2(product.getKey_attrs().get(0).getValue());
                    productAttrs.setProductId(product.getId());
                    productAttrs.setPrice(product.getPrice());
                    singleAttrs.add(productAttrs);
                }
                break;
            case 2:
                List<String> firstAttrs = new LinkedList<>();
                for (FSProductGroup.FSProduct_Product product : productGroup.getProducts()) {
                    if (!firstAttrs.contains(product.getKey_attrs().get(0).getValue())) {
                        firstAttrs.add(product.getKey_attrs().get(0).getValue());
                    }
                }
                for (String str : firstAttrs) {
                    ProductSelectorAttrs productSelectorAttrs = new ProductSelectorAttrs();
                    productSelectorAttrs.setAttr1(str);
                    List<ProductSelectorAttrs.ProductAttrs> productAttrsList = new ArrayList<>();
                    for (FSProductGroup.FSProduct_Product product : productGroup.getProducts()) {
                        if (product.getKey_attrs().get(0).getValue().equals(str)) {
                            ProductSelectorAttrs.ProductAttrs productAttrs = new ProductSelectorAttrs.ProductAttrs();
                            productAttrs.setAttr2(product.getKey_attrs().get(1).getValue());
                            productAttrs.setProductId(product.getId());
                            productAttrs.setPrice(product.getPrice());
                            productAttrsList.add(productAttrs);
                        }
                    }
                    productSelectorAttrs.setOtherAttrs(productAttrsList);
                    firstLevelAttrs.add(productSelectorAttrs);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * One first-level value with the second-level options products offer under it.
     */
    private static class ProductSelectorAttrs implements Serializable {
        private String attr1;
        
        public String getAttr1() {
            return attr1;
        }
        
        private List<ProductAttrs> otherAttrs;
        
        public List<ProductAttrs> getOtherAttrs() {
            return otherAttrs;
        }
        
        /**
         * One selectable option: its value, the product it maps to and that product's price.
         */
        private static class ProductAttrs implements Serializable {
            private String attr2;
            private Integer productId;
            private Double price;
            
            public String getAttr2() {
                return attr2;
            }
            
            public Double getPrice() {
                return price;
            }
            
            public Integer getProductId() {
                return productId;
            }
            
            public void setAttr2(String attr2) {
                this.attr2 = attr2;
            }
            
            public void setPrice(Double price) {
                this.price = price;
            }
            
            public void setProductId(Integer productId) {
                this.productId = productId;
            }
        }
        
        public void setAttr1(String attr1) {
            this.attr1 = attr1;
        }
        
        public void setOtherAttrs(List<ProductAttrs> otherAttrs) {
            this.otherAttrs = otherAttrs;
        }
    }
    
    /**
     * Gives up without a group or with an amount below 1, then checks stock of the product
     * findProductIndex picks (index 0 if productId is not found).
     */
    private void addToCart() {
        if(this.productGroup == null) {
            return;
        }
    
        if(this.amount < 1) {
            return;
        }
    
        int index = this.findProductIndex();
        
        // Null or zero stock shows a confirm dialog and sends no request.
        if(this.productGroup.getProducts().get(index).getAmount()    == null
                || this.productGroup.getProducts().get(index).getAmount() == 0
          ) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        
            Dialog dialog = DialogFactory.showConfirmDialog(this.context,
                    "该商品暂时无货", "我知道了", onClickListener);
      
            if(dialog != null) {
                dialog.show();
            }
            
            return;
        }        
        
        // Form fields: the product id, the quantity and a selected flag set to true.
        List<NameValuePair> params = new ArrayList<>();
        
        params.add(new BasicNameValuePair("product", "" + this.productId));
        params.add(new BasicNameValuePair("amount", "" + amount));
        params.add(new BasicNameValuePair("selected", "true"));
    
        // The reply arrives in CartAddHandler with message code 0, the code passed here.
        HttpApi.postForm(
                new CartAddHandler(this),
                "https://api.shop.example/fscart/",
                0,
                params);
    }
    
    /**
     * Holds the window only weakly, so a pending request does not keep the popup and its context
     * alive.
     */
    private static class CartAddHandler extends Handler {
        private final WeakReference<ProductSelectorWindow> windowRef;
    
        private CartAddHandler(ProductSelectorWindow window) {
            this.windowRef = new WeakReference<>(window);
        }
    
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        
            final ProductSelectorWindow window = this.windowRef.get();
        
            // Only message code 0, the one addToCart posts with, is handled.
            if (msg.what != 0) {
                return;
            }
        
            if(!Utils.checkNetMessage(msg)) {
                return;
            }
        
            // Only 201 Created counts as success; any other code shows a failure toast and stops.
            if(!Utils.checkMessageCodes(msg, API_RELATIVE_PATH_CART, new int[]{HttpURLConnection.HTTP_CREATED})) {
                Utils.showToastText("加入购物车失败，请重试");
                return;
            }
        
            FSCartNew fsCart = JsonUtils.<FSCartNew>fromJson((String) msg.obj, FSCartNew.class);
        
            if(!Utils.checkNotNull(fsCart, API_RELATIVE_PATH_CART)) {
                return;
            }
            
            // The checks above still run if the window has been collected; the dialog is only
            // shown while it is alive.
            if(window != null) {
                DialogFactory.MsgDialogCallback callback = new DialogFactory.MsgDialogCallback() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();
                    
                        Intent intent = new Intent(window.context, CartActivity.class);
                        window.context.startActivity(intent);
                    }
                
                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        window.listener.onClose();
                        dialog.dismiss();
                    }
                };
    
                // The popup is dismissed first, which also runs onDismiss; the dialog's positive
                // button opens CartActivity and the negative one calls onClose.
                window.popupWindow.dismiss();
                DialogHelper.showConfirmDialog(window.context,
                        "已添加到购物车",
                        "去结算", "继续看看",
                        callback);
            }
        }
    }
    
    /**
     * Anchored to the bottom of the parent's window; focusable so the amount field can take input,
     * and outside touches dismiss it.
     */
    public void show(View parent) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    
    public void setListener(SelectorCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View p) {
        TextView summaryView;
        // Dispatches by view id: close, decrease, increase and add-to-cart.
        switch (p.getId()) {
            case R.id.qx:
                listener.onClose();
                popupWindow.dismiss();
            
                break;
            case R.id.qz:
                // Decrease stops at 1.
                if (amount <= 1) {
                    return;
                }
            
                amount -= 1;
                // setText also fires the text watcher, which updates the summary and notifies the
                // listener for the same amount.
                amountEdit.setText(String.valueOf(amount));
            
                if (firstAttrValue != null) {
                    if (secondAttrValue != null) {
                        summaryView = listener.getSummaryView();
                        summaryView.setText(firstAttrValue + ",  " + secondAttrValue + ",  " + amount + "件");
                    }
                    else {
                        summaryView = listener.getSummaryView();
                        summaryView.setText(firstAttrValue + ",  " + amount + "件");
                    }
                }
                else {
                    summaryView = listener.getSummaryView();
                    summaryView.setText(amount + "件");
                }
            
                listener.onAmountChanged(amount);
            
                break;
            case R.id.qw:
                // Increase has no upper limit.
                amount = amount + 1;
                amountEdit.setText(String.valueOf(amount));
            
                if (firstAttrValue != null) {
                    if (secondAttrValue != null) {
                        summaryView = listener.getSummaryView();
                        summaryView.setText(firstAttrValue + ",  " + secondAttrValue + ",  " + amount + "件");
                    }
                    else {
                        summaryView = listener.getSummaryView();
                        summaryView.setText(firstAttrValue + ",  " + amount + "件");
                    }
                }
                else {
                    summaryView = listener.getSummaryView();
                    summaryView.setText(amount + "件");
                }
            
                listener.onAmountChanged(amount);
            
                break;
            
            case R.id.a03:
                this.addToCart();
        
                break;
        }
    }
    
    @Override
    public void onDismiss() {
        // Hides the host's bottom bar on every dismissal.
        listener.getBottomBar().setVisibility(View.GONE);
    }
    
    /**
     * Views and hooks the host provides so the popup can mirror its selection outside itself.
     */
    public interface SelectorCallback {
        TextView getSummaryView();
        
        TextView getTitleView();
        
        LinearLayout getBottomBar();
        
        void onAmountChanged(int amount);
        
        void onClose();
        
        void onProductSelected(int productId);
        
        void setPriceText(String price);
    }
}
