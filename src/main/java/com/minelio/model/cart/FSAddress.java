/*
 * Holds a delivery address with its id, detailed text, city, code, phone and acceptor, exposed
 * through plain accessors.
 */
package com.minelio.model.cart;

import com.minelio.model.AbsModel;

public class FSAddress extends AbsModel{

    private int id;

    private String detailed;

    private FSAddressCity city;

    private String code;

    private String phone;

    private String acceptor;

    public String getAcceptor() {
        return acceptor;
    }

    public FSAddressCity getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getDetailed() {
        return detailed;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setAcceptor(String acceptor) {
        this.acceptor = acceptor;
    }

    public void setCity(FSAddressCity city) {
        this.city = city;
    }

    /**
     * Replaces the city with a new FSAddressCity built from the two names, so callers need not
     * build the object themselves. The previously held city object is not modified.
     */
    public void setCitybyString(String province, String city) {
        this.city = new FSAddressCity();
        this.city.setName(city);
        this.city.setProvince(province);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
