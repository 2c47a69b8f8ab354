/*
 * Chat message for the two multi-user chat types. E_MULTI_CHAT messages carry a channelId and
 * E_FANDOM_MULTI_CHAT messages carry a groupId, while the other id holds the illegal id. Each
 * setChatType overload (for incoming objects, send acks and recalls) calls the base version, then
 * copies ids and shouldDisTime from the matching info block through a setBy overload. Storage goes
 * through a db helper built fresh on each call.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgSysAck;
import com.minelio.comproto.ComProtoMsgSysRecall;
import com.minelio.cos.FanShopApplication;
import com.minelio.sql.sql4.helper.model.MultiChatDbHelper;
import com.minelio.sql.sql4.helper.model.MultiChatMessageDbHelper;

public class MultiChatMessage extends BaseChatMessageA {
    public static final long CIII_PROTO_CHANNEL_ID_DEFAULT = 0;

    protected long channelId;
    protected long groupId;

    {
        this.channelId = getIllegalId_long();
        this.groupId = getIllegalId_long();
    }

    public MultiChatMessage() {
    }

    @NonNull
    public static MultiChatDbHelper getStaticDbHelper() {
        return new MultiChatDbHelper();
    }

    @Override
    @Nullable
    protected MultiChatMessage fromRecall(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL object)
            throws ChatMessage.WrongMessageException {
        // Base recall handling runs first. The result is whatever stored message the static helper
        // finds for serverMessageId, and the annotation allows null.
        super.fromRecall(object);
        return getStaticDbHelper().getByServerMessageId(this.serverMessageId);
    }

    public long getChannelId() {
        return channelId;
    }

    @NonNull
    @Override
    public MultiChatMessageDbHelper getDbHelper() {
        return new MultiChatMessageDbHelper(this);
    }

    public long getGroupId() {
        return groupId;
    }

    @Override
    public long getReceiverId() {
        // Picks the id that matches the chat type; any other type yields the illegal id. Example:
        // a fandom message with groupId 42 returns 42.
        if (chatType == ChatMessage.ChatType.E_MULTI_CHAT) {
            return this.channelId;
        }

        if (chatType == ChatMessage.ChatType.E_FANDOM_MULTI_CHAT) {
            return this.groupId;
        }

        return getIllegalId_long();
    }

    @Override
    public long getUserIdToShow() {
        return getSenderId();
    }

    @Override
    public long insertAndGetAutoIncrementId() {
        return getDbHelper().insertAndGetAutoIncrementId();
    }

    /**
     * Used for chat types without a multi-chat info block: both ids are reset and time display is
     * turned off.
     */
    protected void setBy() {
        this.groupId = getIllegalId_long();
        this.channelId = getIllegalId_long();

        this.shouldDisTime = false;
    }

    protected void setBy(@NonNull ComProtoCommon.MsgFandomMultipleModeFields object) {
        this.groupId = object.getGroupId();
        this.channelId = getIllegalId_long();
        this.shouldDisTime = object.getShouldDisTime();
    }

    protected void setBy(@NonNull ComProtoCommon.MsgMultipleModeFields object) {
        this.groupId = getIllegalId_long();
        this.channelId = object.getChannelId();
        this.shouldDisTime = object.getShouldDisTime();
    }

    public void setChannelId(@Nullable Long channelId) {
        // A null Long is passed to transToId_long like any other value.
        this.channelId = transToId_long(channelId);
    }

    @Override
    public void setChatType(@NonNull ComProtoMsgObject.MSGIMOBJECT object) {
        super.setChatType(object);

        // Only the info block matching the type is read; a fandom message never reads
        // getMultipleInfo.
        switch (chatType) {
            case E_MULTI_CHAT: {
                setBy(object.getMultipleInfo());
                break;
            }

            case E_FANDOM_MULTI_CHAT: {
                setBy(object.getFandomMultipleInfo());
                break;
            }

            default: {
                setBy();
                break;
            }
        }
    }

    @Override
    protected void setChatType(@NonNull ComProtoMsgSysAck.MsgSysAckContent object) {
        super.setChatType(object);
        // Ack content is treated as a message from the current user: senderId is overwritten after
        // the base call and before the ids are set.
        senderId = FanShopApplication.getCurrentUserId();

        switch (chatType) {
            case E_MULTI_CHAT: {
                setBy(object.getMultipleInfo());
                break;
            }

            case E_FANDOM_MULTI_CHAT: {
                setBy(object.getFandomMultipleInfo());
                break;
            }

            default: {
                setBy();
                break;
            }
        }
    }

    @Override
    protected void setChatType(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL object) {
        super.setChatType(object);

        switch (chatType) {
            case E_MULTI_CHAT: {
                setBy(object.getMultipleInfo());
                break;
            }

            case E_FANDOM_MULTI_CHAT: {
                setBy(object.getFandomMultipleInfo());
                break;
            }

            default: {
                setBy();
                break;
            }
        }
    }

    public void setGroupId(@Nullable Long groupId) {
        this.groupId = transToId_long(groupId);
    }

    @Override
    public void updateByAck() {
        // Goes through the static helper, keyed by the local messageId, and writes the server id
        // (via transToId_long) together with the send status.
        getStaticDbHelper().updateByAck(this.messageId, transToId_long(this.serverMessageId), this.sendStatus);
    }

    @Override
    public void updateContentToDb() {
        // Each update builds a new MultiChatMessageDbHelper bound to this message and writes
        // through it.
        getDbHelper().updateContent();
    }

    @Override
    public void updateInfoForMsgTypeToDb() {
        getDbHelper().updateInfoForMsgType();
    }

    @Override
    public void updateMessageTypeToDb() {
        getDbHelper().updateMessageType();
    }

    @Override
    public void updateSendStatusToDb() {
        getDbHelper().updateSendStatus();
    }
}
