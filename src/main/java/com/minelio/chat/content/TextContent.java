/*
 * Passes the text unchanged to TextMessageProcessor, which supplies all behaviour.
 */
package com.minelio.chat.content;

import com.minelio.chat.ChatMessageProcessor;

/**
 * A text to send.
 */
public class TextContent extends ChatMessageProcessor.TextMessageProcessor {
    public TextContent(String text) {
        super(text);
    }
}
