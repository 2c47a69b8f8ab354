/*
 * Models a one-to-one chat message whose userId holds the other party's id. It derives sender and
 * receiver ids from userId, the current user id and the sendOrReceive state. Incoming protocol
 * objects fill it through fromChat, the setChatType overloads and fromRecall. Each of these runs
 * the superclass step first and then sets userId, direction and groupId. Saving uses a
 * SingleChatMessageDbHelper built from the instance for its own row, while lookups and ack updates
 * use a UserChatMessageDbHelper keyed by userId. The nested SendOrReceive enum packs direction and
 * whether a time is shown into one stored integer.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.Utils;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgSysAck;
import com.minelio.comproto.ComProtoMsgSysRecall;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.sql.sql4.dao.chat.SingleChatMessageDbHelper;
import com.minelio.sql.sql4.dao.chat.UserChatMessageDbHelper;

import java.util.Date;

public class SingleChatMessage extends ChatMessage {

    /**
     * Id of the conversation partner; fromChat, fromRecall and setBy set it, and getSenderId and
     * getReceiverId pair it with the current user id depending on direction.
     */
    protected long userId = getIllegalId_long();
    /**
     * Starts as E_NON, which counts as neither sent nor received and shows no time.
     */
    @NonNull
    protected SendOrReceive sendOrReceive = SendOrReceive.E_NON;
    /**
     * The setChatType overloads fill this only for E_GROUP_FRIEND_CHAT messages and set it to null
     * for every other chat type.
     */
    @Nullable
    protected Long groupId = null;

    public SingleChatMessage() {
    }

    public SingleChatMessage(int userId, ChatType chatType) {
        // The int id widens to long unchanged.
        this((long)userId, chatType);
    }

    public SingleChatMessage(long userId, ChatType chatType) {
        this();
        this.userId = userId;
        this.chatType = chatType;
    }

    /**
     * 生成由我方发出的好友通过消息。
     */
    @NonNull
    public static SingleChatMessage friendAcceptedFromMeMessage(@NonNull Contact contact) {
        return friendAcceptedMessage(contact, true, false);
    }

    /**
     * 生成由对方发出的好友通过消息。
     */
    @NonNull
    public static SingleChatMessage friendAcceptedFromOtherUserMessage(@NonNull Contact contact) {
        return friendAcceptedMessage(contact, false, false);
    }

    /**
     * 生成好友通过的本地消息，写入数据库并更新会话摘要。
     */
    @NonNull
    public static SingleChatMessage friendAcceptedMessage(@NonNull Contact contact, boolean fromMe, boolean needPush) {
        SingleChatMessage singleChatMessage = new SingleChatMessage();
        singleChatMessage.setUserId(contact.getUserId());
        // Text and chat type both follow whether the contact is E_DIRECT_CHAT; every other contact
        // type maps to E_FRIEND_CHAT.
        singleChatMessage.setText(Utils.getStringRes(contact.getType() == Contact.Type.E_DIRECT_CHAT ? R.string.hy : R.string.hz));
        singleChatMessage.setTime(new Date());
        // fromMe picks both direction and send status: a local message from us is already
        // E_SUCCESS, while one from the other side has no send status.
        singleChatMessage.setSendOrReceive(fromMe ? SendOrReceive.E_SEND_WITH_TIMESTAMP : SendOrReceive.E_RECEIVE_WITH_TIMESTAMP);
        singleChatMessage.setSendStatus(fromMe ? SendStatus.E_SUCCESS : SendStatus.E_NON);
        singleChatMessage.setChatType(contact.getType() == Contact.Type.E_DIRECT_CHAT ? ChatType.E_DIRECT_CHAT : ChatType.E_FRIEND_CHAT);
        singleChatMessage.setGroupId(null);

        // The helper is built from this instance, so every field must be set before the insert;
        // the returned row id then becomes messageId before firstChatMessageSummary sees the
        // message.
        singleChatMessage.setMessageId(singleChatMessage.getDbHelper().insertAndGetId());
        firstChatMessageSummary(singleChatMessage);

        return singleChatMessage;
    }

    /**
     * Returns a helper keyed by a partner id that needs no message instance, as fromRecall and
     * updateByAck use it.
     */
    @NonNull
    public static UserChatMessageDbHelper getStaticDbHelper(long userId) {
        return new UserChatMessageDbHelper(userId);
    }

    /**
     * E_NON matches none of these three checks, so a message with no direction is neither sent,
     * received nor timestamped.
     */
    public static boolean isReceiveS(SendOrReceive sendOrReceive) {
        return sendOrReceive == SendOrReceive.E_RECEIVE || sendOrReceive == SendOrReceive.E_RECEIVE_WITH_TIMESTAMP;
    }

    public static boolean isSendS(SendOrReceive sendOrReceive) {
        return sendOrReceive == SendOrReceive.E_SEND || sendOrReceive == SendOrReceive.E_SEND_WITH_TIMESTAMP;
    }

    public static boolean shouldDisTimeS(SendOrReceive sendOrReceive) {
        return sendOrReceive == SendOrReceive.E_SEND_WITH_TIMESTAMP || sendOrReceive == SendOrReceive.E_RECEIVE_WITH_TIMESTAMP;
    }

    @Override
    public void fromChat(@NonNull ComProtoMsgObject.MSGIMOBJECT object) throws WrongMessageException {
        super.fromChat(object);

        // Example: with current user 7, a message from 7 to 9 gives userId 9, and one from 9 to 7
        // also gives 9, so both directions land in the same conversation.
        long userId = FanShopApplication.getCurrentUserId();
        long fromWho = object.getFromwho();
        boolean isSend = userId == fromWho;
        this.userId = isSend ? object.getReceiverId() : fromWho;
    }

    @Override
    @Nullable
    protected SingleChatMessage fromRecall(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL recall) throws WrongMessageException {
        super.fromRecall(recall);

        // The lookup uses the table keyed by the other party: the original receiver when the
        // current user sent the message, otherwise the original sender. The result is null when
        // the helper finds no row.
        long sender = recall.getObject().getOriginMsgSndId();
        userId = sender == FanShopApplication.getCurrentUserId() ? recall.getObject().getOriginMsgRcvId() : sender;

        return getStaticDbHelper(userId).queryByServerMessageId(serverMessageId);
    }

    /**
     * Each call makes a new helper bound to this instance, so it reads the fields as they are at
     * call time.
     */
    @Override
    @NonNull
    public SingleChatMessageDbHelper getDbHelper() {
        return new SingleChatMessageDbHelper(this);
    }

    @Nullable
    public Long getGroupId() {
        return groupId;
    }

    @Override
    public long getReceiverId() {
        // Direction decides which side is the current user: for a sent message the receiver is
        // userId, otherwise it is the current user; getSenderId mirrors this.
        return isSend() ? userId : FanShopApplication.getCurrentUserId();
    }

    public SendOrReceive getSendOrReceive() {
        // Passed through get so a null field still yields E_NON rather than null.
        return SendOrReceive.get(sendOrReceive);
    }

    @Override
    public long getSenderId() {
        return isSend() ? FanShopApplication.getCurrentUserId() : userId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public long getUserIdToShow() {
        return userId;
    }

    @Override
    public long insertAndGetAutoIncrementId() {
        return getDbHelper().insertAndGetId();
    }

    @Override
    public boolean isReceive() {
        return isReceiveS(sendOrReceive);
    }

    @Override
    public boolean isSend() {
        return isSendS(sendOrReceive);
    }

    @Override
    protected void setBy(long userId, long groupId, long receiverId) {
        super.setBy(userId, groupId, receiverId);
        // The superclass call runs first; userId is then kept as the conversation partner.
        this.userId = userId;
    }

    @Override
    public void setChatType(@NonNull ComProtoMsgObject.MSGIMOBJECT object) {
        super.setChatType(object);

        boolean isSend = FanShopApplication.getCurrentUserId() == object.getFromwho();
        boolean shouldDisTime = false;

        // The switch reads chatType after the superclass call has handled the object, so that call
        // must stay first.
        switch (chatType) {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
                shouldDisTime = object.getSingleInfo().getShouldDisTime();
                setSendOrReceive(isSend, shouldDisTime);
                break;

            case E_GROUP_FRIEND_CHAT:
                shouldDisTime = object.getFandomSingleInfo().getShouldDisTime();
                setSendOrReceive(isSend, shouldDisTime);
                this.groupId = object.getFandomSingleInfo().getGroupId();
                // Returns early so the groupId just read is not cleared by the assignment after
                // the switch; friend, direct and unknown types all end with groupId null.
                return;

            default:
                // Unknown chat types get no direction.
                sendOrReceive = SendOrReceive.E_NON;
                break;
        }

        this.groupId = null;
    }

    @Override
    protected void setChatType(@NonNull ComProtoMsgSysAck.MsgSysAckContent content) {
        super.setChatType(content);

        // Starts null so any chat type other than E_GROUP_FRIEND_CHAT clears an earlier groupId.
        Long groupId = null;

        switch (chatType) {
            case E_GROUP_FRIEND_CHAT:
                groupId = content.getFandomSingleInfo().getGroupId();
                break;
        }

        this.groupId = groupId;
    }

    @Override
    protected void setChatType(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL recall) {
        super.setChatType(recall);

        Long groupId = null;

        switch (chatType) {
            case E_GROUP_FRIEND_CHAT:
                groupId = recall.getFandomSingleInfo().getGroupId();
                break;
        }

        this.groupId = groupId;
    }

    public void setGroupId(@Nullable Long groupId) {
        this.groupId = groupId;
    }

    public void setSendOrReceive(int sendOrReceive) {
        // An int with no matching constant, such as 7, becomes E_NON.
        setSendOrReceive(SendOrReceive.get(sendOrReceive));
    }

    public void setSendOrReceive(@Nullable SendOrReceive sendOrReceive) {
        this.sendOrReceive = SendOrReceive.get(sendOrReceive);
    }

    public void setSendOrReceive(boolean isSend, boolean shouldDisTime) {
        // Example: isSend true with shouldDisTime false gives E_SEND; isSend false with
        // shouldDisTime true gives E_RECEIVE_WITH_TIMESTAMP.
        this.sendOrReceive = isSend ? shouldDisTime ? SendOrReceive.E_SEND_WITH_TIMESTAMP : SendOrReceive.E_SEND : shouldDisTime ? SendOrReceive.E_RECEIVE_WITH_TIMESTAMP : SendOrReceive.E_RECEIVE;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public boolean shouldDisTime() {
        return shouldDisTimeS(sendOrReceive);
    }

    @Override
    public void updateByAck() {
        // Uses the partner-keyed helper with the local messageId, the server id converted by
        // transToId_long and the current sendStatus.
        getStaticDbHelper(userId).updateByAck(messageId, transToId_long(serverMessageId), sendStatus);
    }

    @Override
    public void updateContentToDb() {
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

    /**
     * Each constant's value is the integer stored and read back through get(int); -1 marks no
     * direction.
     */
    public enum SendOrReceive {

        E_NON(-1),

        E_SEND(0),
        E_RECEIVE(1),

        E_SEND_WITH_TIMESTAMP(2),
        E_RECEIVE_WITH_TIMESTAMP(3);

        /**
         * Cached once because values() returns a new array on every call, which get(int) would
         * otherwise pay on each lookup.
         */
        public static final SendOrReceive[] values = values();

        private final int value;

        SendOrReceive(int value) {
            this.value = value;
        }

        @NonNull
        public static SendOrReceive get(int value) {
            // Linear scan over the five constants; values are distinct, so at most one matches.
            for (SendOrReceive target : values) {
                if (target.getValue() == value) return target;
            }
            return E_NON;
        }

        @NonNull
        public static SendOrReceive get(SendOrReceive target) {
            if (target == null) return E_NON;
            return target;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Prints the name with its stored value, for example E_SEND(0).
            return super.toString() + "(" + this.value + ")";
        }
    }

}
