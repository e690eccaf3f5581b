/*
 * Shows one emoji category as a grid and reports taps. createPresenter builds a
 * CategoryListPresenter from the category that newInstance stores in the arguments. onViewCreated
 * sets up the grid and adapter and then asks the presenter to refresh. Lists arrive through
 * onMessages and go to the adapter, while onConnected and onDisconnected show and hide the
 * progress bar.
 */
package com.cyvivia.app.emoij.ui.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.emoij.ui.EmoFragment;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.CategoryListPresenter;
import unnamed.CategoryView;
import unnamed.ChannelListener;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.IdentifiedItem;

public final class EmoPageFragment extends PresenterFragment<CategoryView> implements ChannelListener {

    @BindView(R.id.emo_list)
    public RecyclerView emoList;

    @BindView(R.id.progress_bar)
    public CircularProgressIndicator progressBar;

    public EmoPageAdapter adapter;

    public static EmoPageFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        EmoPageFragment fragment = new EmoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Column count is the screen width divided by 60dp in pixels, never below 1; e.g. a 1080
        // px screen at 3x density gives 1080 / 180 = 6 columns.
        emoList.setLayoutManager(new GridLayoutManager(getContext(),
                Math.max(1, getResources().getDisplayMetrics().widthPixels / DisplayUtils.dpToPx(getContext(), 60))));
        adapter = new EmoPageAdapter();
        emoList.setAdapter(adapter);
        adapter.setClickListener(this::onItemClicked);
        presenter.refresh();
    }


    @Override
    public void onConnected() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public CategoryView createPresenter() {
        // A missing category key falls back to 0.
        return new CategoryListPresenter(getArguments().getInt("category", 0));
    }

    @Override
    public void onDisconnected() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_emo_page;
    }

    @Override
    public void onMessages(List<DiffableItem> items) {
        // Uses the adapter made in onViewCreated; it is null before then.
        adapter.submitList(items);
    }

    /**
     * Only IdentifiedItem taps act: the presenter loads the item by its id, and the item key is
     * passed up only when the parent fragment is an EmoFragment.
     */
    private void onItemClicked(View view, DiffableItem item) {
        if (item instanceof IdentifiedItem) {
            presenter.loadCategoryItem(((IdentifiedItem) item).getItemId());
            if (getParentFragment() instanceof EmoFragment) {
                ((EmoFragment)getParentFragment()).sendEmojiToParent(((IdentifiedItem) item).getItemKey());
            }
        }
    }
}
