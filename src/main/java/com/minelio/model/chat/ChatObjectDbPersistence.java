/*
 * Persistable record of a chat object: its kind, storage, url, hash, last-update time, format,
 * size and row id. Database work goes to helper objects that are created fresh on each call. The
 * Type and Storage enums map integer codes to constants. Each setter that takes an enum or an
 * Integer code turns null or an unknown code into E_NON, and the constructors never assign null,
 * so type and storage stay non-null. id holds the value from getIllegalId_long until setId assigns
 * a real one.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.helper.model.ChatObjectStaticDbHelper;
import com.minelio.sql.sql4.helper.model.ChatObjectDbHelper;

public class ChatObjectDbPersistence extends AbsModel implements AbsDbPersistence {
    /**
     * Object kind codes. get(int) scans the cached array and returns E_NON for any code without a
     * match; for example, get(7) returns E_NON.
     */
    public enum Type {
        E_NON(-1),
        E_TEXT(0),
        E_PIC(1),
        E_VOICE(2),
        E_VIDEO(3),
        E_FILE(4),
        ;

        /**
         * Cached once, because values() builds a new array on every call.
         */
        public static final Type[] values = Type.values();

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @NonNull
        public static Type get(int value) {
            for (Type type : values) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return E_NON;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Appends the numeric code, so E_PIC prints as "E_PIC(1)".
            return super.toString() + "(" + this.value + ")";
        }
    }

    /**
     * Uses the same numbering (-1, 0, 1) as the STORAGE_* constants in ChatObjectConsult. get(int)
     * falls back to E_NON in the same way as Type.get.
     */
    public enum Storage {
        E_NON(-1),
        E_LOCAL_SYS(0),
        E_QINIU_BASE(1),
        ;

        public static final Storage[] values = Storage.values();

        private final int value;

        Storage(int value) {
            this.value = value;
        }

        @NonNull
        public static Storage get(int value) {
            for (Storage storage : values) {
                if (storage.getValue() == value) {
                    return storage;
                }
            }
            return E_NON;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return super.toString() + "(" + this.value + ")";
        }
    }

    /**
     * Starts at the model's illegal-id value and only changes through setId.
     */
    protected long id = getIllegalId_long();

    @NonNull
    protected Type type;

    /**
     * Object storage.
     */
    @NonNull
    protected Storage storage;

    /**
     * Object url.
     */
    protected String url;

    /**
     * Object hash.
     */
    protected String hash;

    protected long lastUpdated;

    /**
     * Picture format.
     **/
    protected String format;

    /**
     * Size.
     **/
    protected int size;

    /**
     * An empty record has type E_NON, storage E_QINIU_BASE and size -1.
     */
    public ChatObjectDbPersistence() {
        this.type = Type.E_NON;
        this.storage = Storage.E_QINIU_BASE;
        this.url = null;
        this.hash = null;
        this.lastUpdated = 0;
        this.format = null;
        this.size = -1;
    }

    /**
     * A null type becomes E_NON. Storage is always set to E_QINIU_BASE here; only setStorage can
     * change it.
     */
    public ChatObjectDbPersistence(@Nullable Type type, String url, String hash, long lastUpdated, String format, int size) {
        this.type = type == null ? Type.E_NON : type;
        this.storage = Storage.E_QINIU_BASE;
        this.url = url;
        this.hash = hash;
        this.lastUpdated = lastUpdated;
        this.format = format;
        this.size = size;
    }

    /**
     * Get the static database helper instance
     */
    @NonNull
    public static ChatObjectStaticDbHelper getStaticDbHelper() {
        // Returns a new helper on each call; no instance is cached.
        return new ChatObjectStaticDbHelper();
    }

    /**
     * Get the database helper instance
     */
    @Override
    @NonNull
    public ChatObjectDbHelper getDbHelper() {
        // Each call builds a new helper bound to this record.
        return new ChatObjectDbHelper(this);
    }

    public String getFormat() {
        return format;
    }

    public String getHash() {
        return hash;
    }

    public long getId() {
        return id;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public int getSize() {
        return size;
    }

    @NonNull
    public Storage getStorage() {
        return storage;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastUpdated(@Nullable Long lastUpdated) {
        this.lastUpdated = lastUpdated == null ? 0 : lastUpdated;
    }

    public void setSize(@Nullable Integer size) {
        this.size = size == null ? -1 : size;
    }

    public void setStorage(@Nullable Storage storage) {
        this.storage = storage == null ? Storage.E_NON : storage;
    }

    /**
     * Converts the code through Storage.get, so an unknown code such as 5 also becomes E_NON.
     */
    public void setStorage(@Nullable Integer storage) {
        this.storage = storage == null ? Storage.E_NON : Storage.get(storage);
    }

    public void setType(@Nullable Type type) {
        this.type = type == null ? Type.E_NON : type;
    }

    /**
     * Converts the code through Type.get, so an unknown code becomes E_NON, just as null does.
     */
    public void setType(@Nullable Integer type) {
        this.type = type == null ? Type.E_NON : Type.get(type);
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
