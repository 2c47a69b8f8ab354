/*
 * Classifies a Uri by its scheme, treating a null Uri as having no scheme so every check returns
 * false.
 */
package com.minelio.commonutil;

import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;

public class UriUtils {
    private static final String displayPhotoPath = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo").getPath();

    public static boolean isResUri(@Nullable Uri uri) {
        return "res".equals(getScheme(uri));
    }

    public static boolean isHttpUri(@Nullable Uri uri) {
        return "http".equals(getScheme(uri));
    }

    public static boolean isHttpOrHttpsUri(@Nullable Uri uri) {
        String scheme = getScheme(uri);
        // Matching uses exact string equality, so an upper-case scheme such as HTTP does not
        // count.
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public static boolean isFileUri(@Nullable Uri uri) {
        return "file".equals(getScheme(uri));
    }

    @Nullable
    public static String getScheme(@Nullable Uri uri) {
        // A Uri without a scheme also yields null here.
        return uri == null ? null : uri.getScheme();
    }
}
