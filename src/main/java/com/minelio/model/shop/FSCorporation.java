/*
 * Plain data holder for a corporation record, with text fields such as name, contact and address
 * plus an int id; every getter returns what the matching setter stored, and nothing is checked or
 * converted.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

public class FSCorporation  extends AbsModel{

    private String aggrement;
    private String name;
    private String contact;
    private String address;
    private String license_qc;
    /**
     * A primitive int, so it reads 0 until setId is called, whereas the String fields read null.
     */
    private int id;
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

    public int getId() {
        return id;
    }

    public String getLicense_qc() {
        return license_qc;
    }

    public String getName() {
        return name;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setLicense_qc(String license_qc) {
        this.license_qc = license_qc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
