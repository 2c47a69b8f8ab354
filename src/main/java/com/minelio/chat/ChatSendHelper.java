package com.minelio.chat;

import android.support.annotation.Nullable;

import com.minelio.model.chat.ChatMessage;

/**
 * Sends one message outside a chat screen: the sender makes the message for its conversation,
 * the content fills it in; then it is stored and handed to the chat service.
 */
public class ChatSendHelper<T extends ChatMessage> {
    @Nullable
    private ChatMessageSender<? extends T> sender = null;
    @Nullable
    private ChatMessageProcessor content = null;

    public void setSender(@Nullable ChatMessageSender<? extends T> sender) {
        this.sender = sender;
    }

    public void setContent(@Nullable ChatMessageProcessor content) {
        this.content = content;
    }

    /** The message sent, or null when the content cannot be sent. */
    @Nullable
    @SuppressWarnings("unchecked")
    public T send() {
        if (this.sender == null || this.content == null) {
            return null;
        }
        // A sender only gets back the messages it made.
        ChatMessageSender<T> sender = (ChatMessageSender<T>) this.sender;
        T message = sender.newMessage();
        if (message == null || !this.content.send(message)) {
            return null;
        }
        sender.sendMessage(message, this.content);
        sender.saveMessage(message);
        return this.content.save(message) ? message : null;
    }
}
