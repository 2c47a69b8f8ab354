/*
 * Abstract base for a bottom-anchored popup whose layout a subclass supplies through
 * getLayoutResId. The constructor inflates that layout into a full-width popup, then calls
 * onPostCreate, onBindViews and onBindData in that order. Subclasses override these hooks and the
 * click, wheel and dismiss callbacks this class registers for.
 */
package com.minelio.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.widget.wheel.OnWheelChangedListener;
import com.minelio.custom.widget.wheel.WheelView;

public abstract class WheelWindow implements View.OnClickListener, PopupWindow.OnDismissListener,
        OnWheelChangedListener {

    @NonNull
    protected Context context;
    @NonNull
    protected LayoutInflater layoutInflater;
    protected PopupWindow popupWindow;
    protected View contentView;

    /**
     * These calls run inside the superclass constructor, so subclass fields with initializers are
     * not yet assigned when getLayoutResId or any hook runs.
     */
    public WheelWindow(@NonNull Context context) {
        super();

        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);

        this.createWindow();
        this.onPostCreate();
        this.onBindViews();
        this.onBindData();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * onCancel runs before every display, so a subclass can reset its state each time the window
     * opens.
     */
    public void show(@NonNull View root) {
        this.onCancel();
        this.popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    protected void onCancel() {
    }

    /**
     * contentView is kept so that hooks can look up child views after the window exists.
     */
    protected void createWindow() {
        this.contentView = this.layoutInflater.inflate(this.getLayoutResId(), null);
        this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Utils.getColorRes(R.color.oo)));
        this.popupWindow.setOnDismissListener(this);
        this.popupWindow.update();
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
    }

    protected void onPostCreate() {
    }

    protected void onBindViews() {
    }

    @Override
    public void onDismiss() {
        LogUtils.Logger2.log("WheelWindow", "dismiss");
    }

    protected void onBindData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWheelChanged(WheelView view, int oldValue, int newValue) {
    }
}
