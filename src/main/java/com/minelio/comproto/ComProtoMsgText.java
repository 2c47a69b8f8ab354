package com.minelio.comproto;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComProtoMsgText {

    private static Descriptors.FileDescriptor fileDescriptor;

    private static final Descriptors.Descriptor msgTextDescriptor;

    private static final GeneratedMessageV3.FieldAccessorTable msgTextAccessorTable;

    private static final Descriptors.Descriptor msgTextReferDescriptor;

    private static final GeneratedMessageV3.FieldAccessorTable msgTextReferAccessorTable;

    private static final Descriptors.Descriptor msgTextTopicDescriptor;

    private static final GeneratedMessageV3.FieldAccessorTable msgTextTopicAccessorTable;

    private static final Descriptors.Descriptor msgTextLinkDescriptor;

    private static final GeneratedMessageV3.FieldAccessorTable msgTextLinkAccessorTable;

    // Serialized descriptor of msgtext.proto, which depends on common.proto
    static {
        String[] descriptorData = {
                "\n\rmsgtext.proto\u0012\bcomproto\u001a\fcommon.proto\"\u009a\u0002\n\u0007" +
                        "MSGTEXT\u0012 \n\u0004hash\u0018\u00fe\u0001 \u0001(\u000b2\u0011.comproto.MSG" +
                        "HASH\u0012\u001d\n\u0004text\u0018\u0001 \u0001(\u000b2\u000f.comproto._" +
                        "TEXT\u0012#\n\u0005share\u0018\u0003 \u0001(\u000e2\u0014.comproto.SHAR" +
                        "E_TYPE\u0012\u0013\n\u000ballReferred\u0018\u0002 \u0001(\b\u00120\n" +
                        "\u0010msgTextReferList\u0018e \u0003(\u000b2\u0016.comproto.MSGTEXTRE" +
                        "FER\u00121\n\u0010msgTextTopicList\u0018\u00c9\u0001 \u0003(\u000b2\u0016" +
                        ".comproto.MSGTEXTTOPIC\u0012/\n\u000fmsgTextLinkList\u0018" +
                        "\u00ad\u0002 \u0003(\u000b2\u0015.comproto.MSGTEXTLINK\"6\n\fMSGTEXTREFER" +
                        "\u0012\u0011\n\trefereeId\u0018\u0001 \u0001(\u0003\u0012\u0013\n\u000b" +
                        "refereeName\u0018\u0002 \u0001(\t\"5\n\fMSGTEXTTOPIC\u0012\u000f\n\u0007" +
                        "topicId\u0018\u0001 \u0001(\u0003\u0012\u0014\n\ftopicContent\u0018\u0002" +
                        " \u0001(\t\"\r\n\u000bMSGTEXTLINK*:\n\nSHARE_TYPE\u0012\r\n\tST_" +
                        "ORIGIN\u0010\u0000\u0012\f\n\bST_GROUP\u0010\u0001\u0012\u000f\n\u000bST_LIGHTA" +
                        "PP\u0010\u0002B(\n\u0015com.ciiidata.comprotoB\u000fComP" +
                        "rotoMsgTextP\u0000b\u0006proto3"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                fileDescriptor = root;
                return null;
            }
        };

        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]
                        {
                                ComProtoCommon.getFileDescriptor(),
                        }, assigner);

        msgTextDescriptor
                = getFileDescriptor().getMessageTypes().get(0);
        msgTextAccessorTable
                = new GeneratedMessageV3.FieldAccessorTable(msgTextDescriptor,
                new String[]{"Hash", "Text", "Share", "AllReferred", "MsgTextReferList", "MsgTextTopicList", "MsgTextLinkList",});
        msgTextReferDescriptor = getFileDescriptor().getMessageTypes().get(1);
        msgTextReferAccessorTable = new GeneratedMessageV3.FieldAccessorTable(msgTextReferDescriptor,
                new String[]{"RefereeId", "RefereeName",});
        msgTextTopicDescriptor = getFileDescriptor().getMessageTypes().get(2);
        msgTextTopicAccessorTable = new GeneratedMessageV3.FieldAccessorTable(msgTextTopicDescriptor,
                new String[]{"TopicId", "TopicContent",});
        msgTextLinkDescriptor = getFileDescriptor().getMessageTypes().get(3);
        msgTextLinkAccessorTable = new GeneratedMessageV3.FieldAccessorTable(msgTextLinkDescriptor,
                new String[]{});

        ComProtoCommon.getFileDescriptor();
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public enum SHARE_TYPE
            implements ProtocolMessageEnum {
        ST_ORIGIN(0),
        ST_GROUP(1),
        ST_LIGHTAPP(2),
        UNRECOGNIZED(-1);

        public static final int ST_ORIGIN_VALUE = 0;
        public static final int ST_GROUP_VALUE = 1;
        public static final int ST_LIGHTAPP_VALUE = 2;
        private static final Internal.EnumLiteMap<SHARE_TYPE>
                internalValueMap = new Internal.EnumLiteMap<SHARE_TYPE>() {
            public SHARE_TYPE findValueByNumber(int number) {
                return SHARE_TYPE.forNumber(number);
            }
        };
        private static final SHARE_TYPE[] VALUES = values();
        private final int value;

        private SHARE_TYPE(int value) {
            this.value = value;
        }

        public static SHARE_TYPE forNumber(int value) {
            switch (value) {
                case 0:
                    return ST_ORIGIN;
                case 1:
                    return ST_GROUP;
                case 2:
                    return ST_LIGHTAPP;
                default:
                    return null;
            }
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ComProtoMsgText.getFileDescriptor().getEnumTypes().get(0);
        }

        public static Internal.EnumLiteMap<SHARE_TYPE> internalGetValueMap() {
            return internalValueMap;
        }

        @Deprecated
        public static SHARE_TYPE valueOf(int value) {
            return forNumber(value);
        }

        public static SHARE_TYPE valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }
    }

    public interface MSGTEXTOrBuilder extends
            MessageOrBuilder {

        boolean hasHash();

        ComProtoCommon.MSGHASH getHash();

        ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder();

        boolean hasText();

        ComProtoCommon._TEXT getText();

        ComProtoCommon._TEXTOrBuilder getTextOrBuilder();

        int getShareValue();

        SHARE_TYPE getShare();

        boolean getAllReferred();

        int getMsgTextReferListCount();

        List<MSGTEXTREFER> getMsgTextReferListList();

        MSGTEXTREFER getMsgTextReferList(int index);

        MSGTEXTREFEROrBuilder getMsgTextReferListOrBuilder(
                int index);

        List<? extends MSGTEXTREFEROrBuilder> getMsgTextReferListOrBuilderList();

        int getMsgTextTopicListCount();

        List<MSGTEXTTOPIC> getMsgTextTopicListList();

        MSGTEXTTOPIC getMsgTextTopicList(int index);

        MSGTEXTTOPICOrBuilder getMsgTextTopicListOrBuilder(
                int index);

        List<? extends MSGTEXTTOPICOrBuilder> getMsgTextTopicListOrBuilderList();

        int getMsgTextLinkListCount();

        List<MSGTEXTLINK> getMsgTextLinkListList();

        MSGTEXTLINK getMsgTextLinkList(int index);

        MSGTEXTLINKOrBuilder getMsgTextLinkListOrBuilder(
                int index);

        List<? extends MSGTEXTLINKOrBuilder> getMsgTextLinkListOrBuilderList();
    }

    public interface MSGTEXTLINKOrBuilder extends
            MessageOrBuilder {
    }

    public interface MSGTEXTTOPICOrBuilder extends
            MessageOrBuilder {

        long getTopicId();

        String getTopicContent();

        ByteString getTopicContentBytes();
    }

    public interface MSGTEXTREFEROrBuilder extends
            MessageOrBuilder {

        long getRefereeId();

        String getRefereeName();

        ByteString getRefereeNameBytes();
    }

    public static final class MSGTEXT extends
            GeneratedMessageV3 implements
            MSGTEXTOrBuilder {

        public static final int HASH_FIELD_NUMBER = 254;
        public static final int TEXT_FIELD_NUMBER = 1;
        public static final int SHARE_FIELD_NUMBER = 3;
        public static final int ALLREFERRED_FIELD_NUMBER = 2;
        public static final int MSGTEXTREFERLIST_FIELD_NUMBER = 101;
        public static final int MSGTEXTTOPICLIST_FIELD_NUMBER = 201;
        public static final int MSGTEXTLINKLIST_FIELD_NUMBER = 301;
        private static final long serialVersionUID = 0L;
        private static final MSGTEXT DEFAULT_INSTANCE = new MSGTEXT();
        private static final Parser<MSGTEXT>
                PARSER = new AbstractParser<MSGTEXT>() {
            public MSGTEXT parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MSGTEXT(input, extensionRegistry);
            }
        };

        private int bitField0_;
        private ComProtoCommon.MSGHASH hash_;
        private ComProtoCommon._TEXT text_;
        private int share_;
        private boolean allReferred_;
        private List<MSGTEXTREFER> msgTextReferList_;
        private List<MSGTEXTTOPIC> msgTextTopicList_;
        private List<MSGTEXTLINK> msgTextLinkList_;
        private byte memoizedIsInitialized = -1;

        private MSGTEXT(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MSGTEXT() {
            share_ = 0;
            allReferred_ = false;
            msgTextReferList_ = Collections.emptyList();
            msgTextTopicList_ = Collections.emptyList();
            msgTextLinkList_ = Collections.emptyList();
        }

        private MSGTEXT(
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
                        case 10: {
                            ComProtoCommon._TEXT.Builder subBuilder = null;
                            if (text_ != null) {
                                subBuilder = text_.toBuilder();
                            }
                            text_ = input.readMessage(ComProtoCommon._TEXT.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(text_);
                                text_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 16: {

                            allReferred_ = input.readBool();
                            break;
                        }
                        case 24: {
                            int rawValue = input.readEnum();

                            share_ = rawValue;
                            break;
                        }
                        case 810: {
                            if ((mutable_bitField0_ & 0x00000010) != 0x00000010) {
                                msgTextReferList_ = new ArrayList<MSGTEXTREFER>();
                                mutable_bitField0_ |= 0x00000010;
                            }
                            msgTextReferList_.add(
                                    input.readMessage(MSGTEXTREFER.parser(), extensionRegistry));
                            break;
                        }
                        case 1610: {
                            if ((mutable_bitField0_ & 0x00000020) != 0x00000020) {
                                msgTextTopicList_ = new ArrayList<MSGTEXTTOPIC>();
                                mutable_bitField0_ |= 0x00000020;
                            }
                            msgTextTopicList_.add(
                                    input.readMessage(MSGTEXTTOPIC.parser(), extensionRegistry));
                            break;
                        }
                        case 2034: {
                            ComProtoCommon.MSGHASH.Builder subBuilder = null;
                            if (hash_ != null) {
                                subBuilder = hash_.toBuilder();
                            }
                            hash_ = input.readMessage(ComProtoCommon.MSGHASH.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(hash_);
                                hash_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 2410: {
                            if ((mutable_bitField0_ & 0x00000040) != 0x00000040) {
                                msgTextLinkList_ = new ArrayList<MSGTEXTLINK>();
                                mutable_bitField0_ |= 0x00000040;
                            }
                            msgTextLinkList_.add(
                                    input.readMessage(MSGTEXTLINK.parser(), extensionRegistry));
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x00000010) == 0x00000010) {
                    msgTextReferList_ = Collections.unmodifiableList(msgTextReferList_);
                }
                if ((mutable_bitField0_ & 0x00000020) == 0x00000020) {
                    msgTextTopicList_ = Collections.unmodifiableList(msgTextTopicList_);
                }
                if ((mutable_bitField0_ & 0x00000040) == 0x00000040) {
                    msgTextLinkList_ = Collections.unmodifiableList(msgTextLinkList_);
                }
                makeExtensionsImmutable();
            }
        }

        public static MSGTEXT getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoMsgText.msgTextDescriptor;
        }

        public static MSGTEXT.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MSGTEXT.Builder newBuilder(
                MSGTEXT prototype) {
            return DEFAULT_INSTANCE.toBuilder()
                    .mergeFrom(prototype);
        }

        public static MSGTEXT parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static MSGTEXT parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGTEXT parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGTEXT parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGTEXT parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGTEXT parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGTEXT parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGTEXT parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGTEXT parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGTEXT parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<MSGTEXT> parser() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoMsgText.msgTextAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MSGTEXT.class, MSGTEXT.Builder.class);
        }

        public boolean hasHash() {
            return hash_ != null;
        }

        public ComProtoCommon.MSGHASH getHash() {
            return hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : hash_;
        }

        public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
            return getHash();
        }

        public boolean hasText() {
            return text_ != null;
        }

        public ComProtoCommon._TEXT getText() {
            return text_ == null ? ComProtoCommon._TEXT.getDefaultInstance() : text_;
        }

        public ComProtoCommon._TEXTOrBuilder getTextOrBuilder() {
            return getText();
        }

        public int getShareValue() {
            return share_;
        }

        public SHARE_TYPE getShare() {
            SHARE_TYPE result = SHARE_TYPE.valueOf(share_);
            return result == null ? SHARE_TYPE.UNRECOGNIZED : result;
        }

        public boolean getAllReferred() {
            return allReferred_;
        }

        public int getMsgTextReferListCount() {
            return msgTextReferList_.size();
        }

        public List<MSGTEXTREFER> getMsgTextReferListList() {
            return msgTextReferList_;
        }

        public List<? extends MSGTEXTREFEROrBuilder> getMsgTextReferListOrBuilderList() {
            return msgTextReferList_;
        }

        public MSGTEXTREFEROrBuilder getMsgTextReferListOrBuilder(
                int index) {
            return msgTextReferList_.get(index);
        }

        public MSGTEXTREFER getMsgTextReferList(int index) {
            return msgTextReferList_.get(index);
        }

        public int getMsgTextTopicListCount() {
            return msgTextTopicList_.size();
        }

        public List<MSGTEXTTOPIC> getMsgTextTopicListList() {
            return msgTextTopicList_;
        }

        public List<? extends MSGTEXTTOPICOrBuilder> getMsgTextTopicListOrBuilderList() {
            return msgTextTopicList_;
        }

        public MSGTEXTTOPICOrBuilder getMsgTextTopicListOrBuilder(
                int index) {
            return msgTextTopicList_.get(index);
        }

        public MSGTEXTTOPIC getMsgTextTopicList(int index) {
            return msgTextTopicList_.get(index);
        }

        public int getMsgTextLinkListCount() {
            return msgTextLinkList_.size();
        }

        public List<MSGTEXTLINK> getMsgTextLinkListList() {
            return msgTextLinkList_;
        }

        public List<? extends MSGTEXTLINKOrBuilder> getMsgTextLinkListOrBuilderList() {
            return msgTextLinkList_;
        }

        public MSGTEXTLINKOrBuilder getMsgTextLinkListOrBuilder(
                int index) {
            return msgTextLinkList_.get(index);
        }

        public MSGTEXTLINK getMsgTextLinkList(int index) {
            return msgTextLinkList_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (text_ != null) {
                output.writeMessage(1, getText());
            }
            if (allReferred_ != false) {
                output.writeBool(2, allReferred_);
            }
            if (share_ != SHARE_TYPE.ST_ORIGIN.getNumber()) {
                output.writeEnum(3, share_);
            }
            for (int i = 0; i < msgTextReferList_.size(); i++) {
                output.writeMessage(101, msgTextReferList_.get(i));
            }
            for (int i = 0; i < msgTextTopicList_.size(); i++) {
                output.writeMessage(201, msgTextTopicList_.get(i));
            }
            if (hash_ != null) {
                output.writeMessage(254, getHash());
            }
            for (int i = 0; i < msgTextLinkList_.size(); i++) {
                output.writeMessage(301, msgTextLinkList_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (text_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getText());
            }
            if (allReferred_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(2, allReferred_);
            }
            if (share_ != SHARE_TYPE.ST_ORIGIN.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(3, share_);
            }
            for (int i = 0; i < msgTextReferList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(101, msgTextReferList_.get(i));
            }
            for (int i = 0; i < msgTextTopicList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(201, msgTextTopicList_.get(i));
            }
            if (hash_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(254, getHash());
            }
            for (int i = 0; i < msgTextLinkList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(301, msgTextLinkList_.get(i));
            }
            memoizedSize = size;
            return size;
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MSGTEXT)) {
                return super.equals(obj);
            }
            MSGTEXT other = (MSGTEXT) obj;

            boolean result = true;
            result = result && (hasHash() == other.hasHash());
            if (hasHash()) {
                result = result && getHash()
                        .equals(other.getHash());
            }
            result = result && (hasText() == other.hasText());
            if (hasText()) {
                result = result && getText()
                        .equals(other.getText());
            }
            result = result && share_ == other.share_;
            result = result && (getAllReferred()
                    == other.getAllReferred());
            result = result && getMsgTextReferListList()
                    .equals(other.getMsgTextReferListList());
            result = result && getMsgTextTopicListList()
                    .equals(other.getMsgTextTopicListList());
            result = result && getMsgTextLinkListList()
                    .equals(other.getMsgTextLinkListList());
            return result;
        }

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
            if (hasText()) {
                hash = (37 * hash) + TEXT_FIELD_NUMBER;
                hash = (53 * hash) + getText().hashCode();
            }
            hash = (37 * hash) + SHARE_FIELD_NUMBER;
            hash = (53 * hash) + share_;
            hash = (37 * hash) + ALLREFERRED_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getAllReferred());
            if (getMsgTextReferListCount() > 0) {
                hash = (37 * hash) + MSGTEXTREFERLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgTextReferListList().hashCode();
            }
            if (getMsgTextTopicListCount() > 0) {
                hash = (37 * hash) + MSGTEXTTOPICLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgTextTopicListList().hashCode();
            }
            if (getMsgTextLinkListCount() > 0) {
                hash = (37 * hash) + MSGTEXTLINKLIST_FIELD_NUMBER;
                hash = (53 * hash) + getMsgTextLinkListList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public Parser<MSGTEXT> getParserForType() {
            return PARSER;
        }

        public MSGTEXT getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public MSGTEXT.Builder newBuilderForType() {
            return newBuilder();
        }

        public MSGTEXT.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new MSGTEXT.Builder() : new MSGTEXT.Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(
                BuilderParent parent) {
            MSGTEXT.Builder builder = new MSGTEXT.Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder>
                implements MSGTEXTOrBuilder {

            private int bitField0_;
            private ComProtoCommon.MSGHASH hash_;
            private SingleFieldBuilderV3<
                    ComProtoCommon.MSGHASH,
                    ComProtoCommon.MSGHASH.Builder,
                    ComProtoCommon.MSGHASHOrBuilder> hashBuilder_;
            private ComProtoCommon._TEXT text_;
            private SingleFieldBuilderV3<
                    ComProtoCommon._TEXT,
                    ComProtoCommon._TEXT.Builder,
                    ComProtoCommon._TEXTOrBuilder> textBuilder_;
            private int share_ = 0;
            private boolean allReferred_;
            private List<MSGTEXTREFER> msgTextReferList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    MSGTEXTREFER,
                    MSGTEXTREFER.Builder,
                    MSGTEXTREFEROrBuilder> msgTextReferListBuilder_;
            private List<MSGTEXTTOPIC> msgTextTopicList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    MSGTEXTTOPIC,
                    MSGTEXTTOPIC.Builder,
                    MSGTEXTTOPICOrBuilder> msgTextTopicListBuilder_;
            private List<MSGTEXTLINK> msgTextLinkList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    MSGTEXTLINK,
                    MSGTEXTLINK.Builder,
                    MSGTEXTLINKOrBuilder> msgTextLinkListBuilder_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoMsgText.msgTextDescriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ComProtoMsgText.msgTextAccessorTable
                        .ensureFieldAccessorsInitialized(
                                MSGTEXT.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (MSGTEXT.alwaysUseFieldBuilders) {
                    getMsgTextReferListFieldBuilder();
                    getMsgTextTopicListFieldBuilder();
                    getMsgTextLinkListFieldBuilder();
                }
            }

            public MSGTEXT.Builder clear() {
                super.clear();
                if (hashBuilder_ == null) {
                    hash_ = null;
                } else {
                    hash_ = null;
                    hashBuilder_ = null;
                }
                if (textBuilder_ == null) {
                    text_ = null;
                } else {
                    text_ = null;
                    textBuilder_ = null;
                }
                share_ = 0;

                allReferred_ = false;

                if (msgTextReferListBuilder_ == null) {
                    msgTextReferList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000010);
                } else {
                    msgTextReferListBuilder_.clear();
                }
                if (msgTextTopicListBuilder_ == null) {
                    msgTextTopicList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                } else {
                    msgTextTopicListBuilder_.clear();
                }
                if (msgTextLinkListBuilder_ == null) {
                    msgTextLinkList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000040);
                } else {
                    msgTextLinkListBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoMsgText.msgTextDescriptor;
            }

            public MSGTEXT getDefaultInstanceForType() {
                return MSGTEXT.getDefaultInstance();
            }

            public MSGTEXT build() {
                MSGTEXT result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public MSGTEXT buildPartial() {
                MSGTEXT result = new MSGTEXT(this);
                int from_bitField0_ = bitField0_;
                if (hashBuilder_ == null) {
                    result.hash_ = hash_;
                } else {
                    result.hash_ = hashBuilder_.build();
                }
                if (textBuilder_ == null) {
                    result.text_ = text_;
                } else {
                    result.text_ = textBuilder_.build();
                }
                result.share_ = share_;
                result.allReferred_ = allReferred_;
                if (msgTextReferListBuilder_ == null) {
                    if (((bitField0_ & 0x00000010) == 0x00000010)) {
                        msgTextReferList_ = Collections.unmodifiableList(msgTextReferList_);
                        bitField0_ = (bitField0_ & ~0x00000010);
                    }
                    result.msgTextReferList_ = msgTextReferList_;
                } else {
                    result.msgTextReferList_ = msgTextReferListBuilder_.build();
                }
                if (msgTextTopicListBuilder_ == null) {
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        msgTextTopicList_ = Collections.unmodifiableList(msgTextTopicList_);
                        bitField0_ = (bitField0_ & ~0x00000020);
                    }
                    result.msgTextTopicList_ = msgTextTopicList_;
                } else {
                    result.msgTextTopicList_ = msgTextTopicListBuilder_.build();
                }
                if (msgTextLinkListBuilder_ == null) {
                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                        msgTextLinkList_ = Collections.unmodifiableList(msgTextLinkList_);
                        bitField0_ = (bitField0_ & ~0x00000040);
                    }
                    result.msgTextLinkList_ = msgTextLinkList_;
                } else {
                    result.msgTextLinkList_ = msgTextLinkListBuilder_.build();
                }
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public MSGTEXT.Builder clone() {
                return super.clone();
            }

            public MSGTEXT.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public MSGTEXT.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public MSGTEXT.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public MSGTEXT.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index,
                    Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public MSGTEXT.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            public MSGTEXT.Builder mergeFrom(
                    Message other) {
                if (other instanceof MSGTEXT) {
                    return mergeFrom((MSGTEXT) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MSGTEXT.Builder mergeFrom(MSGTEXT other) {
                if (other == MSGTEXT.getDefaultInstance()) {
                    return this;
                }
                if (other.hasHash()) {
                    mergeHash(other.getHash());
                }
                if (other.hasText()) {
                    mergeText(other.getText());
                }
                if (other.share_ != 0) {
                    setShareValue(other.getShareValue());
                }
                if (other.getAllReferred() != false) {
                    setAllReferred(other.getAllReferred());
                }
                if (msgTextReferListBuilder_ == null) {
                    if (!other.msgTextReferList_.isEmpty()) {
                        if (msgTextReferList_.isEmpty()) {
                            msgTextReferList_ = other.msgTextReferList_;
                            bitField0_ = (bitField0_ & ~0x00000010);
                        } else {
                            ensureMsgTextReferListIsMutable();
                            msgTextReferList_.addAll(other.msgTextReferList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgTextReferList_.isEmpty()) {
                        if (msgTextReferListBuilder_.isEmpty()) {
                            msgTextReferListBuilder_.dispose();
                            msgTextReferListBuilder_ = null;
                            msgTextReferList_ = other.msgTextReferList_;
                            bitField0_ = (bitField0_ & ~0x00000010);
                            msgTextReferListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgTextReferListFieldBuilder() : null;
                        } else {
                            msgTextReferListBuilder_.addAllMessages(other.msgTextReferList_);
                        }
                    }
                }
                if (msgTextTopicListBuilder_ == null) {
                    if (!other.msgTextTopicList_.isEmpty()) {
                        if (msgTextTopicList_.isEmpty()) {
                            msgTextTopicList_ = other.msgTextTopicList_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                        } else {
                            ensureMsgTextTopicListIsMutable();
                            msgTextTopicList_.addAll(other.msgTextTopicList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgTextTopicList_.isEmpty()) {
                        if (msgTextTopicListBuilder_.isEmpty()) {
                            msgTextTopicListBuilder_.dispose();
                            msgTextTopicListBuilder_ = null;
                            msgTextTopicList_ = other.msgTextTopicList_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                            msgTextTopicListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgTextTopicListFieldBuilder() : null;
                        } else {
                            msgTextTopicListBuilder_.addAllMessages(other.msgTextTopicList_);
                        }
                    }
                }
                if (msgTextLinkListBuilder_ == null) {
                    if (!other.msgTextLinkList_.isEmpty()) {
                        if (msgTextLinkList_.isEmpty()) {
                            msgTextLinkList_ = other.msgTextLinkList_;
                            bitField0_ = (bitField0_ & ~0x00000040);
                        } else {
                            ensureMsgTextLinkListIsMutable();
                            msgTextLinkList_.addAll(other.msgTextLinkList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.msgTextLinkList_.isEmpty()) {
                        if (msgTextLinkListBuilder_.isEmpty()) {
                            msgTextLinkListBuilder_.dispose();
                            msgTextLinkListBuilder_ = null;
                            msgTextLinkList_ = other.msgTextLinkList_;
                            bitField0_ = (bitField0_ & ~0x00000040);
                            msgTextLinkListBuilder_ =
                                    alwaysUseFieldBuilders ? getMsgTextLinkListFieldBuilder() : null;
                        } else {
                            msgTextLinkListBuilder_.addAllMessages(other.msgTextLinkList_);
                        }
                    }
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public MSGTEXT.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MSGTEXT parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MSGTEXT) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasHash() {
                return hashBuilder_ != null || hash_ != null;
            }

            public ComProtoCommon.MSGHASH getHash() {
                if (hashBuilder_ == null) {
                    return hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : hash_;
                } else {
                    return hashBuilder_.getMessage();
                }
            }

            public MSGTEXT.Builder setHash(ComProtoCommon.MSGHASH value) {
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

            public MSGTEXT.Builder setHash(
                    ComProtoCommon.MSGHASH.Builder builderForValue) {
                if (hashBuilder_ == null) {
                    hash_ = builderForValue.build();
                    onChanged();
                } else {
                    hashBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public MSGTEXT.Builder mergeHash(ComProtoCommon.MSGHASH value) {
                if (hashBuilder_ == null) {
                    if (hash_ != null) {
                        hash_ =
                                ComProtoCommon.MSGHASH.newBuilder(hash_).mergeFrom(value).buildPartial();
                    } else {
                        hash_ = value;
                    }
                    onChanged();
                } else {
                    hashBuilder_.mergeFrom(value);
                }

                return this;
            }

            public MSGTEXT.Builder clearHash() {
                if (hashBuilder_ == null) {
                    hash_ = null;
                    onChanged();
                } else {
                    hash_ = null;
                    hashBuilder_ = null;
                }

                return this;
            }

            public ComProtoCommon.MSGHASH.Builder getHashBuilder() {

                onChanged();
                return getHashFieldBuilder().getBuilder();
            }

            public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
                if (hashBuilder_ != null) {
                    return hashBuilder_.getMessageOrBuilder();
                } else {
                    return hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : hash_;
                }
            }

            private SingleFieldBuilderV3<
                    ComProtoCommon.MSGHASH,
                    ComProtoCommon.MSGHASH.Builder,
                    ComProtoCommon.MSGHASHOrBuilder>
            getHashFieldBuilder() {
                if (hashBuilder_ == null) {
                    hashBuilder_ = new SingleFieldBuilderV3<
                            ComProtoCommon.MSGHASH,
                            ComProtoCommon.MSGHASH.Builder,
                            ComProtoCommon.MSGHASHOrBuilder>(
                            getHash(),
                            getParentForChildren(),
                            isClean());
                    hash_ = null;
                }
                return hashBuilder_;
            }

            public boolean hasText() {
                return textBuilder_ != null || text_ != null;
            }

            public ComProtoCommon._TEXT getText() {
                if (textBuilder_ == null) {
                    return text_ == null ? ComProtoCommon._TEXT.getDefaultInstance() : text_;
                } else {
                    return textBuilder_.getMessage();
                }
            }

            public MSGTEXT.Builder setText(ComProtoCommon._TEXT value) {
                if (textBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    text_ = value;
                    onChanged();
                } else {
                    textBuilder_.setMessage(value);
                }

                return this;
            }

            public MSGTEXT.Builder setText(
                    ComProtoCommon._TEXT.Builder builderForValue) {
                if (textBuilder_ == null) {
                    text_ = builderForValue.build();
                    onChanged();
                } else {
                    textBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public MSGTEXT.Builder mergeText(ComProtoCommon._TEXT value) {
                if (textBuilder_ == null) {
                    if (text_ != null) {
                        text_ =
                                ComProtoCommon._TEXT.newBuilder(text_).mergeFrom(value).buildPartial();
                    } else {
                        text_ = value;
                    }
                    onChanged();
                } else {
                    textBuilder_.mergeFrom(value);
                }

                return this;
            }

            public MSGTEXT.Builder clearText() {
                if (textBuilder_ == null) {
                    text_ = null;
                    onChanged();
                } else {
                    text_ = null;
                    textBuilder_ = null;
                }

                return this;
            }

            public ComProtoCommon._TEXT.Builder getTextBuilder() {

                onChanged();
                return getTextFieldBuilder().getBuilder();
            }

            public ComProtoCommon._TEXTOrBuilder getTextOrBuilder() {
                if (textBuilder_ != null) {
                    return textBuilder_.getMessageOrBuilder();
                } else {
                    return text_ == null ? ComProtoCommon._TEXT.getDefaultInstance() : text_;
                }
            }

            private SingleFieldBuilderV3<
                    ComProtoCommon._TEXT,
                    ComProtoCommon._TEXT.Builder,
                    ComProtoCommon._TEXTOrBuilder>
            getTextFieldBuilder() {
                if (textBuilder_ == null) {
                    textBuilder_ = new SingleFieldBuilderV3<
                            ComProtoCommon._TEXT,
                            ComProtoCommon._TEXT.Builder,
                            ComProtoCommon._TEXTOrBuilder>(
                            getText(),
                            getParentForChildren(),
                            isClean());
                    text_ = null;
                }
                return textBuilder_;
            }

            public int getShareValue() {
                return share_;
            }

            public MSGTEXT.Builder setShareValue(int value) {
                share_ = value;
                onChanged();
                return this;
            }

            public SHARE_TYPE getShare() {
                SHARE_TYPE result = SHARE_TYPE.valueOf(share_);
                return result == null ? SHARE_TYPE.UNRECOGNIZED : result;
            }

            public MSGTEXT.Builder setShare(SHARE_TYPE value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                share_ = value.getNumber();
                onChanged();
                return this;
            }

            public MSGTEXT.Builder clearShare() {

                share_ = 0;
                onChanged();
                return this;
            }

            public boolean getAllReferred() {
                return allReferred_;
            }

            public MSGTEXT.Builder setAllReferred(boolean value) {

                allReferred_ = value;
                onChanged();
                return this;
            }

            public MSGTEXT.Builder clearAllReferred() {

                allReferred_ = false;
                onChanged();
                return this;
            }

            private void ensureMsgTextReferListIsMutable() {
                if (!((bitField0_ & 0x00000010) == 0x00000010)) {
                    msgTextReferList_ = new ArrayList<MSGTEXTREFER>(msgTextReferList_);
                    bitField0_ |= 0x00000010;
                }
            }

            public int getMsgTextReferListCount() {
                if (msgTextReferListBuilder_ == null) {
                    return msgTextReferList_.size();
                } else {
                    return msgTextReferListBuilder_.getCount();
                }
            }

            public List<MSGTEXTREFER> getMsgTextReferListList() {
                if (msgTextReferListBuilder_ == null) {
                    return Collections.unmodifiableList(msgTextReferList_);
                } else {
                    return msgTextReferListBuilder_.getMessageList();
                }
            }

            public MSGTEXTREFER getMsgTextReferList(int index) {
                if (msgTextReferListBuilder_ == null) {
                    return msgTextReferList_.get(index);
                } else {
                    return msgTextReferListBuilder_.getMessage(index);
                }
            }

            public MSGTEXT.Builder setMsgTextReferList(
                    int index, MSGTEXTREFER value) {
                if (msgTextReferListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTextReferListIsMutable();
                    msgTextReferList_.set(index, value);
                    onChanged();
                } else {
                    msgTextReferListBuilder_.setMessage(index, value);
                }
                return this;
            }

            public MSGTEXT.Builder setMsgTextReferList(
                    int index, MSGTEXTREFER.Builder builderForValue) {
                if (msgTextReferListBuilder_ == null) {
                    ensureMsgTextReferListIsMutable();
                    msgTextReferList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    msgTextReferListBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextReferList(MSGTEXTREFER value) {
                if (msgTextReferListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTextReferListIsMutable();
                    msgTextReferList_.add(value);
                    onChanged();
                } else {
                    msgTextReferListBuilder_.addMessage(value);
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextReferList(
                    int index, MSGTEXTREFER value) {
                if (msgTextReferListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTextReferListIsMutable();
                    msgTextReferList_.add(index, value);
                    onChanged();
                } else {
                    msgTextReferListBuilder_.addMessage(index, value);
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextReferList(
                    MSGTEXTREFER.Builder builderForValue) {
                if (msgTextReferListBuilder_ == null) {
                    ensureMsgTextReferListIsMutable();
                    msgTextReferList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgTextReferListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextReferList(
                    int index, MSGTEXTREFER.Builder builderForValue) {
                if (msgTextReferListBuilder_ == null) {
                    ensureMsgTextReferListIsMutable();
                    msgTextReferList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgTextReferListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public MSGTEXT.Builder addAllMsgTextReferList(
                    Iterable<? extends MSGTEXTREFER> values) {
                if (msgTextReferListBuilder_ == null) {
                    ensureMsgTextReferListIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, msgTextReferList_);
                    onChanged();
                } else {
                    msgTextReferListBuilder_.addAllMessages(values);
                }
                return this;
            }

            public MSGTEXT.Builder clearMsgTextReferList() {
                if (msgTextReferListBuilder_ == null) {
                    msgTextReferList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000010);
                    onChanged();
                } else {
                    msgTextReferListBuilder_.clear();
                }
                return this;
            }

            public MSGTEXT.Builder removeMsgTextReferList(int index) {
                if (msgTextReferListBuilder_ == null) {
                    ensureMsgTextReferListIsMutable();
                    msgTextReferList_.remove(index);
                    onChanged();
                } else {
                    msgTextReferListBuilder_.remove(index);
                }
                return this;
            }

            public MSGTEXTREFER.Builder getMsgTextReferListBuilder(
                    int index) {
                return getMsgTextReferListFieldBuilder().getBuilder(index);
            }

            public MSGTEXTREFEROrBuilder getMsgTextReferListOrBuilder(
                    int index) {
                if (msgTextReferListBuilder_ == null) {
                    return msgTextReferList_.get(index);
                } else {
                    return msgTextReferListBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends MSGTEXTREFEROrBuilder>
            getMsgTextReferListOrBuilderList() {
                if (msgTextReferListBuilder_ != null) {
                    return msgTextReferListBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(msgTextReferList_);
                }
            }

            public MSGTEXTREFER.Builder addMsgTextReferListBuilder() {
                return getMsgTextReferListFieldBuilder().addBuilder(
                        MSGTEXTREFER.getDefaultInstance());
            }

            public MSGTEXTREFER.Builder addMsgTextReferListBuilder(
                    int index) {
                return getMsgTextReferListFieldBuilder().addBuilder(
                        index, MSGTEXTREFER.getDefaultInstance());
            }

            public List<MSGTEXTREFER.Builder>
            getMsgTextReferListBuilderList() {
                return getMsgTextReferListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<
                    MSGTEXTREFER,
                    MSGTEXTREFER.Builder,
                    MSGTEXTREFEROrBuilder>
            getMsgTextReferListFieldBuilder() {
                if (msgTextReferListBuilder_ == null) {
                    msgTextReferListBuilder_ = new RepeatedFieldBuilderV3<
                            MSGTEXTREFER,
                            MSGTEXTREFER.Builder,
                            MSGTEXTREFEROrBuilder>(
                            msgTextReferList_,
                            ((bitField0_ & 0x00000010) == 0x00000010),
                            getParentForChildren(),
                            isClean());
                    msgTextReferList_ = null;
                }
                return msgTextReferListBuilder_;
            }

            private void ensureMsgTextTopicListIsMutable() {
                if (!((bitField0_ & 0x00000020) == 0x00000020)) {
                    msgTextTopicList_ = new ArrayList<MSGTEXTTOPIC>(msgTextTopicList_);
                    bitField0_ |= 0x00000020;
                }
            }

            public int getMsgTextTopicListCount() {
                if (msgTextTopicListBuilder_ == null) {
                    return msgTextTopicList_.size();
                } else {
                    return msgTextTopicListBuilder_.getCount();
                }
            }

            public List<MSGTEXTTOPIC> getMsgTextTopicListList() {
                if (msgTextTopicListBuilder_ == null) {
                    return Collections.unmodifiableList(msgTextTopicList_);
                } else {
                    return msgTextTopicListBuilder_.getMessageList();
                }
            }

            public MSGTEXTTOPIC getMsgTextTopicList(int index) {
                if (msgTextTopicListBuilder_ == null) {
                    return msgTextTopicList_.get(index);
                } else {
                    return msgTextTopicListBuilder_.getMessage(index);
                }
            }

            public MSGTEXT.Builder setMsgTextTopicList(
                    int index, MSGTEXTTOPIC value) {
                if (msgTextTopicListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTextTopicListIsMutable();
                    msgTextTopicList_.set(index, value);
                    onChanged();
                } else {
                    msgTextTopicListBuilder_.setMessage(index, value);
                }
                return this;
            }

            public MSGTEXT.Builder setMsgTextTopicList(
                    int index, MSGTEXTTOPIC.Builder builderForValue) {
                if (msgTextTopicListBuilder_ == null) {
                    ensureMsgTextTopicListIsMutable();
                    msgTextTopicList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    msgTextTopicListBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextTopicList(MSGTEXTTOPIC value) {
                if (msgTextTopicListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTextTopicListIsMutable();
                    msgTextTopicList_.add(value);
                    onChanged();
                } else {
                    msgTextTopicListBuilder_.addMessage(value);
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextTopicList(
                    int index, MSGTEXTTOPIC value) {
                if (msgTextTopicListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTextTopicListIsMutable();
                    msgTextTopicList_.add(index, value);
                    onChanged();
                } else {
                    msgTextTopicListBuilder_.addMessage(index, value);
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextTopicList(
                    MSGTEXTTOPIC.Builder builderForValue) {
                if (msgTextTopicListBuilder_ == null) {
                    ensureMsgTextTopicListIsMutable();
                    msgTextTopicList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgTextTopicListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextTopicList(
                    int index, MSGTEXTTOPIC.Builder builderForValue) {
                if (msgTextTopicListBuilder_ == null) {
                    ensureMsgTextTopicListIsMutable();
                    msgTextTopicList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgTextTopicListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public MSGTEXT.Builder addAllMsgTextTopicList(
                    Iterable<? extends MSGTEXTTOPIC> values) {
                if (msgTextTopicListBuilder_ == null) {
                    ensureMsgTextTopicListIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, msgTextTopicList_);
                    onChanged();
                } else {
                    msgTextTopicListBuilder_.addAllMessages(values);
                }
                return this;
            }

            public MSGTEXT.Builder clearMsgTextTopicList() {
                if (msgTextTopicListBuilder_ == null) {
                    msgTextTopicList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                    onChanged();
                } else {
                    msgTextTopicListBuilder_.clear();
                }
                return this;
            }

            public MSGTEXT.Builder removeMsgTextTopicList(int index) {
                if (msgTextTopicListBuilder_ == null) {
                    ensureMsgTextTopicListIsMutable();
                    msgTextTopicList_.remove(index);
                    onChanged();
                } else {
                    msgTextTopicListBuilder_.remove(index);
                }
                return this;
            }

            public MSGTEXTTOPIC.Builder getMsgTextTopicListBuilder(
                    int index) {
                return getMsgTextTopicListFieldBuilder().getBuilder(index);
            }

            public MSGTEXTTOPICOrBuilder getMsgTextTopicListOrBuilder(
                    int index) {
                if (msgTextTopicListBuilder_ == null) {
                    return msgTextTopicList_.get(index);
                } else {
                    return msgTextTopicListBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends MSGTEXTTOPICOrBuilder>
            getMsgTextTopicListOrBuilderList() {
                if (msgTextTopicListBuilder_ != null) {
                    return msgTextTopicListBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(msgTextTopicList_);
                }
            }

            public MSGTEXTTOPIC.Builder addMsgTextTopicListBuilder() {
                return getMsgTextTopicListFieldBuilder().addBuilder(
                        MSGTEXTTOPIC.getDefaultInstance());
            }

            public MSGTEXTTOPIC.Builder addMsgTextTopicListBuilder(
                    int index) {
                return getMsgTextTopicListFieldBuilder().addBuilder(
                        index, MSGTEXTTOPIC.getDefaultInstance());
            }

            public List<MSGTEXTTOPIC.Builder>
            getMsgTextTopicListBuilderList() {
                return getMsgTextTopicListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<
                    MSGTEXTTOPIC,
                    MSGTEXTTOPIC.Builder,
                    MSGTEXTTOPICOrBuilder>
            getMsgTextTopicListFieldBuilder() {
                if (msgTextTopicListBuilder_ == null) {
                    msgTextTopicListBuilder_ = new RepeatedFieldBuilderV3<
                            MSGTEXTTOPIC,
                            MSGTEXTTOPIC.Builder,
                            MSGTEXTTOPICOrBuilder>(
                            msgTextTopicList_,
                            ((bitField0_ & 0x00000020) == 0x00000020),
                            getParentForChildren(),
                            isClean());
                    msgTextTopicList_ = null;
                }
                return msgTextTopicListBuilder_;
            }

            private void ensureMsgTextLinkListIsMutable() {
                if (!((bitField0_ & 0x00000040) == 0x00000040)) {
                    msgTextLinkList_ = new ArrayList<MSGTEXTLINK>(msgTextLinkList_);
                    bitField0_ |= 0x00000040;
                }
            }

            public int getMsgTextLinkListCount() {
                if (msgTextLinkListBuilder_ == null) {
                    return msgTextLinkList_.size();
                } else {
                    return msgTextLinkListBuilder_.getCount();
                }
            }

            public List<MSGTEXTLINK> getMsgTextLinkListList() {
                if (msgTextLinkListBuilder_ == null) {
                    return Collections.unmodifiableList(msgTextLinkList_);
                } else {
                    return msgTextLinkListBuilder_.getMessageList();
                }
            }

            public MSGTEXTLINK getMsgTextLinkList(int index) {
                if (msgTextLinkListBuilder_ == null) {
                    return msgTextLinkList_.get(index);
                } else {
                    return msgTextLinkListBuilder_.getMessage(index);
                }
            }

            public MSGTEXT.Builder setMsgTextLinkList(
                    int index, MSGTEXTLINK value) {
                if (msgTextLinkListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTextLinkListIsMutable();
                    msgTextLinkList_.set(index, value);
                    onChanged();
                } else {
                    msgTextLinkListBuilder_.setMessage(index, value);
                }
                return this;
            }

            public MSGTEXT.Builder setMsgTextLinkList(
                    int index, MSGTEXTLINK.Builder builderForValue) {
                if (msgTextLinkListBuilder_ == null) {
                    ensureMsgTextLinkListIsMutable();
                    msgTextLinkList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    msgTextLinkListBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextLinkList(MSGTEXTLINK value) {
                if (msgTextLinkListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTextLinkListIsMutable();
                    msgTextLinkList_.add(value);
                    onChanged();
                } else {
                    msgTextLinkListBuilder_.addMessage(value);
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextLinkList(
                    int index, MSGTEXTLINK value) {
                if (msgTextLinkListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMsgTextLinkListIsMutable();
                    msgTextLinkList_.add(index, value);
                    onChanged();
                } else {
                    msgTextLinkListBuilder_.addMessage(index, value);
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextLinkList(
                    MSGTEXTLINK.Builder builderForValue) {
                if (msgTextLinkListBuilder_ == null) {
                    ensureMsgTextLinkListIsMutable();
                    msgTextLinkList_.add(builderForValue.build());
                    onChanged();
                } else {
                    msgTextLinkListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public MSGTEXT.Builder addMsgTextLinkList(
                    int index, MSGTEXTLINK.Builder builderForValue) {
                if (msgTextLinkListBuilder_ == null) {
                    ensureMsgTextLinkListIsMutable();
                    msgTextLinkList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    msgTextLinkListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public MSGTEXT.Builder addAllMsgTextLinkList(
                    Iterable<? extends MSGTEXTLINK> values) {
                if (msgTextLinkListBuilder_ == null) {
                    ensureMsgTextLinkListIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, msgTextLinkList_);
                    onChanged();
                } else {
                    msgTextLinkListBuilder_.addAllMessages(values);
                }
                return this;
            }

            public MSGTEXT.Builder clearMsgTextLinkList() {
                if (msgTextLinkListBuilder_ == null) {
                    msgTextLinkList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000040);
                    onChanged();
                } else {
                    msgTextLinkListBuilder_.clear();
                }
                return this;
            }

            public MSGTEXT.Builder removeMsgTextLinkList(int index) {
                if (msgTextLinkListBuilder_ == null) {
                    ensureMsgTextLinkListIsMutable();
                    msgTextLinkList_.remove(index);
                    onChanged();
                } else {
                    msgTextLinkListBuilder_.remove(index);
                }
                return this;
            }

            public MSGTEXTLINK.Builder getMsgTextLinkListBuilder(
                    int index) {
                return getMsgTextLinkListFieldBuilder().getBuilder(index);
            }

            public MSGTEXTLINKOrBuilder getMsgTextLinkListOrBuilder(
                    int index) {
                if (msgTextLinkListBuilder_ == null) {
                    return msgTextLinkList_.get(index);
                } else {
                    return msgTextLinkListBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends MSGTEXTLINKOrBuilder>
            getMsgTextLinkListOrBuilderList() {
                if (msgTextLinkListBuilder_ != null) {
                    return msgTextLinkListBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(msgTextLinkList_);
                }
            }

            public MSGTEXTLINK.Builder addMsgTextLinkListBuilder() {
                return getMsgTextLinkListFieldBuilder().addBuilder(
                        MSGTEXTLINK.getDefaultInstance());
            }

            public MSGTEXTLINK.Builder addMsgTextLinkListBuilder(
                    int index) {
                return getMsgTextLinkListFieldBuilder().addBuilder(
                        index, MSGTEXTLINK.getDefaultInstance());
            }

            public List<MSGTEXTLINK.Builder>
            getMsgTextLinkListBuilderList() {
                return getMsgTextLinkListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<
                    MSGTEXTLINK,
                    MSGTEXTLINK.Builder,
                    MSGTEXTLINKOrBuilder>
            getMsgTextLinkListFieldBuilder() {
                if (msgTextLinkListBuilder_ == null) {
                    msgTextLinkListBuilder_ = new RepeatedFieldBuilderV3<
                            MSGTEXTLINK,
                            MSGTEXTLINK.Builder,
                            MSGTEXTLINKOrBuilder>(
                            msgTextLinkList_,
                            ((bitField0_ & 0x00000040) == 0x00000040),
                            getParentForChildren(),
                            isClean());
                    msgTextLinkList_ = null;
                }
                return msgTextLinkListBuilder_;
            }

            public final MSGTEXT.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            public final MSGTEXT.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

    }

    public static final class MSGTEXTTOPIC extends
            GeneratedMessageV3 implements
            MSGTEXTTOPICOrBuilder {

        public static final int TOPICID_FIELD_NUMBER = 1;
        public static final int TOPICCONTENT_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final MSGTEXTTOPIC DEFAULT_INSTANCE = new MSGTEXTTOPIC();
        private static final Parser<MSGTEXTTOPIC>
                PARSER = new AbstractParser<MSGTEXTTOPIC>() {
            public MSGTEXTTOPIC parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MSGTEXTTOPIC(input, extensionRegistry);
            }
        };

        private long topicId_;
        private volatile Object topicContent_;
        private byte memoizedIsInitialized = -1;

        private MSGTEXTTOPIC(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MSGTEXTTOPIC() {
            topicId_ = 0L;
            topicContent_ = "";
        }

        private MSGTEXTTOPIC(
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
                        case 8: {

                            topicId_ = input.readInt64();
                            break;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            topicContent_ = s;
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static MSGTEXTTOPIC getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoMsgText.msgTextTopicDescriptor;
        }

        public static MSGTEXTTOPIC.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MSGTEXTTOPIC.Builder newBuilder(
                MSGTEXTTOPIC prototype) {
            return DEFAULT_INSTANCE.toBuilder()
                    .mergeFrom(prototype);
        }

        public static MSGTEXTTOPIC parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static MSGTEXTTOPIC parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGTEXTTOPIC parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGTEXTTOPIC parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGTEXTTOPIC parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGTEXTTOPIC parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGTEXTTOPIC parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGTEXTTOPIC parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGTEXTTOPIC parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGTEXTTOPIC parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<MSGTEXTTOPIC> parser() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoMsgText.msgTextTopicAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MSGTEXTTOPIC.class, MSGTEXTTOPIC.Builder.class);
        }

        public long getTopicId() {
            return topicId_;
        }

        public String getTopicContent() {
            Object ref = topicContent_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                topicContent_ = s;
                return s;
            }
        }

        public ByteString getTopicContentBytes() {
            Object ref = topicContent_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                topicContent_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (topicId_ != 0L) {
                output.writeInt64(1, topicId_);
            }
            if (!getTopicContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, topicContent_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (topicId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, topicId_);
            }
            if (!getTopicContentBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, topicContent_);
            }
            memoizedSize = size;
            return size;
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MSGTEXTTOPIC)) {
                return super.equals(obj);
            }
            MSGTEXTTOPIC other = (MSGTEXTTOPIC) obj;

            boolean result = true;
            result = result && (getTopicId()
                    == other.getTopicId());
            result = result && getTopicContent()
                    .equals(other.getTopicContent());
            return result;
        }

        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + TOPICID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getTopicId());
            hash = (37 * hash) + TOPICCONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getTopicContent().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public Parser<MSGTEXTTOPIC> getParserForType() {
            return PARSER;
        }

        public MSGTEXTTOPIC getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public MSGTEXTTOPIC.Builder newBuilderForType() {
            return newBuilder();
        }

        public MSGTEXTTOPIC.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new MSGTEXTTOPIC.Builder() : new MSGTEXTTOPIC.Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(
                BuilderParent parent) {
            MSGTEXTTOPIC.Builder builder = new MSGTEXTTOPIC.Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder>
                implements MSGTEXTTOPICOrBuilder {

            private long topicId_;
            private Object topicContent_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoMsgText.msgTextTopicDescriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ComProtoMsgText.msgTextTopicAccessorTable
                        .ensureFieldAccessorsInitialized(
                                MSGTEXTTOPIC.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (MSGTEXTTOPIC.alwaysUseFieldBuilders) {
                }
            }

            public MSGTEXTTOPIC.Builder clear() {
                super.clear();
                topicId_ = 0L;

                topicContent_ = "";

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoMsgText.msgTextTopicDescriptor;
            }

            public MSGTEXTTOPIC getDefaultInstanceForType() {
                return MSGTEXTTOPIC.getDefaultInstance();
            }

            public MSGTEXTTOPIC build() {
                MSGTEXTTOPIC result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public MSGTEXTTOPIC buildPartial() {
                MSGTEXTTOPIC result = new MSGTEXTTOPIC(this);
                result.topicId_ = topicId_;
                result.topicContent_ = topicContent_;
                onBuilt();
                return result;
            }

            public MSGTEXTTOPIC.Builder clone() {
                return super.clone();
            }

            public MSGTEXTTOPIC.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public MSGTEXTTOPIC.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public MSGTEXTTOPIC.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public MSGTEXTTOPIC.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index,
                    Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public MSGTEXTTOPIC.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            public MSGTEXTTOPIC.Builder mergeFrom(
                    Message other) {
                if (other instanceof MSGTEXTTOPIC) {
                    return mergeFrom((MSGTEXTTOPIC) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MSGTEXTTOPIC.Builder mergeFrom(MSGTEXTTOPIC other) {
                if (other == MSGTEXTTOPIC.getDefaultInstance()) {
                    return this;
                }
                if (other.getTopicId() != 0L) {
                    setTopicId(other.getTopicId());
                }
                if (!other.getTopicContent().isEmpty()) {
                    topicContent_ = other.topicContent_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public MSGTEXTTOPIC.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MSGTEXTTOPIC parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MSGTEXTTOPIC) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public long getTopicId() {
                return topicId_;
            }

            public MSGTEXTTOPIC.Builder setTopicId(long value) {

                topicId_ = value;
                onChanged();
                return this;
            }

            public MSGTEXTTOPIC.Builder clearTopicId() {

                topicId_ = 0L;
                onChanged();
                return this;
            }

            public String getTopicContent() {
                Object ref = topicContent_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    topicContent_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public MSGTEXTTOPIC.Builder setTopicContent(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                topicContent_ = value;
                onChanged();
                return this;
            }

            public ByteString getTopicContentBytes() {
                Object ref = topicContent_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    topicContent_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public MSGTEXTTOPIC.Builder setTopicContentBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                topicContent_ = value;
                onChanged();
                return this;
            }

            public MSGTEXTTOPIC.Builder clearTopicContent() {

                topicContent_ = getDefaultInstance().getTopicContent();
                onChanged();
                return this;
            }

            public final MSGTEXTTOPIC.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            public final MSGTEXTTOPIC.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

    }

    public static final class MSGTEXTREFER extends
            GeneratedMessageV3 implements
            MSGTEXTREFEROrBuilder {

        public static final int REFEREEID_FIELD_NUMBER = 1;
        public static final int REFEREENAME_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final MSGTEXTREFER DEFAULT_INSTANCE = new MSGTEXTREFER();
        private static final Parser<MSGTEXTREFER>
                PARSER = new AbstractParser<MSGTEXTREFER>() {
            public MSGTEXTREFER parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MSGTEXTREFER(input, extensionRegistry);
            }
        };

        private long refereeId_;
        private volatile Object refereeName_;
        private byte memoizedIsInitialized = -1;

        private MSGTEXTREFER(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MSGTEXTREFER() {
            refereeId_ = 0L;
            refereeName_ = "";
        }

        private MSGTEXTREFER(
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
                        case 8: {

                            refereeId_ = input.readInt64();
                            break;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            refereeName_ = s;
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static MSGTEXTREFER getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoMsgText.msgTextReferDescriptor;
        }

        public static MSGTEXTREFER.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MSGTEXTREFER.Builder newBuilder(
                MSGTEXTREFER prototype) {
            return DEFAULT_INSTANCE.toBuilder()
                    .mergeFrom(prototype);
        }

        public static MSGTEXTREFER parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static MSGTEXTREFER parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGTEXTREFER parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGTEXTREFER parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGTEXTREFER parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGTEXTREFER parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGTEXTREFER parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGTEXTREFER parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGTEXTREFER parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGTEXTREFER parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<MSGTEXTREFER> parser() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoMsgText.msgTextReferAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MSGTEXTREFER.class, MSGTEXTREFER.Builder.class);
        }

        public long getRefereeId() {
            return refereeId_;
        }

        public String getRefereeName() {
            Object ref = refereeName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                refereeName_ = s;
                return s;
            }
        }

        public ByteString getRefereeNameBytes() {
            Object ref = refereeName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                refereeName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (refereeId_ != 0L) {
                output.writeInt64(1, refereeId_);
            }
            if (!getRefereeNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, refereeName_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (refereeId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, refereeId_);
            }
            if (!getRefereeNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, refereeName_);
            }
            memoizedSize = size;
            return size;
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MSGTEXTREFER)) {
                return super.equals(obj);
            }
            MSGTEXTREFER other = (MSGTEXTREFER) obj;

            boolean result = true;
            result = result && (getRefereeId()
                    == other.getRefereeId());
            result = result && getRefereeName()
                    .equals(other.getRefereeName());
            return result;
        }

        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + REFEREEID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getRefereeId());
            hash = (37 * hash) + REFEREENAME_FIELD_NUMBER;
            hash = (53 * hash) + getRefereeName().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public Parser<MSGTEXTREFER> getParserForType() {
            return PARSER;
        }

        public MSGTEXTREFER getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public MSGTEXTREFER.Builder newBuilderForType() {
            return newBuilder();
        }

        public MSGTEXTREFER.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new MSGTEXTREFER.Builder() : new MSGTEXTREFER.Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(
                BuilderParent parent) {
            MSGTEXTREFER.Builder builder = new MSGTEXTREFER.Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder>
                implements MSGTEXTREFEROrBuilder {

            private long refereeId_;
            private Object refereeName_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoMsgText.msgTextReferDescriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ComProtoMsgText.msgTextReferAccessorTable
                        .ensureFieldAccessorsInitialized(
                                MSGTEXTREFER.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (MSGTEXTREFER.alwaysUseFieldBuilders) {
                }
            }

            public MSGTEXTREFER.Builder clear() {
                super.clear();
                refereeId_ = 0L;

                refereeName_ = "";

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoMsgText.msgTextReferDescriptor;
            }

            public MSGTEXTREFER getDefaultInstanceForType() {
                return MSGTEXTREFER.getDefaultInstance();
            }

            public MSGTEXTREFER build() {
                MSGTEXTREFER result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public MSGTEXTREFER buildPartial() {
                MSGTEXTREFER result = new MSGTEXTREFER(this);
                result.refereeId_ = refereeId_;
                result.refereeName_ = refereeName_;
                onBuilt();
                return result;
            }

            public MSGTEXTREFER.Builder clone() {
                return super.clone();
            }

            public MSGTEXTREFER.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public MSGTEXTREFER.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public MSGTEXTREFER.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public MSGTEXTREFER.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index,
                    Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public MSGTEXTREFER.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            public MSGTEXTREFER.Builder mergeFrom(
                    Message other) {
                if (other instanceof MSGTEXTREFER) {
                    return mergeFrom((MSGTEXTREFER) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MSGTEXTREFER.Builder mergeFrom(MSGTEXTREFER other) {
                if (other == MSGTEXTREFER.getDefaultInstance()) {
                    return this;
                }
                if (other.getRefereeId() != 0L) {
                    setRefereeId(other.getRefereeId());
                }
                if (!other.getRefereeName().isEmpty()) {
                    refereeName_ = other.refereeName_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public MSGTEXTREFER.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MSGTEXTREFER parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MSGTEXTREFER) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public long getRefereeId() {
                return refereeId_;
            }

            public MSGTEXTREFER.Builder setRefereeId(long value) {

                refereeId_ = value;
                onChanged();
                return this;
            }

            public MSGTEXTREFER.Builder clearRefereeId() {

                refereeId_ = 0L;
                onChanged();
                return this;
            }

            public String getRefereeName() {
                Object ref = refereeName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    refereeName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public MSGTEXTREFER.Builder setRefereeName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                refereeName_ = value;
                onChanged();
                return this;
            }

            public ByteString getRefereeNameBytes() {
                Object ref = refereeName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    refereeName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public MSGTEXTREFER.Builder setRefereeNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                refereeName_ = value;
                onChanged();
                return this;
            }

            public MSGTEXTREFER.Builder clearRefereeName() {

                refereeName_ = getDefaultInstance().getRefereeName();
                onChanged();
                return this;
            }

            public final MSGTEXTREFER.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            public final MSGTEXTREFER.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

    }

    public static final class MSGTEXTLINK extends
            GeneratedMessageV3 implements
            MSGTEXTLINKOrBuilder {

        private static final long serialVersionUID = 0L;
        private static final MSGTEXTLINK DEFAULT_INSTANCE = new MSGTEXTLINK();
        private static final Parser<MSGTEXTLINK>
                PARSER = new AbstractParser<MSGTEXTLINK>() {
            public MSGTEXTLINK parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MSGTEXTLINK(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;

        private MSGTEXTLINK(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MSGTEXTLINK() {
        }

        private MSGTEXTLINK(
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
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static MSGTEXTLINK getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoMsgText.msgTextLinkDescriptor;
        }

        public static MSGTEXTLINK.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MSGTEXTLINK.Builder newBuilder(
                MSGTEXTLINK prototype) {
            return DEFAULT_INSTANCE.toBuilder()
                    .mergeFrom(prototype);
        }

        public static MSGTEXTLINK parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static MSGTEXTLINK parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGTEXTLINK parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGTEXTLINK parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGTEXTLINK parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MSGTEXTLINK parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MSGTEXTLINK parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGTEXTLINK parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MSGTEXTLINK parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MSGTEXTLINK parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<MSGTEXTLINK> parser() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoMsgText.msgTextLinkAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MSGTEXTLINK.class, MSGTEXTLINK.Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            memoizedSize = size;
            return size;
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MSGTEXTLINK)) {
                return super.equals(obj);
            }
            MSGTEXTLINK other = (MSGTEXTLINK) obj;

            boolean result = true;
            return result;
        }

        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public Parser<MSGTEXTLINK> getParserForType() {
            return PARSER;
        }

        public MSGTEXTLINK getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public MSGTEXTLINK.Builder newBuilderForType() {
            return newBuilder();
        }

        public MSGTEXTLINK.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new MSGTEXTLINK.Builder() : new MSGTEXTLINK.Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(
                BuilderParent parent) {
            MSGTEXTLINK.Builder builder = new MSGTEXTLINK.Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder>
                implements MSGTEXTLINKOrBuilder {

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoMsgText.msgTextLinkDescriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ComProtoMsgText.msgTextLinkAccessorTable
                        .ensureFieldAccessorsInitialized(
                                MSGTEXTLINK.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (MSGTEXTLINK.alwaysUseFieldBuilders) {
                }
            }

            public MSGTEXTLINK.Builder clear() {
                super.clear();
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoMsgText.msgTextLinkDescriptor;
            }

            public MSGTEXTLINK getDefaultInstanceForType() {
                return MSGTEXTLINK.getDefaultInstance();
            }

            public MSGTEXTLINK build() {
                MSGTEXTLINK result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public MSGTEXTLINK buildPartial() {
                MSGTEXTLINK result = new MSGTEXTLINK(this);
                onBuilt();
                return result;
            }

            public MSGTEXTLINK.Builder clone() {
                return super.clone();
            }

            public MSGTEXTLINK.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public MSGTEXTLINK.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public MSGTEXTLINK.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public MSGTEXTLINK.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index,
                    Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public MSGTEXTLINK.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            public MSGTEXTLINK.Builder mergeFrom(
                    Message other) {
                if (other instanceof MSGTEXTLINK) {
                    return mergeFrom((MSGTEXTLINK) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MSGTEXTLINK.Builder mergeFrom(MSGTEXTLINK other) {
                if (other == MSGTEXTLINK.getDefaultInstance()) {
                    return this;
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public MSGTEXTLINK.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MSGTEXTLINK parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MSGTEXTLINK) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public final MSGTEXTLINK.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            public final MSGTEXTLINK.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

    }

}
