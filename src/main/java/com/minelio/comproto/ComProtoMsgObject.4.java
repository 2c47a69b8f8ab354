package com.minelio.comproto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.SingleFieldBuilderV3;

import java.io.IOException;

public final class ComProtoMsgObject
{
    private static final Descriptors.Descriptor descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    public static final class MSGIMOBJECT
        extends GeneratedMessageV3 implements MSGIMOBJECTOrBuilder
    {
        private static final MSGIMOBJECT DEFAULT_INSTANCE = new MSGIMOBJECT();

        /**
         * Field number of the msg alternative that is set (10, 20, ... 100), or 0 when none is.
         * msg_ is only meaningful for that case, and code reading it casts by this number.
         */
        private int msgCase_ = 0;
        /**
         * Field number of the modeInfo alternative that is set (200-204 or 210), or 0 when none
         * is. It governs modeInfo_ the same way msgCase_ governs msg_.
         */
        private int modeInfoCase_ = 0;
        /**
         * Caches isInitialized(): -1 means not yet computed, 1 means true, 0 means false.
         */
        private byte memoizedIsInitialized = -1;
        private int mode_;
        private int type_;
        private long whenCreated_;
        private long cliMsgId_;
        private long srvMsgId_;
        private long receiverId_;
        private int receiverType_;
        private long srvHandleTime_;
        private long fromwho_;
        /**
         * Holds either a String or a ByteString, so reads must handle both. It is volatile so a
         * form cached by one thread is seen whole by others.
         */
        private volatile Object fromname_;
        private long beforeMessageTime_;
        private int sendstate_;
        private int recallstate_;
        private int readstate_;
        private volatile Object tag_;
        private volatile Object debugInfo_;
        private Object modeInfo_;
        private Object msg_;

        @Override
        public int hashCode() {
            // 0 doubles as "not computed". A message whose hash truly works out to 0 is rehashed
            // on every call, but it gets the same result each time.
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                // Each field mixes in its field number (37 * hash + n) before its value (53 * hash
                // + value). Two fields holding equal values therefore still change the hash
                // differently. The order is fixed, so equal messages always hash alike.
                int hash = (19 * 41 + this.getDescriptorForType().hashCode());
                hash = (37 * hash + 1);
                hash = (53 * hash + this.mode_);
                hash = (37 * hash + 9);
                hash = (53 * hash + this.type_);
                hash = (37 * hash + 2);
                hash = (53 * hash + Internal.hashLong(this.getWhenCreated()));
                hash = (37 * hash + 3);
                hash = (53 * hash + Internal.hashLong(this.getCliMsgId()));
                hash = (37 * hash + 4);
                hash = (53 * hash + Internal.hashLong(this.getSrvMsgId()));
                hash = (37 * hash + 5);
                hash = (53 * hash + Internal.hashLong(this.getReceiverId()));
                hash = (37 * hash + 6);
                hash = (53 * hash + this.getReceiverType());
                hash = (37 * hash + 249);
                hash = (53 * hash + Internal.hashLong(this.getSrvHandleTime()));
                hash = (37 * hash + 7);
                hash = (53 * hash + Internal.hashLong(this.getFromwho()));
                hash = (37 * hash + 14);
                hash = (53 * hash + this.getFromname().hashCode());
                hash = (37 * hash + 8);
                hash = (53 * hash + Internal.hashLong(this.getBeforeMessageTime()));
                hash = (37 * hash + 11);
                hash = (53 * hash + this.sendstate_);
                hash = (37 * hash + 12);
                hash = (53 * hash + this.recallstate_);
                hash = (37 * hash + 13);
                hash = (53 * hash + this.readstate_);
                hash = (37 * hash + 250);
                hash = (53 * hash + this.getTag().hashCode());
                hash = (37 * hash + 251);
                hash = (53 * hash + this.getDebugInfo().hashCode());
                // Only the alternative that is set contributes. A msg_ left over from another case
                // can never leak into the hash.
                switch (this.msgCase_) {
                    case 10:
                        hash = (37 * hash + 10);
                        hash = (53 * hash + this.getMsgText().hashCode());
                        break;
                    case 20:
                        hash = (37 * hash + 20);
                        hash = (53 * hash + this.getMsgPicture().hashCode());
                        break;
                    case 30:
                        hash = (37 * hash + 30);
                        hash = (53 * hash + this.getMsgVoice().hashCode());
                        break;
                    case 40:
                        hash = (37 * hash + 40);
                        hash = (53 * hash + this.getMsgVideo().hashCode());
                        break;
                    case 50:
                        hash = (37 * hash + 50);
                        hash = (53 * hash + this.getMsgPosition().hashCode());
                        break;
                    case 60:
                        hash = (37 * hash + 60);
                        hash = (53 * hash + this.getMsgRed().hashCode());
                        break;
                    case 70:
                        hash = (37 * hash + 70);
                        hash = (53 * hash + this.getMsgTransfer().hashCode());
                        break;
                    case 80:
                        hash = (37 * hash + 80);
                        hash = (53 * hash + this.getMsgNamecard().hashCode());
                        break;
                    case 90:
                        hash = (37 * hash + 90);
                        hash = (53 * hash + this.getMsgCoupon().hashCode());
                        break;
                    case 100:
                        hash = (37 * hash + 100);
                        hash = (53 * hash + this.getMsgFile().hashCode());
                }

                switch (this.modeInfoCase_) {
                    case 200:
                        hash = (37 * hash + 200);
                        hash = (53 * hash + this.getSingleInfo().hashCode());
                        break;
                    case 201:
                        hash = (37 * hash + 201);
                        hash = (53 * hash + this.getMultipleInfo().hashCode());
                        break;
                    case 202:
                        hash = (37 * hash + 202);
                        hash = (53 * hash + this.getConsultInfo().hashCode());
                        break;
                    case 203:
                        hash = (37 * hash + 203);
                        hash = (53 * hash + this.getFandomSingleInfo().hashCode());
                        break;
                    case 204:
                        hash = (37 * hash + 204);
                        hash = (53 * hash + this.getFandomMultipleInfo().hashCode());
                        break;
                    case 210:
                        hash = (37 * hash + 210);
                        hash = (53 * hash + this.getQaInfo().hashCode());
                }

                // Unknown fields kept from parsing count too, so two messages that differ only
                // there hash differently.
                hash = (29 * hash + this.unknownFields.hashCode());
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // Reflection accessors are bound lazily on first use. Both the message and Builder
            // classes are passed so that each gets its getters and setters.
            return ComProtoMsgObject.fieldAccessorTable.ensureFieldAccessorsInitialized(MSGIMOBJECT.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // No field is checked here. The first call records 1, and every later call answers
            // true from the cache.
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

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to merge, so it gets a plain empty builder and
            // skips the field-by-field copy.
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // A mode equal to SINGLE's number is left off the wire, so a reader treats the field
            // as unset and falls back to its default. The enum checks further down skip SYS and
            // STATE_NULL for the same reason.
            if (this.mode_ != ComProtoCommon.MsgMode.SINGLE.getNumber()) {
                output.writeEnum(1, this.mode_);
            }

            // Zero numbers and empty strings are never written. A reader cannot tell an explicit 0
            // or "" from an absent field.
            if (this.whenCreated_ != 0L) {
                output.writeInt64(2, this.whenCreated_);
            }

            if (this.cliMsgId_ != 0L) {
                output.writeInt64(3, this.cliMsgId_);
            }

            if (this.srvMsgId_ != 0L) {
                output.writeInt64(4, this.srvMsgId_);
            }

            if (this.receiverId_ != 0L) {
                output.writeInt64(5, this.receiverId_);
            }

            if (this.receiverType_ != 0) {
                output.writeInt32(6, this.receiverType_);
            }

            if (this.fromwho_ != 0L) {
                output.writeInt64(7, this.fromwho_);
            }

            if (this.beforeMessageTime_ != 0L) {
                output.writeInt64(8, this.beforeMessageTime_);
            }

            if (this.type_ != ComProtoCommon.MsgType.SYS.getNumber()) {
                output.writeEnum(9, this.type_);
            }

            // Field 10 is written between 9 and 11 so the output stays in ascending field-number
            // order. The cast is valid only because msgCase_ says which type msg_ holds.
            if (this.msgCase_ == 10) {
                output.writeMessage(10, (ComProtoMsgText.MSGTEXT) this.msg_);
            }

            if (this.sendstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                output.writeEnum(11, this.sendstate_);
            }

            if (this.recallstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                output.writeEnum(12, this.recallstate_);
            }

            if (this.readstate_ != ComProtoCommon.STATES.STATE_NULL.getNumber()) {
                output.writeEnum(13, this.readstate_);
            }

            // The test goes through the byte form because fromname_ may still be a String or
            // already a ByteString. writeString accepts either.
            if (!this.getFromnameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, this.fromname_);
            }

            if (this.msgCase_ == 20) {
                output.writeMessage(20, (ComProtoPicture.MSGPICTURE) this.msg_);
            }

            if (this.msgCase_ == 30) {
                output.writeMessage(30, (ComProtoVoice.MSGVOICE) this.msg_);
            }

            if (this.msgCase_ == 40) {
                output.writeMessage(40, (ComProtoVideo.MSGVIDEO) this.msg_);
            }

            if (this.msgCase_ == 50) {
                output.writeMessage(50, (ComProtoPosition.MSGPOSITION) this.msg_);
            }

            if (this.msgCase_ == 60) {
                output.writeMessage(60, (ComProtoRed.MSGRED) this.msg_);
            }

            if (this.msgCase_ == 70) {
                output.writeMessage(70, (ComProtoTransfer.MSGTRANSFER) this.msg_);
            }

            if (this.msgCase_ == 80) {
                output.writeMessage(80, (ComProtoNamecard.MSGNAMECARD) this.msg_);
            }

            if (this.msgCase_ == 90) {
                output.writeMessage(90, (ComProtoCoupon.MSGCOUPON) this.msg_);
            }

            if (this.msgCase_ == 100) {
                output.writeMessage(100, (ComProtoFile.MSGFILE) this.msg_);
            }

            // At most one of these branches fires, since modeInfoCase_ holds a single value.
            if (this.modeInfoCase_ == 200) {
                output.writeMessage(200, (ComProtoCommon.MsgSingleModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 201) {
                output.writeMessage(201, (ComProtoCommon.MsgMultipleModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 202) {
                output.writeMessage(202, (ComProtoCommon.MsgConsultModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 203) {
                output.writeMessage(203, (ComProtoCommon.MsgFandomSingleModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 204) {
                output.writeMessage(204, (ComProtoCommon.MsgFandomMultipleModeFields) this.modeInfo_);
            }

            if (this.modeInfoCase_ == 210) {
                output.writeMessage(210, (ComProtoCommon.MsgQaModeFields) this.modeInfo_);
            }

            // Fields 249-251 have the highest numbers, so they are written last to keep the order
            // ascending.
            if (this.srvHandleTime_ != 0L) {
                output.writeInt64(249, this.srvHandleTime_);
            }

            if (!this.getTagBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 250, this.tag_);
            }

            if (!this.getDebugInfoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 251, this.debugInfo_);
            }

        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
            throw (T)throwable;
        }

        /**
         * Mutable counterpart of MSGIMOBJECT with the same fields and the same oneof case numbers.
         * Sub-messages may live either in msg_ or modeInfo_ or in a per-alternative field builder.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements MSGIMOBJECTOrBuilder
        {
            private int msgCase_ = 0;
            private Object msg_;
            private SingleFieldBuilderV3<ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder> msgTextBuilder_;
            private SingleFieldBuilderV3<ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder> msgPictureBuilder_;
            private SingleFieldBuilderV3<ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder> msgVoiceBuilder_;
            private SingleFieldBuilderV3<ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder> msgVideoBuilder_;
            private SingleFieldBuilderV3<ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder> msgPositionBuilder_;
            private SingleFieldBuilderV3<ComProtoRed.MSGRED, ComProtoRed.MSGRED.Builder, ComProtoRed.MSGREDOrBuilder> msgRedBuilder_;
            private SingleFieldBuilderV3<ComProtoTransfer.MSGTRANSFER, ComProtoTransfer.MSGTRANSFER.Builder, ComProtoTransfer.MSGTRANSFEROrBuilder> msgTransferBuilder_;
            private SingleFieldBuilderV3<ComProtoNamecard.MSGNAMECARD, ComProtoNamecard.MSGNAMECARD.Builder, ComProtoNamecard.MSGNAMECARDOrBuilder> msgNamecardBuilder_;
            private SingleFieldBuilderV3<ComProtoCoupon.MSGCOUPON, ComProtoCoupon.MSGCOUPON.Builder, ComProtoCoupon.MSGCOUPONOrBuilder> msgCouponBuilder_;
            private SingleFieldBuilderV3<ComProtoFile.MSGFILE, ComProtoFile.MSGFILE.Builder, ComProtoFile.MSGFILEOrBuilder> msgFileBuilder_;
            private int modeInfoCase_ = 0;
            private Object modeInfo_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgSingleModeFields, ComProtoCommon.MsgSingleModeFields.Builder, ComProtoCommon.MsgSingleModeFieldsOrBuilder> singleInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgMultipleModeFields, ComProtoCommon.MsgMultipleModeFields.Builder, ComProtoCommon.MsgMultipleModeFieldsOrBuilder> multipleInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgConsultModeFields, ComProtoCommon.MsgConsultModeFields.Builder, ComProtoCommon.MsgConsultModeFieldsOrBuilder> consultInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgFandomSingleModeFields, ComProtoCommon.MsgFandomSingleModeFields.Builder, ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder> fandomSingleInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgFandomMultipleModeFields, ComProtoCommon.MsgFandomMultipleModeFields.Builder, ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder> fandomMultipleInfoBuilder_;
            private SingleFieldBuilderV3<ComProtoCommon.MsgQaModeFields, ComProtoCommon.MsgQaModeFields.Builder, ComProtoCommon.MsgQaModeFieldsOrBuilder> qaInfoBuilder_;
            /**
             * Enums are stored as their wire numbers, so values unknown to this side survive a
             * round trip.
             */
            private int mode_ = 0;
            private int type_ = 0;
            private long whenCreated_;
            private long cliMsgId_;
            private long srvMsgId_;
            private long receiverId_;
            private int receiverType_;
            private long srvHandleTime_;
            private long fromwho_;
            /**
             * Starts as "" and may later hold a ByteString instead of a String. tag_ and
             * debugInfo_ below work the same way.
             */
            private Object fromname_ = "";
            private long beforeMessageTime_;
            private int sendstate_ = 0;
            private int recallstate_ = 0;
            private int readstate_ = 0;
            private Object tag_ = "";
            private Object debugInfo_ = "";

            /**
             * Lets the base class eagerly create nested field builders when it is configured to.
             */
            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            /**
             * The parent is told about changes made through this builder, so its cached state can
             * be dropped.
             */
            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            /**
             * Lazily creates the field builder for alternative 202. If another modeInfo
             * alternative is set, it starts from the default instance, so that alternative's value
             * stored in modeInfo_ is dropped.
             */
            private SingleFieldBuilderV3<ComProtoCommon.MsgConsultModeFields, ComProtoCommon.MsgConsultModeFields.Builder, ComProtoCommon.MsgConsultModeFieldsOrBuilder> getConsultInfoFieldBuilder() {
                if (this.consultInfoBuilder_ == null) {
                    if (this.modeInfoCase_ != 202) {
                        this.modeInfo_ = ComProtoCommon.MsgConsultModeFields.getDefaultInstance();
                    }

                    // The child gets this builder as its change listener. isClean() tells it
                    // whether this builder currently has pending changes to report.
                    this.consultInfoBuilder_ = new SingleFieldBuilderV3<>((ComProtoCommon.MsgConsultModeFields) this.modeInfo_, this.getParentForChildren(), this.isClean());
                    // From here on the field builder owns the value. modeInfo_ is cleared so there
                    // is one source of truth for case 202.
                    this.modeInfo_ = null;
                }

                // Runs even when the builder already existed, so merely asking for it makes 202
                // the set alternative and marks this builder changed.
                this.modeInfoCase_ = 202;
                this.onChanged();
                return this.consultInfoBuilder_;
            }

            /**
             * The Builder shares the message's descriptor. Both describe one message type.
             */
            public static final Descriptors.Descriptor getDescriptor() {
                return ComProtoMsgObject.descriptor;
            }

            /**
             * Same pattern for alternative 204. Asking for it switches modeInfoCase_ to 204 and
             * hands modeInfo_ to the new field builder.
             */
            private SingleFieldBuilderV3<ComProtoCommon.MsgFandomMultipleModeFields, ComProtoCommon.MsgFandomMultipleModeFields.Builder, ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder> getFandomMultipleInfoFieldBuilder() {
                if (this.fandomMultipleInfoBuilder_ == null) {
                    if (this.modeInfoCase_ != 204) {
                        this.modeInfo_ = ComProtoCommon.MsgFandomMultipleModeFields.getDefaultInstance();
                    }

                    this.fandomMultipleInfoBuilder_ = new SingleFieldBuilderV3<>((ComProtoCommon.MsgFandomMultipleModeFields) this.modeInfo_, this.getParentForChildren(), this.isClean());
                    this.modeInfo_ = null;
                }

                this.modeInfoCase_ = 204;
                this.onChanged();
                return this.fandomMultipleInfoBuilder_;
            }

            /**
             * Same pattern for alternative 203. A value set for another modeInfo alternative is
             * replaced by the default instance.
             */
            private SingleFieldBuilderV3<ComProtoCommon.MsgFandomSingleModeFields, ComProtoCommon.MsgFandomSingleModeFields.Builder, ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder> getFandomSingleInfoFieldBuilder() {
                if (this.fandomSingleInfoBuilder_ == null) {
                    if (this.modeInfoCase_ != 203) {
                        this.modeInfo_ = ComProtoCommon.MsgFandomSingleModeFields.getDefaultInstance();
                    }

                    this.fandomSingleInfoBuilder_ = new SingleFieldBuilderV3<>((ComProtoCommon.MsgFandomSingleModeFields) this.modeInfo_, this.getParentForChildren(), this.isClean());
                    this.modeInfo_ = null;
                }

                this.modeInfoCase_ = 203;
                this.onChanged();
                return this.fandomSingleInfoBuilder_;
            }

            /**
             * Lazily creates the field builder for msg alternative 90. It seeds from msg_ only
             * when 90 is already the set case, and otherwise from the default instance.
             */
            private SingleFieldBuilderV3<ComProtoCoupon.MSGCOUPON, ComProtoCoupon.MSGCOUPON.Builder, ComProtoCoupon.MSGCOUPONOrBuilder> getMsgCouponFieldBuilder() {
                if (this.msgCouponBuilder_ == null) {
                    if (this.msgCase_ != 90) {
                        this.msg_ = ComProtoCoupon.MSGCOUPON.getDefaultInstance();
                    }

                    this.msgCouponBuilder_ = new SingleFieldBuilderV3<>((ComProtoCoupon.MSGCOUPON) this.msg_, this.getParentForChildren(), this.isClean());
                    // msg_ is cleared once the builder owns the value, so later reads of case 90
                    // must go through msgCouponBuilder_.
                    this.msg_ = null;
                }

                // Always switches msg to alternative 90, even when only a read was intended.
                this.msgCase_ = 90;
                this.onChanged();
                return this.msgCouponBuilder_;
            }

            /**
             * Same pattern for msg alternative 100.
             */
            private SingleFieldBuilderV3<ComProtoFile.MSGFILE, ComProtoFile.MSGFILE.Builder, ComProtoFile.MSGFILEOrBuilder> getMsgFileFieldBuilder() {
                if (this.msgFileBuilder_ == null) {
                    if (this.msgCase_ != 100) {
                        this.msg_ = ComProtoFile.MSGFILE.getDefaultInstance();
                    }

                    this.msgFileBuilder_ = new SingleFieldBuilderV3<>((ComProtoFile.MSGFILE) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 100;
                this.onChanged();
                return this.msgFileBuilder_;
            }

            /**
             * Same pattern for msg alternative 80.
             */
            private SingleFieldBuilderV3<ComProtoNamecard.MSGNAMECARD, ComProtoNamecard.MSGNAMECARD.Builder, ComProtoNamecard.MSGNAMECARDOrBuilder> getMsgNamecardFieldBuilder() {
                if (this.msgNamecardBuilder_ == null) {
                    if (this.msgCase_ != 80) {
                        this.msg_ = ComProtoNamecard.MSGNAMECARD.getDefaultInstance();
                    }

                    this.msgNamecardBuilder_ = new SingleFieldBuilderV3<>((ComProtoNamecard.MSGNAMECARD) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 80;
                this.onChanged();
                return this.msgNamecardBuilder_;
            }

            /**
             * Same pattern for msg alternative 20.
             */
            private SingleFieldBuilderV3<ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder> getMsgPictureFieldBuilder() {
                if (this.msgPictureBuilder_ == null) {
                    if (this.msgCase_ != 20) {
                        this.msg_ = ComProtoPicture.MSGPICTURE.getDefaultInstance();
                    }

                    this.msgPictureBuilder_ = new SingleFieldBuilderV3<>((ComProtoPicture.MSGPICTURE) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 20;
                this.onChanged();
                return this.msgPictureBuilder_;
            }

            /**
             * Same pattern for msg alternative 50.
             */
            private SingleFieldBuilderV3<ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder> getMsgPositionFieldBuilder() {
                if (this.msgPositionBuilder_ == null) {
                    if (this.msgCase_ != 50) {
                        this.msg_ = ComProtoPosition.MSGPOSITION.getDefaultInstance();
                    }

                    this.msgPositionBuilder_ = new SingleFieldBuilderV3<>((ComProtoPosition.MSGPOSITION) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 50;
                this.onChanged();
                return this.msgPositionBuilder_;
            }

            /**
             * Same pattern for msg alternative 60.
             */
            private SingleFieldBuilderV3<ComProtoRed.MSGRED, ComProtoRed.MSGRED.Builder, ComProtoRed.MSGREDOrBuilder> getMsgRedFieldBuilder() {
                if (this.msgRedBuilder_ == null) {
                    if (this.msgCase_ != 60) {
                        this.msg_ = ComProtoRed.MSGRED.getDefaultInstance();
                    }

                    this.msgRedBuilder_ = new SingleFieldBuilderV3<>((ComProtoRed.MSGRED) this.msg_, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                this.msgCase_ = 60;
                this.onChanged();
                return this.msgRedBuilder_;
            }
        }
    }
}
