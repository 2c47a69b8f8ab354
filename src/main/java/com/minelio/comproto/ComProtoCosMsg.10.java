package com.minelio.comproto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import java.util.Collections;
import java.util.List;

/**
 * Holder class for the COSMSG message type, its builder and its read interface.
 */
public final class ComProtoCosMsg {

    /**
     * Message side of COSMSG; the nested Builder holds the same fields in mutable form.
     */
    public static final class COSMSG extends
            GeneratedMessageV3 implements
            COSMSGOrBuilder {
        private int type_;
        /**
         * version_, hash_ and debugInfo_ may hold either a String or a ByteString, so readers must
         * handle both forms.
         */
        private volatile Object version_;
        private int pri_;
        private long whenCreated_;
        private long whenSent_;
        private long receiverId_;
        private volatile Object hash_;
        private int debug_;
        private volatile Object debugInfo_;
        private int encType_;
        /**
         * Repeated field; the message keeps one list of content entries in order.
         */
        private List<COSMSGCONTENT> cosMsgContent_;

        /**
         * Starts from proto3 defaults: zero numbers, empty strings, empty content list.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                COSMSGOrBuilder {
            private long receiverId_ ;
            private long whenCreated_ ;
            private long whenSent_ ;
            private int type_ = 0;
            private Object version_ = "";
            private int pri_ = 0;
            private Object hash_ = "";
            private Object debugInfo_ = "";
            private int debug_ = 0;

            /**
             * Enum setters store the enum's wire number, so the field is kept as an int either
             * way; null is rejected.
             */
            public Builder setDebug(ComProtoCommon.COSMsgDebugLevel value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                debug_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder setDebugInfo( String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                debugInfo_ = value;
                onChanged();
                return this;
            }

            /**
             * The bytes are checked for valid UTF-8 before being stored, so the String getter can
             * decode them later.
             */
            public Builder setDebugInfoBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                debugInfo_ = value;
                onChanged();
                return this;
            }

            /**
             * No range check: numbers outside COSMsgDebugLevel are kept as given, so the raw value
             * survives a round trip.
             */
            public Builder setDebugValue(int value) {
                debug_ = value;
                onChanged();
                return this;
            }
            private int encType_ = 0;
            public Builder setEncType(
                    ComProtoCommon.EncryptionType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                encType_ = value.getNumber();
                onChanged();
                return this;
            }
            public Builder setEncTypeValue(int value) {
                encType_ = value;
                onChanged();
                return this;
            }

            /**
             * Overridden only to narrow the return type to Builder so calls can be chained.
             */
            @Override
            public Builder setField(Descriptors.FieldDescriptor descriptor, Object value) {
                return super.setField(descriptor, value);
            }

            public Builder setHash(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                hash_ = value;
                onChanged();
                return this;
            }

            public Builder setHashBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                hash_ = value;
                onChanged();
                return this;
            }

            public Builder setPri(ComProtoCommon.COSMsgPriority value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                pri_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder setPriValue(int value) {
                pri_ = value;
                onChanged();
                return this;
            }

            public Builder setReceiverId(long value) {
                receiverId_ = value;
                onChanged();
                return this;
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int index, Object value) {
                return super.setRepeatedField(descriptor, index, value);
            }

            public Builder setType(ComProtoCommon.COSMsgType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder setTypeValue(int value) {
                type_ = value;
                onChanged();
                return this;
            }

            // Unknown fields are ignored.
            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public Builder setVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                version_ = value;
                onChanged();
                return this;
            }

            public Builder setVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                version_ = value;
                onChanged();
                return this;
            }

            public Builder setWhenCreated(long value) {
                whenCreated_ = value;
                onChanged();
                return this;
            }

            public Builder setWhenSent(long value) {
                whenSent_ = value;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared immutable empty list, so it must be copied before any write.
             */
            private List<COSMSGCONTENT> cosMsgContent_ =
                    Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    COSMSGCONTENT, com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT.Builder, COSMSGCONTENTOrBuilder> cosMsgContentBuilder_;

            /**
             * Replaces an existing entry only; an index outside the current size throws instead of
             * appending. The null check here covers only the plain-list path.
             */
            public Builder setCosMsgContent(
                    int index, COSMSGCONTENT value) {
                if (cosMsgContentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Swaps the shared empty list for a private mutable copy before set() writes
                    // to it.
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.set(index, value);
                    onChanged();
                } else {
                    // Once a field builder exists it owns the entries, and the plain list is no
                    // longer used.
                    cosMsgContentBuilder_.setMessage(index, value);
                }
                return this;
            }

            // Throws any throwable without declaring it as checked.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }
    }

    /**
     * Read interface shared by COSMSG and its Builder. Each enum field has two getters: the enum
     * form and the Value form, which returns the raw wire number even when it matches no enum
     * constant.
     */
    public interface COSMSGOrBuilder extends MessageOrBuilder {
        long getAppId();

        COSMSGCONTENT getCosMsgContent(int index);

        int getCosMsgContentCount();

        List<COSMSGCONTENT> getCosMsgContentList();

        COSMSGCONTENTOrBuilder getCosMsgContentOrBuilder(int index);

        List<? extends COSMSGCONTENTOrBuilder> getCosMsgContentOrBuilderList();

        ComProtoCommon.COSMsgDebugLevel getDebug();

        String getDebugInfo();

        ByteString getDebugInfoBytes();

        int getDebugValue();

        ComProtoCommon.EncryptionType getEncType();

        int getEncTypeValue();

        String getHash();

        ByteString getHashBytes();

        ComProtoCommon.COSMsgPriority getPri();

        int getPriValue();

        long getReceiverId();

        ComProtoCommon.COSMsgType getType();

        int getTypeValue();

        String getVersion();

        ByteString getVersionBytes();

        long getWhenCreated();

        long getWhenSent();
    }
}
