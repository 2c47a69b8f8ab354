package com.minelio.chat.sender;

import android.support.annotation.Nullable;

import com.minelio.chat.ChatMessageSender;

/**
 * Sends messages to one user; lastSendTime is the time of the message sent before, if any.
 */
public class SingleChatSender extends ChatMessageSender.SingleChatMessageSender {
    public SingleChatSender(long userId, @Nullable Long lastSendTime) {
        super(userId, lastSendTime);
    }
}
