package com.minelio.comproto;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Parser;

public final class ComProtoMsgObject {

    /**
     * Wire message with two oneofs: msg (payload fields 10, 20, ... 100) and modeInfo (fields
     * 200-204 and 210). Each oneof is kept as one case number plus one untyped holder, so at most
     * one member of each is set at a time; a case of 0 means no member is set.
     */
    public static final class MSGIMOBJECT extends
            GeneratedMessageV3 implements
            MSGIMOBJECTOrBuilder {
        /**
         * Holds either a String or its UTF-8 ByteString; the string getters swap in whichever form
         * was last asked for. volatile makes the swapped reference visible to other threads, and
         * two threads converting at once only store equal values.
         */
        private volatile java.lang.Object tag_;
        private volatile java.lang.Object debugInfo_;
        /**
         * Instance with every field at its default: both oneof cases 0, numbers 0 and enums at
         * their zero values. It is returned by getDefaultInstanceForType.
         */
        private static final MSGIMOBJECT DEFAULT_INSTANCE =
                new MSGIMOBJECT();
        /**
         * Case number of the modeInfo oneof, 0 when unset. Getters cast modeInfo_ according to
         * this value, so the two must always change together or a cast fails with
         * ClassCastException.
         */
        private int modeInfoCase_ = 0;
        private long whenCreated_;
        private long cliMsgId_;
        private long srvMsgId_;
        private volatile java.lang.Object fromname_;
        private long beforeMessageTime_;
        private java.lang.Object modeInfo_;

        @java.lang.Override
        public com.minelio.comproto.ComProtoMsgText.MSGTEXT getMsgText() {
            // Returns the shared default MSGTEXT, never null, when another payload or none is set.
            // An absent text and an empty one look alike here, so test getMsgCase() for presence.
            if (msgCase_ == 10) {
                return (com.minelio.comproto.ComProtoMsgText.MSGTEXT) msg_;
            }
            return com.minelio.comproto.ComProtoMsgText.MSGTEXT.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoMsgText.MSGTEXTOrBuilder getMsgTextOrBuilder() {
            if (msgCase_ == 10) {
                return (com.minelio.comproto.ComProtoMsgText.MSGTEXT) msg_;
            }
            return com.minelio.comproto.ComProtoMsgText.MSGTEXT.getDefaultInstance();
        }

        @java.lang.Override
        public long getWhenCreated() {
            return whenCreated_;
        }

        @java.lang.Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            // Always the empty set, and getSerializedSize adds nothing for unknown fields, so
            // fields not known to this class are not carried through re-serialization.
            return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Case number of the msg oneof, 0 when unset; msg_ is only read when this matches a
         * payload field number. The same pairing rule as modeInfoCase_ applies.
         */
        private int msgCase_ = 0;
        private java.lang.Object msg_;

        @java.lang.Override
        public MsgCase
        getMsgCase() {
            return MsgCase.forNumber(
                    msgCase_);
        }

        @java.lang.Override
        public ModeInfoCase
        getModeInfoCase() {
            return ModeInfoCase.forNumber(
                    modeInfoCase_);
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoFile.MSGFILE getMsgFile() {
            if (msgCase_ == 100) {
                return (com.minelio.comproto.ComProtoFile.MSGFILE) msg_;
            }
            return com.minelio.comproto.ComProtoFile.MSGFILE.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoFile.MSGFILEOrBuilder getMsgFileOrBuilder() {
            if (msgCase_ == 100) {
                return (com.minelio.comproto.ComProtoFile.MSGFILE) msg_;
            }
            return com.minelio.comproto.ComProtoFile.MSGFILE.getDefaultInstance();
        }

        private int mode_;

        @java.lang.Override
        public int getModeValue() {
            return mode_;
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgMode getMode() {
            // valueOf(int) gives null for a number with no constant. That number maps to
            // UNRECOGNIZED here, while the raw number stays readable through getModeValue.
            @SuppressWarnings("deprecation")
            com.minelio.comproto.ComProtoCommon.MsgMode result = com.minelio.comproto.ComProtoCommon.MsgMode.valueOf(mode_);
            return result == null ? com.minelio.comproto.ComProtoCommon.MsgMode.UNRECOGNIZED : result;
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgType getType() {
            @SuppressWarnings("deprecation")
            com.minelio.comproto.ComProtoCommon.MsgType result = com.minelio.comproto.ComProtoCommon.MsgType.valueOf(type_);
            return result == null ? com.minelio.comproto.ComProtoCommon.MsgType.UNRECOGNIZED : result;
        }

        @java.lang.Override
        public long getSrvMsgId() {
            return srvMsgId_;
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoPicture.MSGPICTURE getMsgPicture() {
            if (msgCase_ == 20) {
                return (com.minelio.comproto.ComProtoPicture.MSGPICTURE) msg_;
            }
            return com.minelio.comproto.ComProtoPicture.MSGPICTURE.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoPicture.MSGPICTUREOrBuilder getMsgPictureOrBuilder() {
            if (msgCase_ == 20) {
                return (com.minelio.comproto.ComProtoPicture.MSGPICTURE) msg_;
            }
            return com.minelio.comproto.ComProtoPicture.MSGPICTURE.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoVoice.MSGVOICE getMsgVoice() {
            if (msgCase_ == 30) {
                return (com.minelio.comproto.ComProtoVoice.MSGVOICE) msg_;
            }
            return com.minelio.comproto.ComProtoVoice.MSGVOICE.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoVoice.MSGVOICEOrBuilder getMsgVoiceOrBuilder() {
            if (msgCase_ == 30) {
                return (com.minelio.comproto.ComProtoVoice.MSGVOICE) msg_;
            }
            return com.minelio.comproto.ComProtoVoice.MSGVOICE.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoVideo.MSGVIDEO getMsgVideo() {
            if (msgCase_ == 40) {
                return (com.minelio.comproto.ComProtoVideo.MSGVIDEO) msg_;
            }
            return com.minelio.comproto.ComProtoVideo.MSGVIDEO.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoVideo.MSGVIDEOOrBuilder getMsgVideoOrBuilder() {
            if (msgCase_ == 40) {
                return (com.minelio.comproto.ComProtoVideo.MSGVIDEO) msg_;
            }
            return com.minelio.comproto.ComProtoVideo.MSGVIDEO.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoPosition.MSGPOSITION getMsgPosition() {
            if (msgCase_ == 50) {
                return (com.minelio.comproto.ComProtoPosition.MSGPOSITION) msg_;
            }
            return com.minelio.comproto.ComProtoPosition.MSGPOSITION.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoPosition.MSGPOSITIONOrBuilder getMsgPositionOrBuilder() {
            if (msgCase_ == 50) {
                return (com.minelio.comproto.ComProtoPosition.MSGPOSITION) msg_;
            }
            return com.minelio.comproto.ComProtoPosition.MSGPOSITION.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoRed.MSGRED getMsgRed() {
            if (msgCase_ == 60) {
                return (com.minelio.comproto.ComProtoRed.MSGRED) msg_;
            }
            return com.minelio.comproto.ComProtoRed.MSGRED.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoRed.MSGREDOrBuilder getMsgRedOrBuilder() {
            if (msgCase_ == 60) {
                return (com.minelio.comproto.ComProtoRed.MSGRED) msg_;
            }
            return com.minelio.comproto.ComProtoRed.MSGRED.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoTransfer.MSGTRANSFER getMsgTransfer() {
            if (msgCase_ == 70) {
                return (com.minelio.comproto.ComProtoTransfer.MSGTRANSFER) msg_;
            }
            return com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoTransfer.MSGTRANSFEROrBuilder getMsgTransferOrBuilder() {
            if (msgCase_ == 70) {
                return (com.minelio.comproto.ComProtoTransfer.MSGTRANSFER) msg_;
            }
            return com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoNamecard.MSGNAMECARD getMsgNamecard() {
            if (msgCase_ == 80) {
                return (com.minelio.comproto.ComProtoNamecard.MSGNAMECARD) msg_;
            }
            return com.minelio.comproto.ComProtoNamecard.MSGNAMECARD.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoNamecard.MSGNAMECARDOrBuilder getMsgNamecardOrBuilder() {
            if (msgCase_ == 80) {
                return (com.minelio.comproto.ComProtoNamecard.MSGNAMECARD) msg_;
            }
            return com.minelio.comproto.ComProtoNamecard.MSGNAMECARD.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCoupon.MSGCOUPON getMsgCoupon() {
            if (msgCase_ == 90) {
                return (com.minelio.comproto.ComProtoCoupon.MSGCOUPON) msg_;
            }
            return com.minelio.comproto.ComProtoCoupon.MSGCOUPON.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCoupon.MSGCOUPONOrBuilder getMsgCouponOrBuilder() {
            if (msgCase_ == 90) {
                return (com.minelio.comproto.ComProtoCoupon.MSGCOUPON) msg_;
            }
            return com.minelio.comproto.ComProtoCoupon.MSGCOUPON.getDefaultInstance();
        }

        private long receiverId_;

        @java.lang.Override
        public long getReceiverId() {
            return receiverId_;
        }

        private int receiverType_;

        @java.lang.Override
        public int getReceiverType() {
            return receiverType_;
        }

        private long fromwho_;

        @java.lang.Override
        public long getFromwho() {
            return fromwho_;
        }

        // Decodes the UTF-8 bytes once and caches the resulting string.
        @java.lang.Override
        public java.lang.String getFromname() {
            java.lang.Object ref = fromname_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                fromname_ = s;
                return s;
            }
        }

        // Encodes the string once and caches the resulting bytes.
        @java.lang.Override
        public com.google.protobuf.ByteString
        getFromnameBytes() {
            java.lang.Object ref = fromname_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                // The bytes replace the String, so a later getFromname decodes them again;
                // alternating calls convert every time.
                fromname_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        private int type_;

        @java.lang.Override
        public int getTypeValue() {
            return type_;
        }

        private int sendstate_;

        @java.lang.Override
        public int getSendstateValue() {
            return sendstate_;
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.STATES getSendstate() {
            @SuppressWarnings("deprecation")
            com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(sendstate_);
            return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
        }

        private int recallstate_;

        @java.lang.Override
        public int getRecallstateValue() {
            return recallstate_;
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.STATES getRecallstate() {
            @SuppressWarnings("deprecation")
            com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(recallstate_);
            return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
        }

        private int readstate_;

        @java.lang.Override
        public int getReadstateValue() {
            return readstate_;
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.STATES getReadstate() {
            @SuppressWarnings("deprecation")
            com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(readstate_);
            return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgSingleModeFields getSingleInfo() {
            // Same rule for modeInfo: a default instance comes back whenever the case is not 200,
            // so use getModeInfoCase() to test presence.
            if (modeInfoCase_ == 200) {
                return (com.minelio.comproto.ComProtoCommon.MsgSingleModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgSingleModeFieldsOrBuilder getSingleInfoOrBuilder() {
            if (modeInfoCase_ == 200) {
                return (com.minelio.comproto.ComProtoCommon.MsgSingleModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields getMultipleInfo() {
            if (modeInfoCase_ == 201) {
                return (com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgMultipleModeFieldsOrBuilder getMultipleInfoOrBuilder() {
            if (modeInfoCase_ == 201) {
                return (com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgConsultModeFieldsOrBuilder getConsultInfoOrBuilder() {
            if (modeInfoCase_ == 202) {
                return (com.minelio.comproto.ComProtoCommon.MsgConsultModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields getFandomSingleInfo() {
            if (modeInfoCase_ == 203) {
                return (com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder getFandomSingleInfoOrBuilder() {
            if (modeInfoCase_ == 203) {
                return (com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields getFandomMultipleInfo() {
            if (modeInfoCase_ == 204) {
                return (com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder getFandomMultipleInfoOrBuilder() {
            if (modeInfoCase_ == 204) {
                return (com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgQaModeFields getQaInfo() {
            if (modeInfoCase_ == 210) {
                return (com.minelio.comproto.ComProtoCommon.MsgQaModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgQaModeFields.getDefaultInstance();
        }

        @java.lang.Override
        public com.minelio.comproto.ComProtoCommon.MsgQaModeFieldsOrBuilder getQaInfoOrBuilder() {
            if (modeInfoCase_ == 210) {
                return (com.minelio.comproto.ComProtoCommon.MsgQaModeFields) modeInfo_;
            }
            return com.minelio.comproto.ComProtoCommon.MsgQaModeFields.getDefaultInstance();
        }

        private long srvHandleTime_;

        @java.lang.Override
        public long getSrvHandleTime() {
            return srvHandleTime_;
        }

        @java.lang.Override
        public java.lang.String getTag() {
            java.lang.Object ref = tag_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                tag_ = s;
                return s;
            }
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getTagBytes() {
            java.lang.Object ref = tag_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                tag_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        @java.lang.Override
        public java.lang.String getDebugInfo() {
            java.lang.Object ref = debugInfo_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                debugInfo_ = s;
                return s;
            }
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getDebugInfoBytes() {
            java.lang.Object ref = debugInfo_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                debugInfo_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        // Fields holding their default value are not written, so they add nothing to the size;
        // the result is memoized.
        @java.lang.Override
        public int getSerializedSize() {
            // -1 marks a size not yet computed; any other value is returned unchanged.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // SINGLE is the default for mode, so that value is never written and adds no bytes.
            if (mode_ != com.minelio.comproto.ComProtoCommon.MsgMode.SINGLE.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, mode_);
            }
            // Each field costs its key plus its value, the key being (field << 3) | wire type as a
            // varint. Field 2 gives key 16, one byte; whenCreated_ = 1,000,000,000,000 needs 40
            // bits, so 6 varint bytes, 7 in total.
            if (whenCreated_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(2, whenCreated_);
            }
            if (cliMsgId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(3, cliMsgId_);
            }
            if (srvMsgId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(4, srvMsgId_);
            }
            if (receiverId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(5, receiverId_);
            }
            // computeInt32Size sign-extends negatives: receiverType_ = -1 takes a 1-byte key plus
            // 10 value bytes, while 1 takes 1 plus 1.
            if (receiverType_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(6, receiverType_);
            }
            if (fromwho_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(7, fromwho_);
            }
            if (beforeMessageTime_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(8, beforeMessageTime_);
            }
            // SYS is the default for type, so it is never written.
            if (type_ != com.minelio.comproto.ComProtoCommon.MsgType.SYS.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(9, type_);
            }
            // msgCase_ holds one number, so at most one payload check matches and only the set
            // payload is counted. A set but empty payload still costs its key plus a length byte
            // of 0: field 10 gives key (10 << 3) | 2 = 82, so 2 bytes.
            if (msgCase_ == 10) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(10, (com.minelio.comproto.ComProtoMsgText.MSGTEXT) msg_);
            }
            // STATE_NULL is the default for sendstate, recallstate and readstate, so only other
            // states are written.
            if (sendstate_ != com.minelio.comproto.ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(11, sendstate_);
            }
            if (recallstate_ != com.minelio.comproto.ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(12, recallstate_);
            }
            if (readstate_ != com.minelio.comproto.ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(13, readstate_);
            }
            // getFromnameBytes serves the emptiness test and also leaves fromname_ holding the
            // ByteString; computeStringSize accepts either form. An empty name is not written.
            if (!getFromnameBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(14, fromname_);
            }
            // Field numbers from 16 up need a two-byte key: 20 gives (20 << 3) | 2 = 162.
            if (msgCase_ == 20) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(20, (com.minelio.comproto.ComProtoPicture.MSGPICTURE) msg_);
            }
            if (msgCase_ == 30) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(30, (com.minelio.comproto.ComProtoVoice.MSGVOICE) msg_);
            }
            if (msgCase_ == 40) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(40, (com.minelio.comproto.ComProtoVideo.MSGVIDEO) msg_);
            }
            if (msgCase_ == 50) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(50, (com.minelio.comproto.ComProtoPosition.MSGPOSITION) msg_);
            }
            if (msgCase_ == 60) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(60, (com.minelio.comproto.ComProtoRed.MSGRED) msg_);
            }
            if (msgCase_ == 70) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(70, (com.minelio.comproto.ComProtoTransfer.MSGTRANSFER) msg_);
            }
            if (msgCase_ == 80) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(80, (com.minelio.comproto.ComProtoNamecard.MSGNAMECARD) msg_);
            }
            if (msgCase_ == 90) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(90, (com.minelio.comproto.ComProtoCoupon.MSGCOUPON) msg_);
            }
            if (msgCase_ == 100) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(100, (com.minelio.comproto.ComProtoFile.MSGFILE) msg_);
            }
            // The modeInfo keys run from (200 << 3) | 2 = 1602 to (210 << 3) | 2 = 1682, two bytes
            // each, and only the member named by modeInfoCase_ is counted.
            if (modeInfoCase_ == 200) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(200, (com.minelio.comproto.ComProtoCommon.MsgSingleModeFields) modeInfo_);
            }
            if (modeInfoCase_ == 201) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(201, (com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields) modeInfo_);
            }
            if (modeInfoCase_ == 202) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(202, (com.minelio.comproto.ComProtoCommon.MsgConsultModeFields) modeInfo_);
            }
            if (modeInfoCase_ == 203) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(203, (com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields) modeInfo_);
            }
            if (modeInfoCase_ == 204) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(204, (com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields) modeInfo_);
            }
            if (modeInfoCase_ == 210) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(210, (com.minelio.comproto.ComProtoCommon.MsgQaModeFields) modeInfo_);
            }
            // Field 249 gives key (249 << 3) | 0 = 1992, two bytes, so a nonzero srvHandleTime_
            // costs at least 3 bytes.
            if (srvHandleTime_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(249, srvHandleTime_);
            }
            // Same side effect on tag_ and debugInfo_ as on fromname_: each is left holding its
            // ByteString form.
            if (!getTagBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(250, tag_);
            }
            if (!getDebugInfoBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(251, debugInfo_);
            }
            // The write is unsynchronized; a thread that recomputes from the same field values
            // stores the same number.
            memoizedSize = size;
            return size;
        }

        @java.lang.Override
        public MSGIMOBJECT getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @java.lang.Override
        public Parser<MSGIMOBJECT> getParserForType() {
            return PARSER;
        }

    }


}
