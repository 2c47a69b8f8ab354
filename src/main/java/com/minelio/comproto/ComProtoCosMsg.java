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
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Message;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        /**
         * <code>.comproto.SMALL_BADGE badge = 11;</code>
         * @return Whether the badge field is set.
         */
        boolean hasBadge();
        /**
         * <code>.comproto.SMALL_ENCKEY encKey = 12;</code>
         * @return Whether the encKey field is set.
         */
        boolean hasEncKey();
    }

    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor cosMsgDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable cosMsgFieldAccessorTable;
    private static final Descriptors.Descriptor cosMsgContentDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable cosMsgContentFieldAccessorTable;
    private static final Descriptors.Descriptor cosSmallMsgDescriptor;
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
                ComProtoMsgSysNotice.getDescriptor(), ComProtoMsgSysRecall.getDescriptor(), ComProtoAd.getFileDescriptor(),
                ComProtoMsgObject.getDescriptor(), ComProtoActivity.getDescriptor(), ComProtoComment.getFileDescriptor(),
                ComProtoLike.getFileDescriptor()}, assigner);
        cosMsgDescriptor = getDescriptor().getMessageTypes().get(0);
        cosMsgFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(cosMsgDescriptor,
                new String[]{"Type", "Version", "Pri", "WhenCreated", "WhenSent", "ReceiverId", "AppId", "Hash",
                "Debug", "DebugInfo", "EncType", "CosMsgContent"});
        cosMsgContentDescriptor = getDescriptor().getMessageTypes().get(1);
        cosMsgContentFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(cosMsgContentDescriptor,
                new String[]{"MsgSysList", "MsgSysAckList", "MsgSysNoticeList", "MsgSysReadList", "MsgSysRecallList",
                "MsgAdList", "MsgObjectList", "MsgActivityList", "MsgSwitchliveList", "MsgTipList", "MsgCommentList",
                "MsgLikeList"});
        cosSmallMsgDescriptor = getDescriptor().getMessageTypes().get(2);
        cosSmallMsgFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(cosSmallMsgDescriptor,
                new String[]{"Type", "WhenCreated", "Badge", "EncKey", "Content"});
        ComProtoCommon.getDescriptor();
        ComProtoSmallmsg.getDescriptor();
        ComProtoMsgSys.getDescriptor();
        ComProtoMsgSysAck.getDescriptor();
        ComProtoMsgSysRead.getDescriptor();
        ComProtoMsgSysNotice.getDescriptor();
        ComProtoMsgSysRecall.getDescriptor();
        ComProtoAd.getFileDescriptor();
        ComProtoMsgObject.getDescriptor();
        ComProtoActivity.getDescriptor();
        ComProtoComment.getFileDescriptor();
        ComProtoLike.getFileDescriptor();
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
                                            SMALL_BADGE.Builder subBuilder = null;
                                            if (this.contentCase_ == 11) {
                                                subBuilder = ((SMALL_BADGE) this.content_).toBuilder();
                                            }
                                            this.content_ = input.readMessage(SMALL_BADGE.parser(), extensionRegistry);
                                            if (subBuilder != null) {
                                                subBuilder.mergeFrom((SMALL_BADGE) this.content_);
                                                this.content_ = subBuilder.buildPartial();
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
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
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
            return ComProtoCosMsg.cosSmallMsgDescriptor;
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

            private ContentCase(int value) {
                this.value = value;
            }

            @Deprecated
            public static ContentCase valueOf(int value) {
                return forNumber(value);
            }

            public static ContentCase forNumber(int value) {
                if (value == 0) {
                    return CONTENT_NOT_SET;
                }
                if (value == 11) {
                    return BADGE;
                }
                if (value != 12) {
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
            int contentCase = this.contentCase_;
            if (contentCase == 11) {
                result3 = (((result3 * 37) + 11) * 53) + getBadge().hashCode();
            } else if (contentCase == 12) {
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

        public static final class Builder extends GeneratedMessageV3.Builder<ComProtoCosMsg.COSSMALLMSG.Builder> implements ComProtoCosMsg.COSSMALLMSGOrBuilder {

            private int contentCase_ = 0;
            private Object content_;
            private int type_ = 0;
            private long whenCreated_;
            private SingleFieldBuilderV3<ComProtoSmallmsg.SMALL_BADGE, ComProtoSmallmsg.SMALL_BADGE.Builder, ComProtoSmallmsg.SMALL_BADGEOrBuilder> badgeBuilder_;
            private SingleFieldBuilderV3<ComProtoSmallmsg.SMALL_ENCKEY, ComProtoSmallmsg.SMALL_ENCKEY.Builder, ComProtoSmallmsg.SMALL_ENCKEYOrBuilder> encKeyBuilder_;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            /**
             * Once a field builder exists it owns the badge value and content_ is nulled, so
             * readers must check badgeBuilder_ before content_. If another oneof member was
             * active, the builder starts from the default badge and the previous member's value is
             * dropped.
             */
            private SingleFieldBuilderV3<ComProtoSmallmsg.SMALL_BADGE, ComProtoSmallmsg.SMALL_BADGE.Builder, ComProtoSmallmsg.SMALL_BADGEOrBuilder> getBadgeFieldBuilder() {
                if (this.badgeBuilder_ == null) {
                    if (this.contentCase_ != 11) {
                        this.content_ = ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance();
                    }

                    this.badgeBuilder_ = new SingleFieldBuilderV3(
                            (ComProtoSmallmsg.SMALL_BADGE) this.content_,
                            this.getParentForChildren(),
                            this.isClean()
                    );
                    this.content_ = null;
                }

                // Asking for the badge field builder always makes badge the active oneof member,
                // even if the caller only reads from it.
                this.contentCase_ = 11;
                this.onChanged();
                return this.badgeBuilder_;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoCosMsg.cosSmallMsgDescriptor;
            }

            private SingleFieldBuilderV3<ComProtoSmallmsg.SMALL_ENCKEY, ComProtoSmallmsg.SMALL_ENCKEY.Builder, ComProtoSmallmsg.SMALL_ENCKEYOrBuilder> getEncKeyFieldBuilder() {
                if (this.encKeyBuilder_ == null) {
                    if (this.contentCase_ != 12) {
                        this.content_ = ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance();
                    }

                    this.encKeyBuilder_ = new SingleFieldBuilderV3(
                            (ComProtoSmallmsg.SMALL_ENCKEY) this.content_,
                            this.getParentForChildren(),
                            this.isClean()
                    );
                    this.content_ = null;
                }

                this.contentCase_ = 12;
                this.onChanged();
                return this.encKeyBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                if (COSSMALLMSG.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * build() is buildPartial plus an initialization check that throws on an incomplete
             * message.
             */
            @Override
            public ComProtoCosMsg.COSSMALLMSG build() {
                ComProtoCosMsg.COSSMALLMSG result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG buildPartial() {
                ComProtoCosMsg.COSSMALLMSG result = new ComProtoCosMsg.COSSMALLMSG(this);
                result.type_ = this.type_;
                result.whenCreated_ = this.whenCreated_;
                // Only the active member's value is copied. With no member set, result.content_
                // stays null and the case is 0.
                if (this.contentCase_ == 11) {
                    if (this.badgeBuilder_ == null) {
                        result.content_ = this.content_;
                    } else {
                        result.content_ = this.badgeBuilder_.build();
                    }
                }

                if (this.contentCase_ == 12) {
                    if (this.encKeyBuilder_ == null) {
                        result.content_ = this.content_;
                    } else {
                        result.content_ = this.encKeyBuilder_.build();
                    }
                }

                result.contentCase_ = this.contentCase_;
                // onBuilt runs after the result is fully populated, including the oneof case.
                this.onBuilt();
                return result;
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG.Builder clear() {
                // The base class is cleared first, then this builder's own fields are reset to
                // their zero values.
                super.clear();
                this.type_ = 0;
                this.whenCreated_ = 0L;
                this.contentCase_ = 0;
                this.content_ = null;
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder clearBadge() {
                // Clearing only resets the oneof when badge is the active member. A set encKey is
                // left alone.
                if (this.badgeBuilder_ == null) {
                    if (this.contentCase_ == 11) {
                        this.contentCase_ = 0;
                        this.content_ = null;
                        this.onChanged();
                    }
                } else {
                    if (this.contentCase_ == 11) {
                        this.contentCase_ = 0;
                        this.content_ = null;
                    }

                    this.badgeBuilder_.clear();
                }

                return this;
            }

            /**
             * Clears whichever member is active. The field builders themselves are kept.
             */
            public ComProtoCosMsg.COSSMALLMSG.Builder clearContent() {
                this.contentCase_ = 0;
                this.content_ = null;
                this.onChanged();
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder clearEncKey() {
                if (this.encKeyBuilder_ == null) {
                    if (this.contentCase_ == 12) {
                        this.contentCase_ = 0;
                        this.content_ = null;
                        this.onChanged();
                    }
                } else {
                    if (this.contentCase_ == 12) {
                        this.contentCase_ = 0;
                        this.content_ = null;
                    }

                    this.encKeyBuilder_.clear();
                }

                return this;
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder clearType() {
                this.type_ = 0;
                this.onChanged();
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder clearWhenCreated() {
                this.whenCreated_ = 0L;
                this.onChanged();
                return this;
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG.Builder clone() {
                return super.clone();
            }

            @Override
            public ComProtoSmallmsg.SMALL_BADGE getBadge() {
                // A default badge is returned when another member or none is active, so callers
                // use getContentCase to tell "unset" from "empty".
                if (this.badgeBuilder_ == null) {
                    if (this.contentCase_ == 11) {
                        return (ComProtoSmallmsg.SMALL_BADGE) this.content_;
                    }

                    return ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance();
                } else if (this.contentCase_ == 11) {
                    return this.badgeBuilder_.getMessage();
                } else {
                    return ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance();
                }
            }

            public ComProtoSmallmsg.SMALL_BADGE.Builder getBadgeBuilder() {
                return this.getBadgeFieldBuilder().getBuilder();
            }

            @Override
            public ComProtoSmallmsg.SMALL_BADGEOrBuilder getBadgeOrBuilder() {
                if (this.contentCase_ == 11 && this.badgeBuilder_ != null) {
                    return this.badgeBuilder_.getMessageOrBuilder();
                } else {
                    // content_ holds a SMALL_BADGE only while the case is 11 and no field builder
                    // exists. Otherwise the default instance is returned, never null.
                    return this.contentCase_ == 11 ? (ComProtoSmallmsg.SMALL_BADGE) this.content_ : ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance();
                }
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG.ContentCase getContentCase() {
                return ContentCase.forNumber(this.contentCase_);
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG getDefaultInstanceForType() {
                return ComProtoCosMsg.COSSMALLMSG.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ComProtoCosMsg.cosSmallMsgDescriptor;
            }

            @Override
            public ComProtoSmallmsg.SMALL_ENCKEY getEncKey() {
                if (this.encKeyBuilder_ == null) {
                    if (this.contentCase_ == 12) {
                        return (ComProtoSmallmsg.SMALL_ENCKEY) this.content_;
                    }

                    return ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance();
                } else if (this.contentCase_ == 12) {
                    return this.encKeyBuilder_.getMessage();
                } else {
                    return ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance();
                }
            }

            public ComProtoSmallmsg.SMALL_ENCKEY.Builder getEncKeyBuilder() {
                return this.getEncKeyFieldBuilder().getBuilder();
            }

            @Override
            public ComProtoSmallmsg.SMALL_ENCKEYOrBuilder getEncKeyOrBuilder() {
                if (this.contentCase_ == 12 && this.encKeyBuilder_ != null) {
                    return this.encKeyBuilder_.getMessageOrBuilder();
                } else {
                    return this.contentCase_ == 12 ? (ComProtoSmallmsg.SMALL_ENCKEY) this.content_ : ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance();
                }
            }

            @Override
            public ComProtoSmallmsg.SMALLMSGTYPE getType() {
                // valueOf yields null for numbers outside SMALLMSGTYPE. Those map to UNRECOGNIZED,
                // and the raw number is still readable through getTypeValue.
                ComProtoSmallmsg.SMALLMSGTYPE result = ComProtoSmallmsg.SMALLMSGTYPE.valueOf(this.type_);
                return result == null ? ComProtoSmallmsg.SMALLMSGTYPE.UNRECOGNIZED : result;
            }

            @Override
            public int getTypeValue() {
                return this.type_;
            }

            @Override
            public long getWhenCreated() {
                return this.whenCreated_;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComProtoCosMsg.cosSmallMsgFieldAccessorTable.ensureFieldAccessorsInitialized(ComProtoCosMsg.COSSMALLMSG.class, ComProtoCosMsg.COSSMALLMSG.Builder.class);
            }

            /**
             * The builder reports itself initialized without checking any field.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder mergeBadge(ComProtoSmallmsg.SMALL_BADGE value) {
                if (this.badgeBuilder_ == null) {
                    // The reference comparison with the default instance skips building a copy.
                    // Merging onto an empty badge yields the value itself, so it is stored
                    // directly.
                    if (this.contentCase_ == 11 && this.content_ != ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance()) {
                        ComProtoSmallmsg.SMALL_BADGE.Builder builder;
                        builder = ComProtoSmallmsg.SMALL_BADGE.newBuilder((ComProtoSmallmsg.SMALL_BADGE) this.content_);
                        builder.mergeFrom(value);
                        // buildPartial is used so the merged result is stored without the
                        // initialization check that build() applies.
                        this.content_ = builder.buildPartial();
                    } else {
                        this.content_ = value;
                    }

                    this.onChanged();
                } else {
                    if (this.contentCase_ == 11) {
                        this.badgeBuilder_.mergeFrom(value);
                    }

                    this.badgeBuilder_.setMessage(value);
                }

                this.contentCase_ = 11;
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder mergeEncKey(ComProtoSmallmsg.SMALL_ENCKEY value) {
                if (this.encKeyBuilder_ == null) {
                    if (this.contentCase_ == 12 && this.content_ != ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance()) {
                        ComProtoSmallmsg.SMALL_ENCKEY.Builder builder;
                        builder = ComProtoSmallmsg.SMALL_ENCKEY.newBuilder((ComProtoSmallmsg.SMALL_ENCKEY) this.content_);
                        builder.mergeFrom(value);
                        this.content_ = builder.buildPartial();
                    } else {
                        this.content_ = value;
                    }

                    this.onChanged();
                } else {
                    if (this.contentCase_ == 12) {
                        this.encKeyBuilder_.mergeFrom(value);
                    }

                    this.encKeyBuilder_.setMessage(value);
                }

                this.contentCase_ = 12;
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder mergeFrom(ComProtoCosMsg.COSSMALLMSG other) {
                // Identity check against the shared default instance: merging it changes nothing
                // and skips onChanged.
                if (other == ComProtoCosMsg.COSSMALLMSG.getDefaultInstance()) {
                    return this;
                } else {
                    // Zero is the unset value for these scalars, so a zero in other never
                    // overwrites this builder. For example, other type 0 with this type 3 leaves
                    // 3.
                    if (other.type_ != 0) {
                        this.setTypeValue(other.getTypeValue());
                    }

                    // A creation time of 0 counts as unset and does not overwrite the builder's
                    // value.
                    if (other.getWhenCreated() != 0L) {
                        this.setWhenCreated(other.getWhenCreated());
                    }

                    // Only the member that other has set is merged. When other is CONTENT_NOT_SET,
                    // this builder's content is left as it is.
                    switch (other.getContentCase()) {
                        case BADGE:
                            this.mergeBadge(other.getBadge());
                            break;
                        case ENCKEY:
                            this.mergeEncKey(other.getEncKey());
                    }

                    this.onChanged();
                    return this;
                }
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    // If parsing fails, the partly parsed message is still merged in the finally
                    // block before the exception leaves. The builder can therefore hold partial
                    // data after an exception.
                    ComProtoCosMsg.COSSMALLMSG parsedMessage = null;

                    try {
                        parsedMessage = ComProtoCosMsg.COSSMALLMSG.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (ComProtoCosMsg.COSSMALLMSG) e.getUnfinishedMessage();
                        // unwrapIOException gives back the underlying IOException when the
                        // protobuf exception wraps one, so callers see the original I/O error.
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            this.mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared$) {
                    // rethrows checked I/O errors without declaring them
                    throw rethrow$(undeclared$);
                }
            }

            /**
             * Other message types fall back to the reflective merge in the base class.
             */
            @Override
            public ComProtoCosMsg.COSSMALLMSG.Builder mergeFrom(Message other) {
                if (other instanceof ComProtoCosMsg.COSSMALLMSG) {
                    return this.mergeFrom((ComProtoCosMsg.COSSMALLMSG) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Unknown fields handed to this builder are ignored and not kept.
             */
            @Override
            public final ComProtoCosMsg.COSSMALLMSG.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder setBadge(ComProtoSmallmsg.SMALL_BADGE.Builder builderForValue) {
                if (this.badgeBuilder_ == null) {
                    // The builder is built immediately, so later changes to builderForValue do not
                    // reach this message.
                    this.content_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.badgeBuilder_.setMessage(builderForValue.build());
                }

                this.contentCase_ = 11;
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder setBadge(ComProtoSmallmsg.SMALL_BADGE value) {
                if (this.badgeBuilder_ == null) {
                    // The null check applies only on the path without a field builder. On the
                    // other path the value goes straight to setMessage.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.content_ = value;
                    this.onChanged();
                } else {
                    this.badgeBuilder_.setMessage(value);
                }

                this.contentCase_ = 11;
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder setEncKey(ComProtoSmallmsg.SMALL_ENCKEY.Builder builderForValue) {
                if (this.encKeyBuilder_ == null) {
                    this.content_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.encKeyBuilder_.setMessage(builderForValue.build());
                }

                this.contentCase_ = 12;
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder setEncKey(ComProtoSmallmsg.SMALL_ENCKEY value) {
                if (this.encKeyBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.content_ = value;
                    this.onChanged();
                } else {
                    this.encKeyBuilder_.setMessage(value);
                }

                this.contentCase_ = 12;
                return this;
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public ComProtoCosMsg.COSSMALLMSG.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder setType(ComProtoSmallmsg.SMALLMSGTYPE value) {
                // A null enum is rejected here. To store a raw number, use setTypeValue.
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.type_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Accepts any int, including numbers that SMALLMSGTYPE does not name. getType then
             * reports UNRECOGNIZED for them.
             */
            public ComProtoCosMsg.COSSMALLMSG.Builder setTypeValue(int value) {
                this.type_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public final ComProtoCosMsg.COSSMALLMSG.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public ComProtoCosMsg.COSSMALLMSG.Builder setWhenCreated(long value) {
                this.whenCreated_ = value;
                this.onChanged();
                return this;
            }

            /**
             * The cast to T is erased, so checked exceptions pass through without a throws clause.
             * The RuntimeException return type lets callers write "throw rethrow$(...)".
             */
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
            /**
             * <code>.comproto.SMALL_BADGE badge = 11;</code>
             * @return Whether the badge field is set.
             */
            @java.lang.Override
            public boolean hasBadge() {
                return contentCase_ == 11;
            }
            /**
             * <code>.comproto.SMALL_ENCKEY encKey = 12;</code>
             * @return Whether the encKey field is set.
             */
            @java.lang.Override
            public boolean hasEncKey() {
                return contentCase_ == 12;
            }
        }
        /**
         * <code>.comproto.SMALL_BADGE badge = 11;</code>
         * @return Whether the badge field is set.
         */
        @java.lang.Override
        public boolean hasBadge() {
            return contentCase_ == 11;
        }
        /**
         * <code>.comproto.SMALL_ENCKEY encKey = 12;</code>
         * @return Whether the encKey field is set.
         */
        @java.lang.Override
        public boolean hasEncKey() {
            return contentCase_ == 12;
        }
    }

    public static final class COSMSGCONTENT extends GeneratedMessageV3 implements ComProtoCosMsg.COSMSGCONTENTOrBuilder {

        /**
         * These are wire field numbers. Changing one breaks reading data that is already encoded.
         */
        public static final int MSGSYSLIST_FIELD_NUMBER = 1001;
        public static final int MSGSYSACKLIST_FIELD_NUMBER = 1101;
        public static final int MSGSYSNOTICELIST_FIELD_NUMBER = 1201;
        public static final int MSGSYSREADLIST_FIELD_NUMBER = 1301;
        public static final int MSGSYSRECALLLIST_FIELD_NUMBER = 1401;
        public static final int MSGADLIST_FIELD_NUMBER = 2001;
        public static final int MSGOBJECTLIST_FIELD_NUMBER = 2100;
        public static final int MSGACTIVITYLIST_FIELD_NUMBER = 5001;
        public static final int MSGSWITCHLIVELIST_FIELD_NUMBER = 5002;
        public static final int MSGTIPLIST_FIELD_NUMBER = 5003;
        public static final int MSGCOMMENTLIST_FIELD_NUMBER = 5101;
        public static final int MSGLIKELIST_FIELD_NUMBER = 5201;
        private static final long serialVersionUID = 0L;
        /**
         * This shared default instance is what the builders compare against by reference in their
         * merge shortcuts.
         */
        private static final COSMSGCONTENT DEFAULT_INSTANCE = new COSMSGCONTENT();
        /**
         * Every parse constructs a new message straight from the stream.
         */
        private static final Parser<COSMSGCONTENT> PARSER = new AbstractParser<COSMSGCONTENT>() {
            @Override
            public COSMSGCONTENT parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new COSMSGCONTENT(input, extensionRegistry);
            }
        };
        private List<ComProtoMsgSys.MSGSYS> msgSysList_;
        private List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_;
        private List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_;
        private List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_;
        private List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_;
        private List<ComProtoAd.MSGAD> msgAdList_;
        private List<ComProtoMsgObject.MSGIMOBJECT> msgObjectList_;
        private List<ComProtoActivity.MSGACTIVITY> msgActivityList_;
        private List<ComProtoActivity.MSGSWITCHLIVE> msgSwitchliveList_;
        private List<ComProtoActivity.MSGTIP> msgTipList_;
        private List<ComProtoComment.MSGCOMMENT> msgCommentList_;
        private List<ComProtoLike.MSGLIKE> msgLikeList_;
        private byte memoizedIsInitialized = -1;

        private COSMSGCONTENT() {
            // -1 means the initialization check has not been computed yet. 0 and 1 cache false and
            // true.
            this.memoizedIsInitialized = -1;
            // Each list starts as the shared immutable empty list, so the default instance holds
            // no mutable state and adding to these lists throws UnsupportedOperationException.
            this.msgSysList_ = Collections.emptyList();
            this.msgSysAckList_ = Collections.emptyList();
            this.msgSysNoticeList_ = Collections.emptyList();
            this.msgSysReadList_ = Collections.emptyList();
            this.msgSysRecallList_ = Collections.emptyList();
            this.msgAdList_ = Collections.emptyList();
            this.msgObjectList_ = Collections.emptyList();
            this.msgActivityList_ = Collections.emptyList();
            this.msgSwitchliveList_ = Collections.emptyList();
            this.msgTipList_ = Collections.emptyList();
            this.msgCommentList_ = Collections.emptyList();
            this.msgLikeList_ = Collections.emptyList();
        }
        // Reads the repeated message fields from the stream; unknown fields are skipped.
        private COSMSGCONTENT(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // One bit per repeated field, set when that field's list is first allocated during
            // this parse. The finally block reads these bits to freeze only the lists created
            // here.
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at end of input, which ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        // Label order does not matter; default is taken only when no case matches.
                        // A known field sent with another wire type has a different tag, so it
                        // lands here and is skipped rather than parsed.
                        default: {
                            // skipField returns false for an end-group tag, which also ends this
                            // message.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8010 is field 1001 with wire type 2 (1001 * 8 + 2), a
                        // length-delimited embedded message. Each occurrence appends one element,
                        // so wire order becomes list order.
                        case 8010: {
                            // Bit 0x1 records that msgSysList_ already holds a fresh ArrayList
                            // from this parse. Without the check, a second element would replace
                            // the list and drop the first. Each list has its own bit, from 0x1 up
                            // to 0x800 for the twelfth.
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                msgSysList_ = new ArrayList<ComProtoMsgSys.MSGSYS>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            msgSysList_.add(
                                    input.readMessage(ComProtoMsgSys.MSGSYS.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 8810 = 1101 * 8 + 2: field 1101 as a length-delimited message.
                        case 8810: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                msgSysAckList_ = new ArrayList<ComProtoMsgSysAck.MSGSYSACK>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            msgSysAckList_.add(
                                    input.readMessage(ComProtoMsgSysAck.MSGSYSACK.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 9610 = 1201 * 8 + 2.
                        case 9610: {
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                msgSysNoticeList_ = new ArrayList<ComProtoMsgSysNotice.MSGSYSNOTICE>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            msgSysNoticeList_.add(
                                    input.readMessage(ComProtoMsgSysNotice.MSGSYSNOTICE.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 10410 = 1301 * 8 + 2.
                        case 10410: {
                            if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                                msgSysReadList_ = new ArrayList<ComProtoMsgSysRead.MSGSYSREAD>();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            msgSysReadList_.add(
                                    input.readMessage(ComProtoMsgSysRead.MSGSYSREAD.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 11210 = 1401 * 8 + 2.
                        case 11210: {
                            if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                                msgSysRecallList_ = new ArrayList<ComProtoMsgSysRecall.MSGSYSRECALL>();
                                mutable_bitField0_ |= 0x00000010;
                            }
                            msgSysRecallList_.add(
                                    input.readMessage(ComProtoMsgSysRecall.MSGSYSRECALL.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 16010 = 2001 * 8 + 2.
                        case 16010: {
                            if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                                msgAdList_ = new ArrayList<ComProtoAd.MSGAD>();
                                mutable_bitField0_ |= 0x00000020;
                            }
                            msgAdList_.add(
                                    input.readMessage(ComProtoAd.MSGAD.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 16802 = 2100 * 8 + 2, so the field number here is 2100.
                        case 16802: {
                            if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                                msgObjectList_ = new ArrayList<ComProtoMsgObject.MSGIMOBJECT>();
                                mutable_bitField0_ |= 0x00000040;
                            }
                            msgObjectList_.add(
                                    input.readMessage(ComProtoMsgObject.MSGIMOBJECT.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 40010 = 5001 * 8 + 2.
                        case 40010: {
                            if (!((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                                msgActivityList_ = new ArrayList<ComProtoActivity.MSGACTIVITY>();
                                mutable_bitField0_ |= 0x00000080;
                            }
                            msgActivityList_.add(
                                    input.readMessage(ComProtoActivity.MSGACTIVITY.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 40018 = 5002 * 8 + 2.
                        case 40018: {
                            if (!((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
                                msgSwitchliveList_ = new ArrayList<ComProtoActivity.MSGSWITCHLIVE>();
                                mutable_bitField0_ |= 0x00000100;
                            }
                            msgSwitchliveList_.add(
                                    input.readMessage(ComProtoActivity.MSGSWITCHLIVE.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 40026 = 5003 * 8 + 2.
                        case 40026: {
                            if (!((mutable_bitField0_ & 0x00000200) == 0x00000200)) {
                                msgTipList_ = new ArrayList<ComProtoActivity.MSGTIP>();
                                mutable_bitField0_ |= 0x00000200;
                            }
                            msgTipList_.add(
                                    input.readMessage(ComProtoActivity.MSGTIP.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 40810 = 5101 * 8 + 2.
                        case 40810: {
                            if (!((mutable_bitField0_ & 0x00000400) == 0x00000400)) {
                                msgCommentList_ = new ArrayList<ComProtoComment.MSGCOMMENT>();
                                mutable_bitField0_ |= 0x00000400;
                            }
                            msgCommentList_.add(
                                    input.readMessage(ComProtoComment.MSGCOMMENT.parser(), extensionRegistry));
                            break;
                        }
                        // Tag 41610 = 5201 * 8 + 2.
                        case 41610: {
                            if (!((mutable_bitField0_ & 0x00000800) == 0x00000800)) {
                                msgLikeList_ = new ArrayList<ComProtoLike.MSGLIKE>();
                                mutable_bitField0_ |= 0x00000800;
                            }
                            msgLikeList_.add(
                                    input.readMessage(ComProtoLike.MSGLIKE.parser(), extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The exception carries this partly filled message, so a caller can see what was
                // read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is rethrown as InvalidProtocolBufferException, the only
                // checked exception this constructor declares. The partial message is attached
                // here as well.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // This runs on success and on failure alike, so even the partial message attached
                // to an exception holds only read-only lists. Lists never seen in the input keep
                // whatever the no-arg constructor gave them.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    msgSysList_ = Collections.unmodifiableList(msgSysList_);
                }
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    msgSysAckList_ = Collections.unmodifiableList(msgSysAckList_);
                }
                if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                    msgSysNoticeList_ = Collections.unmodifiableList(msgSysNoticeList_);
                }
                if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                    msgSysReadList_ = Collections.unmodifiableList(msgSysReadList_);
                }
                if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                    msgSysRecallList_ = Collections.unmodifiableList(msgSysRecallList_);
                }
                if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                    msgAdList_ = Collections.unmodifiableList(msgAdList_);
                }
                if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                    msgObjectList_ = Collections.unmodifiableList(msgObjectList_);
                }
                if (((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                    msgActivityList_ = Collections.unmodifiableList(msgActivityList_);
                }
                if (((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
                    msgSwitchliveList_ = Collections.unmodifiableList(msgSwitchliveList_);
                }
                if (((mutable_bitField0_ & 0x00000200) == 0x00000200)) {
                    msgTipList_ = Collections.unmodifiableList(msgTipList_);
                }
                if (((mutable_bitField0_ & 0x00000400) == 0x00000400)) {
                    msgCommentList_ = Collections.unmodifiableList(msgCommentList_);
                }
                if (((mutable_bitField0_ & 0x00000800) == 0x00000800)) {
                    msgLikeList_ = Collections.unmodifiableList(msgLikeList_);
                }
                makeExtensionsImmutable();
            }
        }
        /**
         * Takes its field values from the builder's state; the stream constructor above is the
         * parsing route.
         */
        private COSMSGCONTENT(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ComProtoCosMsg.cosMsgContentDescriptor;
        }
        public static COSMSGCONTENT getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        public static COSMSGCONTENT.Builder newBuilder() {
            // Every builder starts from the shared default instance.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static COSMSGCONTENT.Builder newBuilder(COSMSGCONTENT prototype) {
            // Merging the prototype appends its elements to each repeated field.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * Expects a varint length prefix before the message bytes. If the stream ends before any
         * byte is read, this returns null rather than throwing.
         */
        public static COSMSGCONTENT parseDelimitedFrom(
                java.io.InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static COSMSGCONTENT parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * The byte-based overloads throw only InvalidProtocolBufferException; the stream-based
         * ones can also pass through IOException.
         */
        public static COSMSGCONTENT parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static COSMSGCONTENT parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static COSMSGCONTENT parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static COSMSGCONTENT parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static COSMSGCONTENT parseFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static COSMSGCONTENT parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static COSMSGCONTENT parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static COSMSGCONTENT parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Parser<COSMSGCONTENT> parser() {
            return PARSER;
        }
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof COSMSGCONTENT)) {
                // An object of another type falls back to the inherited comparison instead of
                // returning false here.
                return super.equals(obj);
            }
            COSMSGCONTENT other = (COSMSGCONTENT) obj;
            // Lists are compared element by element in order, so the same elements in a different
            // order make the messages unequal.
            return getMsgSysListList().equals(other.getMsgSysListList())
                    && getMsgSysAckListList().equals(other.getMsgSysAckListList())
                    && getMsgSysNoticeListList().equals(other.getMsgSysNoticeListList())
                    && getMsgSysReadListList().equals(other.getMsgSysReadListList())
                    && getMsgSysRecallListList().equals(other.getMsgSysRecallListList())
                    && getMsgAdListList().equals(other.getMsgAdListList())
                    && getMsgObjectListList().equals(other.getMsgObjectListList())
                    && getMsgActivityListList().equals(other.getMsgActivityListList())
                    && getMsgSwitchliveListList().equals(other.getMsgSwitchliveListList())
                    && getMsgTipListList().equals(other.getMsgTipListList())
                    && getMsgCommentListList().equals(other.getMsgCommentListList())
                    && getMsgLikeListList().equals(other.getMsgLikeListList());
        }
        @Override
        public List<ComProtoMsgSys.MSGSYS> getMsgSysListList() {
            // Returns the stored list itself. After the parsing constructor it is unmodifiable, so
            // add or set on it throws UnsupportedOperationException.
            return msgSysList_;
        }
        /**
         * Same list as getMsgSysListList, typed for read-only OrBuilder access; no copy is made.
         */
        @Override
        public List<? extends ComProtoMsgSys.MSGSYSOrBuilder>
        getMsgSysListOrBuilderList() {
            return msgSysList_;
        }
        @Override
        public int getMsgSysListCount() {
            return msgSysList_.size();
        }
        @Override
        public ComProtoMsgSys.MSGSYS getMsgSysList(int index) {
            // Throws IndexOutOfBoundsException when index is negative or not below
            // getMsgSysListCount().
            return msgSysList_.get(index);
        }
        @Override
        public ComProtoMsgSys.MSGSYSOrBuilder getMsgSysListOrBuilder(
                int index) {
            return msgSysList_.get(index);
        }
        @Override
        public List<ComProtoMsgSysAck.MSGSYSACK> getMsgSysAckListList() {
            return msgSysAckList_;
        }
        @Override
        public List<? extends ComProtoMsgSysAck.MSGSYSACKOrBuilder>
        getMsgSysAckListOrBuilderList() {
            return msgSysAckList_;
        }
        @Override
        public int getMsgSysAckListCount() {
            return msgSysAckList_.size();
        }
        @Override
        public ComProtoMsgSysAck.MSGSYSACK getMsgSysAckList(int index) {
            return msgSysAckList_.get(index);
        }
        @Override
        public ComProtoMsgSysAck.MSGSYSACKOrBuilder getMsgSysAckListOrBuilder(
                int index) {
            return msgSysAckList_.get(index);
        }
        @Override
        public List<ComProtoMsgSysNotice.MSGSYSNOTICE> getMsgSysNoticeListList() {
            return msgSysNoticeList_;
        }
        @Override
        public List<? extends ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder>
        getMsgSysNoticeListOrBuilderList() {
            return msgSysNoticeList_;
        }
        @Override
        public int getMsgSysNoticeListCount() {
            return msgSysNoticeList_.size();
        }
        @Override
        public ComProtoMsgSysNotice.MSGSYSNOTICE getMsgSysNoticeList(int index) {
            return msgSysNoticeList_.get(index);
        }
        @Override
        public ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder getMsgSysNoticeListOrBuilder(
                int index) {
            return msgSysNoticeList_.get(index);
        }
        @Override
        public List<ComProtoMsgSysRead.MSGSYSREAD> getMsgSysReadListList() {
            return msgSysReadList_;
        }
        @Override
        public List<? extends ComProtoMsgSysRead.MSGSYSREADOrBuilder>
        getMsgSysReadListOrBuilderList() {
            return msgSysReadList_;
        }
        @Override
        public int getMsgSysReadListCount() {
            return msgSysReadList_.size();
        }
        @Override
        public ComProtoMsgSysRead.MSGSYSREAD getMsgSysReadList(int index) {
            return msgSysReadList_.get(index);
        }
        @Override
        public ComProtoMsgSysRead.MSGSYSREADOrBuilder getMsgSysReadListOrBuilder(
                int index) {
            return msgSysReadList_.get(index);
        }
        @Override
        public List<ComProtoMsgSysRecall.MSGSYSRECALL> getMsgSysRecallListList() {
            return msgSysRecallList_;
        }
        @Override
        public int getMsgSysRecallListCount() {
            return msgSysRecallList_.size();
        }
        @Override
        public ComProtoMsgSysRecall.MSGSYSRECALL getMsgSysRecallList(int index) {
            return msgSysRecallList_.get(index);
        }
        @Override
        public List<ComProtoAd.MSGAD> getMsgAdListList() {
            return msgAdList_;
        }
        @Override
        public List<? extends ComProtoAd.MSGADOrBuilder>
        getMsgAdListOrBuilderList() {
            return msgAdList_;
        }
        @Override
        public int getMsgAdListCount() {
            return msgAdList_.size();
        }
        @Override
        public ComProtoAd.MSGAD getMsgAdList(int index) {
            return msgAdList_.get(index);
        }
        @Override
        public ComProtoAd.MSGADOrBuilder getMsgAdListOrBuilder(
                int index) {
            return msgAdList_.get(index);
        }
        @Override
        public List<ComProtoMsgObject.MSGIMOBJECT> getMsgObjectListList() {
            return msgObjectList_;
        }
        @Override
        public List<? extends ComProtoMsgObject.MSGIMOBJECTOrBuilder>
        getMsgObjectListOrBuilderList() {
            return msgObjectList_;
        }
        @Override
        public int getMsgObjectListCount() {
            return msgObjectList_.size();
        }
        @Override
        public ComProtoMsgObject.MSGIMOBJECT getMsgObjectList(int index) {
            return msgObjectList_.get(index);
        }
        @Override
        public ComProtoMsgObject.MSGIMOBJECTOrBuilder getMsgObjectListOrBuilder(
                int index) {
            return msgObjectList_.get(index);
        }
        @Override
        public List<ComProtoActivity.MSGACTIVITY> getMsgActivityListList() {
            return msgActivityList_;
        }
        @Override
        public List<? extends ComProtoActivity.MSGACTIVITYOrBuilder>
        getMsgActivityListOrBuilderList() {
            return msgActivityList_;
        }
        @Override
        public int getMsgActivityListCount() {
            return msgActivityList_.size();
        }
        @Override
        public ComProtoActivity.MSGACTIVITY getMsgActivityList(int index) {
            return msgActivityList_.get(index);
        }
        @Override
        public ComProtoActivity.MSGACTIVITYOrBuilder getMsgActivityListOrBuilder(
                int index) {
            return msgActivityList_.get(index);
        }
        @Override
        public List<ComProtoActivity.MSGSWITCHLIVE> getMsgSwitchliveListList() {
            return msgSwitchliveList_;
        }
        @Override
        public List<? extends ComProtoActivity.MSGSWITCHLIVEOrBuilder>
        getMsgSwitchliveListOrBuilderList() {
            return msgSwitchliveList_;
        }
        @Override
        public int getMsgSwitchliveListCount() {
            return msgSwitchliveList_.size();
        }
        @Override
        public ComProtoActivity.MSGSWITCHLIVE getMsgSwitchliveList(int index) {
            return msgSwitchliveList_.get(index);
        }
        @Override
        public ComProtoActivity.MSGSWITCHLIVEOrBuilder getMsgSwitchliveListOrBuilder(
                int index) {
            return msgSwitchliveList_.get(index);
        }
        @Override
        public List<ComProtoComment.MSGCOMMENT> getMsgCommentListList() {
            return msgCommentList_;
        }
        @Override
        public List<? extends ComProtoComment.MSGCOMMENTOrBuilder>
        getMsgCommentListOrBuilderList() {
            return msgCommentList_;
        }
        @Override
        public int getMsgCommentListCount() {
            return msgCommentList_.size();
        }
        @Override
        public ComProtoComment.MSGCOMMENT getMsgCommentList(int index) {
            return msgCommentList_.get(index);
        }
        @Override
        public ComProtoComment.MSGCOMMENTOrBuilder getMsgCommentListOrBuilder(
                int index) {
            return msgCommentList_.get(index);
        }
        @Override
        public List<ComProtoLike.MSGLIKE> getMsgLikeListList() {
            return msgLikeList_;
        }
        @Override
        public List<? extends ComProtoLike.MSGLIKEOrBuilder>
        getMsgLikeListOrBuilderList() {
            return msgLikeList_;
        }
        @Override
        public int getMsgLikeListCount() {
            return msgLikeList_.size();
        }
        @Override
        public ComProtoLike.MSGLIKE getMsgLikeList(int index) {
            return msgLikeList_.get(index);
        }
        @Override
        public ComProtoLike.MSGLIKEOrBuilder getMsgLikeListOrBuilder(
                int index) {
            return msgLikeList_.get(index);
        }
        @Override
        public COSMSGCONTENT getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
        /**
         * Every add method has two paths. It edits the plain list while no field builder exists,
         * and delegates to the field builder once one has been created.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements COSMSGCONTENTOrBuilder {
            /**
             * Holds one bit per repeated field, set once that field's list is a mutable copy owned
             * by this builder. Shown here: 4 notice, 8 read, 16 recall, 512 tip.
             */
            private int bitField0_;
            /**
             * Each field starts as the shared immutable empty list. Writing to it directly would
             * throw UnsupportedOperationException, so the ensure...IsMutable call must come before
             * any add.
             */
            private List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_ = Collections.emptyList();
            /**
             * For each field, exactly one of the list and its field builder is in use. The builder
             * stays null until a get...FieldBuilder call moves the list into it.
             */
            private RepeatedFieldBuilderV3<ComProtoMsgSysAck.MSGSYSACK, ComProtoMsgSysAck.MSGSYSACK.Builder, ComProtoMsgSysAck.MSGSYSACKOrBuilder> msgSysAckListBuilder_;
            private List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoMsgSysNotice.MSGSYSNOTICE, ComProtoMsgSysNotice.MSGSYSNOTICE.Builder, ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder> msgSysNoticeListBuilder_;
            private List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoMsgSysRead.MSGSYSREAD, ComProtoMsgSysRead.MSGSYSREAD.Builder, ComProtoMsgSysRead.MSGSYSREADOrBuilder> msgSysReadListBuilder_;
            private List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoMsgSysRecall.MSGSYSRECALL, ComProtoMsgSysRecall.MSGSYSRECALL.Builder, ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder> msgSysRecallListBuilder_;
            private List<ComProtoMsgObject.MSGIMOBJECT> msgObjectList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoMsgObject.MSGIMOBJECT, ComProtoMsgObject.MSGIMOBJECT.Builder, ComProtoMsgObject.MSGIMOBJECTOrBuilder> msgObjectListBuilder_;
            private List<ComProtoActivity.MSGACTIVITY> msgActivityList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoActivity.MSGACTIVITY, ComProtoActivity.MSGACTIVITY.Builder, ComProtoActivity.MSGACTIVITYOrBuilder> msgActivityListBuilder_;
            private List<ComProtoActivity.MSGSWITCHLIVE> msgSwitchliveList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoActivity.MSGSWITCHLIVE, ComProtoActivity.MSGSWITCHLIVE.Builder, ComProtoActivity.MSGSWITCHLIVEOrBuilder> msgSwitchliveListBuilder_;
            private List<ComProtoActivity.MSGTIP> msgTipList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoActivity.MSGTIP, ComProtoActivity.MSGTIP.Builder, ComProtoActivity.MSGTIPOrBuilder> msgTipListBuilder_;
            private List<ComProtoComment.MSGCOMMENT> msgCommentList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoComment.MSGCOMMENT, ComProtoComment.MSGCOMMENT.Builder, ComProtoComment.MSGCOMMENTOrBuilder> msgCommentListBuilder_;
            private List<ComProtoLike.MSGLIKE> msgLikeList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoLike.MSGLIKE, ComProtoLike.MSGLIKE.Builder, ComProtoLike.MSGLIKEOrBuilder> msgLikeListBuilder_;
            private List<ComProtoAd.MSGAD> msgAdList_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<ComProtoAd.MSGAD, ComProtoAd.MSGAD.Builder, ComProtoAd.MSGADOrBuilder> msgAdListBuilder_;
            /**
             * Creates the field builder on first call. After that every read and write of this
             * field goes through it, and the plain list stays null.
             */
            private RepeatedFieldBuilderV3<ComProtoMsgSysNotice.MSGSYSNOTICE, ComProtoMsgSysNotice.MSGSYSNOTICE.Builder, ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder> getMsgSysNoticeListFieldBuilder() {
                if (this.msgSysNoticeListBuilder_ == null) {
                    // The list is handed over rather than copied when the bit is set. It is then
                    // nulled so the field builder is its only owner; a later write through the old
                    // list would go unseen by the field builder.
                    this.msgSysNoticeListBuilder_ = new RepeatedFieldBuilderV3<>(this.msgSysNoticeList_, (this.bitField0_ & 4) == 4, getParentForChildren(), isClean());
                    this.msgSysNoticeList_ = null;
                }
                return this.msgSysNoticeListBuilder_;
            }
            /**
             * Same lazy handover as the notice list, keyed to bit 8.
             */
            private RepeatedFieldBuilderV3<ComProtoMsgSysRead.MSGSYSREAD, ComProtoMsgSysRead.MSGSYSREAD.Builder, ComProtoMsgSysRead.MSGSYSREADOrBuilder> getMsgSysReadListFieldBuilder() {
                if (this.msgSysReadListBuilder_ == null) {
                    this.msgSysReadListBuilder_ = new RepeatedFieldBuilderV3<>(this.msgSysReadList_, (this.bitField0_ & 8) == 8, getParentForChildren(), isClean());
                    this.msgSysReadList_ = null;
                }
                return this.msgSysReadListBuilder_;
            }
            /**
             * Same lazy handover, keyed to bit 16.
             */
            private RepeatedFieldBuilderV3<ComProtoMsgSysRecall.MSGSYSRECALL, ComProtoMsgSysRecall.MSGSYSRECALL.Builder, ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder> getMsgSysRecallListFieldBuilder() {
                if (this.msgSysRecallListBuilder_ == null) {
                    this.msgSysRecallListBuilder_ = new RepeatedFieldBuilderV3<>(this.msgSysRecallList_, (this.bitField0_ & 16) == 16, getParentForChildren(), isClean());
                    this.msgSysRecallList_ = null;
                }
                return this.msgSysRecallListBuilder_;
            }
            /**
             * Same lazy handover, keyed to bit 512 (1 << 9).
             */
            private RepeatedFieldBuilderV3<ComProtoActivity.MSGTIP, ComProtoActivity.MSGTIP.Builder, ComProtoActivity.MSGTIPOrBuilder> getMsgTipListFieldBuilder() {
                if (this.msgTipListBuilder_ == null) {
                    // Example: with bitField0_ = 516 (512 + 4), both this list and the notice list
                    // count as owned copies. With bitField0_ = 4 only the notice list does, and
                    // this test is false.
                    this.msgTipListBuilder_ = new RepeatedFieldBuilderV3<>(this.msgTipList_, (this.bitField0_ & 512) == 512, getParentForChildren(), isClean());
                    this.msgTipList_ = null;
                }
                return this.msgTipListBuilder_;
            }
            /**
             * When alwaysUseFieldBuilders is set, every repeated field switches to its field
             * builder at once. All plain lists become null, and every add method takes its else
             * branch from then on.
             */
            private void maybeForceBuilderInitialization() {
                if (COSMSGCONTENT.alwaysUseFieldBuilders) {
                    getMsgSysListFieldBuilder();
                    getMsgSysAckListFieldBuilder();
                    getMsgSysNoticeListFieldBuilder();
                    getMsgSysReadListFieldBuilder();
                    getMsgSysRecallListFieldBuilder();
                    getMsgAdListFieldBuilder();
                    getMsgObjectListFieldBuilder();
                    getMsgActivityListFieldBuilder();
                    getMsgSwitchliveListFieldBuilder();
                    getMsgTipListFieldBuilder();
                    getMsgCommentListFieldBuilder();
                    getMsgLikeListFieldBuilder();
                }
            }
            /**
             * Appends all of values in iteration order. An empty iterable leaves the list as it
             * was, apart from any copy made by the ensure call.
             */
            public Builder addAllMsgActivityList(Iterable<? extends ComProtoActivity.MSGACTIVITY> values) {
                if (this.msgActivityListBuilder_ == null) {
                    ensureMsgActivityListIsMutable();
                    // The library addAll rejects null elements, so a null inside values does not
                    // end up in the list.
                    AbstractMessageLite.Builder.addAll(values, this.msgActivityList_);
                    // Only the list path signals the parent; the field builder does its own change
                    // notification.
                    onChanged();
                } else {
                    // Once a field builder exists the plain list is null, so the values must go
                    // through it.
                    this.msgActivityListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the ad list.
             */
            public Builder addAllMsgAdList(Iterable<? extends ComProtoAd.MSGAD> values) {
                if (this.msgAdListBuilder_ == null) {
                    ensureMsgAdListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgAdList_);
                    onChanged();
                } else {
                    this.msgAdListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the comment list.
             */
            public Builder addAllMsgCommentList(Iterable<? extends ComProtoComment.MSGCOMMENT> values) {
                if (this.msgCommentListBuilder_ == null) {
                    ensureMsgCommentListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgCommentList_);
                    onChanged();
                } else {
                    this.msgCommentListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the like list.
             */
            public Builder addAllMsgLikeList(Iterable<? extends ComProtoLike.MSGLIKE> values) {
                if (this.msgLikeListBuilder_ == null) {
                    ensureMsgLikeListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgLikeList_);
                    onChanged();
                } else {
                    this.msgLikeListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the object list.
             */
            public Builder addAllMsgObjectList(Iterable<? extends ComProtoMsgObject.MSGIMOBJECT> values) {
                if (this.msgObjectListBuilder_ == null) {
                    ensureMsgObjectListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgObjectList_);
                    onChanged();
                } else {
                    this.msgObjectListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the switchlive list.
             */
            public Builder addAllMsgSwitchliveList(Iterable<? extends ComProtoActivity.MSGSWITCHLIVE> values) {
                if (this.msgSwitchliveListBuilder_ == null) {
                    ensureMsgSwitchliveListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgSwitchliveList_);
                    onChanged();
                } else {
                    this.msgSwitchliveListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the ack list.
             */
            public Builder addAllMsgSysAckList(Iterable<? extends ComProtoMsgSysAck.MSGSYSACK> values) {
                if (this.msgSysAckListBuilder_ == null) {
                    ensureMsgSysAckListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgSysAckList_);
                    onChanged();
                } else {
                    this.msgSysAckListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the sys list.
             */
            public Builder addAllMsgSysList(Iterable<? extends ComProtoMsgSys.MSGSYS> values) {
                if (this.msgSysListBuilder_ == null) {
                    ensureMsgSysListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgSysList_);
                    onChanged();
                } else {
                    this.msgSysListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the notice list.
             */
            public Builder addAllMsgSysNoticeList(Iterable<? extends ComProtoMsgSysNotice.MSGSYSNOTICE> values) {
                if (this.msgSysNoticeListBuilder_ == null) {
                    ensureMsgSysNoticeListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgSysNoticeList_);
                    onChanged();
                } else {
                    this.msgSysNoticeListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the read list.
             */
            public Builder addAllMsgSysReadList(Iterable<? extends ComProtoMsgSysRead.MSGSYSREAD> values) {
                if (this.msgSysReadListBuilder_ == null) {
                    ensureMsgSysReadListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgSysReadList_);
                    onChanged();
                } else {
                    this.msgSysReadListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the recall list.
             */
            public Builder addAllMsgSysRecallList(Iterable<? extends ComProtoMsgSysRecall.MSGSYSRECALL> values) {
                if (this.msgSysRecallListBuilder_ == null) {
                    ensureMsgSysRecallListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgSysRecallList_);
                    onChanged();
                } else {
                    this.msgSysRecallListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Same two-path bulk append for the tip list.
             */
            public Builder addAllMsgTipList(Iterable<? extends ComProtoActivity.MSGTIP> values) {
                if (this.msgTipListBuilder_ == null) {
                    ensureMsgTipListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msgTipList_);
                    onChanged();
                } else {
                    this.msgTipListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Inserts at index, shifting later entries right. index must be in 0..size, or the
             * insert throws IndexOutOfBoundsException.
             */
            public Builder addMsgActivityList(int index, ComProtoActivity.MSGACTIVITY.Builder builderForValue) {
                if (this.msgActivityListBuilder_ == null) {
                    ensureMsgActivityListIsMutable();
                    // build() takes a snapshot. Changes to builderForValue after this call do not
                    // reach the stored entry.
                    this.msgActivityList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.msgActivityListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Inserts value at index, which must be in 0..size.
             */
            public Builder addMsgActivityList(int index, ComProtoActivity.MSGACTIVITY value) {
                if (this.msgActivityListBuilder_ == null) {
                    // The explicit null check is only on the list path. The other path hands value
                    // straight to the field builder.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgActivityListIsMutable();
                    this.msgActivityList_.add(index, value);
                    onChanged();
                } else {
                    this.msgActivityListBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * Appends a snapshot of builderForValue at the end.
             */
            public Builder addMsgActivityList(ComProtoActivity.MSGACTIVITY.Builder builderForValue) {
                if (this.msgActivityListBuilder_ == null) {
                    ensureMsgActivityListIsMutable();
                    this.msgActivityList_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.msgActivityListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * Appends value at the end. Null is rejected before the list is touched, so a failed
             * call leaves the list and its ownership unchanged.
             */
            public Builder addMsgActivityList(ComProtoActivity.MSGACTIVITY value) {
                if (this.msgActivityListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgActivityListIsMutable();
                    this.msgActivityList_.add(value);
                    onChanged();
                } else {
                    this.msgActivityListBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * Forces the switch to the field builder. It then appends a default entry and returns
             * its builder, so edits to the returned builder show up in this message.
             */
            public ComProtoActivity.MSGACTIVITY.Builder addMsgActivityListBuilder() {
                return getMsgActivityListFieldBuilder().addBuilder(ComProtoActivity.MSGACTIVITY.getDefaultInstance());
            }
            /**
             * Same as above but inserts at index, which must be in 0..size.
             */
            public ComProtoActivity.MSGACTIVITY.Builder addMsgActivityListBuilder(int index) {
                return getMsgActivityListFieldBuilder().addBuilder(index, ComProtoActivity.MSGACTIVITY.getDefaultInstance());
            }
            /**
             * Same indexed snapshot insert for the ad list.
             */
            public Builder addMsgAdList(int index, ComProtoAd.MSGAD.Builder builderForValue) {
                if (this.msgAdListBuilder_ == null) {
                    ensureMsgAdListIsMutable();
                    this.msgAdList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.msgAdListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Same indexed insert with null check for the ad list.
             */
            public Builder addMsgAdList(int index, ComProtoAd.MSGAD value) {
                if (this.msgAdListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgAdListIsMutable();
                    this.msgAdList_.add(index, value);
                    onChanged();
                } else {
                    this.msgAdListBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * Appends a snapshot of builderForValue to the ad list.
             */
            public Builder addMsgAdList(ComProtoAd.MSGAD.Builder builderForValue) {
                if (this.msgAdListBuilder_ == null) {
                    ensureMsgAdListIsMutable();
                    this.msgAdList_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.msgAdListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * Appends value to the ad list, rejecting null on the list path.
             */
            public Builder addMsgAdList(ComProtoAd.MSGAD value) {
                if (this.msgAdListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgAdListIsMutable();
                    this.msgAdList_.add(value);
                    onChanged();
                } else {
                    this.msgAdListBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * Switches the ad field to its field builder and returns a live builder for a new
             * default entry.
             */
            public ComProtoAd.MSGAD.Builder addMsgAdListBuilder() {
                return getMsgAdListFieldBuilder().addBuilder(ComProtoAd.MSGAD.getDefaultInstance());
            }
            /**
             * Indexed form; index must be in 0..size.
             */
            public ComProtoAd.MSGAD.Builder addMsgAdListBuilder(int index) {
                return getMsgAdListFieldBuilder().addBuilder(index, ComProtoAd.MSGAD.getDefaultInstance());
            }
            /**
             * Same indexed snapshot insert for the comment list.
             */
            public Builder addMsgCommentList(int index, ComProtoComment.MSGCOMMENT.Builder builderForValue) {
                if (this.msgCommentListBuilder_ == null) {
                    ensureMsgCommentListIsMutable();
                    this.msgCommentList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.msgCommentListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Same indexed insert with null check for the comment list.
             */
            public Builder addMsgCommentList(int index, ComProtoComment.MSGCOMMENT value) {
                if (this.msgCommentListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgCommentListIsMutable();
                    this.msgCommentList_.add(index, value);
                    onChanged();
                } else {
                    this.msgCommentListBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * Appends a snapshot of builderForValue to the comment list.
             */
            public Builder addMsgCommentList(ComProtoComment.MSGCOMMENT.Builder builderForValue) {
                if (this.msgCommentListBuilder_ == null) {
                    ensureMsgCommentListIsMutable();
                    this.msgCommentList_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.msgCommentListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * Appends value to the comment list, rejecting null on the list path.
             */
            public Builder addMsgCommentList(ComProtoComment.MSGCOMMENT value) {
                if (this.msgCommentListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgCommentListIsMutable();
                    this.msgCommentList_.add(value);
                    onChanged();
                } else {
                    this.msgCommentListBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * Switches the comment field to its field builder and returns a live builder for a new
             * default entry.
             */
            public ComProtoComment.MSGCOMMENT.Builder addMsgCommentListBuilder() {
                return getMsgCommentListFieldBuilder().addBuilder(ComProtoComment.MSGCOMMENT.getDefaultInstance());
            }
            /**
             * Indexed form; index must be in 0..size.
             */
            public ComProtoComment.MSGCOMMENT.Builder addMsgCommentListBuilder(int index) {
                return getMsgCommentListFieldBuilder().addBuilder(index, ComProtoComment.MSGCOMMENT.getDefaultInstance());
            }
            /**
             * Same indexed snapshot insert for the like list.
             */
            public Builder addMsgLikeList(int index, ComProtoLike.MSGLIKE.Builder builderForValue) {
                if (this.msgLikeListBuilder_ == null) {
                    ensureMsgLikeListIsMutable();
                    this.msgLikeList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.msgLikeListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Same indexed insert with null check for the like list.
             */
            public Builder addMsgLikeList(int index, ComProtoLike.MSGLIKE value) {
                if (this.msgLikeListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgLikeListIsMutable();
                    this.msgLikeList_.add(index, value);
                    onChanged();
                } else {
                    this.msgLikeListBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * Appends a snapshot of builderForValue to the like list.
             */
            public Builder addMsgLikeList(ComProtoLike.MSGLIKE.Builder builderForValue) {
                if (this.msgLikeListBuilder_ == null) {
                    ensureMsgLikeListIsMutable();
                    this.msgLikeList_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.msgLikeListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * Appends value to the like list, rejecting null on the list path.
             */
            public Builder addMsgLikeList(ComProtoLike.MSGLIKE value) {
                if (this.msgLikeListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgLikeListIsMutable();
                    this.msgLikeList_.add(value);
                    onChanged();
                } else {
                    this.msgLikeListBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * Switches the like field to its field builder and returns a live builder for a new
             * default entry.
             */
            public ComProtoLike.MSGLIKE.Builder addMsgLikeListBuilder() {
                return getMsgLikeListFieldBuilder().addBuilder(ComProtoLike.MSGLIKE.getDefaultInstance());
            }
            /**
             * Inserts a default MSGLIKE at index and returns its builder for in-place editing. It goes
             * through getMsgLikeListFieldBuilder(), so this field is handled by its field builder
             * afterwards.
             */
            public ComProtoLike.MSGLIKE.Builder addMsgLikeListBuilder(
                    int index) {
                return getMsgLikeListFieldBuilder().addBuilder(
                        index, ComProtoLike.MSGLIKE.getDefaultInstance());
            }
            /**
             * Holds the elements only while msgSysListBuilder_ is null. Once the field builder exists,
             * every add in this section goes through it instead, so each call writes to exactly one of
             * the two.
             */
            private java.util.List<ComProtoMsgSys.MSGSYS> msgSysList_ =
                java.util.Collections.emptyList();
            /**
             * Stays null until getMsgSysListFieldBuilder() runs, for example from addMsgSysListBuilder.
             * From then on it owns the elements, and the add methods here stop touching msgSysList_.
             */
            private com.google.protobuf.RepeatedFieldBuilderV3<
                ComProtoMsgSys.MSGSYS, ComProtoMsgSys.MSGSYS.Builder, ComProtoMsgSys.MSGSYSOrBuilder> msgSysListBuilder_;
            /**
             * Inserts at index and shifts the element there and all later ones one place right. Index
             * must lie in 0..size: on an empty list only 0 is accepted, and with 2 elements index 2
             * appends while 3 fails.
             */
            public Builder addMsgSysList(
                    int index, ComProtoMsgSys.MSGSYS value) {
                if (msgSysListBuilder_ == null) {
                    // Null is rejected here only on the plain-list path. On the field-builder path the value
                    // goes straight to addMessage and that call decides.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // The list starts as the shared immutable Collections.emptyList(), so it must be made
                    // mutable before any add. Without this call the first add throws
                    // UnsupportedOperationException.
                    ensureMsgSysListIsMutable();
                    msgSysList_.add(index, value);
                    // Marks this builder as changed so that an enclosing builder holding it sees the edit.
                    // It is skipped on the field-builder path because that path handles its own change
                    // tracking.
                    onChanged();
                } else {
                    msgSysListBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * Builder overload of the indexed add. No null check is made here; a null builderForValue
             * fails on the build() call.
             */
            public Builder addMsgSysList(
                    int index, ComProtoMsgSys.MSGSYS.Builder builderForValue) {
                if (msgSysListBuilder_ == null) {
                    ensureMsgSysListIsMutable();
                    // build() runs at the moment of this call, so later edits to builderForValue do not
                    // reach this field. Use addMsgSysListBuilder when the element must stay editable after
                    // it is added.
                    msgSysList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgSysListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Appends at the end; otherwise the same two-path rules as the indexed form.
             */
            public Builder addMsgSysList(ComProtoMsgSys.MSGSYS value) {
                if (msgSysListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysListIsMutable();
                    msgSysList_.add(value);
                    onChanged();
                } else {
                    msgSysListBuilder_.addMessage(value);
                }
                return this;
            }
            public Builder addMsgSysList(
                    ComProtoMsgSys.MSGSYS.Builder builderForValue) {
                if (msgSysListBuilder_ == null) {
                    ensureMsgSysListIsMutable();
                    msgSysList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgSysListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * Appends a default MSGSYS and returns its builder, so the element can be filled in place.
             * Edits through that builder land in this field. Calling this moves the field onto the
             * field-builder path.
             */
            public ComProtoMsgSys.MSGSYS.Builder addMsgSysListBuilder() {
                return getMsgSysListFieldBuilder().addBuilder(
                        ComProtoMsgSys.MSGSYS.getDefaultInstance());
            }
            /**
             * Like addMsgSysListBuilder(), but inserts the default element at index with the same
             * 0..size range.
             */
            public ComProtoMsgSys.MSGSYS.Builder addMsgSysListBuilder(
                    int index) {
                return getMsgSysListFieldBuilder().addBuilder(
                        index, ComProtoMsgSys.MSGSYS.getDefaultInstance());
            }
            public Builder addMsgSysAckList(
                    int index, ComProtoMsgSysAck.MSGSYSACK value) {
                if (msgSysAckListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Copy-on-write step. The shared empty list must be replaced before the add below.
                    ensureMsgSysAckListIsMutable();
                    msgSysAckList_.add(index, value);
                    onChanged();
                } else {
                    msgSysAckListBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addMsgSysAckList(
                    int index, ComProtoMsgSysAck.MSGSYSACK.Builder builderForValue) {
                if (msgSysAckListBuilder_ == null) {
                    ensureMsgSysAckListIsMutable();
                    // build() is taken now, so later changes to builderForValue are not reflected here.
                    msgSysAckList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgSysAckListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addMsgSysAckList(ComProtoMsgSysAck.MSGSYSACK value) {
                if (msgSysAckListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysAckListIsMutable();
                    msgSysAckList_.add(value);
                    onChanged();
                } else {
                    msgSysAckListBuilder_.addMessage(value);
                }
                return this;
            }
            public Builder addMsgSysAckList(
                    ComProtoMsgSysAck.MSGSYSACK.Builder builderForValue) {
                if (msgSysAckListBuilder_ == null) {
                    ensureMsgSysAckListIsMutable();
                    msgSysAckList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgSysAckListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * Appends a default MSGSYSACK and returns its builder. The field switches to the
             * field-builder path.
             */
            public ComProtoMsgSysAck.MSGSYSACK.Builder addMsgSysAckListBuilder() {
                return getMsgSysAckListFieldBuilder().addBuilder(
                        ComProtoMsgSysAck.MSGSYSACK.getDefaultInstance());
            }
            public ComProtoMsgSysAck.MSGSYSACK.Builder addMsgSysAckListBuilder(
                    int index) {
                return getMsgSysAckListFieldBuilder().addBuilder(
                        index, ComProtoMsgSysAck.MSGSYSACK.getDefaultInstance());
            }
            public Builder addMsgSysReadList(
                    int index, ComProtoMsgSysRead.MSGSYSREAD value) {
                if (msgSysReadListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Must precede the add, since the initial list is the immutable empty list.
                    ensureMsgSysReadListIsMutable();
                    msgSysReadList_.add(index, value);
                    onChanged();
                } else {
                    msgSysReadListBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addMsgSysReadList(
                    int index, ComProtoMsgSysRead.MSGSYSREAD.Builder builderForValue) {
                if (msgSysReadListBuilder_ == null) {
                    ensureMsgSysReadListIsMutable();
                    msgSysReadList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgSysReadListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addMsgSysReadList(ComProtoMsgSysRead.MSGSYSREAD value) {
                if (msgSysReadListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysReadListIsMutable();
                    msgSysReadList_.add(value);
                    onChanged();
                } else {
                    msgSysReadListBuilder_.addMessage(value);
                }
                return this;
            }
            public Builder addMsgSysReadList(
                    ComProtoMsgSysRead.MSGSYSREAD.Builder builderForValue) {
                if (msgSysReadListBuilder_ == null) {
                    ensureMsgSysReadListIsMutable();
                    msgSysReadList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgSysReadListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            public ComProtoMsgSysRead.MSGSYSREAD.Builder addMsgSysReadListBuilder() {
                return getMsgSysReadListFieldBuilder().addBuilder(
                        ComProtoMsgSysRead.MSGSYSREAD.getDefaultInstance());
            }
            public ComProtoMsgSysRead.MSGSYSREAD.Builder addMsgSysReadListBuilder(
                    int index) {
                return getMsgSysReadListFieldBuilder().addBuilder(
                        index, ComProtoMsgSysRead.MSGSYSREAD.getDefaultInstance());
            }
            public Builder addMsgSysNoticeList(
                    int index, ComProtoMsgSysNotice.MSGSYSNOTICE value) {
                if (msgSysNoticeListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Must precede the add, since the initial list is the immutable empty list.
                    ensureMsgSysNoticeListIsMutable();
                    msgSysNoticeList_.add(index, value);
                    onChanged();
                } else {
                    msgSysNoticeListBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addMsgSysNoticeList(
                    int index, ComProtoMsgSysNotice.MSGSYSNOTICE.Builder builderForValue) {
                if (msgSysNoticeListBuilder_ == null) {
                    ensureMsgSysNoticeListIsMutable();
                    msgSysNoticeList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgSysNoticeListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addMsgSysNoticeList(ComProtoMsgSysNotice.MSGSYSNOTICE value) {
                if (msgSysNoticeListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysNoticeListIsMutable();
                    msgSysNoticeList_.add(value);
                    onChanged();
                } else {
                    msgSysNoticeListBuilder_.addMessage(value);
                }
                return this;
            }
            public Builder addMsgSysNoticeList(
                    ComProtoMsgSysNotice.MSGSYSNOTICE.Builder builderForValue) {
                if (msgSysNoticeListBuilder_ == null) {
                    ensureMsgSysNoticeListIsMutable();
                    msgSysNoticeList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgSysNoticeListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            public ComProtoMsgSysNotice.MSGSYSNOTICE.Builder addMsgSysNoticeListBuilder() {
                return getMsgSysNoticeListFieldBuilder().addBuilder(
                        ComProtoMsgSysNotice.MSGSYSNOTICE.getDefaultInstance());
            }
            public ComProtoMsgSysNotice.MSGSYSNOTICE.Builder addMsgSysNoticeListBuilder(
                    int index) {
                return getMsgSysNoticeListFieldBuilder().addBuilder(
                        index, ComProtoMsgSysNotice.MSGSYSNOTICE.getDefaultInstance());
            }
            public Builder addMsgSysRecallList(
                    int index, ComProtoMsgSysRecall.MSGSYSRECALL value) {
                if (msgSysRecallListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Must precede the add, since the initial list is the immutable empty list.
                    ensureMsgSysRecallListIsMutable();
                    msgSysRecallList_.add(index, value);
                    onChanged();
                } else {
                    msgSysRecallListBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addMsgSysRecallList(
                    int index, ComProtoMsgSysRecall.MSGSYSRECALL.Builder builderForValue) {
                if (msgSysRecallListBuilder_ == null) {
                    ensureMsgSysRecallListIsMutable();
                    msgSysRecallList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgSysRecallListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addMsgSysRecallList(ComProtoMsgSysRecall.MSGSYSRECALL value) {
                if (msgSysRecallListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysRecallListIsMutable();
                    msgSysRecallList_.add(value);
                    onChanged();
                } else {
                    msgSysRecallListBuilder_.addMessage(value);
                }
                return this;
            }
            public Builder addMsgSysRecallList(
                    ComProtoMsgSysRecall.MSGSYSRECALL.Builder builderForValue) {
                if (msgSysRecallListBuilder_ == null) {
                    ensureMsgSysRecallListIsMutable();
                    msgSysRecallList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgSysRecallListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            public ComProtoMsgSysRecall.MSGSYSRECALL.Builder addMsgSysRecallListBuilder() {
                return getMsgSysRecallListFieldBuilder().addBuilder(
                        ComProtoMsgSysRecall.MSGSYSRECALL.getDefaultInstance());
            }
            public ComProtoMsgSysRecall.MSGSYSRECALL.Builder addMsgSysRecallListBuilder(
                    int index) {
                return getMsgSysRecallListFieldBuilder().addBuilder(
                        index, ComProtoMsgSysRecall.MSGSYSRECALL.getDefaultInstance());
            }
            public Builder addMsgObjectList(
                    int index, ComProtoMsgObject.MSGIMOBJECT value) {
                if (msgObjectListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Must precede the add, since the initial list is the immutable empty list.
                    ensureMsgObjectListIsMutable();
                    msgObjectList_.add(index, value);
                    onChanged();
                } else {
                    msgObjectListBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addMsgObjectList(
                    int index, ComProtoMsgObject.MSGIMOBJECT.Builder builderForValue) {
                if (msgObjectListBuilder_ == null) {
                    ensureMsgObjectListIsMutable();
                    msgObjectList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgObjectListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addMsgObjectList(ComProtoMsgObject.MSGIMOBJECT value) {
                if (msgObjectListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgObjectListIsMutable();
                    msgObjectList_.add(value);
                    onChanged();
                } else {
                    msgObjectListBuilder_.addMessage(value);
                }
                return this;
            }
            public Builder addMsgObjectList(
                    ComProtoMsgObject.MSGIMOBJECT.Builder builderForValue) {
                if (msgObjectListBuilder_ == null) {
                    ensureMsgObjectListIsMutable();
                    msgObjectList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgObjectListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            public ComProtoMsgObject.MSGIMOBJECT.Builder addMsgObjectListBuilder() {
                return getMsgObjectListFieldBuilder().addBuilder(
                        ComProtoMsgObject.MSGIMOBJECT.getDefaultInstance());
            }
            public ComProtoMsgObject.MSGIMOBJECT.Builder addMsgObjectListBuilder(
                    int index) {
                return getMsgObjectListFieldBuilder().addBuilder(
                        index, ComProtoMsgObject.MSGIMOBJECT.getDefaultInstance());
            }
            public Builder addMsgSwitchliveList(
                    int index, ComProtoActivity.MSGSWITCHLIVE value) {
                if (msgSwitchliveListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Must precede the add, since the initial list is the immutable empty list.
                    ensureMsgSwitchliveListIsMutable();
                    msgSwitchliveList_.add(index, value);
                    onChanged();
                } else {
                    msgSwitchliveListBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addMsgSwitchliveList(
                    int index, ComProtoActivity.MSGSWITCHLIVE.Builder builderForValue) {
                if (msgSwitchliveListBuilder_ == null) {
                    ensureMsgSwitchliveListIsMutable();
                    msgSwitchliveList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgSwitchliveListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addMsgSwitchliveList(ComProtoActivity.MSGSWITCHLIVE value) {
                if (msgSwitchliveListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSwitchliveListIsMutable();
                    msgSwitchliveList_.add(value);
                    onChanged();
                } else {
                    msgSwitchliveListBuilder_.addMessage(value);
                }
                return this;
            }
            public Builder addMsgSwitchliveList(
                    ComProtoActivity.MSGSWITCHLIVE.Builder builderForValue) {
                if (msgSwitchliveListBuilder_ == null) {
                    ensureMsgSwitchliveListIsMutable();
                    msgSwitchliveList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgSwitchliveListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            public ComProtoActivity.MSGSWITCHLIVE.Builder addMsgSwitchliveListBuilder() {
                return getMsgSwitchliveListFieldBuilder().addBuilder(
                        ComProtoActivity.MSGSWITCHLIVE.getDefaultInstance());
            }
            public ComProtoActivity.MSGSWITCHLIVE.Builder addMsgSwitchliveListBuilder(
                    int index) {
                return getMsgSwitchliveListFieldBuilder().addBuilder(
                        index, ComProtoActivity.MSGSWITCHLIVE.getDefaultInstance());
            }
            /**
             * Indexed insert with index in 0..size. A null value is rejected here only on the plain-list
             * path.
             */
            public Builder addMsgTipList(
                    int index, ComProtoActivity.MSGTIP value) {
                if (msgTipListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Must precede the add, since the initial list is the immutable empty list.
                    ensureMsgTipListIsMutable();
                    msgTipList_.add(index, value);
                    onChanged();
                } else {
                    msgTipListBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addMsgTipList(
                    int index, ComProtoActivity.MSGTIP.Builder builderForValue) {
                if (msgTipListBuilder_ == null) {
                    ensureMsgTipListIsMutable();
                    // build() is taken now, so later edits to builderForValue do not reach this field.
                    msgTipList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgTipListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * Calls build() on builderForValue at the moment of the call. Later edits to that builder
             * do not change the element already added.
             */
            public Builder addMsgTipList(com.minelio.comproto.ComProtoActivity.MSGTIP.Builder builderForValue) {
                if (msgTipListBuilder_ == null) {
                    // Must run before the add, because msgTipList_ may still be the immutable empty
                    // list or a list already handed to a built message.
                    ensureMsgTipListIsMutable();
                    msgTipList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgTipListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * In plain-list mode a null value is rejected here with NullPointerException, before the
             * list is touched.
             */
            public Builder addMsgTipList(com.minelio.comproto.ComProtoActivity.MSGTIP value) {
                if (msgTipListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTipListIsMutable();
                    msgTipList_.add(value);
                    onChanged();
                } else {
                    msgTipListBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * Appends a default MSGTIP and returns its builder for editing in place. This always goes
             * through the field builder, never the plain list.
             */
            public com.minelio.comproto.ComProtoActivity.MSGTIP.Builder addMsgTipListBuilder() {
                return getMsgTipListFieldBuilder().addBuilder(
                        com.minelio.comproto.ComProtoActivity.MSGTIP.getDefaultInstance());
            }
            /**
             * Same as the no-argument form, but inserts at index instead of appending.
             */
            public com.minelio.comproto.ComProtoActivity.MSGTIP.Builder addMsgTipListBuilder(
                    int index) {
                return getMsgTipListFieldBuilder().addBuilder(
                        index, com.minelio.comproto.ComProtoActivity.MSGTIP.getDefaultInstance());
            }
            @Override
            public Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * buildPartial runs before the isInitialized check. If this throws, the lists have still
             * been frozen and bitField0_ cleared, and the next edit to a list will write to a new
             * copy.
             */
            @Override
            public COSMSGCONTENT build() {
                COSMSGCONTENT result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            @Override
            public COSMSGCONTENT buildPartial() {
                // The bit tests below read bitField0_ directly, and each block clears its own bit as
                // it goes.
                COSMSGCONTENT result = new COSMSGCONTENT(this);
                int from_bitField0_ = bitField0_;
                if (msgSysListBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        // Wrapping the list and clearing its bit hands the list to result. The next
                        // add on this builder sees the bit clear and has to work on a fresh list, so
                        // the built message never changes afterwards. For example, bitField0_ 0x201
                        // becomes 0x000 after this method.
                        msgSysList_ = java.util.Collections.unmodifiableList(msgSysList_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    // With the bit already clear, the list is either the empty list or one already
                    // wrapped by an earlier build, so it can be shared as is.
                    result.msgSysList_ = msgSysList_;
                } else {
                    // In field-builder mode the result gets whatever the field builder's build()
                    // returns, and bitField0_ is not consulted.
                    result.msgSysList_ = msgSysListBuilder_.build();
                }
                if (msgSysAckListBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        msgSysAckList_ = java.util.Collections.unmodifiableList(msgSysAckList_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.msgSysAckList_ = msgSysAckList_;
                } else {
                    result.msgSysAckList_ = msgSysAckListBuilder_.build();
                }
                if (msgSysNoticeListBuilder_ == null) {
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        msgSysNoticeList_ = java.util.Collections.unmodifiableList(msgSysNoticeList_);
                        bitField0_ = (bitField0_ & ~0x00000004);
                    }
                    result.msgSysNoticeList_ = msgSysNoticeList_;
                } else {
                    result.msgSysNoticeList_ = msgSysNoticeListBuilder_.build();
                }
                if (msgSysReadListBuilder_ == null) {
                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                        msgSysReadList_ = java.util.Collections.unmodifiableList(msgSysReadList_);
                        bitField0_ = (bitField0_ & ~0x00000008);
                    }
                    result.msgSysReadList_ = msgSysReadList_;
                } else {
                    result.msgSysReadList_ = msgSysReadListBuilder_.build();
                }
                if (msgSysRecallListBuilder_ == null) {
                    if (((bitField0_ & 0x00000010) == 0x00000010)) {
                        msgSysRecallList_ = java.util.Collections.unmodifiableList(msgSysRecallList_);
                        bitField0_ = (bitField0_ & ~0x00000010);
                    }
                    result.msgSysRecallList_ = msgSysRecallList_;
                } else {
                    result.msgSysRecallList_ = msgSysRecallListBuilder_.build();
                }
                if (msgAdListBuilder_ == null) {
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        msgAdList_ = java.util.Collections.unmodifiableList(msgAdList_);
                        bitField0_ = (bitField0_ & ~0x00000020);
                    }
                    result.msgAdList_ = msgAdList_;
                } else {
                    result.msgAdList_ = msgAdListBuilder_.build();
                }
                if (msgObjectListBuilder_ == null) {
                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                        msgObjectList_ = java.util.Collections.unmodifiableList(msgObjectList_);
                        bitField0_ = (bitField0_ & ~0x00000040);
                    }
                    result.msgObjectList_ = msgObjectList_;
                } else {
                    result.msgObjectList_ = msgObjectListBuilder_.build();
                }
                if (msgActivityListBuilder_ == null) {
                    if (((bitField0_ & 0x00000080) == 0x00000080)) {
                        msgActivityList_ = java.util.Collections.unmodifiableList(msgActivityList_);
                        bitField0_ = (bitField0_ & ~0x00000080);
                    }
                    result.msgActivityList_ = msgActivityList_;
                } else {
                    result.msgActivityList_ = msgActivityListBuilder_.build();
                }
                if (msgSwitchliveListBuilder_ == null) {
                    if (((bitField0_ & 0x00000100) == 0x00000100)) {
                        msgSwitchliveList_ = java.util.Collections.unmodifiableList(msgSwitchliveList_);
                        bitField0_ = (bitField0_ & ~0x00000100);
                    }
                    result.msgSwitchliveList_ = msgSwitchliveList_;
                } else {
                    result.msgSwitchliveList_ = msgSwitchliveListBuilder_.build();
                }
                if (msgTipListBuilder_ == null) {
                    if (((bitField0_ & 0x00000200) == 0x00000200)) {
                        msgTipList_ = java.util.Collections.unmodifiableList(msgTipList_);
                        bitField0_ = (bitField0_ & ~0x00000200);
                    }
                    result.msgTipList_ = msgTipList_;
                } else {
                    result.msgTipList_ = msgTipListBuilder_.build();
                }
                if (msgCommentListBuilder_ == null) {
                    if (((bitField0_ & 0x00000400) == 0x00000400)) {
                        msgCommentList_ = java.util.Collections.unmodifiableList(msgCommentList_);
                        bitField0_ = (bitField0_ & ~0x00000400);
                    }
                    result.msgCommentList_ = msgCommentList_;
                } else {
                    result.msgCommentList_ = msgCommentListBuilder_.build();
                }
                if (msgLikeListBuilder_ == null) {
                    if (((bitField0_ & 0x00000800) == 0x00000800)) {
                        msgLikeList_ = java.util.Collections.unmodifiableList(msgLikeList_);
                        bitField0_ = (bitField0_ & ~0x00000800);
                    }
                    result.msgLikeList_ = msgLikeList_;
                } else {
                    result.msgLikeList_ = msgLikeListBuilder_.build();
                }
                // Runs only after all twelve fields have been assigned to result.
                onBuilt();
                return result;
            }
            @Override
            public Builder clear() {
                // Clears the inherited state first. Each repeated field is then reset in whichever
                // mode it is currently in.
                super.clear();
                if (msgSysListBuilder_ == null) {
                    // Reset to the shared empty list and clear the bit, so a later add must first get
                    // a writable list.
                    msgSysList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    // In field-builder mode the field builder stays in place and is only emptied, so
                    // the field keeps using it after this call.
                    msgSysListBuilder_.clear();
                }
                if (msgSysAckListBuilder_ == null) {
                    msgSysAckList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    msgSysAckListBuilder_.clear();
                }
                if (msgSysNoticeListBuilder_ == null) {
                    msgSysNoticeList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                } else {
                    msgSysNoticeListBuilder_.clear();
                }
                if (msgSysReadListBuilder_ == null) {
                    msgSysReadList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000008);
                } else {
                    msgSysReadListBuilder_.clear();
                }
                if (msgSysRecallListBuilder_ == null) {
                    msgSysRecallList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000010);
                } else {
                    msgSysRecallListBuilder_.clear();
                }
                if (msgAdListBuilder_ == null) {
                    msgAdList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                } else {
                    msgAdListBuilder_.clear();
                }
                if (msgObjectListBuilder_ == null) {
                    msgObjectList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000040);
                } else {
                    msgObjectListBuilder_.clear();
                }
                if (msgActivityListBuilder_ == null) {
                    msgActivityList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000080);
                } else {
                    msgActivityListBuilder_.clear();
                }
                if (msgSwitchliveListBuilder_ == null) {
                    msgSwitchliveList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000100);
                } else {
                    msgSwitchliveListBuilder_.clear();
                }
                if (msgTipListBuilder_ == null) {
                    msgTipList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000200);
                } else {
                    msgTipListBuilder_.clear();
                }
                if (msgCommentListBuilder_ == null) {
                    msgCommentList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000400);
                } else {
                    msgCommentListBuilder_.clear();
                }
                if (msgLikeListBuilder_ == null) {
                    msgLikeList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000800);
                } else {
                    msgLikeListBuilder_.clear();
                }
                return this;
            }
            @Override
            public Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            /**
             * Resets to the shared empty list with bit 0x80 cleared, unlike clear(), this also calls
             * onChanged(). In field-builder mode only the field builder is emptied.
             */
            public Builder clearMsgActivityList() {
                if (msgActivityListBuilder_ == null) {
                    msgActivityList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000080);
                    onChanged();
                } else {
                    msgActivityListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgAdList() {
                if (msgAdListBuilder_ == null) {
                    msgAdList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                    onChanged();
                } else {
                    msgAdListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgCommentList() {
                if (msgCommentListBuilder_ == null) {
                    msgCommentList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000400);
                    onChanged();
                } else {
                    msgCommentListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgLikeList() {
                if (msgLikeListBuilder_ == null) {
                    msgLikeList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000800);
                    onChanged();
                } else {
                    msgLikeListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgObjectList() {
                if (msgObjectListBuilder_ == null) {
                    msgObjectList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000040);
                    onChanged();
                } else {
                    msgObjectListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgSwitchliveList() {
                if (msgSwitchliveListBuilder_ == null) {
                    msgSwitchliveList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000100);
                    onChanged();
                } else {
                    msgSwitchliveListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgSysAckList() {
                if (msgSysAckListBuilder_ == null) {
                    msgSysAckList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    msgSysAckListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgSysList() {
                if (msgSysListBuilder_ == null) {
                    msgSysList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    msgSysListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgSysNoticeList() {
                if (msgSysNoticeListBuilder_ == null) {
                    msgSysNoticeList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                    onChanged();
                } else {
                    msgSysNoticeListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgSysReadList() {
                if (msgSysReadListBuilder_ == null) {
                    msgSysReadList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000008);
                    onChanged();
                } else {
                    msgSysReadListBuilder_.clear();
                }
                return this;
            }
            public Builder clearMsgSysRecallList() {
                if (msgSysRecallListBuilder_ == null) {
                    msgSysRecallList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000010);
                    onChanged();
                } else {
                    msgSysRecallListBuilder_.clear();
                }
                return this;
            }
            /**
             * Same pattern, for msgTip with bit 0x200.
             */
            public Builder clearMsgTipList() {
                if (msgTipListBuilder_ == null) {
                    msgTipList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000200);
                    onChanged();
                } else {
                    msgTipListBuilder_.clear();
                }
                return this;
            }
            @Override
            public Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public COSMSGCONTENT getDefaultInstanceForType() {
                return COSMSGCONTENT.getDefaultInstance();
            }
            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoCosMsg.cosMsgContentDescriptor;
            }
            /**
             * Returns the element at index from whichever store is live. In plain-list mode an index
             * outside 0..count-1 throws IndexOutOfBoundsException from List.get.
             */
            @Override
            public com.minelio.comproto.ComProtoActivity.MSGACTIVITY getMsgActivityList(int index) {
                if (msgActivityListBuilder_ == null) {
                    return msgActivityList_.get(index);
                } else {
                    return msgActivityListBuilder_.getMessage(index);
                }
            }
            /**
             * Always uses the field builder, whatever mode the field is in when this is called.
             */
            public com.minelio.comproto.ComProtoActivity.MSGACTIVITY.Builder getMsgActivityListBuilder(
                    int index) {
                return getMsgActivityListFieldBuilder().getBuilder(index);
            }
            public List<com.minelio.comproto.ComProtoActivity.MSGACTIVITY.Builder>
            getMsgActivityListBuilderList() {
                return getMsgActivityListFieldBuilder().getBuilderList();
            }
            /**
             * Counts from the live store, so it agrees with getMsgActivityList(int) for the same index
             * range.
             */
            @Override
            public int getMsgActivityListCount() {
                if (msgActivityListBuilder_ == null) {
                    return msgActivityList_.size();
                } else {
                    return msgActivityListBuilder_.getCount();
                }
            }
            /**
             * In plain-list mode the caller gets an unmodifiable view, not a copy. The view cannot
             * change the builder's list, but it does reflect later changes made through the builder.
             */
            @Override
            public List<com.minelio.comproto.ComProtoActivity.MSGACTIVITY> getMsgActivityListList() {
                if (msgActivityListBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(msgActivityList_);
                } else {
                    return msgActivityListBuilder_.getMessageList();
                }
            }
            /**
             * In plain-list mode the element returned is a built message, which also satisfies the
             * OrBuilder interface.
             */
            @Override
            public com.minelio.comproto.ComProtoActivity.MSGACTIVITYOrBuilder getMsgActivityListOrBuilder(
                    int index) {
                if (msgActivityListBuilder_ == null) {
                    return msgActivityList_.get(index);
                } else {
                    return msgActivityListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * Same two stores as getMsgActivityListList, with the null test reversed. In plain-list
             * mode it again returns an unmodifiable view.
             */
            @Override
            public List<? extends com.minelio.comproto.ComProtoActivity.MSGACTIVITYOrBuilder>
            getMsgActivityListOrBuilderList() {
                if (msgActivityListBuilder_ != null) {
                    return msgActivityListBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(msgActivityList_);
                }
            }
            /**
             * Valid indexes run from 0 to getMsgAdListCount() - 1. For example, with 2 entries,
             * index 2 fails in the plain-list branch with IndexOutOfBoundsException, and with the
             * initial empty list every index fails.
             */
            @Override
            public ComProtoAd.MSGAD getMsgAdList(int index) {
                if (msgAdListBuilder_ == null) {
                    return msgAdList_.get(index);
                } else {
                    return msgAdListBuilder_.getMessage(index);
                }
            }
            /**
             * Unlike the read accessors, this does not check msgAdListBuilder_. It always goes
             * through getMsgAdListFieldBuilder(), so it depends on that method to produce the
             * field builder.
             */
            public ComProtoAd.MSGAD.Builder getMsgAdListBuilder(
                    int index) {
                return getMsgAdListFieldBuilder().getBuilder(index);
            }
            /**
             * This returns nested builders rather than built messages, which is why it also always
             * uses the field builder. Compare getMsgAdListList, which in the plain branch only
             * wraps msgAdList_.
             */
            public java.util.List<ComProtoAd.MSGAD.Builder>
            getMsgAdListBuilderList() {
                return getMsgAdListFieldBuilder().getBuilderList();
            }
            @Override
            public java.util.List<? extends ComProtoAd.MSGADOrBuilder>
            getMsgAdListOrBuilderList() {
                // The test is written as != null, unlike the other accessors, but it makes the
                // same split: field builder when it exists, plain list otherwise.
                if (msgAdListBuilder_ != null) {
                    return msgAdListBuilder_.getMessageOrBuilderList();
                } else {
                    // The plain list is wrapped as a read-only view, not copied. Callers cannot
                    // add to or remove from the builder's list through it.
                    return Collections.unmodifiableList(msgAdList_);
                }
            }
            @Override
            public int getMsgAdListCount() {
                if (msgAdListBuilder_ == null) {
                    // This stays 0 while msgAdList_ is still the initial empty list.
                    return msgAdList_.size();
                } else {
                    return msgAdListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoAd.MSGAD> getMsgAdListList() {
                if (msgAdListBuilder_ == null) {
                    // This gives a read-only view of msgAdList_, the same as
                    // getMsgAdListOrBuilderList returns in this branch.
                    return Collections.unmodifiableList(msgAdList_);
                } else {
                    return msgAdListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoAd.MSGADOrBuilder getMsgAdListOrBuilder(
                    int index) {
                if (msgAdListBuilder_ == null) {
                    // In the plain branch the stored message is returned as its own OrBuilder,
                    // because a built message implements its OrBuilder interface.
                    return msgAdList_.get(index);
                } else {
                    return msgAdListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * The comment accessors mirror the MSGAD ones exactly. Only the element type and the
             * msgComment fields differ.
             */
            @Override
            public ComProtoComment.MSGCOMMENT getMsgCommentList(int index) {
                if (msgCommentListBuilder_ == null) {
                    return msgCommentList_.get(index);
                } else {
                    return msgCommentListBuilder_.getMessage(index);
                }
            }
            /**
             * This always goes through getMsgCommentListFieldBuilder(), whether or not
             * msgCommentListBuilder_ is already set.
             */
            public ComProtoComment.MSGCOMMENT.Builder getMsgCommentListBuilder(
                    int index) {
                return getMsgCommentListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoComment.MSGCOMMENT.Builder>
            getMsgCommentListBuilderList() {
                return getMsgCommentListFieldBuilder().getBuilderList();
            }
            @Override
            public java.util.List<? extends ComProtoComment.MSGCOMMENTOrBuilder>
            getMsgCommentListOrBuilderList() {
                if (msgCommentListBuilder_ != null) {
                    return msgCommentListBuilder_.getMessageOrBuilderList();
                } else {
                    // This is a read-only view of msgCommentList_, not a copy.
                    return Collections.unmodifiableList(msgCommentList_);
                }
            }
            @Override
            public int getMsgCommentListCount() {
                if (msgCommentListBuilder_ == null) {
                    return msgCommentList_.size();
                } else {
                    return msgCommentListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoComment.MSGCOMMENT> getMsgCommentListList() {
                if (msgCommentListBuilder_ == null) {
                    return Collections.unmodifiableList(msgCommentList_);
                } else {
                    return msgCommentListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoComment.MSGCOMMENTOrBuilder getMsgCommentListOrBuilder(
                    int index) {
                if (msgCommentListBuilder_ == null) {
                    // This returns the stored message directly. It serves as its own OrBuilder.
                    return msgCommentList_.get(index);
                } else {
                    return msgCommentListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * The MSGLIKE accessors follow the same split. An index must be below
             * getMsgLikeListCount().
             */
            @Override
            public ComProtoLike.MSGLIKE getMsgLikeList(int index) {
                if (msgLikeListBuilder_ == null) {
                    return msgLikeList_.get(index);
                } else {
                    return msgLikeListBuilder_.getMessage(index);
                }
            }
            /**
             * This always uses getMsgLikeListFieldBuilder(). The read accessors instead test
             * msgLikeListBuilder_.
             */
            public ComProtoLike.MSGLIKE.Builder getMsgLikeListBuilder(
                    int index) {
                return getMsgLikeListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoLike.MSGLIKE.Builder>
            getMsgLikeListBuilderList() {
                return getMsgLikeListFieldBuilder().getBuilderList();
            }
            @Override
            public java.util.List<? extends ComProtoLike.MSGLIKEOrBuilder>
            getMsgLikeListOrBuilderList() {
                if (msgLikeListBuilder_ != null) {
                    return msgLikeListBuilder_.getMessageOrBuilderList();
                } else {
                    // This is a read-only view of msgLikeList_, not a copy.
                    return Collections.unmodifiableList(msgLikeList_);
                }
            }
            @Override
            public int getMsgLikeListCount() {
                if (msgLikeListBuilder_ == null) {
                    return msgLikeList_.size();
                } else {
                    return msgLikeListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoLike.MSGLIKE> getMsgLikeListList() {
                if (msgLikeListBuilder_ == null) {
                    return Collections.unmodifiableList(msgLikeList_);
                } else {
                    return msgLikeListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoLike.MSGLIKEOrBuilder getMsgLikeListOrBuilder(
                    int index) {
                if (msgLikeListBuilder_ == null) {
                    return msgLikeList_.get(index);
                } else {
                    return msgLikeListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * The MSGIMOBJECT accessors keep the same rules. The plain list is read only while
             * msgObjectListBuilder_ is null.
             */
            @Override
            public ComProtoMsgObject.MSGIMOBJECT getMsgObjectList(int index) {
                if (msgObjectListBuilder_ == null) {
                    return msgObjectList_.get(index);
                } else {
                    return msgObjectListBuilder_.getMessage(index);
                }
            }
            /**
             * This always goes through getMsgObjectListFieldBuilder(), never through
             * msgObjectList_ directly.
             */
            public ComProtoMsgObject.MSGIMOBJECT.Builder getMsgObjectListBuilder(
                    int index) {
                return getMsgObjectListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoMsgObject.MSGIMOBJECT.Builder>
            getMsgObjectListBuilderList() {
                return getMsgObjectListFieldBuilder().getBuilderList();
            }
            @Override
            public java.util.List<? extends ComProtoMsgObject.MSGIMOBJECTOrBuilder>
            getMsgObjectListOrBuilderList() {
                if (msgObjectListBuilder_ != null) {
                    return msgObjectListBuilder_.getMessageOrBuilderList();
                } else {
                    // This is a read-only view of msgObjectList_, not a copy.
                    return Collections.unmodifiableList(msgObjectList_);
                }
            }
            @Override
            public int getMsgObjectListCount() {
                if (msgObjectListBuilder_ == null) {
                    return msgObjectList_.size();
                } else {
                    return msgObjectListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoMsgObject.MSGIMOBJECT> getMsgObjectListList() {
                if (msgObjectListBuilder_ == null) {
                    return Collections.unmodifiableList(msgObjectList_);
                } else {
                    return msgObjectListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoMsgObject.MSGIMOBJECTOrBuilder getMsgObjectListOrBuilder(
                    int index) {
                if (msgObjectListBuilder_ == null) {
                    return msgObjectList_.get(index);
                } else {
                    return msgObjectListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * The MSGSWITCHLIVE accessors repeat the pattern for msgSwitchliveList_ and
             * msgSwitchliveListBuilder_.
             */
            @Override
            public ComProtoActivity.MSGSWITCHLIVE getMsgSwitchliveList(int index) {
                if (msgSwitchliveListBuilder_ == null) {
                    return msgSwitchliveList_.get(index);
                } else {
                    return msgSwitchliveListBuilder_.getMessage(index);
                }
            }
            /**
             * This always goes through getMsgSwitchliveListFieldBuilder(), whether or not
             * msgSwitchliveListBuilder_ is already set.
             */
            public ComProtoActivity.MSGSWITCHLIVE.Builder getMsgSwitchliveListBuilder(
                    int index) {
                return getMsgSwitchliveListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoActivity.MSGSWITCHLIVE.Builder>
            getMsgSwitchliveListBuilderList() {
                return getMsgSwitchliveListFieldBuilder().getBuilderList();
            }
            @Override
            public java.util.List<? extends ComProtoActivity.MSGSWITCHLIVEOrBuilder>
            getMsgSwitchliveListOrBuilderList() {
                if (msgSwitchliveListBuilder_ != null) {
                    return msgSwitchliveListBuilder_.getMessageOrBuilderList();
                } else {
                    // This is a read-only view of msgSwitchliveList_, not a copy.
                    return Collections.unmodifiableList(msgSwitchliveList_);
                }
            }
            @Override
            public int getMsgSwitchliveListCount() {
                if (msgSwitchliveListBuilder_ == null) {
                    return msgSwitchliveList_.size();
                } else {
                    return msgSwitchliveListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoActivity.MSGSWITCHLIVE> getMsgSwitchliveListList() {
                if (msgSwitchliveListBuilder_ == null) {
                    return Collections.unmodifiableList(msgSwitchliveList_);
                } else {
                    return msgSwitchliveListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoActivity.MSGSWITCHLIVEOrBuilder getMsgSwitchliveListOrBuilder(
                    int index) {
                if (msgSwitchliveListBuilder_ == null) {
                    return msgSwitchliveList_.get(index);
                } else {
                    return msgSwitchliveListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * The MSGSYSACK accessors repeat the pattern. An out-of-range index on the plain list
             * throws IndexOutOfBoundsException.
             */
            @Override
            public ComProtoMsgSysAck.MSGSYSACK getMsgSysAckList(int index) {
                if (msgSysAckListBuilder_ == null) {
                    return msgSysAckList_.get(index);
                } else {
                    return msgSysAckListBuilder_.getMessage(index);
                }
            }
            /**
             * This always goes through getMsgSysAckListFieldBuilder(). It does not test
             * msgSysAckListBuilder_.
             */
            public ComProtoMsgSysAck.MSGSYSACK.Builder getMsgSysAckListBuilder(
                    int index) {
                return getMsgSysAckListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoMsgSysAck.MSGSYSACK.Builder>
            getMsgSysAckListBuilderList() {
                return getMsgSysAckListFieldBuilder().getBuilderList();
            }
            @Override
            public java.util.List<? extends ComProtoMsgSysAck.MSGSYSACKOrBuilder>
            getMsgSysAckListOrBuilderList() {
                if (msgSysAckListBuilder_ != null) {
                    return msgSysAckListBuilder_.getMessageOrBuilderList();
                } else {
                    // This is a read-only view of msgSysAckList_, not a copy.
                    return Collections.unmodifiableList(msgSysAckList_);
                }
            }
            @Override
            public int getMsgSysAckListCount() {
                if (msgSysAckListBuilder_ == null) {
                    return msgSysAckList_.size();
                } else {
                    return msgSysAckListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoMsgSysAck.MSGSYSACK> getMsgSysAckListList() {
                if (msgSysAckListBuilder_ == null) {
                    return Collections.unmodifiableList(msgSysAckList_);
                } else {
                    return msgSysAckListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoMsgSysAck.MSGSYSACKOrBuilder getMsgSysAckListOrBuilder(
                    int index) {
                if (msgSysAckListBuilder_ == null) {
                    return msgSysAckList_.get(index);
                } else {
                    return msgSysAckListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * The MSGSYS accessors repeat the pattern for msgSysList_ and msgSysListBuilder_.
             */
            @Override
            public ComProtoMsgSys.MSGSYS getMsgSysList(int index) {
                if (msgSysListBuilder_ == null) {
                    return msgSysList_.get(index);
                } else {
                    return msgSysListBuilder_.getMessage(index);
                }
            }
            /**
             * This always goes through getMsgSysListFieldBuilder(), never through msgSysList_
             * directly.
             */
            public ComProtoMsgSys.MSGSYS.Builder getMsgSysListBuilder(
                    int index) {
                return getMsgSysListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoMsgSys.MSGSYS.Builder>
            getMsgSysListBuilderList() {
                return getMsgSysListFieldBuilder().getBuilderList();
            }
            @Override
            public java.util.List<? extends ComProtoMsgSys.MSGSYSOrBuilder>
            getMsgSysListOrBuilderList() {
                if (msgSysListBuilder_ != null) {
                    return msgSysListBuilder_.getMessageOrBuilderList();
                } else {
                    // This is a read-only view of msgSysList_, not a copy.
                    return Collections.unmodifiableList(msgSysList_);
                }
            }
            @Override
            public int getMsgSysListCount() {
                if (msgSysListBuilder_ == null) {
                    return msgSysList_.size();
                } else {
                    return msgSysListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoMsgSys.MSGSYS> getMsgSysListList() {
                if (msgSysListBuilder_ == null) {
                    return Collections.unmodifiableList(msgSysList_);
                } else {
                    return msgSysListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoMsgSys.MSGSYSOrBuilder getMsgSysListOrBuilder(
                    int index) {
                if (msgSysListBuilder_ == null) {
                    return msgSysList_.get(index);
                } else {
                    return msgSysListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * The MSGSYSNOTICE accessors repeat the pattern. The plain list is read only while
             * msgSysNoticeListBuilder_ is null.
             */
            @Override
            public ComProtoMsgSysNotice.MSGSYSNOTICE getMsgSysNoticeList(int index) {
                if (msgSysNoticeListBuilder_ == null) {
                    return msgSysNoticeList_.get(index);
                } else {
                    return msgSysNoticeListBuilder_.getMessage(index);
                }
            }
            /**
             * This always goes through getMsgSysNoticeListFieldBuilder(), whether or not
             * msgSysNoticeListBuilder_ is already set.
             */
            public ComProtoMsgSysNotice.MSGSYSNOTICE.Builder getMsgSysNoticeListBuilder(
                    int index) {
                return getMsgSysNoticeListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoMsgSysNotice.MSGSYSNOTICE.Builder>
            getMsgSysNoticeListBuilderList() {
                return getMsgSysNoticeListFieldBuilder().getBuilderList();
            }
            @Override
            public java.util.List<? extends ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder>
            getMsgSysNoticeListOrBuilderList() {
                if (msgSysNoticeListBuilder_ != null) {
                    return msgSysNoticeListBuilder_.getMessageOrBuilderList();
                } else {
                    // This is a read-only view of msgSysNoticeList_, not a copy.
                    return Collections.unmodifiableList(msgSysNoticeList_);
                }
            }
            @Override
            public int getMsgSysNoticeListCount() {
                if (msgSysNoticeListBuilder_ == null) {
                    return msgSysNoticeList_.size();
                } else {
                    return msgSysNoticeListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoMsgSysNotice.MSGSYSNOTICE> getMsgSysNoticeListList() {
                if (msgSysNoticeListBuilder_ == null) {
                    return Collections.unmodifiableList(msgSysNoticeList_);
                } else {
                    return msgSysNoticeListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder getMsgSysNoticeListOrBuilder(
                    int index) {
                if (msgSysNoticeListBuilder_ == null) {
                    return msgSysNoticeList_.get(index);
                } else {
                    return msgSysNoticeListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * The MSGSYSREAD accessors repeat the pattern for msgSysReadList_ and
             * msgSysReadListBuilder_.
             */
            @Override
            public ComProtoMsgSysRead.MSGSYSREAD getMsgSysReadList(int index) {
                if (msgSysReadListBuilder_ == null) {
                    return msgSysReadList_.get(index);
                } else {
                    return msgSysReadListBuilder_.getMessage(index);
                }
            }
            /**
             * This always goes through getMsgSysReadListFieldBuilder(). It does not test
             * msgSysReadListBuilder_.
             */
            public ComProtoMsgSysRead.MSGSYSREAD.Builder getMsgSysReadListBuilder(
                    int index) {
                return getMsgSysReadListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoMsgSysRead.MSGSYSREAD.Builder>
            getMsgSysReadListBuilderList() {
                return getMsgSysReadListFieldBuilder().getBuilderList();
            }
            @Override
            public java.util.List<? extends ComProtoMsgSysRead.MSGSYSREADOrBuilder>
            getMsgSysReadListOrBuilderList() {
                if (msgSysReadListBuilder_ != null) {
                    return msgSysReadListBuilder_.getMessageOrBuilderList();
                } else {
                    // This is a read-only view of msgSysReadList_, not a copy.
                    return Collections.unmodifiableList(msgSysReadList_);
                }
            }
            @Override
            public int getMsgSysReadListCount() {
                if (msgSysReadListBuilder_ == null) {
                    return msgSysReadList_.size();
                } else {
                    return msgSysReadListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoMsgSysRead.MSGSYSREAD> getMsgSysReadListList() {
                if (msgSysReadListBuilder_ == null) {
                    return Collections.unmodifiableList(msgSysReadList_);
                } else {
                    return msgSysReadListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoMsgSysRead.MSGSYSREADOrBuilder getMsgSysReadListOrBuilder(
                    int index) {
                if (msgSysReadListBuilder_ == null) {
                    return msgSysReadList_.get(index);
                } else {
                    return msgSysReadListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * The MSGSYSRECALL reads use msgSysRecallList_ until msgSysRecallListBuilder_ is set.
             */
            @Override
            public ComProtoMsgSysRecall.MSGSYSRECALL getMsgSysRecallList(int index) {
                if (msgSysRecallListBuilder_ == null) {
                    return msgSysRecallList_.get(index);
                } else {
                    return msgSysRecallListBuilder_.getMessage(index);
                }
            }
            /**
             * This always goes through getMsgSysRecallListFieldBuilder(), never through
             * msgSysRecallList_ directly.
             */
            public ComProtoMsgSysRecall.MSGSYSRECALL.Builder getMsgSysRecallListBuilder(
                    int index) {
                return getMsgSysRecallListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoMsgSysRecall.MSGSYSRECALL.Builder>
            getMsgSysRecallListBuilderList() {
                return getMsgSysRecallListFieldBuilder().getBuilderList();
            }
            @Override
            public int getMsgSysRecallListCount() {
                // The count comes from whichever form currently holds the elements, so it stays
                // correct after a switch to builder mode.
                if (msgSysRecallListBuilder_ == null) {
                    return msgSysRecallList_.size();
                } else {
                    return msgSysRecallListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoMsgSysRecall.MSGSYSRECALL> getMsgSysRecallListList() {
                if (msgSysRecallListBuilder_ == null) {
                    // Wrapped so that callers cannot change the builder's list through the
                    // returned view.
                    return java.util.Collections.unmodifiableList(msgSysRecallList_);
                } else {
                    return msgSysRecallListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder getMsgSysRecallListOrBuilder(
                    int index) {
                if (msgSysRecallListBuilder_ == null) {
                    // In list mode an index outside 0..count-1 throws IndexOutOfBoundsException
                    // from List.get.
                    return msgSysRecallList_.get(index);
                } else {
                    return msgSysRecallListBuilder_.getMessageOrBuilder(index);
                }
            }
            @Override
            public java.util.List<? extends ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder>
            getMsgSysRecallListOrBuilderList() {
                // The test is the reverse of the other getters, but the rule is the same: the
                // field builder takes precedence whenever it exists.
                if (msgSysRecallListBuilder_ != null) {
                    return msgSysRecallListBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(msgSysRecallList_);
                }
            }
            @Override
            public ComProtoActivity.MSGTIP getMsgTipList(int index) {
                // The index must be below getMsgTipListCount().
                if (msgTipListBuilder_ == null) {
                    return msgTipList_.get(index);
                } else {
                    return msgTipListBuilder_.getMessage(index);
                }
            }
            /**
             * Goes through getMsgTipListFieldBuilder() instead of msgTipListBuilder_, so the
             * builder mode is used even when the field was in list mode before.
             */
            public ComProtoActivity.MSGTIP.Builder getMsgTipListBuilder(
                    int index) {
                return getMsgTipListFieldBuilder().getBuilder(index);
            }
            public java.util.List<ComProtoActivity.MSGTIP.Builder>
            getMsgTipListBuilderList() {
                // Like getMsgTipListBuilder, this reads through the field builder rather than
                // msgTipList_.
                return getMsgTipListFieldBuilder().getBuilderList();
            }
            @Override
            public int getMsgTipListCount() {
                if (msgTipListBuilder_ == null) {
                    return msgTipList_.size();
                } else {
                    return msgTipListBuilder_.getCount();
                }
            }
            @Override
            public java.util.List<ComProtoActivity.MSGTIP> getMsgTipListList() {
                if (msgTipListBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(msgTipList_);
                } else {
                    return msgTipListBuilder_.getMessageList();
                }
            }
            @Override
            public ComProtoActivity.MSGTIPOrBuilder getMsgTipListOrBuilder(
                    int index) {
                if (msgTipListBuilder_ == null) {
                    return msgTipList_.get(index);
                } else {
                    return msgTipListBuilder_.getMessageOrBuilder(index);
                }
            }
            @Override
            public java.util.List<? extends ComProtoActivity.MSGTIPOrBuilder>
            getMsgTipListOrBuilderList() {
                if (msgTipListBuilder_ != null) {
                    return msgTipListBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(msgTipList_);
                }
            }
            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                // All builders share one static table; ensureFieldAccessorsInitialized binds it to
                // the message and builder classes before reflection-based access uses it.
                return ComProtoCosMsg.cosMsgContentFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ComProtoCosMsg.COSMSGCONTENT.class, Builder.class);
            }
            /**
             * Always true: building never fails for a missing field, whatever the lists contain.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }
            /**
             * Appends every repeated field of other after the elements already held here, keeping
             * order and duplicates, then notifies once. Nothing is ever removed or replaced, so
             * merging the same message twice doubles each list.
             */
            public Builder mergeFrom(COSMSGCONTENT other) {
                // The default instance has every list empty, so merging it cannot change anything
                // and the change notification is skipped as well.
                if (other == COSMSGCONTENT.getDefaultInstance()) {
                    return this;
                }
                if (msgSysListBuilder_ == null) {
                    if (!other.msgSysList_.isEmpty()) {
                        if (msgSysList_.isEmpty()) {
                            msgSysList_ = other.msgSysList_;
                            // The builder was empty, so it takes other's list by reference instead
                            // of copying it. Clearing bit 0x1 marks the list as not owned by this
                            // builder, so it must not be written to until
                            // ensureMsgSysListIsMutable has run again, or the edit would reach
                            // other.
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // The current list is already in use, so it has to be made mutable
                            // before other's elements are appended after it.
                            ensureMsgSysListIsMutable();
                            msgSysList_.addAll(other.msgSysList_);
                        }
                        // In list mode the parent is notified only when a field really changed; an
                        // empty source list leaves both the list and the notification alone.
                        onChanged();
                    }
                } else {
                    if (!other.msgSysList_.isEmpty()) {
                        // An empty field builder holds nothing worth keeping, so it is disposed
                        // and dropped and the list mode is used again, sharing other's list
                        // without copying it.
                        if (msgSysListBuilder_.isEmpty()) {
                            msgSysListBuilder_.dispose();
                            msgSysListBuilder_ = null;
                            msgSysList_ = other.msgSysList_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            // A field builder is created again only when alwaysUseFieldBuilders
                            // forces it; otherwise the field stays in list mode until something
                            // asks for a builder.
                            msgSysListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgSysListFieldBuilder() : null;
                        } else {
                            // The field builder is in use and already holds elements, so other's
                            // messages are appended to it and msgSysList_ is left as it is.
                            msgSysListBuilder_.addAllMessages(other.msgSysList_);
                        }
                    }
                }

                // Same pattern as the list above; bit 0x2 tracks whether msgSysAckList_ is owned
                // here.
                if (msgSysAckListBuilder_ == null) {
                    if (!other.msgSysAckList_.isEmpty()) {
                        if (msgSysAckList_.isEmpty()) {
                            msgSysAckList_ = other.msgSysAckList_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureMsgSysAckListIsMutable();
                            msgSysAckList_.addAll(other.msgSysAckList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgSysAckList_.isEmpty()) {
                        if (msgSysAckListBuilder_.isEmpty()) {
                            msgSysAckListBuilder_.dispose();
                            msgSysAckListBuilder_ = null;
                            msgSysAckList_ = other.msgSysAckList_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            msgSysAckListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgSysAckListFieldBuilder() : null;
                        } else {
                            msgSysAckListBuilder_.addAllMessages(other.msgSysAckList_);
                        }
                    }
                }

                // Same pattern; bit 0x4 tracks msgSysNoticeList_.
                if (msgSysNoticeListBuilder_ == null) {
                    if (!other.msgSysNoticeList_.isEmpty()) {
                        if (msgSysNoticeList_.isEmpty()) {
                            msgSysNoticeList_ = other.msgSysNoticeList_;
                            bitField0_ = (bitField0_ & ~0x00000004);
                        } else {
                            ensureMsgSysNoticeListIsMutable();
                            msgSysNoticeList_.addAll(other.msgSysNoticeList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgSysNoticeList_.isEmpty()) {
                        if (msgSysNoticeListBuilder_.isEmpty()) {
                            msgSysNoticeListBuilder_.dispose();
                            msgSysNoticeListBuilder_ = null;
                            msgSysNoticeList_ = other.msgSysNoticeList_;
                            bitField0_ = (bitField0_ & ~0x00000004);
                            msgSysNoticeListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgSysNoticeListFieldBuilder() : null;
                        } else {
                            msgSysNoticeListBuilder_.addAllMessages(other.msgSysNoticeList_);
                        }
                    }
                }

                // Same pattern; bit 0x8 tracks msgSysReadList_.
                if (msgSysReadListBuilder_ == null) {
                    if (!other.msgSysReadList_.isEmpty()) {
                        if (msgSysReadList_.isEmpty()) {
                            msgSysReadList_ = other.msgSysReadList_;
                            bitField0_ = (bitField0_ & ~0x00000008);
                        } else {
                            ensureMsgSysReadListIsMutable();
                            msgSysReadList_.addAll(other.msgSysReadList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgSysReadList_.isEmpty()) {
                        if (msgSysReadListBuilder_.isEmpty()) {
                            msgSysReadListBuilder_.dispose();
                            msgSysReadListBuilder_ = null;
                            msgSysReadList_ = other.msgSysReadList_;
                            bitField0_ = (bitField0_ & ~0x00000008);
                            msgSysReadListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgSysReadListFieldBuilder() : null;
                        } else {
                            msgSysReadListBuilder_.addAllMessages(other.msgSysReadList_);
                        }
                    }
                }

                // Same pattern; bit 0x10 tracks msgSysRecallList_.
                if (msgSysRecallListBuilder_ == null) {
                    if (!other.msgSysRecallList_.isEmpty()) {
                        if (msgSysRecallList_.isEmpty()) {
                            msgSysRecallList_ = other.msgSysRecallList_;
                            bitField0_ = (bitField0_ & ~0x00000010);
                        } else {
                            ensureMsgSysRecallListIsMutable();
                            msgSysRecallList_.addAll(other.msgSysRecallList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgSysRecallList_.isEmpty()) {
                        if (msgSysRecallListBuilder_.isEmpty()) {
                            msgSysRecallListBuilder_.dispose();
                            msgSysRecallListBuilder_ = null;
                            msgSysRecallList_ = other.msgSysRecallList_;
                            bitField0_ = (bitField0_ & ~0x00000010);
                            msgSysRecallListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgSysRecallListFieldBuilder() : null;
                        } else {
                            msgSysRecallListBuilder_.addAllMessages(other.msgSysRecallList_);
                        }
                    }
                }

                // Same pattern; bit 0x20 tracks msgAdList_.
                if (msgAdListBuilder_ == null) {
                    if (!other.msgAdList_.isEmpty()) {
                        if (msgAdList_.isEmpty()) {
                            msgAdList_ = other.msgAdList_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                        } else {
                            ensureMsgAdListIsMutable();
                            msgAdList_.addAll(other.msgAdList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgAdList_.isEmpty()) {
                        if (msgAdListBuilder_.isEmpty()) {
                            msgAdListBuilder_.dispose();
                            msgAdListBuilder_ = null;
                            msgAdList_ = other.msgAdList_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                            msgAdListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgAdListFieldBuilder() : null;
                        } else {
                            msgAdListBuilder_.addAllMessages(other.msgAdList_);
                        }
                    }
                }

                // Same pattern; bit 0x40 tracks msgObjectList_.
                if (msgObjectListBuilder_ == null) {
                    if (!other.msgObjectList_.isEmpty()) {
                        if (msgObjectList_.isEmpty()) {
                            msgObjectList_ = other.msgObjectList_;
                            bitField0_ = (bitField0_ & ~0x00000040);
                        } else {
                            ensureMsgObjectListIsMutable();
                            msgObjectList_.addAll(other.msgObjectList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgObjectList_.isEmpty()) {
                        if (msgObjectListBuilder_.isEmpty()) {
                            msgObjectListBuilder_.dispose();
                            msgObjectListBuilder_ = null;
                            msgObjectList_ = other.msgObjectList_;
                            bitField0_ = (bitField0_ & ~0x00000040);
                            msgObjectListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgObjectListFieldBuilder() : null;
                        } else {
                            msgObjectListBuilder_.addAllMessages(other.msgObjectList_);
                        }
                    }
                }

                // Same pattern; bit 0x80 tracks msgActivityList_.
                if (msgActivityListBuilder_ == null) {
                    if (!other.msgActivityList_.isEmpty()) {
                        if (msgActivityList_.isEmpty()) {
                            msgActivityList_ = other.msgActivityList_;
                            bitField0_ = (bitField0_ & ~0x00000080);
                        } else {
                            ensureMsgActivityListIsMutable();
                            msgActivityList_.addAll(other.msgActivityList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgActivityList_.isEmpty()) {
                        if (msgActivityListBuilder_.isEmpty()) {
                            msgActivityListBuilder_.dispose();
                            msgActivityListBuilder_ = null;
                            msgActivityList_ = other.msgActivityList_;
                            bitField0_ = (bitField0_ & ~0x00000080);
                            msgActivityListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgActivityListFieldBuilder() : null;
                        } else {
                            msgActivityListBuilder_.addAllMessages(other.msgActivityList_);
                        }
                    }
                }

                // Same pattern; bit 0x100 tracks msgSwitchliveList_.
                if (msgSwitchliveListBuilder_ == null) {
                    if (!other.msgSwitchliveList_.isEmpty()) {
                        if (msgSwitchliveList_.isEmpty()) {
                            msgSwitchliveList_ = other.msgSwitchliveList_;
                            bitField0_ = (bitField0_ & ~0x00000100);
                        } else {
                            ensureMsgSwitchliveListIsMutable();
                            msgSwitchliveList_.addAll(other.msgSwitchliveList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgSwitchliveList_.isEmpty()) {
                        if (msgSwitchliveListBuilder_.isEmpty()) {
                            msgSwitchliveListBuilder_.dispose();
                            msgSwitchliveListBuilder_ = null;
                            msgSwitchliveList_ = other.msgSwitchliveList_;
                            bitField0_ = (bitField0_ & ~0x00000100);
                            msgSwitchliveListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgSwitchliveListFieldBuilder() : null;
                        } else {
                            msgSwitchliveListBuilder_.addAllMessages(other.msgSwitchliveList_);
                        }
                    }
                }

                // Same pattern; bit 0x200 tracks msgTipList_.
                if (msgTipListBuilder_ == null) {
                    if (!other.msgTipList_.isEmpty()) {
                        if (msgTipList_.isEmpty()) {
                            msgTipList_ = other.msgTipList_;
                            bitField0_ = (bitField0_ & ~0x00000200);
                        } else {
                            ensureMsgTipListIsMutable();
                            msgTipList_.addAll(other.msgTipList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgTipList_.isEmpty()) {
                        if (msgTipListBuilder_.isEmpty()) {
                            msgTipListBuilder_.dispose();
                            msgTipListBuilder_ = null;
                            msgTipList_ = other.msgTipList_;
                            bitField0_ = (bitField0_ & ~0x00000200);
                            msgTipListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgTipListFieldBuilder() : null;
                        } else {
                            msgTipListBuilder_.addAllMessages(other.msgTipList_);
                        }
                    }
                }

                // Same pattern; bit 0x400 tracks msgCommentList_.
                if (msgCommentListBuilder_ == null) {
                    if (!other.msgCommentList_.isEmpty()) {
                        if (msgCommentList_.isEmpty()) {
                            msgCommentList_ = other.msgCommentList_;
                            bitField0_ = (bitField0_ & ~0x00000400);
                        } else {
                            ensureMsgCommentListIsMutable();
                            msgCommentList_.addAll(other.msgCommentList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgCommentList_.isEmpty()) {
                        if (msgCommentListBuilder_.isEmpty()) {
                            msgCommentListBuilder_.dispose();
                            msgCommentListBuilder_ = null;
                            msgCommentList_ = other.msgCommentList_;
                            bitField0_ = (bitField0_ & ~0x00000400);
                            msgCommentListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgCommentListFieldBuilder() : null;
                        } else {
                            msgCommentListBuilder_.addAllMessages(other.msgCommentList_);
                        }
                    }
                }

                // Same pattern; bit 0x800 tracks msgLikeList_.
                if (msgLikeListBuilder_ == null) {
                    if (!other.msgLikeList_.isEmpty()) {
                        if (msgLikeList_.isEmpty()) {
                            msgLikeList_ = other.msgLikeList_;
                            bitField0_ = (bitField0_ & ~0x00000800);
                        } else {
                            ensureMsgLikeListIsMutable();
                            msgLikeList_.addAll(other.msgLikeList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgLikeList_.isEmpty()) {
                        if (msgLikeListBuilder_.isEmpty()) {
                            msgLikeListBuilder_.dispose();
                            msgLikeListBuilder_ = null;
                            msgLikeList_ = other.msgLikeList_;
                            bitField0_ = (bitField0_ & ~0x00000800);
                            msgLikeListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgLikeListFieldBuilder() : null;
                        } else {
                            msgLikeListBuilder_.addAllMessages(other.msgLikeList_);
                        }
                    }
                }

                // Runs for every merge that got past the default-instance check, even when other's
                // lists were all empty.
                onChanged();
                return this;
            }
            public static final com.google.protobuf.Descriptors.Descriptor
                    getDescriptor() {
                return com.minelio.comproto.ComProtoCosMsg.cosMsgContentDescriptor;
            }
            // Construct using com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT.newBuilder()
            private Builder() {

            }
            private Builder(
                    com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);

            }
            @java.lang.Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT) {
                    return mergeFrom((com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
            @java.lang.Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                if (extensionRegistry == null) {
                    throw new java.lang.NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8010: {
                                com.minelio.comproto.ComProtoMsgSys.MSGSYS m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoMsgSys.MSGSYS.parser(),
                                                extensionRegistry);
                                if (msgSysListBuilder_ == null) {
                                    ensureMsgSysListIsMutable();
                                    msgSysList_.add(m);
                                } else {
                                    msgSysListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 8010
                            case 8810: {
                                com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK.parser(),
                                                extensionRegistry);
                                if (msgSysAckListBuilder_ == null) {
                                    ensureMsgSysAckListIsMutable();
                                    msgSysAckList_.add(m);
                                } else {
                                    msgSysAckListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 8810
                            case 9610: {
                                com.minelio.comproto.ComProtoMsgSysNotice.MSGSYSNOTICE m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoMsgSysNotice.MSGSYSNOTICE.parser(),
                                                extensionRegistry);
                                if (msgSysNoticeListBuilder_ == null) {
                                    ensureMsgSysNoticeListIsMutable();
                                    msgSysNoticeList_.add(m);
                                } else {
                                    msgSysNoticeListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 9610
                            case 10410: {
                                com.minelio.comproto.ComProtoMsgSysRead.MSGSYSREAD m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoMsgSysRead.MSGSYSREAD.parser(),
                                                extensionRegistry);
                                if (msgSysReadListBuilder_ == null) {
                                    ensureMsgSysReadListIsMutable();
                                    msgSysReadList_.add(m);
                                } else {
                                    msgSysReadListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 10410
                            case 11210: {
                                com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALL m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALL.parser(),
                                                extensionRegistry);
                                if (msgSysRecallListBuilder_ == null) {
                                    ensureMsgSysRecallListIsMutable();
                                    msgSysRecallList_.add(m);
                                } else {
                                    msgSysRecallListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 11210
                            case 16010: {
                                com.minelio.comproto.ComProtoAd.MSGAD m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoAd.MSGAD.parser(),
                                                extensionRegistry);
                                if (msgAdListBuilder_ == null) {
                                    ensureMsgAdListIsMutable();
                                    msgAdList_.add(m);
                                } else {
                                    msgAdListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 16010
                            case 16802: {
                                com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT.parser(),
                                                extensionRegistry);
                                if (msgObjectListBuilder_ == null) {
                                    ensureMsgObjectListIsMutable();
                                    msgObjectList_.add(m);
                                } else {
                                    msgObjectListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 16802
                            case 40010: {
                                com.minelio.comproto.ComProtoActivity.MSGACTIVITY m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoActivity.MSGACTIVITY.parser(),
                                                extensionRegistry);
                                if (msgActivityListBuilder_ == null) {
                                    ensureMsgActivityListIsMutable();
                                    msgActivityList_.add(m);
                                } else {
                                    msgActivityListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 40010
                            case 40018: {
                                com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE.parser(),
                                                extensionRegistry);
                                if (msgSwitchliveListBuilder_ == null) {
                                    ensureMsgSwitchliveListIsMutable();
                                    msgSwitchliveList_.add(m);
                                } else {
                                    msgSwitchliveListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 40018
                            case 40026: {
                                com.minelio.comproto.ComProtoActivity.MSGTIP m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoActivity.MSGTIP.parser(),
                                                extensionRegistry);
                                if (msgTipListBuilder_ == null) {
                                    ensureMsgTipListIsMutable();
                                    msgTipList_.add(m);
                                } else {
                                    msgTipListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 40026
                            case 40810: {
                                com.minelio.comproto.ComProtoComment.MSGCOMMENT m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoComment.MSGCOMMENT.parser(),
                                                extensionRegistry);
                                if (msgCommentListBuilder_ == null) {
                                    ensureMsgCommentListIsMutable();
                                    msgCommentList_.add(m);
                                } else {
                                    msgCommentListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 40810
                            case 41610: {
                                com.minelio.comproto.ComProtoLike.MSGLIKE m =
                                        input.readMessage(
                                                com.minelio.comproto.ComProtoLike.MSGLIKE.parser(),
                                                extensionRegistry);
                                if (msgLikeListBuilder_ == null) {
                                    ensureMsgLikeListIsMutable();
                                    msgLikeList_.add(m);
                                } else {
                                    msgLikeListBuilder_.addMessage(m);
                                }
                                break;
                            } // case 41610
                            default: {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true; // was an endgroup tag
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    onChanged();
                } // finally
                return this;
            }
            private void ensureMsgSysListIsMutable() {
                if (!((bitField0_ & 0x00000001) != 0)) {
                    msgSysList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoMsgSys.MSGSYS>(msgSysList_);
                    bitField0_ |= 0x00000001;
                  }
            }
            /**
             * <code>repeated .comproto.MSGSYS msgSysList = 1001;</code>
             */
            public Builder setMsgSysList(
                    int index, com.minelio.comproto.ComProtoMsgSys.MSGSYS value) {
                if (msgSysListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysListIsMutable();
                    msgSysList_.set(index, value);
                    onChanged();
                } else {
                    msgSysListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.minelio.comproto.ComProtoMsgSys.MSGSYS, com.minelio.comproto.ComProtoMsgSys.MSGSYS.Builder, com.minelio.comproto.ComProtoMsgSys.MSGSYSOrBuilder>
                    getMsgSysListFieldBuilder() {
                if (msgSysListBuilder_ == null) {
                    msgSysListBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            com.minelio.comproto.ComProtoMsgSys.MSGSYS, com.minelio.comproto.ComProtoMsgSys.MSGSYS.Builder, com.minelio.comproto.ComProtoMsgSys.MSGSYSOrBuilder>(
                                    msgSysList_,
                                    ((bitField0_ & 0x00000001) != 0),
                                    getParentForChildren(),
                                    isClean());
                    msgSysList_ = null;
                }
                return msgSysListBuilder_;
            }
            private void ensureMsgSysAckListIsMutable() {
                if (!((bitField0_ & 0x00000002) != 0)) {
                    msgSysAckList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK>(msgSysAckList_);
                    bitField0_ |= 0x00000002;
                  }
            }
            /**
             * <code>repeated .comproto.MSGSYSACK msgSysAckList = 1101;</code>
             */
            public Builder setMsgSysAckList(
                    int index, com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK value) {
                if (msgSysAckListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysAckListIsMutable();
                    msgSysAckList_.set(index, value);
                    onChanged();
                } else {
                    msgSysAckListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK, com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK.Builder, com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACKOrBuilder>
                    getMsgSysAckListFieldBuilder() {
                if (msgSysAckListBuilder_ == null) {
                    msgSysAckListBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK, com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK.Builder, com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACKOrBuilder>(
                                    msgSysAckList_,
                                    ((bitField0_ & 0x00000002) != 0),
                                    getParentForChildren(),
                                    isClean());
                    msgSysAckList_ = null;
                }
                return msgSysAckListBuilder_;
            }
            private void ensureMsgSysNoticeListIsMutable() {
                if (!((bitField0_ & 0x00000004) != 0)) {
                    msgSysNoticeList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoMsgSysNotice.MSGSYSNOTICE>(msgSysNoticeList_);
                    bitField0_ |= 0x00000004;
                  }
            }
            /**
             * <code>repeated .comproto.MSGSYSNOTICE msgSysNoticeList = 1201;</code>
             */
            public Builder setMsgSysNoticeList(
                    int index, com.minelio.comproto.ComProtoMsgSysNotice.MSGSYSNOTICE value) {
                if (msgSysNoticeListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysNoticeListIsMutable();
                    msgSysNoticeList_.set(index, value);
                    onChanged();
                } else {
                    msgSysNoticeListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private void ensureMsgSysReadListIsMutable() {
                if (!((bitField0_ & 0x00000008) != 0)) {
                    msgSysReadList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoMsgSysRead.MSGSYSREAD>(msgSysReadList_);
                    bitField0_ |= 0x00000008;
                  }
            }
            /**
             * <code>repeated .comproto.MSGSYSREAD msgSysReadList = 1301;</code>
             */
            public Builder setMsgSysReadList(
                    int index, com.minelio.comproto.ComProtoMsgSysRead.MSGSYSREAD value) {
                if (msgSysReadListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysReadListIsMutable();
                    msgSysReadList_.set(index, value);
                    onChanged();
                } else {
                    msgSysReadListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private void ensureMsgSysRecallListIsMutable() {
                if (!((bitField0_ & 0x00000010) != 0)) {
                    msgSysRecallList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALL>(msgSysRecallList_);
                    bitField0_ |= 0x00000010;
                  }
            }
            /**
             * <code>repeated .comproto.MSGSYSRECALL msgSysRecallList = 1401;</code>
             */
            public Builder setMsgSysRecallList(
                    int index, com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALL value) {
                if (msgSysRecallListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSysRecallListIsMutable();
                    msgSysRecallList_.set(index, value);
                    onChanged();
                } else {
                    msgSysRecallListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private void ensureMsgAdListIsMutable() {
                if (!((bitField0_ & 0x00000020) != 0)) {
                    msgAdList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoAd.MSGAD>(msgAdList_);
                    bitField0_ |= 0x00000020;
                  }
            }
            /**
             * <code>repeated .comproto.MSGAD msgAdList = 2001;</code>
             */
            public Builder setMsgAdList(
                    int index, com.minelio.comproto.ComProtoAd.MSGAD value) {
                if (msgAdListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgAdListIsMutable();
                    msgAdList_.set(index, value);
                    onChanged();
                } else {
                    msgAdListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.minelio.comproto.ComProtoAd.MSGAD, com.minelio.comproto.ComProtoAd.MSGAD.Builder, com.minelio.comproto.ComProtoAd.MSGADOrBuilder>
                    getMsgAdListFieldBuilder() {
                if (msgAdListBuilder_ == null) {
                    msgAdListBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            com.minelio.comproto.ComProtoAd.MSGAD, com.minelio.comproto.ComProtoAd.MSGAD.Builder, com.minelio.comproto.ComProtoAd.MSGADOrBuilder>(
                                    msgAdList_,
                                    ((bitField0_ & 0x00000020) != 0),
                                    getParentForChildren(),
                                    isClean());
                    msgAdList_ = null;
                }
                return msgAdListBuilder_;
            }
            private void ensureMsgObjectListIsMutable() {
                if (!((bitField0_ & 0x00000040) != 0)) {
                    msgObjectList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT>(msgObjectList_);
                    bitField0_ |= 0x00000040;
                  }
            }
            /**
             * <code>repeated .comproto.MSGIMOBJECT msgObjectList = 2100;</code>
             */
            public Builder setMsgObjectList(
                    int index, com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT value) {
                if (msgObjectListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgObjectListIsMutable();
                    msgObjectList_.set(index, value);
                    onChanged();
                } else {
                    msgObjectListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT, com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT.Builder, com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECTOrBuilder>
                    getMsgObjectListFieldBuilder() {
                if (msgObjectListBuilder_ == null) {
                    msgObjectListBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT, com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT.Builder, com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECTOrBuilder>(
                                    msgObjectList_,
                                    ((bitField0_ & 0x00000040) != 0),
                                    getParentForChildren(),
                                    isClean());
                    msgObjectList_ = null;
                }
                return msgObjectListBuilder_;
            }
            private void ensureMsgActivityListIsMutable() {
                if (!((bitField0_ & 0x00000080) != 0)) {
                    msgActivityList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoActivity.MSGACTIVITY>(msgActivityList_);
                    bitField0_ |= 0x00000080;
                  }
            }
            /**
             * <code>repeated .comproto.MSGACTIVITY msgActivityList = 5001;</code>
             */
            public Builder setMsgActivityList(
                    int index, com.minelio.comproto.ComProtoActivity.MSGACTIVITY value) {
                if (msgActivityListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgActivityListIsMutable();
                    msgActivityList_.set(index, value);
                    onChanged();
                } else {
                    msgActivityListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.minelio.comproto.ComProtoActivity.MSGACTIVITY, com.minelio.comproto.ComProtoActivity.MSGACTIVITY.Builder, com.minelio.comproto.ComProtoActivity.MSGACTIVITYOrBuilder>
                    getMsgActivityListFieldBuilder() {
                if (msgActivityListBuilder_ == null) {
                    msgActivityListBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            com.minelio.comproto.ComProtoActivity.MSGACTIVITY, com.minelio.comproto.ComProtoActivity.MSGACTIVITY.Builder, com.minelio.comproto.ComProtoActivity.MSGACTIVITYOrBuilder>(
                                    msgActivityList_,
                                    ((bitField0_ & 0x00000080) != 0),
                                    getParentForChildren(),
                                    isClean());
                    msgActivityList_ = null;
                }
                return msgActivityListBuilder_;
            }
            private void ensureMsgSwitchliveListIsMutable() {
                if (!((bitField0_ & 0x00000100) != 0)) {
                    msgSwitchliveList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE>(msgSwitchliveList_);
                    bitField0_ |= 0x00000100;
                  }
            }
            /**
             * <code>repeated .comproto.MSGSWITCHLIVE msgSwitchliveList = 5002;</code>
             */
            public Builder setMsgSwitchliveList(
                    int index, com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE value) {
                if (msgSwitchliveListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgSwitchliveListIsMutable();
                    msgSwitchliveList_.set(index, value);
                    onChanged();
                } else {
                    msgSwitchliveListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE, com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE.Builder, com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVEOrBuilder>
                    getMsgSwitchliveListFieldBuilder() {
                if (msgSwitchliveListBuilder_ == null) {
                    msgSwitchliveListBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE, com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE.Builder, com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVEOrBuilder>(
                                    msgSwitchliveList_,
                                    ((bitField0_ & 0x00000100) != 0),
                                    getParentForChildren(),
                                    isClean());
                    msgSwitchliveList_ = null;
                }
                return msgSwitchliveListBuilder_;
            }
            private void ensureMsgTipListIsMutable() {
                if (!((bitField0_ & 0x00000200) != 0)) {
                    msgTipList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoActivity.MSGTIP>(msgTipList_);
                    bitField0_ |= 0x00000200;
                  }
            }
            /**
             * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
             */
            public Builder setMsgTipList(
                    int index, com.minelio.comproto.ComProtoActivity.MSGTIP value) {
                if (msgTipListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTipListIsMutable();
                    msgTipList_.set(index, value);
                    onChanged();
                } else {
                    msgTipListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private void ensureMsgCommentListIsMutable() {
                if (!((bitField0_ & 0x00000400) != 0)) {
                    msgCommentList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoComment.MSGCOMMENT>(msgCommentList_);
                    bitField0_ |= 0x00000400;
                  }
            }
            /**
             * <code>repeated .comproto.MSGCOMMENT msgCommentList = 5101;</code>
             */
            public Builder setMsgCommentList(
                    int index, com.minelio.comproto.ComProtoComment.MSGCOMMENT value) {
                if (msgCommentListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgCommentListIsMutable();
                    msgCommentList_.set(index, value);
                    onChanged();
                } else {
                    msgCommentListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.minelio.comproto.ComProtoComment.MSGCOMMENT, com.minelio.comproto.ComProtoComment.MSGCOMMENT.Builder, com.minelio.comproto.ComProtoComment.MSGCOMMENTOrBuilder>
                    getMsgCommentListFieldBuilder() {
                if (msgCommentListBuilder_ == null) {
                    msgCommentListBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            com.minelio.comproto.ComProtoComment.MSGCOMMENT, com.minelio.comproto.ComProtoComment.MSGCOMMENT.Builder, com.minelio.comproto.ComProtoComment.MSGCOMMENTOrBuilder>(
                                    msgCommentList_,
                                    ((bitField0_ & 0x00000400) != 0),
                                    getParentForChildren(),
                                    isClean());
                    msgCommentList_ = null;
                }
                return msgCommentListBuilder_;
            }
            private void ensureMsgLikeListIsMutable() {
                if (!((bitField0_ & 0x00000800) != 0)) {
                    msgLikeList_ = new java.util.ArrayList<com.minelio.comproto.ComProtoLike.MSGLIKE>(msgLikeList_);
                    bitField0_ |= 0x00000800;
                  }
            }
            /**
             * <code>repeated .comproto.MSGLIKE msgLikeList = 5201;</code>
             */
            public Builder setMsgLikeList(
                    int index, com.minelio.comproto.ComProtoLike.MSGLIKE value) {
                if (msgLikeListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgLikeListIsMutable();
                    msgLikeList_.set(index, value);
                    onChanged();
                } else {
                    msgLikeListBuilder_.setMessage(index, value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    com.minelio.comproto.ComProtoLike.MSGLIKE, com.minelio.comproto.ComProtoLike.MSGLIKE.Builder, com.minelio.comproto.ComProtoLike.MSGLIKEOrBuilder>
                    getMsgLikeListFieldBuilder() {
                if (msgLikeListBuilder_ == null) {
                    msgLikeListBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            com.minelio.comproto.ComProtoLike.MSGLIKE, com.minelio.comproto.ComProtoLike.MSGLIKE.Builder, com.minelio.comproto.ComProtoLike.MSGLIKEOrBuilder>(
                                    msgLikeList_,
                                    ((bitField0_ & 0x00000800) != 0),
                                    getParentForChildren(),
                                    isClean());
                    msgLikeList_ = null;
                }
                return msgLikeListBuilder_;
            }
        }
        @java.lang.Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        @java.lang.Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return com.minelio.comproto.ComProtoCosMsg.cosMsgContentFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT.class, com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT.Builder.class);
        }
        /**
         * <code>repeated .comproto.MSGSYSRECALL msgSysRecallList = 1401;</code>
         */
        @java.lang.Override
        public java.util.List<? extends com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder>
                getMsgSysRecallListOrBuilderList() {
            return msgSysRecallList_;
        }
        /**
         * <code>repeated .comproto.MSGSYSRECALL msgSysRecallList = 1401;</code>
         */
        @java.lang.Override
        public com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder getMsgSysRecallListOrBuilder(
                int index) {
            return msgSysRecallList_.get(index);
        }
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        @java.lang.Override
        public java.util.List<com.minelio.comproto.ComProtoActivity.MSGTIP> getMsgTipListList() {
            return msgTipList_;
        }
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        @java.lang.Override
        public java.util.List<? extends com.minelio.comproto.ComProtoActivity.MSGTIPOrBuilder>
                getMsgTipListOrBuilderList() {
            return msgTipList_;
        }
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        @java.lang.Override
        public int getMsgTipListCount() {
            return msgTipList_.size();
        }
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        @java.lang.Override
        public com.minelio.comproto.ComProtoActivity.MSGTIP getMsgTipList(int index) {
            return msgTipList_.get(index);
        }
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        @java.lang.Override
        public com.minelio.comproto.ComProtoActivity.MSGTIPOrBuilder getMsgTipListOrBuilder(
                int index) {
            return msgTipList_.get(index);
        }
        @java.lang.Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }
        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                                                throws java.io.IOException {
            for (int i = 0; i < msgSysList_.size(); i++) {
                output.writeMessage(1001, msgSysList_.get(i));
            }
            for (int i = 0; i < msgSysAckList_.size(); i++) {
                output.writeMessage(1101, msgSysAckList_.get(i));
            }
            for (int i = 0; i < msgSysNoticeList_.size(); i++) {
                output.writeMessage(1201, msgSysNoticeList_.get(i));
            }
            for (int i = 0; i < msgSysReadList_.size(); i++) {
                output.writeMessage(1301, msgSysReadList_.get(i));
            }
            for (int i = 0; i < msgSysRecallList_.size(); i++) {
                output.writeMessage(1401, msgSysRecallList_.get(i));
            }
            for (int i = 0; i < msgAdList_.size(); i++) {
                output.writeMessage(2001, msgAdList_.get(i));
            }
            for (int i = 0; i < msgObjectList_.size(); i++) {
                output.writeMessage(2100, msgObjectList_.get(i));
            }
            for (int i = 0; i < msgActivityList_.size(); i++) {
                output.writeMessage(5001, msgActivityList_.get(i));
            }
            for (int i = 0; i < msgSwitchliveList_.size(); i++) {
                output.writeMessage(5002, msgSwitchliveList_.get(i));
            }
            for (int i = 0; i < msgTipList_.size(); i++) {
                output.writeMessage(5003, msgTipList_.get(i));
            }
            for (int i = 0; i < msgCommentList_.size(); i++) {
                output.writeMessage(5101, msgCommentList_.get(i));
            }
            for (int i = 0; i < msgLikeList_.size(); i++) {
                output.writeMessage(5201, msgLikeList_.get(i));
            }
            getUnknownFields().writeTo(output);
        }
        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < msgSysList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1001, msgSysList_.get(i));
            }
            for (int i = 0; i < msgSysAckList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1101, msgSysAckList_.get(i));
            }
            for (int i = 0; i < msgSysNoticeList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1201, msgSysNoticeList_.get(i));
            }
            for (int i = 0; i < msgSysReadList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1301, msgSysReadList_.get(i));
            }
            for (int i = 0; i < msgSysRecallList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1401, msgSysRecallList_.get(i));
            }
            for (int i = 0; i < msgAdList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2001, msgAdList_.get(i));
            }
            for (int i = 0; i < msgObjectList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2100, msgObjectList_.get(i));
            }
            for (int i = 0; i < msgActivityList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5001, msgActivityList_.get(i));
            }
            for (int i = 0; i < msgSwitchliveList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5002, msgSwitchliveList_.get(i));
            }
            for (int i = 0; i < msgTipList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5003, msgTipList_.get(i));
            }
            for (int i = 0; i < msgCommentList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5101, msgCommentList_.get(i));
            }
            for (int i = 0; i < msgLikeList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5201, msgLikeList_.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }
        @java.lang.Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (getMsgSysListCount() > 0) {
                hash = (37 * hash) + MSGSYSLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgSysListList().hashCode();
            }
            if (getMsgSysAckListCount() > 0) {
                hash = (37 * hash) + MSGSYSACKLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgSysAckListList().hashCode();
            }
            if (getMsgSysNoticeListCount() > 0) {
                hash = (37 * hash) + MSGSYSNOTICELIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgSysNoticeListList().hashCode();
            }
            if (getMsgSysReadListCount() > 0) {
                hash = (37 * hash) + MSGSYSREADLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgSysReadListList().hashCode();
            }
            if (getMsgSysRecallListCount() > 0) {
                hash = (37 * hash) + MSGSYSRECALLLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgSysRecallListList().hashCode();
            }
            if (getMsgAdListCount() > 0) {
                hash = (37 * hash) + MSGADLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgAdListList().hashCode();
            }
            if (getMsgObjectListCount() > 0) {
                hash = (37 * hash) + MSGOBJECTLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgObjectListList().hashCode();
            }
            if (getMsgActivityListCount() > 0) {
                hash = (37 * hash) + MSGACTIVITYLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgActivityListList().hashCode();
            }
            if (getMsgSwitchliveListCount() > 0) {
                hash = (37 * hash) + MSGSWITCHLIVELIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgSwitchliveListList().hashCode();
            }
            if (getMsgTipListCount() > 0) {
                hash = (37 * hash) + MSGTIPLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgTipListList().hashCode();
            }
            if (getMsgCommentListCount() > 0) {
                hash = (37 * hash) + MSGCOMMENTLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgCommentListList().hashCode();
            }
            if (getMsgLikeListCount() > 0) {
                hash = (37 * hash) + MSGLIKELIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgLikeListList().hashCode();
            }
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }
        @java.lang.Override
        public Builder newBuilderForType() { return newBuilder(); }
        @java.lang.Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }
        @java.lang.Override
        protected Builder newBuilderForType(
                com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        @java.lang.Override
        public com.google.protobuf.Parser<COSMSGCONTENT> getParserForType() {
            return PARSER;
        }
    }
    public static  final class COSMSG extends
            GeneratedMessageV3 implements
            COSMSGOrBuilder {
        /**
         * No code here sets presence bits. buildPartial always stores 0.
         */
        private int bitField0_;
        private int type_;
        /**
         * Holds either a String or a ByteString. It is volatile so a form cached by one thread is
         * seen whole by another.
         */
        private volatile Object version_;
        private int pri_;
        private long whenCreated_;
        private long whenSent_;
        private long receiverId_;
        private long appId_;
        private volatile Object hash_;
        private int debug_;
        private volatile Object debugInfo_;
        private int encType_;
        /**
         * Written in order as repeated field 201. Only the builder produces it, as a read-only or
         * builder-built list.
         */
        private List<COSMSGCONTENT> cosMsgContent_;
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each field is written only when it differs from its default, so a default-valued
            // field adds no bytes and a reader sees it as the default. The tag numbers (1–10, 101,
            // 201) are the wire identity of the fields. Changing one makes existing encoded data
            // decode into the wrong field or be skipped.
            if (type_ != ComProtoCommon.COSMsgType.COS_ILLEGAL.getNumber()) {
                output.writeEnum(1, type_);
            }
            if (!getVersionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, version_);
            }
            if (pri_ != ComProtoCommon.COSMsgPriority.PRIORITY_ILLEGAL.getNumber()) {
                output.writeEnum(3, pri_);
            }
            if (whenCreated_ != 0L) {
                output.writeInt64(4, whenCreated_);
            }
            if (whenSent_ != 0L) {
                output.writeInt64(5, whenSent_);
            }
            if (receiverId_ != 0L) {
                output.writeInt64(6, receiverId_);
            }
            if (!getHashBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, hash_);
            }
            if (debug_ != ComProtoCommon.COSMsgDebugLevel.PRODUCTION.getNumber()) {
                output.writeEnum(8, debug_);
            }
            if (!getDebugInfoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, debugInfo_);
            }
            if (appId_ != 0L) {
                output.writeInt64(10, appId_);
            }
            if (encType_ != ComProtoCommon.EncryptionType.ET_NOENCRPT.getNumber()) {
                output.writeEnum(101, encType_);
            }
            // Each element goes out as a separate field-201 record, in list order. An empty list
            // writes nothing.
            for (int i = 0; i < cosMsgContent_.size(); i++) {
                output.writeMessage(201, cosMsgContent_.get(i));
            }
        }
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                COSMSGOrBuilder {
            private int type_ = 0;
            private Object version_ = "";
            private int pri_ = 0;
            private long whenCreated_;
            private long whenSent_;
            private long receiverId_;
            private long appId_;
            private Object hash_ = "";
            private int debug_ = 0;
            private Object debugInfo_ = "";
            private int encType_ = 0;
            /**
             * Starts as the shared immutable empty list with bit 0x00000800 clear. Every write
             * path calls ensureCosMsgContentIsMutable first, so the shared list is never modified.
             */
            private List<COSMSGCONTENT> cosMsgContent_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    COSMSGCONTENT, COSMSGCONTENT.Builder, COSMSGCONTENTOrBuilder> cosMsgContentBuilder_;
            private Builder() {
                maybeForceBuilderInitialization();
            }
            private Builder(
                    BuilderParent parent) {
                // A parent builder is notified of changes made here through onChanged.
                super(parent);
                maybeForceBuilderInitialization();
            }
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ComProtoCosMsg.cosMsgDescriptor;
            }
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                // Accessors are set up lazily on first use for reflection-based operations.
                return ComProtoCosMsg.cosMsgFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                COSMSG.class, Builder.class);
            }
            private void maybeForceBuilderInitialization() {
                // When the library flag is set, the nested content builder is created eagerly, so
                // only the nested-builder branches run.
                if (COSMSG.alwaysUseFieldBuilders) {
                    getCosMsgContentFieldBuilder();
                }
            }
            public Builder clear() {
                super.clear();
                type_ = 0;

                version_ = "";

                pri_ = 0;

                whenCreated_ = 0L;

                whenSent_ = 0L;

                receiverId_ = 0L;

                appId_ = 0L;

                hash_ = "";

                debug_ = 0;

                debugInfo_ = "";

                encType_ = 0;

                // A direct list is replaced by the shared empty list. A nested builder is cleared
                // but kept, so it stays in nested-builder mode.
                if (cosMsgContentBuilder_ == null) {
                    cosMsgContent_ = Collections.emptyList();
                    // Clearing the bit marks the list as not owned, so the next write copies it.
                    bitField0_ = (bitField0_ & ~0x00000800);
                } else {
                    cosMsgContentBuilder_.clear();
                }
                return this;
            }
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoCosMsg.cosMsgDescriptor;
            }
            public COSMSG getDefaultInstanceForType() {
                return COSMSG.getDefaultInstance();
            }
            /**
             * buildPartial does the work. This only adds the initialization check on the result.
             */
            public COSMSG build() {
                COSMSG result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            /**
             * String fields pass to the message in whichever form they hold, String or ByteString,
             * without conversion.
             */
            public COSMSG buildPartial() {
                COSMSG result = new COSMSG(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                result.type_ = type_;
                result.version_ = version_;
                result.pri_ = pri_;
                result.whenCreated_ = whenCreated_;
                result.whenSent_ = whenSent_;
                result.receiverId_ = receiverId_;
                result.appId_ = appId_;
                result.hash_ = hash_;
                result.debug_ = debug_;
                result.debugInfo_ = debugInfo_;
                result.encType_ = encType_;
                if (cosMsgContentBuilder_ == null) {
                    if (((bitField0_ & 0x00000800) == 0x00000800)) {
                        // The builder owns a mutable list here. It is wrapped read-only for the
                        // result and the ownership bit is cleared, so the builder's next write
                        // copies first. Example: add two contents, build, then add a third: the
                        // builder copies into a new list of three and the built message keeps its
                        // two.
                        cosMsgContent_ = Collections.unmodifiableList(cosMsgContent_);
                        bitField0_ = (bitField0_ & ~0x00000800);
                    }
                    result.cosMsgContent_ = cosMsgContent_;
                } else {
                    result.cosMsgContent_ = cosMsgContentBuilder_.build();
                }
                // to_bitField0_ is never changed, so a built message always carries 0 here.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }
            public Builder clone() {
                return super.clone();
            }
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * Other message types fall back to the superclass's descriptor-driven merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof COSMSG) {
                    return mergeFrom((COSMSG) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
            /**
             * Scalar, enum and string fields are copied only when the other message holds a
             * non-default value. A merge can therefore never reset a field to 0 or "". Content
             * elements are appended after the existing ones. The default instance is skipped
             * outright.
             */
            public Builder mergeFrom(COSMSG other) {
                if (other == COSMSG.getDefaultInstance()) return this;
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
                }
                if (!other.getVersion().isEmpty()) {
                    version_ = other.version_;
                    onChanged();
                }
                if (other.pri_ != 0) {
                    setPriValue(other.getPriValue());
                }
                if (other.getWhenCreated() != 0L) {
                    setWhenCreated(other.getWhenCreated());
                }
                if (other.getWhenSent() != 0L) {
                    setWhenSent(other.getWhenSent());
                }
                if (other.getReceiverId() != 0L) {
                    setReceiverId(other.getReceiverId());
                }
                if (other.getAppId() != 0L) {
                    setAppId(other.getAppId());
                }
                if (!other.getHash().isEmpty()) {
                    hash_ = other.hash_;
                    onChanged();
                }
                if (other.debug_ != 0) {
                    setDebugValue(other.getDebugValue());
                }
                if (!other.getDebugInfo().isEmpty()) {
                    debugInfo_ = other.debugInfo_;
                    onChanged();
                }
                if (other.encType_ != 0) {
                    setEncTypeValue(other.getEncTypeValue());
                }
                if (cosMsgContentBuilder_ == null) {
                    if (!other.cosMsgContent_.isEmpty()) {
                        // With nothing of its own, the builder adopts the other list without
                        // copying. Clearing the bit makes any later change copy first, so the
                        // other message's list is never altered.
                        if (cosMsgContent_.isEmpty()) {
                            cosMsgContent_ = other.cosMsgContent_;
                            bitField0_ = (bitField0_ & ~0x00000800);
                        } else {
                            ensureCosMsgContentIsMutable();
                            cosMsgContent_.addAll(other.cosMsgContent_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.cosMsgContent_.isEmpty()) {
                        // An empty nested builder is discarded and the other list adopted
                        // directly. A nested builder is recreated only when the library flag
                        // forces field builders.
                        if (cosMsgContentBuilder_.isEmpty()) {
                            cosMsgContentBuilder_.dispose();
                            cosMsgContentBuilder_ = null;
                            cosMsgContent_ = other.cosMsgContent_;
                            bitField0_ = (bitField0_ & ~0x00000800);
                            cosMsgContentBuilder_ =
                                    COSMSG.alwaysUseFieldBuilders ?
                                            getCosMsgContentFieldBuilder() : null;
                        } else {
                            cosMsgContentBuilder_.addAllMessages(other.cosMsgContent_);
                        }
                    }
                }
                // Called even when nothing above changed.
                onChanged();
                return this;
            }
            public final boolean isInitialized() {
                return true;
            }
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                COSMSG parsedMessage = null;
                try {
                    // On success parsedMessage is merged in the finally block, so the parser never
                    // writes into this builder directly.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // keep whatever was parsed before the failure
                    parsedMessage = (COSMSG) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying stream IOException when there is
                    // one, otherwise this exception. The finally block still merges the partial
                    // message before the exception leaves the method.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            // bit 0x00000800 is set while cosMsgContent_ is a private, mutable copy
            private int bitField0_;
            public int getTypeValue() {
                return type_;
            }
            /**
             * Numbers with no matching constant come back as UNRECOGNIZED. getTypeValue still
             * returns the raw number, so such values are kept and written back unchanged.
             */
            public ComProtoCommon.COSMsgType getType() {
                @SuppressWarnings("deprecation")
                ComProtoCommon.COSMsgType result = ComProtoCommon.COSMsgType.valueOf(type_);
                return result == null ? ComProtoCommon.COSMsgType.UNRECOGNIZED : result;
            }
            public Builder clearType() {

                type_ = 0;
                onChanged();
                return this;
            }
            /**
             * version_ holds either a String or a ByteString. Each getter converts to its own form
             * and stores the result, so alternating getVersion and getVersionBytes calls convert
             * on every call.
             */
            public String getVersion() {
                Object ref = version_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    version_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public ByteString getVersionBytes() {
                Object ref = version_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    version_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }
            public Builder clearVersion() {

                // Takes the default instance's value instead of a literal, so clearing matches
                // what an unset field reads as.
                version_ = getDefaultInstance().getVersion();
                onChanged();
                return this;
            }
            public int getPriValue() {
                return pri_;
            }
            public ComProtoCommon.COSMsgPriority getPri() {
                @SuppressWarnings("deprecation")
                ComProtoCommon.COSMsgPriority result = ComProtoCommon.COSMsgPriority.valueOf(pri_);
                return result == null ? ComProtoCommon.COSMsgPriority.UNRECOGNIZED : result;
            }
            public Builder clearPri() {

                pri_ = 0;
                onChanged();
                return this;
            }
            public long getWhenCreated() {
                return whenCreated_;
            }
            public Builder clearWhenCreated() {

                whenCreated_ = 0L;
                onChanged();
                return this;
            }
            public long getWhenSent() {
                return whenSent_;
            }
            public Builder clearWhenSent() {

                whenSent_ = 0L;
                onChanged();
                return this;
            }
            public long getReceiverId() {
                return receiverId_;
            }
            public Builder clearReceiverId() {

                receiverId_ = 0L;
                onChanged();
                return this;
            }
            public long getAppId() {
                return appId_;
            }
            /**
             * Any long is accepted, negatives included. 0 is the default and is left out on the
             * wire.
             */
            public Builder setAppId(long value) {

                appId_ = value;
                onChanged();
                return this;
            }
            public Builder clearAppId() {

                appId_ = 0L;
                onChanged();
                return this;
            }
            /**
             * Same String/ByteString caching as version_.
             */
            public String getHash() {
                Object ref = hash_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    hash_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public ByteString getHashBytes() {
                Object ref = hash_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    hash_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }
            public Builder clearHash() {

                hash_ = getDefaultInstance().getHash();
                onChanged();
                return this;
            }
            public int getDebugValue() {
                return debug_;
            }
            public ComProtoCommon.COSMsgDebugLevel getDebug() {
                @SuppressWarnings("deprecation")
                ComProtoCommon.COSMsgDebugLevel result = ComProtoCommon.COSMsgDebugLevel.valueOf(debug_);
                return result == null ? ComProtoCommon.COSMsgDebugLevel.UNRECOGNIZED : result;
            }
            public Builder clearDebug() {

                debug_ = 0;
                onChanged();
                return this;
            }
            /**
             * Same String/ByteString caching as version_.
             */
            public String getDebugInfo() {
                Object ref = debugInfo_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    debugInfo_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public ByteString getDebugInfoBytes() {
                Object ref = debugInfo_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    debugInfo_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }
            public Builder clearDebugInfo() {

                debugInfo_ = getDefaultInstance().getDebugInfo();
                onChanged();
                return this;
            }
            public int getEncTypeValue() {
                return encType_;
            }
            public ComProtoCommon.EncryptionType getEncType() {
                @SuppressWarnings("deprecation")
                ComProtoCommon.EncryptionType result = ComProtoCommon.EncryptionType.valueOf(encType_);
                return result == null ? ComProtoCommon.EncryptionType.UNRECOGNIZED : result;
            }
            public Builder clearEncType() {

                encType_ = 0;
                onChanged();
                return this;
            }
            /**
             * Copies the current list into a private ArrayList once, then sets the bit. Calls that
             * follow reuse the copy until the bit is cleared again.
             */
            private void ensureCosMsgContentIsMutable() {
                if (!((bitField0_ & 0x00000800) == 0x00000800)) {
                    cosMsgContent_ = new ArrayList<COSMSGCONTENT>(cosMsgContent_);
                    bitField0_ |= 0x00000800;
                }
            }
            public List<COSMSGCONTENT> getCosMsgContentList() {
                if (cosMsgContentBuilder_ == null) {
                    return Collections.unmodifiableList(cosMsgContent_);
                } else {
                    return cosMsgContentBuilder_.getMessageList();
                }
            }
            public int getCosMsgContentCount() {
                if (cosMsgContentBuilder_ == null) {
                    return cosMsgContent_.size();
                } else {
                    return cosMsgContentBuilder_.getCount();
                }
            }
            public COSMSGCONTENT getCosMsgContent(int index) {
                if (cosMsgContentBuilder_ == null) {
                    return cosMsgContent_.get(index);
                } else {
                    return cosMsgContentBuilder_.getMessage(index);
                }
            }
            /**
             * The builder is built before insertion, so later changes to builderForValue do not
             * reach the stored element. An index outside the list throws from the list.
             */
            public Builder setCosMsgContent(
                    int index, COSMSGCONTENT.Builder builderForValue) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    cosMsgContentBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * The explicit null check is on the direct-list path only. The other path hands the
             * value to the field builder as is.
             */
            public Builder addCosMsgContent(COSMSGCONTENT value) {
                if (cosMsgContentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.add(value);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addMessage(value);
                }
                return this;
            }
            public Builder addCosMsgContent(
                    int index, COSMSGCONTENT value) {
                if (cosMsgContentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.add(index, value);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addMessage(index, value);
                }
                return this;
            }
            public Builder addCosMsgContent(
                    COSMSGCONTENT.Builder builderForValue) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.add(builderForValue.build());
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            public Builder addCosMsgContent(
                    int index, COSMSGCONTENT.Builder builderForValue) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * The list is made mutable before the helper appends, so the shared empty list and
             * adopted lists are never written to.
             */
            public Builder addAllCosMsgContent(
                    Iterable<? extends COSMSGCONTENT> values) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, cosMsgContent_);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * Drops ownership along with the elements, so the next add copies from the shared
             * empty list.
             */
            public Builder clearCosMsgContent() {
                if (cosMsgContentBuilder_ == null) {
                    cosMsgContent_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000800);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.clear();
                }
                return this;
            }
            public Builder removeCosMsgContent(int index) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.remove(index);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.remove(index);
                }
                return this;
            }
            /**
             * Any call here switches the builder to nested-builder mode for good. From then on
             * cosMsgContent_ is null and every list method goes through cosMsgContentBuilder_.
             */
            public COSMSGCONTENT.Builder getCosMsgContentBuilder(
                    int index) {
                return getCosMsgContentFieldBuilder().getBuilder(index);
            }
            /**
             * Returns the stored message itself on the direct-list path, or a live builder view in
             * nested mode.
             */
            public COSMSGCONTENTOrBuilder getCosMsgContentOrBuilder(
                    int index) {
                if (cosMsgContentBuilder_ == null) {
                    return cosMsgContent_.get(index);
                } else {
                    return cosMsgContentBuilder_.getMessageOrBuilder(index);
                }
            }
            public List<? extends COSMSGCONTENTOrBuilder>
            getCosMsgContentOrBuilderList() {
                if (cosMsgContentBuilder_ != null) {
                    return cosMsgContentBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(cosMsgContent_);
                }
            }
            /**
             * Appends a default-content element and returns its builder. Changes made through it
             * show up in this message.
             */
            public COSMSGCONTENT.Builder addCosMsgContentBuilder() {
                return getCosMsgContentFieldBuilder().addBuilder(
                        COSMSGCONTENT.getDefaultInstance());
            }
            public COSMSGCONTENT.Builder addCosMsgContentBuilder(
                    int index) {
                return getCosMsgContentFieldBuilder().addBuilder(
                        index, COSMSGCONTENT.getDefaultInstance());
            }
            public List<COSMSGCONTENT.Builder>
            getCosMsgContentBuilderList() {
                return getCosMsgContentFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilderV3<
                    COSMSGCONTENT, COSMSGCONTENT.Builder, COSMSGCONTENTOrBuilder>
            getCosMsgContentFieldBuilder() {
                if (cosMsgContentBuilder_ == null) {
                    cosMsgContentBuilder_ = new RepeatedFieldBuilderV3<
                            COSMSGCONTENT, COSMSGCONTENT.Builder, COSMSGCONTENTOrBuilder>(
                            cosMsgContent_,
                            ((bitField0_ & 0x00000800) == 0x00000800),
                            getParentForChildren(),
                            isClean());
                    // The list now belongs to the field builder. The ownership flag passed in
                    // tells it whether it may change that list in place or must copy it first.
                    cosMsgContent_ = null;
                }
                return cosMsgContentBuilder_;
            }
            /**
             * Unknown fields passed here are dropped; this builder keeps none.
             */
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
            /**
             * Enum setters store the enum's wire number, so the field is kept as an int either
             * way; null is rejected.
             */
            public Builder setDebug(ComProtoCommon.COSMsgDebugLevel value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                debug_ = value.getNumber();
                onChanged();
                return this;
            }
            public Builder setDebugInfo( String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                debugInfo_ = value;
                onChanged();
                return this;
            }
            /**
             * The bytes are checked for valid UTF-8 before being stored, so the String getter can
             * decode them later.
             */
            public Builder setDebugInfoBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                debugInfo_ = value;
                onChanged();
                return this;
            }
            /**
             * No range check: numbers outside COSMsgDebugLevel are kept as given, so the raw value
             * survives a round trip.
             */
            public Builder setDebugValue(int value) {
                debug_ = value;
                onChanged();
                return this;
            }
            public Builder setEncType(
                    ComProtoCommon.EncryptionType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                encType_ = value.getNumber();
                onChanged();
                return this;
            }
            public Builder setEncTypeValue(int value) {
                encType_ = value;
                onChanged();
                return this;
            }
            /**
             * Overridden only to narrow the return type to Builder so calls can be chained.
             */
            @Override
            public Builder setField(Descriptors.FieldDescriptor descriptor, Object value) {
                return super.setField(descriptor, value);
            }
            public Builder setHash(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                hash_ = value;
                onChanged();
                return this;
            }
            public Builder setHashBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                hash_ = value;
                onChanged();
                return this;
            }
            public Builder setPri(ComProtoCommon.COSMsgPriority value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                pri_ = value.getNumber();
                onChanged();
                return this;
            }
            public Builder setPriValue(int value) {
                pri_ = value;
                onChanged();
                return this;
            }
            public Builder setReceiverId(long value) {
                receiverId_ = value;
                onChanged();
                return this;
            }
            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int index, Object value) {
                return super.setRepeatedField(descriptor, index, value);
            }
            public Builder setType(ComProtoCommon.COSMsgType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value.getNumber();
                onChanged();
                return this;
            }
            public Builder setTypeValue(int value) {
                type_ = value;
                onChanged();
                return this;
            }
            // Unknown fields are ignored.
            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
            public Builder setVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                version_ = value;
                onChanged();
                return this;
            }
            public Builder setVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                version_ = value;
                onChanged();
                return this;
            }
            public Builder setWhenCreated(long value) {
                whenCreated_ = value;
                onChanged();
                return this;
            }
            public Builder setWhenSent(long value) {
                whenSent_ = value;
                onChanged();
                return this;
            }
            /**
             * Replaces an existing entry only; an index outside the current size throws instead of
             * appending. The null check here covers only the plain-list path.
             */
            public Builder setCosMsgContent(
                    int index, COSMSGCONTENT value) {
                if (cosMsgContentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Swaps the shared empty list for a private mutable copy before set() writes
                    // to it.
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.set(index, value);
                    onChanged();
                } else {
                    // Once a field builder exists it owns the entries, and the plain list is no
                    // longer used.
                    cosMsgContentBuilder_.setMessage(index, value);
                }
                return this;
            }
            // Throws any throwable without declaring it as checked.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        /**
         * Parsing constructs a new COSMSG straight from the stream. Builders reach it through
         * mergeFrom(CodedInputStream, ...).
         */
        private static final Parser<COSMSG>
                PARSER = new AbstractParser<COSMSG>() {
            public COSMSG parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new COSMSG(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        // Use COSMSG.newBuilder() to construct.
        private COSMSG(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private COSMSG() {
            type_ = 0;
            version_ = "";
            pri_ = 0;
            hash_ = "";
            debug_ = 0;
            debugInfo_ = "";
            encType_ = 0;
            cosMsgContent_ = java.util.Collections.emptyList();
        }
        private COSMSG(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            type_ = input.readEnum();
                            break;
                        case 18:
                            version_ = input.readStringRequireUtf8();
                            break;
                        case 24:
                            pri_ = input.readEnum();
                            break;
                        case 32:
                            whenCreated_ = input.readInt64();
                            break;
                        case 40:
                            whenSent_ = input.readInt64();
                            break;
                        case 48:
                            receiverId_ = input.readInt64();
                            break;
                        case 58:
                            hash_ = input.readStringRequireUtf8();
                            break;
                        case 64:
                            debug_ = input.readEnum();
                            break;
                        case 74:
                            debugInfo_ = input.readStringRequireUtf8();
                            break;
                        case 80:
                            appId_ = input.readInt64();
                            break;
                        case 808:
                            encType_ = input.readEnum();
                            break;
                        case 1610:
                            if ((mutable_bitField0_ & 0x00000800) == 0) {
                                cosMsgContent_ = new ArrayList<COSMSGCONTENT>();
                                mutable_bitField0_ |= 0x00000800;
                            }
                            cosMsgContent_.add(input.readMessage(COSMSGCONTENT.parser(), extensionRegistry));
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x00000800) != 0) {
                    cosMsgContent_ = Collections.unmodifiableList(cosMsgContent_);
                }
                makeExtensionsImmutable();
            }
        }
        @java.lang.Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        public static final com.google.protobuf.Descriptors.Descriptor
                getDescriptor() {
            return com.minelio.comproto.ComProtoCosMsg.cosMsgDescriptor;
        }
        @java.lang.Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return com.minelio.comproto.ComProtoCosMsg.cosMsgFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            com.minelio.comproto.ComProtoCosMsg.COSMSG.class, com.minelio.comproto.ComProtoCosMsg.COSMSG.Builder.class);
        }
        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * <code>.comproto.COSMsgType type = 1;</code>
         * @return The enum numeric value on the wire for type.
         */
        @java.lang.Override public int getTypeValue() {
            return type_;
        }
        /**
         * <code>.comproto.COSMsgType type = 1;</code>
         * @return The type.
         */
        @java.lang.Override public com.minelio.comproto.ComProtoCommon.COSMsgType getType() {
            com.minelio.comproto.ComProtoCommon.COSMsgType result = com.minelio.comproto.ComProtoCommon.COSMsgType.forNumber(type_);
            return result == null ? com.minelio.comproto.ComProtoCommon.COSMsgType.UNRECOGNIZED : result;
        }
        public static final int VERSION_FIELD_NUMBER = 2;
        /**
         * <code>string version = 2;</code>
         * @return The version.
         */
        @java.lang.Override
        public java.lang.String getVersion() {
            java.lang.Object ref = version_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                version_ = s;
                return s;
            }
        }
        /**
         * <code>string version = 2;</code>
         * @return The bytes for version.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
                getVersionBytes() {
            java.lang.Object ref = version_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                version_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        public static final int PRI_FIELD_NUMBER = 3;
        /**
         * <code>.comproto.COSMsgPriority pri = 3;</code>
         * @return The enum numeric value on the wire for pri.
         */
        @java.lang.Override public int getPriValue() {
            return pri_;
        }
        /**
         * <code>.comproto.COSMsgPriority pri = 3;</code>
         * @return The pri.
         */
        @java.lang.Override public com.minelio.comproto.ComProtoCommon.COSMsgPriority getPri() {
            com.minelio.comproto.ComProtoCommon.COSMsgPriority result = com.minelio.comproto.ComProtoCommon.COSMsgPriority.forNumber(pri_);
            return result == null ? com.minelio.comproto.ComProtoCommon.COSMsgPriority.UNRECOGNIZED : result;
        }
        public static final int WHENCREATED_FIELD_NUMBER = 4;
        /**
         * <code>int64 whenCreated = 4;</code>
         * @return The whenCreated.
         */
        @java.lang.Override
        public long getWhenCreated() {
            return whenCreated_;
        }
        public static final int WHENSENT_FIELD_NUMBER = 5;
        /**
         * <code>int64 whenSent = 5;</code>
         * @return The whenSent.
         */
        @java.lang.Override
        public long getWhenSent() {
            return whenSent_;
        }
        public static final int RECEIVERID_FIELD_NUMBER = 6;
        /**
         * <code>int64 receiverId = 6;</code>
         * @return The receiverId.
         */
        @java.lang.Override
        public long getReceiverId() {
            return receiverId_;
        }
        public static final int APPID_FIELD_NUMBER = 10;
        /**
         * <code>int64 appId = 10;</code>
         * @return The appId.
         */
        @java.lang.Override
        public long getAppId() {
            return appId_;
        }
        public static final int HASH_FIELD_NUMBER = 7;
        /**
         * <code>string hash = 7;</code>
         * @return The hash.
         */
        @java.lang.Override
        public java.lang.String getHash() {
            java.lang.Object ref = hash_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                hash_ = s;
                return s;
            }
        }
        /**
         * <code>string hash = 7;</code>
         * @return The bytes for hash.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
                getHashBytes() {
            java.lang.Object ref = hash_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                hash_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        public static final int DEBUG_FIELD_NUMBER = 8;
        /**
         * <code>.comproto.COSMsgDebugLevel debug = 8;</code>
         * @return The enum numeric value on the wire for debug.
         */
        @java.lang.Override public int getDebugValue() {
            return debug_;
        }
        /**
         * <code>.comproto.COSMsgDebugLevel debug = 8;</code>
         * @return The debug.
         */
        @java.lang.Override public com.minelio.comproto.ComProtoCommon.COSMsgDebugLevel getDebug() {
            com.minelio.comproto.ComProtoCommon.COSMsgDebugLevel result = com.minelio.comproto.ComProtoCommon.COSMsgDebugLevel.forNumber(debug_);
            return result == null ? com.minelio.comproto.ComProtoCommon.COSMsgDebugLevel.UNRECOGNIZED : result;
        }
        public static final int DEBUGINFO_FIELD_NUMBER = 9;
        /**
         * <code>string debugInfo = 9;</code>
         * @return The debugInfo.
         */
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
        /**
         * <code>string debugInfo = 9;</code>
         * @return The bytes for debugInfo.
         */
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
        public static final int ENCTYPE_FIELD_NUMBER = 101;
        /**
         * <code>.comproto.EncryptionType encType = 101;</code>
         * @return The enum numeric value on the wire for encType.
         */
        @java.lang.Override public int getEncTypeValue() {
            return encType_;
        }
        /**
         * <code>.comproto.EncryptionType encType = 101;</code>
         * @return The encType.
         */
        @java.lang.Override public com.minelio.comproto.ComProtoCommon.EncryptionType getEncType() {
            com.minelio.comproto.ComProtoCommon.EncryptionType result = com.minelio.comproto.ComProtoCommon.EncryptionType.forNumber(encType_);
            return result == null ? com.minelio.comproto.ComProtoCommon.EncryptionType.UNRECOGNIZED : result;
        }
        public static final int COSMSGCONTENT_FIELD_NUMBER = 201;
        /**
         * <code>repeated .comproto.COSMSGCONTENT cosMsgContent = 201;</code>
         */
        @java.lang.Override
        public java.util.List<com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT> getCosMsgContentList() {
            return cosMsgContent_;
        }
        /**
         * <code>repeated .comproto.COSMSGCONTENT cosMsgContent = 201;</code>
         */
        @java.lang.Override
        public java.util.List<? extends com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENTOrBuilder>
                getCosMsgContentOrBuilderList() {
            return cosMsgContent_;
        }
        /**
         * <code>repeated .comproto.COSMSGCONTENT cosMsgContent = 201;</code>
         */
        @java.lang.Override
        public int getCosMsgContentCount() {
            return cosMsgContent_.size();
        }
        /**
         * <code>repeated .comproto.COSMSGCONTENT cosMsgContent = 201;</code>
         */
        @java.lang.Override
        public com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT getCosMsgContent(int index) {
            return cosMsgContent_.get(index);
        }
        /**
         * <code>repeated .comproto.COSMSGCONTENT cosMsgContent = 201;</code>
         */
        @java.lang.Override
        public com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENTOrBuilder getCosMsgContentOrBuilder(
                int index) {
            return cosMsgContent_.get(index);
        }
        private byte memoizedIsInitialized = -1;
        @java.lang.Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }
        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (type_ != com.minelio.comproto.ComProtoCommon.COSMsgType.COS_ILLEGAL.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(1, type_);
            }
            if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(version_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, version_);
            }
            if (pri_ != com.minelio.comproto.ComProtoCommon.COSMsgPriority.PRIORITY_ILLEGAL.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(3, pri_);
            }
            if (whenCreated_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(4, whenCreated_);
            }
            if (whenSent_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, whenSent_);
            }
            if (receiverId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(6, receiverId_);
            }
            if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(hash_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(7, hash_);
            }
            if (debug_ != com.minelio.comproto.ComProtoCommon.COSMsgDebugLevel.PRODUCTION.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(8, debug_);
            }
            if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(debugInfo_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(9, debugInfo_);
            }
            if (appId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(10, appId_);
            }
            if (encType_ != com.minelio.comproto.ComProtoCommon.EncryptionType.ET_NOENCRPT.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(101, encType_);
            }
            for (int i = 0; i < cosMsgContent_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(201, cosMsgContent_.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }
        @java.lang.Override
        public boolean equals(final java.lang.Object obj) {
            if (obj == this) {
              return true;
            }
            if (!(obj instanceof com.minelio.comproto.ComProtoCosMsg.COSMSG)) {
                return super.equals(obj);
            }
            com.minelio.comproto.ComProtoCosMsg.COSMSG other = (com.minelio.comproto.ComProtoCosMsg.COSMSG) obj;

            if (type_ != other.type_) return false;
            if (!getVersion()
                    .equals(other.getVersion())) return false;
            if (pri_ != other.pri_) return false;
            if (getWhenCreated()
                    != other.getWhenCreated()) return false;
            if (getWhenSent()
                    != other.getWhenSent()) return false;
            if (getReceiverId()
                    != other.getReceiverId()) return false;
            if (getAppId()
                    != other.getAppId()) return false;
            if (!getHash()
                    .equals(other.getHash())) return false;
            if (debug_ != other.debug_) return false;
            if (!getDebugInfo()
                    .equals(other.getDebugInfo())) return false;
            if (encType_ != other.encType_) return false;
            if (!getCosMsgContentList()
                    .equals(other.getCosMsgContentList())) return false;
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }
        @java.lang.Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + type_;
            hash = (37 * hash) + VERSION_FIELD_NUMBER;
            hash = (53 * hash) + getVersion().hashCode();
            hash = (37 * hash) + PRI_FIELD_NUMBER;
            hash = (53 * hash) + pri_;
            hash = (37 * hash) + WHENCREATED_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getWhenCreated());
            hash = (37 * hash) + WHENSENT_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getWhenSent());
            hash = (37 * hash) + RECEIVERID_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getReceiverId());
            hash = (37 * hash) + APPID_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getAppId());
            hash = (37 * hash) + HASH_FIELD_NUMBER;
            hash = (53 * hash) + getHash().hashCode();
            hash = (37 * hash) + DEBUG_FIELD_NUMBER;
            hash = (53 * hash) + debug_;
            hash = (37 * hash) + DEBUGINFO_FIELD_NUMBER;
            hash = (53 * hash) + getDebugInfo().hashCode();
            hash = (37 * hash) + ENCTYPE_FIELD_NUMBER;
            hash = (53 * hash) + encType_;
            if (getCosMsgContentCount() > 0) {
                hash = (37 * hash) + COSMSGCONTENT_FIELD_NUMBER;
                hash = (53 * hash) + getCosMsgContentList().hashCode();
            }
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        @java.lang.Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(com.minelio.comproto.ComProtoCosMsg.COSMSG prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @java.lang.Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }
        @java.lang.Override
        protected Builder newBuilderForType(
                com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        // @@protoc_insertion_point(class_scope:comproto.COSMSG)
        private static final com.minelio.comproto.ComProtoCosMsg.COSMSG DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new com.minelio.comproto.ComProtoCosMsg.COSMSG();
        }
        public static com.minelio.comproto.ComProtoCosMsg.COSMSG getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        public static com.google.protobuf.Parser<COSMSG> parser() {
            return PARSER;
        }
        @java.lang.Override
        public com.google.protobuf.Parser<COSMSG> getParserForType() {
            return PARSER;
        }
        @java.lang.Override
        public com.minelio.comproto.ComProtoCosMsg.COSMSG getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
    /**
     * Read interface shared by COSMSG and its Builder. Each enum field has two getters: the enum
     * form and the Value form, which returns the raw wire number even when it matches no enum
     * constant.
     */
    public interface COSMSGOrBuilder extends MessageOrBuilder {
        long getAppId();
        COSMSGCONTENT getCosMsgContent(int index);
        int getCosMsgContentCount();
        List<COSMSGCONTENT> getCosMsgContentList();
        COSMSGCONTENTOrBuilder getCosMsgContentOrBuilder(int index);
        List<? extends COSMSGCONTENTOrBuilder> getCosMsgContentOrBuilderList();
        ComProtoCommon.COSMsgDebugLevel getDebug();
        String getDebugInfo();
        ByteString getDebugInfoBytes();
        int getDebugValue();
        ComProtoCommon.EncryptionType getEncType();
        int getEncTypeValue();
        String getHash();
        ByteString getHashBytes();
        ComProtoCommon.COSMsgPriority getPri();
        int getPriValue();
        long getReceiverId();
        ComProtoCommon.COSMsgType getType();
        int getTypeValue();
        String getVersion();
        ByteString getVersionBytes();
        long getWhenCreated();
        long getWhenSent();
    }
    public interface COSMSGCONTENTOrBuilder extends
        // @@protoc_insertion_point(interface_extends:comproto.COSMSGCONTENT)
        com.google.protobuf.MessageOrBuilder {
        /**
         * <code>repeated .comproto.MSGSYS msgSysList = 1001;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoMsgSys.MSGSYS>
            getMsgSysListList();
        /**
         * <code>repeated .comproto.MSGSYS msgSysList = 1001;</code>
         */
        com.minelio.comproto.ComProtoMsgSys.MSGSYS getMsgSysList(int index);
        /**
         * <code>repeated .comproto.MSGSYS msgSysList = 1001;</code>
         */
        int getMsgSysListCount();
        /**
         * <code>repeated .comproto.MSGSYS msgSysList = 1001;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoMsgSys.MSGSYSOrBuilder>
            getMsgSysListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGSYS msgSysList = 1001;</code>
         */
        com.minelio.comproto.ComProtoMsgSys.MSGSYSOrBuilder getMsgSysListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGSYSACK msgSysAckList = 1101;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK>
            getMsgSysAckListList();
        /**
         * <code>repeated .comproto.MSGSYSACK msgSysAckList = 1101;</code>
         */
        com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACK getMsgSysAckList(int index);
        /**
         * <code>repeated .comproto.MSGSYSACK msgSysAckList = 1101;</code>
         */
        int getMsgSysAckListCount();
        /**
         * <code>repeated .comproto.MSGSYSACK msgSysAckList = 1101;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACKOrBuilder>
            getMsgSysAckListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGSYSACK msgSysAckList = 1101;</code>
         */
        com.minelio.comproto.ComProtoMsgSysAck.MSGSYSACKOrBuilder getMsgSysAckListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGSYSNOTICE msgSysNoticeList = 1201;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoMsgSysNotice.MSGSYSNOTICE>
            getMsgSysNoticeListList();
        /**
         * <code>repeated .comproto.MSGSYSNOTICE msgSysNoticeList = 1201;</code>
         */
        com.minelio.comproto.ComProtoMsgSysNotice.MSGSYSNOTICE getMsgSysNoticeList(int index);
        /**
         * <code>repeated .comproto.MSGSYSNOTICE msgSysNoticeList = 1201;</code>
         */
        int getMsgSysNoticeListCount();
        /**
         * <code>repeated .comproto.MSGSYSNOTICE msgSysNoticeList = 1201;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder>
            getMsgSysNoticeListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGSYSNOTICE msgSysNoticeList = 1201;</code>
         */
        com.minelio.comproto.ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder getMsgSysNoticeListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGSYSREAD msgSysReadList = 1301;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoMsgSysRead.MSGSYSREAD>
            getMsgSysReadListList();
        /**
         * <code>repeated .comproto.MSGSYSREAD msgSysReadList = 1301;</code>
         */
        com.minelio.comproto.ComProtoMsgSysRead.MSGSYSREAD getMsgSysReadList(int index);
        /**
         * <code>repeated .comproto.MSGSYSREAD msgSysReadList = 1301;</code>
         */
        int getMsgSysReadListCount();
        /**
         * <code>repeated .comproto.MSGSYSREAD msgSysReadList = 1301;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoMsgSysRead.MSGSYSREADOrBuilder>
            getMsgSysReadListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGSYSREAD msgSysReadList = 1301;</code>
         */
        com.minelio.comproto.ComProtoMsgSysRead.MSGSYSREADOrBuilder getMsgSysReadListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGSYSRECALL msgSysRecallList = 1401;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALL>
            getMsgSysRecallListList();
        /**
         * <code>repeated .comproto.MSGSYSRECALL msgSysRecallList = 1401;</code>
         */
        com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALL getMsgSysRecallList(int index);
        /**
         * <code>repeated .comproto.MSGSYSRECALL msgSysRecallList = 1401;</code>
         */
        int getMsgSysRecallListCount();
        /**
         * <code>repeated .comproto.MSGSYSRECALL msgSysRecallList = 1401;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder>
            getMsgSysRecallListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGSYSRECALL msgSysRecallList = 1401;</code>
         */
        com.minelio.comproto.ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder getMsgSysRecallListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGAD msgAdList = 2001;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoAd.MSGAD>
            getMsgAdListList();
        /**
         * <code>repeated .comproto.MSGAD msgAdList = 2001;</code>
         */
        com.minelio.comproto.ComProtoAd.MSGAD getMsgAdList(int index);
        /**
         * <code>repeated .comproto.MSGAD msgAdList = 2001;</code>
         */
        int getMsgAdListCount();
        /**
         * <code>repeated .comproto.MSGAD msgAdList = 2001;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoAd.MSGADOrBuilder>
            getMsgAdListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGAD msgAdList = 2001;</code>
         */
        com.minelio.comproto.ComProtoAd.MSGADOrBuilder getMsgAdListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGIMOBJECT msgObjectList = 2100;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT>
            getMsgObjectListList();
        /**
         * <code>repeated .comproto.MSGIMOBJECT msgObjectList = 2100;</code>
         */
        com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECT getMsgObjectList(int index);
        /**
         * <code>repeated .comproto.MSGIMOBJECT msgObjectList = 2100;</code>
         */
        int getMsgObjectListCount();
        /**
         * <code>repeated .comproto.MSGIMOBJECT msgObjectList = 2100;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECTOrBuilder>
            getMsgObjectListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGIMOBJECT msgObjectList = 2100;</code>
         */
        com.minelio.comproto.ComProtoMsgObject.MSGIMOBJECTOrBuilder getMsgObjectListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGACTIVITY msgActivityList = 5001;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoActivity.MSGACTIVITY>
            getMsgActivityListList();
        /**
         * <code>repeated .comproto.MSGACTIVITY msgActivityList = 5001;</code>
         */
        com.minelio.comproto.ComProtoActivity.MSGACTIVITY getMsgActivityList(int index);
        /**
         * <code>repeated .comproto.MSGACTIVITY msgActivityList = 5001;</code>
         */
        int getMsgActivityListCount();
        /**
         * <code>repeated .comproto.MSGACTIVITY msgActivityList = 5001;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoActivity.MSGACTIVITYOrBuilder>
            getMsgActivityListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGACTIVITY msgActivityList = 5001;</code>
         */
        com.minelio.comproto.ComProtoActivity.MSGACTIVITYOrBuilder getMsgActivityListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGSWITCHLIVE msgSwitchliveList = 5002;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE>
            getMsgSwitchliveListList();
        /**
         * <code>repeated .comproto.MSGSWITCHLIVE msgSwitchliveList = 5002;</code>
         */
        com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVE getMsgSwitchliveList(int index);
        /**
         * <code>repeated .comproto.MSGSWITCHLIVE msgSwitchliveList = 5002;</code>
         */
        int getMsgSwitchliveListCount();
        /**
         * <code>repeated .comproto.MSGSWITCHLIVE msgSwitchliveList = 5002;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVEOrBuilder>
            getMsgSwitchliveListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGSWITCHLIVE msgSwitchliveList = 5002;</code>
         */
        com.minelio.comproto.ComProtoActivity.MSGSWITCHLIVEOrBuilder getMsgSwitchliveListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoActivity.MSGTIP>
            getMsgTipListList();
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        com.minelio.comproto.ComProtoActivity.MSGTIP getMsgTipList(int index);
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        int getMsgTipListCount();
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoActivity.MSGTIPOrBuilder>
            getMsgTipListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGTIP msgTipList = 5003;</code>
         */
        com.minelio.comproto.ComProtoActivity.MSGTIPOrBuilder getMsgTipListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGCOMMENT msgCommentList = 5101;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoComment.MSGCOMMENT>
            getMsgCommentListList();
        /**
         * <code>repeated .comproto.MSGCOMMENT msgCommentList = 5101;</code>
         */
        com.minelio.comproto.ComProtoComment.MSGCOMMENT getMsgCommentList(int index);
        /**
         * <code>repeated .comproto.MSGCOMMENT msgCommentList = 5101;</code>
         */
        int getMsgCommentListCount();
        /**
         * <code>repeated .comproto.MSGCOMMENT msgCommentList = 5101;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoComment.MSGCOMMENTOrBuilder>
            getMsgCommentListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGCOMMENT msgCommentList = 5101;</code>
         */
        com.minelio.comproto.ComProtoComment.MSGCOMMENTOrBuilder getMsgCommentListOrBuilder(
            int index);
        /**
         * <code>repeated .comproto.MSGLIKE msgLikeList = 5201;</code>
         */
        java.util.List<com.minelio.comproto.ComProtoLike.MSGLIKE>
            getMsgLikeListList();
        /**
         * <code>repeated .comproto.MSGLIKE msgLikeList = 5201;</code>
         */
        com.minelio.comproto.ComProtoLike.MSGLIKE getMsgLikeList(int index);
        /**
         * <code>repeated .comproto.MSGLIKE msgLikeList = 5201;</code>
         */
        int getMsgLikeListCount();
        /**
         * <code>repeated .comproto.MSGLIKE msgLikeList = 5201;</code>
         */
        java.util.List<? extends com.minelio.comproto.ComProtoLike.MSGLIKEOrBuilder>
            getMsgLikeListOrBuilderList();
        /**
         * <code>repeated .comproto.MSGLIKE msgLikeList = 5201;</code>
         */
        com.minelio.comproto.ComProtoLike.MSGLIKEOrBuilder getMsgLikeListOrBuilder(
            int index);
    }
}
