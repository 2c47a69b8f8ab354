/*
 * Draws a numeric adapter's items as a vertical wheel, with a highlighted band and two lines
 * marking the current item at the center. Touch moves add up in dragOffset; each full row height
 * of drag steps currentItem by one through setCurrentItem, which clamps the index and notifies
 * listeners, while the leftover offset shifts the drawn text. Any action other than down or move
 * drops the leftover offset. The measured height is visibleItems rows plus padding.
 */
package com.minelio.custom.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.minelio.custom.widget.wheel.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing visibleItems rows of its adapter around the current item. Dragging by
 * one row height moves the current item by one; listeners hear each change.
 */
public class WheelView extends View {
	private NumericWheelAdapter adapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> listeners = new ArrayList<>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private float lastY;
	/**
	 * Pixels of drag not yet turned into a whole step; after each move it lies strictly between
	 * minus and plus one row height.
	 */
	private float dragOffset = 0;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(getResources().getColor(ResourceIds.ColorIds.wheel__province_line_border));
		linePaint.setStrokeWidth(density);
		setBackgroundResource(ResourceIds.DrawableIds.wheel_bg);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// Pulls currentItem back inside a shorter adapter, to 0 when it has no items; listeners
		// are not told of this change.
		if (currentItem >= count)
			currentItem = Math.max(0, count - 1);
		invalidate();
	}

	public void setVisibleItems(int visibleItems) {
		this.visibleItems = visibleItems;
		requestLayout();
	}

	public void setWheelBackground(int colorRes) {
		setBackgroundColor(getResources().getColor(colorRes));
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Clamps index to the adapter's range; listeners hear a real change only. */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0)
			return;
		// Example: with 12 items, index 15 becomes 11 and -3 becomes 0.
		index = Math.max(0, Math.min(count - 1, index));
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		// Iterates over a copy so a listener may add listeners while it is being called.
		for (OnWheelChangedListener listener : new ArrayList<>(listeners))
			listener.onWheelChanged(this, old, index);
		invalidate();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Row height is twice the larger of the text's ascent-to-descent span and its size; the
		// cast truncates before doubling, so a 47.5 px span gives 94.
		return (int) Math.max(fm.descent - fm.ascent, textPaint.getTextSize()) * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize lets the parent's spec cap or replace the wanted height, and the result is
		// then forced as EXACTLY.
		int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		Drawable selection = getResources().getDrawable(ResourceIds.DrawableIds.wheel_val);
		selection.setBounds(0, (int) (centerY - itemHeight / 2f), getWidth(), (int) (centerY + itemHeight / 2f));
		selection.draw(canvas);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Draws one extra row beyond each edge so text dragged in from outside is already painted;
		// with 5 visible items i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			// Out-of-range indexes get null from the adapter and are skipped, so the wheel does
			// not wrap around.
			String text = adapter == null ? null : adapter.getItemText(currentItem + i);
			if (text == null)
				continue;
			// Subtracting half of ascent plus descent centres the glyphs on the row's middle
			// rather than putting the baseline there.
			float y = centerY + i * itemHeight + dragOffset - (fm.ascent + fm.descent) / 2f;
			textPaint.setAlpha(i == 0 ? 255 : 120);
			canvas.drawText(text, getWidth() / 2f, y, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				// Keeps a scrolling parent from taking over the gesture once the wheel is touched.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				dragOffset += event.getY() - lastY;
				lastY = event.getY();
				int itemHeight = getItemHeight();
				while (Math.abs(dragOffset) >= itemHeight) {
					// Dragging down (positive offset) moves to the previous item and pulls the
					// offset back by one row; e.g. with 94 px rows an offset of 200 steps twice
					// and leaves 12.
					int step = dragOffset > 0 ? -1 : 1;
					dragOffset += step * itemHeight;
					setCurrentItem(currentItem + step);
				}
				invalidate();
				return true;
			default:
				// Up, cancel and any other action drop the partial offset so the text snaps back
				// onto the current item.
				dragOffset = 0;
				invalidate();
				return true;
		}
	}
}
