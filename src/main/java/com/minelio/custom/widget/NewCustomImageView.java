package com.minelio.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view for the single picture of a post, sized by its caller.
 */
public class NewCustomImageView extends SimpleDraweeView {

	public NewCustomImageView(Context context) {
		super(context);
	}

	public NewCustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
