/*
 * Defines three protocol buffer message types and one enum, together with the descriptor setup the
 * protobuf runtime needs to reflect on them. At class load the static block turns a serialized
 * descriptor into a FileDescriptor. It then derives the per-message descriptors and accessor
 * tables that every getDescriptor and internalGetFieldAccessorTable reads. MSGAD nests a MSGHASH
 * and two single-member oneofs holding MsgAdContent and MsgAdInfo. Each type is read by a private
 * stream constructor behind its PARSER, assembled in a mutable Builder whose buildPartial copies
 * fields into a new immutable instance, and written by writeTo, which leaves default values off
 * the wire.
 */
package com.minelio.comproto;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Outer holder for the message types. Its static fields are read by every getDescriptor and
 * accessor-table lookup in the nested classes, so touching them runs this class's static block
 * first, which builds all descriptors before any message is parsed or reflected on.
 */
public final class ComProtoAd {

	/**
	 * Descriptor and reflection accessor table for MSGAD. This pair and the two pairs below, for
	 * MsgAdContent and MsgAdInfo, are final and are assigned exactly once, in the static block, in
	 * that order.
	 */
	private static final Descriptors.Descriptor internal_static_comproto_msgad_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_comproto_msgad_fieldAccessorTable;
	private static final Descriptors.Descriptor internal_static_comproto_msgadcontent_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_comproto_msgadcontent_fieldAccessorTable;
	private static final Descriptors.Descriptor internal_static_comproto_msgadinfo_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_comproto_msgadinfo_fieldAccessorTable;

	/**
	 * Returns the FileDescriptor that the assigner callback stored during the static block;
	 * MsgAdType.getDescriptor and the message-type lookups below all go through it.
	 */
	public static Descriptors.FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	/**
	 * Not final because it is assigned from inside the anonymous assigner, which Java does not
	 * allow for a final static field.
	 */
	private static Descriptors.FileDescriptor fileDescriptor;
	static {
		// Serialized form of the descriptor, split into literals and parsed by the runtime. Any
		// change must keep it a valid descriptor whose message, field and enum order still matches
		// the indexes and accessor names used below.
		String[] descriptorData = {
				"\n\013msgad.proto\022\010comproto\032\014common.proto\"\231\002"
						+ "\n\005MSGAD\022 \n\004hash\030\376\001 \001(\0132\021.comproto.MSGHASH"
						+ "\022!\n\004type\030\001 \001(\0162\023.comproto.MsgAdType\022\023\n\013w"
						+ "henCreated\030\002 \001(\003\022\013\n\003tag\030\004 \001(\t\022\022\n\nreceiver"
						+ "Id\030\006 \001(\003\022\024\n\014receiverType\030\n \001(\005\022\021\n\tdebugIn"
						+ "fo\030\013 \001(\t\022+\n\tadContent\030e \001(\0132\026.comproto.Ms"
						+ "gAdContentH\000\022&\n\006adInfo\030\311\001 \001(\0132\023.comproto."
						+ "MsgAdInfoH\001B\014\n\nmsgContentB\t\n\007msgInfo\",\n\014M"
						+ "sgAdContent\022\034\n\003msg\030\001 \001(\0132\017.comproto._TEXT"
						+ "\"2\n\tMsgAdInfo\022\021\n\tmessageId\030\001 \001(\003\022\022\n\nserve"
						+ "rTime\030\002 \001(\003*\030\n\tMsgAdType\022\013\n\007AD_BASE\020\000B\"\n"
						+ "\024com.minelio.comprotoB\nComProtoAdP\000b\006pro"
						+ "to3" };
		// The runtime calls this with the finished FileDescriptor. Storing root is the only place
		// fileDescriptor gets its value, and returning null means no extension registry is filled.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(
					Descriptors.FileDescriptor root) {
				fileDescriptor = root;
				return null;
			}
		};
		// Builds the descriptor and links it against ComProtoCommon's, which supplies the MSGHASH
		// and _TEXT types used as field types. This must complete before the getMessageTypes calls
		// below, which read fileDescriptor.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] {
						com.minelio.comproto.ComProtoCommon.getFileDescriptor(), },
				assigner);
		// Indexes 0, 1 and 2 follow the order in which MSGAD, MsgAdContent and MsgAdInfo are
		// declared in the descriptor; MsgAdType looks up its enum in the same file with its own
		// index.
		internal_static_comproto_msgad_descriptor = getFileDescriptor()
				.getMessageTypes().get(0);
		// Property names in descriptor field order, followed by the two oneof names. The runtime
		// derives accessor names such as getWhenCreated from them, so a field added to the
		// descriptor needs its name added here in the same position.
		internal_static_comproto_msgad_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				internal_static_comproto_msgad_descriptor,
				new String[] { "Hash", "Type", "WhenCreated", "Tag",
						"ReceiverId", "ReceiverType", "DebugInfo",
						"AdContent", "AdInfo", "MsgContent", "MsgInfo", });
		internal_static_comproto_msgadcontent_descriptor = getFileDescriptor()
				.getMessageTypes().get(1);
		// MsgAdContent has a single property, backed by getMsg, setMsg and the related accessors.
		internal_static_comproto_msgadcontent_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				internal_static_comproto_msgadcontent_descriptor,
				new String[] { "Msg", });
		internal_static_comproto_msgadinfo_descriptor = getFileDescriptor()
				.getMessageTypes().get(2);
		// MsgAdInfo exposes two int64 properties, read via getMessageId and getServerTime.
		internal_static_comproto_msgadinfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				internal_static_comproto_msgadinfo_descriptor,
				new String[] { "MessageId", "ServerTime", });
		// The result is discarded; the call only makes sure ComProtoCommon's static setup has run.
		com.minelio.comproto.ComProtoCommon.getFileDescriptor();
	}

	/**
	 * Read-only view implemented by both MSGAD and MSGAD.Builder, so code can read a built message
	 * or an in-progress builder through one type; on a builder the getters reflect the edits made
	 * so far.
	 */
	public static interface MSGADOrBuilder extends
			MessageOrBuilder {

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
		 * <code>.comproto.MsgAdType type = 1;</code>
		 */
		int getTypeValue();

		/**
		 * <code>.comproto.MsgAdType type = 1;</code>
		 */
		MsgAdType getType();

		/**
		 * <code>int64 whenCreated = 2;</code>
		 */
		long getWhenCreated();

		/**
		 * <code>string tag = 4;</code>
		 */
		java.lang.String getTag();

		/**
		 * <code>string tag = 4;</code>
		 */
		com.google.protobuf.ByteString getTagBytes();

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
		com.google.protobuf.ByteString getDebugInfoBytes();

		/**
		 * <code>.comproto.MsgAdContent adContent = 101;</code>
		 */
		com.minelio.comproto.ComProtoAd.MsgAdContent getAdContent();

		/**
		 * <code>.comproto.MsgAdContent adContent = 101;</code>
		 */
		com.minelio.comproto.ComProtoAd.MsgAdContentOrBuilder getAdContentOrBuilder();

		/**
		 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
		 */
		com.minelio.comproto.ComProtoAd.MsgAdInfo getAdInfo();

		/**
		 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
		 */
		com.minelio.comproto.ComProtoAd.MsgAdInfoOrBuilder getAdInfoOrBuilder();

		/**
		 * Tells which member of the msgContent oneof is present. adContent is its only member, so
		 * the answer is ADCONTENT or MSGCONTENT_NOT_SET.
		 */
		public com.minelio.comproto.ComProtoAd.MSGAD.MsgContentCase getMsgContentCase();

		/**
		 * Does the same for the msgInfo oneof, whose only member is adInfo.
		 */
		public com.minelio.comproto.ComProtoAd.MSGAD.MsgInfoCase getMsgInfoCase();
		/**
		 * <code>.comproto.MsgAdContent adContent = 101;</code>
		 * @return Whether the adContent field is set.
		 */
		boolean hasAdContent();
		/**
		 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
		 * @return Whether the adInfo field is set.
		 */
		boolean hasAdInfo();
	}

	/**
	 * Immutable message. Scalars and strings read as 0 or empty when absent, and hash reads as the
	 * MSGHASH default when unset. adContent and adInfo sit in separate oneof slots, each tracked
	 * by a case number that the getters check before casting.
	 */
	public static final class MSGAD extends
			GeneratedMessageV3 implements MSGADOrBuilder {

		private static final long serialVersionUID = 0L;

		// Use MSGAD.newBuilder() to construct.
		private MSGAD(
				com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
			// Used by buildPartial, which fills every field right after this returns.
			super(builder);
		}

		/**
		 * Gives every scalar and string its proto3 default; used to create DEFAULT_INSTANCE and as
		 * the starting state of the stream constructor.
		 */
		private MSGAD() {
			type_ = 0;
			whenCreated_ = 0L;
			tag_ = "";
			receiverId_ = 0L;
			receiverType_ = 0;
			debugInfo_ = "";
		}

		/**
		 * Always returns the empty set. Parsing skips unknown tags, and the Builder's
		 * setUnknownFields and mergeUnknownFields ignore their argument, so fields this schema
		 * does not know are dropped when a message is parsed and written again.
		 */
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Parses field by field until readTag returns 0 at end of input or skipField reports an
		 * end-group tag. Each tag is the field number times eight plus the wire type. For example,
		 * 8 is field 1 as a varint, 34 is field 4 length-delimited (4*8+2), and 810 is field 101
		 * (101*8+2).
		 */
		private MSGAD(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Starting from defaults means any field absent from the input keeps its proto3
			// default value.
			this();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// An unrecognized tag has its value skipped and discarded; skipField
						// returns false only for an end-group tag, which ends this message.
						default:
							if (!input.skipField(tag)) {
								done = true;
							}
							break;
						// The raw number is stored even when MsgAdType has no constant for it;
						// getType later reports such numbers as UNRECOGNIZED, while getTypeValue
						// returns them unchanged.
						case 8: {

							type_ = input.readEnum();

							break;
						}
						// Tag 16 is field 2 as a varint. As with every scalar here, a later
						// occurrence in the input overwrites an earlier one.
						case 16: {

							whenCreated_ = input.readInt64();

							break;
						}
						// readStringRequireUtf8 throws InvalidProtocolBufferException for bytes
						// that are not valid UTF-8, which aborts the whole parse rather than
						// storing a bad string.
						case 34: {
							String s = input.readStringRequireUtf8();

							tag_ = s;
							break;
						}
						// Tag 48 is field 6 and tag 80 below is field 10, both read as varints.
						case 48: {

							receiverId_ = input.readInt64();

							break;
						}
						case 80: {

							receiverType_ = input.readInt32();

							break;
						}
						// Tag 90 is field 11 (11*8+2), read with the same UTF-8 check as tag.
						case 90: {
							String s = input.readStringRequireUtf8();

							debugInfo_ = s;
							break;
						}
						// If adContent occurs more than once in the input, the new occurrence is
						// merged into the one read earlier rather than replacing it. subBuilder
						// holds the earlier value for that merge and stays null on the first
						// occurrence.
						case 810: {
							MsgAdContent.Builder subBuilder = null;
							if (msgContentCase_ == 101) {
								subBuilder = ((MsgAdContent) msgContent_).toBuilder();
							}
							msgContent_ = input.readMessage(
									MsgAdContent.parser(), extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(((MsgAdContent) msgContent_));
								msgContent_ = subBuilder.buildPartial();
							}
							// Recording the case is what makes getAdContent, writeTo and equals
							// treat msgContent_ as holding a MsgAdContent.
							msgContentCase_ = 101;
							break;
						}
						// Tag 1610 is field 201 (201*8+2); repeated occurrences are merged the
						// same way as adContent.
						case 1610: {
							MsgAdInfo.Builder subBuilder = null;
							if (msgInfoCase_ == 201) {
								subBuilder = ((MsgAdInfo) msgInfo_).toBuilder();
							}
							msgInfo_ = input.readMessage(MsgAdInfo.parser(),
									extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(((MsgAdInfo) msgInfo_));
								msgInfo_ = subBuilder.buildPartial();
							}
							msgInfoCase_ = 201;
							break;
						}
						// Tag 2034 is field 254 (254*8+2). A non-null hash_ means an earlier
						// occurrence was read, and the new one is merged into it.
						case 2034: {
							com.minelio.comproto.ComProtoCommon.MSGHASH.Builder subBuilder = null;
							if (hash_ != null) {
								subBuilder = hash_.toBuilder();
							}
							hash_ = input.readMessage(
									com.minelio.comproto.ComProtoCommon.MSGHASH
											.parser(), extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(hash_);
								hash_ = subBuilder.buildPartial();
							}

							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches the partly filled message to the exception so Builder.mergeFrom can
				// still merge what was read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				// Other I/O failures are wrapped so this constructor only throws
				// InvalidProtocolBufferException, still carrying the partial message.
				throw new InvalidProtocolBufferException(e)
						.setUnfinishedMessage(this);
			} finally {
				// Runs on both the success and the failure path, before the message or the
				// exception leaves the constructor.
				this.makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgad_descriptor;
		}

		/**
		 * Binds the shared accessor table to MSGAD and its Builder on first reflective use; later
		 * calls get the already initialized table.
		 */
		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgad_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							MSGAD.class, Builder.class);
		}

		/**
		 * Oneof state: msgContentCase_ is 0 when nothing is set and 101 when msgContent_ holds a
		 * MsgAdContent. The value is kept as Object, so every reader checks the number before
		 * casting.
		 */
		private int msgContentCase_ = 0;
		private Object msgContent_;

		/**
		 * Names the states of the msgContent oneof. Each constant carries the field number it
		 * stands for, with 0 for not set.
		 */
		public enum MsgContentCase
				implements
				com.google.protobuf.Internal.EnumLite {
			ADCONTENT(101),
			MSGCONTENT_NOT_SET(0);
			private final int value;

			private MsgContentCase(int value) {
				this.value = value;
			}

			/**
			 * @param value The number of the enum to look for.
			 * @return The enum associated with the given number.
			 * @deprecated Use {@link #forNumber(int)} instead.
			 */
			@Deprecated
			public static MsgContentCase valueOf(int value) {
				return forNumber(value);
			}

			/**
			 * Maps a case number back to its constant. Numbers other than 101 and 0 yield null,
			 * which getMsgContentCase never returns because msgContentCase_ only takes those two
			 * values.
			 */
			public static MsgContentCase forNumber(int value) {
				switch (value) {
					case 101:
						return ADCONTENT;
					case 0:
						return MSGCONTENT_NOT_SET;
					default:
						return null;
				}
			}

			public int getNumber() {
				return this.value;
			}
		};

		/**
		 * Field numbers are also mixed into hashCode, so the same value in different fields hashes
		 * differently.
		 */
		public static final int ADCONTENT_FIELD_NUMBER = 101;

		/**
		 * <code>.comproto.MsgAdContent adContent = 101;</code>
		 */
		public MsgAdContent getAdContent() {
			// An unset member reads as the shared default instance, never null; hasAdContent is
			// what tells unset apart from set to an empty message.
			if (msgContentCase_ == 101) {
				return (MsgAdContent) msgContent_;
			}
			return MsgAdContent.getDefaultInstance();
		}

		/**
		 * <code>.comproto.MsgAdContent adContent = 101;</code>
		 */
		public MsgAdContentOrBuilder getAdContentOrBuilder() {
			// A built message has no nested builders, so the OrBuilder view is the stored message
			// itself.
			if (msgContentCase_ == 101) {
				return (MsgAdContent) msgContent_;
			}
			return MsgAdContent.getDefaultInstance();
		}

		/**
		 * Same scheme for the msgInfo oneof: 0 for not set, 201 when msgInfo_ holds a MsgAdInfo.
		 */
		private int msgInfoCase_ = 0;
		private Object msgInfo_;

		/**
		 * States of the msgInfo oneof, with ADINFO carrying field number 201.
		 */
		public enum MsgInfoCase
				implements
				com.google.protobuf.Internal.EnumLite {
			ADINFO(201),
			MSGINFO_NOT_SET(0);
			private final int value;

			private MsgInfoCase(int value) {
				this.value = value;
			}

			/**
			 * @param value The number of the enum to look for.
			 * @return The enum associated with the given number.
			 * @deprecated Use {@link #forNumber(int)} instead.
			 */
			@Deprecated
			public static MsgInfoCase valueOf(int value) {
				return forNumber(value);
			}

			/**
			 * Numbers other than 201 and 0 yield null; msgInfoCase_ never holds any other value.
			 */
			public static MsgInfoCase forNumber(int value) {
				switch (value) {
					case 201:
						return ADINFO;
					case 0:
						return MSGINFO_NOT_SET;
					default:
						return null;
				}
			}

			public int getNumber() {
				return this.value;
			}
		};

		public static final int ADINFO_FIELD_NUMBER = 201;

		/**
		 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
		 */
		public MsgAdInfo getAdInfo() {
			// Falls back to the MsgAdInfo default instance when adInfo is not set.
			if (msgInfoCase_ == 201) {
				return (MsgAdInfo) msgInfo_;
			}
			return MsgAdInfo.getDefaultInstance();
		}

		/**
		 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
		 */
		public MsgAdInfoOrBuilder getAdInfoOrBuilder() {
			if (msgInfoCase_ == 201) {
				return (MsgAdInfo) msgInfo_;
			}
			return MsgAdInfo.getDefaultInstance();
		}

		public static final int HASH_FIELD_NUMBER = 254;
		/**
		 * Null when the field is absent, which is exactly what hasHash tests; the getters
		 * substitute the MSGHASH default instance, so callers never see null.
		 */
		private com.minelio.comproto.ComProtoCommon.MSGHASH hash_;

		/**
		 * <code>.comproto.MSGHASH hash = 254;</code>
		 */
		public boolean hasHash() {
			return hash_ != null;
		}

		/**
		 * <code>.comproto.MSGHASH hash = 254;</code>
		 */
		public com.minelio.comproto.ComProtoCommon.MSGHASH getHash() {
			return hash_ == null
					? com.minelio.comproto.ComProtoCommon.MSGHASH.getDefaultInstance()
					: hash_;
		}

		/**
		 * <code>.comproto.MSGHASH hash = 254;</code>
		 */
		public com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
			return getHash();
		}

		public static final int TYPE_FIELD_NUMBER = 1;
		/**
		 * Kept as the raw int from the wire rather than as the enum, so numbers unknown to
		 * MsgAdType survive a parse and are written back out unchanged.
		 */
		private int type_;

		/**
		 * <code>.comproto.MsgAdType type = 1;</code>
		 */
		public int getTypeValue() {
			return type_;
		}

		/**
		 * <code>.comproto.MsgAdType type = 1;</code>
		 */
		public MsgAdType getType() {
			// Example: type_ 0 gives AD_BASE. type_ 7 matches no constant, so valueOf returns null
			// and the getter reports UNRECOGNIZED, while getTypeValue still returns 7.
			MsgAdType result = MsgAdType.valueOf(type_);
			return result == null ? MsgAdType.UNRECOGNIZED : result;
		}

		public static final int WHENCREATED_FIELD_NUMBER = 2;
		private long whenCreated_;

		/**
		 * <code>int64 whenCreated = 2;</code>
		 */
		public long getWhenCreated() {
			return whenCreated_;
		}

		public static final int TAG_FIELD_NUMBER = 4;
		/**
		 * Holds either a String or a UTF-8 ByteString. The getters convert on demand and cache the
		 * converted form, and volatile makes the swapped reference visible to other threads
		 * reading the same message.
		 */
		private volatile Object tag_;

		/**
		 * <code>string tag = 4;</code>
		 */
		public java.lang.String getTag() {
			// The field is read once into a local, so the type check and the cast act on the same
			// object even if another thread swaps the cached form.
			Object ref = tag_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				// The decoded String replaces the ByteString, so later calls return it without
				// decoding again.
				String s = bs.toStringUtf8();
				tag_ = s;
				return s;
			}
		}

		/**
		 * <code>string tag = 4;</code>
		 */
		public com.google.protobuf.ByteString getTagBytes() {
			// The encoded bytes replace the String. writeTo and getSerializedSize call this, so
			// after the first serialization the field holds the ByteString form.
			Object ref = tag_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString
						.copyFromUtf8((String) ref);
				tag_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		public static final int RECEIVERID_FIELD_NUMBER = 6;
		private long receiverId_;

		/**
		 * <code>int64 receiverId = 6;</code>
		 */
		public long getReceiverId() {
			return receiverId_;
		}

		public static final int RECEIVERTYPE_FIELD_NUMBER = 10;
		private int receiverType_;

		/**
		 * <code>int32 receiverType = 10;</code>
		 */
		public int getReceiverType() {
			return receiverType_;
		}

		public static final int DEBUGINFO_FIELD_NUMBER = 11;
		/**
		 * Same String-or-ByteString caching as tag_.
		 */
		private volatile Object debugInfo_;

		/**
		 * <code>string debugInfo = 11;</code>
		 */
		public java.lang.String getDebugInfo() {
			Object ref = debugInfo_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				debugInfo_ = s;
				return s;
			}
		}

		/**
		 * <code>string debugInfo = 11;</code>
		 */
		public com.google.protobuf.ByteString getDebugInfoBytes() {
			Object ref = debugInfo_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString
						.copyFromUtf8((String) ref);
				debugInfo_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		/**
		 * -1 means not yet checked, 1 initialized and 0 not initialized; with no required fields,
		 * the check below only ever stores 1.
		 */
		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes fields in ascending field-number order and skips any scalar or string at its
		 * default, so the default instance serializes to zero bytes. The oneof members and hash
		 * are written whenever they are set, even if their own contents are empty.
		 */
		@Override
		public void writeTo(CodedOutputStream output) throws java.io.IOException {

			// Comparing with AD_BASE's number, 0, leaves the default enum value off the wire.
			if (type_ != MsgAdType.AD_BASE
					.getNumber()) {
				output.writeEnum(1, type_);
			}
			if (whenCreated_ != 0L) {
				output.writeInt64(2, whenCreated_);
			}
			// Tests emptiness on the byte form, which also caches the encoding that writeString
			// then finds in tag_.
			if (!getTagBytes().isEmpty()) {
				com.google.protobuf.GeneratedMessageV3.writeString(output, 4, tag_);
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
			if (msgContentCase_ == 101) {
				output.writeMessage(101, (MsgAdContent) msgContent_);
			}
			if (msgInfoCase_ == 201) {
				output.writeMessage(201, (MsgAdInfo) msgInfo_);
			}
			if (hash_ != null) {
				output.writeMessage(254, getHash());
			}
		}

		/**
		 * Mirrors writeTo condition by condition; a change to one must go into the other, or the
		 * length prefix written for an enclosing message would be wrong. The total is cached in
		 * memoizedSize, where -1 means not yet computed. Example: with only whenCreated set to 1,
		 * the size is 2, one tag byte plus one varint byte.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSize;
			if (size != -1)
				return size;

			size = 0;

			if (type_ != MsgAdType.AD_BASE
					.getNumber()) {
				size += CodedOutputStream
						.computeEnumSize(1, type_);
			}
			if (whenCreated_ != 0L) {
				size += CodedOutputStream
						.computeInt64Size(2, whenCreated_);
			}
			if (!getTagBytes().isEmpty()) {
				size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, tag_);
			}
			// A negative int64 such as receiverId -1 always costs ten varint bytes plus its tag.
			if (receiverId_ != 0L) {
				size += CodedOutputStream
						.computeInt64Size(6, receiverId_);
			}
			if (receiverType_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(10, receiverType_);
			}
			if (!getDebugInfoBytes().isEmpty()) {
				size += com.google.protobuf.GeneratedMessageV3.computeStringSize(11, debugInfo_);
			}
			// A nested message costs its tag, a varint length and its own serialized size.
			if (msgContentCase_ == 101) {
				size += CodedOutputStream
						.computeMessageSize(101, (MsgAdContent) msgContent_);
			}
			if (msgInfoCase_ == 201) {
				size += CodedOutputStream
						.computeMessageSize(201, (MsgAdInfo) msgInfo_);
			}
			if (hash_ != null) {
				size += CodedOutputStream.computeMessageSize(254, getHash());
			}
			memoizedSize = size;
			return size;
		}

		/**
		 * Compares hash presence and value, then each scalar and string, then each oneof's case
		 * and, only if the cases agree, its member. Unknown fields take no part. Objects that are
		 * not MSGAD go to the base class comparison.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof MSGAD)) {
				return super.equals(obj);
			}
			MSGAD other = (MSGAD) obj;

			boolean result = true;
			result = result && (hasHash() == other.hasHash());
			if (hasHash()) {
				result = result && getHash()
						.equals(other.getHash());
			}
			// type_ is compared as the raw number, so two messages with different unrecognized
			// numbers are unequal even though getType gives UNRECOGNIZED for both.
			result = result && type_ == other.type_;
			result = result && (getWhenCreated() == other.getWhenCreated());
			result = result && getTag()
					.equals(
							other.getTag());
			result = result && (getReceiverId() == other.getReceiverId());
			result = result && (getReceiverType() == other.getReceiverType());
			result = result && getDebugInfo()
					.equals(
							other.getDebugInfo());
			// Returning early when the cases differ keeps the switch below from comparing members
			// that only one side holds.
			result = result && getMsgContentCase().equals(other.getMsgContentCase());
			if (!result)
				return false;
			switch (msgContentCase_) {
				case 101:
					result = result && getAdContent()
							.equals(other.getAdContent());
					break;
				case 0:
				default:
			}
			result = result && getMsgInfoCase().equals(other.getMsgInfoCase());
			if (!result)
				return false;
			switch (msgInfoCase_) {
				case 201:
					result = result && getAdInfo()
							.equals(
									other.getAdInfo());
					break;
				case 0:
				default:
			}
			return result;
		}

		/**
		 * Starts at 41 and mixes in the descriptor. For each field it then multiplies by 37 and
		 * adds the field number, and multiplies by 53 and adds the value's hash. hash and the
		 * oneof members count only when set, matching equals. The result is cached in
		 * memoizedHashCode, where 0 means not yet computed.
		 */
		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + getDescriptorForType().hashCode();
			if (hasHash()) {
				hash = (37 * hash) + HASH_FIELD_NUMBER;
				hash = (53 * hash) + getHash().hashCode();
			}
			hash = (37 * hash) + TYPE_FIELD_NUMBER;
			hash = (53 * hash) + type_;
			hash = (37 * hash) + WHENCREATED_FIELD_NUMBER;
			// Internal.hashLong folds a long into an int by XOR-ing its high and low 32 bits; for
			// example, 1L << 32 hashes to 1.
			hash = (53 * hash) + com.google.protobuf.Internal
					.hashLong(getWhenCreated());
			hash = (37 * hash) + TAG_FIELD_NUMBER;
			hash = (53 * hash) + getTag().hashCode();
			hash = (37 * hash) + RECEIVERID_FIELD_NUMBER;
			hash = (53 * hash) + com.google.protobuf.Internal
					.hashLong(getReceiverId());
			hash = (37 * hash) + RECEIVERTYPE_FIELD_NUMBER;
			hash = (53 * hash) + getReceiverType();
			hash = (37 * hash) + DEBUGINFO_FIELD_NUMBER;
			hash = (53 * hash) + getDebugInfo().hashCode();
			switch (msgContentCase_) {
				case 101:
					hash = (37 * hash) + ADCONTENT_FIELD_NUMBER;
					hash = (53 * hash) + getAdContent().hashCode();
					break;
				case 0:
				default:
			}
			switch (msgInfoCase_) {
				case 201:
					hash = (37 * hash) + ADINFO_FIELD_NUMBER;
					hash = (53 * hash) + getAdInfo().hashCode();
					break;
				case 0:
				default:
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Every parseFrom overload delegates to PARSER, which runs the stream constructor and then
		 * checks isInitialized. With no required fields that check cannot fail, so only malformed
		 * input raises InvalidProtocolBufferException.
		 */
		public static MSGAD parseFrom(
				com.google.protobuf.ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MSGAD parseFrom(
				com.google.protobuf.ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MSGAD parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MSGAD parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		/**
		 * The InputStream and CodedInputStream variants go through parseWithIOException, which
		 * lets a plain IOException from the stream reach the caller unwrapped.
		 */
		public static MSGAD parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}

		public static MSGAD parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input,
							extensionRegistry);
		}

		/**
		 * Reads a varint length prefix and then exactly that many bytes, so several messages can
		 * be read one after another from one stream.
		 */
		public static MSGAD parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input);
		}

		public static MSGAD parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static MSGAD parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}

		public static MSGAD parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input,
							extensionRegistry);
		}

		@Override
		public Builder newBuilderForType() {
			// Ignores this instance; the result is always a fresh empty Builder.
			return newBuilder();
		}

		public static Builder newBuilder() {
			// toBuilder on DEFAULT_INSTANCE takes its short path and returns an empty Builder
			// without merging.
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(
				MSGAD prototype) {
			// Copies prototype through mergeFrom, which transfers only non-default fields. The
			// result still equals prototype, because the skipped fields are default on both sides.
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			// Any message other than the default instance is copied in through mergeFrom(MSGAD).
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			// Used by the runtime when this message is edited as a nested field of another
			// builder; changes made here are then reported to that parent.
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code comproto.MSGAD}
		 */
		public static final class Builder extends
				com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
				com.minelio.comproto.ComProtoAd.MSGADOrBuilder {
			/**
			 * The builder keeps its own oneof state; once adContentBuilder_ exists, it holds the
			 * member's value and msgContent_ is null.
			 */
			private int msgContentCase_ = 0;
			private Object msgContent_;

			public MsgContentCase getMsgContentCase() {
				return MsgContentCase.forNumber(
						msgContentCase_);
			}

			/**
			 * Resets only the case number and the stored value; onChanged reports the edit to a
			 * parent builder if there is one.
			 */
			public Builder clearMsgContent() {
				msgContentCase_ = 0;
				msgContent_ = null;
				onChanged();
				return this;
			}

			private int msgInfoCase_ = 0;
			private Object msgInfo_;

			public MsgInfoCase getMsgInfoCase() {
				return MsgInfoCase.forNumber(msgInfoCase_);
			}

			public Builder clearMsgInfo() {
				msgInfoCase_ = 0;
				msgInfo_ = null;
				onChanged();
				return this;
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgad_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgad_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								MSGAD.class,
								Builder.class);
			}

			/**
			 * Both constructors are private; builders come from newBuilder, toBuilder or
			 * newBuilderForType.
			 */
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
				}
			}

			/**
			 * Restores every field to its default and drops the nested hash builder and both oneof
			 * members, so the same Builder can start a new message.
			 */
			@Override
			public Builder clear() {
				super.clear();
				if (hashBuilder_ == null) {
					hash_ = null;
				} else {
					hash_ = null;
					hashBuilder_ = null;
				}
				type_ = 0;

				whenCreated_ = 0L;

				tag_ = "";

				receiverId_ = 0L;

				receiverType_ = 0;

				debugInfo_ = "";

				msgContentCase_ = 0;
				msgContent_ = null;
				msgInfoCase_ = 0;
				msgInfo_ = null;
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgad_descriptor;
			}

			@Override
			public MSGAD getDefaultInstanceForType() {
				return MSGAD
						.getDefaultInstance();
			}

			/**
			 * Calls buildPartial and then checks required fields; since there are none, build and
			 * buildPartial give the same result.
			 */
			@Override
			public MSGAD build() {
				MSGAD result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies each field into a new MSGAD, building any nested field builder at this point
			 * so the message receives finished values. A oneof member is copied only when its case
			 * is set, and the case numbers are copied afterwards so that value and case agree. The
			 * Builder stays usable after this call.
			 */
			@Override
			public MSGAD buildPartial() {
				MSGAD result = new MSGAD(
						this);
				if (hashBuilder_ == null) {
					result.hash_ = hash_;
				} else {
					result.hash_ = hashBuilder_.build();
				}
				result.type_ = type_;
				result.whenCreated_ = whenCreated_;
				result.tag_ = tag_;
				result.receiverId_ = receiverId_;
				result.receiverType_ = receiverType_;
				result.debugInfo_ = debugInfo_;
				if (msgContentCase_ == 101) {
					if (adContentBuilder_ == null) {
						result.msgContent_ = msgContent_;
					} else {
						result.msgContent_ = adContentBuilder_.build();
					}
				}
				if (msgInfoCase_ == 201) {
					if (adInfoBuilder_ == null) {
						result.msgInfo_ = msgInfo_;
					} else {
						result.msgInfo_ = adInfoBuilder_.build();
					}
				}
				result.msgContentCase_ = msgContentCase_;
				result.msgInfoCase_ = msgInfoCase_;
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return super.clone();
			}

			/**
			 * This and the neighbouring reflective overrides only defer to the base class, which
			 * routes through the accessor table set up in ComProtoAd's static block.
			 */
			@Override
			public Builder setField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.setField(field, value);
			}

			@Override
			public Builder clearField(
					Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}

			@Override
			public Builder clearOneof(
					Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(
					Descriptors.FieldDescriptor field,
					int index, Object value) {
				return super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.addRepeatedField(field, value);
			}

			/**
			 * There are no required fields, so a builder is always ready to build.
			 */
			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(Message other) {
				// A MSGAD takes the field-aware merge below; any other Message uses the base
				// class's reflective merge.
				if (other instanceof MSGAD) {
					return mergeFrom((MSGAD) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Follows proto3 merge rules: scalars and strings overwrite only when other's value is
			 * non-default, while hash and the oneof members are merged into what is already here.
			 * Example: merging a message with whenCreated 0 and tag "x" keeps this builder's
			 * whenCreated and replaces its tag.
			 */
			public Builder mergeFrom(MSGAD other) {
				// Identity check against the shared default instance: merging it changes nothing,
				// so the method returns before onChanged.
				if (other == MSGAD
						.getDefaultInstance())
					return this;
				if (other.hasHash()) {
					mergeHash(other.getHash());
				}
				if (other.type_ != 0) {
					setTypeValue(other.getTypeValue());
				}
				if (other.getWhenCreated() != 0L) {
					setWhenCreated(other.getWhenCreated());
				}
				if (!other.getTag()
						.isEmpty()) {
					// Copies the stored form directly, String or ByteString, which avoids a decode
					// and re-encode.
					tag_ = other.tag_;
					onChanged();
				}
				if (other.getReceiverId() != 0L) {
					setReceiverId(other.getReceiverId());
				}
				if (other.getReceiverType() != 0) {
					setReceiverType(other.getReceiverType());
				}
				if (!other.getDebugInfo()
						.isEmpty()) {
					debugInfo_ = other.debugInfo_;
					onChanged();
				}
				// Only a set oneof member is merged; when other has none, this builder's member is
				// left as it is.
				switch (other.getMsgContentCase()) {
					case ADCONTENT: {
						mergeAdContent(other.getAdContent());
						break;
					}
					case MSGCONTENT_NOT_SET: {
						break;
					}
				}
				switch (other.getMsgInfoCase()) {
					case ADINFO: {
						mergeAdInfo(other.getAdInfo());
						break;
					}
					case MSGINFO_NOT_SET: {
						break;
					}
				}
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(
					final UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(
					final UnknownFieldSet unknownFields) {
				return this;
			}

			/**
			 * Parses a complete message first and then merges it in. On failure, the partly read
			 * message is still merged in the finally block, and the exception is rethrown as its
			 * underlying IOException when it wraps one.
			 */
			@Override
			public Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				MSGAD parsedMessage = null;
				try {
					parsedMessage = PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (MSGAD) e
							.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Only one of these holds the value at a time: once getHashFieldBuilder creates
			 * hashBuilder_, the value moves into it and hash_ becomes null.
			 */
			private com.minelio.comproto.ComProtoCommon.MSGHASH hash_ = null;
			private com.google.protobuf.SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon.MSGHASH, com.minelio.comproto.ComProtoCommon.MSGHASH.Builder, com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder> hashBuilder_;

			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public boolean hasHash() {
				// True as soon as a nested builder exists, even an untouched one, since calling
				// getHashBuilder counts as setting the field.
				return hashBuilder_ != null || hash_ != null;
			}

			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public com.minelio.comproto.ComProtoCommon.MSGHASH getHash() {
				if (hashBuilder_ == null) {
					return hash_ == null ? com.minelio.comproto.ComProtoCommon.MSGHASH
							.getDefaultInstance() : hash_;
				} else {
					return hashBuilder_.getMessage();
				}
			}

			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public Builder setHash(
					com.minelio.comproto.ComProtoCommon.MSGHASH value) {
				// Without a nested builder, the value is stored directly and a null argument
				// throws NullPointerException; with one, the nested builder takes the new value.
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
				if (hashBuilder_ == null) {
					// build() runs on the given builder right away, so edits made to it afterwards
					// are not seen here.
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
			public Builder mergeHash(
					com.minelio.comproto.ComProtoCommon.MSGHASH value) {
				// With an existing value, the two are merged field by field into a new MSGHASH;
				// with none, value is stored as is.
				if (hashBuilder_ == null) {
					if (hash_ != null) {
						hash_ = com.minelio.comproto.ComProtoCommon.MSGHASH.newBuilder(hash_)
								.mergeFrom(value).buildPartial();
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
				// Drops both the value and any nested builder, so a builder handed out earlier by
				// getHashBuilder no longer feeds this one.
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

				// Marks this builder changed before returning a mutable nested builder, since
				// edits made through that builder reach this one only through the field builder.
				onChanged();
				return getHashFieldBuilder().getBuilder();
			}

			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			public com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
				// Prefers the nested builder's view so that in-progress edits are visible.
				if (hashBuilder_ != null) {
					return hashBuilder_.getMessageOrBuilder();
				} else {
					return hash_ == null ? com.minelio.comproto.ComProtoCommon.MSGHASH
							.getDefaultInstance() : hash_;
				}
			}

			/**
			 * <code>.comproto.MSGHASH hash = 254;</code>
			 */
			private com.google.protobuf.SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon.MSGHASH, com.minelio.comproto.ComProtoCommon.MSGHASH.Builder, com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder> getHashFieldBuilder() {
				// Created lazily from the current value and tied to this builder through
				// getParentForChildren, so edits to the nested builder mark this one changed.
				// hash_ is then cleared, so the field builder alone owns the value.
				if (hashBuilder_ == null) {
					hashBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon.MSGHASH, com.minelio.comproto.ComProtoCommon.MSGHASH.Builder, com.minelio.comproto.ComProtoCommon.MSGHASHOrBuilder>(
							getHash(),
							getParentForChildren(),
							isClean());
					hash_ = null;
				}
				return hashBuilder_;
			}

			private int type_ = 0;

			/**
			 * <code>.comproto.MsgAdType type = 1;</code>
			 */
			public int getTypeValue() {
				return type_;
			}

			/**
			 * <code>.comproto.MsgAdType type = 1;</code>
			 */
			public Builder setTypeValue(int value) {
				// Accepts any int, including numbers MsgAdType has no constant for; getType then
				// reports UNRECOGNIZED.
				type_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>.comproto.MsgAdType type = 1;</code>
			 */
			public MsgAdType getType() {
				MsgAdType result = MsgAdType.valueOf(type_);
				return result == null ? MsgAdType.UNRECOGNIZED : result;
			}

			/**
			 * <code>.comproto.MsgAdType type = 1;</code>
			 */
			public Builder setType(
					MsgAdType value) {
				// Passing UNRECOGNIZED also fails, because its getNumber throws
				// IllegalArgumentException; only real constants reach type_.
				if (value == null) {
					throw new NullPointerException();
				}

				type_ = value.getNumber();
				onChanged();
				return this;
			}

			/**
			 * <code>.comproto.MsgAdType type = 1;</code>
			 */
			public Builder clearType() {

				type_ = 0;
				onChanged();
				return this;
			}

			private long whenCreated_;

			/**
			 * <code>int64 whenCreated = 2;</code>
			 */
			public long getWhenCreated() {
				return whenCreated_;
			}

			/**
			 * <code>int64 whenCreated = 2;</code>
			 */
			public Builder setWhenCreated(long value) {

				whenCreated_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>int64 whenCreated = 2;</code>
			 */
			public Builder clearWhenCreated() {

				whenCreated_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Same String-or-ByteString scheme as in MSGAD, starting at the field's default.
			 */
			private Object tag_ = "";

			/**
			 * <code>string tag = 4;</code>
			 */
			public java.lang.String getTag() {
				Object ref = tag_;
				// Decoding caches the String in place of the ByteString.
				if (!(ref instanceof String)) {
					com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
					String s = bs.toStringUtf8();
					tag_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string tag = 4;</code>
			 */
			public com.google.protobuf.ByteString getTagBytes() {
				Object ref = tag_;
				if (ref instanceof String) {
					com.google.protobuf.ByteString b = com.google.protobuf.ByteString
							.copyFromUtf8((String) ref);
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
					String value) {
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

				// Takes the value from the default instance rather than a literal, so a cleared
				// tag always matches what an unset message reports.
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
				// checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, so the
				// stored bytes are valid UTF-8 when getTag decodes them.
				checkByteStringIsUtf8(value);

				tag_ = value;
				onChanged();
				return this;
			}

			private long receiverId_;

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

			private int receiverType_;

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
			 * Same scheme as tag_.
			 */
			private Object debugInfo_ = "";

			/**
			 * <code>string debugInfo = 11;</code>
			 */
			public java.lang.String getDebugInfo() {
				Object ref = debugInfo_;
				if (!(ref instanceof String)) {
					com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
					String s = bs.toStringUtf8();
					debugInfo_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>string debugInfo = 11;</code>
			 */
			public com.google.protobuf.ByteString getDebugInfoBytes() {
				Object ref = debugInfo_;
				if (ref instanceof String) {
					com.google.protobuf.ByteString b = com.google.protobuf.ByteString
							.copyFromUtf8((String) ref);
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
					String value) {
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
				// Same UTF-8 check as setTagBytes.
				checkByteStringIsUtf8(value);

				debugInfo_ = value;
				onChanged();
				return this;
			}

			/**
			 * Nested builder for the adContent member, created only on demand by
			 * getAdContentFieldBuilder; from then on it, rather than msgContent_, holds the
			 * member.
			 */
			private com.google.protobuf.SingleFieldBuilderV3<MsgAdContent, MsgAdContent.Builder, MsgAdContentOrBuilder> adContentBuilder_;

			/**
			 * <code>.comproto.MsgAdContent adContent = 101;</code>
			 */
			public MsgAdContent getAdContent() {
				// Both paths check the case, because clearMsgContent resets the case without
				// discarding adContentBuilder_.
				if (adContentBuilder_ == null) {
					if (msgContentCase_ == 101) {
						return (MsgAdContent) msgContent_;
					}
					return MsgAdContent.getDefaultInstance();
				} else {
					if (msgContentCase_ == 101) {
						return adContentBuilder_.getMessage();
					}
					return MsgAdContent.getDefaultInstance();
				}
			}

			/**
			 * <code>.comproto.MsgAdContent adContent = 101;</code>
			 */
			public Builder setAdContent(MsgAdContent value) {
				// Setting the member switches the case to 101 afterwards, in either path.
				if (adContentBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					msgContent_ = value;
					onChanged();
				} else {
					adContentBuilder_.setMessage(value);
				}
				msgContentCase_ = 101;
				return this;
			}

			/**
			 * <code>.comproto.MsgAdContent adContent = 101;</code>
			 */
			public Builder setAdContent(
					MsgAdContent.Builder builderForValue) {
				if (adContentBuilder_ == null) {
					// The given builder is built immediately; later edits to it are not seen.
					msgContent_ = builderForValue.build();
					onChanged();
				} else {
					adContentBuilder_.setMessage(builderForValue.build());
				}
				msgContentCase_ = 101;
				return this;
			}

			/**
			 * <code>.comproto.MsgAdContent adContent = 101;</code>
			 */
			public Builder mergeAdContent(MsgAdContent value) {
				// Merges into the current member only when it is set and is not the shared default
				// instance; otherwise value simply replaces it. With a nested builder, the case
				// decides instead: mergeFrom when set, setMessage when not.
				if (adContentBuilder_ == null) {
					if (msgContentCase_ == 101 &&
							msgContent_ != MsgAdContent.getDefaultInstance()) {
						msgContent_ = MsgAdContent.newBuilder(
								(MsgAdContent) msgContent_)
								.mergeFrom(value).buildPartial();
					} else {
						msgContent_ = value;
					}
					onChanged();
				} else {
					if (msgContentCase_ == 101) {
						adContentBuilder_.mergeFrom(value);
					} else {
						adContentBuilder_.setMessage(value);
					}
				}
				msgContentCase_ = 101;
				return this;
			}

			/**
			 * <code>.comproto.MsgAdContent adContent = 101;</code>
			 */
			public Builder clearAdContent() {
				// In the direct path, this does nothing when adContent is not set. In the nested
				// path, the field builder is cleared as well, whatever the case.
				if (adContentBuilder_ == null) {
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
					adContentBuilder_.clear();
				}
				return this;
			}

			/**
			 * <code>.comproto.MsgAdContent adContent = 101;</code>
			 */
			public MsgAdContent.Builder getAdContentBuilder() {
				// Fetching the builder through getAdContentFieldBuilder sets the oneof to
				// adContent as a side effect.
				return getAdContentFieldBuilder().getBuilder();
			}

			/**
			 * <code>.comproto.MsgAdContent adContent = 101;</code>
			 */
			public MsgAdContentOrBuilder getAdContentOrBuilder() {
				// The nested builder's view is used only while the case is 101; otherwise the
				// stored member or the default instance is returned.
				if ((msgContentCase_ == 101) && (adContentBuilder_ != null)) {
					return adContentBuilder_.getMessageOrBuilder();
				} else {
					if (msgContentCase_ == 101) {
						return (MsgAdContent) msgContent_;
					}
					return MsgAdContent.getDefaultInstance();
				}
			}

			/**
			 * <code>.comproto.MsgAdContent adContent = 101;</code>
			 */
			private com.google.protobuf.SingleFieldBuilderV3<MsgAdContent, MsgAdContent.Builder, MsgAdContentOrBuilder> getAdContentFieldBuilder() {
				// Seeds the nested builder with the default instance if adContent is not the
				// current member, then moves the value into it and clears msgContent_. The case is
				// set to 101 and onChanged is called on every call, not only the first.
				if (adContentBuilder_ == null) {
					if (!(msgContentCase_ == 101)) {
						msgContent_ = MsgAdContent.getDefaultInstance();
					}
					adContentBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<MsgAdContent, MsgAdContent.Builder, MsgAdContentOrBuilder>(
							(MsgAdContent) msgContent_,
							getParentForChildren(),
							isClean());
					msgContent_ = null;
				}
				msgContentCase_ = 101;
				onChanged();
				;
				return adContentBuilder_;
			}

			/**
			 * Nested builder for adInfo, managed exactly like adContentBuilder_.
			 */
			private com.google.protobuf.SingleFieldBuilderV3<MsgAdInfo, MsgAdInfo.Builder, MsgAdInfoOrBuilder> adInfoBuilder_;

			/**
			 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
			 */
			public MsgAdInfo getAdInfo() {
				// Checks the case in both paths, as getAdContent does.
				if (adInfoBuilder_ == null) {
					if (msgInfoCase_ == 201) {
						return (MsgAdInfo) msgInfo_;
					}
					return MsgAdInfo.getDefaultInstance();
				} else {
					if (msgInfoCase_ == 201) {
						return adInfoBuilder_.getMessage();
					}
					return MsgAdInfo.getDefaultInstance();
				}
			}

			/**
			 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
			 */
			public Builder setAdInfo(MsgAdInfo value) {
				if (adInfoBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					msgInfo_ = value;
					onChanged();
				} else {
					adInfoBuilder_.setMessage(value);
				}
				msgInfoCase_ = 201;
				return this;
			}

			/**
			 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
			 */
			public Builder setAdInfo(
					MsgAdInfo.Builder builderForValue) {
				if (adInfoBuilder_ == null) {
					msgInfo_ = builderForValue.build();
					onChanged();
				} else {
					adInfoBuilder_.setMessage(builderForValue.build());
				}
				msgInfoCase_ = 201;
				return this;
			}

			/**
			 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
			 */
			public Builder mergeAdInfo(MsgAdInfo value) {
				// Makes the same merge-or-replace choice as mergeAdContent, for the msgInfo oneof.
				if (adInfoBuilder_ == null) {
					if (msgInfoCase_ == 201 &&
							msgInfo_ != MsgAdInfo.getDefaultInstance()) {
						msgInfo_ = MsgAdInfo.newBuilder((MsgAdInfo) msgInfo_)
								.mergeFrom(value).buildPartial();
					} else {
						msgInfo_ = value;
					}
					onChanged();
				} else {
					if (msgInfoCase_ == 201) {
						adInfoBuilder_.mergeFrom(value);
					} else {
						adInfoBuilder_.setMessage(value);
					}
				}
				msgInfoCase_ = 201;
				return this;
			}

			/**
			 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
			 */
			public Builder clearAdInfo() {
				// Mirrors clearAdContent for adInfo.
				if (adInfoBuilder_ == null) {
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
					adInfoBuilder_.clear();
				}
				return this;
			}

			/**
			 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
			 */
			public MsgAdInfo.Builder getAdInfoBuilder() {
				return getAdInfoFieldBuilder().getBuilder();
			}

			/**
			 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
			 */
			public MsgAdInfoOrBuilder getAdInfoOrBuilder() {
				if ((msgInfoCase_ == 201) && (adInfoBuilder_ != null)) {
					return adInfoBuilder_.getMessageOrBuilder();
				} else {
					if (msgInfoCase_ == 201) {
						return (MsgAdInfo) msgInfo_;
					}
					return MsgAdInfo.getDefaultInstance();
				}
			}

			/**
			 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
			 */
			private com.google.protobuf.SingleFieldBuilderV3<MsgAdInfo, MsgAdInfo.Builder, MsgAdInfoOrBuilder> getAdInfoFieldBuilder() {
				// Lazy creation as in getAdContentFieldBuilder; calling it sets the oneof to
				// adInfo.
				if (adInfoBuilder_ == null) {
					if (!(msgInfoCase_ == 201)) {
						msgInfo_ = MsgAdInfo.getDefaultInstance();
					}
					adInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<MsgAdInfo, MsgAdInfo.Builder, MsgAdInfoOrBuilder>(
							(MsgAdInfo) msgInfo_,
							getParentForChildren(),
							isClean());
					msgInfo_ = null;
				}
				msgInfoCase_ = 201;
				onChanged();
				;
				return adInfoBuilder_;
			}
			/**
			 * <code>.comproto.MsgAdContent adContent = 101;</code>
			 * @return Whether the adContent field is set.
			 */
			@java.lang.Override
			public boolean hasAdContent() {
				// Tests the case only, so a member set to an empty MsgAdContent still counts as
				// present.
				return msgContentCase_ == 101;
			}
			/**
			 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
			 * @return Whether the adInfo field is set.
			 */
			@java.lang.Override
			public boolean hasAdInfo() {
				return msgInfoCase_ == 201;
			}

		}

		/**
		 * Shared all-default message. newBuilder starts from it, and mergeFrom compares against it
		 * by identity to skip no-op merges.
		 */
		private static final com.minelio.comproto.ComProtoAd.MSGAD DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE = new com.minelio.comproto.ComProtoAd.MSGAD();
		}

		public static com.minelio.comproto.ComProtoAd.MSGAD getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * One parser per type. parsePartialFrom runs the stream constructor, and the
		 * AbstractParser base supplies the parseFrom conveniences and the initialization check.
		 */
		private static final Parser<MSGAD> PARSER = new com.google.protobuf.AbstractParser<MSGAD>() {
			public MSGAD parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new MSGAD(input, extensionRegistry);
			}
		};

		public static Parser<MSGAD> parser() {
			return PARSER;
		}

		@Override
		public Parser<MSGAD> getParserForType() {
			return PARSER;
		}

		@Override
		public com.minelio.comproto.ComProtoAd.MSGAD getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}
		/**
		 * Never null, since msgContentCase_ only ever holds 0 or 101.
		 */
		public MsgContentCase
		getMsgContentCase() {
			return MsgContentCase.forNumber(
					msgContentCase_);
		}
		public MsgInfoCase
		getMsgInfoCase() {
			return MsgInfoCase.forNumber(
					msgInfoCase_);
		}
		/**
		 * <code>.comproto.MsgAdContent adContent = 101;</code>
		 * @return Whether the adContent field is set.
		 */
		@java.lang.Override
		public boolean hasAdContent() {
			// Unlike getAdContent, this tells an unset member apart from one set to the default
			// instance.
			return msgContentCase_ == 101;
		}
		/**
		 * <code>.comproto.MsgAdInfo adInfo = 201;</code>
		 * @return Whether the adInfo field is set.
		 */
		@java.lang.Override
		public boolean hasAdInfo() {
			return msgInfoCase_ == 201;
		}

	}

	/**
	 * Read view shared by MsgAdContent and its builder. The single field msg is a _TEXT message,
	 * so hasMsg tells unset apart from empty.
	 */
	public static interface MsgAdContentOrBuilder extends
			MessageOrBuilder {

		/**
		 * <code>.comproto._TEXT msg = 1;</code>
		 */
		boolean hasMsg();

		/**
		 * <code>.comproto._TEXT msg = 1;</code>
		 */
		com.minelio.comproto.ComProtoCommon._TEXT getMsg();

		/**
		 * <code>.comproto._TEXT msg = 1;</code>
		 */
		com.minelio.comproto.ComProtoCommon._TEXTOrBuilder getMsgOrBuilder();
	}

	/**
	 * Protobuf type {@code comproto.MsgAdContent}
	 */
	public static final class MsgAdContent extends
			GeneratedMessageV3 implements MsgAdContentOrBuilder {

		private static final long serialVersionUID = 0L;

		// Use MsgAdContent.newBuilder() to construct.
		private MsgAdContent(
				com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		/**
		 * Nothing to initialize: msg_ starts null, which means the field is unset.
		 */
		private MsgAdContent() {
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Same loop as MSGAD's. The only known tag is 10, field 1 as length-delimited (1*8+2), and
		 * a repeated msg is merged into the earlier one.
		 */
		private MsgAdContent(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default:
							if (!input.skipField(tag)) {
								done = true;
							}
							break;
						case 10: {
							com.minelio.comproto.ComProtoCommon._TEXT.Builder subBuilder = null;
							if (msg_ != null) {
								subBuilder = msg_.toBuilder();
							}
							msg_ = input.readMessage(
									com.minelio.comproto.ComProtoCommon._TEXT
											.parser(), extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(msg_);
								msg_ = subBuilder.buildPartial();
							}

							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches the partial message so a builder merge can keep what was read.
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				throw new InvalidProtocolBufferException(e)
						.setUnfinishedMessage(this);
			} finally {
				this.makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadcontent_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadcontent_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							MsgAdContent.class, Builder.class);
		}

		public static final int MSG_FIELD_NUMBER = 1;
		/**
		 * Null when absent; hasMsg tests exactly that, and getMsg substitutes the _TEXT default.
		 */
		private com.minelio.comproto.ComProtoCommon._TEXT msg_;

		/**
		 * <code>.comproto._TEXT msg = 1;</code>
		 */
		public boolean hasMsg() {
			return msg_ != null;
		}

		/**
		 * <code>.comproto._TEXT msg = 1;</code>
		 */
		public com.minelio.comproto.ComProtoCommon._TEXT getMsg() {
			return msg_ == null ? com.minelio.comproto.ComProtoCommon._TEXT
					.getDefaultInstance() : msg_;
		}

		/**
		 * <code>.comproto._TEXT msg = 1;</code>
		 */
		public com.minelio.comproto.ComProtoCommon._TEXTOrBuilder getMsgOrBuilder() {
			return getMsg();
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws java.io.IOException {
			// msg is written whenever it is set, even if empty; an unset msg makes the whole
			// message zero bytes.
			if (msg_ != null) {
				output.writeMessage(1, getMsg());
			}
		}

		@Override
		public int getSerializedSize() {
			// Cached in memoizedSize and matching writeTo, which writes at most one field.
			// Example: a msg whose own size is 0 costs 2 bytes, one tag byte and one zero length
			// byte.
			int size = memoizedSize;
			if (size != -1)
				return size;

			size = 0;
			if (msg_ != null) {
				size += CodedOutputStream
						.computeMessageSize(1, getMsg());
			}
			memoizedSize = size;
			return size;
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof MsgAdContent)) {
				return super.equals(obj);
			}
			MsgAdContent other = (MsgAdContent) obj;

			boolean result = true;
			// Presence must agree before values are compared; two messages with msg unset are
			// equal.
			result = result && (hasMsg() == other.hasMsg());
			if (hasMsg()) {
				result = result && getMsg()
						.equals(other.getMsg());
			}
			return result;
		}

		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			// Same 41/19/37/53 mixing as MSGAD, with msg included only when set.
			int hash = 41;
			hash = (19 * hash) + getDescriptorForType().hashCode();
			if (hasMsg()) {
				hash = (37 * hash) + MSG_FIELD_NUMBER;
				hash = (53 * hash) + getMsg().hashCode();
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Parse entry points as for MSGAD, all going through PARSER.
		 */
		public static MsgAdContent parseFrom(
				com.google.protobuf.ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MsgAdContent parseFrom(
				com.google.protobuf.ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MsgAdContent parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MsgAdContent parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MsgAdContent parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}

		public static MsgAdContent parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input,
							extensionRegistry);
		}

		public static MsgAdContent parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input);
		}

		public static MsgAdContent parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static MsgAdContent parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}

		public static MsgAdContent parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input,
							extensionRegistry);
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Builder creation works as it does for MSGAD.
		 */
		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(
				MsgAdContent prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code comproto.MsgAdContent}
		 */
		public static final class Builder extends
				com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
				com.minelio.comproto.ComProtoAd.MsgAdContentOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadcontent_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadcontent_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								MsgAdContent.class,
								Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
				}
			}

			/**
			 * Drops msg and any nested builder.
			 */
			@Override
			public Builder clear() {
				super.clear();
				if (msgBuilder_ == null) {
					msg_ = null;
				} else {
					msg_ = null;
					msgBuilder_ = null;
				}
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadcontent_descriptor;
			}

			@Override
			public MsgAdContent getDefaultInstanceForType() {
				return MsgAdContent
						.getDefaultInstance();
			}

			@Override
			public MsgAdContent build() {
				MsgAdContent result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Builds the nested msg builder if one exists; otherwise msg_ is copied as is.
			 */
			@Override
			public MsgAdContent buildPartial() {
				MsgAdContent result = new MsgAdContent(
						this);
				if (msgBuilder_ == null) {
					result.msg_ = msg_;
				} else {
					result.msg_ = msgBuilder_.build();
				}
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return super.clone();
			}

			@Override
			public Builder setField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.setField(field, value);
			}

			@Override
			public Builder clearField(
					Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}

			@Override
			public Builder clearOneof(
					Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(
					Descriptors.FieldDescriptor field,
					int index, Object value) {
				return super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.addRepeatedField(field, value);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof MsgAdContent) {
					return mergeFrom((MsgAdContent) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Merges msg into the current one only when other has it set.
			 */
			public Builder mergeFrom(MsgAdContent other) {
				if (other == MsgAdContent
						.getDefaultInstance())
					return this;
				if (other.hasMsg()) {
					mergeMsg(other.getMsg());
				}
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(
					final UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(
					final UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// Merges a partly parsed message even on failure, as MSGAD.Builder does.
				MsgAdContent parsedMessage = null;
				try {
					parsedMessage = PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (MsgAdContent) e
							.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Same single-owner scheme as the hash fields in MSGAD.Builder.
			 */
			private com.minelio.comproto.ComProtoCommon._TEXT msg_ = null;
			private com.google.protobuf.SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon._TEXT, com.minelio.comproto.ComProtoCommon._TEXT.Builder, com.minelio.comproto.ComProtoCommon._TEXTOrBuilder> msgBuilder_;

			/**
			 * <code>.comproto._TEXT msg = 1;</code>
			 */
			public boolean hasMsg() {
				return msgBuilder_ != null || msg_ != null;
			}

			/**
			 * <code>.comproto._TEXT msg = 1;</code>
			 */
			public com.minelio.comproto.ComProtoCommon._TEXT getMsg() {
				if (msgBuilder_ == null) {
					return msg_ == null ? com.minelio.comproto.ComProtoCommon._TEXT
							.getDefaultInstance() : msg_;
				} else {
					return msgBuilder_.getMessage();
				}
			}

			/**
			 * <code>.comproto._TEXT msg = 1;</code>
			 */
			public Builder setMsg(
					com.minelio.comproto.ComProtoCommon._TEXT value) {
				if (msgBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					msg_ = value;
					onChanged();
				} else {
					msgBuilder_.setMessage(value);
				}

				return this;
			}

			/**
			 * <code>.comproto._TEXT msg = 1;</code>
			 */
			public Builder setMsg(
					com.minelio.comproto.ComProtoCommon._TEXT.Builder builderForValue) {
				if (msgBuilder_ == null) {
					msg_ = builderForValue.build();
					onChanged();
				} else {
					msgBuilder_.setMessage(builderForValue.build());
				}

				return this;
			}

			/**
			 * <code>.comproto._TEXT msg = 1;</code>
			 */
			public Builder mergeMsg(
					com.minelio.comproto.ComProtoCommon._TEXT value) {
				// An existing msg is merged field by field; otherwise value is stored directly.
				if (msgBuilder_ == null) {
					if (msg_ != null) {
						msg_ = com.minelio.comproto.ComProtoCommon._TEXT
								.newBuilder(msg_).mergeFrom(value)
								.buildPartial();
					} else {
						msg_ = value;
					}
					onChanged();
				} else {
					msgBuilder_.mergeFrom(value);
				}

				return this;
			}

			/**
			 * <code>.comproto._TEXT msg = 1;</code>
			 */
			public Builder clearMsg() {
				if (msgBuilder_ == null) {
					msg_ = null;
					onChanged();
				} else {
					msg_ = null;
					msgBuilder_ = null;
				}

				return this;
			}

			/**
			 * <code>.comproto._TEXT msg = 1;</code>
			 */
			public com.minelio.comproto.ComProtoCommon._TEXT.Builder getMsgBuilder() {

				// Marks the field set and the builder changed before handing out the nested
				// builder.
				onChanged();
				return getMsgFieldBuilder().getBuilder();
			}

			/**
			 * <code>.comproto._TEXT msg = 1;</code>
			 */
			public com.minelio.comproto.ComProtoCommon._TEXTOrBuilder getMsgOrBuilder() {
				if (msgBuilder_ != null) {
					return msgBuilder_.getMessageOrBuilder();
				} else {
					return msg_ == null ? com.minelio.comproto.ComProtoCommon._TEXT
							.getDefaultInstance() : msg_;
				}
			}

			/**
			 * <code>.comproto._TEXT msg = 1;</code>
			 */
			private com.google.protobuf.SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon._TEXT, com.minelio.comproto.ComProtoCommon._TEXT.Builder, com.minelio.comproto.ComProtoCommon._TEXTOrBuilder> getMsgFieldBuilder() {
				// Lazily moves the current msg into a field builder tied to this builder, then
				// clears msg_.
				if (msgBuilder_ == null) {
					msgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<com.minelio.comproto.ComProtoCommon._TEXT, com.minelio.comproto.ComProtoCommon._TEXT.Builder, com.minelio.comproto.ComProtoCommon._TEXTOrBuilder>(
							getMsg(),
							getParentForChildren(),
							isClean());
					msg_ = null;
				}
				return msgBuilder_;
			}

		}

		/**
		 * Shared empty instance, compared by identity in mergeFrom.
		 */
		private static final com.minelio.comproto.ComProtoAd.MsgAdContent DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE = new com.minelio.comproto.ComProtoAd.MsgAdContent();
		}

		public static com.minelio.comproto.ComProtoAd.MsgAdContent getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		private static final Parser<MsgAdContent> PARSER = new com.google.protobuf.AbstractParser<MsgAdContent>() {
			public MsgAdContent parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new MsgAdContent(input, extensionRegistry);
			}
		};

		public static Parser<MsgAdContent> parser() {
			return PARSER;
		}

		@Override
		public Parser<MsgAdContent> getParserForType() {
			return PARSER;
		}

		@Override
		public com.minelio.comproto.ComProtoAd.MsgAdContent getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

	}

	/**
	 * Read view shared by MsgAdInfo and its builder. Both fields are plain int64 values, with 0 as
	 * the unset default.
	 */
	public static interface MsgAdInfoOrBuilder extends
			MessageOrBuilder {

		/**
		 * <code>int64 messageId = 1;</code>
		 */
		long getMessageId();

		/**
		 * <code>int64 serverTime = 2;</code>
		 */
		long getServerTime();
	}

	/**
	 * Protobuf type {@code comproto.MsgAdInfo}
	 */
	public static final class MsgAdInfo extends
			GeneratedMessageV3 implements MsgAdInfoOrBuilder {

		private static final long serialVersionUID = 0L;

		// Use MsgAdInfo.newBuilder() to construct.
		private MsgAdInfo(
				com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		/**
		 * Both longs start at 0, their proto3 default.
		 */
		private MsgAdInfo() {
			messageId_ = 0L;
			serverTime_ = 0L;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Known tags are 8 and 16, fields 1 and 2 as varints; anything else is skipped.
		 */
		private MsgAdInfo(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default:
							if (!input.skipField(tag)) {
								done = true;
							}
							break;
						case 8: {

							messageId_ = input.readInt64();

							break;
						}
						case 16: {

							serverTime_ = input.readInt64();

							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				throw new InvalidProtocolBufferException(e)
						.setUnfinishedMessage(this);
			} finally {
				this.makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadinfo_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadinfo_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							MsgAdInfo.class, Builder.class);
		}

		public static final int MESSAGEID_FIELD_NUMBER = 1;
		private long messageId_;

		/**
		 * <code>int64 messageId = 1;</code>
		 */
		public long getMessageId() {
			return messageId_;
		}

		public static final int SERVERTIME_FIELD_NUMBER = 2;
		private long serverTime_;

		/**
		 * <code>int64 serverTime = 2;</code>
		 */
		public long getServerTime() {
			return serverTime_;
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Zero-valued fields are omitted, so the default instance writes nothing.
		 */
		@Override
		public void writeTo(CodedOutputStream output) throws java.io.IOException {

			if (messageId_ != 0L) {
				output.writeInt64(1, messageId_);
			}
			if (serverTime_ != 0L) {
				output.writeInt64(2, serverTime_);
			}
		}

		@Override
		public int getSerializedSize() {
			// Example: messageId 300 alone sizes to 3, one tag byte plus two varint bytes, since
			// 300 needs nine bits. The total is cached in memoizedSize.
			int size = memoizedSize;
			if (size != -1)
				return size;

			size = 0;

			if (messageId_ != 0L) {
				size += CodedOutputStream
						.computeInt64Size(1, messageId_);
			}
			if (serverTime_ != 0L) {
				size += CodedOutputStream
						.computeInt64Size(2, serverTime_);
			}
			memoizedSize = size;
			return size;
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof MsgAdInfo)) {
				return super.equals(obj);
			}
			MsgAdInfo other = (MsgAdInfo) obj;

			boolean result = true;
			// Plain value comparison of both fields.
			result = result && (getMessageId() == other.getMessageId());
			result = result && (getServerTime() == other.getServerTime());
			return result;
		}

		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			// Both fields always contribute, since int64 fields have no presence; hashLong folds
			// each long to an int.
			int hash = 41;
			hash = (19 * hash) + getDescriptorForType().hashCode();
			hash = (37 * hash) + MESSAGEID_FIELD_NUMBER;
			hash = (53 * hash) + com.google.protobuf.Internal
					.hashLong(getMessageId());
			hash = (37 * hash) + SERVERTIME_FIELD_NUMBER;
			hash = (53 * hash) + com.google.protobuf.Internal
					.hashLong(getServerTime());
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Parse entry points, all going through PARSER.
		 */
		public static MsgAdInfo parseFrom(
				com.google.protobuf.ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MsgAdInfo parseFrom(
				com.google.protobuf.ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MsgAdInfo parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MsgAdInfo parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MsgAdInfo parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}

		public static MsgAdInfo parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input,
							extensionRegistry);
		}

		public static MsgAdInfo parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input);
		}

		public static MsgAdInfo parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3
					.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static MsgAdInfo parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input);
		}

		public static MsgAdInfo parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3
					.parseWithIOException(PARSER, input,
							extensionRegistry);
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(
				MsgAdInfo prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code comproto.MsgAdInfo}
		 */
		public static final class Builder extends
				com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
				com.minelio.comproto.ComProtoAd.MsgAdInfoOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadinfo_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadinfo_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								MsgAdInfo.class,
								Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
				}
			}

			@Override
			public Builder clear() {
				// Resets both fields to 0.
				super.clear();
				messageId_ = 0L;

				serverTime_ = 0L;

				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return com.minelio.comproto.ComProtoAd.internal_static_comproto_msgadinfo_descriptor;
			}

			@Override
			public MsgAdInfo getDefaultInstanceForType() {
				return MsgAdInfo
						.getDefaultInstance();
			}

			@Override
			public MsgAdInfo build() {
				MsgAdInfo result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public MsgAdInfo buildPartial() {
				// Copies the two values; there is nothing nested to build.
				MsgAdInfo result = new MsgAdInfo(
						this);
				result.messageId_ = messageId_;
				result.serverTime_ = serverTime_;
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return super.clone();
			}

			@Override
			public Builder setField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.setField(field, value);
			}

			@Override
			public Builder clearField(
					Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}

			@Override
			public Builder clearOneof(
					Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(
					Descriptors.FieldDescriptor field,
					int index, Object value) {
				return super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(
					Descriptors.FieldDescriptor field,
					Object value) {
				return super.addRepeatedField(field, value);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof MsgAdInfo) {
					return mergeFrom((MsgAdInfo) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * A 0 in other never overwrites a value here, because 0 cannot be told apart from
			 * unset. For example, merging messageId 0, serverTime 5 into messageId 9 gives
			 * messageId 9, serverTime 5.
			 */
			public Builder mergeFrom(MsgAdInfo other) {
				if (other == MsgAdInfo
						.getDefaultInstance())
					return this;
				if (other.getMessageId() != 0L) {
					setMessageId(other.getMessageId());
				}
				if (other.getServerTime() != 0L) {
					setServerTime(other.getServerTime());
				}
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(
					final UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(
					final UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// Merges the partly parsed message even on failure, before the exception reaches
				// the caller.
				MsgAdInfo parsedMessage = null;
				try {
					parsedMessage = PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (MsgAdInfo) e
							.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private long messageId_;

			/**
			 * <code>int64 messageId = 1;</code>
			 */
			public long getMessageId() {
				return messageId_;
			}

			/**
			 * <code>int64 messageId = 1;</code>
			 */
			public Builder setMessageId(long value) {

				messageId_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>int64 messageId = 1;</code>
			 */
			public Builder clearMessageId() {

				messageId_ = 0L;
				onChanged();
				return this;
			}

			private long serverTime_;

			/**
			 * <code>int64 serverTime = 2;</code>
			 */
			public long getServerTime() {
				return serverTime_;
			}

			/**
			 * <code>int64 serverTime = 2;</code>
			 */
			public Builder setServerTime(long value) {

				serverTime_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>int64 serverTime = 2;</code>
			 */
			public Builder clearServerTime() {

				serverTime_ = 0L;
				onChanged();
				return this;
			}

		}

		/**
		 * Shared all-zero instance.
		 */
		private static final com.minelio.comproto.ComProtoAd.MsgAdInfo DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE = new com.minelio.comproto.ComProtoAd.MsgAdInfo();
		}

		public static com.minelio.comproto.ComProtoAd.MsgAdInfo getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Parser that runs the stream constructor.
		 */
		private static final Parser<MsgAdInfo> PARSER = new com.google.protobuf.AbstractParser<MsgAdInfo>() {
			public MsgAdInfo parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new MsgAdInfo(input, extensionRegistry);
			}
		};

		public static Parser<MsgAdInfo> parser() {
			return PARSER;
		}

		@Override
		public Parser<MsgAdInfo> getParserForType() {
			return PARSER;
		}

		@Override
		public com.minelio.comproto.ComProtoAd.MsgAdInfo getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

	}

	/**
	 * Protobuf enum {@code comproto.MsgAdType}
	 */
	public static enum MsgAdType implements
			ProtocolMessageEnum {
		/**
		 * <code>AD_BASE = 0;</code>
		 */
		AD_BASE(0),
		/**
		 * Reported for any wire number without a constant; getNumber refuses to return its -1, and
		 * setType rejects it.
		 */
		UNRECOGNIZED(-1),

		;

		/**
		 * <code>AD_BASE = 0;</code>
		 */
		public static final int AD_BASE_VALUE = 0;

		/**
		 * Throws for UNRECOGNIZED, so no number can be read off that constant and written to the
		 * wire.
		 */
		@Override
		public final int getNumber() {
			if (this == UNRECOGNIZED) {
				throw new IllegalArgumentException(
						"Can't get the number of an unknown enum value.");
			}
			return value;
		}

		/**
		 * @param value The numeric wire value of the corresponding enum entry.
		 * @return The enum associated with the given numeric wire value.
		 * @deprecated Use {@link #forNumber(int)} instead.
		 */
		@Deprecated
		public static MsgAdType valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Only 0 maps to a constant; every other number returns null, which the message getters
		 * turn into UNRECOGNIZED.
		 */
		public static MsgAdType forNumber(int value) {
			switch (value) {
				case 0:
					return AD_BASE;
				default:
					return null;
			}
		}

		/**
		 * Lets the runtime convert wire numbers through forNumber.
		 */
		public static Internal.EnumLiteMap<MsgAdType> internalGetValueMap() {
			return internalValueMap;
		}

		private static final Internal.EnumLiteMap<MsgAdType> internalValueMap = new Internal.EnumLiteMap<MsgAdType>() {
			public MsgAdType findValueByNumber(int number) {
				return MsgAdType.forNumber(number);
			}
		};

		/**
		 * Looks up by declaration position via ordinal, so the constants here must stay in the
		 * same order as the values in the descriptor.
		 */
		public final Descriptors.EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(ordinal());
		}

		@Override
		public final Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		/**
		 * The first enum type declared in the file descriptor.
		 */
		public static final Descriptors.EnumDescriptor getDescriptor() {
			return com.minelio.comproto.ComProtoAd.getFileDescriptor().getEnumTypes().get(0);
		}

		/**
		 * Cached because values() returns a new array on every call.
		 */
		private static final MsgAdType[] VALUES = values();

		/**
		 * Rejects descriptors of other enum types. An index of -1 maps to UNRECOGNIZED, and any
		 * other index maps to the constant at that position.
		 */
		public static MsgAdType valueOf(
				Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException(
						"EnumValueDescriptor is not for this type.");
			}
			if (desc.getIndex() == -1) {
				return UNRECOGNIZED;
			}
			return VALUES[desc.getIndex()];
		}

		/**
		 * Wire number of the constant, read by getNumber.
		 */
		private final int value;

		private MsgAdType(int value) {
			this.value = value;
		}

	}

}
