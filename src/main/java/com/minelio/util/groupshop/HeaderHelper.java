/*
 * Builds a tappable list header of an icon beside a text, entirely in code. Only create makes one;
 * it builds the layout and wires a click on the whole header to the listener. The listener can be
 * set or replaced at any time, since the click reads the field when it fires. setIconAndText and
 * setVisibility change the header after it is built.
 */
package com.minelio.util.groupshop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list header made of an icon and a text; tapping it calls the listener's onRightButtonClick.
 */
public class HeaderHelper {
    /**
     * The returned flag is not read by the header's click handler.
     */
    public interface HeaderListener {
        boolean onRightButtonClick();
    }

    public final LinearLayout headerView;
    private final ImageView iconView;
    private final TextView textView;
    private HeaderListener listener;

    private HeaderHelper(Activity activity) {
        headerView = new LinearLayout(activity);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        // Padding values are raw pixels, not density-scaled units.
        headerView.setPadding(24, 24, 24, 24);
        iconView = new ImageView(activity);
        textView = new TextView(activity);
        // Left padding only, to space the text from the icon.
        textView.setPadding(24, 0, 0, 0);
        headerView.addView(iconView);
        headerView.addView(textView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if (listener != null) {
                    listener.onRightButtonClick();
                }
            }
        });
    }

    /**
     * The header is built for the list but not added; the caller adds headerView when needed.
     */
    public static HeaderHelper create(Activity activity, ListView listView) {
        return new HeaderHelper(activity);
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    public void setIconAndText(int iconRes, String text) {
        iconView.setImageResource(iconRes);
        textView.setText(text);
    }

    public void setVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }
}
