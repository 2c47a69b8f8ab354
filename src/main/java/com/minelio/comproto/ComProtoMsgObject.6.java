package com.minelio.comproto;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.SingleFieldBuilderV3;

public final class ComProtoMsgObject {

  /**
   * One table is shared by every MSGIMOBJECT and its builders. Its accessors are set up on demand
   * in internalGetFieldAccessorTable.
   */
  private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

  /**
   * A message with two oneofs. msg carries one payload kind and modeInfo carries one set of mode
   * fields, each tracked by its own case number.
   */
  public static final class MSGIMOBJECT extends
      com.google.protobuf.GeneratedMessageV3 implements
      MSGIMOBJECTOrBuilder {

    /**
     * Names the member that msg_ holds, with 0 meaning none. The getters cast msg_ only after they
     * check this number, so msg_ must always match it. For example, 10 means msg_ is a MSGTEXT, 30
     * a MSGVOICE, 40 a MSGVIDEO and 70 a MSGTRANSFER.
     */
    private int msgCase_ = 0;

    /**
     * Same rule for modeInfo_: 200 is single, 201 multiple, 202 consult, 203 fandom single, 204
     * fandom multiple and 210 QA mode fields.
     */
    private int modeInfoCase_ = 0;
    
    private int mode_;
    
    private int type_;
    
    private long whenCreated_;
    
    private long srvMsgId_;
    
    private long receiverId_;
    
    private int receiverType_;
    
    private long srvHandleTime_;
    
    /**
     * Holds either a String or a ByteString. The accessors convert on demand and cache the other
     * form. volatile makes the swapped-in cache visible to other threads.
     */
    private volatile java.lang.Object fromname_;
    
    private int sendstate_;
    
    private int recallstate_;
    
    private int readstate_;
    
    private volatile java.lang.Object tag_;
    
    private volatile java.lang.Object debugInfo_;

    /**
     * Holds the value for modeInfoCase_. It is read only after that case number has been checked.
     */
    private java.lang.Object modeInfo_;

    private java.lang.Object msg_;
    
    /**
     * Keeps each oneof member either as a plain object in msg_ or modeInfo_, or in that member's
     * SingleFieldBuilderV3 once one has been created.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        MSGIMOBJECTOrBuilder {
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon.MsgConsultModeFields, com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgConsultModeFieldsOrBuilder> consultInfoBuilder_;
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields, com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder> fandomMultipleInfoBuilder_;
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields, com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder> fandomSingleInfoBuilder_;
      private java.lang.Object modeInfo_;
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoMsgText.MSGTEXT, com.minelio.comproto.ComProtoMsgText.MSGTEXT.Builder, com.minelio.comproto.ComProtoMsgText.MSGTEXTOrBuilder> msgTextBuilder_;
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoTransfer.MSGTRANSFER, com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.Builder, com.minelio.comproto.ComProtoTransfer.MSGTRANSFEROrBuilder> msgTransferBuilder_;
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoVideo.MSGVIDEO, com.minelio.comproto.ComProtoVideo.MSGVIDEO.Builder, com.minelio.comproto.ComProtoVideo.MSGVIDEOOrBuilder> msgVideoBuilder_;
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoVoice.MSGVOICE, com.minelio.comproto.ComProtoVoice.MSGVOICE.Builder, com.minelio.comproto.ComProtoVoice.MSGVOICEOrBuilder> msgVoiceBuilder_;
      private java.lang.Object msg_;
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields, com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgMultipleModeFieldsOrBuilder> multipleInfoBuilder_;
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon.MsgQaModeFields, com.minelio.comproto.ComProtoCommon.MsgQaModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgQaModeFieldsOrBuilder> qaInfoBuilder_;
      private long receiverId_;
      private int receiverType_;
      private SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon.MsgSingleModeFields, com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgSingleModeFieldsOrBuilder> singleInfoBuilder_;
      private long srvHandleTime_;
      private long srvMsgId_;
      private long whenCreated_;
      /**
       * These defaults match the proto3 zero values that mergeFrom treats as unset: 0 for cases,
       * enums and numbers, and an empty string for text.
       */
      private int msgCase_ = 0;
      private int modeInfoCase_ = 0;
      private int mode_ = 0;
      private int type_ = 0;
      private java.lang.Object fromname_ = "";
      private int sendstate_ = 0;
      private int recallstate_ = 0;
      private int readstate_ = 0;
      private java.lang.Object tag_ = "";
      private java.lang.Object debugInfo_ = "";

      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.MsgType getType() {
        // valueOf returns null for a number with no matching constant. Mapping that to
        // UNRECOGNIZED spares callers a null check, and getTypeValue still gives the raw number.
        @SuppressWarnings("deprecation")
        com.minelio.comproto.ComProtoCommon.MsgType result = com.minelio.comproto.ComProtoCommon.MsgType.valueOf(type_);
        return result == null ? com.minelio.comproto.ComProtoCommon.MsgType.UNRECOGNIZED : result;
      }
      
      @java.lang.Override
      public int getTypeValue() {
        return type_;
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoMsgText.MSGTEXT getMsgText() {
        // Until msgTextBuilder_ exists, the value lives in msg_. After that, the field builder is
        // read. If the case does not match, the default instance is returned, never null.
        if (msgTextBuilder_ == null) {
          if (msgCase_ == 10) {
            return (com.minelio.comproto.ComProtoMsgText.MSGTEXT) msg_;
          }
          return com.minelio.comproto.ComProtoMsgText.MSGTEXT.getDefaultInstance();
        } else {
          if (msgCase_ == 10) {
            return msgTextBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoMsgText.MSGTEXT.getDefaultInstance();
        }
      }
      
      public com.minelio.comproto.ComProtoMsgText.MSGTEXT.Builder getMsgTextBuilder() {
        return getMsgTextFieldBuilder().getBuilder();
      }
      
      /**
       * Unlike getMsgText, this returns the field builder's current view without building a
       * message.
       */
      @java.lang.Override
      public com.minelio.comproto.ComProtoMsgText.MSGTEXTOrBuilder getMsgTextOrBuilder() {
        if ((msgCase_ == 10) && (msgTextBuilder_ != null)) {
          return msgTextBuilder_.getMessageOrBuilder();
        } else {
          if (msgCase_ == 10) {
            return (com.minelio.comproto.ComProtoMsgText.MSGTEXT) msg_;
          }
          return com.minelio.comproto.ComProtoMsgText.MSGTEXT.getDefaultInstance();
        }
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoVoice.MSGVOICE getMsgVoice() {
        if (msgVoiceBuilder_ == null) {
          if (msgCase_ == 30) {
            return (com.minelio.comproto.ComProtoVoice.MSGVOICE) msg_;
          }
          return com.minelio.comproto.ComProtoVoice.MSGVOICE.getDefaultInstance();
        } else {
          if (msgCase_ == 30) {
            return msgVoiceBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoVoice.MSGVOICE.getDefaultInstance();
        }
      }
      
      public com.minelio.comproto.ComProtoVoice.MSGVOICE.Builder getMsgVoiceBuilder() {
        return getMsgVoiceFieldBuilder().getBuilder();
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoVoice.MSGVOICEOrBuilder getMsgVoiceOrBuilder() {
        if ((msgCase_ == 30) && (msgVoiceBuilder_ != null)) {
          return msgVoiceBuilder_.getMessageOrBuilder();
        } else {
          if (msgCase_ == 30) {
            return (com.minelio.comproto.ComProtoVoice.MSGVOICE) msg_;
          }
          return com.minelio.comproto.ComProtoVoice.MSGVOICE.getDefaultInstance();
        }
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoVideo.MSGVIDEO getMsgVideo() {
        if (msgVideoBuilder_ == null) {
          if (msgCase_ == 40) {
            return (com.minelio.comproto.ComProtoVideo.MSGVIDEO) msg_;
          }
          return com.minelio.comproto.ComProtoVideo.MSGVIDEO.getDefaultInstance();
        } else {
          if (msgCase_ == 40) {
            return msgVideoBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoVideo.MSGVIDEO.getDefaultInstance();
        }
      }
      
      public com.minelio.comproto.ComProtoVideo.MSGVIDEO.Builder getMsgVideoBuilder() {
        return getMsgVideoFieldBuilder().getBuilder();
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoVideo.MSGVIDEOOrBuilder getMsgVideoOrBuilder() {
        if ((msgCase_ == 40) && (msgVideoBuilder_ != null)) {
          return msgVideoBuilder_.getMessageOrBuilder();
        } else {
          if (msgCase_ == 40) {
            return (com.minelio.comproto.ComProtoVideo.MSGVIDEO) msg_;
          }
          return com.minelio.comproto.ComProtoVideo.MSGVIDEO.getDefaultInstance();
        }
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoTransfer.MSGTRANSFER getMsgTransfer() {
        if (msgTransferBuilder_ == null) {
          if (msgCase_ == 70) {
            return (com.minelio.comproto.ComProtoTransfer.MSGTRANSFER) msg_;
          }
          return com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
        } else {
          if (msgCase_ == 70) {
            return msgTransferBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
        }
      }
      
      public com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.Builder getMsgTransferBuilder() {
        return getMsgTransferFieldBuilder().getBuilder();
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoTransfer.MSGTRANSFEROrBuilder getMsgTransferOrBuilder() {
        if ((msgCase_ == 70) && (msgTransferBuilder_ != null)) {
          return msgTransferBuilder_.getMessageOrBuilder();
        } else {
          if (msgCase_ == 70) {
            return (com.minelio.comproto.ComProtoTransfer.MSGTRANSFER) msg_;
          }
          return com.minelio.comproto.ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
        }
      }

      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields getMultipleInfo() {
        if (multipleInfoBuilder_ == null) {
          // 201 is the multiple-mode case. Any other case yields the default instance.
          if (modeInfoCase_ == 201) {
            return (com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields) modeInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
        } else {
          if (modeInfoCase_ == 201) {
            return multipleInfoBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
        }
      }

      public com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.Builder getMultipleInfoBuilder() {
        return getMultipleInfoFieldBuilder().getBuilder();
      }

      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.MsgMultipleModeFieldsOrBuilder getMultipleInfoOrBuilder() {
        if ((modeInfoCase_ == 201) && (multipleInfoBuilder_ != null)) {
          return multipleInfoBuilder_.getMessageOrBuilder();
        } else {
          if (modeInfoCase_ == 201) {
            return (com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields) modeInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
        }
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.MsgQaModeFields getQaInfo() {
        if (qaInfoBuilder_ == null) {
          // 210 is the QA case. Any other case yields the default instance.
          if (modeInfoCase_ == 210) {
            return (com.minelio.comproto.ComProtoCommon.MsgQaModeFields) modeInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgQaModeFields.getDefaultInstance();
        } else {
          if (modeInfoCase_ == 210) {
            return qaInfoBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoCommon.MsgQaModeFields.getDefaultInstance();
        }
      }
      
      public com.minelio.comproto.ComProtoCommon.MsgQaModeFields.Builder getQaInfoBuilder() {
        return getQaInfoFieldBuilder().getBuilder();
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.MsgQaModeFieldsOrBuilder getQaInfoOrBuilder() {
        if ((modeInfoCase_ == 210) && (qaInfoBuilder_ != null)) {
          return qaInfoBuilder_.getMessageOrBuilder();
        } else {
          if (modeInfoCase_ == 210) {
            return (com.minelio.comproto.ComProtoCommon.MsgQaModeFields) modeInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgQaModeFields.getDefaultInstance();
        }
      }
      
      @java.lang.Override
      public long getWhenCreated() {
        return whenCreated_;
      }
      
      @java.lang.Override
      public long getSrvMsgId() {
        return srvMsgId_;
      }
      
      @java.lang.Override
      public long getReceiverId() {
        return receiverId_;
      }
      
      @java.lang.Override
      public int getReceiverType() {
        return receiverType_;
      }
      
      @java.lang.Override
      public long getSrvHandleTime() {
        return srvHandleTime_;
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.STATES getSendstate() {
        // Same mapping as getType: an unknown state number becomes UNRECOGNIZED, and the raw
        // number stays available from getSendstateValue.
        @SuppressWarnings("deprecation")
        com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(sendstate_);
        return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
      }
      
      @java.lang.Override
      public int getSendstateValue() {
        return sendstate_;
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.STATES getRecallstate() {
        @SuppressWarnings("deprecation")
        com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(recallstate_);
        return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
      }
      
      @java.lang.Override
      public int getRecallstateValue() {
        return recallstate_;
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.STATES getReadstate() {
        @SuppressWarnings("deprecation")
        com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(readstate_);
        return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
      }
      
      @java.lang.Override
      public int getReadstateValue() {
        return readstate_;
      }
      
      @java.lang.Override
      public java.lang.String getTag() {
        // On the first read of bytes this decodes UTF-8 and caches the String in tag_, so later
        // reads skip the decode.
        java.lang.Object ref = tag_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          tag_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTagBytes() {
        java.lang.Object ref = tag_;
        // The reverse of getTag: it encodes once and caches the bytes. Calling getTag and
        // getTagBytes in turn converts again each time.
        if (ref instanceof java.lang.String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          tag_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.MsgSingleModeFields getSingleInfo() {
        if (singleInfoBuilder_ == null) {
          // 200 is the single-mode case. Any other case yields the default instance.
          if (modeInfoCase_ == 200) {
            return (com.minelio.comproto.ComProtoCommon.MsgSingleModeFields) modeInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
        } else {
          if (modeInfoCase_ == 200) {
            return singleInfoBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
        }
      }

      public com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.Builder getSingleInfoBuilder() {
        return getSingleInfoFieldBuilder().getBuilder();
      }

      @java.lang.Override
      public com.minelio.comproto.ComProtoCommon.MsgSingleModeFieldsOrBuilder getSingleInfoOrBuilder() {
        if ((modeInfoCase_ == 200) && (singleInfoBuilder_ != null)) {
          return singleInfoBuilder_.getMessageOrBuilder();
        } else {
          if (modeInfoCase_ == 200) {
            return (com.minelio.comproto.ComProtoCommon.MsgSingleModeFields) modeInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
        }
      }

      @java.lang.Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared accessor table to these classes on first use. Reflective field access
        // goes through it.
        return ComProtoMsgObject.fieldAccessorTable.ensureFieldAccessorsInitialized(MSGIMOBJECT.class, Builder.class);
      }

      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }
      
      // Merges into the current consult info when it is already set, otherwise replaces it.
      public Builder mergeConsultInfo(com.minelio.comproto.ComProtoCommon.MsgConsultModeFields value) {
        if (consultInfoBuilder_ == null) {
          // With no field builder, modeInfo_ is merged only when it already holds a consult value
          // that is not the shared default instance. Merging into the default would give the same
          // content as storing value directly, so this reference check avoids a copy.
          if (modeInfoCase_ == 202
              && modeInfo_ != com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.getDefaultInstance()) {
            modeInfo_ = com.minelio.comproto.ComProtoCommon.MsgConsultModeFields.newBuilder((com.minelio.comproto.ComProtoCommon.MsgConsultModeFields) modeInfo_)
                .mergeFrom(value).buildPartial();
          } else {
            modeInfo_ = value;
          }
          onChanged();
        } else {
          // Once the field builder exists, it holds the value. setMessage drops whatever member
          // modeInfo held before.
          if (modeInfoCase_ == 202) {
            consultInfoBuilder_.mergeFrom(value);
          } else {
            consultInfoBuilder_.setMessage(value);
          }
        }
        // The case is set last, after the value is stored, so it names the member that was just
        // written.
        modeInfoCase_ = 202;
        return this;
      }
      
      public Builder mergeFandomMultipleInfo(com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields value) {
        if (fandomMultipleInfoBuilder_ == null) {
          if (modeInfoCase_ == 204
              && modeInfo_ != com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.getDefaultInstance()) {
            modeInfo_ = com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields.newBuilder((com.minelio.comproto.ComProtoCommon.MsgFandomMultipleModeFields) modeInfo_)
                .mergeFrom(value).buildPartial();
          } else {
            modeInfo_ = value;
          }
          onChanged();
        } else {
          if (modeInfoCase_ == 204) {
            fandomMultipleInfoBuilder_.mergeFrom(value);
          } else {
            fandomMultipleInfoBuilder_.setMessage(value);
          }
        }
        modeInfoCase_ = 204;
        return this;
      }

      public Builder mergeFandomSingleInfo(com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields value) {
        if (fandomSingleInfoBuilder_ == null) {
          if (modeInfoCase_ == 203
              && modeInfo_ != com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.getDefaultInstance()) {
            modeInfo_ = com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields.newBuilder((com.minelio.comproto.ComProtoCommon.MsgFandomSingleModeFields) modeInfo_)
                .mergeFrom(value).buildPartial();
          } else {
            modeInfo_ = value;
          }
          onChanged();
        } else {
          if (modeInfoCase_ == 203) {
            fandomSingleInfoBuilder_.mergeFrom(value);
          } else {
            fandomSingleInfoBuilder_.setMessage(value);
          }
        }
        modeInfoCase_ = 203;
        return this;
      }
    
      /**
       * Merges in the proto3 way. A scalar, enum or string in other replaces this builder's value
       * only when it is not zero or empty, so a merge can never reset a field to its default. For
       * example, if other has whenCreated 0 and sendstate value 2, this builder keeps its own
       * whenCreated and sendstate becomes 2.
       */
      public Builder mergeFrom(MSGIMOBJECT other) {
        // Merging the shared default instance cannot change anything, so this returns at once and
        // skips onChanged.
        if (other == MSGIMOBJECT.getDefaultInstance()) return this;
        if (other.mode_ != 0) {
          setModeValue(other.getModeValue());
        }
        if (other.type_ != 0) {
          setTypeValue(other.getTypeValue());
        }
        if (other.getWhenCreated() != 0L) {
          setWhenCreated(other.getWhenCreated());
        }
        if (other.getCliMsgId() != 0L) {
          setCliMsgId(other.getCliMsgId());
        }
        if (other.getSrvMsgId() != 0L) {
          setSrvMsgId(other.getSrvMsgId());
        }
        if (other.getReceiverId() != 0L) {
          setReceiverId(other.getReceiverId());
        }
        if (other.getReceiverType() != 0) {
          setReceiverType(other.getReceiverType());
        }
        if (other.getSrvHandleTime() != 0L) {
          setSrvHandleTime(other.getSrvHandleTime());
        }
        if (other.getFromwho() != 0L) {
          setFromwho(other.getFromwho());
        }
        if (!other.getFromname().isEmpty()) {
          // Copies the stored object as it is, whether String or ByteString, so the merge does no
          // UTF-8 conversion.
          fromname_ = other.fromname_;
          onChanged();
        }
        if (other.getBeforeMessageTime() != 0L) {
          setBeforeMessageTime(other.getBeforeMessageTime());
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
        if (!other.getTag().isEmpty()) {
          tag_ = other.tag_;
          onChanged();
        }
        if (!other.getDebugInfo().isEmpty()) {
          debugInfo_ = other.debugInfo_;
          onChanged();
        }
        // Only the member that other has set is passed on, to the per-member merge for that
        // member. If other has no msg member, this builder's msg oneof is left as it is.
        switch (other.getMsgCase()) {
          case MSGTEXT: {
            mergeMsgText(other.getMsgText());
            break;
          }
          case MSGPICTURE: {
            mergeMsgPicture(other.getMsgPicture());
            break;
          }
          case MSGVOICE: {
            mergeMsgVoice(other.getMsgVoice());
            break;
          }
          case MSGVIDEO: {
            mergeMsgVideo(other.getMsgVideo());
            break;
          }
          case MSGPOSITION: {
            mergeMsgPosition(other.getMsgPosition());
            break;
          }
          case MSGRED: {
            mergeMsgRed(other.getMsgRed());
            break;
          }
          case MSGTRANSFER: {
            mergeMsgTransfer(other.getMsgTransfer());
            break;
          }
          case MSGNAMECARD: {
            mergeMsgNamecard(other.getMsgNamecard());
            break;
          }
          case MSGCOUPON: {
            mergeMsgCoupon(other.getMsgCoupon());
            break;
          }
          case MSGFILE: {
            mergeMsgFile(other.getMsgFile());
            break;
          }
          default:
            break;
        }
        // The same rule applies to the modeInfo oneof. For example, mergeConsultInfo below merges
        // into a consult value that is already there, but replaces a single, QA or other mode
        // value.
        switch (other.getModeInfoCase()) {
          case SINGLEINFO: {
            mergeSingleInfo(other.getSingleInfo());
            break;
          }
          case MULTIPLEINFO: {
            mergeMultipleInfo(other.getMultipleInfo());
            break;
          }
          case CONSULTINFO: {
            mergeConsultInfo(other.getConsultInfo());
            break;
          }
          case FANDOMSINGLEINFO: {
            mergeFandomSingleInfo(other.getFandomSingleInfo());
            break;
          }
          case FANDOMMULTIPLEINFO: {
            mergeFandomMultipleInfo(other.getFandomMultipleInfo());
            break;
          }
          case QAINFO: {
            mergeQaInfo(other.getQaInfo());
            break;
          }
          default:
            break;
        }
        onChanged();
        return this;
      }
    }
    
  }
  

}
