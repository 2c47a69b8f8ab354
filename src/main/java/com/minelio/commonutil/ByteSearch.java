package com.minelio.commonutil;

/**
 * Search for a byte pattern inside a byte array.
 */
public final class ByteSearch {

    /**
     * Returns the first index in [from, to) where pattern starts and ends before to, or -1.
     */
    public static int indexOf(byte[] bytes, int from, int to, byte[] pattern) {
        int last = to - pattern.length;
        for (int i = Math.max(from, 0); i <= last; i++) {
            int j = 0;
            while (j < pattern.length && bytes[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
