package com.minelio.comproto;

import com.minelio.comproto.ComProtoCommon.MSGHASH;
import com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder;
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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class ComProtoRed {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor msgRedDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable msgRedFieldTable;
    private static final Descriptors.Descriptor msgRedBaseDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable msgRedBaseFieldTable;

    static {
        String[] descriptorData = {"\n\fmsgred.proto\u0012\bcomproto\u001a\fcommon.proto\"~\n\u0006MSGRED\u0012 \n\u0004hash\u0018\u00fe\u0001 \u0001(\u000b2\u0011.comproto.MSGHASH\u0012\"\n\u0004type\u0018\u0001 \u0001(\u000e2\u0014.comproto.MsgRedType\u0012#\n\u0003red\u0018\u000b \u0001(\u000b2\u0014.comproto.MsgRedBaseH\0B\t\n\u0007content\"@\n\nMsgRedBase\u0012\u000b\n\u0003msg\u0018\u0001 \u0001(\t\u0012\u0011\n\tmessageId\u0018\u0002 \u0001(\u0003\u0012\u0012\n\nserverTime\u0018\u0003 \u0001(\u0003*\u001a\n\nMsgRedType\u0012\f\n\bRED_BASE\u0010\0B$\n\u0015com.ciiidata.comprotoB\u000bComProtoRedP\0b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ComProtoRed.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{ComProtoCommon.getFileDescriptor()}, assigner);
        msgRedDescriptor = getFileDescriptor().getMessageTypes().get(0);
        msgRedFieldTable = new GeneratedMessageV3.FieldAccessorTable(msgRedDescriptor,
                new String[]{"Hash", "Type", "Red", "Content"});
        msgRedBaseDescriptor = getFileDescriptor().getMessageTypes().get(1);
        msgRedBaseFieldTable = new GeneratedMessageV3.FieldAccessorTable(msgRedBaseDescriptor,
                new String[]{"Msg", "MessageId", "ServerTime"});
        ComProtoCommon.getFileDescriptor();
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return descriptor;
    }

    public enum MsgRedType
            implements ProtocolMessageEnum {

        RED_BASE(0),
        UNRECOGNIZED(-1),
        ;

        public static final int RED_BASE_VALUE = 0;
        private static final MsgRedType[] VALUES = values();
        private static final Internal.EnumLiteMap<MsgRedType> internalValueMap = new Internal.EnumLiteMap<MsgRedType>() {
            @Override
            public MsgRedType findValueByNumber(int number) {
                return MsgRedType.forNumber(number);
            }
        };
        private final int value;

        private MsgRedType(int value) {
            this.value = value;
        }

        public static MsgRedType forNumber(int value) {
            switch (value) {
                case 0:
                    return RED_BASE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<MsgRedType> internalGetValueMap() {
            return internalValueMap;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ComProtoRed.getFileDescriptor().getEnumTypes().get(0);
        }

        public static MsgRedType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
        }

        @Deprecated
        public static MsgRedType valueOf(int value) {
            return forNumber(value);
        }

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }
    }

    public interface MsgRedBaseOrBuilder extends
            MessageOrBuilder {

        String getMsg();


        ByteString getMsgBytes();


        long getMessageId();


        long getServerTime();
    }

    public interface MSGREDOrBuilder extends
            MessageOrBuilder {


        boolean hasHash();


        MSGHASH getHash();


        MSGHASHOrBuilder getHashOrBuilder();


        int getTypeValue();


        MsgRedType getType();


        MsgRedBase getRed();

        MsgRedBaseOrBuilder getRedOrBuilder();

        MSGRED.ContentCase getContentCase();
    }

    public static final class MsgRedBase extends
            GeneratedMessageV3 implements MsgRedBaseOrBuilder {
        public static final int MSG_FIELD_NUMBER = 1;
        public static final int MESSAGEID_FIELD_NUMBER = 2;
        public static final int SERVERTIME_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private static final MsgRedBase DEFAULT_INSTANCE = new MsgRedBase();
        private static final Parser<MsgRedBase>
                PARSER = new AbstractParser<MsgRedBase>() {
            @Override
            public MsgRedBase parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MsgRedBase(input, extensionRegistry);
            }
        };
        private volatile Object msg_;
        private long messageId_;

        private long serverTime_;


        private MsgRedBase(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MsgRedBase() {
            msg_ = "";
            messageId_ = 0L;
            serverTime_ = 0L;
        }

        private MsgRedBase(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            msg_ = s;
                            break;
                        }
                        case 16: {

                            messageId_ = input.readInt64();
                            break;
                        }
                        case 24: {

                            serverTime_ = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ComProtoRed.msgRedBaseDescriptor;
        }

        public static MsgRedBase getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MsgRedBase.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MsgRedBase.Builder newBuilder(MsgRedBase prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static MsgRedBase parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MsgRedBase parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MsgRedBase parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MsgRedBase parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MsgRedBase parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MsgRedBase parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MsgRedBase parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static MsgRedBase parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MsgRedBase parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MsgRedBase parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<MsgRedBase> parser() {
            return PARSER;
        }

        @Override
        public Parser<MsgRedBase> getParserForType() {
            return PARSER;
        }

        @Override
        public MsgRedBase getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ComProtoRed.msgRedBaseFieldTable
                    .ensureFieldAccessorsInitialized(
                            MsgRedBase.class, MsgRedBase.Builder.class);
        }

        @Override
        public String getMsg() {
            Object ref = msg_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                msg_ = s;
                return s;
            }
        }


        @Override
        public ByteString
        getMsgBytes() {
            Object ref = msg_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                msg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }


        @Override
        public long getMessageId() {
            return messageId_;
        }


        @Override
        public long getServerTime() {
            return serverTime_;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!getMsgBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, msg_);
            }
            if (messageId_ != 0L) {
                output.writeInt64(2, messageId_);
            }
            if (serverTime_ != 0L) {
                output.writeInt64(3, serverTime_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!getMsgBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, msg_);
            }
            if (messageId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(2, messageId_);
            }
            if (serverTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, serverTime_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MsgRedBase)) {
                return super.equals(obj);
            }
            MsgRedBase other = (MsgRedBase) obj;

            boolean result = true;
            result = result && getMsg()
                    .equals(other.getMsg());
            result = result && (getMessageId()
                    == other.getMessageId());
            result = result && (getServerTime()
                    == other.getServerTime());
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + MSG_FIELD_NUMBER;
            hash = (53 * hash) + getMsg().hashCode();
            hash = (37 * hash) + MESSAGEID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getMessageId());
            hash = (37 * hash) + SERVERTIME_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getServerTime());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public MsgRedBase.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected MsgRedBase.Builder newBuilderForType(
                BuilderParent parent) {
            return new MsgRedBase.Builder(parent);
        }

        @Override
        public MsgRedBase.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new MsgRedBase.Builder() :
                    new MsgRedBase.Builder().mergeFrom(this);
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<MsgRedBase.Builder>
                implements MsgRedBaseOrBuilder {
            private Object msg_ = "";

            private long messageId_;

            private long serverTime_;


            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ComProtoRed.msgRedBaseDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ComProtoRed.msgRedBaseFieldTable
                        .ensureFieldAccessorsInitialized(
                                MsgRedBase.class, MsgRedBase.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public MsgRedBase.Builder clear() {
                super.clear();
                msg_ = "";

                messageId_ = 0L;

                serverTime_ = 0L;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoRed.msgRedBaseDescriptor;
            }

            @Override
            public MsgRedBase getDefaultInstanceForType() {
                return MsgRedBase.getDefaultInstance();
            }

            @Override
            public MsgRedBase build() {
                MsgRedBase result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MsgRedBase buildPartial() {
                MsgRedBase result =
                        new MsgRedBase(this);
                result.msg_ = msg_;
                result.messageId_ = messageId_;
                result.serverTime_ = serverTime_;
                onBuilt();
                return result;
            }

            @Override
            public MsgRedBase.Builder clone() {
                return super.clone();
            }

            @Override
            public MsgRedBase.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public MsgRedBase.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public MsgRedBase.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public MsgRedBase.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public MsgRedBase.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public MsgRedBase.Builder mergeFrom(Message other) {
                if (other instanceof MsgRedBase) {
                    return mergeFrom((MsgRedBase) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MsgRedBase.Builder mergeFrom(MsgRedBase other) {
                if (other == MsgRedBase.getDefaultInstance())
                    return this;
                if (!other.getMsg().isEmpty()) {
                    msg_ = other.msg_;
                    onChanged();
                }
                if (other.getMessageId() != 0L) {
                    setMessageId(other.getMessageId());
                }
                if (other.getServerTime() != 0L) {
                    setServerTime(other.getServerTime());
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public MsgRedBase.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MsgRedBase parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MsgRedBase) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }


            @Override
            public String getMsg() {
                Object ref = msg_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    msg_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public MsgRedBase.Builder setMsg(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                msg_ = value;
                onChanged();
                return this;
            }


            @Override
            public ByteString
            getMsgBytes() {
                Object ref = msg_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    msg_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public MsgRedBase.Builder setMsgBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                msg_ = value;
                onChanged();
                return this;
            }

            public MsgRedBase.Builder clearMsg() {

                msg_ = getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            @Override
            public long getMessageId() {
                return messageId_;
            }

            public MsgRedBase.Builder setMessageId(long value) {

                messageId_ = value;
                onChanged();
                return this;
            }

            public MsgRedBase.Builder clearMessageId() {

                messageId_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public long getServerTime() {
                return serverTime_;
            }

            public MsgRedBase.Builder setServerTime(long value) {

                serverTime_ = value;
                onChanged();
                return this;
            }

            public MsgRedBase.Builder clearServerTime() {

                serverTime_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public final MsgRedBase.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final MsgRedBase.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }


        }
    }

    public static final class MSGRED extends
            GeneratedMessageV3 implements MSGREDOrBuilder {
        public static final int HASH_FIELD_NUMBER = 254;
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int RED_FIELD_NUMBER = 11;
        private static final long serialVersionUID = 0L;
        private static final MSGRED DEFAULT_INSTANCE = new MSGRED();
        private static final Parser<MSGRED>
                PARSER = new AbstractParser<MSGRED>() {
            @Override
            public MSGRED parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MSGRED(input, extensionRegistry);
            }
        };
        private int contentCase_ = 0;

        private Object content_;
        private MSGHASH hash_;
        private int type_;


        private MSGRED(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MSGRED() {
            type_ = 0;
        }

        private MSGRED(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            type_ = input.readEnum();
                            break;
                        }
                        case 90: {
                            MsgRedBase.Builder builder = null;
                            if (contentCase_ == 11) {
                                builder = ((MsgRedBase) content_).toBuilder();
                            }
                            content_ = input.readMessage(MsgRedBase.parser(), extensionRegistry);
                            if (builder != null) {
                                builder.mergeFrom((MsgRedBase) content_);
                                content_ = builder.buildPartial();
                            }
                            contentCase_ = 11;
                            break;
                        }
                        case 2034: {
                            MSGHASH.Builder builder = null;
                            if (hash_ != null) {
                                builder = hash_.toBuilder();
                            }
                            hash_ = input.readMessage(MSGHASH.parser(), extensionRegistry);
                            if (builder != null) {
                                builder.mergeFrom(hash_);
                                hash_ = builder.buildPartial();
                            }

                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ComProtoRed.msgRedDescriptor;
        }

        public static MSGRED getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MSGRED.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MSGRED.Builder newBuilder(MSGRED prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static MSGRED parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGRED parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGRED parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGRED parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGRED parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGRED parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGRED parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static MSGRED parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGRED parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGRED parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<MSGRED> parser() {
            return PARSER;
        }

        @Override
        public Parser<MSGRED> getParserForType() {
            return PARSER;
        }

        @Override
        public MSGRED getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ComProtoRed.msgRedFieldTable
                    .ensureFieldAccessorsInitialized(
                            MSGRED.class, MSGRED.Builder.class);
        }

        @Override
        public boolean hasHash() {
            return hash_ != null;
        }

        @Override
        public MSGHASH getHash() {
            return hash_ == null ? MSGHASH.getDefaultInstance() : hash_;
        }


        @Override
        public MSGHASHOrBuilder getHashOrBuilder() {
            return getHash();
        }


        @Override
        public int getTypeValue() {
            return type_;
        }

        @Override
        public MsgRedType getType() {
            MsgRedType result = MsgRedType.valueOf(type_);
            return result == null ? MsgRedType.UNRECOGNIZED : result;
        }


        @Override
        public MsgRedBase getRed() {
            if (contentCase_ == 11) {
                return (MsgRedBase) content_;
            }
            return MsgRedBase.getDefaultInstance();
        }

        @Override
        public MsgRedBaseOrBuilder getRedOrBuilder() {
            if (contentCase_ == 11) {
                return (MsgRedBase) content_;
            }
            return MsgRedBase.getDefaultInstance();
        }


        @Override
        public ContentCase getContentCase() {
            return ContentCase.forNumber(
                    contentCase_);
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (type_ != MsgRedType.RED_BASE.getNumber()) {
                output.writeEnum(1, type_);
            }
            if (contentCase_ == 11) {
                output.writeMessage(11, (MsgRedBase) content_);
            }
            if (hash_ != null) {
                output.writeMessage(254, getHash());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (type_ != MsgRedType.RED_BASE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, type_);
            }
            if (contentCase_ == 11) {
                size += CodedOutputStream
                        .computeMessageSize(11, (MsgRedBase) content_);
            }
            if (hash_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(254, getHash());
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MSGRED)) {
                return super.equals(obj);
            }
            MSGRED other = (MSGRED) obj;

            boolean result = true;
            result = result && (hasHash() == other.hasHash());
            if (hasHash()) {
                result = result && getHash()
                        .equals(other.getHash());
            }
            result = result && type_ == other.type_;
            result = result && getContentCase().equals(
                    other.getContentCase());
            if (!result) return false;
            switch (contentCase_) {
                case 11:
                    result = result && getRed()
                            .equals(other.getRed());
                    break;
                case 0:
                default:
            }
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            if (hasHash()) {
                hash = (37 * hash) + HASH_FIELD_NUMBER;
                hash = (53 * hash) + getHash().hashCode();
            }
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + type_;
            switch (contentCase_) {
                case 11:
                    hash = (37 * hash) + RED_FIELD_NUMBER;
                    hash = (53 * hash) + getRed().hashCode();
                    break;
                case 0:
                default:
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public MSGRED.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected MSGRED.Builder newBuilderForType(
                BuilderParent parent) {
            return new MSGRED.Builder(parent);
        }

        @Override
        public MSGRED.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new MSGRED.Builder() :
                    new MSGRED.Builder().mergeFrom(this);
        }

        public enum ContentCase
                implements Internal.EnumLite {
            RED(11),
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
                switch (value) {
                    case 11:
                        return RED;
                    case 0:
                        return CONTENT_NOT_SET;
                    default:
                        return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<MSGRED.Builder>
                implements MSGREDOrBuilder {
            private int contentCase_ = 0;
            private Object content_;
            private SingleFieldBuilderV3<
                    MSGHASH, MSGHASH.Builder, MSGHASHOrBuilder> hashBuilder_;
            private MSGHASH hash_ = null;
            private int type_ = 0;
            private SingleFieldBuilderV3<
                    MsgRedBase, MsgRedBase.Builder, MsgRedBaseOrBuilder> redBuilder_;


            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ComProtoRed.msgRedDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ComProtoRed.msgRedFieldTable
                        .ensureFieldAccessorsInitialized(
                                MSGRED.class, MSGRED.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public MSGRED.Builder clear() {
                super.clear();
                if (hashBuilder_ == null) {
                    hash_ = null;
                } else {
                    hash_ = null;
                    hashBuilder_ = null;
                }

                type_ = 0;

                contentCase_ = 0;
                content_ = null;
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoRed.msgRedDescriptor;
            }

            @Override
            public MSGRED getDefaultInstanceForType() {
                return MSGRED.getDefaultInstance();
            }

            @Override
            public MSGRED build() {
                MSGRED result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MSGRED buildPartial() {
                MSGRED result =
                        new MSGRED(this);
                if (hashBuilder_ == null) {
                    result.hash_ = hash_;
                } else {
                    result.hash_ = hashBuilder_.build();
                }
                result.type_ = type_;
                if (contentCase_ == 11) {
                    if (redBuilder_ == null) {
                        result.content_ = content_;
                    } else {
                        result.content_ = redBuilder_.build();
                    }
                }
                result.contentCase_ = contentCase_;
                onBuilt();
                return result;
            }

            @Override
            public MSGRED.Builder clone() {
                return super.clone();
            }

            @Override
            public MSGRED.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public MSGRED.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public MSGRED.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public MSGRED.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public MSGRED.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public MSGRED.Builder mergeFrom(Message other) {
                if (other instanceof MSGRED) {
                    return mergeFrom((MSGRED) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MSGRED.Builder mergeFrom(MSGRED other) {
                if (other == MSGRED.getDefaultInstance())
                    return this;
                if (other.hasHash()) {
                    mergeHash(other.getHash());
                }
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
                }
                switch (other.getContentCase()) {
                    case RED: {
                        mergeRed(other.getRed());
                        break;
                    }
                    case CONTENT_NOT_SET: {
                        break;
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public MSGRED.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MSGRED parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MSGRED) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public boolean hasHash() {
                return hashBuilder_ != null || hash_ != null;
            }

            @Override
            public MSGHASH getHash() {
                if (hashBuilder_ == null) {
                    return hash_ == null ? MSGHASH.getDefaultInstance() : hash_;
                } else {
                    return hashBuilder_.getMessage();
                }
            }

            public MSGRED.Builder setHash(MSGHASH value) {
                if (hashBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    hash_ = value;
                    onChanged();
                } else {
                    hashBuilder_.setMessage(value);
                }

                return this;
            }

            public MSGRED.Builder setHash(
                    MSGHASH.Builder builderForValue) {
                if (hashBuilder_ == null) {
                    hash_ = builderForValue.build();
                    onChanged();
                } else {
                    hashBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public MSGRED.Builder mergeHash(MSGHASH value) {
                if (hashBuilder_ == null) {
                    if (hash_ != null) {
                        hash_ =
                                MSGHASH.newBuilder(hash_).mergeFrom(value).buildPartial();
                    } else {
                        hash_ = value;
                    }
                    onChanged();
                } else {
                    hashBuilder_.mergeFrom(value);
                }

                return this;
            }

            public MSGRED.Builder clearHash() {
                if (hashBuilder_ == null) {
                    hash_ = null;
                    onChanged();
                } else {
                    hash_ = null;
                    hashBuilder_ = null;
                }

                return this;
            }

            public MSGHASH.Builder getHashBuilder() {

                onChanged();
                return getHashFieldBuilder().getBuilder();
            }


            @Override
            public MSGHASHOrBuilder getHashOrBuilder() {
                if (hashBuilder_ != null) {
                    return hashBuilder_.getMessageOrBuilder();
                } else {
                    return hash_ == null ?
                            MSGHASH.getDefaultInstance() : hash_;
                }
            }

            private SingleFieldBuilderV3<
                    MSGHASH, MSGHASH.Builder, MSGHASHOrBuilder>
            getHashFieldBuilder() {
                if (hashBuilder_ == null) {
                    hashBuilder_ = new SingleFieldBuilderV3<
                            MSGHASH, MSGHASH.Builder, MSGHASHOrBuilder>(
                            getHash(),
                            getParentForChildren(),
                            isClean());
                    hash_ = null;
                }
                return hashBuilder_;
            }


            @Override
            public int getTypeValue() {
                return type_;
            }

            public MSGRED.Builder setTypeValue(int value) {
                type_ = value;
                onChanged();
                return this;
            }

            @Override
            public MsgRedType getType() {
                MsgRedType result = MsgRedType.valueOf(type_);
                return result == null ? MsgRedType.UNRECOGNIZED : result;
            }

            public MSGRED.Builder setType(MsgRedType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value.getNumber();
                onChanged();
                return this;
            }

            public MSGRED.Builder clearType() {

                type_ = 0;
                onChanged();
                return this;
            }


            @Override
            public MsgRedBase getRed() {
                if (redBuilder_ == null) {
                    if (contentCase_ == 11) {
                        return (MsgRedBase) content_;
                    }
                    return MsgRedBase.getDefaultInstance();
                } else {
                    if (contentCase_ == 11) {
                        return redBuilder_.getMessage();
                    }
                    return MsgRedBase.getDefaultInstance();
                }
            }

            public MSGRED.Builder setRed(
                    MsgRedBase value) {
                if (redBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    content_ = value;
                    onChanged();
                } else {
                    redBuilder_.setMessage(value);
                }
                contentCase_ = 11;
                return this;
            }

            public MSGRED.Builder setRed(
                    MsgRedBase.Builder builderForValue) {
                if (redBuilder_ == null) {
                    content_ = builderForValue.build();
                    onChanged();
                } else {
                    redBuilder_.setMessage(builderForValue.build());
                }
                contentCase_ = 11;
                return this;
            }

            public MSGRED.Builder mergeRed(MsgRedBase value) {
                if (redBuilder_ == null) {
                    if (contentCase_ == 11 &&
                            content_ != MsgRedBase.getDefaultInstance()) {
                        content_ = MsgRedBase.newBuilder((MsgRedBase) content_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        content_ = value;
                    }
                    onChanged();
                } else {
                    if (contentCase_ == 11) {
                        redBuilder_.mergeFrom(value);
                    } else {
                        redBuilder_.setMessage(value);
                    }
                }
                contentCase_ = 11;
                return this;
            }

            public MSGRED.Builder clearRed() {
                if (redBuilder_ == null) {
                    if (contentCase_ == 11) {
                        contentCase_ = 0;
                        content_ = null;
                        onChanged();
                    }
                } else {
                    if (contentCase_ == 11) {
                        contentCase_ = 0;
                        content_ = null;
                    }
                    redBuilder_.clear();
                }
                return this;
            }

            public MsgRedBase.Builder getRedBuilder() {
                return getRedFieldBuilder().getBuilder();
            }

            @Override
            public MsgRedBaseOrBuilder getRedOrBuilder() {
                if ((contentCase_ == 11) && (redBuilder_ != null)) {
                    return redBuilder_.getMessageOrBuilder();
                } else {
                    if (contentCase_ == 11) {
                        return (MsgRedBase) content_;
                    }
                    return MsgRedBase.getDefaultInstance();
                }
            }

            private SingleFieldBuilderV3<
                    MsgRedBase, MsgRedBase.Builder, MsgRedBaseOrBuilder>
            getRedFieldBuilder() {
                if (redBuilder_ == null) {
                    if (!(contentCase_ == 11)) {
                        content_ = MsgRedBase.getDefaultInstance();
                    }
                    redBuilder_ = new SingleFieldBuilderV3<
                            MsgRedBase, MsgRedBase.Builder, MsgRedBaseOrBuilder>(
                            (MsgRedBase) content_,
                            getParentForChildren(),
                            isClean());
                    content_ = null;
                }
                contentCase_ = 11;
                onChanged();
                return redBuilder_;
            }

            @Override
            public ContentCase getContentCase() {
                return ContentCase.forNumber(
                        contentCase_);
            }

            public MSGRED.Builder clearContent() {
                contentCase_ = 0;
                content_ = null;
                onChanged();
                return this;
            }

            @Override
            public final MSGRED.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final MSGRED.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }


        }
    }
}
