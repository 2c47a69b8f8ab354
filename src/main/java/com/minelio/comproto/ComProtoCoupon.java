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

public final class ComProtoCoupon {

    public interface MsgCouponBaseOrBuilder extends MessageOrBuilder {

        String getMsg();
        ByteString getMsgBytes();

        long getMessageId();

        long getServerTime();
    }

    public interface MSGCOUPONOrBuilder extends MessageOrBuilder {

        boolean hasHash();

        ComProtoCommon.MSGHASH getHash();

        ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder();

        int getTypeValue();

        MsgCouponType getType();

        MsgCouponBase getCoupon();

        MsgCouponBaseOrBuilder getCouponOrBuilder();

        MSGCOUPON.ContentCase getContentCase();
    }

    public enum MsgCouponType implements ProtocolMessageEnum {

        COUPON_BASE(0),
        UNRECOGNIZED(-1);

        public static final int COUPON_BASE_VALUE = 0;

        private static final Internal.EnumLiteMap<MsgCouponType> internalValueMap =
                new Internal.EnumLiteMap<MsgCouponType>() {
                    public MsgCouponType findValueByNumber(int number) {
                        return MsgCouponType.forNumber(number);
                    }
                };

        private static final MsgCouponType[] VALUES = values();
        private final int value;

        MsgCouponType(int value) {
            this.value = value;
        }

        @Deprecated
        public static MsgCouponType valueOf(int number) {
            return forNumber(number);
        }

        public static MsgCouponType forNumber(int value) {
            switch (value) {
                case 0:
                    return COUPON_BASE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<MsgCouponType> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ComProtoCoupon.getFileDescriptor().getEnumTypes().get(0);
        }

        public final int getNumber() {
            if (this == MsgCouponType.UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public static MsgCouponType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return MsgCouponType.UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }
    }

    public  static  final class MSGCOUPON extends GeneratedMessageV3 implements MSGCOUPONOrBuilder {
        private static final long serialVersionUID = 0;

        private MSGCOUPON(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.contentCase_ = 0;
            this.memoizedIsInitialized = -1;
        }

        private MSGCOUPON() {
            this.contentCase_ = 0;
            this.memoizedIsInitialized = -1;
            this.type_ = 0;
        }

        public static  MSGCOUPON getDefaultInstance() {
            return MSGCOUPON.DEFAULT_INSTANCE;
        }

        public MSGCOUPON getDefaultInstanceForType() {
            return MSGCOUPON.DEFAULT_INSTANCE;
        }

        private MSGCOUPON(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();

            try {
                boolean done = false;

                while (!done) {
                    try {
                        int tag = input.readTag();

                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.type_ = input.readEnum();
                                break;
                            case 90:
                                MsgCouponBase.Builder subBuilder = null;
                                if (this.contentCase_ == 11) {
                                    subBuilder = ((MsgCouponBase) this.content_).toBuilder();
                                }
                                this.content_ = input.readMessage(MsgCouponBase.parser(), extensionRegistry);

                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((MsgCouponBase) this.content_);
                                    this.content_ = subBuilder.buildPartial();
                                }

                                this.contentCase_ = 11;
                                break;
                            case 2034:
                                ComProtoCommon.MSGHASH.Builder hashBuilder = null;
                                if (this.hash_ != null) {
                                    hashBuilder = this.hash_.toBuilder();
                                }

                                this.hash_ = input.readMessage(ComProtoCommon.MSGHASH.parser(), extensionRegistry);
                                if (hashBuilder != null) {
                                    hashBuilder.mergeFrom(this.hash_);
                                    this.hash_ = hashBuilder.buildPartial();
                                }
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw ex.setUnfinishedMessage(this);
                    } catch (IOException ex) {
                        throw (new InvalidProtocolBufferException(ex)).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoCoupon.msgCouponDescriptor;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public MSGCOUPON.ContentCase getContentCase() {
            return MSGCOUPON.ContentCase.forNumber(this.contentCase_);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoCoupon.msgCouponFieldAccessorTable.ensureFieldAccessorsInitialized(MSGCOUPON.class, MSGCOUPON.Builder.class);
        }

        private Object content_;
        private int contentCase_;
        private byte memoizedIsInitialized;
        private ComProtoCommon.MSGHASH hash_;
        public static final int HASH_FIELD_NUMBER = 254;
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;
        public static final int COUPON_FIELD_NUMBER = 11;

        public boolean hasHash() {
            return this.hash_ != null;
        }

        public ComProtoCommon.MSGHASH getHash() {
            return this.hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : this.hash_;
        }

        public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
            return this.getHash();
        }

        public int getTypeValue() {
            return this.type_;
        }

        public MsgCouponType getType() {
            MsgCouponType result = MsgCouponType.valueOf(this.type_);
            return result == null ? MsgCouponType.UNRECOGNIZED : result;
        }

        public MsgCouponBase getCoupon() {
            return this.contentCase_ == 11 ? (MsgCouponBase) this.content_ : MsgCouponBase.getDefaultInstance();
        }

        public MsgCouponBaseOrBuilder getCouponOrBuilder() {
            return this.contentCase_ == 11 ? (MsgCouponBase) this.content_ : MsgCouponBase.getDefaultInstance();
        }

        public final boolean isInitialized() {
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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.type_ != MsgCouponType.COUPON_BASE.getNumber()) {
                output.writeEnum(1, this.type_);
            }

            if (this.contentCase_ == 11) {
                output.writeMessage(11, (MsgCouponBase) this.content_);
            }

            if (this.hash_ != null) {
                output.writeMessage(254, this.getHash());
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.type_ != MsgCouponType.COUPON_BASE.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(1, this.type_);
                }

                if (this.contentCase_ == 11) {
                    size += CodedOutputStream.computeMessageSize(11, (MsgCouponBase) this.content_);
                }

                if (this.hash_ != null) {
                    size += CodedOutputStream.computeMessageSize(254, this.getHash());
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof MSGCOUPON)) {
                return super.equals(obj);
            } else {
                MSGCOUPON other = (MSGCOUPON) obj;
                boolean result = true;
                result = result && this.hasHash() == other.hasHash();
                if (this.hasHash()) {
                    result = result && this.getHash().equals(other.getHash());
                }

                result = result && this.type_ == other.type_;
                result = result && this.getContentCase().equals(other.getContentCase());
                if (!result) {
                    return false;
                } else {
                    switch (this.contentCase_) {
                        case 11:
                            result = result && this.getCoupon().equals(other.getCoupon());
                        default:
                            return result;
                    }
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash * 37 + getDescriptor().hashCode();
                if (this.hasHash()) {
                    hash = hash * 37 + 254;
                    hash = hash * 53 + this.getHash().hashCode();
                }

                hash = hash * 37 + 1;
                hash = hash * 53 + this.type_;
                switch (this.contentCase_) {
                    case 11:
                        hash = hash * 37 + 11;
                        hash = hash * 53 + this.getCoupon().hashCode();
                    default:
                        hash = hash * 29 + this.unknownFields.hashCode();
                        this.memoizedHashCode = hash;
                        return hash;
                }
            }
        }

        public static MSGCOUPON parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return MSGCOUPON.PARSER.parseFrom(data);
        }

        public static MSGCOUPON parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return MSGCOUPON.PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGCOUPON parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return MSGCOUPON.PARSER.parseFrom(data);
        }

        public static MSGCOUPON parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return MSGCOUPON.PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGCOUPON parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(MSGCOUPON.PARSER, input);
        }

        public static MSGCOUPON parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(MSGCOUPON.PARSER, input, extensionRegistry);
        }

        public static MSGCOUPON parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(MSGCOUPON.PARSER, input);
        }

        public static MSGCOUPON parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(MSGCOUPON.PARSER, input, extensionRegistry);
        }

        public static MSGCOUPON parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(MSGCOUPON.PARSER, input);
        }

        public static MSGCOUPON parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(MSGCOUPON.PARSER, input, extensionRegistry);
        }

        public MSGCOUPON.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Parser<MSGCOUPON> getParserForType() {
            return PARSER;
        }

        public static Parser<MSGCOUPON> parser() {
            return PARSER;
        }

        public static MSGCOUPON.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MSGCOUPON.Builder newBuilder(MSGCOUPON prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public MSGCOUPON.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new MSGCOUPON.Builder() : (new MSGCOUPON.Builder()).mergeFrom(this);
        }

        protected MSGCOUPON.Builder newBuilderForType(BuilderParent parent) {
            MSGCOUPON.Builder builder = new MSGCOUPON.Builder(parent);
            return builder;
        }

        private static final MSGCOUPON DEFAULT_INSTANCE = new MSGCOUPON();
        private static final Parser<MSGCOUPON> PARSER = new AbstractParser<MSGCOUPON>() {
            public MSGCOUPON parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MSGCOUPON(input, extensionRegistry);
            }
        };

        public static final class Builder extends GeneratedMessageV3.Builder<MSGCOUPON.Builder> implements MSGCOUPONOrBuilder {
            private int contentCase_;
            private Object content_;
            private ComProtoCommon.MSGHASH hash_;
            private SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> hashBuilder_;
            private int type_;
            private SingleFieldBuilderV3<MsgCouponBase, MsgCouponBase.Builder, MsgCouponBaseOrBuilder> couponBuilder_;

            public MSGCOUPON.ContentCase getContentCase() {
                return ContentCase.forNumber(this.contentCase_);
            }

            public MSGCOUPON.Builder clearContent() {
                this.contentCase_ = 0;
                this.content_ = null;
                this.onChanged();
                return this;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return msgCouponDescriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return msgCouponFieldAccessorTable.ensureFieldAccessorsInitialized(MSGCOUPON.class, MSGCOUPON.Builder.class);
            }

            private Builder() {
                this.contentCase_ = 0;
                this.hash_ = null;
                this.type_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.contentCase_ = 0;
                this.hash_ = null;
                this.type_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (MSGCOUPON.alwaysUseFieldBuilders) {
                }

            }

            public MSGCOUPON.Builder clear() {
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

            public Descriptors.Descriptor getDescriptorForType() {
                return msgCouponDescriptor;
            }

            public MSGCOUPON getDefaultInstanceForType() {
                return MSGCOUPON.getDefaultInstance();
            }

            public MSGCOUPON build() {
                MSGCOUPON result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public MSGCOUPON buildPartial() {
                MSGCOUPON result = new MSGCOUPON(this);
                if (this.hashBuilder_ == null) {
                    result.hash_ = this.hash_;
                } else {
                    result.hash_ = this.hashBuilder_.build();
                }

                result.type_ = this.type_;
                if (this.contentCase_ == 11) {
                    if (this.couponBuilder_ == null) {
                        result.content_ = this.content_;
                    } else {
                        result.content_ = this.couponBuilder_.build();
                    }
                }

                result.contentCase_ = this.contentCase_;
                this.onBuilt();
                return result;
            }

            public MSGCOUPON.Builder clone() {
                return super.clone();
            }

            public MSGCOUPON.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public MSGCOUPON.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public MSGCOUPON.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public MSGCOUPON.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public MSGCOUPON.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public MSGCOUPON.Builder mergeFrom(Message other) {
                if (other instanceof MSGCOUPON) {
                    return this.mergeFrom((MSGCOUPON) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MSGCOUPON.Builder mergeFrom(MSGCOUPON other) {
                if (other == MSGCOUPON.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasHash()) {
                        this.mergeHash(other.getHash());
                    }

                    if (other.type_ != 0) {
                        this.setTypeValue(other.getTypeValue());
                    }

                    switch (other.getContentCase()) {
                        case COUPON:
                            this.mergeCoupon(other.getCoupon());
                        default:
                            this.onChanged();
                            return this;
                    }
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public MSGCOUPON.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MSGCOUPON parsedMessage = null;

                try {
                    parsedMessage = MSGCOUPON.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MSGCOUPON) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasHash() {
                return this.hashBuilder_ != null || this.hash_ != null;
            }

            public ComProtoCommon.MSGHASH getHash() {
                if (this.hashBuilder_ == null) {
                    return this.hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : this.hash_;
                } else {
                    return this.hashBuilder_.getMessage();
                }
            }

            public MSGCOUPON.Builder setHash(ComProtoCommon.MSGHASH value) {
                if (this.hashBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.hash_ = value;
                    this.onChanged();
                } else {
                    this.hashBuilder_.setMessage(value);
                }

                return this;
            }

            public MSGCOUPON.Builder setHash(ComProtoCommon.MSGHASH.Builder builderForValue) {
                if (this.hashBuilder_ == null) {
                    this.hash_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.hashBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public MSGCOUPON.Builder mergeHash(ComProtoCommon.MSGHASH value) {
                if (this.hashBuilder_ == null) {
                    if (this.hash_ != null) {
                        this.hash_ = ComProtoCommon.MSGHASH.newBuilder(this.hash_).mergeFrom(value).buildPartial();
                    } else {
                        this.hash_ = value;
                    }

                    this.onChanged();
                } else {
                    this.hashBuilder_.mergeFrom(value);
                }

                return this;
            }

            public MSGCOUPON.Builder clearHash() {
                if (this.hashBuilder_ == null) {
                    this.hash_ = null;
                    this.onChanged();
                } else {
                    this.hash_ = null;
                    this.hashBuilder_ = null;
                }

                return this;
            }

            public ComProtoCommon.MSGHASH.Builder getHashBuilder() {
                this.onChanged();
                return this.getHashFieldBuilder().getBuilder();
            }

            public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
                if (this.hashBuilder_ != null) {
                    return this.hashBuilder_.getMessageOrBuilder();
                } else {
                    return this.hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : this.hash_;
                }
            }

            private SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> getHashFieldBuilder() {
                if (this.hashBuilder_ == null) {
                    this.hashBuilder_ = new SingleFieldBuilderV3<>(this.getHash(), this.getParentForChildren(), this.isClean());
                    this.hash_ = null;
                }

                return this.hashBuilder_;
            }

            public int getTypeValue() {
                return this.type_;
            }

            public MSGCOUPON.Builder setTypeValue(int value) {
                this.type_ = value;
                this.onChanged();
                return this;
            }

            public MsgCouponType getType() {
                MsgCouponType result = MsgCouponType.valueOf(this.type_);
                return result == null ? MsgCouponType.UNRECOGNIZED : result;
            }

            public MSGCOUPON.Builder setType(MsgCouponType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.type_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public MSGCOUPON.Builder clearType() {
                this.type_ = 0;
                this.onChanged();
                return this;
            }

            public MsgCouponBase getCoupon() {
                if (this.couponBuilder_ == null) {
                    if (this.contentCase_ == 11) {
                        return (MsgCouponBase) this.content_;
                    }

                    return MsgCouponBase.getDefaultInstance();
                } else if (this.contentCase_ == 11) {
                    return this.couponBuilder_.getMessage();
                } else {
                    return MsgCouponBase.getDefaultInstance();
                }
            }

            public MSGCOUPON.Builder setCoupon(MsgCouponBase value) {
                if (this.couponBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.content_ = value;
                    this.onChanged();
                } else {
                    this.couponBuilder_.setMessage(value);
                }

                this.contentCase_ = 11;
                return this;
            }

            public MSGCOUPON.Builder setCoupon(MsgCouponBase.Builder builderForValue) {
                if (this.couponBuilder_ == null) {
                    this.content_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.couponBuilder_.setMessage(builderForValue.build());
                }

                this.contentCase_ = 11;
                return this;
            }

            public MSGCOUPON.Builder mergeCoupon(MsgCouponBase value) {
                if (this.couponBuilder_ == null) {
                    if (this.contentCase_ == 11 && this.content_ != MsgCouponBase.getDefaultInstance()) {
                        this.content_ = MsgCouponBase.newBuilder((MsgCouponBase) this.content_).mergeFrom(value).buildPartial();
                    } else {
                        this.content_ = value;
                    }

                    this.onChanged();
                } else {
                    if (this.contentCase_ == 11) {
                        this.couponBuilder_.mergeFrom(value);
                    } else {
                        this.couponBuilder_.setMessage(value);
                    }
                }

                this.contentCase_ = 11;
                return this;
            }

            public MSGCOUPON.Builder clearCoupon() {
                if (this.couponBuilder_ == null) {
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

                    this.couponBuilder_.clear();
                }

                return this;
            }

            public MsgCouponBase.Builder getCouponBuilder() {
                return this.getCouponFieldBuilder().getBuilder();
            }

            public MsgCouponBaseOrBuilder getCouponOrBuilder() {
                if (this.contentCase_ == 11 && this.couponBuilder_ != null) {
                    return this.couponBuilder_.getMessageOrBuilder();
                } else {
                    return this.contentCase_ == 11 ?
                            (MsgCouponBase) this.content_ : MsgCouponBase.getDefaultInstance();
                }
            }

            private SingleFieldBuilderV3<MsgCouponBase, MsgCouponBase.Builder, MsgCouponBaseOrBuilder> getCouponFieldBuilder() {
                if (this.couponBuilder_ == null) {
                    if (this.contentCase_ != 11) {
                        this.content_ = MsgCouponBase.getDefaultInstance();
                    }

                    this.couponBuilder_ = new SingleFieldBuilderV3<>((MsgCouponBase) this.content_, this.getParentForChildren(), this.isClean());
                    this.content_ = null;
                }

                this.contentCase_ = 11;
                this.onChanged();
                return this.couponBuilder_;
            }

            public final MSGCOUPON.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final MSGCOUPON.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        public enum ContentCase implements Internal.EnumLite {

            COUPON(11), CONTENT_NOT_SET(0);
            private final int value;

            private ContentCase(int value) {
                this.value = value;
            }

            @Deprecated
            public static MSGCOUPON.ContentCase valueOf(int value) {
                return forNumber(value);
            }

            public static MSGCOUPON.ContentCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return CONTENT_NOT_SET;
                    case 11:
                        return COUPON;
                    default:
                        return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        }
    }

    public  static  final class MsgCouponBase extends GeneratedMessageV3 implements MsgCouponBaseOrBuilder {
        private static final long serialVersionUID = 0;

        private MsgCouponBase(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private MsgCouponBase() {
            this.memoizedIsInitialized = -1;
            this.msg_ = "";
            this.messageId_ = 0L;
            this.serverTime_ = 0L;
        }

        public static  MsgCouponBase getDefaultInstance() {
            return MsgCouponBase.DEFAULT_INSTANCE;
        }

        public MsgCouponBase getDefaultInstanceForType() {
            return MsgCouponBase.DEFAULT_INSTANCE;
        }

        private MsgCouponBase(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();

            try {
                boolean done = false;

                while (!done) {
                    try {
                        int tag = input.readTag();

                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.msg_ = input.readStringRequireUtf8();
                                break;
                            case 16:
                                this.messageId_ = input.readInt64();
                                break;
                            case 24:
                                this.serverTime_ = input.readInt64();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw ex.setUnfinishedMessage(this);
                    } catch (IOException ex) {
                        throw (new InvalidProtocolBufferException(ex)).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoCoupon.msgCouponBaseDescriptor;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoCoupon.msgCouponBaseFieldAccessorTable.ensureFieldAccessorsInitialized(MsgCouponBase.class, Builder.class);
        }

        private byte memoizedIsInitialized;
        private volatile Object msg_;
        public static final int MSG_FIELD_NUMBER = 1;
        private long messageId_;
        public static final int MESSAGEID_FIELD_NUMBER = 2;
        private long serverTime_;
        public static final int SERVERTIME_FIELD_NUMBER = 3;

        public String getMsg() {
            Object ref = this.msg_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.msg_ = s;
                return s;
            }
        }

        public ByteString getMsgBytes() {
            Object ref = this.msg_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.msg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public long getMessageId() {
            return this.messageId_;
        }

        public long getServerTime() {
            return this.serverTime_;
        }

        public final boolean isInitialized() {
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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.getMsgBytes().isEmpty()) {
                writeString(output, 1, this.msg_);
            }

            if (this.messageId_ != 0L) {
                output.writeInt64(2, this.messageId_);
            }

            if (this.serverTime_ != 0L) {
                output.writeInt64(3, this.serverTime_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.getMsgBytes().isEmpty()) {
                    size += computeStringSize(1, this.msg_);
                }

                if (this.messageId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(2, this.messageId_);
                }

                if (this.serverTime_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(3, this.serverTime_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof MsgCouponBase)) {
                return super.equals(obj);
            } else {
                MsgCouponBase other = (MsgCouponBase) obj;
                boolean result = true;
                result = result && this.getMsg().equals(other.getMsg());
                result = result && this.getMessageId() == other.getMessageId();
                result = result && this.getServerTime() == other.getServerTime();
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash * 37 + getDescriptor().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getMsg().hashCode();
                hash = hash * 37 + 2;
                hash = hash * 53 + Internal.hashLong(this.getMessageId());
                hash = hash * 37 + 3;
                hash = hash * 53 + Internal.hashLong(this.getServerTime());
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static MsgCouponBase parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return MsgCouponBase.PARSER.parseFrom(data);
        }

        public static MsgCouponBase parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return MsgCouponBase.PARSER.parseFrom(data, extensionRegistry);
        }

        public static MsgCouponBase parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return MsgCouponBase.PARSER.parseFrom(data);
        }

        public static MsgCouponBase parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return MsgCouponBase.PARSER.parseFrom(data, extensionRegistry);
        }

        public static MsgCouponBase parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(MsgCouponBase.PARSER, input);
        }

        public static MsgCouponBase parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(MsgCouponBase.PARSER, input, extensionRegistry);
        }

        public static MsgCouponBase parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(MsgCouponBase.PARSER, input);
        }

        public static MsgCouponBase parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(MsgCouponBase.PARSER, input, extensionRegistry);
        }

        public static MsgCouponBase parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(MsgCouponBase.PARSER, input);
        }

        public static MsgCouponBase parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(MsgCouponBase.PARSER, input, extensionRegistry);
        }

        public MsgCouponBase.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Parser<MsgCouponBase> getParserForType() {
            return PARSER;
        }

        public static Parser<MsgCouponBase> parser() {
            return PARSER;
        }

        public static MsgCouponBase.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MsgCouponBase.Builder newBuilder(MsgCouponBase prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public MsgCouponBase.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new MsgCouponBase.Builder() : (new MsgCouponBase.Builder()).mergeFrom(this);
        }

        protected MsgCouponBase.Builder newBuilderForType(BuilderParent parent) {
            MsgCouponBase.Builder builder = new MsgCouponBase.Builder(parent);
            return builder;
        }

        private static final MsgCouponBase DEFAULT_INSTANCE = new MsgCouponBase();
        private static final Parser<MsgCouponBase> PARSER = new AbstractParser<MsgCouponBase>() {
            public MsgCouponBase parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MsgCouponBase(input, extensionRegistry);
            }
        };

        public static final class Builder extends GeneratedMessageV3.Builder<MsgCouponBase.Builder> implements MsgCouponBaseOrBuilder {
            private Object msg_;
            private long messageId_;
            private long serverTime_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoCoupon.msgCouponBaseDescriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ComProtoCoupon.msgCouponBaseFieldAccessorTable.ensureFieldAccessorsInitialized(MsgCouponBase.class, MsgCouponBase.Builder.class);
            }

            private Builder() {
                this.msg_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.msg_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (MsgCouponBase.alwaysUseFieldBuilders) {
                }

            }

            public MsgCouponBase.Builder clear() {
                super.clear();
                this.msg_ = "";
                this.messageId_ = 0L;
                this.serverTime_ = 0L;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComProtoCoupon.msgCouponBaseDescriptor;
            }

            public MsgCouponBase getDefaultInstanceForType() {
                return MsgCouponBase.getDefaultInstance();
            }

            public MsgCouponBase build() {
                MsgCouponBase result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public MsgCouponBase buildPartial() {
                MsgCouponBase result = new MsgCouponBase(this);
                result.msg_ = this.msg_;
                result.messageId_ = this.messageId_;
                result.serverTime_ = this.serverTime_;
                this.onBuilt();
                return result;
            }

            public MsgCouponBase.Builder clone() {
                return super.clone();
            }

            public MsgCouponBase.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public MsgCouponBase.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public MsgCouponBase.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public MsgCouponBase.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public MsgCouponBase.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public MsgCouponBase.Builder mergeFrom(Message other) {
                if (other instanceof MsgCouponBase) {
                    return this.mergeFrom((MsgCouponBase) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MsgCouponBase.Builder mergeFrom(MsgCouponBase other) {
                if (other == MsgCouponBase.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getMsg().isEmpty()) {
                        this.msg_ = other.msg_;
                        this.onChanged();
                    }

                    if (other.getMessageId() != 0L) {
                        this.setMessageId(other.getMessageId());
                    }

                    if (other.getServerTime() != 0L) {
                        this.setServerTime(other.getServerTime());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public MsgCouponBase.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MsgCouponBase parsedMessage = null;

                try {
                    parsedMessage = MsgCouponBase.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MsgCouponBase) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getMsg() {
                Object ref = this.msg_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.msg_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getMsgBytes() {
                Object ref = this.msg_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.msg_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public MsgCouponBase.Builder setMsg(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.msg_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public MsgCouponBase.Builder clearMsg() {
                this.msg_ = MsgCouponBase.getDefaultInstance().getMsg();
                this.onChanged();
                return this;
            }

            public MsgCouponBase.Builder setMsgBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.msg_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public long getMessageId() {
                return this.messageId_;
            }

            public MsgCouponBase.Builder setMessageId(long value) {
                this.messageId_ = value;
                this.onChanged();
                return this;
            }

            public MsgCouponBase.Builder clearMessageId() {
                this.messageId_ = 0L;
                this.onChanged();
                return this;
            }

            public long getServerTime() {
                return this.serverTime_;
            }

            public MsgCouponBase.Builder setServerTime(long value) {
                this.serverTime_ = value;
                this.onChanged();
                return this;
            }

            public MsgCouponBase.Builder clearServerTime() {
                this.serverTime_ = 0L;
                this.onChanged();
                return this;
            }

            public final MsgCouponBase.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final MsgCouponBase.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    private static final Descriptors.Descriptor msgCouponDescriptor;

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    private static final GeneratedMessageV3.FieldAccessorTable msgCouponFieldAccessorTable;
    private static final Descriptors.Descriptor msgCouponBaseDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable msgCouponBaseFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = new String[]{"\n\u000fmsgcoupon.proto\u0012\bcomproto\u001a\fcommon.proto\"\u008a\u0001\n\tMSGCOUPON\u0012 \n\u0004hash\u0018\u00fe\u0001 \u0001(\u000b2\u0011.comproto.MSGHASH\u0012%\n\u0004type\u0018\u0001 \u0001(\u000e2\u0017.comproto.MsgCouponType\u0012)\n\u0006coupon\u0018\u000b \u0001(\u000b2\u0017.comproto.MsgCouponBaseH\0B\t\n\u0007content\"C\n\rMsgCouponBase\u0012\u000b\n\u0003msg\u0018\u0001 \u0001(\t\u0012\u0011\n\tmessageId\u0018\u0002 \u0001(\u0003\u0012\u0012\n\nserverTime\u0018\u0003 \u0001(\u0003* \n\rMsgCouponType\u0012\u000f\n\u000bCOUPON_BASE\u0010\0B'\n\u0015com.ciiidata.comprotoB\u000eComProtoCouponP\0b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ComProtoCoupon.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{ComProtoCommon.getFileDescriptor()}, assigner);
        msgCouponDescriptor = getFileDescriptor().getMessageTypes().get(0);
        msgCouponFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(msgCouponDescriptor, new String[]{"Hash", "Type", "Coupon", "Content"});
        msgCouponBaseDescriptor = getFileDescriptor().getMessageTypes().get(1);
        msgCouponBaseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(msgCouponBaseDescriptor, new String[]{"Msg", "MessageId", "ServerTime"});
        ComProtoCommon.getFileDescriptor();
    }
}
