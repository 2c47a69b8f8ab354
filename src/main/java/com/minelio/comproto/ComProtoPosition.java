package com.minelio.comproto;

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

public final class ComProtoPosition {
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor msgPositionDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable msgPositionFieldAccessorTable;
    private static final Descriptors.Descriptor msgPositionBaseDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable msgPositionBaseFieldAccessorTable;

    static {
        String[] strArr = {"\n\u0011msgposition.proto\u0012\bcomproto\u001a\fcommon.proto\"\u0092\u0001\n\u000bMSGPOSITION\u0012 \n\u0004hash\u0018\u00fe\u0001 \u0001(\u000b2\u0011.comproto.MSGHASH\u0012'\n\u0004type\u0018\u0001 \u0001(\u000e2\u0019.comproto.MsgPositionType\u0012-\n\bposition\u0018\u000b \u0001(\u000b2\u0019.comproto.MsgPositionBaseH\0B\t\n\u0007content\"8\n\u000fMsgPositionBase\u0012%\n\bposition\u0018\u0001 \u0001(\u000b2\u0013.comproto._POSITION*$\n\u000fMsgPositionType\u0012\u0011\n\rPOSITION_BASE\u0010\0B)\n\u0015com.ciiidata.comprotoB\u0010ComProtoPositionP\0b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor) {
                ComProtoPosition.fileDescriptor = descriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[]{ComProtoCommon.getFileDescriptor()}, assigner);
        msgPositionDescriptor = getFileDescriptor().getMessageTypes().get(0);
        msgPositionFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(msgPositionDescriptor, new String[]{"Hash", "Type", "Position", "Content"});
        msgPositionBaseDescriptor = getFileDescriptor().getMessageTypes().get(1);
        msgPositionBaseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(msgPositionBaseDescriptor, new String[]{"Position"});
        ComProtoCommon.getFileDescriptor();
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public interface MSGPOSITIONOrBuilder extends MessageOrBuilder {
        MSGPOSITION.ContentCase getContentCase();

        ComProtoCommon.MSGHASH getHash();

        ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder();

        MsgPositionBase getPosition();

        MsgPositionBaseOrBuilder getPositionOrBuilder();

        MsgPositionType getType();

        int getTypeValue();

        boolean hasHash();
    }

    public enum MsgPositionType implements ProtocolMessageEnum {
        POSITION_BASE(0),
        UNRECOGNIZED(-1);

        public static final int POSITION_BASE_VALUE = 0;
        private static final Internal.EnumLiteMap<MsgPositionType> internalValueMap = new Internal.EnumLiteMap<MsgPositionType>() {
            @Override
            public MsgPositionType findValueByNumber(int i) {
                return MsgPositionType.forNumber(i);
            }
        };
        private static final MsgPositionType[] VALUES = values();
        private final int value;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static MsgPositionType valueOf(int i) {
            return forNumber(i);
        }

        public static MsgPositionType forNumber(int i) {
            if (i != 0) {
                return null;
            }
            return POSITION_BASE;
        }

        public static Internal.EnumLiteMap<MsgPositionType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ComProtoPosition.getFileDescriptor().getEnumTypes().get(0);
        }

        public static MsgPositionType valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
            if (enumValueDescriptor.getType() == getDescriptor()) {
                return enumValueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[enumValueDescriptor.getIndex()];
            } else {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
        }

        private MsgPositionType(int i) {
            this.value = i;
        }
    }

    public interface MsgPositionBaseOrBuilder extends MessageOrBuilder {
        ComProtoCommon._POSITION getPosition();

        ComProtoCommon._POSITIONOrBuilder getPositionOrBuilder();

        boolean hasPosition();
    }

    public static final class MSGPOSITION extends GeneratedMessageV3 implements MSGPOSITIONOrBuilder {
        public static final int HASH_FIELD_NUMBER = 254;
        public static final int POSITION_FIELD_NUMBER = 11;
        public static final int TYPE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private static final MSGPOSITION DEFAULT_INSTANCE = new MSGPOSITION();
        private static final Parser<MSGPOSITION> PARSER = new AbstractParser<MSGPOSITION>() {
            @Override
            public MSGPOSITION parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new MSGPOSITION(codedInputStream, extensionRegistryLite);
            }
        };
        private int contentCase_;
        private Object content_;
        private ComProtoCommon.MSGHASH hash_;
        private byte memoizedIsInitialized;
        private int type_;

        private MSGPOSITION(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.contentCase_ = 0;
            this.memoizedIsInitialized = -1;
        }

        private MSGPOSITION() {
            this.contentCase_ = 0;
            this.memoizedIsInitialized = -1;
            this.type_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private MSGPOSITION(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            try {
                boolean z = false;
                while (!z) {
                    int readTag = codedInputStream.readTag();
                    if (readTag == 0) {
                        z = true;
                    } else if (readTag == 8) {
                        this.type_ = codedInputStream.readEnum();
                    } else if (readTag == 90) {
                        MsgPositionBase.Builder builder = this.contentCase_ == 11 ? ((MsgPositionBase) this.content_).toBuilder() : null;
                        this.content_ = codedInputStream.readMessage(MsgPositionBase.parser(), extensionRegistryLite);
                        if (builder != null) {
                            builder.mergeFrom((MsgPositionBase) this.content_);
                            this.content_ = builder.buildPartial();
                        }
                        this.contentCase_ = 11;
                    } else if (readTag == 2034) {
                        ComProtoCommon.MSGHASH.Builder builder2 = this.hash_ != null ? this.hash_.toBuilder() : null;
                        this.hash_ = codedInputStream.readMessage(ComProtoCommon.MSGHASH.parser(), extensionRegistryLite);
                        if (builder2 != null) {
                            builder2.mergeFrom(this.hash_);
                            this.hash_ = builder2.buildPartial();
                        }
                    } else if (!codedInputStream.skipField(readTag)) {
                        z = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoPosition.msgPositionDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoPosition.msgPositionFieldAccessorTable.ensureFieldAccessorsInitialized(MSGPOSITION.class, Builder.class);
        }

        @Override
        public ContentCase getContentCase() {
            return ContentCase.forNumber(this.contentCase_);
        }

        @Override
        public boolean hasHash() {
            return this.hash_ != null;
        }

        @Override
        public ComProtoCommon.MSGHASH getHash() {
            ComProtoCommon.MSGHASH msghash = this.hash_;
            return msghash == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : msghash;
        }

        @Override
        public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
            return getHash();
        }

        @Override
        public int getTypeValue() {
            return this.type_;
        }

        @Override
        public MsgPositionType getType() {
            MsgPositionType valueOf = MsgPositionType.valueOf(this.type_);
            return valueOf == null ? MsgPositionType.UNRECOGNIZED : valueOf;
        }

        @Override
        public MsgPositionBase getPosition() {
            if (this.contentCase_ == 11) {
                return (MsgPositionBase) this.content_;
            }
            return MsgPositionBase.getDefaultInstance();
        }

        @Override
        public MsgPositionBaseOrBuilder getPositionOrBuilder() {
            if (this.contentCase_ == 11) {
                return (MsgPositionBase) this.content_;
            }
            return MsgPositionBase.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.type_ != MsgPositionType.POSITION_BASE.getNumber()) {
                codedOutputStream.writeEnum(1, this.type_);
            }
            if (this.contentCase_ == 11) {
                codedOutputStream.writeMessage(11, (MsgPositionBase) this.content_);
            }
            if (this.hash_ != null) {
                codedOutputStream.writeMessage(254, getHash());
            }
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int size = 0;
            if (this.type_ != MsgPositionType.POSITION_BASE.getNumber()) {
                size = 0 + CodedOutputStream.computeEnumSize(1, this.type_);
            }
            if (this.contentCase_ == 11) {
                size += CodedOutputStream.computeMessageSize(11, (MsgPositionBase) this.content_);
            }
            if (this.hash_ != null) {
                size += CodedOutputStream.computeMessageSize(254, getHash());
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MSGPOSITION)) {
                return super.equals(obj);
            }
            MSGPOSITION msgposition = (MSGPOSITION) obj;
            boolean z = hasHash() == msgposition.hasHash();
            if (hasHash()) {
                z = z && getHash().equals(msgposition.getHash());
            }
            boolean z2 = z && this.type_ == msgposition.type_ && getContentCase().equals(msgposition.getContentCase());
            if (!z2) {
                return false;
            }
            int i = this.contentCase_;
            if (i != 11) {
                return z2;
            }
            return z2 && getPosition().equals(msgposition.getPosition());
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = 779 + getDescriptorForType().hashCode();
            if (hasHash()) {
                hashCode = (((hashCode * 37) + 254) * 53) + getHash().hashCode();
            }
            int i2 = (((hashCode * 37) + 1) * 53) + this.type_;
            if (this.contentCase_ == 11) {
                i2 = (((i2 * 37) + 11) * 53) + getPosition().hashCode();
            }
            int hashCode2 = (i2 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        public static MSGPOSITION parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static MSGPOSITION parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static MSGPOSITION parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static MSGPOSITION parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static MSGPOSITION parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static MSGPOSITION parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static MSGPOSITION parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static MSGPOSITION parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static MSGPOSITION parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static MSGPOSITION parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        @Override
        public MSGPOSITION getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static MSGPOSITION getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MSGPOSITION> parser() {
            return PARSER;
        }

        @Override
        public Parser<MSGPOSITION> getParserForType() {
            return PARSER;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MSGPOSITION msgposition) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(msgposition);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MSGPOSITIONOrBuilder {
            private Object content_;
            private int contentCase_;
            private SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> hashBuilder_;
            private ComProtoCommon.MSGHASH hash_;
            private SingleFieldBuilderV3<MsgPositionBase, MsgPositionBase.Builder, MsgPositionBaseOrBuilder> positionBuilder_;
            private int type_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoPosition.msgPositionDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComProtoPosition.msgPositionFieldAccessorTable.ensureFieldAccessorsInitialized(MSGPOSITION.class, Builder.class);
            }

            private Builder() {
                this.contentCase_ = 0;
                this.hash_ = null;
                this.type_ = 0;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.contentCase_ = 0;
                this.hash_ = null;
                this.type_ = 0;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.hashBuilder_ == null) {
                    this.hash_ = null;
                } else {
                    this.hash_ = null;
                    this.hashBuilder_ = null;
                }
                this.type_ = 0;
                this.contentCase_ = 0;
                this.content_ = null;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ComProtoPosition.msgPositionDescriptor;
            }

            @Override
            public MSGPOSITION getDefaultInstanceForType() {
                return MSGPOSITION.getDefaultInstance();
            }

            @Override
            public MSGPOSITION build() {
                MSGPOSITION buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            @Override
            public MSGPOSITION buildPartial() {
                MSGPOSITION msgposition = new MSGPOSITION(this);
                SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> singleFieldBuilderV3 = this.hashBuilder_;
                if (singleFieldBuilderV3 == null) {
                    msgposition.hash_ = this.hash_;
                } else {
                    msgposition.hash_ = singleFieldBuilderV3.build();
                }
                msgposition.type_ = this.type_;
                if (this.contentCase_ == 11) {
                    SingleFieldBuilderV3<MsgPositionBase, MsgPositionBase.Builder, MsgPositionBaseOrBuilder> singleFieldBuilderV32 = this.positionBuilder_;
                    if (singleFieldBuilderV32 == null) {
                        msgposition.content_ = this.content_;
                    } else {
                        msgposition.content_ = singleFieldBuilderV32.build();
                    }
                }
                msgposition.contentCase_ = this.contentCase_;
                onBuilt();
                return msgposition;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public ContentCase getContentCase() {
                return ContentCase.forNumber(this.contentCase_);
            }

            public Builder clearContent() {
                this.contentCase_ = 0;
                this.content_ = null;
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof MSGPOSITION) {
                    return mergeFrom((MSGPOSITION) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(MSGPOSITION msgposition) {
                if (msgposition == MSGPOSITION.getDefaultInstance()) {
                    return this;
                }
                if (msgposition.hasHash()) {
                    mergeHash(msgposition.getHash());
                }
                if (msgposition.type_ != 0) {
                    setTypeValue(msgposition.getTypeValue());
                }
                switch (msgposition.getContentCase()) {
                    case POSITION: {
                        mergePosition(msgposition.getPosition());
                        break;
                    }
                    default:
                        break;
                }
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                MSGPOSITION msgposition = null;
                try {
                    msgposition = MSGPOSITION.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    msgposition = (MSGPOSITION) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merge whatever was read, even if parsing stopped early
                    if (msgposition != null) {
                        mergeFrom(msgposition);
                    }
                }
                return this;
            }

            @Override
            public boolean hasHash() {
                return (this.hashBuilder_ == null && this.hash_ == null) ? false : true;
            }

            @Override
            public ComProtoCommon.MSGHASH getHash() {
                SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> singleFieldBuilderV3 = this.hashBuilder_;
                if (singleFieldBuilderV3 == null) {
                    ComProtoCommon.MSGHASH msghash = this.hash_;
                    return msghash == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : msghash;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setHash(ComProtoCommon.MSGHASH msghash) {
                SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> singleFieldBuilderV3 = this.hashBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if (msghash != null) {
                        this.hash_ = msghash;
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    singleFieldBuilderV3.setMessage(msghash);
                }
                return this;
            }

            public Builder setHash(ComProtoCommon.MSGHASH.Builder builder) {
                SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> singleFieldBuilderV3 = this.hashBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.hash_ = builder.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builder.build());
                }
                return this;
            }

            public Builder mergeHash(ComProtoCommon.MSGHASH msghash) {
                SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> singleFieldBuilderV3 = this.hashBuilder_;
                if (singleFieldBuilderV3 == null) {
                    ComProtoCommon.MSGHASH msghash2 = this.hash_;
                    if (msghash2 != null) {
                        this.hash_ = ComProtoCommon.MSGHASH.newBuilder(msghash2).mergeFrom(msghash).buildPartial();
                    } else {
                        this.hash_ = msghash;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(msghash);
                }
                return this;
            }

            public Builder clearHash() {
                if (this.hashBuilder_ == null) {
                    this.hash_ = null;
                    onChanged();
                } else {
                    this.hash_ = null;
                    this.hashBuilder_ = null;
                }
                return this;
            }

            public ComProtoCommon.MSGHASH.Builder getHashBuilder() {
                onChanged();
                return getHashFieldBuilder().getBuilder();
            }

            @Override
            public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
                SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> singleFieldBuilderV3 = this.hashBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                ComProtoCommon.MSGHASH msghash = this.hash_;
                return msghash == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : msghash;
            }

            private SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> getHashFieldBuilder() {
                if (this.hashBuilder_ == null) {
                    this.hashBuilder_ = new SingleFieldBuilderV3<>(getHash(), getParentForChildren(), isClean());
                    this.hash_ = null;
                }
                return this.hashBuilder_;
            }

            @Override
            public int getTypeValue() {
                return this.type_;
            }

            public Builder setTypeValue(int i) {
                this.type_ = i;
                onChanged();
                return this;
            }

            @Override
            public MsgPositionType getType() {
                MsgPositionType valueOf = MsgPositionType.valueOf(this.type_);
                return valueOf == null ? MsgPositionType.UNRECOGNIZED : valueOf;
            }

            public Builder setType(MsgPositionType msgPositionType) {
                if (msgPositionType != null) {
                    this.type_ = msgPositionType.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearType() {
                this.type_ = 0;
                onChanged();
                return this;
            }

            @Override
            public MsgPositionBase getPosition() {
                SingleFieldBuilderV3<MsgPositionBase, MsgPositionBase.Builder, MsgPositionBaseOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return this.contentCase_ == 11 ? singleFieldBuilderV3.getMessage() : MsgPositionBase.getDefaultInstance();
                }
                if (this.contentCase_ == 11) {
                    return (MsgPositionBase) this.content_;
                }
                return MsgPositionBase.getDefaultInstance();
            }

            public Builder setPosition(MsgPositionBase msgPositionBase) {
                SingleFieldBuilderV3<MsgPositionBase, MsgPositionBase.Builder, MsgPositionBaseOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if (msgPositionBase != null) {
                        this.content_ = msgPositionBase;
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    singleFieldBuilderV3.setMessage(msgPositionBase);
                }
                this.contentCase_ = 11;
                return this;
            }

            public Builder setPosition(MsgPositionBase.Builder builder) {
                SingleFieldBuilderV3<MsgPositionBase, MsgPositionBase.Builder, MsgPositionBaseOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.content_ = builder.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builder.build());
                }
                this.contentCase_ = 11;
                return this;
            }

            public Builder mergePosition(MsgPositionBase msgPositionBase) {
                SingleFieldBuilderV3<MsgPositionBase, MsgPositionBase.Builder, MsgPositionBaseOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if (this.contentCase_ != 11 || this.content_ == MsgPositionBase.getDefaultInstance()) {
                        this.content_ = msgPositionBase;
                    } else {
                        this.content_ = MsgPositionBase.newBuilder((MsgPositionBase) this.content_).mergeFrom(msgPositionBase).buildPartial();
                    }
                    onChanged();
                } else {
                    if (this.contentCase_ == 11) {
                        singleFieldBuilderV3.mergeFrom(msgPositionBase);
                    } else {
                        this.positionBuilder_.setMessage(msgPositionBase);
                    }
                }
                this.contentCase_ = 11;
                return this;
            }

            public Builder clearPosition() {
                SingleFieldBuilderV3<MsgPositionBase, MsgPositionBase.Builder, MsgPositionBaseOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    int i = this.contentCase_;
                    if (i == 11) {
                        this.contentCase_ = 0;
                        this.content_ = null;
                        onChanged();
                    }
                } else {
                    if (this.contentCase_ == 11) {
                        this.contentCase_ = 0;
                        this.content_ = null;
                    }
                    singleFieldBuilderV3.clear();
                }
                return this;
            }

            public MsgPositionBase.Builder getPositionBuilder() {
                return getPositionFieldBuilder().getBuilder();
            }

            @Override
            public MsgPositionBaseOrBuilder getPositionOrBuilder() {
                SingleFieldBuilderV3<MsgPositionBase, MsgPositionBase.Builder, MsgPositionBaseOrBuilder> singleFieldBuilderV3;
                int i = this.contentCase_;
                if (i != 11 || (singleFieldBuilderV3 = this.positionBuilder_) == null) {
                    return i == 11 ? (MsgPositionBase) this.content_ : MsgPositionBase.getDefaultInstance();
                }
                return singleFieldBuilderV3.getMessageOrBuilder();
            }

            private SingleFieldBuilderV3<MsgPositionBase, MsgPositionBase.Builder, MsgPositionBaseOrBuilder> getPositionFieldBuilder() {
                if (this.positionBuilder_ == null) {
                    if (this.contentCase_ != 11) {
                        this.content_ = MsgPositionBase.getDefaultInstance();
                    }
                    this.positionBuilder_ = new SingleFieldBuilderV3<>((MsgPositionBase) this.content_, getParentForChildren(), isClean());
                    this.content_ = null;
                }
                this.contentCase_ = 11;
                onChanged();
                return this.positionBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }

        public enum ContentCase implements Internal.EnumLite {
            POSITION(11),
            CONTENT_NOT_SET(0);

            private final int value;

            @Override
            public int getNumber() {
                return this.value;
            }

            @Deprecated
            public static ContentCase valueOf(int i) {
                return forNumber(i);
            }

            public static ContentCase forNumber(int i) {
                if (i == 0) {
                    return CONTENT_NOT_SET;
                }
                if (i != 11) {
                    return null;
                }
                return POSITION;
            }

            private ContentCase(int i) {
                this.value = i;
            }
        }
    }

    public static final class MsgPositionBase extends GeneratedMessageV3 implements MsgPositionBaseOrBuilder {
        public static final int POSITION_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private static final MsgPositionBase DEFAULT_INSTANCE = new MsgPositionBase();
        private static final Parser<MsgPositionBase> PARSER = new AbstractParser<MsgPositionBase>() {
            @Override
            public MsgPositionBase parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new MsgPositionBase(codedInputStream, extensionRegistryLite);
            }
        };
        private byte memoizedIsInitialized;
        private ComProtoCommon._POSITION position_;

        private MsgPositionBase(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private MsgPositionBase() {
            this.memoizedIsInitialized = -1;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private MsgPositionBase(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            try {
                boolean z = false;
                while (!z) {
                    int readTag = codedInputStream.readTag();
                    if (readTag == 0) {
                        z = true;
                    } else if (readTag == 10) {
                        ComProtoCommon._POSITION.Builder builder = this.position_ != null ? this.position_.toBuilder() : null;
                        this.position_ = codedInputStream.readMessage(ComProtoCommon._POSITION.parser(), extensionRegistryLite);
                        if (builder != null) {
                            builder.mergeFrom(this.position_);
                            this.position_ = builder.buildPartial();
                        }
                    } else if (!codedInputStream.skipField(readTag)) {
                        z = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoPosition.msgPositionBaseDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoPosition.msgPositionBaseFieldAccessorTable.ensureFieldAccessorsInitialized(MsgPositionBase.class, Builder.class);
        }

        @Override
        public boolean hasPosition() {
            return this.position_ != null;
        }

        @Override
        public ComProtoCommon._POSITION getPosition() {
            ComProtoCommon._POSITION _position = this.position_;
            return _position == null ? ComProtoCommon._POSITION.getDefaultInstance() : _position;
        }

        @Override
        public ComProtoCommon._POSITIONOrBuilder getPositionOrBuilder() {
            return getPosition();
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.position_ != null) {
                codedOutputStream.writeMessage(1, getPosition());
            }
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int size = 0;
            if (this.position_ != null) {
                size = 0 + CodedOutputStream.computeMessageSize(1, getPosition());
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MsgPositionBase)) {
                return super.equals(obj);
            }
            MsgPositionBase msgPositionBase = (MsgPositionBase) obj;
            boolean z = hasPosition() == msgPositionBase.hasPosition();
            if (hasPosition()) {
                return z && getPosition().equals(msgPositionBase.getPosition());
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = 779 + getDescriptorForType().hashCode();
            if (hasPosition()) {
                hashCode = (((hashCode * 37) + 1) * 53) + getPosition().hashCode();
            }
            int hashCode2 = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        public static MsgPositionBase parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static MsgPositionBase parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static MsgPositionBase parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static MsgPositionBase parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static MsgPositionBase parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static MsgPositionBase parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static MsgPositionBase parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static MsgPositionBase parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static MsgPositionBase parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static MsgPositionBase parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        @Override
        public MsgPositionBase getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static MsgPositionBase getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MsgPositionBase> parser() {
            return PARSER;
        }

        @Override
        public Parser<MsgPositionBase> getParserForType() {
            return PARSER;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MsgPositionBase msgPositionBase) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(msgPositionBase);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MsgPositionBaseOrBuilder {
            private SingleFieldBuilderV3<ComProtoCommon._POSITION, ComProtoCommon._POSITION.Builder, ComProtoCommon._POSITIONOrBuilder> positionBuilder_;
            private ComProtoCommon._POSITION position_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoPosition.msgPositionBaseDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComProtoPosition.msgPositionBaseFieldAccessorTable.ensureFieldAccessorsInitialized(MsgPositionBase.class, Builder.class);
            }

            private Builder() {
                this.position_ = null;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.position_ = null;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.positionBuilder_ == null) {
                    this.position_ = null;
                } else {
                    this.position_ = null;
                    this.positionBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ComProtoPosition.msgPositionBaseDescriptor;
            }

            @Override
            public MsgPositionBase getDefaultInstanceForType() {
                return MsgPositionBase.getDefaultInstance();
            }

            @Override
            public MsgPositionBase build() {
                MsgPositionBase buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            @Override
            public MsgPositionBase buildPartial() {
                MsgPositionBase msgPositionBase = new MsgPositionBase(this);
                SingleFieldBuilderV3<ComProtoCommon._POSITION, ComProtoCommon._POSITION.Builder, ComProtoCommon._POSITIONOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    msgPositionBase.position_ = this.position_;
                } else {
                    msgPositionBase.position_ = singleFieldBuilderV3.build();
                }
                onBuilt();
                return msgPositionBase;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof MsgPositionBase) {
                    return mergeFrom((MsgPositionBase) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(MsgPositionBase msgPositionBase) {
                if (msgPositionBase == MsgPositionBase.getDefaultInstance()) {
                    return this;
                }
                if (msgPositionBase.hasPosition()) {
                    mergePosition(msgPositionBase.getPosition());
                }
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                MsgPositionBase msgPositionBase = null;
                try {
                    msgPositionBase = MsgPositionBase.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    msgPositionBase = (MsgPositionBase) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merge whatever was read, even if parsing stopped early
                    if (msgPositionBase != null) {
                        mergeFrom(msgPositionBase);
                    }
                }
                return this;
            }

            @Override
            public boolean hasPosition() {
                return (this.positionBuilder_ == null && this.position_ == null) ? false : true;
            }

            @Override
            public ComProtoCommon._POSITION getPosition() {
                SingleFieldBuilderV3<ComProtoCommon._POSITION, ComProtoCommon._POSITION.Builder, ComProtoCommon._POSITIONOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    ComProtoCommon._POSITION _position = this.position_;
                    return _position == null ? ComProtoCommon._POSITION.getDefaultInstance() : _position;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setPosition(ComProtoCommon._POSITION _position) {
                SingleFieldBuilderV3<ComProtoCommon._POSITION, ComProtoCommon._POSITION.Builder, ComProtoCommon._POSITIONOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if (_position != null) {
                        this.position_ = _position;
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    singleFieldBuilderV3.setMessage(_position);
                }
                return this;
            }

            public Builder setPosition(ComProtoCommon._POSITION.Builder builder) {
                SingleFieldBuilderV3<ComProtoCommon._POSITION, ComProtoCommon._POSITION.Builder, ComProtoCommon._POSITIONOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.position_ = builder.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builder.build());
                }
                return this;
            }

            public Builder mergePosition(ComProtoCommon._POSITION _position) {
                SingleFieldBuilderV3<ComProtoCommon._POSITION, ComProtoCommon._POSITION.Builder, ComProtoCommon._POSITIONOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    ComProtoCommon._POSITION _position2 = this.position_;
                    if (_position2 != null) {
                        this.position_ = ComProtoCommon._POSITION.newBuilder(_position2).mergeFrom(_position).buildPartial();
                    } else {
                        this.position_ = _position;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(_position);
                }
                return this;
            }

            public Builder clearPosition() {
                if (this.positionBuilder_ == null) {
                    this.position_ = null;
                    onChanged();
                } else {
                    this.position_ = null;
                    this.positionBuilder_ = null;
                }
                return this;
            }

            public ComProtoCommon._POSITION.Builder getPositionBuilder() {
                onChanged();
                return getPositionFieldBuilder().getBuilder();
            }

            @Override
            public ComProtoCommon._POSITIONOrBuilder getPositionOrBuilder() {
                SingleFieldBuilderV3<ComProtoCommon._POSITION, ComProtoCommon._POSITION.Builder, ComProtoCommon._POSITIONOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                ComProtoCommon._POSITION _position = this.position_;
                return _position == null ? ComProtoCommon._POSITION.getDefaultInstance() : _position;
            }

            private SingleFieldBuilderV3<ComProtoCommon._POSITION, ComProtoCommon._POSITION.Builder, ComProtoCommon._POSITIONOrBuilder> getPositionFieldBuilder() {
                if (this.positionBuilder_ == null) {
                    this.positionBuilder_ = new SingleFieldBuilderV3<>(getPosition(), getParentForChildren(), isClean());
                    this.position_ = null;
                }
                return this.positionBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }
}
