/*
 * Holds one row of the chat list: the peer user id, unread count, last message text and time, a
 * group flag and a sort value. All of these are fixed by the constructor and exposed through
 * getters only.
 */
package com.minelio.model.chat;

import com.minelio.model.AbsModel;

public class MainTable extends AbsModel {
    //談話對象 userid
    private int userID;
    //未讀訊息數量
    private int unreadMessageNum;
    //最後一則訊息
    private String lastMessageContent;
    //最後一則訊息時間
    private String lastMessageTime;
    //是否為群組
    private int isGroup;
    /**
     * Stored and returned as given; nothing in this class orders by it.
     */
    private int sort;
    /**
     * Arguments are stored without checks, so null strings stay null.
     */
    public MainTable(int userID, int unreadMessageNum, String lastMessageContent,
                     String lastMessageTime, int isGroup, int sort) {
        this.userID = userID;
        this.unreadMessageNum = unreadMessageNum;
        this.lastMessageContent = lastMessageContent;
        this.lastMessageTime = lastMessageTime;
        this.isGroup = isGroup;
        this.sort = sort;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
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
