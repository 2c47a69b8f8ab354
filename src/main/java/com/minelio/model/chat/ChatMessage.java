/*
 * Abstract base for one chat message. It holds the local and server ids, the content, the time,
 * the message type, the send status, the chat type and optional structured per-type details, and
 * subclasses supply direction, sender and receiver ids and the database writes. Three static entry
 * points turn protocol objects into messages: onGetChatMessage for incoming chat objects, onAck
 * for server acknowledgements and onRecallChatMessage for recall notices. Each picks a subclass
 * from the message mode, fills it through fromChat, fromAck or fromRecall, and rejects it if its
 * chat type or message type is E_NON. Accepted messages are then persisted and reflected in
 * ChatMessageSummary.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgSysAck;
import com.minelio.comproto.ComProtoMsgSysRecall;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;
import com.minelio.model.like.FSApp;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSGroup;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.util.AppUtils;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Enum-typed fields are kept non-null: every setter and getter passes them through the enum's
 * get(instance), so a null becomes E_NON. Messages order by messageId.
 */
public abstract class ChatMessage extends AbsModel implements ModelWithId, AbsDbPersistence, Comparable<ChatMessage> {

    private static final String TAG = ChatMessage.class.getSimpleName();
    /**
     * Half-width of the window around the message time inside which canRecall allows a recall.
     */
    public static final long RECALL_TIME_DIFF = 60 * 1000; // 1 minute
    /**
     * A message still in a sending state after this long since its time is marked failed by
     * checkSendStatus.
     */
    public static final long SENDING_TIME_OUT_MAX = 10 * 60 * 1000; // 10 minutes

    /**
     * Starts as the illegal id until an ack supplies the client message id through setBy or
     * onGetChatMessage stores the database auto-increment id.
     */
    protected long messageId = getIllegalId();
    @Nullable
    protected Long serverMessageId = null;

    /**
     * Its meaning depends on messageType: plain text for text and inner links, the picture URL for
     * pictures, and a JSON-encoded Audio or File wrapper for audio and file messages.
     */
    protected String content = null;
    /**
     * Defaults to the creation time of the object; fromChat replaces it with the server time
     * shifted into local time.
     */
    @NonNull
    protected Date time = new Date();

    @NonNull
    protected MessageType messageType = MessageType.E_NON;

    @NonNull
    protected SendStatus sendStatus = SendStatus.E_NON;

    @NonNull
    protected ChatType chatType = ChatType.E_NON;
    /**
     * Structured details per type (text, picture, audio, file); null until a setter or
     * getInfoForMsgTypeOrNewOne creates it.
     */
    @Nullable
    protected InfoForMsgType infoForMsgType = null;

    @Override
    public int compareTo(@NonNull ChatMessage another) {
        // Ordering uses only the local messageId, so messages with the same id compare as equal
        // whatever their time or content.
        return NumberParser.compare(messageId, another.messageId);
    }

    /**
     * Adds the default zone's raw UTC offset, which leaves daylight saving out. For example, a
     * zone at UTC+8 has an offset of 28,800,000 ms, so a server value of 0 becomes 28,800,000.
     */
    public static long timeFromServer(final long serverTime) {
        return serverTime + TimeZone.getDefault().getRawOffset();
    }

    public static long timeToServer() {
        return timeToServer(System.currentTimeMillis());
    }

    /**
     * Inverse of timeFromServer: subtracts the same raw offset, so converting a value there and
     * back returns it unchanged.
     */
    public static long timeToServer(final long localTime) {
        return localTime - TimeZone.getDefault().getRawOffset();
    }

    /**
     * Thrown while filling a message from a protocol object that fails validation. onAck,
     * onGetChatMessage and onRecallChatMessage catch it and return null instead.
     */
    public static class WrongMessageException extends Exception {

        protected static final String DEFAULT_MESSAGE = "wrong message";

        public WrongMessageException() {
            super(DEFAULT_MESSAGE);
        }

        public WrongMessageException(String detailMessage) {
            super(detailMessage);
        }

        public WrongMessageException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public WrongMessageException(Throwable throwable) {
            super(DEFAULT_MESSAGE, throwable);
        }
    }

    public static class Audio extends LocalFileContent {
        public Audio() {}

        public Audio(@NonNull final String path) {
            super(path);
        }

        public void from(ComProtoCommon._VOICE source) {

        }
    }

    public static class File extends LocalFileContent {
        public File() {}

        public File(@NonNull final String path) {
            super(path);
        }

        public void from(ComProtoCommon._FILE source) {

        }
    }

    /**
     * File wrapper with server-side metadata; type starts as the numeric value of
     * ChatFile.Type.E_FILE_BASE until setType changes it.
     */
    public static class FileV2_1 extends File {
        protected String hash;
        protected long length;
        protected String name;
        protected int type = ChatFile.Type.E_FILE_BASE.getValue();
        protected String url;

        public String getHash() {
            return hash;
        }

        public long getLength() {
            return length;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Path wrapper that is serialized to JSON and stored in the message content for audio and file
     * messages.
     */
    public static class LocalFileContent extends AbsModel {
        protected String path = null;

        public LocalFileContent() {}

        public LocalFileContent(@NonNull final String path) {
            this();
            this.fromFile(path);
        }

        /**
         * Records the absolute path only when FileUtil reports the file readable; otherwise any
         * earlier path is left as it was, so the path-taking constructor yields a null path for an
         * unreadable file.
         */
        public void from(@NonNull final java.io.File file) {
            if (!FileUtil.isReadable(file)) return;
            this.path = file.getAbsolutePath();
        }

        public void fromFile(@NonNull final String path) {
            this.from(new java.io.File(path));
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Numeric values are the ones get(int) maps back from; -1 is the fallback E_NON.
     */
    public enum ChatType {
        E_NON(-1), E_FRIEND_CHAT(0), E_DIRECT_CHAT(1), E_GROUP_FRIEND_CHAT(2), E_MULTI_CHAT(3), E_FANDOM_MULTI_CHAT(4), E_CONSULT(5);

        private final int value;

        ChatType(int value) {
            this.value = value;
        }

        /**
         * Cached once, because values() returns a new array copy on each call.
         */
        public static final ChatType[] values = values();

        /**
         * Linear scan over the cached values. Any number without a constant, for example 7, yields
         * E_NON rather than null.
         */
        @NonNull
        public static ChatType get(final int value) {
            for (ChatType item : values) {
                if (item.getValue() == value) {
                    return item;
                }
            }

            return E_NON;
        }

        @NonNull
        public static ChatType get(ChatType instance) {
            return instance == null ? E_NON : instance;
        }

        public static boolean isLegal(ChatType chatType) {
            return chatType != null && chatType != ChatType.E_NON;
        }

        @NonNull
        public static ChatType getChatType(@Nullable Contact contact) {
            return getChatType(contact == null ? null : contact.getType());
        }

        /**
         * Only friend and direct-chat contacts map to a chat type; a null or any other contact
         * type gives E_NON.
         */
        @NonNull
        public static ChatType getChatType(@Nullable com.minelio.model.chat.Contact.Type contactType) {
            if (contactType == Contact.Type.E_FRIEND) {
                return E_FRIEND_CHAT;
            } else if (contactType == Contact.Type.E_DIRECT_CHAT) {
                return E_DIRECT_CHAT;
            }

            return E_NON;
        }

        /**
         * Contact chats are the two one-to-one kinds tied to a Contact row;
         * setChatType(MSGIMOBJECT) re-derives exactly these from the contact database.
         */
        public static boolean isContactChat(ChatType chatType) {
            return chatType == E_FRIEND_CHAT || chatType == E_DIRECT_CHAT;
        }

        public static boolean isMultiChat(ChatType chatType) {
            return chatType == E_MULTI_CHAT || chatType == E_FANDOM_MULTI_CHAT;
        }

        /**
         * Wider than isContactChat: it also counts E_GROUP_FRIEND_CHAT, which comes from the
         * FANDOM_SINGLE mode.
         */
        public static boolean isSingleChat(ChatType chatType) {
            return chatType == E_FRIEND_CHAT || chatType == E_DIRECT_CHAT || chatType == E_GROUP_FRIEND_CHAT;
        }

        public int getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return super.toString() + "(" + this.value + ")";
        }

    }

    public enum SendStatus {
        /**
         * isStatusSending treats both E_SENDING and E_SENDING_OBJECT_URL as in progress, so
         * checkSendStatus can time out either one.
         */
        E_NON(-1), E_FAILED(0), E_SUCCESS(1), E_SENDING(2), E_SENDING_OBJECT_URL(3);

        private final int value;
        public static final SendStatus[] values = values();

        SendStatus(int value) {
            this.value = value;
        }

        @NonNull
        public static SendStatus get(final int value) {
            for (SendStatus sendStatus : values) {
                if (sendStatus.getValue() == value) {
                    return sendStatus;
                }
            }

            return E_NON;
        }

        @NonNull
        public static SendStatus get(SendStatus instance) {
            return instance == null ? E_NON : instance;
        }

        public int getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return super.toString() + "(" + this.value + ")";
        }
    }

    /**
     * E_NON of MessageType must set canForward to false
     * Default canForward should be true
     */
    public enum MessageType {
        /**
         * Constants built with the one-argument constructor can be forwarded; those passing false
         * (E_NON, audio, recall, position, red, transfer, coupon) cannot.
         */
        E_NON(-1, false), E_TEXT(0), E_PIC(1), E_LINK(2), E_AUDIO(3, false), E_RECALL(4, false), E_FILE(5), E_VIDEO(6),
        E_POSITION(7, false), E_RED(8, false), E_TRANSFER(9, false), E_NAME_CARD(10), E_COUPON(11, false);

        private final int value;
        private final boolean canForward;

        MessageType(int value) {
            this.value = value;
            this.canForward = true;
        }

        MessageType(int value, boolean canForward) {
            this.value = value;
            this.canForward = canForward;
        }

        public static final MessageType[] values = values();

        @NonNull
        public static MessageType get(final int value) {
            for (MessageType messageType : values) {
                if (messageType.getValue() == value) {
                    return messageType;
                }
            }

            return E_NON;
        }

        @NonNull
        public static MessageType get(MessageType instance) {
            return instance == null ? E_NON : instance;
        }

        public static boolean isLegal(MessageType messageType) {
            return messageType != null && messageType != E_NON;
        }

        public boolean canForward() {
            return canForward;
        }

        public int getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return super.toString() + "(" + this.value + "," + this.canForward + ")";
        }
    }

    /**
     * Builds a summary for a conversation's first message with no existing summary, adds one
     * unread message and writes the summary to the database before returning it.
     */
    @NonNull
    protected static ChatMessageSummary firstChatMessageSummary(@NonNull ChatMessage chatMessage) {
        ChatMessageSummary summary = ChatMessageSummary.from(null, chatMessage);
        summary.addUnreadMessageNum();
        summary.updateOrInsertToDb();
        return summary;
    }

    @Override
    public long getIdOfModel() {
        return messageId;
    }

    public long getMessageId() {
        return this.messageId;
    }

    /**
     * Takes ids from an acknowledgement: the client message id becomes the local messageId and the
     * server id becomes serverMessageId.
     */
    protected void setBy(long rcv, long cli, long srv) {
        this.messageId = cli;
        this.serverMessageId = srv;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    @Nullable
    public Long getServerMessageId() {
        return serverMessageId;
    }

    public void setServerMessageId(@Nullable Long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The Audio wrapper is stored as JSON in content, replacing whatever content held;
     * getContentAudio decodes it back.
     */
    public void setContentAudio(@Nullable Audio audio) {
        this.setContent(JsonUtils.simpleToJson(audio));
    }

    public void setContentFile(@Nullable File file) {
        this.setContent(JsonUtils.simpleToJson(file));
    }

    @NonNull
    public Date getTime() {
        return time;
    }

    public void setTime(@NonNull final Date time) {
        this.time = time;
    }

    public void setChatType(int chatType) {
        this.setChatType(ChatType.get(chatType));
    }

    /**
     * Maps protocol modes onto chat types. SINGLE maps provisionally to E_FRIEND_CHAT, and
     * setChatType(MSGIMOBJECT) may correct it afterwards; an unlisted mode gives E_NON.
     */
    public void setChatType(@NonNull ComProtoCommon.MsgMode msgMode) {
        switch (msgMode) {
            case SINGLE:
                this.setChatType(ChatType.E_FRIEND_CHAT);
                break;
            case FANDOM_SINGLE:
                this.setChatType(ChatType.E_GROUP_FRIEND_CHAT);
                break;
            case MULITPLE:
                this.setChatType(ChatType.E_MULTI_CHAT);
                break;
            case FANDOM_MULTIPLE:
                this.setChatType(ChatType.E_FANDOM_MULTI_CHAT);
                break;
            case CONSULT:
                this.setChatType(ChatType.E_CONSULT);
                break;
            default:
                this.setChatType(ChatType.E_NON);
                break;
        }
    }

    protected void setChatType(@NonNull ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent) {
        this.setChatType(msgSysAckContent.getMode());
    }

    protected void setChatType(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL msgSysRecall) {
        this.setChatType(msgSysRecall.getMode());
    }

    /**
     * Null input is normalized to E_NON so the field is never null.
     */
    public void setChatType(@Nullable ChatType chatType) {
        chatType = ChatType.get(chatType);

        this.chatType = chatType;
    }

    /**
     * For one-to-one modes the mode alone cannot tell friend from direct chat, so the chat type is
     * looked up from the local Contact row of the other party.
     */
    public void setChatType(@NonNull ComProtoMsgObject.MSGIMOBJECT msgimobject) {
        this.setChatType(msgimobject.getMode());

        if (ChatType.isContactChat(this.chatType)) { // set with correct chat type
            // The other party is the receiver when the current user sent the message and the
            // sender otherwise. If no Contact row exists the result is E_NON, and onGetChatMessage
            // then drops the message.
            long receiverId = FanShopApplication.getCurrentUserId() == msgimobject.getFromwho() ? msgimobject.getReceiverId() : msgimobject.getFromwho();
            ChatType correctChatType = getChatTypeByContact(receiverId);
            this.chatType = correctChatType;
        }
    }

    @NonNull
    public static ChatType getChatTypeByContact(long receiverId) {
        ChatType result = ChatType.E_NON;

        // Looks the contact up by id in its database helper; a missing row gives E_NON.
        Contact contactRaw = Contact.getStaticDbHelper().find(receiverId);
        if (contactRaw != null) {
            result = getChatTypeByContact(contactRaw);
        }

        return result;
    }

    /**
     * Friend takes precedence over direct chat; a contact that is neither yields E_NON.
     */
    @NonNull
    public static ChatType getChatTypeByContact(@NonNull Contact contact) {
        ChatType result = ChatType.E_NON;

        if (contact.isFriend()) {
            result = ChatType.E_FRIEND_CHAT;
        } else if (contact.isDirectChat()) {
            result = ChatType.E_DIRECT_CHAT;
        }

        return result;
    }

    @NonNull
    public ChatType getChatType() {
        return ChatType.get(this.chatType);
    }

    public void setMessageType(int messageType) {
        this.setMessageType(MessageType.get(messageType));
    }

    /**
     * The ack type must be set first, because the switch reads the resulting messageType to choose
     * which ack part carries the ids.
     */
    protected void setMessageType(@NonNull ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent) {
        this.setMessageType(msgSysAckContent.getType());

        switch (this.messageType) {
            case E_TEXT:
                ComProtoMsgSysAck.MsgSysAckText msgSysAckText = msgSysAckContent.getText();
                this.setBy(msgSysAckText.getMsgRcvId(), msgSysAckText.getCliMsgId(), msgSysAckText.getSrvMsgId());
                break;
            case E_PIC:
                ComProtoMsgSysAck.MsgSysAckPicture msgSysAckPicture = msgSysAckContent.getPicture();
                this.setBy(msgSysAckPicture.getMsgRcvId(), msgSysAckPicture.getCliMsgId(), msgSysAckPicture.getSrvMsgId());
                break;
            case E_FILE:
                ComProtoMsgSysAck.MsgSysAckFile msgSysAckFile = msgSysAckContent.getFile();
                this.setBy(msgSysAckFile.getMsgRcvId(), msgSysAckFile.getCliMsgId(), msgSysAckFile.getSrvMsgId());
                break;
            case E_AUDIO:
                ComProtoMsgSysAck.MsgSysAckVoice msgSysAckVoice = msgSysAckContent.getVoice();
                this.setBy(msgSysAckVoice.getMsgRcvId(), msgSysAckVoice.getCliMsgId(), msgSysAckVoice.getSrvMsgId());
                break;
            case E_RECALL:
                final ComProtoMsgSysAck.MsgSysAckSysRecall msgSysAckSysRecall = msgSysAckContent.getSysRecall();
                // Only a recall acknowledged as REQUEST_SRV_ACK_CLI keeps its type, and it takes
                // the ids of the original message being recalled.
                if (msgSysAckSysRecall.getRecallAckType() == ComProtoMsgSysAck.AckRecallType.REQUEST_SRV_ACK_CLI) {
                    this.setBy(msgSysAckSysRecall.getOriginMsgRcvId(), msgSysAckSysRecall.getOriginCliMsgId(), msgSysAckSysRecall.getOriginSrvMsgId());
                    break;
                }
                // Any other recall ack type falls to E_NON, which makes fromAck throw
                // WrongMessageException, so onAck returns null for it.
                this.setMessageType(MessageType.E_NON);
                break;
            default:
                break;
        }
    }

    /**
     * Only six results are possible here: text, picture, file, audio, recall, or E_NON for
     * anything else.
     */
    public void setMessageType(@NonNull ComProtoCommon.MsgType msgType) {
        switch (msgType) {
            case TEXT:
                this.setMessageType(MessageType.E_TEXT);
                break;
            case PICTURE:
                this.setMessageType(MessageType.E_PIC);
                break;
            case FILE:
                this.setMessageType(MessageType.E_FILE);
                break;
            case VOICE:
                this.setMessageType(MessageType.E_AUDIO);
                break;
            case SYSRECALL:
                this.setMessageType(MessageType.E_RECALL);
                break;
            // IMOBJECT payloads are treated as text messages.
            case IMOBJECT:
                this.setMessageType(MessageType.E_TEXT);
                break;
            default:
                this.setMessageType(MessageType.E_NON);
                // Unknown types also drop the content, so no stale content is left on an E_NON
                // message.
                this.setContent(null);
                break;
        }
    }

    /**
     * Sets the type, then fills content and infoForMsgType from the matching part of the protocol
     * object. Recall and E_NON fall to the default branch and clear content.
     */
    public void setMessageType(@NonNull ComProtoMsgObject.MSGIMOBJECT msgImObject) {
        this.setMessageType(msgImObject.getType());

        switch (this.messageType) {
            case E_TEXT:
                this.setContent(msgImObject.getMsgText().getText().getContent());
                this.infoForMsgType = this.getInfoForMsgTypeOrNewOne();
                this.infoForMsgType.from(msgImObject.getMsgText());
                break;
            case E_PIC:
                this.setContent(msgImObject.getMsgPicture().getPicture().getPicture().getObjectProperties().getUrl());
                this.infoForMsgType = this.getInfoForMsgTypeOrNewOne();
                this.infoForMsgType.from(msgImObject.getMsgPicture());
                break;
            case E_FILE:
                // Reuses any wrapper already encoded in content, hands it the protocol file and
                // stores it back as JSON; the audio branch below works the same way.
                File file = this.getContentFile();
                if (file == null) file = new File();
                file.from(msgImObject.getMsgFile().getFile().getFile());
                this.setContentFile(file);

                this.infoForMsgType = this.getInfoForMsgTypeOrNewOne();
                this.infoForMsgType.from(msgImObject.getMsgFile());
                break;
            case E_AUDIO:
                Audio audio = this.getContentAudio();
                if (audio == null) audio = new Audio();
                audio.from(msgImObject.getMsgVoice().getVoice().getVoice());
                this.setContentAudio(audio);

                this.infoForMsgType = this.getInfoForMsgTypeOrNewOne();
                this.infoForMsgType.from(msgImObject.getMsgVoice());
                break;
            default:
                this.setContent(null);
                break;
        }
    }

    public void setMessageType(@Nullable MessageType messageType) {
        messageType = MessageType.get(messageType);

        this.messageType = messageType;
    }

    @NonNull
    public MessageType getMessageType() {
        return MessageType.get(this.messageType);
    }

    public void setSendStatus(int sendStatus) {
        this.setSendStatus(SendStatus.get(sendStatus));
    }

    public void setSendStatus(@Nullable SendStatus sendStatus) {
        sendStatus = SendStatus.get(sendStatus);
        this.sendStatus = sendStatus;
    }

    /**
     * A false argument means sending stopped, so the status becomes E_FAILED rather than
     * E_SUCCESS.
     */
    public void setSendStatusWhenSending(boolean isSending) {
        this.sendStatus = isSending ? SendStatus.E_SENDING : SendStatus.E_FAILED;
    }

    @NonNull
    public SendStatus getSendStatus() {
        return SendStatus.get(this.sendStatus);
    }

    /**
     * Times out stuck sends. For example, a message still sending 11 minutes after its time
     * becomes E_FAILED and is written to the database; at 9 minutes it is left alone. Non-sending
     * messages return at once.
     */
    public void checkSendStatus() {
        if (!this.isStatusSending()) return;
        if (System.currentTimeMillis() - this.time.getTime() > SENDING_TIME_OUT_MAX) {
            this.sendStatus = SendStatus.E_FAILED;
            this.updateSendStatusToDb();
            return;
        }
    }

    /**
     * Reads through getSendStatus, so a null field would count as E_NON, which is not sending.
     */
    public boolean isStatusSending() {
        SendStatus sendStatus = getSendStatus();
        return sendStatus == SendStatus.E_SENDING || sendStatus == SendStatus.E_SENDING_OBJECT_URL;
    }

    public abstract boolean isSend();

    public abstract boolean isReceive();

    public boolean isRecall() {
        return this.messageType == MessageType.E_RECALL;
    }

    public abstract long getSenderId();

    public abstract long getReceiverId();

    public abstract long getUserIdToShow();

    public void setInfoForMsgType(@Nullable InfoForMsgType infoForMsgType) {
        this.infoForMsgType = infoForMsgType;
    }

    public void setInfoForMsgTypeJson(@Nullable String json) {
        this.infoForMsgType = JsonUtils.fromJson(json, InfoForMsgType.class);
    }

    @Nullable
    public InfoForMsgType getInfoForMsgType() {
        return this.infoForMsgType;
    }

    @Nullable
    public String getInfoForMsgTypeJson() {
        return JsonUtils.simpleToJson(this.infoForMsgType);
    }

    /**
     * Creates the holder lazily and keeps it on the message, so the builder chains in the setters
     * below edit the stored instance.
     */
    @NonNull
    public InfoForMsgType getInfoForMsgTypeOrNewOne() {
        if (this.infoForMsgType == null) this.infoForMsgType = new InfoForMsgType();
        return this.infoForMsgType;
    }

    public String getContent() {
        return content;
    }

    /**
     * The result is decoded from content, so changes to it reach content only when encoded again
     * through setContentAudio, as justRemoveAudioFilePath does.
     */
    @Nullable
    public Audio getContentAudio() {
        return JsonUtils.fromJson(this.getContent(), Audio.class);
    }

    @Nullable
    public File getContentFile() {
        return JsonUtils.fromJson(this.getContent(), File.class);
    }

    @Nullable
    public String getText() {
        return this.getContent();
    }

    @Nullable
    public ChatText getTextInfo() {
        return this.infoForMsgType == null ? null : this.infoForMsgType.getText();
    }

    //region Pic
    @Nullable
    public ChatPicture getPictureInfo() {
        return this.infoForMsgType == null ? null : this.infoForMsgType.getPicture();
    }

    @Nullable
    public String getPicPath() {
        ChatPicture pictureInfo = this.getPictureInfo();
        return pictureInfo == null ? null : pictureInfo.getOriFilePath();
    }

    /**
     * Content is tried first because setPicUrl and incoming pictures store the URL there; only
     * when it is empty does the URL in the picture info's object apply.
     */
    @Nullable
    public String getPicUrl() {
        String content = this.getContent();
        if (!TextUtils.isEmpty(content)) return content;

        ChatPicture pictureInfo = this.getPictureInfo();
        if (pictureInfo == null) return null;

        ChatObject chatObject = pictureInfo.getChatObject();
        return chatObject == null ? null : chatObject.getUrl();
    }
    //endregion

    //region Audio

    @Nullable
    public ChatAudio getAudioInfo() {
        return this.infoForMsgType == null ? null : this.infoForMsgType.getAudio();
    }

    @Nullable
    public String getAudioFilePath() {
        Audio contentAudio = this.getContentAudio();
        return contentAudio == null ? null : contentAudio.getPath();
    }

    @Nullable
    public String getAudioUrl() {
        ChatAudio audioInfo = this.getAudioInfo();
        if (audioInfo == null) return null;

        ChatObject chatObject = audioInfo.getChatObject();
        return chatObject == null ? null : chatObject.getUrl();
    }

    /**
     * Returns true only when a stored audio path was cleared because it was empty or no longer a
     * readable file. The change is made in content alone, so persisting it is left to the caller.
     */
    public boolean checkAudioFilePath() {
        String audioFilePath = this.getAudioFilePath();
        if (TextUtils.isEmpty(audioFilePath)) return this.justRemoveAudioFilePath();
        if (!FileUtil.isReadableFile(new java.io.File(audioFilePath))) return this.justRemoveAudioFilePath();
        return false;
    }

    /**
     * An empty-string path is cleared and reported as true; an absent wrapper or a null path
     * returns false with nothing changed.
     */
    protected boolean justRemoveAudioFilePath() {
        Audio contentAudio = this.getContentAudio();
        if (contentAudio == null || contentAudio.getPath() == null) return false;
        contentAudio.setPath(null);
        this.setContentAudio(contentAudio);
        return true;
    }

    /**
     * The type is set even when the path is empty. A non-empty but unreadable path is stored as an
     * Audio with a null path, because LocalFileContent records only readable files.
     */
    public void setAudioFilePath(String audioFilePath) {
        this.setMessageType(MessageType.E_AUDIO);
        if (TextUtils.isEmpty(audioFilePath)) return;

        this.setContentAudio(new Audio(audioFilePath));
        this.getInfoForMsgTypeOrNewOne().fromAudio(audioFilePath);
    }

    /**
     * Unlike setAudioFilePath, this writes only the structured audio info and leaves content
     * untouched.
     */
    public void setAudioUrl(String audioUrl) {
        this.setMessageType(MessageType.E_AUDIO);

        this.getInfoForMsgTypeOrNewOne().getAudioOrNewOne().getChatObjectOrNewOne().setUrl(audioUrl);
    }

    //endregion

    //region File

    @Nullable
    public ChatFile getFileInfo() {
        return this.infoForMsgType == null ? null : this.infoForMsgType.getFile();
    }

    @Nullable
    public String getFilePath() {
        File contentFile = this.getContentFile();
        return contentFile == null ? null : contentFile.getPath();
    }

    @Nullable
    public String getFileUrl() {
        ChatFile fileInfo = this.getFileInfo();
        if (fileInfo == null) return null;

        ChatObject chatObject = fileInfo.getChatObject();
        return chatObject == null ? null : chatObject.getUrl();
    }

    /**
     * Same rules as setAudioFilePath: the type is always set, an empty path stops there, and an
     * unreadable file yields a File wrapper with a null path.
     */
    public void setFilePath(String filePath) {
        this.setMessageType(MessageType.E_FILE);
        if (TextUtils.isEmpty(filePath)) return;

        this.setContentFile(new File(filePath));
        this.getInfoForMsgTypeOrNewOne().fromFile(filePath);
    }

    public void setFileUrl(String fileUrl) {
        this.setMessageType(MessageType.E_FILE);

        this.getInfoForMsgTypeOrNewOne().getFileOrNewOne().getChatObjectOrNewOne().setUrl(fileUrl);
    }

    //endregion

    public boolean canForward() {
        return this.messageType.canForward();
    }

    /**
     * Allowed only for successfully sent messages whose time is within one minute either side of
     * now. For example, 30 s ago gives true, 61 s ago gives false, and 20 s in the future (elapsed
     * -20,000) gives true.
     */
    public boolean canRecall() {
        if (this.sendStatus != SendStatus.E_SUCCESS) return false;
        long time = System.currentTimeMillis() - this.time.getTime();
        return 0 - RECALL_TIME_DIFF <= time && time <=  RECALL_TIME_DIFF;
    }

    public abstract void updateMessageTypeToDb();

    public abstract void updateSendStatusToDb();

    public abstract void updateInfoForMsgTypeToDb();

    public abstract void updateContentToDb();

    /**
     * Writes content before the structured info; both are abstract writes supplied by subclasses.
     */
    public void updateContentAndInfoToDb() {
        this.updateContentToDb();
        this.updateInfoForMsgTypeToDb();
    }

    /**
     * Returns null for ad recalls, for unknown modes and when fromRecall throws
     * WrongMessageException. A legal recall is persisted through setRecall, which writes the type
     * and updates the summary.
     */
    @Nullable
    public static ChatMessage onRecallChatMessage(@NonNull ComProtoMsgSysRecall.MSGSYSRECALL msgsysrecall) {
        ComProtoCommon.MsgType msgType = msgsysrecall.getType();
        if (msgType == ComProtoCommon.MsgType.AD) return null;

        ChatMessage chatMessage = null;
        try {
            switch (msgsysrecall.getMode()) {
                case FANDOM_SINGLE:
                case SINGLE:
                    chatMessage = new SingleChatMessage();
                    // fromRecall returns the same instance, so this reassignment keeps the message
                    // unless an exception is thrown.
                    chatMessage = chatMessage.fromRecall(msgsysrecall);
                    break;
                case CONSULT:
                    chatMessage = new ConsultChatMessageNew();
                    chatMessage = chatMessage.fromRecall(msgsysrecall);
                    break;
                case FANDOM_MULTIPLE:
                case MULITPLE:
                    chatMessage = new MultiChatMessage();
                    chatMessage = chatMessage.fromRecall(msgsysrecall);
                    break;
                default:
                    break;
            }
        } catch (WrongMessageException wrongMessageException) {
            Logger2.d(TAG, wrongMessageException.getMessage());
            chatMessage = null;
        }

        if (chatMessage != null) {
            // Turns the message into a recall, persists its type and marks the recall in the
            // summary.
            chatMessage.setRecall();
        }

        return chatMessage;
    }

    /**
     * Builds a message from a server acknowledgement for the subclass chosen by mode. Unknown
     * modes and acks failing fromAck validation both give null.
     */
    @Nullable
    public static ChatMessage onAck(@NonNull ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent) {
        ChatMessage chatMessage = null;
        try {
            switch (msgSysAckContent.getMode()) {
                case FANDOM_SINGLE:
                case SINGLE:
                    chatMessage = new SingleChatMessage();
                    break;
                case CONSULT:
                    chatMessage = new ConsultChatMessageNew();
                    break;
                case FANDOM_MULTIPLE:
                case MULITPLE:
                    chatMessage = new MultiChatMessage();
                    break;
                default:
                    break;
            }
            // The mode matched no subclass.
            if (chatMessage == null) return null;
            chatMessage.fromAck(msgSysAckContent);
        } catch (WrongMessageException wrongMessageException) {
            return null;
        }
        return chatMessage;
    }

    /**
     * Accepts an incoming or echoed chat object, stores it and updates the conversation summary,
     * returning null whenever the mode, chat type or message type is unusable.
     */
    @Nullable
    public static ChatMessage onGetChatMessage(@NonNull ComProtoMsgObject.MSGIMOBJECT msgimobject) {
        ChatMessage chatMessage = null;
        try {
            switch (msgimobject.getMode()) {
                case FANDOM_SINGLE:
                case SINGLE:
                    chatMessage = new SingleChatMessage();
                    chatMessage.fromChat(msgimobject);
                    break;
                case CONSULT:
                    chatMessage = new ConsultChatMessageNew();
                    chatMessage.fromChat(msgimobject);
                    break;
                case FANDOM_MULTIPLE:
                case MULITPLE:
                    chatMessage = new MultiChatMessage();
                    chatMessage.fromChat(msgimobject);
                    break;
                default:
                    break;
            }
        } catch (WrongMessageException wrongMessageException) {
            chatMessage = null;
        }
        if (chatMessage == null) return null;

        // Catches cases such as a one-to-one message whose contact is missing (chat type E_NON) or
        // an unknown payload type (message type E_NON).
        if (!ChatType.isLegal(chatMessage.getChatType()) || !MessageType.isLegal(chatMessage.getMessageType())) {
            return null;
        }

        // The insert must happen before the summary update so the message carries its database id
        // when handed to the summary helper.
        long autoIncrementId = chatMessage.insertAndGetAutoIncrementId();
        chatMessage.setMessageId(autoIncrementId);

        // Received messages add to the summary with a count of 1; messages sent by the current
        // user only update it.
        if (chatMessage.isReceive()) {
            ChatMessageSummary.getStaticDbHelper().add(chatMessage, 1);
        } else {
            ChatMessageSummary.getStaticDbHelper().update(chatMessage);
        }

        return chatMessage;
    }

    public abstract long insertAndGetAutoIncrementId();

    /**
     * Fills ids, time, types and status from a chat object; messageId is not set here but by the
     * insert in onGetChatMessage.
     */
    public void fromChat(@NonNull ComProtoMsgObject.MSGIMOBJECT msgimobject) throws WrongMessageException {
        this.serverMessageId = msgimobject.getSrvMsgId();
        this.time = new Date(ChatMessage.timeFromServer(msgimobject.getWhenCreated()));

        // Chat type first; its contact lookup depends only on the sender and receiver ids in the
        // object.
        this.setChatType(msgimobject);

        this.setMessageType(msgimobject);

        // Only messages sent by the current user count as successfully sent; received messages
        // keep E_NON.
        this.sendStatus = SendStatus.E_NON;
        if (FanShopApplication.getCurrentUserId() == msgimobject.getFromwho()) this.sendStatus = SendStatus.E_SUCCESS;
    }

    /**
     * Applies an ack to a message: the ids come from the ack, the send status from its error
     * count, and the per-type send table or the recall state is updated.
     */
    protected void fromAck(@NonNull ComProtoMsgSysAck.MsgSysAckContent msgSysAckContent) throws WrongMessageException {
        this.setChatType(msgSysAckContent);
        this.setMessageType(msgSysAckContent);

        // messageId has been set only through setBy inside setMessageType, so this check must
        // follow it; types without a setBy branch keep the initial illegal id.
        if (!this.isLegalId(this.messageId) || !ChatType.isLegal(this.chatType) || !MessageType.isLegal(this.messageType)) {
            throw new WrongMessageException();
        }

        ChatMessageIdentification chatMessageIdentification = new ChatMessageIdentification();
        chatMessageIdentification.from(this);

        // Any error in the ack counts as a failed send.
        final boolean isSendFail = msgSysAckContent.getErrorsCount() > 0;

        switch (this.messageType) {
            case E_TEXT:
                this.sendStatus = isSendFail ? SendStatus.E_FAILED : SendStatus.E_SUCCESS;
                this.updateByAck();

                // Text messages update the send table whether or not the send failed, carrying the
                // new status.
                SendChatMessageText.getStaticDbHelper().update(chatMessageIdentification);
                break;
            case E_PIC:
            case E_AUDIO:
            case E_FILE:
                this.sendStatus = isSendFail ? SendStatus.E_FAILED : SendStatus.E_SUCCESS;
                this.updateByAck();

                // On failure the media send tables are left unchanged; only the status and
                // updateByAck apply.
                if (isSendFail) return;

                if (this.messageType == MessageType.E_PIC) {
                    SendChatMessagePicture.getStaticDbHelper().update(chatMessageIdentification);
                } else if (this.messageType == MessageType.E_FILE) {
                    SendChatMessageFile.getStaticDbHelper().update(chatMessageIdentification);
                } else if (this.messageType == MessageType.E_AUDIO) {
                    SendChatMessageAudio.getStaticDbHelper().update(chatMessageIdentification);
                }
                break;
            case E_RECALL:
                // A failed recall ack leaves the message type unchanged in storage.
                if (isSendFail) return;
                this.setRecall();
                break;
        }
    }

    /**
     * Validates a recall notice and takes the original message's server id; the caller then
     * converts the message with setRecall.
     */
    @Nullable
    protected ChatMessage fromRecall(@NonNull final ComProtoMsgSysRecall.MSGSYSRECALL msgsysrecall) throws WrongMessageException {
        this.setChatType(msgsysrecall);
        // Uses the type of the message being recalled, so a recall of a type that maps to E_NON is
        // rejected before setRecall changes it to E_RECALL.
        this.setMessageType(msgsysrecall.getType());

        if (!ChatType.isLegal(this.chatType) || !MessageType.isLegal(this.messageType)) {
            throw new WrongMessageException();
        }

        // Points at the original message so the recall can be matched by server id.
        this.serverMessageId = msgsysrecall.getObject().getOriginSrvMsgId();

        return this;
    }

    /**
     * True only for text messages whose text info marks a group share or a light-app share; the
     * two methods below check each kind alone.
     */
    public boolean isInnerLink() {
        return this.messageType == MessageType.E_TEXT && this.infoForMsgType != null &&
                (this.infoForMsgType.getText() != null && (this.infoForMsgType.getText().isShareTypeGroup() || this.infoForMsgType.getText().isShareTypeLightApp()));
    }

    public boolean isInnerLinkGroup() {
        return this.messageType == MessageType.E_TEXT && this.infoForMsgType != null &&
                (this.infoForMsgType.getText() != null && this.infoForMsgType.getText().isShareTypeGroup());
    }

    public boolean isInnerLinkLightApp() {
        return this.messageType == MessageType.E_TEXT && this.infoForMsgType != null &&
                (this.infoForMsgType.getText() != null && this.infoForMsgType.getText().isShareTypeLightApp());
    }

    public abstract void updateByAck();

    public abstract boolean shouldDisTime();

    public void setText(String content) {
        this.setMessageType(MessageType.E_TEXT);

        this.setContent(content);
    }

    /**
     * Sets the text, then stores the check-all flag and check list in the text info, creating the
     * holders if needed.
     */
    public void setText(String text, boolean isCheckAll, @Nullable List<Integer> checkList) {
        this.setText(text);

        ChatText textOrNewOne = this.getInfoForMsgTypeOrNewOne().getTextOrNewOne();
        textOrNewOne.setCheckAll(isCheckAll);
        textOrNewOne.setCheckListInt(checkList);
    }

    /**
     * The URL goes both into content and into the picture info object, which matches the order
     * getPicUrl reads them.
     */
    public void setPicUrl(String picUrl) {
        this.setMessageType(MessageType.E_PIC);

        this.setContent(picUrl);
        this.getInfoForMsgTypeOrNewOne().getPictureOrNewOne().getChatObjectOrNewOne().setUrl(picUrl);
    }

    public void setPicPath(String picPath) {
        this.setMessageType(MessageType.E_PIC);

        this.getInfoForMsgTypeOrNewOne().getPictureOrNewOne().setOriFilePath(picPath);
    }

    /**
     * Looks up the group or app locally by momentId according to type; a missing row is passed on
     * as null.
     */
    public void setInnerLink(final int type, final long momentId) {
        FSGroup group = null;
        FSApp app = null;
        if (FSActivityInShare.FSInnerLink.isTypeGroup(type)) {
            group = FSGroup.getStaticDbHelper().find(momentId);
        } else if (FSActivityInShare.FSInnerLink.isTypeLightApp(type)) {
            app = FSApp.getStaticDbHelper().find(momentId);
        }

        this.setInnerLink(type, momentId, group, app);
    }

    public void setInnerLink(final int type, final long momentId, final @Nullable FSGroup targetGroup, @Nullable FSApp targetApp) {
        this.setMessageType(MessageType.E_TEXT);

        String content;

        if (FSActivityInShare.FSInnerLink.isTypeGroup(type)) {
            // With a known target the URL is built from it; otherwise a detailed URL is built from
            // the id alone. A type that is neither group nor light app gets the base share URL.
            content = targetGroup != null ? AppUtils.ShareUrls.getGroupShareUrlFor(targetGroup) : AppUtils.ShareUrls.getDetailedGroupShareUrl(momentId, null, null);
        } else if (FSActivityInShare.FSInnerLink.isTypeLightApp(type)) {
            content = targetApp != null ? AppUtils.ShareUrls.getAppShareUrl(targetApp) : AppUtils.ShareUrls.getMiniAppShareUrl(momentId, null, null, null);
        } else {
            content = AppUtils.ShareUrls.getShareBaseUrl();
        }

        this.setContent(content);
        this.getInfoForMsgTypeOrNewOne().fromInnerLink(type, momentId);
    }

    /**
     * The order matters: the type changes in memory, then is written to the database, then the
     * summary is updated from this message.
     */
    protected void setRecall() {
        this.setMessageType(MessageType.E_RECALL);
        this.updateMessageTypeToDb();
        ChatMessageSummary.getStaticDbHelper().updateRecall(this);
    }

    /**
     * Removes this message through the helper returned by getDbHelper.
     */
    public void deleteInDb() {
        this.getDbHelper().delete();
    }
}
