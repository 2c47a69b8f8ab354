package com.minelio.comproto;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.RepeatedFieldBuilderV3;
import java.util.Collections;
import java.util.List;

/**
 * ComProtoCosMsg is only an outer holder here; all the shown state lives in COSMSGCONTENT and its
 * Builder.
 */
public final class ComProtoCosMsg {

    /**
     * COSMSGCONTENT has ten repeated fields, and each field holds message types from a different
     * ComProto class. Every field follows the same accessor pattern, so a change to one field's
     * accessors usually has to be repeated for the other nine.
     */
    public  static  final  class  COSMSGCONTENT extends
            GeneratedMessageV3 implements
            COSMSGCONTENTOrBuilder {
        /**
         * The message itself holds only plain lists. The list-or-field-builder split below exists
         * only in Builder.
         */
        private List<ComProtoMsgSys.MSGSYS> msgSysList_;
        private List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_;
        private List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_;
        private List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_;
        private List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_;
        private List<ComProtoAd.MSGAD> msgAdList_;
        private List<ComProtoMsgObject.MSGIMOBJECT> msgObjectList_;
        private List<ComProtoActivity.MSGSWITCHLIVE> msgSwitchliveList_;
        private List<ComProtoComment.MSGCOMMENT> msgCommentList_;
        private List<ComProtoLike.MSGLIKE> msgLikeList_;

        // Each repeated field is kept in its plain list until its field builder is created;
        // from then on the accessors read through the field builder.
        public  static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                COSMSGCONTENTOrBuilder {
            /**
             * The field starts as the shared immutable empty list. Its size is 0, get with any
             * index throws IndexOutOfBoundsException, and add throws
             * UnsupportedOperationException. Elements therefore cannot be appended to this list in
             * place.
             */
            private List<ComProtoMsgSys.MSGSYS> msgSysList_ =
                    Collections.emptyList();
            /**
             * This stays null until the field builder is created. Every read accessor tests this
             * reference to pick its source. Once it is non-null, the shown accessors no longer
             * read msgSysList_, so the field builder must be the only place that changes the field
             * from then on.
             */
            private RepeatedFieldBuilderV3<
                    ComProtoMsgSys.MSGSYS, ComProtoMsgSys.MSGSYS.Builder, ComProtoMsgSys.MSGSYSOrBuilder> msgSysListBuilder_;

            /**
             * This follows the same list and field-builder pairing as msgSysList_. The same holds
             * for each pair below.
             */
            private List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    ComProtoMsgSysAck.MSGSYSACK, ComProtoMsgSysAck.MSGSYSACK.Builder, ComProtoMsgSysAck.MSGSYSACKOrBuilder> msgSysAckListBuilder_;

            private List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    ComProtoMsgSysNotice.MSGSYSNOTICE, ComProtoMsgSysNotice.MSGSYSNOTICE.Builder, ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder> msgSysNoticeListBuilder_;

            private List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    ComProtoMsgSysRead.MSGSYSREAD, ComProtoMsgSysRead.MSGSYSREAD.Builder, ComProtoMsgSysRead.MSGSYSREADOrBuilder> msgSysReadListBuilder_;

            private List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    ComProtoMsgSysRecall.MSGSYSRECALL, ComProtoMsgSysRecall.MSGSYSRECALL.Builder, ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder> msgSysRecallListBuilder_;

            private List<ComProtoAd.MSGAD> msgAdList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    ComProtoAd.MSGAD, ComProtoAd.MSGAD.Builder, ComProtoAd.MSGADOrBuilder> msgAdListBuilder_;

            private List<ComProtoMsgObject.MSGIMOBJECT> msgObjectList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    ComProtoMsgObject.MSGIMOBJECT, ComProtoMsgObject.MSGIMOBJECT.Builder, ComProtoMsgObject.MSGIMOBJECTOrBuilder> msgObjectListBuilder_;

            private List<ComProtoActivity.MSGSWITCHLIVE> msgSwitchliveList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    ComProtoActivity.MSGSWITCHLIVE, ComProtoActivity.MSGSWITCHLIVE.Builder, ComProtoActivity.MSGSWITCHLIVEOrBuilder> msgSwitchliveListBuilder_;

            private List<ComProtoComment.MSGCOMMENT> msgCommentList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    ComProtoComment.MSGCOMMENT, ComProtoComment.MSGCOMMENT.Builder, ComProtoComment.MSGCOMMENTOrBuilder> msgCommentListBuilder_;

            private List<ComProtoLike.MSGLIKE> msgLikeList_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    ComProtoLike.MSGLIKE, ComProtoLike.MSGLIKE.Builder, ComProtoLike.MSGLIKEOrBuilder> msgLikeListBuilder_;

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
        }
    }
}
