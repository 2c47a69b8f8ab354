/*
 * Holds a shop application as plain data: the requested shop's name, category, description, type,
 * show_type and group, the application's status and reason, and two nested detail records,
 * CorpDetail and OiDetail. Each of the two records carries its own status and reason, so the three
 * statuses can differ. Identifiers here are Long, unlike the Integer ids of FSShop.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

import java.util.List;

public class FSShopApply extends AbsModel {

    public static final int SHOP_APPLY_MAX_COUNT = 1000;

    public static final String STATUS_OPEN = "open";

    private String category;
    private CorpDetail corp_detail;
    private Long corporation;
    private String description;
    /**
     * Long here while FSShop.group is Integer, so copying between them needs an explicit
     * conversion that overflows above Integer.MAX_VALUE.
     */
    private Long group;
    private Long id;
    private Integer mode_now;
    private String name;
    private OiDetail oi_detail;
    /**
     * Typed as Object, so whatever is set is kept as it is; callers must check its type with
     * instanceof before casting.
     */
    private Object owner_info;

    private String reason;
    /**
     * Raw Integer show type; FSShop.getShowTypeS and isLegalShowType take an Integer and can check
     * it directly.
     */
    private Integer show_type;
    /**
     * Free-form string; use STATUS_OPEN.equals(status) so that a null status gives false instead
     * of throwing.
     */
    private String status;
    private Integer type;

    public String getCategory() { return category; }

    public CorpDetail getCorp_detail() { return corp_detail; }

    public Long getCorporation() { return corporation; }

    public String getDescription() { return description; }

    public Long getGroup() { return group; }

    public Long getId() { return id; }

    public Integer getMode_now() { return mode_now; }

    public String getName() { return name; }

    public OiDetail getOi_detail() { return oi_detail; }

    public Object getOwner_info() { return owner_info; }

    public String getReason() { return reason; }

    public Integer getShow_type() { return show_type; }

    public String getStatus() { return status; }

    public Integer getType() { return type; }

    public void setCategory(String category) { this.category = category; }

    public void setCorp_detail(CorpDetail corp_detail) { this.corp_detail = corp_detail; }

    public void setCorporation(Long corporation) { this.corporation = corporation; }

    public void setDescription(String description) { this.description = description; }

    public void setGroup(Long group) { this.group = group; }

    public void setId(Long id) { this.id = id; }

    public void setMode_now(Integer mode_now) { this.mode_now = mode_now; }

    public void setName(String name) { this.name = name; }

    public void setOi_detail(OiDetail oi_detail) { this.oi_detail = oi_detail; }

    public void setOwner_info(Object owner_info) { this.owner_info = owner_info; }

    public void setReason(String reason) { this.reason = reason; }

    public void setShow_type(Integer show_type) { this.show_type = show_type; }

    public void setStatus(String status) { this.status = status; }

    public void setType(Integer type) { this.type = type; }

    /**
     * Corporate details: name, address, contact, aggrement, license_id and license_qc, plus their
     * own status and reason.
     */
    public static class CorpDetail extends AbsModel {
        private String address;
        private String aggrement;
        private String contact;
        private Long id;
        private Long license_id;
        private String license_qc;
        private String name;
        private String reason;
        private String status;

        public String getAddress() {
            return address;
        }

        public String getAggrement() {
            return aggrement;
        }

        public String getContact() {
            return contact;
        }

        public Long getId() {
            return id;
        }

        public Long getLicense_id() {
            return license_id;
        }

        public String getLicense_qc() {
            return license_qc;
        }

        public String getName() {
            return name;
        }

        public String getReason() {
            return reason;
        }

        public String getStatus() {
            return status;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAggrement(String aggrement) {
            this.aggrement = aggrement;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setLicense_id(Long license_id) {
            this.license_id = license_id;
        }

        public void setLicense_qc(String license_qc) {
            this.license_qc = license_qc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Personal details: name, id_number and a list of id_card_images_qc strings, plus their own
     * status and reason.
     */
    public static class OiDetail extends AbsModel {
        private Long id;
        /**
         * The list is stored and returned as given, with no copy, so changes a caller makes show
         * through here.
         */
        private List<String> id_card_images_qc;
        private String id_number;
        private String name;
        private String reason;
        private String status;

        public Long getId() {
            return id;
        }

        public List<String> getId_card_images_qc() {
            return id_card_images_qc;
        }

        public String getId_number() {
            return id_number;
        }

        public String getName() {
            return name;
        }

        public String getReason() {
            return reason;
        }

        public String getStatus() {
            return status;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setId_card_images_qc(List<String> id_card_images_qc) {
            this.id_card_images_qc = id_card_images_qc;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
