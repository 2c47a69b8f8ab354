/*
 * Hashes a file with SHA-512 in 8 KB chunks and writes the 64-byte digest as hex; isValid and
 * matches then check and compare such strings without reading any file again.
 */
package com.minelio.commonutil;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * SHA-512 checksums of files, as 128 lower-case hex digits.
 */
public final class FileChecksum {
    /**
     * 64 digest bytes times two hex digits per byte.
     */
    private static final int HEX_LENGTH = 128;

    /**
     * Returns null when the path is empty or the file cannot be read.
     */
    @Nullable
    public static String compute(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Declared outside the try so the finally block can close it whichever step fails; it is
        // still null when the digest lookup or the open throws.
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            return bytesToHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            FileUtil.closeQuietly(in);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first; the mask drops sign extension, so byte -85 (0xAB) gives 'a' then
            // 'b', and forDigit always yields lower-case letters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static boolean isValid(@Nullable String checksum) {
        return checksum != null && checksum.length() == HEX_LENGTH && StringUtils.isHexString(checksum);
    }

    /** Same checksum, ignoring hex case; false if either is null. */
    public static boolean matches(@Nullable String checksum1, @Nullable String checksum2) {
        // Lower-casing with Locale.US keeps the result independent of the device language; neither
        // string is checked for length or hex form here.
        return checksum1 != null && checksum2 != null
                && checksum1.toLowerCase(Locale.US).equals(checksum2.toLowerCase(Locale.US));
    }
}
