/*
 * Holds one shopping item as plain data: name, portraits, description, owner, liked,
 * coupon_gettable, group and show_type, plus a list of show images, each with url and url_qc.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

import java.util.List;

public class FSShoppingItem extends AbsModel {

    private Integer id;
    private String name;
    private String portrait_qc;
    private String portrait;
    private String description;
    /**
     * owner is a Long while id and group are Integer, so comparisons across them need explicit
     * conversion.
     */
    private Long owner;
    private Integer liked;
    /**
     * Boxed Boolean, so it can be null as well as true or false; Boolean.TRUE.equals(value) treats
     * null as false.
     */
    private Boolean coupon_gettable;
    private Integer group;
    /**
     * Raw Integer show type; FSShop.getShowTypeS, isLegalShowType and isGssg(Integer) accept it as
     * it is.
     */
    private Integer show_type;
    private List<FSShowImage> show_images;

    public Boolean getCoupon_gettable() { return coupon_gettable; }

    public String getDescription() { return description; }

    public Integer getGroup() { return group; }

    public Integer getId() { return id; }

    public Integer getLiked() { return liked; }

    public String getName() { return name; }

    public Long getOwner() { return owner; }

    public String getPortrait() { return portrait; }

    public String getPortrait_qc() { return portrait_qc; }

    public List<FSShowImage> getShow_images() { return show_images; }

    public Integer getShow_type() { return show_type; }

    public void setCoupon_gettable(Boolean coupon_gettable) { this.coupon_gettable = coupon_gettable; }

    public void setDescription(String description) { this.description = description; }

    public void setGroup(Integer group) { this.group = group; }

    public void setId(Integer id) { this.id = id; }

    public void setLiked(Integer liked) { this.liked = liked; }

    public void setName(String name) { this.name = name; }

    public void setOwner(Long owner) { this.owner = owner; }

    public void setPortrait(String portrait) { this.portrait = portrait; }

    public void setPortrait_qc(String portrait_qc) { this.portrait_qc = portrait_qc; }

    public void setShow_images(List<FSShowImage> show_images) { this.show_images = show_images; }

    public void setShow_type(Integer show_type) { this.show_type = show_type; }

    /**
     * One shown image given as url and url_qc strings, either of which may be null.
     */
    public static class FSShowImage extends AbsModel {
        private String url;
        private String url_qc;

        public String getUrl() { return url; }

        public String getUrl_qc() { return url_qc; }

        public void setUrl(String url) { this.url = url; }

        public void setUrl_qc(String url_qc) { this.url_qc = url_qc; }
    }
}
