/*
 * Robolectric tests of the discovery tab of the home screen, run against the stub server from
 * WithStubServer after resetting shared statics. Each test installs the sample novel extension,
 * opens the tab through the home screen and waits for its tabs. The page and find helpers pick a
 * tab page out of the discovery fragment's child fragments by its class and by the name of the Tab
 * in its arguments. titles reads the adapter's current list as book titles or genre names. The
 * tests then check tab names and the order of lists, tap rows and follow the started screen to its
 * arguments, switch list layouts from the more popup and switch the extension from the plugin
 * sheet.
 */
package com.cyvivia.app.extensions;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.discovery.DiscoveryFragment;
import com.cyvivia.app.ui.discovery.genre.GenreFragment;
import com.cyvivia.app.ui.discovery.models.Tab;
import com.cyvivia.app.ui.discovery.tab.TabFragment;
import com.cyvivia.app.ui.extensions.config.ExtensionConfigFragment;
import com.cyvivia.app.ui.novellist.NovelListFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.DiffableItem;
import unnamed.ExtensionDownloader;
import unnamed.ExtensionInfo;
import unnamed.NovelItem;
import unnamed.PluginItem;
import unnamed.PluginManager;

/** Discovery, from the home screen's tab: home tabs, the genre tab, list layouts, the site, settings, another extension. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        // Clears the statics shared across tests, so each test installs its extensions into empty
        // state.
        ExtensionScreenTest.resetStatics();
    }

    private static DiscoveryFragment discovery() throws Exception {
        // Taps the home screen's discovery tab and gets the fragment that the tap opened.
        DiscoveryFragment discovery = Taps.tap(Taps.main().findViewById(R.id.tab_discovery), DiscoveryFragment.class);
        // Tabs are added only after the current extension has loaded; callers count and read tabs,
        // so they wait for at least one.
        waitFor(() -> discovery.tabDiscovery.getTabCount() > 0);
        return discovery;
    }

    private static <T extends Fragment> T page(DiscoveryFragment discovery, Class<T> type, String tab) throws Exception {
        // The imported wait does not fail on timeout, so the assertion below names the tab when
        // the page never showed up.
        waitFor(() -> find(discovery, type, tab) != null);
        T page = find(discovery, type, tab);
        assertNotNull("no page " + tab, page);
        return page;
    }

    /**
     * Matches a fragment of the given type that already has a view and, when tab is given, whose
     * "tab" argument has that name; a null tab matches any page of the type, as the genre page
     * needs.
     */
    private static <T extends Fragment> T find(DiscoveryFragment discovery, Class<T> type, String tab) {
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            // A fragment without arguments has no Tab, so it can only match when no tab name is
            // asked for.
            Tab own = f.getArguments() == null ? null : f.getArguments().getParcelable("tab");
            if (type.isInstance(f) && f.getView() != null && (tab == null || own != null && tab.equals(own.name))) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static List<String> titles(StateRecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's current list rather than the views on screen, so rows that are not
        // laid out still count.
        RecyclerView.Adapter<?> adapter = list.getRecyclerView().getAdapter();
        for (DiffableItem item : ((unnamed.DiffableItemAdapter) adapter).getCurrentList()) {
            // Only novel and genre items give text; any other kind of item is skipped, so the
            // sizes asserted in the tests count novels or genres only.
            if (item instanceof NovelItem) {
                titles.add(((NovelItem) item).getNovel().getTitle());
            } else if (item instanceof unnamed.GenreItem) {
                titles.add(((unnamed.GenreItem) item).getGenre().getName());
            }
        }
        return titles;
    }

    @Test
    public void homeTabsListTheSiteBooksAndOpenOne() throws Exception {
        ExtensionInfo novel = ExtensionScreenTest.installNovelExtension();
        DiscoveryFragment discovery = discovery();
        assertEquals("Sample Novels", discovery.tvTitle.getText().toString());
        // Three tabs: Latest and Popular from the extension's home list, and Genres, checked in
        // the next test.
        assertEquals(3, discovery.tabDiscovery.getTabCount());
        assertEquals("Latest", discovery.tabDiscovery.getTabAt(0).getText().toString());
        assertEquals("Popular", discovery.tabDiscovery.getTabAt(1).getText().toString());

        TabFragment popular = page(discovery, TabFragment.class, "Popular");
        // Each list loads on its own, so each is waited on until all five books arrive before its
        // order is checked.
        waitFor(() -> titles(popular.listBook).size() == 5);
        assertEquals("Winter Orchard", titles(popular.listBook).get(0));
        TabFragment latest = page(discovery, TabFragment.class, "Latest");
        waitFor(() -> titles(latest.listBook).size() == 5);
        assertEquals("The Silver Road", titles(latest.listBook).get(0));

        // Row 1 is the second book of the Latest list, so the detail screen must get that book's
        // page address and the installed extension's id.
        Taps.tapRow(latest.listBook.getRecyclerView(), 1);
        DetailFragment detail = Taps.follow(latest.requireActivity(), DetailFragment.class);
        assertEquals("https://novel.example/book/2", detail.requireArguments().getString("url"));
        assertEquals(novel.getId(), detail.requireArguments().getString("plugin.id"));
    }

    @Test
    public void genreTabOpensTheBooksOfAGenre() throws Exception {
        ExtensionScreenTest.installNovelExtension();
        DiscoveryFragment discovery = discovery();
        assertEquals("Genres", discovery.tabDiscovery.getTabAt(2).getText().toString());
        // Moving the pager to the third page makes it create the genre page, whose view the find
        // helper requires.
        discovery.pageDiscovery.setCurrentItem(2);
        GenreFragment genres = page(discovery, GenreFragment.class, null);
        waitFor(() -> titles(genres.listBook).size() == 2);
        assertEquals(List.of("Fantasy", "Romance"), titles(genres.listBook));

        // Row 0 is "Fantasy"; the opened list shows that genre's three books in the order the site
        // gives them.
        Taps.tapRow(genres.listBook.getRecyclerView(), 0);
        NovelListFragment list = Taps.follow(genres.requireActivity(), NovelListFragment.class);
        waitFor(() -> titles(list.listBook).size() == 3);
        assertEquals(List.of("The Silver Road", "A Song of Stones", "Winter Orchard"), titles(list.listBook));
    }

    @Test
    public void moreMenuSwitchesLayoutsAndOpensTheSiteAndSettings() throws Exception {
        ExtensionInfo novel = ExtensionScreenTest.installNovelExtension();
        DiscoveryFragment discovery = discovery();
        TabFragment latest = page(discovery, TabFragment.class, "Latest");
        // A grid is the layout before any choice is made from the popup.
        assertTrue(latest.listBook.getLayoutManager() instanceof GridLayoutManager);

        Taps.click(discovery.requireView().findViewById(R.id.iv_more));
        PopupWindow more = Taps.popup();
        Taps.click(more.getContentView().findViewById(R.id.iv_list));
        // The choice is saved in AppConfig and passed to the open page: 1 is the list layout, 2
        // the simple list and 0 the grid, which is the only one that uses a GridLayoutManager.
        assertEquals(1, AppConfig.getInstance().getListViewType());
        assertEquals(1, latest.adapter.viewType);
        assertTrue(!(latest.listBook.getLayoutManager() instanceof GridLayoutManager));
        // The three layout taps all go to the same popup content view that was found above.
        Taps.click(more.getContentView().findViewById(R.id.iv_list_simple));
        assertEquals(2, latest.adapter.viewType);
        Taps.click(more.getContentView().findViewById(R.id.iv_grid));
        assertEquals(0, latest.adapter.viewType);
        assertTrue(latest.listBook.getLayoutManager() instanceof GridLayoutManager);

        // The source row opens the in-app browser at the site's root address.
        Taps.click(more.getContentView().findViewById(R.id.ll_source));
        BrowserFragment site = Taps.follow(discovery.requireActivity(), BrowserFragment.class);
        assertEquals("https://novel.example", site.requireArguments().getString("url"));
        // The popup is opened again before settings is tapped, so a fresh popup is used for that
        // tap.
        Taps.click(discovery.requireView().findViewById(R.id.iv_more));
        Taps.click(Taps.popup().getContentView().findViewById(R.id.iv_setting));
        ExtensionConfigFragment settings = Taps.follow(discovery.requireActivity(), ExtensionConfigFragment.class);
        assertEquals(novel.getId(), settings.requireArguments().getString("id"));
    }

    @Test
    public void anotherExtensionIsPickedFromTheSheet() throws Exception {
        ExtensionScreenTest.installNovelExtension();
        // A second extension is fetched from the stub repository and saved, so the plugin sheet
        // must list two entries.
        ExtensionInfo comic = new ExtensionDownloader().fetchExtensionInfo("https://repo.example/extensions/comic.zip");
        PluginManager.getInstance().save(comic);
        DiscoveryFragment discovery = discovery();
        Taps.click(discovery.llPlugin);
        waitFor(() -> discovery.pluginAdapter.getItemCount() == 2);
        // Finds the comics row by name, so the test does not depend on the order of rows in the
        // sheet.
        int row = 0;
        while (!((PluginItem) discovery.pluginAdapter.getItemAt(row)).getName().equals("Sample Comics")) {
            row++;
        }
        Taps.tapRow(discovery.listPlugin, row);
        waitFor(() -> discovery.tvTitle.getText().toString().equals("Sample Comics"));
        assertEquals("Sample Comics", discovery.tvTitle.getText().toString());
        // The pick is saved as the current discovery plugin, and the title and Latest page switch
        // to the comics extension's content.
        assertEquals(comic.getId(), AppConfig.getInstance().getCurrentDiscoveryPlugin());
        TabFragment latest = page(discovery, TabFragment.class, "Latest");
        waitFor(() -> titles(latest.listBook).contains("Sky Pirates"));
        assertEquals(List.of("Sky Pirates", "Cat Cafe", "Robot Days"), titles(latest.listBook));
    }
}
