/*
 * Clears the memory cache of a given Picasso instance, or of the one returned for a context.
 */
package com.squareup.picasso;

import android.content.Context;

public class PicassoTools {

    public static void cleanCache(Context context) {
        clearCache(Picasso.with(context));
    }

    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
