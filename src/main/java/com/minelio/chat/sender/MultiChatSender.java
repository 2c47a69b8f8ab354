package com.minelio.chat.sender;

import android.support.annotation.Nullable;

import com.minelio.chat.ChatMessageSender;

/**
 * Sends messages to a group chat; lastSendTime is the time of the message sent before, if any.
 */
public class MultiChatSender extends ChatMessageSender.MultiChatMessageSender {
    public MultiChatSender(long groupId, @Nullable Long lastSendTime) {
        super(groupId, lastSendTime);
    }
}
