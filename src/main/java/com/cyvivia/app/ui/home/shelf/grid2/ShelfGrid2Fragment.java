/*
 * Shows the shelf as a grid whose header row spans every column, linking a StateRecyclerView, a
 * ShelfGrid2Adapter and a presenter. onViewCreated builds the layout and installs the adapter,
 * with this fragment as its click and long-click listener. It then registers a scroll observer and
 * a preferences listener, and only after that asks the presenter to load books. The presenter
 * answers through showLoading, showEmpty and showBooks. Preference changes trigger a reload, a
 * load or a new layout manager, and onDestroyView unregisters both listeners.
 */
package com.cyvivia.app.ui.home.shelf.grid2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.AppConfig;
import unnamed.PresenterFragment;
import unnamed.DiffableItemAdapter;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ShelfBookItem;
import unnamed.ShelfGrid2Presenter;
import unnamed.ShelfGrid2PresenterImpl;
import unnamed.ShelfGrid2View;
import unnamed.ShelfHeaderItem;

public final class ShelfGrid2Fragment extends PresenterFragment<ShelfGrid2Presenter> implements
    ShelfGrid2View,
    DiffableItemAdapter.OnItemClickListener,
    DiffableItemAdapter.OnItemLongClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

  @BindView(R.id.list_book) public StateRecyclerView listBook;

  public ShelfGrid2Adapter adapter;

  // Keeps newly placed items in view
  public final RecyclerView.AdapterDataObserver scrollObserver = new RecyclerView.AdapterDataObserver() {

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      // Scrolling to the first inserted position brings items newly added to the list into view.
      super.onItemRangeInserted(positionStart, itemCount);
      listBook.scrollToPosition(positionStart);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      super.onItemRangeMoved(fromPosition, toPosition, itemCount);
      listBook.scrollToPosition(toPosition);
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.fragment_shelf_grid_2;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The span lookup reads the adapter field only during layout, so creating the adapter after
    // this call still works.
    setupLayoutManager();

    adapter = new ShelfGrid2Adapter();
    listBook.setAdapter(adapter);
    listBook.setPullToRefreshEnable(false);
    listBook.setNoDataState(getString(R.string.no_book_shelf), R.drawable.bg_empty, "", null);

    adapter.setClickListener(this);
    adapter.setLongClickListener(this);
    // The same scrollObserver instance is unregistered in onDestroyView, pairing this call.
    adapter.registerAdapterDataObserver(scrollObserver);
    AppConfig.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);

    presenter.loadBooks();
  }

  @Override
  public ShelfGrid2Presenter createPresenter() {
    return new ShelfGrid2PresenterImpl();
  }

  /**
   * Reads the column setting for the current orientation, falls back to the device default when
   * the stored value is 0, then clamps the result into getColumnRange. For example, a stored 7
   * with range {2, 6} becomes 6. Each call installs a new GridLayoutManager, which is how a column
   * preference change re-lays the grid.
   */
  public final void setupLayoutManager() {
    int spanCount;
    if (DisplayUtils.isLandscape(requireContext())) {
      spanCount = AppConfig.getInstance().getShelfColumnLandscape();
    } else {
      spanCount = AppConfig.getInstance().getShelfColumnPortrait();
    }
    if (spanCount == 0) {
      spanCount = DisplayUtils.getDefaultColumnCount(requireContext());
    }
    int[] limit = DisplayUtils.getColumnRange(requireContext());
    if (spanCount < limit[0]) {
      spanCount = limit[0];
    }
    if (spanCount > limit[1]) {
      spanCount = limit[1];
    }
    // The anonymous span lookup needs a final copy of the clamped count.
    final int gridCount = spanCount;
    GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      // The header takes the whole row
      @Override
      public int getSpanSize(int position) {
        // A header returns the full count and fills its own row. With 4 columns the header takes 4
        // spans and each book takes 1.
        if (adapter.getItem2(position) instanceof ShelfHeaderItem) {
          return gridCount;
        }
        return 1;
      }
    });
    listBook.setLayoutManager(layoutManager);
  }

  @Override
  public void showLoading() {
    listBook.setState(2);
  }

  @Override
  public void showEmpty() {
    listBook.setState(3);
  }

  @Override
  public void showBooks(List<DiffableItem> items) {
    listBook.setState(1);
    // Inserts and moves caused by this submission reach scrollObserver, which scrolls to them.
    adapter.submitList(items);
  }

  @Override
  public void onItemClick(View view, DiffableItem diffItem2) {
    if (diffItem2 instanceof ShelfBookItem) {
      ReadActivity.openBook(requireContext(), ((ShelfBookItem) diffItem2).getBookId(), ((ShelfBookItem) diffItem2).getBookType());
    }
  }

  @Override
  public void onItemLongClick(View view, DiffableItem diffItem2) {
    if (diffItem2 instanceof ShelfBookItem) {
      BookDetailDialogFragment bookDetailDialogFragment = BookDetailDialogFragment
          .newInstance(((ShelfBookItem) diffItem2).getBook());
      bookDetailDialogFragment.show(getChildFragmentManager(), "");
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // The string literals are the receivers, so these checks also handle a null key. Group, sort
    // and header changes call reloadBooks, while a tag.id change calls loadBooks.
    if ("shelf.group".equals(key) || "shelf.sort".equals(key) || "shelf.header".equals(key)) {
      presenter.reloadBooks();
    } else if ("tag.id".equals(key)) {
      presenter.loadBooks();
    }

    // This check is separate and uses contains rather than equals, so any key containing either
    // column string rebuilds the layout. Android can pass a null key when preferences are cleared,
    // hence the explicit check.
    if (key != null && (key.contains("shelf.column.landscape") || key.contains("shelf.column.portrait"))) {
      setupLayoutManager();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregistering here, paired with onViewCreated, stops preference callbacks and scroll
    // observation from reaching listBook or the presenter after the view is destroyed.
    adapter.unregisterAdapterDataObserver(scrollObserver);
    AppConfig.getInstance().getPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

}
