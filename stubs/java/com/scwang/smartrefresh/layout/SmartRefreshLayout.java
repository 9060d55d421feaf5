// Stand-in for SmartRefreshLayout v1 (not served by any registry): holds its content view and calls its refresh / load-more listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * autoRefresh() calls the refresh listener; scrolling a RecyclerView content to its end calls the
 * load-more listener, unless load-more is off, no more data is left, or a refresh or a load is
 * still running (until finishRefresh / finishLoadMore).
 * There is no pull gesture or header/footer drawing.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loadingMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        if (loadMoreListener != null && enableLoadMore && !noMoreData && !refreshing && !loadingMore) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /**
     * Calls the listener at once, even while a refresh runs. The library animates first and gives
     * false unless it is idle.
     */
    public boolean autoRefresh() {
        if (refreshListener == null) {
            return false;
        }
        refreshing = true;
        refreshListener.onRefresh(this);
        return true;
    }

    /** Loads more as a pull-up at the end would (same conditions as the scroll to the end). */
    public boolean autoLoadMore() {
        if (loadMoreListener == null) {
            return false;
        }
        loadMore();
        // True even when loadMore did nothing. The library gives false unless it is idle and has
        // more data.
        return true;
    }

    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    // B, X and h0 are the callers' obfuscated names of boolean switches whose meaning the callers
    // do not show (no caller names them in full); they change nothing here.
    public RefreshLayout B(boolean enabled) {
        return this;
    }

    public RefreshLayout X(boolean enabled) {
        return this;
    }

    public RefreshLayout h0(boolean enabled) {
        return this;
    }
}
