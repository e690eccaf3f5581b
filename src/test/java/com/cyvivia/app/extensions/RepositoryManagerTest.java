/*
 * Opens the repository manager in a BlankActivity through the same navigator intent the app
 * builds, then works on its two pages: the known repositories and the installed ones. Helpers wait
 * for a page until its view exists, find a row in a page's list by link, and click a row's action
 * button after laying the list out by hand. Each test checks both the row on screen and
 * PluginManager's stored repositories, waiting for each because they update asynchronously.
 */
package com.cyvivia.app.extensions;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.extensions.manager.RepositoryManagerFragment;
import com.cyvivia.app.ui.extensions.manager.all.AllRepositoryFragment;
import com.cyvivia.app.ui.extensions.manager.installed.RepositoryInstalledFragment;
import com.cyvivia.app.view.base.BlankActivity;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.DiffableItemAdapter;
import unnamed.DiffableItem;
import unnamed.ExtensionRepository;
import unnamed.ExtensionItemState;
import unnamed.FragmentNavigator;
import unnamed.PluginManager;
import unnamed.RemoteConfig;

/** The repository manager: the known repositories of the config and the added ones; add, delete. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryManagerTest extends WithStubServer {
    /**
     * Link of the repository the tests add; knownRepositoryIsAdded expects it among the config's
     * known repositories.
     */
    static final String MIRROR = "https://mirror.example/extensions/index.json";

    @Before
    public void setUp() throws Exception {
        ExtensionScreenTest.resetStatics();
        // Blocking on the config fetch means the known page has the config's repository list when
        // the manager opens.
        RemoteConfig.getInstance().fetchConfig().blockingAwait();
    }

    /**
     * setup() takes the activity through creation, start and resume, so the manager fragment is
     * attached before its pages are searched for.
     */
    private static RepositoryManagerFragment openManager() {
        Intent intent = FragmentNavigator.createIntent(RuntimeEnvironment.getApplication(), RepositoryManagerFragment.class, null);
        FragmentActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RepositoryManagerFragment) {
                return (RepositoryManagerFragment) f;
            }
        }
        throw new AssertionError("BlankActivity did not show RepositoryManagerFragment");
    }

    /**
     * Polls until find returns a page. If none ever appears, the assert reports the missing class
     * by name.
     */
    private static <T extends Fragment> T page(RepositoryManagerFragment manager, Class<T> type) throws InterruptedException {
        waitFor(() -> find(manager, type) != null);
        T page = find(manager, type);
        assertNotNull(type.getSimpleName() + " is not a page of the manager", page);
        return page;
    }

    /**
     * A child fragment counts only once its view exists, since the tests read its lists and
     * buttons. Returns null when no child fragment matches.
     */
    private static <T extends Fragment> T find(RepositoryManagerFragment manager, Class<T> type) {
        for (Fragment f : manager.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Expects the list's adapter to be a DiffableItemAdapter and reads its items directly rather
     * than from laid-out rows.
     */
    private static List<DiffableItem> rows(StateRecyclerView list) {
        return ((DiffableItemAdapter) list.getRecyclerView().getAdapter()).getItems();
    }

    /**
     * Returns the first ExtensionItemState whose link matches, or null. The tests wait on this to
     * see a row appear or disappear.
     */
    private static ExtensionItemState row(StateRecyclerView list, String link) {
        for (DiffableItem item : rows(list)) {
            if (item instanceof ExtensionItemState && link.equals(((ExtensionItemState) item).getLink())) {
                return (ExtensionItemState) item;
            }
        }
        return null;
    }

    /** Lays the list out and clicks the button of the row, as the user does. */
    private static void clickRowButton(StateRecyclerView list, DiffableItem item) {
        RecyclerView recycler = list.getRecyclerView();
        // Runs pending main-thread work first, so the adapter holds its current items before
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        recycler.requestLayout();
        // An exact 1080×1920 size lets the recycler lay out its rows without a window. Without
        // this, findViewHolderForAdapterPosition would return no holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        // The position is the item's index in the adapter's list. An item missing from the list
        // gives -1, so no holder is found and the assert fails.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(rows(list).indexOf(item));
        assertNotNull("the row is not shown", holder);
        Taps.click(holder.itemView.findViewById(R.id.btn_action));
    }

    /**
     * Checks PluginManager's stored repositories, not what the screen shows.
     */
    private static boolean added(String link) {
        for (ExtensionRepository repository : PluginManager.getInstance().getRepositories()) {
            if (link.equals(repository.getLink())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void knownRepositoryIsAdded() throws Exception {
        AllRepositoryFragment known = page(openManager(), AllRepositoryFragment.class);
        waitFor(() -> row(known.listSource, MIRROR) != null);
        ExtensionItemState mirror = row(known.listSource, MIRROR);
        assertNotNull("the config's repository list is not shown", mirror);
        // Before the click the mirror row has status 2, while the app's own repository row has
        // status 0. After the mirror is added it must reach 0 as well.
        assertEquals(2, mirror.getStatus());
        assertEquals("the app's own repository is not marked as added", 0, row(known.listSource, ExtensionScreenTest.REPO).getStatus());
        clickRowButton(known.listSource, mirror);
        waitFor(() -> added(MIRROR));
        assertTrue("the repository was not added", added(MIRROR));
        // The row's status changes separately from the stored list, so it needs its own wait.
        waitFor(() -> row(known.listSource, MIRROR).getStatus() == 0);
        assertEquals("the added repository is not marked", 0, row(known.listSource, MIRROR).getStatus());
    }

    @Test
    public void repositoryIsAddedByUrlThenDeleted() throws Exception {
        RepositoryInstalledFragment installed = page(openManager(), RepositoryInstalledFragment.class);
        // btn_add opens a dialog, and ShadowDialog returns the latest one shown.
        Taps.click(installed.getView().findViewById(R.id.btn_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the add dialog did not open", dialog);
        ((EditText) dialog.findViewById(R.id.ed_source)).setText(MIRROR);
        Taps.click(dialog.findViewById(R.id.btn_dialog_positive));

        waitFor(() -> row(installed.listSource, MIRROR) != null);
        assertTrue("the repository was not added", added(MIRROR));
        // On the installed page the same row button deletes the repository. The row must vanish
        // and the link must leave PluginManager's list.
        clickRowButton(installed.listSource, row(installed.listSource, MIRROR));
        waitFor(() -> row(installed.listSource, MIRROR) == null);
        assertTrue("the repository was not deleted", !added(MIRROR));
    }
}
