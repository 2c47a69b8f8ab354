/*
 * Detects emoji by testing each Unicode code point of a string against a fixed table of inclusive
 * ranges. containsEmoji walks the string one code point at a time and stops at the first hit from
 * isEmojiCodePoint.
 */
package com.minelio.commonutil;

public class EmojiUtils {
    public static final int[][] EMOJI_RANGES = {
            { 0x1F1E6, 0x1F1FF },   // Regional Indicator Symbols
            { 0x1F300, 0x1F5FF },   // Misc Symbols and Pictographs
            { 0x1F900, 0x1F9FF },   // Supplemental Symbols and Pictographs
            { 0x1F600, 0x1F64F },   // Emoticons
            { 0x1F680, 0x1F6FF },   // Transport and Map
            { 0x2600, 0x26FF },     // Misc symbols
            { 0x2700, 0x27BF }      // Dingbats
    };

    public static boolean isEmojiCodePoint(int cp) {
        for (int[] range : EMOJI_RANGES) {
            if (cp >= range[0] && cp <= range[1]) return true;
        }
        return false;
    }

    public static boolean containsEmoji(String string) {
        int len = string.length();
        // Steps by code point rather than by char, so a surrogate pair such as U+1F600 (two chars)
        // is tested as one value. A null string throws on length().
        for (int offset = 0; offset < len;) {
            int cp = string.codePointAt(offset);
            if (isEmojiCodePoint(cp)) return true;
            offset += Character.charCount(cp);
        }
        return false;
    }
}
