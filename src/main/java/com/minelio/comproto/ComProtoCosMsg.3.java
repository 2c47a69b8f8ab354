package com.minelio.comproto;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComProtoCosMsg {
    /**
     * Descriptor returned by getDescriptor for reflection-based field access.
     */
    private static final Descriptors.Descriptor common_COS_MSG_CONTENT_descriptor;

    private static final Descriptors.Descriptor common_COS_MSG_CONTENT_descriptor2;

    /**
     * Message holding twelve repeated embedded-message fields. Each one is parsed, compared and
     * exposed as an ordered list.
     */
    public static final class COSMSGCONTENT extends GeneratedMessageV3 implements COSMSGCONTENTOrBuilder {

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
            return ComProtoCosMsg.common_COS_MSG_CONTENT_descriptor;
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
        /**
         * Single shared instance, returned by getDefaultInstance and getDefaultInstanceForType and
         * used as the base of every new builder.
         */
        private static final COSMSGCONTENT DEFAULT_INSTANCE = new COSMSGCONTENT();
    }
}
