/*
 * Chat message base that records the sender id from an incoming protocol message and decides
 * direction by comparing that sender with the current user. A message counts as received exactly
 * when it is not sent, so the two answers always agree. The display-time flag starts false and
 * only changes through its setter.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.cos.FanShopApplication;

public abstract class BaseChatMessageA extends ChatMessage {
    protected long senderId;
    protected boolean shouldDisTime;

    public BaseChatMessageA() {
        super();
        shouldDisTime = false;
        senderId = getIllegalId_long();
    }

    @Override
    public void fromChat(@NonNull ComProtoMsgObject.MSGIMOBJECT msgImObject) throws WrongMessageException {
        super.fromChat(msgImObject);
        senderId = msgImObject.getFromwho();
    }

    @Override
    public long getSenderId() {
        return senderId;
    }

    @Override
    public boolean isReceive() {
        return !isSend();
    }

    @Override
    public boolean isSend() {
        return senderId == FanShopApplication.getCurrentUserId();
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setShouldDisTime(boolean shouldDisTime) {
        this.shouldDisTime = shouldDisTime;
    }

    @Override
    public boolean shouldDisTime() {
        return shouldDisTime;
    }
}
