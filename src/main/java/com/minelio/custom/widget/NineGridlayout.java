/*
 * Lays out up to nine drawee views as square cells: two columns when exactly four are visible,
 * otherwise three. setImagesData adds views as needed but never removes any, hiding the extra ones
 * with GONE. Visible views are therefore always the leading children, which is what the index
 * arithmetic in onLayout depends on. The cell size, column count and row count come from the
 * current visible count, so onMeasure and onLayout agree.
 */
package com.minelio.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minelio.custom.SingleImage;

import java.util.List;

/**
 * Square cells for up to nine pictures: three to a row, or two to a row for exactly four.
 */
public class NineGridlayout extends ViewGroup {

	public interface OnImageClickListener {
		void onImageClick(View view, int position);
	}

	private static final int MAX = 9;
	private OnImageClickListener imageClickListener;
	/**
	 * A 4dp gap in pixels. At density 2 it is 8 px.
	 */
	private int gap;

	public NineGridlayout(Context context) {
		this(context, null);
	}

	public NineGridlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = (int) (4 * getResources().getDisplayMetrics().density);
	}

	public void setImageClickListener(OnImageClickListener listener) {
		this.imageClickListener = listener;
	}

	public void setImagesData(List<SingleImage> images) {
		// A null list counts as zero pictures, and lists longer than nine are cut to their first
		// nine.
		int count = images == null ? 0 : Math.min(MAX, images.size());
		while (getChildCount() < count) {
			final SimpleDraweeView view = new SimpleDraweeView(getContext());
			// Captured when the view is created. It equals the child index, which equals the
			// picture index, because children are only ever appended.
			final int position = getChildCount();
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (imageClickListener != null)
						imageClickListener.onImageClick(v, position);
				}
			});
			addView(view);
		}
		for (int i = 0; i < getChildCount(); i++) {
			SimpleDraweeView view = (SimpleDraweeView) getChildAt(i);
			if (i < count) {
				view.setVisibility(VISIBLE);
				view.setImageURI(images.get(i).getUri());
			} else {
				view.setVisibility(GONE);
			}
		}
		requestLayout();
	}

	private int visibleCount() {
		int n = 0;
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i).getVisibility() == VISIBLE)
				n++;
		return n;
	}

	private int columns() {
		return visibleCount() == 4 ? 2 : 3;
	}

	/**
	 * Always a third of the inner width less two gaps, whatever the column count. For width 300,
	 * no padding and gap 8, each cell is (300 - 16) / 3 = 94.
	 */
	private int cellSize(int width) {
		return (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cell = cellSize(width);
		int count = visibleCount();
		// Rounds the row count up: five visible pictures in three columns gives (5 + 2) / 3 = 2
		// rows.
		int rows = (count + columns() - 1) / columns();
		int spec = MeasureSpec.makeMeasureSpec(Math.max(0, cell), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(spec, spec);
		// With 2 rows of 94 and gap 8 the height is 2 * 94 + 8 = 196 plus vertical padding. No
		// visible pictures gives height 0.
		int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = cellSize(r - l);
		int columns = columns();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != VISIBLE)
				continue;
			// The child index gives the column and row. With four pictures in two columns, child 3
			// lands at column 1, row 1.
			int left = getPaddingLeft() + (i % columns) * (cell + gap);
			int top = getPaddingTop() + (i / columns) * (cell + gap);
			child.layout(left, top, left + cell, top + cell);
		}
	}
}
