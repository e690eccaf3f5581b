/*
 * Robolectric tests for the extension screens, run against the stub server of WithStubServer. The
 * static helpers are also used by ExtensionBooksTest. resetStatics clears the singletons before
 * each test, and installNovelExtension installs the sample novel plugin directly through
 * ExtensionDownloader and PluginManager. openExtensionScreen opens ExtensionFragment in
 * BlankActivity on a chosen tab and keeps its controller in opened. child, row and clickAction
 * locate child fragments, adapter rows and row action buttons. Each test acts through taps,
 * dialogs and typed text, then polls with waitFor until PluginManager or the adapter reaches the
 * expected state.
 */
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
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.ui.extensions.all.AllExtensionFragment;
import com.cyvivia.app.ui.extensions.updated.UpdateExtensionFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.DiffableItem;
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

/**
 * The extension screen: add a repository, browse and install its extensions, list the installed ones;
 * install one from a zip file; the auto-update toggle; an extension's delay, threads and info.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionScreenTest extends WithStubServer {
    /**
     * The stub server answers this URL with the sample repository index listing "Sample Novels"
     * and "Sample Comics".
     */
    public static final String REPO = "https://repo.example/extensions/index.json";

    @Before
    public void setUp() throws Exception {
        resetStatics();
    }

    /** Robolectric keeps statics between tests; each test starts with fresh stores (a new app, a new database). */
    public static void resetStatics() throws Exception {
        // Setting each instance to null makes the next getInstance call build a fresh object.
        RemoteConfig.instance = null;
        AppConfig.instance = null;
        NovelConfig.instance = null;
        unnamed.BookManager.instance = null;
        unnamed.NotificationRepository.instance = null;
        unnamed.UserSession.instance = null;
        // ButterKnife ignores clicks until a runnable it posted runs; Robolectric drops it when a test ends.
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        // Setting the static flag back to true re-enables clicks before the next test taps
        // anything.
        clicks.setBoolean(null, true);
        // PluginManager's instance field is cleared through reflection, unlike the fields assigned
        // directly above.
        java.lang.reflect.Field field = PluginManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Installs the sample novel extension of the stub repository the way the "all" tab does. */
    public static ExtensionInfo installNovelExtension() throws Exception {
        // Fetches the repository index, picks the plugin named "Sample Novels", resolves its full
        // ExtensionInfo by package id and saves it, without touching the UI. Fails with an
        // AssertionError if the index lacks that plugin.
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

    /** The screen openExtensionScreen opened last, to leave it as Android does. */
    static ActivityController<BlankActivity> opened;

    /**
     * The tab index goes in the "book.id" extra: 0 shows the installed tab
     * (UpdateExtensionFragment) and 1 the "all" tab (AllExtensionFragment).
     */
    static ExtensionFragment openExtensionScreen(int tab) {
        Bundle args = new Bundle();
        args.putInt("book.id", tab);
        Intent intent = FragmentNavigator.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), ExtensionFragment.class, args);
        // The controller is kept so a test can drive the activity's lifecycle, as the zip install
        // test does when it destroys the screen.
        FragmentActivity activity = (opened = Robolectric.buildActivity(BlankActivity.class, intent).setup()).get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExtensionFragment) {
                return (ExtensionFragment) f;
            }
        }
        throw new AssertionError("BlankActivity did not show ExtensionFragment");
    }

    /**
     * Polls until the pager has created the child with its view, then asserts so that a missing
     * tab fails with a named message.
     */
    static <T extends Fragment> T child(ExtensionFragment screen, Class<T> type) throws InterruptedException {
        waitFor(() -> find(screen, type) != null);
        T fragment = find(screen, type);
        assertNotNull(type.getSimpleName() + " is not on the extension screen", fragment);
        return fragment;
    }

    private static <T extends Fragment> T find(ExtensionFragment screen, Class<T> type) {
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            // A fragment counts only once its view exists, so tests never reach into views that
            // are not yet inflated.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Matches the extension name exactly and returns null when absent; tests use it both to wait
     * for a row to appear and to check that filtering removed one.
     */
    static ExtensionItem row(ExtensionAdapter adapter, String name) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DiffableItem item = adapter.getItem(i);
            if (item instanceof ExtensionItem && ((ExtensionItem) item).getExtension().getName().equals(name)) {
                return (ExtensionItem) item;
            }
        }
        return null;
    }

    @Test
    public void addRepositoryThenInstallAnExtension() throws Exception {
        AllExtensionFragment all = child(openExtensionScreen(1), AllExtensionFragment.class);
        Taps.click(all.btnAdd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the add-repository dialog did not open", dialog);
        ((EditText) dialog.findViewById(R.id.ed_source)).setText(REPO);
        Taps.click(dialog.findViewById(R.id.btn_dialog_positive));

        waitFor(() -> row(all.adapter, "Sample Novels") != null);
        // Adding through the dialog stores exactly one repository, with the URL typed.
        assertEquals(1, PluginManager.getInstance().getRepositories().size());
        assertEquals(REPO, PluginManager.getInstance().getRepositories().get(0).getUrl());
        ExtensionItem novel = row(all.adapter, "Sample Novels");
        assertNotNull("the repository's extensions are not listed", novel);
        assertNotNull(row(all.adapter, "Sample Comics"));

        // The comic's download fails (the connection is lost): once the novel's install rebuilds the list, the comic
        // is no longer shown as downloading.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1");
        clickAction(all.listExtension, all.adapter, row(all.adapter, "Sample Comics"));
        waitFor(() -> ShadowLog.getLogsForTag(AppLogger.TAG).stream().anyMatch(log -> log.throwable instanceof java.net.ConnectException));
        System.setProperty(StubServer.PROPERTY, stub.url());
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again because the list may have been rebuilt with new item objects,
        // and clickAction matches items by identity.
        novel = row(all.adapter, "Sample Novels");

        String id = novel.getExtension().getId();
        clickAction(all.listExtension, all.adapter, novel);
        waitFor(() -> PluginManager.getInstance().findByPackageId(id) != null);
        ExtensionInfo installed = PluginManager.getInstance().findByPackageId(id);
        assertNotNull("the extension was not installed", installed);
        // The installed extension's data must hold the zip's scripts, with search.js among them.
        assertTrue("the zip's scripts were not stored", installed.getData().contains("search.js"));
        // State 0 is the row's state once it is no longer shown as downloading.
        waitFor(() -> row(all.adapter, "Sample Comics").getState() == 0);
        assertEquals("the comic whose download failed is still shown as downloading", 0, row(all.adapter, "Sample Comics").getState());
    }

    /**
     * A fresh install (the config fetched, as the splash does): the "installed" tab says none is installed and
     * "Find extensions" opens the "all" tab, which lists the extensions of the config's repository.
     */
    @Test
    public void builtInRepositoryIsListedOnAFreshInstall() throws Exception {
        // Fetches the remote config first, as the splash does, so its built-in repository is
        // known.
        RemoteConfig.getInstance().fetchConfig().blockingAwait();
        ExtensionFragment screen = openExtensionScreen(0);
        UpdateExtensionFragment updated = child(screen, UpdateExtensionFragment.class);
        waitFor(() -> updated.llEmpty.getVisibility() == android.view.View.VISIBLE);
        Taps.click(updated.requireView().findViewById(R.id.btn_search));
        // The "Find extensions" button switches the pager to index 1, the "all" tab.
        assertEquals(1, screen.pagerExtension.getCurrentItem());
        AllExtensionFragment all = child(screen, AllExtensionFragment.class);
        waitFor(() -> row(all.adapter, "Sample Novels") != null);
        assertNotNull("the config's repository is not listed", row(all.adapter, "Sample Novels"));
    }

    @Test
    public void filterKeepsMatchingExtensions() throws Exception {
        // Registers the repository directly rather than through the add dialog.
        PluginManager.getInstance().addRepository(repository()).blockingAwait();
        ExtensionFragment screen = openExtensionScreen(1);
        AllExtensionFragment all = child(screen, AllExtensionFragment.class);
        waitFor(() -> row(all.adapter, "Sample Novels") != null);
        Taps.click(screen.ivSearch);
        // "comic" matches "Sample Comics" but not "Sample Novels".
        Taps.type(screen.searchView, "comic");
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
        // Version 0 is below the repository's version 1 (checked at the end), which makes the
        // installed tab offer an update.
        old.setVersion(0);
        PluginManager.getInstance().save(old);
        PluginManager.getInstance().addRepository(repository()).blockingAwait();
        UpdateExtensionFragment updated = child(openExtensionScreen(0), UpdateExtensionFragment.class);
        // State 2 is the one the row shows when an update is offered.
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
        // On the installed tab, a row with nothing to update gets an action button that deletes
        // the extension.
        clickAction(updated.listExtension, updated.adapter, row(updated.adapter, "Sample Novels"));
        waitFor(() -> PluginManager.getInstance().findExtension(installed.getId()) == null);
        assertEquals(null, PluginManager.getInstance().findExtension(installed.getId()));
    }

    /** Lays the list out and clicks the action button of the item's row, as the user does. */
    static void clickAction(androidx.recyclerview.widget.RecyclerView list, ExtensionAdapter adapter, ExtensionItem item) {
        // Idles the main looper so pending adapter updates apply, then forces a measure and layout
        // at 1080 x 1920 so rows get bound. Without this layout, findViewHolderForAdapterPosition
        // returns null for every row.
        shadowOf(Looper.getMainLooper()).idle();
        list.requestLayout();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Items are compared by identity, so the caller must pass the object currently in the
        // adapter. If the item is absent, position stays -1 and the assert below fails with
        // details about the list.
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) == item) {
                position = i;
            }
        }
        Object holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " of " + adapter.getItemCount() + " not shown; list " + list.getVisibility()
                + " " + list.getChildCount() + " children, " + list.isAttachedToWindow(), holder);
        Taps.click(((com.cyvivia.app.ui.extensions.viewholder.ExtensionViewHolder) holder).btnAction);
    }

    /**
     * Looks up an installed extension by exact name, returning null until the install has
     * finished.
     */
    private static ExtensionInfo installed(String name) {
        for (ExtensionInfo extension : PluginManager.getInstance().getInstalledExtensions()) {
            if (extension.getName().equals(name)) {
                return extension;
            }
        }
        return null;
    }

    @Test
    public void extensionIsInstalledFromAZipFile() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File zip = new java.io.File(app.getCacheDir(), "comic.zip");
        // Downloads the comic zip from the stub server into the cache dir, so the picker result
        // can point at a local file.
        java.nio.file.Files.write(zip.toPath(), unnamed.HttpClient.request("https://repo.example/extensions/comic.zip").bytes());
        // Granting storage read lets the app open the picked file URI.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ExtensionFragment screen = openExtensionScreen(0);
        Taps.click(screen.requireView().findViewById(R.id.iv_more));
        Taps.click(Taps.popup().getContentView().findViewById(R.id.ll_add_plugin));

        org.robolectric.shadows.ShadowActivity activity = shadowOf(screen.requireActivity());
        waitFor(() -> activity.peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the GET_CONTENT picker with the zip's file URI, as a user choosing the file
        // would.
        activity.receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(zip)));
        // The user leaves the screen before the install ends: the result is still told.
        screen.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        // Destroys the screen before the install finishes; the test then checks that the install
        // still completes and the success toast still shows.
        opened.pause().stop().destroy();
        waitFor(() -> installed("Sample Comics") != null);
        ExtensionInfo comic = installed("Sample Comics");
        assertNotNull("the zip's extension was not installed", comic);
        assertTrue(comic.getData().contains("chap.js"));
        // The installed extension's type is "comic", matching the zip's contents.
        assertEquals("comic", comic.getType());
        String added = app.getString(R.string.add_extension_success);
        waitFor(() -> added.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(added, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoUpdateToggleIsSaved() throws Exception {
        ExtensionFragment screen = openExtensionScreen(0);
        boolean before = AppConfig.getInstance().isAutoUpdateExtension();
        Taps.click(screen.requireView().findViewById(R.id.iv_more));
        Taps.click(Taps.popup().getContentView().findViewById(R.id.ll_auto_update));
        // One tap on the menu item flips the saved auto-update setting.
        assertEquals(!before, AppConfig.getInstance().isAutoUpdateExtension());
        Taps.click(screen.requireView().findViewById(R.id.iv_more));
        // Reopening the menu must show the checkbox in the saved state, not the old one.
        assertEquals(!before, ((com.cyvivia.app.ui.extensions.MoreExtensionPopup) Taps.popup()).cbAutoUpdate.isChecked());
    }

    @Test
    public void extensionSettingsSaveDelayAndThreads() throws Exception {
        ExtensionInfo novel = installNovelExtension();
        UpdateExtensionFragment updated = child(openExtensionScreen(0), UpdateExtensionFragment.class);
        waitFor(() -> row(updated.adapter, "Sample Novels") != null);
        int position = 0;
        // Finds the adapter position of the novel row; the row exists because the wait above
        // returned.
        while (updated.adapter.getItem(position) != row(updated.adapter, "Sample Novels")) {
            position++;
        }
        Taps.tapRow(updated.listExtension, position);
        com.cyvivia.app.ui.extensions.config.ExtensionConfigFragment config = Taps.follow(updated.requireActivity(),
                com.cyvivia.app.ui.extensions.config.ExtensionConfigFragment.class);
        waitFor(() -> config.tvName.getText().length() > 0);
        assertEquals("Sample Novels", config.tvName.getText().toString());
        assertTrue(config.tvLink.getText().toString().contains("https://novel.example"));

        Taps.click(config.btnSet);
        com.cyvivia.app.ui.extensions.config.ExtensionConfigDialog dialog =
                (com.cyvivia.app.ui.extensions.config.ExtensionConfigDialog) ShadowDialog.getLatestDialog();
        int[] delays = config.getResources().getIntArray(R.array.pref_delay_config_value);
        int[] threads = config.getResources().getIntArray(R.array.pref_thread_config_value);
        // Selections are fed straight to the listeners: index 2 for the delay and index 3 for the
        // threads. The saved values must be the array entries at those indices.
        dialog.llDelay.onSelectChangeListener.onItemSelected(2);
        dialog.llThread.onSelectChangeListener.onItemSelected(3);
        Taps.click(dialog.findViewById(R.id.btn_dialog_positive));
        waitFor(() -> PluginManager.getInstance().findExtension(novel.getId()).getDelay() == delays[2]);
        assertEquals(delays[2], PluginManager.getInstance().findExtension(novel.getId()).getDelay());
        assertEquals(threads[3], PluginManager.getInstance().findExtension(novel.getId()).getThreadCount());
    }

    /**
     * Builds the entry for REPO without the add dialog, with its id taken from the URL's hashCode
     * so every test builds the same entry.
     */
    static unnamed.ExtensionRepository repository() {
        unnamed.ExtensionRepository info = new unnamed.ExtensionRepository();
        info.setId(REPO.hashCode());
        info.setUrl(REPO);
        info.setName("Sample repository");
        return info;
    }
}
