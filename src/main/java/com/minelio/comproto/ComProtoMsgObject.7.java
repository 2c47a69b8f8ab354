package com.minelio.comproto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

/**
 * This is the container for the MSGIMOBJECT message type and its builder.
 */
public final class ComProtoMsgObject {

    /**
     * Message with two independent one-of groups. msgCase_ says which payload msg_ holds: 10
     * MSGTEXT, 20 MSGPICTURE, 30 MSGVOICE, 40 MSGVIDEO, 50 MSGPOSITION, 60 MSGRED, 70 MSGTRANSFER,
     * 80 MSGNAMECARD, 90 MSGCOUPON, 100 MSGFILE. modeInfoCase_ says which mode fields modeInfo_
     * holds: 200 single, 201 multiple, 202 consult, 203 fandom single, 204 fandom multiple, 210
     * qa. Setting a member of one group replaces whatever that group held and leaves the other
     * group untouched.
     */
    public static final class MSGIMOBJECT extends
            GeneratedMessageV3 implements
            MSGIMOBJECTOrBuilder {

        /**
         * A case of zero means no member of that group is set, and the matching msg_ or modeInfo_
         * is not meaningful.
         */
        private int msgCase_ = 0;
        private int modeInfoCase_ = 0;
        /**
         * The mode is kept as a raw number, so it can hold any int given to setModeValue,
         * including numbers with no MsgMode constant.
         */
        private int mode_;
        private long cliMsgId_;
        private long fromwho_;
        private volatile Object fromname_;
        private long beforeMessageTime_;
        private volatile Object debugInfo_;
        private Object modeInfo_;
        private Object msg_;

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                MSGIMOBJECTOrBuilder {

            /**
             * This is the builder's copy of the payload group. While the matching field builder
             * below is null, the current member lives in msg_.
             */
            private int msgCase_ = 0;
            private Object msg_;

            private long fromwho_ ;

            /**
             * This holds either a String or a UTF-8-checked ByteString, depending on which setter
             * ran last. It starts as the empty string.
             */
            private Object fromname_ = "";

            private long cliMsgId_ ;

            private long beforeMessageTime_ ;

            private int mode_ = 0;

            /**
             * Like fromname_, this holds a String or a ByteString depending on the last setter,
             * starting as the empty string.
             */
            private Object debugInfo_ = "";

            private int modeInfoCase_ = 0;
            private Object modeInfo_;

            /**
             * These are created on demand. While one is null, the member for its case is kept
             * directly in msg_ or modeInfo_. Every setter and merger checks which of the two holds
             * it.
             */
            private SingleFieldBuilderV3<
                    ComProtoCommon.MsgSingleModeFields, ComProtoCommon.MsgSingleModeFields.Builder, ComProtoCommon.MsgSingleModeFieldsOrBuilder> singleInfoBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoCommon.MsgMultipleModeFields, ComProtoCommon.MsgMultipleModeFields.Builder, ComProtoCommon.MsgMultipleModeFieldsOrBuilder> multipleInfoBuilder_;

            private SingleFieldBuilderV3<ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder> msgVoiceBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder> msgVideoBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder> msgPositionBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoTransfer.MSGTRANSFER, ComProtoTransfer.MSGTRANSFER.Builder, ComProtoTransfer.MSGTRANSFEROrBuilder> msgTransferBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoNamecard.MSGNAMECARD, ComProtoNamecard.MSGNAMECARD.Builder, ComProtoNamecard.MSGNAMECARDOrBuilder> msgNamecardBuilder_;

            private SingleFieldBuilderV3<ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder> msgTextBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder> msgPictureBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoRed.MSGRED, ComProtoRed.MSGRED.Builder, ComProtoRed.MSGREDOrBuilder> msgRedBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoFile.MSGFILE, ComProtoFile.MSGFILE.Builder, ComProtoFile.MSGFILEOrBuilder> msgFileBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoCoupon.MSGCOUPON, ComProtoCoupon.MSGCOUPON.Builder, ComProtoCoupon.MSGCOUPONOrBuilder> msgCouponBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoCommon.MsgQaModeFields, ComProtoCommon.MsgQaModeFields.Builder, ComProtoCommon.MsgQaModeFieldsOrBuilder> qaInfoBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoCommon.MsgConsultModeFields, ComProtoCommon.MsgConsultModeFields.Builder, ComProtoCommon.MsgConsultModeFieldsOrBuilder> consultInfoBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoCommon.MsgFandomSingleModeFields, ComProtoCommon.MsgFandomSingleModeFields.Builder, ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder> fandomSingleInfoBuilder_;

            private SingleFieldBuilderV3<
                    ComProtoCommon.MsgFandomMultipleModeFields, ComProtoCommon.MsgFandomMultipleModeFields.Builder, ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder> fandomMultipleInfoBuilder_;

            // Parses from the stream and merges what was read, including a partially parsed
            // message when parsing fails; checked exceptions are rethrown unchecked.
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                try {
                    MSGIMOBJECT parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read message is taken from the exception so the finally block
                        // can merge it. What is thrown on is the underlying IOException if there
                        // is one, otherwise the exception itself.
                        parsedMessage = (MSGIMOBJECT) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        // This runs whether or not parsing failed, so fields read before an error
                        // are merged into this builder before the exception leaves.
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public Builder mergeFrom(Message other) {
                // A message of this same type is merged through the typed overload. Any other
                // message goes through the superclass's descriptor-based merge.
                if (other instanceof MSGIMOBJECT) {
                    return mergeFrom((MSGIMOBJECT)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * A coupon already in the payload group is merged field by field. Any other payload is
             * replaced. For example, with a picture set (case 20), this leaves msg_ holding only
             * the coupon and msgCase_ at 90. The other merge methods below follow the same pattern
             * with their own case numbers.
             */
            public Builder mergeMsgCoupon(ComProtoCoupon.MSGCOUPON value) {
                if (msgCouponBuilder_ == null) {
                    // Merging into the shared default instance gives the same result as taking
                    // value. That case is compared by identity and skips the copy.
                    if (msgCase_ == 90 &&
                            msg_ != ComProtoCoupon.MSGCOUPON.getDefaultInstance()) {
                        // buildPartial does not check the merged result for initialization, so an
                        // incomplete result is still stored.
                        msg_ = ComProtoCoupon.MSGCOUPON.newBuilder((ComProtoCoupon.MSGCOUPON) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 90) {
                        msgCouponBuilder_.mergeFrom(value);
                    }
                    msgCouponBuilder_.setMessage(value);
                }
                // The case is written after the value so the group points at the member just
                // stored. On the field-builder path this is the only place the case changes.
                msgCase_ = 90;
                return this;
            }

            public Builder mergeMsgFile(ComProtoFile.MSGFILE value) {
                if (msgFileBuilder_ == null) {
                    if (msgCase_ == 100 &&
                            msg_ != ComProtoFile.MSGFILE.getDefaultInstance()) {
                        msg_ = ComProtoFile.MSGFILE.newBuilder((ComProtoFile.MSGFILE) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 100) {
                        msgFileBuilder_.mergeFrom(value);
                    }
                    msgFileBuilder_.setMessage(value);
                }
                msgCase_ = 100;
                return this;
            }

            public Builder mergeMsgNamecard(ComProtoNamecard.MSGNAMECARD value) {
                if (msgNamecardBuilder_ == null) {
                    if (msgCase_ == 80 &&
                            msg_ != ComProtoNamecard.MSGNAMECARD.getDefaultInstance()) {
                        msg_ = ComProtoNamecard.MSGNAMECARD.newBuilder((ComProtoNamecard.MSGNAMECARD) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 80) {
                        msgNamecardBuilder_.mergeFrom(value);
                    }
                    msgNamecardBuilder_.setMessage(value);
                }
                msgCase_ = 80;
                return this;
            }

            public Builder mergeMsgPicture(ComProtoPicture.MSGPICTURE value) {
                if (msgPictureBuilder_ == null) {
                    if (msgCase_ == 20 &&
                            msg_ != ComProtoPicture.MSGPICTURE.getDefaultInstance()) {
                        msg_ = ComProtoPicture.MSGPICTURE.newBuilder((ComProtoPicture.MSGPICTURE) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 20) {
                        msgPictureBuilder_.mergeFrom(value);
                    }
                    msgPictureBuilder_.setMessage(value);
                }
                msgCase_ = 20;
                return this;
            }

            public Builder mergeMsgPosition(ComProtoPosition.MSGPOSITION value) {
                if (msgPositionBuilder_ == null) {
                    if (msgCase_ == 50 &&
                            msg_ != ComProtoPosition.MSGPOSITION.getDefaultInstance()) {
                        msg_ = ComProtoPosition.MSGPOSITION.newBuilder((ComProtoPosition.MSGPOSITION) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 50) {
                        msgPositionBuilder_.mergeFrom(value);
                    }
                    msgPositionBuilder_.setMessage(value);
                }
                msgCase_ = 50;
                return this;
            }

            public Builder mergeMsgRed(ComProtoRed.MSGRED value) {
                if (msgRedBuilder_ == null) {
                    if (msgCase_ == 60 &&
                            msg_ != ComProtoRed.MSGRED.getDefaultInstance()) {
                        msg_ = ComProtoRed.MSGRED.newBuilder((ComProtoRed.MSGRED) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 60) {
                        msgRedBuilder_.mergeFrom(value);
                    }
                    msgRedBuilder_.setMessage(value);
                }
                msgCase_ = 60;
                return this;
            }

            public Builder mergeMsgText(ComProtoMsgText.MSGTEXT value) {
                if (msgTextBuilder_ == null) {
                    if (msgCase_ == 10 &&
                            msg_ != ComProtoMsgText.MSGTEXT.getDefaultInstance()) {
                        msg_ = ComProtoMsgText.MSGTEXT.newBuilder((ComProtoMsgText.MSGTEXT) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 10) {
                        msgTextBuilder_.mergeFrom(value);
                    }
                    msgTextBuilder_.setMessage(value);
                }
                msgCase_ = 10;
                return this;
            }

            public Builder mergeMsgTransfer(ComProtoTransfer.MSGTRANSFER value) {
                if (msgTransferBuilder_ == null) {
                    if (msgCase_ == 70 &&
                            msg_ != ComProtoTransfer.MSGTRANSFER.getDefaultInstance()) {
                        msg_ = ComProtoTransfer.MSGTRANSFER.newBuilder((ComProtoTransfer.MSGTRANSFER) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 70) {
                        msgTransferBuilder_.mergeFrom(value);
                    }
                    msgTransferBuilder_.setMessage(value);
                }
                msgCase_ = 70;
                return this;
            }

            public Builder mergeMsgVideo(ComProtoVideo.MSGVIDEO value) {
                if (msgVideoBuilder_ == null) {
                    if (msgCase_ == 40 &&
                            msg_ != ComProtoVideo.MSGVIDEO.getDefaultInstance()) {
                        msg_ = ComProtoVideo.MSGVIDEO.newBuilder((ComProtoVideo.MSGVIDEO) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 40) {
                        msgVideoBuilder_.mergeFrom(value);
                    }
                    msgVideoBuilder_.setMessage(value);
                }
                msgCase_ = 40;
                return this;
            }

            public Builder mergeMsgVoice(ComProtoVoice.MSGVOICE value) {
                if (msgVoiceBuilder_ == null) {
                    if (msgCase_ == 30 &&
                            msg_ != ComProtoVoice.MSGVOICE.getDefaultInstance()) {
                        msg_ = ComProtoVoice.MSGVOICE.newBuilder((ComProtoVoice.MSGVOICE) msg_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        msg_ = value;
                    }
                    onChanged();
                } else {
                    if (msgCase_ == 30) {
                        msgVoiceBuilder_.mergeFrom(value);
                    }
                    msgVoiceBuilder_.setMessage(value);
                }
                msgCase_ = 30;
                return this;
            }

            /**
             * The mode group follows the same rule. Only MsgMultipleModeFields already in
             * modeInfo_ (case 201) is merged. Any other mode member is dropped and replaced by
             * value.
             */
            public Builder mergeMultipleInfo(ComProtoCommon.MsgMultipleModeFields value) {
                if (multipleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 201 &&
                            modeInfo_ != ComProtoCommon.MsgMultipleModeFields.getDefaultInstance()) {
                        modeInfo_ = ComProtoCommon.MsgMultipleModeFields.newBuilder((ComProtoCommon.MsgMultipleModeFields) modeInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        modeInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (modeInfoCase_ == 201) {
                        multipleInfoBuilder_.mergeFrom(value);
                    }
                    multipleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 201;
                return this;
            }

            public Builder mergeQaInfo(ComProtoCommon.MsgQaModeFields value) {
                if (qaInfoBuilder_ == null) {
                    if (modeInfoCase_ == 210 &&
                            modeInfo_ != ComProtoCommon.MsgQaModeFields.getDefaultInstance()) {
                        modeInfo_ = ComProtoCommon.MsgQaModeFields.newBuilder((ComProtoCommon.MsgQaModeFields) modeInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        modeInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (modeInfoCase_ == 210) {
                        qaInfoBuilder_.mergeFrom(value);
                    }
                    qaInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 210;
                return this;
            }

            public Builder mergeSingleInfo(ComProtoCommon.MsgSingleModeFields value) {
                if (singleInfoBuilder_ == null) {
                    if (modeInfoCase_ == 200 &&
                            modeInfo_ != ComProtoCommon.MsgSingleModeFields.getDefaultInstance()) {
                        modeInfo_ = ComProtoCommon.MsgSingleModeFields.newBuilder((ComProtoCommon.MsgSingleModeFields) modeInfo_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        modeInfo_ = value;
                    }
                    onChanged();
                } else {
                    if (modeInfoCase_ == 200) {
                        singleInfoBuilder_.mergeFrom(value);
                    }
                    singleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 200;
                return this;
            }

            // Unknown fields are dropped.
            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            /**
             * The plain number setters accept any value, zero and negatives included. Each calls
             * onChanged so the change is recorded on this builder.
             */
            public Builder setBeforeMessageTime(long value) {

                beforeMessageTime_ = value;
                onChanged();
                return this;
            }

            public Builder setCliMsgId(long value) {

                cliMsgId_ = value;
                onChanged();
                return this;
            }

            /**
             * builderForValue is built at once, so later changes to it do not reach this object. A
             * null builderForValue throws NullPointerException from the build call.
             */
            public Builder setConsultInfo(
                    ComProtoCommon.MsgConsultModeFields.Builder builderForValue) {
                if (consultInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    consultInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 202;
                return this;
            }

            public Builder setConsultInfo(ComProtoCommon.MsgConsultModeFields value) {
                if (consultInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    consultInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 202;
                return this;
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

            public Builder setDebugInfoBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes that are not valid UTF-8 are rejected by a throw before anything is
                // stored, so debugInfo_ keeps its old value.
                checkByteStringIsUtf8(value);

                debugInfo_ = value;
                onChanged();
                return this;
            }

            public Builder setFandomMultipleInfo(
                    ComProtoCommon.MsgFandomMultipleModeFields.Builder builderForValue) {
                if (fandomMultipleInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    fandomMultipleInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 204;
                return this;
            }

            public Builder setFandomMultipleInfo(ComProtoCommon.MsgFandomMultipleModeFields value) {
                if (fandomMultipleInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    fandomMultipleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 204;
                return this;
            }

            public Builder setFandomSingleInfo(
                    ComProtoCommon.MsgFandomSingleModeFields.Builder builderForValue) {
                if (fandomSingleInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    fandomSingleInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 203;
                return this;
            }

            public Builder setFandomSingleInfo(ComProtoCommon.MsgFandomSingleModeFields value) {
                if (fandomSingleInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    fandomSingleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 203;
                return this;
            }

            /**
             * This passes the call unchanged to the superclass's descriptor-based setter.
             */
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public Builder setFromname(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                fromname_ = value;
                onChanged();
                return this;
            }

            public Builder setFromnameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // This is the same UTF-8 check as setDebugInfoBytes. On failure fromname_ keeps
                // its old value.
                checkByteStringIsUtf8(value);

                fromname_ = value;
                onChanged();
                return this;
            }

            public Builder setFromwho(long value) {

                fromwho_ = value;
                onChanged();
                return this;
            }

            public Builder setMode(ComProtoCommon.MsgMode value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Only the numeric value is stored, so this leaves mode_ exactly as setModeValue
                // with the same number would.
                mode_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * There is no range check. Negative numbers and numbers that MsgMode does not define
             * are stored as given.
             */
            public Builder setModeValue(int value) {
                mode_ = value;
                onChanged();
                return this;
            }

            /**
             * As with setConsultInfo, the value is built now, and later edits to builderForValue
             * are not seen here.
             */
            public Builder setMsgCoupon(
                    ComProtoCoupon.MSGCOUPON.Builder builderForValue) {
                if (msgCouponBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgCouponBuilder_.setMessage(builderForValue.build());
                }
                // Setting any payload switches the group, so a payload of another type set earlier
                // is gone.
                msgCase_ = 90;
                return this;
            }

            public Builder setMsgCoupon(ComProtoCoupon.MSGCOUPON value) {
                if (msgCouponBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgCouponBuilder_.setMessage(value);
                }
                msgCase_ = 90;
                return this;
            }

            public Builder setMsgFile(
                    ComProtoFile.MSGFILE.Builder builderForValue) {
                if (msgFileBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgFileBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 100;
                return this;
            }
        }
    }
}
