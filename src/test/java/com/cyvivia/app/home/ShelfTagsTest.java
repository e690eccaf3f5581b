/*
 * Covers two tag paths. Touching the first Shelf tab opens a popup list of tags, and picking one
 * stores its id in AppConfig, renames the tab and filters the list shelf. The tag manager screen,
 * reached from the settings row, adds a tag through a text dialog and deletes one after a long
 * press and a confirm dialog. In both cases AppConfig's tag list is the shared state checked,
 * alongside the visible views.
 */
package com.cyvivia.app.home;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.home.HomeFragment;
import com.cyvivia.app.ui.home.tag.TagManagerFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.BaseDialog;
import unnamed.BookEntity;
import unnamed.ShelfItem;

/** A tag (shelf folder) picked from the Shelf tab filters the shelf; the tag manager adds and deletes tags. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTagsTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        HomeShelfTest.resetShelf();
        AppConfig.getInstance().setShelfType(3);
    }

    @Test
    public void tagPickedFromTheShelfTabFiltersTheShelf() throws Exception {
        // Two tags are configured, and only Dragon Tale carries t1, so filtering by t1 should
        // leave it on the shelf and drop Plain Book.
        AppConfig.getInstance().setTagList(Arrays.asList(new ShelfItem("t1", "Fantasy"), new ShelfItem("t2", "Done")));
        BookEntity tagged = ShelfBooksTest.book("f1", "Dragon Tale", 1);
        tagged.setTags("t1");
        ShelfBooksTest.save(tagged);
        ShelfBooksTest.save(ShelfBooksTest.book("p1", "Plain Book", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = HomeShelfTest.home(main);
        // Both books must be shown unfiltered first, so the later drop of Plain Book is caused by
        // the tag pick.
        waitFor(() -> ShelfBooksTest.shelf(main).size() >= 2);

        UserTaps.touch(home.tabHome.getTabAt(0).view);
        // The folder list is a PopupWindow, so it is fetched from the application's shadow rather
        // than from the activity's views.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the Shelf tab opened no folder list", popup != null && popup.isShowing());
        ListView entries = findList(popup.getContentView());
        // Two tags give three entries, and entry 1 is Fantasy (t1), so one entry sits ahead of the
        // tags at index 0.
        assertEquals(3, entries.getAdapter().getCount());
        UserTaps.touch(entries.getChildAt(1));

        assertEquals("t1", AppConfig.getInstance().getTagId());
        // The tab text only has to start with the tag's title, so anything appended after it does
        // not fail the check.
        assertTrue(home.tabHome.getTabAt(0).getText().toString().startsWith("Fantasy"));
        // The two rows counted here are the filtered shelf's items, and Plain Book must be absent;
        // the shelf reloads asynchronously after the pick.
        waitFor(() -> ShelfBooksTest.shelf(main).size() == 2 && !ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "Plain Book"));
        assertTrue(ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "Dragon Tale"));
        assertTrue(!ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "Plain Book"));
    }

    /**
     * Depth-first search in child order that returns the first ListView under the popup's content,
     * or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tagManagerAddsAndDeletesTags() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(HomeShelfTest.openSettings(main).findViewById(R.id.ll_tag_manager));
        // The settings row does not show the manager itself; it starts BlankActivity with the
        // fragment's canonical name in "fragment.name", and the test then builds that activity
        // from the same intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TagManagerFragment.class.getCanonicalName(), next.getStringExtra("fragment.name"));
        FragmentActivity screen = Robolectric.buildActivity(BlankActivity.class, next).setup().get();

        UserTaps.tap(screen.findViewById(R.id.iv_add));
        BaseDialog add = (BaseDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_content)).setText("Favourites");
        UserTaps.tap(HomeShelfTest.drawn(add.btnPositive));
        assertEquals(1, AppConfig.getInstance().getTagList().size());
        assertEquals("Favourites", AppConfig.getInstance().getTagList().get(0).getTitle());

        // The manager is the only fragment BlankActivity hosts, so index 0 is taken.
        TagManagerFragment manager = (TagManagerFragment) screen.getSupportFragmentManager().getFragments().get(0);
        manager.llTags.getChildAt(0).performLongClick();
        UserTaps.tap(HomeShelfTest.drawn(((BaseDialog) ShadowDialog.getLatestDialog()).btnPositive));
        assertTrue(AppConfig.getInstance().getTagList().isEmpty());
        // Deleting must clear both the stored tag list and the rows in llTags.
        assertEquals(0, manager.llTags.getChildCount());
    }
}
