/*
 * Plain data holder for a received consult message: sender, type, id, shop, text, date and path,
 * with a getter and a setter for each field and no other behavior. With no constructor, every
 * field starts at the Java default of 0 or null until it is set.
 */
package com.minelio.model.chat;

import com.minelio.model.AbsModel;

public class ConsultReceiveMessage extends AbsModel {
    private int fromwho;
    private int type;
    private int id;
    private int shopID;
    private String msg;
    private String date;
    private String path;

    public String getDate() {
        return date;
    }

    public int getFromwho() {
        return fromwho;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getPath() {
        return path;
    }

    public int getShopID() {
        return shopID;
    }

    public int getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromwho(int fromwho) {
        this.fromwho = fromwho;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public void setType(int type) {
        this.type = type;
    }
}
