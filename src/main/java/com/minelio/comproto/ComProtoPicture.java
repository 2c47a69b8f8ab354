/*
 * Defines two protobuf messages and one enum, each with a builder and a parser, plus the
 * descriptor state that reflection needs. MSGPICTURE carries three things: an optional MSGHASH, a
 * raw number for its type enum, and a one-of "content" slot whose only member is a MsgPictureBase.
 * MsgPictureBase wraps an optional _PICTURE from ComProtoCommon. Messages come into being in two
 * ways: the static parseFrom methods feed the shared PARSER into a private stream constructor, or
 * a Builder's buildPartial copies its fields straight into a new message. The static blocks at the
 * end first build the file descriptor, then read the two message descriptors and field accessor
 * tables from it, so that order must be kept.
 */
package com.minelio.comproto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Only groups the nested message types, the enum and the static descriptor fields they share; it
 * declares no instance members of its own.
 */
public final class ComProtoPicture {

	/**
	 * Immutable message whose fields are written only inside this class: the stream constructor
	 * fills them while parsing, and Builder.buildPartial assigns them directly after calling the
	 * builder constructor.
	 */
	public final static class MSGPICTURE extends GeneratedMessageV3 implements MSGPICTUREOrBuilder {

		// ==========================================================================
		// Getters
		// ==========================================================================

		public static final int HASH_FIELD_NUMBER = 254;
		/**
		 * Field numbers match the wire tags used below. A tag is number << 3 | wire type, so type
		 * (1, varint) gives tag 8, picture (101, length-delimited) gives 810 and hash (254,
		 * length-delimited) gives 2034.
		 */
		public static final int TYPE_FIELD_NUMBER = 1;
		public static final int PICTURE_FIELD_NUMBER = 101;

		/**
		 * Null means hash is absent. hasHash tests exactly that, while getHash substitutes the
		 * MSGHASH default instance, so readers get a non-null message even when nothing was sent.
		 */
		private ComProtoCommon.MSGHASH hash_;
		/**
		 * <code>.comproto.MSGHASH hash = 254;</code>
		 */
		public boolean hasHash() {
			return this.hash_ != null;
		}
		/**
		 * <code>.comproto.MSGHASH hash = 254;</code>
		 */
		public ComProtoCommon.MSGHASH getHash() {
			return this.hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : this.hash_;
		}
		/**
		 * <code>.comproto.MSGHASH hash = 254;</code>
		 */
		public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
			// An immutable message already works as its own read view, so this returns the same
			// object getHash gives.
			return this.getHash();
		}

		/**
		 * Kept as a raw int rather than the enum, so a number MsgPictureType does not know
		 * survives parsing and is written back unchanged. 0 is the default and is not serialized.
		 */
		private int type_;
		/** <code>.comproto.MsgPictureType type = 1;</code> */
		public int getTypeValue() {
			return this.type_;
		}
		/** <code>.comproto.MsgPictureType type = 1;</code> */
		public MsgPictureType getType() {
			// forNumber knows only 0. A stored 5, for example, makes valueOf return null, so this
			// reports UNRECOGNIZED while getTypeValue still returns 5.
			MsgPictureType result = MsgPictureType.valueOf(this.type_);
			return result == null ? MsgPictureType.UNRECOGNIZED : result;
		}

		/**
		 * One-of state: contentCase_ holds the field number of the member that is present (101 for
		 * picture) or 0 for none, and content_ holds that member's value. The two must always
		 * change together, because every reader casts content_ only after checking the case.
		 */
		private int contentCase_ = 0;
		private Object content_;
		/**
		 * Maps the one-of's stored number to a named case. forNumber returns null for any number
		 * other than 101 or 0, so callers that switch on the result rely on contentCase_ holding
		 * only those two values.
		 */
		public enum ContentCase
				implements Internal.EnumLite {

			PICTURE(101),
			CONTENT_NOT_SET(0);
			private final int value;
			private ContentCase(int value) {
				this.value = value;
			}
			/**
			 * @param value The number of the enum to look for.
			 * @return The enum associated with the given number.
			 * @deprecated Use {@link #forNumber(int)} instead.
			 */
			@Deprecated
			public static ContentCase valueOf(int value) {
				return forNumber(value);
			}

			public static ContentCase forNumber(int value) {
				switch (value) {
					case 101: return PICTURE;
					case 0: return CONTENT_NOT_SET;
					default: return null;
				}
			}

			public int getNumber() {
				return this.value;
			}
		};

		/**
		 * In the shown code contentCase_ is only ever set to 0 or 101, by the parser and by the
		 * builder methods, so this lookup yields PICTURE or CONTENT_NOT_SET.
		 */
		public ContentCase getContentCase() {
			return ContentCase.forNumber(
					this.contentCase_);
		}

		/**
		 * <code>.comproto.MsgPictureBase picture = 101;</code>
		 */
		public MsgPictureBase getPicture() {
			// The cast is valid only when the case is 101, which is why the case is checked first.
			// Any other case returns the MsgPictureBase default instance instead of null.
			if (this.contentCase_ == 101) {
				return (MsgPictureBase) this.content_;
			}
			return MsgPictureBase.getDefaultInstance();
		}
		/**
		 * <code>.comproto.MsgPictureBase picture = 101;</code>
		 */
		public MsgPictureBaseOrBuilder getPictureOrBuilder() {
			if (this.contentCase_ == 101) {
				return (MsgPictureBase) this.content_;
			}
			return MsgPictureBase.getDefaultInstance();
		}

		// ==========================================================================
		// MessageOrBuilder, void writeTo & int getSerializedSize
		// ==========================================================================

		private byte memoizedIsInitialized = -1;
		/**
		 * Caches the answer in memoizedIsInitialized, which starts at -1 (not yet known), with 1
		 * meaning yes and 0 meaning no. These messages have no required fields, so the first call
		 * stores 1 and later calls return straight from the cache.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes the present fields in ascending field-number order: 1, then 101, then 254. A type
		 * equal to PICTURE_BASE's number 0 is left out, so a message with every field at its
		 * default writes zero bytes. The presence tests here must match getSerializedSize exactly,
		 * or the length prefix that an enclosing message writes would disagree with the bytes that
		 * follow it.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			if (this.type_ !=  MsgPictureType.PICTURE_BASE.getNumber()) {
				output.writeEnum(1, this.type_);
			}
			if (this.contentCase_ == 101) {
				output.writeMessage(101, (MsgPictureBase) this.content_);
			}
			if (this.hash_ != null) {
				output.writeMessage(254, this.getHash());
			}
		}

		/**
		 * memoizedSize starts at -1 and the message never changes after it is built, so the first
		 * computed sum stays valid for later calls. Example: with only type = 3 set,
		 * computeEnumSize(1, 3) is one tag byte plus one varint byte, which gives 2.
		 */
		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (this.type_ !=  MsgPictureType.PICTURE_BASE.getNumber()) {
				size += CodedOutputStream.computeEnumSize(1, this.type_);
			}
			if (this.contentCase_ == 101) {
				// computeMessageSize counts the tag, the varint length prefix and the nested
				// message's size. Tags 810 and 2034 are both above 127, so each takes two varint
				// bytes.
				size += CodedOutputStream.computeMessageSize(101, (MsgPictureBase) this.content_);
			}
			if (this.hash_ != null) {
				size += CodedOutputStream.computeMessageSize(254, this.getHash());
			}
			this.memoizedSize = size;
			return size;
		}

		// ==========================================================================
		// Parser
		// ==========================================================================

		public static Parser<MSGPICTURE> parser() {
			return MSGPICTURE.PARSER;
		}
		/**
		 * One parser shared by the whole class. Every static parseFrom overload and
		 * Builder.mergeFrom(CodedInputStream, ...) reach parsePartialFrom, which hands all
		 * decoding to the private stream constructor.
		 */
		private static final Parser<MSGPICTURE> PARSER = new AbstractParser<MSGPICTURE>() {
			@Override
			public MSGPICTURE parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				// This is the partial form: it does not check isInitialized. The
				// AbstractParser.parseFrom wrappers do that check after this returns.
				return new MSGPICTURE(input, extensionRegistry);
			}
		};

		@Override
		public Parser<MSGPICTURE> getParserForType() {
			return MSGPICTURE.PARSER;
		}

		/**
		 * The ByteString and byte[] overloads report malformed input as
		 * InvalidProtocolBufferException. The whole buffer is read as one message.
		 */
		public static MSGPICTURE parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return MSGPICTURE.PARSER.parseFrom(data);
		}
		public static MSGPICTURE parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return MSGPICTURE.PARSER.parseFrom(data, extensionRegistry);
		}
		public static MSGPICTURE parseFrom(
				byte[] data)
				throws InvalidProtocolBufferException {
			return MSGPICTURE.PARSER.parseFrom(data);
		}
		public static MSGPICTURE parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return MSGPICTURE.PARSER.parseFrom(data, extensionRegistry);
		}
		/**
		 * The InputStream and CodedInputStream overloads go through parseWithIOException, which
		 * unwraps plain I/O failures so that callers see the original IOException rather than a
		 * protocol exception.
		 */
		public static MSGPICTURE parseFrom(
				InputStream input)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(MSGPICTURE.PARSER, input);
		}
		public static MSGPICTURE parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(MSGPICTURE.PARSER, input, extensionRegistry);
		}
		/**
		 * Reads a varint length prefix first and then exactly that many bytes, so several messages
		 * can be read one after another from one stream. If the stream is already at its end, it
		 * returns null instead of throwing.
		 */
		public static MSGPICTURE parseDelimitedFrom(
				InputStream input)
				throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(MSGPICTURE.PARSER, input);
		}
		public static MSGPICTURE parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(MSGPICTURE.PARSER, input, extensionRegistry);
		}
		public static MSGPICTURE parseFrom(
				CodedInputStream input)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(MSGPICTURE.PARSER, input);
		}
		public static MSGPICTURE parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(MSGPICTURE.PARSER, input, extensionRegistry);
		}

		// ==========================================================================
		// Constructor
		// ==========================================================================

		private MSGPICTURE() {
			// Used for DEFAULT_INSTANCE and as the starting point for parsing. hash_ and content_
			// stay null and contentCase_ stays 0, so every field reads as absent or default.
			this.type_ = 0;
		}

		/**
		 * Called only from Builder.buildPartial, which assigns the message's fields right after
		 * this returns.
		 */
		private MSGPICTURE(
				GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}
		/**
		 * Reads tags one by one until readTag returns 0 at the end of the input, or until
		 * skipField returns false because it met an end-group tag. Each known tag fills its field;
		 * anything else is skipped.
		 */
		private MSGPICTURE(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {

			// Sets the defaults before any tag is read, so a field missing from the input keeps
			// its default value.
			this();

			boolean isEnded = false;
			try {
				while (!isEnded) {
					int tag = input.readTag();
					switch (tag) {
						// ======== (tag == 0) => END ========
						case     0: {
							isEnded    = true;

							break;
						}

						// ======== (input.skipField(tag) == false) => END ========
						default: {
							// Tags this message does not know are read past and thrown away rather
							// than kept, which matches getUnknownFields returning the empty set.
							if (!input.skipField(tag)) {
								isEnded    = true;
							}

							break;
						}

						// ======== type ========
						case     8: {
							// Tag 8 is field 1 with wire type 0. The number is stored as read,
							// even when MsgPictureType has no constant for it.
							this.type_ = input.readEnum();

							break;
						}

						// ======== hash ========
						case  2034: {
							// Tag 2034 is field 254 with wire type 2. If hash appears more than
							// once, the earlier value is kept in a builder and the new one is
							// merged over it, instead of the new one simply replacing it.
							ComProtoCommon.MSGHASH.Builder builder = null;
							if (this.hash_ != null) {
								builder = this.hash_.toBuilder();
							}
							this.hash_ = input.readMessage(ComProtoCommon.MSGHASH.parser(), extensionRegistry);

							if (builder != null) {
								builder.mergeFrom(this.hash_);
								this.hash_ = builder.buildPartial();
							}

							break;
						}

						// ======== picture (.comproto.MsgPictureBase) ========
						case   810: {
							// Tag 810 is field 101 with wire type 2. Merging with an earlier value
							// happens only when the one-of already holds picture. The case is set
							// only after readMessage returns, so a read that throws leaves the
							// previous case and value untouched.
							MsgPictureBase.Builder subBuilder = null;
							if (this.contentCase_ == 101) {
								subBuilder = ((MsgPictureBase) this.content_).toBuilder();
							}
							this.content_ = input.readMessage(MsgPictureBase.parser(), extensionRegistry);

							if (subBuilder != null) {
								subBuilder.mergeFrom((MsgPictureBase) this.content_);
								this.content_ = subBuilder.buildPartial();
							}

							this.contentCase_ = 101;

							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Both catch branches attach this partly filled message to the exception, so
				// Builder.mergeFrom can still merge whatever was read before the error. A plain
				// IOException is wrapped so that callers of the parser deal with a single
				// exception type.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
			} finally {
				// Runs in the finally block, so the object is finished the same way whether or not
				// parsing threw; the partial message can escape through the exception.
				this.makeExtensionsImmutable();
			}
		}

		// ==========================================================================
		// Descriptor & FieldAccessorTable
		// ==========================================================================

		public static final Descriptors.Descriptor getDescriptor() {
			// Reads a static field set by the outer class's static initializer. The JVM runs that
			// initializer in full before this first access returns.
			return ComProtoPicture.msgPictureDescriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			// ensureFieldAccessorsInitialized binds the accessor names to the message and builder
			// classes on its first call; later calls reuse the same table.
			return ComProtoPicture.msgPictureFieldAccessors.ensureFieldAccessorsInitialized(
					MSGPICTURE.class,
					MSGPICTURE.Builder.class);
		}

		// ==========================================================================
		// Method
		// ==========================================================================

		@Override
		public boolean equals(
				final Object obj) {
			// Compares hash presence and value, the raw type number and the one-of case, and
			// returns false as soon as one of these differs. Only then does it compare pictures,
			// because getPicture on a message in another case would return the default instance.
			// Comparing the raw number means two different unrecognized type numbers count as
			// unequal. Objects of any other type go to the superclass's descriptor-based
			// comparison.
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof MSGPICTURE)) {
				return super.equals(obj);
			}
			MSGPICTURE other = (MSGPICTURE) obj;

			boolean result = true;
			result = result && (this.hasHash() == other.hasHash());
			if (this.hasHash()) {
				result = result && this.getHash().equals(other.getHash());
			}
			result = result && this.type_ == other.type_;
			result = result && this.getContentCase().equals(other.getContentCase());
			if (!result) {
				return false;
			}

			switch (this.contentCase_) {
				default: {
					break;
				}
				// ======== picture ========
				case 101: {
					result = result && this.getPicture().equals(other.getPicture());
					break;
				}
			}

			return result;
		}

		@Override
		public int hashCode() {
			// A memoizedHashCode of 0 means not yet computed. Each present field mixes in its
			// field number with a factor of 37 and then its value with a factor of 53. Example:
			// with only type = 2 set, the running value h becomes (h * 37 + 1) * 53 + 2 before the
			// unknown-field step with factor 29.
			if (this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			}
			int hash = 779;
			hash = hash + this.getDescriptorForType().hashCode();
			if (this.hasHash()) {
				hash = hash * 37 + 254;
				hash = hash * 53 + this.getHash().hashCode();
			}
			// type is mixed in without any presence check, unlike hash and picture, so a type of 0
			// still changes the running value.
			hash = hash * 37 + 1;
			hash = hash * 53 + this.type_;

			switch (this.contentCase_) {
				default: {
					break;
				}
				// ======== picture ========
				case 101: {
					hash = hash * 37 + 101;
					hash = hash * 53 + this.getPicture().hashCode();
					break;
				}
			}

			hash = hash * 29 + this.unknownFields.hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			// Returns the shared empty set, matching the parser, which throws unknown tags away.
			return UnknownFieldSet.getDefaultInstance();
		}

		// ==========================================================================
		// Builder
		// ==========================================================================

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}
		/**
		 * Goes through DEFAULT_INSTANCE.toBuilder(), which takes the short path and returns a
		 * blank Builder.
		 */
		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}
		@Override
		public Builder toBuilder() {
			// The default instance holds nothing worth copying, so mergeFrom is skipped for it.
			// Any other message is copied field by field through Builder.mergeFrom(MSGPICTURE).
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}
		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			// The builder is attached to a parent, so edits made through its nested field builders
			// mark the parent as changed.
			return new Builder(parent);
		}
		public static Builder newBuilder(
				MSGPICTURE prototype) {
			// Same result as prototype.toBuilder(): a blank builder with prototype merged into it.
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/** Protobuf type {@code comproto.MSGPICTURE} */
		public static final class Builder extends GeneratedMessageV3.Builder<Builder>
				implements MSGPICTUREOrBuilder {

			// ==========================================================================
			// Builder-Getters
			// ==========================================================================

			private ComProtoCommon.MSGHASH hash_ = null;
			/**
			 * The hash lives in one of two places. It sits in plain hash_ until getHashBuilder is
			 * first called; after that it lives only in hashBuilder_, and hash_ is set to null.
			 * Every accessor checks hashBuilder_ first to find out which place is in use.
			 */
			private SingleFieldBuilderV3<
						ComProtoCommon.MSGHASH,
						ComProtoCommon.MSGHASH.Builder,
						ComProtoCommon.MSGHASHOrBuilder> hashBuilder_;
			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public boolean hasHash() {
				// Once a field builder exists the hash counts as present, even if nothing was set
				// through it, because getHashFieldBuilder seeds the builder with the default
				// instance.
				return this.hashBuilder_ != null || this.hash_ != null;
			}
			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public ComProtoCommon.MSGHASH getHash() {
				if (this.hashBuilder_ == null) {
					return this.hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : this.hash_;
				}
				return this.hashBuilder_.getMessage();
			}
			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
				if (this.hashBuilder_ != null) {
					return this.hashBuilder_.getMessageOrBuilder();
				}
				return this.hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : this.hash_;
			}
			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public ComProtoCommon.MSGHASH.Builder getHashBuilder() {

				// Marks this builder as changed before handing out the nested builder, because the
				// caller is about to edit the hash through it.
				this.onChanged();

				return this.getHashFieldBuilder().getBuilder();
			}
			private SingleFieldBuilderV3<
						ComProtoCommon.MSGHASH,
						ComProtoCommon.MSGHASH.Builder,
						ComProtoCommon.MSGHASHOrBuilder> getHashFieldBuilder() {
				// Created lazily. The current hash, or the default instance if none is set, moves
				// into a SingleFieldBuilderV3 tied to this builder's parent. hash_ is then set to
				// null, so later reads and writes go through the field builder alone.
				if (this.hashBuilder_ == null) {
					this.hashBuilder_ = new SingleFieldBuilderV3<>(
							this.getHash(),
							this.getParentForChildren(),
							this.isClean());
					this.hash_ = null;
				}
				return this.hashBuilder_;
			}

			private int type_ = 0;
			/** <code>.comproto.MsgPictureType type = 1;</code> */
			public int getTypeValue() {
				return this.type_;
			}
			/** <code>.comproto.MsgPictureType type = 1;</code> */
			public MsgPictureType getType() {
				MsgPictureType result = MsgPictureType.valueOf(this.type_);
				return result == null ? MsgPictureType.UNRECOGNIZED : result;
			}

			/**
			 * Same pairing as in the message. Once pictureBuilder_ exists and the case is 101, the
			 * value lives in pictureBuilder_ and content_ is null.
			 */
			private int contentCase_ = 0;
			private Object content_;
			public ContentCase getContentCase() {
				return ContentCase.forNumber(
						this.contentCase_);
			}

			/**
			 * <code>.comproto.MsgPictureBase picture = 101;</code>
			 */
			public MsgPictureBase getPicture() {
				// Returns the field builder's message if the builder exists and the case is 101.
				// Otherwise it returns content_ if the case is 101, and the default instance for
				// any other case.
				if (this.pictureBuilder_ == null) {
					if (this.contentCase_ == 101) {
						return (MsgPictureBase) this.content_;
					}
					return MsgPictureBase.getDefaultInstance();
				}
				if (this.contentCase_ == 101) {
					return this.pictureBuilder_.getMessage();
				}
				return MsgPictureBase.getDefaultInstance();
			}
			/**
			 * <code>.comproto.MsgPictureBase picture = 101;</code>
			 */
			public MsgPictureBaseOrBuilder getPictureOrBuilder() {
				if ((this.contentCase_ == 101) && (this.pictureBuilder_ != null)) {
					return this.pictureBuilder_.getMessageOrBuilder();
				} else {
					if (this.contentCase_ == 101) {
						return (MsgPictureBase) this.content_;
					}
					return MsgPictureBase.getDefaultInstance();
				}
			}
			/**
			 * <code>.comproto.MsgPictureBase picture = 101;</code>
			 */
			public MsgPictureBase.Builder getPictureBuilder() {

				// Calling this selects picture in the one-of even if it was unset, because
				// getPictureFieldBuilder sets contentCase_ to 101.
				return this.getPictureFieldBuilder().getBuilder();
			}
			// Switches the oneof to picture and moves its value into a field builder
			private SingleFieldBuilderV3<
						MsgPictureBase,
						MsgPictureBase.Builder,
						MsgPictureBaseOrBuilder> getPictureFieldBuilder() {
				// If the one-of held nothing, the field builder is seeded with the default
				// instance, so content_ is never cast while it is null. content_ is set to null
				// once the builder owns the value.
				if (this.pictureBuilder_ == null) {
					if (this.contentCase_ != 101) {
						this.content_ = MsgPictureBase.getDefaultInstance();
					}
					this.pictureBuilder_ = new SingleFieldBuilderV3<>(
							(MsgPictureBase) this.content_,
							this.getParentForChildren(),
							this.isClean());
					this.content_ = null;
				}
				this.contentCase_ = 101;

				this.onChanged();

				return this.pictureBuilder_;
			}

			// ==========================================================================
			// Builder-Bool
			// ==========================================================================

			@Override
			public final boolean isInitialized() {
				// No field is required, so a builder can always build.
				return true;
			}

			// ==========================================================================
			// Builder-Method - mergeFrom's
			// ==========================================================================

			@Override
			public Builder mergeFrom(
					final Message other) {
				// A message of this same type takes the typed merge below. Any other Message goes
				// through the superclass's reflective merge, which works field by field from the
				// descriptor.
				if (other instanceof MSGPICTURE) {
					return this.mergeFrom((MSGPICTURE) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(
					MSGPICTURE other) {
				// Merging the default instance does nothing and skips onChanged. Otherwise hash is
				// merged recursively, and picture is merged into the current one-of value. type is
				// overwritten only when the other message's value is non-zero: with this type 2,
				// merging a 0 keeps 2, while merging a 3 gives 3.
				if (other == MSGPICTURE.getDefaultInstance()) {
					return this;
				}
				if (other.hasHash()) {
					this.mergeHash(other.getHash());
				}
				if (other.type_ != 0) {
					this.setTypeValue(other.getTypeValue());
				}
				switch (other.getContentCase()) {
					default: {
						break;
					}
					case PICTURE: {
						this.mergePicture(other.getPicture());
						break;
					}
				}

				this.onChanged();

				return this;
			}

			@Override
			public Builder mergeFrom(
					final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// Even when parsing fails, the finally block merges the partial message taken from
				// the exception before the IOException is rethrown, so the builder keeps
				// everything read up to the error.
				MSGPICTURE parsed = null;
				try {
					parsed = MSGPICTURE.PARSER.parsePartialFrom(
							input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsed = (MSGPICTURE) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsed != null) {
						this.mergeFrom(parsed);
					}
				}
				return this;
			}

			/**
			 * Unknown fields passed in are discarded; this builder never holds any.
			 */
			@Override
			public final Builder mergeUnknownFields(
					final UnknownFieldSet unknownFields) {
				return this;
			}

			// ==========================================================================
			// Builder-Method - merge's
			// ==========================================================================

			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public Builder mergeHash(
					ComProtoCommon.MSGHASH hash) {
				// With no field builder: if a hash is already set, a new MSGHASH is built from the
				// old one with the argument merged over it; otherwise the argument is stored as
				// given. With a field builder, the merge is done inside hashBuilder_.
				if (this.hashBuilder_ == null) {
					if (this.hash_ != null) {
						this.hash_ =
								ComProtoCommon.MSGHASH.newBuilder(this.hash_)
										.mergeFrom(hash).buildPartial();
					} else {
						this.hash_ = hash;
					}

					this.onChanged();
				} else {
					this.hashBuilder_.mergeFrom(hash);
				}

				return this;
			}

			/**
			 * <code>.comproto.MsgPictureBase picture = 101;</code>
			 */
			public Builder mergePicture(
					MsgPictureBase picture) {
				if (this.pictureBuilder_ == null) {
					// The merge happens only when the one-of already holds picture and that value
					// is not the default instance. In every other case the argument replaces
					// content_ outright, and contentCase_ becomes 101 either way.
					if ((this.contentCase_ == 101/* picture */) && (this.content_ != MsgPictureBase.getDefaultInstance())) {
						this.content_ =
								MsgPictureBase.newBuilder((MsgPictureBase) this.content_)
										.mergeFrom(picture).buildPartial();
					} else {
						this.content_ = picture;
					}

					this.onChanged();
				} else {
					if (this.contentCase_ == 101) {
						this.pictureBuilder_.mergeFrom(picture);
					}

					this.pictureBuilder_.setMessage(picture);
				}
				this.contentCase_ = 101;

				return this;
			}

			// ==========================================================================
			// Builder-Method - setter's
			// ==========================================================================

			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public Builder setHash(
					ComProtoCommon.MSGHASH hash) {
				// In plain-field mode a null argument is rejected before anything is stored. In
				// field-builder mode the value goes to hashBuilder_, replacing what the nested
				// builder held.
				if (this.hashBuilder_ == null) {
					if (hash == null) {
						throw new NullPointerException();
					}
					this.hash_ = hash;

					this.onChanged();
				} else {
					this.hashBuilder_.setMessage(hash);
				}

				return this;
			}
			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public Builder setHash(
					ComProtoCommon.MSGHASH.Builder builder) {
				if (this.hashBuilder_ == null) {
					// The given builder is built at once, so later edits to it do not reach this
					// builder.
					this.hash_ = builder.build();

					this.onChanged();
				} else {
					this.hashBuilder_.setMessage(builder.build());
				}

				return this;
			}

			/** <code>.comproto.MsgPictureType type = 1;</code> */
			public Builder setType(
					MsgPictureType value) {
				// Rejects null. getNumber throws IllegalArgumentException for UNRECOGNIZED, so
				// only real constants can be set this way; setTypeValue accepts any int, including
				// numbers MsgPictureType does not know.
				if (value == null) {
					throw new NullPointerException();
				}

				this.type_ = value.getNumber();

				this.onChanged();

				return this;
			}
			/** <code>.comproto.MsgPictureType type = 1;</code> */
			public Builder setTypeValue(
					int value) {
				this.type_ = value;

				this.onChanged();

				return this;
			}

			/**
			 * <code>.comproto.MsgPictureBase picture = 101;</code>
			 */
			public Builder setPicture(
					MsgPictureBase picture) {
				// Replaces whatever the one-of held and switches it to picture by setting
				// contentCase_ to 101.
				if (this.pictureBuilder_ == null) {
					if (picture == null) {
						throw new NullPointerException();
					}
					this.content_ = picture;

					this.onChanged();
				} else {
					this.pictureBuilder_.setMessage(picture);
				}
				this.contentCase_ = 101;

				return this;
			}
			/**
			 * <code>.comproto.MsgPictureBase picture = 101;</code>
			 */
			public Builder setPicture(
					MsgPictureBase.Builder builder) {
				if (this.pictureBuilder_ == null) {
					this.content_ = builder.build();

					this.onChanged();
				} else {
					this.pictureBuilder_.setMessage(builder.build());
				}
				this.contentCase_ = 101;

				return this;
			}

			@Override
			public Builder setField(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return super.setField(field, value);
			}

			@Override
			public Builder setRepeatedField(
					final Descriptors.FieldDescriptor field,
					final int index,
					final Object value) {
				return super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return super.addRepeatedField(field, value);
			}

			@Override
			public final Builder setUnknownFields(
					final UnknownFieldSet unknownFields) {
				return this;
			}

			// ==========================================================================
			// Builder-Method - clear's
			// ==========================================================================

			@Override
			public Builder clear() {
				// super.clear() resets the inherited builder state first. Afterwards hash is
				// absent, any hash field builder is dropped, type is 0 and the one-of is unset.
				super.clear();

				if (this.hashBuilder_ == null) {
					this.hash_ = null;
				} else {
					this.hash_ = null;
					this.hashBuilder_ = null;
				}
				this.type_ = 0;
				this.contentCase_ = 0;
				this.content_ = null;

				return this;
			}

			public Builder clearHash() {
				// Dropping hashBuilder_ detaches any nested builder handed out earlier by
				// getHashBuilder; edits made through it no longer reach this builder.
				if (this.hashBuilder_ == null) {
					this.hash_ = null;

					this.onChanged();
				} else {
					this.hash_ = null;
					this.hashBuilder_ = null;
				}

				return this;
			}

			/** <code>.comproto.MsgPictureType type = 1;</code> */
			public Builder clearType() {
				this.type_ = 0;

				this.onChanged();

				return this;
			}

			public Builder clearPicture() {
				// Unsets the one-of only when picture is its current case. When a picture field
				// builder exists, its contents are cleared as well.
				if (this.pictureBuilder_ != null) {
					if (this.contentCase_ == 101) {
						this.contentCase_ = 0;
						this.content_ = null;
					}
					this.pictureBuilder_.clear();
				} else if (this.contentCase_ == 101) {
					this.contentCase_ = 0;
					this.content_ = null;

					this.onChanged();
				}
				return this;
			}

			@Override
			public Builder clearField(
					final Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}

			@Override
			public Builder clearOneof(
					final Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}

			@Override
			public Builder clone() {
				return super.clone();
			}

			public Builder clearContent() {
				// Unsets the one-of whatever its case, and leaves pictureBuilder_ as it is.
				this.contentCase_ = 0;
				this.content_ = null;

				this.onChanged();

				return this;
			}

			// ==========================================================================
			// Builder-Method - default instance & descriptor
			// ==========================================================================

			@Override
			public MSGPICTURE getDefaultInstanceForType() {
				return MSGPICTURE.getDefaultInstance();
			}
			public static final Descriptors.Descriptor getDescriptor() {
				return ComProtoPicture.msgPictureDescriptor;
			}
			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return ComProtoPicture.msgPictureDescriptor;
			}
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return ComProtoPicture.msgPictureFieldAccessors.ensureFieldAccessorsInitialized(
						MSGPICTURE.class,
						Builder.class);
			}

			// ==========================================================================
			// Builder-Method - build & buildPartial
			// ==========================================================================

			@Override
			public MSGPICTURE build() {
				// Builds through buildPartial and then checks isInitialized. With no required
				// fields the check passes, so build and buildPartial give the same message here.
				MSGPICTURE result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public MSGPICTURE buildPartial() {
				// Copies hash, type and the one-of into a new message, building any live field
				// builder to get its current value. content_ is copied only for case 101, and
				// contentCase_ is copied next so that the new message's pair agrees. onBuilt then
				// tells the base builder that a message has been produced.
				MSGPICTURE result = new MSGPICTURE(this);

				if (this.hashBuilder_ == null) {
					result.hash_ = this.hash_;
				} else {
					result.hash_ = this.hashBuilder_.build();
				}
				result.type_ = this.type_;
				if (this.contentCase_ == 101) {
					if (this.pictureBuilder_ == null) {
						result.content_ = this.content_;
					} else {
						result.content_ = this.pictureBuilder_.build();
					}
				}
				result.contentCase_ = this.contentCase_;

				this.onBuilt();

				return result;
			}

			// ==========================================================================
			// Constructor
			// ==========================================================================

			/** Use MSGPICTURE.newBuilder() to construct. */
			private Builder() {
				super();

				this.maybeForceBuilderInitialization();
			}
			private Builder(
					final BuilderParent parent) {
				super(parent);

				this.maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				boolean alwaysUseFieldBuilders = MSGPICTURE.alwaysUseFieldBuilders;
			}

			// ==========================================================================
			// Builder-Members
			// ==========================================================================

			private SingleFieldBuilderV3<
						MsgPictureBase,
						MsgPictureBase.Builder,
						MsgPictureBaseOrBuilder> pictureBuilder_;
		}

		// ==========================================================================
		// Members
		// ==========================================================================

		private static final long serialVersionUID = 0L;

		/**
		 * Shared empty message. toBuilder and the typed mergeFrom compare against it by reference
		 * to take their short paths.
		 */
		private static final MSGPICTURE DEFAULT_INSTANCE;
		public static MSGPICTURE getDefaultInstance() {
			return MSGPICTURE.DEFAULT_INSTANCE;
		}

		@Override
		public MSGPICTURE getDefaultInstanceForType() {
			return MSGPICTURE.DEFAULT_INSTANCE;
		}

		static {
			// Created once, when the class is initialized, with the private no-argument
			// constructor, so every field is absent or default.
			DEFAULT_INSTANCE    = new MSGPICTURE();
		}
	}

	/**
	 * Read-only view implemented by both the message and its Builder, so code can read fields
	 * without knowing which of the two it holds.
	 */
	public interface MSGPICTUREOrBuilder
			extends MessageOrBuilder {

		/**
		 * <code>.comproto.MSGHASH hash = 254;</code>
		 */
		boolean hasHash();
		/**
		 * <code>.comproto.MSGHASH hash = 254;</code>
		 */
		ComProtoCommon.MSGHASH getHash();
		/**
		 * <code>.comproto.MSGHASH hash = 254;</code>
		 */
		ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder();

		/** <code>.comproto.MsgPictureType type = 1;</code> */
		int getTypeValue();
		/** <code>.comproto.MsgPictureType type = 1;</code> */
		MsgPictureType getType();

		/**
		 * <code>.comproto.MsgPictureBase picture = 101;</code>
		 */
		MsgPictureBase getPicture();
		/**
		 * <code>.comproto.MsgPictureBase picture = 101;</code>
		 */
		MsgPictureBaseOrBuilder getPictureOrBuilder();

		public MSGPICTURE.ContentCase getContentCase();
	}

	/**
	 * Built the same way as MSGPICTURE, but with a single optional picture submessage as field 1
	 * and no one-of.
	 */
	public final static class MsgPictureBase extends GeneratedMessageV3 implements MsgPictureBaseOrBuilder {

		// ==========================================================================
		// Getters
		// ==========================================================================

		public static final int PICTURE_FIELD_NUMBER = 1;

		/**
		 * Null means picture is absent. getPicture substitutes the _PICTURE default instance
		 * instead of returning null.
		 */
		private ComProtoCommon._PICTURE picture_;
		/**
		 * <code>.comproto._PICTURE picture = 1;</code>
		 */
		public boolean hasPicture() {
			return this.picture_ != null;
		}
		/**
		 * <code>.comproto._PICTURE picture = 1;</code>
		 */
		public ComProtoCommon._PICTURE getPicture() {
			return this.picture_ == null ? ComProtoCommon._PICTURE.getDefaultInstance() : this.picture_;
		}
		/**
		 * <code>.comproto._PICTURE picture = 1;</code>
		 */
		public ComProtoCommon._PICTUREOrBuilder getPictureOrBuilder() {
			return this.getPicture();
		}

		// ==========================================================================
		// MessageOrBuilder, void writeTo & int getSerializedSize
		// ==========================================================================

		private byte memoizedIsInitialized = -1;
		/**
		 * Memoized the same way as in MSGPICTURE: there are no required fields, so the first call
		 * stores 1.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			// Only field 1 exists, so an instance with no picture serializes to zero bytes.
			if (this.picture_ != null) {
				output.writeMessage(1, this.getPicture());
			}
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (this.picture_ != null) {
				// Adds the one-byte tag 10, the varint length and the nested size. For example, an
				// empty nested _PICTURE costs 1 + 1 + 0 = 2 bytes.
				size += CodedOutputStream.computeMessageSize(1, this.getPicture());
			}
			this.memoizedSize = size;
			return size;
		}

		// ==========================================================================
		// Parser
		// ==========================================================================

		public static Parser<MsgPictureBase> parser() {
			return MsgPictureBase.PARSER;
		}
		/**
		 * Shared by the parseFrom overloads and Builder.mergeFrom, and delegates decoding to the
		 * private stream constructor.
		 */
		private static final Parser<MsgPictureBase> PARSER = new AbstractParser<MsgPictureBase>() {
			@Override
			public MsgPictureBase parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new MsgPictureBase(input, extensionRegistry);
			}
		};

		@Override
		public Parser<MsgPictureBase> getParserForType() {
			return MsgPictureBase.PARSER;
		}

		public static MsgPictureBase parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return MsgPictureBase.PARSER.parseFrom(data);
		}
		public static MsgPictureBase parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return MsgPictureBase.PARSER.parseFrom(data, extensionRegistry);
		}
		public static MsgPictureBase parseFrom(
				byte[] data)
				throws InvalidProtocolBufferException {
			return MsgPictureBase.PARSER.parseFrom(data);
		}
		public static MsgPictureBase parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return MsgPictureBase.PARSER.parseFrom(data, extensionRegistry);
		}
		public static MsgPictureBase parseFrom(
				InputStream input)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(MsgPictureBase.PARSER, input);
		}
		public static MsgPictureBase parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(MsgPictureBase.PARSER, input, extensionRegistry);
		}
		public static MsgPictureBase parseDelimitedFrom(
				InputStream input)
				throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(MsgPictureBase.PARSER, input);
		}
		public static MsgPictureBase parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(MsgPictureBase.PARSER, input, extensionRegistry);
		}
		public static MsgPictureBase parseFrom(
				CodedInputStream input)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(MsgPictureBase.PARSER, input);
		}
		public static MsgPictureBase parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(MsgPictureBase.PARSER, input, extensionRegistry);
		}

		// ==========================================================================
		// Constructor
		// ==========================================================================

		private MsgPictureBase() {
		}

		private MsgPictureBase(
				GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}
		/**
		 * The same tag loop as in MSGPICTURE. Tag 10 (field 1 << 3 | 2) is the only known tag, and
		 * repeated occurrences are merged into the earlier value.
		 */
		private MsgPictureBase(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {

			this();

			boolean isEnded = false;
			try {
				while (!isEnded) {
					int tag = input.readTag();
					switch (tag) {
						// ======== (tag == 0) => END ========
						case     0: {
							isEnded    = true;

							break;
						}

						// ======== (input.skipField(tag) == false) => END ========
						default: {
							if (!input.skipField(tag)) {
								isEnded    = true;
							}

							break;
						}

						// ======== picture (.comproto._PICTURE) ========
						case    10: {
							// A copy of the earlier picture is kept before the read, so a second
							// picture in the input is merged over the first rather than replacing
							// it.
							ComProtoCommon._PICTURE.Builder builder = null;
							if (this.picture_ != null) {
								builder = this.picture_.toBuilder();
							}
							this.picture_ = input.readMessage(ComProtoCommon._PICTURE.parser(), extensionRegistry);

							if (builder != null) {
								builder.mergeFrom(this.picture_);
								this.picture_ = builder.buildPartial();
							}

							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches the partial message so Builder.mergeFrom can keep what was read; plain
				// IOExceptions are wrapped the same way as in MSGPICTURE.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
			} finally {
				this.makeExtensionsImmutable();
			}
		}

		// ==========================================================================
		// Descriptor & FieldAccessorTable
		// ==========================================================================

		public static final Descriptors.Descriptor getDescriptor() {
			return ComProtoPicture.msgPictureBaseDescriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ComProtoPicture.msgPictureBaseFieldAccessors.ensureFieldAccessorsInitialized(
					MsgPictureBase.class,
					MsgPictureBase.Builder.class);
		}

		// ==========================================================================
		// Method
		// ==========================================================================

		@Override
		public boolean equals(
				final Object obj) {
			// Equal when both have no picture, or both have one and the pictures are equal. Other
			// object types go to the superclass comparison.
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof MsgPictureBase)) {
				return super.equals(obj);
			}
			MsgPictureBase other = (MsgPictureBase) obj;

			boolean result = true;
			result = result && (this.hasPicture() == other.hasPicture());
			if (this.hasPicture()) {
				result = result && this.getPicture().equals(other.getPicture());
			}

			return result;
		}

		@Override
		public int hashCode() {
			if (this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			}
			// Mixes in field number 1 and the picture's hash only when a picture is present, so an
			// empty instance hashes from the descriptor and unknown-field steps alone.
			int hash = 779;
			hash = hash + this.getDescriptorForType().hashCode();
			if (this.hasPicture()) {
				hash = hash * 37 + 1;
				hash = hash * 53 + this.getPicture().hashCode();
			}
			hash = hash * 29 + this.unknownFields.hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			// Always the empty set, since the parser does not keep unknown tags.
			return UnknownFieldSet.getDefaultInstance();
		}

		// ==========================================================================
		// Builder
		// ==========================================================================

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}
		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}
		@Override
		public Builder toBuilder() {
			// The default instance gets a blank builder; any other message is copied in through
			// mergeFrom.
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}
		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			return new Builder(parent);
		}
		public static Builder newBuilder(
				MsgPictureBase prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/** Protobuf type {@code comproto.MsgPictureBase} */
		public static final class Builder extends GeneratedMessageV3.Builder<Builder>
				implements MsgPictureBaseOrBuilder {

			// ==========================================================================
			// Builder-Getters
			// ==========================================================================

			private ComProtoCommon._PICTURE picture_ = null;
			/**
			 * The same two-place scheme as the hash in MSGPICTURE.Builder: picture_ until
			 * getPictureBuilder is first called, then only pictureBuilder_.
			 */
			private SingleFieldBuilderV3<
						ComProtoCommon._PICTURE,
						ComProtoCommon._PICTURE.Builder,
						ComProtoCommon._PICTUREOrBuilder> pictureBuilder_;
			/**
			 * <code>.comproto._PICTURE picture = 1;</code>
			 */
			public boolean hasPicture() {
				// A field builder counts as present even if untouched, because it is seeded with
				// the default instance.
				return this.pictureBuilder_ != null || this.picture_ != null;
			}
			/**
			 * <code>.comproto._PICTURE picture = 1;</code>
			 */
			public ComProtoCommon._PICTURE getPicture() {
				if (this.pictureBuilder_ == null) {
					return this.picture_ == null ? ComProtoCommon._PICTURE.getDefaultInstance() : this.picture_;
				}
				return this.pictureBuilder_.getMessage();
			}
			/**
			 * <code>.comproto._PICTURE picture = 1;</code>
			 */
			public ComProtoCommon._PICTUREOrBuilder getPictureOrBuilder() {
				if (this.pictureBuilder_ != null) {
					return this.pictureBuilder_.getMessageOrBuilder();
				}
				return this.picture_ == null ? ComProtoCommon._PICTURE.getDefaultInstance() : this.picture_;
			}
			/**
			 * <code>.comproto._PICTURE picture = 1;</code>
			 */
			public ComProtoCommon._PICTURE.Builder getPictureBuilder() {

				// Marks this builder as changed before handing out the nested builder, since edits
				// through it change this builder.
				this.onChanged();

				return this.getPictureFieldBuilder().getBuilder();
			}
			private SingleFieldBuilderV3<
						ComProtoCommon._PICTURE,
						ComProtoCommon._PICTURE.Builder,
						ComProtoCommon._PICTUREOrBuilder> getPictureFieldBuilder() {
				// Moves the current picture, or the default instance, into a field builder and
				// sets picture_ to null, so later reads and writes go through the field builder.
				if (this.pictureBuilder_ == null) {
					this.pictureBuilder_ = new SingleFieldBuilderV3<>(
							this.getPicture(),
							this.getParentForChildren(),
							this.isClean());
					this.picture_ = null;
				}
				return this.pictureBuilder_;
			}

			// ==========================================================================
			// Builder-Bool
			// ==========================================================================

			@Override
			public final boolean isInitialized() {
				// No required fields, so building never fails on this check.
				return true;
			}

			// ==========================================================================
			// Builder-Method - mergeFrom's
			// ==========================================================================

			@Override
			public Builder mergeFrom(
					final Message other) {
				// Only a MsgPictureBase takes the typed path; other messages use the reflective
				// merge.
				if (other instanceof MsgPictureBase) {
					return this.mergeFrom((MsgPictureBase) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(
					MsgPictureBase other) {
				// Merging the default instance does nothing. Otherwise the picture is merged only
				// if the other message has one.
				if (other == MsgPictureBase.getDefaultInstance()) {
					return this;
				}
				if (other.hasPicture()) {
					this.mergePicture(other.getPicture());
				}

				this.onChanged();

				return this;
			}

			@Override
			public Builder mergeFrom(
					final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// On failure, the partial message is merged before the exception is rethrown, as
				// in MSGPICTURE.Builder.
				MsgPictureBase parsed = null;
				try {
					parsed = MsgPictureBase.PARSER.parsePartialFrom(
							input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsed = (MsgPictureBase) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsed != null) {
						this.mergeFrom(parsed);
					}
				}
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(
					final UnknownFieldSet unknownFields) {
				// Unknown fields passed in are discarded.
				return this;
			}

			// ==========================================================================
			// Builder-Method - merge's
			// ==========================================================================

			/**
			 * <code>.comproto._PICTURE picture = 1;</code>
			 */
			public Builder mergePicture(
					ComProtoCommon._PICTURE picture) {
				// Merges whenever a picture is already set. Unlike the one-of merge in
				// MSGPICTURE.Builder, there is no exception for the default instance, so a
				// set-but-empty picture is merged into too.
				if (this.pictureBuilder_ == null) {
					if (this.picture_ != null) {
						this.picture_ =
								ComProtoCommon._PICTURE.newBuilder(this.picture_)
										.mergeFrom(picture).buildPartial();
					} else {
						this.picture_ = picture;
					}

					this.onChanged();
				} else {
					this.pictureBuilder_.mergeFrom(picture);
				}

				return this;
			}

			// ==========================================================================
			// Builder-Method - setter's
			// ==========================================================================

			/**
			 * <code>.comproto._PICTURE picture = 1;</code>
			 */
			public Builder setPicture(
					ComProtoCommon._PICTURE picture) {
				// In plain-field mode null is rejected before anything is stored; in field-builder
				// mode the value replaces the nested builder's message.
				if (this.pictureBuilder_ == null) {
					if (picture == null) {
						throw new NullPointerException();
					}
					this.picture_ = picture;

					this.onChanged();
				} else {
					this.pictureBuilder_.setMessage(picture);
				}

				return this;
			}
			/**
			 * <code>.comproto._PICTURE picture = 1;</code>
			 */
			public Builder setPicture(
					ComProtoCommon._PICTURE.Builder builder) {
				if (this.pictureBuilder_ == null) {
					// The given builder is built at once, so its later edits stay out of this
					// builder.
					this.picture_ = builder.build();

					this.onChanged();
				} else {
					this.pictureBuilder_.setMessage(builder.build());
				}

				return this;
			}

			@Override
			public Builder setField(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return super.setField(field, value);
			}

			@Override
			public Builder setRepeatedField(
					final Descriptors.FieldDescriptor field,
					final int index,
					final Object value) {
				return super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return super.addRepeatedField(field, value);
			}

			@Override
			public final Builder setUnknownFields(
					final UnknownFieldSet unknownFields) {
				return this;
			}

			// ==========================================================================
			// Builder-Method - clear's
			// ==========================================================================

			@Override
			public Builder clear() {
				super.clear();

				// After clear the picture is absent and any field builder is dropped, so the next
				// getPictureBuilder starts again from the default instance.
				if (this.pictureBuilder_ == null) {
					this.picture_ = null;
				} else {
					this.picture_ = null;
					this.pictureBuilder_ = null;
				}

				return this;
			}

			public Builder clearPicture() {
				// Dropping pictureBuilder_ detaches any nested builder handed out earlier.
				if (this.pictureBuilder_ == null) {
					this.picture_ = null;

					this.onChanged();
				} else {
					this.picture_ = null;
					this.pictureBuilder_ = null;
				}

				return this;
			}

			@Override
			public Builder clearField(
					final Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}

			@Override
			public Builder clearOneof(
					final Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}

			@Override
			public Builder clone() {
				return super.clone();
			}

			// ==========================================================================
			// Builder-Method - default instance & descriptor
			// ==========================================================================

			@Override
			public MsgPictureBase getDefaultInstanceForType() {
				return MsgPictureBase.getDefaultInstance();
			}
			public static final Descriptors.Descriptor getDescriptor() {
				return ComProtoPicture.msgPictureBaseDescriptor;
			}
			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return ComProtoPicture.msgPictureBaseDescriptor;
			}
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return ComProtoPicture.msgPictureBaseFieldAccessors.ensureFieldAccessorsInitialized(
						MsgPictureBase.class,
						Builder.class);
			}

			// ==========================================================================
			// Builder-Method - build & buildPartial
			// ==========================================================================

			@Override
			public MsgPictureBase build() {
				// isInitialized is true for this message, so build returns the same message
				// buildPartial would.
				MsgPictureBase result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public MsgPictureBase buildPartial() {
				// A live field builder is built to get its current value; otherwise picture_ is
				// passed across as it is.
				MsgPictureBase result = new MsgPictureBase(this);

				if (this.pictureBuilder_ == null) {
					result.picture_ = this.picture_;
				} else {
					result.picture_ = this.pictureBuilder_.build();
				}

				this.onBuilt();

				return result;
			}

			// ==========================================================================
			// Constructor
			// ==========================================================================

			/** Use MsgPictureBase.newBuilder() to construct. */
			private Builder() {
				super();

				this.maybeForceBuilderInitialization();
			}
			private Builder(
					final BuilderParent parent) {
				super(parent);

				this.maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				boolean alwaysUseFieldBuilders = MsgPictureBase.alwaysUseFieldBuilders;
			}
		}

		// ==========================================================================
		// Members
		// ==========================================================================

		private static final long serialVersionUID = 0L;

		/**
		 * Shared empty instance, compared by reference in toBuilder and mergeFrom.
		 */
		private static final MsgPictureBase DEFAULT_INSTANCE;
		public static MsgPictureBase getDefaultInstance() {
			return MsgPictureBase.DEFAULT_INSTANCE;
		}

		@Override
		public MsgPictureBase getDefaultInstanceForType() {
			return MsgPictureBase.DEFAULT_INSTANCE;
		}

		static {
			DEFAULT_INSTANCE    = new MsgPictureBase();
		}
	}

	/**
	 * Read-only view implemented by both MsgPictureBase and its Builder.
	 */
	public interface MsgPictureBaseOrBuilder
			extends MessageOrBuilder {

		/**
		 * <code>.comproto._PICTURE picture = 1;</code>
		 */
		boolean hasPicture();
		/**
		 * <code>.comproto._PICTURE picture = 1;</code>
		 */
		ComProtoCommon._PICTURE getPicture();
		/**
		 * <code>.comproto._PICTURE picture = 1;</code>
		 */
		ComProtoCommon._PICTUREOrBuilder getPictureOrBuilder();
	}

	/**
	 * Enum for MSGPICTURE's type field. PICTURE_BASE (0) is the only constant with a wire number;
	 * UNRECOGNIZED stands in for any stored number that forNumber does not know.
	 */
	public enum MsgPictureType
			implements ProtocolMessageEnum {

		PICTURE_BASE(0),
		UNRECOGNIZED(-1);
		public static final int PICTURE_BASE_VALUE = 0;

		/**
		 * Throws for UNRECOGNIZED because it has no real number; callers who need the raw value
		 * use getTypeValue instead.
		 */
		public final int getNumber() {
			if (this == UNRECOGNIZED) {
				throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
			}
			return this.value;
		}

		@Deprecated
		public static MsgPictureType valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Only 0 maps to a constant. Every other number, negative ones included, returns null,
		 * which getType turns into UNRECOGNIZED.
		 */
		public static MsgPictureType forNumber(int value) {
			switch (value) {
				case 0: return PICTURE_BASE;
				default: return null;
			}
		}

		public static Internal.EnumLiteMap<MsgPictureType> internalGetValueMap() {
			return MsgPictureType.internalValueMap;
		}

		/**
		 * Lookup object that the protobuf runtime can use to turn numbers into constants; it
		 * simply calls forNumber.
		 */
		private static final Internal.EnumLiteMap<MsgPictureType> internalValueMap =
				new Internal.EnumLiteMap<MsgPictureType>() {
					public MsgPictureType findValueByNumber(
							int number) {
						return MsgPictureType.forNumber(number);
					}
				};

		public final Descriptors.EnumValueDescriptor getValueDescriptor() {
			// Uses the constant's ordinal as the index into the descriptor's value list, so this
			// depends on the constants being declared in the descriptor's order.
			return getDescriptor().getValues().get(ordinal());
		}
		public final Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}
		public static final Descriptors.EnumDescriptor getDescriptor() {
			// Index 0 is taken as this enum's descriptor among the file's enum types.
			return ComProtoPicture.getFileDescriptor().getEnumTypes().get(0);
		}

		public static MsgPictureType valueOf(
				Descriptors.EnumValueDescriptor desc) {
			// Rejects a value descriptor that belongs to another enum. Index -1 maps to
			// UNRECOGNIZED; any other index picks from VALUES in declaration order.
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
			if (desc.getIndex() == -1) {
				return UNRECOGNIZED;
			}
			return MsgPictureType.VALUES[desc.getIndex()];
		}

		private final int value;

		private MsgPictureType(int value) {
			this.value = value;
		}

		/**
		 * Cached once because Java's values() returns a new array on every call.
		 */
		private static final MsgPictureType[] VALUES = MsgPictureType.values();
	}

	// ==========================================================================
	// FileDescriptor
	// ==========================================================================

	public static com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
		// Set by the assigner in the static block below before anything else reads it.
		return ComProtoPicture.fileDescriptor;
	}

	// ==========================================================================
	// Descriptor & FieldAccessorTable
	// ==========================================================================

	private static final Descriptors.Descriptor msgPictureDescriptor;
	/**
	 * Final fields filled once by the static blocks below, which run in order after fileDescriptor
	 * exists.
	 */
	private static final GeneratedMessageV3.FieldAccessorTable msgPictureFieldAccessors;

	private static final Descriptors.Descriptor msgPictureBaseDescriptor;
	private static final GeneratedMessageV3.FieldAccessorTable msgPictureBaseFieldAccessors;

	// ==========================================================================
	// Members
	// ==========================================================================

	private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;
	static {
		// Serialized file descriptor split across string literals. internalBuildGeneratedFileFrom
		// parses it and resolves its type references against the dependency array passed with it.
		String[] descriptorData = {"\n\020msgpicture.proto\022\010comproto\032\014common.prot" +
						"o\"\216\001\n\nMSGPICTURE\022 \n\004hash\030\376\001 \001(\0132\021.comprot" +
						"o.MSGHASH\022&\n\004type\030\001 \001(\0162\030.comproto.MsgPi" +
						"ctureType\022+\n\007picture\030e \001(\0132\030.comproto.Ms" +
						"gPictureBaseH\000B\t\n\007content\"5\n\016MsgPicture" +
						"Base\022#\n\007picture\030\001 \001(\0132\022.comproto._PICTUR" +
						"E*\"\n\016MsgPictureType\022\020\n\014PICTURE_BASE\020\000B'\n" +
						"\024com.minelio.comprotoB\017ComProtoPictureP" +
						"\000b\006proto3"};

		// Receives the built file descriptor and stores it. Returning null tells the builder that
		// no extension registry needs filling.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				ComProtoPicture.fileDescriptor = root;

				return null;
			}
		};
		// ComProtoCommon's descriptor is passed as a dependency, which also makes sure
		// ComProtoCommon is initialized before this file's descriptor is built.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
				descriptorData,
				new Descriptors.FileDescriptor[] { ComProtoCommon.getFileDescriptor() },
				assigner);
	}

	static {
		// Message type 0 is used as MSGPICTURE's descriptor. FieldAccessorTable finds accessor
		// methods by name, for example getHash and setHash from "Hash", and "Content" names the
		// one-of behind getContentCase and clearContent, so these names must match the method
		// names above.
		msgPictureDescriptor = ComProtoPicture.getFileDescriptor().getMessageTypes().get(0);
		msgPictureFieldAccessors = new GeneratedMessageV3.FieldAccessorTable(
				ComProtoPicture.msgPictureDescriptor,
				new String[] {
						"Hash",
						"Type",
						"Picture",
						"Content"});
	}

	static {
		// Message type 1 is used as MsgPictureBase's descriptor, and its one accessor name
		// "Picture" matches getPicture, setPicture and hasPicture.
		msgPictureBaseDescriptor = ComProtoPicture.getFileDescriptor().getMessageTypes().get(1);
		  msgPictureBaseFieldAccessors = new GeneratedMessageV3.FieldAccessorTable(
				  ComProtoPicture.msgPictureBaseDescriptor,
				  new String[] {
						  "Picture"});
	}

	// ==========================================================================
	// Initialize
	// ==========================================================================

	static {
		// Touches ComProtoCommon's file descriptor again, making sure that class is initialized
		// whenever this one is.
		ComProtoCommon.getFileDescriptor();
	}
}
