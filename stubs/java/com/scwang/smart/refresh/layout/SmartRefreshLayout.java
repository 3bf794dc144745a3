// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel): the builds on Maven
// Central are made against the old support library (android.support.v4) and do not load beside
// AndroidX. This one wraps its content and, when the content is dragged past its top or bottom end,
// asks its listener to refresh or to load more, until the caller says the work is finished.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private float downY;
    private boolean enableRefresh = true;
    /**
     * No setter changes this here, so pull-up loading is on whenever a load-more listener is set.
     */
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /**
     * The listener fires as soon as a move passes the touch slop, and the gesture is never taken,
     * so nothing is dragged and no header or footer shows. SmartRefreshLayout instead pulls the
     * content with its header and refreshes on release.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !refreshing && refreshListener != null
                    && !content.canScrollVertically(-1)) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (dy < -touchSlop && enableLoadMore && !loading && loadMoreListener != null
                    && !content.canScrollVertically(1)) {
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return false;
    }
}
