/*
 * Wraps an existing ChatMessage for forwarding; the message goes unchanged to the
 * ChatMessageDispatcher constructor, which supplies all behaviour.
 */
package com.minelio.chat.content;

import android.support.annotation.NonNull;

import com.minelio.chat.ChatMessageProcessor;
import com.minelio.model.chat.ChatMessage;

/**
 * The content of a message to forward.
 */
public class ForwardContent extends ChatMessageProcessor.ChatMessageDispatcher {
    public ForwardContent(@NonNull ChatMessage chatMessage) {
        super(chatMessage);
    }
}
