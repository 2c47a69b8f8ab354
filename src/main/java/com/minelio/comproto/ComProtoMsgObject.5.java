package com.minelio.comproto;
import com.google.protobuf.Descriptors;

public final class ComProtoMsgObject {

    public static final class MSGIMOBJECT extends
            com.google.protobuf.GeneratedMessageV3 implements
            MSGIMOBJECTOrBuilder {

        /**
         * Case 0 means no member of the msg oneof is set. Otherwise msg_ holds the value of the
         * member that msgCase_ names.
         */
        private int msgCase_ = 0;
        private Object msg_;

        /**
         * Works the same way as msgCase_ for the modeInfo oneof, with case 0 meaning none is set.
         */
        private int modeInfoCase_ = 0;
        private Object modeInfo_;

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
         * Typed Object, as for protobuf string fields, so either a String or its raw bytes can be
         * held here.
         */
        private volatile Object fromname_;
        private long beforeMessageTime_;
        private int sendstate_;
        private int recallstate_;
        private int readstate_;
        private volatile Object tag_;
        private volatile Object debugInfo_;

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
                MSGIMOBJECTOrBuilder {
            /**
             * These mirror the message's oneof slots. While a member has a field builder, that
             * builder holds its value and msg_ or modeInfo_ is left null.
             */
            private int msgCase_ = 0;
            private Object msg_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder> msgTextBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoTransfer.MSGTRANSFER, ComProtoTransfer.MSGTRANSFER.Builder, ComProtoTransfer.MSGTRANSFEROrBuilder> msgTransferBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder> msgVideoBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder> msgVoiceBuilder_;

            private int modeInfoCase_ = 0;
            private Object modeInfo_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgMultipleModeFields, ComProtoCommon.MsgMultipleModeFields.Builder, ComProtoCommon.MsgMultipleModeFieldsOrBuilder> multipleInfoBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgQaModeFields, ComProtoCommon.MsgQaModeFields.Builder, ComProtoCommon.MsgQaModeFieldsOrBuilder> qaInfoBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgSingleModeFields, ComProtoCommon.MsgSingleModeFields.Builder, ComProtoCommon.MsgSingleModeFieldsOrBuilder> singleInfoBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder> msgPictureBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder> msgPositionBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoRed.MSGRED, ComProtoRed.MSGRED.Builder, ComProtoRed.MSGREDOrBuilder> msgRedBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoNamecard.MSGNAMECARD, ComProtoNamecard.MSGNAMECARD.Builder, ComProtoNamecard.MSGNAMECARDOrBuilder> msgNamecardBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCoupon.MSGCOUPON, ComProtoCoupon.MSGCOUPON.Builder, ComProtoCoupon.MSGCOUPONOrBuilder> msgCouponBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoFile.MSGFILE, ComProtoFile.MSGFILE.Builder, ComProtoFile.MSGFILEOrBuilder> msgFileBuilder_;

            private long beforeMessageTime_;

            private long cliMsgId_;

            private long fromwho_;

            private long whenCreated_;
            private long srvMsgId_;
            private long receiverId_;

            private int mode_ = 0;

            private int receiverType_;

            private int type_ = 0;

            private long srvHandleTime_;
            private Object fromname_ = "";
            private int sendstate_ = 0;
            private int recallstate_ = 0;
            private int readstate_ = 0;
            private Object tag_ = "";

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgConsultModeFields, ComProtoCommon.MsgConsultModeFields.Builder, ComProtoCommon.MsgConsultModeFieldsOrBuilder> consultInfoBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgFandomSingleModeFields, ComProtoCommon.MsgFandomSingleModeFields.Builder, ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder> fandomSingleInfoBuilder_;

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgFandomMultipleModeFields, ComProtoCommon.MsgFandomMultipleModeFields.Builder, ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder> fandomMultipleInfoBuilder_;

            /**
             * Creates the transfer builder lazily. If another msg member is active, the builder is
             * seeded with the default instance, so the cast below never sees a different type.
             * Once the builder owns the value, msg_ is nulled. Calling this always selects case 70
             * and drops any other msg member.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoTransfer.MSGTRANSFER, ComProtoTransfer.MSGTRANSFER.Builder, ComProtoTransfer.MSGTRANSFEROrBuilder>
            getMsgTransferFieldBuilder() {
                if (msgTransferBuilder_ == null) {
                    if (msgCase_ != 70) {
                        msg_ = ComProtoTransfer.MSGTRANSFER.getDefaultInstance();
                    }
                    // isClean() passes the parent's state, so the nested builder knows whether it
                    // must report later edits through getParentForChildren().
                    msgTransferBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoTransfer.MSGTRANSFER, ComProtoTransfer.MSGTRANSFER.Builder, ComProtoTransfer.MSGTRANSFEROrBuilder>((ComProtoTransfer.MSGTRANSFER) msg_,
                            getParentForChildren(), isClean());
                    msg_ = null;
                }
                // The case is set even when the builder already existed, so reaching for this
                // builder re-selects its member after another member was chosen.
                msgCase_ = 70;
                onChanged();
                return msgTransferBuilder_;
            }

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder>
            getMsgVideoFieldBuilder() {
                if (msgVideoBuilder_ == null) {
                    if (msgCase_ != 40) {
                        msg_ = ComProtoVideo.MSGVIDEO.getDefaultInstance();
                    }
                    msgVideoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder>((ComProtoVideo.MSGVIDEO) msg_,
                            getParentForChildren(), isClean());
                    msg_ = null;
                }
                msgCase_ = 40;
                onChanged();
                return msgVideoBuilder_;
            }

            /**
             * Works like getMsgTransferFieldBuilder but on the modeInfo oneof. Calling it selects
             * case 201 and replaces any other mode info member.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgMultipleModeFields, ComProtoCommon.MsgMultipleModeFields.Builder, ComProtoCommon.MsgMultipleModeFieldsOrBuilder>
            getMultipleInfoFieldBuilder() {
                if (multipleInfoBuilder_ == null) {
                    if (modeInfoCase_ != 201) {
                        modeInfo_ = ComProtoCommon.MsgMultipleModeFields.getDefaultInstance();
                    }
                    multipleInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoCommon.MsgMultipleModeFields, ComProtoCommon.MsgMultipleModeFields.Builder, ComProtoCommon.MsgMultipleModeFieldsOrBuilder>((ComProtoCommon.MsgMultipleModeFields) modeInfo_,
                            getParentForChildren(), isClean());
                    modeInfo_ = null;
                }
                modeInfoCase_ = 201;
                onChanged();
                return multipleInfoBuilder_;
            }

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder>
            getMsgVoiceFieldBuilder() {
                if (msgVoiceBuilder_ == null) {
                    if (msgCase_ != 30) {
                        msg_ = ComProtoVoice.MSGVOICE.getDefaultInstance();
                    }
                    msgVoiceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder>((ComProtoVoice.MSGVOICE) msg_,
                            getParentForChildren(), isClean());
                    msg_ = null;
                }
                msgCase_ = 30;
                onChanged();
                return msgVoiceBuilder_;
            }

            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder>
            getMsgTextFieldBuilder() {
                if (msgTextBuilder_ == null) {
                    if (msgCase_ != 10) {
                        msg_ = ComProtoMsgText.MSGTEXT.getDefaultInstance();
                    }
                    msgTextBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder>((ComProtoMsgText.MSGTEXT) msg_,
                            getParentForChildren(), isClean());
                    msg_ = null;
                }
                msgCase_ = 10;
                onChanged();
                return msgTextBuilder_;
            }

            /**
             * Calling this selects modeInfo case 200. An existing builder is reused with the
             * content it already holds.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgSingleModeFields, ComProtoCommon.MsgSingleModeFields.Builder, ComProtoCommon.MsgSingleModeFieldsOrBuilder>
            getSingleInfoFieldBuilder() {
                if (singleInfoBuilder_ == null) {
                    if (modeInfoCase_ != 200) {
                        modeInfo_ = ComProtoCommon.MsgSingleModeFields.getDefaultInstance();
                    }
                    singleInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoCommon.MsgSingleModeFields, ComProtoCommon.MsgSingleModeFields.Builder, ComProtoCommon.MsgSingleModeFieldsOrBuilder>((ComProtoCommon.MsgSingleModeFields) modeInfo_,
                            getParentForChildren(), isClean());
                    modeInfo_ = null;
                }
                modeInfoCase_ = 200;
                onChanged();
                return singleInfoBuilder_;
            }

            /**
             * Calling this selects modeInfo case 210 and seeds a new builder with the default if
             * another mode info member was active.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ComProtoCommon.MsgQaModeFields, ComProtoCommon.MsgQaModeFields.Builder, ComProtoCommon.MsgQaModeFieldsOrBuilder>
            getQaInfoFieldBuilder() {
                if (qaInfoBuilder_ == null) {
                    if (modeInfoCase_ != 210) {
                        modeInfo_ = ComProtoCommon.MsgQaModeFields.getDefaultInstance();
                    }
                    qaInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<ComProtoCommon.MsgQaModeFields, ComProtoCommon.MsgQaModeFields.Builder, ComProtoCommon.MsgQaModeFieldsOrBuilder>((ComProtoCommon.MsgQaModeFields) modeInfo_,
                            getParentForChildren(), isClean());
                    modeInfo_ = null;
                }
                modeInfoCase_ = 210;
                onChanged();
                return qaInfoBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = MSGIMOBJECT.alwaysUseFieldBuilders;
            }

            /**
             * Only narrows the return type to Builder so chained calls keep the concrete type.
             */
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * Unlike buildPartial, build refuses a message that fails isInitialized and throws the
             * uninitialized-message exception instead of returning it.
             */
            @Override
            public MSGIMOBJECT build() {
                MSGIMOBJECT result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every scalar field, then only the member of each oneof whose case is set. For
             * a member with a live nested builder, its build() result is stored; otherwise the
             * value held in msg_ or modeInfo_ is stored as is. No initialization check is made
             * here.
             */
            @Override
            public MSGIMOBJECT buildPartial() {
                MSGIMOBJECT result =
                        new MSGIMOBJECT(this);
                result.mode_ = mode_;
                result.type_ = type_;
                result.whenCreated_ = whenCreated_;
                result.cliMsgId_ = cliMsgId_;
                result.srvMsgId_ = srvMsgId_;
                result.receiverId_ = receiverId_;
                result.receiverType_ = receiverType_;
                result.srvHandleTime_ = srvHandleTime_;
                result.fromwho_ = fromwho_;
                result.fromname_ = fromname_;
                result.beforeMessageTime_ = beforeMessageTime_;
                result.sendstate_ = sendstate_;
                result.recallstate_ = recallstate_;
                result.readstate_ = readstate_;
                result.tag_ = tag_;
                result.debugInfo_ = debugInfo_;
                // The msg oneof cases map to its members: 10 text, 20 picture, 30 voice, 40 video,
                // 50 position, 60 red, 70 transfer, 80 namecard, 90 coupon and 100 file. Only one
                // branch can match, since msgCase_ holds a single value.
                if (msgCase_ == 10) {
                    result.msg_ = msgTextBuilder_ == null ? msg_ : msgTextBuilder_.build();
                }
                if (msgCase_ == 20) {
                    result.msg_ = msgPictureBuilder_ == null ? msg_ : msgPictureBuilder_.build();
                }
                if (msgCase_ == 30) {
                    result.msg_ = msgVoiceBuilder_ == null ? msg_ : msgVoiceBuilder_.build();
                }
                if (msgCase_ == 40) {
                    result.msg_ = msgVideoBuilder_ == null ? msg_ : msgVideoBuilder_.build();
                }
                if (msgCase_ == 50) {
                    result.msg_ = msgPositionBuilder_ == null ? msg_ : msgPositionBuilder_.build();
                }
                if (msgCase_ == 60) {
                    result.msg_ = msgRedBuilder_ == null ? msg_ : msgRedBuilder_.build();
                }
                if (msgCase_ == 70) {
                    result.msg_ = msgTransferBuilder_ == null ? msg_ : msgTransferBuilder_.build();
                }
                if (msgCase_ == 80) {
                    result.msg_ = msgNamecardBuilder_ == null ? msg_ : msgNamecardBuilder_.build();
                }
                if (msgCase_ == 90) {
                    result.msg_ = msgCouponBuilder_ == null ? msg_ : msgCouponBuilder_.build();
                }
                if (msgCase_ == 100) {
                    result.msg_ = msgFileBuilder_ == null ? msg_ : msgFileBuilder_.build();
                }
                // The modeInfo oneof cases map to its members: 200 single, 201 multiple, 202
                // consult, 203 fandom single, 204 fandom multiple and 210 qa. A case with no
                // branch here leaves result.modeInfo_ unset.
                if (modeInfoCase_ == 200) {
                    result.modeInfo_ = singleInfoBuilder_ == null ? modeInfo_ : singleInfoBuilder_.build();
                }
                if (modeInfoCase_ == 201) {
                    result.modeInfo_ = multipleInfoBuilder_ == null ? modeInfo_ : multipleInfoBuilder_.build();
                }
                if (modeInfoCase_ == 202) {
                    result.modeInfo_ = consultInfoBuilder_ == null ? modeInfo_ : consultInfoBuilder_.build();
                }
                if (modeInfoCase_ == 203) {
                    result.modeInfo_ = fandomSingleInfoBuilder_ == null ? modeInfo_ : fandomSingleInfoBuilder_.build();
                }
                if (modeInfoCase_ == 204) {
                    result.modeInfo_ = fandomMultipleInfoBuilder_ == null ? modeInfo_ : fandomMultipleInfoBuilder_.build();
                }
                if (modeInfoCase_ == 210) {
                    result.modeInfo_ = qaInfoBuilder_ == null ? modeInfo_ : qaInfoBuilder_.build();
                }
                // The case values are copied after the payloads, so result's case and value always
                // describe the same member.
                result.msgCase_ = msgCase_;
                result.modeInfoCase_ = modeInfoCase_;
                onBuilt();
                return result;
            }

            /**
             * super.clear() runs first, then every field goes back to its proto3 default: 0, 0L or
             * the empty string. Both oneofs go to case 0 with a null value.
             */
            @Override
            public Builder clear() {
                super.clear();
                mode_ = 0;
                type_ = 0;
                whenCreated_ = 0L;
                cliMsgId_ = 0L;
                srvMsgId_ = 0L;
                receiverId_ = 0L;
                receiverType_ = 0;
                srvHandleTime_ = 0L;
                fromwho_ = 0L;
                fromname_ = "";
                beforeMessageTime_ = 0L;
                sendstate_ = 0;
                recallstate_ = 0;
                readstate_ = 0;
                tag_ = "";
                debugInfo_ = "";
                // Only the case and the stored value are reset here. Nested field builders keep
                // their objects.
                msgCase_ = 0;
                msg_ = null;
                modeInfoCase_ = 0;
                modeInfo_ = null;
                return this;
            }

            public Builder clearBeforeMessageTime() {
                beforeMessageTime_ = 0L;
                onChanged();
                return this;
            }

            public Builder clearCliMsgId() {
                cliMsgId_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Without a builder, only the stored value needs resetting, and onChanged fires only
             * if consult info was the active member. With a builder, the builder is cleared even
             * when another member is active, so a later getter starts from empty content.
             */
            public Builder clearConsultInfo() {
                if (consultInfoBuilder_ == null) {
                    if (modeInfoCase_ == 202) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (modeInfoCase_ == 202) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                    }
                    consultInfoBuilder_.clear();
                }
                return this;
            }

            /**
             * Resets to whatever the default instance reports, rather than to a literal.
             */
            public Builder clearDebugInfo() {

                debugInfo_ = getDefaultInstance().getDebugInfo();
                onChanged();
                return this;
            }

            public Builder clearFandomMultipleInfo() {
                if (fandomMultipleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 204) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (modeInfoCase_ == 204) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                    }
                    fandomMultipleInfoBuilder_.clear();
                }
                return this;
            }

            public Builder clearFandomSingleInfo() {
                if (fandomSingleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 203) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                        onChanged();
                    }
                } else {
                    if (modeInfoCase_ == 203) {
                        modeInfoCase_ = 0;
                        modeInfo_ = null;
                    }
                    fandomSingleInfoBuilder_.clear();
                }
                return this;
            }

            /**
             * Narrows the return type to Builder so chained calls keep the concrete type.
             */
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            /**
             * Uses the default instance's value, while clear() assigns "" directly.
             */
            public Builder clearFromname() {

                fromname_ = getDefaultInstance().getFromname();
                onChanged();
                return this;
            }

            public Builder clearFromwho() {

                fromwho_ = 0L;
                onChanged();
                return this;
            }

            public Builder clearMode() {

                mode_ = 0;
                onChanged();
                return this;
            }

            /**
             * Drops whichever mode info member is set, without needing to know which one.
             */
            public Builder clearModeInfo() {
                modeInfoCase_ = 0;
                modeInfo_ = null;
                onChanged();
                return this;
            }

            /**
             * Drops whichever msg member is set. Nested builders are left as they are, so
             * re-selecting a member later through its getter reuses that builder's content.
             */
            public Builder clearMsg() {
                msgCase_ = 0;
                msg_ = null;
                onChanged();
                return this;
            }

            /**
             * Clearing a member that is not the active case leaves the msg oneof as it is. For
             * example, with msgCase_ 10, this call keeps the text value.
             */
            public Builder clearMsgCoupon() {
                if (msgCouponBuilder_ == null) {
                    if (msgCase_ == 90) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 90) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgCouponBuilder_.clear();
                }
                return this;
            }

            public Builder clearMsgFile() {
                if (msgFileBuilder_ == null) {
                    if (msgCase_ == 100) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 100) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgFileBuilder_.clear();
                }
                return this;
            }

            public Builder clearMsgNamecard() {
                if (msgNamecardBuilder_ == null) {
                    if (msgCase_ == 80) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 80) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgNamecardBuilder_.clear();
                }
                return this;
            }

            public Builder clearMsgPicture() {
                if (msgPictureBuilder_ == null) {
                    if (msgCase_ == 20) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 20) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgPictureBuilder_.clear();
                }
                return this;
            }

            public Builder clearMsgPosition() {
                if (msgPositionBuilder_ == null) {
                    if (msgCase_ == 50) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 50) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgPositionBuilder_.clear();
                }
                return this;
            }

            public Builder clearMsgRed() {
                if (msgRedBuilder_ == null) {
                    if (msgCase_ == 60) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 60) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgRedBuilder_.clear();
                }
                return this;
            }

            public Builder clearMsgText() {
                if (msgTextBuilder_ == null) {
                    if (msgCase_ == 10) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 10) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgTextBuilder_.clear();
                }
                return this;
            }

            public Builder clearMsgTransfer() {
                if (msgTransferBuilder_ == null) {
                    if (msgCase_ == 70) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 70) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgTransferBuilder_.clear();
                }
                return this;
            }

            public Builder clearMsgVideo() {
                if (msgVideoBuilder_ == null) {
                    if (msgCase_ == 40) {
                        msgCase_ = 0;
                        msg_ = null;
                        onChanged();
                    }
                } else {
                    if (msgCase_ == 40) {
                        msgCase_ = 0;
                        msg_ = null;
                    }
                    msgVideoBuilder_.clear();
                }
                return this;
            }
        }
    }
}
