package com.minelio.comproto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class ComProtoError {
    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {"\n\u000berror.proto\u0012\bcomproto*\u00fd\u0002\n\bMsgError\u0012\u0011\n\rERROR_ILLEGAL\u0010\0\u0012\u001a\n\u0015ERROR_EXPIRED_SESSION\u0010\u0090\u0003\u0012\u001e\n\u001aERROR_CHAT_GROUP_NOT_EXIST\u0010\u0001\u0012\"\n\u001eERROR_CHAT_SENDER_NOT_IN_GROUP\u0010\u0002\u0012$\n ERROR_CHAT_RECEIVER_NOT_IN_GROUP\u0010\u0003\u0012\u001f\n\u001bERROR_CHAT_SENDER_NOT_ADMIN\u0010\u0004\u0012!\n\u001dERROR_CHAT_RECEIVER_NOT_ADMIN\u0010\u0005\u0012\u0019\n\u0015ERROR_CHAT_NOT_FRIEND\u0010\u0015\u0012\u0014\n\u0010ERROR_CHAT_NO_BA\u0010\u001f\u0012\u001e\n\u001aERROR_CHAT_GROUP_INVISIBLE\u0010)\u0012\u001e\n\u0019ERROR_CHAT_SENDER_BLOCKED\u0010\u00c9\u0001\u0012#\n\u001eERROR_CHAT_SENDER_IN_BLACK",
                "LIST\u0010\u00ca\u0001B&\n\u0015com.ciiidata.comprotoB\rComProtoErrorb\u0006proto3"};

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        return null;
                    }
                };

        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public enum MsgError implements ProtocolMessageEnum {
        ERROR_ILLEGAL(0),
        ERROR_EXPIRED_SESSION(400),
        ERROR_CHAT_GROUP_NOT_EXIST(1),
        ERROR_CHAT_SENDER_NOT_IN_GROUP(2),
        ERROR_CHAT_RECEIVER_NOT_IN_GROUP(3),
        ERROR_CHAT_SENDER_NOT_ADMIN(4),
        ERROR_CHAT_RECEIVER_NOT_ADMIN(5),
        ERROR_CHAT_NOT_FRIEND(21),
        ERROR_CHAT_NO_BA(31),
        ERROR_CHAT_GROUP_INVISIBLE(41),
        ERROR_CHAT_SENDER_BLOCKED(201),
        ERROR_CHAT_SENDER_IN_BLACKLIST(202),
        UNRECOGNIZED(-1);

        public static final int ERROR_CHAT_GROUP_INVISIBLE_VALUE = 41;
        public static final int ERROR_CHAT_GROUP_NOT_EXIST_VALUE = 1;
        public static final int ERROR_CHAT_NOT_FRIEND_VALUE = 21;
        public static final int ERROR_CHAT_NO_BA_VALUE = 31;
        public static final int ERROR_CHAT_RECEIVER_NOT_ADMIN_VALUE = 5;
        public static final int ERROR_CHAT_RECEIVER_NOT_IN_GROUP_VALUE = 3;
        public static final int ERROR_CHAT_SENDER_BLOCKED_VALUE = 201;
        public static final int ERROR_CHAT_SENDER_IN_BLACKLIST_VALUE = 202;
        public static final int ERROR_CHAT_SENDER_NOT_ADMIN_VALUE = 4;
        public static final int ERROR_CHAT_SENDER_NOT_IN_GROUP_VALUE = 2;
        public static final int ERROR_EXPIRED_SESSION_VALUE = 400;
        public static final int ERROR_ILLEGAL_VALUE = 0;
        private static final MsgError[] VALUES = values();
        private static final Internal.EnumLiteMap<MsgError> internalValueMap =
                new Internal.EnumLiteMap<MsgError>() {
                    @Override
                    public MsgError findValueByNumber(int number) {
                        return MsgError.forNumber(number);
                    }
                };
        private final int value;

        MsgError(int value) {
            this.value = value;
        }

        public static MsgError forNumber(int value) {
            if (value == 400) {
                return ERROR_EXPIRED_SESSION;
            }
            switch (value) {
                case 0:
                    return ERROR_ILLEGAL;
                case 1:
                    return ERROR_CHAT_GROUP_NOT_EXIST;
                case 2:
                    return ERROR_CHAT_SENDER_NOT_IN_GROUP;
                case 3:
                    return ERROR_CHAT_RECEIVER_NOT_IN_GROUP;
                case 4:
                    return ERROR_CHAT_SENDER_NOT_ADMIN;
                case 5:
                    return ERROR_CHAT_RECEIVER_NOT_ADMIN;
                default:
                    switch (value) {
                        case 21:
                            return ERROR_CHAT_NOT_FRIEND;
                        case 31:
                            return ERROR_CHAT_NO_BA;
                        case 41:
                            return ERROR_CHAT_GROUP_INVISIBLE;
                        default:
                            switch (value) {
                                case 201:
                                    return ERROR_CHAT_SENDER_BLOCKED;
                                case 202:
                                    return ERROR_CHAT_SENDER_IN_BLACKLIST;
                                default:
                                    return null;
                            }
                    }
            }
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ComProtoError.getFileDescriptor().getEnumTypes().get(0);
        }

        public static Internal.EnumLiteMap<MsgError> internalGetValueMap() {
            return internalValueMap;
        }

        @Deprecated
        public static MsgError valueOf(int value) {
            return forNumber(value);
        }

        public static MsgError valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            } else {
                return VALUES[desc.getIndex()];
            }
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }
    }
}
