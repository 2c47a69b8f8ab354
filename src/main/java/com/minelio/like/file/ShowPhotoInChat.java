/*
 * Shows the picture messages of one chat as a swipeable pager, loading them from the local message
 * database in pages of up to 10 around a starting message. parseIntent() reads a
 * ChatMessageIdentification from the Intent and rejects a missing one or one of type E_NON. It
 * then calls updateDots() to build the first window: older pictures, the current one, then newer
 * pictures. As the user pages, setCurrentPosition() pulls in more messages at either end. Every
 * query routes through single-chat or multi-chat storage according to the chat type.
 */
package com.minelio.like.file;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageIdentification;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoInChat extends BaseShowPhoto<ChatMessagePhotoItem> {
    private static final String TAG4 = "ShowPhotoInChat";

    protected ChatMessageIdentification chatIdentification;

    @NonNull
    @Override
    protected PhotoArgs parseIntent(@NonNull Intent intent) {
        return buildArgs(intent);
    }

    /**
     * Reaching the first item fetches older pictures, and reaching the last fetches newer ones.
     * With just one item, index 0 matches the first branch, so only older pictures are tried.
     */
    @Override
    protected void setCurrentPosition(int currentPosition) {
        super.setCurrentPosition(currentPosition);
        if (currentPosition <= 0) {
            loadOlderPage();
        } else if (currentPosition >= items.size() - 1) {
            loadNewerPage();
        }
    }

    /**
     * Asks for at most 10 picture messages older than messageId. One-to-one and group-friend chats
     * use the per-user single-chat store keyed by group id. Multi and fandom chats use the
     * multi-chat store keyed by channel and group id.
     */
    @NonNull
    protected List<ChatMessage> queryOlderMessages(long messageId) {
        List<ChatMessage> list = new ArrayList<>(10);
        ChatMessage.ChatType chatTypeEnum = chatIdentification.getChatType();
        List<ChatMessage> elements;
        switch (chatTypeEnum) {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
            case E_GROUP_FRIEND_CHAT:
                elements = SingleChatMessage.getStaticDbHelper(chatIdentification.getUserId())
                        .queryOlderMessages(chatTypeEnum, chatIdentification.getGroupId(), messageId, 10, ChatMessage.MessageType.E_PIC);
                break;
            case E_MULTI_CHAT:
            case E_FANDOM_MULTI_CHAT:
                elements = MultiChatMessage.getStaticDbHelper()
                        .queryOlderMessages(chatTypeEnum, chatIdentification.getChannelId(), chatIdentification.getGroupId(), messageId, 10, ChatMessage.MessageType.E_PIC);
                break;
            // Any other chat type yields an empty list rather than an error.
            default:
                return list;
        }

        list.addAll(elements);
        return list;
    }

    /**
     * Mirrors queryOlderMessages() with the same routing, limit and picture filter, but fetches
     * messages newer than messageId.
     */
    @NonNull
    protected List<ChatMessage> queryNewerMessages(long messageId) {
        List<ChatMessage> list = new ArrayList<>(10);
        ChatMessage.ChatType chatTypeEnum = chatIdentification.getChatType();
        List<ChatMessage> elements;
        switch (chatTypeEnum) {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
            case E_GROUP_FRIEND_CHAT:
                elements = SingleChatMessage.getStaticDbHelper(chatIdentification.getUserId())
                        .queryNewerMessages(chatTypeEnum, chatIdentification.getGroupId(), messageId, 10, ChatMessage.MessageType.E_PIC);
                break;
            case E_MULTI_CHAT:
            case E_FANDOM_MULTI_CHAT:
                elements = MultiChatMessage.getStaticDbHelper()
                        .queryNewerMessages(chatTypeEnum, chatIdentification.getChannelId(), chatIdentification.getGroupId(), messageId, 10, ChatMessage.MessageType.E_PIC);
                break;
            default:
                return list;
        }

        list.addAll(elements);
        return list;
    }

    /**
     * Messages that ChatMessagePhotoItem cannot convert are silently dropped. Before inserts at
     * index 0; otherwise the item is appended.
     */
    protected void addMessage(@NonNull ChatMessage message, boolean before) {
        ChatMessagePhotoItem item = ChatMessagePhotoItem.fromChatMessage(message);
        if (item == null) {
            return;
        }

        if (before) {
            items.add(0, item);
        } else {
            items.add(item);
        }
    }

    protected void addMessages(List<ChatMessage> messages, boolean before) {
        if (Utils.isCollectionEmpty(messages)) {
            return;
        }

        // Prepending in reverse keeps the list's own order at the front. For [a, b, c], c is
        // inserted first, then b, then a, giving a, b, c followed by the existing items.
        if (before) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                ChatMessage message = messages.get(i);
                if (message != null) {
                    addMessage(message, true);
                }
            }
        } else {
            for (ChatMessage message : messages) {
                if (message != null) {
                    addMessage(message, false);
                }
            }
        }
    }

    /**
     * Builds the initial window around the message stored in the identification and does nothing
     * if that message is no longer in the database.
     */
    protected void updateDots() {
        ChatMessage current = chatIdentification.getChatMessageFromDb();
        if (current == null) {
            return;
        }

        List<ChatMessage> olderMessages = queryOlderMessages(current.getMessageId());
        List<ChatMessage> newerMessages = queryNewerMessages(current.getMessageId());
        int sizeBefore = items.size();
        addMessages(olderMessages, true);
        // Counts items actually added, not messages queried. If 10 older messages come back but 2
        // cannot be converted, olderCount is 8, and the current photo sits at index 8.
        int olderCount = items.size() - sizeBefore;
        addMessage(current, false);
        addMessages(newerMessages, false);

        currentPosition = olderCount;
    }

    protected void loadOlderPage() {
        if (Utils.isCollectionEmpty(items)) {
            return;
        }

        ChatMessage first = items.get(0).getMessage();
        List<ChatMessage> olderMessages = queryOlderMessages(first.getMessageId());
        if (Utils.isCollectionEmpty(olderMessages)) {
            return;
        }

        int sizeBefore = items.size();
        addMessages(olderMessages, true);
        adapter.notifyDataSetChanged();
        // After prepending, the item that was first moves to the index equal to the number of
        // items prepended. With 10 prepended items it is at 10. Jumping there without animation
        // keeps the same photo on screen.
        currentPosition = items.size() - sizeBefore;
        viewPager.setCurrentItem(currentPosition, false);
    }

    /**
     * Appending leaves existing indices unchanged, so unlike loadOlderPage() the pager position
     * needs no correction.
     */
    protected void loadNewerPage() {
        if (Utils.isCollectionEmpty(items)) {
            return;
        }

        ChatMessage last = items.get(items.size() - 1).getMessage();
        List<ChatMessage> newerMessages = queryNewerMessages(last.getMessageId());
        if (Utils.isCollectionEmpty(newerMessages)) {
            return;
        }

        addMessages(newerMessages, false);
        adapter.notifyDataSetChanged();
    }

    @NonNull
    protected ShowPhotoInChatArgs buildArgs(@NonNull Intent intent) {
        ShowPhotoInChatArgs args = new ShowPhotoInChatArgs();
        args.prepareIntent(intent);
        return args;
    }

    /**
     * Returning false on a missing or E_NON chat stops setup before any database query runs. The
     * chat pager hides the dot indicator, unlike ShowPhoto.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        ShowPhotoInChatArgs args = buildArgs(intent);
        chatIdentification = args.getChatIdentification();
        if (chatIdentification == null || chatIdentification.getChatType() == ChatMessage.ChatType.E_NON) {
            LogUtils.Logger2.debug(TAG4, "no chat");
            return false;
        }

        updateDots();
        showDots = false;
        return true;
    }

    public static class ShowPhotoInChatArgs extends PhotoArgs {
        private ChatMessageIdentification chatIdentification = null;

        /**
         * The start position is fixed at 0 because the real position is derived from the chat's
         * message history in updateDots().
         */
        @Deprecated
        @Override
        public void setPosition(int position) {
            super.setPosition(0);
        }

        @Deprecated
        @Override
        public int getPosition() {
            return 0;
        }

        public void setChatIdentification(ChatMessageIdentification chatIdentification) {
            this.chatIdentification = chatIdentification;
        }

        /**
         * Without a chat identification no extras are produced; otherwise it is stored as JSON
         * under "chat_identification".
         */
        @Override
        @Nullable
        public Bundle getExtras() {
            if (chatIdentification == null) {
                LogUtils.Logger2.debug(TAG4, "no chat");
                return null;
            }
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            AppUtils.putJson(bundle, "chat_identification", chatIdentification);
            return bundle;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            chatIdentification = AppUtils.getJsonExtra(intent, "chat_identification", ChatMessageIdentification.class);
        }

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return ShowPhotoInChat.class;
        }

        public ChatMessageIdentification getChatIdentification() {
            return chatIdentification;
        }
    }
}
