/*
 * Sets the gaps around each cell of a RecyclerView grid. It finds the cell's column with the
 * GridLayoutManager's span lookup and splits one spacing value across the columns, so cells keep
 * equal widths. Setters switch each kind of gap on or off before layout.
 */
package com.minelio.like.addmenu.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minelio.cos.R;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    private boolean horizontalSpacing = true;
    private boolean verticalSpacing = true;
    private boolean includeTopEdge = true;
    private boolean hasHeader = false;

    /**
     * spanCount must match the layout manager's span count, or the column maths no longer lines
     * up.
     */
    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public void setHorizontalSpacing(boolean horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(boolean verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setIncludeTopEdge(boolean includeTopEdge) {
        this.includeTopEdge = includeTopEdge;
    }

    /**
     * With a header as first item, the first row of cells starts at position 1.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        boolean isTwoPane = view.getId() == R.id.a0z;
        // The cast requires a GridLayoutManager on the parent; any other layout manager throws
        // ClassCastException.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
        // 占用列
        int column = spanSizeLookup.getSpanIndex(position, spanCount);
        // Outer edges get spacing only when includeEdge is set and the view's id is R.id.a0z;
        // every other view takes the inner-gap branch.
        if (includeEdge && isTwoPane) {
            if (this.horizontalSpacing) {
                // Example: spanCount 4, spacing 8, column 1 gives left 8-2=6 and right 16/4=4.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
            }
            if (this.verticalSpacing) {
                // top edge
                if (includeTopEdge && (hasHeader ? position - 1 : position) < spanCount) {
                    outRect.top = spacing;
                }
                // item bottom
                outRect.bottom = spacing;
            }
        } else {
            // all offsets start cleared in this case
            outRect.bottom = 0;
            outRect.top = 0;
            outRect.right = 0;
            outRect.left = 0;
            if (this.horizontalSpacing) {
                // Only inner gaps: column 0 gets left 0 and the last column right 0. Example:
                // spanCount 4, spacing 8, column 1 gives left 2 and right 8-4=4.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
            // This branch ignores hasHeader and includeTopEdge, and leaves only the first
            // spanCount positions without a top gap.
            if (this.verticalSpacing && position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

}
