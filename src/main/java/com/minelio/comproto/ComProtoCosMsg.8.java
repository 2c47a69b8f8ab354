package com.minelio.comproto;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.RepeatedFieldBuilderV3;

/**
 * Holds the COSMSGCONTENT message, its Builder and the accessor table they share.
 */
public final class ComProtoCosMsg {
    /**
     * Shared by every COSMSGCONTENT builder for reflection-based field access;
     * internalGetFieldAccessorTable makes sure it is initialized before use.
     */
    private static final GeneratedMessageV3.FieldAccessorTable cosMsgContentFieldAccessorTable;

    /**
     * Message made of twelve independent repeated fields, one per kind of payload. Any of them may
     * be empty, and mergeFrom treats each one separately.
     */
    public static final class COSMSGCONTENT extends
            com.google.protobuf.GeneratedMessageV3 implements
            COSMSGCONTENTOrBuilder {
        /**
         * Read directly by Builder.mergeFrom on the source message, so a builder that adopts it
         * shares this list instead of copying it.
         */
        private java.util.List<ComProtoMsgSys.MSGSYS> msgSysList_;

        private java.util.List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_;

        private java.util.List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_;

        private java.util.List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_;

        private java.util.List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_;

        private java.util.List<ComProtoAd.MSGAD> msgAdList_;

        private java.util.List<ComProtoMsgObject.MSGIMOBJECT> msgObjectList_;

        private java.util.List<ComProtoActivity.MSGACTIVITY> msgActivityList_;

        private java.util.List<ComProtoActivity.MSGSWITCHLIVE> msgSwitchliveList_;

        private java.util.List<ComProtoActivity.MSGTIP> msgTipList_;

        private java.util.List<ComProtoComment.MSGCOMMENT> msgCommentList_;

        private java.util.List<ComProtoLike.MSGLIKE> msgLikeList_;

        /**
         * Builder for COSMSGCONTENT. Each repeated field is kept either as a plain list or as a
         * RepeatedFieldBuilderV3, and every accessor first checks which of the two is in use.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
                ComProtoCosMsg.COSMSGCONTENTOrBuilder {
            /**
             * One bit per repeated field, from 0x1 for msgSysList_ up to 0x800 for msgLikeList_. A
             * set bit means this builder owns its list and may change it in place; mergeFrom
             * clears the bit whenever it takes another message's list by reference.
             */
            private int bitField0_;

            /**
             * Starts as the shared immutable empty list, so elements cannot be added in place
             * until the list has been replaced by a mutable one.
             */
            private java.util.List<ComProtoMsgSys.MSGSYS> msgSysList_ =
                    java.util.Collections.emptyList();

            private java.util.List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_ =
                    java.util.Collections.emptyList();

            private java.util.List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_ =
                    java.util.Collections.emptyList();

            private java.util.List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_ =
                    java.util.Collections.emptyList();

            private java.util.List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_ =
                    java.util.Collections.emptyList();

            private java.util.List<ComProtoAd.MSGAD> msgAdList_ =
                    java.util.Collections.emptyList();

            private java.util.List<ComProtoActivity.MSGTIP> msgTipList_ =
                    java.util.Collections.emptyList();

            /**
             * While this is null the field lives in msgSysList_; once it is set, it holds the
             * elements and every read goes through it. The other *ListBuilder_ fields below work
             * the same way for their own lists.
             */
            private RepeatedFieldBuilderV3<ComProtoMsgSys.MSGSYS, ComProtoMsgSys.MSGSYS.Builder, ComProtoMsgSys.MSGSYSOrBuilder> msgSysListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoMsgSysAck.MSGSYSACK, ComProtoMsgSysAck.MSGSYSACK.Builder, ComProtoMsgSysAck.MSGSYSACKOrBuilder> msgSysAckListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoMsgSysNotice.MSGSYSNOTICE, ComProtoMsgSysNotice.MSGSYSNOTICE.Builder, ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder> msgSysNoticeListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoMsgSysRead.MSGSYSREAD, ComProtoMsgSysRead.MSGSYSREAD.Builder, ComProtoMsgSysRead.MSGSYSREADOrBuilder> msgSysReadListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoMsgSysRecall.MSGSYSRECALL, ComProtoMsgSysRecall.MSGSYSRECALL.Builder, ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder> msgSysRecallListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoAd.MSGAD, ComProtoAd.MSGAD.Builder, ComProtoAd.MSGADOrBuilder> msgAdListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoMsgObject.MSGIMOBJECT, ComProtoMsgObject.MSGIMOBJECT.Builder, ComProtoMsgObject.MSGIMOBJECTOrBuilder> msgObjectListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoActivity.MSGACTIVITY, ComProtoActivity.MSGACTIVITY.Builder, ComProtoActivity.MSGACTIVITYOrBuilder> msgActivityListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoActivity.MSGSWITCHLIVE, ComProtoActivity.MSGSWITCHLIVE.Builder, ComProtoActivity.MSGSWITCHLIVEOrBuilder> msgSwitchliveListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoActivity.MSGTIP, ComProtoActivity.MSGTIP.Builder, ComProtoActivity.MSGTIPOrBuilder> msgTipListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoComment.MSGCOMMENT, ComProtoComment.MSGCOMMENT.Builder, ComProtoComment.MSGCOMMENTOrBuilder> msgCommentListBuilder_;

            private RepeatedFieldBuilderV3<ComProtoLike.MSGLIKE, ComProtoLike.MSGLIKE.Builder, ComProtoLike.MSGLIKEOrBuilder> msgLikeListBuilder_;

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
        }
    }
}
