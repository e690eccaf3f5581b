/*
 * Tests export from a book's detail sheet against the shared stub server. setUp stores the book
 * "e1" in both the book list and its own storage. openExport makes the session premium, taps the
 * sheet's export row, and returns the ExportFragment it opens. The tests export EPUB and
 * single-file HTML, catching the written bytes on a stream registered with the content resolver
 * and checking their contents. They also check the premium hint shown to other users and the
 * chapter list's download icon, which queues a partly downloaded book.
 */
package com.cyvivia.app.user;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import com.cyvivia.app.R;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.ui.export.ChapterListDialogFragment;
import com.cyvivia.app.ui.export.ExportFragment;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import unnamed.BookEntity;
import unnamed.BookRecord;
import unnamed.BookRepository;
import unnamed.ChapterText;
import unnamed.ChapterRecord;
import unnamed.DownloadItem;
import unnamed.HashUtils;
import unnamed.NovelStorage;
import unnamed.PremiumHintDialog;
import unnamed.UserSession;

/** A downloaded book exported as EPUB from its detail sheet; export is for premium users only. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        // Screens.reset() clears earlier state, and nulling UserSession.instance makes every test
        // start with a signed-out, non-premium session.
        Screens.reset();
        UserSession.instance = null;
        Application app = ApplicationProvider.getApplicationContext();
        // The storage permissions are granted before any screen opens, so the export does not run
        // into a permission request.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Screens.save(Screens.book("e1", "Export Me"));
        // With 2 downloaded out of 2, the export screen counts "2/2".
        stored("e1", "Export Me", 2);
    }

    /** The book's two chapters in its storage, the first ones downloaded. */
    private static void stored(String id, String name, int downloaded) throws InterruptedException {
        // Screens.run runs the block and waits for it to finish, which is why this method can
        // throw InterruptedException.
        Screens.run(() -> {
            NovelStorage storage = NovelStorage.getInstance(id);
            BookRecord record = new BookRecord();
            record.setId(id);
            record.setName(name);
            storage.saveBook(record);
            List<ChapterRecord> chapters = new ArrayList<>();
            List<ChapterText> contents = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                ChapterRecord chapter = new ChapterRecord();
                chapter.setIndex(i);
                chapter.setName("Chapter " + (i + 1));
                chapter.setUrl("https://novel.example/" + id + "/" + i);
                // Only the first `downloaded` chapters are marked downloaded and given text: with
                // 1, chapter index 0 has text and index 1 has none, which the export screen shows
                // as "1/2".
                chapter.setDownloaded(i < downloaded);
                chapters.add(chapter);
                if (i < downloaded) {
                    ChapterText content = new ChapterText();
                    content.setId(i);
                    content.setText("<p>Text of chapter " + (i + 1) + "</p>");
                    contents.add(content);
                }
            }
            storage.saveChapters(chapters);
            // The chapter texts are stored through saveImages; their ids match the chapters'
            // indexes 0 and 1.
            storage.saveImages(contents);
        });
    }

    private static BookDetailDialogFragment detail(MainActivity main, String id) throws Exception {
        BookDetailDialogFragment detail = BookDetailDialogFragment.newInstance(id);
        detail.show(main.getSupportFragmentManager(), "");
        // The export row is only made visible once the sheet has loaded the book, so tapping it
        // earlier would fail the visibility check in UserTaps.
        waitFor(() -> detail.getDialog() != null && detail.exportView.getVisibility() == android.view.View.VISIBLE);
        return detail;
    }

    /** Home, the book's detail sheet, its export row (as a premium user). */
    private static ExportFragment openExport(String id) throws Exception {
        MainActivity main = Screens.main();
        // Running the looper lets the start finish reading the signed-out session first; otherwise
        // the premium flag set next could be read before that.
        shadowOf(Looper.getMainLooper()).idle();
        // Only test code makes a user premium (once the start has read the signed-out session).
        UserSession.getInstance().prefs.edit().putBoolean("user.premium", true).apply();
        UserTaps.tap(detail(main, id).exportView);
        // Screens.next returns the next opened screen's fragment as an ExportFragment.
        return Screens.next(main, ExportFragment.class);
    }

    @Test
    public void premiumUserExportsTheBookAsEpub() throws Exception {
        ExportFragment export = openExport("e1");
        // The chapter count shows downloaded/total, and the export fields are filled only after it
        // appears.
        waitFor(() -> "2/2".equals(export.tvChapSize.getText().toString()));
        assertEquals("Export Me", export.edName.getText().toString());
        UserTaps.tap(export.btExport);
        // The expected path is under Download/vBook and names the file after the book, with "_"
        // before the extension.
        String exported = export.getString(R.string.export_success, "Download/vBook/Export Me_.epub");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(exported, ShadowToast.getTextOfLatestToast());
    }

    /** A name with "&": the EPUB's package and navigation files are still XML, and list only files the archive has. */
    @Test
    public void epubOfANameWithAnAmpersandIsWellFormed() throws Exception {
        ExportFragment export = openExport("e1");
        waitFor(() -> "2/2".equals(export.tvChapSize.getText().toString()));
        // The ampersand must be escaped inside the EPUB's XML, or the parser below fails on it.
        export.edName.setText("Tom & Jerry");
        ByteArrayOutputStream epub = new ByteArrayOutputStream();
        // The test host has no media provider: the rows inserted into Downloads (numbered from 1) get this stream.
        for (int id = 1; id <= 20; id++) {
            // The same stream is registered for ids 1 to 20, so whichever row the export inserts,
            // its bytes land in epub.
            shadowOf(ApplicationProvider.<Application>getApplicationContext().getContentResolver())
                    .registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id), epub);
        }
        UserTaps.tap(export.btExport);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Map<String, byte[]> files = new HashMap<>();
        // Each entry's bytes are read in full before the next entry, and stored by name for the
        // lookups below.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(epub.toByteArray()))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                files.put(entry.getName(), zip.readAllBytes());
            }
        }
        DocumentBuilderFactory xml = DocumentBuilderFactory.newInstance();
        // Turning this Xerces feature off keeps the parser from loading the DTD that the NCX
        // declares, so parsing needs nothing outside the archive.
        xml.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document ncx = xml.newDocumentBuilder().parse(new ByteArrayInputStream(files.get("OEBPS/toc.ncx")));
        assertEquals("Tom & Jerry", ncx.getElementsByTagName("docTitle").item(0).getTextContent().trim());
        Document opf = xml.newDocumentBuilder().parse(new ByteArrayInputStream(files.get("OEBPS/content.opf")));
        assertEquals("Tom & Jerry", opf.getElementsByTagName("dc:title").item(0).getTextContent());
        NodeList items = opf.getElementsByTagName("item");
        // Each href in the manifest is relative to OEBPS/, so the file it names must be in the
        // archive under that prefix.
        for (int i = 0; i < items.getLength(); i++) {
            String href = ((Element) items.item(i)).getAttribute("href");
            assertTrue("the manifest lists a missing " + href, files.containsKey("OEBPS/" + href));
        }
    }

    /** HTML as one file, with its contents page: the saved page is one whole document with both chapters. */
    @Test
    public void premiumUserExportsTheBookAsOneHtmlFile() throws Exception {
        ExportFragment export = openExport("e1");
        waitFor(() -> "2/2".equals(export.tvChapSize.getText().toString()));
        // The format row reacts to touches rather than clicks, so it is touched; the popup list it
        // opens is then read from the application's latest ListPopupWindow.
        UserTaps.touch(export.llExportFormat);
        // The third entry (index 2) of the popup is chosen; the toast expected below names an
        // .html file.
        UserTaps.touch(shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestListPopupWindow().getListView().getChildAt(2));
        // The two checkboxes are toggled so the book is written as one file with a contents page,
        // as the test's own description says.
        UserTaps.tap(export.cbExportType);
        UserTaps.tap(export.cbShowTocPage);
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        for (int id = 1; id <= 20; id++) {
            shadowOf(ApplicationProvider.<Application>getApplicationContext().getContentResolver())
                    .registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id), html);
        }
        UserTaps.tap(export.btExport);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(export.getString(R.string.export_success, "Download/vBook/Export Me_.html"), ShadowToast.getTextOfLatestToast());
        String page = html.toString("UTF-8");
        // Splitting on "<html" gives 2 parts when the marker occurs once inside the text, for
        // example "x<html>y" gives ["x", ">y"], so two documents would give 3.
        assertTrue(page, page.endsWith("</body>\n</html>") && page.split("<html").length == 2);
        assertTrue(page, page.contains("Text of chapter 1") && page.contains("Text of chapter 2"));
    }

    @Test
    public void exportAsksOthersToGoPremium() throws Exception {
        // No premium flag is set here, so the session stays the signed-out one from setUp.
        MainActivity main = Screens.main();
        UserTaps.tap(detail(main, "e1").exportView);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumHintDialog);
        // Nothing was started, so the premium hint dialog replaced the export screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The chapter list of a book with a chapter left to download: its download icon queues the book. */
    @Test
    public void chapterListDownloadIconQueuesTheBook() throws Exception {
        String url = "https://novel.example/book/7";
        // The book's id is the hash of its path, matching the way ids are derived from an address
        // in BookSheetTest.
        String id = HashUtils.hash(url);
        BookEntity book = Screens.book(id, "Half Downloaded");
        book.setPath(url);
        Screens.save(book);
        stored(id, "Half Downloaded", 1);
        ExportFragment export = openExport(id);
        waitFor(() -> "1/2".equals(export.tvChapSize.getText().toString()));
        UserTaps.tap(export.llList);
        // The tap on the list row opens ChapterListDialogFragment as the export screen's only
        // child fragment, which is why get(0) is used.
        ChapterListDialogFragment list = (ChapterListDialogFragment) export.getChildFragmentManager().getFragments().get(0);
        UserTaps.tap(list.requireDialog().findViewById(R.id.iv_download));
        // The one-element array lets the lambda store the repository's answer, since a lambda
        // cannot assign a local variable.
        DownloadItem[] queued = new DownloadItem[1];
        waitFor(() -> {
            try {
                Screens.run(() -> queued[0] = BookRepository.getInstance().getSource(id));
            } catch (InterruptedException e) {
                // Returning true on interruption stops the wait, and the assertion below then
                // reports that nothing was queued.
                return true;
            }
            return queued[0] != null;
        });
        assertNotNull("the download icon queued nothing", queued[0]);
    }

    /** Queued while another book downloads: the export screen says the book was added. */
    @Test
    public void downloadIconBehindARunningDownloadSaysTheBookWasAdded() throws Exception {
        String id = HashUtils.hash("https://novel.example/book/7");
        BookEntity book = Screens.book(id, "Half Downloaded");
        book.setPath("https://novel.example/book/7");
        Screens.save(book);
        stored(id, "Half Downloaded", 1);
        DownloadItem running = new DownloadItem();
        running.setBookId("another-book");
        // An item for "another-book" with status 1 is stored first, and with it present the tap is
        // expected to report that the book was added.
        running.setStatus(1);
        Screens.run(() -> BookRepository.getInstance().updateSource(running));
        ExportFragment export = openExport(id);
        waitFor(() -> "1/2".equals(export.tvChapSize.getText().toString()));
        UserTaps.tap(export.llList);
        ChapterListDialogFragment list = (ChapterListDialogFragment) export.getChildFragmentManager().getFragments().get(0);
        UserTaps.tap(list.requireDialog().findViewById(R.id.iv_download));
        String added = export.getString(R.string.add_download_success);
        // The toast text comes from the add_download_success string resource, so the test waits
        // for that exact message.
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
    }
}
