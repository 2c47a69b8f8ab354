/*
 * Produces one message per next() call: the source creates it, the processor's send gates it, the
 * source sends and stores it, and the message is returned only when the processor's save also
 * returns true. If either collaborator is unset, or any step refuses, next() returns null.
 */
package com.minelio.chat;

import com.minelio.model.chat.ChatMessage;

public class MessageFetcher<TChatMessage extends ChatMessage> {
    private ChatMessageSender<TChatMessage> messageSource;
    private ChatMessageProcessor messageFilter;

    public TChatMessage next() {
        if (this.messageSource == null || this.messageFilter == null) {
            return null;
        }

        TChatMessage message = this.messageSource.newMessage();
        if (message == null) {
            return null;
        }

        if (!this.messageFilter.send(message)) {
            return null;
        }

        // Sending and saving happen before the save check, so a null return can follow a message
        // that was already sent.
        this.messageSource.sendMessage(message, this.messageFilter);
        this.messageSource.saveMessage(message);

        return !this.messageFilter.save(message) ? null : message;
    }

    public void setMessageSource(ChatMessageSender<TChatMessage> messageSource) {
        this.messageSource = messageSource;
    }

    public void setMessageFilter(ChatMessageProcessor messageFilter) {
        this.messageFilter = messageFilter;
    }
}
