package com.minelio.comproto;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

public final class ComProtoMsgObject {

    /**
     * Message with two independent one-of groups (msg and modeInfo) plus scalar header fields.
     * Each group keeps one value slot and one case number.
     */
    public static final class  MSGIMOBJECT extends
            GeneratedMessageV3 implements MSGIMOBJECTOrBuilder{

        public enum MsgCase
                implements Internal.EnumLite {
            MSGTEXT(10),
            MSGPICTURE(20),
            MSGVOICE(30),
            MSGVIDEO(40),
            MSGPOSITION(50),
            MSGRED(60),
            MSGTRANSFER(70),
            /**
             * <pre>
             * 名片消息
             * </pre>
             */
            MSGNAMECARD(80),
            /**
             * <pre>
             * 优惠券信息
             * </pre>
             */
            MSGCOUPON(90),
            /**
             * <pre>
             * 文件消息
             * </pre>
             */
            MSGFILE(100),
            /**
             * 0 is the "no variant" value, matching the builder's initial msgCase_ of 0.
             */
            MSG_NOT_SET(0);
            private final int value;
            private MsgCase(int value) {
                this.value = value;
            }
            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @java.lang.Deprecated
            public static MsgCase valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Maps a wire case number back to its constant. Any number outside the listed ones
             * returns null rather than throwing; for example, 110 gives null. Callers must check
             * for that.
             */
            public static MsgCase forNumber(int value) {
                switch (value) {
                    case 10: return MSGTEXT;
                    case 20: return MSGPICTURE;
                    case 30: return MSGVOICE;
                    case 40: return MSGVIDEO;
                    case 50: return MSGPOSITION;
                    case 60: return MSGRED;
                    case 70: return MSGTRANSFER;
                    case 80: return MSGNAMECARD;
                    case 90: return MSGCOUPON;
                    case 100: return MSGFILE;
                    case 0: return MSG_NOT_SET;
                    default: return null;
                }
            }
            public int getNumber() {
                return this.value;
            }
        }

        public enum ModeInfoCase
                implements Internal.EnumLite {
            SINGLEINFO(200),
            MULTIPLEINFO(201),
            CONSULTINFO(202),
            FANDOMSINGLEINFO(203),
            FANDOMMULTIPLEINFO(204),
            QAINFO(210),
            MODEINFO_NOT_SET(0);
            private final int value;
            private ModeInfoCase(int value) {
                this.value = value;
            }
            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @java.lang.Deprecated
            public static ModeInfoCase valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Same rule as MsgCase.forNumber: an unlisted number such as 205 returns null, and 0
             * maps to MODEINFO_NOT_SET.
             */
            public static ModeInfoCase forNumber(int value) {
                switch (value) {
                    case 200: return SINGLEINFO;
                    case 201: return MULTIPLEINFO;
                    case 202: return CONSULTINFO;
                    case 203: return FANDOMSINGLEINFO;
                    case 204: return FANDOMMULTIPLEINFO;
                    case 210: return QAINFO;
                    case 0: return MODEINFO_NOT_SET;
                    default: return null;
                }
            }
            public int getNumber() {
                return this.value;
            }
        }

        /**
         * Mutable builder for MSGIMOBJECT. Every setter returns this so calls can be chained, and
         * every direct field write is followed by onChanged().
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                MSGIMOBJECTOrBuilder {

            /**
             * Case number of the msg group. 0 means MSG_NOT_SET; otherwise it is one of the
             * MsgCase numbers, and it tells which type msg_ holds.
             */
            private int msgCase_ = 0;
            /**
             * Shared slot for every msg variant. Its runtime type is only meaningful together with
             * msgCase_.
             */
            private Object msg_;

            /**
             * Case number of the modeInfo group, kept separate from msgCase_. Setting a mode-info
             * value never changes the msg case, and the reverse holds too. 0 means
             * MODEINFO_NOT_SET.
             */
            private int modeInfoCase_ = 0;
            private Object modeInfo_;

            private int type_ = 0;

            /**
             * Stores the raw number without checking it against MsgType, so numbers with no
             * matching constant are kept as they are.
             */
            public Builder setTypeValue(int value) {
                type_ = value;
                onChanged();
                return this;
            }

            /**
             * The enum form rejects null and stores only the constant's number.
             */
            public Builder setType(ComProtoCommon.MsgType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * Field builders for the msg variants. Each is null until created, and while it is
             * null the setters store into msg_ directly.
             */
            private SingleFieldBuilderV3<
                    ComProtoTransfer.MSGTRANSFER, ComProtoTransfer.MSGTRANSFER.Builder, ComProtoTransfer.MSGTRANSFEROrBuilder> msgTransferBuilder_;
            private SingleFieldBuilderV3<
                    ComProtoNamecard.MSGNAMECARD, ComProtoNamecard.MSGNAMECARD.Builder, ComProtoNamecard.MSGNAMECARDOrBuilder> msgNamecardBuilder_;
            private SingleFieldBuilderV3<
                    ComProtoPicture.MSGPICTURE, ComProtoPicture.MSGPICTURE.Builder, ComProtoPicture.MSGPICTUREOrBuilder> msgPictureBuilder_;
            private SingleFieldBuilderV3<
                    ComProtoPosition.MSGPOSITION, ComProtoPosition.MSGPOSITION.Builder, ComProtoPosition.MSGPOSITIONOrBuilder> msgPositionBuilder_;
            private SingleFieldBuilderV3<
                    ComProtoRed.MSGRED, ComProtoRed.MSGRED.Builder, ComProtoRed.MSGREDOrBuilder> msgRedBuilder_;
            private SingleFieldBuilderV3<
                    ComProtoMsgText.MSGTEXT, ComProtoMsgText.MSGTEXT.Builder, ComProtoMsgText.MSGTEXTOrBuilder> msgTextBuilder_;
            private SingleFieldBuilderV3<
                    ComProtoVideo.MSGVIDEO, ComProtoVideo.MSGVIDEO.Builder, ComProtoVideo.MSGVIDEOOrBuilder> msgVideoBuilder_;
            private SingleFieldBuilderV3<
                    ComProtoVoice.MSGVOICE, ComProtoVoice.MSGVOICE.Builder, ComProtoVoice.MSGVOICEOrBuilder> msgVoiceBuilder_;

            public Builder setMsgTransfer(ComProtoTransfer.MSGTRANSFER value) {
                // While no field builder exists, the value sits directly in the shared msg_ slot.
                // Once a field builder exists, it holds the value instead and msg_ is not written
                // here.
                if (msgTransferBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgTransferBuilder_.setMessage(value);
                }
                // The case number must equal the matching MsgCase number, so forNumber(70) yields
                // MSGTRANSFER. It is set after the value is stored, and any later msg setter
                // overwrites both the value and the case. For example, setMsgText then
                // setMsgPicture leaves msgCase_ at 20 and the text is gone.
                msgCase_ = 70;
                return this;
            }

            public Builder setMsgTransfer(
                    ComProtoTransfer.MSGTRANSFER.Builder builderForValue) {
                if (msgTransferBuilder_ == null) {
                    // build() takes a snapshot of the passed builder, so later edits to
                    // builderForValue are not seen. A null builderForValue fails with
                    // NullPointerException on this call rather than through an explicit check.
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgTransferBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 70;
                return this;
            }

            public Builder setMsgNamecard(
                    ComProtoNamecard.MSGNAMECARD.Builder builderForValue) {
                if (msgNamecardBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgNamecardBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 80;
                return this;
            }

            public Builder setMsgNamecard(ComProtoNamecard.MSGNAMECARD value) {
                if (msgNamecardBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgNamecardBuilder_.setMessage(value);
                }
                msgCase_ = 80;
                return this;
            }

            public Builder setMsgPicture(
                    ComProtoPicture.MSGPICTURE.Builder builderForValue) {
                if (msgPictureBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgPictureBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 20;
                return this;
            }

            public Builder setMsgPicture(ComProtoPicture.MSGPICTURE value) {
                if (msgPictureBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgPictureBuilder_.setMessage(value);
                }
                msgCase_ = 20;
                return this;
            }

            public Builder setMsgPosition(
                    ComProtoPosition.MSGPOSITION.Builder builderForValue) {
                if (msgPositionBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgPositionBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 50;
                return this;
            }

            public Builder setMsgPosition(ComProtoPosition.MSGPOSITION value) {
                if (msgPositionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgPositionBuilder_.setMessage(value);
                }
                msgCase_ = 50;
                return this;
            }

            public Builder setMsgRed(
                    ComProtoRed.MSGRED.Builder builderForValue) {
                if (msgRedBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgRedBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 60;
                return this;
            }

            public Builder setMsgRed(ComProtoRed.MSGRED value) {
                if (msgRedBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgRedBuilder_.setMessage(value);
                }
                msgCase_ = 60;
                return this;
            }

            public Builder setMsgText(
                    ComProtoMsgText.MSGTEXT.Builder builderForValue) {
                if (msgTextBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgTextBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 10;
                return this;
            }

            public Builder setMsgText(ComProtoMsgText.MSGTEXT value) {
                if (msgTextBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgTextBuilder_.setMessage(value);
                }
                msgCase_ = 10;
                return this;
            }

            public Builder setMsgVideo(
                    ComProtoVideo.MSGVIDEO.Builder builderForValue) {
                if (msgVideoBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgVideoBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 40;
                return this;
            }

            public Builder setMsgVideo(ComProtoVideo.MSGVIDEO value) {
                if (msgVideoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgVideoBuilder_.setMessage(value);
                }
                msgCase_ = 40;
                return this;
            }

            public Builder setMsgVoice(
                    ComProtoVoice.MSGVOICE.Builder builderForValue) {
                if (msgVoiceBuilder_ == null) {
                    msg_ = builderForValue.build();
                    onChanged();
                } else {
                    msgVoiceBuilder_.setMessage(builderForValue.build());
                }
                msgCase_ = 30;
                return this;
            }

            public Builder setMsgVoice(ComProtoVoice.MSGVOICE value) {
                if (msgVoiceBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgVoiceBuilder_.setMessage(value);
                }
                msgCase_ = 30;
                return this;
            }

            private long srvMsgId_;

            private long whenCreated_;
            /**
             * No range check. Any long, including 0 or a negative value, is stored as given. The
             * same applies to whenCreated, receiverId and srvHandleTime.
             */
            public Builder setSrvMsgId(long value) {

                srvMsgId_ = value;
                onChanged();
                return this;
            }

            public Builder setWhenCreated(long value) {

                whenCreated_ = value;
                onChanged();
                return this;
            }

            /**
             * Holds either a String or a ByteString, depending on which setter ran last, so any
             * reader must handle both types. Empty is the default, and setTag accepts an empty
             * string.
             */
            private Object tag_ = "";

            public Builder setTag(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                tag_ = value;
                onChanged();
                return this;
            }

            public Builder setTagBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes that are not valid UTF-8 are rejected here, before tag_ changes, so tag_
                // only ever holds text that can be read back as a String.
                MSGIMOBJECT.checkByteStringIsUtf8(value);
                tag_ = value;
                onChanged();
                return this;
            }

            private long receiverId_;
            public Builder setReceiverId(long value) {

                receiverId_ = value;
                onChanged();
                return this;
            }

            private int receiverType_;
            /**
             * A plain int with no enum behind it, so no value is rejected.
             */
            public Builder setReceiverType(int value) {

                receiverType_ = value;
                onChanged();
                return this;
            }

            private long srvHandleTime_;
            public Builder setSrvHandleTime(long value) {

                srvHandleTime_ = value;
                onChanged();
                return this;
            }

            private int sendstate_ = 0;
            /**
             * Raw form: any int is stored, including numbers that STATES does not name. The same
             * holds for the recall and read state setters below.
             */
            public Builder setSendstateValue(int value) {
                sendstate_ = value;
                onChanged();
                return this;
            }

            /**
             * sendstate, recallstate and readstate all use the same STATES enum. Each setter
             * rejects null and stores the number.
             */
            public Builder setSendstate(ComProtoCommon.STATES value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                sendstate_ = value.getNumber();
                onChanged();
                return this;
            }

            private int recallstate_ = 0;
            public Builder setRecallstateValue(int value) {
                recallstate_ = value;
                onChanged();
                return this;
            }

            public Builder setRecallstate(ComProtoCommon.STATES value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                recallstate_ = value.getNumber();
                onChanged();
                return this;
            }

            private int readstate_ = 0;
            public Builder setReadstateValue(int value) {
                readstate_ = value;
                onChanged();
                return this;
            }

            public Builder setReadstate(ComProtoCommon.STATES value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                readstate_ = value.getNumber();
                onChanged();
                return this;
            }

            private SingleFieldBuilderV3<
                    ComProtoFile.MSGFILE, ComProtoFile.MSGFILE.Builder, ComProtoFile.MSGFILEOrBuilder> msgFileBuilder_;
            /**
             * Field builders for the modeInfo variants. They follow the same rule as the msg
             * builders, but they store into modeInfo_.
             */
            private SingleFieldBuilderV3<
                    ComProtoCommon.MsgSingleModeFields, ComProtoCommon.MsgSingleModeFields.Builder, ComProtoCommon.MsgSingleModeFieldsOrBuilder> singleInfoBuilder_;
            private SingleFieldBuilderV3<
                    ComProtoCommon.MsgMultipleModeFields, ComProtoCommon.MsgMultipleModeFields.Builder, ComProtoCommon.MsgMultipleModeFieldsOrBuilder> multipleInfoBuilder_;
            private SingleFieldBuilderV3<
                    ComProtoCommon.MsgQaModeFields, ComProtoCommon.MsgQaModeFields.Builder, ComProtoCommon.MsgQaModeFieldsOrBuilder> qaInfoBuilder_;
            /**
             * Case 100, MSGFILE. This is the last number in MsgCase, and it replaces whatever msg_
             * held before.
             */
            public Builder setMsgFile(ComProtoFile.MSGFILE value) {
                if (msgFileBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    msg_ = value;
                    onChanged();
                } else {
                    msgFileBuilder_.setMessage(value);
                }
                msgCase_ = 100;
                return this;
            }
            /**
             * Sets the modeInfo case to 200, which is SINGLEINFO. Any earlier multiple or QA info
             * held in modeInfo_ is replaced.
             */
            public Builder setSingleInfo(ComProtoCommon.MsgSingleModeFields value) {
                if (singleInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    singleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 200;
                return this;
            }
            public Builder setSingleInfo(
                    ComProtoCommon.MsgSingleModeFields.Builder builderForValue) {
                if (singleInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    singleInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 200;
                return this;
            }

            /**
             * Case 201, MULTIPLEINFO. It replaces whatever modeInfo_ held before.
             */
            public Builder setMultipleInfo(ComProtoCommon.MsgMultipleModeFields value) {
                if (multipleInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    multipleInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 201;
                return this;
            }
            public Builder setMultipleInfo(
                    ComProtoCommon.MsgMultipleModeFields.Builder builderForValue) {
                if (multipleInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    multipleInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 201;
                return this;
            }
            /**
             * Case 210, QAINFO. Note the gap after 204 in ModeInfoCase.
             */
            public Builder setQaInfo(ComProtoCommon.MsgQaModeFields value) {
                if (qaInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    modeInfo_ = value;
                    onChanged();
                } else {
                    qaInfoBuilder_.setMessage(value);
                }
                modeInfoCase_ = 210;
                return this;
            }
            public Builder setQaInfo(
                    ComProtoCommon.MsgQaModeFields.Builder builderForValue) {
                if (qaInfoBuilder_ == null) {
                    modeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    qaInfoBuilder_.setMessage(builderForValue.build());
                }
                modeInfoCase_ = 210;
                return this;
            }

            @java.lang.Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @java.lang.Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            // Throws any Throwable without declaring it as checked.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is unchecked and erased at runtime, so the original Throwable is
                // thrown as-is, checked or not. The RuntimeException return type is never
                // produced; it only lets a caller write "throw rethrow(e)" so the compiler sees
                // the branch end.
                throw (T) thrown;
            }
        }

        /**
         * The message keeps the same case-number and slot pairing as the builder: msgCase_ and
         * modeInfoCase_ decide how msg_ and modeInfo_ are read.
         */
        private int msgCase_ = 0;
        private Object msg_;

        private int modeInfoCase_ = 0;
        private Object modeInfo_;

        private int type_;

        private long srvMsgId_;

        private long whenCreated_;

        /**
         * Like the builder's copy, it may hold a String or a ByteString. Declaring it volatile
         * makes any later write to it visible across threads.
         */
        private volatile Object tag_;

        private long receiverId_;

        private int receiverType_;

        private long srvHandleTime_;

        private int sendstate_;

        private int recallstate_;

        private int readstate_;
    }

    /**
     * Read-only view implemented by both the message and its builder, so code can read fields from
     * either one.
     */
    public interface MSGIMOBJECTOrBuilder extends
            MessageOrBuilder {

        /**
         * <pre>
         * 消息类型
         * </pre>
         */
        int getTypeValue();

        /**
         * <pre>
         * 消息类型
         * </pre>
         */
        ComProtoCommon.MsgType getType();

        /**
         * <pre>
         * 客户端id
         * </pre>
         */
        long getCliMsgId();

        long getSrvMsgId();

        long getWhenCreated();

        /**
         * <pre>
         * 标签
         * </pre>
         */
        String getTag();
        /**
         * <pre>
         * 标签
         * </pre>
         */
        ByteString
        getTagBytes();

        /**
         * <pre>
         * 发送人
         * </pre>
         */
        long getFromwho();

        /**
         * <pre>
         * 发送消息人的姓名
         * </pre>
         */
        String getFromname();

        /**
         * <pre>
         * 发送消息人的姓名
         * </pre>
         */
        ByteString
        getFromnameBytes();

        /**
         * <pre>
         * 消息模式
         * </pre>
         */
        int getModeValue();

        /**
         * <pre>
         * 消息模式
         * </pre>
         */
        ComProtoCommon.MsgMode getMode();

        /**
         * <pre>
         * 收消息人id
         * </pre>
         */
        long getReceiverId();

        /**
         * <pre>
         * 收消息人类型
         * </pre>
         */
        int getReceiverType();

        long getBeforeMessageTime();

        /**
         * <pre>
         * 发送状态
         * </pre>
         */
        int getSendstateValue();

        /**
         * <pre>
         * 发送状态
         * </pre>
         */
        ComProtoCommon.STATES getSendstate();

        /**
         * <pre>
         * 撤回状态
         * </pre>
         */
        int getRecallstateValue();

        /**
         * <pre>
         * 撤回状态
         * </pre>
         */
        ComProtoCommon.STATES getRecallstate();

        /**
         * <pre>
         * 阅读状态
         * </pre>
         */
        int getReadstateValue();

        /**
         * <pre>
         * 阅读状态
         * </pre>
         */
        ComProtoCommon.STATES getReadstate();

        /**
         * <pre>
         * 服务器处理时间戳
         * </pre>
         */
        long getSrvHandleTime();

        /**
         * <pre>
         * 调试信息
         * </pre>
         */
        String getDebugInfo();
        /**
         * <pre>
         * 调试信息
         * </pre>
         */
        ByteString
        getDebugInfoBytes();

        /**
         * Derived from the stored case number, so an unlisted number would give null here, as
         * forNumber does.
         */
        MSGIMOBJECT.MsgCase getMsgCase();

        MSGIMOBJECT.ModeInfoCase getModeInfoCase();

        ComProtoMsgText.MSGTEXT getMsgText();

        ComProtoMsgText.MSGTEXTOrBuilder getMsgTextOrBuilder();

        ComProtoPicture.MSGPICTURE getMsgPicture();

        ComProtoPicture.MSGPICTUREOrBuilder getMsgPictureOrBuilder();

        ComProtoVoice.MSGVOICE getMsgVoice();

        ComProtoVoice.MSGVOICEOrBuilder getMsgVoiceOrBuilder();

        ComProtoVideo.MSGVIDEO getMsgVideo();

        ComProtoVideo.MSGVIDEOOrBuilder getMsgVideoOrBuilder();

        ComProtoPosition.MSGPOSITION getMsgPosition();

        ComProtoPosition.MSGPOSITIONOrBuilder getMsgPositionOrBuilder();

        ComProtoRed.MSGRED getMsgRed();

        ComProtoRed.MSGREDOrBuilder getMsgRedOrBuilder();

        ComProtoTransfer.MSGTRANSFER getMsgTransfer();

        ComProtoTransfer.MSGTRANSFEROrBuilder getMsgTransferOrBuilder();

        ComProtoNamecard.MSGNAMECARD getMsgNamecard();

        ComProtoNamecard.MSGNAMECARDOrBuilder getMsgNamecardOrBuilder();

        ComProtoCoupon.MSGCOUPON getMsgCoupon();

        ComProtoCoupon.MSGCOUPONOrBuilder getMsgCouponOrBuilder();

        ComProtoFile.MSGFILE getMsgFile();

        ComProtoFile.MSGFILEOrBuilder getMsgFileOrBuilder();

        ComProtoCommon.MsgSingleModeFields getSingleInfo();

        ComProtoCommon.MsgSingleModeFieldsOrBuilder getSingleInfoOrBuilder();

        ComProtoCommon.MsgMultipleModeFields getMultipleInfo();

        ComProtoCommon.MsgMultipleModeFieldsOrBuilder getMultipleInfoOrBuilder();

        ComProtoCommon.MsgConsultModeFields getConsultInfo();

        ComProtoCommon.MsgConsultModeFieldsOrBuilder getConsultInfoOrBuilder();

        ComProtoCommon.MsgFandomSingleModeFields getFandomSingleInfo();

        ComProtoCommon.MsgFandomSingleModeFieldsOrBuilder getFandomSingleInfoOrBuilder();

        ComProtoCommon.MsgFandomMultipleModeFields getFandomMultipleInfo();

        ComProtoCommon.MsgFandomMultipleModeFieldsOrBuilder getFandomMultipleInfoOrBuilder();

        ComProtoCommon.MsgQaModeFields getQaInfo();

        ComProtoCommon.MsgQaModeFieldsOrBuilder getQaInfoOrBuilder();
    }
}
