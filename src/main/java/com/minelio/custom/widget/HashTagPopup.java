/*
 * Shows recent tags and group tags in two containers of a full-width bottom popup, plus an add
 * button. Each fill call rebuilds a container with one clickable TextView per tag, and the click
 * reports the tag with a flag that is true only for group tags. The listener is read when a click
 * happens, not when the views are built, so it can be set before or after the tag lists.
 */
package com.minelio.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minelio.cos.R;

import java.util.List;

/**
 * Bottom panel of hash tags: the recently used ones and the group's own ones, plus an add
 * button. Picking a group tag asks the caller to count it as used (needAutoUsage).
 */
public class HashTagPopup extends PopupWindow {

	public interface OnTagListener {
		void onTagSelected(@NonNull String tag, boolean needAutoUsage);

		void onAddTag();
	}

	private final Context context;
	private final ViewGroup recentContainer;
	private final ViewGroup groupContainer;
	private OnTagListener listener;

	/**
	 * Keeps the context for the inflaters used later in fill.
	 */
	public HashTagPopup(Context context) {
		super(context);
		this.context = context;
		View content = LayoutInflater.from(context).inflate(R.layout.cu_hashtag_popup, null);
		recentContainer = (ViewGroup) content.findViewById(R.id.cu_hashtag_recent);
		groupContainer = (ViewGroup) content.findViewById(R.id.cu_hashtag_group);
		content.findViewById(R.id.cu_hashtag_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onAddTag();
			}
		});
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		// The popup is never made focusable, so unlike the other popups here it does not take key
		// input.
		setOutsideTouchable(true);
	}

	public void setOnTagListener(OnTagListener listener) {
		this.listener = listener;
	}

	public void setRecentTags(List<String> tags) {
		fill(recentContainer, tags, false);
	}

	public void setGroupTags(List<String> tags) {
		fill(groupContainer, tags, true);
	}

	private void fill(ViewGroup container, List<String> tags, final boolean needAutoUsage) {
		// Clears the old tag views before any early return, so passing null empties the section.
		container.removeAllViews();
		if (tags == null)
			return;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Duplicate tags each get their own view. An empty list leaves the container empty.
		for (final String tag : tags) {
			TextView tagView = (TextView) inflater.inflate(R.layout.cu_hashtag_item, container, false);
			tagView.setText(tag);
			// Each click listener captures its own tag string and the section's flag. A tap on
			// group tag "x" calls onTagSelected("x", true).
			tagView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onTagSelected(tag, needAutoUsage);
				}
			});
			container.addView(tagView);
		}
	}

	public void show(View anchor) {
		// Places the panel at the bottom of the window that holds the anchor, whatever the
		// anchor's own position.
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
