/*
 * Builds one selectable pay method row by inflating a layout into a vertical LinearLayout, filling
 * its icon and name once in the constructor and keeping the id, server name, check mark and both
 * dividers for later calls. Whoever builds the list marks the chosen row with setActionCheck and
 * sets divider visibility per row; subclasses write into the protected subtitle view.
 */
package com.minelio.custom.widget.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.cos.R;

/**
 * One row of a pay method list: icon, name, a check mark and a divider above and below.
 */
public class PayMethodView extends LinearLayout {
	private final int payMethodId;
	private final String payMethodStr;
	private final View dividerTop;
	private final View dividerBottom;
	private final ImageView checkView;
	/**
	 * Protected so subclasses can fill or hide the subtitle; it is looked up in the inflated
	 * layout like the other views.
	 */
	protected final TextView subtitleView;

	public PayMethodView(Context context, int payMethodId, String payMethodStr, int iconRes, String name) {
		super(context);
		this.payMethodId = payMethodId;
		this.payMethodStr = payMethodStr;
		setOrientation(VERTICAL);
		// Inflation must come before the findViewById calls below, which only search the views
		// attached to this row.
		LayoutInflater.from(context).inflate(R.layout.cu_pay_method, this, true);
		dividerTop = findViewById(R.id.cu_pay_divider_top);
		dividerBottom = findViewById(R.id.cu_pay_divider_bottom);
		checkView = (ImageView) findViewById(R.id.cu_pay_check);
		subtitleView = (TextView) findViewById(R.id.cu_pay_subtitle);
		((ImageView) findViewById(R.id.cu_pay_icon)).setImageResource(iconRes);
		((TextView) findViewById(R.id.cu_pay_name)).setText(name);
	}

	public int getPayMethodId() {
		return payMethodId;
	}

	/** The pay method as the server names it. */
	public String getPayMethodStr() {
		return payMethodStr;
	}

	public void setActionCheck(boolean checked) {
		// INVISIBLE rather than GONE keeps the space the check mark takes while it is hidden.
		checkView.setVisibility(checked ? VISIBLE : INVISIBLE);
	}

	public void setDividerTopVisibility(int visibility) {
		dividerTop.setVisibility(visibility);
	}

	public void setDividerBottomVisibility(int visibility) {
		dividerBottom.setVisibility(visibility);
	}
}
