/*
 * Wraps one TextView built for use as a list header: full width, centred, padded, and gone until
 * show() is called. create only builds the helper; the caller adds getView() to the list and sets
 * the text with setText. Nothing here hides the text again after show().
 */
package com.minelio.util.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.commonutil.Utils;

/**
 * A one-line status text to add as a list header. It starts hidden.
 */
public class ListHeaderHelper {
    private final TextView textView;

    private ListHeaderHelper(@NonNull Context context) {
        textView = new TextView(context);
        // 12 dp is converted to pixels once and used on all four sides.
        int padding = Utils.dpToPx(12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        // List children carry AbsListView layout parameters. These give the header the list's full
        // width and the height of its text.
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // GONE rather than INVISIBLE, so the hidden header takes no height in the list.
        textView.setVisibility(View.GONE);
    }

    /** The header for listView; the caller adds getView() to the list. */
    @NonNull
    public static ListHeaderHelper create(@NonNull Context context, @NonNull ListView listView) {
        return new ListHeaderHelper(context);
    }

    @NonNull
    public View getView() {
        return textView;
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    public void show() {
        textView.setVisibility(View.VISIBLE);
    }
}
