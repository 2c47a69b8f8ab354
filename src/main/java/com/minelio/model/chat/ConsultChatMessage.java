/*
 * Models one consult (shop) chat message as stored locally, and handles the consult-mode parts of
 * server traffic for it. The proto constructor turns an incoming MSGIMOBJECT into an instance.
 * onGetConsultMessage then saves it to the per-shop consult table and writes a ConsultMainTable
 * row, whose sort value comes from the shared static counter messageSortMax. Server acks pass from
 * onAck through onAckMsgType to the text or picture handler, which updates the send status and
 * clears the matching resend record. initSortMax should run before messages arrive so that the
 * counter continues from the stored conversations.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.TimeUtils;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgSysAck;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.sql.ChatDatabase;

import java.util.Date;
import java.util.List;

public class ConsultChatMessage extends AbsModel {
    /**
     * Holds one SingleChatMessage.SendOrReceive value: send or receive, each with or without a
     * shown timestamp.
     */
    private int isSendOrReceive;
    private int messageID;
    private String messageContent;
    private int messageType;
    private String messageTime;
    private int isSendSuccessOrIsRead; // 发送与否或者是否已读

    public ConsultChatMessage(int messageID, String messageContent, String messageTime, int messageType, int isSendOrReceive, int isSendSuccessOrIsRead) {
        this.messageID = messageID;
        this.messageContent = messageContent;
        this.messageTime = messageTime;
        this.messageType = messageType;
        this.isSendOrReceive = isSendOrReceive;
        this.isSendSuccessOrIsRead = isSendSuccessOrIsRead;
    }

    /**
     * Derives every field except messageID from a server message. The time and the type/content
     * come from the object, the direction from whether the sender is the current user, and the
     * timestamp flag from the consult info. For example, a message from the current user with
     * getShouldDisTime() true gets E_SEND_WITH_TIMESTAMP. The status always starts as E_FAILED
     * here.
     */
    public ConsultChatMessage(@NonNull final ComProtoMsgObject.MSGIMOBJECT msgimObject) {
        messageTime = TimeUtils.formatMinute(new Date(SingleChatMessage.timeFromServer(msgimObject.getWhenCreated())));
        setMessageType(msgimObject);

        boolean isSend = FanShopApplication.getCurrentUserId() == msgimObject.getFromwho();
        SingleChatMessage.SendOrReceive sendOrReceive = msgimObject.getConsultInfo().getShouldDisTime() ? (isSend ? SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP : SingleChatMessage.SendOrReceive.E_RECEIVE_WITH_TIMESTAMP) : (isSend ? SingleChatMessage.SendOrReceive.E_SEND : SingleChatMessage.SendOrReceive.E_RECEIVE);
        isSendOrReceive = sendOrReceive.getValue();
        isSendSuccessOrIsRead = ChatMessage.SendStatus.E_FAILED.getValue();
    }

    /**
     * Same as the first constructor except that messageID is left at its default of 0.
     */
    public ConsultChatMessage(String messageContent, String messageTime, int messageType, int isSendOrReceive, int isSendSuccessOrIsRead) {
        this.messageContent = messageContent;
        this.messageTime = messageTime;
        this.messageType = messageType;
        this.isSendOrReceive = isSendOrReceive;
        this.isSendSuccessOrIsRead = isSendSuccessOrIsRead;
    }

    public int getIsSendOrReceive() {
        return isSendOrReceive;
    }

    public int getIsSendSuccessOrIsRead() {
        return isSendSuccessOrIsRead;
    }

    /**
     * Highest sort value handed out to a consult conversation, shared by all instances.
     * onGetConsultMessage increments it before each save, so the newest conversation gets the
     * largest value.
     */
    public static int messageSortMax = 0;

    /**
     * Seeds messageSortMax from the sort of the first main-table entry loaded for the current
     * user. It falls back to 0 when the load returns null or an empty list.
     */
    public static void initSortMax() {
        List<ConsultMainTable> consultMainTableList = ChatDatabase.getInstance().loadConsultMainTables(FanShopApplication.getCurrentUserIntId());
        if (consultMainTableList == null || consultMainTableList.size() == 0) {
            messageSortMax = 0;
        } else {
            messageSortMax = consultMainTableList.get(0).getSort();
        }
    }

    /**
     * Entry point for a system ack. Only CONSULT mode is handled; any other mode returns the
     * illegal id from getIllegalId_long, so a caller can tell that no message was matched.
     */
    public static long onAck(@NonNull final ComProtoMsgSysAck.MsgSysAckContent content) {
        long cliMsgId = getIllegalId_long();

        switch (content.getMode()) {
            case CONSULT:
                cliMsgId = onAckMsgType(content);
                break;
            default:
                // NOTHING
                break;
        }

        return cliMsgId;
    }

    /**
     * Marks the stored message with client id msgClientId as E_SUCCESS when the server reports
     * that consulting is allowed, otherwise as E_FAILED. The long user id is narrowed to int for
     * the database call.
     */
    public static void onAck(long shopId, final long msgClientId, final long msgServerId, final boolean canSend) {
        long currentUserId = FanShopApplication.getCurrentUserId();
        if (canSend) {
            ChatDatabase.getInstance().updateConsultSendStatus((int) currentUserId, shopId, msgClientId, ChatMessage.SendStatus.E_SUCCESS.getValue());
        } else {
            ChatDatabase.getInstance().updateConsultSendStatus((int) currentUserId, shopId, msgClientId, ChatMessage.SendStatus.E_FAILED.getValue());
        }
    }

    /**
     * Dispatches on the ack's content type. TEXT and PICTURE go to their overloads together with
     * the consult info; any other type returns the illegal id.
     */
    public static long onAckMsgType(@NonNull final ComProtoMsgSysAck.MsgSysAckContent content) {
        long cliMsgId = getIllegalId_long();

        switch (content.getType()) {
            case TEXT:
                cliMsgId = onAckMsgType(content.getText(), content.getConsultInfo());
                break;
            case PICTURE:
                cliMsgId = onAckMsgType(content.getPicture(), content.getConsultInfo());
                break;
            default:
                // Nothing
                break;
        }

        return cliMsgId;
    }

    /**
     * Handles a picture ack: it updates the send status first, then removes the pending
     * resend-picture record for the same user, shop and client id. It returns the client id that
     * the ack refers to.
     */
    public static long onAckMsgType(@NonNull final ComProtoMsgSysAck.MsgSysAckPicture sysAckPicture, @NonNull final ComProtoCommon.MsgConsultModeFields consultModeFields) {
        final long shopId = consultModeFields.getShopID();
        final long cliMsgId = sysAckPicture.getCliMsgId();
        final long srvMsgId = sysAckPicture.getSrvMsgId();
        final boolean canSend = consultModeFields.getCanConsult();
        final long currentUserId = FanShopApplication.getCurrentUserId();
        onAck(shopId, cliMsgId, srvMsgId, canSend);
        // delete
        ChatDatabase.getInstance().deleteResendPicture((int) currentUserId, shopId, cliMsgId);

        return cliMsgId;
    }

    /**
     * Text counterpart of the picture handler; it clears the resend-message record instead of the
     * picture one.
     */
    public static long onAckMsgType(@NonNull final ComProtoMsgSysAck.MsgSysAckText sysAckText, @NonNull final ComProtoCommon.MsgConsultModeFields consultModeFields) {
        final long shopId = consultModeFields.getShopID();
        final long cliMsgId = sysAckText.getCliMsgId();
        final long srvMsgId = sysAckText.getSrvMsgId();
        final boolean canSend = consultModeFields.getCanConsult();
        final long currentUserId = FanShopApplication.getCurrentUserId();
        onAck(shopId, cliMsgId, srvMsgId, canSend);
        // delete
        ChatDatabase.getInstance().deleteResendMessage((int) currentUserId, shopId, cliMsgId);

        return cliMsgId;
    }

    /**
     * Saves an incoming consult message and refreshes its conversation row. It returns null, with
     * no database write, when the derived type fails MessageType.isLegal. Otherwise it makes sure
     * the shop's table exists before inserting. It then increments messageSortMax and saves a
     * main-table row with unread count 1 and that sort value, so the conversation sorts above
     * earlier ones.
     */
    @Nullable
    public static ConsultChatMessage onGetConsultMessage(@NonNull final ComProtoMsgObject.MSGIMOBJECT object) {
        ComProtoCommon.MsgConsultModeFields consultModeFields = object.getConsultInfo();
        final long shopId = consultModeFields.getShopID();
        // Both forms of the current user id are needed: the int one keys the database calls, and
        // the long one is compared with the sender.
        final int currentUseId = FanShopApplication.getCurrentUserIntId();
        final long currentUserId = FanShopApplication.getCurrentUserId();
        final long userId = object.getFromwho();

        ConsultChatMessage consultChatMessage = new ConsultChatMessage(object);
        ChatMessage.MessageType msgType = ChatMessage.MessageType.get(consultChatMessage.getMessageType());
        if (!ChatMessage.MessageType.isLegal(msgType)) {
            return null;
        }

        // create consult message table
        ChatDatabase.getInstance().createConsultTable(currentUseId, shopId);
        // save
        ChatDatabase.getInstance().insertConsultMessage(currentUseId, shopId, consultChatMessage);

        // stick chat on the top
        messageSortMax++;
        // The row's user is the other party: the staff member when the current user sent the
        // message, otherwise the sender.
        long uid;
        if (currentUserId == userId) {
            uid = consultModeFields.getStaffID();
        } else {
            uid = userId;
        }
        // The shop id and uid are narrowed to int for the row.
        ConsultMainTable consultMainTable = new ConsultMainTable((int) shopId, 1, consultChatMessage, (int) uid, messageSortMax);
        ChatDatabase.getInstance().saveConsultMainTable(currentUseId, consultMainTable);

        return consultChatMessage;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMessageID() {
        return messageID;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * True for either receive value, with or without a timestamp.
     */
    public boolean isReceive() {
        return isSendOrReceive == SingleChatMessage.SendOrReceive.E_RECEIVE.getValue() || isSendOrReceive == SingleChatMessage.SendOrReceive.E_RECEIVE_WITH_TIMESTAMP.getValue();
    }

    public boolean isSend() {
        return isSendOrReceive == SingleChatMessage.SendOrReceive.E_SEND.getValue() || isSendOrReceive == SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue();
    }

    public void setIsSendSuccessOrIsRead(int isSendSuccessOrIsRead) {
        this.isSendSuccessOrIsRead = isSendSuccessOrIsRead;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    /**
     * Sets both type and content. TEXT gets the text content, PICTURE gets the picture's URL, and
     * anything else gets E_NON with an empty string.
     */
    protected void setMessageType(@NonNull ComProtoMsgObject.MSGIMOBJECT object) {
        String msgContent;

        switch (object.getType()) {
            case TEXT:
                messageType = ChatMessage.MessageType.E_TEXT.getValue();
                msgContent = object.getMsgText().getText().getContent();
                break;
            case PICTURE:
                messageType = ChatMessage.MessageType.E_PIC.getValue();
                msgContent = object.getMsgPicture().getPicture().getPicture().getObjectProperties().getUrl();
                break;
            default:
                messageType = ChatMessage.MessageType.E_NON.getValue();
                msgContent = "";
        }

        messageContent = msgContent;
    }

    /**
     * True only for the two WITH_TIMESTAMP values, whatever the direction.
     */
    public boolean shouldDisTime() {
        return isSendOrReceive == SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP.getValue() || isSendOrReceive == SingleChatMessage.SendOrReceive.E_RECEIVE_WITH_TIMESTAMP.getValue();
    }
}
