/*
 * Collects stateless string helpers for URL matching, alphabetical index labels, locale-aware
 * formatting, splitting, ASCII letter and hex checks, null-aware comparison, truncation with an
 * ellipsis, and HTML escaping. The patterns are compiled once and shared. getIndexChar,
 * getIndexLabel and isLetterOrHash all rest on letterPattern, which matches a single ASCII letter.
 */
package com.minelio.commonutil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    // Pattern used for being able to find HTTP URL's
    public static final Pattern urlPattern = Pattern.compile(
            "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

    /**
     * Alternative URL pattern
     */
    public static final Pattern urlPatternAlt = Pattern.compile(
            "(https?:\\/\\/|www\\.)[_a-zA-Z-\\d.~!*'();:@&=+$,/?#[\\\\]]+\\.[_a-zA-Z-\\d.~!*'();:@&=+$,/?#[\\\\]]+"
    );

    public static final Pattern httpUrlPattern = StringUtils.urlPatternAlt;

    /**
     * Used with matches(), so it accepts exactly six ASCII digits: "123456" passes and "1234567"
     * does not.
     */
    public static final Pattern zipCodePattern = Pattern.compile("[0-9]{6}");

    /**
     * Matches one ASCII letter, so under matches() an accented letter such as 'É' fails and
     * callers fall back to '#'.
     */
    public static final Pattern letterPattern = Pattern.compile("[a-zA-Z]");

    public static char getIndexChar(@NonNull String str) {
        if(TextUtils.isEmpty(str)) {
            return '#';
        }

        // Uppercases with the default locale: "apple" gives 'A', while "1st" and "été" give '#'.
        String firstChar = str.substring(0, 1).toUpperCase();

        if (!letterPattern.matcher(String.valueOf(firstChar)).matches()) {
            firstChar = "#";
        }

        return firstChar.charAt(0);
    }

    public static String format(String format, Object... args) {
        // The default locale shapes the output; for example, "%.1f" with 1.5 gives "1,5" under a
        // German locale.
        return String.format(Locale.getDefault(), format, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        // Works like format, with the pattern taken from a string resource through
        // Utils.getStringRes.
        return String.format(Locale.getDefault(), Utils.getStringRes(resId), args);
    }

    /**
     * Null gives null, and "" gives an empty list rather than [""]. splitChar is taken as it is, so
     * '.' and '|' split like any other character. Trailing empty pieces are dropped: "a,,b," gives
     * [a, "", b].
     */
    public static List<String> splitToList(String str, char splitChar) {
        if (str == null)
        {
            return null;
        }

        List<String> result = new ArrayList<>();

        if (str.length() == 0)
        {
            return result;
        }

        Collections.addAll(result, str.split(Pattern.quote("" + splitChar)));

        return result;
    }

    public static void appendNewLine(StringBuilder builder, int tabCount) {
        // tabCount counts single spaces, so a tabCount of 4 appends a newline and four spaces.
        builder.append('\n');
        appendSpaces(builder, tabCount);
    }

    public static void appendSpaces(StringBuilder builder, int spaceCount) {
        for (int idx = 0; idx < spaceCount; idx++) {
            builder.append(' ');
        }
    }

    public static boolean isAsciiLetter(char character) {
        return ('a' <= character && character <= 'z')
                || ('A' <= character && character <= 'Z');
    }

    public static boolean isAsciiLetters(String string) {
        if (string == null) {
            return false;
        }

        // An empty string passes because no character is checked. Only a–z and A–Z count, so "abc"
        // is true and "ab1" is false.
        for (int idx = 0; idx < string.length(); idx++) {
            //noinspection RedundantIfStatement
            if (!isAsciiLetter(string.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isHexDigit(char character) {
        return ('0' <= character && character <= '9')
                || ('a' <= character && character <= 'f')
                || ('A' <= character && character <= 'F');
    }

    public static boolean isHexString(String string) {
        // string must be non-null here, because length() runs before the null check in
        // isHexInRange. "" gives false because start 0 is not below length 0.
        return isHexInRange(string, 0, string.length());
    }

    public static boolean isHexPrefix(String string, int prefixLength) {
        // A prefixLength of 0 on a non-empty string gives true, and a prefix longer than the
        // string gives false. For example, ("1fz", 2) is true and ("1f", 3) is false.
        return isHexInRange(string, 0, prefixLength);
    }

    public static boolean isHexInRange(String string, int startIndex, int endIndex) {
        if (string == null) {
            return false;
        }

        // startIndex must point at a real character even when the range is empty, so ("ab", 2, 2)
        // is false while ("ab", 1, 1) is true.
        if (startIndex < 0 || startIndex >= string.length()
                || endIndex < 0 || endIndex > string.length()) {
            return false;
        }

        if (startIndex > endIndex) {
            return false;
        }

        for (int idx = startIndex; idx < endIndex; idx++) {
            if (!isHexDigit(string.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsNullSafe(String source, String target) {
        if (source == null && target == null) {
            return true;
        }

        if (source == null || target == null) {
            return false;
        }

        return source.equals(target);
    }

    public static boolean equalsIgnoreCaseNullSafe(String source, String target) {
        if (source == null && target == null) {
            return true;
        }

        if (source == null || target == null) {
            return false;
        }

        return source.equalsIgnoreCase(target);
    }

    /**
     * Tests whether source occurs inside any of strings, ignoring case, not the other way round:
     * ("ab", "xABy") is true and ("xaby", "ab") is false. A null source matches only a null
     * element. Otherwise null elements are skipped, and "" matches any non-null element.
     */
    public static boolean containsAnyIgnoreCase(String source, String... strings) {
        if (source == null) {
            for (String string: strings) {
                if (string == null) {
                    return true;
                }
            }
            return false;
        }

        source = source.toLowerCase();
        for (String string: strings) {
            if (string == null) {
                continue;
            }

            if (string.toLowerCase().contains(source)) {
                return true;
            }
        }

        return false;
    }

    public static String ellipsize(String str, TextUtils.TruncateAt type, int maxLength) {
        // maxLength counts the kept characters without the ellipsis, so a truncated result is
        // maxLength + 1 long. A negative maxLength, a null type, or a string that already fits
        // returns str unchanged.
        if(TextUtils.isEmpty(str) || maxLength < 0 || str.length() <= maxLength || type == null) {
            return str;
        }

        if (maxLength == 0) {
            return "…";
        }

        switch(type) {
            case END:
                // "abcdef" with 3 gives "abc…" at END and "…def" at START.
                return str.substring(0, maxLength) + "…";
            case START:
                return "…" + str.substring(str.length() - maxLength);
            case MIDDLE:
            case MARQUEE:
                // maxLength / 2 is integer division before ceil, so a maxLength of 5 keeps 2
                // characters on each side and "abcdefg" gives "ab…fg". A maxLength of 1 keeps none
                // and gives "…". lastPart holds the head and firstPart the tail.
                int charCount = (int)Math.ceil(maxLength / 2);
                String firstPart = str.substring(str.length() - charCount);
                String lastPart = str.substring(0, charCount);
                return lastPart + "…" + firstPart;
            default:
                return str;
        }
    }

    public static String ellipsizeMiddle(String str, int maxLength) {
        return ellipsize(str, TextUtils.TruncateAt.MIDDLE, maxLength);
    }

    @NonNull
    public static String getIndexLabel(@NonNull String text, @Nullable Locale locale) {
        // A null locale means the default locale is used for the uppercase step.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        // Unlike getIndexChar, the caller chooses the uppercase locale here; the result is always
        // a single letter A–Z or "#".
        String firstChar = text.substring(0, 1).toUpperCase(locale);
        if (!letterPattern.matcher(firstChar).matches()) {
            firstChar = "#";
        }
        return String.valueOf(firstChar.charAt(0));
    }

    public static boolean isLetterOrHash(char c) {
        if (c == '#') {
            return true;
        }

        String s = String.valueOf(c);
        // True for '#' or one ASCII letter; digits and accented letters give false.
        return letterPattern.matcher(s).matches();
    }

    public static boolean isLetterOrHashString(String str) {
        if (str == null) {
            return false;
        }

        // Empty input passes because no character fails. For example, "#ab" is true and "a b" is
        // false.
        for (int idx = 0; idx < str.length(); idx++) {
            char c = str.charAt(idx);
            if (!isLetterOrHash(c)) {
                return false;
            }
        }

        return true;
    }

    @NonNull
    public static String nullToEmpty(@Nullable String string) {
        return (string == null) ? "" : string;
    }

    @Nullable
    public static String emptyToNull(@Nullable String string) {
        return TextUtils.isEmpty(string) ? null : string;
    }

    public static boolean isSixDigits(@Nullable String s) {
        if (s == null || s.length() == 0) {
            return false;
        }

        return zipCodePattern.matcher(s).matches();
    }

    /**
     * Each input character is mapped exactly once, so '&' becomes "&amp;" without affecting the
     * entities produced for other characters. Spaces become &nbsp; so runs of spaces survive HTML
     * whitespace collapsing, and a tab becomes four of them.
     */
    @NonNull
    public static String escapeHtml(@NonNull String text) {
        StringBuilder encodedStringBuilder = new StringBuilder();
        for (int idx = 0; idx < text.length(); idx++) {
            char signature = text.charAt(idx);
            String toAppend;
            switch (signature) {
                case '<':
                    toAppend = "&lt;";
                    break;
                case '>':
                    toAppend = "&gt;";
                    break;
                case '&':
                    toAppend = "&amp;";
                    break;
                case '\'':
                    toAppend = "&#39;";
                    break;
                case '"':
                    toAppend = "&quot;";
                    break;
                case ' ':
                    toAppend = "&nbsp;";
                    break;
                // A newline becomes <br> so the break shows in rendered HTML; carriage returns and
                // any character without a case pass through unchanged.
                case '\n':
                    toAppend = "<br>";
                    break;
                case '\t':
                    toAppend = "&nbsp;&nbsp;&nbsp;&nbsp;";
                    break;
                default:
                    toAppend = String.valueOf(signature);
                    break;
            }
            encodedStringBuilder.append(toAppend);
        }
        return encodedStringBuilder.toString();
    }
}
