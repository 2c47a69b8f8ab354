/*
 * Key that locates a chat message or conversation: a message id, a chat type, and the user, group,
 * shop and channel ids that apply to that type. It is filled from a broadcast or from a concrete
 * message. In the message case, the id fields that do not belong to the message's kind stay at the
 * illegal-id marker. It is then used to load the message, or the latest message, from the matching
 * database helper, and to check whether a given message is the one it identifies. Subclasses add
 * persisted conversation state on top of these fields.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.chat.broadcast.ChatBroadcast;
import com.minelio.model.AbsModel;

import lombok.Getter;

public class ChatMessageIdentification extends AbsModel {
    @Getter
    protected long messageId = getIllegalId_long();
    /**
     * Starts at E_NON, which none of the lookup switches handle, so a fresh instance loads nothing
     * from the database.
     */
    @NonNull
    protected ChatMessage.ChatType chatType = ChatMessage.ChatType.E_NON;
    @Getter
    protected long userId = getIllegalId_long();
    @Getter
    protected long groupId = getIllegalId_long();
    @Getter
    protected long shopId = getIllegalId_long();
    @Getter
    protected long channelId = getIllegalId_long();

    /**
     * A full match needs the same message id and the same conversation fields.
     */
    public static boolean isEqual(@NonNull ChatMessageIdentification a, @NonNull ChatMessageIdentification b) {
        return a.messageId == b.messageId && isEqualWithoutMessageId(a, b);
    }

    /**
     * Compares every identifying field except the message id, so two different messages in the
     * same conversation match here.
     */
    public static boolean isEqualWithoutMessageId(@NonNull ChatMessageIdentification a, @NonNull ChatMessageIdentification b) {
        return a.chatType == b.chatType
                && a.userId == b.userId
                && a.groupId == b.groupId
                && a.shopId == b.shopId
                && a.channelId == b.channelId;
    }

    public void from(@NonNull ChatBroadcast chatBroadcast) {
        this.messageId = chatBroadcast.getMessageId();
        this.chatType = chatBroadcast.getChatType();

        this.userId = chatBroadcast.getUserId();
        this.groupId = chatBroadcast.getGroupId();
        this.shopId = chatBroadcast.getShopId();
        this.channelId = chatBroadcast.getChannelId();
    }

    public void from(@NonNull ChatMessage chatMessage) {
        // The instanceof checks run in this order, so a message matching more than one type takes
        // the first matching overload; any other message keeps only its id and chat type.
        if (chatMessage instanceof SingleChatMessage) {
            from((SingleChatMessage) chatMessage);

        } else if (chatMessage instanceof ConsultChatMessageNew) {
            from((ConsultChatMessageNew) chatMessage);

        } else if (chatMessage instanceof MultiChatMessage) {
            from((MultiChatMessage) chatMessage);

        } else {
            onlyFrom(chatMessage);
        }
    }

    public void from(@NonNull ConsultChatMessageNew consultChatMessage) {
        onlyFrom(consultChatMessage);

        this.shopId = consultChatMessage.getShopId();
    }

    public void from(@NonNull MultiChatMessage multiChatMessage) {
        onlyFrom(multiChatMessage);

        this.groupId = multiChatMessage.getGroupId();
        this.channelId = multiChatMessage.getChannelId();
    }

    public void from(@NonNull SingleChatMessage singleChatMessage) {
        onlyFrom(singleChatMessage);

        this.userId = singleChatMessage.getUserId();
        Long groupId = singleChatMessage.getGroupId();
        // A null group id from the message is stored as the illegal-id marker.
        this.groupId = groupId == null ? getIllegalId_long() : groupId;
    }

    @Nullable
    public ChatMessage getChatMessageFromDb() {
        // Friend, direct and group-friend chats live in the per-user single-chat store and the two
        // multi-chat types in the shared multi-chat store; any other type yields null.
        switch (chatType) {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
            case E_GROUP_FRIEND_CHAT:
                return getSingleChatMessageFromDb();

            case E_MULTI_CHAT:
            case E_FANDOM_MULTI_CHAT:
                return getMultiChatMessageFromDb();

            case E_CONSULT:
                return getConsultChatMessageFromDb();

            default:
                return null;
        }
    }

    @NonNull
    public ChatMessage.ChatType getChatType() {
        return ChatMessage.ChatType.get(chatType);
    }

    @Nullable
    public ConsultChatMessageNew getConsultChatMessageFromDb() {
        return null;
    }

    @Nullable
    public ChatMessage getLatestChatMessageFromDb() {
        switch (chatType) {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
            case E_GROUP_FRIEND_CHAT:
                return getLatestSingleChatMessageFromDb();

            case E_MULTI_CHAT:
            case E_FANDOM_MULTI_CHAT:
                return getLatestMultiChatMessageFromDb();

            case E_CONSULT:
                return getLatestConsultChatMessageFromDb();

            default:
                return null;
        }
    }

    @Nullable
    public ConsultChatMessageNew getLatestConsultChatMessageFromDb() {
        return null;
    }

    @Nullable
    public MultiChatMessage getLatestMultiChatMessageFromDb() {
        // The latest message is looked up by conversation (chat type, channel and group), not by
        // message id.
        return MultiChatMessage.getStaticDbHelper().queryLatest(chatType, Long.valueOf(channelId), Long.valueOf(groupId));
    }

    @Nullable
    public SingleChatMessage getLatestSingleChatMessageFromDb() {
        return SingleChatMessage.getStaticDbHelper(userId).queryLatest(chatType, Long.valueOf(groupId));
    }

    @Nullable
    public MultiChatMessage getMultiChatMessageFromDb() {
        return MultiChatMessage.getStaticDbHelper().queryByMessageId(Long.valueOf(messageId));
    }

    @Nullable
    public SingleChatMessage getSingleChatMessageFromDb() {
        // Single-chat lookups use the helper bound to userId, so the user id must be set before
        // calling.
        return SingleChatMessage.getStaticDbHelper(userId).queryByMessageId(Long.valueOf(messageId));
    }

    public boolean isLegalMessage(@NonNull ChatMessage chatMessage) {
        // The chat type and message id must match first; a mismatch or an unhandled chat type
        // falls through to false.
        if (chatMessage.getChatType() == getChatType() &&
                chatMessage.getMessageId() == getMessageId()) {

            switch (chatType) {
                case E_FRIEND_CHAT:
                case E_DIRECT_CHAT:
                case E_GROUP_FRIEND_CHAT:
                    if (!(chatMessage instanceof SingleChatMessage)) {
                        return false;
                    }

                    SingleChatMessage singleChatMessage = (SingleChatMessage) chatMessage;
                    if (singleChatMessage.getUserId() != getUserId()) {
                        return false;
                    }

                    Long groupId = singleChatMessage.getGroupId();
                    // A message with a legal group id must equal ours; one without matches only if
                    // ours is also not a legal id, for example a plain friend chat with no group
                    // on either side.
                    if (isLegalId(groupId)) {
                        return groupId.equals(getGroupId());
                    } else {
                        return !isLegalId(getGroupId());
                    }

                case E_MULTI_CHAT:
                case E_FANDOM_MULTI_CHAT:
                    if (!(chatMessage instanceof MultiChatMessage)) {
                        return false;
                    }

                    MultiChatMessage multiChatMessage = (MultiChatMessage) chatMessage;
                    return multiChatMessage.getGroupId() == getGroupId()
                            && multiChatMessage.getChannelId() == getChannelId();

                case E_CONSULT:
                    if (!(chatMessage instanceof ConsultChatMessageNew)) {
                        return false;
                    }

                    ConsultChatMessageNew consultChatMessage = (ConsultChatMessageNew) chatMessage;
                    return consultChatMessage.getShopId() == getShopId();

                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Resets all four context ids after copying the id and type, so a reused instance never keeps
     * ids from a previous message; the typed from overloads then set only their own ids.
     */
    public void onlyFrom(@NonNull ChatMessage chatMessage) {
        this.messageId = chatMessage.getMessageId();
        this.chatType = chatMessage.getChatType();

        this.userId = getIllegalId_long();
        this.groupId = getIllegalId_long();
        this.shopId = getIllegalId_long();
        this.channelId = getIllegalId_long();
    }

    public void setChannelId(@Nullable Long channelId) {
        // transToId_long turns the nullable value into the stored primitive; each id setter goes
        // through it.
        this.channelId = transToId_long(channelId);
    }

    public void setChatType(int chatType) {
        setChatType(ChatMessage.ChatType.get(chatType));
    }

    public void setChatType(@Nullable ChatMessage.ChatType chatType) {
        this.chatType = ChatMessage.ChatType.get(chatType);
    }

    public void setGroupId(@Nullable Long groupId) {
        this.groupId = transToId_long(groupId);
    }

    public void setMessageId(@Nullable Long messageId) {
        this.messageId = transToId_long(messageId);
    }

    public void setShopId(@Nullable Long shopId) {
        this.shopId = transToId_long(shopId);
    }

    public void setUserId(@Nullable Long userId) {
        this.userId = transToId_long(userId);
    }
}
