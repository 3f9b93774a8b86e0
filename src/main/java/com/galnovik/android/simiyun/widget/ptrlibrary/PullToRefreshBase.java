/*
 * Stacks a hidden header label above the view a subclass creates and watches touches on their way
 * to the children. A down records its y; an up compares with it, and a drag past 80 pixels in a
 * direction the mode allows, while the subclass reports its view at that end, starts a refresh. A
 * refresh shows the header, calls the load listener and then the start or end listeners, and
 * blocks further refreshes until onRefreshComplete.
 */
package com.galnovik.android.simiyun.widget.ptrlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a header label and the refreshable view. Pulling down from the top
 * (or up from the end) past a threshold calls the listeners; onRefreshComplete ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Compared with MotionEvent y values, which are in pixels, not density-scaled.
	 */
	private static final int PULL_THRESHOLD = 80;
	private final T refreshableView;
	private final TextView header;
	private final LoadingLayoutProxy proxy;
	private PullMode mode = PullMode.PULL_FROM_START;
	private boolean refreshing;
	/**
	 * -1 means no down has been seen; reset after each up so an up without its own down starts
	 * nothing.
	 */
	private float downY = -1;
	private OnRefreshListener<T> refreshListener;
	private OnPullRefreshListener<T> pullRefreshListener;
	private OnPullUpRefreshListener<T> pullUpListener;
	private OnLoadStateListener loadListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setVisibility(View.GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Called from this constructor before any subclass fields are initialized, so
		// createRefreshableView must not rely on them.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		proxy = new LoadingLayoutProxy(header);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first row at its top. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last row. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return proxy;
	}

	public final void setMode(PullMode mode) {
		this.mode = mode;
	}

	public final PullMode getMode() {
		return mode;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	/**
	 * Kept in its own slot: when both overloads have a listener, both run on a pull from the
	 * start.
	 */
	public final void setOnRefreshListener(OnPullRefreshListener<T> listener) {
		pullRefreshListener = listener;
	}

	public final void setOnPullUpListener(OnPullUpRefreshListener<T> listener) {
		pullUpListener = listener;
	}

	public final void setOnLoadListener(OnLoadStateListener listener) {
		loadListener = listener;
	}

	/** Starts a refresh as a pull from the start would. */
	public final void setRefreshing() {
		// Ignores the mode, so it starts a refresh even when pulls are DISABLED.
		startRefresh(true);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	private void startRefresh(boolean fromStart) {
		// Pulls during a refresh are dropped until onRefreshComplete clears the flag.
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setVisibility(View.VISIBLE);
		if (loadListener != null) {
			loadListener.onLoad();
		}
		if (fromStart) {
			if (refreshListener != null) {
				refreshListener.onRefresh(this);
			}
			if (pullRefreshListener != null) {
				pullRefreshListener.onRefresh(this);
			}
		} else if (pullUpListener != null) {
			pullUpListener.onPullUpRefresh(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && mode != PullMode.DISABLED) {
				float dy = ev.getY() - downY;
				boolean start = mode == PullMode.PULL_FROM_START || mode == PullMode.BOTH;
				boolean end = mode == PullMode.PULL_FROM_END || mode == PullMode.BOTH;
				// Example with mode BOTH and a down at 300: an up at 420 gives dy 120 and a start
				// refresh; an up at 200 gives -dy 100 and an end refresh. A null mode leaves both
				// flags false.
				if (dy > PULL_THRESHOLD && start && isReadyForPullStart()) {
					startRefresh(true);
				} else if (-dy > PULL_THRESHOLD && end && isReadyForPullEnd()) {
					startRefresh(false);
				}
			}
			downY = -1;
			break;
		default:
			break;
		}
		// The event always goes on, so the list still scrolls and takes clicks during a pull.
		return super.dispatchTouchEvent(ev);
	}
}
