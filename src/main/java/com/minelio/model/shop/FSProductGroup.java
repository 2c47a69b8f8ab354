/*
 * Holds one product group as plain data: name, city, portrait_qc and shop, an attribute list,
 * product variants, two promotions of the same FSProduct_Promotions type (full_off and discount),
 * image arrays in FSProduct_Desk and shipping strings in FSProduct_ShippingArg. Getters return the
 * stored lists, arrays and nested objects themselves, so a caller that changes them changes this
 * group. The only logic builds display text: getDiscountText and getFullOffText pass a promotion's
 * strategy and start/end times through AppUtils, and FSProduct_Product.getKeyAttrsString joins
 * attribute values.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;
import com.minelio.util.AppUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Each nested type also implements Serializable, because this group's fields hold instances of
 * them.
 */
public class FSProductGroup extends AbsModel implements Serializable {

    private Integer id;
    private String name;

    private String portrait_qc;
    private String city;

    private Integer warning_amount;

    private Integer shop;

    private List<FSProduct_Attr> attrs;

    private List<FSProduct_Product> products;

    /**
     * Its strategy string holds several entries separated by ';', which getFullOffText splits and
     * formats one at a time.
     */
    private FSProduct_Promotions full_off;

    private FSProduct_Desk desk;

    private FSProduct_ShippingArg shipping_arg;

    /**
     * Same type as full_off, but getDiscountText passes its whole strategy to
     * AppUtils.formatDiscountText without splitting it.
     */
    private FSProduct_Promotions discount;

    public List<FSProduct_Attr> getAttrs() {
        return attrs;
    }

    public String getCity() {
        return city;
    }

    public FSProduct_Desk getDesk() {
        return desk;
    }

    public FSProduct_Promotions getDiscount() {
        return discount;
    }

    public String getDiscountText() {
        // Starts empty, so a group without a discount yields "" rather than null.
        String discountText = "";
        if (this.discount != null) {
            if (this.discount.getStrategy() != null) {
                discountText += AppUtils.formatDiscountText(this.discount.getStrategy());
            }
            // Added whenever discount is set, even when strategy is null, so the text can then
            // begin with the two spaces followed by the date range.
            discountText += "  " + AppUtils.formatDateRange(this.discount.getStart_time(), this.discount.getEnd_time());
        }
        return discountText;
    }

    public String getFullOffText() {
        String fullOffText = "";
        if (this.full_off != null) {
            if (this.full_off.getStrategy() != null) {
                // String.split drops trailing empty pieces, so "a;b;" gives two entries and ";;"
                // gives an empty array, which the length check below guards against.
                String[] fullOffs = this.full_off.getStrategy().split(";");
                // Every entry except the last gets a trailing full-width comma, so "x;y;z" becomes
                // R(x)+"，"+R(y)+"，"+R(z), where R is AppUtils.formatReduction, with no separator
                // dangling at the end.
                for (int i = 0; i < fullOffs.length - 1; i++) {
                    String singleFullOff = fullOffs[i];
                    fullOffText += AppUtils.formatReduction(singleFullOff) + "，";
                }
                // Skipped only when split returned no entries, as for ";;", where fullOffs.length
                // - 1 would be -1.
                if (fullOffs.length > 0) {
                    fullOffText += AppUtils.formatReduction(fullOffs[fullOffs.length - 1]);
                }
            }
            // As with the discount text, two spaces and the date range are appended whenever
            // full_off is set.
            fullOffText += "  " + AppUtils.formatDateRange(this.full_off.getStart_time(), this.full_off.getEnd_time());
        }
        return fullOffText;
    }

    public FSProduct_Promotions getFull_off() {
        return full_off;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortrait_qc() {
        return portrait_qc;
    }

    public List<FSProduct_Product> getProducts() {
        return products;
    }

    public FSProduct_ShippingArg getShipping_arg() {
        return shipping_arg;
    }

    public Integer getShop() {
        return shop;
    }

    public Integer getWarning_amount() {
        return warning_amount;
    }

    /**
     * Tests presence only; a discount with a null strategy still counts, and getDiscountText then
     * outputs just the spaces and date range.
     */
    public boolean hasDiscount() {
        return this.discount != null;
    }

    /**
     * Presence check for full_off, matching what getFullOffText treats as present.
     */
    public boolean hasFullOff() {
        return this.full_off != null;
    }

    public void setAttrs(List<FSProduct_Attr> attrs) {
        this.attrs = attrs;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDesk(FSProduct_Desk desk) {
        this.desk = desk;
    }

    public void setDiscount(FSProduct_Promotions discount) {
        this.discount = discount;
    }

    public void setFull_off(FSProduct_Promotions full_off) {
        this.full_off = full_off;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait_qc(String portrait_qc) {
        this.portrait_qc = portrait_qc;
    }

    public void setProducts(List<FSProduct_Product> products) {
        this.products = products;
    }

    public void setShipping_arg(FSProduct_ShippingArg shipping_arg) {
        this.shipping_arg = shipping_arg;
    }

    public void setShop(Integer shop) {
        this.shop = shop;
    }

    public void setWarning_amount(Integer warning_amount) {
        this.warning_amount = warning_amount;
    }

    /**
     * Label/value pair; getKeyAttrsString reads only the value.
     */
    public static class FSProduct_Attr extends AbsModel implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One variant of the group, with its own id, amount, price, discount_price and key_attrs list.
     */
    public static class FSProduct_Product extends AbsModel implements Serializable {
        private Integer amount;
        /**
         * Boxed Double like price, so either can be null; nothing here relates the two values.
         */
        private Double discount_price;
        private Integer id;
        private List<FSProduct_Attr> key_attrs;
        private Double price;

        public Integer getAmount() {
            return amount;
        }

        public Double getDiscount_price() {
            return discount_price;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Joins the values of key_attrs, each followed by one space, skipping null values and
         * ignoring labels; values "Red", null, "L" give "Red L " with the trailing space kept.
         */
        public String getKeyAttrsString() {
            StringBuilder result = new StringBuilder("");
            // A null list gives an empty string, not null, so callers can display the result
            // directly.
            if (key_attrs == null) {
                return result.toString();
            }
            for (FSProduct_Attr attr : key_attrs) {
                if (attr.getValue() == null) {
                    continue;
                }
                result.append(attr.getValue());
                result.append(" ");
            }
            return result.toString();
        }

        public List<FSProduct_Attr> getKey_attrs() {
            return key_attrs;
        }

        public Double getPrice() {
            return price;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public void setDiscount_price(Double discount_price) {
            this.discount_price = discount_price;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setKey_attrs(List<FSProduct_Attr> key_attrs) {
            this.key_attrs = key_attrs;
        }

        public void setPrice(Double price) {
            this.price = price;
        }
    }

    /**
     * Promotion record used for both full_off and discount; strategy is the rule string the
     * group's text methods format, and start_time and end_time supply the range they append.
     */
    public static class FSProduct_Promotions extends AbsModel implements Serializable {
        /**
         * The group's text methods format a promotion whether or not active is set.
         */
        private Integer active;
        private Date end_time;
        private Integer id;
        private String name;
        private Integer shop;
        private Date start_time;
        private String strategy;
        private String type;

        public Integer getActive() {
            return active;
        }

        public Date getEnd_time() {
            return end_time;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getShop() {
            return shop;
        }

        public Date getStart_time() {
            return start_time;
        }

        public String getStrategy() {
            return strategy;
        }

        public String getType() {
            return type;
        }

        public void setActive(Integer active) {
            this.active = active;
        }

        public void setEnd_time(Date end_time) {
            this.end_time = end_time;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShop(Integer shop) {
            this.shop = shop;
        }

        public void setStart_time(Date start_time) {
            this.start_time = start_time;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Two image string arrays, either of which is null until set.
     */
    public static class FSProduct_Desk extends AbsModel implements Serializable {
        private String[] detail_images_qc;
        private String[] intro_images_qc;

        public String[] getDetail_images_qc() {
            return detail_images_qc;
        }

        public String[] getIntro_images_qc() {
            return intro_images_qc;
        }

        public void setDetail_images_qc(String[] detail_images_qc) {
            this.detail_images_qc = detail_images_qc;
        }

        public void setIntro_images_qc(String[] intro_images_qc) {
            this.intro_images_qc = intro_images_qc;
        }
    }

    /**
     * Both shipping values are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    public static class FSProduct_ShippingArg extends AbsModel implements Serializable {
        private String reach_free_shipping;
        private String shipping_fee;

        public String getReach_free_shipping() {
            return reach_free_shipping;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setReach_free_shipping(String reach_free_shipping) {
            this.reach_free_shipping = reach_free_shipping;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }
    }
}
