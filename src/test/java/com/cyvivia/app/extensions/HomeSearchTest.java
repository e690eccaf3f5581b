/*
 * Drives the home search through Robolectric against the stub server of WithStubServer, tapping
 * and typing as a user would. Each test installs the sample novel extension, opens the search from
 * the main screen and runs a keyword. The helpers turn adapter contents into plain strings, such
 * as "book …", "keyword …" or "Sample Novels: title, title", so assertions compare whole lists in
 * order. Suggestions and results arrive asynchronously, so each check first polls with waitFor
 * until the expected shape appears and then asserts it.
 */
package com.cyvivia.app.extensions;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.discovery.DiscoveryFragment;
import com.cyvivia.app.ui.homesearch.HomeSearchFragment;
import com.cyvivia.app.ui.homesearch.extensions.ExtensionEnabledFragment;
import com.cyvivia.app.ui.homesearch.extensions.ExtensionSearchAdapter;
import com.cyvivia.app.ui.search.EngineSearchFragment;
import com.cyvivia.app.ui.search.SearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import unnamed.BookRepository;
import unnamed.CacheEntry;
import unnamed.ChildItem;
import unnamed.DiffableItem;
import unnamed.ExtensionDownloader;
import unnamed.ExtensionInfo;
import unnamed.KeyItem;
import unnamed.ExtensionSearchItem;
import unnamed.NotificationRepository;
import unnamed.PluginItem;
import unnamed.PluginManager;
import unnamed.SearchBookItem;
import unnamed.SiteSearchFragment;

/** The home search (suggestions, result tabs, the extensions it uses) and one extension's web search. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        // Extensions, books and keywords are stored through singletons, so the shared statics are
        // reset before every test; this keeps counts such as three suggestions or two extension
        // rows independent of test order.
        ExtensionScreenTest.resetStatics();
    }

    /**
     * Taps the main screen's iv_right_1 button and follows the screen it starts; Taps.follow
     * asserts that the intent names HomeSearchFragment before returning it.
     */
    private static HomeSearchFragment homeSearch() throws Exception {
        return Taps.tap(Taps.main().findViewById(R.id.iv_right_1), HomeSearchFragment.class);
    }

    /**
     * Labels the suggestion adapter's current items in adapter order and skips items of any other
     * type. For example, a shelf book, a saved keyword and an installed extension give exactly
     * three entries.
     */
    private static List<String> suggestions(HomeSearchFragment search) {
        List<String> found = new ArrayList<>();
        for (DiffableItem item : search.suggestAdapter.getCurrentList()) {
            if (item instanceof SearchBookItem) {
                found.add("book " + ((SearchBookItem) item).getName());
            } else if (item instanceof KeyItem) {
                found.add("keyword " + ((KeyItem) item).getKeyword());
            } else if (item instanceof PluginItem) {
                found.add("extension " + ((PluginItem) item).getName());
            }
        }
        return found;
    }

    /**
     * Returns the first child fragment of the search that is a SiteSearchFragment, and fails with
     * an AssertionError when none is attached.
     */
    private static SiteSearchFragment siteSearch(HomeSearchFragment search) {
        for (Fragment page : search.getChildFragmentManager().getFragments()) {
            if (page instanceof SiteSearchFragment) {
                return (SiteSearchFragment) page;
            }
        }
        throw new AssertionError("no extensions page");
    }

    /** The extensions' rows of the search, each "name: books". */
    private static List<String> results(SiteSearchFragment page) {
        List<String> rows = new ArrayList<>();
        // Every item of adapter2 is cast to ExtensionSearchItem. A row whose children are null
        // yields "name: " with nothing after the colon, which the tests use to tell an empty row
        // from a filled one.
        for (DiffableItem item : page.searchView.adapter2.getCurrentList()) {
            ExtensionSearchItem row = (ExtensionSearchItem) item;
            List<String> books = new ArrayList<>();
            if (row.getChildren() != null) {
                for (ChildItem book : row.getChildren()) {
                    books.add(book.getTitle());
                }
            }
            rows.add(row.getTitle() + ": " + String.join(", ", books));
        }
        return rows;
    }

    /**
     * A shelf book reached through the extension's book URL and a saved keyword "moon" both match
     * "o", as does the extension itself. They must appear in the order book, keyword, extension,
     * and tapping the keyword runs the search across the extensions.
     */
    @Test
    public void suggestionsOfferShelfBooksKeywordsAndExtensionsAndAKeywordSearchesAll() throws Exception {
        ExtensionScreenTest.installNovelExtension();
        // blockingAwait stores the book before the search opens; otherwise the suggestions could
        // stop at two.
        BookRepository.getInstance().loadBookFromSource("https://novel.example/book/2", false).blockingAwait();
        // The save runs on an io thread and is awaited, so "moon" is already a stored keyword when
        // the box is typed into.
        NotificationRepository.getInstance().saveNotification("moon").subscribeOn(Schedulers.io()).blockingAwait();
        HomeSearchFragment search = homeSearch();
        Taps.type(search.searchView, "o");
        // The suggestions fill asynchronously; waiting for three entries comes before the content
        // and order check below.
        waitFor(() -> suggestions(search).size() == 3);
        assertEquals(List.of("book Moonlit Harbor", "keyword moon", "extension Sample Novels"), suggestions(search));
        assertEquals(View.VISIBLE, search.listSuggest.getVisibility());

        // Position 1 is "keyword moon" in the list asserted above.
        Taps.tapRow(search.listSuggest, 1);
        assertEquals(View.GONE, search.listSuggest.getVisibility());
        SiteSearchFragment page = siteSearch(search);
        // The row first appears with null children; polling for the full string waits until the
        // extension's search has finished.
        waitFor(() -> results(page).equals(List.of("Sample Novels: Moonlit Harbor")));
        assertEquals(List.of("Sample Novels: Moonlit Harbor"), results(page));
        // After the keyword search the search screen shows two result tabs.
        assertEquals(2, search.searchTab.getTabCount());
    }

    /** A word typed and submitted from the box runs the search a tapped keyword runs, and is kept as a keyword. */
    @Test
    public void aTypedWordSubmittedSearchesTheSites() throws Exception {
        ExtensionScreenTest.installNovelExtension();
        HomeSearchFragment search = homeSearch();
        Taps.type(search.searchView, "moon");
        // The iv_search icon inside the box submits the typed text.
        Taps.click(search.searchView.findViewById(R.id.iv_search));
        SiteSearchFragment page = siteSearch(search);
        waitFor(() -> results(page).equals(List.of("Sample Novels: Moonlit Harbor")));
        assertEquals(List.of("Sample Novels: Moonlit Harbor"), results(page));
        assertEquals(View.GONE, search.listSuggest.getVisibility());
        // The saved keywords are read off the main thread and blocked on; the submitted word must
        // come first.
        List<CacheEntry> saved = Single.fromCallable(() -> NotificationRepository.getInstance().getNotifications("moon", 8))
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("moon", saved.get(0).getKey());
    }

    @Test
    public void allExtensionsSearchInTheChosenOrderAndOpenABook() throws Exception {
        ExtensionScreenTest.installNovelExtension();
        // Fetches and saves a second extension from the stub repository, so search has two
        // extensions to order.
        PluginManager.getInstance().save(new ExtensionDownloader().fetchExtensionInfo("https://repo.example/extensions/comic.zip"));
        HomeSearchFragment search = homeSearch();

        // The filter lists the extensions search uses, the last installed first; dragging the novels first and
        // going back saves the order.
        ExtensionEnabledFragment order = Taps.tap(search.requireView().findViewById(R.id.iv_filter), ExtensionEnabledFragment.class);
        // The order list loads asynchronously, so index 0 is read only once both entries are
        // present.
        waitFor(() -> order.adapter.getItemCount() == 2);
        assertEquals("Sample Comics", order.adapter.getCurrentList().get(0).getName());
        // moveItem(1, 0) moves the novels from second place to first, as a drag would.
        order.adapter.moveItem(1, 0);
        waitFor(() -> order.adapter.getCurrentList().get(0).getName().equals("Sample Novels"));
        // Taps.back checks that the screen is finishing, then pauses, stops and destroys it, so
        // its closing work runs before the search below.
        Taps.back(order);

        // Calls the keyword handler directly instead of typing; "a" matches three books on each of
        // the two sites.
        search.onKeywordClick("a");
        SiteSearchFragment page = siteSearch(search);
        // Waits until both rows have books, since a row ending in ": " still has null children.
        waitFor(() -> results(page).size() == 2 && results(page).stream().noneMatch(r -> r.endsWith(": ")));
        assertEquals(List.of("Sample Novels: The Silver Road, Moonlit Harbor, A Song of Stones",
                "Sample Comics: Sky Pirates, Cat Cafe, Robot Days"), results(page));

        // The results list must be laid out before findViewHolderForAdapterPosition can return a
        // holder. After the reordering, row 0 is the novels row.
        RecyclerView rows = page.searchView.getRecyclerView();
        Taps.layout(rows);
        ExtensionSearchAdapter.ExtensionSearchViewHolder row =
                (ExtensionSearchAdapter.ExtensionSearchViewHolder) rows.findViewHolderForAdapterPosition(0);
        // Each row has its own nested book list, which fills asynchronously.
        waitFor(() -> row.bookList.getRecyclerView().getAdapter().getItemCount() == 3);
        // Position 1 of the novels row is Moonlit Harbor, so the detail screen must receive that
        // book's URL.
        Taps.tapRow(row.bookList.getRecyclerView(), 1);
        DetailFragment detail = Taps.follow(search.requireActivity(), DetailFragment.class);
        assertEquals("https://novel.example/book/2", detail.requireArguments().getString("url"));
        // See more opens the full search of that extension as a new screen.
        Taps.click(row.tvSeeMore);
        SearchFragment all = Taps.follow(search.requireActivity(), SearchFragment.class);
        assertNotNull(all);
    }

    /** A short keyword fills more than one page of the site: "see more" lists the first, the end of the list loads the next. */
    @Test
    public void seeMoreOfAShortKeywordLoadsTheNextPage() throws Exception {
        ExtensionScreenTest.installNovelExtension();
        HomeSearchFragment search = homeSearch();
        // A one-letter keyword, run directly through the keyword handler.
        search.onKeywordClick("e");
        SiteSearchFragment page = siteSearch(search);
        // The home row must show the first three matches before see more is tapped.
        waitFor(() -> results(page).size() == 1 && !results(page).get(0).endsWith(": "));
        assertEquals(List.of("Sample Novels: The Silver Road, Moonlit Harbor, A Song of Stones"), results(page));
        RecyclerView rows = page.searchView.getRecyclerView();
        Taps.layout(rows);
        Taps.click(((ExtensionSearchAdapter.ExtensionSearchViewHolder) rows.findViewHolderForAdapterPosition(0)).tvSeeMore);
        SearchFragment all = Taps.follow(search.requireActivity(), SearchFragment.class);
        // Scrolling is attempted only after the first page is listed; with an empty list there is
        // no end to reach.
        waitFor(() -> books(all).size() >= 3);
        RecyclerView list = all.listBook.getRecyclerView();
        Taps.layout(list);
        // Scrolling by the list's full height on the 4000-pixel layout reaches its end. The next
        // page then brings the total from three to five.
        list.scrollBy(0, list.getHeight());
        waitFor(() -> books(all).size() == 5);
        assertEquals(List.of("The Silver Road", "Moonlit Harbor", "A Song of Stones", "The Last Lantern", "Winter Orchard"), books(all));
    }

    /**
     * Collects the titles of the full search's items, keeping only Novel items so that other item
     * kinds in the adapter don't count.
     */
    private static List<String> books(SearchFragment search) {
        List<String> titles = new ArrayList<>();
        for (DiffableItem item : search.bookAdapter.getItems()) {
            if (item instanceof com.cyvivia.app.extensions.models.Novel) {
                titles.add(((com.cyvivia.app.extensions.models.Novel) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void extensionWithoutSearchScriptSearchesTheWeb() throws Exception {
        ExtensionInfo novel = ExtensionScreenTest.installNovelExtension();
        // An empty search script is saved back through PluginManager, so the discovery search
        // button opens the web engine search for this extension.
        novel.setSearchScript("");
        PluginManager.getInstance().save(novel);
        DiscoveryFragment discovery = Taps.tap(Taps.main().findViewById(R.id.tab_discovery), DiscoveryFragment.class);
        // The discovery search button is tapped only after the tabs are built.
        waitFor(() -> discovery.tabDiscovery.getTabCount() > 0);
        EngineSearchFragment web = Taps.tap(discovery.ivSearch, EngineSearchFragment.class);
        // The web search screen receives the extension's id under "extension.id".
        assertEquals(novel.getId(), web.requireArguments().getString("extension.id"));

        Taps.type(web.searchView, "harbor");
        Taps.click(web.searchView.findViewById(R.id.iv_search));
        // The web engine's page holds no result of this site: the list says so.
        waitFor(() -> web.listResult.state == 3);
        assertEquals(3, web.listResult.state);
        // After clearing the box, typing "ha" must offer the submitted "harbor" back as the only
        // keyword suggestion, with the suggestion list visible.
        Taps.type(web.searchView, "");
        Taps.type(web.searchView, "ha");
        waitFor(() -> web.suggestAdapter.getCurrentList().size() == 1);
        assertEquals("harbor", ((KeyItem) web.suggestAdapter.getCurrentList().get(0)).getKeyword());
        assertTrue(web.listSuggest.getVisibility() == View.VISIBLE);
    }
}
