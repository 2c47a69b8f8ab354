package com.minelio.custom.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SoftInputSensitiveLinearLayout extends LinearLayout {

    private SoftKeyboardListener listener = null;

    public SoftInputSensitiveLinearLayout(Context context) {
        super(context);
    }

    public SoftInputSensitiveLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputSensitiveLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SoftKeyboardListener getListener() {
        return this.listener;
    }

    /**
     * Compares the height from the previous measure pass with the new spec before super replaces
     * it. Any shrink reports shown and any growth reports hidden. No change in height reports
     * nothing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.listener != null) {
            int suggestedHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (this.getMeasuredHeight() > suggestedHeight) {
                this.listener.onKeyboardShown();
            } else if (this.getMeasuredHeight() < suggestedHeight) {
                this.listener.onKeyboardHidden();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }
}
