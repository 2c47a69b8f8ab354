/*
 * Row model for a shop list entry, holding shop profile fields plus a flattened coupon: start
 * time, end time, value text and days until expiry. save turns an FSShop into such a row and picks
 * one of three coupon shapes from the shop's coupon data. It then writes the row through the
 * ChatDatabase singleton and returns the same object, so callers hold exactly what was stored. The
 * other members are plain accessors over the boxed fields.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.shop.FSShop;
import com.minelio.sql.ChatDatabase;

public class ShopListTable extends AbsModel
{
    /**
     * Fields are boxed, so a value such as liked can be null even though the full constructor
     * takes primitive ints.
     */
    private Integer id;
    private String name;
    private String description;
    private Integer group;
    private String portrait_qc;
    private String background_qc;
    private Integer member_count;
    private Integer product_count;
    private Integer liked;
    private Integer show_type;
    private String coupon_start_time;
    private String coupon_end_time;
    private String coupon_value;
    private Integer coupon_expire_after_days;

    public ShopListTable()
    {
        super();
    }

    /**
     * All int parameters are boxed on assignment, while coupon_expire_after_days is taken as
     * Integer and stored as given.
     */
    public ShopListTable(int id, String name, String description, int group, String portrait_qc, String background_qc, int member_count, int product_count, int liked, int show_type, String coupon_start_time, String coupon_end_time, String coupon_value, Integer coupon_expire_after_days)
    {
        super();

        this.id = id;
        this.name = name;
        this.description = description;
        this.group = group;
        this.portrait_qc = portrait_qc;
        this.background_qc = background_qc;
        this.member_count = member_count;
        this.product_count = product_count;
        this.liked = liked;
        this.show_type = show_type;
        this.coupon_start_time = coupon_start_time;
        this.coupon_end_time = coupon_end_time;
        this.coupon_value = coupon_value;
        this.coupon_expire_after_days = coupon_expire_after_days;
    }

    @NonNull
    public static ShopListTable save(@NonNull FSShop shop)
    {
        ShopListTable shopRow;
        // The constructor's liked parameter is a primitive int, so a null would fail on unboxing.
        // -1 stands in here, and the null is put back below.
        Integer liked = shop.getLiked() == null ? -1 : shop.getLiked();
        // No coupon at all, or a coupon holder with neither to_get nor got, leaves times and value
        // null and sets expiry days to 0.
        if (shop.getCoupon_get() == null || (shop.getCoupon_get().getTo_get() == null && shop.getCoupon_get().getGot() == null))
        {
            shopRow = new ShopListTable(shop.getId(), shop.getName(), shop.getDescription(), shop.getGroup(), shop.getPortrait_qc(), shop.getBackground_qc(), shop.getMember_count(), shop.getProduct_count(), liked, shop.getShow_type(), null, null, null, 0);
        }
        else if (shop.getCoupon_get().getGot() == null)
        {
            // Only to_get is present: there are no times, the value is the String.valueOf text of
            // the discount, and the expiry days come from to_get.
            shopRow = new ShopListTable(shop.getId(), shop.getName(), shop.getDescription(), shop.getGroup(), shop.getPortrait_qc(), shop.getBackground_qc(), shop.getMember_count(), shop.getProduct_count(), liked, shop.getShow_type(), null, null, String.valueOf(shop.getCoupon_get().getTo_get().getDiscount()), shop.getCoupon_get().getTo_get().getExpire_after_days());
        }
        else
        {
            // got is present: start, end and value come from the obtained coupon and expiry days
            // are 0. This branch wins even when to_get is also set.
            shopRow = new ShopListTable(shop.getId(), shop.getName(), shop.getDescription(), shop.getGroup(), shop.getPortrait_qc(), shop.getBackground_qc(), shop.getMember_count(), shop.getProduct_count(), liked, shop.getShow_type(), shop.getCoupon_get().getGot().getCoupon().getStart_time(), shop.getCoupon_get().getGot().getCoupon().getEnd_time(), shop.getCoupon_get().getGot().getCoupon().getValue(), 0);
        }

        // Restores the null that -1 replaced, so the stored row keeps an unknown liked state
        // rather than -1, e.g. a shop whose liked is null is saved with null.
        if (shop.getLiked() == null) {
            shopRow.setLiked(null);
        }

        // The row is written before it is returned, so the caller gets the same object that was
        // handed to saveShop.
        ChatDatabase.getInstance().saveShop(shopRow);
        return shopRow;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setGroup(Integer group)
    {
        this.group = group;
    }

    public void setPortrait_qc(String portrait_qc)
    {
        this.portrait_qc = portrait_qc;
    }

    public void setBackground_qc(String background_qc)
    {
        this.background_qc = background_qc;
    }

    public void setMember_count(Integer member_count)
    {
        this.member_count = member_count;
    }

    public void setProduct_count(Integer product_count)
    {
        this.product_count = product_count;
    }

    public Integer getLiked()
    {
        return liked;
    }

    public void setLiked(Integer liked)
    {
        this.liked = liked;
    }

    public void setShow_type(Integer show_type)
    {
        this.show_type = show_type;
    }

    public Integer getId()
    {
        return id;
    }

    public String getCoupon_end_time()
    {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time)
    {
        this.coupon_end_time = coupon_end_time;
    }

    public Integer getCoupon_expire_after_days()
    {
        return coupon_expire_after_days;
    }

    public void setCoupon_expire_after_days(Integer coupon_expire_after_days)
    {
        this.coupon_expire_after_days = coupon_expire_after_days;
    }

    public String getCoupon_start_time()
    {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {this.coupon_start_time = coupon_start_time;}
    public String getCoupon_value()
    {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {this.coupon_value = coupon_value;}

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public Integer getGroup()
    {
        return group;
    }

    public String getPortrait_qc()
    {
        return portrait_qc;
    }

    public String getBackground_qc()
    {
        return background_qc;
    }

    public Integer getMember_count()
    {
        return member_count;
    }

    public Integer getProduct_count()
    {
        return product_count;
    }

    public Integer getShow_type()
    {
        return show_type;
    }
}
