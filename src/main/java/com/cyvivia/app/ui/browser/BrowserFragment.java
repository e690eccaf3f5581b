/*
 * Implements an in-app browser screen with tabs, a combined URL and search bar, search suggestions
 * and a home pager. Two presenters share the work: the SuggestionPresenter from the base class
 * handles queries, history, search engines and URL checks, and a BrowserPresenter created in
 * onViewCreated owns the tabs and page loading. Results come back through the interface methods
 * implemented here, such as updateTabs, onUrlChanged and setProgress. The URL bar switches between
 * a read-only TextView and an edit field, and keyboard visibility drives the switch: the keyboard
 * appearing reveals suggestions, and the keyboard hiding restores the plain bar. isDone unwinds
 * back presses in layers: first the tab panel, then page history, then the home view.
 */
package com.cyvivia.app.ui.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.browser.view.BrowserLongClickPopup;
import com.cyvivia.app.ui.browser.view.BrowserMenuPopup;
import com.cyvivia.app.ui.browser.view.BrowserSuggestionAdapter;
import com.cyvivia.app.ui.browser.view.BrowserTabView;
import com.cyvivia.app.ui.browser.view.BrowserTranslateTabLayout;
import com.cyvivia.app.ui.browser.view.history.BrowserHistoryFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.widget.SearchInputView;
import com.cyvivia.app.widget.WebProgress;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;

import java.util.List;
import java.util.Set;

import unnamed.PresenterFragment;
import unnamed.BrowserCallback;
import unnamed.BrowserPresenter;
import unnamed.BrowserStateListener;
import unnamed.BrowserTab;
import unnamed.BrowserView;
import unnamed.ClipboardUtils;
import unnamed.Completable;
import unnamed.ColorUtils;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.FragmentNavigator;
import unnamed.BrowserHomePagerAdapter;
import unnamed.ImageLoader;
import unnamed.InputUtils;
import unnamed.KeyboardUtils;
import unnamed.SearchEngineAdapter;
import unnamed.SearchSuggestionPresenter;
import unnamed.ShareUtils;
import unnamed.StringPair;
import unnamed.SuggestionPresenter;
import unnamed.TabAdapter;
import unnamed.TabListAdapter;
import unnamed.TypefaceUtils;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.UiUtils;

public class BrowserFragment extends PresenterFragment<SuggestionPresenter> implements
        BrowserView,
        BrowserCallback,
        TabAdapter.TabListener,
        Completable,
        BrowserStateListener,
        KeyboardRootLayout.OnKeyboardStatusListener,
        SearchInputView.OnSearchKeyListener,
        BrowserSuggestionAdapter.SuggestionListener,
        TabListAdapter.TabActionListener {

    @BindView(R.id.progress_bar)
    public WebProgress progressBar;
    @BindView(R.id.ll_input)
    public LinearLayout llInput;
    @BindView(R.id.tv_url)
    public TextView tvUrl;
    @BindView(R.id.btn_more)
    public ImageView btnMore;
    @BindView(R.id.list_suggest)
    public RecyclerView suggestList;
    @BindView(R.id.tab_view)
    public LinearLayout tabView;
    @BindView(R.id.tab_list)
    public RecyclerView tabList;
    @BindView(R.id.tv_tab_count)
    public TextView tvTabCount;
    @BindView(R.id.translate_language_tab)
    public BrowserTranslateTabLayout translateLanguageTab;
    @BindView(R.id.root_layout)
    public KeyboardRootLayout keyboardWatchLayout;
    @BindView(R.id.edt_url)
    public SearchInputView edtUrl;
    @BindView(R.id.root)
    public FrameLayout root;
    @BindView(R.id.tab_list_full)
    public RecyclerView tabListFull;
    @BindView(R.id.suggest_layout)
    public View suggestLayout;
    @BindView(R.id.list_search_engine)
    public RecyclerView searchEngineList;
    @BindView(R.id.home_pager)
    public ViewPager homePager;
    @BindView(R.id.tab_home)
    public TabLayout homeTab;
    @BindView(R.id.btn_close_translate_tab)
    public ImageView btnCloseTranslateTab;
    @BindView(R.id.ll_translate_tab)
    public LinearLayout llTranslateTab;
    @BindView(R.id.divider_translate_tab)
    public View dividerTranslateTab;
    @BindView(R.id.ll_home)
    public View homeView;
    @BindView(R.id.iv_download)
    public View btnDownload;
    @BindView(R.id.rl_suggest_input)
    public RelativeLayout rlSuggestInput;
    @BindView(R.id.tv_suggest_url)
    public TextView tvSuggestUrl;
    @BindView(R.id.iv_suggest_edit)
    public ImageView ivSuggestEdit;
    @BindView(R.id.iv_suggest_ico)
    public ImageView ivSuggestIco;
    @BindView(R.id.iv_suggest_copy)
    public ImageView ivSuggestCopy;
    @BindView(R.id.tv_suggest_title)
    public TextView tvSuggestTitle;
    @BindView(R.id.iv_search_engine)
    public ImageView ivSearchEngine;

    public TabAdapter tabAdapter;
    public TabListAdapter tabFullAdapter;
    public BrowserSuggestionAdapter suggestAdapter;
    public SearchEngineAdapter searchEngineAdapter;
    /**
     * The selected engine. Its first value is a format pattern that takes the URL-encoded query as
     * its single argument, and its second is the image loaded into ivSearchEngine. The field stays
     * null until setCurrentSearchEngine runs, and while it is null both search-key handlers load
     * nothing.
     */
    public StringPair searchEngine;
    /**
     * Created in onViewCreated and destroyed in onDestroyView, so it exists only while the view
     * does; handlers that run outside that window would find it null or destroyed.
     */
    public BrowserPresenter browserPresenter;

    /**
     * Actions from the long-press popup. Image search opens a new tab with the pressed URL
     * appended as the image_url query parameter.
     */
    public final BrowserLongClickPopup.LongClickListener longClickListener = new BrowserLongClickPopup.LongClickListener() {

        @Override
        public void copyUrl(String url) {
            ClipboardUtils.copy(requireActivity(), url);
            ToastUtils.showSuccessToast(requireActivity(), R.string.copied).show();
        }

        @Override
        public void shareUrl(String url) {
            ShareUtils.shareText(requireActivity(), null, url);
        }

        @Override
        public void searchImage(String url) {
            browserPresenter.openNewTab("http://images.google.com/searchbyimage?image_url=" + url);
        }

        @Override
        public void openInNewTab(String url) {
            browserPresenter.openNewTab(url);
        }

        @Override
        public void copyImage(String imageUrl) {
            ClipboardUtils.copy(requireActivity(), imageUrl);
            ToastUtils.showSuccessToast(requireActivity(), R.string.copied).show();
        }
    };

    /**
     * Actions from the overflow menu. Every action except exit, home and history delegates to
     * browserPresenter; goHome only shows the home view and leaves the current page loaded
     * underneath.
     */
    public final BrowserMenuPopup.MenuListener menuListener = new BrowserMenuPopup.MenuListener() {

        @Override
        public void exit() {
            finish();
        }

        @Override
        public void goHome() {
            homeView.setVisibility(View.VISIBLE);
        }

        @Override
        public void changeUserAgent() {
            browserPresenter.toggleDesktopMode();
        }

        @Override
        public void showHistory() {
            // 1001 is the request code that onActivityResult checks before loading the URL
            // returned by the history screen.
            FragmentNavigator.openForResult(getActivity(), BrowserHistoryFragment.class, 1001);
        }

        @Override
        public void forward() {
            browserPresenter.goForward();
        }

        @Override
        public void back() {
            browserPresenter.goBack();
        }

        @Override
        public void newTab() {
            browserPresenter.addBlankTab();
        }

        @Override
        public void onRefresh() {
            browserPresenter.reloadPage();
        }
    };

    /**
     * The url key written here is the one onViewCreated reads to open that page in the first tab
     * instead of a blank tab.
     */
    public static Bundle newArguments(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        return args;
    }

    private void scrollTabListTo(int position) {
        // Runs as a callback after the list diff has been applied, so the target row exists;
        // negative positions and a list that is no longer bound are ignored.
        if (position >= 0 && tabList != null) {
            tabList.scrollToPosition(position);
        }
    }

    private void selectSearchEngine(StringPair pair) {
        presenter.setSearchEngine(pair);
    }

    private void scrollTabListOnUpdate(int position) {
        if (position >= 0 && tabListFull != null) {
            tabListFull.scrollToPosition(position);
        }
    }

    @Override
    public SuggestionPresenter createPresenter() {
        return new SearchSuggestionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @OnClick({R.id.btn_add_tab, R.id.btn_add_tab_full})
    public void onAddTab() {
        browserPresenter.addBlankTab();
    }

    @OnClick({R.id.fake_view_tab, R.id.tab_view})
    public void onCloseTabList() {
        // The panel is set INVISIBLE rather than GONE, and isDone and onTabSelected test and set
        // the same visibility.
        tabView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The top panel shows the tabs as a horizontal strip, while tabListFull shows the same
        // tabs vertically; both adapters report clicks to this fragment.
        tabList.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter = new TabAdapter());
        tabAdapter.setListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        // Stacking from the end keeps a short list anchored to the bottom edge.
        linearLayoutManager.setStackFromEnd(true);
        tabListFull.setLayoutManager(linearLayoutManager);
        tabListFull.setAdapter(tabFullAdapter = new TabListAdapter());
        tabFullAdapter.setListener(this);

        // Must exist before the argument check below opens the first tab, and before any adapter
        // callback reaches the presenter.
        browserPresenter = new BrowserPresenter(this);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(requireActivity());
        linearLayoutManager2.setStackFromEnd(true);
        suggestList.setLayoutManager(linearLayoutManager2);
        suggestList.setAdapter(suggestAdapter = new BrowserSuggestionAdapter());
        suggestAdapter.setListener(this);

        searchEngineList.setLayoutManager(new LinearLayoutManager(requireActivity(),
                RecyclerView.HORIZONTAL, false));
        searchEngineList.setAdapter(searchEngineAdapter = new SearchEngineAdapter());
        searchEngineAdapter.setOnItemClickListener(this::selectSearchEngine);


        // The tab counter gets a transparent fill with an outline in the theme's primary text
        // colour; the two dp values give that outline its size.
        tvTabCount.setBackground(DrawableUtils.createBackground(
                Color.TRANSPARENT,
                ThemeUtils.getThemeColor(R.attr.colorTextPrimary),
                DisplayUtils.dp(1.8f),
                DisplayUtils.dp(5.0f)));

        llInput.setBackground(DrawableUtils.createBackground(
                ColorUtils.withAlpha(ThemeUtils.getThemeColor(R.attr.colorBackgroundLight), 100),
                Color.TRANSPARENT, 0, DisplayUtils.dp(3.0f)));

        homePager.setAdapter(new BrowserHomePagerAdapter(getChildFragmentManager()));
        homeTab.setupWithViewPager(homePager);
        UiUtils.applyTabTypeface(homeTab, TypefaceUtils.getTypeface());

        edtUrl.setOnSearchKeyListener(this);
        edtUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the keyboard is showing are sent to the suggestion
                // presenter as a query.
                if (keyboardWatchLayout.isKeyboardShowing()) {
                    presenter.onQueryChanged(s.toString());
                }
            }
        });

        // A url argument, as built by newArguments, opens that page; with no arguments or no url
        // key, a blank tab is added instead.
        if (getArguments() != null && getArguments().containsKey("url")) {
            browserPresenter.openNewTab(getArguments().getString("url"));
        } else {
            browserPresenter.addBlankTab();
        }

        // Starts the suggestion presenter after the first tab exists.
        presenter.start();

        suggestLayout.setBackgroundColor(
                ColorUtils.withAlpha(ThemeUtils.getThemeColor(R.attr.colorBackgroundPrimary), 50));

        keyboardWatchLayout.setOnKeyboardStatusListener(this);
        translateLanguageTab.setOnTabSelectListener(this::onTranslateLanguageSelected);
    }


    @Override
    public FrameLayout getRootLayout() {
        return root;
    }

    @OnClick(R.id.iv_download)
    public void onShowDetail() {
        FragmentNavigator.open(requireActivity(), DetailFragment.class,
                DetailFragment.createArgs(browserPresenter.getCurrentUrl()));
    }

    @OnClick(R.id.tv_tab_count)
    public void onShowTabList() {
        tabView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLongPress(String url, String imageUrl, String title) {
        new BrowserLongClickPopup(requireActivity(),
                url, imageUrl, title, longClickListener).showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onUrlChanged(String url) {
        // Each URL change is reported to the suggestion presenter. An empty URL brings the home
        // view forward with the hint text in the bar; any other URL hides the home view and shows
        // the URL itself.
        presenter.checkUrl(url);
        if (TextUtils.isEmpty(url)) {
            homeView.setVisibility(View.VISIBLE);
            tvUrl.setText(getString(R.string.search_or_url_hint));
        } else {
            homeView.setVisibility(View.GONE);
            tvUrl.setText(url);
        }
    }

    @Override
    public void setTabLoading(int pos, boolean isStop) {
        // The flag is inverted, so a tab that has stopped is marked as not loading.
        translateLanguageTab.setTabLoading(pos, !isStop);
    }

    @Override
    public void updateSearchEngines(List<StringPair> list) {
        searchEngineAdapter.submitList(list);
    }

    @Override
    public void updateTabs(List<BrowserTab> list, int selectedPosition) {
        // The counter shows the list size, for example 3 for three tabs. Both adapters receive the
        // same list, and each one scrolls to the selected position only after its diff has been
        // applied.
        tvTabCount.setText(String.valueOf(list.size()));
        tabAdapter.submitListAndRun(list, () -> scrollTabListTo(selectedPosition));
        tabFullAdapter.submitListAndRun(list, () -> scrollTabListOnUpdate(selectedPosition));
    }

    // Handles a back press; returns true when it was consumed here
    @Override
    public boolean isDone() {
        // An open tab panel is closed first, and the press is consumed.
        if (tabView.getVisibility() == View.VISIBLE) {
            tabView.setVisibility(View.INVISIBLE);
            return true;
        }
        // A page is showing. The presenter first tries its own back handling; if it returns false,
        // the home view is shown over the page and loading stops. The press is consumed either
        // way.
        if (homeView.getVisibility() == View.GONE) {
            if (!browserPresenter.handleBackPress()) {
                homeView.setVisibility(View.VISIBLE);
                browserPresenter.stopLoading();
            }
            return true;
        }
        // The home view covers a page that can still go back, so hiding the home view reveals that
        // page again.
        if (browserPresenter.canGoBack()) {
            homeView.setVisibility(View.GONE);
            return true;
        }
        // There is nothing left to unwind here, so returning false lets the caller handle the
        // press.
        return false;
    }

    @Override
    public void onTabSelected(String tabId) {
        browserPresenter.selectTab(tabId);
        // Selecting a tab also closes the panel, while closing a tab leaves the panel open so more
        // tabs can be closed.
        tabView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTabClosed(String tabId) {
        browserPresenter.closeTab(tabId);
    }

    @Override
    public void saveHistory(String url, String title) {
        presenter.saveHistory(url, title);
    }

    @Override
    public void onDestroyView() {
        // The browser presenter is destroyed before super.onDestroyView, while the bound views
        // still exist.
        browserPresenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void onKeyboardStatusChanged(boolean isShow, int keyboardHeight) {
        // The suggestions appear only when the keyboard opened for the URL edit field, which
        // showInput makes visible; a keyboard opened for any other input hides them.
        if (isShow) {
            if (edtUrl.getVisibility() == View.VISIBLE) {
                showSuggestions();
            } else {
                suggestLayout.setVisibility(View.GONE);
            }
        } else {
            // When the keyboard hides, the bar returns to read-only mode. The typed text is
            // cleared and the URL text, menu button and tab counter are restored, undoing what
            // showInput and showSuggestions hid.
            edtUrl.setText("");
            edtUrl.clearFocus();
            edtUrl.setVisibility(View.INVISIBLE);
            tvUrl.setVisibility(View.VISIBLE);
            btnMore.setVisibility(View.VISIBLE);
            tvTabCount.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setWebProgress(progress);
    }

    @Override
    public void onSearchKeySelected(String url) {
        // The text is always treated as a search query and never checked as a URL. Its history
        // entry is removed and the engine's search URL is loaded. For example, a pattern ending in
        // q=%s with the text "a b" loads q=a%20b, because Uri.encode turns the space into %20. The
        // keyboard is hidden even when no engine is set.
        edtUrl.clearFocus();
        KeyboardUtils.hideKeyboard(edtUrl);
        if (searchEngine != null) {
            presenter.removeHistory(url);
            String searchUrl = String.format(searchEngine.getFirst(), Uri.encode(url));
            browserPresenter.loadUrl(searchUrl);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events are passed to the root layout, which tracks keyboard state.
        return keyboardWatchLayout.dispatchKeyEvent(event);
    }

    public final void showSuggestions() {
        suggestLayout.setVisibility(View.VISIBLE);
        // An empty query asks the presenter for its initial suggestions. The menu button and tab
        // counter are hidden here, and the keyboard-hidden branch of onKeyboardStatusChanged shows
        // them again.
        presenter.onQueryChanged("");
        btnMore.setVisibility(View.GONE);
        tvTabCount.setVisibility(View.GONE);
        bindSuggestTab();
    }

    private void onTranslateLanguageSelected(int selection) {
         // The selected tab index is passed unchanged to setTextZoom.
         browserPresenter.setTextZoom(selection);
    }

    @OnClick(R.id.tv_url)
    public void showInput() {
        // Swaps the read-only URL text for the edit field and opens the keyboard, so the keyboard
        // callback also finds the edit field visible.
        edtUrl.setVisibility(View.VISIBLE);
        tvUrl.setVisibility(View.INVISIBLE);
        edtUrl.requestFocus();
        InputUtils.showKeyboard(edtUrl);
        showSuggestions();
    }

    @OnClick(R.id.btn_more)
    public void showMore(View view) {
        BrowserMenuPopup popup = new BrowserMenuPopup(requireActivity(), menuListener);
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        // Places the popup so its bottom edge sits at the top of the button. For example, a button
        // whose top is at y = 1800 and a popup height of 600 put the popup at y = 1200.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, pos[0], pos[1] - popup.getHeight());
    }

    @Override
    public void hideDownloadButton() {
        btnDownload.setVisibility(View.GONE);
    }

    @Override
    public void showDownloadButton() {
        btnDownload.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCurrentSearchEngine(StringPair target) {
        // Stores the engine used by both search-key handlers and loads its icon from the pair's
        // second value.
        searchEngine = target;
        ImageLoader.loadCover(requireActivity(), searchEngine.getSecond(), ivSearchEngine);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the history screen's request code is handled, and only a RESULT_OK result loads the
        // url extra it carries.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                browserPresenter.loadUrl(data.getStringExtra("url"));
            }
        }
    }

    @Override
    public void onSearchKey() {
        String text = edtUrl.getText().toString();
        // Empty input is ignored, and with no engine set nothing happens at all, not even hiding
        // the keyboard.
        if (TextUtils.isEmpty(text)) return;
        if (searchEngine != null) {
            edtUrl.clearFocus();
            KeyboardUtils.hideKeyboard(edtUrl);

            if (Patterns.WEB_URL.matcher(text).matches()) {
                browserPresenter.loadUrl(text);
                return;
            }

            // Any other text is searched: its history entry is removed and it is URL-encoded into
            // the engine's pattern.
            presenter.removeHistory(text);
            String searchUrl = String.format(searchEngine.getFirst(), Uri.encode(text));
            browserPresenter.loadUrl(searchUrl);
        }
    }

    public final void bindSuggestTab() {
        // The current-page card is hidden when there is no current tab or its URL is empty.
        // Otherwise the card is filled from the tab, and its edit and copy listeners are rebound
        // on every call to capture that tab, so they act on the tab that was current when the
        // suggestions were shown.
        BrowserTabView currentTab = browserPresenter.getCurrentTab();
        if (currentTab == null || TextUtils.isEmpty(currentTab.getUrl())) {
            rlSuggestInput.setVisibility(View.GONE);
            return;
        }
        rlSuggestInput.setVisibility(View.VISIBLE);
        tvSuggestTitle.setText(currentTab.getTitle());
        tvSuggestUrl.setText(currentTab.getUrl());
        ivSuggestEdit.setOnClickListener(v -> fillUrlFromSuggest(currentTab, v));
        ivSuggestIco.setImageBitmap(currentTab.getIcon());
        ivSuggestCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.copyToClipboard(requireActivity(), currentTab.getUrl());
                ToastUtils.showSuccessToast(requireActivity(), R.string.copied).show();
            }
        });
    }

    @Override
    public void setAllowedDomains(Set<String> domains) {
        browserPresenter.setAllowedDomains(domains);
    }

    @Override
    public void updateSuggestions(List<DiffableItem> pages) {
        suggestAdapter.submitList(pages);
    }

    @Override
    public void onUrlSelected(String url) {
        browserPresenter.loadUrl(url);
        edtUrl.clearFocus();
        KeyboardUtils.hideKeyboard(edtUrl);
    }

    private void fillUrlFromSuggest(BrowserTabView currentTab, View v) {
        // The edit icon copies the tab's URL into the edit field so it can be changed.
        edtUrl.setText(currentTab.getUrl());
    }

    @Override
    public void setTranslateTabVisible(boolean isVisible, int categorySelection) {
        // The row and its divider are always shown or hidden together, and the tab at
        // categorySelection is selected even when the row is hidden.
        llTranslateTab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        dividerTranslateTab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        translateLanguageTab.selectTab(translateLanguageTab.getTabAt(categorySelection));
    }
}
