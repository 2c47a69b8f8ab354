/*
 * Relative layout that reports the soft keyboard as shown or hidden from large height changes
 * between measure passes.
 */
package com.minelio.custom.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SoftInputSensitiveRelativeLayout extends RelativeLayout {

    private SoftKeyboardListener keyboardListener = null;

    public SoftInputSensitiveRelativeLayout(Context context) {
        super(context);
    }

    public SoftInputSensitiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputSensitiveRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SoftKeyboardListener getOnSoftKeyboardListener() {
        return this.keyboardListener;
    }

    /**
     * The new spec is compared with the height from the last pass before super overwrites it. A
     * drop of more than 100 pixels, e.g. 1800 to 1000, reports shown, and a rise of more than 100
     * reports hidden; smaller changes report nothing. On the first pass the old height is 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.keyboardListener != null) {
            int suggestedHeight = MeasureSpec.getSize(heightMeasureSpec);
            int shadowHeight = this.getMeasuredHeight() - suggestedHeight;
            if (Math.abs(shadowHeight) > 100) {
                if (shadowHeight > 0) {
                    this.keyboardListener.onKeyboardShown();
                } else {
                    this.keyboardListener.onKeyboardHidden();
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSoftKeyboardListener(SoftKeyboardListener listener) {
        this.keyboardListener = listener;
    }
}
