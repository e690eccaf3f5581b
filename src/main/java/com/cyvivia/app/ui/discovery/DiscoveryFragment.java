/*
 * Shows a discovery screen for one plugin at a time: a title row with the plugin's icon, a tab
 * strip with a pager of its content, empty and unsupported states, and a bottom sheet listing
 * plugins under a search bar. Two presenters drive it. The superclass's DiscoveryContract
 * presenter is started, refreshed and told about plugin selection, search clicks, settings and the
 * source page, while a DiscoveryPresenter kept in a shadowing field loads books and receives the
 * sheet's search text. Both presenters reach back through the DiscoveryView and DiscoveryNavigator
 * methods to fill views or open screens. Popup choices return through its Listener, and view-mode
 * changes fan out to registered ViewModeListeners.
 */
package com.cyvivia.app.ui.discovery;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.discovery.models.Tab;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.ui.extensions.config.ExtensionConfigFragment;
import com.cyvivia.app.ui.search.EngineSearchFragment;
import com.cyvivia.app.ui.search.SearchFragment;
import com.cyvivia.app.widget.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.PresenterFragment;
import unnamed.DiffableItemAdapter;
import unnamed.Completable;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.DiscoveryNavigator;
import unnamed.DiscoveryPresenter;
import unnamed.DiscoveryView;
import unnamed.FontUtils;
import unnamed.FragmentNavigator;
import unnamed.FragmentPresenterImpl;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.LibraryPresenter;
import unnamed.PluginAdapter;
import unnamed.PluginItem;
import unnamed.TabPagerAdapter;
import unnamed.UiUtils;
import unnamed.ViewModeListener;
import unnamed.DiscoveryContract;

public class DiscoveryFragment extends PresenterFragment<DiscoveryContract> implements DiscoveryView,
        DiscoveryNavigator, DiscoveryMorePopupWindow.Listener, DiffableItemAdapter.OnItemClickListener, Completable {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_plugin)
    public View llPlugin;
    @BindView(R.id.tab_discovery)
    public TabLayout tabDiscovery;
    @BindView(R.id.page_discovery)
    public ViewPager pageDiscovery;
    @BindView(R.id.iv_thumb)
    public ImageView ivThumb;
    @BindView(R.id.ll_empty)
    public View emptyView;
    @BindView(R.id.ll_unsupported)
    public View unsupportedView;
    @BindView(R.id.btn_view_source)
    public View btnViewSource;
    @BindView(R.id.iv_search)
    public View ivSearch;
    @BindView(R.id.ll_bottom_plugin)
    public View bottomPlugin;
    @BindView(R.id.list_bottom_plugin)
    public RecyclerView listPlugin;
    @BindView(R.id.search_view)
    public SearchView searchView;
    @BindView(R.id.view_behind)
    public View behindView;
    /**
     * Hides the superclass's presenter field, which is why this class writes super.presenter for
     * the DiscoveryContract and this.presenter for this one; it is created in onCreate, attached
     * in onViewCreated and detached in onDestroyView.
     */
    public DiscoveryPresenter presenter;
    /**
     * Assigned only in onViewCreated, so isDone, onItemClick and the sheet helpers must not run
     * before the view exists.
     */
    public BottomSheetBehavior<View> bottomSheet;
    public PluginAdapter pluginAdapter;

    /**
     * Holds data that tab pages store with putTabData and read back with getTabData; a HashMap
     * keyed by Tab's own equals and hashCode, emptied by loadPlugin so a new plugin never sees the
     * old plugin's entries.
     */
    public final Map<Tab, Object> tabObjects = new HashMap<>();
    /**
     * Notified in order on every view-mode change; it is an ArrayList, so the same listener added
     * twice is called twice.
     */
    public List<ViewModeListener> listeners = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public DiscoveryContract createPresenter() {
        return new FragmentPresenterImpl();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists; it gets its view only in onViewCreated.
        this.presenter = new LibraryPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before the presenters are started below, so callbacks they make find a view to
        // act on.
        this.presenter.attachView(this);
        bottomSheet = BottomSheetBehavior.from(bottomPlugin);
        bottomSheet.setHideable(true);
        // Multiplies before dividing so integer division loses less: a 1000 px screen gives a peek
        // height of 666 px.
        bottomSheet.setPeekHeight(DisplayUtils.getScreenHeight() * 2 / 3);
        // Starts hidden; showPluginList opens it at the peek height.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        searchView.setAlwaysOpen(true, false);
        searchView.setTextListener(new SearchView.SearchViewTextListener() {
            @Override
            public void onSearchTextChanged(String text) {
                // Goes through the static accessor to the DiscoveryPresenter, not the superclass
                // presenter, on every text change.
                DiscoveryFragment.getPresenter(DiscoveryFragment.this).onSearch(text);
            }

            @Override
            public void onSearchSubmitted(String text) {
            }
        });
        // Fades the search bar in and moves it up while the plugin sheet slides open.
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Negative offsets occur between hidden and collapsed and are clamped to 0, so the
                // bar stays invisible with a full 46 dp margin until the sheet passes its peek
                // height; at offset 0.5 the margin is half of 46 dp and alpha is 0.5, and at 1 the
                // margin is 0.
                float actualValue = (slideOffset > 0f) ? slideOffset : 0f;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchView.getLayoutParams();
                params.setMargins(0, (int) (DisplayUtils.dpToPx(46) * (1 - actualValue)), 0, 0);

                searchView.setLayoutParams(params);
                searchView.setAlpha(actualValue);
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The view behind is shown whenever the sheet is not hidden; its click listener,
                // set below, hides the sheet, so tapping outside closes it.
                behindView.setVisibility(newState == BottomSheetBehavior.STATE_HIDDEN ? View.GONE : View.VISIBLE);
            }
        });

        // The column count comes from DisplayUtils for the current activity.
        listPlugin.setLayoutManager(new GridLayoutManager(requireActivity(), DisplayUtils.getSpanCount(requireActivity())));
        pluginAdapter = new PluginAdapter();
        listPlugin.setAdapter(pluginAdapter);
        pluginAdapter.setClickListener(this);

        // The sheet, search bar and adapter are set up first, so a presenter that shows plugin
        // items right away finds the adapter in place.
        super.presenter.init();
        this.presenter.loadBooks();
        behindView.setOnClickListener(this::hideBottomSheet);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any screen opened from here.
        super.presenter.refresh();
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        navigateBack();
    }

    @OnClick(R.id.btn_search)
    public void onSearch() {
        final Bundle arguments = new Bundle();
        // Opens the extension screen with the fixed value 1 under "book.id".
        arguments.putInt("book.id", 1);
        FragmentNavigator.openWithArguments(requireActivity(), ExtensionFragment.class, arguments);
    }

    @OnClick(R.id.iv_more)
    public void onMoreClick(View anchor) {
        // A new popup is built on each click, with this fragment as its listener.
        DiscoveryMorePopupWindow popup = new DiscoveryMorePopupWindow(requireActivity(), this);
        popup.showAsDropDown(anchor);
    }

    @OnClick(R.id.iv_search)
    public void onSearchClick() {
        super.presenter.onSearchClicked();
    }

    private void hideBottomSheet(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void showPluginList(View view) {
        // Resets the list to its top, then opens the sheet at the peek height set in
        // onViewCreated.
        listPlugin.scrollToPosition(0);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void onSourceButtonClick(String url, View view) {
        // The clicked view is ignored; only the URL captured in showUnsupported is used.
        openBrowser(url);
    }

    @Override
    public void onSettings() {
        super.presenter.openSettings();
    }

    @Override
    public void openBrowser(String url) {
        final Bundle arguments = BrowserFragment.newArguments(url);
        FragmentNavigator.openWithArguments(requireActivity(), BrowserFragment.class, arguments);
    }

    @Override
    public void openSearch(String from) {
        final Bundle arguments = SearchFragment.createArguments(from);
        FragmentNavigator.openWithArguments(requireActivity(), SearchFragment.class, arguments);
    }

    @Override
    public void openEngineSearch(String from) {
        final Bundle arguments = EngineSearchFragment.createArguments(from);
        FragmentNavigator.openWithArguments(requireActivity(), EngineSearchFragment.class, arguments);
    }

    @Override
    public void showSearchButton() {
        ivSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowPluginList() {
        FragmentNavigator.open(requireActivity(), ExtensionFragment.class);
    }

    @Override
    public void onShowSourcePage() {
        super.presenter.showSourcePage();
    }

    @Override
    public void onViewModeChange(int mode) {
        // The mode is saved before listeners are told, so a listener that reads AppConfig sees the
        // new value; listeners must not add or remove themselves while being notified, or the
        // for-each loop fails.
        AppConfig.getInstance().setListViewType(mode);
        for (ViewModeListener listener : listeners) {
            listener.onViewModeChanged();
        }
    }

    @Override
    public void showUnsupported(String url) {
        tabDiscovery.setVisibility(View.GONE);
        pageDiscovery.setVisibility(View.GONE);
        unsupportedView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Each call replaces the button's listener, so the most recent URL is the one opened.
        btnViewSource.setOnClickListener(v -> this.onSourceButtonClick(url, v));
    }

    @Override
    public void showPluginItems(List<DiffableItem> items) {
        pluginAdapter.setItems(items);
    }

    @Override
    public void showPluginInfo(String pluginName, String iconUrl, String status) {
        tvTitle.setText(pluginName);
        ImageLoader.loadCover(requireActivity(), iconUrl, ivThumb);
        llPlugin.setOnClickListener(this::showPluginList);
    }

    @Override
    public void showTabs(List<Tab> tabs, String pluginId) {

        tabDiscovery.setVisibility(View.VISIBLE);
        pageDiscovery.setVisibility(View.VISIBLE);

        // A fresh adapter is built on every call, using the child fragment manager so the pages
        // belong to this fragment.
        pageDiscovery.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pluginId, tabs));
        tabDiscovery.setupWithViewPager(pageDiscovery);
        // Applied after setupWithViewPager, which rebuilds the tabs from the adapter, so the
        // typeface reaches the new tabs.
        UiUtils.applyTabTypeface(tabDiscovery, FontUtils.getTypeface());
    }

    @Override
    public void showEmpty() {
        tabDiscovery.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        unsupportedView.setVisibility(View.GONE);
        pageDiscovery.setVisibility(View.GONE);
    }

    @Override
    public void hideEmpty() {
        // Does not show the tabs or pager again; showTabs does that.
        emptyView.setVisibility(View.GONE);
        unsupportedView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View v, DiffableItem item) {
        // Only PluginItem clicks load a plugin; any other item is ignored.
        if (!(item instanceof PluginItem)) return;
        PluginItem pluginItem = (PluginItem) item;
        loadPlugin(pluginItem.getPluginId());
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The sheet's search bar may still hold focus, so the keyboard is closed as well.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    public void loadPlugin(String pluginId) {
        // Cleared before selecting, so pages of the new plugin cannot read data stored for the old
        // one.
        tabObjects.clear();
        super.presenter.selectPlugin(pluginId);
    }

    public void addListener(ViewModeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ViewModeListener listener) {
        // Removes only the first matching entry; a listener that was never added is ignored.
        listeners.remove(listener);
    }

    public static DiscoveryPresenter getPresenter(DiscoveryFragment fragment) {
        // Returns the DiscoveryPresenter field, not the superclass's presenter.
        return fragment.presenter;
    }

    public void putTabData(Tab tab, Object data) {
        tabObjects.put(tab, data);
    }

    public Object getTabData(Tab tab) {
        // Returns null for a tab with no stored data, including every tab after loadPlugin.
        return tabObjects.get(tab);
    }

    @Override
    public void openExtensionConfig(String id) {
        // The value from ExtensionConfigFragment.newInstance(id) is passed as the arguments of the
        // opened screen.
        FragmentNavigator.openWithArguments(requireActivity(), ExtensionConfigFragment.class, ExtensionConfigFragment.newInstance(id));
    }

    // Closes the plugin sheet first when it is showing; returns whether the event was handled.
    @Override
    public boolean isDone() {
        if(bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN){
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        }
        return false;
    }
}
