package com.cyvivia.app.extensions;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.ui.extensions.all.AllExtensionFragment;
import com.cyvivia.app.ui.extensions.updated.UpdateExtensionFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.DiffItem2;
import unnamed.ExtensionAdapter;
import unnamed.ExtensionDownload;
import unnamed.ExtensionDownloader;
import unnamed.ExtensionInfo;
import unnamed.ExtensionItem;
import unnamed.FragmentNavigator;
import unnamed.NovelConfig;
import unnamed.PluginInfo;
import unnamed.PluginManager;
import unnamed.RemoteConfig;

/** E1-E4: the extension screen: add a repository, browse and install its extensions, list the installed ones. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionScreenTest {
    public static final String REPO = "https://repo.example/extensions/index.json";
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        resetStatics();
        stub = StubServer.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Robolectric keeps statics between tests; each test starts with fresh stores (a new app, a new database). */
    public static void resetStatics() throws Exception {
        RemoteConfig.instance = null;
        AppConfig.instance = null;
        NovelConfig.instance = null;
        java.lang.reflect.Field field = PluginManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Installs the sample novel extension of the stub repository the way the "all" tab does. */
    public static ExtensionInfo installNovelExtension() throws Exception {
        ExtensionDownloader downloader = new ExtensionDownloader();
        ExtensionDownload download = downloader.fetch(REPO);
        for (PluginInfo plugin : download.getPlugins()) {
            if (plugin.getName().equals("Sample Novels")) {
                ExtensionInfo info = downloader.findById(plugin.getPackageId());
                PluginManager.getInstance().save(info);
                return info;
            }
        }
        throw new AssertionError("the repository has no novel extension");
    }

    static ExtensionFragment openExtensionScreen(int tab) {
        Bundle args = new Bundle();
        args.putInt("book.id", tab);
        Intent intent = FragmentNavigator.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), ExtensionFragment.class, args);
        FragmentActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExtensionFragment) {
                return (ExtensionFragment) f;
            }
        }
        throw new AssertionError("BlankActivity did not show ExtensionFragment");
    }

    static <T extends Fragment> T child(ExtensionFragment screen, Class<T> type) throws InterruptedException {
        waitFor(() -> find(screen, type) != null);
        T fragment = find(screen, type);
        assertNotNull(type.getSimpleName() + " is not on the extension screen", fragment);
        return fragment;
    }

    private static <T extends Fragment> T find(ExtensionFragment screen, Class<T> type) {
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    static ExtensionItem row(ExtensionAdapter adapter, String name) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DiffItem2 item = adapter.getItem(i);
            if (item instanceof ExtensionItem && ((ExtensionItem) item).getExtension().getName().equals(name)) {
                return (ExtensionItem) item;
            }
        }
        return null;
    }

    @Test
    public void addRepositoryThenInstallAnExtension() throws Exception {
        AllExtensionFragment all = child(openExtensionScreen(1), AllExtensionFragment.class);
        all.btnAdd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the add-repository dialog did not open", dialog);
        ((EditText) dialog.findViewById(R.id.ed_source)).setText(REPO);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        waitFor(() -> row(all.adapter, "Sample Novels") != null);
        assertEquals(1, PluginManager.getInstance().getRepositories().size());
        assertEquals(REPO, PluginManager.getInstance().getRepositories().get(0).getUrl());
        ExtensionItem novel = row(all.adapter, "Sample Novels");
        assertNotNull("the repository's extensions are not listed", novel);
        assertNotNull(row(all.adapter, "Sample Comics"));

        String id = novel.getExtension().getId();
        clickAction(all.listExtension, all.adapter, novel);
        waitFor(() -> PluginManager.getInstance().findByPackageId(id) != null);
        ExtensionInfo installed = PluginManager.getInstance().findByPackageId(id);
        assertNotNull("the extension was not installed", installed);
        assertTrue("the zip's scripts were not stored", installed.getData().contains("search.js"));
    }

    @Test
    public void filterKeepsMatchingExtensions() throws Exception {
        PluginManager.getInstance().addRepository(repository()).blockingAwait();
        AllExtensionFragment all = child(openExtensionScreen(1), AllExtensionFragment.class);
        waitFor(() -> row(all.adapter, "Sample Novels") != null);
        all.search("comic");
        waitFor(() -> row(all.adapter, "Sample Novels") == null);
        assertEquals(null, row(all.adapter, "Sample Novels"));
        assertNotNull(row(all.adapter, "Sample Comics"));
    }

    @Test
    public void installedExtensionIsListed() throws Exception {
        installNovelExtension();
        UpdateExtensionFragment updated = child(openExtensionScreen(0), UpdateExtensionFragment.class);
        waitFor(() -> row(updated.adapter, "Sample Novels") != null);
        assertNotNull("the installed extension is not listed", row(updated.adapter, "Sample Novels"));
    }

    @Test
    public void installedExtensionIsUpdatedFromItsRepository() throws Exception {
        ExtensionInfo old = installNovelExtension();
        old.setVersion(0);
        PluginManager.getInstance().save(old);
        PluginManager.getInstance().addRepository(repository()).blockingAwait();
        UpdateExtensionFragment updated = child(openExtensionScreen(0), UpdateExtensionFragment.class);
        waitFor(() -> row(updated.adapter, "Sample Novels") != null && row(updated.adapter, "Sample Novels").getState() == 2);
        ExtensionItem novel = row(updated.adapter, "Sample Novels");
        assertEquals("no update offered", 2, novel.getState());
        clickAction(updated.listExtension, updated.adapter, novel);
        waitFor(() -> PluginManager.getInstance().findExtension(old.getId()).getVersion() == 1);
        assertEquals(1, PluginManager.getInstance().findExtension(old.getId()).getVersion());
    }

    @Test
    public void installedExtensionIsDeleted() throws Exception {
        ExtensionInfo installed = installNovelExtension();
        UpdateExtensionFragment updated = child(openExtensionScreen(0), UpdateExtensionFragment.class);
        waitFor(() -> row(updated.adapter, "Sample Novels") != null);
        clickAction(updated.listExtension, updated.adapter, row(updated.adapter, "Sample Novels"));
        waitFor(() -> PluginManager.getInstance().findExtension(installed.getId()) == null);
        assertEquals(null, PluginManager.getInstance().findExtension(installed.getId()));
    }

    /** Lays the list out and clicks the action button of the item's row, as the user does. */
    static void clickAction(androidx.recyclerview.widget.RecyclerView list, ExtensionAdapter adapter, ExtensionItem item) {
        shadowOf(Looper.getMainLooper()).idle();
        list.requestLayout();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) == item) {
                position = i;
            }
        }
        Object holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " of " + adapter.getItemCount() + " not shown; list " + list.getVisibility()
                + " " + list.getChildCount() + " children, " + list.isAttachedToWindow(), holder);
        ((com.cyvivia.app.ui.extensions.viewholder.ExtensionViewHolder) holder).btnAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static unnamed.ExtensionInfo2 repository() {
        unnamed.ExtensionInfo2 info = new unnamed.ExtensionInfo2();
        info.setId(REPO.hashCode());
        info.setUrl(REPO);
        info.setName("Sample repository");
        return info;
    }
}
