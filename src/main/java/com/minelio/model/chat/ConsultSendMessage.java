/*
 * Describes an outgoing consult text message as held for resending: sender and name, recipient,
 * text, shop, send date, type, path, id and token. checkSendStatus tells whether the message is
 * still within a ten-minute window from its date. delete removes its resend record for the current
 * user from ChatDatabase.
 */
package com.minelio.model.chat;

import com.minelio.commonutil.TimeUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.sql.ChatDatabase;

public class ConsultSendMessage extends AbsModel {
    private int fromwho;
    private String fromname;
    private int towho;
    private String msg;
    private int shopID;
    private String date;
    private int type;
    private String path;
    private int id;
    private String token;
    private int rcv_clienttype;

    public ConsultSendMessage(int fromwho, String fromname, int towho, String msg, int shopID, String date, int type, String path, int id, String token) {
        this.fromwho = fromwho;
        this.fromname = fromname;
        this.towho = towho;
        this.msg = msg;
        this.shopID = shopID;
        this.date = date;
        this.type = type;
        this.path = path;
        this.id = id;
        this.token = token;
        // Every instance starts with receiver client type 2; only setRcv_clienttype changes it.
        this.rcv_clienttype = 2;
    }

    /**
     * Delegates to SendMessage.shouldDisTime, so text and picture sends use one rule for showing a
     * timestamp.
     */
    public static boolean shouldDisTime(final int type) {
        return SendMessage.shouldDisTime(type);
    }

    /**
     * Parses date with TimeUtils.parseTime and returns true while at most 600000 ms (ten minutes)
     * have passed. For example, a date five minutes ago gives 300000 and true, while eleven
     * minutes ago gives 660000 and false. A date in the future gives a negative difference, which
     * also returns true.
     */
    public boolean checkSendStatus() {
        long sendTime = TimeUtils.parseTime(date);
        long curTime = System.currentTimeMillis();
        return curTime - sendTime <= 600000L;
    }

    public void delete() {
        // The resend record is keyed by the current user's int id, shopID and id.
        ChatDatabase.getInstance().deleteResendMessage(FanShopApplication.getCurrentUserIntId(), shopID, id);
    }

    public String getDate() {
        return date;
    }

    public String getFromname() {
        return fromname;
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

    public int getRcv_clienttype() {
        return rcv_clienttype;
    }

    public int getShopID() {
        return shopID;
    }

    public String getToken() {
        return token;
    }

    public int getTowho() {
        return towho;
    }

    public int getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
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

    public void setRcv_clienttype(int rcv_clienttype) {
        this.rcv_clienttype = rcv_clienttype;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTowho(int towho) {
        this.towho = towho;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean shouldDisTime() {
        return shouldDisTime(type);
    }
}
