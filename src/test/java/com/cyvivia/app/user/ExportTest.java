package com.cyvivia.app.user;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.export.ExportFragment;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.BookRecord;
import unnamed.ChapterContent2;
import unnamed.ChapterRecord;
import unnamed.NovelStorage;
import unnamed.PremiumHintDialog;
import unnamed.UserSession;

/** H17: a downloaded book exported as EPUB from its detail sheet; export is for premium users only. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    private static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubServer.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        UserSession.instance = null;
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Screens.save(Screens.book("e1", "Export Me"));
        Screens.run(() -> {
            NovelStorage storage = NovelStorage.getInstance("e1");
            BookRecord record = new BookRecord();
            record.setId("e1");
            record.setName("Export Me");
            storage.saveBook(record);
            List<ChapterRecord> chapters = new ArrayList<>();
            List<ChapterContent2> contents = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                ChapterRecord chapter = new ChapterRecord();
                chapter.setIndex(i);
                chapter.setName("Chapter " + (i + 1));
                chapter.setUrl("https://novel.example/e1/" + i);
                chapter.setDownloaded(true);
                chapters.add(chapter);
                ChapterContent2 content = new ChapterContent2();
                content.setId(i);
                content.setText("<p>Text of chapter " + (i + 1) + "</p>");
                contents.add(content);
            }
            storage.saveChapters(chapters);
            storage.saveImages(contents);
        });
    }

    private static BookDetailDialogFragment detail(MainActivity main) throws Exception {
        BookDetailDialogFragment detail = BookDetailDialogFragment.newInstance("e1");
        detail.show(main.getSupportFragmentManager(), "");
        waitFor(() -> detail.getDialog() != null && detail.exportView.getVisibility() == android.view.View.VISIBLE);
        return detail;
    }

    @Test
    public void premiumUserExportsTheBookAsEpub() throws Exception {
        MainActivity main = Screens.main();
        shadowOf(Looper.getMainLooper()).idle();
        // Only test code makes a user premium (once the start has read the signed-out session).
        UserSession.getInstance().prefs.edit().putBoolean("user.premium", true).apply();
        detail(main).exportView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExportFragment export = Screens.next(main, ExportFragment.class);
        waitFor(() -> "2/2".equals(export.tvChapSize.getText().toString()));
        assertEquals("Export Me", export.edName.getText().toString());
        export.btExport.performClick();
        String exported = export.getString(R.string.export_success, "Download/vBook/Export Me_.epub");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(exported, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportAsksOthersToGoPremium() throws Exception {
        MainActivity main = Screens.main();
        detail(main).exportView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumHintDialog);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
