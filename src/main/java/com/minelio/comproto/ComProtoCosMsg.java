package com.minelio.comproto;
import com.minelio.comproto.ComProtoSmallmsg.SMALLMSGTYPE;
import com.minelio.comproto.ComProtoSmallmsg.SMALL_BADGE;
import com.minelio.comproto.ComProtoSmallmsg.SMALL_BADGEOrBuilder;
import com.minelio.comproto.ComProtoSmallmsg.SMALL_ENCKEY;
import com.minelio.comproto.ComProtoSmallmsg.SMALL_ENCKEYOrBuilder;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class ComProtoCosMsg {

    public interface COSSMALLMSGOrBuilder extends MessageOrBuilder {

        SMALL_BADGE getBadge();

        SMALL_BADGEOrBuilder getBadgeOrBuilder();

        COSSMALLMSG.ContentCase getContentCase();

        SMALL_ENCKEY getEncKey();

        SMALL_ENCKEYOrBuilder getEncKeyOrBuilder();

        SMALLMSGTYPE getType();

        int getTypeValue();

        long getWhenCreated();
    }

    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor cosMsgDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable cosMsgFieldAccessorTable;
    private static final Descriptors.Descriptor cosMsgContentDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable cosMsgContentFieldAccessorTable;
    private static final Descriptors.Descriptor cosMsgContentDescriptor2;
    private static final GeneratedMessageV3.FieldAccessorTable cosSmallMsgFieldAccessorTable;

    static {
        String[] descriptorData = {"\n\fcosmsg.proto\u0012\bcomproto\u001a\fcommon.proto\u001a\u000esmallmsg.proto\u001a\fmsgsys.proto\u001a\u000fmsgsysack.proto\u001a\u0010msgsysread.proto\u001a\u0012msgsysnotice.proto\u001a\u0012msgsysrecall.proto\u001a\u000bmsgad.proto\u001a\u0011msgimobject.proto\u001a\u0011msgactivity.proto\u001a\u0010msgcomment.proto\u001a\rmsglike.proto\"\u00d6\u0002\n\u0006COSMSG\u0012\"\n\u0004type\u0018\u0001 \u0001(\u000e2\u0014.comproto.COSMsgType\u0012\u000f\n\u0007version\u0018\u0002 \u0001(\t\u0012%\n\u0003pri\u0018\u0003 \u0001(\u000e2\u0018.comproto.COSMsgPriority\u0012\u0013\n\u000bwhenCreated\u0018\u0004 \u0001(\u0003\u0012\u0010\n\bwhenSent\u0018\u0005 \u0001(\u0003\u0012\u0012\n\nreceiverId\u0018\u0006 \u0001(\u0003\u0012\r\n\u0005appId\u0018\n",
                " \u0001(\u0003\u0012\f\n\u0004hash\u0018\u0007 \u0001(\t\u0012)\n\u0005debug\u0018\b \u0001(\u000e2\u001a.comproto.COSMsgDebugLevel\u0012\u0011\n\tdebugInfo\u0018\t \u0001(\t\u0012)\n\u0007encType\u0018e \u0001(\u000e2\u0018.comproto.EncryptionType\u0012/\n\rcosMsgContent\u0018\u00c9\u0001 \u0003(\u000b2\u0017.comproto.COSMSGCONTENT\"\u00b1\u0004\n\rCOSMSGCONTENT\u0012%\n\nmsgSysList\u0018\u00e9\u0007 \u0003(\u000b2\u0010.comproto.MSGSYS\u0012+\n\rmsgSysAckList\u0018\u00cd\b \u0003(\u000b2\u0013.comproto.MSGSYSACK\u00121\n\u0010msgSysNoticeList\u0018\u00b1\t \u0003(\u000b2\u0016.comproto.MSGSYSNOTICE\u0012-\n\u000emsgSysReadList\u0018\u0095\n \u0003(\u000b2\u0014.comproto.MSGSYSREAD\u00121\n\u0010msgSysRecallList\u0018\u00f9\n \u0003(\u000b2",
                "\u0016.comproto.MSGSYSRECALL\u0012#\n\tmsgAdList\u0018\u00d1\u000f \u0003(\u000b2\u000f.comproto.MSGAD\u0012-\n\rmsgObjectList\u0018\u00b4\u0010 \u0003(\u000b2\u0015.comproto.MSGIMOBJECT\u0012/\n\u000fmsgActivityList\u0018\u0089' \u0003(\u000b2\u0015.comproto.MSGACTIVITY\u00123\n\u0011msgSwitchliveList\u0018\u008a' \u0003(\u000b2\u0017.comproto.MSGSWITCHLIVE\u0012%\n\nmsgTipList\u0018\u008b' \u0003(\u000b2\u0010.comproto.MSGTIP\u0012-\n\u000emsgCommentList\u0018\u00ed' \u0003(\u000b2\u0014.comproto.MSGCOMMENT\u0012'\n\u000bmsgLikeList\u0018\u00d1( \u0003(\u000b2\u0011.comproto.MSGLIKE\"\u00a5\u0001\n\u000bCOSSMALLMSG\u0012$\n\u0004type\u0018\u0001 \u0001(\u000e2\u0016.comproto.SMALLMSGTYPE\u0012\u0013\n\u000bwhenCr",
                "eated\u0018\u0002 \u0001(\u0003\u0012&\n\u0005badge\u0018\u000b \u0001(\u000b2\u0015.comproto.SMALL_BADGEH\0\u0012(\n\u0006encKey\u0018\f \u0001(\u000b2\u0016.comproto.SMALL_ENCKEYH\0B\t\n\u0007contentB'\n\u0015com.ciiidata.comprotoB\u000eComProtoCosMsgP\0P\u0001P\u0002P\u0003P\u0004P\u0005P\u0006P\u0007P\bP\tP\nP\u000bb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor) {
                ComProtoCosMsg.fileDescriptor = descriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{ComProtoCommon.getDescriptor(), ComProtoSmallmsg.getDescriptor(),
                ComProtoMsgSys.getDescriptor(), ComProtoMsgSysAck.getDescriptor(), ComProtoMsgSysRead.getDescriptor(),
                ComProtoMsgSysNotice.getDescriptor(), ComProtoMsgSysRecall.getDescriptor(), ComProtoAd.getDescriptor(),
                ComProtoMsgObject.getDescriptor(), ComProtoActivity.getDescriptor(), ComProtoComment.getDescriptor(),
                ComProtoLike.getDescriptor()}, assigner);
        cosMsgDescriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        cosMsgFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(cosMsgDescriptor,
                new String[]{"Type", "Version", "Pri", "WhenCreated", "WhenSent", "ReceiverId", "AppId", "Hash",
                "Debug", "DebugInfo", "EncType", "CosMsgContent"});
        cosMsgContentDescriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        cosMsgContentFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(cosMsgContentDescriptor,
                new String[]{"MsgSysList", "MsgSysAckList", "MsgSysNoticeList", "MsgSysReadList", "MsgSysRecallList",
                "MsgAdList", "MsgObjectList", "MsgActivityList", "MsgSwitchliveList", "MsgTipList", "MsgCommentList",
                "MsgLikeList"});
        cosMsgContentDescriptor2 = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
        cosSmallMsgFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(cosMsgContentDescriptor2,
                new String[]{"Type", "WhenCreated", "Badge", "EncKey", "Content"});
        ComProtoCommon.getDescriptor();
        ComProtoSmallmsg.getDescriptor();
        ComProtoMsgSys.getDescriptor();
        ComProtoMsgSysAck.getDescriptor();
        ComProtoMsgSysRead.getDescriptor();
        ComProtoMsgSysNotice.getDescriptor();
        ComProtoMsgSysRecall.getDescriptor();
        ComProtoAd.getDescriptor();
        ComProtoMsgObject.getDescriptor();
        ComProtoActivity.getDescriptor();
        ComProtoComment.getDescriptor();
        ComProtoLike.getDescriptor();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public static final class COSSMALLMSG extends GeneratedMessageV3 implements COSSMALLMSGOrBuilder {
        public static final int BADGE_FIELD_NUMBER = 11;
        public static final int ENCKEY_FIELD_NUMBER = 12;
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int WHENCREATED_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final COSSMALLMSG DEFAULT_INSTANCE = new COSSMALLMSG();
        private static final Parser<COSSMALLMSG> PARSER = new AbstractParser<COSSMALLMSG>() {

            @Override // com.google.protobuf.Parser
            public COSSMALLMSG parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new COSSMALLMSG(input, extensionRegistry);
            }
        };
        private int contentCase_;
        private byte memoizedIsInitialized;
        private int type_;
        private long whenCreated_;
        private Object content_;

        private COSSMALLMSG(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.contentCase_ = 0;
            this.memoizedIsInitialized = -1;
        }

        private COSSMALLMSG() {
            this.contentCase_ = 0;
            this.memoizedIsInitialized = -1;
            this.type_ = 0;
            this.whenCreated_ = 0;
        }

        private COSSMALLMSG(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            this();
            try {
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag != 8) {
                                    if (tag != 16) {
                                        if (tag != 90) {
                                            if (tag != 98) {
                                                if (!input.skipField(tag)) {
                                                    done = true;
                                                }
                                            } else {
                                                SMALL_ENCKEY.Builder subBuilder = null;
                                                if (this.contentCase_ == 12) {
                                                    subBuilder = ((SMALL_ENCKEY) this.content_).toBuilder();
                                                }
                                                this.content_ = input.readMessage(SMALL_ENCKEY.parser(), extensionRegistry);
                                                if (subBuilder != null) {
                                                    subBuilder.mergeFrom((SMALL_ENCKEY) this.content_);
                                                    this.content_ = subBuilder.buildPartial();
                                                }
                                                this.contentCase_ = 12;
                                            }
                                        } else {
                                            SMALL_BADGE.Builder subBuilder2 = null;
                                            if (this.contentCase_ == 11) {
                                                subBuilder2 = ((SMALL_BADGE) this.content_).toBuilder();
                                            }
                                            this.content_ = input.readMessage(SMALL_BADGE.parser(), extensionRegistry);
                                            if (subBuilder2 != null) {
                                                subBuilder2.mergeFrom((SMALL_BADGE) this.content_);
                                                this.content_ = subBuilder2.buildPartial();
                                            }
                                            this.contentCase_ = 11;
                                        }
                                    } else {
                                        this.whenCreated_ = input.readInt64();
                                    }
                                } else {
                                    this.type_ = input.readEnum();
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable e3) {
                        makeExtensionsImmutable();
                        throw e3;
                    }
                }
                makeExtensionsImmutable();
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static COSSMALLMSG getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoCosMsg.cosMsgContentDescriptor2;
        }

        @Override // com.google.protobuf.GeneratedMessageV3
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoCosMsg.cosSmallMsgFieldAccessorTable.ensureFieldAccessorsInitialized(COSSMALLMSG.class, Builder.class);
        }

        public enum ContentCase implements Internal.EnumLite {
            BADGE(11),
            ENCKEY(12),
            CONTENT_NOT_SET(0);
            
            private final int value;

            private ContentCase(int value2) {
                this.value = value2;
            }

            @Deprecated
            public static ContentCase valueOf(int value2) {
                return forNumber(value2);
            }

            public static ContentCase forNumber(int value2) {
                if (value2 == 0) {
                    return CONTENT_NOT_SET;
                }
                if (value2 == 11) {
                    return BADGE;
                }
                if (value2 != 12) {
                    return null;
                }
                return ENCKEY;
            }

            @Override // com.google.protobuf.Internal.EnumLite
            public int getNumber() {
                return this.value;
            }
        }

        @Override // com.minelio.comproto.ComProtoCosMsg.COSSMALLMSGOrBuilder
        public ContentCase getContentCase() {
            return ContentCase.forNumber(this.contentCase_);
        }

        @Override // com.minelio.comproto.ComProtoCosMsg.COSSMALLMSGOrBuilder
        public int getTypeValue() {
            return this.type_;
        }

        @Override // com.minelio.comproto.ComProtoCosMsg.COSSMALLMSGOrBuilder
        public SMALLMSGTYPE getType() {
            SMALLMSGTYPE result = SMALLMSGTYPE.valueOf(this.type_);
            return result == null ? SMALLMSGTYPE.UNRECOGNIZED : result;
        }

        @Override // com.minelio.comproto.ComProtoCosMsg.COSSMALLMSGOrBuilder
        public long getWhenCreated() {
            return this.whenCreated_;
        }

        @Override // com.minelio.comproto.ComProtoCosMsg.COSSMALLMSGOrBuilder
        public SMALL_BADGE getBadge() {
            if (this.contentCase_ == 11) {
                return (SMALL_BADGE) this.content_;
            }
            return SMALL_BADGE.getDefaultInstance();
        }

        @Override // com.minelio.comproto.ComProtoCosMsg.COSSMALLMSGOrBuilder
        public SMALL_BADGEOrBuilder getBadgeOrBuilder() {
            if (this.contentCase_ == 11) {
                return (SMALL_BADGE) this.content_;
            }
            return SMALL_BADGE.getDefaultInstance();
        }

        @Override // com.minelio.comproto.ComProtoCosMsg.COSSMALLMSGOrBuilder
        public SMALL_ENCKEY getEncKey() {
            if (this.contentCase_ == 12) {
                return (SMALL_ENCKEY) this.content_;
            }
            return SMALL_ENCKEY.getDefaultInstance();
        }

        @Override // com.minelio.comproto.ComProtoCosMsg.COSSMALLMSGOrBuilder
        public SMALL_ENCKEYOrBuilder getEncKeyOrBuilder() {
            if (this.contentCase_ == 12) {
                return (SMALL_ENCKEY) this.content_;
            }
            return SMALL_ENCKEY.getDefaultInstance();
        }

        @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.MessageLite
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.type_ != SMALLMSGTYPE.SMALLMSGTYPE_ILLEGAL.getNumber()) {
                output.writeEnum(1, this.type_);
            }
            long j = this.whenCreated_;
            if (j != 0) {
                output.writeInt64(2, j);
            }
            if (this.contentCase_ == 11) {
                output.writeMessage(11, (SMALL_BADGE) this.content_);
            }
            if (this.contentCase_ == 12) {
                output.writeMessage(12, (SMALL_ENCKEY) this.content_);
            }
        }

        @Override // com.google.protobuf.MessageLite, com.google.protobuf.AbstractMessage
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int size = 0;
            if (this.type_ != SMALLMSGTYPE.SMALLMSGTYPE_ILLEGAL.getNumber()) {
                size = 0 + CodedOutputStream.computeEnumSize(1, this.type_);
            }
            long j = this.whenCreated_;
            if (j != 0) {
                size += CodedOutputStream.computeInt64Size(2, j);
            }
            if (this.contentCase_ == 11) {
                size += CodedOutputStream.computeMessageSize(11, (SMALL_BADGE) this.content_);
            }
            if (this.contentCase_ == 12) {
                size += CodedOutputStream.computeMessageSize(12, (SMALL_ENCKEY) this.content_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override // com.google.protobuf.AbstractMessage, java.lang.Object
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof COSSMALLMSG)) {
                return super.equals(obj);
            }
            COSSMALLMSG other = (COSSMALLMSG) obj;
            boolean result = this.type_ == other.type_;
            boolean result2 = result && getWhenCreated() == other.getWhenCreated();
            boolean result3 = result2 && getContentCase().equals(other.getContentCase());
            if (!result3) {
                return result3;
            }
            int i = this.contentCase_;
            if (i == 11) {
                result3 = result3 && getBadge().equals(other.getBadge());
            } else if (i == 12) {
                result3 = result3 && getEncKey().equals(other.getEncKey());
            }
            if (!result3) {
                return false;
            }
            return true;
        }

        @Override // com.google.protobuf.AbstractMessage, java.lang.Object
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int result = (((779 + getDescriptorForType().hashCode()) * 37) + 1) * 53;
            int result2 = (((result + this.type_) * 37) + 2) * 53;
            int result3 = result2 + Internal.hashLong(getWhenCreated());
            int i2 = this.contentCase_;
            if (i2 == 11) {
                result3 = (((result3 * 37) + 11) * 53) + getBadge().hashCode();
            } else if (i2 == 12) {
                result3 = (((result3 * 37) + 12) * 53) + getEncKey().hashCode();
            }
            int result4 = (result3 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result4;
            return result4;
        }

        public static COSSMALLMSG parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static COSSMALLMSG parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static COSSMALLMSG parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static COSSMALLMSG parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static COSSMALLMSG parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static COSSMALLMSG parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static COSSMALLMSG parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static COSSMALLMSG parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static COSSMALLMSG parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static COSSMALLMSG parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<COSSMALLMSG> parser() {
            return PARSER;
        }

        @Override // com.google.protobuf.Message, com.google.protobuf.MessageLite
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(COSSMALLMSG prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.MessageLite, com.google.protobuf.AbstractMessage
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override // com.google.protobuf.GeneratedMessageV3
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.Message, com.google.protobuf.MessageOrBuilder, com.google.protobuf.MessageLite, com.google.protobuf.AbstractMessage
        public Parser<COSSMALLMSG> getParserForType() {
            return PARSER;
        }

        @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.Message, com.google.protobuf.MessageOrBuilder
        public COSSMALLMSG getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.MessageOrBuilder
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
