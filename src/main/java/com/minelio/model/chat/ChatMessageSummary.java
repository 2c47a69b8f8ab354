/*
 * Conversation list entry that extends a message identification with an unread count, a sort value
 * and an optional draft. It persists itself through a ChatSummaryDbOperator created anew on each
 * getDbHelper call. The static genLastMessageContent overloads turn a message, or its type and
 * parts, into the preview text for the last message, picking a string resource per message type.
 * Deleting a summary also removes the messages of its conversation from the store that matches its
 * chat type.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dao.chat.ChatSummaryDbHelper;
import com.minelio.sql.sql4.dao.chat.ChatSummaryDbOperator;

import lombok.Getter;
import lombok.Setter;

public class ChatMessageSummary extends ChatMessageIdentification implements AbsDbPersistence {
    @Getter
    protected int unreadMessageNum = 0;
    @Getter
    @Setter
    protected long sort = 0;
    @Getter
    @Setter
    @Nullable
    protected String draft = null;

    @NonNull
    public static ChatMessageSummary from(@Nullable ChatMessageSummary previous, @NonNull ChatMessage chatMessage) {
        // Reusing previous overwrites only the identification fields, so its unread count, sort
        // and draft carry over to the updated entry.
        ChatMessageSummary chatMessageSummary = previous == null ? new ChatMessageSummary() : previous;
        chatMessageSummary.from(chatMessage);
        return chatMessageSummary;
    }

    @NonNull
    public static String genLastMessageContent(int messageType, String messageContent, boolean isSend) {
        // No parts are passed, so a text message previews as its raw content and a file message
        // formats an empty name.
        return genLastMessageContent(ChatMessage.MessageType.get(messageType), messageContent, null, null, null, null, null, isSend);
    }

    @NonNull
    public static String genLastMessageContent(@NonNull ChatMessage.MessageType messageType,
                                               @Nullable String messageText,
                                               @Nullable ChatText chatText,
                                               @Nullable ChatPicture chatPicture,
                                               @Nullable String filePath,
                                               @Nullable ChatFile chatFile,
                                               @Nullable ChatAudio chatAudio,
                                               boolean isSend) {
        String content;
        switch (messageType) {
            case E_TEXT:
                content = genLastMessageContentForText(messageText, chatText);
                break;

            case E_PIC:
                content = Utils.getStringRes(R.string.i7);
                break;

            case E_FILE:
                // A missing ChatFile or name is formatted as an empty string instead of null.
                content = StringUtils.getFormattedString(R.string.i3,
                        StringUtils.nullToEmpty(chatFile == null ? null : chatFile.getName()));
                break;

            case E_LINK:
                content = Utils.getStringRes(R.string.i5);
                break;

            case E_AUDIO:
                content = Utils.getStringRes(R.string.i0);
                break;

            case E_RECALL:
                // Recall previews differ depending on whether the current user sent the recalled
                // message.
                content = isSend ? Utils.getStringRes(R.string.i8)
                        : Utils.getStringRes(R.string.i9);
                break;

            default:
                // Every message type without a case above shares one generic preview.
                content = Utils.getStringRes(R.string.i1);
                break;
        }

        return content;
    }

    @NonNull
    public static String genLastMessageContent(@NonNull ChatMessage chatMessage) {
        ChatMessage.MessageType messageType = chatMessage.getMessageType();
        String messageText = null;
        ChatText chatText = null;
        ChatPicture chatPicture = null;
        String filePath = null;
        ChatFile chatFile = null;
        ChatAudio chatAudio = null;
        // Only the parts tied to this message type are fetched; everything else is passed as null.
        switch (messageType) {
            case E_TEXT:
                messageText = chatMessage.getText();
                chatText = chatMessage.getTextInfo();
                break;

            case E_PIC:
                chatPicture = chatMessage.getPictureInfo();
                break;

            case E_FILE:
                filePath = chatMessage.getFilePath();
                chatFile = chatMessage.getFileInfo();
                break;

            case E_AUDIO:
                chatAudio = chatMessage.getAudioInfo();
                break;

            default:
                break;
        }
        return genLastMessageContent(messageType, messageText, chatText, chatPicture, filePath, chatFile, chatAudio, chatMessage.isSend());
    }

    private static String genLastMessageContentForText(@Nullable String messageText,
                                                       @Nullable ChatText chatText) {
        // Without share information the text is used as is, with null turned into an empty string.
        if (chatText == null) {
            return StringUtils.nullToEmpty(messageText);
        }

        // Shared group and light-app texts show a formatted label instead of the message text.
        if (chatText.isShareTypeGroup()) {
            return StringUtils.getFormattedString(R.string.i4,
                    Utils.getStringRes(R.string.pm));

        } else if (chatText.isShareTypeLightApp()) {
            return StringUtils.getFormattedString(R.string.i4,
                    Utils.getStringRes(R.string.u9));

        } else {
            return StringUtils.nullToEmpty(messageText);
        }
    }

    @NonNull
    public static ChatSummaryDbHelper getStaticDbHelper() {
        return new ChatSummaryDbHelper();
    }

    public void addUnreadMessageNum() {
        this.unreadMessageNum += 1;
    }

    public void addUnreadMessageNum(int addition) {
        // Adds without bounds, so a negative addition lowers the count.
        this.unreadMessageNum += addition;
    }

    public void clearUnreadMessageNum() {
        this.unreadMessageNum = 0;
    }

    public void deleteSummaryAndMessage() {
        // The summary row is removed first, then messages are removed by chat type. Friend and
        // direct chats call deleteAll and cleanUp on the user's single-chat helper, group-friend
        // chats delete by group, multi chats delete by channel and fandom multi chats delete by
        // group. Consult and other types remove only the summary.
        getDbHelper().delete();

        switch (chatType) {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
                SingleChatMessage.getStaticDbHelper(userId).deleteAll();
                SingleChatMessage.getStaticDbHelper(userId).cleanUp();
                break;

            case E_GROUP_FRIEND_CHAT:
                SingleChatMessage.getStaticDbHelper(userId).deleteByGroupId(groupId);
                break;

            case E_MULTI_CHAT:
                MultiChatMessage.getStaticDbHelper().deleteByChannelId(channelId);
                break;

            case E_FANDOM_MULTI_CHAT:
                MultiChatMessage.getStaticDbHelper().deleteByGroupId(groupId);
                break;

            default:
                break;
        }
    }

    @Override
    @NonNull
    public ChatSummaryDbOperator getDbHelper() {
        return new ChatSummaryDbOperator(this);
    }

    public void setUnreadMessageNum(@Nullable Integer unreadMessageNum) {
        // A null count resets the entry to zero unread messages.
        this.unreadMessageNum = unreadMessageNum == null ? 0 : unreadMessageNum;
    }

    public void updateOrInsertToDb() {
        // An update is done as delete then insert, and the value insert returns becomes the new
        // sort key.
        getDbHelper().delete();
        setSort(getDbHelper().insert());
    }

    public void updateUnreadMessageNumToDb() {
        getDbHelper().updateUnreadMessageNum();
    }
}
