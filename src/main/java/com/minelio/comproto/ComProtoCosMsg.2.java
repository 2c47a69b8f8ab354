package com.minelio.comproto;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import java.util.Collections;
import java.util.List;

public final class ComProtoCosMsg {
	
	private static final Descriptors.Descriptor cosMsgDescriptor;
	private static final Descriptors.Descriptor cosSmallMsgDescriptor;
	private static final GeneratedMessageV3.FieldAccessorTable cosSmallMsgFieldAccessorTable;
	
	public static final class COSSMALLMSG extends GeneratedMessageV3 implements ComProtoCosMsg.COSSMALLMSGOrBuilder {
		
		/**
		 * contentCase_ is 0 when no oneof member is set, 11 for badge and 12 for encKey. content_
		 * holds the value of the active member.
		 */
		private int contentCase_ = 0;
		private int type_;
		private long whenCreated_;
		private Object content_;
		
		public static final class Builder extends GeneratedMessageV3.Builder<ComProtoCosMsg.COSSMALLMSG.Builder> implements ComProtoCosMsg.COSSMALLMSGOrBuilder {
			
			private int contentCase_ = 0;
			private Object content_;
			private int type_ = 0;
			private long whenCreated_;
			private SingleFieldBuilderV3<ComProtoSmallmsg.SMALL_BADGE, ComProtoSmallmsg.SMALL_BADGE.Builder, ComProtoSmallmsg.SMALL_BADGEOrBuilder> badgeBuilder_;
			private SingleFieldBuilderV3<ComProtoSmallmsg.SMALL_ENCKEY, ComProtoSmallmsg.SMALL_ENCKEY.Builder, ComProtoSmallmsg.SMALL_ENCKEYOrBuilder> encKeyBuilder_;
			
			private Builder() {
				this.maybeForceBuilderInitialization();
			}
			
			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
				this.maybeForceBuilderInitialization();
			}
			
			/**
			 * Once a field builder exists it owns the badge value and content_ is nulled, so
			 * readers must check badgeBuilder_ before content_. If another oneof member was
			 * active, the builder starts from the default badge and the previous member's value is
			 * dropped.
			 */
			private SingleFieldBuilderV3<ComProtoSmallmsg.SMALL_BADGE, ComProtoSmallmsg.SMALL_BADGE.Builder, ComProtoSmallmsg.SMALL_BADGEOrBuilder> getBadgeFieldBuilder() {
				if (this.badgeBuilder_ == null) {
					if (this.contentCase_ != 11) {
						this.content_ = ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance();
					}
					
					this.badgeBuilder_ = new SingleFieldBuilderV3(
							(ComProtoSmallmsg.SMALL_BADGE) this.content_,
							this.getParentForChildren(),
							this.isClean()
					);
					this.content_ = null;
				}
				
				// Asking for the badge field builder always makes badge the active oneof member,
				// even if the caller only reads from it.
				this.contentCase_ = 11;
				this.onChanged();
				return this.badgeBuilder_;
			}
			
			public static final Descriptors.Descriptor getDescriptor() {
				return ComProtoCosMsg.cosSmallMsgDescriptor;
			}
			
			private SingleFieldBuilderV3<ComProtoSmallmsg.SMALL_ENCKEY, ComProtoSmallmsg.SMALL_ENCKEY.Builder, ComProtoSmallmsg.SMALL_ENCKEYOrBuilder> getEncKeyFieldBuilder() {
				if (this.encKeyBuilder_ == null) {
					if (this.contentCase_ != 12) {
						this.content_ = ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance();
					}
					
					this.encKeyBuilder_ = new SingleFieldBuilderV3(
							(ComProtoSmallmsg.SMALL_ENCKEY) this.content_,
							this.getParentForChildren(),
							this.isClean()
					);
					this.content_ = null;
				}
				
				this.contentCase_ = 12;
				this.onChanged();
				return this.encKeyBuilder_;
			}
			
			private void maybeForceBuilderInitialization() {
				if (COSSMALLMSG.alwaysUseFieldBuilders) {
				}
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (ComProtoCosMsg.COSSMALLMSG.Builder) super.addRepeatedField(field, value);
			}
			
			/**
			 * build() is buildPartial plus an initialization check that throws on an incomplete
			 * message.
			 */
			@Override
			public ComProtoCosMsg.COSSMALLMSG build() {
				ComProtoCosMsg.COSSMALLMSG result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG buildPartial() {
				ComProtoCosMsg.COSSMALLMSG result = new ComProtoCosMsg.COSSMALLMSG(this);
				result.type_ = this.type_;
				result.whenCreated_ = this.whenCreated_;
				// Only the active member's value is copied. With no member set, result.content_
				// stays null and the case is 0.
				if (this.contentCase_ == 11) {
					if (this.badgeBuilder_ == null) {
						result.content_ = this.content_;
					} else {
						result.content_ = this.badgeBuilder_.build();
					}
				}
				
				if (this.contentCase_ == 12) {
					if (this.encKeyBuilder_ == null) {
						result.content_ = this.content_;
					} else {
						result.content_ = this.encKeyBuilder_.build();
					}
				}
				
				result.contentCase_ = this.contentCase_;
				// onBuilt runs after the result is fully populated, including the oneof case.
				this.onBuilt();
				return result;
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG.Builder clear() {
				// The base class is cleared first, then this builder's own fields are reset to
				// their zero values.
				super.clear();
				this.type_ = 0;
				this.whenCreated_ = 0L;
				this.contentCase_ = 0;
				this.content_ = null;
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder clearBadge() {
				// Clearing only resets the oneof when badge is the active member. A set encKey is
				// left alone.
				if (this.badgeBuilder_ == null) {
					if (this.contentCase_ == 11) {
						this.contentCase_ = 0;
						this.content_ = null;
						this.onChanged();
					}
				} else {
					if (this.contentCase_ == 11) {
						this.contentCase_ = 0;
						this.content_ = null;
					}
					
					this.badgeBuilder_.clear();
				}
				
				return this;
			}
			
			/**
			 * Clears whichever member is active. The field builders themselves are kept.
			 */
			public ComProtoCosMsg.COSSMALLMSG.Builder clearContent() {
				this.contentCase_ = 0;
				this.content_ = null;
				this.onChanged();
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder clearEncKey() {
				if (this.encKeyBuilder_ == null) {
					if (this.contentCase_ == 12) {
						this.contentCase_ = 0;
						this.content_ = null;
						this.onChanged();
					}
				} else {
					if (this.contentCase_ == 12) {
						this.contentCase_ = 0;
						this.content_ = null;
					}
					
					this.encKeyBuilder_.clear();
				}
				
				return this;
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG.Builder clearField(Descriptors.FieldDescriptor field) {
				return (ComProtoCosMsg.COSSMALLMSG.Builder) super.clearField(field);
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (ComProtoCosMsg.COSSMALLMSG.Builder) super.clearOneof(oneof);
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder clearType() {
				this.type_ = 0;
				this.onChanged();
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder clearWhenCreated() {
				this.whenCreated_ = 0L;
				this.onChanged();
				return this;
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG.Builder clone() {
				return (ComProtoCosMsg.COSSMALLMSG.Builder) super.clone();
			}
			
			@Override
			public ComProtoSmallmsg.SMALL_BADGE getBadge() {
				// A default badge is returned when another member or none is active, so callers
				// use getContentCase to tell "unset" from "empty".
				if (this.badgeBuilder_ == null) {
					if (this.contentCase_ == 11) {
						return (ComProtoSmallmsg.SMALL_BADGE) this.content_;
					}
					
					return ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance();
				} else if (this.contentCase_ == 11) {
					return (ComProtoSmallmsg.SMALL_BADGE) this.badgeBuilder_.getMessage();
				} else {
					return ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance();
				}
			}
			
			public ComProtoSmallmsg.SMALL_BADGE.Builder getBadgeBuilder() {
				return (ComProtoSmallmsg.SMALL_BADGE.Builder) this.getBadgeFieldBuilder().getBuilder();
			}
			
			@Override
			public ComProtoSmallmsg.SMALL_BADGEOrBuilder getBadgeOrBuilder() {
				if (this.contentCase_ == 11 && this.badgeBuilder_ != null) {
					return (ComProtoSmallmsg.SMALL_BADGEOrBuilder) this.badgeBuilder_.getMessageOrBuilder();
				} else {
					// content_ holds a SMALL_BADGE only while the case is 11 and no field builder
					// exists. Otherwise the default instance is returned, never null.
					return this.contentCase_ == 11 ? (ComProtoSmallmsg.SMALL_BADGE) this.content_ : ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance();
				}
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG.ContentCase getContentCase() {
				return ContentCase.forNumber(this.contentCase_);
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG getDefaultInstanceForType() {
				return ComProtoCosMsg.COSSMALLMSG.getDefaultInstance();
			}
			
			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return ComProtoCosMsg.cosSmallMsgDescriptor;
			}
			
			@Override
			public ComProtoSmallmsg.SMALL_ENCKEY getEncKey() {
				if (this.encKeyBuilder_ == null) {
					if (this.contentCase_ == 12) {
						return (ComProtoSmallmsg.SMALL_ENCKEY) this.content_;
					}
					
					return ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance();
				} else if (this.contentCase_ == 12) {
					return (ComProtoSmallmsg.SMALL_ENCKEY) this.encKeyBuilder_.getMessage();
				} else {
					return ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance();
				}
			}
			
			public ComProtoSmallmsg.SMALL_ENCKEY.Builder getEncKeyBuilder() {
				return (ComProtoSmallmsg.SMALL_ENCKEY.Builder) this.getEncKeyFieldBuilder().getBuilder();
			}
			
			@Override
			public ComProtoSmallmsg.SMALL_ENCKEYOrBuilder getEncKeyOrBuilder() {
				if (this.contentCase_ == 12 && this.encKeyBuilder_ != null) {
					return (ComProtoSmallmsg.SMALL_ENCKEYOrBuilder) this.encKeyBuilder_.getMessageOrBuilder();
				} else {
					return this.contentCase_ == 12 ? (ComProtoSmallmsg.SMALL_ENCKEY) this.content_ : ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance();
				}
			}
			
			@Override
			public ComProtoSmallmsg.SMALLMSGTYPE getType() {
				// valueOf yields null for numbers outside SMALLMSGTYPE. Those map to UNRECOGNIZED,
				// and the raw number is still readable through getTypeValue.
				ComProtoSmallmsg.SMALLMSGTYPE result = ComProtoSmallmsg.SMALLMSGTYPE.valueOf(this.type_);
				return result == null ? ComProtoSmallmsg.SMALLMSGTYPE.UNRECOGNIZED : result;
			}
			
			@Override
			public int getTypeValue() {
				return this.type_;
			}
			
			@Override
			public long getWhenCreated() {
				return this.whenCreated_;
			}
			
			@Override
			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return ComProtoCosMsg.cosSmallMsgFieldAccessorTable.ensureFieldAccessorsInitialized(ComProtoCosMsg.COSSMALLMSG.class, ComProtoCosMsg.COSSMALLMSG.Builder.class);
			}
			
			/**
			 * The builder reports itself initialized without checking any field.
			 */
			@Override
			public final boolean isInitialized() {
				return true;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder mergeBadge(ComProtoSmallmsg.SMALL_BADGE value) {
				if (this.badgeBuilder_ == null) {
					// The reference comparison with the default instance skips building a copy.
					// Merging onto an empty badge yields the value itself, so it is stored
					// directly.
					if (this.contentCase_ == 11 && this.content_ != ComProtoSmallmsg.SMALL_BADGE.getDefaultInstance()) {
						ComProtoSmallmsg.SMALL_BADGE.Builder bd1Clip;
						bd1Clip = ComProtoSmallmsg.SMALL_BADGE.newBuilder((ComProtoSmallmsg.SMALL_BADGE) this.content_);
						bd1Clip.mergeFrom(value);
						// buildPartial is used so the merged result is stored without the
						// initialization check that build() applies.
						this.content_ = bd1Clip.buildPartial();
					} else {
						this.content_ = value;
					}
					
					this.onChanged();
				} else {
					if (this.contentCase_ == 11) {
						this.badgeBuilder_.mergeFrom(value);
					}
					
					this.badgeBuilder_.setMessage(value);
				}
				
				this.contentCase_ = 11;
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder mergeEncKey(ComProtoSmallmsg.SMALL_ENCKEY value) {
				if (this.encKeyBuilder_ == null) {
					if (this.contentCase_ == 12 && this.content_ != ComProtoSmallmsg.SMALL_ENCKEY.getDefaultInstance()) {
						ComProtoSmallmsg.SMALL_ENCKEY.Builder bd1Clip;
						bd1Clip = ComProtoSmallmsg.SMALL_ENCKEY.newBuilder((ComProtoSmallmsg.SMALL_ENCKEY) this.content_);
						bd1Clip.mergeFrom(value);
						this.content_ = bd1Clip.buildPartial();
					} else {
						this.content_ = value;
					}
					
					this.onChanged();
				} else {
					if (this.contentCase_ == 12) {
						this.encKeyBuilder_.mergeFrom(value);
					}
					
					this.encKeyBuilder_.setMessage(value);
				}
				
				this.contentCase_ = 12;
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder mergeFrom(ComProtoCosMsg.COSSMALLMSG other) {
				// Identity check against the shared default instance: merging it changes nothing
				// and skips onChanged.
				if (other == ComProtoCosMsg.COSSMALLMSG.getDefaultInstance()) {
					return this;
				} else {
					// Zero is the unset value for these scalars, so a zero in other never
					// overwrites this builder. For example, other type 0 with this type 3 leaves
					// 3.
					if (other.type_ != 0) {
						this.setTypeValue(other.getTypeValue());
					}
					
					// A creation time of 0 counts as unset and does not overwrite the builder's
					// value.
					if (other.getWhenCreated() != 0L) {
						this.setWhenCreated(other.getWhenCreated());
					}
					
					// Only the member that other has set is merged. When other is CONTENT_NOT_SET,
					// this builder's content is left as it is.
					switch (other.getContentCase()) {
						case BADGE:
							this.mergeBadge(other.getBadge());
							break;
						case ENCKEY:
							this.mergeEncKey(other.getEncKey());
					}
					
					this.onChanged();
					return this;
				}
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
				try {
					// If parsing fails, the partly parsed message is still merged in the finally
					// block before the exception leaves. The builder can therefore hold partial
					// data after an exception.
					ComProtoCosMsg.COSSMALLMSG parsedMessage = null;
					
					try {
						parsedMessage = (ComProtoCosMsg.COSSMALLMSG) ComProtoCosMsg.COSSMALLMSG.PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (ComProtoCosMsg.COSSMALLMSG) e.getUnfinishedMessage();
						// unwrapIOException gives back the underlying IOException when the
						// protobuf exception wraps one, so callers see the original I/O error.
						throw e.unwrapIOException();
					} finally {
						if (parsedMessage != null) {
							this.mergeFrom(parsedMessage);
						}
					}
					return this;
				} catch (Throwable undeclared$) {
					// rethrows checked I/O errors without declaring them
					throw rethrow$(undeclared$);
				}
			}
			
			/**
			 * Other message types fall back to the reflective merge in the base class.
			 */
			@Override
			public ComProtoCosMsg.COSSMALLMSG.Builder mergeFrom(Message other) {
				if (other instanceof ComProtoCosMsg.COSSMALLMSG) {
					return this.mergeFrom((ComProtoCosMsg.COSSMALLMSG) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}
			
			/**
			 * Unknown fields handed to this builder are ignored and not kept.
			 */
			@Override
			public final ComProtoCosMsg.COSSMALLMSG.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder setBadge(ComProtoSmallmsg.SMALL_BADGE.Builder builderForValue) {
				if (this.badgeBuilder_ == null) {
					// The builder is built immediately, so later changes to builderForValue do not
					// reach this message.
					this.content_ = builderForValue.build();
					this.onChanged();
				} else {
					this.badgeBuilder_.setMessage(builderForValue.build());
				}
				
				this.contentCase_ = 11;
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder setBadge(ComProtoSmallmsg.SMALL_BADGE value) {
				if (this.badgeBuilder_ == null) {
					// The null check applies only on the path without a field builder. On the
					// other path the value goes straight to setMessage.
					if (value == null) {
						throw new NullPointerException();
					}
					
					this.content_ = value;
					this.onChanged();
				} else {
					this.badgeBuilder_.setMessage(value);
				}
				
				this.contentCase_ = 11;
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder setEncKey(ComProtoSmallmsg.SMALL_ENCKEY.Builder builderForValue) {
				if (this.encKeyBuilder_ == null) {
					this.content_ = builderForValue.build();
					this.onChanged();
				} else {
					this.encKeyBuilder_.setMessage(builderForValue.build());
				}
				
				this.contentCase_ = 12;
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder setEncKey(ComProtoSmallmsg.SMALL_ENCKEY value) {
				if (this.encKeyBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					
					this.content_ = value;
					this.onChanged();
				} else {
					this.encKeyBuilder_.setMessage(value);
				}
				
				this.contentCase_ = 12;
				return this;
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG.Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (ComProtoCosMsg.COSSMALLMSG.Builder) super.setField(field, value);
			}
			
			@Override
			public ComProtoCosMsg.COSSMALLMSG.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (ComProtoCosMsg.COSSMALLMSG.Builder) super.setRepeatedField(field, index, value);
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder setType(ComProtoSmallmsg.SMALLMSGTYPE value) {
				// A null enum is rejected here. To store a raw number, use setTypeValue.
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.type_ = value.getNumber();
					this.onChanged();
					return this;
				}
			}
			
			/**
			 * Accepts any int, including numbers that SMALLMSGTYPE does not name. getType then
			 * reports UNRECOGNIZED for them.
			 */
			public ComProtoCosMsg.COSSMALLMSG.Builder setTypeValue(int value) {
				this.type_ = value;
				this.onChanged();
				return this;
			}
			
			@Override
			public final ComProtoCosMsg.COSSMALLMSG.Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}
			
			public ComProtoCosMsg.COSSMALLMSG.Builder setWhenCreated(long value) {
				this.whenCreated_ = value;
				this.onChanged();
				return this;
			}
			
			/**
			 * The cast to T is erased, so checked exceptions pass through without a throws clause.
			 * The RuntimeException return type lets callers write "throw rethrow$(...)".
			 */
			private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
				throw (T) thrown;
			}
		}
		
		/**
		 * Each constant carries the oneof member's field number, with 0 meaning none is set.
		 */
		public static enum ContentCase implements Internal.EnumLite {
			
			BADGE(11), ENCKEY(12), CONTENT_NOT_SET(0);
			
			private final int value;
			
			private ContentCase(int value) {
				this.value = value;
			}
			
			@Deprecated
			public static ComProtoCosMsg.COSSMALLMSG.ContentCase valueOf(int value) {
				return forNumber(value);
			}
			
			public static ComProtoCosMsg.COSSMALLMSG.ContentCase forNumber(int value) {
				switch (value) {
					case 0:
						return CONTENT_NOT_SET;
					case 11:
						return BADGE;
					case 12:
						return ENCKEY;
					default:
						// Numbers other than 0, 11 and 12 give null. The shown setters store only
						// these three.
						return null;
				}
			}
			
			@Override
			public int getNumber() {
				return this.value;
			}
		}
	}
	
	public interface COSSMALLMSGOrBuilder extends MessageOrBuilder {
		
		int getTypeValue();
		
		ComProtoSmallmsg.SMALLMSGTYPE getType();
		
		long getWhenCreated();
		
		ComProtoSmallmsg.SMALL_BADGE getBadge();
		
		ComProtoSmallmsg.SMALL_BADGEOrBuilder getBadgeOrBuilder();
		
		ComProtoSmallmsg.SMALL_ENCKEY getEncKey();
		
		ComProtoSmallmsg.SMALL_ENCKEYOrBuilder getEncKeyOrBuilder();
		
		ComProtoCosMsg.COSSMALLMSG.ContentCase getContentCase();
	}
	
	public static final class COSMSGCONTENT extends GeneratedMessageV3 implements ComProtoCosMsg.COSMSGCONTENTOrBuilder {
		
		/**
		 * These are wire field numbers. Changing one breaks reading data that is already encoded.
		 */
		public static final int MSGSYSLIST_FIELD_NUMBER = 1001;
		public static final int MSGSYSACKLIST_FIELD_NUMBER = 1101;
		public static final int MSGSYSNOTICELIST_FIELD_NUMBER = 1201;
		public static final int MSGSYSREADLIST_FIELD_NUMBER = 1301;
		public static final int MSGSYSRECALLLIST_FIELD_NUMBER = 1401;
		public static final int MSGADLIST_FIELD_NUMBER = 2001;
		public static final int MSGOBJECTLIST_FIELD_NUMBER = 2100;
		public static final int MSGACTIVITYLIST_FIELD_NUMBER = 5001;
		public static final int MSGSWITCHLIVELIST_FIELD_NUMBER = 5002;
		public static final int MSGTIPLIST_FIELD_NUMBER = 5003;
		public static final int MSGCOMMENTLIST_FIELD_NUMBER = 5101;
		public static final int MSGLIKELIST_FIELD_NUMBER = 5201;
		private static final long serialVersionUID = 0L;
		/**
		 * This shared default instance is what the builders compare against by reference in their
		 * merge shortcuts.
		 */
		private static final COSMSGCONTENT DEFAULT_INSTANCE = new COSMSGCONTENT();
		/**
		 * Every parse constructs a new message straight from the stream.
		 */
		private static final Parser<COSMSGCONTENT> PARSER = new AbstractParser<COSMSGCONTENT>() {
			@Override
			public COSMSGCONTENT parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new COSMSGCONTENT(input, extensionRegistry);
			}
		};
		private List<ComProtoMsgSys.MSGSYS> msgSysList_;
		private List<ComProtoMsgSysAck.MSGSYSACK> msgSysAckList_;
		private List<ComProtoMsgSysNotice.MSGSYSNOTICE> msgSysNoticeList_;
		private List<ComProtoMsgSysRead.MSGSYSREAD> msgSysReadList_;
		private List<ComProtoMsgSysRecall.MSGSYSRECALL> msgSysRecallList_;
		private List<ComProtoAd.MSGAD> msgAdList_;
		private List<ComProtoMsgObject.MSGIMOBJECT> msgObjectList_;
		private List<ComProtoActivity.MSGACTIVITY> msgActivityList_;
		private List<ComProtoActivity.MSGSWITCHLIVE> msgSwitchliveList_;
		private List<ComProtoActivity.MSGTIP> msgTipList_;
		private List<ComProtoComment.MSGCOMMENT> msgCommentList_;
		private List<ComProtoLike.MSGLIKE> msgLikeList_;
		private byte memoizedIsInitialized;
		
		private COSMSGCONTENT() {
			// -1 means the initialization check has not been computed yet. 0 and 1 cache false and
			// true.
			this.memoizedIsInitialized = -1;
			// Each list starts as the shared immutable empty list, so the default instance holds
			// no mutable state and adding to these lists throws UnsupportedOperationException.
			this.msgSysList_ = Collections.emptyList();
			this.msgSysAckList_ = Collections.emptyList();
			this.msgSysNoticeList_ = Collections.emptyList();
			this.msgSysReadList_ = Collections.emptyList();
			this.msgSysRecallList_ = Collections.emptyList();
			this.msgAdList_ = Collections.emptyList();
			this.msgObjectList_ = Collections.emptyList();
			this.msgActivityList_ = Collections.emptyList();
			this.msgSwitchliveList_ = Collections.emptyList();
			this.msgTipList_ = Collections.emptyList();
			this.msgCommentList_ = Collections.emptyList();
			this.msgLikeList_ = Collections.emptyList();
		}
	}
}
