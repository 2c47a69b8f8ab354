/*
 * Represents a consult message in the ChatMessage model, tracking the shop, the staff member on
 * the other side and a send/receive direction. Each setChatType overload first lets the superclass
 * read an incoming message, an ack or a recall. It then fills the shop and staff ids from the
 * consult info, or resets them to the illegal id when the type is not consult. Sender, receiver
 * and displayed user are all derived from staffUserId, the current user and the direction. The
 * database helper and update hooks here do nothing, and insertAndGetAutoIncrementId returns -1.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgSysAck;
import com.minelio.comproto.ComProtoMsgSysRecall;
import com.minelio.cos.FanShopApplication;
import com.minelio.sql.sql4.dbhelper.DbHelper;
import com.minelio.sql.sql4.dbhelper.StaticDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ConsultChatMessageNew extends ChatMessage {
    /**
     * Both ids start as the illegal id until setBy or a setter fills them.
     */
    protected long shopId = getIllegalId_long();
    protected long staffUserId = getIllegalId_long();
    /**
     * Stays E_NON until setSendOrReceive runs.
     */
    protected SingleChatMessage.SendOrReceive sendOrReceive = SingleChatMessage.SendOrReceive.E_NON;

    public ConsultChatMessageNew() {
        super();
        // Marks a freshly built instance as a consult message.
        this.chatType = ChatType.E_CONSULT;
    }

    @NonNull
    public static StaticDbHelper getStaticDbHelper(long shopUserId) {
        return new StaticDbHelper() {
            @NonNull
            @Override
            public List getAll() {
                return new ArrayList<>();
            }

            @Override
            public void deleteAll() {
            }
        };
    }

    @Nullable
    @Override
    protected ConsultChatMessageNew fromRecall(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL msgSysRecall) throws WrongMessageException {
        super.fromRecall(msgSysRecall);

        // staff user id
        staffUserId = msgSysRecall.getObject().getOriginMsgSndId();

        return null;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public DbHelper getDbHelper() {
        return new DbHelper<ConsultChatMessageNew>(this) {
            @Override
            public void insertOrReplace() {
                // nothing
            }

            @Override
            public void update() {
                // nothing
            }

            @Override
            public void delete() {
                // nothing
            }
        };
    }

    /**
     * A sent message goes from the current user to the staff member; otherwise the direction is
     * reversed. For example, with E_SEND the receiver is staffUserId and the sender is the current
     * user.
     */
    @Override
    public long getReceiverId() {
        if(this.isSend())
            return staffUserId;
        else
            return FanShopApplication.getCurrentUserId();
    }

    @Override
    public long getSenderId() {
        if(this.isSend())
            return FanShopApplication.getCurrentUserId();
        else
            return staffUserId;
    }

    public long getShopId() {
        return shopId;
    }

    public long getStaffUserId() {
        return staffUserId;
    }

    /**
     * The conversation is shown under the staff member in both directions.
     */
    @Override
    public long getUserIdToShow() {
        return staffUserId;
    }

    @Override
    public long insertAndGetAutoIncrementId() {
        return -1;
    }

    @Override
    public boolean isReceive() {
        return SingleChatMessage.isReceiveS(sendOrReceive);
    }

    @Override
    public boolean isSend() {
        return SingleChatMessage.isSendS(sendOrReceive);
    }

    @Override
    public void updateByAck() {
        // nothing
    }

    @Override
    public void updateContentToDb() {
        // nothing
    }

    @Override
    public void updateInfoForMsgTypeToDb() {
        // nothing
    }

    @Override
    public void updateMessageTypeToDb() {
        // nothing
    }

    @Override
    public void updateSendStatusToDb() {
        // nothing
    }

    protected void setBy() {
        shopId = getIllegalId_long();
        staffUserId = getIllegalId_long();
    }

    /**
     * Reads the shop and staff ids from the consult fields and sets the direction using the
     * server's timestamp flag.
     */
    protected void setBy(@NonNull ComProtoCommon.MsgConsultModeFields consultModeFields, boolean isSend) {
        shopId = consultModeFields.getShopID();
        staffUserId = consultModeFields.getStaffID();
        this.setSendOrReceive(
                isSend,
                consultModeFields.getShouldDisTime()
        );
    }

    @Override
    public void setChatType(@NonNull ComProtoMsgObject.MSGIMOBJECT msgimObject) {
        super.setChatType(msgimObject);

        switch (chatType) {
            case E_CONSULT:
                this.setBy(msgimObject.getConsultInfo(), false);
                break;
            default:
                this.setBy();
        }
    }

    @Override
    protected void setChatType(@NonNull ComProtoMsgSysAck.MsgSysAckContent sysAckContent) {
        super.setChatType(sysAckContent);

        switch (chatType) {
            case E_CONSULT:
                this.setBy(sysAckContent.getConsultInfo(), true);
                break;
            default:
                this.setBy();
        }
    }

    @Override
    protected void setChatType(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL sysRecall) {
        super.setChatType(sysRecall);

        switch (chatType) {
            case E_CONSULT:
                this.setBy(sysRecall.getConsultInfo(), false);
                break;
            default:
                this.setBy();
        }
    }

    /**
     * Maps the two flags to one of four values. For example, isSend false and shouldDisTime true
     * give E_RECEIVE_WITH_TIMESTAMP.
     */
    public void setSendOrReceive(boolean isSend, boolean shouldDisTime) {
        this.sendOrReceive = isSend ? (shouldDisTime ? SingleChatMessage.SendOrReceive.E_SEND_WITH_TIMESTAMP : SingleChatMessage.SendOrReceive.E_SEND) : (shouldDisTime ? SingleChatMessage.SendOrReceive.E_RECEIVE_WITH_TIMESTAMP : SingleChatMessage.SendOrReceive.E_RECEIVE);
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setStaffUserId(long staffUserId) {
        this.staffUserId = staffUserId;
    }

    @Override
    public boolean shouldDisTime() {
        return SingleChatMessage.shouldDisTimeS(sendOrReceive);
    }
}
