/*
 * Serves the integers from minValue to maxValue as zero-padded text by index, for a WheelView.
 */
package com.minelio.custom.widget.wheel.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * Wheel items minValue..maxValue, shown with at least two digits.
 */
public class NumericWheelAdapter {
	private final Context context;
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		// Zero when maxValue is below minValue; 1..12 gives 12 items.
		return Math.max(0, maxValue - minValue + 1);
	}

	public String getItemText(int index) {
		if (index < 0 || index >= getItemsCount())
			return null;
		// Index 0 of a 1..12 adapter reads "01"; Locale.US keeps the digits ASCII.
		return String.format(Locale.US, "%02d", minValue + index);
	}
}
