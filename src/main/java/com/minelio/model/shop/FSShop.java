/*
 * Describes a shop as plain data, plus show-type rules kept in static helpers so raw Integer
 * values can be checked without an instance. Show types run from SHOW_TYPE_NON (-1) to
 * SHOW_TYPE_MAX (2): getShowTypeS clamps any value into that range, isLegalShowType accepts only
 * 0, 1 and 2, and isGssg accepts only 0 and 1. The instance isGssg combines the static check with
 * a non-null group, so both show_type and group must be set before it can return true.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;
import com.minelio.model.user.FSUserBrief;

public class FSShop extends AbsModel {

    public static final int TYPE_CORPORATION = 0;
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_NO_CONFIRM = 2;

    /**
     * Upper bound used by getShowTypeS; it equals SHOW_TYPE_GROUP_ONLY, so adding a higher show
     * type means raising it, or getShowTypeS will map that type to SHOW_TYPE_NON.
     */
    public static final int SHOW_TYPE_MAX = 2;

    /**
     * getShowTypeS keeps -1 as it is, yet isLegalShowType rejects it, so a normalised value still
     * needs that check.
     */
    public static final int SHOW_TYPE_NON = -1;

    public static final int SHOW_TYPE_SHOP_FIRST = 0;
    public static final int SHOW_TYPE_GROUP_FIRST = 1;
    public static final int SHOW_TYPE_GROUP_ONLY = 2;

    private Integer id;
    private String name;

    private String portrait;
    private String portrait_qc;
    private String background;
    private String background_qc;
    private String description;

    private Integer type;
    private Integer product_count;
    private Integer member_count;
    private Integer activity_count;

    private Integer corporation;
    private FSUserBrief owner;

    private Integer liked;
    private Integer mode;
    private SaleDiscount sale_discount;

    private Integer join_mode;

    private Integer group;
    /**
     * Stored raw, not normalised; pass it through getShowTypeS or isLegalShowType before branching
     * on it.
     */
    private Integer show_type;

    private CouponGet coupon_get;

    /**
     * Normalises a raw show type: null or anything outside SHOW_TYPE_NON..SHOW_TYPE_MAX becomes
     * SHOW_TYPE_NON, so 5 gives -1 and 1 gives 1.
     */
    public static int getShowTypeS(Integer showType) {
        return showType != null && showType >= SHOW_TYPE_NON && showType <= SHOW_TYPE_MAX ? showType : SHOW_TYPE_NON;
    }

    public static boolean isGssg(Integer showType) {
        // Null returns false here, before showType.equals could be called on it.
        if (showType == null) {
            return false;
        }

        // Comparisons use equals against autoboxed constants, which compares values and does not
        // depend on Integer caching the way == would.
        if (showType.equals(SHOW_TYPE_GROUP_ONLY)) {
            return false;
        }

        // Only SHOW_TYPE_SHOP_FIRST (0) and SHOW_TYPE_GROUP_FIRST (1) reach true; 2, -1 and any
        // other value fall through to false.
        if (showType.equals(SHOW_TYPE_GROUP_FIRST) || showType.equals(SHOW_TYPE_SHOP_FIRST)) {
            return true;
        }

        return false;
    }

    public static boolean isLegalShowType(Integer showType) {
        // True exactly for 0, 1 and 2; null, -1 and out-of-range values such as 3 are rejected.
        return showType != null && !showType.equals(SHOW_TYPE_NON) && (showType.equals(SHOW_TYPE_GROUP_ONLY) || showType.equals(SHOW_TYPE_GROUP_FIRST) || showType.equals(SHOW_TYPE_SHOP_FIRST));
    }

    public Integer getActivity_count() {
        return activity_count;
    }

    public String getBackground() {
        return background;
    }

    public String getBackground_qc() {
        return background_qc;
    }

    public Integer getCorporation() {
        return corporation;
    }

    public CouponGet getCoupon_get() {
        return coupon_get;
    }

    public String getDescription() {
        return description;
    }

    public Integer getGroup() {
        return group;
    }

    public Integer getId() {
        return id;
    }

    public Integer getJoin_mode() {
        return join_mode;
    }

    public Integer getLiked() {
        return liked;
    }

    public Integer getMember_count() {
        return member_count;
    }

    public Integer getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public FSUserBrief getOwner() {
        return owner;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPortrait_qc() {
        return portrait_qc;
    }

    public Integer getProduct_count() {
        return product_count;
    }

    public SaleDiscount getSale_discount() {
        return sale_discount;
    }

    public Integer getShow_type() {
        return show_type;
    }

    public Integer getType() {
        return type;
    }

    public boolean isGssg() {
        // Example: show_type 1 with group 7 gives true, show_type 1 with a null group gives false,
        // and show_type 2 gives false whatever group holds.
        return isGssg(show_type) && group != null;
    }

    public void setActivity_count(Integer activity_count) {
        this.activity_count = activity_count;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBackground_qc(String background_qc) {
        this.background_qc = background_qc;
    }

    public void setCorporation(Integer corporation) {
        this.corporation = corporation;
    }

    public void setCoupon_get(CouponGet coupon_get) {
        this.coupon_get = coupon_get;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroup(Integer group) {
        this.group = group;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJoin_mode(Integer join_mode) {
        this.join_mode = join_mode;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public void setMember_count(Integer member_count) {
        this.member_count = member_count;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(FSUserBrief owner) {
        this.owner = owner;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPortrait_qc(String portrait_qc) {
        this.portrait_qc = portrait_qc;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    public void setSale_discount(SaleDiscount sale_discount) {
        this.sale_discount = sale_discount;
    }

    public void setShow_type(Integer show_type) {
        this.show_type = show_type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Coupon data split into got and to_get, two separate objects, either of which may be null.
     */
    public static class CouponGet extends AbsModel {
        private CouponGot got;
        private ToGet to_get;

        public CouponGot getGot() {
            return got;
        }

        public ToGet getTo_get() {
            return to_get;
        }

        public void setGot(CouponGot got) {
            this.got = got;
        }

        public void setTo_get(ToGet to_get) {
            this.to_get = to_get;
        }

        public static class ToGet extends AbsModel {
            /**
             * Primitive fields, so an unset ToGet reads discount 0.0 and expire_after_days 0
             * rather than null, unlike the outer class's Integer fields.
             */
            private double discount;
            private int expire_after_days;

            public double getDiscount() {
                return discount;
            }

            public int getExpire_after_days() {
                return expire_after_days;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public void setExpire_after_days(int expire_after_days) {
                this.expire_after_days = expire_after_days;
            }
        }
    }

    public static class SaleDiscount extends AbsModel {
        /**
         * Primitive double, so an absent discount reads as 0.0 and cannot be told apart from a
         * real zero.
         */
        private double discount;
        private String name;

        public double getDiscount() {
            return discount;
        }

        public String getName() {
            return name;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
