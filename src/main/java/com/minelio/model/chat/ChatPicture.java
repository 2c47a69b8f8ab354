/*
 * Models a picture message: a type code, pixel width and height, an optional ChatObject describing
 * the stored file, and an optional original file path. An instance is filled either from a
 * protocol MSGPICTURE or by copying another ChatPicture. Both paths reach the object through
 * getChatObjectOrNewOne, which creates it when absent and marks it E_PIC. The type is stored as a
 * raw int and converted to the Type enum and the protocol picture type on demand, with
 * E_PICTURE_BASE as the fallback for any unmatched code.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoPicture;
import com.minelio.model.AbsModel;

public class ChatPicture extends AbsModel {

    /**
     * Picture type.
     **/
    protected int type;

    public static final String FORMAT_PIC_JPG = "jpg";

    /**
     * Width and height are -1, and there is no object and no original path.
     */
    public ChatPicture() {
        this(Type.E_PICTURE_BASE.getValue(), -1, -1, null, null);
    }

    /**
     * Object.
     */
    @Nullable
    protected ChatObject chatObject;

    /**
     * Pixel width.
     */
    protected int width;

    /**
     * Pixel height.
     */
    protected int height;

    /**
     * Set only through a constructor, setOriFilePath or the copy in from(ChatPicture);
     * from(MSGPICTURE) leaves it unchanged.
     */
    @Nullable
    protected String oriFilePath;

    /**
     * Links each int code to a protocol picture type; E_PICTURE_BASE pairs code 0 with
     * PICTURE_BASE.
     */
    public enum Type {
        E_PICTURE_BASE(
                0,
                ComProtoPicture.MsgPictureType.PICTURE_BASE
        );

        public static final Type[] values = Type.values();
        public static final Type DEFAULT = Type.E_PICTURE_BASE;

        private final int value;

        private final ComProtoPicture.MsgPictureType msgPictureType;

        Type(int value, ComProtoPicture.MsgPictureType msgPictureType) {
            this.value = value;
            this.msgPictureType = msgPictureType;
        }

        /**
         * Any code without a match, for example 3, resolves to E_PICTURE_BASE.
         */
        @NonNull
        public static Type get(int value) {
            for (Type type : values) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return E_PICTURE_BASE;
        }

        /**
         * A null protocol type, or one that no constant carries, resolves to DEFAULT.
         */
        @NonNull
        public static Type get(@Nullable ComProtoPicture.MsgPictureType msgPictureType) {
            if (msgPictureType == null) {
                return DEFAULT;
            }

            for (Type type : values) {
                if (type.getMsgPictureType() == msgPictureType) {
                    return type;
                }
            }

            return DEFAULT;
        }

        /**
         * Only replaces null, with E_PICTURE_BASE; any non-null value is returned unchanged.
         */
        @NonNull
        public static Type get(Type type) {
            return type == null ? E_PICTURE_BASE : type;
        }

        public ComProtoPicture.MsgPictureType getMsgPictureType() {
            return msgPictureType;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return super.toString() + "(" + this.value + ")";
        }
    }

    public ChatPicture(int width, int height, @Nullable ChatObject chatObject) {
        this(Type.E_PICTURE_BASE.getValue(), width, height, chatObject, null);
    }

    public ChatPicture(int width, int height, @Nullable ChatObject chatObject, @Nullable String oriFilePath) {
        this(Type.E_PICTURE_BASE.getValue(), width, height, chatObject, oriFilePath);
    }

    /**
     * The type code is stored without validation. getTypeEnum maps an unknown code to
     * E_PICTURE_BASE when it is read.
     */
    public ChatPicture(int type, int width, int height, @Nullable ChatObject chatObject, @Nullable String oriFilePath) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.chatObject = chatObject;
        this.oriFilePath = oriFilePath;
    }

    /**
     * The type is always reassigned. Width and height change only when the message carries a
     * picture, so otherwise they keep their previous values. The ChatObject is created or updated
     * only when the picture has object properties, and the object's own from() merges those
     * properties into it.
     */
    public void from(@NonNull ComProtoPicture.MSGPICTURE msgPicture) {
        this.type = Type.get(msgPicture.getType()).getValue();

        // Picture
        ComProtoPicture.MsgPictureBase msgPictureBase = msgPicture.getPicture();
        ComProtoCommon._PICTURE picture = msgPictureBase == null ? null : msgPictureBase.getPicture();
        if (picture != null) {
            this.width = picture.getWidth();
            this.height = picture.getHeight();
        }

        // Picture > Object
        ComProtoCommon._OBJECT object = picture == null ? null : picture.getObjectProperties();
        if (object != null) {
            ChatObject chatObject = this.getChatObjectOrNewOne();
            chatObject.from(object);
        }
    }

    /**
     * Copies the type, dimensions and path. This picture always ends up with its own ChatObject
     * typed E_PIC, even when the source has none, and the source object's data is copied into that
     * object rather than the object being shared.
     */
    public void from(@NonNull ChatPicture chatPicture) {
        this.type = chatPicture.type;

        this.width = chatPicture.width;
        this.height = chatPicture.height;

        ChatObject chatObject = this.getChatObjectOrNewOne();
        if (chatPicture.getChatObject() != null) {
            chatObject.from(chatPicture.getChatObject());
        }

        this.oriFilePath = chatPicture.oriFilePath;
    }

    @Nullable
    public ChatObject getChatObject() {
        return chatObject;
    }

    /**
     * Creates the object when it is absent. Every call also resets its type to E_PIC, including
     * for an object passed in through setChatObject with a different type.
     */
    @NonNull
    public ChatObject getChatObjectOrNewOne() {
        this.chatObject = this.chatObject == null ? new ChatObject() : this.chatObject;
        this.chatObject.setType(ChatObject.Type.E_PIC);
        return this.chatObject;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Goes through getTypeEnum, so a stored code of 3 still reports PICTURE_BASE.
     */
    public ComProtoPicture.MsgPictureType getMsgPictureType() {
        return this.getTypeEnum().getMsgPictureType();
    }

    @Nullable
    public String getOriFilePath() {
        return oriFilePath;
    }

    public int getType() {
        return type;
    }

    @NonNull
    public ChatPicture.Type getTypeEnum() {
        return ChatPicture.Type.get(this.type);
    }

    public int getWidth() {
        return width;
    }

    public void setChatObject(@Nullable ChatObject upc) {
        this.chatObject = upc;
    }

    /**
     * Null becomes -1, the same value the no-arg constructor uses.
     */
    public void setHeight(@Nullable Integer height) {
        this.height = height == null ? -1 : height;
    }

    public void setOriFilePath(@Nullable String oriFilePath) {
        this.oriFilePath = oriFilePath;
    }

    /**
     * Stores the raw code unchecked, while setType(Type) turns null into E_PICTURE_BASE's code.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setType(@Nullable ChatPicture.Type type) {
        this.type = ChatPicture.Type.get(type).getValue();
    }

    public void setWidth(@Nullable Integer width) {
        this.width = width == null ? -1 : width;
    }

}
