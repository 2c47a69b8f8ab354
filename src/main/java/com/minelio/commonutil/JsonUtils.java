/*
 * Wraps two Gson instances that share one date pattern and differ only in whether null fields are
 * written, plus a helper that merges org.json objects key by key. Parse failures are logged
 * through LogUtils.Logger2 at error level and turned into null.
 */
package com.minelio.commonutil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Gson in one place. fromJson gives null for null, empty or unparsable input instead of throwing.
 */
public class JsonUtils {
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create();
    /**
     * Like gson but with serializeNulls; for an object whose name field is null, toJson gives
     * {"name":null} where simpleToJson gives {}.
     */
    private static final Gson nullsGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").serializeNulls().create();

    @Nullable
    public static <T> T fromJson(@Nullable String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) return null;
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            LogUtils.Logger2.error("JsonUtils", "parse " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    @Nullable
    public static <T> T fromJson(@Nullable String json, TypeToken<T> typeToken) {
        if (json == null || json.isEmpty()) return null;
        try {
            // The TypeToken keeps generic arguments, such as the element type of a List, that a
            // Class cannot carry.
            return gson.fromJson(json, typeToken.getType());
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            LogUtils.Logger2.error("JsonUtils", "parse " + typeToken + ": " + e.getMessage());
            return null;
        }
    }

    /** Leaves null fields out. */
    public static String simpleToJson(Object object) {
        return gson.toJson(object);
    }

    /** Writes null fields as null. */
    public static String toJson(Object object) {
        return nullsGson.toJson(object);
    }

    /** Copies every key of from into root, replacing what root had under that key. */
    public static void addTo(@NonNull JSONObject root, @NonNull JSONObject from) throws JSONException {
        Iterator<?> keys = from.keys();
        while (keys.hasNext()) {
            // The cast relies on org.json keys being strings; values, JSONObject.NULL included,
            // are put into root as get returns them.
            String key = (String) keys.next();
            root.put(key, from.get(key));
        }
    }
}
