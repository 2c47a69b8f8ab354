/*
 * Turns a time string into a Date by wrapping it as the time field of a one-key JSON object and
 * letting JsonUtils deserialize it. The accepted text format is therefore whatever that JSON
 * mapping accepts for Date.
 */
package com.minelio.model.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.model.AbsModel;

import java.util.Date;

public class Timestamp extends AbsModel {

    private Date time;

    @NonNull
    public static String getTimeDetailText(@Nullable String timeStr) {
        Date date = parse(timeStr);
        // Any input for which parse yields null gives an empty string rather than null.
        if (date == null) return "";

        return TimeUtils.formatMinute(date);
    }

    @Nullable
    public static Date parse(@Nullable String timeStr) {
        // Null or empty strings return null before any JSON work.
        if (TextUtils.isEmpty(timeStr)) return null;

        // Example: the string X becomes {"time":"X"}, deserialized into a Timestamp whose time
        // field is then read back; a null result also yields null.
        Timestamp time = JsonUtils.fromJson("{\"time\":\"" + timeStr + "\"}", Timestamp.class);
        return time == null ? null : time.getTime();
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

}
