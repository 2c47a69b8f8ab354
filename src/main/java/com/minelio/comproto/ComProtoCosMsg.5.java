package com.minelio.comproto;

/**
 * Holder class that only nests the message types and is never instantiated as a value itself.
 */
public final class ComProtoCosMsg {
  /**
   * Message carrying one repeated field per kind of content. Each list field below backs one of
   * them.
   */
  public static final class COSMSGCONTENT extends
      com.google.protobuf.GeneratedMessageV3 implements
      COSMSGCONTENTOrBuilder {
    private java.util.List<ComProtoMsgSys.MSGSYS> msgSysList_;
    private java.util.List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_;
    private java.util.List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_;
    private java.util.List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_;
    private java.util.List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_;
    private java.util.List<ComProtoMsgObject.MSGIMOBJECT> msgObjectList_;
    private java.util.List<ComProtoActivity.MSGSWITCHLIVE> msgSwitchliveList_;
    private java.util.List<ComProtoActivity.MSGTIP> msgTipList_;

    /**
     * Mutable builder. Each repeated field below is stored either as a plain list or in a
     * RepeatedFieldBuilderV3, and a null field builder means the plain list is in use.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        COSMSGCONTENTOrBuilder {

      /**
       * Inserts a default MSGLIKE at index and returns its builder for in-place editing. It goes
       * through getMsgLikeListFieldBuilder(), so this field is handled by its field builder
       * afterwards.
       */
      public ComProtoLike.MSGLIKE.Builder addMsgLikeListBuilder(
          int index) {
        return getMsgLikeListFieldBuilder().addBuilder(
            index, ComProtoLike.MSGLIKE.getDefaultInstance());
      }

      /**
       * Holds the elements only while msgSysListBuilder_ is null. Once the field builder exists,
       * every add in this section goes through it instead, so each call writes to exactly one of
       * the two.
       */
      private java.util.List<ComProtoMsgSys.MSGSYS> msgSysList_ =
        java.util.Collections.emptyList();
      /**
       * Stays null until getMsgSysListFieldBuilder() runs, for example from addMsgSysListBuilder.
       * From then on it owns the elements, and the add methods here stop touching msgSysList_.
       */
      private com.google.protobuf.RepeatedFieldBuilderV3<
          ComProtoMsgSys.MSGSYS, ComProtoMsgSys.MSGSYS.Builder, ComProtoMsgSys.MSGSYSOrBuilder> msgSysListBuilder_;

      /**
       * Inserts at index and shifts the element there and all later ones one place right. Index
       * must lie in 0..size: on an empty list only 0 is accepted, and with 2 elements index 2
       * appends while 3 fails.
       */
      public Builder addMsgSysList(
          int index, ComProtoMsgSys.MSGSYS value) {
        if (msgSysListBuilder_ == null) {
          // Null is rejected here only on the plain-list path. On the field-builder path the value
          // goes straight to addMessage and that call decides.
          if (value == null) {
            throw new NullPointerException();
          }
          // The list starts as the shared immutable Collections.emptyList(), so it must be made
          // mutable before any add. Without this call the first add throws
          // UnsupportedOperationException.
          ensureMsgSysListIsMutable();
          msgSysList_.add(index, value);
          // Marks this builder as changed so that an enclosing builder holding it sees the edit.
          // It is skipped on the field-builder path because that path handles its own change
          // tracking.
          onChanged();
        } else {
          msgSysListBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * Builder overload of the indexed add. No null check is made here; a null builderForValue
       * fails on the build() call.
       */
      public Builder addMsgSysList(
          int index, ComProtoMsgSys.MSGSYS.Builder builderForValue) {
        if (msgSysListBuilder_ == null) {
          ensureMsgSysListIsMutable();
          // build() runs at the moment of this call, so later edits to builderForValue do not
          // reach this field. Use addMsgSysListBuilder when the element must stay editable after
          // it is added.
          msgSysList_.add(index, builderForValue.build());
          onChanged();
        } else {
          msgSysListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends at the end; otherwise the same two-path rules as the indexed form.
       */
      public Builder addMsgSysList(ComProtoMsgSys.MSGSYS value) {
        if (msgSysListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMsgSysListIsMutable();
          msgSysList_.add(value);
          onChanged();
        } else {
          msgSysListBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addMsgSysList(
          ComProtoMsgSys.MSGSYS.Builder builderForValue) {
        if (msgSysListBuilder_ == null) {
          ensureMsgSysListIsMutable();
          msgSysList_.add(builderForValue.build());
          onChanged();
        } else {
          msgSysListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      /**
       * Appends a default MSGSYS and returns its builder, so the element can be filled in place.
       * Edits through that builder land in this field. Calling this moves the field onto the
       * field-builder path.
       */
      public ComProtoMsgSys.MSGSYS.Builder addMsgSysListBuilder() {
        return getMsgSysListFieldBuilder().addBuilder(
            ComProtoMsgSys.MSGSYS.getDefaultInstance());
      }

      /**
       * Like addMsgSysListBuilder(), but inserts the default element at index with the same
       * 0..size range.
       */
      public ComProtoMsgSys.MSGSYS.Builder addMsgSysListBuilder(
          int index) {
        return getMsgSysListFieldBuilder().addBuilder(
            index, ComProtoMsgSys.MSGSYS.getDefaultInstance());
      }

      /**
       * Same two-path storage as msgSysList_. The list is only written while msgSysAckListBuilder_
       * is null.
       */
      private java.util.List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_ =
        java.util.Collections.emptyList();
      private com.google.protobuf.RepeatedFieldBuilderV3<
          ComProtoMsgSysAck.MSGSYSACK, ComProtoMsgSysAck.MSGSYSACK.Builder, ComProtoMsgSysAck.MSGSYSACKOrBuilder> msgSysAckListBuilder_;

      public Builder addMsgSysAckList(
          int index, ComProtoMsgSysAck.MSGSYSACK value) {
        if (msgSysAckListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Copy-on-write step. The shared empty list must be replaced before the add below.
          ensureMsgSysAckListIsMutable();
          msgSysAckList_.add(index, value);
          onChanged();
        } else {
          msgSysAckListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addMsgSysAckList(
          int index, ComProtoMsgSysAck.MSGSYSACK.Builder builderForValue) {
        if (msgSysAckListBuilder_ == null) {
          ensureMsgSysAckListIsMutable();
          // build() is taken now, so later changes to builderForValue are not reflected here.
          msgSysAckList_.add(index, builderForValue.build());
          onChanged();
        } else {
          msgSysAckListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addMsgSysAckList(ComProtoMsgSysAck.MSGSYSACK value) {
        if (msgSysAckListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMsgSysAckListIsMutable();
          msgSysAckList_.add(value);
          onChanged();
        } else {
          msgSysAckListBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addMsgSysAckList(
          ComProtoMsgSysAck.MSGSYSACK.Builder builderForValue) {
        if (msgSysAckListBuilder_ == null) {
          ensureMsgSysAckListIsMutable();
          msgSysAckList_.add(builderForValue.build());
          onChanged();
        } else {
          msgSysAckListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      /**
       * Appends a default MSGSYSACK and returns its builder. The field switches to the
       * field-builder path.
       */
      public ComProtoMsgSysAck.MSGSYSACK.Builder addMsgSysAckListBuilder() {
        return getMsgSysAckListFieldBuilder().addBuilder(
            ComProtoMsgSysAck.MSGSYSACK.getDefaultInstance());
      }

      public ComProtoMsgSysAck.MSGSYSACK.Builder addMsgSysAckListBuilder(
          int index) {
        return getMsgSysAckListFieldBuilder().addBuilder(
            index, ComProtoMsgSysAck.MSGSYSACK.getDefaultInstance());
      }

      /**
       * Same two-path storage as msgSysList_. The list is only written while
       * msgSysReadListBuilder_ is null.
       */
      private java.util.List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_ =
        java.util.Collections.emptyList();
      private com.google.protobuf.RepeatedFieldBuilderV3<
          ComProtoMsgSysRead.MSGSYSREAD, ComProtoMsgSysRead.MSGSYSREAD.Builder, ComProtoMsgSysRead.MSGSYSREADOrBuilder> msgSysReadListBuilder_;

      public Builder addMsgSysReadList(
          int index, ComProtoMsgSysRead.MSGSYSREAD value) {
        if (msgSysReadListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Must precede the add, since the initial list is the immutable empty list.
          ensureMsgSysReadListIsMutable();
          msgSysReadList_.add(index, value);
          onChanged();
        } else {
          msgSysReadListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addMsgSysReadList(
          int index, ComProtoMsgSysRead.MSGSYSREAD.Builder builderForValue) {
        if (msgSysReadListBuilder_ == null) {
          ensureMsgSysReadListIsMutable();
          msgSysReadList_.add(index, builderForValue.build());
          onChanged();
        } else {
          msgSysReadListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addMsgSysReadList(ComProtoMsgSysRead.MSGSYSREAD value) {
        if (msgSysReadListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMsgSysReadListIsMutable();
          msgSysReadList_.add(value);
          onChanged();
        } else {
          msgSysReadListBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addMsgSysReadList(
          ComProtoMsgSysRead.MSGSYSREAD.Builder builderForValue) {
        if (msgSysReadListBuilder_ == null) {
          ensureMsgSysReadListIsMutable();
          msgSysReadList_.add(builderForValue.build());
          onChanged();
        } else {
          msgSysReadListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      public ComProtoMsgSysRead.MSGSYSREAD.Builder addMsgSysReadListBuilder() {
        return getMsgSysReadListFieldBuilder().addBuilder(
            ComProtoMsgSysRead.MSGSYSREAD.getDefaultInstance());
      }

      public ComProtoMsgSysRead.MSGSYSREAD.Builder addMsgSysReadListBuilder(
          int index) {
        return getMsgSysReadListFieldBuilder().addBuilder(
            index, ComProtoMsgSysRead.MSGSYSREAD.getDefaultInstance());
      }

      /**
       * Same two-path storage as msgSysList_. The list is only written while
       * msgSysNoticeListBuilder_ is null.
       */
      private java.util.List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_ =
        java.util.Collections.emptyList();
      private com.google.protobuf.RepeatedFieldBuilderV3<
          ComProtoMsgSysNotice.MSGSYSNOTICE, ComProtoMsgSysNotice.MSGSYSNOTICE.Builder, ComProtoMsgSysNotice.MSGSYSNOTICEOrBuilder> msgSysNoticeListBuilder_;

      public Builder addMsgSysNoticeList(
          int index, ComProtoMsgSysNotice.MSGSYSNOTICE value) {
        if (msgSysNoticeListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Must precede the add, since the initial list is the immutable empty list.
          ensureMsgSysNoticeListIsMutable();
          msgSysNoticeList_.add(index, value);
          onChanged();
        } else {
          msgSysNoticeListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addMsgSysNoticeList(
          int index, ComProtoMsgSysNotice.MSGSYSNOTICE.Builder builderForValue) {
        if (msgSysNoticeListBuilder_ == null) {
          ensureMsgSysNoticeListIsMutable();
          msgSysNoticeList_.add(index, builderForValue.build());
          onChanged();
        } else {
          msgSysNoticeListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addMsgSysNoticeList(ComProtoMsgSysNotice.MSGSYSNOTICE value) {
        if (msgSysNoticeListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMsgSysNoticeListIsMutable();
          msgSysNoticeList_.add(value);
          onChanged();
        } else {
          msgSysNoticeListBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addMsgSysNoticeList(
          ComProtoMsgSysNotice.MSGSYSNOTICE.Builder builderForValue) {
        if (msgSysNoticeListBuilder_ == null) {
          ensureMsgSysNoticeListIsMutable();
          msgSysNoticeList_.add(builderForValue.build());
          onChanged();
        } else {
          msgSysNoticeListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      public ComProtoMsgSysNotice.MSGSYSNOTICE.Builder addMsgSysNoticeListBuilder() {
        return getMsgSysNoticeListFieldBuilder().addBuilder(
            ComProtoMsgSysNotice.MSGSYSNOTICE.getDefaultInstance());
      }

      public ComProtoMsgSysNotice.MSGSYSNOTICE.Builder addMsgSysNoticeListBuilder(
          int index) {
        return getMsgSysNoticeListFieldBuilder().addBuilder(
            index, ComProtoMsgSysNotice.MSGSYSNOTICE.getDefaultInstance());
      }

      /**
       * Same two-path storage as msgSysList_. The list is only written while
       * msgSysRecallListBuilder_ is null.
       */
      private java.util.List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_ =
        java.util.Collections.emptyList();
      private com.google.protobuf.RepeatedFieldBuilderV3<
          ComProtoMsgSysRecall.MSGSYSRECALL, ComProtoMsgSysRecall.MSGSYSRECALL.Builder, ComProtoMsgSysRecall.MSGSYSRECALLOrBuilder> msgSysRecallListBuilder_;

      public Builder addMsgSysRecallList(
          int index, ComProtoMsgSysRecall.MSGSYSRECALL value) {
        if (msgSysRecallListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Must precede the add, since the initial list is the immutable empty list.
          ensureMsgSysRecallListIsMutable();
          msgSysRecallList_.add(index, value);
          onChanged();
        } else {
          msgSysRecallListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addMsgSysRecallList(
          int index, ComProtoMsgSysRecall.MSGSYSRECALL.Builder builderForValue) {
        if (msgSysRecallListBuilder_ == null) {
          ensureMsgSysRecallListIsMutable();
          msgSysRecallList_.add(index, builderForValue.build());
          onChanged();
        } else {
          msgSysRecallListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addMsgSysRecallList(ComProtoMsgSysRecall.MSGSYSRECALL value) {
        if (msgSysRecallListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMsgSysRecallListIsMutable();
          msgSysRecallList_.add(value);
          onChanged();
        } else {
          msgSysRecallListBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addMsgSysRecallList(
          ComProtoMsgSysRecall.MSGSYSRECALL.Builder builderForValue) {
        if (msgSysRecallListBuilder_ == null) {
          ensureMsgSysRecallListIsMutable();
          msgSysRecallList_.add(builderForValue.build());
          onChanged();
        } else {
          msgSysRecallListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      public ComProtoMsgSysRecall.MSGSYSRECALL.Builder addMsgSysRecallListBuilder() {
        return getMsgSysRecallListFieldBuilder().addBuilder(
            ComProtoMsgSysRecall.MSGSYSRECALL.getDefaultInstance());
      }

      public ComProtoMsgSysRecall.MSGSYSRECALL.Builder addMsgSysRecallListBuilder(
          int index) {
        return getMsgSysRecallListFieldBuilder().addBuilder(
            index, ComProtoMsgSysRecall.MSGSYSRECALL.getDefaultInstance());
      }

      /**
       * Same two-path storage as msgSysList_. The list is only written while msgObjectListBuilder_
       * is null.
       */
      private java.util.List<ComProtoMsgObject.MSGIMOBJECT> msgObjectList_ =
        java.util.Collections.emptyList();
      private com.google.protobuf.RepeatedFieldBuilderV3<
          ComProtoMsgObject.MSGIMOBJECT, ComProtoMsgObject.MSGIMOBJECT.Builder, ComProtoMsgObject.MSGIMOBJECTOrBuilder> msgObjectListBuilder_;

      public Builder addMsgObjectList(
          int index, ComProtoMsgObject.MSGIMOBJECT value) {
        if (msgObjectListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Must precede the add, since the initial list is the immutable empty list.
          ensureMsgObjectListIsMutable();
          msgObjectList_.add(index, value);
          onChanged();
        } else {
          msgObjectListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addMsgObjectList(
          int index, ComProtoMsgObject.MSGIMOBJECT.Builder builderForValue) {
        if (msgObjectListBuilder_ == null) {
          ensureMsgObjectListIsMutable();
          msgObjectList_.add(index, builderForValue.build());
          onChanged();
        } else {
          msgObjectListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addMsgObjectList(ComProtoMsgObject.MSGIMOBJECT value) {
        if (msgObjectListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMsgObjectListIsMutable();
          msgObjectList_.add(value);
          onChanged();
        } else {
          msgObjectListBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addMsgObjectList(
          ComProtoMsgObject.MSGIMOBJECT.Builder builderForValue) {
        if (msgObjectListBuilder_ == null) {
          ensureMsgObjectListIsMutable();
          msgObjectList_.add(builderForValue.build());
          onChanged();
        } else {
          msgObjectListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      public ComProtoMsgObject.MSGIMOBJECT.Builder addMsgObjectListBuilder() {
        return getMsgObjectListFieldBuilder().addBuilder(
            ComProtoMsgObject.MSGIMOBJECT.getDefaultInstance());
      }

      public ComProtoMsgObject.MSGIMOBJECT.Builder addMsgObjectListBuilder(
          int index) {
        return getMsgObjectListFieldBuilder().addBuilder(
            index, ComProtoMsgObject.MSGIMOBJECT.getDefaultInstance());
      }

      /**
       * Same two-path storage as msgSysList_. The list is only written while
       * msgSwitchliveListBuilder_ is null.
       */
      private java.util.List<ComProtoActivity.MSGSWITCHLIVE> msgSwitchliveList_ =
        java.util.Collections.emptyList();
      private com.google.protobuf.RepeatedFieldBuilderV3<
          ComProtoActivity.MSGSWITCHLIVE, ComProtoActivity.MSGSWITCHLIVE.Builder, ComProtoActivity.MSGSWITCHLIVEOrBuilder> msgSwitchliveListBuilder_;

      public Builder addMsgSwitchliveList(
          int index, ComProtoActivity.MSGSWITCHLIVE value) {
        if (msgSwitchliveListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Must precede the add, since the initial list is the immutable empty list.
          ensureMsgSwitchliveListIsMutable();
          msgSwitchliveList_.add(index, value);
          onChanged();
        } else {
          msgSwitchliveListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addMsgSwitchliveList(
          int index, ComProtoActivity.MSGSWITCHLIVE.Builder builderForValue) {
        if (msgSwitchliveListBuilder_ == null) {
          ensureMsgSwitchliveListIsMutable();
          msgSwitchliveList_.add(index, builderForValue.build());
          onChanged();
        } else {
          msgSwitchliveListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addMsgSwitchliveList(ComProtoActivity.MSGSWITCHLIVE value) {
        if (msgSwitchliveListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMsgSwitchliveListIsMutable();
          msgSwitchliveList_.add(value);
          onChanged();
        } else {
          msgSwitchliveListBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addMsgSwitchliveList(
          ComProtoActivity.MSGSWITCHLIVE.Builder builderForValue) {
        if (msgSwitchliveListBuilder_ == null) {
          ensureMsgSwitchliveListIsMutable();
          msgSwitchliveList_.add(builderForValue.build());
          onChanged();
        } else {
          msgSwitchliveListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      public ComProtoActivity.MSGSWITCHLIVE.Builder addMsgSwitchliveListBuilder() {
        return getMsgSwitchliveListFieldBuilder().addBuilder(
            ComProtoActivity.MSGSWITCHLIVE.getDefaultInstance());
      }

      public ComProtoActivity.MSGSWITCHLIVE.Builder addMsgSwitchliveListBuilder(
          int index) {
        return getMsgSwitchliveListFieldBuilder().addBuilder(
            index, ComProtoActivity.MSGSWITCHLIVE.getDefaultInstance());
      }

      /**
       * Same two-path storage as msgSysList_. The list is only written while msgTipListBuilder_ is
       * null.
       */
      private java.util.List<ComProtoActivity.MSGTIP> msgTipList_ =
        java.util.Collections.emptyList();
      private com.google.protobuf.RepeatedFieldBuilderV3<
          ComProtoActivity.MSGTIP, ComProtoActivity.MSGTIP.Builder, ComProtoActivity.MSGTIPOrBuilder> msgTipListBuilder_;

      /**
       * Indexed insert with index in 0..size. A null value is rejected here only on the plain-list
       * path.
       */
      public Builder addMsgTipList(
          int index, ComProtoActivity.MSGTIP value) {
        if (msgTipListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Must precede the add, since the initial list is the immutable empty list.
          ensureMsgTipListIsMutable();
          msgTipList_.add(index, value);
          onChanged();
        } else {
          msgTipListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addMsgTipList(
          int index, ComProtoActivity.MSGTIP.Builder builderForValue) {
        if (msgTipListBuilder_ == null) {
          ensureMsgTipListIsMutable();
          // build() is taken now, so later edits to builderForValue do not reach this field.
          msgTipList_.add(index, builderForValue.build());
          onChanged();
        } else {
          msgTipListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }

    }
  }

}
