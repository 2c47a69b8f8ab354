package com.minelio.custom.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.View;
import android.widget.ArrayAdapter;

import com.minelio.commonutil.ThreadUtils;
import com.minelio.custom.widget.listview.AutoLoadListView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity around an AutoLoadListView. Pages are read off the main thread by loadItems and put
 * into messages: the first page and bottom pages are appended, top pages prepended. One load
 * runs at a time.
 */
public abstract class AutoLoadListBaseActivity<T> extends BaseLoadingActivity implements View.OnClickListener, AutoLoadListView.AutoLoadListener {
	public static final int LOAD_INIT = 0;
	public static final int LOAD_TOP = 1;
	public static final int LOAD_BOTTOM = 2;
	protected static final int PAGE_SIZE = 20;

	protected AutoLoadListView listView;
	protected final List<T> messages = new ArrayList<>();
	/** The startIndex that loadItems gets for the first page. */
	protected final int firstLoadVersion = 0;
	/** Set by subclasses once their data is ready. */
	protected boolean loaded = false;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean loading = false;

	/**
	 * Hears each finished load before it is shown; returning false drops the page.
	 */
	public static class LoadListener<O> {
		protected final WeakReference<O> activityRef;

		public LoadListener(O activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		/** requestCode is LOAD_INIT, LOAD_TOP or LOAD_BOTTOM; resultCode is what loadItems returned. */
		protected boolean onLoaded(int requestCode, int resultCode, List t) {
			return true;
		}
	}

	/**
	 * LoadListener told of each page as its limit, its offset (rows loaded before it) and rows,
	 * instead of through onLoaded.
	 */
	public static class AutoLoadListener<O> extends LoadListener<O> {
		public AutoLoadListener(O activity) {
			super(activity);
		}

		protected boolean onLoadMore(int limit, int offset, List iterator) {
			return true;
		}
	}

	@Override
	protected boolean initActivity(Bundle savedInstanceState) {
		if (!super.initActivity(savedInstanceState)) {
			return false;
		}
		if (!this.initData()) {
			this.finish();
			return false;
		}
		this.setContentView(this.getLayoutId());
		this.initViews();
		this.initHandlers();
		this.initListener();
		this.initListeners();
		this.setupListeners();
		this.initViewState();
		this.registerReceivers();
		this.refreshLoad();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.onActivityResumed();
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceivers();
		super.onDestroy();
	}

	protected void onActivityResumed() {
	}

	/** Paired with unregisterReceivers, which runs in onDestroy. */
	protected void registerReceivers() {
	}

	protected void unregisterReceivers() {
	}

	protected void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	protected void unregisterEventBus() {
		EventBus.getDefault().unregister(this);
	}

	/** Returning false finishes the activity before any layout is set. */
	protected boolean initData() {
		return true;
	}

	@LayoutRes
	protected int getLayoutId() {
		return this.getLayoutResId();
	}

	@LayoutRes
	protected int getLayoutResId() {
		return 0;
	}

	/** Must set listView. */
	protected void initViews() {
	}

	protected void initHandlers() {
	}

	protected void initListener() {
		this.listView.setLoadListener(this);
	}

	protected void initListeners() {
	}

	protected void setupListeners() {
	}

	protected void initViewState() {
		this.listView.setAdapter(this.getListAdapter());
	}

	protected ArrayAdapter getListAdapter() {
		return this.getAdapter();
	}

	protected ArrayAdapter getAdapter() {
		return null;
	}

	@Nullable
	protected LoadListener getLoadListener() {
		return null;
	}

	protected abstract boolean hasMoreTop();

	protected abstract boolean hasMoreBottom();

	/**
	 * Fills dst with the next page; startIndex is how many rows are loaded already. The return
	 * value reaches the LoadListener as resultCode.
	 */
	@WorkerThread
	protected int loadItems(@NonNull List<T> dst, int startIndex) {
		return this.loadFromDb(dst, PAGE_SIZE);
	}

	@WorkerThread
	protected int loadFromDb(@NonNull List<T> dst, int limit) {
		return 0;
	}

	/** Called after the first page is shown. */
	protected void onItemsLoaded(List<T> items) {
	}

	protected void prependMessages(List<T> items) {
		this.messages.addAll(0, items);
		this.getListAdapter().notifyDataSetChanged();
	}

	protected void appendMessages(List<T> items) {
		this.messages.addAll(items);
		this.getListAdapter().notifyDataSetChanged();
	}

	/** Loads the first page again; false while another load runs. */
	protected boolean refreshLoad() {
		if (this.loading) {
			return false;
		}
		this.listView.reset();
		this.load(LOAD_INIT);
		return true;
	}

	protected void loadMore() {
		this.load(LOAD_BOTTOM);
	}

	@Override
	public void onLoadMoreTop() {
		this.load(LOAD_TOP);
	}

	@Override
	public void onLoadMoreBottom() {
		this.load(LOAD_BOTTOM);
	}

	private void load(final int requestCode) {
		if (this.loading) {
			return;
		}
		this.loading = true;
		final int startIndex = requestCode == LOAD_INIT ? this.firstLoadVersion : this.messages.size();
		ThreadUtils.runSafely(new Runnable() {
			@Override
			public void run() {
				final List<T> page = new ArrayList<>();
				final int resultCode = loadItems(page, startIndex);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onPageLoaded(requestCode, resultCode, startIndex, page);
					}
				});
			}
		});
	}

	private void onPageLoaded(int requestCode, int resultCode, int startIndex, List<T> page) {
		this.loading = false;
		if (this.isFinishing()) {
			return;
		}
		LoadListener listener = this.getLoadListener();
		boolean show;
		if (listener instanceof AutoLoadListener) {
			show = ((AutoLoadListener) listener).onLoadMore(PAGE_SIZE, startIndex, page);
		} else {
			show = listener == null || listener.onLoaded(requestCode, resultCode, page);
		}
		if (show) {
			if (requestCode == LOAD_TOP) {
				this.prependMessages(page);
			} else {
				if (requestCode == LOAD_INIT) {
					this.messages.clear();
				}
				this.appendMessages(page);
			}
		}
		this.listView.setHasMoreTop(this.hasMoreTop());
		this.listView.setHasMoreBottom(this.hasMoreBottom());
		if (requestCode == LOAD_INIT) {
			this.listView.onInitLoaded();
			this.onItemsLoaded(page);
		} else if (requestCode == LOAD_TOP) {
			this.listView.onTopLoaded(page.size());
		} else {
			this.listView.onBottomLoaded(page.size());
		}
	}

	public boolean handleClick(View v) {
		return false;
	}

	@Override
	public final void onClick(View v) {
		this.handleClick(v);
	}

	protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.handleActivityResult(requestCode, resultCode, data);
	}
}
