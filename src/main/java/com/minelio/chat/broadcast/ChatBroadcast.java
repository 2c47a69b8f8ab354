package com.minelio.chat.broadcast;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageIdentification;

/**
 * A broadcast about one chat message: its local id, chat type and the ids of its conversation.
 * Ids a chat type does not use hold the illegal id.
 */
public abstract class ChatBroadcast extends AppBroadcast {
    protected long messageId = AbsModel.getIllegalId_long();
    @NonNull
    protected ChatMessage.ChatType chatType = ChatMessage.ChatType.E_NON;
    protected long userId = AbsModel.getIllegalId_long();
    protected long groupId = AbsModel.getIllegalId_long();
    protected long shopId = AbsModel.getIllegalId_long();
    protected long channelId = AbsModel.getIllegalId_long();

    public void setChatMessage(@NonNull ChatMessage chatMessage) {
        ChatMessageIdentification identification = new ChatMessageIdentification();
        identification.from(chatMessage);
        this.messageId = identification.getMessageId();
        this.chatType = identification.getChatType();
        this.userId = identification.getUserId();
        this.groupId = identification.getGroupId();
        this.shopId = identification.getShopId();
        this.channelId = identification.getChannelId();
    }

    @Override
    protected void writeTo(@NonNull Intent intent) {
        intent.putExtra("message_id", messageId);
        intent.putExtra("chat_type", chatType.getValue());
        intent.putExtra("user_id", userId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("channel_id", channelId);
    }

    @Override
    protected void readFrom(@NonNull Intent intent) {
        long illegal = AbsModel.getIllegalId_long();
        messageId = intent.getLongExtra("message_id", illegal);
        chatType = ChatMessage.ChatType.get(intent.getIntExtra("chat_type", ChatMessage.ChatType.E_NON.getValue()));
        userId = intent.getLongExtra("user_id", illegal);
        groupId = intent.getLongExtra("group_id", illegal);
        shopId = intent.getLongExtra("shop_id", illegal);
        channelId = intent.getLongExtra("channel_id", illegal);
    }

    public long getMessageId() {
        return messageId;
    }

    @NonNull
    public ChatMessage.ChatType getChatType() {
        return chatType;
    }

    public long getUserId() {
        return userId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getShopId() {
        return shopId;
    }

    public long getChannelId() {
        return channelId;
    }

    /** The other user of a one-to-one chat; illegal for group chats. */
    public long getPeerId() {
        return userId;
    }

    /** The user whose conversation the message is in, as the group-friend chat names it. */
    public long getAccountId() {
        return userId;
    }

    /** The group of a multi chat, else the other user. */
    public long getTargetId() {
        return ChatMessage.ChatType.isMultiChat(chatType) ? groupId : userId;
    }

    /** Sub-channels, rooms and shop groups are not carried by chat messages. */
    public long getSubChannelId() {
        return AbsModel.getIllegalId_long();
    }

    public long getRoomId() {
        return AbsModel.getIllegalId_long();
    }

    public long getShopGroupId() {
        return AbsModel.getIllegalId_long();
    }
}
