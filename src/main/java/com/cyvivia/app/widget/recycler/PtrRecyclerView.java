/*
 * Wraps a RecyclerView, inflated from a layout, inside a classic pull-to-refresh frame. The
 * frame's refresh and load-more callbacks are forwarded to two optional listener fields. Common
 * RecyclerView setters and getters are passed straight through to the inner list. Callers set up
 * the list through this wrapper and assign refreshListener and loadMoreListener directly, since
 * the class has no setters for them.
 */
package com.cyvivia.app.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.cptr.PtrClassicFrameLayout;
import com.cyvivia.app.widget.cptr.PtrFrameLayout;

import unnamed.PtrHandler;

public class PtrRecyclerView extends PtrClassicFrameLayout {
    
    /**
     * This field is found by id after inflation and is non-null only if the inflated layout
     * contains rv_view. Every passthrough method below depends on it.
     */
    public RecyclerView recyclerView;
    /**
     * These listener fields are public and may stay null. A null listener turns its event into a
     * no-op instead of an error.
     */
    public PtrLoadMoreListener loadMoreListener;
    public PtrRefreshListener refreshListener;
    
    public PtrRecyclerView(Context context) {
        super(context);
        initView(context);
    }
    
    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public PtrRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    /**
     * The layout is attached to this frame, so findViewById can locate the inner list straight
     * after inflating.
     */
    public final void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ptr_recycler_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.rv_view);
        // The refresh handler is registered once here and reads refreshListener when a refresh
        // starts. A listener assigned later still receives the event.
        setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        // Load-more events from the parent frame go through notifyLoadMore, which reads the field
        // at call time, so late assignment works here too.
        setOnLoadMoreListener(() -> notifyLoadMore());
    }
    
    private void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
    
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
    
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
    
    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }
    
    /**
     * Returns the inner list's manager, which is null until setLayoutManager is called.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }
    
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }
    
    /**
     * Passes the listener to the inner list's setOnScrollListener rather than addOnScrollListener.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener rc) {
        recyclerView.setOnScrollListener(rc);
    }
    
    public interface PtrLoadMoreListener {
        
        void onLoadMore();
    }
    
    public interface PtrRefreshListener {
        
        void onRefresh();
    }
}
