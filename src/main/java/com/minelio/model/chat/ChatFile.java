/*
 * File chat attachment model holding a file type code, a file name and an optional ChatObject
 * describing the stored content. It is filled from a protocol file message, copied from another
 * instance, or built from a readable local file. getChatObjectOrNewOne creates the media object on
 * demand and forces its type to file. The type is kept as a raw int; getTypeEnum and
 * getMsgFileType translate it and fall back to the default type for codes no constant matches.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.FileUtil;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoFile;
import com.minelio.model.AbsModel;

import java.io.File;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class ChatFile extends AbsModel {
    protected int type;
    protected String name;
    @Nullable
    protected ChatObject chatObject;

    @AllArgsConstructor
    public enum Type {
        E_FILE_BASE(0, ComProtoFile.MsgFileType.FILE_BASE),
        ;

        public final static Type DEFAULT = E_FILE_BASE;
        /**
         * Cached copy of values() so each lookup scans the same array instead of allocating a new
         * one.
         */
        public final static Type[] values = values();
        @Getter
        private final int value;
        @Getter
        private final ComProtoFile.MsgFileType msgFileType;

        @Override
        public String toString() {
            return super.toString() + "(" + value + ")";
        }

        @NonNull
        public static Type get(int value) {
            for (Type type : values) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return DEFAULT;
        }

        @NonNull
        public static Type get(@Nullable ComProtoFile.MsgFileType msgFileType) {
            // A null protocol type and one without a matching constant both yield E_FILE_BASE.
            if (msgFileType == null) {
                return DEFAULT;
            }

            for (Type type : values) {
                if (type.getMsgFileType() == msgFileType) {
                    return type;
                }
            }
            return DEFAULT;
        }

        @NonNull
        public static Type get(Type type) {
            return type == null ? DEFAULT : type;
        }
    }

    public ChatFile() {
        this(Type.E_FILE_BASE.getValue(), null, null);
    }

    public ChatFile(int type, String name, @Nullable ChatObject chatObject) {
        this.type = type;
        this.name = name;
        this.chatObject = chatObject;
    }

    public ChatFile(String name, @Nullable ChatObject chatObject) {
        this(Type.E_FILE_BASE.getValue(), name, chatObject);
    }

    public void from(@NonNull ComProtoFile.MSGFILE msgFile) {
        Type type = Type.get(msgFile.getType());
        this.type = type.getValue();

        ComProtoFile.MsgFileBase fileBase = msgFile.getFile();
        ComProtoCommon._FILE file = fileBase == null ? null : fileBase.getFile();
        // The name becomes null whenever the protocol message carries no file part.
        this.name = file == null ? null : file.getName();

        ComProtoCommon._OBJECT object = file == null ? null : file.getObjectProperties();
        // The existing media object is left untouched when the message has no object properties.
        if (object != null) {
            ChatObject chatObject = getChatObjectOrNewOne();
            chatObject.from(object);
        }
    }

    public void from(@NonNull ChatFile chatFile) {
        this.type = chatFile.type;
        this.name = chatFile.name;

        // Always ensures a file-typed media object exists, even if the source has none to copy.
        ChatObject chatObject = getChatObjectOrNewOne();
        if (chatFile.getChatObject() != null) {
            chatObject.from(chatFile.getChatObject());
        }
    }

    public void from(@NonNull File imageFile) {
        // Returns before touching any field if the file cannot be read, so a failed import keeps
        // the previous values.
        if (!FileUtil.isReadable(imageFile)) {
            return;
        }

        this.type = Type.E_FILE_BASE.getValue();
        this.name = imageFile.getName();

        ChatObject chatObject = getChatObjectOrNewOne();
        chatObject.from(imageFile);
    }

    @Nullable
    public ChatObject getChatObject() {
        return chatObject;
    }

    @NonNull
    public ChatObject getChatObjectOrNewOne() {
        chatObject = chatObject == null ? new ChatObject() : chatObject;
        chatObject.setType(ChatObject.Type.E_FILE);
        return chatObject;
    }

    public ComProtoFile.MsgFileType getMsgFileType() {
        return getTypeEnum().getMsgFileType();
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @NonNull
    public Type getTypeEnum() {
        return Type.get(type);
    }

    public void setChatObject(@Nullable ChatObject chatObject) {
        this.chatObject = chatObject;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the code unchecked; for example setType(7) makes getType return 7 while getTypeEnum
     * returns E_FILE_BASE.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setType(@Nullable Type type) {
        this.type = Type.get(type).getValue();
    }
}
