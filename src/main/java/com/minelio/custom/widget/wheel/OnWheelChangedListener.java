package com.minelio.custom.widget.wheel;

/**
 * Told when the current item of a WheelView changes; values are item indexes.
 */
public interface OnWheelChangedListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
