/*
 * Models a product with string prices, a nested group holding discount and full-off flags, and a
 * list of key attributes. Prices stay as strings for the caller to parse, attributes are
 * summarised by getEssentialKeyAttrsString, and the discount queries just forward to the group.
 * Both nested classes are Serializable like the product.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

import java.io.Serializable;
import java.util.List;

public class FSProduct extends AbsModel implements Serializable {
    private String discount_price;
    private FSShoppingItem_Group group;
    private Integer id;
    private List<FSShoppingItem_Attr> key_attrs;
    private String price;

    public String getDiscount_price() {
        return this.discount_price;
    }

    /**
     * Joins the non-null attribute values, each preceded by a space: values "Red", null, "XL" give
     * " Red XL" with a leading space, and a null list gives an empty string.
     */
    public String getEssentialKeyAttrsString() {
        StringBuilder builder = new StringBuilder();
        if (this.key_attrs == null) {
            return builder.toString();
        }
        // A null element in the list would throw NullPointerException at getValue, since only the
        // list itself is null-checked.
        for (FSShoppingItem_Attr value : this.key_attrs) {
            String va = value.getValue();
            if (va != null) {
                builder.append(" ").append(va);
            }
        }
        return builder.toString();
    }

    public FSShoppingItem_Group getGroup() {
        return this.group;
    }

    public Integer getId() {
        return this.id;
    }

    public List<FSShoppingItem_Attr> getKey_attrs() {
        return this.key_attrs;
    }

    public String getPrice() {
        return this.price;
    }

    /**
     * Requires group to be set, or this throws NullPointerException; the result may itself be
     * null, so unboxing it directly in a condition can also throw.
     */
    public Boolean hasDiscount() {
        return this.group.getDiscount();
    }

    public Boolean hasFullOff() {
        return this.group.getFull_off();
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setGroup(FSShoppingItem_Group group) {
        this.group = group;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKey_attrs(List<FSShoppingItem_Attr> key_attrs) {
        this.key_attrs = key_attrs;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public static class FSShoppingItem_Attr extends AbsModel implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return this.label;
        }

        public String getValue() {
            return this.value;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Flags are boxed, so a group built without them reports null rather than false from
     * getDiscount and getFull_off.
     */
    public static class FSShoppingItem_Group extends AbsModel implements Serializable {
        private Boolean discount;
        private Boolean full_off;
        private Integer id;
        private String name;
        private String portrait_qc;

        public Boolean getDiscount() {
            return this.discount;
        }

        public Boolean getFull_off() {
            return this.full_off;
        }

        public Integer getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getPortrait_qc() {
            return this.portrait_qc;
        }

        public void setDiscount(Boolean discount) {
            this.discount = discount;
        }

        public void setFull_off(Boolean full_off) {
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
    }
}
