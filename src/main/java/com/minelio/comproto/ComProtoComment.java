package com.minelio.comproto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

public final class ComProtoComment {
    public static final Descriptors.FileDescriptor getFileDescriptor() {
        return descriptor;
    }
    private static Descriptors.FileDescriptor
            descriptor;
    private static final com.google.protobuf.Descriptors.Descriptor
            msgCommentDescriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            msgCommentAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor
            msgCommentContentDescriptor;
    private static final
            GeneratedMessageV3.FieldAccessorTable
            msgCommentContentAccessorTable;
    static {
        String[] descriptorData = {
                "\n\u0010msgcomment.proto\u0012\bcomproto\u001a\fcommon.proto\u001a\rmsgtext.proto\u001a\u0010msgpicture.proto\u001a\u0011msgposition.proto\u001a\u000emsgvoice.proto\u001a\u000emsgvideo.proto\"\u00e1\u0005\n\nMSGCOMMENT\u0012 \n\u0004hash\u0018\u00fe\u0001 \u0001(\u000b2\u0011.comproto.MSGHASH\u0012\u001f\n\u0004mode\u0018\u0001 \u0001(\u000e2\u0011.comproto.MsgMode\u0012&\n\u0004type\u0018\u0002 \u0001(\u000e2\u0018.comproto.MsgCommentType\u0012\u0013\n\u000bwhenCreated\u0018\u0003 \u0001(\u0003\u0012\u000b\n\u0003tag\u0018\u0004 \u0001(\t\u0012\f\n\u0004hint\u0018\u0005 \u0001(\t\u0012\u0012\n\nreceiverId\u0018\u0006 \u0001(\u0003\u0012\u0010\n\breferred\u0018\u0007 \u0001(\b\u0012\u0014\n\freceiverType\u0018\n \u0001(\u0005\u0012\u0011\n\tdebugInfo\u0018\u000b \u0001(\t\u0012\u0011\n\tcommentId\u0018\u0013 \u0001(\u0003\u0012'\n\rco",
                "mmentAuthor\u0018\u0014 \u0001(\u000b2\u0010.comproto.Client\u0012&\n\ftargetAuthor\u0018\u0015 \u0001(\u000b2\u0010.comproto.Client\u0012\u0011\n\ttimestamp\u0018\u0016 \u0001(\u0003\u0012\r\n\u0005alert\u0018\u0017 \u0001(\b\u0012#\n\tsendstate\u0018\u001f \u0001(\u000e2\u0010.comproto.STATES\u0012%\n\u000brecallstate\u0018  \u0001(\u000e2\u0010.comproto.STATES\u0012#\n\treadstate\u0018! \u0001(\u000e2\u0010.comproto.STATES\u00126\n\u0011notificationLevel\u00182 \u0001(\u000e2\u001b.comproto.NotificationLevel\u00125\n\u000ecommentContent\u0018e \u0001(\u000b2\u001b.comproto.MsgCommentContentH\0\u00124\n\nfandomInfo\u0018\u00c9\u0001 \u0001(\u000b2\u001d.comproto.MsgFandomModeFieldsH\u0001\u00124\n\nfriendInf",
                "o\u0018\u00d3\u0001 \u0001(\u000b2\u001d.comproto.MsgFriendModeFieldsH\u0001B\f\n\nmsgContentB\t\n\u0007msgInfo\"\u00ce\u0001\n\u0011MsgCommentContent\u0012\u001f\n\u0004text\u0018\u0001 \u0001(\u000b2\u0011.comproto.MSGTEXT\u0012)\n\u000bpictureList\u0018\u0002 \u0003(\u000b2\u0014.comproto.MSGPICTURE\u0012'\n\bposition\u0018\u0003 \u0001(\u000b2\u0015.comproto.MSGPOSITION\u0012!\n\u0005voice\u0018\u0004 \u0001(\u000b2\u0012.comproto.MSGVOICE\u0012!\n\u0005video\u0018\u0005 \u0001(\u000b2\u0012.comproto.MSGVIDEO*\"\n\u000eMsgCommentType\u0012\u0010\n\fCOMMENT_BASE\u0010\0B(\n\u0015com.ciiidata.comprotoB\u000fComProtoCommentP\0P\u0001P\u0002P\u0003P\u0004P\u0005b\u0006proto3"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(
                    Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor
                    .internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] { ComProtoCommon.getFileDescriptor(), ComProtoMsgText.getFileDescriptor(), ComProtoPicture.getFileDescriptor(), ComProtoPosition.getFileDescriptor(), ComProtoVoice.getFileDescriptor(), ComProtoVideo.getFileDescriptor(), }, assigner);
        msgCommentDescriptor =
                getFileDescriptor().getMessageTypes().get(0);
        msgCommentAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                msgCommentDescriptor,
                new String[] { "Hash", "Mode", "Type", "WhenCreated", "Tag", "Hint", "ReceiverId", "Referred", "ReceiverType", "DebugInfo", "CommentId", "CommentAuthor", "TargetAuthor", "Timestamp", "Alert", "Sendstate", "Recallstate", "Readstate", "NotificationLevel", "CommentContent", "FandomInfo", "FriendInfo", "MsgContent", "MsgInfo", });
        msgCommentContentDescriptor =
                getFileDescriptor().getMessageTypes().get(1);
        msgCommentContentAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                msgCommentContentDescriptor,
                new String[] { "Text", "PictureList", "Position", "Voice", "Video", });
        ComProtoCommon.getFileDescriptor();
        ComProtoMsgText.getFileDescriptor();
        ComProtoPicture.getFileDescriptor();
        ComProtoPosition.getFileDescriptor();
        ComProtoVoice.getFileDescriptor();
        ComProtoVideo.getFileDescriptor();
    }
    
    public enum MsgCommentType
            implements ProtocolMessageEnum {
        
        COMMENT_BASE(0),
        UNRECOGNIZED(-1),

        ;

        
        public static final int COMMENT_BASE_VALUE = 0;


        public final int getNumber() {
            if (this ==
                    UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        
        @Deprecated
        public static MsgCommentType valueOf(int value) {
            return forNumber(value);
        }

        public static MsgCommentType forNumber(int value) {
            switch (value) {
                case 0: return COMMENT_BASE;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<MsgCommentType>
                internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                MsgCommentType> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<MsgCommentType>() {
                        public MsgCommentType findValueByNumber(int number) {
                            return MsgCommentType.forNumber(number);
                        }
                    };

        
        public final com.google.protobuf.Descriptors.EnumValueDescriptor
                getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }
        public final com.google.protobuf.Descriptors.EnumDescriptor
                getDescriptorForType() {
            return getDescriptor();
        }
        public static final com.google.protobuf.Descriptors.EnumDescriptor
                getDescriptor() {
            return ComProtoComment.getFileDescriptor().getEnumTypes().get(0);
        }

        private static final MsgCommentType[] VALUES = values();

        public static MsgCommentType valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() !=
                    getDescriptor()) {
                throw new java.lang.IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc
                    .getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc
                    .getIndex()];
        }

        private final int value;

        private MsgCommentType(int value) {
            this.value = value;
        }
        
    }

    public interface MsgCommentContentOrBuilder extends
            
            MessageOrBuilder {

        
        boolean
                hasText();
        
        ComProtoMsgText.MSGTEXT getText();
        
        ComProtoMsgText.MSGTEXTOrBuilder getTextOrBuilder();

        
        java.util.List<ComProtoPicture.MSGPICTURE>
                getPictureListList();
        
        ComProtoPicture.MSGPICTURE getPictureList(int index);
        
        int getPictureListCount();
        
        java.util.List<? extends ComProtoPicture.MSGPICTUREOrBuilder>
                getPictureListOrBuilderList();
        
        ComProtoPicture.MSGPICTUREOrBuilder getPictureListOrBuilder(
                int index);

        
        boolean
                hasPosition();
        
        ComProtoPosition.MSGPOSITION getPosition();
        
        ComProtoPosition.MSGPOSITIONOrBuilder getPositionOrBuilder();

        
        boolean
                hasVoice();
        
        ComProtoVoice.MSGVOICE getVoice();
        
        ComProtoVoice.MSGVOICEOrBuilder getVoiceOrBuilder();

        
        boolean
                hasVideo();
        
        ComProtoVideo.MSGVIDEO getVideo();
        
        ComProtoVideo.MSGVIDEOOrBuilder getVideoOrBuilder();
    }
    
    public  static final class MsgCommentContent extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:comproto.MsgCommentContent)
            MsgCommentContentOrBuilder {
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        // Use MsgCommentContent.newBuilder() to construct.
        private MsgCommentContent(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private MsgCommentContent() {
            pictureList_ = java.util.Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        private MsgCommentContent(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
            boolean done =
                    false;
            while (
                    !done) {
                int tag =
                        input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        ComProtoMsgText.MSGTEXT.Builder
                                subBuilder =
                                null;
                        if (text_ != null) {
                            subBuilder = text_.toBuilder();
                        }
                        text_ =
                                input.readMessage(ComProtoMsgText.MSGTEXT.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(text_);
                            text_ =
                                    subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 18: {
                        if (!((mutable_bitField0_ &
                                0x00000002) ==
                                0x00000002)) {
                            pictureList_ =
                                    new java.util.ArrayList<
                                            ComProtoPicture.MSGPICTURE>();
                            mutable_bitField0_ |=
                                    0x00000002;
                        }
                        pictureList_.add(
                                input.readMessage(ComProtoPicture.MSGPICTURE.parser(), extensionRegistry));
                        break;
                    }
                    case 26: {
                        ComProtoPosition.MSGPOSITION.Builder
                                subBuilder =
                                null;
                        if (position_ != null) {
                            subBuilder = position_.toBuilder();
                        }
                        position_ =
                                input.readMessage(ComProtoPosition.MSGPOSITION.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(position_);
                            position_ =
                                    subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 34: {
                        ComProtoVoice.MSGVOICE.Builder
                                subBuilder =
                                null;
                        if (voice_ != null) {
                            subBuilder = voice_.toBuilder();
                        }
                        voice_ =
                                input.readMessage(ComProtoVoice.MSGVOICE.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(voice_);
                            voice_ =
                                    subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 42: {
                        ComProtoVideo.MSGVIDEO.Builder
                                subBuilder =
                                null;
                        if (video_ != null) {
                            subBuilder = video_.toBuilder();
                        }
                        video_ =
                                input.readMessage(ComProtoVideo.MSGVIDEO.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(video_);
                            video_ =
                                    subBuilder.buildPartial();
                        }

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
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
            } finally {
            if (((mutable_bitField0_ &
                    0x00000002) ==
                    0x00000002)) {
                pictureList_ = java.util.Collections.unmodifiableList(pictureList_);
            }
            this.makeExtensionsImmutable();
        }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
                getDescriptor() {
            return ComProtoComment.msgCommentContentDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ComProtoComment.msgCommentContentAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MsgCommentContent.class, Builder.class);
        }

        public static final int TEXT_FIELD_NUMBER = 1;
        private ComProtoMsgText.MSGTEXT text_;
        
        public boolean hasText() {
            return text_ != null;
        }
        
        public ComProtoMsgText.MSGTEXT getText() {
            return text_ == null ? ComProtoMsgText.MSGTEXT.getDefaultInstance() : text_;
        }
        
        public ComProtoMsgText.MSGTEXTOrBuilder getTextOrBuilder() {
            return getText();
        }

        public static final int PICTURELIST_FIELD_NUMBER = 2;
        private java.util.List<ComProtoPicture.MSGPICTURE> pictureList_;
        
        public java.util.List<ComProtoPicture.MSGPICTURE>
                getPictureListList() {
            return pictureList_;
        }
        
        public java.util.List<? extends ComProtoPicture.MSGPICTUREOrBuilder>
                getPictureListOrBuilderList() {
            return pictureList_;
        }
        
        public int getPictureListCount() {
            return pictureList_.size();
        }
        
        public ComProtoPicture.MSGPICTURE getPictureList(int index) {
            return pictureList_.get(index);
        }
        
        public ComProtoPicture.MSGPICTUREOrBuilder getPictureListOrBuilder(
                int index) {
            return pictureList_.get(index);
        }

        public static final int POSITION_FIELD_NUMBER = 3;
        private ComProtoPosition.MSGPOSITION position_;
        
        public boolean hasPosition() {
            return position_ != null;
        }
        
        public ComProtoPosition.MSGPOSITION getPosition() {
            return position_ == null ? ComProtoPosition.MSGPOSITION.getDefaultInstance() : position_;
        }
        
        public ComProtoPosition.MSGPOSITIONOrBuilder getPositionOrBuilder() {
            return getPosition();
        }

        public static final int VOICE_FIELD_NUMBER = 4;
        private ComProtoVoice.MSGVOICE voice_;
        
        public boolean hasVoice() {
            return voice_ != null;
        }
        
        public ComProtoVoice.MSGVOICE getVoice() {
            return voice_ == null ? ComProtoVoice.MSGVOICE.getDefaultInstance() : voice_;
        }
        
        public ComProtoVoice.MSGVOICEOrBuilder getVoiceOrBuilder() {
            return getVoice();
        }

        public static final int VIDEO_FIELD_NUMBER = 5;
        private ComProtoVideo.MSGVIDEO video_;
        
        public boolean hasVideo() {
            return video_ != null;
        }
        
        public ComProtoVideo.MSGVIDEO getVideo() {
            return video_ == null ? ComProtoVideo.MSGVIDEO.getDefaultInstance() : video_;
        }
        
        public ComProtoVideo.MSGVIDEOOrBuilder getVideoOrBuilder() {
            return getVideo();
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
                throws java.io.IOException {
            if (text_ != null) {
                output.writeMessage(1, getText());
            }
            for (int i = 0; i <
                    pictureList_.size(); i++) {
                output.writeMessage(2, pictureList_.get(i));
            }
            if (position_ != null) {
                output.writeMessage(3, getPosition());
            }
            if (voice_ != null) {
                output.writeMessage(4, getVoice());
            }
            if (video_ != null) {
                output.writeMessage(5, getVideo());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (text_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getText());
            }
            for (int i = 0; i <
                    pictureList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, pictureList_.get(i));
            }
            if (position_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(3, getPosition());
            }
            if (voice_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(4, getVoice());
            }
            if (video_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(5, getVideo());
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof com.minelio.comproto.ComProtoComment.MsgCommentContent)) {
                return super.equals(obj);
            }
            MsgCommentContent other = (MsgCommentContent) obj;

            boolean result = true;
            result = result
                    && (hasText() == other.hasText());
            if (hasText()) {
                result = result &&
                        getText()
                                .equals(other.getText());
            }
            result = result && getPictureListList()
                    .equals(other.getPictureListList());
            result = result && (hasPosition() == other.hasPosition());
            if (hasPosition()) {
                result = result &&
                        getPosition()
                                .equals(other.getPosition());
            }
            result = result && (hasVoice() == other.hasVoice());
            if (hasVoice()) {
                result = result &&
                        getVoice()
                                .equals(other.getVoice());
            }
            result = result && (hasVideo() == other.hasVideo());
            if (hasVideo()) {
                result = result &&
                        getVideo()
                                .equals(other.getVideo());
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
            if (hasText()) {
                hash = (37 * hash) + TEXT_FIELD_NUMBER;
                hash = (53 * hash) + getText().hashCode();
            }
            if (getPictureListCount() > 0) {
                hash = (37 * hash) + PICTURELIST_FIELD_NUMBER;
                hash = (53 * hash) + getPictureListList().hashCode();
            }
            if (hasPosition()) {
                hash = (37 * hash) + POSITION_FIELD_NUMBER;
                hash = (53 * hash) + getPosition().hashCode();
            }
            if (hasVoice()) {
                hash = (37 * hash) + VOICE_FIELD_NUMBER;
                hash = (53 * hash) + getVoice().hashCode();
            }
            if (hasVideo()) {
                hash = (37 * hash) + VIDEO_FIELD_NUMBER;
                hash = (53 * hash) + getVideo().hashCode();
            }
            hash = (29 * hash) + this.unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static com.minelio.comproto.ComProtoComment.MsgCommentContent parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(com.minelio.comproto.ComProtoComment.MsgCommentContent prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:comproto.MsgCommentContent)
                com.minelio.comproto.ComProtoComment.MsgCommentContentOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
                    getDescriptor() {
                return ComProtoComment.msgCommentContentDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ComProtoComment.msgCommentContentAccessorTable
                        .ensureFieldAccessorsInitialized(
                                MsgCommentContent.class, Builder.class);
            }

            // Construct using com.minelio.comproto.ComProtoComment.MsgCommentContent.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (alwaysUseFieldBuilders) {
                    getPictureListFieldBuilder();
                }
            }
            @Override
            public Builder clear() {
                super.clear();
                if (textBuilder_ == null) {
                    text_ = null;
                } else {
                    text_ = null;
                    textBuilder_ = null;
                }
                if (pictureListBuilder_ == null) {
                    pictureList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    pictureListBuilder_.clear();
                }
                if (positionBuilder_ == null) {
                    position_ = null;
                } else {
                    position_ = null;
                    positionBuilder_ = null;
                }
                if (voiceBuilder_ == null) {
                    voice_ = null;
                } else {
                    voice_ = null;
                    voiceBuilder_ = null;
                }
                if (videoBuilder_ == null) {
                    video_ = null;
                } else {
                    video_ = null;
                    videoBuilder_ = null;
                }
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoComment.msgCommentContentDescriptor;
            }

            @Override
            public MsgCommentContent getDefaultInstanceForType() {
                return MsgCommentContent.getDefaultInstance();
            }

            @Override
            public MsgCommentContent build() {
                MsgCommentContent result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MsgCommentContent buildPartial() {
                MsgCommentContent result = new MsgCommentContent(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (textBuilder_ == null) {
                    result.text_ = text_;
                } else {
                    result.text_ = textBuilder_.build();
                }
                if (pictureListBuilder_ == null) {
                    if (((bitField0_ &
                            0x00000002) ==
                            0x00000002)) {
                        pictureList_ = java.util.Collections.unmodifiableList(pictureList_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.pictureList_ = pictureList_;
                } else {
                    result.pictureList_ = pictureListBuilder_.build();
                }
                if (positionBuilder_ == null) {
                    result.position_ = position_;
                } else {
                    result.position_ = positionBuilder_.build();
                }
                if (voiceBuilder_ == null) {
                    result.voice_ = voice_;
                } else {
                    result.voice_ = voiceBuilder_.build();
                }
                if (videoBuilder_ == null) {
                    result.video_ = video_;
                } else {
                    result.video_ = videoBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof com.minelio.comproto.ComProtoComment.MsgCommentContent) {
                    return mergeFrom((com.minelio.comproto.ComProtoComment.MsgCommentContent)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(com.minelio.comproto.ComProtoComment.MsgCommentContent other) {
                if (other == MsgCommentContent.getDefaultInstance()) return this;
                if (other.hasText()) {
                    mergeText(other.getText());
                }
                if (pictureListBuilder_ == null) {
                    if (!other.pictureList_.isEmpty()) {
                        if (pictureList_.isEmpty()) {
                            pictureList_ = other.pictureList_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensurePictureListIsMutable();
                            pictureList_.addAll(other.pictureList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.pictureList_.isEmpty()) {
                        if (pictureListBuilder_.isEmpty()) {
                            pictureListBuilder_.dispose();
                            pictureListBuilder_ = null;
                            pictureList_ = other.pictureList_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            pictureListBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getPictureListFieldBuilder() : null;
                        } else {
                            pictureListBuilder_.addAllMessages(other.pictureList_);
                        }
                    }
                }
                if (other.hasPosition()) {
                    mergePosition(other.getPosition());
                }
                if (other.hasVoice()) {
                    mergeVoice(other.getVoice());
                }
                if (other.hasVideo()) {
                    mergeVideo(other.getVideo());
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                com.minelio.comproto.ComProtoComment.MsgCommentContent parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (com.minelio.comproto.ComProtoComment.MsgCommentContent) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            private ComProtoMsgText.MSGTEXT text_ = null;
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder> textBuilder_;
            
            public boolean hasText() {
                return textBuilder_ != null || text_ != null;
            }
            
            public ComProtoMsgText.MSGTEXT getText() {
                if (textBuilder_ == null) {
                    return text_ == null ? ComProtoMsgText.MSGTEXT.getDefaultInstance() : text_;
                } else {
                    return textBuilder_.getMessage();
                }
            }
            
            public Builder setText(ComProtoMsgText.MSGTEXT value) {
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
            
            public Builder setText(
                    ComProtoMsgText.MSGTEXT.Builder builderForValue) {
                if (textBuilder_ == null) {
                    text_ = builderForValue.build();
                    onChanged();
                } else {
                    textBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            
            public Builder mergeText(ComProtoMsgText.MSGTEXT value) {
                if (textBuilder_ == null) {
                    if (text_ != null) {
                        text_ =
                                ComProtoMsgText.MSGTEXT.newBuilder(text_).mergeFrom(value).buildPartial();
                    } else {
                        text_ = value;
                    }
                    onChanged();
                } else {
                    textBuilder_.mergeFrom(value);
                }

                return this;
            }
            
            public Builder clearText() {
                if (textBuilder_ == null) {
                    text_ = null;
                    onChanged();
                } else {
                    text_ = null;
                    textBuilder_ = null;
                }

                return this;
            }
            
            public ComProtoMsgText.MSGTEXT.Builder getTextBuilder() {

                onChanged();
                return getTextFieldBuilder().getBuilder();
            }
            
            public ComProtoMsgText.MSGTEXTOrBuilder getTextOrBuilder() {
                if (textBuilder_ != null) {
                    return textBuilder_.getMessageOrBuilder();
                } else {
                    return text_ == null ?
                            ComProtoMsgText.MSGTEXT.getDefaultInstance() : text_;
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder>
            getTextFieldBuilder() {
                if (textBuilder_ == null) {
                    textBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder>(
                            getText(),
                            getParentForChildren(),
                            isClean());
                    text_ = null;
                }
                return textBuilder_;
            }

            private java.util.List<ComProtoPicture.MSGPICTURE> pictureList_ =
                    java.util.Collections.emptyList();
            private void ensurePictureListIsMutable() {
                if (!((bitField0_ &
                        0x00000002) ==
                        0x00000002)) {
                    pictureList_ = new java.util.ArrayList<ComProtoPicture.MSGPICTURE>(pictureList_);
                    bitField0_ |= 0x00000002;
                }
            }

            private com.google.protobuf.RepeatedFieldBuilderV3<
                    ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder> pictureListBuilder_;

            
            public java.util.List<ComProtoPicture.MSGPICTURE> getPictureListList() {
                if (pictureListBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(pictureList_);
                } else {
                    return pictureListBuilder_.getMessageList();
                }
            }
            
            public int getPictureListCount() {
                if (pictureListBuilder_ == null) {
                    return pictureList_.size();
                } else {
                    return pictureListBuilder_.getCount();
                }
            }
            
            public ComProtoPicture.MSGPICTURE getPictureList(int index) {
                if (pictureListBuilder_ == null) {
                    return pictureList_.get(index);
                } else {
                    return pictureListBuilder_.getMessage(index);
                }
            }
            
            public Builder setPictureList(
                    int index, ComProtoPicture.MSGPICTURE value) {
                if (pictureListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePictureListIsMutable();
                    pictureList_.set(index, value);
                    onChanged();
                } else {
                    pictureListBuilder_.setMessage(index, value);
                }
                return this;
            }
            
            public Builder setPictureList(
                    int index, ComProtoPicture.MSGPICTURE.Builder builderForValue) {
                if (pictureListBuilder_ == null) {
                    ensurePictureListIsMutable();
                    pictureList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    pictureListBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            
            public Builder addPictureList(ComProtoPicture.MSGPICTURE value) {
                if (pictureListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePictureListIsMutable();
                    pictureList_.add(value);
                    onChanged();
                } else {
                    pictureListBuilder_.addMessage(value);
                }
                return this;
            }
            
            public Builder addPictureList(
                    int index, ComProtoPicture.MSGPICTURE value) {
                if (pictureListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePictureListIsMutable();
                    pictureList_.add(index, value);
                    onChanged();
                } else {
                    pictureListBuilder_.addMessage(index, value);
                }
                return this;
            }
            
            public Builder addPictureList(
                    ComProtoPicture.MSGPICTURE.Builder builderForValue) {
                if (pictureListBuilder_ == null) {
                    ensurePictureListIsMutable();
                    pictureList_.add(builderForValue.build());
                    onChanged();
                } else {
                    pictureListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            
            public Builder addPictureList(
                    int index, ComProtoPicture.MSGPICTURE.Builder builderForValue) {
                if (pictureListBuilder_ == null) {
                    ensurePictureListIsMutable();
                    pictureList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    pictureListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            
            public Builder addAllPictureList(
                    Iterable<? extends ComProtoPicture.MSGPICTURE> values) {
                if (pictureListBuilder_ == null) {
                    ensurePictureListIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, pictureList_);
                    onChanged();
                } else {
                    pictureListBuilder_.addAllMessages(values);
                }
                return this;
            }
            
            public Builder clearPictureList() {
                if (pictureListBuilder_ == null) {
                    pictureList_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    pictureListBuilder_.clear();
                }
                return this;
            }
            
            public Builder removePictureList(int index) {
                if (pictureListBuilder_ == null) {
                    ensurePictureListIsMutable();
                    pictureList_.remove(index);
                    onChanged();
                } else {
                    pictureListBuilder_.remove(index);
                }
                return this;
            }
            
            public ComProtoPicture.MSGPICTURE.Builder getPictureListBuilder(
                    int index) {
                return getPictureListFieldBuilder().getBuilder(index);
            }
            
            public ComProtoPicture.MSGPICTUREOrBuilder getPictureListOrBuilder(
                    int index) {
                if (pictureListBuilder_ == null) {
                    return pictureList_.get(index);  } else {
                    return pictureListBuilder_.getMessageOrBuilder(index);
                }
            }
            
            public java.util.List<? extends ComProtoPicture.MSGPICTUREOrBuilder>
            getPictureListOrBuilderList() {
                if (pictureListBuilder_ != null) {
                    return pictureListBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(pictureList_);
                }
            }
            
            public ComProtoPicture.MSGPICTURE.Builder addPictureListBuilder() {
                return getPictureListFieldBuilder().addBuilder(
                        ComProtoPicture.MSGPICTURE.getDefaultInstance());
            }
            
            public ComProtoPicture.MSGPICTURE.Builder addPictureListBuilder(
                    int index) {
                return getPictureListFieldBuilder().addBuilder(
                        index, ComProtoPicture.MSGPICTURE.getDefaultInstance());
            }
            
            public java.util.List<ComProtoPicture.MSGPICTURE.Builder>
            getPictureListBuilderList() {
                return getPictureListFieldBuilder().getBuilderList();
            }
            private com.google.protobuf.RepeatedFieldBuilderV3<
                    ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder>
            getPictureListFieldBuilder() {
                if (pictureListBuilder_ == null) {
                    pictureListBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder>(
                            pictureList_,
                            ((bitField0_ &
                                    0x00000002) ==
                                    0x00000002),
                            getParentForChildren(),
                            isClean());
                    pictureList_ = null;
                }
                return pictureListBuilder_;
            }

            private ComProtoPosition.MSGPOSITION position_ = null;
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder> positionBuilder_;
            
            public boolean hasPosition() {
                return positionBuilder_ != null || position_ != null;
            }
            
            public ComProtoPosition.MSGPOSITION getPosition() {
                if (positionBuilder_ == null) {
                    return position_ == null ? ComProtoPosition.MSGPOSITION.getDefaultInstance() : position_;
                } else {
                    return positionBuilder_.getMessage();
                }
            }
            
            public Builder setPosition(ComProtoPosition.MSGPOSITION value) {
                if (positionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    position_ = value;
                    onChanged();
                } else {
                    positionBuilder_.setMessage(value);
                }

                return this;
            }
            
            public Builder setPosition(
                    ComProtoPosition.MSGPOSITION.Builder builderForValue) {
                if (positionBuilder_ == null) {
                    position_ = builderForValue.build();
                    onChanged();
                } else {
                    positionBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            
            public Builder mergePosition(ComProtoPosition.MSGPOSITION value) {
                if (positionBuilder_ == null) {
                    if (position_ != null) {
                        position_ =
                                ComProtoPosition.MSGPOSITION.newBuilder(position_).mergeFrom(value).buildPartial();
                    } else {
                        position_ = value;
                    }
                    onChanged();
                } else {
                    positionBuilder_.mergeFrom(value);
                }

                return this;
            }
            
            public Builder clearPosition() {
                if (positionBuilder_ == null) {
                    position_ = null;
                    onChanged();
                } else {
                    position_ = null;
                    positionBuilder_ = null;
                }

                return this;
            }
            
            public ComProtoPosition.MSGPOSITION.Builder getPositionBuilder() {

                onChanged();
                return getPositionFieldBuilder().getBuilder();
            }
            
            public ComProtoPosition.MSGPOSITIONOrBuilder getPositionOrBuilder() {
                if (positionBuilder_ != null) {
                    return positionBuilder_.getMessageOrBuilder();
                } else {
                    return position_ == null ?
                            ComProtoPosition.MSGPOSITION.getDefaultInstance() : position_;
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder>
            getPositionFieldBuilder() {
                if (positionBuilder_ == null) {
                    positionBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder>(
                            getPosition(),
                            getParentForChildren(),
                            isClean());
                    position_ = null;
                }
                return positionBuilder_;
            }

            private ComProtoVoice.MSGVOICE voice_ = null;
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder> voiceBuilder_;
            
            public boolean hasVoice() {
                return voiceBuilder_ != null || voice_ != null;
            }
            
            public ComProtoVoice.MSGVOICE getVoice() {
                if (voiceBuilder_ == null) {
                    return voice_ == null ? ComProtoVoice.MSGVOICE.getDefaultInstance() : voice_;
                } else {
                    return voiceBuilder_.getMessage();
                }
            }
            
            public Builder setVoice(ComProtoVoice.MSGVOICE value) {
                if (voiceBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    voice_ = value;
                    onChanged();
                } else {
                    voiceBuilder_.setMessage(value);
                }

                return this;
            }
            
            public Builder setVoice(
                    ComProtoVoice.MSGVOICE.Builder builderForValue) {
                if (voiceBuilder_ == null) {
                    voice_ = builderForValue.build();
                    onChanged();
                } else {
                    voiceBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            
            public Builder mergeVoice(ComProtoVoice.MSGVOICE value) {
                if (voiceBuilder_ == null) {
                    if (voice_ != null) {
                        voice_ =
                                ComProtoVoice.MSGVOICE.newBuilder(voice_).mergeFrom(value).buildPartial();
                    } else {
                        voice_ = value;
                    }
                    onChanged();
                } else {
                    voiceBuilder_.mergeFrom(value);
                }

                return this;
            }
            
            public Builder clearVoice() {
                if (voiceBuilder_ == null) {
                    voice_ = null;
                    onChanged();
                } else {
                    voice_ = null;
                    voiceBuilder_ = null;
                }

                return this;
            }
            
            public ComProtoVoice.MSGVOICE.Builder getVoiceBuilder() {

                onChanged();
                return getVoiceFieldBuilder().getBuilder();
            }
            
            public ComProtoVoice.MSGVOICEOrBuilder getVoiceOrBuilder() {
                if (voiceBuilder_ != null) {
                    return voiceBuilder_.getMessageOrBuilder();
                } else {
                    return voice_ == null ?
                            ComProtoVoice.MSGVOICE.getDefaultInstance() : voice_;
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder>
            getVoiceFieldBuilder() {
                if (voiceBuilder_ == null) {
                    voiceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder>(
                            getVoice(),
                            getParentForChildren(),
                            isClean());
                    voice_ = null;
                }
                return voiceBuilder_;
            }

            private ComProtoVideo.MSGVIDEO video_ = null;
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder> videoBuilder_;
            
            public boolean hasVideo() {
                return videoBuilder_ != null || video_ != null;
            }
            
            public ComProtoVideo.MSGVIDEO getVideo() {
                if (videoBuilder_ == null) {
                    return video_ == null ? ComProtoVideo.MSGVIDEO.getDefaultInstance() : video_;
                } else {
                    return videoBuilder_.getMessage();
                }
            }
            
            public Builder setVideo(ComProtoVideo.MSGVIDEO value) {
                if (videoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    video_ = value;
                    onChanged();
                } else {
                    videoBuilder_.setMessage(value);
                }

                return this;
            }
            
            public Builder setVideo(
                    ComProtoVideo.MSGVIDEO.Builder builderForValue) {
                if (videoBuilder_ == null) {
                    video_ = builderForValue.build();
                    onChanged();
                } else {
                    videoBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            
            public Builder mergeVideo(ComProtoVideo.MSGVIDEO value) {
                if (videoBuilder_ == null) {
                    if (video_ != null) {
                        video_ =
                                ComProtoVideo.MSGVIDEO.newBuilder(video_).mergeFrom(value).buildPartial();
                    } else {
                        video_ = value;
                    }
                    onChanged();
                } else {
                    videoBuilder_.mergeFrom(value);
                }

                return this;
            }
            
            public Builder clearVideo() {
                if (videoBuilder_ == null) {
                    video_ = null;
                    onChanged();
                } else {
                    video_ = null;
                    videoBuilder_ = null;
                }

                return this;
            }
            
            public ComProtoVideo.MSGVIDEO.Builder getVideoBuilder() {

                onChanged();
                return getVideoFieldBuilder().getBuilder();
            }
            
            public ComProtoVideo.MSGVIDEOOrBuilder getVideoOrBuilder() {
                if (videoBuilder_ != null) {
                    return videoBuilder_.getMessageOrBuilder();
                } else {
                    return video_ == null ?
                            ComProtoVideo.MSGVIDEO.getDefaultInstance() : video_;
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder>
            getVideoFieldBuilder() {
                if (videoBuilder_ == null) {
                    videoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder>(
                            getVideo(),
                            getParentForChildren(),
                            isClean());
                    video_ = null;
                }
                return videoBuilder_;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            // @@protoc_insertion_point(builder_scope:comproto.MsgCommentContent)
        }

        // @@protoc_insertion_point(class_scope:comproto.MsgCommentContent)
        private static final com.minelio.comproto.ComProtoComment.MsgCommentContent DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new com.minelio.comproto.ComProtoComment.MsgCommentContent();
        }

        public static com.minelio.comproto.ComProtoComment.MsgCommentContent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<MsgCommentContent>
                PARSER = new com.google.protobuf.AbstractParser<MsgCommentContent>() {
            @Override
            public MsgCommentContent parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MsgCommentContent(input, extensionRegistry);
            }
        };

        public static Parser<MsgCommentContent> parser() {
            return PARSER;
        }

        @Override
        public Parser<MsgCommentContent> getParserForType() {
            return PARSER;
        }

        @Override
        public com.minelio.comproto.ComProtoComment.MsgCommentContent getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface MSGCOMMENTOrBuilder extends
            
            MessageOrBuilder {

        
        boolean
                hasHash();
        
        ComProtoCommon.MSGHASH getHash();
        
        ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder();

        
        int getModeValue();
        
        ComProtoCommon.MsgMode getMode();

        
        int getTypeValue();
        
        MsgCommentType getType();

        
        long getWhenCreated();

        
        String getTag();
        
        ByteString
                getTagBytes();

        
        String getHint();
        
        ByteString
                getHintBytes();

        
        long getReceiverId();

        
        boolean getReferred();

        
        int getReceiverType();

        
        String getDebugInfo();
        
        ByteString
                getDebugInfoBytes();

        
        long getCommentId();

        
        boolean
                hasCommentAuthor();
        
        ComProtoCommon.Client getCommentAuthor();
        
        ComProtoCommon.ClientOrBuilder getCommentAuthorOrBuilder();

        
        boolean
                hasTargetAuthor();
        
        ComProtoCommon.Client getTargetAuthor();
        
        ComProtoCommon.ClientOrBuilder getTargetAuthorOrBuilder();

        
        long getTimestamp();

        
        boolean getAlert();

        
        int getSendstateValue();
        
        ComProtoCommon.STATES getSendstate();

        
        int getRecallstateValue();
        
        ComProtoCommon.STATES getRecallstate();

        
        int getReadstateValue();
        
        ComProtoCommon.STATES getReadstate();

        
        int getNotificationLevelValue();
        
        ComProtoCommon.NotificationLevel getNotificationLevel();

        
        MsgCommentContent getCommentContent();
        
        MsgCommentContentOrBuilder getCommentContentOrBuilder();

        
        ComProtoCommon.MsgFandomModeFields getFandomInfo();
        
        ComProtoCommon.MsgFandomModeFieldsOrBuilder getFandomInfoOrBuilder();

        
        ComProtoCommon.MsgFriendModeFields getFriendInfo();
        
        ComProtoCommon.MsgFriendModeFieldsOrBuilder getFriendInfoOrBuilder();

        
        MSGCOMMENT.MsgContentCase getMsgContentCase();

        
        MSGCOMMENT.MsgInfoCase getMsgInfoCase();
    }
    
    public  static final class MSGCOMMENT extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:comproto.MSGCOMMENT)
            MSGCOMMENTOrBuilder {
        private static final long serialVersionUID = 0L;
        // Use MSGCOMMENT.newBuilder() to construct.
        private MSGCOMMENT(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private MSGCOMMENT() {
            mode_ = 0;
            type_ = 0;
            whenCreated_ = 0L;
            tag_ = "";
            hint_ = "";
            receiverId_ = 0L;
            referred_ = false;
            receiverType_ = 0;
            debugInfo_ = "";
            commentId_ = 0L;
            timestamp_ = 0L;
            alert_ = false;
            sendstate_ = 0;
            recallstate_ = 0;
            readstate_ = 0;
            notificationLevel_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        private MSGCOMMENT(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            try {
            boolean done =
                    false;
            while (
                    !done) {
                int tag =
                        input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {

                        mode_ =
                                input.readEnum();
                        break;
                    }
                    case 16: {

                        type_ =
                                input.readEnum();
                        break;
                    }
                    case 24: {

                        whenCreated_ =
                                input.readInt64();
                        break;
                    }
                    case 34: {
                        String s =
                                input.readStringRequireUtf8();

                        tag_ =
                                s;
                        break;
                    }
                    case 42: {
                        String s =
                                input.readStringRequireUtf8();

                        hint_ =
                                s;
                        break;
                    }
                    case 48: {

                        receiverId_ =
                                input.readInt64();
                        break;
                    }
                    case 56: {

                        referred_ =
                                input.readBool();
                        break;
                    }
                    case 80: {

                        receiverType_ =
                                input.readInt32();
                        break;
                    }
                    case 90: {
                        String s =
                                input.readStringRequireUtf8();

                        debugInfo_ =
                                s;
                        break;
                    }
                    case 152: {

                        commentId_ =
                                input.readInt64();
                        break;
                    }
                    case 162: {
                        ComProtoCommon.Client.Builder subBuilder =
                                null;
                        if (commentAuthor_ != null) {
                            subBuilder = commentAuthor_.toBuilder();
                        }
                        commentAuthor_ =
                                input.readMessage(ComProtoCommon.Client.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(commentAuthor_);
                            commentAuthor_ =
                                    subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 170: {
                        ComProtoCommon.Client.Builder subBuilder =
                                null;
                        if (targetAuthor_ != null) {
                            subBuilder = targetAuthor_.toBuilder();
                        }
                        targetAuthor_ =
                                input.readMessage(ComProtoCommon.Client.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(targetAuthor_);
                            targetAuthor_ =
                                    subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 176: {

                        timestamp_ =
                                input.readInt64();
                        break;
                    }
                    case 184: {

                        alert_ =
                                input.readBool();
                        break;
                    }
                    case 248: {

                        sendstate_ =
                                input.readEnum();
                        break;
                    }
                    case 256: {

                        recallstate_ =
                                input.readEnum();
                        break;
                    }
                    case 264: {

                        readstate_ =
                                input.readEnum();
                        break;
                    }
                    case 400: {

                        notificationLevel_ =
                                input.readEnum();
                        break;
                    }
                    case 810: {
                        MsgCommentContent.Builder subBuilder =
                                null;
                        if (msgContentCase_ == 101) {
                            subBuilder = ((MsgCommentContent) msgContent_).toBuilder();
                        }
                        msgContent_ =
                                input.readMessage(MsgCommentContent.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((MsgCommentContent) msgContent_);
                            msgContent_ =
                                    subBuilder.buildPartial();
                        }
                        msgContentCase_ = 101;
                        break;
                    }
                    case 1610: {
                        ComProtoCommon.MsgFandomModeFields.Builder
                                subBuilder =
                                null;
                        if (msgInfoCase_ == 201) {
                            subBuilder = ((ComProtoCommon.MsgFandomModeFields) msgInfo_).toBuilder();
                        }
                        msgInfo_ =
                                input.readMessage(ComProtoCommon.MsgFandomModeFields.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((ComProtoCommon.MsgFandomModeFields) msgInfo_);
                            msgInfo_ =
                                    subBuilder.buildPartial();
                        }
                        msgInfoCase_ = 201;
                        break;
                    }
                    case 1690: {
                        ComProtoCommon.MsgFriendModeFields.Builder
                                subBuilder =
                                null;
                        if (msgInfoCase_ == 211) {
                            subBuilder = ((ComProtoCommon.MsgFriendModeFields) msgInfo_).toBuilder();
                        }
                        msgInfo_ =
                                input.readMessage(ComProtoCommon.MsgFriendModeFields.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((ComProtoCommon.MsgFriendModeFields) msgInfo_);
                            msgInfo_ =
                                    subBuilder.buildPartial();
                        }
                        msgInfoCase_ = 211;
                        break;
                    }
                    case 2034: {
                        ComProtoCommon.MSGHASH.Builder subBuilder =
                                null;
                        if (hash_ != null) {
                            subBuilder = hash_.toBuilder();
                        }
                        hash_ =
                                input.readMessage(ComProtoCommon.MSGHASH.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(hash_);
                            hash_ =
                                    subBuilder.buildPartial();
                        }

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
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
            } finally {
            this.makeExtensionsImmutable();
        }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
                getDescriptor() {
            return ComProtoComment.msgCommentDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ComProtoComment.msgCommentAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MSGCOMMENT.class, Builder.class);
        }
        public enum MsgContentCase
                implements com.google.protobuf.Internal.EnumLite {
            COMMENTCONTENT(101),
            MSGCONTENT_NOT_SET(0);
            private final int value;
            private MsgContentCase(int value) {
                this.value = value;
            }
            
            @Deprecated
            public static MsgContentCase valueOf(int value) {
                return forNumber(value);
            }

            public static MsgContentCase forNumber(int value) {
                switch (value) {
                    case 101: return COMMENTCONTENT;
                    case 0: return MSGCONTENT_NOT_SET;
                    default: return null;
                }
            }
            public int getNumber() {
                return this.value;
            }
        };
        public enum MsgInfoCase
                implements com.google.protobuf.Internal.EnumLite {
            FANDOMINFO(201),
            FRIENDINFO(211),
            MSGINFO_NOT_SET(0);
            private final int value;
            private MsgInfoCase(int value) {
                this.value = value;
            }
            
            @Deprecated
            public static MsgInfoCase valueOf(int value) {
                return forNumber(value);
            }

            public static MsgInfoCase forNumber(int value) {
                switch (value) {
                    case 201: return FANDOMINFO;
                    case 211: return FRIENDINFO;
                    case 0: return MSGINFO_NOT_SET;
                    default: return null;
                }
            }
            public int getNumber() {
                return this.value;
            }
        };

        private int msgContentCase_ = 0;
        private Object msgContent_;
        public MsgContentCase
        getMsgContentCase() {
            return MsgContentCase.forNumber(
                    msgContentCase_);
        }

        private int msgInfoCase_ = 0;
        private Object msgInfo_;
        public MsgInfoCase
        getMsgInfoCase() {
            return MsgInfoCase.forNumber(
                    msgInfoCase_);
        }

        public static final int HASH_FIELD_NUMBER = 254;
        private ComProtoCommon.MSGHASH hash_;
        
        public boolean hasHash() {
            return hash_ != null;
        }
        
        public ComProtoCommon.MSGHASH getHash() {
            return hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : hash_;
        }
        
        public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
            return getHash();
        }

        public static final int MODE_FIELD_NUMBER = 1;
        private int mode_;
        
        public int getModeValue() {
            return mode_;
        }
        
        public ComProtoCommon.MsgMode getMode() {
            @SuppressWarnings("deprecation") ComProtoCommon.MsgMode result =
                    ComProtoCommon.MsgMode.valueOf(mode_);
            return result == null ? ComProtoCommon.MsgMode.UNRECOGNIZED : result;
        }

        public static final int TYPE_FIELD_NUMBER = 2;
        private int type_;
        
        public int getTypeValue() {
            return type_;
        }
        
        public MsgCommentType getType() {
            @SuppressWarnings("deprecation") MsgCommentType result =
                    MsgCommentType.valueOf(type_);
            return result == null ? MsgCommentType.UNRECOGNIZED : result;
        }

        public static final int WHENCREATED_FIELD_NUMBER = 3;
        private long whenCreated_;
        
        public long getWhenCreated() {
            return whenCreated_;
        }

        public static final int TAG_FIELD_NUMBER = 4;
        private volatile Object tag_;
        
        public String getTag() {
            Object ref =
                    tag_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s =
                        bs.toStringUtf8();
                tag_ =
                        s;
                return s;
            }
        }
        
        public ByteString
        getTagBytes() {
            Object ref =
                    tag_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                tag_ =
                        b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int HINT_FIELD_NUMBER = 5;
        private volatile Object hint_;
        
        public String getHint() {
            Object ref =
                    hint_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s =
                        bs.toStringUtf8();
                hint_ =
                        s;
                return s;
            }
        }
        
        public ByteString
        getHintBytes() {
            Object ref =
                    hint_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                hint_ =
                        b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int RECEIVERID_FIELD_NUMBER = 6;
        private long receiverId_;
        
        public long getReceiverId() {
            return receiverId_;
        }

        public static final int REFERRED_FIELD_NUMBER = 7;
        private boolean referred_;
        
        public boolean getReferred() {
            return referred_;
        }

        public static final int RECEIVERTYPE_FIELD_NUMBER = 10;
        private int receiverType_;
        
        public int getReceiverType() {
            return receiverType_;
        }

        public static final int DEBUGINFO_FIELD_NUMBER = 11;
        private volatile Object debugInfo_;
        
        public String getDebugInfo() {
            Object ref =
                    debugInfo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s =
                        bs.toStringUtf8();
                debugInfo_ =
                        s;
                return s;
            }
        }
        
        public ByteString
        getDebugInfoBytes() {
            Object ref =
                    debugInfo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                debugInfo_ =
                        b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int COMMENTID_FIELD_NUMBER = 19;
        private long commentId_;
        
        public long getCommentId() {
            return commentId_;
        }

        public static final int COMMENTAUTHOR_FIELD_NUMBER = 20;
        private ComProtoCommon.Client commentAuthor_;
        
        public boolean hasCommentAuthor() {
            return commentAuthor_ != null;
        }
        
        public ComProtoCommon.Client getCommentAuthor() {
            return commentAuthor_ == null ? ComProtoCommon.Client.getDefaultInstance() : commentAuthor_;
        }
        
        public ComProtoCommon.ClientOrBuilder getCommentAuthorOrBuilder() {
            return getCommentAuthor();
        }

        public static final int TARGETAUTHOR_FIELD_NUMBER = 21;
        private ComProtoCommon.Client targetAuthor_;
        
        public boolean hasTargetAuthor() {
            return targetAuthor_ != null;
        }
        
        public ComProtoCommon.Client getTargetAuthor() {
            return targetAuthor_ == null ? ComProtoCommon.Client.getDefaultInstance() : targetAuthor_;
        }
        
        public ComProtoCommon.ClientOrBuilder getTargetAuthorOrBuilder() {
            return getTargetAuthor();
        }

        public static final int TIMESTAMP_FIELD_NUMBER = 22;
        private long timestamp_;
        
        public long getTimestamp() {
            return timestamp_;
        }

        public static final int ALERT_FIELD_NUMBER = 23;
        private boolean alert_;
        
        public boolean getAlert() {
            return alert_;
        }

        public static final int SENDSTATE_FIELD_NUMBER = 31;
        private int sendstate_;
        
        public int getSendstateValue() {
            return sendstate_;
        }
        
        public ComProtoCommon.STATES getSendstate() {
            @SuppressWarnings("deprecation") ComProtoCommon.STATES result =
                    ComProtoCommon.STATES.valueOf(sendstate_);
            return result == null ? ComProtoCommon.STATES.UNRECOGNIZED : result;
        }

        public static final int RECALLSTATE_FIELD_NUMBER = 32;
        private int recallstate_;
        
        public int getRecallstateValue() {
            return recallstate_;
        }
        
        public ComProtoCommon.STATES getRecallstate() {
            @SuppressWarnings("deprecation") ComProtoCommon.STATES result =
                    ComProtoCommon.STATES.valueOf(recallstate_);
            return result == null ? ComProtoCommon.STATES.UNRECOGNIZED : result;
        }

        public static final int READSTATE_FIELD_NUMBER = 33;
        private int readstate_;
        
        public int getReadstateValue() {
            return readstate_;
        }
        
        public ComProtoCommon.STATES getReadstate() {
            @SuppressWarnings("deprecation") ComProtoCommon.STATES result =
                    ComProtoCommon.STATES.valueOf(readstate_);
            return result == null ? ComProtoCommon.STATES.UNRECOGNIZED : result;
        }

        public static final int NOTIFICATIONLEVEL_FIELD_NUMBER = 50;
        private int notificationLevel_;
        
        public int getNotificationLevelValue() {
            return notificationLevel_;
        }
        
        public ComProtoCommon.NotificationLevel getNotificationLevel() {
            @SuppressWarnings("deprecation") ComProtoCommon.NotificationLevel result =
                    ComProtoCommon.NotificationLevel.valueOf(notificationLevel_);
            return result == null ? ComProtoCommon.NotificationLevel.UNRECOGNIZED : result;
        }

        public static final int COMMENTCONTENT_FIELD_NUMBER = 101;
        
        public MsgCommentContent getCommentContent() {
            if (msgContentCase_ == 101) {
                return (MsgCommentContent) msgContent_;
            }
            return MsgCommentContent.getDefaultInstance();
        }
        
        public MsgCommentContentOrBuilder getCommentContentOrBuilder() {
            if (msgContentCase_ == 101) {
                return (MsgCommentContent) msgContent_;
            }
            return MsgCommentContent.getDefaultInstance();
        }

        public static final int FANDOMINFO_FIELD_NUMBER = 201;
        
        public ComProtoCommon.MsgFandomModeFields getFandomInfo() {
            if (msgInfoCase_ == 201) {
                return (ComProtoCommon.MsgFandomModeFields) msgInfo_;
            }
            return ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
        }
        
        public ComProtoCommon.MsgFandomModeFieldsOrBuilder getFandomInfoOrBuilder() {
            if (msgInfoCase_ == 201) {
                return (ComProtoCommon.MsgFandomModeFields) msgInfo_;
            }
            return ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
        }

        public static final int FRIENDINFO_FIELD_NUMBER = 211;
        
        public ComProtoCommon.MsgFriendModeFields getFriendInfo() {
            if (msgInfoCase_ == 211) {
                return (ComProtoCommon.MsgFriendModeFields) msgInfo_;
            }
            return ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
        }
        
        public ComProtoCommon.MsgFriendModeFieldsOrBuilder getFriendInfoOrBuilder() {
            if (msgInfoCase_ == 211) {
                return (ComProtoCommon.MsgFriendModeFields) msgInfo_;
            }
            return ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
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
                throws java.io.IOException {
            if (mode_ != ComProtoCommon.MsgMode.SINGLE.getNumber()) {
                output.writeEnum(1, mode_);
            }
            if (type_ != MsgCommentType.COMMENT_BASE.getNumber()) {
                output.writeEnum(2, type_);
            }
            if (whenCreated_ != 0L) {
                output.writeInt64(3, whenCreated_);
            }
            if (!getTagBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, tag_);
            }
            if (!getHintBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, hint_);
            }
            if (receiverId_ != 0L) {
                output.writeInt64(6, receiverId_);
            }
            if (referred_ != false) {
                output.writeBool(7, referred_);
            }
            if (receiverType_ != 0) {
                output.writeInt32(10, receiverType_);
            }
            if (!getDebugInfoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, debugInfo_);
            }
            if (commentId_ != 0L) {
                output.writeInt64(19, commentId_);
            }
            if (commentAuthor_ != null) {
                output.writeMessage(20, getCommentAuthor());
            }
            if (targetAuthor_ != null) {
                output.writeMessage(21, getTargetAuthor());
            }
            if (timestamp_ != 0L) {
                output.writeInt64(22, timestamp_);
            }
            if (alert_ != false) {
                output.writeBool(23, alert_);
            }
            if (sendstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                output.writeEnum(31, sendstate_);
            }
            if (recallstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                output.writeEnum(32, recallstate_);
            }
            if (readstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                output.writeEnum(33, readstate_);
            }
            if (notificationLevel_ != ComProtoCommon.NotificationLevel.NOTIFICATION_NORMAL.getNumber()) {
                output.writeEnum(50, notificationLevel_);
            }
            if (msgContentCase_ == 101) {
                output.writeMessage(101, (MsgCommentContent) msgContent_);
            }
            if (msgInfoCase_ == 201) {
                output.writeMessage(201, (ComProtoCommon.MsgFandomModeFields) msgInfo_);
            }
            if (msgInfoCase_ == 211) {
                output.writeMessage(211, (ComProtoCommon.MsgFriendModeFields) msgInfo_);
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
            if (mode_ != ComProtoCommon.MsgMode.SINGLE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, mode_);
            }
            if (type_ != MsgCommentType.COMMENT_BASE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(2, type_);
            }
            if (whenCreated_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, whenCreated_);
            }
            if (!getTagBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, tag_);
            }
            if (!getHintBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, hint_);
            }
            if (receiverId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(6, receiverId_);
            }
            if (referred_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(7, referred_);
            }
            if (receiverType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(10, receiverType_);
            }
            if (!getDebugInfoBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(11, debugInfo_);
            }
            if (commentId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(19, commentId_);
            }
            if (commentAuthor_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(20, getCommentAuthor());
            }
            if (targetAuthor_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(21, getTargetAuthor());
            }
            if (timestamp_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(22, timestamp_);
            }
            if (alert_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(23, alert_);
            }
            if (sendstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(31, sendstate_);
            }
            if (recallstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(32, recallstate_);
            }
            if (readstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(33, readstate_);
            }
            if (notificationLevel_ != ComProtoCommon.NotificationLevel.NOTIFICATION_NORMAL.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(50, notificationLevel_);
            }
            if (msgContentCase_ == 101) {
                size += CodedOutputStream
                        .computeMessageSize(101, (MsgCommentContent) msgContent_);
            }
            if (msgInfoCase_ == 201) {
                size += CodedOutputStream
                        .computeMessageSize(201, (ComProtoCommon.MsgFandomModeFields) msgInfo_);
            }
            if (msgInfoCase_ == 211) {
                size += CodedOutputStream
                        .computeMessageSize(211, (ComProtoCommon.MsgFriendModeFields) msgInfo_);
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
            if (!(obj instanceof MSGCOMMENT)) {
                return super.equals(obj);
            }
            MSGCOMMENT other = (MSGCOMMENT) obj;

            boolean result = true;
            result = result && (hasHash() == other.hasHash());
            if (hasHash()) {
                result = result &&
                        getHash()
                                .equals(other.getHash());
            }
            result = result && mode_ == other.mode_;
            result = result && type_ == other.type_;
            result = result && (getWhenCreated()
                    == other.getWhenCreated());
            result = result && getTag()
                    .equals(other.getTag());
            result = result && getHint()
                    .equals(other.getHint());
            result = result && (getReceiverId()
                    == other.getReceiverId());
            result = result && (getReferred()
                    == other.getReferred());
            result = result && (getReceiverType()
                    == other.getReceiverType());
            result = result && getDebugInfo()
                    .equals(other.getDebugInfo());
            result = result && (getCommentId()
                    == other.getCommentId());
            result = result && (hasCommentAuthor() == other.hasCommentAuthor());
            if (hasCommentAuthor()) {
                result = result &&
                        getCommentAuthor()
                                .equals(other.getCommentAuthor());
            }
            result = result && (hasTargetAuthor() == other.hasTargetAuthor());
            if (hasTargetAuthor()) {
                result = result &&
                        getTargetAuthor()
                                .equals(other.getTargetAuthor());
            }
            result = result && (getTimestamp()
                    == other.getTimestamp());
            result = result && (getAlert()
                    == other.getAlert());
            result = result && sendstate_ == other.sendstate_;
            result = result && recallstate_ == other.recallstate_;
            result = result && readstate_ == other.readstate_;
            result = result && notificationLevel_ == other.notificationLevel_;
            result = result && getMsgContentCase().equals(
                    other.getMsgContentCase());
            if (!result) return false;
            switch (msgContentCase_) {
                case 101:
                    result = result && getCommentContent()
                            .equals(other.getCommentContent());
                    break;
                case 0:
                default:
            }
            result = result && getMsgInfoCase().equals(
                    other.getMsgInfoCase());
            if (!result) return false;
            switch (msgInfoCase_) {
                case 201:
                    result = result && getFandomInfo()
                            .equals(other.getFandomInfo());
                    break;
                case 211:
                    result = result && getFriendInfo()
                            .equals(other.getFriendInfo());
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
            hash = (37 * hash) + MODE_FIELD_NUMBER;
            hash = (53 * hash) + mode_;
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + type_;
            hash = (37 * hash) + WHENCREATED_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getWhenCreated());
            hash = (37 * hash) + TAG_FIELD_NUMBER;
            hash = (53 * hash) + getTag().hashCode();
            hash = (37 * hash) + HINT_FIELD_NUMBER;
            hash = (53 * hash) + getHint().hashCode();
            hash = (37 * hash) + RECEIVERID_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getReceiverId());
            hash = (37 * hash) + REFERRED_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                    getReferred());
            hash = (37 * hash) + RECEIVERTYPE_FIELD_NUMBER;
            hash = (53 * hash) + getReceiverType();
            hash = (37 * hash) + DEBUGINFO_FIELD_NUMBER;
            hash = (53 * hash) + getDebugInfo().hashCode();
            hash = (37 * hash) + COMMENTID_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getCommentId());
            if (hasCommentAuthor()) {
                hash = (37 * hash) + COMMENTAUTHOR_FIELD_NUMBER;
                hash = (53 * hash) + getCommentAuthor().hashCode();
            }
            if (hasTargetAuthor()) {
                hash = (37 * hash) + TARGETAUTHOR_FIELD_NUMBER;
                hash = (53 * hash) + getTargetAuthor().hashCode();
            }
            hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getTimestamp());
            hash = (37 * hash) + ALERT_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                    getAlert());
            hash = (37 * hash) + SENDSTATE_FIELD_NUMBER;
            hash = (53 * hash) + sendstate_;
            hash = (37 * hash) + RECALLSTATE_FIELD_NUMBER;
            hash = (53 * hash) + recallstate_;
            hash = (37 * hash) + READSTATE_FIELD_NUMBER;
            hash = (53 * hash) + readstate_;
            hash = (37 * hash) + NOTIFICATIONLEVEL_FIELD_NUMBER;
            hash = (53 * hash) + notificationLevel_;
            switch (msgContentCase_) {
                case 101:
                    hash = (37 * hash) + COMMENTCONTENT_FIELD_NUMBER;
                    hash = (53 * hash) + getCommentContent().hashCode();
                    break;
                case 0:
                default:
            }
            switch (msgInfoCase_) {
                case 201:
                    hash = (37 * hash) + FANDOMINFO_FIELD_NUMBER;
                    hash = (53 * hash) + getFandomInfo().hashCode();
                    break;
                case 211:
                    hash = (37 * hash) + FRIENDINFO_FIELD_NUMBER;
                    hash = (53 * hash) + getFriendInfo().hashCode();
                    break;
                case 0:
                default:
            }
            hash = (29 * hash) + this.unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static MSGCOMMENT parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static MSGCOMMENT parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static MSGCOMMENT parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static MSGCOMMENT parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static MSGCOMMENT parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static MSGCOMMENT parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static MSGCOMMENT parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static MSGCOMMENT parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static MSGCOMMENT parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static MSGCOMMENT parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(MSGCOMMENT prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:comproto.MSGCOMMENT)
                MSGCOMMENTOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
                    getDescriptor() {
                return ComProtoComment.msgCommentDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ComProtoComment.msgCommentAccessorTable
                        .ensureFieldAccessorsInitialized(
                                MSGCOMMENT.class, Builder.class);
            }

            // Construct using com.minelio.comproto.ComProtoComment.MSGCOMMENT.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (alwaysUseFieldBuilders) {
                }
            }
            @Override
            public Builder clear() {
                super.clear();
                if (hashBuilder_ == null) {
                    hash_ = null;
                } else {
                    hash_ = null;
                    hashBuilder_ = null;
                }
                mode_ = 0;

                type_ = 0;

                whenCreated_ = 0L;

                tag_ = "";

                hint_ = "";

                receiverId_ = 0L;

                referred_ = false;

                receiverType_ = 0;

                debugInfo_ = "";

                commentId_ = 0L;

                if (commentAuthorBuilder_ == null) {
                    commentAuthor_ = null;
                } else {
                    commentAuthor_ = null;
                    commentAuthorBuilder_ = null;
                }
                if (targetAuthorBuilder_ == null) {
                    targetAuthor_ = null;
                } else {
                    targetAuthor_ = null;
                    targetAuthorBuilder_ = null;
                }
                timestamp_ = 0L;

                alert_ = false;

                sendstate_ = 0;

                recallstate_ = 0;

                readstate_ = 0;

                notificationLevel_ = 0;

                msgContentCase_ = 0;
                msgContent_ = null;
                msgInfoCase_ = 0;
                msgInfo_ = null;
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoComment.msgCommentDescriptor;
            }

            @Override
            public MSGCOMMENT getDefaultInstanceForType() {
                return MSGCOMMENT.getDefaultInstance();
            }

            @Override
            public MSGCOMMENT build() {
                MSGCOMMENT result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MSGCOMMENT buildPartial() {
                MSGCOMMENT result = new MSGCOMMENT(this);
                if (hashBuilder_ == null) {
                    result.hash_ = hash_;
                } else {
                    result.hash_ = hashBuilder_.build();
                }
                result.mode_ = mode_;
                result.type_ = type_;
                result.whenCreated_ = whenCreated_;
                result.tag_ = tag_;
                result.hint_ = hint_;
                result.receiverId_ = receiverId_;
                result.referred_ = referred_;
                result.receiverType_ = receiverType_;
                result.debugInfo_ = debugInfo_;
                result.commentId_ = commentId_;
                if (commentAuthorBuilder_ == null) {
                    result.commentAuthor_ = commentAuthor_;
                } else {
                    result.commentAuthor_ = commentAuthorBuilder_.build();
                }
                if (targetAuthorBuilder_ == null) {
                    result.targetAuthor_ = targetAuthor_;
                } else {
                    result.targetAuthor_ = targetAuthorBuilder_.build();
                }
                result.timestamp_ = timestamp_;
                result.alert_ = alert_;
                result.sendstate_ = sendstate_;
                result.recallstate_ = recallstate_;
                result.readstate_ = readstate_;
                result.notificationLevel_ = notificationLevel_;
                if (msgContentCase_ == 101) {
                    if (commentContentBuilder_ == null) {
                        result.msgContent_ = msgContent_;
                    } else {
                        result.msgContent_ = commentContentBuilder_.build();
                    }
                }
                if (msgInfoCase_ == 201) {
                    if (fandomInfoBuilder_ == null) {
                        result.msgInfo_ = msgInfo_;
                    } else {
                        result.msgInfo_ = fandomInfoBuilder_.build();
                    }
                }
                if (msgInfoCase_ == 211) {
                    if (friendInfoBuilder_ == null) {
                        result.msgInfo_ = msgInfo_;
                    } else {
                        result.msgInfo_ = friendInfoBuilder_.build();
                    }
                }
                result.msgContentCase_ = msgContentCase_;
                result.msgInfoCase_ = msgInfoCase_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MSGCOMMENT) {
                    return mergeFrom((MSGCOMMENT)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(MSGCOMMENT other) {
                if (other == MSGCOMMENT.getDefaultInstance()) return this;
                if (other.hasHash()) {
                    mergeHash(other.getHash());
                }
                if (other.mode_ != 0) {
                    setModeValue(other.getModeValue());
                }
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
                }
                if (other.getWhenCreated() != 0L) {
                    setWhenCreated(other.getWhenCreated());
                }
                if (!other.getTag().isEmpty()) {
                    tag_ = other.tag_;
                    onChanged();
                }
                if (!other.getHint().isEmpty()) {
                    hint_ = other.hint_;
                    onChanged();
                }
                if (other.getReceiverId() != 0L) {
                    setReceiverId(other.getReceiverId());
                }
                if (other.getReferred() != false) {
                    setReferred(other.getReferred());
                }
                if (other.getReceiverType() != 0) {
                    setReceiverType(other.getReceiverType());
                }
                if (!other.getDebugInfo().isEmpty()) {
                    debugInfo_ = other.debugInfo_;
                    onChanged();
                }
                if (other.getCommentId() != 0L) {
                    setCommentId(other.getCommentId());
                }
                if (other.hasCommentAuthor()) {
                    mergeCommentAuthor(other.getCommentAuthor());
                }
                if (other.hasTargetAuthor()) {
                    mergeTargetAuthor(other.getTargetAuthor());
                }
                if (other.getTimestamp() != 0L) {
                    setTimestamp(other.getTimestamp());
                }
                if (other.getAlert() != false) {
                    setAlert(other.getAlert());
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
                if (other.notificationLevel_ != 0) {
                    setNotificationLevelValue(other.getNotificationLevelValue());
                }
                switch (other.getMsgContentCase()) {
                    case COMMENTCONTENT: {
                        mergeCommentContent(other.getCommentContent());
                        break;
                    }
                    case MSGCONTENT_NOT_SET: {
                        break;
                    }
                }
                switch (other.getMsgInfoCase()) {
                    case FANDOMINFO: {
                        mergeFandomInfo(other.getFandomInfo());
                        break;
                    }
                    case FRIENDINFO: {
                        mergeFriendInfo(other.getFriendInfo());
                        break;
                    }
                    case MSGINFO_NOT_SET: {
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
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                MSGCOMMENT parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MSGCOMMENT) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int msgContentCase_ = 0;
            private Object msgContent_;
            public MsgContentCase
            getMsgContentCase() {
                return MsgContentCase.forNumber(
                        msgContentCase_);
            }

            public Builder clearMsgContent() {
                msgContentCase_ = 0;
                msgContent_ = null;
                onChanged();
                return this;
            }

            private int msgInfoCase_ = 0;
            private Object msgInfo_;
            public MsgInfoCase
            getMsgInfoCase() {
                return MsgInfoCase.forNumber(
                        msgInfoCase_);
            }

            public Builder clearMsgInfo() {
                msgInfoCase_ = 0;
                msgInfo_ = null;
                onChanged();
                return this;
            }


            private ComProtoCommon.MSGHASH hash_ = null;
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> hashBuilder_;
            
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
            
            public Builder setHash(ComProtoCommon.MSGHASH value) {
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
            
            public Builder setHash(
                    ComProtoCommon.MSGHASH.Builder builderForValue) {
                if (hashBuilder_ == null) {
                    hash_ = builderForValue.build();
                    onChanged();
                } else {
                    hashBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            
            public Builder mergeHash(ComProtoCommon.MSGHASH value) {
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
            
            public Builder clearHash() {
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
                    return hash_ == null ?
                            ComProtoCommon.MSGHASH.getDefaultInstance() : hash_;
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder>
            getHashFieldBuilder() {
                if (hashBuilder_ == null) {
                    hashBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder>(
                            getHash(),
                            getParentForChildren(),
                            isClean());
                    hash_ = null;
                }
                return hashBuilder_;
            }

            private int mode_ = 0;
            
            public int getModeValue() {
                return mode_;
            }
            
            public Builder setModeValue(int value) {
                mode_ = value;
                onChanged();
                return this;
            }
            
            public ComProtoCommon.MsgMode getMode() {
                @SuppressWarnings("deprecation") ComProtoCommon.MsgMode result =
                        ComProtoCommon.MsgMode.valueOf(mode_);
                return result == null ? ComProtoCommon.MsgMode.UNRECOGNIZED : result;
            }
            
            public Builder setMode(ComProtoCommon.MsgMode value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                mode_ = value.getNumber();
                onChanged();
                return this;
            }
            
            public Builder clearMode() {

                mode_ = 0;
                onChanged();
                return this;
            }

            private int type_ = 0;
            
            public int getTypeValue() {
                return type_;
            }
            
            public Builder setTypeValue(int value) {
                type_ = value;
                onChanged();
                return this;
            }
            
            public MsgCommentType getType() {
                @SuppressWarnings("deprecation") MsgCommentType result =
                        MsgCommentType.valueOf(type_);
                return result == null ? MsgCommentType.UNRECOGNIZED : result;
            }
            
            public Builder setType(MsgCommentType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value.getNumber();
                onChanged();
                return this;
            }
            
            public Builder clearType() {

                type_ = 0;
                onChanged();
                return this;
            }

            private long whenCreated_ ;
            
            public long getWhenCreated() {
                return whenCreated_;
            }
            
            public Builder setWhenCreated(long value) {

                whenCreated_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearWhenCreated() {

                whenCreated_ = 0L;
                onChanged();
                return this;
            }

            private Object tag_ = "";
            
            public String getTag() {
                Object ref = tag_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    tag_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getTagBytes() {
                Object ref = tag_;
                if (ref instanceof String) {
                    ByteString b = 
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    tag_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setTag(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                tag_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearTag() {

                tag_ = getDefaultInstance().getTag();
                onChanged();
                return this;
            }
            
            public Builder setTagBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                tag_ = value;
                onChanged();
                return this;
            }

            private Object hint_ = "";
            
            public String getHint() {
                Object ref = hint_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    hint_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getHintBytes() {
                Object ref = hint_;
                if (ref instanceof String) {
                    ByteString b = 
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    hint_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setHint(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                hint_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearHint() {

                hint_ = getDefaultInstance().getHint();
                onChanged();
                return this;
            }
            
            public Builder setHintBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                hint_ = value;
                onChanged();
                return this;
            }

            private long receiverId_ ;
            
            public long getReceiverId() {
                return receiverId_;
            }
            
            public Builder setReceiverId(long value) {

                receiverId_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearReceiverId() {

                receiverId_ = 0L;
                onChanged();
                return this;
            }

            private boolean referred_ ;
            
            public boolean getReferred() {
                return referred_;
            }
            
            public Builder setReferred(boolean value) {

                referred_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearReferred() {

                referred_ = false;
                onChanged();
                return this;
            }

            private int receiverType_ ;
            
            public int getReceiverType() {
                return receiverType_;
            }
            
            public Builder setReceiverType(int value) {

                receiverType_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearReceiverType() {

                receiverType_ = 0;
                onChanged();
                return this;
            }

            private Object debugInfo_ = "";
            
            public String getDebugInfo() {
                Object ref = debugInfo_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    debugInfo_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getDebugInfoBytes() {
                Object ref = debugInfo_;
                if (ref instanceof String) {
                    ByteString b = 
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    debugInfo_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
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
            
            public Builder clearDebugInfo() {

                debugInfo_ = getDefaultInstance().getDebugInfo();
                onChanged();
                return this;
            }
            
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

            private long commentId_ ;
            
            public long getCommentId() {
                return commentId_;
            }
            
            public Builder setCommentId(long value) {

                commentId_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearCommentId() {

                commentId_ = 0L;
                onChanged();
                return this;
            }

            private ComProtoCommon.Client commentAuthor_ = null;
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.Client, ComProtoCommon.Client.Builder, ComProtoCommon.ClientOrBuilder> commentAuthorBuilder_;
            
            public boolean hasCommentAuthor() {
                return commentAuthorBuilder_ != null || commentAuthor_ != null;
            }
            
            public ComProtoCommon.Client getCommentAuthor() {
                if (commentAuthorBuilder_ == null) {
                    return commentAuthor_ == null ? ComProtoCommon.Client.getDefaultInstance() : commentAuthor_;
                } else {
                    return commentAuthorBuilder_.getMessage();
                }
            }
            
            public Builder setCommentAuthor(ComProtoCommon.Client value) {
                if (commentAuthorBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    commentAuthor_ = value;
                    onChanged();
                } else {
                    commentAuthorBuilder_.setMessage(value);
                }

                return this;
            }
            
            public Builder setCommentAuthor(
                    ComProtoCommon.Client.Builder builderForValue) {
                if (commentAuthorBuilder_ == null) {
                    commentAuthor_ = builderForValue.build();
                    onChanged();
                } else {
                    commentAuthorBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            
            public Builder mergeCommentAuthor(ComProtoCommon.Client value) {
                if (commentAuthorBuilder_ == null) {
                    if (commentAuthor_ != null) {
                        commentAuthor_ =
                                ComProtoCommon.Client.newBuilder(commentAuthor_).mergeFrom(value).buildPartial();
                    } else {
                        commentAuthor_ = value;
                    }
                    onChanged();
                } else {
                    commentAuthorBuilder_.mergeFrom(value);
                }

                return this;
            }
            
            public Builder clearCommentAuthor() {
                if (commentAuthorBuilder_ == null) {
                    commentAuthor_ = null;
                    onChanged();
                } else {
                    commentAuthor_ = null;
                    commentAuthorBuilder_ = null;
                }

                return this;
            }
            
            public ComProtoCommon.Client.Builder getCommentAuthorBuilder() {

                onChanged();
                return getCommentAuthorFieldBuilder().getBuilder();
            }
            
            public ComProtoCommon.ClientOrBuilder getCommentAuthorOrBuilder() {
                if (commentAuthorBuilder_ != null) {
                    return commentAuthorBuilder_.getMessageOrBuilder();
                } else {
                    return commentAuthor_ == null ?
                            ComProtoCommon.Client.getDefaultInstance() : commentAuthor_;
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.Client, ComProtoCommon.Client.Builder, ComProtoCommon.ClientOrBuilder>
            getCommentAuthorFieldBuilder() {
                if (commentAuthorBuilder_ == null) {
                    commentAuthorBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ComProtoCommon.Client, ComProtoCommon.Client.Builder, ComProtoCommon.ClientOrBuilder>(
                            getCommentAuthor(),
                            getParentForChildren(),
                            isClean());
                    commentAuthor_ = null;
                }
                return commentAuthorBuilder_;
            }

            private ComProtoCommon.Client targetAuthor_ = null;
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.Client, ComProtoCommon.Client.Builder, ComProtoCommon.ClientOrBuilder> targetAuthorBuilder_;
            
            public boolean hasTargetAuthor() {
                return targetAuthorBuilder_ != null || targetAuthor_ != null;
            }
            
            public ComProtoCommon.Client getTargetAuthor() {
                if (targetAuthorBuilder_ == null) {
                    return targetAuthor_ == null ? ComProtoCommon.Client.getDefaultInstance() : targetAuthor_;
                } else {
                    return targetAuthorBuilder_.getMessage();
                }
            }
            
            public Builder setTargetAuthor(ComProtoCommon.Client value) {
                if (targetAuthorBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    targetAuthor_ = value;
                    onChanged();
                } else {
                    targetAuthorBuilder_.setMessage(value);
                }

                return this;
            }
            
            public Builder setTargetAuthor(
                    ComProtoCommon.Client.Builder builderForValue) {
                if (targetAuthorBuilder_ == null) {
                    targetAuthor_ = builderForValue.build();
                    onChanged();
                } else {
                    targetAuthorBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }
            
            public Builder mergeTargetAuthor(ComProtoCommon.Client value) {
                if (targetAuthorBuilder_ == null) {
                    if (targetAuthor_ != null) {
                        targetAuthor_ =
                                ComProtoCommon.Client.newBuilder(targetAuthor_).mergeFrom(value).buildPartial();
                    } else {
                        targetAuthor_ = value;
                    }
                    onChanged();
                } else {
                    targetAuthorBuilder_.mergeFrom(value);
                }

                return this;
            }
            
            public Builder clearTargetAuthor() {
                if (targetAuthorBuilder_ == null) {
                    targetAuthor_ = null;
                    onChanged();
                } else {
                    targetAuthor_ = null;
                    targetAuthorBuilder_ = null;
                }

                return this;
            }
            
            public ComProtoCommon.Client.Builder getTargetAuthorBuilder() {

                onChanged();
                return getTargetAuthorFieldBuilder().getBuilder();
            }
            
            public ComProtoCommon.ClientOrBuilder getTargetAuthorOrBuilder() {
                if (targetAuthorBuilder_ != null) {
                    return targetAuthorBuilder_.getMessageOrBuilder();
                } else {
                    return targetAuthor_ == null ?
                            ComProtoCommon.Client.getDefaultInstance() : targetAuthor_;
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.Client, ComProtoCommon.Client.Builder, ComProtoCommon.ClientOrBuilder>
            getTargetAuthorFieldBuilder() {
                if (targetAuthorBuilder_ == null) {
                    targetAuthorBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ComProtoCommon.Client, ComProtoCommon.Client.Builder, ComProtoCommon.ClientOrBuilder>(
                            getTargetAuthor(),
                            getParentForChildren(),
                            isClean());
                    targetAuthor_ = null;
                }
                return targetAuthorBuilder_;
            }

            private long timestamp_ ;
            
            public long getTimestamp() {
                return timestamp_;
            }
            
            public Builder setTimestamp(long value) {

                timestamp_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearTimestamp() {

                timestamp_ = 0L;
                onChanged();
                return this;
            }

            private boolean alert_ ;
            
            public boolean getAlert() {
                return alert_;
            }
            
            public Builder setAlert(boolean value) {

                alert_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearAlert() {

                alert_ = false;
                onChanged();
                return this;
            }

            private int sendstate_ = 0;
            
            public int getSendstateValue() {
                return sendstate_;
            }
            
            public Builder setSendstateValue(int value) {
                sendstate_ = value;
                onChanged();
                return this;
            }
            
            public ComProtoCommon.STATES getSendstate() {
                @SuppressWarnings("deprecation") ComProtoCommon.STATES result =
                        ComProtoCommon.STATES.valueOf(sendstate_);
                return result == null ? ComProtoCommon.STATES.UNRECOGNIZED : result;
            }
            
            public Builder setSendstate(ComProtoCommon.STATES value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                sendstate_ = value.getNumber();
                onChanged();
                return this;
            }
            
            public Builder clearSendstate() {

                sendstate_ = 0;
                onChanged();
                return this;
            }

            private int recallstate_ = 0;
            
            public int getRecallstateValue() {
                return recallstate_;
            }
            
            public Builder setRecallstateValue(int value) {
                recallstate_ = value;
                onChanged();
                return this;
            }
            
            public ComProtoCommon.STATES getRecallstate() {
                @SuppressWarnings("deprecation") ComProtoCommon.STATES result =
                        ComProtoCommon.STATES.valueOf(recallstate_);
                return result == null ? ComProtoCommon.STATES.UNRECOGNIZED : result;
            }
            
            public Builder setRecallstate(ComProtoCommon.STATES value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                recallstate_ = value.getNumber();
                onChanged();
                return this;
            }
            
            public Builder clearRecallstate() {

                recallstate_ = 0;
                onChanged();
                return this;
            }

            private int readstate_ = 0;
            
            public int getReadstateValue() {
                return readstate_;
            }
            
            public Builder setReadstateValue(int value) {
                readstate_ = value;
                onChanged();
                return this;
            }
            
            public ComProtoCommon.STATES getReadstate() {
                @SuppressWarnings("deprecation") ComProtoCommon.STATES result =
                        ComProtoCommon.STATES.valueOf(readstate_);
                return result == null ? ComProtoCommon.STATES.UNRECOGNIZED : result;
            }
            
            public Builder setReadstate(ComProtoCommon.STATES value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                readstate_ = value.getNumber();
                onChanged();
                return this;
            }
            
            public Builder clearReadstate() {

                readstate_ = 0;
                onChanged();
                return this;
            }

            private int notificationLevel_ = 0;
            
            public int getNotificationLevelValue() {
                return notificationLevel_;
            }
            
            public Builder setNotificationLevelValue(int value) {
                notificationLevel_ = value;
                onChanged();
                return this;
            }
            
            public ComProtoCommon.NotificationLevel getNotificationLevel() {
                @SuppressWarnings("deprecation") ComProtoCommon.NotificationLevel result =
                        ComProtoCommon.NotificationLevel.valueOf(notificationLevel_);
                return result == null ? ComProtoCommon.NotificationLevel.UNRECOGNIZED : result;
            }
            
            public Builder setNotificationLevel(ComProtoCommon.NotificationLevel value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                notificationLevel_ = value.getNumber();
                onChanged();
                return this;
            }
            
            public Builder clearNotificationLevel() {

                notificationLevel_ = 0;
                onChanged();
                return this;
            }

            private com.google.protobuf.SingleFieldBuilderV3<
                    MsgCommentContent, MsgCommentContent.Builder, MsgCommentContentOrBuilder> commentContentBuilder_;
            
            public MsgCommentContent getCommentContent() {
                if (commentContentBuilder_ == null) {
                    if (msgContentCase_ == 101) {
                        return (MsgCommentContent) msgContent_;
                    }
                    return MsgCommentContent.getDefaultInstance();
                } else {
                    if (msgContentCase_ == 101) {
                        return commentContentBuilder_.getMessage();
                    }
                    return MsgCommentContent.getDefaultInstance();
                }
            }
            
            public Builder setCommentContent(MsgCommentContent value) {
                if (commentContentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msgContent_ = value;
                    onChanged();
                } else {
                    commentContentBuilder_.setMessage(value);
                }
                msgContentCase_ = 101;
                return this;
            }
            
            public Builder setCommentContent(
                    MsgCommentContent.Builder builderForValue) {
                if (commentContentBuilder_ == null) {
                    msgContent_ = builderForValue.build();
                    onChanged();
                } else {
                    commentContentBuilder_.setMessage(builderForValue.build());
                }
                msgContentCase_ = 101;
                return this;
            }
            
            public Builder mergeCommentContent(MsgCommentContent value) {
                if (commentContentBuilder_ == null) {
                    if (msgContentCase_ == 101 &&
                            msgContent_ != MsgCommentContent.getDefaultInstance()) {
                        msgContent_ = MsgCommentContent.newBuilder((MsgCommentContent) msgContent_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msgContent_ = value;
                    }
                    onChanged();
                } else {
                    if (msgContentCase_ == 101) {
                        commentContentBuilder_.mergeFrom(value);
                    } else {
                        commentContentBuilder_.setMessage(value);
                    }
                }
                msgContentCase_ = 101;
                return this;
            }
            
            public Builder clearCommentContent() {
                if (commentContentBuilder_ == null) {
                    if (msgContentCase_ == 101) {
                        msgContentCase_ = 0;
                        msgContent_ = null;
                        onChanged();
                    }
                } else {
                    if (msgContentCase_ == 101) {
                        msgContentCase_ = 0;
                        msgContent_ = null;
                    }
                    commentContentBuilder_.clear();
                }
                return this;
            }
            
            public MsgCommentContent.Builder getCommentContentBuilder() {
                return getCommentContentFieldBuilder().getBuilder();
            }
            
            public MsgCommentContentOrBuilder getCommentContentOrBuilder() {
                if ((msgContentCase_ == 101) && (commentContentBuilder_ != null)) {
                    return commentContentBuilder_.getMessageOrBuilder();
                } else {
                    if (msgContentCase_ == 101) {
                        return (MsgCommentContent) msgContent_;
                    }
                    return MsgCommentContent.getDefaultInstance();
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    MsgCommentContent, MsgCommentContent.Builder, MsgCommentContentOrBuilder>
            getCommentContentFieldBuilder() {
                if (commentContentBuilder_ == null) {
                    if (!(msgContentCase_ == 101)) {
                        msgContent_ = MsgCommentContent.getDefaultInstance();
                    }
                    commentContentBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            MsgCommentContent, MsgCommentContent.Builder, MsgCommentContentOrBuilder>(
                            (MsgCommentContent) msgContent_,
                            getParentForChildren(),
                            isClean());
                    msgContent_ = null;
                }
                msgContentCase_ = 101;
                onChanged();;
                return commentContentBuilder_;
            }

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgFandomModeFields, ComProtoCommon.MsgFandomModeFields.Builder, ComProtoCommon.MsgFandomModeFieldsOrBuilder> fandomInfoBuilder_;
            
            public ComProtoCommon.MsgFandomModeFields getFandomInfo() {
                if (fandomInfoBuilder_ == null) {
                    if (msgInfoCase_ == 201) {
                        return (ComProtoCommon.MsgFandomModeFields) msgInfo_;
                    }
                    return ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
                } else {
                    if (msgInfoCase_ == 201) {
                        return fandomInfoBuilder_.getMessage();
                    }
                    return ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
                }
            }
            
            public Builder setFandomInfo(ComProtoCommon.MsgFandomModeFields value) {
                if (fandomInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msgInfo_ = value;
                    onChanged();
                } else {
                    fandomInfoBuilder_.setMessage(value);
                }
                msgInfoCase_ = 201;
                return this;
            }
            
            public Builder setFandomInfo(
                    ComProtoCommon.MsgFandomModeFields.Builder builderForValue) {
                if (fandomInfoBuilder_ == null) {
                    msgInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    fandomInfoBuilder_.setMessage(builderForValue.build());
                }
                msgInfoCase_ = 201;
                return this;
            }
            
            public Builder mergeFandomInfo(ComProtoCommon.MsgFandomModeFields value) {
                if (fandomInfoBuilder_ == null) {
                    if (msgInfoCase_ == 201 &&
                            msgInfo_ != ComProtoCommon.MsgFandomModeFields.getDefaultInstance()) {
                        msgInfo_ = ComProtoCommon.MsgFandomModeFields.newBuilder((ComProtoCommon.MsgFandomModeFields) msgInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msgInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (msgInfoCase_ == 201) {
                        fandomInfoBuilder_.mergeFrom(value);
                    } else {
                        fandomInfoBuilder_.setMessage(value);
                    }
                }
                msgInfoCase_ = 201;
                return this;
            }
            
            public Builder clearFandomInfo() {
                if (fandomInfoBuilder_ == null) {
                    if (msgInfoCase_ == 201) {
                        msgInfoCase_ = 0;
                        msgInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (msgInfoCase_ == 201) {
                        msgInfoCase_ = 0;
                        msgInfo_ = null;
                    }
                    fandomInfoBuilder_.clear();
                }
                return this;
            }
            
            public ComProtoCommon.MsgFandomModeFields.Builder getFandomInfoBuilder() {
                return getFandomInfoFieldBuilder().getBuilder();
            }
            
            public ComProtoCommon.MsgFandomModeFieldsOrBuilder getFandomInfoOrBuilder() {
                if ((msgInfoCase_ == 201) && (fandomInfoBuilder_ != null)) {
                    return fandomInfoBuilder_.getMessageOrBuilder();
                } else {
                    if (msgInfoCase_ == 201) {
                        return (ComProtoCommon.MsgFandomModeFields) msgInfo_;
                    }
                    return ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgFandomModeFields, ComProtoCommon.MsgFandomModeFields.Builder, ComProtoCommon.MsgFandomModeFieldsOrBuilder>
            getFandomInfoFieldBuilder() {
                if (fandomInfoBuilder_ == null) {
                    if (!(msgInfoCase_ == 201)) {
                        msgInfo_ = ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
                    }
                    fandomInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ComProtoCommon.MsgFandomModeFields, ComProtoCommon.MsgFandomModeFields.Builder, ComProtoCommon.MsgFandomModeFieldsOrBuilder>(
                            (ComProtoCommon.MsgFandomModeFields) msgInfo_,
                            getParentForChildren(),
                            isClean());
                    msgInfo_ = null;
                }
                msgInfoCase_ = 201;
                onChanged();;
                return fandomInfoBuilder_;
            }

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgFriendModeFields, ComProtoCommon.MsgFriendModeFields.Builder, ComProtoCommon.MsgFriendModeFieldsOrBuilder> friendInfoBuilder_;
            
            public ComProtoCommon.MsgFriendModeFields getFriendInfo() {
                if (friendInfoBuilder_ == null) {
                    if (msgInfoCase_ == 211) {
                        return (ComProtoCommon.MsgFriendModeFields) msgInfo_;
                    }
                    return ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
                } else {
                    if (msgInfoCase_ == 211) {
                        return friendInfoBuilder_.getMessage();
                    }
                    return ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
                }
            }
            
            public Builder setFriendInfo(ComProtoCommon.MsgFriendModeFields value) {
                if (friendInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msgInfo_ = value;
                    onChanged();
                } else {
                    friendInfoBuilder_.setMessage(value);
                }
                msgInfoCase_ = 211;
                return this;
            }
            
            public Builder setFriendInfo(
                    ComProtoCommon.MsgFriendModeFields.Builder builderForValue) {
                if (friendInfoBuilder_ == null) {
                    msgInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    friendInfoBuilder_.setMessage(builderForValue.build());
                }
                msgInfoCase_ = 211;
                return this;
            }
            
            public Builder mergeFriendInfo(ComProtoCommon.MsgFriendModeFields value) {
                if (friendInfoBuilder_ == null) {
                    if (msgInfoCase_ == 211 &&
                            msgInfo_ != ComProtoCommon.MsgFriendModeFields.getDefaultInstance()) {
                        msgInfo_ = ComProtoCommon.MsgFriendModeFields.newBuilder((ComProtoCommon.MsgFriendModeFields) msgInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msgInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (msgInfoCase_ == 211) {
                        friendInfoBuilder_.mergeFrom(value);
                    } else {
                        friendInfoBuilder_.setMessage(value);
                    }
                }
                msgInfoCase_ = 211;
                return this;
            }
            
            public Builder clearFriendInfo() {
                if (friendInfoBuilder_ == null) {
                    if (msgInfoCase_ == 211) {
                        msgInfoCase_ = 0;
                        msgInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (msgInfoCase_ == 211) {
                        msgInfoCase_ = 0;
                        msgInfo_ = null;
                    }
                    friendInfoBuilder_.clear();
                }
                return this;
            }
            
            public ComProtoCommon.MsgFriendModeFields.Builder getFriendInfoBuilder() {
                return getFriendInfoFieldBuilder().getBuilder();
            }
            
            public ComProtoCommon.MsgFriendModeFieldsOrBuilder getFriendInfoOrBuilder() {
                if ((msgInfoCase_ == 211) && (friendInfoBuilder_ != null)) {
                    return friendInfoBuilder_.getMessageOrBuilder();
                } else {
                    if (msgInfoCase_ == 211) {
                        return (ComProtoCommon.MsgFriendModeFields) msgInfo_;
                    }
                    return ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
                }
            }
            
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgFriendModeFields, ComProtoCommon.MsgFriendModeFields.Builder, ComProtoCommon.MsgFriendModeFieldsOrBuilder>
            getFriendInfoFieldBuilder() {
                if (friendInfoBuilder_ == null) {
                    if (!(msgInfoCase_ == 211)) {
                        msgInfo_ = ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
                    }
                    friendInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ComProtoCommon.MsgFriendModeFields, ComProtoCommon.MsgFriendModeFields.Builder, ComProtoCommon.MsgFriendModeFieldsOrBuilder>(
                            (ComProtoCommon.MsgFriendModeFields) msgInfo_,
                            getParentForChildren(),
                            isClean());
                    msgInfo_ = null;
                }
                msgInfoCase_ = 211;
                onChanged();;
                return friendInfoBuilder_;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            // @@protoc_insertion_point(builder_scope:comproto.MSGCOMMENT)
        }

        // @@protoc_insertion_point(class_scope:comproto.MSGCOMMENT)
        private static final MSGCOMMENT DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new MSGCOMMENT();
        }

        public static MSGCOMMENT getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<MSGCOMMENT>
                PARSER = new com.google.protobuf.AbstractParser<MSGCOMMENT>() {
            @Override
            public MSGCOMMENT parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MSGCOMMENT(input, extensionRegistry);
            }
        };

        public static Parser<MSGCOMMENT> parser() {
            return PARSER;
        }

        @Override
        public Parser<MSGCOMMENT> getParserForType() {
            return PARSER;
        }

        @Override
        public MSGCOMMENT getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }
}
