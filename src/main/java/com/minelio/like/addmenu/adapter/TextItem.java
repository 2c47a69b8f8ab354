/*
 * Holds the single string that one TextItemBinder row shows.
 */
package com.minelio.like.addmenu.adapter;

import android.support.annotation.NonNull;

public class TextItem {
    public String text;

    public TextItem(@NonNull String text) {
        this.text = text;
    }
}
