/*
 * Shows each GroupModeInfo of the list as one TextView with the mode's title, a line break and its
 * description, shaded light grey when the entry is selected. A recycled TextView is reused, and
 * item ids are the positions.
 */
package com.minelio.like.addmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of the group modes to create a group with: title and description, the chosen one marked.
 */
public class ModeAdapter extends BaseAdapter {
    private final List<GroupModeInfo> modes;
    private final Context context;

    public ModeAdapter(List<GroupModeInfo> modes, Context context) {
        this.modes = modes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return modes.size();
    }

    @Override
    public Object getItem(int position) {
        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any convertView that is not a TextView is replaced by a new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        GroupModeInfo info = modes.get(position);
        // Padding is given in raw pixels, not dp.
        view.setPadding(16, 16, 16, 16);
        view.setText(info.getMode().getModeTitle() + "\n" + info.getMode().getModeDesc());
        // The background is set every time so a reused view does not keep the shade of the row it
        // showed before.
        view.setBackgroundColor(info.isSelected() ? Color.LTGRAY : Color.TRANSPARENT);
        return view;
    }
}
