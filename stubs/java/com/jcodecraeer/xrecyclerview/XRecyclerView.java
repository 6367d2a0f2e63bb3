/*
 * Unlike the library's XRecyclerView, which wraps the adapter to add a refresh header and a
 * loading footer, this view adds no extra rows. Its child count and positions are those of the
 * adapter.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview); why: a library not served under this
 * name. A RecyclerView that calls onLoadMore when a scroll stops at the end of the list and
 * onRefresh when the list is pulled down at its top; each waits for its *Complete call.
 */
public class XRecyclerView extends RecyclerView {
    private static final int PULL_DP = 60;
    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        mRefreshing = false;
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingMoreEnabled && mLoadingListener != null
                && !mLoadingMore && !mRefreshing && !canScrollVertically(1) && canScrollVertically(-1)) {
            mLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPullRefreshEnabled
                && mLoadingListener != null && !mRefreshing && !mLoadingMore && !canScrollVertically(-1)
                && ev.getY() - mDownY > PULL_DP * getResources().getDisplayMetrics().density) {
            mRefreshing = true;
            mLoadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
