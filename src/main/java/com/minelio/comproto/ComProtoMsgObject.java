package com.minelio.comproto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import java.io.IOException;
import java.io.InputStream;

public final class ComProtoMsgObject {
    private static com.google.protobuf.Descriptors.FileDescriptor
            fileDescriptor;
    private static final com.google.protobuf.Descriptors.Descriptor descriptor;
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    static {
        // Serialized file descriptor of msgimobject.proto
        String[] descriptorData = {"\n\u0011msgimobject.proto\u0012\bcomproto\u001a\fcommon.proto\u001a\rmsgtext.proto\u001a\u0010msgpicture.proto\u001a\u000emsgvoice.proto\u001a\u000emsgvideo.proto\u001a\u0011msgposition.proto\u001a\fmsgred.proto\u001a\u0011msgtransfer.proto\u001a\u0011msgnamecard.proto\u001a\u000fmsgcoupon.proto\u001a\rmsgfile.proto\"\u00ac\t\n\u000bMSGIMOBJECT\u0012\u001f\n\u0004mode\u0018\u0001 \u0001(\u000e2\u0011.comproto.MsgMode\u0012\u001f\n\u0004type\u0018\t \u0001(\u000e2\u0011.comproto.MsgType\u0012\u0013\n\u000bwhenCreated\u0018\u0002 \u0001(\u0003\u0012\u0010\n\bcliMsgId\u0018\u0003 \u0001(\u0003\u0012\u0010\n\bsrvMsgId\u0018\u0004 \u0001(\u0003\u0012\u0012\n\nreceiverId\u0018\u0005 \u0001(\u0003\u0012\u0014\n\freceiverType\u0018\u0006 \u0001(\u0005\u0012\u0016\n\rsrvH",
                "andleTime\u0018\u00f9\u0001 \u0001(\u0003\u0012\u000f\n\u0007fromwho\u0018\u0007 \u0001(\u0003\u0012\u0010\n\bfromname\u0018\u000e \u0001(\t\u0012\u0019\n\u0011beforeMessageTime\u0018\b \u0001(\u0003\u0012#\n\tsendstate\u0018\u000b \u0001(\u000e2\u0010.comproto.STATES\u0012%\n\u000brecallstate\u0018\f \u0001(\u000e2\u0010.comproto.STATES\u0012#\n\treadstate\u0018\r \u0001(\u000e2\u0010.comproto.STATES\u0012\f\n\u0003tag\u0018\u00fa\u0001 \u0001(\t\u0012\u0012\n\tdebugInfo\u0018\u00fb\u0001 \u0001(\t\u0012$\n\u0007msgText\u0018\n \u0001(\u000b2\u0011.comproto.MSGTEXTH\0\u0012*\n\nmsgPicture\u0018\u0014 \u0001(\u000b2\u0014.comproto.MSGPICTUREH\0\u0012&\n\bmsgVoice\u0018\u001e \u0001(\u000b2\u0012.comproto.MSGVOICEH\0\u0012&\n\bmsgVideo\u0018( \u0001(\u000b2\u0012.comproto.MSGVIDEOH\0\u0012,\n\u000bmsgPositi",
                "on\u00182 \u0001(\u000b2\u0015.comproto.MSGPOSITIONH\0\u0012\"\n\u0006msgRed\u0018< \u0001(\u000b2\u0010.comproto.MSGREDH\0\u0012,\n\u000bmsgTransfer\u0018F \u0001(\u000b2\u0015.comproto.MSGTRANSFERH\0\u0012,\n\u000bmsgNamecard\u0018P \u0001(\u000b2\u0015.comproto.MSGNAMECARDH\0\u0012(\n\tmsgCoupon\u0018Z \u0001(\u000b2\u0013.comproto.MSGCOUPONH\0\u0012$\n\u0007msgFile\u0018d \u0001(\u000b2\u0011.comproto.MSGFILEH\0\u00124\n\nsingleInfo\u0018\u00c8\u0001 \u0001(\u000b2\u001d.comproto.MsgSingleModeFieldsH\u0001\u00128\n\fmultipleInfo\u0018\u00c9\u0001 \u0001(\u000b2\u001f.comproto.MsgMultipleModeFieldsH\u0001\u00126\n\u000bconsultInfo\u0018\u00ca\u0001 \u0001(\u000b2\u001e.comproto.MsgConsultMod",
                "eFieldsH\u0001\u0012@\n\u0010fandomSingleInfo\u0018\u00cb\u0001 \u0001(\u000b2#.comproto.MsgFandomSingleModeFieldsH\u0001\u0012D\n\u0012fandomMultipleInfo\u0018\u00cc\u0001 \u0001(\u000b2%.comproto.MsgFandomMultipleModeFieldsH\u0001\u0012,\n\u0006qaInfo\u0018\u00d2\u0001 \u0001(\u000b2\u0019.comproto.MsgQaModeFieldsH\u0001B\u0005\n\u0003msgB\n\n\bmodeInfoB*\n\u0015com.ciiidata.comprotoB\u0011ComProtoMsgObjectP\0P\u0001P\u0002P\u0003P\u0004P\u0005P\u0006P\u0007P\bP\tP\nb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ComProtoMsgObject.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{ComProtoCommon.getDescriptor(), ComProtoMsgText.getFileDescriptor(), ComProtoPicture.getFileDescriptor(),
                ComProtoVoice.getDescriptor(), ComProtoVideo.getDescriptor(), ComProtoPosition.getFileDescriptor(), ComProtoRed.getFileDescriptor(), ComProtoTransfer.getDescriptor(),
                ComProtoNamecard.getDescriptor(), ComProtoCoupon.getFileDescriptor(), ComProtoFile.getFileDescriptor()}, assigner);
        descriptor = getDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Mode", "Type", "WhenCreated", "CliMsgId", "SrvMsgId", "ReceiverId", "ReceiverType", "SrvHandleTime", "Fromwho", "Fromname", "BeforeMessageTime", "Sendstate", "Recallstate", "Readstate", "Tag", "DebugInfo", "MsgText", "MsgPicture", "MsgVoice", "MsgVideo", "MsgPosition", "MsgRed", "MsgTransfer", "MsgNamecard", "MsgCoupon", "MsgFile", "SingleInfo", "MultipleInfo", "ConsultInfo", "FandomSingleInfo", "FandomMultipleInfo", "QaInfo", "Msg", "ModeInfo",});
        ComProtoCommon.getDescriptor();
        ComProtoMsgText.getFileDescriptor();
        ComProtoPicture.getFileDescriptor();
        ComProtoVoice.getDescriptor();
        ComProtoVideo.getDescriptor();
        ComProtoPosition.getFileDescriptor();
        ComProtoRed.getFileDescriptor();
        ComProtoTransfer.getDescriptor();
        ComProtoNamecard.getDescriptor();
        ComProtoCoupon.getFileDescriptor();
        ComProtoFile.getFileDescriptor();
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }

    public static final class MSGIMOBJECT extends
            com.google.protobuf.GeneratedMessageV3 implements
            MSGIMOBJECTOrBuilder {
        public static final int BEFOREMESSAGETIME_FIELD_NUMBER = 8;
        public static final int CLIMSGID_FIELD_NUMBER = 3;
        public static final int CONSULTINFO_FIELD_NUMBER = 202;
        public static final int DEBUGINFO_FIELD_NUMBER = 251;
        public static final int FANDOMMULTIPLEINFO_FIELD_NUMBER = 204;
        public static final int FANDOMSINGLEINFO_FIELD_NUMBER = 203;
        public static final int FROMNAME_FIELD_NUMBER = 14;
        public static final int FROMWHO_FIELD_NUMBER = 7;
        public static final int MODE_FIELD_NUMBER = 1;
        public static final int MSGCOUPON_FIELD_NUMBER = 90;
        public static final int MSGFILE_FIELD_NUMBER = 100;
        public static final int MSGNAMECARD_FIELD_NUMBER = 80;
        public static final int MSGPICTURE_FIELD_NUMBER = 20;
        public static final int MSGPOSITION_FIELD_NUMBER = 50;
        public static final int MSGRED_FIELD_NUMBER = 60;
        public static final int MSGTEXT_FIELD_NUMBER = 10;
        public static final int MSGTRANSFER_FIELD_NUMBER = 70;
        public static final int MSGVIDEO_FIELD_NUMBER = 40;
        public static final int MSGVOICE_FIELD_NUMBER = 30;
        public static final int MULTIPLEINFO_FIELD_NUMBER = 201;
        public static final int QAINFO_FIELD_NUMBER = 210;
        public static final int READSTATE_FIELD_NUMBER = 13;
        public static final int RECALLSTATE_FIELD_NUMBER = 12;
        public static final int RECEIVERID_FIELD_NUMBER = 5;
        public static final int RECEIVERTYPE_FIELD_NUMBER = 6;
        public static final int SENDSTATE_FIELD_NUMBER = 11;
        public static final int SINGLEINFO_FIELD_NUMBER = 200;
        public static final int SRVHANDLETIME_FIELD_NUMBER = 249;
        public static final int SRVMSGID_FIELD_NUMBER = 4;
        public static final int TAG_FIELD_NUMBER = 250;
        public static final int TYPE_FIELD_NUMBER = 9;
        public static final int WHENCREATED_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final MSGIMOBJECT DEFAULT_INSTANCE = new MSGIMOBJECT();
        private static final Parser<MSGIMOBJECT> PARSER = new AbstractParser<MSGIMOBJECT>() {
            public MSGIMOBJECT parseMessage(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
                return new MSGIMOBJECT(stream, lite);
            }

            @Override
            public MSGIMOBJECT parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
                return parseMessage(stream, lite);
            }
        };
        private int msgCase_ = 0;
        private int modeInfoCase_ = 0;
        private byte memoizedIsInitialized = -1;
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
        private Object modeInfo_;
        private Object msg_;

        private MSGIMOBJECT() {
            mode_ = 0;
            type_ = 0;
            whenCreated_ = 0L;
            cliMsgId_ = 0L;
            srvMsgId_ = 0L;
            receiverId_ = 0L;
            receiverType_ = 0;
            srvHandleTime_ = 0L;
            fromwho_ = 0L;
            fromname_ = "";
            beforeMessageTime_ = 0L;
            sendstate_ = 0;
            recallstate_ = 0;
            readstate_ = 0;
            tag_ = "";
            debugInfo_ = "";
        }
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
        @java.lang.Override
        public long getReceiverId() {
            return receiverId_;
        }
        @java.lang.Override
        public int getReceiverType() {
            return receiverType_;
        }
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
        @java.lang.Override
        public int getTypeValue() {
            return type_;
        }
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
        @Override
        public int hashCode() {
            // 0 doubles as "not computed". A message whose hash truly works out to 0 is rehashed
            // on every call, but it gets the same result each time.
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                // Each field mixes in its field number (37 * hash + n) before its value (53 * hash
                // + value). Two fields holding equal values therefore still change the hash
                // differently. The order is fixed, so equal messages always hash alike.
                int hash = (19 * 41 + this.getDescriptorForType().hashCode());
                hash = (37 * hash + 1);
                hash = (53 * hash + this.mode_);
                hash = (37 * hash + 9);
                hash = (53 * hash + this.type_);
                hash = (37 * hash + 2);
                hash = (53 * hash + Internal.hashLong(this.getWhenCreated()));
                hash = (37 * hash + 3);
                hash = (53 * hash + Internal.hashLong(this.getCliMsgId()));
                hash = (37 * hash + 4);
                hash = (53 * hash + Internal.hashLong(this.getSrvMsgId()));
                hash = (37 * hash + 5);
                hash = (53 * hash + Internal.hashLong(this.getReceiverId()));
                hash = (37 * hash + 6);
                hash = (53 * hash + this.getReceiverType());
                hash = (37 * hash + 249);
                hash = (53 * hash + Internal.hashLong(this.getSrvHandleTime()));
                hash = (37 * hash + 7);
                hash = (53 * hash + Internal.hashLong(this.getFromwho()));
                hash = (37 * hash + 14);
                hash = (53 * hash + this.getFromname().hashCode());
                hash = (37 * hash + 8);
                hash = (53 * hash + Internal.hashLong(this.getBeforeMessageTime()));
                hash = (37 * hash + 11);
                hash = (53 * hash + this.sendstate_);
                hash = (37 * hash + 12);
                hash = (53 * hash + this.recallstate_);
                hash = (37 * hash + 13);
                hash = (53 * hash + this.readstate_);
                hash = (37 * hash + 250);
                hash = (53 * hash + this.getTag().hashCode());
                hash = (37 * hash + 251);
                hash = (53 * hash + this.getDebugInfo().hashCode());
                // Only the alternative that is set contributes. A msg_ left over from another case
                // can never leak into the hash.
                switch (this.msgCase_) {
                    case 10:
                        hash = (37 * hash + 10);
                        hash = (53 * hash + this.getMsgText().hashCode());
                        break;
                    case 20:
                        hash = (37 * hash + 20);
                        hash = (53 * hash + this.getMsgPicture().hashCode());
                        break;
                    case 30:
                        hash = (37 * hash + 30);
                        hash = (53 * hash + this.getMsgVoice().hashCode());
                        break;
                    case 40:
                        hash = (37 * hash + 40);
                        hash = (53 * hash + this.getMsgVideo().hashCode());
                        break;
                    case 50:
                        hash = (37 * hash + 50);
                        hash = (53 * hash + this.getMsgPosition().hashCode());
                        break;
                    case 60:
                        hash = (37 * hash + 60);
                        hash = (53 * hash + this.getMsgRed().hashCode());
                        break;
                    case 70:
                        hash = (37 * hash + 70);
                        hash = (53 * hash + this.getMsgTransfer().hashCode());
                        break;
                    case 80:
                        hash = (37 * hash + 80);
                        hash = (53 * hash + this.getMsgNamecard().hashCode());
                        break;
                    case 90:
                        hash = (37 * hash + 90);
                        hash = (53 * hash + this.getMsgCoupon().hashCode());
                        break;
                    case 100:
                        hash = (37 * hash + 100);
                        hash = (53 * hash + this.getMsgFile().hashCode());
                }

                switch (this.modeInfoCase_) {
                    case 200:
                        hash = (37 * hash + 200);
                        hash = (53 * hash + this.getSingleInfo().hashCode());
                        break;
                    case 201:
                        hash = (37 * hash + 201);
                        hash = (53 * hash + this.getMultipleInfo().hashCode());
                        break;
                    case 202:
                        hash = (37 * hash + 202);
                        hash = (53 * hash + this.getConsultInfo().hashCode());
                        break;
                    case 203:
                        hash = (37 * hash + 203);
                        hash = (53 * hash + this.getFandomSingleInfo().hashCode());
                        break;
                    case 204:
                        hash = (37 * hash + 204);
                        hash = (53 * hash + this.getFandomMultipleInfo().hashCode());
                        break;
                    case 210:
                        hash = (37 * hash + 210);
                        hash = (53 * hash + this.getQaInfo().hashCode());
                }

                // Unknown fields kept from parsing count too, so two messages that differ only
                // there hash differently.
                hash = (29 * hash + this.unknownFields.hashCode());
                this.memoizedHashCode = hash;
                return hash;
            }
        }
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // Reflection accessors are bound lazily on first use. Both the message and Builder
            // classes are passed so that each gets its getters and setters.
            return ComProtoMsgObject.fieldAccessorTable.ensureFieldAccessorsInitialized(MSGIMOBJECT.class, Builder.class);
        }
        @Override
        public final boolean isInitialized() {
            // No field is checked here. The first call records 1, and every later call answers
            // true from the cache.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }
        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }
        @Override
        public Builder toBuilder() {
            // The default instance has nothing to merge, so it gets a plain empty builder and
            // skips the field-by-field copy.
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // A mode equal to SINGLE's number is left off the wire, so a reader treats the field
            // as unset and falls back to its default. The enum checks further down skip SYS and
            // STATE_NULL for the same reason.
            if (this.mode_ != ComProtoCommon.MsgMode.SINGLE.getNumber()) {
                output.writeEnum(1, this.mode_);
            }

            // Zero numbers and empty strings are never written. A reader cannot tell an explicit 0
            // or "" from an absent field.
            if (this.whenCreated_ != 0L) {
                output.writeInt64(2, this.whenCreated_);
            }

            if (this.cliMsgId_ != 0L) {
                output.writeInt64(3, this.cliMsgId_);
            }

            if (this.srvMsgId_ != 0L) {
                output.writeInt64(4, this.srvMsgId_);
            }

            if (this.receiverId_ != 0L) {
                output.writeInt64(5, this.receiverId_);
            }

            if (this.receiverType_ != 0) {
                output.writeInt32(6, this.receiverType_);
            }

            if (this.fromwho_ != 0L) {
                output.writeInt64(7, this.fromwho_);
            }

            if (this.beforeMessageTime_ != 0L) {
                output.writeInt64(8, this.beforeMessageTime_);
            }

            if (this.type_ != ComProtoCommon.MsgType.SYS.getNumber()) {
                output.writeEnum(9, this.type_);
            }

            // Field 10 is written between 9 and 11 so the output stays in ascending field-number
            // order. The cast is valid only because msgCase_ says which type msg_ holds.
            if (this.msgCase_ == 10) {
                output.writeMessage(10, (ComProtoMsgText.MSGTEXT) this.msg_);
            }

            if (this.sendstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                output.writeEnum(11, this.sendstate_);
            }

            if (this.recallstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                output.writeEnum(12, this.recallstate_);
            }

            if (this.readstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                output.writeEnum(13, this.readstate_);
            }

            // The test goes through the byte form because fromname_ may still be a String or
            // already a ByteString. writeString accepts either.
            if (!this.getFromnameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, this.fromname_);
            }

            if (this.msgCase_ == 20) {
                output.writeMessage(20, (ComProtoPicture.MSGPICTURE) this.msg_);
            }

            if (this.msgCase_ == 30) {
                output.writeMessage(30, (ComProtoVoice.MSGVOICE) this.msg_);
            }

            if (this.msgCase_ == 40) {
                output.writeMessage(40, (ComProtoVideo.MSGVIDEO) this.msg_);
            }

            if (this.msgCase_ == 50) {
                output.writeMessage(50, (ComProtoPosition.MSGPOSITION) this.msg_);
            }

            if (this.msgCase_ == 60) {
                output.writeMessage(60, (ComProtoRed.MSGRED) this.msg_);
            }

            if (this.msgCase_ == 70) {
                output.writeMessage(70, (ComProtoTransfer.MSGTRANSFER) this.msg_);
            }

            if (this.msgCase_ == 80) {
                output.writeMessage(80, (ComProtoNamecard.MSGNAMECARD) this.msg_);
            }

            if (this.msgCase_ == 90) {
                output.writeMessage(90, (ComProtoCoupon.MSGCOUPON) this.msg_);
            }

            if (this.msgCase_ == 100) {
                output.writeMessage(100, (ComProtoFile.MSGFILE) this.msg_);
            }

            // At most one of these branches fires, since modeInfoCase_ holds a single value.
            if (this.modeInfoCase_ == 200) {
                output.writeMessage(200, (ComProtoCommon.MsgSingleModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 201) {
                output.writeMessage(201, (ComProtoCommon.MsgMultipleModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 202) {
                output.writeMessage(202, (ComProtoCommon.MsgConsultModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 203) {
                output.writeMessage(203, (ComProtoCommon.MsgFandomSingleModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 204) {
                output.writeMessage(204, (ComProtoCommon.MsgFandomMultipleModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 210) {
                output.writeMessage(210, (ComProtoCommon.MsgQaModeFields) this.modeInfo_);
            }

            // Fields 249-251 have the highest numbers, so they are written last to keep the order
            // ascending.
            if (this.srvHandleTime_ != 0L) {
                output.writeInt64(249, this.srvHandleTime_);
            }

            if (!this.getTagBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 250, this.tag_);
            }

            if (!this.getDebugInfoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 251, this.debugInfo_);
            }

        }
        private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
            throw (T)throwable;
        }
        /**
         * Mutable counterpart of MSGIMOBJECT with the same fields and the same oneof case numbers.
         * Sub-messages may live either in msg_ or modeInfo_ or in a per-alternative field builder.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements MSGIMOBJECTOrBuilder
        {
            private int msgCase_ = 0;
            private Object msg_;
            private SingleFieldBuilderV3<ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder> msgTextBuilder_;
            private SingleFieldBuilderV3<ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder> msgPictureBuilder_;
            private SingleFieldBuilderV3<ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder> msgVoiceBuilder_;
            private SingleFieldBuilderV3<ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder> msgVideoBuilder_;
            private SingleFieldBuilderV3<ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder> msgPositionBuilder_;
            private SingleFieldBuilderV3<ComProtoRed.MSGRED, ComProtoRed.MSGRED.Builder, ComProtoRed.MSGREDOrBuilder> msgRedBuilder_;
            private SingleFieldBuilderV3<ComProtoTransfer.MSGTRANSFER, ComProtoTransfer.MSGTRANSFER.Builder, ComProtoTransfer.MSGTRANSFEROrBuilder> msgTransferBuilder_;
            private SingleFieldBuilderV3<ComProtoNamecard.MSGNAMECARD, ComProtoNamecard.MSGNAMECARD.Builder, ComProtoNamecard.MSGNAMECARDOrBuilder> msgNamecardBuilder_;
            private SingleFieldBuilderV3<ComProtoCoupon.MSGCOUPON, ComProtoCoupon.MSGCOUPON.Builder, ComProtoCoupon.MSGCOUPONOrBuilder> msgCouponBuilder_;
            private SingleFieldBuilderV3<ComProtoFile.MSGFILE, ComProtoFile.MSGFILE.Builder, ComProtoFile.MSGFILEOrBuilder> msgFileBuilder_;
            private int modeInfoCase_ = 0;
            private Object modeInfo_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgSingleModeFields, ComProtoCommon.MsgSingleModeFields.Builder, ComProtoCommon.MsgSingleModeFieldsOrBuilder> singleInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgMultipleModeFields, ComProtoCommon.MsgMultipleModeFields.Builder, ComProtoCommon.MsgMultipleModeFieldsOrBuilder> multipleInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgConsultModeFields, ComProtoCommon.MsgConsultModeFields.Builder, ComProtoCommon.MsgConsultModeFieldsOrBuilder> consultInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgFandomSingleModeFields, ComProtoCommon.MsgFandomSingleModeFields.Builder, ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder> fandomSingleInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgFandomMultipleModeFields, ComProtoCommon.MsgFandomMultipleModeFields.Builder, ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder> fandomMultipleInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgQaModeFields, ComProtoCommon.MsgQaModeFields.Builder, ComProtoCommon.MsgQaModeFieldsOrBuilder> qaInfoBuilder_;
            /**
             * Enums are stored as their wire numbers, so values unknown to this side survive a
             * round trip.
             */
            private int mode_ = 0;
            private int type_ = 0;
            private long whenCreated_;
            private long cliMsgId_;
            private long srvMsgId_;
            private long receiverId_;
            private int receiverType_;
            private long srvHandleTime_;
            private long fromwho_;
            /**
             * Starts as "" and may later hold a ByteString instead of a String. tag_ and
             * debugInfo_ below work the same way.
             */
            private Object fromname_ = "";
            private long beforeMessageTime_;
            private int sendstate_ = 0;
            private int recallstate_ = 0;
            private int readstate_ = 0;
            private Object tag_ = "";
            private Object debugInfo_ = "";
            /**
             * Lets the base class eagerly create nested field builders when it is configured to.
             */
            private Builder() {
                this.maybeForceBuilderInitialization();
            }
            /**
             * The parent is told about changes made through this builder, so its cached state can
             * be dropped.
             */
            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }
            /**
             * Lazily creates the field builder for alternative 202. If another modeInfo
             * alternative is set, it starts from the default instance, so that alternative's value
             * stored in modeInfo_ is dropped.
             */
            private SingleFieldBuilderV3<ComProtoCommon.MsgConsultModeFields, ComProtoCommon.MsgConsultModeFields.Builder, ComProtoCommon.MsgConsultModeFieldsOrBuilder> getConsultInfoFieldBuilder() {
                if (this.consultInfoBuilder_ == null) {
                    if (this.modeInfoCase_ != 202) {
                        this.modeInfo_ = ComProtoCommon.MsgConsultModeFields.getDefaultInstance();
                    }

                    // The child gets this builder as its change listener. isClean() tells it
                    // whether this builder currently has pending changes to report.
                    this.consultInfoBuilder_ = new SingleFieldBuilderV3<>((ComProtoCommon.MsgConsultModeFields) this.modeInfo_, this.getParentForChildren(), this.isClean());
                    // From here on the field builder owns the value. modeInfo_ is cleared so there
                    // is one source of truth for case 202.
                    this.modeInfo_ = null;
                }

                // Runs even when the builder already existed, so merely asking for it makes 202
                // the set alternative and marks this builder changed.
                this.modeInfoCase_ = 202;
                this.onChanged();
                return this.consultInfoBuilder_;
            }
            /**
             * The Builder shares the message's descriptor. Both describe one message type.
             */
            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoMsgObject.descriptor;
            }
            /**
             * Same pattern for alternative 204. Asking for it switches modeInfoCase_ to 204 and
             * hands modeInfo_ to the new field builder.
             */
            private SingleFieldBuilderV3<ComProtoCommon.MsgFandomMultipleModeFields, ComProtoCommon.MsgFandomMultipleModeFields.Builder, ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder> getFandomMultipleInfoFieldBuilder() {
                if (this.fandomMultipleInfoBuilder_ == null) {
                    if (this.modeInfoCase_ != 204) {
                        this.modeInfo_ = ComProtoCommon.MsgFandomMultipleModeFields.getDefaultInstance();
                    }

                    this.fandomMultipleInfoBuilder_ = new SingleFieldBuilderV3<>((ComProtoCommon.MsgFandomMultipleModeFields) this.modeInfo_, this.getParentForChildren(), this.isClean());
                    this.modeInfo_ = null;
                }

                this.modeInfoCase_ = 204;
                this.onChanged();
                return this.fandomMultipleInfoBuilder_;
            }
            /**
             * Same pattern for alternative 203. A value set for another modeInfo alternative is
             * replaced by the default instance.
             */
            private SingleFieldBuilderV3<ComProtoCommon.MsgFandomSingleModeFields, ComProtoCommon.MsgFandomSingleModeFields.Builder, ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder> getFandomSingleInfoFieldBuilder() {
                if (this.fandomSingleInfoBuilder_ == null) {
                    if (this.modeInfoCase_ != 203) {
                        this.modeInfo_ = ComProtoCommon.MsgFandomSingleModeFields.getDefaultInstance();
                    }

                    this.fandomSingleInfoBuilder_ = new SingleFieldBuilderV3<>((ComProtoCommon.MsgFandomSingleModeFields) this.modeInfo_, this.getParentForChildren(), this.isClean());
                    this.modeInfo_ = null;
                }

                this.modeInfoCase_ = 203;
                this.onChanged();
                return this.fandomSingleInfoBuilder_;
            }
            /**
             * Lazily creates the field builder for msg alternative 90. It seeds from msg_ only
             * when 90 is already the set case, and otherwise from the default instance.
             */
            private SingleFieldBuilderV3<ComProtoCoupon.MSGCOUPON, ComProtoCoupon.MSGCOUPON.Builder, ComProtoCoupon.MSGCOUPONOrBuilder> getMsgCouponFieldBuilder() {
                if (this.msgCouponBuilder_ == null) {
                    if (this.msgCase_ != 90) {
                        this.msg_ = ComProtoCoupon.MSGCOUPON.getDefaultInstance();
                    }

                    this.msgCouponBuilder_ = new SingleFieldBuilderV3<>((ComProtoCoupon.MSGCOUPON) this.msg_, this.getParentForChildren(), this.isClean());
                    // msg_ is cleared once the builder owns the value, so later reads of case 90
                    // must go through msgCouponBuilder_.
                    this.msg_ = null;
                }

                // Always switches msg to alternative 90, even when only a read was intended.
                this.msgCase_ = 90;
                this.onChanged();
                return this.msgCouponBuilder_;
            }
            /**
             * Same pattern for msg alternative 100.
             */
            private SingleFieldBuilderV3<ComProtoFile.MSGFILE, ComProtoFile.MSGFILE.Builder, ComProtoFile.MSGFILEOrBuilder> getMsgFileFieldBuilder() {
                if (this.msgFileBuilder_ == null) {
                    if (this.msgCase_ != 100) {
                        this.msg_ = ComProtoFile.MSGFILE.getDefaultInstance();
                    }

                    this.msgFileBuilder_ = new SingleFieldBuilderV3<>((ComProtoFile.MSGFILE) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 100;
                this.onChanged();
                return this.msgFileBuilder_;
            }
            /**
             * Same pattern for msg alternative 80.
             */
            private SingleFieldBuilderV3<ComProtoNamecard.MSGNAMECARD, ComProtoNamecard.MSGNAMECARD.Builder, ComProtoNamecard.MSGNAMECARDOrBuilder> getMsgNamecardFieldBuilder() {
                if (this.msgNamecardBuilder_ == null) {
                    if (this.msgCase_ != 80) {
                        this.msg_ = ComProtoNamecard.MSGNAMECARD.getDefaultInstance();
                    }

                    this.msgNamecardBuilder_ = new SingleFieldBuilderV3<>((ComProtoNamecard.MSGNAMECARD) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 80;
                this.onChanged();
                return this.msgNamecardBuilder_;
            }
            /**
             * Same pattern for msg alternative 20.
             */
            private SingleFieldBuilderV3<ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder> getMsgPictureFieldBuilder() {
                if (this.msgPictureBuilder_ == null) {
                    if (this.msgCase_ != 20) {
                        this.msg_ = ComProtoPicture.MSGPICTURE.getDefaultInstance();
                    }

                    this.msgPictureBuilder_ = new SingleFieldBuilderV3<>((ComProtoPicture.MSGPICTURE) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 20;
                this.onChanged();
                return this.msgPictureBuilder_;
            }
            /**
             * Same pattern for msg alternative 50.
             */
            private SingleFieldBuilderV3<ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder> getMsgPositionFieldBuilder() {
                if (this.msgPositionBuilder_ == null) {
                    if (this.msgCase_ != 50) {
                        this.msg_ = ComProtoPosition.MSGPOSITION.getDefaultInstance();
                    }

                    this.msgPositionBuilder_ = new SingleFieldBuilderV3<>((ComProtoPosition.MSGPOSITION) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 50;
                this.onChanged();
                return this.msgPositionBuilder_;
            }
            /**
             * Same pattern for msg alternative 60.
             */
            private SingleFieldBuilderV3<ComProtoRed.MSGRED, ComProtoRed.MSGRED.Builder, ComProtoRed.MSGREDOrBuilder> getMsgRedFieldBuilder() {
                if (this.msgRedBuilder_ == null) {
                    if (this.msgCase_ != 60) {
                        this.msg_ = ComProtoRed.MSGRED.getDefaultInstance();
                    }

                    this.msgRedBuilder_ = new SingleFieldBuilderV3<>((ComProtoRed.MSGRED) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 60;
                this.onChanged();
                return this.msgRedBuilder_;
            }
            /**
             * Creates the transfer builder lazily. If another msg member is active, the builder is
             * seeded with the default instance, so the cast below never sees a different type.
             * Once the builder owns the value, msg_ is nulled. Calling this always selects case 70
             * and drops any other msg member.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoTransfer.MSGTRANSFER, ComProtoTransfer.MSGTRANSFER.Builder, ComProtoTransfer.MSGTRANSFEROrBuilder>
            getMsgTransferFieldBuilder() {
                if (msgTransferBuilder_ == null) {
                    if (msgCase_ != 70) {
                        msg_ = ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
                    }
                    // isClean() passes the parent's state, so the nested builder knows whether it
                    // must report later edits through getParentForChildren().
                    msgTransferBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoTransfer.MSGTRANSFER, ComProtoTransfer.MSGTRANSFER.Builder, ComProtoTransfer.MSGTRANSFEROrBuilder>((ComProtoTransfer.MSGTRANSFER) msg_,
                            getParentForChildren(), isClean());
                    msg_ = null;
                }
                // The case is set even when the builder already existed, so reaching for this
                // builder re-selects its member after another member was chosen.
                msgCase_ = 70;
                onChanged();
                return msgTransferBuilder_;
            }
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder>
            getMsgVideoFieldBuilder() {
                if (msgVideoBuilder_ == null) {
                    if (msgCase_ != 40) {
                        msg_ = ComProtoVideo.MSGVIDEO.getDefaultInstance();
                    }
                    msgVideoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder>((ComProtoVideo.MSGVIDEO) msg_,
                            getParentForChildren(), isClean());
                    msg_ = null;
                }
                msgCase_ = 40;
                onChanged();
                return msgVideoBuilder_;
            }
            /**
             * Works like getMsgTransferFieldBuilder but on the modeInfo oneof. Calling it selects
             * case 201 and replaces any other mode info member.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgMultipleModeFields, ComProtoCommon.MsgMultipleModeFields.Builder, ComProtoCommon.MsgMultipleModeFieldsOrBuilder>
            getMultipleInfoFieldBuilder() {
                if (multipleInfoBuilder_ == null) {
                    if (modeInfoCase_ != 201) {
                        modeInfo_ = ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
                    }
                    multipleInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoCommon.MsgMultipleModeFields, ComProtoCommon.MsgMultipleModeFields.Builder, ComProtoCommon.MsgMultipleModeFieldsOrBuilder>((ComProtoCommon.MsgMultipleModeFields) modeInfo_,
                            getParentForChildren(), isClean());
                    modeInfo_ = null;
                }
                modeInfoCase_ = 201;
                onChanged();
                return multipleInfoBuilder_;
            }
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder>
            getMsgVoiceFieldBuilder() {
                if (msgVoiceBuilder_ == null) {
                    if (msgCase_ != 30) {
                        msg_ = ComProtoVoice.MSGVOICE.getDefaultInstance();
                    }
                    msgVoiceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder>((ComProtoVoice.MSGVOICE) msg_,
                            getParentForChildren(), isClean());
                    msg_ = null;
                }
                msgCase_ = 30;
                onChanged();
                return msgVoiceBuilder_;
            }
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder>
            getMsgTextFieldBuilder() {
                if (msgTextBuilder_ == null) {
                    if (msgCase_ != 10) {
                        msg_ = ComProtoMsgText.MSGTEXT.getDefaultInstance();
                    }
                    msgTextBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder>((ComProtoMsgText.MSGTEXT) msg_,
                            getParentForChildren(), isClean());
                    msg_ = null;
                }
                msgCase_ = 10;
                onChanged();
                return msgTextBuilder_;
            }
            /**
             * Calling this selects modeInfo case 200. An existing builder is reused with the
             * content it already holds.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgSingleModeFields, ComProtoCommon.MsgSingleModeFields.Builder, ComProtoCommon.MsgSingleModeFieldsOrBuilder>
            getSingleInfoFieldBuilder() {
                if (singleInfoBuilder_ == null) {
                    if (modeInfoCase_ != 200) {
                        modeInfo_ = ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
                    }
                    singleInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoCommon.MsgSingleModeFields, ComProtoCommon.MsgSingleModeFields.Builder, ComProtoCommon.MsgSingleModeFieldsOrBuilder>((ComProtoCommon.MsgSingleModeFields) modeInfo_,
                            getParentForChildren(), isClean());
                    modeInfo_ = null;
                }
                modeInfoCase_ = 200;
                onChanged();
                return singleInfoBuilder_;
            }
            /**
             * Calling this selects modeInfo case 210 and seeds a new builder with the default if
             * another mode info member was active.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgQaModeFields, ComProtoCommon.MsgQaModeFields.Builder, ComProtoCommon.MsgQaModeFieldsOrBuilder>
            getQaInfoFieldBuilder() {
                if (qaInfoBuilder_ == null) {
                    if (modeInfoCase_ != 210) {
                        modeInfo_ = ComProtoCommon.MsgQaModeFields.getDefaultInstance();
                    }
                    qaInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoCommon.MsgQaModeFields, ComProtoCommon.MsgQaModeFields.Builder, ComProtoCommon.MsgQaModeFieldsOrBuilder>((ComProtoCommon.MsgQaModeFields) modeInfo_,
                            getParentForChildren(), isClean());
                    modeInfo_ = null;
                }
                modeInfoCase_ = 210;
                onChanged();
                return qaInfoBuilder_;
            }
            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = MSGIMOBJECT.alwaysUseFieldBuilders;
            }
            /**
             * Only narrows the return type to Builder so chained calls keep the concrete type.
             */
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * Unlike buildPartial, build refuses a message that fails isInitialized and throws the
             * uninitialized-message exception instead of returning it.
             */
            @Override
            public MSGIMOBJECT build() {
                MSGIMOBJECT result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            /**
             * Copies every scalar field, then only the member of each oneof whose case is set. For
             * a member with a live nested builder, its build() result is stored; otherwise the
             * value held in msg_ or modeInfo_ is stored as is. No initialization check is made
             * here.
             */
            @Override
            public MSGIMOBJECT buildPartial() {
                MSGIMOBJECT result =
                        new MSGIMOBJECT(this);
                result.mode_ = mode_;
                result.type_ = type_;
                result.whenCreated_ = whenCreated_;
                result.cliMsgId_ = cliMsgId_;
                result.srvMsgId_ = srvMsgId_;
                result.receiverId_ = receiverId_;
                result.receiverType_ = receiverType_;
                result.srvHandleTime_ = srvHandleTime_;
                result.fromwho_ = fromwho_;
                result.fromname_ = fromname_;
                result.beforeMessageTime_ = beforeMessageTime_;
                result.sendstate_ = sendstate_;
                result.recallstate_ = recallstate_;
                result.readstate_ = readstate_;
                result.tag_ = tag_;
                result.debugInfo_ = debugInfo_;
                // The msg oneof cases map to its members: 10 text, 20 picture, 30 voice, 40 video,
                // 50 position, 60 red, 70 transfer, 80 namecard, 90 coupon and 100 file. Only one
                // branch can match, since msgCase_ holds a single value.
                if (msgCase_ == 10) {
                    result.msg_ = msgTextBuilder_ == null ? msg_ : msgTextBuilder_.build();
                }
                if (msgCase_ == 20) {
                    result.msg_ = msgPictureBuilder_ == null ? msg_ : msgPictureBuilder_.build();
                }
                if (msgCase_ == 30) {
                    result.msg_ = msgVoiceBuilder_ == null ? msg_ : msgVoiceBuilder_.build();
                }
                if (msgCase_ == 40) {
                    result.msg_ = msgVideoBuilder_ == null ? msg_ : msgVideoBuilder_.build();
                }
                if (msgCase_ == 50) {
                    result.msg_ = msgPositionBuilder_ == null ? msg_ : msgPositionBuilder_.build();
                }
                if (msgCase_ == 60) {
                    result.msg_ = msgRedBuilder_ == null ? msg_ : msgRedBuilder_.build();
                }
                if (msgCase_ == 70) {
                    result.msg_ = msgTransferBuilder_ == null ? msg_ : msgTransferBuilder_.build();
                }
                if (msgCase_ == 80) {
                    result.msg_ = msgNamecardBuilder_ == null ? msg_ : msgNamecardBuilder_.build();
                }
                if (msgCase_ == 90) {
                    result.msg_ = msgCouponBuilder_ == null ? msg_ : msgCouponBuilder_.build();
                }
                if (msgCase_ == 100) {
                    result.msg_ = msgFileBuilder_ == null ? msg_ : msgFileBuilder_.build();
                }
                // The modeInfo oneof cases map to its members: 200 single, 201 multiple, 202
                // consult, 203 fandom single, 204 fandom multiple and 210 qa. A case with no
                // branch here leaves result.modeInfo_ unset.
                if (modeInfoCase_ == 200) {
                    result.modeInfo_ = singleInfoBuilder_ == null ? modeInfo_ : singleInfoBuilder_.build();
                }
                if (modeInfoCase_ == 201) {
                    result.modeInfo_ = multipleInfoBuilder_ == null ? modeInfo_ : multipleInfoBuilder_.build();
                }
                if (modeInfoCase_ == 202) {
                    result.modeInfo_ = consultInfoBuilder_ == null ? modeInfo_ : consultInfoBuilder_.build();
                }
                if (modeInfoCase_ == 203) {
                    result.modeInfo_ = fandomSingleInfoBuilder_ == null ? modeInfo_ : fandomSingleInfoBuilder_.build();
                }
                if (modeInfoCase_ == 204) {
                    result.modeInfo_ = fandomMultipleInfoBuilder_ == null ? modeInfo_ : fandomMultipleInfoBuilder_.build();
                }
                if (modeInfoCase_ == 210) {
                    result.modeInfo_ = qaInfoBuilder_ == null ? modeInfo_ : qaInfoBuilder_.build();
                }
                // The case values are copied after the payloads, so result's case and value always
                // describe the same member.
                result.msgCase_ = msgCase_;
                result.modeInfoCase_ = modeInfoCase_;
                onBuilt();
                return result;
            }
            /**
             * super.clear() runs first, then every field goes back to its proto3 default: 0, 0L or
             * the empty string. Both oneofs go to case 0 with a null value.
             */
            @Override
            public Builder clear() {
                super.clear();
                mode_ = 0;
                type_ = 0;
                whenCreated_ = 0L;
                cliMsgId_ = 0L;
                srvMsgId_ = 0L;
                receiverId_ = 0L;
                receiverType_ = 0;
                srvHandleTime_ = 0L;
                fromwho_ = 0L;
                fromname_ = "";
                beforeMessageTime_ = 0L;
                sendstate_ = 0;
                recallstate_ = 0;
                readstate_ = 0;
                tag_ = "";
                debugInfo_ = "";
                // Only the case and the stored value are reset here. Nested field builders keep
                // their objects.
                msgCase_ = 0;
                msg_ = null;
                modeInfoCase_ = 0;
                modeInfo_ = null;
                return this;
            }
            public Builder clearBeforeMessageTime() {
                beforeMessageTime_ = 0L;
                onChanged();
                return this;
            }
            public Builder clearCliMsgId() {
                cliMsgId_ = 0L;
                onChanged();
                return this;
            }
            /**
             * Without a builder, only the stored value needs resetting, and onChanged fires only
             * if consult info was the active member. With a builder, the builder is cleared even
             * when another member is active, so a later getter starts from empty content.
             */
            public Builder clearConsultInfo() {
                if (consultInfoBuilder_ == null) {
                    if (modeInfoCase_ == 202) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (modeInfoCase_ == 202) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                    }
                    consultInfoBuilder_.clear();
                }
                return this;
            }
            /**
             * Resets to whatever the default instance reports, rather than to a literal.
             */
            public Builder clearDebugInfo() {

                debugInfo_ = getDefaultInstance().getDebugInfo();
                onChanged();
                return this;
            }
            public Builder clearFandomMultipleInfo() {
                if (fandomMultipleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 204) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (modeInfoCase_ == 204) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                    }
                    fandomMultipleInfoBuilder_.clear();
                }
                return this;
            }
            public Builder clearFandomSingleInfo() {
                if (fandomSingleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 203) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (modeInfoCase_ == 203) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                    }
                    fandomSingleInfoBuilder_.clear();
                }
                return this;
            }
            /**
             * Narrows the return type to Builder so chained calls keep the concrete type.
             */
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            /**
             * Uses the default instance's value, while clear() assigns "" directly.
             */
            public Builder clearFromname() {

                fromname_ = getDefaultInstance().getFromname();
                onChanged();
                return this;
            }
            public Builder clearFromwho() {

                fromwho_ = 0L;
                onChanged();
                return this;
            }
            public Builder clearMode() {

                mode_ = 0;
                onChanged();
                return this;
            }
            /**
             * Drops whichever mode info member is set, without needing to know which one.
             */
            public Builder clearModeInfo() {
                modeInfoCase_ = 0;
                modeInfo_ = null;
                onChanged();
                return this;
            }
            /**
             * Drops whichever msg member is set. Nested builders are left as they are, so
             * re-selecting a member later through its getter reuses that builder's content.
             */
            public Builder clearMsg() {
                msgCase_ = 0;
                msg_ = null;
                onChanged();
                return this;
            }
            /**
             * Clearing a member that is not the active case leaves the msg oneof as it is. For
             * example, with msgCase_ 10, this call keeps the text value.
             */
            public Builder clearMsgCoupon() {
                if (msgCouponBuilder_ == null) {
                    if (msgCase_ == 90) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 90) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgCouponBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgFile() {
                if (msgFileBuilder_ == null) {
                    if (msgCase_ == 100) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 100) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgFileBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgNamecard() {
                if (msgNamecardBuilder_ == null) {
                    if (msgCase_ == 80) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 80) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgNamecardBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgPicture() {
                if (msgPictureBuilder_ == null) {
                    if (msgCase_ == 20) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 20) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgPictureBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgPosition() {
                if (msgPositionBuilder_ == null) {
                    if (msgCase_ == 50) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 50) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgPositionBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgRed() {
                if (msgRedBuilder_ == null) {
                    if (msgCase_ == 60) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 60) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgRedBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgText() {
                if (msgTextBuilder_ == null) {
                    if (msgCase_ == 10) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 10) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgTextBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgTransfer() {
                if (msgTransferBuilder_ == null) {
                    if (msgCase_ == 70) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 70) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgTransferBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgVideo() {
                if (msgVideoBuilder_ == null) {
                    if (msgCase_ == 40) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 40) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgVideoBuilder_.clear();
                }
                return this;
            }
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgType getType() {
                // valueOf returns null for a number with no matching constant. Mapping that to
                // UNRECOGNIZED spares callers a null check, and getTypeValue still gives the raw number.
                @SuppressWarnings("deprecation")
                com.minelio.comproto.ComProtoCommon.MsgType result = com.minelio.comproto.ComProtoCommon.MsgType.valueOf(type_);
                return result == null ? com.minelio.comproto.ComProtoCommon.MsgType.UNRECOGNIZED : result;
            }

            @java.lang.Override
            public int getTypeValue() {
                return type_;
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoMsgText.MSGTEXT getMsgText() {
                // Until msgTextBuilder_ exists, the value lives in msg_. After that, the field builder is
                // read. If the case does not match, the default instance is returned, never null.
                if (msgTextBuilder_ == null) {
                    if (msgCase_ == 10) {
                        return (com.minelio.comproto.ComProtoMsgText.MSGTEXT) msg_;
                    }
                    return com.minelio.comproto.ComProtoMsgText.MSGTEXT.getDefaultInstance();
                } else {
                    if (msgCase_ == 10) {
                        return msgTextBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoMsgText.MSGTEXT.getDefaultInstance();
                }
            }

            public com.minelio.comproto.ComProtoMsgText.MSGTEXT.Builder getMsgTextBuilder() {
                return getMsgTextFieldBuilder().getBuilder();
            }

            /**
             * Unlike getMsgText, this returns the field builder's current view without building a
             * message.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoMsgText.MSGTEXTOrBuilder getMsgTextOrBuilder() {
                if ((msgCase_ == 10) && (msgTextBuilder_ != null)) {
                    return msgTextBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 10) {
                        return (com.minelio.comproto.ComProtoMsgText.MSGTEXT) msg_;
                    }
                    return com.minelio.comproto.ComProtoMsgText.MSGTEXT.getDefaultInstance();
                }
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoVoice.MSGVOICE getMsgVoice() {
                if (msgVoiceBuilder_ == null) {
                    if (msgCase_ == 30) {
                        return (com.minelio.comproto.ComProtoVoice.MSGVOICE) msg_;
                    }
                    return com.minelio.comproto.ComProtoVoice.MSGVOICE.getDefaultInstance();
                } else {
                    if (msgCase_ == 30) {
                        return msgVoiceBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoVoice.MSGVOICE.getDefaultInstance();
                }
            }

            public com.minelio.comproto.ComProtoVoice.MSGVOICE.Builder getMsgVoiceBuilder() {
                return getMsgVoiceFieldBuilder().getBuilder();
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoVoice.MSGVOICEOrBuilder getMsgVoiceOrBuilder() {
                if ((msgCase_ == 30) && (msgVoiceBuilder_ != null)) {
                    return msgVoiceBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 30) {
                        return (com.minelio.comproto.ComProtoVoice.MSGVOICE) msg_;
                    }
                    return com.minelio.comproto.ComProtoVoice.MSGVOICE.getDefaultInstance();
                }
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoVideo.MSGVIDEO getMsgVideo() {
                if (msgVideoBuilder_ == null) {
                    if (msgCase_ == 40) {
                        return (com.minelio.comproto.ComProtoVideo.MSGVIDEO) msg_;
                    }
                    return com.minelio.comproto.ComProtoVideo.MSGVIDEO.getDefaultInstance();
                } else {
                    if (msgCase_ == 40) {
                        return msgVideoBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoVideo.MSGVIDEO.getDefaultInstance();
                }
            }

            public com.minelio.comproto.ComProtoVideo.MSGVIDEO.Builder getMsgVideoBuilder() {
                return getMsgVideoFieldBuilder().getBuilder();
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoVideo.MSGVIDEOOrBuilder getMsgVideoOrBuilder() {
                if ((msgCase_ == 40) && (msgVideoBuilder_ != null)) {
                    return msgVideoBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 40) {
                        return (com.minelio.comproto.ComProtoVideo.MSGVIDEO) msg_;
                    }
                    return com.minelio.comproto.ComProtoVideo.MSGVIDEO.getDefaultInstance();
                }
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoTransfer.MSGTRANSFER getMsgTransfer() {
                if (msgTransferBuilder_ == null) {
                    if (msgCase_ == 70) {
                        return (com.minelio.comproto.ComProtoTransfer.MSGTRANSFER) msg_;
                    }
                    return com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
                } else {
                    if (msgCase_ == 70) {
                        return msgTransferBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
                }
            }

            public com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.Builder getMsgTransferBuilder() {
                return getMsgTransferFieldBuilder().getBuilder();
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoTransfer.MSGTRANSFEROrBuilder getMsgTransferOrBuilder() {
                if ((msgCase_ == 70) && (msgTransferBuilder_ != null)) {
                    return msgTransferBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 70) {
                        return (com.minelio.comproto.ComProtoTransfer.MSGTRANSFER) msg_;
                    }
                    return com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
                }
            }
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields getMultipleInfo() {
                if (multipleInfoBuilder_ == null) {
                    // 201 is the multiple-mode case. Any other case yields the default instance.
                    if (modeInfoCase_ == 201) {
                        return (com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
                } else {
                    if (modeInfoCase_ == 201) {
                        return multipleInfoBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
                }
            }
            public com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.Builder getMultipleInfoBuilder() {
                return getMultipleInfoFieldBuilder().getBuilder();
            }
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgMultipleModeFieldsOrBuilder getMultipleInfoOrBuilder() {
                if ((modeInfoCase_ == 201) && (multipleInfoBuilder_ != null)) {
                    return multipleInfoBuilder_.getMessageOrBuilder();
                } else {
                    if (modeInfoCase_ == 201) {
                        return (com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
                }
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgQaModeFields getQaInfo() {
                if (qaInfoBuilder_ == null) {
                    // 210 is the QA case. Any other case yields the default instance.
                    if (modeInfoCase_ == 210) {
                        return (com.minelio.comproto.ComProtoCommon.MsgQaModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgQaModeFields.getDefaultInstance();
                } else {
                    if (modeInfoCase_ == 210) {
                        return qaInfoBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgQaModeFields.getDefaultInstance();
                }
            }

            public com.minelio.comproto.ComProtoCommon.MsgQaModeFields.Builder getQaInfoBuilder() {
                return getQaInfoFieldBuilder().getBuilder();
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgQaModeFieldsOrBuilder getQaInfoOrBuilder() {
                if ((modeInfoCase_ == 210) && (qaInfoBuilder_ != null)) {
                    return qaInfoBuilder_.getMessageOrBuilder();
                } else {
                    if (modeInfoCase_ == 210) {
                        return (com.minelio.comproto.ComProtoCommon.MsgQaModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgQaModeFields.getDefaultInstance();
                }
            }

            @java.lang.Override
            public long getWhenCreated() {
                return whenCreated_;
            }

            @java.lang.Override
            public long getSrvMsgId() {
                return srvMsgId_;
            }

            @java.lang.Override
            public long getReceiverId() {
                return receiverId_;
            }

            @java.lang.Override
            public int getReceiverType() {
                return receiverType_;
            }

            @java.lang.Override
            public long getSrvHandleTime() {
                return srvHandleTime_;
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.STATES getSendstate() {
                // Same mapping as getType: an unknown state number becomes UNRECOGNIZED, and the raw
                // number stays available from getSendstateValue.
                @SuppressWarnings("deprecation")
                com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(sendstate_);
                return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
            }

            @java.lang.Override
            public int getSendstateValue() {
                return sendstate_;
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.STATES getRecallstate() {
                @SuppressWarnings("deprecation")
                com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(recallstate_);
                return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
            }

            @java.lang.Override
            public int getRecallstateValue() {
                return recallstate_;
            }

            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.STATES getReadstate() {
                @SuppressWarnings("deprecation")
                com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(readstate_);
                return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
            }

            @java.lang.Override
            public int getReadstateValue() {
                return readstate_;
            }

            @java.lang.Override
            public java.lang.String getTag() {
                // On the first read of bytes this decodes UTF-8 and caches the String in tag_, so later
                // reads skip the decode.
                java.lang.Object ref = tag_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    tag_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            @java.lang.Override
            public com.google.protobuf.ByteString
                    getTagBytes() {
                java.lang.Object ref = tag_;
                // The reverse of getTag: it encodes once and caches the bytes. Calling getTag and
                // getTagBytes in turn converts again each time.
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
            public com.minelio.comproto.ComProtoCommon.MsgSingleModeFields getSingleInfo() {
                if (singleInfoBuilder_ == null) {
                    // 200 is the single-mode case. Any other case yields the default instance.
                    if (modeInfoCase_ == 200) {
                        return (com.minelio.comproto.ComProtoCommon.MsgSingleModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
                } else {
                    if (modeInfoCase_ == 200) {
                        return singleInfoBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
                }
            }
            public com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.Builder getSingleInfoBuilder() {
                return getSingleInfoFieldBuilder().getBuilder();
            }
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgSingleModeFieldsOrBuilder getSingleInfoOrBuilder() {
                if ((modeInfoCase_ == 200) && (singleInfoBuilder_ != null)) {
                    return singleInfoBuilder_.getMessageOrBuilder();
                } else {
                    if (modeInfoCase_ == 200) {
                        return (com.minelio.comproto.ComProtoCommon.MsgSingleModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
                }
            }
            @java.lang.Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                // Binds the shared accessor table to these classes on first use. Reflective field access
                // goes through it.
                return ComProtoMsgObject.fieldAccessorTable.ensureFieldAccessorsInitialized(MSGIMOBJECT.class, Builder.class);
            }
            @java.lang.Override
            public final boolean isInitialized() {
                return true;
            }

            // Merges into the current consult info when it is already set, otherwise replaces it.
            public Builder mergeConsultInfo(com.minelio.comproto.ComProtoCommon.MsgConsultModeFields value) {
                if (consultInfoBuilder_ == null) {
                    // With no field builder, modeInfo_ is merged only when it already holds a consult value
                    // that is not the shared default instance. Merging into the default would give the same
                    // content as storing value directly, so this reference check avoids a copy.
                    if (modeInfoCase_ == 202
                            && modeInfo_ != com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.getDefaultInstance()) {
                        modeInfo_ = com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.newBuilder((com.minelio.comproto.ComProtoCommon.MsgConsultModeFields) modeInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        modeInfo_ = value;
                    }
                    onChanged();
                } else {
                    // Once the field builder exists, it holds the value. setMessage drops whatever member
                    // modeInfo held before.
                    if (modeInfoCase_ == 202) {
                        consultInfoBuilder_.mergeFrom(value);
                    } else {
                        consultInfoBuilder_.setMessage(value);
                    }
                }
                // The case is set last, after the value is stored, so it names the member that was just
                // written.
                modeInfoCase_ = 202;
                return this;
            }

            public Builder mergeFandomMultipleInfo(com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields value) {
                if (fandomMultipleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 204
                            && modeInfo_ != com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.getDefaultInstance()) {
                        modeInfo_ = com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.newBuilder((com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields) modeInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        modeInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (modeInfoCase_ == 204) {
                        fandomMultipleInfoBuilder_.mergeFrom(value);
                    } else {
                        fandomMultipleInfoBuilder_.setMessage(value);
                    }
                }
                modeInfoCase_ = 204;
                return this;
            }
            public Builder mergeFandomSingleInfo(com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields value) {
                if (fandomSingleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 203
                            && modeInfo_ != com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.getDefaultInstance()) {
                        modeInfo_ = com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.newBuilder((com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields) modeInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        modeInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (modeInfoCase_ == 203) {
                        fandomSingleInfoBuilder_.mergeFrom(value);
                    } else {
                        fandomSingleInfoBuilder_.setMessage(value);
                    }
                }
                modeInfoCase_ = 203;
                return this;
            }

            /**
             * Merges in the proto3 way. A scalar, enum or string in other replaces this builder's value
             * only when it is not zero or empty, so a merge can never reset a field to its default. For
             * example, if other has whenCreated 0 and sendstate value 2, this builder keeps its own
             * whenCreated and sendstate becomes 2.
             */
            public Builder mergeFrom(MSGIMOBJECT other) {
                // Merging the shared default instance cannot change anything, so this returns at once and
                // skips onChanged.
                if (other == MSGIMOBJECT.getDefaultInstance()) return this;
                if (other.mode_ != 0) {
                    setModeValue(other.getModeValue());
                }
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
                }
                if (other.getWhenCreated() != 0L) {
                    setWhenCreated(other.getWhenCreated());
                }
                if (other.getCliMsgId() != 0L) {
                    setCliMsgId(other.getCliMsgId());
                }
                if (other.getSrvMsgId() != 0L) {
                    setSrvMsgId(other.getSrvMsgId());
                }
                if (other.getReceiverId() != 0L) {
                    setReceiverId(other.getReceiverId());
                }
                if (other.getReceiverType() != 0) {
                    setReceiverType(other.getReceiverType());
                }
                if (other.getSrvHandleTime() != 0L) {
                    setSrvHandleTime(other.getSrvHandleTime());
                }
                if (other.getFromwho() != 0L) {
                    setFromwho(other.getFromwho());
                }
                if (!other.getFromname().isEmpty()) {
                    // Copies the stored object as it is, whether String or ByteString, so the merge does no
                    // UTF-8 conversion.
                    fromname_ = other.fromname_;
                    onChanged();
                }
                if (other.getBeforeMessageTime() != 0L) {
                    setBeforeMessageTime(other.getBeforeMessageTime());
                }
                if (other.sendstate_ != 0) {
                    setSendstateValue(other.getSendstateValue());
                }
                if (other.recallstate_ != 0) {
                    setRecallstateValue(other.getRecallstateValue());
                }
                if (other.readstate_ != 0) {
                    setReadstateValue(other.getReadstateValue());
                }
                if (!other.getTag().isEmpty()) {
                    tag_ = other.tag_;
                    onChanged();
                }
                if (!other.getDebugInfo().isEmpty()) {
                    debugInfo_ = other.debugInfo_;
                    onChanged();
                }
                // Only the member that other has set is passed on, to the per-member merge for that
                // member. If other has no msg member, this builder's msg oneof is left as it is.
                switch (other.getMsgCase()) {
                    case MSGTEXT: {
                        mergeMsgText(other.getMsgText());
                        break;
                    }
                    case MSGPICTURE: {
                        mergeMsgPicture(other.getMsgPicture());
                        break;
                    }
                    case MSGVOICE: {
                        mergeMsgVoice(other.getMsgVoice());
                        break;
                    }
                    case MSGVIDEO: {
                        mergeMsgVideo(other.getMsgVideo());
                        break;
                    }
                    case MSGPOSITION: {
                        mergeMsgPosition(other.getMsgPosition());
                        break;
                    }
                    case MSGRED: {
                        mergeMsgRed(other.getMsgRed());
                        break;
                    }
                    case MSGTRANSFER: {
                        mergeMsgTransfer(other.getMsgTransfer());
                        break;
                    }
                    case MSGNAMECARD: {
                        mergeMsgNamecard(other.getMsgNamecard());
                        break;
                    }
                    case MSGCOUPON: {
                        mergeMsgCoupon(other.getMsgCoupon());
                        break;
                    }
                    case MSGFILE: {
                        mergeMsgFile(other.getMsgFile());
                        break;
                    }
                    default:
                        break;
                }
                // The same rule applies to the modeInfo oneof. For example, mergeConsultInfo below merges
                // into a consult value that is already there, but replaces a single, QA or other mode
                // value.
                switch (other.getModeInfoCase()) {
                    case SINGLEINFO: {
                        mergeSingleInfo(other.getSingleInfo());
                        break;
                    }
                    case MULTIPLEINFO: {
                        mergeMultipleInfo(other.getMultipleInfo());
                        break;
                    }
                    case CONSULTINFO: {
                        mergeConsultInfo(other.getConsultInfo());
                        break;
                    }
                    case FANDOMSINGLEINFO: {
                        mergeFandomSingleInfo(other.getFandomSingleInfo());
                        break;
                    }
                    case FANDOMMULTIPLEINFO: {
                        mergeFandomMultipleInfo(other.getFandomMultipleInfo());
                        break;
                    }
                    case QAINFO: {
                        mergeQaInfo(other.getQaInfo());
                        break;
                    }
                    default:
                        break;
                }
                onChanged();
                return this;
            }
            // Parses from the stream and merges what was read, including a partially parsed
            // message when parsing fails; checked exceptions are rethrown unchecked.
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                try {
                    MSGIMOBJECT parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read message is taken from the exception so the finally block
                        // can merge it. What is thrown on is the underlying IOException if there
                        // is one, otherwise the exception itself.
                        parsedMessage = (MSGIMOBJECT) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        // This runs whether or not parsing failed, so fields read before an error
                        // are merged into this builder before the exception leaves.
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }
            @Override
            public Builder mergeFrom(Message other) {
                // A message of this same type is merged through the typed overload. Any other
                // message goes through the superclass's descriptor-based merge.
                if (other instanceof MSGIMOBJECT) {
                    return mergeFrom((MSGIMOBJECT)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
            /**
             * A coupon already in the payload group is merged field by field. Any other payload is
             * replaced. For example, with a picture set (case 20), this leaves msg_ holding only
             * the coupon and msgCase_ at 90. The other merge methods below follow the same pattern
             * with their own case numbers.
             */
            public Builder mergeMsgCoupon(ComProtoCoupon.MSGCOUPON value) {
                if (msgCouponBuilder_ == null) {
                    // Merging into the shared default instance gives the same result as taking
                    // value. That case is compared by identity and skips the copy.
                    if (msgCase_ == 90 &&
                            msg_ != ComProtoCoupon.MSGCOUPON.getDefaultInstance()) {
                        // buildPartial does not check the merged result for initialization, so an
                        // incomplete result is still stored.
                        msg_ = ComProtoCoupon.MSGCOUPON.newBuilder((ComProtoCoupon.MSGCOUPON) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 90) {
                        msgCouponBuilder_.mergeFrom(value);
                    } else {
                        msgCouponBuilder_.setMessage(value);
                    }
                }
                // The case is written after the value so the group points at the member just
                // stored. On the field-builder path this is the only place the case changes.
                msgCase_ = 90;
                return this;
            }
            public Builder mergeMsgFile(ComProtoFile.MSGFILE value) {
                if (msgFileBuilder_ == null) {
                    if (msgCase_ == 100 &&
                            msg_ != ComProtoFile.MSGFILE.getDefaultInstance()) {
                        msg_ = ComProtoFile.MSGFILE.newBuilder((ComProtoFile.MSGFILE) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 100) {
                        msgFileBuilder_.mergeFrom(value);
                    } else {
                        msgFileBuilder_.setMessage(value);
                    }
                }
                msgCase_ = 100;
                return this;
            }
            public Builder mergeMsgNamecard(ComProtoNamecard.MSGNAMECARD value) {
                if (msgNamecardBuilder_ == null) {
                    if (msgCase_ == 80 &&
                            msg_ != ComProtoNamecard.MSGNAMECARD.getDefaultInstance()) {
                        msg_ = ComProtoNamecard.MSGNAMECARD.newBuilder((ComProtoNamecard.MSGNAMECARD) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 80) {
                        msgNamecardBuilder_.mergeFrom(value);
                    } else {
                        msgNamecardBuilder_.setMessage(value);
                    }
                }
                msgCase_ = 80;
                return this;
            }
            public Builder mergeMsgPicture(ComProtoPicture.MSGPICTURE value) {
                if (msgPictureBuilder_ == null) {
                    if (msgCase_ == 20 &&
                            msg_ != ComProtoPicture.MSGPICTURE.getDefaultInstance()) {
                        msg_ = ComProtoPicture.MSGPICTURE.newBuilder((ComProtoPicture.MSGPICTURE) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 20) {
                        msgPictureBuilder_.mergeFrom(value);
                    } else {
                        msgPictureBuilder_.setMessage(value);
                    }
                }
                msgCase_ = 20;
                return this;
            }
            public Builder mergeMsgPosition(ComProtoPosition.MSGPOSITION value) {
                if (msgPositionBuilder_ == null) {
                    if (msgCase_ == 50 &&
                            msg_ != ComProtoPosition.MSGPOSITION.getDefaultInstance()) {
                        msg_ = ComProtoPosition.MSGPOSITION.newBuilder((ComProtoPosition.MSGPOSITION) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 50) {
                        msgPositionBuilder_.mergeFrom(value);
                    } else {
                        msgPositionBuilder_.setMessage(value);
                    }
                }
                msgCase_ = 50;
                return this;
            }
            public Builder mergeMsgRed(ComProtoRed.MSGRED value) {
                if (msgRedBuilder_ == null) {
                    if (msgCase_ == 60 &&
                            msg_ != ComProtoRed.MSGRED.getDefaultInstance()) {
                        msg_ = ComProtoRed.MSGRED.newBuilder((ComProtoRed.MSGRED) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 60) {
                        msgRedBuilder_.mergeFrom(value);
                    } else {
                        msgRedBuilder_.setMessage(value);
                    }
                }
                msgCase_ = 60;
                return this;
            }
            public Builder mergeMsgText(ComProtoMsgText.MSGTEXT value) {
                if (msgTextBuilder_ == null) {
                    if (msgCase_ == 10 &&
                            msg_ != ComProtoMsgText.MSGTEXT.getDefaultInstance()) {
                        msg_ = ComProtoMsgText.MSGTEXT.newBuilder((ComProtoMsgText.MSGTEXT) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 10) {
                        msgTextBuilder_.mergeFrom(value);
                    } else {
                        msgTextBuilder_.setMessage(value);
                    }
                }
                msgCase_ = 10;
                return this;
            }
            public Builder mergeMsgTransfer(ComProtoTransfer.MSGTRANSFER value) {
                if (msgTransferBuilder_ == null) {
                    if (msgCase_ == 70 &&
                            msg_ != ComProtoTransfer.MSGTRANSFER.getDefaultInstance()) {
                        msg_ = ComProtoTransfer.MSGTRANSFER.newBuilder((ComProtoTransfer.MSGTRANSFER) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 70) {
                        msgTransferBuilder_.mergeFrom(value);
                    } else {
                        msgTransferBuilder_.setMessage(value);
                    }
                }
                msgCase_ = 70;
                return this;
            }
            public Builder mergeMsgVideo(ComProtoVideo.MSGVIDEO value) {
                if (msgVideoBuilder_ == null) {
                    if (msgCase_ == 40 &&
                            msg_ != ComProtoVideo.MSGVIDEO.getDefaultInstance()) {
                        msg_ = ComProtoVideo.MSGVIDEO.newBuilder((ComProtoVideo.MSGVIDEO) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 40) {
                        msgVideoBuilder_.mergeFrom(value);
                    } else {
                        msgVideoBuilder_.setMessage(value);
                    }
                }
                msgCase_ = 40;
                return this;
            }
            public Builder mergeMsgVoice(ComProtoVoice.MSGVOICE value) {
                if (msgVoiceBuilder_ == null) {
                    if (msgCase_ == 30 &&
                            msg_ != ComProtoVoice.MSGVOICE.getDefaultInstance()) {
                        msg_ = ComProtoVoice.MSGVOICE.newBuilder((ComProtoVoice.MSGVOICE) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 30) {
                        msgVoiceBuilder_.mergeFrom(value);
                    } else {
                        msgVoiceBuilder_.setMessage(value);
                    }
                }
                msgCase_ = 30;
                return this;
            }
            /**
             * The mode group follows the same rule. Only MsgMultipleModeFields already in
             * modeInfo_ (case 201) is merged. Any other mode member is dropped and replaced by
             * value.
             */
            public Builder mergeMultipleInfo(ComProtoCommon.MsgMultipleModeFields value) {
                if (multipleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 201 &&
                            modeInfo_ != ComProtoCommon.MsgMultipleModeFields.getDefaultInstance()) {
                        modeInfo_ = ComProtoCommon.MsgMultipleModeFields.newBuilder((ComProtoCommon.MsgMultipleModeFields) modeInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        modeInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (modeInfoCase_ == 201) {
                        multipleInfoBuilder_.mergeFrom(value);
                    } else {
                        multipleInfoBuilder_.setMessage(value);
                    }
                }
                modeInfoCase_ = 201;
                return this;
            }
            public Builder mergeQaInfo(ComProtoCommon.MsgQaModeFields value) {
                if (qaInfoBuilder_ == null) {
                    if (modeInfoCase_ == 210 &&
                            modeInfo_ != ComProtoCommon.MsgQaModeFields.getDefaultInstance()) {
                        modeInfo_ = ComProtoCommon.MsgQaModeFields.newBuilder((ComProtoCommon.MsgQaModeFields) modeInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        modeInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (modeInfoCase_ == 210) {
                        qaInfoBuilder_.mergeFrom(value);
                    } else {
                        qaInfoBuilder_.setMessage(value);
                    }
                }
                modeInfoCase_ = 210;
                return this;
            }
            public Builder mergeSingleInfo(ComProtoCommon.MsgSingleModeFields value) {
                if (singleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 200 &&
                            modeInfo_ != ComProtoCommon.MsgSingleModeFields.getDefaultInstance()) {
                        modeInfo_ = ComProtoCommon.MsgSingleModeFields.newBuilder((ComProtoCommon.MsgSingleModeFields) modeInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        modeInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (modeInfoCase_ == 200) {
                        singleInfoBuilder_.mergeFrom(value);
                    } else {
                        singleInfoBuilder_.setMessage(value);
                    }
                }
                modeInfoCase_ = 200;
                return this;
            }
            // Unknown fields are dropped.
            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
            /**
             * The plain number setters accept any value, zero and negatives included. Each calls
             * onChanged so the change is recorded on this builder.
             */
            public Builder setBeforeMessageTime(long value) {

                beforeMessageTime_ = value;
                onChanged();
                return this;
            }
            public Builder setCliMsgId(long value) {

                cliMsgId_ = value;
                onChanged();
                return this;
            }
            /**
             * builderForValue is built at once, so later changes to it do not reach this object. A
             * null builderForValue throws NullPointerException from the build call.
             */
            public Builder setConsultInfo(
                    ComProtoCommon.MsgConsultModeFields.Builder builderForValue) {
                if (consultInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    consultInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 202;
                return this;
            }
            public Builder setConsultInfo(ComProtoCommon.MsgConsultModeFields value) {
                if (consultInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    consultInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 202;
                return this;
            }
            public Builder setDebugInfo(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                debugInfo_ = value;
                onChanged();
                return this;
            }
            public Builder setDebugInfoBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes that are not valid UTF-8 are rejected by a throw before anything is
                // stored, so debugInfo_ keeps its old value.
                checkByteStringIsUtf8(value);

                debugInfo_ = value;
                onChanged();
                return this;
            }
            public Builder setFandomMultipleInfo(
                    ComProtoCommon.MsgFandomMultipleModeFields.Builder builderForValue) {
                if (fandomMultipleInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    fandomMultipleInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 204;
                return this;
            }
            public Builder setFandomMultipleInfo(ComProtoCommon.MsgFandomMultipleModeFields value) {
                if (fandomMultipleInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    fandomMultipleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 204;
                return this;
            }
            public Builder setFandomSingleInfo(
                    ComProtoCommon.MsgFandomSingleModeFields.Builder builderForValue) {
                if (fandomSingleInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    fandomSingleInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 203;
                return this;
            }
            public Builder setFandomSingleInfo(ComProtoCommon.MsgFandomSingleModeFields value) {
                if (fandomSingleInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    fandomSingleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 203;
                return this;
            }
            /**
             * This passes the call unchanged to the superclass's descriptor-based setter.
             */
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            public Builder setFromname(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                fromname_ = value;
                onChanged();
                return this;
            }
            public Builder setFromnameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // This is the same UTF-8 check as setDebugInfoBytes. On failure fromname_ keeps
                // its old value.
                checkByteStringIsUtf8(value);

                fromname_ = value;
                onChanged();
                return this;
            }
            public Builder setFromwho(long value) {

                fromwho_ = value;
                onChanged();
                return this;
            }
            public Builder setMode(ComProtoCommon.MsgMode value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Only the numeric value is stored, so this leaves mode_ exactly as setModeValue
                // with the same number would.
                mode_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * There is no range check. Negative numbers and numbers that MsgMode does not define
             * are stored as given.
             */
            public Builder setModeValue(int value) {
                mode_ = value;
                onChanged();
                return this;
            }
            /**
             * As with setConsultInfo, the value is built now, and later edits to builderForValue
             * are not seen here.
             */
            public Builder setMsgCoupon(
                    ComProtoCoupon.MSGCOUPON.Builder builderForValue) {
                if (msgCouponBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgCouponBuilder_.setMessage(builderForValue.build());
                }
                // Setting any payload switches the group, so a payload of another type set earlier
                // is gone.
                msgCase_ = 90;
                return this;
            }
            public Builder setMsgCoupon(ComProtoCoupon.MSGCOUPON value) {
                if (msgCouponBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgCouponBuilder_.setMessage(value);
                }
                msgCase_ = 90;
                return this;
            }
            public Builder setMsgFile(
                    ComProtoFile.MSGFILE.Builder builderForValue) {
                if (msgFileBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgFileBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 100;
                return this;
            }
            /**
             * Stores the raw number without checking it against MsgType, so numbers with no
             * matching constant are kept as they are.
             */
            public Builder setTypeValue(int value) {
                type_ = value;
                onChanged();
                return this;
            }
            /**
             * The enum form rejects null and stores only the constant's number.
             */
            public Builder setType(ComProtoCommon.MsgType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value.getNumber();
                onChanged();
                return this;
            }
            public Builder setMsgTransfer(ComProtoTransfer.MSGTRANSFER value) {
                // While no field builder exists, the value sits directly in the shared msg_ slot.
                // Once a field builder exists, it holds the value instead and msg_ is not written
                // here.
                if (msgTransferBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgTransferBuilder_.setMessage(value);
                }
                // The case number must equal the matching MsgCase number, so forNumber(70) yields
                // MSGTRANSFER. It is set after the value is stored, and any later msg setter
                // overwrites both the value and the case. For example, setMsgText then
                // setMsgPicture leaves msgCase_ at 20 and the text is gone.
                msgCase_ = 70;
                return this;
            }
            public Builder setMsgTransfer(
                    ComProtoTransfer.MSGTRANSFER.Builder builderForValue) {
                if (msgTransferBuilder_ == null) {
                    // build() takes a snapshot of the passed builder, so later edits to
                    // builderForValue are not seen. A null builderForValue fails with
                    // NullPointerException on this call rather than through an explicit check.
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgTransferBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 70;
                return this;
            }
            public Builder setMsgNamecard(
                    ComProtoNamecard.MSGNAMECARD.Builder builderForValue) {
                if (msgNamecardBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgNamecardBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 80;
                return this;
            }
            public Builder setMsgNamecard(ComProtoNamecard.MSGNAMECARD value) {
                if (msgNamecardBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgNamecardBuilder_.setMessage(value);
                }
                msgCase_ = 80;
                return this;
            }
            public Builder setMsgPicture(
                    ComProtoPicture.MSGPICTURE.Builder builderForValue) {
                if (msgPictureBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgPictureBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 20;
                return this;
            }
            public Builder setMsgPicture(ComProtoPicture.MSGPICTURE value) {
                if (msgPictureBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgPictureBuilder_.setMessage(value);
                }
                msgCase_ = 20;
                return this;
            }
            public Builder setMsgPosition(
                    ComProtoPosition.MSGPOSITION.Builder builderForValue) {
                if (msgPositionBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgPositionBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 50;
                return this;
            }
            public Builder setMsgPosition(ComProtoPosition.MSGPOSITION value) {
                if (msgPositionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgPositionBuilder_.setMessage(value);
                }
                msgCase_ = 50;
                return this;
            }
            public Builder setMsgRed(
                    ComProtoRed.MSGRED.Builder builderForValue) {
                if (msgRedBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgRedBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 60;
                return this;
            }
            public Builder setMsgRed(ComProtoRed.MSGRED value) {
                if (msgRedBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgRedBuilder_.setMessage(value);
                }
                msgCase_ = 60;
                return this;
            }
            public Builder setMsgText(
                    ComProtoMsgText.MSGTEXT.Builder builderForValue) {
                if (msgTextBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgTextBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 10;
                return this;
            }
            public Builder setMsgText(ComProtoMsgText.MSGTEXT value) {
                if (msgTextBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgTextBuilder_.setMessage(value);
                }
                msgCase_ = 10;
                return this;
            }
            public Builder setMsgVideo(
                    ComProtoVideo.MSGVIDEO.Builder builderForValue) {
                if (msgVideoBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgVideoBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 40;
                return this;
            }
            public Builder setMsgVideo(ComProtoVideo.MSGVIDEO value) {
                if (msgVideoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgVideoBuilder_.setMessage(value);
                }
                msgCase_ = 40;
                return this;
            }
            public Builder setMsgVoice(
                    ComProtoVoice.MSGVOICE.Builder builderForValue) {
                if (msgVoiceBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgVoiceBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 30;
                return this;
            }
            public Builder setMsgVoice(ComProtoVoice.MSGVOICE value) {
                if (msgVoiceBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgVoiceBuilder_.setMessage(value);
                }
                msgCase_ = 30;
                return this;
            }
            /**
             * No range check. Any long, including 0 or a negative value, is stored as given. The
             * same applies to whenCreated, receiverId and srvHandleTime.
             */
            public Builder setSrvMsgId(long value) {

                srvMsgId_ = value;
                onChanged();
                return this;
            }
            public Builder setWhenCreated(long value) {

                whenCreated_ = value;
                onChanged();
                return this;
            }
            public Builder setTag(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                tag_ = value;
                onChanged();
                return this;
            }
            public Builder setTagBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes that are not valid UTF-8 are rejected here, before tag_ changes, so tag_
                // only ever holds text that can be read back as a String.
                MSGIMOBJECT.checkByteStringIsUtf8(value);
                tag_ = value;
                onChanged();
                return this;
            }
            public Builder setReceiverId(long value) {

                receiverId_ = value;
                onChanged();
                return this;
            }
            /**
             * A plain int with no enum behind it, so no value is rejected.
             */
            public Builder setReceiverType(int value) {

                receiverType_ = value;
                onChanged();
                return this;
            }
            public Builder setSrvHandleTime(long value) {

                srvHandleTime_ = value;
                onChanged();
                return this;
            }
            /**
             * Raw form: any int is stored, including numbers that STATES does not name. The same
             * holds for the recall and read state setters below.
             */
            public Builder setSendstateValue(int value) {
                sendstate_ = value;
                onChanged();
                return this;
            }
            /**
             * sendstate, recallstate and readstate all use the same STATES enum. Each setter
             * rejects null and stores the number.
             */
            public Builder setSendstate(ComProtoCommon.STATES value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                sendstate_ = value.getNumber();
                onChanged();
                return this;
            }
            public Builder setRecallstateValue(int value) {
                recallstate_ = value;
                onChanged();
                return this;
            }
            public Builder setRecallstate(ComProtoCommon.STATES value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                recallstate_ = value.getNumber();
                onChanged();
                return this;
            }
            public Builder setReadstateValue(int value) {
                readstate_ = value;
                onChanged();
                return this;
            }
            public Builder setReadstate(ComProtoCommon.STATES value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                readstate_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * Case 100, MSGFILE. This is the last number in MsgCase, and it replaces whatever msg_
             * held before.
             */
            public Builder setMsgFile(ComProtoFile.MSGFILE value) {
                if (msgFileBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgFileBuilder_.setMessage(value);
                }
                msgCase_ = 100;
                return this;
            }
            /**
             * Sets the modeInfo case to 200, which is SINGLEINFO. Any earlier multiple or QA info
             * held in modeInfo_ is replaced.
             */
            public Builder setSingleInfo(ComProtoCommon.MsgSingleModeFields value) {
                if (singleInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    singleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 200;
                return this;
            }
            public Builder setSingleInfo(
                    ComProtoCommon.MsgSingleModeFields.Builder builderForValue) {
                if (singleInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    singleInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 200;
                return this;
            }
            /**
             * Case 201, MULTIPLEINFO. It replaces whatever modeInfo_ held before.
             */
            public Builder setMultipleInfo(ComProtoCommon.MsgMultipleModeFields value) {
                if (multipleInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    multipleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 201;
                return this;
            }
            public Builder setMultipleInfo(
                    ComProtoCommon.MsgMultipleModeFields.Builder builderForValue) {
                if (multipleInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    multipleInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 201;
                return this;
            }
            /**
             * Case 210, QAINFO. Note the gap after 204 in ModeInfoCase.
             */
            public Builder setQaInfo(ComProtoCommon.MsgQaModeFields value) {
                if (qaInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    qaInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 210;
                return this;
            }
            public Builder setQaInfo(
                    ComProtoCommon.MsgQaModeFields.Builder builderForValue) {
                if (qaInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    qaInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 210;
                return this;
            }
            @java.lang.Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @java.lang.Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
            // Throws any Throwable without declaring it as checked.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is unchecked and erased at runtime, so the original Throwable is
                // thrown as-is, checked or not. The RuntimeException return type is never
                // produced; it only lets a caller write "throw rethrow(e)" so the compiler sees
                // the branch end.
                throw (T) thrown;
            }
            @java.lang.Override
            public com.google.protobuf.Descriptors.Descriptor
                    getDescriptorForType() {
                return com.minelio.comproto.ComProtoMsgObject.descriptor;
            }
            @java.lang.Override
            public com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT getDefaultInstanceForType() {
                return com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT.getDefaultInstance();
            }
            public MsgCase
                    getMsgCase() {
                return MsgCase.forNumber(
                        msgCase_);
            }
            public ModeInfoCase
                    getModeInfoCase() {
                return ModeInfoCase.forNumber(
                        modeInfoCase_);
            }
            /**
             * <code>.comproto.MsgMode mode = 1;</code>
             * @return The enum numeric value on the wire for mode.
             */
            @java.lang.Override public int getModeValue() {
                return mode_;
            }
            /**
             * <code>.comproto.MsgMode mode = 1;</code>
             * @return The mode.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgMode getMode() {
                com.minelio.comproto.ComProtoCommon.MsgMode result = com.minelio.comproto.ComProtoCommon.MsgMode.forNumber(mode_);
                return result == null ? com.minelio.comproto.ComProtoCommon.MsgMode.UNRECOGNIZED : result;
            }
            /**
             * <code>.comproto.MsgType type = 9;</code>
             * @return This builder for chaining.
             */
            public Builder clearType() {
                type_ = 0;
                onChanged();
                return this;
            }
            /**
             * <code>int64 whenCreated = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearWhenCreated() {
                whenCreated_ = 0L;
                onChanged();
                return this;
            }
            /**
             * <code>int64 cliMsgId = 3;</code>
             * @return The cliMsgId.
             */
            @java.lang.Override
            public long getCliMsgId() {
                return cliMsgId_;
            }
            /**
             * <code>int64 srvMsgId = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearSrvMsgId() {
                srvMsgId_ = 0L;
                onChanged();
                return this;
            }
            /**
             * <code>int64 receiverId = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearReceiverId() {
                receiverId_ = 0L;
                onChanged();
                return this;
            }
            /**
             * <code>int32 receiverType = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearReceiverType() {
                receiverType_ = 0;
                onChanged();
                return this;
            }
            /**
             * <code>int64 srvHandleTime = 249;</code>
             * @return This builder for chaining.
             */
            public Builder clearSrvHandleTime() {
                srvHandleTime_ = 0L;
                onChanged();
                return this;
            }
            /**
             * <code>int64 fromwho = 7;</code>
             * @return The fromwho.
             */
            @java.lang.Override
            public long getFromwho() {
                return fromwho_;
            }
            /**
             * <code>string fromname = 14;</code>
             * @return The fromname.
             */
            public java.lang.String getFromname() {
                java.lang.Object ref = fromname_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    fromname_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            /**
             * <code>string fromname = 14;</code>
             * @return The bytes for fromname.
             */
            public com.google.protobuf.ByteString
                    getFromnameBytes() {
                java.lang.Object ref = fromname_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    fromname_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>int64 beforeMessageTime = 8;</code>
             * @return The beforeMessageTime.
             */
            @java.lang.Override
            public long getBeforeMessageTime() {
                return beforeMessageTime_;
            }
            /**
             * <code>.comproto.STATES sendstate = 11;</code>
             * @return This builder for chaining.
             */
            public Builder clearSendstate() {
                sendstate_ = 0;
                onChanged();
                return this;
            }
            /**
             * <code>.comproto.STATES recallstate = 12;</code>
             * @return This builder for chaining.
             */
            public Builder clearRecallstate() {
                recallstate_ = 0;
                onChanged();
                return this;
            }
            /**
             * <code>.comproto.STATES readstate = 13;</code>
             * @return This builder for chaining.
             */
            public Builder clearReadstate() {
                readstate_ = 0;
                onChanged();
                return this;
            }
            /**
             * <code>string tag = 250;</code>
             * @return This builder for chaining.
             */
            public Builder clearTag() {
                tag_ = getDefaultInstance().getTag();
                onChanged();
                return this;
            }
            /**
             * <code>string debugInfo = 251;</code>
             * @return The debugInfo.
             */
            public java.lang.String getDebugInfo() {
                java.lang.Object ref = debugInfo_;
                if (!(ref instanceof java.lang.String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    java.lang.String s = bs.toStringUtf8();
                    debugInfo_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }
            /**
             * <code>string debugInfo = 251;</code>
             * @return The bytes for debugInfo.
             */
            public com.google.protobuf.ByteString
                    getDebugInfoBytes() {
                java.lang.Object ref = debugInfo_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    debugInfo_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>.comproto.MSGTEXT msgText = 10;</code>
             * @return Whether the msgText field is set.
             */
            @java.lang.Override
            public boolean hasMsgText() {
                return msgCase_ == 10;
            }
            /**
             * <code>.comproto.MSGPICTURE msgPicture = 20;</code>
             * @return Whether the msgPicture field is set.
             */
            @java.lang.Override
            public boolean hasMsgPicture() {
                return msgCase_ == 20;
            }
            /**
             * <code>.comproto.MSGPICTURE msgPicture = 20;</code>
             * @return The msgPicture.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoPicture.MSGPICTURE getMsgPicture() {
                if (msgPictureBuilder_ == null) {
                    if (msgCase_ == 20) {
                        return (com.minelio.comproto.ComProtoPicture.MSGPICTURE) msg_;
                    }
                    return com.minelio.comproto.ComProtoPicture.MSGPICTURE.getDefaultInstance();
                } else {
                    if (msgCase_ == 20) {
                        return msgPictureBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoPicture.MSGPICTURE.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGPICTURE msgPicture = 20;</code>
             */
            public com.minelio.comproto.ComProtoPicture.MSGPICTURE.Builder getMsgPictureBuilder() {
                return getMsgPictureFieldBuilder().getBuilder();
            }
            /**
             * <code>.comproto.MSGPICTURE msgPicture = 20;</code>
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoPicture.MSGPICTUREOrBuilder getMsgPictureOrBuilder() {
                if ((msgCase_ == 20) && (msgPictureBuilder_ != null)) {
                    return msgPictureBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 20) {
                        return (com.minelio.comproto.ComProtoPicture.MSGPICTURE) msg_;
                    }
                    return com.minelio.comproto.ComProtoPicture.MSGPICTURE.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGVOICE msgVoice = 30;</code>
             * @return Whether the msgVoice field is set.
             */
            @java.lang.Override
            public boolean hasMsgVoice() {
                return msgCase_ == 30;
            }
            /**
             * <code>.comproto.MSGVOICE msgVoice = 30;</code>
             */
            public Builder clearMsgVoice() {
                if (msgVoiceBuilder_ == null) {
                    if (msgCase_ == 30) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 30) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgVoiceBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>.comproto.MSGVIDEO msgVideo = 40;</code>
             * @return Whether the msgVideo field is set.
             */
            @java.lang.Override
            public boolean hasMsgVideo() {
                return msgCase_ == 40;
            }
            /**
             * <code>.comproto.MSGPOSITION msgPosition = 50;</code>
             * @return Whether the msgPosition field is set.
             */
            @java.lang.Override
            public boolean hasMsgPosition() {
                return msgCase_ == 50;
            }
            /**
             * <code>.comproto.MSGPOSITION msgPosition = 50;</code>
             * @return The msgPosition.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoPosition.MSGPOSITION getMsgPosition() {
                if (msgPositionBuilder_ == null) {
                    if (msgCase_ == 50) {
                        return (com.minelio.comproto.ComProtoPosition.MSGPOSITION) msg_;
                    }
                    return com.minelio.comproto.ComProtoPosition.MSGPOSITION.getDefaultInstance();
                } else {
                    if (msgCase_ == 50) {
                        return msgPositionBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoPosition.MSGPOSITION.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGPOSITION msgPosition = 50;</code>
             */
            public com.minelio.comproto.ComProtoPosition.MSGPOSITION.Builder getMsgPositionBuilder() {
                return getMsgPositionFieldBuilder().getBuilder();
            }
            /**
             * <code>.comproto.MSGPOSITION msgPosition = 50;</code>
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoPosition.MSGPOSITIONOrBuilder getMsgPositionOrBuilder() {
                if ((msgCase_ == 50) && (msgPositionBuilder_ != null)) {
                    return msgPositionBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 50) {
                        return (com.minelio.comproto.ComProtoPosition.MSGPOSITION) msg_;
                    }
                    return com.minelio.comproto.ComProtoPosition.MSGPOSITION.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGRED msgRed = 60;</code>
             * @return Whether the msgRed field is set.
             */
            @java.lang.Override
            public boolean hasMsgRed() {
                return msgCase_ == 60;
            }
            /**
             * <code>.comproto.MSGRED msgRed = 60;</code>
             * @return The msgRed.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoRed.MSGRED getMsgRed() {
                if (msgRedBuilder_ == null) {
                    if (msgCase_ == 60) {
                        return (com.minelio.comproto.ComProtoRed.MSGRED) msg_;
                    }
                    return com.minelio.comproto.ComProtoRed.MSGRED.getDefaultInstance();
                } else {
                    if (msgCase_ == 60) {
                        return msgRedBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoRed.MSGRED.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGRED msgRed = 60;</code>
             */
            public com.minelio.comproto.ComProtoRed.MSGRED.Builder getMsgRedBuilder() {
                return getMsgRedFieldBuilder().getBuilder();
            }
            /**
             * <code>.comproto.MSGRED msgRed = 60;</code>
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoRed.MSGREDOrBuilder getMsgRedOrBuilder() {
                if ((msgCase_ == 60) && (msgRedBuilder_ != null)) {
                    return msgRedBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 60) {
                        return (com.minelio.comproto.ComProtoRed.MSGRED) msg_;
                    }
                    return com.minelio.comproto.ComProtoRed.MSGRED.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGTRANSFER msgTransfer = 70;</code>
             * @return Whether the msgTransfer field is set.
             */
            @java.lang.Override
            public boolean hasMsgTransfer() {
                return msgCase_ == 70;
            }
            /**
             * <code>.comproto.MSGNAMECARD msgNamecard = 80;</code>
             * @return Whether the msgNamecard field is set.
             */
            @java.lang.Override
            public boolean hasMsgNamecard() {
                return msgCase_ == 80;
            }
            /**
             * <code>.comproto.MSGNAMECARD msgNamecard = 80;</code>
             * @return The msgNamecard.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoNamecard.MSGNAMECARD getMsgNamecard() {
                if (msgNamecardBuilder_ == null) {
                    if (msgCase_ == 80) {
                        return (com.minelio.comproto.ComProtoNamecard.MSGNAMECARD) msg_;
                    }
                    return com.minelio.comproto.ComProtoNamecard.MSGNAMECARD.getDefaultInstance();
                } else {
                    if (msgCase_ == 80) {
                        return msgNamecardBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoNamecard.MSGNAMECARD.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGNAMECARD msgNamecard = 80;</code>
             */
            public com.minelio.comproto.ComProtoNamecard.MSGNAMECARD.Builder getMsgNamecardBuilder() {
                return getMsgNamecardFieldBuilder().getBuilder();
            }
            /**
             * <code>.comproto.MSGNAMECARD msgNamecard = 80;</code>
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoNamecard.MSGNAMECARDOrBuilder getMsgNamecardOrBuilder() {
                if ((msgCase_ == 80) && (msgNamecardBuilder_ != null)) {
                    return msgNamecardBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 80) {
                        return (com.minelio.comproto.ComProtoNamecard.MSGNAMECARD) msg_;
                    }
                    return com.minelio.comproto.ComProtoNamecard.MSGNAMECARD.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGCOUPON msgCoupon = 90;</code>
             * @return Whether the msgCoupon field is set.
             */
            @java.lang.Override
            public boolean hasMsgCoupon() {
                return msgCase_ == 90;
            }
            /**
             * <code>.comproto.MSGCOUPON msgCoupon = 90;</code>
             * @return The msgCoupon.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoCoupon.MSGCOUPON getMsgCoupon() {
                if (msgCouponBuilder_ == null) {
                    if (msgCase_ == 90) {
                        return (com.minelio.comproto.ComProtoCoupon.MSGCOUPON) msg_;
                    }
                    return com.minelio.comproto.ComProtoCoupon.MSGCOUPON.getDefaultInstance();
                } else {
                    if (msgCase_ == 90) {
                        return msgCouponBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoCoupon.MSGCOUPON.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGCOUPON msgCoupon = 90;</code>
             */
            public com.minelio.comproto.ComProtoCoupon.MSGCOUPON.Builder getMsgCouponBuilder() {
                return getMsgCouponFieldBuilder().getBuilder();
            }
            /**
             * <code>.comproto.MSGCOUPON msgCoupon = 90;</code>
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoCoupon.MSGCOUPONOrBuilder getMsgCouponOrBuilder() {
                if ((msgCase_ == 90) && (msgCouponBuilder_ != null)) {
                    return msgCouponBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 90) {
                        return (com.minelio.comproto.ComProtoCoupon.MSGCOUPON) msg_;
                    }
                    return com.minelio.comproto.ComProtoCoupon.MSGCOUPON.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGFILE msgFile = 100;</code>
             * @return Whether the msgFile field is set.
             */
            @java.lang.Override
            public boolean hasMsgFile() {
                return msgCase_ == 100;
            }
            /**
             * <code>.comproto.MSGFILE msgFile = 100;</code>
             * @return The msgFile.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoFile.MSGFILE getMsgFile() {
                if (msgFileBuilder_ == null) {
                    if (msgCase_ == 100) {
                        return (com.minelio.comproto.ComProtoFile.MSGFILE) msg_;
                    }
                    return com.minelio.comproto.ComProtoFile.MSGFILE.getDefaultInstance();
                } else {
                    if (msgCase_ == 100) {
                        return msgFileBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoFile.MSGFILE.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MSGFILE msgFile = 100;</code>
             */
            public com.minelio.comproto.ComProtoFile.MSGFILE.Builder getMsgFileBuilder() {
                return getMsgFileFieldBuilder().getBuilder();
            }
            /**
             * <code>.comproto.MSGFILE msgFile = 100;</code>
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoFile.MSGFILEOrBuilder getMsgFileOrBuilder() {
                if ((msgCase_ == 100) && (msgFileBuilder_ != null)) {
                    return msgFileBuilder_.getMessageOrBuilder();
                } else {
                    if (msgCase_ == 100) {
                        return (com.minelio.comproto.ComProtoFile.MSGFILE) msg_;
                    }
                    return com.minelio.comproto.ComProtoFile.MSGFILE.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MsgSingleModeFields singleInfo = 200;</code>
             * @return Whether the singleInfo field is set.
             */
            @java.lang.Override
            public boolean hasSingleInfo() {
                return modeInfoCase_ == 200;
            }
            /**
             * <code>.comproto.MsgSingleModeFields singleInfo = 200;</code>
             */
            public Builder clearSingleInfo() {
                if (singleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 200) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (modeInfoCase_ == 200) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                    }
                    singleInfoBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>.comproto.MsgMultipleModeFields multipleInfo = 201;</code>
             * @return Whether the multipleInfo field is set.
             */
            @java.lang.Override
            public boolean hasMultipleInfo() {
                return modeInfoCase_ == 201;
            }
            /**
             * <code>.comproto.MsgMultipleModeFields multipleInfo = 201;</code>
             */
            public Builder clearMultipleInfo() {
                if (multipleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 201) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (modeInfoCase_ == 201) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                    }
                    multipleInfoBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>.comproto.MsgConsultModeFields consultInfo = 202;</code>
             * @return Whether the consultInfo field is set.
             */
            @java.lang.Override
            public boolean hasConsultInfo() {
                return modeInfoCase_ == 202;
            }
            /**
             * <code>.comproto.MsgConsultModeFields consultInfo = 202;</code>
             * @return The consultInfo.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgConsultModeFields getConsultInfo() {
                if (consultInfoBuilder_ == null) {
                    if (modeInfoCase_ == 202) {
                        return (com.minelio.comproto.ComProtoCommon.MsgConsultModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.getDefaultInstance();
                } else {
                    if (modeInfoCase_ == 202) {
                        return consultInfoBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MsgConsultModeFields consultInfo = 202;</code>
             */
            public com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.Builder getConsultInfoBuilder() {
                return getConsultInfoFieldBuilder().getBuilder();
            }
            /**
             * <code>.comproto.MsgConsultModeFields consultInfo = 202;</code>
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgConsultModeFieldsOrBuilder getConsultInfoOrBuilder() {
                if ((modeInfoCase_ == 202) && (consultInfoBuilder_ != null)) {
                    return consultInfoBuilder_.getMessageOrBuilder();
                } else {
                    if (modeInfoCase_ == 202) {
                        return (com.minelio.comproto.ComProtoCommon.MsgConsultModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MsgFandomSingleModeFields fandomSingleInfo = 203;</code>
             * @return Whether the fandomSingleInfo field is set.
             */
            @java.lang.Override
            public boolean hasFandomSingleInfo() {
                return modeInfoCase_ == 203;
            }
            /**
             * <code>.comproto.MsgFandomSingleModeFields fandomSingleInfo = 203;</code>
             * @return The fandomSingleInfo.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields getFandomSingleInfo() {
                if (fandomSingleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 203) {
                        return (com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.getDefaultInstance();
                } else {
                    if (modeInfoCase_ == 203) {
                        return fandomSingleInfoBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MsgFandomSingleModeFields fandomSingleInfo = 203;</code>
             */
            public com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.Builder getFandomSingleInfoBuilder() {
                return getFandomSingleInfoFieldBuilder().getBuilder();
            }
            /**
             * <code>.comproto.MsgFandomSingleModeFields fandomSingleInfo = 203;</code>
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder getFandomSingleInfoOrBuilder() {
                if ((modeInfoCase_ == 203) && (fandomSingleInfoBuilder_ != null)) {
                    return fandomSingleInfoBuilder_.getMessageOrBuilder();
                } else {
                    if (modeInfoCase_ == 203) {
                        return (com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MsgFandomMultipleModeFields fandomMultipleInfo = 204;</code>
             * @return Whether the fandomMultipleInfo field is set.
             */
            @java.lang.Override
            public boolean hasFandomMultipleInfo() {
                return modeInfoCase_ == 204;
            }
            /**
             * <code>.comproto.MsgFandomMultipleModeFields fandomMultipleInfo = 204;</code>
             * @return The fandomMultipleInfo.
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields getFandomMultipleInfo() {
                if (fandomMultipleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 204) {
                        return (com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.getDefaultInstance();
                } else {
                    if (modeInfoCase_ == 204) {
                        return fandomMultipleInfoBuilder_.getMessage();
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MsgFandomMultipleModeFields fandomMultipleInfo = 204;</code>
             */
            public com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.Builder getFandomMultipleInfoBuilder() {
                return getFandomMultipleInfoFieldBuilder().getBuilder();
            }
            /**
             * <code>.comproto.MsgFandomMultipleModeFields fandomMultipleInfo = 204;</code>
             */
            @java.lang.Override
            public com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder getFandomMultipleInfoOrBuilder() {
                if ((modeInfoCase_ == 204) && (fandomMultipleInfoBuilder_ != null)) {
                    return fandomMultipleInfoBuilder_.getMessageOrBuilder();
                } else {
                    if (modeInfoCase_ == 204) {
                        return (com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields) modeInfo_;
                    }
                    return com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.getDefaultInstance();
                }
            }
            /**
             * <code>.comproto.MsgQaModeFields qaInfo = 210;</code>
             * @return Whether the qaInfo field is set.
             */
            @java.lang.Override
            public boolean hasQaInfo() {
                return modeInfoCase_ == 210;
            }
            /**
             * <code>.comproto.MsgQaModeFields qaInfo = 210;</code>
             */
            public Builder clearQaInfo() {
                if (qaInfoBuilder_ == null) {
                    if (modeInfoCase_ == 210) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (modeInfoCase_ == 210) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                    }
                    qaInfoBuilder_.clear();
                }
                return this;
            }
        }
        public enum MsgCase
                implements Internal.EnumLite {
            MSGTEXT(10),
            MSGPICTURE(20),
            MSGVOICE(30),
            MSGVIDEO(40),
            MSGPOSITION(50),
            MSGRED(60),
            MSGTRANSFER(70),
            /**
             * <pre>
             * 名片消息
             * </pre>
             */
            MSGNAMECARD(80),
            /**
             * <pre>
             * 优惠券信息
             * </pre>
             */
            MSGCOUPON(90),
            /**
             * <pre>
             * 文件消息
             * </pre>
             */
            MSGFILE(100),
            /**
             * 0 is the "no variant" value, matching the builder's initial msgCase_ of 0.
             */
            MSG_NOT_SET(0);
            private final int value;
            private MsgCase(int value) {
                this.value = value;
            }
            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @java.lang.Deprecated
            public static MsgCase valueOf(int value) {
                return forNumber(value);
            }
            /**
             * Maps a wire case number back to its constant. Any number outside the listed ones
             * returns null rather than throwing; for example, 110 gives null. Callers must check
             * for that.
             */
            public static MsgCase forNumber(int value) {
                switch (value) {
                    case 10: return MSGTEXT;
                    case 20: return MSGPICTURE;
                    case 30: return MSGVOICE;
                    case 40: return MSGVIDEO;
                    case 50: return MSGPOSITION;
                    case 60: return MSGRED;
                    case 70: return MSGTRANSFER;
                    case 80: return MSGNAMECARD;
                    case 90: return MSGCOUPON;
                    case 100: return MSGFILE;
                    case 0: return MSG_NOT_SET;
                    default: return null;
                }
            }
            public int getNumber() {
                return this.value;
            }
        }
        public enum ModeInfoCase
                implements Internal.EnumLite {
            SINGLEINFO(200),
            MULTIPLEINFO(201),
            CONSULTINFO(202),
            FANDOMSINGLEINFO(203),
            FANDOMMULTIPLEINFO(204),
            QAINFO(210),
            MODEINFO_NOT_SET(0);
            private final int value;
            private ModeInfoCase(int value) {
                this.value = value;
            }
            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @java.lang.Deprecated
            public static ModeInfoCase valueOf(int value) {
                return forNumber(value);
            }
            /**
             * Same rule as MsgCase.forNumber: an unlisted number such as 205 returns null, and 0
             * maps to MODEINFO_NOT_SET.
             */
            public static ModeInfoCase forNumber(int value) {
                switch (value) {
                    case 200: return SINGLEINFO;
                    case 201: return MULTIPLEINFO;
                    case 202: return CONSULTINFO;
                    case 203: return FANDOMSINGLEINFO;
                    case 204: return FANDOMMULTIPLEINFO;
                    case 210: return QAINFO;
                    case 0: return MODEINFO_NOT_SET;
                    default: return null;
                }
            }
            public int getNumber() {
                return this.value;
            }
        }
        /**
         * <code>.comproto.MSGTEXT msgText = 10;</code>
         * @return Whether the msgText field is set.
         */
        @java.lang.Override
        public boolean hasMsgText() {
            return msgCase_ == 10;
        }
        /**
         * <code>.comproto.MSGPICTURE msgPicture = 20;</code>
         * @return Whether the msgPicture field is set.
         */
        @java.lang.Override
        public boolean hasMsgPicture() {
            return msgCase_ == 20;
        }
        /**
         * <code>.comproto.MSGVOICE msgVoice = 30;</code>
         * @return Whether the msgVoice field is set.
         */
        @java.lang.Override
        public boolean hasMsgVoice() {
            return msgCase_ == 30;
        }
        /**
         * <code>.comproto.MSGVIDEO msgVideo = 40;</code>
         * @return Whether the msgVideo field is set.
         */
        @java.lang.Override
        public boolean hasMsgVideo() {
            return msgCase_ == 40;
        }
        /**
         * <code>.comproto.MSGPOSITION msgPosition = 50;</code>
         * @return Whether the msgPosition field is set.
         */
        @java.lang.Override
        public boolean hasMsgPosition() {
            return msgCase_ == 50;
        }
        /**
         * <code>.comproto.MSGRED msgRed = 60;</code>
         * @return Whether the msgRed field is set.
         */
        @java.lang.Override
        public boolean hasMsgRed() {
            return msgCase_ == 60;
        }
        /**
         * <code>.comproto.MSGTRANSFER msgTransfer = 70;</code>
         * @return Whether the msgTransfer field is set.
         */
        @java.lang.Override
        public boolean hasMsgTransfer() {
            return msgCase_ == 70;
        }
        /**
         * <code>.comproto.MSGNAMECARD msgNamecard = 80;</code>
         * @return Whether the msgNamecard field is set.
         */
        @java.lang.Override
        public boolean hasMsgNamecard() {
            return msgCase_ == 80;
        }
        /**
         * <code>.comproto.MSGCOUPON msgCoupon = 90;</code>
         * @return Whether the msgCoupon field is set.
         */
        @java.lang.Override
        public boolean hasMsgCoupon() {
            return msgCase_ == 90;
        }
        /**
         * <code>.comproto.MSGFILE msgFile = 100;</code>
         * @return Whether the msgFile field is set.
         */
        @java.lang.Override
        public boolean hasMsgFile() {
            return msgCase_ == 100;
        }
        /**
         * <code>.comproto.MsgSingleModeFields singleInfo = 200;</code>
         * @return Whether the singleInfo field is set.
         */
        @java.lang.Override
        public boolean hasSingleInfo() {
            return modeInfoCase_ == 200;
        }
        /**
         * <code>.comproto.MsgMultipleModeFields multipleInfo = 201;</code>
         * @return Whether the multipleInfo field is set.
         */
        @java.lang.Override
        public boolean hasMultipleInfo() {
            return modeInfoCase_ == 201;
        }
        /**
         * <code>.comproto.MsgConsultModeFields consultInfo = 202;</code>
         * @return Whether the consultInfo field is set.
         */
        @java.lang.Override
        public boolean hasConsultInfo() {
            return modeInfoCase_ == 202;
        }
        /**
         * <code>.comproto.MsgFandomSingleModeFields fandomSingleInfo = 203;</code>
         * @return Whether the fandomSingleInfo field is set.
         */
        @java.lang.Override
        public boolean hasFandomSingleInfo() {
            return modeInfoCase_ == 203;
        }
        /**
         * <code>.comproto.MsgFandomMultipleModeFields fandomMultipleInfo = 204;</code>
         * @return Whether the fandomMultipleInfo field is set.
         */
        @java.lang.Override
        public boolean hasFandomMultipleInfo() {
            return modeInfoCase_ == 204;
        }
        /**
         * <code>.comproto.MsgQaModeFields qaInfo = 210;</code>
         * @return Whether the qaInfo field is set.
         */
        @java.lang.Override
        public boolean hasQaInfo() {
            return modeInfoCase_ == 210;
        }
    }
    /**
     * Read-only view implemented by both the message and its builder, so code can read fields from
     * either one.
     */
    public interface MSGIMOBJECTOrBuilder extends
            MessageOrBuilder {
        /**
         * <pre>
         * 消息类型
         * </pre>
         */
        int getTypeValue();
        /**
         * <pre>
         * 消息类型
         * </pre>
         */
        ComProtoCommon.MsgType getType();
        /**
         * <pre>
         * 客户端id
         * </pre>
         */
        long getCliMsgId();
        long getSrvMsgId();
        long getWhenCreated();
        /**
         * <pre>
         * 标签
         * </pre>
         */
        String getTag();
        /**
         * <pre>
         * 标签
         * </pre>
         */
        ByteString
        getTagBytes();
        /**
         * <pre>
         * 发送人
         * </pre>
         */
        long getFromwho();
        /**
         * <pre>
         * 发送消息人的姓名
         * </pre>
         */
        String getFromname();
        /**
         * <pre>
         * 发送消息人的姓名
         * </pre>
         */
        ByteString
        getFromnameBytes();
        /**
         * <pre>
         * 消息模式
         * </pre>
         */
        int getModeValue();
        /**
         * <pre>
         * 消息模式
         * </pre>
         */
        ComProtoCommon.MsgMode getMode();
        /**
         * <pre>
         * 收消息人id
         * </pre>
         */
        long getReceiverId();
        /**
         * <pre>
         * 收消息人类型
         * </pre>
         */
        int getReceiverType();
        long getBeforeMessageTime();
        /**
         * <pre>
         * 发送状态
         * </pre>
         */
        int getSendstateValue();
        /**
         * <pre>
         * 发送状态
         * </pre>
         */
        ComProtoCommon.STATES getSendstate();
        /**
         * <pre>
         * 撤回状态
         * </pre>
         */
        int getRecallstateValue();
        /**
         * <pre>
         * 撤回状态
         * </pre>
         */
        ComProtoCommon.STATES getRecallstate();
        /**
         * <pre>
         * 阅读状态
         * </pre>
         */
        int getReadstateValue();
        /**
         * <pre>
         * 阅读状态
         * </pre>
         */
        ComProtoCommon.STATES getReadstate();
        /**
         * <pre>
         * 服务器处理时间戳
         * </pre>
         */
        long getSrvHandleTime();
        /**
         * <pre>
         * 调试信息
         * </pre>
         */
        String getDebugInfo();
        /**
         * <pre>
         * 调试信息
         * </pre>
         */
        ByteString
        getDebugInfoBytes();
        /**
         * Derived from the stored case number, so an unlisted number would give null here, as
         * forNumber does.
         */
        MSGIMOBJECT.MsgCase getMsgCase();
        MSGIMOBJECT.ModeInfoCase getModeInfoCase();
        ComProtoMsgText.MSGTEXT getMsgText();
        ComProtoMsgText.MSGTEXTOrBuilder getMsgTextOrBuilder();
        ComProtoPicture.MSGPICTURE getMsgPicture();
        ComProtoPicture.MSGPICTUREOrBuilder getMsgPictureOrBuilder();
        ComProtoVoice.MSGVOICE getMsgVoice();
        ComProtoVoice.MSGVOICEOrBuilder getMsgVoiceOrBuilder();
        ComProtoVideo.MSGVIDEO getMsgVideo();
        ComProtoVideo.MSGVIDEOOrBuilder getMsgVideoOrBuilder();
        ComProtoPosition.MSGPOSITION getMsgPosition();
        ComProtoPosition.MSGPOSITIONOrBuilder getMsgPositionOrBuilder();
        ComProtoRed.MSGRED getMsgRed();
        ComProtoRed.MSGREDOrBuilder getMsgRedOrBuilder();
        ComProtoTransfer.MSGTRANSFER getMsgTransfer();
        ComProtoTransfer.MSGTRANSFEROrBuilder getMsgTransferOrBuilder();
        ComProtoNamecard.MSGNAMECARD getMsgNamecard();
        ComProtoNamecard.MSGNAMECARDOrBuilder getMsgNamecardOrBuilder();
        ComProtoCoupon.MSGCOUPON getMsgCoupon();
        ComProtoCoupon.MSGCOUPONOrBuilder getMsgCouponOrBuilder();
        ComProtoFile.MSGFILE getMsgFile();
        ComProtoFile.MSGFILEOrBuilder getMsgFileOrBuilder();
        ComProtoCommon.MsgSingleModeFields getSingleInfo();
        ComProtoCommon.MsgSingleModeFieldsOrBuilder getSingleInfoOrBuilder();
        ComProtoCommon.MsgMultipleModeFields getMultipleInfo();
        ComProtoCommon.MsgMultipleModeFieldsOrBuilder getMultipleInfoOrBuilder();
        ComProtoCommon.MsgConsultModeFields getConsultInfo();
        ComProtoCommon.MsgConsultModeFieldsOrBuilder getConsultInfoOrBuilder();
        ComProtoCommon.MsgFandomSingleModeFields getFandomSingleInfo();
        ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder getFandomSingleInfoOrBuilder();
        ComProtoCommon.MsgFandomMultipleModeFields getFandomMultipleInfo();
        ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder getFandomMultipleInfoOrBuilder();
        ComProtoCommon.MsgQaModeFields getQaInfo();
        ComProtoCommon.MsgQaModeFieldsOrBuilder getQaInfoOrBuilder();
        /**
         * <code>.comproto.MSGTEXT msgText = 10;</code>
         * @return Whether the msgText field is set.
         */
        boolean hasMsgText();
        /**
         * <code>.comproto.MSGPICTURE msgPicture = 20;</code>
         * @return Whether the msgPicture field is set.
         */
        boolean hasMsgPicture();
        /**
         * <code>.comproto.MSGVOICE msgVoice = 30;</code>
         * @return Whether the msgVoice field is set.
         */
        boolean hasMsgVoice();
        /**
         * <code>.comproto.MSGVIDEO msgVideo = 40;</code>
         * @return Whether the msgVideo field is set.
         */
        boolean hasMsgVideo();
        /**
         * <code>.comproto.MSGPOSITION msgPosition = 50;</code>
         * @return Whether the msgPosition field is set.
         */
        boolean hasMsgPosition();
        /**
         * <code>.comproto.MSGRED msgRed = 60;</code>
         * @return Whether the msgRed field is set.
         */
        boolean hasMsgRed();
        /**
         * <code>.comproto.MSGTRANSFER msgTransfer = 70;</code>
         * @return Whether the msgTransfer field is set.
         */
        boolean hasMsgTransfer();
        /**
         * <code>.comproto.MSGNAMECARD msgNamecard = 80;</code>
         * @return Whether the msgNamecard field is set.
         */
        boolean hasMsgNamecard();
        /**
         * <code>.comproto.MSGCOUPON msgCoupon = 90;</code>
         * @return Whether the msgCoupon field is set.
         */
        boolean hasMsgCoupon();
        /**
         * <code>.comproto.MSGFILE msgFile = 100;</code>
         * @return Whether the msgFile field is set.
         */
        boolean hasMsgFile();
        /**
         * <code>.comproto.MsgSingleModeFields singleInfo = 200;</code>
         * @return Whether the singleInfo field is set.
         */
        boolean hasSingleInfo();
        /**
         * <code>.comproto.MsgMultipleModeFields multipleInfo = 201;</code>
         * @return Whether the multipleInfo field is set.
         */
        boolean hasMultipleInfo();
        /**
         * <code>.comproto.MsgConsultModeFields consultInfo = 202;</code>
         * @return Whether the consultInfo field is set.
         */
        boolean hasConsultInfo();
        /**
         * <code>.comproto.MsgFandomSingleModeFields fandomSingleInfo = 203;</code>
         * @return Whether the fandomSingleInfo field is set.
         */
        boolean hasFandomSingleInfo();
        /**
         * <code>.comproto.MsgFandomMultipleModeFields fandomMultipleInfo = 204;</code>
         * @return Whether the fandomMultipleInfo field is set.
         */
        boolean hasFandomMultipleInfo();
        /**
         * <code>.comproto.MsgQaModeFields qaInfo = 210;</code>
         * @return Whether the qaInfo field is set.
         */
        boolean hasQaInfo();
    }

}
