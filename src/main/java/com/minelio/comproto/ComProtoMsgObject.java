package com.minelio.comproto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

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
                new Descriptors.FileDescriptor[]{ComProtoCommon.getDescriptor(), ComProtoMsgText.getDescriptor(), ComProtoPicture.getDescriptor(),
                ComProtoVoice.getDescriptor(), ComProtoVideo.getDescriptor(), ComProtoPosition.getDescriptor(), ComProtoRed.getDescriptor(), ComProtoTransfer.getDescriptor(),
                ComProtoNamecard.getDescriptor(), ComProtoCoupon.getDescriptor(), ComProtoFile.getDescriptor()}, assigner);
        descriptor = getDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Mode", "Type", "WhenCreated", "CliMsgId", "SrvMsgId", "ReceiverId", "ReceiverType", "SrvHandleTime", "Fromwho", "Fromname", "BeforeMessageTime", "Sendstate", "Recallstate", "Readstate", "Tag", "DebugInfo", "MsgText", "MsgPicture", "MsgVoice", "MsgVideo", "MsgPosition", "MsgRed", "MsgTransfer", "MsgNamecard", "MsgCoupon", "MsgFile", "SingleInfo", "MultipleInfo", "ConsultInfo", "FandomSingleInfo", "FandomMultipleInfo", "QaInfo", "Msg", "ModeInfo",});
        ComProtoCommon.getDescriptor();
        ComProtoMsgText.getDescriptor();
        ComProtoPicture.getDescriptor();
        ComProtoVoice.getDescriptor();
        ComProtoVideo.getDescriptor();
        ComProtoPosition.getDescriptor();
        ComProtoRed.getDescriptor();
        ComProtoTransfer.getDescriptor();
        ComProtoNamecard.getDescriptor();
        ComProtoCoupon.getDescriptor();
        ComProtoFile.getDescriptor();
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
    }

}
