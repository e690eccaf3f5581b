/*
 * Shows a list that can be in one of four states: loading, content, error or no data. The list
 * sits inside a pull-to-refresh frame and comes with a load-more trigger driven by scrolling.
 * setState toggles the loading view, the empty/error panel and the refresh frame, and fills the
 * panel from configurable text, icon and button settings. setLayoutManager must be called before
 * load-more can work, and it also tunes the trigger distance. setAdapter must be called before
 * setItems. The nested StateAdapter reserves negative view types for footer and spacer rows, and
 * the grid span lookup gives those rows a full row each.
 */
package com.cyvivia.app.widget.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.cptr.PtrClassicDefaultHeader;
import com.cyvivia.app.widget.cptr.PtrFrameLayout;

import java.util.List;

import unnamed.DiffableItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.DiffableItem;
import unnamed.LoadMoreItem;
import unnamed.ErrorMoreItem;
import unnamed.NoMoreItem;
import unnamed.PtrHandler;
import unnamed.SpaceItem;

public class StateRecyclerView extends FrameLayout {
    
    @BindView(R.id.ptr_layout)
    public PtrFrameLayout ptrLayout;
    @BindView(R.id.data_list)
    public RecyclerView dataList;
    @BindView(R.id.ll_empty)
    public View emptyView;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.btn_empty)
    public FlatButton btnEmpty;
    @BindView(R.id.load_view)
    public View loadView;
    /**
     * These are the panel settings for the no-data and error states. They are read only when
     * setState switches into state 3 or state 2.
     */
    public String emptyButtonText;
    public CharSequence emptyText;
    public int emptyImageRes;
    public String errorButtonText;
    public CharSequence errorText;
    public int errorImageRes;
    /**
     * -1 matches no case, so the first setState call with any state always updates the views.
     */
    public int state = -1;
    public RecyclerView.LayoutManager layoutManager;
    public StateAdapter adapter;
    public StateRefreshListener refreshListener;
    public StateReloadListener reloadListener;
    public StateLoadMoreListener loadMoreListener;
    /**
     * itemCount and lastVisiblePosition are scratch values saved by the latest checkLoadMore run.
     */
    public int itemCount;
    public int lastVisiblePosition;
    /**
     * This is how many items before the end the load-more callback starts firing. setLayoutManager
     * recalculates it.
     */
    public int loadMoreThreshold = 8;
    public OnClickListener emptyClickListener;
    public OnClickListener errorClickListener;
    
    public StateRecyclerView(Context context) {
        super(context);
        init();
    }
    
    public StateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public StateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    public final void init() {
        // ButterKnife has to bind the annotated fields before any of them is used below, otherwise
        // ptrLayout and dataList would still be null.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_list_state, this, true);
        ButterKnife.bind(this, this);
        PtrClassicDefaultHeader defaultHeader = new PtrClassicDefaultHeader(getContext());
        // The header is both shown and registered as a UI handler so it can react to the pull
        // progress.
        ptrLayout.setHeaderView(defaultHeader);
        ptrLayout.addPtrUIHandler(defaultHeader);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        dataList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                
            }
            
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step runs the load-more check, and checkLoadMore then ignores steps
                // that do not move down.
                checkLoadMore(dy);
            }
        });
        emptyButtonText = getResources().getString(R.string.reload);
        errorButtonText = getResources().getString(R.string.reload);
        emptyText = getResources().getString(R.string.data_empty);
        errorText = getResources().getString(R.string.error_load);
        emptyImageRes = R.drawable.bg_empty;
        errorImageRes = R.drawable.bg_error_network;
    }
    
    /**
     * false ends an ongoing refresh, and true starts one through the frame's autoRefresh.
     */
    public void setRefresh(boolean isRefresh) {
        if (!isRefresh) {
            ptrLayout.refreshComplete();
        } else {
            ptrLayout.autoRefresh();
        }
    }
    
    public boolean isRefreshing() {
        return ptrLayout.isRefreshing();
    }
    
    public void setRecycledViewPool(@Nullable RecyclerView.RecycledViewPool viewPool) {
        dataList.setRecycledViewPool(viewPool);
    }
    
    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor) {
        dataList.addItemDecoration(decor);
    }
    
    public void setPullToRefreshEnable(boolean isEnable) {
        ptrLayout.setPullToRefreshEnable(isEnable);
    }
    
    /**
     * Changes show only on the next switch into state 3, because setState returns early when the
     * state is unchanged.
     */
    public void setNoDataState(CharSequence emptyText, int emptyIcon, String buttonText, OnClickListener emptyClickListener) {
        this.emptyText = emptyText;
        this.emptyButtonText = buttonText;
        this.emptyImageRes = emptyIcon;
        this.emptyClickListener = emptyClickListener;
    }
    
    public void setErrorState(CharSequence errorText, int errorIcon, String buttonText, OnClickListener errorClickListener) {
        this.errorText = errorText;
        this.errorButtonText = buttonText;
        this.errorImageRes = errorIcon;
        this.errorClickListener = errorClickListener;
    }
    
    /**
     * The adapter is also saved in a field, because the grid span lookup and setItems read it.
     */
    public void setAdapter(StateAdapter adapter) {
        dataList.setAdapter(adapter);
        this.adapter = adapter;
    }
    
    /**
     * Clears every existing decoration and then adds decor, if given. Passing null only clears.
     */
    public void setItemDecoration(@Nullable RecyclerView.ItemDecoration decor) {
        int existingCount = dataList.getItemDecorationCount();
        if (existingCount > 0) {
            // Removal goes from the last index down so the indices still to be removed stay valid.
            for (int i = existingCount - 1; i >= 0; i--) {
                dataList.removeItemDecorationAt(i);
            }
        }
        if (decor != null) {
            dataList.addItemDecoration(decor);
        }
    }
    
    public RecyclerView.ItemAnimator getItemAnimator() {
        return dataList.getItemAnimator();
    }
    
    /**
     * Returns only a manager passed to setLayoutManager, and null until that happens.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }
    
    /**
     * Saves the manager, sets the load-more threshold for its kind, and for grids wraps the span
     * lookup so footers fill a row. The manager is attached to the list last.
     */
    public void setLayoutManager(RecyclerView.LayoutManager newLayoutManager) {
        this.layoutManager = newLayoutManager;
        if (layoutManager instanceof GridLayoutManager) {
            // Keeps the grid's current lookup so item rows still get the sizes it defines.
            GridLayoutManager.SpanSizeLookup cachedSpanSizeLookup = ((GridLayoutManager) newLayoutManager).getSpanSizeLookup();
            // Two rows' worth of items, with a minimum of 8. A span count of 3 gives 8, and a span
            // count of 6 gives 12. The span count is read now, so later changes to it do not
            // update the threshold.
            loadMoreThreshold = Math.max(((GridLayoutManager) layoutManager).getSpanCount() * 2, 8);
            ((GridLayoutManager) newLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // footer and space items (negative view types) take the full row
                    if (adapter != null && position < adapter.getItemCount() && position >= 0 && adapter.getItemViewType(position) < 0) {
                        // A negative view type marks a footer or spacer row from StateAdapter, so
                        // it takes the full span count. The bounds check keeps getItemViewType
                        // within the adapter.
                        return ((GridLayoutManager) newLayoutManager).getSpanCount();
                    }
                    return cachedSpanSizeLookup.getSpanSize(position);
                }
            });
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            loadMoreThreshold = Math.max(((StaggeredGridLayoutManager) newLayoutManager).getSpanCount() * 2, 8);
        } else {
            loadMoreThreshold = 8;
        }
        dataList.setLayoutManager(newLayoutManager);
    }
    
    /**
     * dy 1 gets past the downward-scroll guard, so the check runs without a real scroll.
     */
    private void triggerLoadMore() {
        checkLoadMore(1);
    }
    
    public void addOnScrollListener(@NonNull RecyclerView.OnScrollListener listener) {
        dataList.addOnScrollListener(listener);
    }
    
    /**
     * Calls loadMoreListener when the last visible item is within loadMoreThreshold of the end. It
     * runs on every qualifying scroll step, so the listener may be called several times in a row.
     */
    public final void checkLoadMore(int dy) {
        // Load-more stays off until setLayoutManager has been called through this class.
        if (layoutManager == null) {
            return;
        }
        if (dy <= 0) {
            return;
        }
        itemCount = layoutManager.getItemCount();
        // The staggered check has to come first. GridLayoutManager is also a LinearLayoutManager,
        // and both give the same method, so those two branches agree. Any other manager keeps the
        // previous lastVisiblePosition.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] position = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisiblePosition = findMaxValue(position);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // With 50 items and a threshold of 8, the condition 49 <= last + 8 holds once item 41 is
        // visible.
        if ((itemCount - 1) <= lastVisiblePosition + loadMoreThreshold) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }
    
    public void scrollToPosition(int position) {
        dataList.scrollToPosition(position);
    }
    
    /**
     * Switches to the loading state first, then asks the listener to fetch the data again.
     */
    public void reload() {
        setState(0);
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }
    
    /**
     * A custom click listener replaces the default reload entirely. The same rule applies to the
     * error button.
     */
    private void onEmptyButtonClick(View view) {
        if (emptyClickListener != null) {
            emptyClickListener.onClick(view);
        } else {
            reload();
        }
    }
    
    private void onErrorButtonClick(View view) {
        if (errorClickListener != null) {
            errorClickListener.onClick(view);
        } else {
            reload();
        }
    }
    
    public void setItems(List<DiffableItem> itemList) {
        // Needs setAdapter to have been called first. Once the adapter runs the callback, a
        // load-more check is posted, so a new page too short to scroll can still request the next
        // one.
        adapter.submitListAndRun(itemList, () -> postLoadMore());
    }
    
    /**
     * Returns the largest element, starting from the first one. For example, [12, 15, 9] gives 15,
     * and an empty array gives 0.
     */
    public int findMaxValue(int[] array) {
        int max = 0;
        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                max = array[i];
            } else {
                if (array[i] > max) {
                    max = array[i];
                }
            }
        }
        return max;
    }
    
    public void setOnReloadListener(StateReloadListener l) {
        reloadListener = l;
    }
    
    public void setOnRefreshListener(StateRefreshListener l) {
        refreshListener = l;
    }
    
    public void setOnLoadMoreListener(StateLoadMoreListener listener) {
        loadMoreListener = listener;
    }
    
    private void postLoadMore() {
        // Queued on the view's message queue, so the check runs later and not inside the adapter
        // callback.
        post(() -> triggerLoadMore());
    }
    
    public RecyclerView getRecyclerView() {
        return dataList;
    }
    
    /**
     * Values 0 to 3 match the cases below. Other values are saved without changing any view.
     * Setting the current state again does nothing, even if the panel settings have changed since.
     */
    public void setState(int newState) {
        if (state != newState) {
            this.state = newState;
        } else {
            return;
        }
        switch (state) {
            // loading
            case 0:
                loadView.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
                ptrLayout.setVisibility(GONE);
                break;
            
            // error
            case 2:
                loadView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
                ptrLayout.setVisibility(GONE);
                // An icon resource of 0 hides the image instead of showing a blank one. The
                // no-data case below does the same.
                if (errorImageRes != 0) {
                    ivEmpty.setVisibility(VISIBLE);
                    ivEmpty.setImageResource(errorImageRes);
                } else {
                    ivEmpty.setVisibility(GONE);
                }
                tvEmpty.setText(errorText);
                // Empty button text hides the button. The click handler is attached again each
                // time this state is entered.
                btnEmpty.setVisibility(TextUtils.isEmpty(errorButtonText) ? GONE : VISIBLE);
                btnEmpty.setText(errorButtonText);
                btnEmpty.setOnClickListener((v) -> onErrorButtonClick(v));
                break;
            
            // no data
            case 3:
                loadView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
                ptrLayout.setVisibility(GONE);
                if (emptyImageRes != 0) {
                    ivEmpty.setVisibility(VISIBLE);
                    ivEmpty.setImageResource(emptyImageRes);
                } else {
                    ivEmpty.setVisibility(GONE);
                }
                tvEmpty.setText(emptyText);
                btnEmpty.setVisibility(TextUtils.isEmpty(emptyButtonText) ? GONE : VISIBLE);
                btnEmpty.setText(emptyButtonText);
                btnEmpty.setOnClickListener((v) -> onEmptyButtonClick(v));
                break;
            
            // content
            case 1:
                loadView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                ptrLayout.setVisibility(VISIBLE);
                break;
            
            default:
                break;
        }
    }
    
    public interface StateReloadListener {
        
        void onReload();
    }
    
    public interface StateRefreshListener {
        
        void onRefresh();
    }
    
    public interface StateLoadMoreListener {
        
        void onLoadMore();
    }
    
    /**
     * Adds reserved negative view types for the built-in footer and spacer items, and sends every
     * other item to the subclass hooks.
     */
    public static abstract class StateAdapter extends DiffableItemAdapter {
        
        
        /**
         * This method is final so the reserved types always win. Subclasses pick their types
         * through getCustomViewType.
         */
        @Override
        public final int getItemViewType(int position) {
            DiffableItem item = getItem(position);
            if (item instanceof LoadMoreItem) {
                return -99999;
            }
            if (item instanceof NoMoreItem) {
                return -99998;
            }
            if (item instanceof ErrorMoreItem) {
                return -99997;
            }
            if (item instanceof SpaceItem) {
                return -99996;
            }
            int viewType = getCustomViewType(position);
            // Negative values are reserved for the built-in rows, so a subclass type below 0 fails
            // here and never gets confused with them.
            if (viewType < 0) {
                throw new RuntimeException("viewType must >= 0");
            }
            return viewType;
        }
        
        /**
         * Returns 0 by default, so every normal item has one type unless this is overridden.
         */
        public int getCustomViewType(int position) {
            return 0;
        }
        
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The reserved types create the built-in holders, and every other type goes to
            // createItemViewHolder.
            switch (viewType) {
                case -99999:
                    return new LoadMoreViewHolder(parent);
                case -99998:
                    return new NoMoreViewHolder(parent);
                case -99997:
                    return new ErrorMoreViewHolder(parent);
                case -99996:
                    return new SpaceViewHolder(parent);
                default:
                    return createItemViewHolder(parent, viewType);
            }
        }
        
        public abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);
        
        /**
         * The footer layout is static, so bind has nothing to update.
         */
        public static class LoadMoreViewHolder extends BaseViewHolder<LoadMoreItem> {
            
            public LoadMoreViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_load_more);
            }
            
            @Override
            public void bind(LoadMoreItem item) {
            
            }
            
        }
        
        public static class NoMoreViewHolder extends BaseViewHolder<NoMoreItem> {
            
            public NoMoreViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_no_more);
            }
            
            @Override
            public void bind(NoMoreItem item) {
            
            }
            
        }
        
        public static class ErrorMoreViewHolder extends BaseViewHolder<ErrorMoreItem> {
            
            public ErrorMoreViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_error_more);
            }
            
            @Override
            public void bind(ErrorMoreItem item) {
            
            }
        }
        
        public static class SpaceViewHolder extends BaseViewHolder<SpaceItem> {
            
            public SpaceViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_space);
            }
            
            @Override
            public void bind(SpaceItem item) {
                // Height and colour come from the item, so one spacer holder can be reused for
                // spacers of different sizes.
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                lp.height = item.getHeight();
                itemView.setLayoutParams(lp);
                itemView.setBackgroundColor(item.getColor());
            }
            
            @Override
            public void bindWithPayload(SpaceItem item, Object payload) {
                // The same update runs for payload binds, so partial changes to height or colour
                // are applied too.
                super.bindWithPayload(item, payload);
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                lp.height = item.getHeight();
                itemView.setLayoutParams(lp);
                itemView.setBackgroundColor(item.getColor());
            }
        }
    }
}
