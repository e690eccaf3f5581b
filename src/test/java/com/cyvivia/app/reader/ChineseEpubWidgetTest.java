/*
 * Builds a one-chapter Chinese EPUB in the app's files folder and imports it through BookManager.
 * It then follows the TTS widget's pending intent for that book into the Chinese EPUB reader. The
 * intent is read from the PendingIntent's shadow instead of being sent, the reader is built from
 * it, and the page's text is collected from its converted tokens until the chapter's sentence
 * appears.
 */
package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cyvivia.app.reader.core.texttospeech.TextToSpeechAppWidget;
import com.cyvivia.app.reader.text.chineseepub.ChineseEpubActivity;
import com.cyvivia.app.start.WithStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.BookManager;
import unnamed.ConvertedToken;
import unnamed.ItemsHolder;

/** The TTS widget's cover opens a Chinese EPUB in the Chinese EPUB reader, which shows its text. */
@RunWith(RobolectricTestRunner.class)
public class ChineseEpubWidgetTest extends WithStubServer {
    /**
     * Writes the entries as name and content pairs in argument order, each encoded as UTF-8. An
     * odd count throws ArrayIndexOutOfBoundsException when the last name has no content after it.
     */
    static void zip(File f, String... entries) throws Exception {
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < entries.length; i += 2) {
                z.putNextEntry(new ZipEntry(entries[i]));
                z.write(entries[i + 1].getBytes("UTF-8"));
                z.closeEntry();
            }
        }
    }

    @Test
    public void widgetOpensChineseEpubInTheChineseReader() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "河流.epub");
        // The container points at OEBPS/content.opf, whose spine holds only c1, so the reader's
        // first and only chapter is the one with the sentence the test waits for.
        zip(file, "mimetype", "application/epub+zip",
                "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>",
                "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>河流</dc:title><dc:creator>作者</dc:creator></metadata><manifest><item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/><item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest><spine><itemref idref=\"c1\"/></spine></package>",
                "OEBPS/nav.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\"><body><nav epub:type=\"toc\"><ol><li><a href=\"c1.xhtml\">第一章</a></li></ol></nav></body></html>",
                "OEBPS/c1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>第一章</title></head><body><h2>第一章</h2><p>我们去河边。</p></body></html>");
        // The one-element array carries the result out of the lambda, which can capture only
        // effectively final locals. The import blocks on its own thread, which is joined before
        // the result is used; if the import fails, book[0] stays null and the next line throws
        // NullPointerException.
        BookEntity[] book = new BookEntity[1];
        Thread thread = new Thread(() -> book[0] = BookManager.getInstance().importFile(file, Uri.fromFile(file)).blockingGet());
        thread.start();
        thread.join();
        // The imported book must have type 3 and the Chinese reader setting must be on before the
        // widget's intent is examined.
        assertEquals(3, book[0].getBookType());
        assertTrue(AppConfig.getInstance().isChineseReaderEnabled());

        // getSavedIntent gives the Intent that the PendingIntent wraps, so the target activity is
        // checked without sending it.
        Intent open = shadowOf(new TextToSpeechAppWidget().getBookPendingIntent(RuntimeEnvironment.getApplication(), book[0]))
                .getSavedIntent();
        assertEquals(ChineseEpubActivity.class.getName(), open.getComponent().getClassName());

        ChineseEpubActivity reader = Robolectric.buildActivity(ChineseEpubActivity.class, open).setup().get();
        // The text is polled until the chapter is laid out; the assertion then repeats the check
        // with the shown text as its message.
        waitFor(() -> text(reader).contains("我们去河边"));
        assertTrue("shown: " + text(reader), text(reader).contains("我们去河边"));
    }

    /**
     * Joins the original text of each token on the current page. It returns an empty string while
     * the adapter, an ItemsHolder page or its items are missing, so the wait keeps polling instead
     * of failing on null.
     */
    static String text(ChineseEpubActivity reader) {
        StringBuilder sb = new StringBuilder();
        if (reader.pageAdapter != null && reader.pageAdapter.getCurrentFragment() instanceof ItemsHolder) {
            List<ConvertedToken> items = ((ItemsHolder) reader.pageAdapter.getCurrentFragment()).getItems();
            if (items != null) {
                for (ConvertedToken token : items) sb.append(token.getOriginal());
            }
        }
        return sb.toString();
    }
}
