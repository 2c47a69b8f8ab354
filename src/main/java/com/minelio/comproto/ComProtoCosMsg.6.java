package com.minelio.comproto;
import com.google.protobuf.RepeatedFieldBuilderV3;
import java.util.List;

/**
 * Holds the COSMSGCONTENT message type and the descriptor its builder reports.
 */
public final class ComProtoCosMsg {

/**
 * A message made of twelve repeated fields. buildPartial fills in each list, either from the
 * builder's own list or from its field builder.
 */
public  static final class COSMSGCONTENT extends
        com.google.protobuf.GeneratedMessageV3 implements
        COSMSGCONTENTOrBuilder {
    /**
     * After buildPartial these lists may be the same objects the builder holds. They are wrapped
     * unmodifiable first, so neither side can change them in place.
     */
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
     * Each repeated field has two stores: a plain list and a RepeatedFieldBuilderV3. While the
     * matching *Builder_ field is null, the plain list holds the elements; otherwise the field
     * builder does. Every accessor, add, clear and buildPartial branch on that null check, so a
     * new field must follow the same pattern.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            COSMSGCONTENTOrBuilder {
        /**
         * One bit per repeated field while it is in plain-list mode. A set bit means the builder
         * may change that list in place. 0x1 msgSys, 0x2 msgSysAck, 0x4 msgSysNotice, 0x8
         * msgSysRead, 0x10 msgSysRecall, 0x20 msgAd, 0x40 msgObject, 0x80 msgActivity, 0x100
         * msgSwitchlive, 0x200 msgTip, 0x400 msgComment, 0x800 msgLike. For example, 0x201 means
         * msgSys and msgTip are writable and every other list is shared or empty.
         */
        private int bitField0_;

        /**
         * Starts as the shared immutable empty list, so nothing may be added to it directly.
         * Adding to Collections.emptyList() throws UnsupportedOperationException.
         */
        private List<ComProtoMsgSys.MSGSYS> msgSysList_ =
                java.util.Collections.emptyList();

        private com.google.protobuf.RepeatedFieldBuilderV3<
                ComProtoMsgSys.MSGSYS, ComProtoMsgSys.MSGSYS.Builder, ComProtoMsgSys.MSGSYSOrBuilder> msgSysListBuilder_;

        private List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_ =
                java.util.Collections.emptyList();

        private RepeatedFieldBuilderV3<ComProtoMsgSysAck.MSGSYSACK, ComProtoMsgSysAck.MSGSYSACK.Builder, ComProtoMsgSysAck.MSGSYSACKOrBuilder> msgSysAckListBuilder_;

        private List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_ =
                java.util.Collections.emptyList();

        private RepeatedFieldBuilderV3<ComProtoMsgSysNotice.MSGSYSNOTICE, ComProtoMsgSysNotice.MSGSYSNOTICE.Builder, ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder> msgSysNoticeListBuilder_;

        private List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_ =
                java.util.Collections.emptyList();

        private RepeatedFieldBuilderV3<ComProtoMsgSysRead.MSGSYSREAD, ComProtoMsgSysRead.MSGSYSREAD.Builder, ComProtoMsgSysRead.MSGSYSREADOrBuilder> msgSysReadListBuilder_;

        private List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_ =
                java.util.Collections.emptyList();

        private RepeatedFieldBuilderV3<ComProtoMsgSysRecall.MSGSYSRECALL, ComProtoMsgSysRecall.MSGSYSRECALL.Builder, ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder> msgSysRecallListBuilder_;

        private List<ComProtoAd.MSGAD> msgAdList_ =
                java.util.Collections.emptyList();

        private RepeatedFieldBuilderV3<ComProtoAd.MSGAD, ComProtoAd.MSGAD.Builder, ComProtoAd.MSGADOrBuilder> msgAdListBuilder_;

        private List<ComProtoMsgObject.MSGIMOBJECT> msgObjectList_ =
                java.util.Collections.emptyList();

        private RepeatedFieldBuilderV3<ComProtoMsgObject.MSGIMOBJECT, ComProtoMsgObject.MSGIMOBJECT.Builder, ComProtoMsgObject.MSGIMOBJECTOrBuilder> msgObjectListBuilder_;

        private RepeatedFieldBuilderV3<ComProtoActivity.MSGACTIVITY, ComProtoActivity.MSGACTIVITY.Builder, ComProtoActivity.MSGACTIVITYOrBuilder> msgActivityListBuilder_;

        private RepeatedFieldBuilderV3<ComProtoActivity.MSGSWITCHLIVE, ComProtoActivity.MSGSWITCHLIVE.Builder, ComProtoActivity.MSGSWITCHLIVEOrBuilder> msgSwitchliveListBuilder_;

        private List<ComProtoActivity.MSGTIP> msgTipList_ =
                java.util.Collections.emptyList();

        private RepeatedFieldBuilderV3<ComProtoActivity.MSGTIP, ComProtoActivity.MSGTIP.Builder, ComProtoActivity.MSGTIPOrBuilder> msgTipListBuilder_;

        private RepeatedFieldBuilderV3<ComProtoComment.MSGCOMMENT, ComProtoComment.MSGCOMMENT.Builder, ComProtoComment.MSGCOMMENTOrBuilder> msgCommentListBuilder_;

        private RepeatedFieldBuilderV3<ComProtoLike.MSGLIKE, ComProtoLike.MSGLIKE.Builder, ComProtoLike.MSGLIKEOrBuilder> msgLikeListBuilder_;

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
            return (Builder) super.addRepeatedField(field, value);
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
            return (Builder) super.clearField(field);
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
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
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

    }
}
}
