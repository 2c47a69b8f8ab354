/*
 * Keeps HTTP cookies in a thread-safe map mirrored into the private "CookiePrefsFile" preferences,
 * one Base64 string per cookie name. The constructor loads and decodes every stored entry, then
 * drops the expired ones. Each change updates the map first and then the preferences with an
 * asynchronous apply(). Because the key is only the name, two cookies with the same name from
 * different domains or paths replace each other.
 */
package com.minelio.commonutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Base64;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cookie store kept in SharedPreferences, so the session survives a restart. One cookie a name.
 */
public class PreferencesCookieStore implements CookieStore {
    private static final String PREFS_NAME = "CookiePrefsFile";
    private final SharedPreferences prefs;
    /**
     * Keyed by cookie name. It is a ConcurrentHashMap so its iterator can remove entries in
     * clearExpired while other threads read.
     */
    private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // String.valueOf turns a value that is not a String into text that decode cannot read,
            // so that entry is skipped and left in the preferences.
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
        // Removes cookies that expired while the app was not running, from both the map and the
        // preferences.
        clearExpired(new Date());
    }

    @Override
    public void addCookie(Cookie cookie) {
        String name = cookie.getName();
        // An expired cookie deletes any stored cookie of the same name instead of being kept.
        if (cookie.isExpired(new Date())) {
            removeCookie(name);
            return;
        }
        cookies.put(name, cookie);
        String encoded = encode(cookie);
        // If encoding failed, the cookie stays in memory only and is gone after a restart.
        if (encoded != null) {
            prefs.edit().putString(name, encoded).apply();
        }
    }

    @Override
    public List<Cookie> getCookies() {
        // Returns a snapshot, so callers can iterate it while other threads add or remove cookies.
        return new ArrayList<>(cookies.values());
    }

    @Nullable
    public Cookie getCookie(String name) {
        return cookies.get(name);
    }

    public void removeCookie(String name) {
        cookies.remove(name);
        prefs.edit().remove(name).apply();
    }

    @Override
    public boolean clearExpired(Date date) {
        boolean cleared = false;
        Iterator<Map.Entry<String, Cookie>> iterator = cookies.entrySet().iterator();
        // One editor collects all removals and is applied once, even when nothing expired.
        SharedPreferences.Editor editor = prefs.edit();
        while (iterator.hasNext()) {
            Map.Entry<String, Cookie> entry = iterator.next();
            if (entry.getValue().isExpired(date)) {
                iterator.remove();
                editor.remove(entry.getKey());
                cleared = true;
            }
        }
        editor.apply();
        return cleared;
    }

    @Override
    public void clear() {
        cookies.clear();
        // Clears every key in the preferences file, not only the keys loaded at construction.
        prefs.edit().clear().apply();
    }

    @Nullable
    private static String encode(Cookie cookie) {
        // Copies the cookie into a BasicClientCookie, which is Serializable, so any Cookie
        // implementation can be written. Only the name, value, domain, path, expiry, secure flag,
        // version and comment are kept.
        BasicClientCookie copy = new BasicClientCookie(cookie.getName(), cookie.getValue());
        copy.setDomain(cookie.getDomain());
        copy.setPath(cookie.getPath());
        copy.setExpiryDate(cookie.getExpiryDate());
        copy.setSecure(cookie.isSecure());
        copy.setVersion(cookie.getVersion());
        copy.setComment(cookie.getComment());
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(copy);
            out.close();
            // NO_WRAP keeps the string on one line, and decode reads it with the same flag.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    private static Cookie decode(String encoded) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            return (Cookie) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException | ClassCastException e) {
            return null;
        }
    }
}
