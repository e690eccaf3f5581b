package com.cyvivia.app.widget.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.PtrHandler;

/**
 * Pull-to-refresh frame around one content view: pulling down starts a refresh through the
 * PtrHandler, refreshComplete() ends it. The UI handlers hear both steps. Scrolling on past the
 * end of the content asks the OnLoadMoreListener for more.
 */
public class PtrFrameLayout extends SwipeRefreshLayout {
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private PtrHandler ptrHandler;
    private View headerView;
    private OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this::beginRefresh);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void beginRefresh() {
        if (ptrHandler == null || !ptrHandler.checkCanDoRefresh(this, getChildCount() > 0 ? getChildAt(0) : null, headerView)) {
            setRefreshing(false);
            return;
        }
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshBegin(this);
        }
        ptrHandler.onRefreshBegin(this);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        uiHandlers.add(handler);
    }

    /** The header view; this frame shows its own refresh indicator in its place. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && loadMoreListener != null && !isRefreshing()) {
            loadMoreListener.loadMore();
        }
    }

    public void setPullToRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    /** Shows the refresh indicator and starts a refresh as if pulled. */
    public void autoRefresh() {
        setRefreshing(true);
        beginRefresh();
    }

    public void refreshComplete() {
        setRefreshing(false);
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
    }
}
