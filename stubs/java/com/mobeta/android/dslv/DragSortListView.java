/*
 * Stand-in for com.mobeta.android.dslv.DragSortListView (not served by Maven Central), written
 * from this app's calls only.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows are moved by long-pressing one and dragging it. While dragging, the row
 * under the finger is reported through drag(from, to); on release drop(from, to) lets the listener
 * reorder its adapter. Near the top or bottom edge the list scrolls at the speed the
 * DragScrollProfile gives (pixels per millisecond).
 */
public class DragSortListView extends ListView {

    public interface DragListener {
        void drag(int from, int to);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * Rows are never flung away here, so remove is not called.
     */
    public interface RemoveListener {
        void remove(int which);
    }

    public interface DragSortListener extends DropListener, DragListener, RemoveListener {
    }

    public interface DragScrollProfile {
        /**
         * @param w how deep into the scroll zone the finger is, 0 to 1
         * @param t milliseconds since the last scroll step
         */
        float getSpeed(float w, long t);
    }

    /** Part of the height at each edge that scrolls while dragging. */
    private static final float SCROLL_ZONE = 1f / 3;

    private DragSortListener dragSortListener;
    private DragScrollProfile scrollProfile;
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;
    private float lastY;
    private long lastScrollTime;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(position);
            }
        });
    }

    public void setDragSortListener(DragSortListener listener) {
        this.dragSortListener = listener;
    }

    public void setDragScrollProfile(DragScrollProfile profile) {
        this.scrollProfile = profile;
    }

    private boolean startDrag(int position) {
        if (dragSortListener == null || position == INVALID_POSITION) {
            return false;
        }
        dragFrom = position;
        dragTo = position;
        lastScrollTime = SystemClock.uptimeMillis();
        markRows();
        return true;
    }

    private boolean isDragging() {
        return dragFrom != INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            lastY = ev.getY();
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                moveTo(pointToPosition((int) ev.getX(), (int) lastY));
                scrollNearEdge();
                break;
            case MotionEvent.ACTION_UP:
                int from = dragFrom;
                int to = dragTo;
                endDrag();
                dragSortListener.drop(from, to);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(int position) {
        if (position == INVALID_POSITION || position == dragTo) {
            return;
        }
        int previous = dragTo;
        dragTo = position;
        markRows();
        dragSortListener.drag(previous, position);
    }

    private void scrollNearEdge() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastScrollTime;
        lastScrollTime = now;
        float zone = getHeight() * SCROLL_ZONE;
        if (scrollProfile == null || zone <= 0) {
            return;
        }
        float depth;
        int direction;
        if (lastY < zone) {
            depth = (zone - lastY) / zone;
            direction = -1;
        } else if (lastY > getHeight() - zone) {
            depth = (lastY - (getHeight() - zone)) / zone;
            direction = 1;
        } else {
            return;
        }
        int dy = (int) (direction * scrollProfile.getSpeed(Math.min(1f, depth), elapsed) * elapsed);
        if (dy != 0) {
            scrollListBy(dy);
        }
    }

    private void endDrag() {
        // The list saw the long press but none of the drag, so its own touch state is reset.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        dragFrom = INVALID_POSITION;
        dragTo = INVALID_POSITION;
        markRows();
    }

    /**
     * Dims the dragged row's target slot so the user sees where it will land.
     */
    private void markRows() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(isDragging() && first + i == dragTo ? 0.5f : 1f);
        }
    }
}
