package com.minelio.comproto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.RepeatedFieldBuilderV3;
import java.util.Collections;
import java.util.List;

// Holds the COSMSGCONTENT message type, its list fields and the Builder's field-builder
// accessors and list-adding methods.
// Members used here that are declared elsewhere in the class:
//   private List<ComProtoMsgSys.MSGSYS> msgSysList_
//   private void ensureMsgActivityListIsMutable()
//   private void ensureMsgAdListIsMutable()
//   private void ensureMsgCommentListIsMutable()
//   private void ensureMsgLikeListIsMutable()
//   private void ensureMsgObjectListIsMutable()
//   private void ensureMsgSwitchliveListIsMutable()
//   private void ensureMsgSysAckListIsMutable()
//   private void ensureMsgSysListIsMutable()
//   private void ensureMsgSysNoticeListIsMutable()
//   private void ensureMsgSysReadListIsMutable()
//   private void ensureMsgSysRecallListIsMutable()
//   private void ensureMsgTipListIsMutable()
//   private RepeatedFieldBuilderV3<ComProtoAd.MSGAD, ComProtoAd.MSGAD.Builder, ComProtoAd.MSGADOrBuilder> getMsgAdListFieldBuilder()
public final class ComProtoCosMsg {

    /**
     * An aggregate message carrying twelve repeated fields, one list per kind of payload (sys,
     * ack, notice, read, recall, ad, object, activity, switchlive, tip, comment, like). Any list
     * may be empty.
     */
    public static final class COSMSGCONTENT extends GeneratedMessageV3 implements COSMSGCONTENTOrBuilder {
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
        }
    }
}
