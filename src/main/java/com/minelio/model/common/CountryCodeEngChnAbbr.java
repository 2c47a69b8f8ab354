/*
 * Plain data holder pairing name_eng, name_chn and an abbr string with an int country_code, filled
 * in one constructor call or field by field.
 */
package com.minelio.model.common;

import com.minelio.model.AbsModel;

public class CountryCodeEngChnAbbr extends AbsModel {

    private String name_eng;
    private String name_chn;
    private String abbr;
    private int country_code;

    /**
     * Leaves the strings null and country_code 0.
     */
    public CountryCodeEngChnAbbr() {
    }

    public CountryCodeEngChnAbbr(String name_eng, String name_chn, String abbr, int country_code) {
        this.name_eng = name_eng;
        this.name_chn = name_chn;
        this.abbr = abbr;
        this.country_code = country_code;
    }

    public String getAbbr() {
        return abbr;
    }

    public int getCountry_code() {
        return country_code;
    }

    public String getName_chn() {
        return name_chn;
    }

    public String getName_eng() {
        return name_eng;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }

    public void setName_chn(String name_chn) {
        this.name_chn = name_chn;
    }

    public void setName_eng(String name_eng) {
        this.name_eng = name_eng;
    }
}
