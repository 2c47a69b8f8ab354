/*
 * Defines the Protocol Buffers messages for a like message and its empty content payload, plus the
 * MsgLikeType enum, on top of the protobuf-java GeneratedMessageV3 runtime. Bytes enter through
 * the static parseFrom methods, which pass a CodedInputStream to each class's PARSER. The private
 * stream constructor then reads tags in a loop and fills immutable fields. writeTo and
 * getSerializedSize walk the same fields in ascending field-number order to produce bytes. Changes
 * go through a Builder, which holds mutable copies and lazily created nested field builders and
 * copies them into a new message in buildPartial. The static block at the end must finish before
 * any descriptor, reflective accessor or enum descriptor lookup is used.
 */
package com.minelio.comproto;

/**
 * Outer holder with no instance state of its own: it nests the message, enum and builder types and
 * owns the static descriptors and accessor tables that the nested types read through getDescriptor
 * and internalGetFieldAccessorTable.
 */
public final class ComProtoLike {
  /**
   * Wire enum for the like type. Each constant carries its wire number in value. UNRECOGNIZED (-1)
   * is what message getters return when the stored number matches no constant; the message keeps
   * the raw int alongside, so an unknown number is still readable through getTypeValue and is
   * written back unchanged.
   */
  public enum MsgLikeType
      implements com.google.protobuf.ProtocolMessageEnum {
    LIKE_BASE(0),
    UNRECOGNIZED(-1),
    ;

    /**
     * Plain int copy of LIKE_BASE's wire number, usable where a compile-time constant is needed,
     * such as a switch label over getTypeValue().
     */
    public static final int LIKE_BASE_VALUE = 0;


    /**
     * Returns the wire number. UNRECOGNIZED has no real number, so asking for it throws
     * IllegalArgumentException; code that may hold an unknown value should read the raw int from
     * the message instead of going through this enum.
     */
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static MsgLikeType valueOf(int value) {
      // Older name kept for callers; it behaves exactly like forNumber, including returning null
      // for unknown numbers.
      return forNumber(value);
    }

    /**
     * Maps a wire number back to a constant. Unknown numbers give null, not UNRECOGNIZED:
     * forNumber(3) returns null, and MSGLIKE.getType then turns that null into UNRECOGNIZED for
     * its caller.
     */
    public static MsgLikeType forNumber(int value) {
      switch (value) {
        case 0: return LIKE_BASE;
        default: return null;
      }
    }

    /**
     * Exposes the number-to-constant lookup that the protobuf runtime uses when it resolves enum
     * numbers for this type.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<MsgLikeType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup object handed out by internalGetValueMap; it adds no logic of its own and delegates
     * to forNumber, so both paths agree on which numbers are known.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        MsgLikeType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<MsgLikeType>() {
            public MsgLikeType findValueByNumber(int number) {
              return MsgLikeType.forNumber(number);
            }
          };

    /**
     * Finds this constant's descriptor by position, using ordinal() as the index into the
     * descriptor's value list, so the declaration order of the constants must match the value
     * order in the file descriptor.
     */
    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // ordinal() is the declaration index, so reordering or inserting constants above LIKE_BASE
      // would make this return the descriptor of a different value.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      // Instance form of getDescriptor, needed by the ProtocolMessageEnum interface; it returns
      // the same shared descriptor for every constant.
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // The like-type enum is the first enum type in this file's descriptor, hence index 0; this
      // reads state set in the outer static block, so that block must have completed first.
      return ComProtoLike.getFileDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached copy of values(), so valueOf(descriptor) does not allocate a fresh array on every
     * call.
     */
    private static final MsgLikeType[] VALUES = values();

    /**
     * Converts a value descriptor back into a constant. It rejects descriptors that belong to
     * another enum type, returns UNRECOGNIZED for an index of -1, and otherwise uses the index as
     * a position in VALUES, which works because the declaration order matches the descriptor
     * order.
     */
    public static MsgLikeType valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // An index of -1 marks a value descriptor that is not part of the declared list, so no
      // position in VALUES applies.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number for this constant, set once by the constructor and read by getNumber.
     */
    private final int value;

    private MsgLikeType(int value) {
      this.value = value;
    }

  }

  /**
   * Read-only view shared by MsgLikeContent and its Builder; it declares nothing because the
   * content message has no fields.
   */
  public interface MsgLikeContentOrBuilder extends
      com.google.protobuf.MessageOrBuilder {
  }
  /**
   * Message type with no fields. Every instance serializes to zero bytes, and equals treats any
   * two instances as equal, so it works only as a marker that a like content was chosen in
   * MSGLIKE's msgContent oneof.
   */
  public  static final class MsgLikeContent extends
      com.google.protobuf.GeneratedMessageV3 implements
      MsgLikeContentOrBuilder {
  /**
   * Fixed serialization id for Java serialization of the message object.
   */
  private static final long serialVersionUID = 0L;
    // Use MsgLikeContent.newBuilder() to construct.
    private MsgLikeContent(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial; the superclass takes what it needs from the builder.
      super(builder);
    }
    /**
     * No-argument form used for DEFAULT_INSTANCE and as the starting point of the stream
     * constructor; there are no fields to set.
     */
    private MsgLikeContent() {
    }

    /**
     * Returns an empty set rather than anything read from the wire. Together with the parse loop
     * skipping every tag, data under unknown field numbers is dropped when parsing and never
     * written back.
     */
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
      return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Stream parser behind PARSER. It reads tags until readTag returns 0, meaning end of input, or
     * until skipField reports an end-group tag. Because the type declares no fields, every other
     * tag is skipped and its data is discarded.
     */
    private MsgLikeContent(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 when the input or the current length limit is used up, which the
          // case below turns into the loop's exit.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // skipField returns false only for an end-group tag, which closes the enclosing
              // group, so parsing of this message must stop there too.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partly built message to the exception so callers such as Builder.mergeFrom
        // can keep what was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped so this constructor only ever throws
        // InvalidProtocolBufferException, with the partial message attached the same way.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure so the object is finalized even when it is handed out
        // as an unfinished message.
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Reads the static descriptor assigned in the outer static block; it stays null until that
      // block has finished.
      return com.minelio.comproto.ComProtoLike.msgLikeContentDescriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The accessor table resolves its reflective getter and setter methods lazily;
      // ensureFieldAccessorsInitialized does that work once, on first use, and returns the same
      // table afterwards.
      return com.minelio.comproto.ComProtoLike.msgLikeContentFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.minelio.comproto.ComProtoLike.MsgLikeContent.class, com.minelio.comproto.ComProtoLike.MsgLikeContent.Builder.class);
    }

    /**
     * Cached answer for isInitialized: -1 means not yet computed, 1 means true, 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      // Reads the cached value once into a local so the checks below see a single consistent
      // value.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // There are no required fields to check, so the first call stores 1 and every later call
      // returns at the first check above.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes nothing: the type has no fields and keeps no unknown fields, which matches the size
     * of 0 computed below.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
    }

    @java.lang.Override
    public int getSerializedSize() {
      // memoizedSize uses -1 for not computed; the message is immutable, so the first result can
      // be reused by every later call.
      int size = memoizedSize;
      if (size != -1) return size;

      // No fields and no kept unknown fields, so the encoded size is 0 bytes.
      size = 0;
      memoizedSize = size;
      return size;
    }

    /**
     * Two MsgLikeContent objects are equal whenever both are of this type, since there is no field
     * that could differ; other types fall back to the superclass comparison.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects of another class go to the superclass equals, which keeps the check symmetric with
      // other message types.
      if (!(obj instanceof com.minelio.comproto.ComProtoLike.MsgLikeContent)) {
        return super.equals(obj);
      }
      com.minelio.comproto.ComProtoLike.MsgLikeContent other = (com.minelio.comproto.ComProtoLike.MsgLikeContent) obj;

      // Nothing to compare field by field, so the result stays true.
      boolean result = true;
      return result;
    }

    @java.lang.Override
    public int hashCode() {
      // 0 doubles as the marker for not yet computed, so a hash that happens to come out as 0
      // would be recomputed on every call, though the result would be the same.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Seeds the hash and mixes in the descriptor's hash so messages of different types with
      // equal contents are unlikely to collide; 41, 19 and 29 are the same mixing factors used by
      // MSGLIKE.hashCode.
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      // Mixes in the superclass's unknown field set, which is the only remaining state.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The parseFrom and parseDelimitedFrom overloads below all delegate to PARSER. Byte-array and
     * ByteString inputs throw InvalidProtocolBufferException on bad data.
     */
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // PARSER.parseFrom also checks isInitialized after parsing, which for this type always
      // passes.
      return PARSER.parseFrom(data);
    }
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Stream inputs go through parseWithIOException, which lets a plain IOException from the
      // underlying stream reach the caller as itself instead of wrapped in a protocol exception.
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be written back to back on one stream and read one at a time.
     */
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Variant for callers that already hold a CodedInputStream, for example when this message is
     * embedded in a larger hand-read stream.
     */
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static com.minelio.comproto.ComProtoLike.MsgLikeContent parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Instance form of newBuilder, used by the runtime when it needs a builder for a message of
     * this type.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Going through the default instance's toBuilder yields a fresh, empty Builder with no merge
      // step.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.minelio.comproto.ComProtoLike.MsgLikeContent prototype) {
      // Starts empty and merges the prototype in; merging the default instance returns early
      // without marking the builder as changed.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      // Identity check against the shared default avoids a pointless merge when nothing could be
      // copied.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code comproto.MsgLikeContent}
     */
    public  static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        com.minelio.comproto.ComProtoLike.MsgLikeContentOrBuilder {
      /**
       * Same descriptor as the message class, exposed on the builder for reflective users.
       */
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.minelio.comproto.ComProtoLike.msgLikeContentDescriptor;
      }

      @java.lang.Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Same lazily initialized accessor table as the message, passing both classes so the
        // library can look up the getter and setter methods.
        return com.minelio.comproto.ComProtoLike.msgLikeContentFieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.minelio.comproto.ComProtoLike.MsgLikeContent.class, com.minelio.comproto.ComProtoLike.MsgLikeContent.Builder.class);
      }

      // Construct using com.minelio.comproto.ComProtoLike.MsgLikeContent.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        // The parent receives change notifications from this builder when it is used as a nested
        // builder.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @java.lang.Override
      public Builder clear() {
        // The superclass resets shared state; there are no fields of this type to reset.
        super.clear();
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        // Instance form used by reflective code, returning the same static descriptor.
        return com.minelio.comproto.ComProtoLike.msgLikeContentDescriptor;
      }

      @java.lang.Override
      public com.minelio.comproto.ComProtoLike.MsgLikeContent getDefaultInstanceForType() {
        // Lets generic code obtain an empty message of this type without a builder.
        return com.minelio.comproto.ComProtoLike.MsgLikeContent.getDefaultInstance();
      }

      @java.lang.Override
      public com.minelio.comproto.ComProtoLike.MsgLikeContent build() {
        // build relies on isInitialized, which always returns true for this type, so the exception
        // branch cannot be reached here.
        com.minelio.comproto.ComProtoLike.MsgLikeContent result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public com.minelio.comproto.ComProtoLike.MsgLikeContent buildPartial() {
        // Creates a new immutable message; with no fields to copy, only onBuilt is needed so the
        // builder records that a message was produced.
        com.minelio.comproto.ComProtoLike.MsgLikeContent result = new com.minelio.comproto.ComProtoLike.MsgLikeContent(this);
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return super.clone();
      }
      @java.lang.Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, java.lang.Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        // Fast path for a message of this exact type; anything else goes through the superclass's
        // reflective, descriptor-driven merge.
        if (other instanceof com.minelio.comproto.ComProtoLike.MsgLikeContent) {
          return mergeFrom((com.minelio.comproto.ComProtoLike.MsgLikeContent)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(com.minelio.comproto.ComProtoLike.MsgLikeContent other) {
        // Merging the shared default instance is a no-op and returns without calling onChanged, so
        // no change is reported.
        if (other == com.minelio.comproto.ComProtoLike.MsgLikeContent.getDefaultInstance()) return this;
        // There are no fields to copy, but the change is still reported to a parent builder.
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        // No required fields exist, so the builder is always complete.
        return true;
      }

      @java.lang.Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Parses a whole message first and then merges it. On a parse error, the partial message
        // carried by the exception is still merged before the exception is rethrown, so fields
        // read before the error end up in the builder.
        com.minelio.comproto.ComProtoLike.MsgLikeContent parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.minelio.comproto.ComProtoLike.MsgLikeContent) e.getUnfinishedMessage();
          // unwrapIOException turns a wrapped stream failure back into the original IOException
          // before it leaves this method.
          throw e.unwrapIOException();
        } finally {
          // Runs on both paths; parsedMessage is null only when the exception carried no partial
          // message.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Unknown fields are ignored on purpose to match the message, which never keeps any.
       */
      @java.lang.Override
      public final Builder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
      }

      @java.lang.Override
      public final Builder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
      }

    }

    /**
     * Shared empty instance. The identity checks in toBuilder and Builder.mergeFrom compare
     * against this exact object, not an equal copy.
     */
    private static final com.minelio.comproto.ComProtoLike.MsgLikeContent DEFAULT_INSTANCE;
    static {
      // Built in a static initializer so it exists before any newBuilder or getDefaultInstance
      // call.
      DEFAULT_INSTANCE = new com.minelio.comproto.ComProtoLike.MsgLikeContent();
    }

    public static com.minelio.comproto.ComProtoLike.MsgLikeContent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single parser routing every parse entry point to the stream constructor; AbstractParser
     * supplies the byte, ByteString and stream overloads around parsePartialFrom.
     */
    private static final com.google.protobuf.Parser<MsgLikeContent>
        PARSER = new com.google.protobuf.AbstractParser<MsgLikeContent>() {
      public MsgLikeContent parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        // parsePartialFrom skips the initialization check; AbstractParser's parseFrom runs that
        // check afterwards.
        return new MsgLikeContent(input, extensionRegistry);
      }
    };

    /**
     * Public access to the parser for code that parses without naming this class's static methods.
     */
    public static com.google.protobuf.Parser<MsgLikeContent> parser() {
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<MsgLikeContent> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public com.minelio.comproto.ComProtoLike.MsgLikeContent getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view implemented by both MSGLIKE and its Builder, so code that only reads fields can
   * accept either a finished message or a builder in progress.
   */
  public interface MSGLIKEOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>.comproto.MSGHASH hash = 254;</code>
     */
    boolean hasHash();
    /**
     * <code>.comproto.MSGHASH hash = 254;</code>
     */
    com.minelio.comproto.ComProtoCommon.MSGHASH getHash();
    /**
     * <code>.comproto.MSGHASH hash = 254;</code>
     */
    com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder();

    /**
     * <code>.comproto.MsgMode mode = 1;</code>
     */
    int getModeValue();
    /**
     * <code>.comproto.MsgMode mode = 1;</code>
     */
    com.minelio.comproto.ComProtoCommon.MsgMode getMode();

    /**
     * <code>.comproto.MsgLikeType type = 2;</code>
     */
    int getTypeValue();
    /**
     * <code>.comproto.MsgLikeType type = 2;</code>
     */
    com.minelio.comproto.ComProtoLike.MsgLikeType getType();

    /**
     * <code>int64 whenCreated = 3;</code>
     */
    long getWhenCreated();

    /**
     * <code>string tag = 4;</code>
     */
    java.lang.String getTag();
    /**
     * <code>string tag = 4;</code>
     */
    com.google.protobuf.ByteString
        getTagBytes();

    /**
     * <code>string hint = 5;</code>
     */
    java.lang.String getHint();
    /**
     * <code>string hint = 5;</code>
     */
    com.google.protobuf.ByteString
        getHintBytes();

    /**
     * <code>int64 receiverId = 6;</code>
     */
    long getReceiverId();

    /**
     * <code>int32 receiverType = 10;</code>
     */
    int getReceiverType();

    /**
     * <code>string debugInfo = 11;</code>
     */
    java.lang.String getDebugInfo();
    /**
     * <code>string debugInfo = 11;</code>
     */
    com.google.protobuf.ByteString
        getDebugInfoBytes();

    /**
     * <code>int64 likeId = 19;</code>
     */
    long getLikeId();

    /**
     * <code>.comproto.Client likeAuthor = 20;</code>
     */
    boolean hasLikeAuthor();
    /**
     * <code>.comproto.Client likeAuthor = 20;</code>
     */
    com.minelio.comproto.ComProtoCommon.Client getLikeAuthor();
    /**
     * <code>.comproto.Client likeAuthor = 20;</code>
     */
    com.minelio.comproto.ComProtoCommon.ClientOrBuilder getLikeAuthorOrBuilder();

    /**
     * <code>int64 timestamp = 22;</code>
     */
    long getTimestamp();

    /**
     * <code>bool alert = 23;</code>
     */
    boolean getAlert();

    /**
     * <code>.comproto.STATES sendstate = 31;</code>
     */
    int getSendstateValue();
    /**
     * <code>.comproto.STATES sendstate = 31;</code>
     */
    com.minelio.comproto.ComProtoCommon.STATES getSendstate();

    /**
     * <code>.comproto.STATES recallstate = 32;</code>
     */
    int getRecallstateValue();
    /**
     * <code>.comproto.STATES recallstate = 32;</code>
     */
    com.minelio.comproto.ComProtoCommon.STATES getRecallstate();

    /**
     * <code>.comproto.STATES readstate = 33;</code>
     */
    int getReadstateValue();
    /**
     * <code>.comproto.STATES readstate = 33;</code>
     */
    com.minelio.comproto.ComProtoCommon.STATES getReadstate();

    /**
     * <code>.comproto.NotificationLevel notificationLevel = 50;</code>
     */
    int getNotificationLevelValue();
    /**
     * <code>.comproto.NotificationLevel notificationLevel = 50;</code>
     */
    com.minelio.comproto.ComProtoCommon.NotificationLevel getNotificationLevel();

    /**
     * <code>.comproto.MsgLikeContent likeContent = 101;</code>
     */
    com.minelio.comproto.ComProtoLike.MsgLikeContent getLikeContent();
    /**
     * <code>.comproto.MsgLikeContent likeContent = 101;</code>
     */
    com.minelio.comproto.ComProtoLike.MsgLikeContentOrBuilder getLikeContentOrBuilder();

    /**
     * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
     */
    com.minelio.comproto.ComProtoCommon.MsgFandomModeFields getFandomInfo();
    /**
     * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
     */
    com.minelio.comproto.ComProtoCommon.MsgFandomModeFieldsOrBuilder getFandomInfoOrBuilder();

    /**
     * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
     */
    com.minelio.comproto.ComProtoCommon.MsgFriendModeFields getFriendInfo();
    /**
     * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
     */
    com.minelio.comproto.ComProtoCommon.MsgFriendModeFieldsOrBuilder getFriendInfoOrBuilder();

    /**
     * Tells which member of the content oneof is set; LIKECONTENT is the only member.
     */
    public com.minelio.comproto.ComProtoLike.MSGLIKE.MsgContentCase getMsgContentCase();

    /**
     * Tells which member of the info oneof is set, fandom or friend info, or neither.
     */
    public com.minelio.comproto.ComProtoLike.MSGLIKE.MsgInfoCase getMsgInfoCase();
  }
  /**
   * Protobuf type {@code comproto.MSGLIKE}
   */
  public  static final class MSGLIKE extends
      com.google.protobuf.GeneratedMessageV3 implements
      MSGLIKEOrBuilder {
  /**
   * Fixed serialization id for Java serialization of the message object.
   */
  private static final long serialVersionUID = 0L;
    // Use MSGLIKE.newBuilder() to construct.
    private MSGLIKE(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial, which then assigns every field directly on the new
      // instance.
      super(builder);
    }
    /**
     * Sets every scalar field to its proto3 default. Message fields stay null (absent) and both
     * oneofs stay unset with case 0. This state is both DEFAULT_INSTANCE and the start of every
     * parse.
     */
    private MSGLIKE() {
      mode_ = 0;
      type_ = 0;
      whenCreated_ = 0L;
      tag_ = "";
      hint_ = "";
      receiverId_ = 0L;
      receiverType_ = 0;
      debugInfo_ = "";
      likeId_ = 0L;
      timestamp_ = 0L;
      alert_ = false;
      sendstate_ = 0;
      recallstate_ = 0;
      readstate_ = 0;
      notificationLevel_ = 0;
    }

    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
      // Returns an empty set; unknown tags are skipped during parsing, so their data is not kept
      // and not written back.
      return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Stream parser behind PARSER. Each tag is (field number << 3) | wire type, so 810 = 101 * 8 +
     * 2 is field 101, length-delimited. Scalar fields take the last value seen. A repeated
     * occurrence of a singular message field is merged into the earlier one, as protobuf merge
     * rules require.
     */
    private MSGLIKE(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          // 0 means end of input or of the enclosing length limit and ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Tags not listed below are skipped and their data discarded; skipField returns
              // false only for an end-group tag, which ends this message.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // 8 = field 1, wire type 0 (varint). The raw number is stored without checking it
            // against the enum, so an unknown mode survives for getModeValue and is written back
            // unchanged.
            case 8: {
              int rawValue = input.readEnum();

              mode_ = rawValue;
              break;
            }
            // 16 = field 2, varint; stored raw for the same reason, so getType can later report
            // UNRECOGNIZED while getTypeValue keeps the number.
            case 16: {
              int rawValue = input.readEnum();

              type_ = rawValue;
              break;
            }
            // 24 = field 3, varint int64; a later occurrence overwrites an earlier one.
            case 24: {

              whenCreated_ = input.readInt64();
              break;
            }
            // 34 = field 4, wire type 2; readStringRequireUtf8 rejects bytes that are not valid
            // UTF-8 with InvalidProtocolBufferException, so tag_ only ever holds valid text after
            // parsing.
            case 34: {
              java.lang.String s = input.readStringRequireUtf8();

              tag_ = s;
              break;
            }
            // 42 = field 5, length-delimited, with the same UTF-8 check as tag.
            case 42: {
              java.lang.String s = input.readStringRequireUtf8();

              hint_ = s;
              break;
            }
            // 48 = field 6, varint int64.
            case 48: {

              receiverId_ = input.readInt64();
              break;
            }
            // 80 = field 10, varint int32; negative values use the full ten-byte varint form on
            // the wire.
            case 80: {

              receiverType_ = input.readInt32();
              break;
            }
            // 90 = field 11, length-delimited string, UTF-8 checked.
            case 90: {
              java.lang.String s = input.readStringRequireUtf8();

              debugInfo_ = s;
              break;
            }
            // 152 = field 19, varint int64.
            case 152: {

              likeId_ = input.readInt64();
              break;
            }
            // 162 = field 20, length-delimited. If likeAuthor appears twice, the second copy is
            // merged onto the first through toBuilder, mergeFrom and buildPartial, so fields set
            // only in the first copy survive.
            case 162: {
              com.minelio.comproto.ComProtoCommon.Client.Builder subBuilder = null;
              if (likeAuthor_ != null) {
                subBuilder = likeAuthor_.toBuilder();
              }
              // readMessage parses the nested bytes within their own length limit, using Client's
              // parser and the same extension registry.
              likeAuthor_ = input.readMessage(com.minelio.comproto.ComProtoCommon.Client.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(likeAuthor_);
                likeAuthor_ = subBuilder.buildPartial();
              }

              break;
            }
            // 176 = field 22, varint int64.
            case 176: {

              timestamp_ = input.readInt64();
              break;
            }
            // 184 = field 23, varint bool.
            case 184: {

              alert_ = input.readBool();
              break;
            }
            // 248 = field 31, varint enum stored as its raw number.
            case 248: {
              int rawValue = input.readEnum();

              sendstate_ = rawValue;
              break;
            }
            // 256 = field 32; the tag needs a two-byte varint on the wire.
            case 256: {
              int rawValue = input.readEnum();

              recallstate_ = rawValue;
              break;
            }
            // 264 = field 33, raw enum number.
            case 264: {
              int rawValue = input.readEnum();

              readstate_ = rawValue;
              break;
            }
            // 400 = field 50, raw enum number.
            case 400: {
              int rawValue = input.readEnum();

              notificationLevel_ = rawValue;
              break;
            }
            // 810 = field 101, the only content oneof member. Merging into the existing value
            // happens only when the case is already 101; the case is set after reading so that a
            // failed read leaves the previous case in place.
            case 810: {
              com.minelio.comproto.ComProtoLike.MsgLikeContent.Builder subBuilder = null;
              if (msgContentCase_ == 101) {
                subBuilder = ((com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_).toBuilder();
              }
              msgContent_ = input.readMessage(com.minelio.comproto.ComProtoLike.MsgLikeContent.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_);
                msgContent_ = subBuilder.buildPartial();
              }
              msgContentCase_ = 101;
              break;
            }
            // 1610 = field 201. The fandom and friend members share msgInfo_, and a sub-builder is
            // only made when the case is already 201. Input carrying 211 and then 201 therefore
            // ends with case 201 and only the fandom data; the friend value is dropped, not
            // merged.
            case 1610: {
              com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.Builder subBuilder = null;
              if (msgInfoCase_ == 201) {
                subBuilder = ((com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_).toBuilder();
              }
              msgInfo_ = input.readMessage(com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_);
                msgInfo_ = subBuilder.buildPartial();
              }
              msgInfoCase_ = 201;
              break;
            }
            // 1690 = field 211, the other member of the info oneof, with the same last-member-wins
            // behavior as fandom info.
            case 1690: {
              com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.Builder subBuilder = null;
              if (msgInfoCase_ == 211) {
                subBuilder = ((com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_).toBuilder();
              }
              msgInfo_ = input.readMessage(com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_);
                msgInfo_ = subBuilder.buildPartial();
              }
              msgInfoCase_ = 211;
              break;
            }
            // 2034 = field 254, length-delimited; the high field number makes this a two-byte tag.
            // Repeated occurrences are merged like likeAuthor.
            case 2034: {
              com.minelio.comproto.ComProtoCommon.MSGHASH.Builder subBuilder = null;
              if (hash_ != null) {
                subBuilder = hash_.toBuilder();
              }
              hash_ = input.readMessage(com.minelio.comproto.ComProtoCommon.MSGHASH.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(hash_);
                hash_ = subBuilder.buildPartial();
              }

              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partly filled message so Builder.mergeFrom can merge what was read before
        // the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Wraps other I/O failures so the constructor only throws InvalidProtocolBufferException,
        // again with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on every path so the partial message handed out with an exception is also
        // finalized.
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Static descriptor for MSGLIKE, assigned in the outer static block.
      return com.minelio.comproto.ComProtoLike.msglikeDescriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Lazily resolves reflective accessors on first use; the same table serves the message and
      // the Builder class.
      return com.minelio.comproto.ComProtoLike.msglikeFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.minelio.comproto.ComProtoLike.MSGLIKE.class, com.minelio.comproto.ComProtoLike.MSGLIKE.Builder.class);
    }

    /**
     * Storage for the info oneof: msgInfoCase_ holds the field number of the set member (201 or
     * 211) or 0 for none, and msgInfo_ holds that member's message, which must be cast according
     * to the case before use.
     */
    private int msgInfoCase_ = 0;
    private java.lang.Object msgInfo_;
    /**
     * Case values are the member field numbers themselves, so the int stored in msgInfoCase_
     * converts directly through forNumber.
     */
    public enum MsgInfoCase
        implements com.google.protobuf.Internal.EnumLite {
      FANDOMINFO(201),
      FRIENDINFO(211),
      MSGINFO_NOT_SET(0);
      private final int value;
      private MsgInfoCase(int value) {
        this.value = value;
      }
      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static MsgInfoCase valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Returns null for numbers outside 0, 201 and 211; msgInfoCase_ is only ever assigned those
       * three values in this class.
       */
      public static MsgInfoCase forNumber(int value) {
        switch (value) {
          case 201: return FANDOMINFO;
          case 211: return FRIENDINFO;
          case 0: return MSGINFO_NOT_SET;
          default: return null;
        }
      }
      /**
       * Returns the member's field number, or 0 for not set.
       */
      public int getNumber() {
        return this.value;
      }
    };

    public MsgInfoCase
    getMsgInfoCase() {
      return MsgInfoCase.forNumber(
          msgInfoCase_);
    }

    /**
     * Storage for the content oneof: msgContentCase_ is 101 when likeContent is set and 0
     * otherwise, and msgContent_ holds the MsgLikeContent when the case is 101.
     */
    private int msgContentCase_ = 0;
    private java.lang.Object msgContent_;
    public enum MsgContentCase
        implements com.google.protobuf.Internal.EnumLite {
      LIKECONTENT(101),
      MSGCONTENT_NOT_SET(0);
      private final int value;
      private MsgContentCase(int value) {
        this.value = value;
      }
      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static MsgContentCase valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Only 101 and 0 are valid; any other number gives null.
       */
      public static MsgContentCase forNumber(int value) {
        switch (value) {
          case 101: return LIKECONTENT;
          case 0: return MSGCONTENT_NOT_SET;
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    };

    public MsgContentCase
    getMsgContentCase() {
      return MsgContentCase.forNumber(
          msgContentCase_);
    }

    /**
     * Field numbers exposed as constants; hashCode mixes them in so equal values under different
     * fields hash differently.
     */
    public static final int HASH_FIELD_NUMBER = 254;
    /**
     * Null means the hash field is absent. Unlike the scalar fields, message fields have a hasX
     * method because absence and an empty message are different states.
     */
    private com.minelio.comproto.ComProtoCommon.MSGHASH hash_;
    /**
     * <code>.comproto.MSGHASH hash = 254;</code>
     */
    public boolean hasHash() {
      // Presence test only; a field set to an empty MSGHASH still counts as present.
      return hash_ != null;
    }
    /**
     * <code>.comproto.MSGHASH hash = 254;</code>
     */
    public com.minelio.comproto.ComProtoCommon.MSGHASH getHash() {
      // Never returns null: an absent field reads as the shared default instance, so use hasHash
      // to tell absent from empty.
      return hash_ == null ? com.minelio.comproto.ComProtoCommon.MSGHASH.getDefaultInstance() : hash_;
    }
    /**
     * <code>.comproto.MSGHASH hash = 254;</code>
     */
    public com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
      // On an immutable message, the OrBuilder view is the message itself.
      return getHash();
    }

    public static final int MODE_FIELD_NUMBER = 1;
    /**
     * Raw wire number of the mode enum, which may be a number the enum does not define.
     */
    private int mode_;
    /**
     * <code>.comproto.MsgMode mode = 1;</code>
     */
    public int getModeValue() {
      return mode_;
    }
    /**
     * <code>.comproto.MsgMode mode = 1;</code>
     */
    public com.minelio.comproto.ComProtoCommon.MsgMode getMode() {
      // Converts through valueOf and replaces a null result with UNRECOGNIZED, so callers never
      // see null but still lose the number; getModeValue keeps it.
      com.minelio.comproto.ComProtoCommon.MsgMode result = com.minelio.comproto.ComProtoCommon.MsgMode.valueOf(mode_);
      return result == null ? com.minelio.comproto.ComProtoCommon.MsgMode.UNRECOGNIZED : result;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    /**
     * Raw wire number of the like type.
     */
    private int type_;
    /**
     * <code>.comproto.MsgLikeType type = 2;</code>
     */
    public int getTypeValue() {
      return type_;
    }
    /**
     * <code>.comproto.MsgLikeType type = 2;</code>
     */
    public com.minelio.comproto.ComProtoLike.MsgLikeType getType() {
      // Example: type_ = 3 gives forNumber(3) = null, so this returns UNRECOGNIZED while
      // getTypeValue still returns 3.
      com.minelio.comproto.ComProtoLike.MsgLikeType result = com.minelio.comproto.ComProtoLike.MsgLikeType.valueOf(type_);
      return result == null ? com.minelio.comproto.ComProtoLike.MsgLikeType.UNRECOGNIZED : result;
    }

    public static final int WHENCREATED_FIELD_NUMBER = 3;
    private long whenCreated_;
    /**
     * <code>int64 whenCreated = 3;</code>
     */
    public long getWhenCreated() {
      return whenCreated_;
    }

    public static final int TAG_FIELD_NUMBER = 4;
    /**
     * Holds either a String or a ByteString, converting lazily on demand; volatile so a converted
     * value cached by one thread is seen whole by others.
     */
    private volatile java.lang.Object tag_;
    /**
     * <code>string tag = 4;</code>
     */
    public java.lang.String getTag() {
      // Parsing stores a String, but a message built from a Builder that took bytes, or a message
      // after serialization has cached bytes, holds a ByteString here; the decoded String replaces
      // it so later calls skip the decoding.
      java.lang.Object ref = tag_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        tag_ = s;
        return s;
      }
    }
    /**
     * <code>string tag = 4;</code>
     */
    public com.google.protobuf.ByteString
        getTagBytes() {
      // Encodes the String once and caches the bytes; writeTo and getSerializedSize call this, so
      // after serializing, the field holds a ByteString and getTag decodes again on its next call.
      java.lang.Object ref = tag_;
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

    public static final int HINT_FIELD_NUMBER = 5;
    /**
     * Same dual String/ByteString storage and caching as tag.
     */
    private volatile java.lang.Object hint_;
    /**
     * <code>string hint = 5;</code>
     */
    public java.lang.String getHint() {
      // Same decode-and-cache path as getTag.
      java.lang.Object ref = hint_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        hint_ = s;
        return s;
      }
    }
    /**
     * <code>string hint = 5;</code>
     */
    public com.google.protobuf.ByteString
        getHintBytes() {
      // Same encode-and-cache path as getTagBytes.
      java.lang.Object ref = hint_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        hint_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int RECEIVERID_FIELD_NUMBER = 6;
    /**
     * Plain int64 value; 0 both means unset and is the default.
     */
    private long receiverId_;
    /**
     * <code>int64 receiverId = 6;</code>
     */
    public long getReceiverId() {
      return receiverId_;
    }

    public static final int RECEIVERTYPE_FIELD_NUMBER = 10;
    /**
     * Plain int32; 0 is the default and is not written to the wire.
     */
    private int receiverType_;
    /**
     * <code>int32 receiverType = 10;</code>
     */
    public int getReceiverType() {
      return receiverType_;
    }

    public static final int DEBUGINFO_FIELD_NUMBER = 11;
    /**
     * Same dual String/ByteString storage as tag.
     */
    private volatile java.lang.Object debugInfo_;
    /**
     * <code>string debugInfo = 11;</code>
     */
    public java.lang.String getDebugInfo() {
      // Decodes once and caches, as getTag does.
      java.lang.Object ref = debugInfo_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        debugInfo_ = s;
        return s;
      }
    }
    /**
     * <code>string debugInfo = 11;</code>
     */
    public com.google.protobuf.ByteString
        getDebugInfoBytes() {
      // Encodes once and caches, as getTagBytes does.
      java.lang.Object ref = debugInfo_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        debugInfo_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int LIKEID_FIELD_NUMBER = 19;
    /**
     * Plain int64; 0 is the default and is not written.
     */
    private long likeId_;
    /**
     * <code>int64 likeId = 19;</code>
     */
    public long getLikeId() {
      return likeId_;
    }

    public static final int LIKEAUTHOR_FIELD_NUMBER = 20;
    /**
     * Null means absent; like hash, presence is tracked separately from content.
     */
    private com.minelio.comproto.ComProtoCommon.Client likeAuthor_;
    /**
     * <code>.comproto.Client likeAuthor = 20;</code>
     */
    public boolean hasLikeAuthor() {
      return likeAuthor_ != null;
    }
    /**
     * <code>.comproto.Client likeAuthor = 20;</code>
     */
    public com.minelio.comproto.ComProtoCommon.Client getLikeAuthor() {
      // An absent author reads as Client's default instance, never null.
      return likeAuthor_ == null ? com.minelio.comproto.ComProtoCommon.Client.getDefaultInstance() : likeAuthor_;
    }
    /**
     * <code>.comproto.Client likeAuthor = 20;</code>
     */
    public com.minelio.comproto.ComProtoCommon.ClientOrBuilder getLikeAuthorOrBuilder() {
      return getLikeAuthor();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 22;
    /**
     * Plain int64; 0 is the default.
     */
    private long timestamp_;
    /**
     * <code>int64 timestamp = 22;</code>
     */
    public long getTimestamp() {
      return timestamp_;
    }

    public static final int ALERT_FIELD_NUMBER = 23;
    /**
     * false is the default and is not written.
     */
    private boolean alert_;
    /**
     * <code>bool alert = 23;</code>
     */
    public boolean getAlert() {
      return alert_;
    }

    public static final int SENDSTATE_FIELD_NUMBER = 31;
    /**
     * Raw wire number of the send state enum, kept even if unknown to the enum.
     */
    private int sendstate_;
    /**
     * <code>.comproto.STATES sendstate = 31;</code>
     */
    public int getSendstateValue() {
      return sendstate_;
    }
    /**
     * <code>.comproto.STATES sendstate = 31;</code>
     */
    public com.minelio.comproto.ComProtoCommon.STATES getSendstate() {
      // Null from valueOf becomes UNRECOGNIZED; getSendstateValue still returns the raw number.
      com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(sendstate_);
      return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
    }

    public static final int RECALLSTATE_FIELD_NUMBER = 32;
    /**
     * Raw wire number of the recall state.
     */
    private int recallstate_;
    /**
     * <code>.comproto.STATES recallstate = 32;</code>
     */
    public int getRecallstateValue() {
      return recallstate_;
    }
    /**
     * <code>.comproto.STATES recallstate = 32;</code>
     */
    public com.minelio.comproto.ComProtoCommon.STATES getRecallstate() {
      com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(recallstate_);
      return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
    }

    public static final int READSTATE_FIELD_NUMBER = 33;
    /**
     * Raw wire number of the read state.
     */
    private int readstate_;
    /**
     * <code>.comproto.STATES readstate = 33;</code>
     */
    public int getReadstateValue() {
      return readstate_;
    }
    /**
     * <code>.comproto.STATES readstate = 33;</code>
     */
    public com.minelio.comproto.ComProtoCommon.STATES getReadstate() {
      com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(readstate_);
      return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
    }

    public static final int NOTIFICATIONLEVEL_FIELD_NUMBER = 50;
    /**
     * Raw wire number of the notification level.
     */
    private int notificationLevel_;
    /**
     * <code>.comproto.NotificationLevel notificationLevel = 50;</code>
     */
    public int getNotificationLevelValue() {
      return notificationLevel_;
    }
    /**
     * <code>.comproto.NotificationLevel notificationLevel = 50;</code>
     */
    public com.minelio.comproto.ComProtoCommon.NotificationLevel getNotificationLevel() {
      // Null from valueOf becomes UNRECOGNIZED, as for the other enum fields.
      com.minelio.comproto.ComProtoCommon.NotificationLevel result = com.minelio.comproto.ComProtoCommon.NotificationLevel.valueOf(notificationLevel_);
      return result == null ? com.minelio.comproto.ComProtoCommon.NotificationLevel.UNRECOGNIZED : result;
    }

    public static final int LIKECONTENT_FIELD_NUMBER = 101;
    /**
     * <code>.comproto.MsgLikeContent likeContent = 101;</code>
     */
    public com.minelio.comproto.ComProtoLike.MsgLikeContent getLikeContent() {
      // Only case 101 means msgContent_ holds the like content; otherwise the default instance is
      // returned, never null.
      if (msgContentCase_ == 101) {
         return (com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_;
      }
      return com.minelio.comproto.ComProtoLike.MsgLikeContent.getDefaultInstance();
    }
    /**
     * <code>.comproto.MsgLikeContent likeContent = 101;</code>
     */
    public com.minelio.comproto.ComProtoLike.MsgLikeContentOrBuilder getLikeContentOrBuilder() {
      // On an immutable message the OrBuilder view is the stored message, or the default when
      // unset.
      if (msgContentCase_ == 101) {
         return (com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_;
      }
      return com.minelio.comproto.ComProtoLike.MsgLikeContent.getDefaultInstance();
    }

    public static final int FANDOMINFO_FIELD_NUMBER = 201;
    /**
     * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
     */
    public com.minelio.comproto.ComProtoCommon.MsgFandomModeFields getFandomInfo() {
      // Returns the fandom member only when the info case is 201; when friend info is set instead,
      // this returns the empty default rather than failing.
      if (msgInfoCase_ == 201) {
         return (com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_;
      }
      return com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
    }
    /**
     * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
     */
    public com.minelio.comproto.ComProtoCommon.MsgFandomModeFieldsOrBuilder getFandomInfoOrBuilder() {
      // Same case check as getFandomInfo.
      if (msgInfoCase_ == 201) {
         return (com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_;
      }
      return com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
    }

    public static final int FRIENDINFO_FIELD_NUMBER = 211;
    /**
     * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
     */
    public com.minelio.comproto.ComProtoCommon.MsgFriendModeFields getFriendInfo() {
      // Returns the friend member only for case 211, otherwise the default.
      if (msgInfoCase_ == 211) {
         return (com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_;
      }
      return com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
    }
    /**
     * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
     */
    public com.minelio.comproto.ComProtoCommon.MsgFriendModeFieldsOrBuilder getFriendInfoOrBuilder() {
      // Same case check as getFriendInfo.
      if (msgInfoCase_ == 211) {
         return (com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_;
      }
      return com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
    }

    /**
     * Cached result: -1 not computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No required fields and no nested checks, so the first call stores 1 and returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields in ascending field number: 1 through 50 as scalars, then 101, 201, 211 and
     * 254. Proto3 rules apply: scalars equal to their default are skipped, while message fields
     * are written whenever present, even if empty.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // The default test compares against the number of MsgMode.SINGLE; the raw int is written, so
      // an unknown mode number round-trips unchanged.
      if (mode_ != com.minelio.comproto.ComProtoCommon.MsgMode.SINGLE.getNumber()) {
        output.writeEnum(1, mode_);
      }
      // Skipped when the type equals LIKE_BASE's number; the raw value is written otherwise.
      if (type_ != com.minelio.comproto.ComProtoLike.MsgLikeType.LIKE_BASE.getNumber()) {
        output.writeEnum(2, type_);
      }
      if (whenCreated_ != 0L) {
        output.writeInt64(3, whenCreated_);
      }
      // getTagBytes serves both as the emptiness test and as a cache, so writeString below can
      // reuse the encoded bytes already stored in tag_.
      if (!getTagBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 4, tag_);
      }
      if (!getHintBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 5, hint_);
      }
      if (receiverId_ != 0L) {
        output.writeInt64(6, receiverId_);
      }
      if (receiverType_ != 0) {
        output.writeInt32(10, receiverType_);
      }
      if (!getDebugInfoBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 11, debugInfo_);
      }
      if (likeId_ != 0L) {
        output.writeInt64(19, likeId_);
      }
      // Presence-based: an author set to an empty Client is still written as an empty nested
      // message.
      if (likeAuthor_ != null) {
        output.writeMessage(20, getLikeAuthor());
      }
      if (timestamp_ != 0L) {
        output.writeInt64(22, timestamp_);
      }
      if (alert_ != false) {
        output.writeBool(23, alert_);
      }
      // The three state fields are skipped when equal to STATES.STATE_NULL's number and written as
      // raw ints otherwise.
      if (sendstate_ != com.minelio.comproto.ComProtoCommon.STATES.STATE_NULL.getNumber()) {
        output.writeEnum(31, sendstate_);
      }
      if (recallstate_ != com.minelio.comproto.ComProtoCommon.STATES.STATE_NULL.getNumber()) {
        output.writeEnum(32, recallstate_);
      }
      if (readstate_ != com.minelio.comproto.ComProtoCommon.STATES.STATE_NULL.getNumber()) {
        output.writeEnum(33, readstate_);
      }
      // Skipped when equal to NOTIFICATION_NORMAL's number.
      if (notificationLevel_ != com.minelio.comproto.ComProtoCommon.NotificationLevel.NOTIFICATION_NORMAL.getNumber()) {
        output.writeEnum(50, notificationLevel_);
      }
      // Oneof members are written according to the case field, casting msgContent_ or msgInfo_ to
      // the member type.
      if (msgContentCase_ == 101) {
        output.writeMessage(101, (com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_);
      }
      // Only one of this check and the one for 211 can be true, because msgInfoCase_ holds a
      // single number.
      if (msgInfoCase_ == 201) {
        output.writeMessage(201, (com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_);
      }
      if (msgInfoCase_ == 211) {
        output.writeMessage(211, (com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_);
      }
      // The hash field is declared first but written last, keeping the output in ascending
      // field-number order.
      if (hash_ != null) {
        output.writeMessage(254, getHash());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // Cached because the message is immutable; -1 means not yet computed.
      int size = memoizedSize;
      if (size != -1) return size;

      // Must apply exactly the same conditions as writeTo, or the declared length prefix of an
      // enclosing message would not match the bytes written. Example: whenCreated_ = 1 adds
      // computeInt64Size(3, 1) = 1 tag byte + 1 value byte = 2; a negative int64 adds 1 + 10 = 11.
      size = 0;
      if (mode_ != com.minelio.comproto.ComProtoCommon.MsgMode.SINGLE.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, mode_);
      }
      if (type_ != com.minelio.comproto.ComProtoLike.MsgLikeType.LIKE_BASE.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, type_);
      }
      if (whenCreated_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(3, whenCreated_);
      }
      // computeStringSize accepts the stored Object in either form; the getTagBytes call above has
      // already cached the bytes.
      if (!getTagBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, tag_);
      }
      if (!getHintBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(5, hint_);
      }
      if (receiverId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(6, receiverId_);
      }
      if (receiverType_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(10, receiverType_);
      }
      if (!getDebugInfoBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(11, debugInfo_);
      }
      if (likeId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(19, likeId_);
      }
      // A nested message costs its tag, its length varint and its own getSerializedSize.
      if (likeAuthor_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(20, getLikeAuthor());
      }
      if (timestamp_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(22, timestamp_);
      }
      if (alert_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(23, alert_);
      }
      if (sendstate_ != com.minelio.comproto.ComProtoCommon.STATES.STATE_NULL.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(31, sendstate_);
      }
      if (recallstate_ != com.minelio.comproto.ComProtoCommon.STATES.STATE_NULL.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(32, recallstate_);
      }
      if (readstate_ != com.minelio.comproto.ComProtoCommon.STATES.STATE_NULL.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(33, readstate_);
      }
      if (notificationLevel_ != com.minelio.comproto.ComProtoCommon.NotificationLevel.NOTIFICATION_NORMAL.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(50, notificationLevel_);
      }
      // Oneof sizes are counted only for the member the case selects, matching writeTo.
      if (msgContentCase_ == 101) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(101, (com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_);
      }
      if (msgInfoCase_ == 201) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(201, (com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_);
      }
      if (msgInfoCase_ == 211) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(211, (com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_);
      }
      // Field 254 needs a two-byte tag, so this adds 2 plus the length varint plus the hash
      // message's size.
      if (hash_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(254, getHash());
      }
      // Stores the total so later calls and writeTo's callers reuse it.
      memoizedSize = size;
      return size;
    }

    /**
     * Compares field by field. Message fields compare presence before content, and each oneof must
     * have the same case before its member is compared.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      if (obj == this) {
       return true;
      }
      // Other types go to the superclass comparison, so a builder or another message type is not
      // treated as equal here.
      if (!(obj instanceof com.minelio.comproto.ComProtoLike.MSGLIKE)) {
        return super.equals(obj);
      }
      com.minelio.comproto.ComProtoLike.MSGLIKE other = (com.minelio.comproto.ComProtoLike.MSGLIKE) obj;

      boolean result = true;
      // Presence first, so an absent hash differs from a hash set to an empty MSGHASH.
      result = result && (hasHash() == other.hasHash());
      if (hasHash()) {
        result = result && getHash()
            .equals(other.getHash());
      }
      // Enum fields compare raw numbers, so two different unknown numbers count as different even
      // though both read as UNRECOGNIZED.
      result = result && mode_ == other.mode_;
      result = result && type_ == other.type_;
      result = result && (getWhenCreated()
          == other.getWhenCreated());
      // String comparison goes through getTag, which decodes a cached ByteString if needed, so
      // storage form does not affect the result.
      result = result && getTag()
          .equals(other.getTag());
      result = result && getHint()
          .equals(other.getHint());
      result = result && (getReceiverId()
          == other.getReceiverId());
      result = result && (getReceiverType()
          == other.getReceiverType());
      result = result && getDebugInfo()
          .equals(other.getDebugInfo());
      result = result && (getLikeId()
          == other.getLikeId());
      // Same presence-then-content rule as the hash field.
      result = result && (hasLikeAuthor() == other.hasLikeAuthor());
      if (hasLikeAuthor()) {
        result = result && getLikeAuthor()
            .equals(other.getLikeAuthor());
      }
      result = result && (getTimestamp()
          == other.getTimestamp());
      result = result && (getAlert()
          == other.getAlert());
      result = result && sendstate_ == other.sendstate_;
      result = result && recallstate_ == other.recallstate_;
      result = result && readstate_ == other.readstate_;
      result = result && notificationLevel_ == other.notificationLevel_;
      // Mismatched cases return false at once, so the switch below only compares members of the
      // same kind.
      result = result && getMsgContentCase().equals(
          other.getMsgContentCase());
      if (!result) return false;
      // Only case 101 has content to compare; case 0 has none.
      switch (msgContentCase_) {
        case 101:
          result = result && getLikeContent()
              .equals(other.getLikeContent());
          break;
        case 0:
        default:
      }
      // The info oneof gets the same treatment: equal case first, then the matching member.
      result = result && getMsgInfoCase().equals(
          other.getMsgInfoCase());
      if (!result) return false;
      switch (msgInfoCase_) {
        case 201:
          result = result && getFandomInfo()
              .equals(other.getFandomInfo());
          break;
        case 211:
          result = result && getFriendInfo()
              .equals(other.getFriendInfo());
          break;
        case 0:
        default:
      }
      return result;
    }

    /**
     * Mixes each field's number and value so equal messages hash equally. Absent message fields
     * and unset oneof members are left out, matching what equals ignores. 0 marks the cache as
     * empty, so a computed hash of 0 is recomputed each time.
     */
    @java.lang.Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      // Only a present hash contributes, mirroring the presence check in equals.
      if (hasHash()) {
        hash = (37 * hash) + HASH_FIELD_NUMBER;
        hash = (53 * hash) + getHash().hashCode();
      }
      hash = (37 * hash) + MODE_FIELD_NUMBER;
      hash = (53 * hash) + mode_;
      hash = (37 * hash) + TYPE_FIELD_NUMBER;
      hash = (53 * hash) + type_;
      hash = (37 * hash) + WHENCREATED_FIELD_NUMBER;
      // hashLong folds the 64-bit value into an int so both halves affect the hash.
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getWhenCreated());
      hash = (37 * hash) + TAG_FIELD_NUMBER;
      hash = (53 * hash) + getTag().hashCode();
      hash = (37 * hash) + HINT_FIELD_NUMBER;
      hash = (53 * hash) + getHint().hashCode();
      hash = (37 * hash) + RECEIVERID_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getReceiverId());
      hash = (37 * hash) + RECEIVERTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getReceiverType();
      hash = (37 * hash) + DEBUGINFO_FIELD_NUMBER;
      hash = (53 * hash) + getDebugInfo().hashCode();
      hash = (37 * hash) + LIKEID_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getLikeId());
      if (hasLikeAuthor()) {
        hash = (37 * hash) + LIKEAUTHOR_FIELD_NUMBER;
        hash = (53 * hash) + getLikeAuthor().hashCode();
      }
      hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getTimestamp());
      hash = (37 * hash) + ALERT_FIELD_NUMBER;
      // hashBoolean maps the flag to a fixed int before mixing.
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getAlert());
      hash = (37 * hash) + SENDSTATE_FIELD_NUMBER;
      hash = (53 * hash) + sendstate_;
      hash = (37 * hash) + RECALLSTATE_FIELD_NUMBER;
      hash = (53 * hash) + recallstate_;
      hash = (37 * hash) + READSTATE_FIELD_NUMBER;
      hash = (53 * hash) + readstate_;
      hash = (37 * hash) + NOTIFICATIONLEVEL_FIELD_NUMBER;
      hash = (53 * hash) + notificationLevel_;
      // Only the member selected by the case contributes, so two messages with different cases but
      // similar contents still differ.
      switch (msgContentCase_) {
        case 101:
          hash = (37 * hash) + LIKECONTENT_FIELD_NUMBER;
          hash = (53 * hash) + getLikeContent().hashCode();
          break;
        case 0:
        default:
      }
      switch (msgInfoCase_) {
        case 201:
          hash = (37 * hash) + FANDOMINFO_FIELD_NUMBER;
          hash = (53 * hash) + getFandomInfo().hashCode();
          break;
        case 211:
          hash = (37 * hash) + FRIENDINFO_FIELD_NUMBER;
          hash = (53 * hash) + getFriendInfo().hashCode();
          break;
        case 0:
        default:
      }
      // Mixes in the superclass's unknown field set last.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parse entry point delegates to PARSER; byte-array and ByteString inputs report
     * malformed data as InvalidProtocolBufferException.
     */
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Stream inputs use parseWithIOException so an IOException from the stream is rethrown as
      // itself rather than wrapped.
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read in turn from one stream.
     */
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static com.minelio.comproto.ComProtoLike.MSGLIKE parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Instance form of newBuilder for the runtime.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // The default instance's toBuilder returns a fresh Builder with no merge step.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.minelio.comproto.ComProtoLike.MSGLIKE prototype) {
      // Starts empty and merges the prototype; mergeFrom copies only non-default scalars, so this
      // reproduces the prototype exactly because the new builder starts at the defaults.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      // Skips the merge when called on the shared default, since nothing could be copied.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code comproto.MSGLIKE}
     */
    public  static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        com.minelio.comproto.ComProtoLike.MSGLIKEOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        // Same static descriptor as the message class.
        return com.minelio.comproto.ComProtoLike.msglikeDescriptor;
      }

      @java.lang.Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Shared lazily initialized accessor table for reflective access.
        return com.minelio.comproto.ComProtoLike.msglikeFieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.minelio.comproto.ComProtoLike.MSGLIKE.class, com.minelio.comproto.ComProtoLike.MSGLIKE.Builder.class);
      }

      // Construct using com.minelio.comproto.ComProtoLike.MSGLIKE.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        // The parent is notified of changes when this builder is used nested.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to the same defaults the message's no-argument constructor uses. The
       * hash and author field builders are dropped, so builders handed out earlier are detached.
       * Both oneofs go back to case 0 with an empty slot.
       */
      @java.lang.Override
      public Builder clear() {
        super.clear();
        // Both branches null the value; the else branch also drops the nested builder, which now
        // owns the value.
        if (hashBuilder_ == null) {
          hash_ = null;
        } else {
          hash_ = null;
          hashBuilder_ = null;
        }
        mode_ = 0;

        type_ = 0;

        whenCreated_ = 0L;

        tag_ = "";

        hint_ = "";

        receiverId_ = 0L;

        receiverType_ = 0;

        debugInfo_ = "";

        likeId_ = 0L;

        if (likeAuthorBuilder_ == null) {
          likeAuthor_ = null;
        } else {
          likeAuthor_ = null;
          likeAuthorBuilder_ = null;
        }
        timestamp_ = 0L;

        alert_ = false;

        sendstate_ = 0;

        recallstate_ = 0;

        readstate_ = 0;

        notificationLevel_ = 0;

        // Case 0 with a null slot is the unset state that every oneof getter checks for.
        msgContentCase_ = 0;
        msgContent_ = null;
        msgInfoCase_ = 0;
        msgInfo_ = null;
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        // Same descriptor as the message class.
        return com.minelio.comproto.ComProtoLike.msglikeDescriptor;
      }

      @java.lang.Override
      public com.minelio.comproto.ComProtoLike.MSGLIKE getDefaultInstanceForType() {
        // Lets generic code obtain an empty MSGLIKE without building one.
        return com.minelio.comproto.ComProtoLike.MSGLIKE.getDefaultInstance();
      }

      @java.lang.Override
      public com.minelio.comproto.ComProtoLike.MSGLIKE build() {
        // isInitialized on MSGLIKE always returns true, so this never throws for this type;
        // buildPartial does the real work.
        com.minelio.comproto.ComProtoLike.MSGLIKE result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public com.minelio.comproto.ComProtoLike.MSGLIKE buildPartial() {
        // Copies every field into a new message. A nested value comes from its field builder when
        // one exists, a oneof member only from the builder matching the current case, and the case
        // numbers last. The builder stays usable; strings are shared because String and ByteString
        // are immutable.
        com.minelio.comproto.ComProtoLike.MSGLIKE result = new com.minelio.comproto.ComProtoLike.MSGLIKE(this);
        if (hashBuilder_ == null) {
          result.hash_ = hash_;
        } else {
          // Builds a snapshot from the nested builder, so later edits through getHashBuilder do
          // not change this message.
          result.hash_ = hashBuilder_.build();
        }
        result.mode_ = mode_;
        result.type_ = type_;
        result.whenCreated_ = whenCreated_;
        result.tag_ = tag_;
        result.hint_ = hint_;
        result.receiverId_ = receiverId_;
        result.receiverType_ = receiverType_;
        result.debugInfo_ = debugInfo_;
        result.likeId_ = likeId_;
        if (likeAuthorBuilder_ == null) {
          result.likeAuthor_ = likeAuthor_;
        } else {
          result.likeAuthor_ = likeAuthorBuilder_.build();
        }
        result.timestamp_ = timestamp_;
        result.alert_ = alert_;
        result.sendstate_ = sendstate_;
        result.recallstate_ = recallstate_;
        result.readstate_ = readstate_;
        result.notificationLevel_ = notificationLevel_;
        // Content is copied only for case 101; otherwise the message's slot stays null and its
        // case is set to 0 below.
        if (msgContentCase_ == 101) {
          if (likeContentBuilder_ == null) {
            result.msgContent_ = msgContent_;
          } else {
            result.msgContent_ = likeContentBuilder_.build();
          }
        }
        // Both info checks look at the same case number, so at most one member is copied, and a
        // field builder for the other member is ignored.
        if (msgInfoCase_ == 201) {
          if (fandomInfoBuilder_ == null) {
            result.msgInfo_ = msgInfo_;
          } else {
            result.msgInfo_ = fandomInfoBuilder_.build();
          }
        }
        if (msgInfoCase_ == 211) {
          if (friendInfoBuilder_ == null) {
            result.msgInfo_ = msgInfo_;
          } else {
            result.msgInfo_ = friendInfoBuilder_.build();
          }
        }
        // Cases are copied after the slots so the new message's case always matches what its slot
        // holds.
        result.msgContentCase_ = msgContentCase_;
        result.msgInfoCase_ = msgInfoCase_;
        // Records that a message was built from this builder's current state.
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return super.clone();
      }
      @java.lang.Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, java.lang.Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        // Exact-type messages take the typed merge below; anything else uses the superclass's
        // reflective merge.
        if (other instanceof com.minelio.comproto.ComProtoLike.MSGLIKE) {
          return mergeFrom((com.minelio.comproto.ComProtoLike.MSGLIKE)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Proto3 merge: non-default scalars and non-empty strings overwrite, present message fields
       * are merged recursively, and a set oneof member is merged or replaces the builder's member.
       * Example: builder whenCreated 5 and other 0 keeps 5; other 9 gives 9. A merge can never
       * reset a field to its default.
       */
      public Builder mergeFrom(com.minelio.comproto.ComProtoLike.MSGLIKE other) {
        // Merging the shared default is a no-op and returns without calling onChanged.
        if (other == com.minelio.comproto.ComProtoLike.MSGLIKE.getDefaultInstance()) return this;
        // A present hash is merged into the builder's hash, not assigned, so builder fields
        // missing in other survive.
        if (other.hasHash()) {
          mergeHash(other.getHash());
        }
        // Copies the raw number, so an unknown enum number from other is kept.
        if (other.mode_ != 0) {
          setModeValue(other.getModeValue());
        }
        if (other.type_ != 0) {
          setTypeValue(other.getTypeValue());
        }
        if (other.getWhenCreated() != 0L) {
          setWhenCreated(other.getWhenCreated());
        }
        if (!other.getTag().isEmpty()) {
          // Copies the stored Object directly, keeping whichever String or ByteString form other
          // holds without converting it.
          tag_ = other.tag_;
          onChanged();
        }
        if (!other.getHint().isEmpty()) {
          hint_ = other.hint_;
          onChanged();
        }
        if (other.getReceiverId() != 0L) {
          setReceiverId(other.getReceiverId());
        }
        if (other.getReceiverType() != 0) {
          setReceiverType(other.getReceiverType());
        }
        if (!other.getDebugInfo().isEmpty()) {
          debugInfo_ = other.debugInfo_;
          onChanged();
        }
        if (other.getLikeId() != 0L) {
          setLikeId(other.getLikeId());
        }
        // Merged like the hash field.
        if (other.hasLikeAuthor()) {
          mergeLikeAuthor(other.getLikeAuthor());
        }
        if (other.getTimestamp() != 0L) {
          setTimestamp(other.getTimestamp());
        }
        if (other.getAlert() != false) {
          setAlert(other.getAlert());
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
        if (other.notificationLevel_ != 0) {
          setNotificationLevelValue(other.getNotificationLevelValue());
        }
        // LIKECONTENT merges into the builder's content; MSGCONTENT_NOT_SET leaves the builder's
        // oneof untouched.
        switch (other.getMsgContentCase()) {
          case LIKECONTENT: {
            mergeLikeContent(other.getLikeContent());
            break;
          }
          case MSGCONTENT_NOT_SET: {
            break;
          }
        }
        // Merging fandom info into a builder holding friend info replaces the friend value, since
        // mergeFandomInfo only merges when the case is already 201.
        switch (other.getMsgInfoCase()) {
          case FANDOMINFO: {
            mergeFandomInfo(other.getFandomInfo());
            break;
          }
          case FRIENDINFO: {
            mergeFriendInfo(other.getFriendInfo());
            break;
          }
          case MSGINFO_NOT_SET: {
            break;
          }
        }
        // Reports the change once more at the end, covering the paths above that did not report
        // one.
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a complete message and merges it. On a parse error, the partial message from the
       * exception is still merged before the original IOException is rethrown, so fields read
       * before the error stay in the builder.
       */
      @java.lang.Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.minelio.comproto.ComProtoLike.MSGLIKE parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.minelio.comproto.ComProtoLike.MSGLIKE) e.getUnfinishedMessage();
          // unwrapIOException restores the original IOException if the failure came from the
          // stream.
          throw e.unwrapIOException();
        } finally {
          // Runs on success and failure; null only when no partial message came with the
          // exception.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder's own copy of the info oneof state, with the same meaning as the message's.
       */
      private int msgInfoCase_ = 0;
      private java.lang.Object msgInfo_;
      public MsgInfoCase
          getMsgInfoCase() {
        return MsgInfoCase.forNumber(
            msgInfoCase_);
      }

      /**
       * Unsets the info oneof. Any fandom or friend field builder stays allocated, but
       * buildPartial ignores it while the case is 0.
       */
      public Builder clearMsgInfo() {
        msgInfoCase_ = 0;
        msgInfo_ = null;
        onChanged();
        return this;
      }

      /**
       * The builder's own copy of the content oneof state.
       */
      private int msgContentCase_ = 0;
      private java.lang.Object msgContent_;
      public MsgContentCase
          getMsgContentCase() {
        return MsgContentCase.forNumber(
            msgContentCase_);
      }

      /**
       * Unsets the content oneof; buildPartial then leaves the message's content unset.
       */
      public Builder clearMsgContent() {
        msgContentCase_ = 0;
        msgContent_ = null;
        onChanged();
        return this;
      }


      /**
       * At most one of hash_ and hashBuilder_ holds the value: once the field builder exists, it
       * owns the value and hash_ is nulled.
       */
      private com.minelio.comproto.ComProtoCommon.MSGHASH hash_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoCommon.MSGHASH, com.minelio.comproto.ComProtoCommon.MSGHASH.Builder, com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder> hashBuilder_;
      /**
       * <code>.comproto.MSGHASH hash = 254;</code>
       */
      public boolean hasHash() {
        // True once a field builder exists, even if nothing was put into it: calling
        // getHashBuilder alone marks the hash present, so the built message would write an empty
        // field 254.
        return hashBuilder_ != null || hash_ != null;
      }
      /**
       * <code>.comproto.MSGHASH hash = 254;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MSGHASH getHash() {
        // Reads from whichever holder currently owns the value, falling back to the default
        // instance, never null.
        if (hashBuilder_ == null) {
          return hash_ == null ? com.minelio.comproto.ComProtoCommon.MSGHASH.getDefaultInstance() : hash_;
        } else {
          return hashBuilder_.getMessage();
        }
      }
      /**
       * <code>.comproto.MSGHASH hash = 254;</code>
       */
      public Builder setHash(com.minelio.comproto.ComProtoCommon.MSGHASH value) {
        // Without a field builder, null is rejected here with NullPointerException; otherwise the
        // nested builder receives the value.
        if (hashBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          hash_ = value;
          onChanged();
        } else {
          hashBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.comproto.MSGHASH hash = 254;</code>
       */
      public Builder setHash(
          com.minelio.comproto.ComProtoCommon.MSGHASH.Builder builderForValue) {
        // Builds the given builder now, so later changes to builderForValue do not reach this
        // field.
        if (hashBuilder_ == null) {
          hash_ = builderForValue.build();
          onChanged();
        } else {
          hashBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.comproto.MSGHASH hash = 254;</code>
       */
      public Builder mergeHash(com.minelio.comproto.ComProtoCommon.MSGHASH value) {
        // Merges into an existing hash via a temporary builder, or adopts value as-is when none is
        // set; with a field builder, the merge happens there.
        if (hashBuilder_ == null) {
          if (hash_ != null) {
            // buildPartial skips the initialization check, which matches how the rest of this
            // builder treats nested values.
            hash_ =
              com.minelio.comproto.ComProtoCommon.MSGHASH.newBuilder(hash_).mergeFrom(value).buildPartial();
          } else {
            hash_ = value;
          }
          onChanged();
        } else {
          hashBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.comproto.MSGHASH hash = 254;</code>
       */
      public Builder clearHash() {
        // Dropping the field builder detaches any builder handed out earlier; edits made through
        // it no longer affect this field.
        if (hashBuilder_ == null) {
          hash_ = null;
          onChanged();
        } else {
          hash_ = null;
          hashBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.comproto.MSGHASH hash = 254;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MSGHASH.Builder getHashBuilder() {
        
        // Reports the change before handing out the nested builder, since the caller is expected
        // to edit through it.
        onChanged();
        return getHashFieldBuilder().getBuilder();
      }
      /**
       * <code>.comproto.MSGHASH hash = 254;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
        // Prefers the field builder's live view when one exists, so reads see edits made through
        // getHashBuilder.
        if (hashBuilder_ != null) {
          return hashBuilder_.getMessageOrBuilder();
        } else {
          return hash_ == null ?
              com.minelio.comproto.ComProtoCommon.MSGHASH.getDefaultInstance() : hash_;
        }
      }
      /**
       * <code>.comproto.MSGHASH hash = 254;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoCommon.MSGHASH, com.minelio.comproto.ComProtoCommon.MSGHASH.Builder, com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder> 
          getHashFieldBuilder() {
        // Creates the field builder lazily, seeded with the current value or the default, then
        // nulls hash_ so the field builder is the single owner from then on.
        if (hashBuilder_ == null) {
          hashBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.minelio.comproto.ComProtoCommon.MSGHASH, com.minelio.comproto.ComProtoCommon.MSGHASH.Builder, com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder>(
                  getHash(),
                  getParentForChildren(),
                  isClean());
          hash_ = null;
        }
        return hashBuilder_;
      }

      /**
       * Raw mode number; 0 is the default also used by clearMode.
       */
      private int mode_ = 0;
      /**
       * <code>.comproto.MsgMode mode = 1;</code>
       */
      public int getModeValue() {
        return mode_;
      }
      /**
       * <code>.comproto.MsgMode mode = 1;</code>
       */
      public Builder setModeValue(int value) {
        // Accepts any int, including numbers the enum does not define, which are then written to
        // the wire as given.
        mode_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.MsgMode mode = 1;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MsgMode getMode() {
        // Unknown numbers read as UNRECOGNIZED, as on the message.
        com.minelio.comproto.ComProtoCommon.MsgMode result = com.minelio.comproto.ComProtoCommon.MsgMode.valueOf(mode_);
        return result == null ? com.minelio.comproto.ComProtoCommon.MsgMode.UNRECOGNIZED : result;
      }
      /**
       * <code>.comproto.MsgMode mode = 1;</code>
       */
      public Builder setMode(com.minelio.comproto.ComProtoCommon.MsgMode value) {
        // Null is rejected. The stored value comes from getNumber, so the enum constant's number
        // is what gets kept.
        if (value == null) {
          throw new NullPointerException();
        }
        
        mode_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.MsgMode mode = 1;</code>
       */
      public Builder clearMode() {
        
        // Resets to 0, the proto3 default, which writeTo then skips if it equals SINGLE's number.
        mode_ = 0;
        onChanged();
        return this;
      }

      /**
       * Raw like-type number; 0 equals LIKE_BASE's number.
       */
      private int type_ = 0;
      /**
       * <code>.comproto.MsgLikeType type = 2;</code>
       */
      public int getTypeValue() {
        return type_;
      }
      /**
       * <code>.comproto.MsgLikeType type = 2;</code>
       */
      public Builder setTypeValue(int value) {
        // Any int is accepted and kept, including numbers MsgLikeType does not define.
        type_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.MsgLikeType type = 2;</code>
       */
      public com.minelio.comproto.ComProtoLike.MsgLikeType getType() {
        // Example: type_ = 3 reads as UNRECOGNIZED while getTypeValue returns 3.
        com.minelio.comproto.ComProtoLike.MsgLikeType result = com.minelio.comproto.ComProtoLike.MsgLikeType.valueOf(type_);
        return result == null ? com.minelio.comproto.ComProtoLike.MsgLikeType.UNRECOGNIZED : result;
      }
      /**
       * <code>.comproto.MsgLikeType type = 2;</code>
       */
      public Builder setType(com.minelio.comproto.ComProtoLike.MsgLikeType value) {
        // Passing UNRECOGNIZED throws IllegalArgumentException from getNumber on the next line,
        // before the field changes.
        if (value == null) {
          throw new NullPointerException();
        }
        
        type_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.MsgLikeType type = 2;</code>
       */
      public Builder clearType() {
        
        // Back to 0, the LIKE_BASE number.
        type_ = 0;
        onChanged();
        return this;
      }

      /**
       * Defaults to 0 like every Java long field.
       */
      private long whenCreated_ ;
      /**
       * <code>int64 whenCreated = 3;</code>
       */
      public long getWhenCreated() {
        return whenCreated_;
      }
      /**
       * <code>int64 whenCreated = 3;</code>
       */
      public Builder setWhenCreated(long value) {
        
        // Any value is stored; 0 behaves as unset because writeTo skips it.
        whenCreated_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int64 whenCreated = 3;</code>
       */
      public Builder clearWhenCreated() {
        
        whenCreated_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Holds a String or a ByteString, like the message's field, and starts as the empty string.
       */
      private java.lang.Object tag_ = "";
      /**
       * <code>string tag = 4;</code>
       */
      public java.lang.String getTag() {
        // Decodes a stored ByteString once and caches the String for later calls.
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
      /**
       * <code>string tag = 4;</code>
       */
      public com.google.protobuf.ByteString
          getTagBytes() {
        // Encodes a stored String once and caches the bytes.
        java.lang.Object ref = tag_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          tag_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string tag = 4;</code>
       */
      public Builder setTag(
          java.lang.String value) {
        // Null is rejected; use clearTag to reset the field.
        if (value == null) {
    throw new NullPointerException();
  }
  
        tag_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string tag = 4;</code>
       */
      public Builder clearTag() {
        
        // Reads the default instance's tag, which is the empty string set by the message's
        // no-argument constructor.
        tag_ = getDefaultInstance().getTag();
        onChanged();
        return this;
      }
      /**
       * <code>string tag = 4;</code>
       */
      public Builder setTagBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 with IllegalArgumentException, so the field only ever
  // holds text that parses back cleanly.
  checkByteStringIsUtf8(value);
        
        tag_ = value;
        onChanged();
        return this;
      }

      /**
       * Same dual storage as tag, starting empty.
       */
      private java.lang.Object hint_ = "";
      /**
       * <code>string hint = 5;</code>
       */
      public java.lang.String getHint() {
        // Decode-and-cache, as in getTag.
        java.lang.Object ref = hint_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          hint_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string hint = 5;</code>
       */
      public com.google.protobuf.ByteString
          getHintBytes() {
        // Encode-and-cache, as in getTagBytes.
        java.lang.Object ref = hint_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          hint_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string hint = 5;</code>
       */
      public Builder setHint(
          java.lang.String value) {
        // Null is rejected.
        if (value == null) {
    throw new NullPointerException();
  }
  
        hint_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string hint = 5;</code>
       */
      public Builder clearHint() {
        
        // Resets to the default instance's empty hint.
        hint_ = getDefaultInstance().getHint();
        onChanged();
        return this;
      }
      /**
       * <code>string hint = 5;</code>
       */
      public Builder setHintBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Only valid UTF-8 is accepted, as for tag.
  checkByteStringIsUtf8(value);
        
        hint_ = value;
        onChanged();
        return this;
      }

      private long receiverId_ ;
      /**
       * <code>int64 receiverId = 6;</code>
       */
      public long getReceiverId() {
        return receiverId_;
      }
      /**
       * <code>int64 receiverId = 6;</code>
       */
      public Builder setReceiverId(long value) {
        
        // Any long is stored; 0 is treated as unset on the wire.
        receiverId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int64 receiverId = 6;</code>
       */
      public Builder clearReceiverId() {
        
        receiverId_ = 0L;
        onChanged();
        return this;
      }

      private int receiverType_ ;
      /**
       * <code>int32 receiverType = 10;</code>
       */
      public int getReceiverType() {
        return receiverType_;
      }
      /**
       * <code>int32 receiverType = 10;</code>
       */
      public Builder setReceiverType(int value) {
        
        // Any int is stored; 0 is not written.
        receiverType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 receiverType = 10;</code>
       */
      public Builder clearReceiverType() {
        
        receiverType_ = 0;
        onChanged();
        return this;
      }

      /**
       * Same dual storage as tag.
       */
      private java.lang.Object debugInfo_ = "";
      /**
       * <code>string debugInfo = 11;</code>
       */
      public java.lang.String getDebugInfo() {
        // Decode-and-cache path.
        java.lang.Object ref = debugInfo_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          debugInfo_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string debugInfo = 11;</code>
       */
      public com.google.protobuf.ByteString
          getDebugInfoBytes() {
        // Encode-and-cache path.
        java.lang.Object ref = debugInfo_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          debugInfo_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string debugInfo = 11;</code>
       */
      public Builder setDebugInfo(
          java.lang.String value) {
        // Null is rejected.
        if (value == null) {
    throw new NullPointerException();
  }
  
        debugInfo_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string debugInfo = 11;</code>
       */
      public Builder clearDebugInfo() {
        
        // Resets to the default's empty string.
        debugInfo_ = getDefaultInstance().getDebugInfo();
        onChanged();
        return this;
      }
      /**
       * <code>string debugInfo = 11;</code>
       */
      public Builder setDebugInfoBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Only valid UTF-8 is accepted.
  checkByteStringIsUtf8(value);
        
        debugInfo_ = value;
        onChanged();
        return this;
      }

      private long likeId_ ;
      /**
       * <code>int64 likeId = 19;</code>
       */
      public long getLikeId() {
        return likeId_;
      }
      /**
       * <code>int64 likeId = 19;</code>
       */
      public Builder setLikeId(long value) {
        
        // 0 means unset for serialization.
        likeId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int64 likeId = 19;</code>
       */
      public Builder clearLikeId() {
        
        likeId_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Same single-owner scheme as hash: likeAuthor_ until a field builder is created, then
       * likeAuthorBuilder_.
       */
      private com.minelio.comproto.ComProtoCommon.Client likeAuthor_ = null;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoCommon.Client, com.minelio.comproto.ComProtoCommon.Client.Builder, com.minelio.comproto.ComProtoCommon.ClientOrBuilder> likeAuthorBuilder_;
      /**
       * <code>.comproto.Client likeAuthor = 20;</code>
       */
      public boolean hasLikeAuthor() {
        // True once a field builder exists, even if it was only fetched.
        return likeAuthorBuilder_ != null || likeAuthor_ != null;
      }
      /**
       * <code>.comproto.Client likeAuthor = 20;</code>
       */
      public com.minelio.comproto.ComProtoCommon.Client getLikeAuthor() {
        // Reads from whichever holder owns the value, falling back to Client's default instance.
        if (likeAuthorBuilder_ == null) {
          return likeAuthor_ == null ? com.minelio.comproto.ComProtoCommon.Client.getDefaultInstance() : likeAuthor_;
        } else {
          return likeAuthorBuilder_.getMessage();
        }
      }
      /**
       * <code>.comproto.Client likeAuthor = 20;</code>
       */
      public Builder setLikeAuthor(com.minelio.comproto.ComProtoCommon.Client value) {
        // Null is rejected on the direct path.
        if (likeAuthorBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          likeAuthor_ = value;
          onChanged();
        } else {
          likeAuthorBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.comproto.Client likeAuthor = 20;</code>
       */
      public Builder setLikeAuthor(
          com.minelio.comproto.ComProtoCommon.Client.Builder builderForValue) {
        // Builds a snapshot of the given builder at call time.
        if (likeAuthorBuilder_ == null) {
          likeAuthor_ = builderForValue.build();
          onChanged();
        } else {
          likeAuthorBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.comproto.Client likeAuthor = 20;</code>
       */
      public Builder mergeLikeAuthor(com.minelio.comproto.ComProtoCommon.Client value) {
        // Merges into an existing author or adopts value when none is set; with a field builder,
        // the merge happens there.
        if (likeAuthorBuilder_ == null) {
          if (likeAuthor_ != null) {
            likeAuthor_ =
              com.minelio.comproto.ComProtoCommon.Client.newBuilder(likeAuthor_).mergeFrom(value).buildPartial();
          } else {
            likeAuthor_ = value;
          }
          onChanged();
        } else {
          likeAuthorBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.comproto.Client likeAuthor = 20;</code>
       */
      public Builder clearLikeAuthor() {
        // Also detaches any author builder handed out earlier.
        if (likeAuthorBuilder_ == null) {
          likeAuthor_ = null;
          onChanged();
        } else {
          likeAuthor_ = null;
          likeAuthorBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.comproto.Client likeAuthor = 20;</code>
       */
      public com.minelio.comproto.ComProtoCommon.Client.Builder getLikeAuthorBuilder() {
        
        // Reports the change before handing out the nested builder.
        onChanged();
        return getLikeAuthorFieldBuilder().getBuilder();
      }
      /**
       * <code>.comproto.Client likeAuthor = 20;</code>
       */
      public com.minelio.comproto.ComProtoCommon.ClientOrBuilder getLikeAuthorOrBuilder() {
        // Prefers the live view from the field builder when present.
        if (likeAuthorBuilder_ != null) {
          return likeAuthorBuilder_.getMessageOrBuilder();
        } else {
          return likeAuthor_ == null ?
              com.minelio.comproto.ComProtoCommon.Client.getDefaultInstance() : likeAuthor_;
        }
      }
      /**
       * <code>.comproto.Client likeAuthor = 20;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoCommon.Client, com.minelio.comproto.ComProtoCommon.Client.Builder, com.minelio.comproto.ComProtoCommon.ClientOrBuilder> 
          getLikeAuthorFieldBuilder() {
        // Lazily creates the field builder seeded with the current author, then nulls likeAuthor_
        // so only the field builder owns it.
        if (likeAuthorBuilder_ == null) {
          likeAuthorBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.minelio.comproto.ComProtoCommon.Client, com.minelio.comproto.ComProtoCommon.Client.Builder, com.minelio.comproto.ComProtoCommon.ClientOrBuilder>(
                  getLikeAuthor(),
                  getParentForChildren(),
                  isClean());
          likeAuthor_ = null;
        }
        return likeAuthorBuilder_;
      }

      private long timestamp_ ;
      /**
       * <code>int64 timestamp = 22;</code>
       */
      public long getTimestamp() {
        return timestamp_;
      }
      /**
       * <code>int64 timestamp = 22;</code>
       */
      public Builder setTimestamp(long value) {
        
        // 0 means unset for serialization.
        timestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int64 timestamp = 22;</code>
       */
      public Builder clearTimestamp() {
        
        timestamp_ = 0L;
        onChanged();
        return this;
      }

      private boolean alert_ ;
      /**
       * <code>bool alert = 23;</code>
       */
      public boolean getAlert() {
        return alert_;
      }
      /**
       * <code>bool alert = 23;</code>
       */
      public Builder setAlert(boolean value) {
        
        // false is the default and is not written.
        alert_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>bool alert = 23;</code>
       */
      public Builder clearAlert() {
        
        alert_ = false;
        onChanged();
        return this;
      }

      /**
       * Raw send state number; 0 is the default.
       */
      private int sendstate_ = 0;
      /**
       * <code>.comproto.STATES sendstate = 31;</code>
       */
      public int getSendstateValue() {
        return sendstate_;
      }
      /**
       * <code>.comproto.STATES sendstate = 31;</code>
       */
      public Builder setSendstateValue(int value) {
        // Any int is kept, including unknown state numbers.
        sendstate_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.STATES sendstate = 31;</code>
       */
      public com.minelio.comproto.ComProtoCommon.STATES getSendstate() {
        // Unknown numbers read as UNRECOGNIZED.
        com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(sendstate_);
        return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
      }
      /**
       * <code>.comproto.STATES sendstate = 31;</code>
       */
      public Builder setSendstate(com.minelio.comproto.ComProtoCommon.STATES value) {
        // Null is rejected; the constant's number is stored.
        if (value == null) {
          throw new NullPointerException();
        }
        
        sendstate_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.STATES sendstate = 31;</code>
       */
      public Builder clearSendstate() {
        
        sendstate_ = 0;
        onChanged();
        return this;
      }

      /**
       * Raw recall state number.
       */
      private int recallstate_ = 0;
      /**
       * <code>.comproto.STATES recallstate = 32;</code>
       */
      public int getRecallstateValue() {
        return recallstate_;
      }
      /**
       * <code>.comproto.STATES recallstate = 32;</code>
       */
      public Builder setRecallstateValue(int value) {
        // Any int is kept.
        recallstate_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.STATES recallstate = 32;</code>
       */
      public com.minelio.comproto.ComProtoCommon.STATES getRecallstate() {
        com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(recallstate_);
        return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
      }
      /**
       * <code>.comproto.STATES recallstate = 32;</code>
       */
      public Builder setRecallstate(com.minelio.comproto.ComProtoCommon.STATES value) {
        // Null is rejected.
        if (value == null) {
          throw new NullPointerException();
        }
        
        recallstate_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.STATES recallstate = 32;</code>
       */
      public Builder clearRecallstate() {
        
        recallstate_ = 0;
        onChanged();
        return this;
      }

      /**
       * Raw read state number.
       */
      private int readstate_ = 0;
      /**
       * <code>.comproto.STATES readstate = 33;</code>
       */
      public int getReadstateValue() {
        return readstate_;
      }
      /**
       * <code>.comproto.STATES readstate = 33;</code>
       */
      public Builder setReadstateValue(int value) {
        // Any int is kept.
        readstate_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.STATES readstate = 33;</code>
       */
      public com.minelio.comproto.ComProtoCommon.STATES getReadstate() {
        com.minelio.comproto.ComProtoCommon.STATES result = com.minelio.comproto.ComProtoCommon.STATES.valueOf(readstate_);
        return result == null ? com.minelio.comproto.ComProtoCommon.STATES.UNRECOGNIZED : result;
      }
      /**
       * <code>.comproto.STATES readstate = 33;</code>
       */
      public Builder setReadstate(com.minelio.comproto.ComProtoCommon.STATES value) {
        // Null is rejected.
        if (value == null) {
          throw new NullPointerException();
        }
        
        readstate_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.STATES readstate = 33;</code>
       */
      public Builder clearReadstate() {
        
        readstate_ = 0;
        onChanged();
        return this;
      }

      /**
       * Raw notification level number.
       */
      private int notificationLevel_ = 0;
      /**
       * <code>.comproto.NotificationLevel notificationLevel = 50;</code>
       */
      public int getNotificationLevelValue() {
        return notificationLevel_;
      }
      /**
       * <code>.comproto.NotificationLevel notificationLevel = 50;</code>
       */
      public Builder setNotificationLevelValue(int value) {
        // Any int is kept.
        notificationLevel_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.NotificationLevel notificationLevel = 50;</code>
       */
      public com.minelio.comproto.ComProtoCommon.NotificationLevel getNotificationLevel() {
        com.minelio.comproto.ComProtoCommon.NotificationLevel result = com.minelio.comproto.ComProtoCommon.NotificationLevel.valueOf(notificationLevel_);
        return result == null ? com.minelio.comproto.ComProtoCommon.NotificationLevel.UNRECOGNIZED : result;
      }
      /**
       * <code>.comproto.NotificationLevel notificationLevel = 50;</code>
       */
      public Builder setNotificationLevel(com.minelio.comproto.ComProtoCommon.NotificationLevel value) {
        // Null is rejected; the constant's number is stored.
        if (value == null) {
          throw new NullPointerException();
        }
        
        notificationLevel_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.comproto.NotificationLevel notificationLevel = 50;</code>
       */
      public Builder clearNotificationLevel() {
        
        notificationLevel_ = 0;
        onChanged();
        return this;
      }

      /**
       * Nested builder for the content member. It is only consulted while msgContentCase_ is 101;
       * otherwise the getters return the default.
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoLike.MsgLikeContent, com.minelio.comproto.ComProtoLike.MsgLikeContent.Builder, com.minelio.comproto.ComProtoLike.MsgLikeContentOrBuilder> likeContentBuilder_;
      /**
       * <code>.comproto.MsgLikeContent likeContent = 101;</code>
       */
      public com.minelio.comproto.ComProtoLike.MsgLikeContent getLikeContent() {
        // Checks the case even when a field builder exists, because clearing the oneof leaves the
        // builder allocated with stale content.
        if (likeContentBuilder_ == null) {
          if (msgContentCase_ == 101) {
            return (com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_;
          }
          return com.minelio.comproto.ComProtoLike.MsgLikeContent.getDefaultInstance();
        } else {
          if (msgContentCase_ == 101) {
            return likeContentBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoLike.MsgLikeContent.getDefaultInstance();
        }
      }
      /**
       * <code>.comproto.MsgLikeContent likeContent = 101;</code>
       */
      public Builder setLikeContent(com.minelio.comproto.ComProtoLike.MsgLikeContent value) {
        // Sets the case to 101 on both paths. Without a field builder, null is rejected here.
        if (likeContentBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          msgContent_ = value;
          onChanged();
        } else {
          likeContentBuilder_.setMessage(value);
        }
        msgContentCase_ = 101;
        return this;
      }
      /**
       * <code>.comproto.MsgLikeContent likeContent = 101;</code>
       */
      public Builder setLikeContent(
          com.minelio.comproto.ComProtoLike.MsgLikeContent.Builder builderForValue) {
        // Builds a snapshot of the given builder now.
        if (likeContentBuilder_ == null) {
          msgContent_ = builderForValue.build();
          onChanged();
        } else {
          likeContentBuilder_.setMessage(builderForValue.build());
        }
        msgContentCase_ = 101;
        return this;
      }
      /**
       * <code>.comproto.MsgLikeContent likeContent = 101;</code>
       */
      public Builder mergeLikeContent(com.minelio.comproto.ComProtoLike.MsgLikeContent value) {
        // Merges only when the case is already 101 and the stored value is not the shared default
        // (compared by identity); otherwise value is adopted by reference. With a field builder
        // and another case, setMessage replaces stale builder content instead of merging into it.
        if (likeContentBuilder_ == null) {
          if (msgContentCase_ == 101 &&
              msgContent_ != com.minelio.comproto.ComProtoLike.MsgLikeContent.getDefaultInstance()) {
            msgContent_ = com.minelio.comproto.ComProtoLike.MsgLikeContent.newBuilder((com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_)
                .mergeFrom(value).buildPartial();
          } else {
            msgContent_ = value;
          }
          onChanged();
        } else {
          if (msgContentCase_ == 101) {
            likeContentBuilder_.mergeFrom(value);
          } else {
            likeContentBuilder_.setMessage(value);
          }
        }
        // After any merge the content member is the one set.
        msgContentCase_ = 101;
        return this;
      }
      /**
       * <code>.comproto.MsgLikeContent likeContent = 101;</code>
       */
      public Builder clearLikeContent() {
        // Does nothing unless the content case is 101. With a field builder, its contents are
        // cleared too, so a builder handed out earlier reads empty.
        if (likeContentBuilder_ == null) {
          if (msgContentCase_ == 101) {
            msgContentCase_ = 0;
            msgContent_ = null;
            onChanged();
          }
        } else {
          if (msgContentCase_ == 101) {
            msgContentCase_ = 0;
            msgContent_ = null;
          }
          likeContentBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>.comproto.MsgLikeContent likeContent = 101;</code>
       */
      public com.minelio.comproto.ComProtoLike.MsgLikeContent.Builder getLikeContentBuilder() {
        // Fetching the nested builder selects the content member and sets its case to 101.
        return getLikeContentFieldBuilder().getBuilder();
      }
      /**
       * <code>.comproto.MsgLikeContent likeContent = 101;</code>
       */
      public com.minelio.comproto.ComProtoLike.MsgLikeContentOrBuilder getLikeContentOrBuilder() {
        // Uses the field builder's live view only when the case is 101 and a field builder exists.
        if ((msgContentCase_ == 101) && (likeContentBuilder_ != null)) {
          return likeContentBuilder_.getMessageOrBuilder();
        } else {
          if (msgContentCase_ == 101) {
            return (com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_;
          }
          return com.minelio.comproto.ComProtoLike.MsgLikeContent.getDefaultInstance();
        }
      }
      /**
       * <code>.comproto.MsgLikeContent likeContent = 101;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoLike.MsgLikeContent, com.minelio.comproto.ComProtoLike.MsgLikeContent.Builder, com.minelio.comproto.ComProtoLike.MsgLikeContentOrBuilder> 
          getLikeContentFieldBuilder() {
        // Lazily creates the field builder. If the case is not 101, it is seeded with the default,
        // so switching members starts from empty content; msgContent_ is then nulled so the field
        // builder owns the value. Every call sets the case to 101 and reports a change.
        if (likeContentBuilder_ == null) {
          if (!(msgContentCase_ == 101)) {
            msgContent_ = com.minelio.comproto.ComProtoLike.MsgLikeContent.getDefaultInstance();
          }
          likeContentBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.minelio.comproto.ComProtoLike.MsgLikeContent, com.minelio.comproto.ComProtoLike.MsgLikeContent.Builder, com.minelio.comproto.ComProtoLike.MsgLikeContentOrBuilder>(
                  (com.minelio.comproto.ComProtoLike.MsgLikeContent) msgContent_,
                  getParentForChildren(),
                  isClean());
          msgContent_ = null;
        }
        msgContentCase_ = 101;
        onChanged();;
        return likeContentBuilder_;
      }

      /**
       * Nested builder for the fandom member. It shares msgInfo_ and msgInfoCase_ with the friend
       * member, so only one of the two is in effect at a time.
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoCommon.MsgFandomModeFields, com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgFandomModeFieldsOrBuilder> fandomInfoBuilder_;
      /**
       * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MsgFandomModeFields getFandomInfo() {
        // Returns the default unless the case is 201, even if a fandom field builder exists from
        // earlier.
        if (fandomInfoBuilder_ == null) {
          if (msgInfoCase_ == 201) {
            return (com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
        } else {
          if (msgInfoCase_ == 201) {
            return fandomInfoBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
        }
      }
      /**
       * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
       */
      public Builder setFandomInfo(com.minelio.comproto.ComProtoCommon.MsgFandomModeFields value) {
        // Switches the info oneof to fandom; a friend value held in msgInfo_ is replaced.
        if (fandomInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          msgInfo_ = value;
          onChanged();
        } else {
          fandomInfoBuilder_.setMessage(value);
        }
        msgInfoCase_ = 201;
        return this;
      }
      /**
       * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
       */
      public Builder setFandomInfo(
          com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.Builder builderForValue) {
        // Builds a snapshot of the given builder and selects the fandom member.
        if (fandomInfoBuilder_ == null) {
          msgInfo_ = builderForValue.build();
          onChanged();
        } else {
          fandomInfoBuilder_.setMessage(builderForValue.build());
        }
        msgInfoCase_ = 201;
        return this;
      }
      /**
       * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
       */
      public Builder mergeFandomInfo(com.minelio.comproto.ComProtoCommon.MsgFandomModeFields value) {
        // Merges only into an existing non-default fandom value; when friend info was set, value
        // simply replaces it. With a field builder and another case, setMessage replaces stale
        // content.
        if (fandomInfoBuilder_ == null) {
          if (msgInfoCase_ == 201 &&
              msgInfo_ != com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.getDefaultInstance()) {
            msgInfo_ = com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.newBuilder((com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_)
                .mergeFrom(value).buildPartial();
          } else {
            msgInfo_ = value;
          }
          onChanged();
        } else {
          if (msgInfoCase_ == 201) {
            fandomInfoBuilder_.mergeFrom(value);
          } else {
            fandomInfoBuilder_.setMessage(value);
          }
        }
        msgInfoCase_ = 201;
        return this;
      }
      /**
       * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
       */
      public Builder clearFandomInfo() {
        // Only clears when fandom is the selected member, so friend info set in the same oneof
        // stays intact.
        if (fandomInfoBuilder_ == null) {
          if (msgInfoCase_ == 201) {
            msgInfoCase_ = 0;
            msgInfo_ = null;
            onChanged();
          }
        } else {
          if (msgInfoCase_ == 201) {
            msgInfoCase_ = 0;
            msgInfo_ = null;
          }
          fandomInfoBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.Builder getFandomInfoBuilder() {
        // Selects the fandom member; any friend info previously set is replaced by empty fandom
        // content.
        return getFandomInfoFieldBuilder().getBuilder();
      }
      /**
       * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MsgFandomModeFieldsOrBuilder getFandomInfoOrBuilder() {
        // The live view applies only while case 201 is selected and a field builder exists.
        if ((msgInfoCase_ == 201) && (fandomInfoBuilder_ != null)) {
          return fandomInfoBuilder_.getMessageOrBuilder();
        } else {
          if (msgInfoCase_ == 201) {
            return (com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
        }
      }
      /**
       * <code>.comproto.MsgFandomModeFields fandomInfo = 201;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoCommon.MsgFandomModeFields, com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgFandomModeFieldsOrBuilder> 
          getFandomInfoFieldBuilder() {
        // Seeds a new fandom field builder with the default when another member or none is set,
        // nulls msgInfo_ so the field builder owns the value, then selects case 201 and reports a
        // change on every call.
        if (fandomInfoBuilder_ == null) {
          if (!(msgInfoCase_ == 201)) {
            msgInfo_ = com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.getDefaultInstance();
          }
          fandomInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.minelio.comproto.ComProtoCommon.MsgFandomModeFields, com.minelio.comproto.ComProtoCommon.MsgFandomModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgFandomModeFieldsOrBuilder>(
                  (com.minelio.comproto.ComProtoCommon.MsgFandomModeFields) msgInfo_,
                  getParentForChildren(),
                  isClean());
          msgInfo_ = null;
        }
        msgInfoCase_ = 201;
        onChanged();;
        return fandomInfoBuilder_;
      }

      /**
       * Nested builder for the friend member, sharing the info oneof slot with the fandom member.
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoCommon.MsgFriendModeFields, com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgFriendModeFieldsOrBuilder> friendInfoBuilder_;
      /**
       * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MsgFriendModeFields getFriendInfo() {
        // Returns the default unless the case is 211.
        if (friendInfoBuilder_ == null) {
          if (msgInfoCase_ == 211) {
            return (com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
        } else {
          if (msgInfoCase_ == 211) {
            return friendInfoBuilder_.getMessage();
          }
          return com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
        }
      }
      /**
       * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
       */
      public Builder setFriendInfo(com.minelio.comproto.ComProtoCommon.MsgFriendModeFields value) {
        // Switches the info oneof to friend; any fandom value is replaced.
        if (friendInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          msgInfo_ = value;
          onChanged();
        } else {
          friendInfoBuilder_.setMessage(value);
        }
        msgInfoCase_ = 211;
        return this;
      }
      /**
       * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
       */
      public Builder setFriendInfo(
          com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.Builder builderForValue) {
        // Builds a snapshot of the given builder and selects the friend member.
        if (friendInfoBuilder_ == null) {
          msgInfo_ = builderForValue.build();
          onChanged();
        } else {
          friendInfoBuilder_.setMessage(builderForValue.build());
        }
        msgInfoCase_ = 211;
        return this;
      }
      /**
       * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
       */
      public Builder mergeFriendInfo(com.minelio.comproto.ComProtoCommon.MsgFriendModeFields value) {
        // Merges only into an existing non-default friend value; otherwise value replaces whatever
        // the oneof held.
        if (friendInfoBuilder_ == null) {
          if (msgInfoCase_ == 211 &&
              msgInfo_ != com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.getDefaultInstance()) {
            msgInfo_ = com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.newBuilder((com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_)
                .mergeFrom(value).buildPartial();
          } else {
            msgInfo_ = value;
          }
          onChanged();
        } else {
          if (msgInfoCase_ == 211) {
            friendInfoBuilder_.mergeFrom(value);
          } else {
            friendInfoBuilder_.setMessage(value);
          }
        }
        msgInfoCase_ = 211;
        return this;
      }
      /**
       * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
       */
      public Builder clearFriendInfo() {
        // Only clears when friend is the selected member; fandom info is left untouched.
        if (friendInfoBuilder_ == null) {
          if (msgInfoCase_ == 211) {
            msgInfoCase_ = 0;
            msgInfo_ = null;
            onChanged();
          }
        } else {
          if (msgInfoCase_ == 211) {
            msgInfoCase_ = 0;
            msgInfo_ = null;
          }
          friendInfoBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.Builder getFriendInfoBuilder() {
        // Selects the friend member, replacing any fandom info.
        return getFriendInfoFieldBuilder().getBuilder();
      }
      /**
       * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
       */
      public com.minelio.comproto.ComProtoCommon.MsgFriendModeFieldsOrBuilder getFriendInfoOrBuilder() {
        // The live view applies only while case 211 is selected and a field builder exists.
        if ((msgInfoCase_ == 211) && (friendInfoBuilder_ != null)) {
          return friendInfoBuilder_.getMessageOrBuilder();
        } else {
          if (msgInfoCase_ == 211) {
            return (com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_;
          }
          return com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
        }
      }
      /**
       * <code>.comproto.MsgFriendModeFields friendInfo = 211;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.minelio.comproto.ComProtoCommon.MsgFriendModeFields, com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgFriendModeFieldsOrBuilder> 
          getFriendInfoFieldBuilder() {
        // Same lazy creation as the fandom field builder, but for case 211.
        if (friendInfoBuilder_ == null) {
          if (!(msgInfoCase_ == 211)) {
            msgInfo_ = com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.getDefaultInstance();
          }
          friendInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.minelio.comproto.ComProtoCommon.MsgFriendModeFields, com.minelio.comproto.ComProtoCommon.MsgFriendModeFields.Builder, com.minelio.comproto.ComProtoCommon.MsgFriendModeFieldsOrBuilder>(
                  (com.minelio.comproto.ComProtoCommon.MsgFriendModeFields) msgInfo_,
                  getParentForChildren(),
                  isClean());
          msgInfo_ = null;
        }
        msgInfoCase_ = 211;
        onChanged();;
        return friendInfoBuilder_;
      }
      /**
       * Unknown fields are ignored to match the message, which never keeps any.
       */
      @java.lang.Override
      public final Builder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
      }

      @java.lang.Override
      public final Builder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
      }

    }

    /**
     * Shared empty MSGLIKE, compared by identity in toBuilder and mergeFrom, and used as the
     * builder's clear target for strings.
     */
    private static final com.minelio.comproto.ComProtoLike.MSGLIKE DEFAULT_INSTANCE;
    static {
      // Created in a static initializer so getDefaultInstance and newBuilder work as soon as the
      // class is loaded.
      DEFAULT_INSTANCE = new com.minelio.comproto.ComProtoLike.MSGLIKE();
    }

    public static com.minelio.comproto.ComProtoLike.MSGLIKE getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single parser that routes every parse entry point to the stream constructor.
     */
    private static final com.google.protobuf.Parser<MSGLIKE>
        PARSER = new com.google.protobuf.AbstractParser<MSGLIKE>() {
      public MSGLIKE parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        // Skips the initialization check; AbstractParser's parseFrom runs it afterwards.
        return new MSGLIKE(input, extensionRegistry);
      }
    };

    public static com.google.protobuf.Parser<MSGLIKE> parser() {
      // Public handle on the parser for code that parses through the Parser interface.
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<MSGLIKE> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public com.minelio.comproto.ComProtoLike.MSGLIKE getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Descriptors and accessor tables for both messages, each assigned once in the static block
   * below and read by the nested classes' getDescriptor and internalGetFieldAccessorTable.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    msglikeDescriptor;
  private static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      msglikeFieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    msgLikeContentDescriptor;
  private static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      msgLikeContentFieldAccessorTable;

  /**
   * Returns the file descriptor stored by the assigner callback; dependents call this when they
   * build their own descriptors.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getFileDescriptor() {
    return fileDescriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback rather than directly in the
   * static block.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static {
    // Serialized description of this file's types, split into escaped string chunks. The library
    // parses it to build the descriptors, and the field numbers and types it declares must agree
    // with the parse cases and constants in this class.
    java.lang.String[] descriptorData = {
      "\n\rmsglike.proto\022\010comproto\032\014common.proto\"" +
      "\225\005\n\007MSGLIKE\022 \n\004hash\030\376\001 \001(\0132\021.comproto." +
      "MSGHASH\022\037\n\004mode\030\001 \001(\0162\021.comproto.MsgMode" +
      "\022#\n\004type\030\002 \001(\0162\025.comproto.MsgLikeType\022\023\n" +
      "\013whenCreated\030\003 \001(\003\022\013\n\003tag\030\004 \001(\t\022\014\n\004hint\030" +
      "\005 \001(\t\022\022\n\nreceiverId\030\006 \001(\003\022\024\n\014receiverTyp" +
      "e\030\n \001(\005\022\021\n\tdebugInfo\030\013 \001(\t\022\016\n\006likeId\030\023 \001" +
      "(\003\022$\n\nlikeAuthor\030\024 \001(\0132\020.comproto.Client" +
      "\022\021\n\ttimestamp\030\026 \001(\003\022\r\n\005alert\030\027 \001(\b\022#\n\ts" +
      "endstate\030\037 \001(\0162\020.comproto.STATES\022%\n\013reca" +
      "llstate\030  \001(\0162\020.comproto.STATES\022#\n\treadst" +
      "ate\030! \001(\0162\020.comproto.STATES\0226\n\021notificat" +
      "ionLevel\0302 \001(\0162\033.comproto.NotificationLev" +
      "el\022/\n\013likeContent\030e \001(\0132\030.comproto.MsgLik" +
      "eContentH\000\0224\n\nfandomInfo\030\311\001 \001(\0132\035.comprot" +
      "o.MsgFandomModeFieldsH\001\0224\n\nfriendInfo\030\323\001 " +
      "\001(\0132\035.comproto.MsgFriendModeFieldsH\001B\014\n\nm" +
      "sgContentB\t\n\007msgInfo\"\020\n\016MsgLikeContent*\034" +
      "\n\013MsgLikeType\022\r\n\tLIKE_BASE\020\000B%\n\025com.ciii" +
      "data.comprotoB\014ComProtoLikeP\000b\006proto3"
    };
    // Callback that receives the built root descriptor and stores it; returning null means no
    // extensions need registering.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new com.google.protobuf.Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public com.google.protobuf.ExtensionRegistry assignDescriptors(
              com.google.protobuf.Descriptors.FileDescriptor root) {
            fileDescriptor = root;
            return null;
          }
        };
    // Builds the file descriptor, passing ComProtoCommon's file descriptor as a dependency because
    // MSGLIKE fields refer to its types; that call also forces that class to initialize first.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.minelio.comproto.ComProtoCommon.getFileDescriptor(),
        }, assigner);
    // Index 0 is MSGLIKE, the first message type in the file; index 1 below is MsgLikeContent.
    msglikeDescriptor =
      getFileDescriptor().getMessageTypes().get(0);
    // Accessor names are the field names in descriptor order followed by the two oneof names. The
    // library derives method names such as getHash, setHash and clearMsgInfo from them, so
    // renaming those methods would break reflective access.
    msglikeFieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        msglikeDescriptor,
        new java.lang.String[] { "Hash", "Mode", "Type", "WhenCreated", "Tag", "Hint", "ReceiverId", "ReceiverType", "DebugInfo", "LikeId", "LikeAuthor", "Timestamp", "Alert", "Sendstate", "Recallstate", "Readstate", "NotificationLevel", "LikeContent", "FandomInfo", "FriendInfo", "MsgContent", "MsgInfo", });
    msgLikeContentDescriptor =
      getFileDescriptor().getMessageTypes().get(1);
    // Empty name list because MsgLikeContent has no fields and no oneofs.
    msgLikeContentFieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        msgLikeContentDescriptor,
        new java.lang.String[] { });
    com.minelio.comproto.ComProtoCommon.getFileDescriptor();
  }

}
