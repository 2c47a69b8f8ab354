package com.minelio.comproto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ComProtoMsgObject {

    /**
     * An immutable message holding scalar header fields, three string fields and two independent
     * oneofs, msg and modeInfo. Instances come from a Builder or from the parsing constructor.
     */
    public static final class MSGIMOBJECT extends GeneratedMessageV3 implements MSGIMOBJECTOrBuilder {
        /**
         * A value of 0 means no msg member is set. Otherwise it holds the field number of the
         * member stored in msg_, one of 10, 20, 30 and so on up to 100.
         */
        private int msgCase_ = 0;
        /**
         * A value of 0 means no modeInfo member is set. Otherwise it is 200 to 204 or 210, naming
         * the type held in modeInfo_.
         */
        private int modeInfoCase_ = 0;
        private int mode_;
        private int type_;
        private long whenCreated_;
        private long cliMsgId_;
        private long srvMsgId_;
        private long receiverId_;
        private int receiverType_;
        private long srvHandleTime_;
        private long fromwho_;
        private volatile Object fromname_;
        private long beforeMessageTime_;
        private int sendstate_;
        private int recallstate_;
        private int readstate_;
        private volatile Object tag_;
        private volatile Object debugInfo_;
        /**
         * Holds the modeInfo member, whose type is given only by modeInfoCase_. Read it only after
         * checking that case.
         */
        private Object modeInfo_;
        /**
         * Holds the msg member, whose type is given only by msgCase_. Read it only after checking
         * that case.
         */
        private Object msg_;

        // Use MSGIMOBJECT.newBuilder() to construct.
        private MSGIMOBJECT(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MSGIMOBJECT(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Runs the no-argument constructor first so every field starts at its default before
            // any tag is applied. Absent fields keep that default.
            this();
            boolean done = false;

            try {
                while (!done) {
                    // Each tag packs the field number and wire type as (number << 3) | type. So 8
                    // is field 1 as a varint, 82 is field 10 length-delimited, 1602 is field 200
                    // length-delimited and 1992 is field 249 varint. The field number of a oneof
                    // member must equal the case constant stored in msgCase_ or modeInfoCase_
                    // below.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 only at end of input, which ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // Enum fields keep the raw int without checking it against known
                            // constants. Numbers this code does not recognise survive a parse and
                            // take part in equals.
                            int rawValue = input.readEnum();

                            // Scalar fields take the last value read when the same tag appears
                            // more than once.
                            mode_ = rawValue;
                            break;
                        }
                        case 16: {

                            whenCreated_ = input.readInt64();
                            break;
                        }
                        case 24: {

                            cliMsgId_ = input.readInt64();
                            break;
                        }
                        case 32: {

                            srvMsgId_ = input.readInt64();
                            break;
                        }
                        case 40: {

                            receiverId_ = input.readInt64();
                            break;
                        }
                        case 48: {

                            receiverType_ = input.readInt32();
                            break;
                        }
                        case 56: {

                            fromwho_ = input.readInt64();
                            break;
                        }
                        case 64: {

                            beforeMessageTime_ = input.readInt64();
                            break;
                        }
                        case 72: {
                            int rawValue = input.readEnum();

                            type_ = rawValue;
                            break;
                        }
                        case 82: {
                            ComProtoMsgText.MSGTEXT.Builder subBuilder = null;
                            // If field 10 appears twice, the second copy is merged into the first
                            // instead of replacing it. If a different msg member was set before,
                            // no sub-builder is taken and the old value is simply dropped.
                            if (msgCase_ == 10) {
                                subBuilder = ((ComProtoMsgText.MSGTEXT) msg_).toBuilder();
                            }
                            // msg_ is reassigned only after readMessage returns. A nested parse
                            // failure therefore leaves msg_ and msgCase_ still matching each
                            // other.
                            msg_ =
                                    input.readMessage(ComProtoMsgText.MSGTEXT.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoMsgText.MSGTEXT) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            // msgCase_ is set from the field number after msg_ holds the new
                            // value. Every cast of msg_ in this class depends on the two agreeing.
                            msgCase_ = 10;
                            break;
                        }
                        case 88: {
                            int rawValue = input.readEnum();

                            sendstate_ = rawValue;
                            break;
                        }
                        case 96: {
                            int rawValue = input.readEnum();

                            recallstate_ = rawValue;
                            break;
                        }
                        case 104: {
                            int rawValue = input.readEnum();

                            readstate_ = rawValue;
                            break;
                        }
                        case 114: {
                            // Invalid UTF-8 throws InvalidProtocolBufferException rather than
                            // being replaced or skipped.
                            String s = input.readStringRequireUtf8();

                            fromname_ = s;
                            break;
                        }
                        case 162: {
                            ComProtoPicture.MSGPICTURE.Builder subBuilder = null;
                            if (msgCase_ == 20) {
                                subBuilder = ((ComProtoPicture.MSGPICTURE) msg_).toBuilder();
                            }
                            msg_ =
                                    input.readMessage(ComProtoPicture.MSGPICTURE.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoPicture.MSGPICTURE) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            msgCase_ = 20;
                            break;
                        }
                        case 242: {
                            ComProtoVoice.MSGVOICE.Builder subBuilder = null;
                            if (msgCase_ == 30) {
                                subBuilder = ((ComProtoVoice.MSGVOICE) msg_).toBuilder();
                            }
                            msg_ =
                                    input.readMessage(ComProtoVoice.MSGVOICE.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoVoice.MSGVOICE) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            msgCase_ = 30;
                            break;
                        }
                        case 322: {
                            ComProtoVideo.MSGVIDEO.Builder subBuilder = null;
                            if (msgCase_ == 40) {
                                subBuilder = ((ComProtoVideo.MSGVIDEO) msg_).toBuilder();
                            }
                            msg_ =
                                    input.readMessage(ComProtoVideo.MSGVIDEO.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoVideo.MSGVIDEO) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            msgCase_ = 40;
                            break;
                        }
                        case 402: {
                            ComProtoPosition.MSGPOSITION.Builder subBuilder = null;
                            if (msgCase_ == 50) {
                                subBuilder = ((ComProtoPosition.MSGPOSITION) msg_).toBuilder();
                            }
                            msg_ =
                                    input.readMessage(ComProtoPosition.MSGPOSITION.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoPosition.MSGPOSITION) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            msgCase_ = 50;
                            break;
                        }
                        case 482: {
                            ComProtoRed.MSGRED.Builder subBuilder = null;
                            if (msgCase_ == 60) {
                                subBuilder = ((ComProtoRed.MSGRED) msg_).toBuilder();
                            }
                            msg_ =
                                    input.readMessage(ComProtoRed.MSGRED.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoRed.MSGRED) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            msgCase_ = 60;
                            break;
                        }
                        case 562: {
                            ComProtoTransfer.MSGTRANSFER.Builder subBuilder = null;
                            if (msgCase_ == 70) {
                                subBuilder = ((ComProtoTransfer.MSGTRANSFER) msg_).toBuilder();
                            }
                            msg_ =
                                    input.readMessage(ComProtoTransfer.MSGTRANSFER.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoTransfer.MSGTRANSFER) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            msgCase_ = 70;
                            break;
                        }
                        case 642: {
                            ComProtoNamecard.MSGNAMECARD.Builder subBuilder = null;
                            if (msgCase_ == 80) {
                                subBuilder = ((ComProtoNamecard.MSGNAMECARD) msg_).toBuilder();
                            }
                            msg_ =
                                    input.readMessage(ComProtoNamecard.MSGNAMECARD.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoNamecard.MSGNAMECARD) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            msgCase_ = 80;
                            break;
                        }
                        case 722: {
                            ComProtoCoupon.MSGCOUPON.Builder subBuilder = null;
                            if (msgCase_ == 90) {
                                subBuilder = ((ComProtoCoupon.MSGCOUPON) msg_).toBuilder();
                            }
                            msg_ =
                                    input.readMessage(ComProtoCoupon.MSGCOUPON.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoCoupon.MSGCOUPON) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            msgCase_ = 90;
                            break;
                        }
                        case 802: {
                            ComProtoFile.MSGFILE.Builder subBuilder = null;
                            if (msgCase_ == 100) {
                                subBuilder = ((ComProtoFile.MSGFILE) msg_).toBuilder();
                            }
                            msg_ =
                                    input.readMessage(ComProtoFile.MSGFILE.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoFile.MSGFILE) msg_);
                                msg_ = subBuilder.buildPartial();
                            }
                            msgCase_ = 100;
                            break;
                        }
                        case 1602: {
                            ComProtoCommon.MsgSingleModeFields.Builder subBuilder = null;
                            // The modeInfo oneof follows the same rule: a repeated member is
                            // merged, and a different member replaces the previous one.
                            if (modeInfoCase_ == 200) {
                                subBuilder = ((ComProtoCommon.MsgSingleModeFields) modeInfo_).toBuilder();
                            }
                            modeInfo_ =
                                    input.readMessage(ComProtoCommon.MsgSingleModeFields.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoCommon.MsgSingleModeFields) modeInfo_);
                                modeInfo_ = subBuilder.buildPartial();
                            }
                            modeInfoCase_ = 200;
                            break;
                        }
                        case 1610: {
                            ComProtoCommon.MsgMultipleModeFields.Builder subBuilder = null;
                            if (modeInfoCase_ == 201) {
                                subBuilder = ((ComProtoCommon.MsgMultipleModeFields) modeInfo_).toBuilder();
                            }
                            modeInfo_ =
                                    input.readMessage(ComProtoCommon.MsgMultipleModeFields.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoCommon.MsgMultipleModeFields) modeInfo_);
                                modeInfo_ = subBuilder.buildPartial();
                            }
                            modeInfoCase_ = 201;
                            break;
                        }
                        case 1618: {
                            ComProtoCommon.MsgConsultModeFields.Builder subBuilder = null;
                            if (modeInfoCase_ == 202) {
                                subBuilder = ((ComProtoCommon.MsgConsultModeFields) modeInfo_).toBuilder();
                            }
                            modeInfo_ =
                                    input.readMessage(ComProtoCommon.MsgConsultModeFields.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoCommon.MsgConsultModeFields) modeInfo_);
                                modeInfo_ = subBuilder.buildPartial();
                            }
                            modeInfoCase_ = 202;
                            break;
                        }
                        case 1626: {
                            ComProtoCommon.MsgFandomSingleModeFields.Builder subBuilder = null;
                            if (modeInfoCase_ == 203) {
                                subBuilder = ((ComProtoCommon.MsgFandomSingleModeFields) modeInfo_).toBuilder();
                            }
                            modeInfo_ =
                                    input.readMessage(ComProtoCommon.MsgFandomSingleModeFields.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoCommon.MsgFandomSingleModeFields) modeInfo_);
                                modeInfo_ = subBuilder.buildPartial();
                            }
                            modeInfoCase_ = 203;
                            break;
                        }
                        case 1634: {
                            ComProtoCommon.MsgFandomMultipleModeFields.Builder subBuilder = null;
                            if (modeInfoCase_ == 204) {
                                subBuilder = ((ComProtoCommon.MsgFandomMultipleModeFields) modeInfo_).toBuilder();
                            }
                            modeInfo_ =
                                    input.readMessage(ComProtoCommon.MsgFandomMultipleModeFields.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoCommon.MsgFandomMultipleModeFields) modeInfo_);
                                modeInfo_ = subBuilder.buildPartial();
                            }
                            modeInfoCase_ = 204;
                            break;
                        }
                        case 1682: {
                            ComProtoCommon.MsgQaModeFields.Builder subBuilder = null;
                            if (modeInfoCase_ == 210) {
                                subBuilder = ((ComProtoCommon.MsgQaModeFields) modeInfo_).toBuilder();
                            }
                            modeInfo_ =
                                    input.readMessage(ComProtoCommon.MsgQaModeFields.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ComProtoCommon.MsgQaModeFields) modeInfo_);
                                modeInfo_ = subBuilder.buildPartial();
                            }
                            modeInfoCase_ = 210;
                            break;
                        }
                        case 1992: {

                            srvHandleTime_ = input.readInt64();
                            break;
                        }
                        case 2002: {
                            String s = input.readStringRequireUtf8();

                            tag_ = s;
                            break;
                        }
                        case 2010: {
                            String s = input.readStringRequireUtf8();

                            debugInfo_ = s;
                            break;
                        }
                        default: {
                            // Unknown tags are skipped and their contents are not kept. skipField
                            // returns false on an end-group tag, and that stops the loop.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception so callers can see what
                // was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O errors are wrapped, so this constructor only ever throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // This runs on both success and failure, so a partial message attached to an
                // exception is left in the same state as a complete one.
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ComProtoMsgObject.descriptor;
        }

        public static MSGIMOBJECT getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MSGIMOBJECT.Builder newBuilder() {
            // Starts from the shared default instance, so a new builder has every field at its
            // default and both oneofs unset.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MSGIMOBJECT.Builder newBuilder(MSGIMOBJECT prototype) {
            // Merges the prototype over a default builder, so the built result equals the
            // prototype until the builder is changed.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes. It returns null if the
         * stream is already at its end before the first byte.
         */
        public static MSGIMOBJECT parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static MSGIMOBJECT parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGIMOBJECT parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            // The ByteString and byte array forms have no stream to fail, so they only throw
            // InvalidProtocolBufferException.
            return PARSER.parseFrom(data);
        }

        public static MSGIMOBJECT parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGIMOBJECT parseFrom(CodedInputStream input) throws IOException {
            // parseWithIOException lets an IOException from the stream pass through unwrapped.
            // Only malformed data becomes InvalidProtocolBufferException.
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MSGIMOBJECT parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGIMOBJECT parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MSGIMOBJECT parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGIMOBJECT parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGIMOBJECT parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<MSGIMOBJECT> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Objects that are not MSGIMOBJECT fall back to the superclass comparison instead of
            // returning false directly.
            if (!(obj instanceof MSGIMOBJECT)) {
                return super.equals(obj);
            }
            MSGIMOBJECT other = (MSGIMOBJECT) obj;

            boolean result = true;
            result = result && mode_ == other.mode_;
            result = result && type_ == other.type_;
            result = result && (getWhenCreated() == other.getWhenCreated());
            result = result && (getCliMsgId() == other.getCliMsgId());
            result = result && (getSrvMsgId() == other.getSrvMsgId());
            result = result && (getReceiverId() == other.getReceiverId());
            result = result && (getReceiverType() == other.getReceiverType());
            result = result && (getSrvHandleTime() == other.getSrvHandleTime());
            result = result && (getFromwho() == other.getFromwho());
            // The string fields are compared through their getters, not the raw fields, so both
            // sides are compared as String values.
            result = result && getFromname().equals(other.getFromname());
            result = result && (getBeforeMessageTime() == other.getBeforeMessageTime());
            result = result && sendstate_ == other.sendstate_;
            result = result && recallstate_ == other.recallstate_;
            result = result && readstate_ == other.readstate_;
            result = result && getTag().equals(other.getTag());
            result = result && getDebugInfo().equals(other.getDebugInfo());
            // The oneof cases are compared before their members. The switch then reads only the
            // member both sides share. An unset oneof, with case 0, goes to default and adds
            // nothing.
            result = result && getMsgCase().equals(other.getMsgCase());
            if (!result) return false;
            switch (msgCase_) {
                case 10:
                    result = result && getMsgText().equals(other.getMsgText());
                    break;
                case 20:
                    result = result && getMsgPicture().equals(other.getMsgPicture());
                    break;
                case 30:
                    result = result && getMsgVoice().equals(other.getMsgVoice());
                    break;
                case 40:
                    result = result && getMsgVideo().equals(other.getMsgVideo());
                    break;
                case 50:
                    result = result && getMsgPosition().equals(other.getMsgPosition());
                    break;
                case 60:
                    result = result && getMsgRed().equals(other.getMsgRed());
                    break;
                case 70:
                    result = result && getMsgTransfer().equals(other.getMsgTransfer());
                    break;
                case 80:
                    result = result && getMsgNamecard().equals(other.getMsgNamecard());
                    break;
                case 90:
                    result = result && getMsgCoupon().equals(other.getMsgCoupon());
                    break;
                case 100:
                    result = result && getMsgFile().equals(other.getMsgFile());
                    break;
                default:
            }
            // modeInfo is checked the same way, and only after every msg comparison has passed.
            result = result && getModeInfoCase().equals(other.getModeInfoCase());
            if (!result) return false;
            switch (modeInfoCase_) {
                case 200:
                    result = result && getSingleInfo().equals(other.getSingleInfo());
                    break;
                case 201:
                    result = result && getMultipleInfo().equals(other.getMultipleInfo());
                    break;
                case 202:
                    result = result && getConsultInfo().equals(other.getConsultInfo());
                    break;
                case 203:
                    result = result && getFandomSingleInfo().equals(other.getFandomSingleInfo());
                    break;
                case 204:
                    result = result && getFandomMultipleInfo().equals(other.getFandomMultipleInfo());
                    break;
                case 210:
                    result = result && getQaInfo().equals(other.getQaInfo());
                    break;
                default:
            }
            return result;
        }

        @Override
        public long getBeforeMessageTime() {
            return beforeMessageTime_;
        }

        @Override
        public long getCliMsgId() {
            return cliMsgId_;
        }

        @Override
        public ComProtoCommon.MsgConsultModeFields getConsultInfo() {
            // Returns the default instance, never null, when another modeInfo member is set or
            // none is. Use getModeInfoCase to tell an absent value from an empty one.
            if (modeInfoCase_ == 202) {
                return (ComProtoCommon.MsgConsultModeFields) modeInfo_;
            }
            return ComProtoCommon.MsgConsultModeFields.getDefaultInstance();
        }

        private static final MSGIMOBJECT DEFAULT_INSTANCE;
        static {
            // Built once when the class loads and shared by getDefaultInstance and newBuilder.
            DEFAULT_INSTANCE = new MSGIMOBJECT();
        }

    }

    private static final Descriptors.Descriptor descriptor;
}
