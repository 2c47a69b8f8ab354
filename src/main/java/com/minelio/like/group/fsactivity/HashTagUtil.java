/*
 * Static helpers for hash tags written as "#name#": checking, wrapping and stripping such tags,
 * splitting and joining space-separated tag strings, and reading and writing tag search history
 * per group in the local database. isValidTag checks a bare name by wrapping it and testing it
 * against the same pattern that isHashTag uses.
 */
package com.minelio.like.group.fsactivity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.Utils;
import com.minelio.model.like.LocalSearchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashTagUtil
{
    /**
     * One '#', then one or more characters that are not whitespace, '#', '(', ')' or '|', then a
     * closing '#'.
     */
    public static final Pattern HASHTAG_PATTERN;

    static {
        HASHTAG_PATTERN = Pattern.compile("#[^(\\s|#)]+#");
    }

    /**
     * Strips the markers only from a whole hash tag, so "#ABC#" gives "ABC" and "ABC" or "#A B#"
     * come back unchanged.
     */
    public static String stripHashTag(@Nullable String tagName)
    {
        if (TextUtils.isEmpty(tagName)) {
            return tagName;
        }

        // not a hash tag
        if (!isHashTag(tagName)) {
            return tagName;
        }

        if (tagName.length() < 2) {
            return tagName;
        }

        // #ABC# => ABC
        return tagName.substring(1, tagName.length() - 1);
    }

    /**
     * An empty old tag still gets the separator, so appendTag(null, "#x#") gives " #x#".
     */
    @NonNull
    public static String appendTag(@Nullable String oldTag, @NonNull String appendTag)
    {
        if (TextUtils.isEmpty(oldTag)) {
            oldTag = "";
        }

        return oldTag + " " + appendTag;
    }

    /**
     * Entries that are null or have empty content are skipped, so the list can be shorter than the
     * query result.
     */
    @NonNull
    public static List<String> loadHistory(long groupId)
    {
        List<LocalSearchHistory> allHistory = LocalSearchHistory.getStaticDbHelper().queryActivityTags(groupId);

        List<String> result = new ArrayList<>(allHistory.size());
        for (LocalSearchHistory localSearchHistory : allHistory) {
            String tag = localSearchHistory == null ? null : localSearchHistory.getContent();

            if (TextUtils.isEmpty(tag))
                continue;

            result.add(tag);
        }

        return result;
    }

    public static void saveHistory(final long groupId, @NonNull String hashTag)
    {
        // An existing entry for the same group and tag is reused, so saving a tag twice updates
        // its time instead of adding a duplicate.
        LocalSearchHistory history = LocalSearchHistory.getStaticDbHelper().queryActivityTag(groupId, hashTag);

        if (history == null) {
            history = LocalSearchHistory.newForActivityTag(groupId, hashTag);
        }

        history.setTime(System.currentTimeMillis());
        history.getDbHelper().insertOrReplace();
    }

    /**
     * Empty input is returned unchanged rather than wrapped.
     */
    public static String wrapHashTag(@NonNull String tagName)
    {
        return Utils.isNullOrEmpty(tagName) ? tagName : "#" + tagName + "#";
    } 

    /**
     * "#a#" is a hash tag, but "#a# #b#" is not, because the first match ends at 3 while the
     * string has length 7.
     */
    public static boolean isHashTag(@Nullable String string)
    {
        if (TextUtils.isEmpty(string)) {
            return false;
        }

        // Only the first match is checked, and it must start at the beginning and end exactly at
        // the end of the string.
        Matcher matcher = HASHTAG_PATTERN.matcher(string);
        if (!matcher.find()) {
            return false;
        }

        return matcher.start() == 0 && matcher.end() == string.length();
    }

    /**
     * "ab" is wrapped to "#ab#" and passes; names with a space or '#' are rejected before
     * wrapping.
     */
    public static boolean isValidTag(@Nullable String tag)
    {
        if (TextUtils.isEmpty(tag) || tag.contains(" ") || tag.contains("#")) {
            return false;
        }

        return isHashTag(HashTagUtil.wrapHashTag(tag));
    }

    /**
     * Splitting on single spaces leaves empty pieces for runs of spaces, so "a  b" becomes ["a",
     * "", "b"] before the empty piece is dropped, giving ["a", "b"].
     */
    @NonNull
    public static List<String> splitTags(String tagsString)
    {
        List<String> tagList = new ArrayList<>();
        if (TextUtils.isEmpty(tagsString)) {
            return tagList;
        }

        String[] tagsArray = tagsString.split(" ");
        if (Utils.isEmptyArray(tagsArray)) {
            return tagList;
        }

        for (String tagName : tagsArray) {
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }

            tagList.add(tagName);
        }

        return tagList;
    }
}
