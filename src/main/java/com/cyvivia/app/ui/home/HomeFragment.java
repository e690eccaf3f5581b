/*
 * Runs the home screen: a tabbed ViewPager filled by HomePagerAdapter, a top bar with avatar,
 * search and add buttons, and an action bar used while shelf items are selected. The first tab's
 * title comes from the tag id and tag list in AppConfig. Releasing a touch on that tab while page
 * 0 is showing opens a popup of the shelf plus each tag, and a pick writes the tag id back to
 * AppConfig before the title is rebuilt. The presenter drives the action bar through
 * updateSelectedCount, showSelectMode and hideSelectMode, and the bar's buttons are passed on to
 * every registered ShelfSelectionListener. Adding books runs from HomeMoreDialog through a Dexter
 * storage-permission check and a multi-file picker, whose URIs go to presenter.addFiles.
 */
package com.cyvivia.app.ui.home;

import android.Manifest;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.community.CommunityTabFragment;
import com.cyvivia.app.ui.discovery.DiscoveryFragment;
import com.cyvivia.app.ui.home.more.MoreFragment;
import com.cyvivia.app.ui.home.tag.TagManagerFragment;
import com.cyvivia.app.ui.homesearch.HomeSearchFragment;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.PresenterFragment;
import unnamed.Completable;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.FragmentNavigator;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.HomePagerAdapter;
import unnamed.HomePresenter;
import unnamed.HomeView;
import unnamed.ImageLoader;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ShelfItem;
import unnamed.ShelfPopupMenu;
import unnamed.ShelfView;
import unnamed.TypefaceUtils;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import unnamed.UserSession;
import unnamed.AddBookPresenter;

public class HomeFragment extends PresenterFragment<HomePresenter>
        implements HomeView, ShelfView, Completable, HomeMoreDialog.HomeMoreListener {
    @BindView(R.id.viewpager_home)
    public ViewPager pagerHome;
    @BindView(R.id.tab_home)
    public TabLayout tabHome;
    @BindView(R.id.iv_right_2)
    public View btnAdd;
    @BindView(R.id.iv_right_1)
    public View btnSearch;
    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.tab_shelf)
    public View tabShelf;
    @BindView(R.id.iv_unread)
    public ImageView ivUnread;
    @BindView(R.id.tv_title)
    public FontTextView tvTitle;
    @BindView(R.id.iv_add_folder)
    public View ivAddFolder;
    @BindView(R.id.iv_edit)
    public View ivEdit;
    @BindView(R.id.iv_delete)
    public View ivDelete;
    @BindView(R.id.action_bar)
    public LinearLayout actionBar;
    /**
     * Filled by setSelectionListener and emptied by removeSelectionListener. Because it is a list,
     * a listener added twice is called twice per action, and one remove call drops only one of the
     * copies.
     */
    public final List<ShelfView.ShelfSelectionListener> selectionListeners = new ArrayList<>();
    /**
     * Registered in a field initializer, so it runs while the fragment is constructed, which is
     * before it is created, as the Activity Result API requires. Each result list from the
     * multi-content contract is passed straight to onFilesPicked.
     */
    public final ActivityResultLauncher<String> filePicker = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(),
            this::onFilesPicked
    );

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar on every resume, so a change to the session's avatar made on another
        // screen shows when the user comes back.
        loadAvatar(UserSession.getInstance().getAvatar());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to be set before setupWithViewPager, because that call builds the tabs
        // from the adapter. updateShelfTab and setupTabTouchListener both read tab 0, so they run
        // after it.
        pagerHome.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        tabShelf.setSelected(true);
        tabHome.setupWithViewPager(pagerHome);
        tabShelf.setSelected(true);
        presenter.subscribe();
        updateShelfTab();
        setupTabTouchListener();
    }

    @Override
    public void updateSelectedCount(int count) {
        // With a count of 1, delete and edit show and add-folder hides. With 3, delete and
        // add-folder show and edit hides. With 0 or a negative count, all three hide and the title
        // is cleared.
        if (count > 0) {
            this.ivDelete.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
            ivAddFolder.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
            tvTitle.setText(requireContext().getString(R.string.selected_count, count));
            return;
        }

        this.ivDelete.setVisibility(View.GONE);
        ivEdit.setVisibility(View.GONE);
        ivAddFolder.setVisibility(View.GONE);
        tvTitle.setText("");
    }

    @Override
    public void setAddEnabled(boolean b) {
        // The flag only switches the visibility of the ivUnread marker.
        ivUnread.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelectMode() {
        actionBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void openTagManager() {
        FragmentNavigator.navigate(requireContext(), TagManagerFragment.class);
    }

    @Override
    public HomePresenter createPresenter() {
        return new AddBookPresenter();
    }

    public final void setupTabTouchListener() {
        // Assumes the adapter supplies at least one tab. The listener returns false, so the tab
        // still gets its normal touch handling and selection, and the popup opens only on
        // ACTION_UP.
        tabHome.getTabAt(0).view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showShelfPopup(v, event);
                }
                return false;
            }
        });
    }

    public final void showShelfPopup(View anchor, MotionEvent event) {
        // The popup opens only on page 0 and only when at least one tag exists. Otherwise the
        // touch just selects the tab.
        if (pagerHome.getCurrentItem() != 0) {
            return;
        }

        List<ShelfItem> tags = AppConfig.getInstance().getTagList();
        if (tags == null || tags.isEmpty()) {
            return;
        }

        String selectedTag = AppConfig.getInstance().getTagId();
        // Entry 0 is the shelf label and tag i sits at entry i + 1. For tags [A, B] with B stored,
        // the entries are [shelf, A, B] and selectedIndex is 2. If no id matches, entry 0 stays
        // selected, and if ids repeat, the last match wins.
        int selectedIndex = 0;
        List<CharSequence> entries = new ArrayList<>();
        entries.add(getString(R.string.shelf));
        for (int i = 0; i < tags.size(); i++) {
            entries.add(tags.get(i).getTitle());
            if (tags.get(i).getId().equals(selectedTag)) {
                selectedIndex = i + 1;
            }
        }

        ShelfPopupMenu popupMenu = new ShelfPopupMenu(requireContext(), entries, selectedIndex);
        // The lambda captures the same tags list used to build the entries, so a clicked position
        // maps back to the tag it showed.
        popupMenu.setOnItemClickListener(position -> selectShelfFolder(tags, position));
        popupMenu.show(anchor, event);
    }

    // Position 0 is the whole shelf; the others map to tags shifted by one
    private void selectShelfFolder(List<ShelfItem> tags, int position) {
        if (position == 0) {
            AppConfig.getInstance().setTagId("");
        } else {
            AppConfig.getInstance().setTagId(tags.get(position - 1).getId());
        }
        // The id is written to AppConfig first, because updateShelfTab reads it back from there to
        // rebuild the title. For example, position 2 stores the id of tags.get(1).
        updateShelfTab();
    }

    @Override
    public boolean isDone() {
        // Returns true as soon as any child fragment that implements Completable reports done. It
        // returns false when there are no children or none of them is done.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof Completable && ((Completable) fragment).isDone()) {
                return true;
            }
        }

        return false;
    }

    public void loadAvatar(String avatarUrl) {
        ImageLoader.loadAvatarPlain(requireContext(), avatarUrl, ivLeft);
    }

    /**
     * Tab 0 gets one of three titles. With no tags, it is the plain shelf label with no icon. With
     * tags, it is the title of the tag whose id equals the stored id, followed by a tinted expand
     * icon. If no tag matches, it is the shelf label with the same icon. The tab's typeface is
     * applied again at the end, whichever path ran.
     */
    public final void updateShelfTab() {
        String tagId = AppConfig.getInstance().getTagId();
        List<ShelfItem> tagList = AppConfig.getInstance().getTagList();
        if (tagList == null || tagList.isEmpty()) {
            tabHome.getTabAt(0).setText(getString(R.string.shelf));
        } else {
            boolean done = false;
            for (ShelfItem item : tagList) {
                if (tagId.equals(item.getId())) {
                    TabLayout.Tab mTab = tabHome.getTabAt(0);
                    // The trailing space separates the text from the icon. The icon is an
                    // ImageSpan laid over a second one-character string, and it replaces that
                    // character when drawn.
                    SpannableStringBuilder textSpanned = new SpannableStringBuilder(item.getTitle()).append(" ");
                    SpannableString spanSpanned = new SpannableString(" ");
                    Drawable drawable = DrawableUtils.tintDrawable(getResources(),
                            R.drawable.ic_expand, ThemeUtils.getThemeColor(R.attr.colorTextToolBar),
                            PorterDuff.Mode.SRC_ATOP);
                    // ImageSpan draws the drawable at its bounds, so without this call the icon
                    // would have zero size. Here it is 18dp square.
                    drawable.setBounds(0, 0, DisplayUtils.dpToPx(18), DisplayUtils.dpToPx(18));
                    spanSpanned.setSpan(new ImageSpan(drawable), 0, spanSpanned.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTab.setText(textSpanned.append(spanSpanned));
                    done = true;
                    break;

                }
            }

            if (!done) {
                TabLayout.Tab mTab = tabHome.getTabAt(0);
                SpannableStringBuilder textSpanned = new SpannableStringBuilder(getString(R.string.shelf)).append(" ");
                SpannableString spanSpanned = new SpannableString(" ");
                Drawable drawable = DrawableUtils.tintDrawable(getResources(),
                        R.drawable.ic_expand, ThemeUtils.getThemeColor(R.attr.colorTextToolBar),
                        PorterDuff.Mode.SRC_ATOP);
                drawable.setBounds(0, 0, DisplayUtils.dpToPx(18), DisplayUtils.dpToPx(18));
                spanSpanned.setSpan(new ImageSpan(drawable), 0, spanSpanned.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTab.setText(textSpanned.append(spanSpanned));
            }
        }
        UiUtils.applyTabTypeface(tabHome, TypefaceUtils.getTypeface());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick(R.id.iv_right_2)
    public void onAdd(View v) {
        // The dialog calls back through this fragment's HomeMoreListener methods: onAddBook,
        // openBrowser and openTagManager.
        HomeMoreDialog homeMoreDialog = new HomeMoreDialog(requireContext());
        homeMoreDialog.setListener(this);
        homeMoreDialog.show();
    }

    @Override
    public void onAddBook() {
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        filePicker.launch("*/*");
                    }
                })
                .check();
    }

    private void onFilesPicked(List<Uri> uris) {
        presenter.addFiles(uris);
    }

    @OnClick(R.id.iv_right_1)
    public void onSearch() {
        FragmentNavigator.navigate(requireContext(), HomeSearchFragment.class);
    }

    @OnClick(R.id.iv_left)
    public void onOpenDrawerMenu() {
        FragmentNavigator.navigate(requireContext(), MoreFragment.class);
    }

    @OnClick(R.id.tab_shelf)
    public void onShelfClick() {
        // Switches to page 0 only when another page is showing.
        if (pagerHome.getCurrentItem() != 0) {
            pagerHome.setCurrentItem(0);
        }
    }

    @OnClick(R.id.iv_add_folder)
    public void onAddFolder() {
        // Each selection button broadcasts to every registered listener. This fragment keeps no
        // selection state of its own.
        for (ShelfView.ShelfSelectionListener listener : selectionListeners) {
            listener.onShowPages();
        }
    }

    @OnClick(R.id.iv_edit)
    public void onEdit() {
        for (ShelfView.ShelfSelectionListener listener : selectionListeners) {
            listener.onEdit();
        }
    }

    @OnClick(R.id.iv_delete)
    public void onDelete() {
        for (ShelfView.ShelfSelectionListener listener : selectionListeners) {
            listener.onDelete();
        }
    }

    @OnClick(R.id.tab_discovery)
    public void onDiscoveryClick() {
        FragmentNavigator.navigate(requireContext(), DiscoveryFragment.class);
    }

    @OnClick(R.id.tab_forum)
    public void onForumClick() {
        FragmentNavigator.navigate(requireContext(), CommunityTabFragment.class);
    }

    @OnClick(R.id.tab_user)
    public void onUserClick() {
        FragmentNavigator.navigate(requireContext(), UserFragment.class);
    }

    @Override
    public void setSelectionListener(ShelfView.ShelfSelectionListener listener) {
        // Adds to the list rather than replacing, so each caller must call removeSelectionListener
        // to stop getting actions.
        this.selectionListeners.add(listener);
    }

    @Override
    public void removeSelectionListener(ShelfView.ShelfSelectionListener listener) {
        this.selectionListeners.remove(listener);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.makeToast(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.iv_close)
    public void onCloseActionBar() {
        // Only asks the listeners to leave select mode. The bar itself hides when hideSelectMode
        // is called back.
        for (ShelfView.ShelfSelectionListener listener : selectionListeners) {
            listener.exitSelectMode();
        }
    }

    @Override
    public void hideSelectMode() {
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void openBrowser() {
        FragmentNavigator.navigate(requireContext(), BrowserFragment.class);
    }
}
