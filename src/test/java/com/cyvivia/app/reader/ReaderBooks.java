package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.chap.ChapterFragment;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.home.HomeFragment;
import com.cyvivia.app.ui.home.shelf.list.ShelfListFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AddBookPresenter;
import unnamed.AppConfig;
import unnamed.BookManager;
import unnamed.BookRepository;
import unnamed.ConvertedChunk;
import unnamed.ExtensionDownloader;
import unnamed.PageInfo;
import unnamed.PathResolver;
import unnamed.PluginInfo;
import unnamed.ChapterPresenter;
import unnamed.DiffableItem;
import unnamed.HistoryItem;
import unnamed.NovelConfig;
import unnamed.NovelStorage;
import unnamed.PluginManager;
import unnamed.ReadClock;
import unnamed.RemoteConfig;
import unnamed.TtsSettings;
import unnamed.UserSession;

/** The reader tests' books: a TXT and an EPUB made here, imported as the app imports them and opened from the shelf. */
final class ReaderBooks {
    static final String PARAGRAPH = "The boat went slowly down the river past the fields, and the men on the bank"
            + " waved to the children who sat at the front and sang.";

    /** The controller of the reader openFromShelf opened last (to stop and restart it). */
    static org.robolectric.android.controller.ActivityController<? extends Activity> controller;

    private ReaderBooks() {
    }

    /** Robolectric keeps statics between tests: each test starts with fresh stores and settings. */
    static void reset() throws Exception {
        RemoteConfig.instance = null;
        AppConfig.instance = null;
        NovelConfig.instance = null;
        ReadClock.instance = null;
        TtsSettings.instance = null;
        UserSession.instance = null;
        BookManager.instance = null;
        NovelStorage.instances.clear();
        // The storage folder of a fresh install: no books or fonts of an earlier test.
        PathResolver.rootPath = null;
        deleteTree(PathResolver.getFileInRoot("/books"));
        deleteTree(PathResolver.getFileInRoot("/font"));
        java.lang.reflect.Field plugins = PluginManager.class.getDeclaredField("instance");
        plugins.setAccessible(true);
        plugins.set(null, null);
        // ButterKnife ignores clicks until a runnable that Robolectric drops between tests re-enables them.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The list shelf: one row per book.
        AppConfig.getInstance().setShelfType(3);
        // The tutorial overlay of a first run stays out of the way unless a test asks for it.
        ReadClock.getInstance().setTutorialShown(true);
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** A TXT file of the given chapters, each a heading line and paragraphs. */
    static File txt(String name, int chapters, int paragraphs) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int c = 1; c <= chapters; c++) {
            text.append("Chapter ").append(c).append("\n\n");
            for (int p = 1; p <= paragraphs; p++) {
                text.append(p).append(". ").append(PARAGRAPH).append("\n");
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** An EPUB 3 of two chapters ("The Source", "The Sea") with a navigation document. */
    static File epub(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        String para = "<p>" + PARAGRAPH + "</p>";
        String[] entries = {
                "mimetype", "application/epub+zip",
                "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\""
                + " xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile"
                + " full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>",
                "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\">"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>River Tale</dc:title>"
                + "<dc:creator>Ann Writer</dc:creator></metadata><manifest>"
                + "<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>"
                + "<item id=\"c1\" href=\"text/c1.xhtml\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"c2\" href=\"text/c2.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                + "<spine><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>",
                "OEBPS/nav.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\">"
                + "<body><nav epub:type=\"toc\"><ol><li><a href=\"text/c1.xhtml\">The Source</a></li>"
                + "<li><a href=\"text/c2.xhtml\">The Sea</a></li></ol></nav></body></html>",
                "OEBPS/text/c1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>The Source</title></head>"
                + "<body><h2>The Source</h2>" + para + para
                + "<p>More at <a href=\"https://novel.example/book/2\">the harbor book</a>.</p></body></html>",
                "OEBPS/text/c2.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>The Sea</title></head>"
                + "<body><h2>The Sea</h2>" + para + "</body></html>"};
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return file;
    }

    /** Installs the stub repository's novel extension and adds its book at url to the shelf as the detail screen's add button does. */
    static void addOnlineBook(String url) throws Exception {
        ExtensionDownloader downloader = new ExtensionDownloader();
        for (PluginInfo plugin : downloader.fetch("https://repo.example/extensions/index.json").getPlugins()) {
            if (plugin.getName().equals("Sample Novels")) {
                PluginManager.getInstance().save(downloader.findById(plugin.getPackageId()));
            }
        }
        Throwable[] failure = new Throwable[1];
        boolean[] done = new boolean[1];
        BookRepository.getInstance().loadBookFromSource(url, false).subscribe(() -> done[0] = true, e -> {
            failure[0] = e;
            done[0] = true;
        });
        waitFor(() -> done[0]);
        if (failure[0] != null) {
            throw new AssertionError("the book was not added", failure[0]);
        }
    }

    /** Adds the file to the shelf as the add-file dialog does (BookManager.importFile, off the main thread). */
    static void importFile(File file) throws Exception {
        Thread thread = new Thread(() -> BookManager.getInstance().importFile(file, Uri.fromFile(file)).blockingGet());
        thread.start();
        thread.join();
    }

    /**
     * Adds the file as the add-file dialog does (AddBookPresenter.getBookTitle, off the main thread):
     * the shelf reads the app's own copy of it, named by the md5 of the file's address.
     */
    static void importCopy(File file) throws Exception {
        // The folder of the copies, which the splash screen prepares at start.
        PathResolver.initDirectories();
        Thread thread = new Thread(() -> new AddBookPresenter().getBookTitle(Uri.fromFile(file)));
        thread.start();
        thread.join();
    }

    static ShelfListFragment shelf(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof ShelfListFragment && page.isAdded()) {
                return (ShelfListFragment) page;
            }
        }
        return null;
    }

    static HistoryItem book(MainActivity main, String name) {
        ShelfListFragment shelf = shelf(main);
        if (shelf != null) {
            for (Object item : shelf.adapter.getItems()) {
                if (item instanceof HistoryItem && name.equals(((HistoryItem) item).getName())) {
                    return (HistoryItem) item;
                }
            }
        }
        return null;
    }

    /** Opens the home screen, taps the named book on the shelf and starts the reader it asks for. */
    static ReadActivity openFromShelf(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> book(main, name) != null);
        HistoryItem item = book(main, name);
        assertNotNull("the shelf does not list " + name, item);
        shelf(main).onItemClick(null, (DiffableItem) item);
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && next.getStringExtra("book.path") == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("a tap on the book opened no reader", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, next).setup();
        ReadActivity reader = (ReadActivity) controller.get();
        waitFor(() -> pages(reader) > 0);
        return reader;
    }

    /** The chapter page the reader shows now. */
    static ChapterFragment chapter(ReadActivity reader) {
        Fragment current = reader.pageAdapter == null ? null : reader.pageAdapter.getCurrentFragment();
        return current instanceof ChapterFragment ? (ChapterFragment) current : null;
    }

    /** How many pages the current chapter was laid out in (0 until it is). */
    static int pages(ReadActivity reader) {
        ChapterFragment chapter = chapter(reader);
        return chapter == null || chapter.presenter == null ? 0 : ((ChapterPresenter) chapter.presenter).pageCount;
    }

    static int page(ReadActivity reader) {
        return ((ChapterPresenter) chapter(reader).presenter).currentPage;
    }

    /** The text of the current chapter as laid out on its pages. */
    static String text(ReadActivity reader) {
        StringBuilder text = new StringBuilder();
        for (Object page : ((ChapterPresenter) chapter(reader).presenter).pages) {
            if (page instanceof PageInfo) {
                for (ConvertedChunk chunk : ((PageInfo) page).getPages()) {
                    text.append(chunk.getText());
                }
            }
        }
        return text.toString();
    }

    /**
     * Catches what the app writes to a shared folder through MediaStore (Downloads, Pictures): the
     * test host has no media provider, so the next row inserted into the collection is given a
     * stream here.
     */
    static java.io.ByteArrayOutputStream sharedFile(Uri collection) {
        org.robolectric.shadows.ShadowContentResolver resolver =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Inserted rows are numbered from 1 on.
        for (int id = 1; id <= 20; id++) {
            resolver.registerOutputStream(android.content.ContentUris.withAppendedId(collection, id), bytes);
        }
        return bytes;
    }

    /** The user has granted these permissions: the app's permission checks then go straight on. */
    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Runs what is due on the main looper: after a click, ButterKnife lets the next click through only then. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
