/*
 * Holds one conversation-list row for a consult chat: the shop, the unread count, a summary of the
 * last message and its time, the other party's user id, and a sort value for ordering rows. A row
 * is either built from stored column values or derived from a ConsultChatMessage.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

public class ConsultMainTable extends AbsModel {
    int shopID;
    int unreadMessageNum;
    String lastMessageContent;
    String lastMessageTime;
    int userID;
    int sort;

    public ConsultMainTable(int shopID, int unreadMessageNum, String lastMessageContent, String lastMessageTime, int userID, int sort) {
        this.shopID = shopID;
        this.unreadMessageNum = unreadMessageNum;
        this.lastMessageContent = lastMessageContent;
        this.lastMessageTime = lastMessageTime;
        this.userID = userID;
        this.sort = sort;
    }

    /**
     * The summary text comes from ChatMessageSummary.genLastMessageContent, which receives the
     * message's type, content and direction. The time is copied as already formatted.
     */
    public ConsultMainTable(int shopID, int unreadMessageNum, @NonNull ConsultChatMessage consultChatMessage, int userID, int sort) {
        this.shopID = shopID;
        this.unreadMessageNum = unreadMessageNum;
        this.lastMessageContent = ChatMessageSummary.genLastMessageContent(
                consultChatMessage.getMessageType(),
                consultChatMessage.getMessageContent(),
                consultChatMessage.isSend()
        );
        this.lastMessageTime = consultChatMessage.getMessageTime();
        this.userID = userID;
        this.sort = sort;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public int getShopID() {
        return shopID;
    }

    public int getSort() {
        return sort;
    }

    public int getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public int getUserID() {
        return userID;
    }
}
