/*
 * Robolectric test of importing local files through the home settings dialog. setUp resets the
 * shelf, switches it to shelf type 3, recreates the storage directories and grants the
 * read-storage permission, while epub writes a minimal EPUB zip to disk. The test writes a TXT
 * file and such an EPUB into a temp directory and taps Add file. It then finds the
 * ACTION_GET_CONTENT intent among the started activities and returns both file URIs to it as a
 * ClipData result. It finishes by waiting for the success toast counting two books and for both
 * file names on the shelf.
 */
package com.cyvivia.app.home;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AppConfig;
import unnamed.StorageHelper;

/** + → Add file picks a TXT and an EPUB file, which are copied into the app and put on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class ImportBooksTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        HomeShelfTest.resetShelf();
        // Shelf type 3 is the value HomeShelfTest shows the list button storing.
        AppConfig.getInstance().setShelfType(3);
        // rootPath is cleared before initDirectories so the storage root is not carried over from
        // an earlier test.
        StorageHelper.rootPath = null;
        StorageHelper.initDirectories();
        // Grants the permission on the shadow application, so a permission check during import
        // finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The smallest EPUB 2: container, package with one chapter in its spine, NCX table of contents. */
    static File epub(File file) throws Exception {
        // try-with-resources closes the stream, which writes the zip's central directory; without
        // the close the file is not a readable archive.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // mimetype is the first entry, as EPUB requires. container.xml points to content.opf,
            // whose spine lists c1, and toc.ncx has one navPoint pointing at c1.xhtml.
            String[][] entries = {
                    {"mimetype", "application/epub+zip"},
                    {"META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                            + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>"},
                    {"OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
                            + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Sea Stories</dc:title><dc:creator>A. Writer</dc:creator>"
                            + "<dc:identifier id=\"id\">sea-1</dc:identifier></metadata>"
                            + "<manifest><item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/>"
                            + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/></manifest>"
                            + "<spine toc=\"ncx\"><itemref idref=\"c1\"/></spine></package>"},
                    {"OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
                            + "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>The Harbour</text></navLabel><content src=\"c1.xhtml\"/></navPoint>"
                            + "</navMap></ncx>"},
                    {"OEBPS/c1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h1>The Harbour</h1><p>Boats came in.</p></body></html>"},
            };
            for (String[] entry : entries) {
                // Each row holds an entry name and its content, and the content is written as
                // UTF-8 bytes.
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void addFileImportsTxtAndEpubOntoTheShelf() throws Exception {
        File dir = Files.createTempDirectory("picked").toFile();
        File txt = new File(dir, "river.txt");
        Files.write(txt.toPath(), "Chapter 1\nThe river ran.\n\nChapter 2\nIt ran on.\n".getBytes(StandardCharsets.UTF_8));
        File epub = epub(new File(dir, "sea.epub"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(HomeShelfTest.openSettings(main).findViewById(R.id.ll_add_file));
        Intent picker = null;
        // Drains every started activity and keeps the last ACTION_GET_CONTENT one, since other
        // launches may sit in the queue before the picker.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
                picker = next;
            }
        }
        assertNotNull("Add file opened no file picker", picker);

        Intent picked = new Intent();
        // A multi-file result: the TXT is the first ClipData item and the EPUB is added as the
        // second.
        ClipData files = ClipData.newRawUri("", Uri.fromFile(txt));
        files.addItem(new ClipData.Item(Uri.fromFile(epub)));
        picked.setClipData(files);
        // Delivers the result to the activity as the reply to the picker intent, as a real picker
        // would.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked);

        // The success string formatted with 2, the number of files picked, is the toast the import
        // must show.
        String added = main.getString(R.string.add_offline_book_success, 2);
        // The toast appears only after the import work, so the check polls for it.
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        // The shelf's time header counts as an item: wait for both books.
        waitFor(() -> ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "river.txt")
                && ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "sea.epub"));
        assertTrue(ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "river.txt"));
        assertTrue(ShelfBooksTest.lists(ShelfBooksTest.shelf(main), "sea.epub"));
    }
}
