/*
 * Adds a header and a footer row that each hold a loader view. As the list scrolls, it asks an
 * AutoLoadListener to load more rows at whichever end has more and is in view. Each end has a
 * loading flag that is set when it asks and cleared by onTopLoaded or onBottomLoaded, so an end is
 * asked only once while its load is in progress. Nothing is asked before onInitLoaded, and reset
 * goes back to that state. The view registers itself as ListView's scroll listener and forwards
 * every scroll event to any listener set from outside.
 */
package com.minelio.custom.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minelio.cos.R;

/**
 * ListView that asks its AutoLoadListener for more rows when scrolled to the top or the bottom
 * while more rows exist there. A loader row shows at each end that has more. Loading starts only
 * after onInitLoaded, and each end asks again only after its onTopLoaded / onBottomLoaded.
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {

	public interface AutoLoadListener {
		void onLoadMoreTop();

		void onLoadMoreBottom();
	}

	private AutoLoadListener loadListener;
	/**
	 * Receives the forwarded scroll events. Setting a listener from outside never replaces this
	 * view as the list's own listener.
	 */
	private OnScrollListener userScrollListener;
	private final View topLoader;
	private final View bottomLoader;
	private boolean hasMoreTop = false;
	private boolean hasMoreBottom = false;
	private boolean initLoaded = false;
	private boolean loadingTop = false;
	private boolean loadingBottom = false;

	public AutoLoadListView(Context context) {
		this(context, null);
	}

	public AutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		topLoader = addLoader(true);
		bottomLoader = addLoader(false);
		// Calls super directly, because the overridden setOnScrollListener only stores the outside
		// listener.
		super.setOnScrollListener(this);
		updateLoaders();
	}

	/**
	 * Wraps the loader in a holder that stays as the header or footer row. Hiding the loader then
	 * only collapses it, and the header and footer counts stay fixed at one each. The rows are
	 * added as not selectable.
	 */
	private View addLoader(boolean top) {
		LinearLayout holder = new LinearLayout(getContext());
		View loader = LayoutInflater.from(getContext()).inflate(R.layout.auto_load_list_loader, holder, false);
		holder.addView(loader);
		if (top)
			addHeaderView(holder, null, false);
		else
			addFooterView(holder, null, false);
		return loader;
	}

	private void updateLoaders() {
		topLoader.setVisibility(hasMoreTop ? VISIBLE : GONE);
		bottomLoader.setVisibility(hasMoreBottom ? VISIBLE : GONE);
	}

	public void setLoadListener(AutoLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stores the listener. ListView keeps sending its scroll events to this view, which
		// passes them on.
		this.userScrollListener = l;
	}

	public void setHasMoreTop(boolean hasMoreTop) {
		this.hasMoreTop = hasMoreTop;
		updateLoaders();
	}

	public void setHasMoreBottom(boolean hasMoreBottom) {
		this.hasMoreBottom = hasMoreBottom;
		updateLoaders();
	}

	/**
	 * Clears both loading flags and requests layout. ListView reports scroll position again during
	 * layout, so an end already in view is asked without the user scrolling.
	 */
	public void onInitLoaded() {
		initLoaded = true;
		loadingTop = false;
		loadingBottom = false;
		requestLayout();
	}

	/** Keeps the rows that were shown in place after count rows were put above them. */
	public void onTopLoaded(int count) {
		loadingTop = false;
		if (getAdapter() != null && count > 0) {
			// Scrolls to the row that was first before the load. With one header and 10 new rows,
			// position 11 is the old first data row.
			setSelection(getHeaderViewsCount() + count);
		}
	}

	public void onBottomLoaded(int count) {
		loadingBottom = false;
		requestLayout();
	}

	/** Back to the state before the first load. */
	public void reset() {
		initLoaded = false;
		loadingTop = false;
		loadingBottom = false;
	}

	public boolean isAtBottom() {
		int count = getCount();
		// Counts include the header and footer rows. An empty list counts as being at the bottom.
		return count == 0 || getLastVisiblePosition() >= count - 1;
	}

	public void setSelectionOnLastOne() {
		if (getCount() > 0)
			setSelection(getCount() - 1);
	}

	public void smoothScrollToBottom() {
		if (getCount() > 0)
			smoothScrollToPosition(getCount() - 1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null)
			userScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrollListener != null)
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Does nothing until the first load is done, without a load listener, or while no rows are
		// visible.
		if (!initLoaded || loadListener == null || visibleItemCount == 0)
			return;
		// Position 0 is the top loader's holder row, so the top end is asked as soon as that
		// header comes into view.
		if (hasMoreTop && !loadingTop && firstVisibleItem == 0) {
			loadingTop = true;
			loadListener.onLoadMoreTop();
		}
		// totalItemCount includes the header and footer. With 20 data rows, the total is 22, and
		// rows 15 to 21 being visible gives 15 + 7 >= 22, so the bottom end is asked.
		if (hasMoreBottom && !loadingBottom && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingBottom = true;
			loadListener.onLoadMoreBottom();
		}
	}
}
