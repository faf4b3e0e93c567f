// Replacement for the pull-to-refresh library's layout (com.jwenfeng.library.pulltorefresh): it
// wraps one scrolling child; a pull down at its top calls refresh, a pull up at its bottom calls
// loadMore. A refresh runs until finishRefresh and a load until finishLoadMore; meanwhile no second
// one starts.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    private BaseRefreshListener listener;
    private float downY;
    private final float pullDistance;
    private boolean refreshing;
    private boolean loadingMore;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    /** Refreshes as a pull would, once the current frame is done: the listener set by then is called. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            listener.refresh();
        }
    }

    private void loadMore() {
        if (listener != null && !loadingMore) {
            loadingMore = true;
            listener.loadMore();
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || content() == null) {
            return false;
        }
        float dy = event.getY() - downY;
        return dy > 0 && !content().canScrollVertically(-1) || dy < 0 && !content().canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > pullDistance) {
                refresh();
            } else if (dy < -pullDistance) {
                loadMore();
            }
        }
        return true;
    }
}
