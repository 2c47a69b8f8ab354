/*
 * Describes an outgoing consult picture as held for resending, carrying a ChatPictureConsult
 * instead of text, along with sender, recipient, shop, date, type, path, id and token. Its age
 * check and timestamp rule work as for text messages. delete clears the resend-picture record
 * rather than the message one.
 */
package com.minelio.model.chat;

import com.minelio.commonutil.TimeUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.sql.ChatDatabase;

public class ConsultSendPicture extends AbsModel {
    private int fromwho;
    private String fromname;
    private ChatPictureConsult picture;
    private int shopID;
    private String date;
    private int type;
    private String path;
    private int id;
    private String token;
    private int towho;
    private int rcv_clienttype;

    public ConsultSendPicture(int fromwho, String fromname, int towho, ChatPictureConsult picture, int shopID, String date, int type, String path, int id, String token) {
        this.fromwho = fromwho;
        this.fromname = fromname;
        this.towho = towho;
        this.picture = picture;
        this.shopID = shopID;
        this.date = date;
        this.type = type;
        this.path = path;
        this.id = id;
        this.token = token;
        // Receiver client type is fixed at 7 here, unlike the 2 used for text messages;
        // setRcv_clienttype can override it.
        this.rcv_clienttype = 7;
    }

    /**
     * Uses the same SendMessage.shouldDisTime rule as text messages.
     */
    public static boolean shouldDisTime(final int type) {
        return SendMessage.shouldDisTime(type);
    }

    /**
     * True while no more than 600000 ms separate now from the parsed date. For example, nine
     * minutes old gives 540000 and true, while ten minutes and one second gives 601000 and false.
     */
    public boolean checkSendStatus() {
        long sendTime = TimeUtils.parseTime(date);
        long curTime = System.currentTimeMillis();
        return curTime - sendTime <= 600000L;
    }

    public void delete() {
        // shopID and id are widened to long to match deleteResendPicture, the same call that the
        // picture ack in ConsultChatMessage makes.
        ChatDatabase.getInstance().deleteResendPicture(FanShopApplication.getCurrentUserIntId(), (long) shopID, (long) id);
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

    public String getPath() {
        return path;
    }

    public ChatPictureConsult getPicture() {
        return picture;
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

    public void setPath(String path) {
        this.path = path;
    }

    public void setPicture(ChatPictureConsult picture) {
        this.picture = picture;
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
