package com.minelio.comproto;

import com.minelio.comproto.ComProtoCommon._FILE;
import com.minelio.comproto.ComProtoCommon._FILEOrBuilder;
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

public final class ComProtoFile {
   public static Descriptors.FileDescriptor getFileDescriptor() {
      return fileDescriptor;
   }

   private static Descriptors.FileDescriptor fileDescriptor;
   private static final Descriptors.Descriptor internal_static_comproto_MSGFILE_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_comproto_MSGFILE_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_comproto_MsgFileBase_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_comproto_MsgFileBase_fieldAccessorTable;

   static {
      String[] descriptorData = new String[]{"\n\rmsgfile.proto\u0012\bcomproto\u001a\fcommon.proto\"\u0082\u0001\n\u0007MSGFILE\u0012 \n\u0004hash\u0018þ\u0001 \u0001(\u000b2\u0011.comproto.MSGHASH\u0012#\n\u0004type\u0018\u0001 \u0001(\u000e2\u0015.comproto.MsgFileType\u0012%\n\u0004file\u0018\u000b \u0001(\u000b2\u0015.comproto.MsgFileBaseH\u0000B\t\n\u0007content\",\n\u000bMsgFileBase\u0012\u001d\n\u0004file\u0018\u0001 \u0001(\u000b2\u000f.comproto._FILE*\u001c\n\u000bMsgFileType\u0012\r\n\tFILE_BASE\u0010\u0000B%\n\u0015com.ciiidata.comprotoB\fComProtoFileP\u0000b\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            fileDescriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{ComProtoCommon.getFileDescriptor()}, assigner);
      internal_static_comproto_MSGFILE_descriptor = getFileDescriptor().getMessageTypes().get(0);
      internal_static_comproto_MSGFILE_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_comproto_MSGFILE_descriptor, new String[]{"Hash", "Type", "File", "Content"});
      internal_static_comproto_MsgFileBase_descriptor = getFileDescriptor().getMessageTypes().get(1);
      internal_static_comproto_MsgFileBase_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_comproto_MsgFileBase_descriptor, new String[]{"File"});
      ComProtoCommon.getFileDescriptor();
   }

   public interface MSGFILEOrBuilder extends MessageOrBuilder {
      boolean hasHash();

      ComProtoCommon.MSGHASH getHash();

      ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder();

      int getTypeValue();

      ComProtoFile.MsgFileType getType();

      MsgFileBase getFile();

      MsgFileBaseOrBuilder getFileOrBuilder();

      MSGFILE.ContentCase getContentCase();
   }

   public static final class MSGFILE extends GeneratedMessageV3 implements MSGFILEOrBuilder {
      private static final long serialVersionUID = 0L;
      private int contentCase_;
      private Object content_;
      public static final int HASH_FIELD_NUMBER = 254;
      private ComProtoCommon.MSGHASH hash_;
      public static final int TYPE_FIELD_NUMBER = 1;
      private int type_;
      public static final int FILE_FIELD_NUMBER = 11;
      private byte memoizedIsInitialized;
      private static final ComProtoFile.MSGFILE DEFAULT_INSTANCE = new ComProtoFile.MSGFILE();
      private static final Parser<ComProtoFile.MSGFILE> PARSER = new AbstractParser<ComProtoFile.MSGFILE>() {
         public ComProtoFile.MSGFILE parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ComProtoFile.MSGFILE(input, extensionRegistry);
         }
      };

      private MSGFILE(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.contentCase_ = 0;
         this.memoizedIsInitialized = -1;
      }

      private MSGFILE() {
         this.contentCase_ = 0;
         this.memoizedIsInitialized = -1;
         this.type_ = 0;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private MSGFILE(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();

         try {
            boolean done = false;

            while(!done) {
               int tag = input.readTag();
               switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.type_ = input.readEnum();
                     break;
                  case 90:
                     ComProtoFile.MsgFileBase.Builder subBuilder = null;
                     if (this.contentCase_ == 11) {
                        subBuilder = ((ComProtoFile.MsgFileBase)this.content_).toBuilder();
                     }

                     this.content_ = input.readMessage(ComProtoFile.MsgFileBase.parser(), extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeFrom((ComProtoFile.MsgFileBase)this.content_);
                        this.content_ = subBuilder.buildPartial();
                     }

                     this.contentCase_ = 11;
                     break;
                  case 2034:
                     ComProtoCommon.MSGHASH.Builder hashBuilder = null;
                     if (this.hash_ != null) {
                        hashBuilder = this.hash_.toBuilder();
                     }

                     this.hash_ = input.readMessage(ComProtoCommon.MSGHASH.parser(), extensionRegistry);
                     if (hashBuilder != null) {
                        hashBuilder.mergeFrom(this.hash_);
                        this.hash_ = hashBuilder.buildPartial();
                     }
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return ComProtoFile.internal_static_comproto_MSGFILE_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ComProtoFile.internal_static_comproto_MSGFILE_fieldAccessorTable.ensureFieldAccessorsInitialized(ComProtoFile.MSGFILE.class, ComProtoFile.MSGFILE.Builder.class);
      }

      public ComProtoFile.MSGFILE.ContentCase getContentCase() {
         return ComProtoFile.MSGFILE.ContentCase.forNumber(this.contentCase_);
      }

      public boolean hasHash() {
         return this.hash_ != null;
      }

      public ComProtoCommon.MSGHASH getHash() {
         return this.hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : this.hash_;
      }

      public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
         return this.getHash();
      }

      public int getTypeValue() {
         return this.type_;
      }

      public ComProtoFile.MsgFileType getType() {
         ComProtoFile.MsgFileType result = ComProtoFile.MsgFileType.valueOf(this.type_);
         return result == null ? ComProtoFile.MsgFileType.UNRECOGNIZED : result;
      }

      public ComProtoFile.MsgFileBase getFile() {
         return this.contentCase_ == 11 ? (ComProtoFile.MsgFileBase)this.content_ : ComProtoFile.MsgFileBase.getDefaultInstance();
      }

      public ComProtoFile.MsgFileBaseOrBuilder getFileOrBuilder() {
         return this.contentCase_ == 11 ? (ComProtoFile.MsgFileBase)this.content_ : ComProtoFile.MsgFileBase.getDefaultInstance();
      }

      public final boolean isInitialized() {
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

      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.type_ != ComProtoFile.MsgFileType.FILE_BASE.getNumber()) {
            output.writeEnum(1, this.type_);
         }

         if (this.contentCase_ == 11) {
            output.writeMessage(11, (ComProtoFile.MsgFileBase)this.content_);
         }

         if (this.hash_ != null) {
            output.writeMessage(254, this.getHash());
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.type_ != ComProtoFile.MsgFileType.FILE_BASE.getNumber()) {
               size += CodedOutputStream.computeEnumSize(1, this.type_);
            }

            if (this.contentCase_ == 11) {
               size += CodedOutputStream.computeMessageSize(11, (ComProtoFile.MsgFileBase)this.content_);
            }

            if (this.hash_ != null) {
               size += CodedOutputStream.computeMessageSize(254, this.getHash());
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof ComProtoFile.MSGFILE)) {
            return super.equals(obj);
         } else {
            ComProtoFile.MSGFILE other = (ComProtoFile.MSGFILE)obj;
            boolean result = true;
            result = result && this.hasHash() == other.hasHash();
            if (this.hasHash()) {
               result = result && this.getHash().equals(other.getHash());
            }

            result = result && this.type_ == other.type_;
            result = result && this.getContentCase().equals(other.getContentCase());
            if (!result) {
               return false;
            } else {
               switch(this.contentCase_) {
                  case 11:
                     result = result && this.getFile().equals(other.getFile());
                  default:
                     return result;
               }
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = hash + this.getDescriptorForType().hashCode();
            if (this.hasHash()) {
               hash = 37 * hash + 254;
               hash = 53 * hash + this.getHash().hashCode();
            }

            hash = 37 * hash + 1;
            hash = 53 * hash + this.type_;
            switch(this.contentCase_) {
               case 11:
                  hash = 37 * hash + 11;
                  hash = 53 * hash + this.getFile().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static ComProtoFile.MSGFILE parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ComProtoFile.MSGFILE parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ComProtoFile.MSGFILE parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ComProtoFile.MSGFILE parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ComProtoFile.MSGFILE parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ComProtoFile.MSGFILE parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static ComProtoFile.MSGFILE parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static ComProtoFile.MSGFILE parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static ComProtoFile.MSGFILE parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ComProtoFile.MSGFILE parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public ComProtoFile.MSGFILE.Builder newBuilderForType() {
         return newBuilder();
      }

      public static ComProtoFile.MSGFILE.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static ComProtoFile.MSGFILE.Builder newBuilder(ComProtoFile.MSGFILE prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public ComProtoFile.MSGFILE.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new ComProtoFile.MSGFILE.Builder() : (new ComProtoFile.MSGFILE.Builder()).mergeFrom(this);
      }

      protected ComProtoFile.MSGFILE.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         ComProtoFile.MSGFILE.Builder builder = new ComProtoFile.MSGFILE.Builder(parent);
         return builder;
      }

      public static ComProtoFile.MSGFILE getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<ComProtoFile.MSGFILE> parser() {
         return PARSER;
      }

      public Parser<ComProtoFile.MSGFILE> getParserForType() {
         return PARSER;
      }

      public ComProtoFile.MSGFILE getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<ComProtoFile.MSGFILE.Builder> implements ComProtoFile.MSGFILEOrBuilder {
         private int contentCase_;
         private Object content_;
         private ComProtoCommon.MSGHASH hash_;
         private SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> hashBuilder_;
         private int type_;
         private SingleFieldBuilderV3<ComProtoFile.MsgFileBase, ComProtoFile.MsgFileBase.Builder, ComProtoFile.MsgFileBaseOrBuilder> fileBuilder_;

         public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoFile.internal_static_comproto_MSGFILE_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoFile.internal_static_comproto_MSGFILE_fieldAccessorTable.ensureFieldAccessorsInitialized(ComProtoFile.MSGFILE.class, ComProtoFile.MSGFILE.Builder.class);
         }

         private Builder() {
            this.contentCase_ = 0;
            this.hash_ = null;
            this.type_ = 0;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.contentCase_ = 0;
            this.hash_ = null;
            this.type_ = 0;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (ComProtoFile.MSGFILE.alwaysUseFieldBuilders) {
            }

         }

         public ComProtoFile.MSGFILE.Builder clear() {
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

         public Descriptors.Descriptor getDescriptorForType() {
            return ComProtoFile.internal_static_comproto_MSGFILE_descriptor;
         }

         public ComProtoFile.MSGFILE getDefaultInstanceForType() {
            return ComProtoFile.MSGFILE.getDefaultInstance();
         }

         public ComProtoFile.MSGFILE build() {
            ComProtoFile.MSGFILE result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public ComProtoFile.MSGFILE buildPartial() {
            ComProtoFile.MSGFILE result = new ComProtoFile.MSGFILE(this);
            if (this.hashBuilder_ == null) {
               result.hash_ = this.hash_;
            } else {
               result.hash_ = this.hashBuilder_.build();
            }

            result.type_ = this.type_;
            if (this.contentCase_ == 11) {
               if (this.fileBuilder_ == null) {
                  result.content_ = this.content_;
               } else {
                  result.content_ = this.fileBuilder_.build();
               }
            }

            result.contentCase_ = this.contentCase_;
            this.onBuilt();
            return result;
         }

         public ComProtoFile.MSGFILE.Builder clone() {
            return super.clone();
         }

         public ComProtoFile.MSGFILE.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public ComProtoFile.MSGFILE.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public ComProtoFile.MSGFILE.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public ComProtoFile.MSGFILE.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public ComProtoFile.MSGFILE.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public ComProtoFile.MSGFILE.Builder mergeFrom(Message other) {
            if (other instanceof ComProtoFile.MSGFILE) {
               return this.mergeFrom((ComProtoFile.MSGFILE)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public ComProtoFile.MSGFILE.Builder mergeFrom(ComProtoFile.MSGFILE other) {
            if (other == ComProtoFile.MSGFILE.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasHash()) {
                  this.mergeHash(other.getHash());
               }

               if (other.type_ != 0) {
                  this.setTypeValue(other.getTypeValue());
               }

               switch(other.getContentCase()) {
                  case FILE:
                     this.mergeFile(other.getFile());
                     break;
                  default:
                     break;
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public ComProtoFile.MSGFILE.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            ComProtoFile.MSGFILE parsedMessage = null;

            try {
               parsedMessage = ComProtoFile.MSGFILE.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (ComProtoFile.MSGFILE)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public ComProtoFile.MSGFILE.ContentCase getContentCase() {
            return ComProtoFile.MSGFILE.ContentCase.forNumber(this.contentCase_);
         }

         public ComProtoFile.MSGFILE.Builder clearContent() {
            this.contentCase_ = 0;
            this.content_ = null;
            this.onChanged();
            return this;
         }

         public boolean hasHash() {
            return this.hashBuilder_ != null || this.hash_ != null;
         }

         public ComProtoCommon.MSGHASH getHash() {
            if (this.hashBuilder_ == null) {
               return this.hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : this.hash_;
            } else {
               return this.hashBuilder_.getMessage();
            }
         }

         public ComProtoFile.MSGFILE.Builder setHash(ComProtoCommon.MSGHASH value) {
            if (this.hashBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.hash_ = value;
               this.onChanged();
            } else {
               this.hashBuilder_.setMessage(value);
            }

            return this;
         }

         public ComProtoFile.MSGFILE.Builder setHash(ComProtoCommon.MSGHASH.Builder builderForValue) {
            if (this.hashBuilder_ == null) {
               this.hash_ = builderForValue.build();
               this.onChanged();
            } else {
               this.hashBuilder_.setMessage(builderForValue.build());
            }

            return this;
         }

         public ComProtoFile.MSGFILE.Builder mergeHash(ComProtoCommon.MSGHASH value) {
            if (this.hashBuilder_ == null) {
               if (this.hash_ != null) {
                  this.hash_ = ComProtoCommon.MSGHASH.newBuilder(this.hash_).mergeFrom(value).buildPartial();
               } else {
                  this.hash_ = value;
               }

               this.onChanged();
            } else {
               this.hashBuilder_.mergeFrom(value);
            }

            return this;
         }

         public ComProtoFile.MSGFILE.Builder clearHash() {
            if (this.hashBuilder_ == null) {
               this.hash_ = null;
               this.onChanged();
            } else {
               this.hash_ = null;
               this.hashBuilder_ = null;
            }

            return this;
         }

         public ComProtoCommon.MSGHASH.Builder getHashBuilder() {
            this.onChanged();
            return this.getHashFieldBuilder().getBuilder();
         }

         public ComProtoCommon.MSGHASHOrBuilder getHashOrBuilder() {
            if (this.hashBuilder_ != null) {
               return this.hashBuilder_.getMessageOrBuilder();
            } else {
               return this.hash_ == null ? ComProtoCommon.MSGHASH.getDefaultInstance() : this.hash_;
            }
         }

         private SingleFieldBuilderV3<ComProtoCommon.MSGHASH, ComProtoCommon.MSGHASH.Builder, ComProtoCommon.MSGHASHOrBuilder> getHashFieldBuilder() {
            if (this.hashBuilder_ == null) {
               this.hashBuilder_ = new SingleFieldBuilderV3(this.getHash(), this.getParentForChildren(), this.isClean());
               this.hash_ = null;
            }

            return this.hashBuilder_;
         }

         public int getTypeValue() {
            return this.type_;
         }

         public ComProtoFile.MSGFILE.Builder setTypeValue(int value) {
            this.type_ = value;
            this.onChanged();
            return this;
         }

         public ComProtoFile.MsgFileType getType() {
            ComProtoFile.MsgFileType result = ComProtoFile.MsgFileType.valueOf(this.type_);
            return result == null ? ComProtoFile.MsgFileType.UNRECOGNIZED : result;
         }

         public ComProtoFile.MSGFILE.Builder setType(ComProtoFile.MsgFileType value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.type_ = value.getNumber();
               this.onChanged();
               return this;
            }
         }

         public ComProtoFile.MSGFILE.Builder clearType() {
            this.type_ = 0;
            this.onChanged();
            return this;
         }

         public ComProtoFile.MsgFileBase getFile() {
            if (this.fileBuilder_ == null) {
               return this.contentCase_ == 11 ? (ComProtoFile.MsgFileBase)this.content_ : ComProtoFile.MsgFileBase.getDefaultInstance();
            } else {
               return this.contentCase_ == 11 ? this.fileBuilder_.getMessage() : ComProtoFile.MsgFileBase.getDefaultInstance();
            }
         }

         public ComProtoFile.MSGFILE.Builder setFile(ComProtoFile.MsgFileBase value) {
            if (this.fileBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.content_ = value;
               this.onChanged();
            } else {
               this.fileBuilder_.setMessage(value);
            }

            this.contentCase_ = 11;
            return this;
         }

         public ComProtoFile.MSGFILE.Builder setFile(ComProtoFile.MsgFileBase.Builder builderForValue) {
            if (this.fileBuilder_ == null) {
               this.content_ = builderForValue.build();
               this.onChanged();
            } else {
               this.fileBuilder_.setMessage(builderForValue.build());
            }

            this.contentCase_ = 11;
            return this;
         }

         public ComProtoFile.MSGFILE.Builder mergeFile(ComProtoFile.MsgFileBase value) {
            if (this.fileBuilder_ == null) {
               if (this.contentCase_ == 11 && this.content_ != ComProtoFile.MsgFileBase.getDefaultInstance()) {
                  this.content_ = ComProtoFile.MsgFileBase.newBuilder((ComProtoFile.MsgFileBase)this.content_).mergeFrom(value).buildPartial();
               } else {
                  this.content_ = value;
               }

               this.onChanged();
            } else {
               if (this.contentCase_ == 11) {
                  this.fileBuilder_.mergeFrom(value);
               }

               this.fileBuilder_.setMessage(value);
            }

            this.contentCase_ = 11;
            return this;
         }

         public ComProtoFile.MSGFILE.Builder clearFile() {
            if (this.fileBuilder_ == null) {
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

               this.fileBuilder_.clear();
            }

            return this;
         }

         public ComProtoFile.MsgFileBase.Builder getFileBuilder() {
            return this.getFileFieldBuilder().getBuilder();
         }

         public ComProtoFile.MsgFileBaseOrBuilder getFileOrBuilder() {
            if (this.contentCase_ == 11 && this.fileBuilder_ != null) {
               return this.fileBuilder_.getMessageOrBuilder();
            } else {
               return this.contentCase_ == 11 ? (ComProtoFile.MsgFileBase)this.content_ : ComProtoFile.MsgFileBase.getDefaultInstance();
            }
         }

         private SingleFieldBuilderV3<ComProtoFile.MsgFileBase, ComProtoFile.MsgFileBase.Builder, ComProtoFile.MsgFileBaseOrBuilder> getFileFieldBuilder() {
            if (this.fileBuilder_ == null) {
               if (this.contentCase_ != 11) {
                  this.content_ = ComProtoFile.MsgFileBase.getDefaultInstance();
               }

               this.fileBuilder_ = new SingleFieldBuilderV3((ComProtoFile.MsgFileBase)this.content_, this.getParentForChildren(), this.isClean());
               this.content_ = null;
            }

            this.contentCase_ = 11;
            this.onChanged();
            return this.fileBuilder_;
         }

         public final ComProtoFile.MSGFILE.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final ComProtoFile.MSGFILE.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }

      public static enum ContentCase implements Internal.EnumLite {
         FILE(11),
         CONTENT_NOT_SET(0);

         private final int value;

         private ContentCase(int value) {
            this.value = value;
         }

         @Deprecated
         public static ComProtoFile.MSGFILE.ContentCase valueOf(int value) {
            return forNumber(value);
         }

         public static ComProtoFile.MSGFILE.ContentCase forNumber(int value) {
            switch(value) {
               case 0:
                  return CONTENT_NOT_SET;
               case 11:
                  return FILE;
               default:
                  return null;
            }
         }

         public int getNumber() {
            return this.value;
         }
      }
   }

   public interface MsgFileBaseOrBuilder extends MessageOrBuilder {
      boolean hasFile();

      _FILE getFile();

      _FILEOrBuilder getFileOrBuilder();
   }

   public static final class MsgFileBase extends GeneratedMessageV3 implements MsgFileBaseOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int FILE_FIELD_NUMBER = 1;
      private _FILE file_;
      private byte memoizedIsInitialized;
      private static final ComProtoFile.MsgFileBase DEFAULT_INSTANCE = new ComProtoFile.MsgFileBase();
      private static final Parser<ComProtoFile.MsgFileBase> PARSER = new AbstractParser<ComProtoFile.MsgFileBase>() {
         public ComProtoFile.MsgFileBase parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ComProtoFile.MsgFileBase(input, extensionRegistry);
         }
      };

      private MsgFileBase(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private MsgFileBase() {
         this.memoizedIsInitialized = -1;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private MsgFileBase(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();

         try {
            boolean done = false;

            while(!done) {
               int tag = input.readTag();
               if (tag != 0) {
                  if (tag == 10) {
                     _FILE.Builder subBuilder = null;
                     if (this.file_ != null) {
                        subBuilder = this.file_.toBuilder();
                     }

                     this.file_ = input.readMessage(_FILE.parser(), extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeFrom(this.file_);
                        this.file_ = subBuilder.buildPartial();
                     }

                     continue;
                  }

                  if (input.skipField(tag)) {
                     continue;
                  }
               }

               done = true;
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return ComProtoFile.internal_static_comproto_MsgFileBase_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ComProtoFile.internal_static_comproto_MsgFileBase_fieldAccessorTable.ensureFieldAccessorsInitialized(ComProtoFile.MsgFileBase.class, ComProtoFile.MsgFileBase.Builder.class);
      }

      public boolean hasFile() {
         return this.file_ != null;
      }

      public _FILE getFile() {
         return this.file_ == null ? _FILE.getDefaultInstance() : this.file_;
      }

      public _FILEOrBuilder getFileOrBuilder() {
         return this.getFile();
      }

      public final boolean isInitialized() {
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

      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.file_ != null) {
            output.writeMessage(1, this.getFile());
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.file_ != null) {
               size += CodedOutputStream.computeMessageSize(1, this.getFile());
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof ComProtoFile.MsgFileBase)) {
            return super.equals(obj);
         } else {
            ComProtoFile.MsgFileBase other = (ComProtoFile.MsgFileBase)obj;
            boolean result = true;
            result = result && this.hasFile() == other.hasFile();
            if (this.hasFile()) {
               result = result && this.getFile().equals(other.getFile());
            }

            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = hash + this.getDescriptorForType().hashCode();
            if (this.hasFile()) {
               hash = 37 * hash + 1;
               hash = 53 * hash + this.getFile().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static ComProtoFile.MsgFileBase parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ComProtoFile.MsgFileBase parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ComProtoFile.MsgFileBase parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ComProtoFile.MsgFileBase parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ComProtoFile.MsgFileBase parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ComProtoFile.MsgFileBase parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static ComProtoFile.MsgFileBase parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static ComProtoFile.MsgFileBase parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static ComProtoFile.MsgFileBase parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ComProtoFile.MsgFileBase parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public ComProtoFile.MsgFileBase.Builder newBuilderForType() {
         return newBuilder();
      }

      public static ComProtoFile.MsgFileBase.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static ComProtoFile.MsgFileBase.Builder newBuilder(ComProtoFile.MsgFileBase prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public ComProtoFile.MsgFileBase.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new ComProtoFile.MsgFileBase.Builder() : (new ComProtoFile.MsgFileBase.Builder()).mergeFrom(this);
      }

      protected ComProtoFile.MsgFileBase.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         ComProtoFile.MsgFileBase.Builder builder = new ComProtoFile.MsgFileBase.Builder(parent);
         return builder;
      }

      public static ComProtoFile.MsgFileBase getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<ComProtoFile.MsgFileBase> parser() {
         return PARSER;
      }

      public Parser<ComProtoFile.MsgFileBase> getParserForType() {
         return PARSER;
      }

      public ComProtoFile.MsgFileBase getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<ComProtoFile.MsgFileBase.Builder> implements ComProtoFile.MsgFileBaseOrBuilder {
         private _FILE file_;
         private SingleFieldBuilderV3<_FILE, _FILE.Builder, _FILEOrBuilder> fileBuilder_;

         public static final Descriptors.Descriptor getDescriptor() {
            return ComProtoFile.internal_static_comproto_MsgFileBase_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComProtoFile.internal_static_comproto_MsgFileBase_fieldAccessorTable.ensureFieldAccessorsInitialized(ComProtoFile.MsgFileBase.class, ComProtoFile.MsgFileBase.Builder.class);
         }

         private Builder() {
            this.file_ = null;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.file_ = null;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (ComProtoFile.MsgFileBase.alwaysUseFieldBuilders) {
            }

         }

         public ComProtoFile.MsgFileBase.Builder clear() {
            super.clear();
            if (this.fileBuilder_ == null) {
               this.file_ = null;
            } else {
               this.file_ = null;
               this.fileBuilder_ = null;
            }

            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return ComProtoFile.internal_static_comproto_MsgFileBase_descriptor;
         }

         public ComProtoFile.MsgFileBase getDefaultInstanceForType() {
            return ComProtoFile.MsgFileBase.getDefaultInstance();
         }

         public ComProtoFile.MsgFileBase build() {
            ComProtoFile.MsgFileBase result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public ComProtoFile.MsgFileBase buildPartial() {
            ComProtoFile.MsgFileBase result = new ComProtoFile.MsgFileBase(this);
            if (this.fileBuilder_ == null) {
               result.file_ = this.file_;
            } else {
               result.file_ = this.fileBuilder_.build();
            }

            this.onBuilt();
            return result;
         }

         public ComProtoFile.MsgFileBase.Builder clone() {
            return super.clone();
         }

         public ComProtoFile.MsgFileBase.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public ComProtoFile.MsgFileBase.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public ComProtoFile.MsgFileBase.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public ComProtoFile.MsgFileBase.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public ComProtoFile.MsgFileBase.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public ComProtoFile.MsgFileBase.Builder mergeFrom(Message other) {
            if (other instanceof ComProtoFile.MsgFileBase) {
               return this.mergeFrom((ComProtoFile.MsgFileBase)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public ComProtoFile.MsgFileBase.Builder mergeFrom(ComProtoFile.MsgFileBase other) {
            if (other == ComProtoFile.MsgFileBase.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasFile()) {
                  this.mergeFile(other.getFile());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public ComProtoFile.MsgFileBase.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            ComProtoFile.MsgFileBase parsedMessage = null;

            try {
               parsedMessage = ComProtoFile.MsgFileBase.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (ComProtoFile.MsgFileBase)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasFile() {
            return this.fileBuilder_ != null || this.file_ != null;
         }

         public _FILE getFile() {
            if (this.fileBuilder_ == null) {
               return this.file_ == null ? _FILE.getDefaultInstance() : this.file_;
            } else {
               return this.fileBuilder_.getMessage();
            }
         }

         public ComProtoFile.MsgFileBase.Builder setFile(_FILE value) {
            if (this.fileBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.file_ = value;
               this.onChanged();
            } else {
               this.fileBuilder_.setMessage(value);
            }

            return this;
         }

         public ComProtoFile.MsgFileBase.Builder setFile(_FILE.Builder builderForValue) {
            if (this.fileBuilder_ == null) {
               this.file_ = builderForValue.build();
               this.onChanged();
            } else {
               this.fileBuilder_.setMessage(builderForValue.build());
            }

            return this;
         }

         public ComProtoFile.MsgFileBase.Builder mergeFile(_FILE value) {
            if (this.fileBuilder_ == null) {
               if (this.file_ != null) {
                  this.file_ = _FILE.newBuilder(this.file_).mergeFrom(value).buildPartial();
               } else {
                  this.file_ = value;
               }

               this.onChanged();
            } else {
               this.fileBuilder_.mergeFrom(value);
            }

            return this;
         }

         public ComProtoFile.MsgFileBase.Builder clearFile() {
            if (this.fileBuilder_ == null) {
               this.file_ = null;
               this.onChanged();
            } else {
               this.file_ = null;
               this.fileBuilder_ = null;
            }

            return this;
         }

         public _FILE.Builder getFileBuilder() {
            this.onChanged();
            return this.getFileFieldBuilder().getBuilder();
         }

         public _FILEOrBuilder getFileOrBuilder() {
            if (this.fileBuilder_ != null) {
               return this.fileBuilder_.getMessageOrBuilder();
            } else {
               return this.file_ == null ? _FILE.getDefaultInstance() : this.file_;
            }
         }

         private SingleFieldBuilderV3<_FILE, _FILE.Builder, _FILEOrBuilder> getFileFieldBuilder() {
            if (this.fileBuilder_ == null) {
               this.fileBuilder_ = new SingleFieldBuilderV3(this.getFile(), this.getParentForChildren(), this.isClean());
               this.file_ = null;
            }

            return this.fileBuilder_;
         }

         public final ComProtoFile.MsgFileBase.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final ComProtoFile.MsgFileBase.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static enum MsgFileType implements ProtocolMessageEnum {
      FILE_BASE(0),
      UNRECOGNIZED(-1);

      public static final int FILE_BASE_VALUE = 0;
      private static final Internal.EnumLiteMap<ComProtoFile.MsgFileType> internalValueMap = new Internal.EnumLiteMap<ComProtoFile.MsgFileType>() {
         public ComProtoFile.MsgFileType findValueByNumber(int number) {
            return ComProtoFile.MsgFileType.forNumber(number);
         }
      };
      private static final ComProtoFile.MsgFileType[] VALUES = values();
      private final int value;

      public final int getNumber() {
         if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
         } else {
            return this.value;
         }
      }

      @Deprecated
      public static ComProtoFile.MsgFileType valueOf(int value) {
         return forNumber(value);
      }

      public static ComProtoFile.MsgFileType forNumber(int value) {
         switch(value) {
            case 0:
               return FILE_BASE;
            default:
               return null;
         }
      }

      public static Internal.EnumLiteMap<ComProtoFile.MsgFileType> internalGetValueMap() {
         return internalValueMap;
      }

      public final Descriptors.EnumValueDescriptor getValueDescriptor() {
         return getDescriptor().getValues().get(this.ordinal());
      }

      public final Descriptors.EnumDescriptor getDescriptorForType() {
         return getDescriptor();
      }

      public static final Descriptors.EnumDescriptor getDescriptor() {
         return ComProtoFile.getFileDescriptor().getEnumTypes().get(0);
      }

      public static ComProtoFile.MsgFileType valueOf(Descriptors.EnumValueDescriptor desc) {
         if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
         } else {
            return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
         }
      }

      private MsgFileType(int value) {
         this.value = value;
      }
   }
}
