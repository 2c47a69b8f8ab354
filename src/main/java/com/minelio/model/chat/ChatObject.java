/*
 * Describes a file-like attachment of a chat message: its kind, its storage backend, a URL and
 * hash, an update time, a format suffix and a size. Kind and storage are held as int codes; the
 * nested Type and Storage enums translate between those codes, the protobuf enums in
 * ComProtoCommon and themselves, and map anything unknown to E_NON. The from overloads fill an
 * instance from a protobuf object, another ChatObject or a local file.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.model.AbsModel;

import java.io.File;

public class ChatObject extends AbsModel
{
    /**
     * Stored as the int value of Type, so unknown codes can be kept; getTypeEnum maps them to
     * E_NON.
     */
    protected int type;
    /**
     * Stored as the int value of Storage, with the same unknown-code handling as type.
     */
    protected int storage;
    protected String url;
    protected String hash;
    protected long lastUpdated;
    protected String format;
    protected int size;

    public ChatObject()
    {
        // Default: type E_NON (-1), no URL, hash or format, time 0 and size -1, with storage still
        // set to E_QINIU_BASE.
        this(Type.DEFAULT, null, null, 0, null, -1);
    }

    public ChatObject(@Nullable Type type, String url, String hash, long lastUpdated, String format, int size)
    {
        // A null type becomes E_NON, so the field always holds a defined enum value.
        this.type = Type.get(type).getValue();
        // Storage is not a constructor argument; every new object starts on E_QINIU_BASE.
        this.storage = Storage.E_QINIU_BASE.getValue();
        this.url = url;

        this.hash = hash;
        this.lastUpdated = lastUpdated;

        this.format = format;
        this.size = size;
    }

    public void from(@NonNull ComProtoCommon._OBJECT object)
    {
        // Protobuf enums are translated through the lookup tables; null or unmatched values,
        // UNRECOGNIZED included, end up as E_NON's value -1.
        this.type = Type.get(object.getType()).getValue();
        this.storage = Storage.get(object.getStorage()).getValue();
        this.url = object.getUrl();

        this.hash = object.getHash();
        this.lastUpdated = object.getLastUpdated();

        this.format = object.getFormat();
        this.size = object.getSize();
    }

    public void from(@NonNull ChatObject chatObject)
    {
        this.type = chatObject.type;
        this.storage = chatObject.storage;
        this.url = chatObject.url;

        this.hash = chatObject.hash;
        this.lastUpdated = chatObject.lastUpdated;

        this.format = chatObject.format;
        this.size = chatObject.size;
    }

    public void from(@NonNull File file)
    {
        // An unreadable file leaves every field as it was.
        if (!FileUtil.isReadable(file)) return;

        this.type = Type.E_FILE.getValue();
        this.storage = Storage.E_QINIU_BASE.getValue();
        // URL, hash and time are cleared, since a local file has not been uploaded yet.
        this.url = null;

        this.hash = null;
        this.lastUpdated = 0;

        String name = file.getName();
        // A file named "photo.jpg" would store the suffix that FileUtil.getFileSuffix returns; an
        // empty name or a null suffix stores the empty string, never null.
        String format = TextUtils.isEmpty(name) ? null : FileUtil.getFileSuffix(name);
        this.format = StringUtils.nullToEmpty(format);
        // file.length() is a long and is narrowed here to fit the int size field.
        this.size = (int)file.length();
    }

    public String getFormat()
    {
        return this.format;
    }

    public String getHash()
    {
        return this.hash;
    }

    public long getLastUpdated()
    {
        return this.lastUpdated;
    }

    public ComProtoCommon.objectStorage getObjectStorage()
    {
        return this.getStorageEnum().getObjectStorage();
    }

    public ComProtoCommon.objectType getObjectType()
    {
        return this.getTypeEnum().getObjectType();
    }

    public int getSize()
    {
        return this.size;
    }

    public int getStorage()
    {
        return this.storage;
    }

    public @NonNull Storage getStorageEnum()
    {
        return Storage.get(this.storage);
    }

    public int getType()
    {
        return this.type;
    }

    public @NonNull Type getTypeEnum()
    {
        return Type.get(this.type);
    }

    public String getUrl()
    {
        return this.url;
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    public void setHash(String hash)
    {
        this.hash = hash;
    }

    public void setLastUpdated(long lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public void setStorage(int storage)
    {
        this.storage = storage;
    }

    public void setStorage(@Nullable Storage storage)
    {
        this.storage = Storage.get(storage).getValue();
    }

    /**
     * Stores the raw code without checking it: setType(9) makes getType return 9 while getTypeEnum
     * returns E_NON.
     */
    public void setType(int type)
    {
        this.type = type;
    }

    public void setType(@Nullable Type type)
    {
        this.type = Type.get(type).getValue(); // NOT NULL
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Pairs each stored int code with its protobuf objectType; E_NON takes UNRECOGNIZED, so
     * translating that protobuf value gives the default.
     */
    public enum Type
    {
        E_NON(-1, ComProtoCommon.objectType.UNRECOGNIZED),
        E_TEXT(0, ComProtoCommon.objectType.OBJ_TEXT),
        E_PIC(1, ComProtoCommon.objectType.OBJ_PIC),
        E_VOICE(2, ComProtoCommon.objectType.OBJ_VOICE),
        E_VIDEO(3, ComProtoCommon.objectType.OBJ_VIDEO),
        E_FILE(4, ComProtoCommon.objectType.OBJ_FILE),
        E_POSITION(5, ComProtoCommon.objectType.OBJ_POSITION);

        public static final Type DEFAULT = Type.E_NON;
        /**
         * Cached once because values() builds a new array on every call, and the lookups below
         * scan it.
         */
        public static final Type[] values = Type.values();

        private final int value;
        private final ComProtoCommon.objectType objectType;

        Type(int value, ComProtoCommon.objectType objectType)
        {
            this.value = value;
            this.objectType = objectType;
        }

        /**
         * Linear scan over all seven entries; any code without a match, such as 7, gives DEFAULT.
         */
        public static @NonNull Type get(int value)
        {
            for (Type type : values)
            {
                if (type.getValue() == value) return type;
            }

            return DEFAULT;
        }

        public static Type get(@Nullable ComProtoCommon.objectType objectType)
        {
            if (objectType == null) return DEFAULT;

            for (Type type : values)
            {
                if (type.getObjectType() != objectType) continue;
                return type;
            }

            return DEFAULT;
        }

        public static @NonNull Type get(Type type)
        {
            return type == null ? DEFAULT : type;
        }

        public ComProtoCommon.objectType getObjectType()
        {
            return this.objectType;
        }

        public int getValue()
        {
            return this.value;
        }

        @Override
        public String toString()
        {
            // Appends the code to the constant name, for example "E_PIC(1)".
            return super.toString() + "(" + this.value + ")";
        }
    }

    /**
     * Same scheme as Type for the storage backend: int code, protobuf value and E_NON as the
     * fallback.
     */
    public enum Storage
    {
        E_NON(-1, ComProtoCommon.objectStorage.UNRECOGNIZED),
        E_LOCAL_SYS(0, ComProtoCommon.objectStorage.LOCAL_SYS),
        E_QINIU_BASE(1, ComProtoCommon.objectStorage.QINIU_BASE);

        public static final Storage DEFAULT = Storage.E_NON;
        public static final Storage[] values = Storage.values();

        private final int value;
        private final ComProtoCommon.objectStorage objectStorage;

        Storage(int value, ComProtoCommon.objectStorage objectStorage)
        {
            this.value = value;
            this.objectStorage = objectStorage;
        }

        /**
         * Any code other than -1, 0 or 1 gives DEFAULT.
         */
        public static @NonNull Storage get(int value)
        {
            for (Storage storage : values)
            {
                if (storage.getValue() == value) return storage;
            }

            return DEFAULT;
        }

        public static Storage get(@Nullable ComProtoCommon.objectStorage objectStorage)
        {
            if (objectStorage == null) return DEFAULT;

            for (Storage storage : values)
            {
                if (storage.getObjectStorage() != objectStorage) continue;
                return storage;
            }

            return DEFAULT;
        }

        public static @NonNull Storage get(@Nullable Storage storage)
        {
            return storage == null ? DEFAULT : storage;
        }

        public ComProtoCommon.objectStorage getObjectStorage()
        {
            return this.objectStorage;
        }

        public int getValue()
        {
            return this.value;
        }

        @Override
        public String toString()
        {
            return super.toString() + "(" + this.value + ")";
        }
    }
}
