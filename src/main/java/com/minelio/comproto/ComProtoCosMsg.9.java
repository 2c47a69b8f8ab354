package com.minelio.comproto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComProtoCosMsg {
    private static final Descriptors.Descriptor cosMsgDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable cosMsgFieldAccessorTable;
    private static final Descriptors.Descriptor cosMsgContentDescriptor2;

    public static  final class COSMSG extends
            GeneratedMessageV3 implements
            COSMSGOrBuilder {
        /**
         * No code here sets presence bits. buildPartial always stores 0.
         */
        private int bitField0_;
        private int type_;
        /**
         * Holds either a String or a ByteString. It is volatile so a form cached by one thread is
         * seen whole by another.
         */
        private volatile Object version_;
        private int pri_;
        private long whenCreated_;
        private long whenSent_;
        private long receiverId_;
        private long appId_;
        private volatile Object hash_;
        private int debug_;
        private volatile Object debugInfo_;
        private int encType_;
        /**
         * Written in order as repeated field 201. Only the builder produces it, as a read-only or
         * builder-built list.
         */
        private List<COSMSGCONTENT> cosMsgContent_;

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each field is written only when it differs from its default, so a default-valued
            // field adds no bytes and a reader sees it as the default. The tag numbers (1–10, 101,
            // 201) are the wire identity of the fields. Changing one makes existing encoded data
            // decode into the wrong field or be skipped.
            if (type_ != ComProtoCommon.COSMsgType.COS_ILLEGAL.getNumber()) {
                output.writeEnum(1, type_);
            }
            if (!getVersionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, version_);
            }
            if (pri_ != ComProtoCommon.COSMsgPriority.PRIORITY_ILLEGAL.getNumber()) {
                output.writeEnum(3, pri_);
            }
            if (whenCreated_ != 0L) {
                output.writeInt64(4, whenCreated_);
            }
            if (whenSent_ != 0L) {
                output.writeInt64(5, whenSent_);
            }
            if (receiverId_ != 0L) {
                output.writeInt64(6, receiverId_);
            }
            if (!getHashBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, hash_);
            }
            if (debug_ != ComProtoCommon.COSMsgDebugLevel.PRODUCTION.getNumber()) {
                output.writeEnum(8, debug_);
            }
            if (!getDebugInfoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, debugInfo_);
            }
            if (appId_ != 0L) {
                output.writeInt64(10, appId_);
            }
            if (encType_ != ComProtoCommon.EncryptionType.ET_NOENCRPT.getNumber()) {
                output.writeEnum(101, encType_);
            }
            // Each element goes out as a separate field-201 record, in list order. An empty list
            // writes nothing.
            for (int i = 0; i < cosMsgContent_.size(); i++) {
                output.writeMessage(201, cosMsgContent_.get(i));
            }
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                COSMSGOrBuilder {

            private int type_ = 0;

            private Object version_ = "";

            private int pri_ = 0;

            private long whenCreated_;

            private long whenSent_;

            private long receiverId_;

            private long appId_;

            private Object hash_ = "";

            private int debug_ = 0;

            private Object debugInfo_ = "";

            private int encType_ = 0;

            /**
             * Starts as the shared immutable empty list with bit 0x00000800 clear. Every write
             * path calls ensureCosMsgContentIsMutable first, so the shared list is never modified.
             */
            private List<COSMSGCONTENT> cosMsgContent_ =
                    Collections.emptyList();

            private RepeatedFieldBuilderV3<
                    COSMSGCONTENT, COSMSGCONTENT.Builder, COSMSGCONTENTOrBuilder> cosMsgContentBuilder_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // A parent builder is notified of changes made here through onChanged.
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ComProtoCosMsg.cosMsgDescriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                // Accessors are set up lazily on first use for reflection-based operations.
                return ComProtoCosMsg.cosMsgFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                COSMSG.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                // When the library flag is set, the nested content builder is created eagerly, so
                // only the nested-builder branches run.
                if (COSMSG.alwaysUseFieldBuilders) {
                    getCosMsgContentFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                type_ = 0;

                version_ = "";

                pri_ = 0;

                whenCreated_ = 0L;

                whenSent_ = 0L;

                receiverId_ = 0L;

                appId_ = 0L;

                hash_ = "";

                debug_ = 0;

                debugInfo_ = "";

                encType_ = 0;

                // A direct list is replaced by the shared empty list. A nested builder is cleared
                // but kept, so it stays in nested-builder mode.
                if (cosMsgContentBuilder_ == null) {
                    cosMsgContent_ = Collections.emptyList();
                    // Clearing the bit marks the list as not owned, so the next write copies it.
                    bitField0_ = (bitField0_ & ~0x00000800);
                } else {
                    cosMsgContentBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ComProtoCosMsg.cosMsgDescriptor;
            }

            public COSMSG getDefaultInstanceForType() {
                return COSMSG.getDefaultInstance();
            }

            /**
             * buildPartial does the work. This only adds the initialization check on the result.
             */
            public COSMSG build() {
                COSMSG result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * String fields pass to the message in whichever form they hold, String or ByteString,
             * without conversion.
             */
            public COSMSG buildPartial() {
                COSMSG result = new COSMSG(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                result.type_ = type_;
                result.version_ = version_;
                result.pri_ = pri_;
                result.whenCreated_ = whenCreated_;
                result.whenSent_ = whenSent_;
                result.receiverId_ = receiverId_;
                result.appId_ = appId_;
                result.hash_ = hash_;
                result.debug_ = debug_;
                result.debugInfo_ = debugInfo_;
                result.encType_ = encType_;
                if (cosMsgContentBuilder_ == null) {
                    if (((bitField0_ & 0x00000800) == 0x00000800)) {
                        // The builder owns a mutable list here. It is wrapped read-only for the
                        // result and the ownership bit is cleared, so the builder's next write
                        // copies first. Example: add two contents, build, then add a third: the
                        // builder copies into a new list of three and the built message keeps its
                        // two.
                        cosMsgContent_ = Collections.unmodifiableList(cosMsgContent_);
                        bitField0_ = (bitField0_ & ~0x00000800);
                    }
                    result.cosMsgContent_ = cosMsgContent_;
                } else {
                    result.cosMsgContent_ = cosMsgContentBuilder_.build();
                }
                // to_bitField0_ is never changed, so a built message always carries 0 here.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * Other message types fall back to the superclass's descriptor-driven merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof COSMSG) {
                    return mergeFrom((COSMSG) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Scalar, enum and string fields are copied only when the other message holds a
             * non-default value. A merge can therefore never reset a field to 0 or "". Content
             * elements are appended after the existing ones. The default instance is skipped
             * outright.
             */
            public Builder mergeFrom(COSMSG other) {
                if (other == COSMSG.getDefaultInstance()) return this;
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
                }
                if (!other.getVersion().isEmpty()) {
                    version_ = other.version_;
                    onChanged();
                }
                if (other.pri_ != 0) {
                    setPriValue(other.getPriValue());
                }
                if (other.getWhenCreated() != 0L) {
                    setWhenCreated(other.getWhenCreated());
                }
                if (other.getWhenSent() != 0L) {
                    setWhenSent(other.getWhenSent());
                }
                if (other.getReceiverId() != 0L) {
                    setReceiverId(other.getReceiverId());
                }
                if (other.getAppId() != 0L) {
                    setAppId(other.getAppId());
                }
                if (!other.getHash().isEmpty()) {
                    hash_ = other.hash_;
                    onChanged();
                }
                if (other.debug_ != 0) {
                    setDebugValue(other.getDebugValue());
                }
                if (!other.getDebugInfo().isEmpty()) {
                    debugInfo_ = other.debugInfo_;
                    onChanged();
                }
                if (other.encType_ != 0) {
                    setEncTypeValue(other.getEncTypeValue());
                }
                if (cosMsgContentBuilder_ == null) {
                    if (!other.cosMsgContent_.isEmpty()) {
                        // With nothing of its own, the builder adopts the other list without
                        // copying. Clearing the bit makes any later change copy first, so the
                        // other message's list is never altered.
                        if (cosMsgContent_.isEmpty()) {
                            cosMsgContent_ = other.cosMsgContent_;
                            bitField0_ = (bitField0_ & ~0x00000800);
                        } else {
                            ensureCosMsgContentIsMutable();
                            cosMsgContent_.addAll(other.cosMsgContent_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.cosMsgContent_.isEmpty()) {
                        // An empty nested builder is discarded and the other list adopted
                        // directly. A nested builder is recreated only when the library flag
                        // forces field builders.
                        if (cosMsgContentBuilder_.isEmpty()) {
                            cosMsgContentBuilder_.dispose();
                            cosMsgContentBuilder_ = null;
                            cosMsgContent_ = other.cosMsgContent_;
                            bitField0_ = (bitField0_ & ~0x00000800);
                            cosMsgContentBuilder_ =
                                    COSMSG.alwaysUseFieldBuilders ?
                                            getCosMsgContentFieldBuilder() : null;
                        } else {
                            cosMsgContentBuilder_.addAllMessages(other.cosMsgContent_);
                        }
                    }
                }
                // Called even when nothing above changed.
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                COSMSG parsedMessage = null;
                try {
                    // On success parsedMessage is merged in the finally block, so the parser never
                    // writes into this builder directly.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // keep whatever was parsed before the failure
                    parsedMessage = (COSMSG) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying stream IOException when there is
                    // one, otherwise this exception. The finally block still merges the partial
                    // message before the exception leaves the method.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            // bit 0x00000800 is set while cosMsgContent_ is a private, mutable copy
            private int bitField0_;

            public int getTypeValue() {
                return type_;
            }

            /**
             * Numbers with no matching constant come back as UNRECOGNIZED. getTypeValue still
             * returns the raw number, so such values are kept and written back unchanged.
             */
            public ComProtoCommon.COSMsgType getType() {
                @SuppressWarnings("deprecation")
                ComProtoCommon.COSMsgType result = ComProtoCommon.COSMsgType.valueOf(type_);
                return result == null ? ComProtoCommon.COSMsgType.UNRECOGNIZED : result;
            }

            public Builder clearType() {

                type_ = 0;
                onChanged();
                return this;
            }

            /**
             * version_ holds either a String or a ByteString. Each getter converts to its own form
             * and stores the result, so alternating getVersion and getVersionBytes calls convert
             * on every call.
             */
            public String getVersion() {
                Object ref = version_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    version_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getVersionBytes() {
                Object ref = version_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    version_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder clearVersion() {

                // Takes the default instance's value instead of a literal, so clearing matches
                // what an unset field reads as.
                version_ = getDefaultInstance().getVersion();
                onChanged();
                return this;
            }

            public int getPriValue() {
                return pri_;
            }

            public ComProtoCommon.COSMsgPriority getPri() {
                @SuppressWarnings("deprecation")
                ComProtoCommon.COSMsgPriority result = ComProtoCommon.COSMsgPriority.valueOf(pri_);
                return result == null ? ComProtoCommon.COSMsgPriority.UNRECOGNIZED : result;
            }

            public Builder clearPri() {

                pri_ = 0;
                onChanged();
                return this;
            }

            public long getWhenCreated() {
                return whenCreated_;
            }

            public Builder clearWhenCreated() {

                whenCreated_ = 0L;
                onChanged();
                return this;
            }

            public long getWhenSent() {
                return whenSent_;
            }

            public Builder clearWhenSent() {

                whenSent_ = 0L;
                onChanged();
                return this;
            }

            public long getReceiverId() {
                return receiverId_;
            }

            public Builder clearReceiverId() {

                receiverId_ = 0L;
                onChanged();
                return this;
            }

            public long getAppId() {
                return appId_;
            }

            /**
             * Any long is accepted, negatives included. 0 is the default and is left out on the
             * wire.
             */
            public Builder setAppId(long value) {

                appId_ = value;
                onChanged();
                return this;
            }

            public Builder clearAppId() {

                appId_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Same String/ByteString caching as version_.
             */
            public String getHash() {
                Object ref = hash_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    hash_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getHashBytes() {
                Object ref = hash_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    hash_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder clearHash() {

                hash_ = getDefaultInstance().getHash();
                onChanged();
                return this;
            }

            public int getDebugValue() {
                return debug_;
            }

            public ComProtoCommon.COSMsgDebugLevel getDebug() {
                @SuppressWarnings("deprecation")
                ComProtoCommon.COSMsgDebugLevel result = ComProtoCommon.COSMsgDebugLevel.valueOf(debug_);
                return result == null ? ComProtoCommon.COSMsgDebugLevel.UNRECOGNIZED : result;
            }

            public Builder clearDebug() {

                debug_ = 0;
                onChanged();
                return this;
            }

            /**
             * Same String/ByteString caching as version_.
             */
            public String getDebugInfo() {
                Object ref = debugInfo_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    debugInfo_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getDebugInfoBytes() {
                Object ref = debugInfo_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    debugInfo_ = bs;
                    return bs;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder clearDebugInfo() {

                debugInfo_ = getDefaultInstance().getDebugInfo();
                onChanged();
                return this;
            }

            public int getEncTypeValue() {
                return encType_;
            }

            public ComProtoCommon.EncryptionType getEncType() {
                @SuppressWarnings("deprecation")
                ComProtoCommon.EncryptionType result = ComProtoCommon.EncryptionType.valueOf(encType_);
                return result == null ? ComProtoCommon.EncryptionType.UNRECOGNIZED : result;
            }

            public Builder clearEncType() {

                encType_ = 0;
                onChanged();
                return this;
            }

            /**
             * Copies the current list into a private ArrayList once, then sets the bit. Calls that
             * follow reuse the copy until the bit is cleared again.
             */
            private void ensureCosMsgContentIsMutable() {
                if (!((bitField0_ & 0x00000800) == 0x00000800)) {
                    cosMsgContent_ = new ArrayList<COSMSGCONTENT>(cosMsgContent_);
                    bitField0_ |= 0x00000800;
                }
            }

            public List<COSMSGCONTENT> getCosMsgContentList() {
                if (cosMsgContentBuilder_ == null) {
                    return Collections.unmodifiableList(cosMsgContent_);
                } else {
                    return cosMsgContentBuilder_.getMessageList();
                }
            }

            public int getCosMsgContentCount() {
                if (cosMsgContentBuilder_ == null) {
                    return cosMsgContent_.size();
                } else {
                    return cosMsgContentBuilder_.getCount();
                }
            }

            public COSMSGCONTENT getCosMsgContent(int index) {
                if (cosMsgContentBuilder_ == null) {
                    return cosMsgContent_.get(index);
                } else {
                    return cosMsgContentBuilder_.getMessage(index);
                }
            }

            /**
             * The builder is built before insertion, so later changes to builderForValue do not
             * reach the stored element. An index outside the list throws from the list.
             */
            public Builder setCosMsgContent(
                    int index, COSMSGCONTENT.Builder builderForValue) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    cosMsgContentBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * The explicit null check is on the direct-list path only. The other path hands the
             * value to the field builder as is.
             */
            public Builder addCosMsgContent(COSMSGCONTENT value) {
                if (cosMsgContentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.add(value);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addCosMsgContent(
                    int index, COSMSGCONTENT value) {
                if (cosMsgContentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.add(index, value);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addCosMsgContent(
                    COSMSGCONTENT.Builder builderForValue) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.add(builderForValue.build());
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addCosMsgContent(
                    int index, COSMSGCONTENT.Builder builderForValue) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * The list is made mutable before the helper appends, so the shared empty list and
             * adopted lists are never written to.
             */
            public Builder addAllCosMsgContent(
                    Iterable<? extends COSMSGCONTENT> values) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, cosMsgContent_);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Drops ownership along with the elements, so the next add copies from the shared
             * empty list.
             */
            public Builder clearCosMsgContent() {
                if (cosMsgContentBuilder_ == null) {
                    cosMsgContent_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000800);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.clear();
                }
                return this;
            }

            public Builder removeCosMsgContent(int index) {
                if (cosMsgContentBuilder_ == null) {
                    ensureCosMsgContentIsMutable();
                    cosMsgContent_.remove(index);
                    onChanged();
                } else {
                    cosMsgContentBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Any call here switches the builder to nested-builder mode for good. From then on
             * cosMsgContent_ is null and every list method goes through cosMsgContentBuilder_.
             */
            public COSMSGCONTENT.Builder getCosMsgContentBuilder(
                    int index) {
                return getCosMsgContentFieldBuilder().getBuilder(index);
            }

            /**
             * Returns the stored message itself on the direct-list path, or a live builder view in
             * nested mode.
             */
            public COSMSGCONTENTOrBuilder getCosMsgContentOrBuilder(
                    int index) {
                if (cosMsgContentBuilder_ == null) {
                    return cosMsgContent_.get(index);
                } else {
                    return cosMsgContentBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends COSMSGCONTENTOrBuilder>
            getCosMsgContentOrBuilderList() {
                if (cosMsgContentBuilder_ != null) {
                    return cosMsgContentBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(cosMsgContent_);
                }
            }

            /**
             * Appends a default-content element and returns its builder. Changes made through it
             * show up in this message.
             */
            public COSMSGCONTENT.Builder addCosMsgContentBuilder() {
                return getCosMsgContentFieldBuilder().addBuilder(
                        COSMSGCONTENT.getDefaultInstance());
            }

            public COSMSGCONTENT.Builder addCosMsgContentBuilder(
                    int index) {
                return getCosMsgContentFieldBuilder().addBuilder(
                        index, COSMSGCONTENT.getDefaultInstance());
            }

            public List<COSMSGCONTENT.Builder>
            getCosMsgContentBuilderList() {
                return getCosMsgContentFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<
                    COSMSGCONTENT, COSMSGCONTENT.Builder, COSMSGCONTENTOrBuilder>
            getCosMsgContentFieldBuilder() {
                if (cosMsgContentBuilder_ == null) {
                    cosMsgContentBuilder_ = new RepeatedFieldBuilderV3<
                            COSMSGCONTENT, COSMSGCONTENT.Builder, COSMSGCONTENTOrBuilder>(
                            cosMsgContent_,
                            ((bitField0_ & 0x00000800) == 0x00000800),
                            getParentForChildren(),
                            isClean());
                    // The list now belongs to the field builder. The ownership flag passed in
                    // tells it whether it may change that list in place or must copy it first.
                    cosMsgContent_ = null;
                }
                return cosMsgContentBuilder_;
            }

            /**
             * Unknown fields passed here are dropped; this builder keeps none.
             */
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
        }

        /**
         * Parsing constructs a new COSMSG straight from the stream. Builders reach it through
         * mergeFrom(CodedInputStream, ...).
         */
        private static final Parser<COSMSG>
                PARSER = new AbstractParser<COSMSG>() {
            public COSMSG parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                return new COSMSG(input, extensionRegistry);
            }
        };
    }
}
