/*
 * Extends ListView with a header and a footer it inflates itself and drives from its own touch and
 * scroll handling. The header's height follows a downward drag at the top of the list; on release
 * past a 60 dp threshold startRefresh marks it refreshing and calls the listener. The footer
 * starts a load when tapped, or when onScroll sees the last row while autoLoad is on and noMore is
 * off, with loadingMore blocking repeats. The view registers itself as scroll listener and
 * forwards events to the caller's. Callers end each phase with stopRefresh or stopLoadMore.
 */
package com.minelio.custom.widget.xlistview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minelio.cos.R;

/**
 * ListView with a pull-to-refresh header and a load-more footer. Pulling the header down past
 * its height and letting go calls onRefresh; tapping the footer, or scrolling to it while
 * auto-load is allowed, calls onLoadMore. Each stays busy until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface XListViewTimestampListener {
		String formatTime(long time);
	}

	private XListViewListener listener;
	private XListViewTimestampListener timestampListener;
	/**
	 * The caller's scroll listener, stored here because this view stays registered with the
	 * ListView itself.
	 */
	private OnScrollListener userScrollListener;

	private final View headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final ProgressBar headerProgress;
	private final View footerContent;
	private final TextView footerHint;
	private final ProgressBar footerProgress;

	private boolean pullRefreshEnabled = true;
	/**
	 * Off by default, so startLoadMore does nothing until setPullLoadEnable(true).
	 */
	private boolean pullLoadEnabled = false;
	private boolean autoLoad = true;
	/** Set when the last load said there is no more, so reaching the end does not load again. */
	private boolean noMore;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	/**
	 * Raw screen Y of the previous touch event, -1 between gestures.
	 */
	private float lastY = -1;
	/**
	 * Header height in pixels while dragging, 0 when collapsed or refreshing.
	 */
	private int headerHeight = 0;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout header = new LinearLayout(context);
		// The content is wrapped in a LinearLayout so its height can change while the list keeps
		// the wrapper as its header row.
		headerContent = inflater.inflate(R.layout.cu_xlistview_header, header, false);
		header.addView(headerContent);
		headerHint = (TextView) headerContent.findViewById(R.id.cu_xlv_header_hint);
		headerTime = (TextView) headerContent.findViewById(R.id.cu_xlv_header_time);
		headerProgress = (ProgressBar) headerContent.findViewById(R.id.cu_xlv_header_progress);
		// Added as a non-selectable row.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerContent = inflater.inflate(R.layout.cu_xlistview_footer, footer, false);
		footer.addView(footerContent);
		footerHint = (TextView) footerContent.findViewById(R.id.cu_xlv_footer_hint);
		footerProgress = (ProgressBar) footerContent.findViewById(R.id.cu_xlv_footer_progress);
		footerContent.setOnClickListener(this);
		addFooterView(footer, null, false);

		// The header starts collapsed.
		setHeaderHeight(0);
		// Goes to super because this class overrides setOnScrollListener to keep the caller's
		// listener aside.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setTimestampListener(XListViewTimestampListener timestampListener) {
		this.timestampListener = timestampListener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.userScrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		this.pullRefreshEnabled = enable;
		// Disabling also ends any refresh being shown.
		if (!enable)
			stopRefresh();
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnabled = enable;
		// Leaves a running load's footer alone; otherwise shows the idle "more" text.
		if (enable && !loadingMore)
			setFooterState(R.string.cu_xlv_footer_more, false);
	}

	public void setAllowAutoLoad(boolean allow) {
		this.autoLoad = allow;
	}

	// ---- header ----

	private void setHeaderHeight(int height) {
		// Negative heights, from dragging back up past the top, clamp to 0.
		headerHeight = Math.max(0, height);
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = headerHeight;
		headerContent.setLayoutParams(lp);
	}

	/** Shows or hides the header in its refreshing state, without calling the listener. */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		headerHint.setText(refreshing ? R.string.cu_xlv_header_loading : R.string.cu_xlv_header_pull);
		headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
		// Clears any dragged height first; while refreshing the header then wraps its content, and
		// headerHeight stays 0.
		setHeaderHeight(0);
		if (refreshing) {
			ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			headerContent.setLayoutParams(lp);
		}
	}

	public void setLoadingState(boolean loading) {
		setRefreshing(loading);
	}

	public void stopRefresh() {
		setRefreshing(false);
	}

	public void showRefreshResult(boolean success) {
		headerHint.setText(success ? R.string.cu_xlv_refresh_ok : R.string.cu_xlv_refresh_failed);
	}

	public void setRefreshTime(long time) {
		headerTime.setText(timestampListener != null ? timestampListener.formatTime(time)
				: DateFormat.format("yyyy-MM-dd HH:mm", time));
	}

	private void startRefresh() {
		// A second pull while one is running does not call onRefresh again.
		if (refreshing)
			return;
		setRefreshing(true);
		if (listener != null)
			listener.onRefresh();
	}

	// ---- footer ----

	private void setFooterState(int textRes, boolean busy) {
		footerHint.setText(textRes);
		footerProgress.setVisibility(busy ? VISIBLE : GONE);
	}

	public void stopLoadMore() {
		loadingMore = false;
		// Clears noMore so reaching the end of the list can auto-load again.
		noMore = false;
		setFooterString(false);
	}

	public void stopLoadMore(boolean noMore) {
		loadingMore = false;
		this.noMore = noMore;
		setFooterString(noMore);
	}

	public void setFooterString(String text) {
		footerHint.setText(text);
	}

	/** "Load more" shows only while loading more is on. */
	public void setFooterString(boolean noMore) {
		// Example: with pull load off, both true and false show the no-more text.
		setFooterState(noMore || !pullLoadEnabled ? R.string.cu_xlv_footer_no_more : R.string.cu_xlv_footer_more, false);
	}

	public void setFooterNoMore(Boolean noMore) {
		// Only clears noMore; a true value updates the footer text but leaves the flag as it was.
		if (noMore == null || !noMore)
			this.noMore = false;
		setFooterString(noMore != null && noMore);
	}

	public void setFooterLoading(Boolean loading) {
		// Changes only text and spinner; loadingMore is not set, so a tap or scroll can still
		// start a load.
		if (loading != null && loading)
			setFooterState(R.string.cu_xlv_footer_loading, true);
		else
			setFooterState(R.string.cu_xlv_footer_more, false);
	}

	public void setEmptyState(Boolean empty) {
		if (empty != null && empty)
			setFooterState(R.string.cu_xlv_empty, false);
		else
			setFooterString(!pullLoadEnabled);
	}

	public void setFooterVisible(boolean visible) {
		footerContent.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setFooterHidden(Boolean hidden) {
		setFooterVisible(hidden == null || !hidden);
	}

	public void setFooterEnabled(boolean enabled) {
		setFooterVisible(enabled);
	}

	private void startLoadMore() {
		// The visibility check means a footer hidden with setFooterVisible(false) never starts a
		// load.
		if (loadingMore || !pullLoadEnabled || footerContent.getVisibility() != VISIBLE)
			return;
		loadingMore = true;
		setFooterState(R.string.cu_xlv_footer_loading, true);
		if (listener != null)
			listener.onLoadMore();
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	// ---- touch and scroll ----

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
					// The drag is damped: each 18 px of finger travel adds 10 px of header, and
					// dragging up shrinks the header while it is open.
					setHeaderHeight(headerHeight + (int) (deltaY / 1.8f));
					headerHint.setText(headerHeight > pullThreshold() ? R.string.cu_xlv_header_ready : R.string.cu_xlv_header_pull);
					// Consuming the move keeps the list from scrolling while the header is pulled.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				// Release always collapses a dragged header; refresh starts only if it had passed
				// the threshold.
				if (!refreshing && headerHeight > 0) {
					// Read before collapsing, since setHeaderHeight(0) resets headerHeight.
					boolean ready = headerHeight > pullThreshold();
					setHeaderHeight(0);
					if (ready && pullRefreshEnabled)
						startRefresh();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private int pullThreshold() {
		// At density 2 the threshold is 120 px, so a 121 px header refreshes and a 120 px one does
		// not.
		return (int) (60 * getResources().getDisplayMetrics().density);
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
		// Loads once the last row, footer included, is on screen and the list holds rows beyond
		// header and footer; e.g. 22 rows total, first visible 15 and 7 visible reaches 22.
		if (autoLoad && !noMore && visibleItemCount > 0 && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount)
			startLoadMore();
	}
}
