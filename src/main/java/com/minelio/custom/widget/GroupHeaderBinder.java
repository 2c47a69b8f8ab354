/*
 * Builds a full-width popup card from a layout and fills it with one group's name, description and
 * portrait. setGroup only accepts the group whose id was given at construction. show centres the
 * card in the anchor's window, showBelow drops it under the anchor, and tapping the card closes
 * it.
 */
package com.minelio.custom.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minelio.cos.R;
import com.minelio.model.social.FSGroup;

/**
 * Popup card with a group's portrait, name and description, shown over or below a view.
 */
public class GroupHeaderBinder {
	/**
	 * The only group id that setGroup will accept.
	 */
	private final long groupId;
	private final PopupWindow popupWindow;
	private final SimpleDraweeView portraitView;
	private final TextView nameView;
	private final TextView descriptionView;

	/** flags: no option is read from it yet. */
	public GroupHeaderBinder(Activity activity, int flags, long groupId) {
		this.groupId = groupId;
		View contentView = LayoutInflater.from(activity).inflate(R.layout.cu_group_header, null);
		portraitView = (SimpleDraweeView) contentView.findViewById(R.id.cu_group_portrait);
		nameView = (TextView) contentView.findViewById(R.id.cu_group_name);
		descriptionView = (TextView) contentView.findViewById(R.id.cu_group_description);
		// The final true makes the popup focusable, so it takes key input, including back, while
		// it is shown.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		// Any tap on the card itself dismisses it. Taps outside also close it because of the
		// outside-touch flag.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/** A group with another id than the one given at construction is ignored. */
	public void setGroup(FSGroup group) {
		// Also returns when the group or its id is null. A matching id goes on, even while the
		// popup is hidden, so the card can be filled before show.
		if (group == null || group.getId() == null || group.getId() != groupId)
			return;
		nameView.setText(group.getName());
		descriptionView.setText(group.getDescription());
		String portrait = group.getPortrait_qc();
		// A null portrait string passes a null Uri, so no image is loaded for a group without a
		// portrait.
		portraitView.setImageURI(portrait == null ? null : Uri.parse(portrait));
	}

	public void show(View anchor) {
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public void showBelow(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}
}
