/*
 * Builds outgoing chat messages and stamps them before sending, for both group chats and
 * one-to-one chats. A caller creates a message with newMessage and passes it with a processor to
 * sendMessage. In BaseChatSender, sendMessage records the send status from the chat service
 * connection; subclasses then add sender or recipient ids, a show-timestamp flag and, for group
 * text, mention formatting. saveMessage stores the message and refreshes its chat summary. The
 * show-timestamp decision compares the message time with the last send time given at construction,
 * using a five-minute threshold.
 */
package com.minelio.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cos.FanShopApplication;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.model.chat.SingleChatMessage;

public interface ChatMessageSender<TChatMessage extends ChatMessage> {
    @Nullable
    TChatMessage newMessage();

    void saveMessage(@NonNull TChatMessage chatMessage);

    void sendMessage(@NonNull TChatMessage chatMessage, @NonNull ChatMessageProcessor chatMessageProcessor);

    class MultiChatMessageSender extends MultiChatBaseSender {
        private final long groupId;

        /**
         * lastSendTime is the time of the previous message, or null when there is none; it only
         * feeds the five-minute timestamp check.
         */
        public MultiChatMessageSender(long groupId, @Nullable Long lastSendTime) {
            super(lastSendTime);

            this.groupId = groupId;
        }

        @Nullable
        public MultiChatMessage newMultiChatMessage() {
            // Always returns a new message despite the nullable annotation.
            MultiChatMessage chatMessage = new MultiChatMessage();

            chatMessage.setChatType(ChatMessage.ChatType.E_FANDOM_MULTI_CHAT);
            chatMessage.setGroupId(this.groupId);
            chatMessage.setChannelId(null);

            return chatMessage;
        }

        @Nullable
        @Override
        public MultiChatMessage newMessage() {
            return this.newMultiChatMessage();
        }
    }

    abstract class MultiChatBaseSender extends BaseChatSender<MultiChatMessage> {
        public MultiChatBaseSender(@Nullable Long lastSendTime) {
            super(lastSendTime);
        }

        @Override
        public void sendMessage(@NonNull MultiChatMessage chatMessage, @NonNull ChatMessageProcessor chatMessageProcessor) {
            // The base call sets the send status before the group-specific fields are added.
            super.sendMessage(chatMessage, chatMessageProcessor);

            // The timestamp is shown when no previous send time exists or at least five minutes
            // have passed. Example: last send at 1,000,000 ms and now 1,300,000 ms gives exactly
            // 300,000, so the time is shown.
            chatMessage.setShouldDisTime(this.isIntervalPassed(chatMessage.getTime().getTime()));
            chatMessage.setSenderId(this.currentUserId);

            // Only text processors get mention text appended; formatText itself skips messages
            // whose type is not text.
            if (chatMessageProcessor instanceof ChatMessageProcessor.TextMessageProcessor) {
                ((ChatMessageProcessor.TextMessageProcessor) chatMessageProcessor).formatText(chatMessage);
            }
        }
    }

    class SingleChatMessageSender extends SingleChatBaseSender {
        private final boolean isFriend;
        private final boolean isDirectChat;

        /**
         * Reads the contact once at construction to decide the chat type of every message this
         * sender creates. A missing contact counts as neither friend nor direct chat.
         */
        public SingleChatMessageSender(long userId, @Nullable Long lastSendTime) {
            super(userId, lastSendTime);

            Contact contact = Contact.getStaticDbHelper().getById(userId);
            boolean isFriend;
            boolean isDirectChat;
            if (contact == null) {
                isFriend = false;
                isDirectChat = false;
            } else {
                isFriend = contact.isFriend();
                isDirectChat = contact.isDirectChat();
            }

            this.isFriend = isFriend;
            this.isDirectChat = isDirectChat;
        }

        @Nullable
        public SingleChatMessage newSingleChatMessage(long toId) {
            // Friend status takes precedence over direct chat; with neither, the type is E_NON.
            if (this.isFriend) {
                return new SingleChatMessage(toId, ChatMessage.ChatType.E_FRIEND_CHAT);
            } else if (this.isDirectChat) {
                return new SingleChatMessage(toId, ChatMessage.ChatType.E_DIRECT_CHAT);
            } else {
                return new SingleChatMessage(toId, ChatMessage.ChatType.E_NON);
            }
        }
    }

    /**
     * Extends the raw BaseChatSender, so its generic methods take ChatMessage and are bridged
     * below to SingleChatMessage overloads.
     */
    abstract class SingleChatBaseSender extends BaseChatSender {
        private final long userId;

        protected SingleChatBaseSender(long userId, @Nullable Long lastSendTime) {
            super(lastSendTime);

            this.userId = userId;
        }

        @Nullable
        public abstract SingleChatMessage newSingleChatMessage(long userId);

        @Nullable
        public SingleChatMessage newSingleChatMessage() {
            return this.newSingleChatMessage(this.userId);
        }

        @Nullable
        @Override
        public ChatMessage newMessage() {
            return this.newSingleChatMessage();
        }

        @Override
        public void sendMessage(@NonNull ChatMessage chatMessage, @NonNull ChatMessageProcessor chatMessageProcessor) {
            // Casts to SingleChatMessage and forwards to the typed overload; any other ChatMessage
            // subclass throws ClassCastException.
            this.sendMessage((SingleChatMessage) chatMessage, chatMessageProcessor);
        }

        public void sendMessage(@NonNull SingleChatMessage chatMessage, @NonNull ChatMessageProcessor chatMessageProcessor) {
            // Resolves to BaseChatSender.sendMessage, which sets the send status first.
            super.sendMessage(chatMessage, chatMessageProcessor);

            chatMessage.setUserId(this.userId);
            // Marks the message as sent by this user and passes along the five-minute timestamp
            // decision.
            chatMessage.setSendOrReceive(true, this.isIntervalPassed(chatMessage.getTime().getTime()));
        }
    }

    abstract class BaseChatSender<TChatMessage extends ChatMessage> implements ChatMessageSender<TChatMessage> {
        @Nullable
        private final Long lastSendTime;
        /**
         * Read from the application when the sender is constructed, so a sender keeps the id of
         * the user current at that moment.
         */
        protected final long currentUserId = FanShopApplication.getCurrentUserId();

        protected BaseChatSender(@Nullable Long lastSendTime) {
            this.lastSendTime = lastSendTime;
        }

        @Override
        public void saveMessage(@NonNull TChatMessage chatMessage) {
            // The database insert supplies the auto-increment id, which becomes the message id
            // before the summary row is updated from the message.
            chatMessage.setMessageId(chatMessage.insertAndGetAutoIncrementId());
            ChatMessageSummary.getStaticDbHelper().updateByMessage(chatMessage);
        }

        @Override
        public void sendMessage(@NonNull TChatMessage chatMessage, @NonNull ChatMessageProcessor chatMessageProcessor) {
            // The send status depends on whether ChatService reports a connection at this moment.
            chatMessage.setSendStatusWhenSending(ChatService.isConnected());
        }

        // True when at least five minutes have passed since the last sent message
        public boolean isIntervalPassed(long currentTime) {
            // 300000 ms is five minutes; a null last send time always passes.
            return this.lastSendTime == null || currentTime - this.lastSendTime >= 300000L;
        }
    }
}
