/*
 * Serializable product as shown in a cart line: id, amount, price and discount price as strings,
 * the group it belongs to and its key attributes. getKeyAttrsStringWithName joins the attributes
 * into one label:value text for display. FSProduct_Group and FSProduct_KeyAttr are the nested
 * value types for those two parts.
 */
package com.minelio.model.cart;

import com.minelio.model.AbsModel;

import java.io.Serializable;
import java.util.List;

public class FSCartProduct extends AbsModel implements Serializable {

    private Integer id;

    private Integer amount;

    private String price;

    private String discount_price;

    private FSProduct_Group group;

    private List<FSProduct_KeyAttr> key_attrs;

    public Integer getAmount() {
        return amount;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public FSProduct_Group getGroup() {
        return group;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Appends ", label:value" for each non-null attribute, treating a null label or value as
     * empty, then drops the first two characters. For example (Color, Red) and (Size, null) give
     * "Color:Red, Size:". A null list, an empty list or a list of only nulls returns "".
     */
    public String getKeyAttrsStringWithName() {
        StringBuilder builder = new StringBuilder("");
        if (key_attrs == null) {
            return builder.toString();
        }

        for (FSProduct_KeyAttr attr : key_attrs) {
            if (attr == null) {
                continue;
            }

            String label = attr.getLabel() == null ? "" : attr.getLabel();
            String value = attr.getValue() == null ? "" : attr.getValue();

            builder.append(", ");
            builder.append(label);
            builder.append(":");
            builder.append(value);
        }

        // This check is needed because substring(2) on an empty string would throw.
        if (builder.toString().equals("")) {
            return builder.toString();
        }

        return builder.toString().substring(2);
    }

    public List<FSProduct_KeyAttr> getKey_attrs() {
        return key_attrs;
    }

    public String getPrice() {
        return price;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setGroup(FSProduct_Group group) {
        this.group = group;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKey_attrs(List<FSProduct_KeyAttr> key_attrs) {
        this.key_attrs = key_attrs;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Group of the product, with a nullable id, name and portrait_qc.
     */
    public static class FSProduct_Group extends AbsModel implements Serializable {

        private Integer id;

        private String name;

        private String portrait_qc;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait_qc() {
            return portrait_qc;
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
    }

    public static class FSProduct_KeyAttr extends AbsModel implements Serializable {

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
}
