/*
 * Drives the reader under Robolectric to check four things: rules made from a text selection or
 * from the rule screens change the shown text and are stored by BookManager; a selected quote is
 * saved as a PNG; and a link in an EPUB opens a web dialog. Each test starts from
 * ReaderBooks.reset() and opens a book through helpers of the sibling reader tests. Asynchronous
 * work is awaited with waitFor conditions rather than fixed delays. openFromSettings leaves the
 * launched screen's controller in the static screen field, and a test later destroys that
 * controller so the rule list gets stored.
 */
package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.dialogs.AddNameDialog;
import com.cyvivia.app.reader.core.dialogs.AddTrashDialog;
import com.cyvivia.app.reader.core.dialogs.WebViewDialog;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.widget.justify.JustifyTextView;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.share.ShareDialogFragment;
import com.cyvivia.app.reader.core.views.share.ShareFragment;
import com.cyvivia.app.reader.core.views.setting.name.AddOrEditNameDialog;
import com.cyvivia.app.reader.core.views.setting.name.NameTabFragment;
import com.cyvivia.app.reader.core.views.setting.trash.AddOrEditTrashDialog;
import com.cyvivia.app.reader.core.views.setting.trash.TrashFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import unnamed.BookManager;
import unnamed.ConvertedChunk;
import unnamed.ReplaceRule;
import unnamed.SettingPageFragment;
import unnamed.TrashRule;

/** Name and removal rules, a quote shared as a picture, a web link in the text. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        // Runs before every test so that rules, books and settings from an earlier test cannot
        // change the text that this one checks.
        ReaderBooks.reset();
    }

    /** The last screen openFromSettings opened. */
    static org.robolectric.android.controller.ActivityController<BlankActivity> screen;

    /** Opens the screen the settings row starts and returns its fragment of the type. */
    static <T extends Fragment> T openFromSettings(ReadActivity reader, int row, Class<T> type) throws Exception {
        // The settings screen and each rule screen run as separate activities, and Robolectric
        // only records the intents they are started with, so every one is built here by hand from
        // its recorded intent.
        Fragment settings = ReaderSettingsTest.openSettings(reader);
        UserTaps.tap(settings.requireView().findViewById(row));
        ReaderBooks.idle();
        // The start can come after a post to the main looper, so peek is polled until an intent
        // appears; getNextStartedActivity then takes it off the queue so that a later call will
        // not see it again.
        waitFor(() -> shadowOf(settings.requireActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertNotNull(next);
        // setup() moves BlankActivity through create, start and resume; the controller is kept in
        // screen so the test can later pause, stop and destroy it.
        screen = Robolectric.buildActivity(BlankActivity.class, next).setup();
        // The fragment may be added by a transaction that commits after setup, so the wait comes
        // first and the loop then returns the first fragment of the requested type.
        waitFor(() -> screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Reached when no fragment of the requested type is attached after the wait.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void selectionAddsRemovalAndNameRulesThatChangeTheText() throws Exception {
        // Opens the generated text book in mode 4, the same way the other reader tests do.
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        // Remove a word from every chapter.
        ReaderMarksTest.longPress(reader);
        // The long press selects a word, and the removal dialog must prefill exactly that text,
        // which the assertion below checks.
        String word = reader.touchView.getTextSelection();
        UserTaps.tap(reader.findViewById(R.id.ll_trash));
        AddTrashDialog trash = (AddTrashDialog) ShadowDialog.getLatestDialog();
        assertEquals(word, trash.etFind.getText().toString());
        // With the trailing space, removing the word from "went slowly down the river" leaves
        // "went down the river" with a single space.
        trash.etFind.setText("slowly ");
        UserTaps.tap(trash.findViewById(R.id.btn_positive));
        // The rule is applied asynchronously, so the check waits until the re-rendered chapter no
        // longer contains the word.
        waitFor(() -> !ReaderBooks.text(reader).contains("slowly"));
        assertFalse(ReaderBooks.text(reader).contains("slowly"));
        // The store is read through onIo so the query runs off the main thread; get(0) assumes the
        // new rule is the first in the list.
        List<TrashRule> removed = ReaderMarksTest.onIo(() -> BookManager.getInstance().getContentFilters());
        assertEquals("slowly ", removed.get(0).getFind());
        // Replace a name in every book.
        ReaderMarksTest.longPress(reader);
        UserTaps.tap(reader.findViewById(R.id.ll_name));
        AddNameDialog name = (AddNameDialog) ShadowDialog.getLatestDialog();
        name.etFind.setText("river");
        name.etReplace.setText("Mekong");
        // The flag toggles on each tap, so the tap happens only when the rule is not already
        // general; a second tap would turn it back.
        if (!name.isGeneral()) {
            UserTaps.tap(name.tvGeneral);
        }
        UserTaps.tap(name.findViewById(R.id.btn_positive));
        waitFor(() -> ReaderBooks.text(reader).contains("Mekong"));
        // The context shows that the replacement lands in the text that the removal rule has
        // already changed, so both rules apply together.
        assertTrue(ReaderBooks.text(reader).contains("down the Mekong past"));
        List<ReplaceRule> names = ReaderMarksTest.onIo(() -> BookManager.getInstance().getExtensionRules());
        assertEquals("Mekong", names.get(0).getReplace());
    }

    /** A removal rule whose regex has a lookahead removes what it matches. */
    @Test
    public void regexRemovalRuleWithALookaheadChangesTheText() throws Exception {
        // The removal pattern only works as a regex: the lookahead matches "slowly " when "down"
        // follows but does not consume "down", so "went slowly down the river" becomes "went down
        // the river".
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        ReaderMarksTest.longPress(reader);
        UserTaps.tap(reader.findViewById(R.id.ll_trash));
        AddTrashDialog trash = (AddTrashDialog) ShadowDialog.getLatestDialog();
        trash.etFind.setText("slowly (?=down)");
        // Without the regex flag the pattern would be searched as literal text, it would match
        // nothing, and the wait below would never succeed.
        UserTaps.tap(trash.tvRegex);
        UserTaps.tap(trash.findViewById(R.id.btn_positive));
        waitFor(() -> ReaderBooks.text(reader).contains("went down the river"));
        assertTrue(ReaderBooks.text(reader).contains("went down the river"));
    }

    /** The more menu of a rule screen: export, with the storage permissions granted. */
    static String export(Fragment screen) throws Exception {
        // The stream is set up before the menu tap so that the exported bytes written to Downloads
        // can be read from it afterwards.
        java.io.ByteArrayOutputStream file = ReaderBooks.sharedFile(MediaStore.Downloads.EXTERNAL_CONTENT_URI);
        // The storage permissions are granted up front so that the export is not held up by a
        // permission request.
        ReaderBooks.grant(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReaderBooks.idle();
        // The popup from openSettings may still be the latest one, so the reference taken here
        // lets the wait recognise the new more menu.
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserTaps.tap(screen.requireView().findViewById(R.id.iv_more));
        ReaderBooks.idle();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        UserTaps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_export));
        ReaderBooks.idle();
        // The export is written asynchronously, so the wait lasts until bytes arrive; they are
        // then decoded as UTF-8 JSON.
        waitFor(() -> file.size() > 0);
        return file.toString("UTF-8");
    }

    /**
     * Writes the JSON into the app's files directory and returns a file Uri, the same shape a file
     * picker hands back for an import.
     */
    static Uri jsonFile(String name, String json) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        java.nio.file.Files.write(file.toPath(), json.getBytes("UTF-8"));
        return Uri.fromFile(file);
    }

    @Test
    public void ruleListsAddExportAndImport() throws Exception {
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        // Removal rules.
        TrashFragment trash = openFromSettings(reader, R.id.ll_trash, TrashFragment.class);
        UserTaps.tap(trash.requireView().findViewById(R.id.btn_add));
        AddOrEditTrashDialog add = (AddOrEditTrashDialog) ShadowDialog.getLatestDialog();
        add.etFind.setText("boat ");
        UserTaps.tap(add.findViewById(R.id.btn_dialog_positive));
        // The adapter count going from 0 to 1 shows that the dialog saved the new rule.
        waitFor(() -> trash.adapter.getItemCount() == 1);
        // Removing every space also removes the trailing one in "boat ", so this check holds
        // whether or not the dialog trims the text.
        assertTrue(export(trash).replace(" ", "").contains("\"find\":\"boat\""));
        // The picker result is delivered directly with request code 1001; afterwards the list
        // still holds one item, now "fields", so the import replaced the existing rule instead of
        // appending to the list.
        trash.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().setData(jsonFile("trash.txt", "[{\"find\":\"fields\",\"regex\":false,\"enable\":true}]")));
        waitFor(() -> trash.adapter.getItemCount() == 1 && "fields".equals(trash.adapter.items.get(0).getFind()));
        assertEquals("fields", trash.adapter.items.get(0).getFind());
        // An edit refused for its bad pattern, then cancelled, leaves the rule; a good edit replaces it.
        UserTaps.tap(ReaderMarksTest.row(trash.listTrash, 0));
        AddOrEditTrashDialog edit = (AddOrEditTrashDialog) ShadowDialog.getLatestDialog();
        // Once the regex flag is on, "(" is not a valid pattern, so the positive tap is refused
        // and the dialog stays open until the negative tap cancels it.
        edit.etFind.setText("(");
        UserTaps.tap(edit.tvRegex);
        UserTaps.tap(edit.findViewById(R.id.btn_dialog_positive));
        UserTaps.tap(edit.findViewById(R.id.btn_dialog_negative));
        assertEquals("fields", trash.adapter.items.get(0).getFind());
        UserTaps.tap(ReaderMarksTest.row(trash.listTrash, 0));
        AddOrEditTrashDialog good = (AddOrEditTrashDialog) ShadowDialog.getLatestDialog();
        good.etFind.setText("field");
        UserTaps.tap(good.findViewById(R.id.btn_dialog_positive));
        waitFor(() -> "field".equals(trash.adapter.items.get(0).getFind()));
        assertEquals(1, trash.adapter.getItemCount());
        // Leaving the screen stores the list.
        screen.pause().stop().destroy();
        waitFor(() -> !ReaderMarksTest.onIoQuiet(() -> BookManager.getInstance().getContentFilters()).isEmpty());
        assertEquals("field", ReaderMarksTest.onIo(() -> BookManager.getInstance().getContentFilters()).get(0).getFind());
        // Name rules for every book.
        NameTabFragment names = openFromSettings(reader, R.id.ll_name, NameTabFragment.class);
        // The pager adapter is created after the tabs are built, so the wait keeps
        // getCurrentFragment from being called on null.
        waitFor(() -> names.pagerAdapter != null);
        UserTaps.tap(names.requireView().findViewById(R.id.btn_add));
        AddOrEditNameDialog name = (AddOrEditNameDialog) ShadowDialog.getLatestDialog();
        name.etFind.setText("river");
        name.etReplace.setText("Mekong");
        UserTaps.tap(name.findViewById(R.id.btn_dialog_positive));
        // The current tab is taken as the general list, the list that the dialog's new rule went
        // into.
        SettingPageFragment general = (SettingPageFragment) names.pagerAdapter.getCurrentFragment();
        waitFor(() -> general.adapter.getItemCount() == 1);
        assertTrue(export(names).replace(" ", "").contains("\"replace\":\"Mekong\""));
        // The import result goes to the page fragment that owns the list, not to the tab fragment,
        // and it again replaces the single rule.
        general.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().setData(jsonFile("names.txt", "[{\"find\":\"boat\",\"replace\":\"ship\",\"ignoreCase\":false}]")));
        waitFor(() -> general.adapter.getItemCount() == 1 && "ship".equals(general.adapter.items.get(0).getReplace()));
        // As with the removal rules, only destroying the screen stores the name list, which is
        // then read back from BookManager.
        screen.pause().stop().destroy();
        waitFor(() -> !ReaderMarksTest.onIoQuiet(() -> BookManager.getInstance().getExtensionRules()).isEmpty());
        assertEquals("ship", ReaderMarksTest.onIo(() -> BookManager.getInstance().getExtensionRules()).get(0).getReplace());
    }

    @Test
    public void selectedQuoteIsSharedAsAPicture() throws Exception {
        // Mode 4 text book; the long press supplies the quote that the card must show.
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        ReaderMarksTest.longPress(reader);
        String quote = reader.touchView.getTextSelection();
        UserTaps.tap(reader.findViewById(R.id.ll_share));
        ReaderBooks.idle();
        // The share dialog hosts its cards as child fragments, and more than one can be attached
        // at a time, so the resumed one is taken as the visible card.
        waitFor(() -> reader.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialogFragment
                && f.getChildFragmentManager().getFragments().stream().anyMatch(c -> c instanceof ShareFragment && c.isResumed())));
        ShareDialogFragment share = null;
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareDialogFragment) {
                share = (ShareDialogFragment) fragment;
            }
        }
        assertNotNull("no quote card", share);
        ShareFragment card = null;
        for (Fragment fragment : share.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ShareFragment && fragment.isResumed()) {
                card = (ShareFragment) fragment;
            }
        }
        assertNotNull(card);
        // The generated book's file name and first chapter title appear on the card, together with
        // the exact selected text.
        assertEquals("story.txt", card.tvName.getText().toString());
        assertEquals("Chapter 1", card.tvChapName.getText().toString());
        assertEquals(quote, card.share.getContent());
        // Save: a PNG in Pictures/vBook.
        java.io.ByteArrayOutputStream png = ReaderBooks.sharedFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ReaderBooks.grant(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The dialog's window is laid out as the screen would (the test host does not lay out dialogs).
        View window = share.requireDialog().getWindow().getDecorView();
        // The fixed 720 by 1280 size gives the dialog's views real bounds before the save tap.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        UserTaps.tap(share.requireView().findViewById(R.id.iv_save));
        waitFor(() -> png.size() > 0);
        // A PNG file starts with one non-ASCII byte followed by the ASCII letters PNG, so bytes 1
        // to 3 are compared.
        byte[] head = java.util.Arrays.copyOf(png.toByteArray(), 4);
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        // The first insert that the shadow resolver recorded is taken to be the saved picture's
        // row, and its folder and name prefix are checked.
        android.content.ContentValues row = shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/vBook", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("vBook_story.txt_"));
    }

    /** Taps the first glyph of the page that carries a link. */
    static void tapLink(ReadActivity reader) throws InterruptedException {
        // Coordinates are made relative to touchView: both view origins are read in window
        // coordinates and the touch origin is subtracted from the text view origin.
        RecyclerView list = reader.getCurrentView().findViewById(R.id.list_page);
        int[] touch = new int[2];
        reader.touchView.getLocationInWindow(touch);
        for (int i = 0; i < list.getChildCount(); i++) {
            JustifyTextView text = list.getChildAt(i).findViewById(R.id.tv_content);
            // Rows without a text view or without a laid-out page are skipped.
            if (text == null || text.getPage() == null) {
                continue;
            }
            for (ConvertedChunk chunk : text.getPage().getPages()) {
                if (chunk.getLink() != null) {
                    int[] view = new int[2];
                    text.getLocationInWindow(view);
                    // The tap hits the middle of the first linked chunk; for example a chunk with
                    // left 40, width 60, bottom 100 and height 20 is tapped at 70, 90 plus the
                    // offset between the two views.
                    ReaderPagesTest.tap(reader, view[0] - touch[0] + chunk.getLeft() + chunk.getWidth() / 2f,
                            view[1] - touch[1] + chunk.getBottom() - chunk.getHeight() / 2f);
                    return;
                }
            }
        }
        throw new AssertionError("no link on the page");
    }

    @Test
    public void webLinkInTheTextOpensThePageWithItsExtensionsDownload() throws Exception {
        // The online book at book/1 is set up before the EPUB that holds the link is imported and
        // opened.
        ReaderBooks.addOnlineBook("https://novel.example/book/1");
        ReaderBooks.importFile(ReaderBooks.epub("tale.epub"));
        ReadActivity reader = ReaderBooks.openFromShelf("tale.epub");
        tapLink(reader);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebViewDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the link opened no page", dialog instanceof WebViewDialog && dialog.isShowing());
        WebViewDialog web = (WebViewDialog) dialog;
        WebView page = web.mLazyWebView.getWebView();
        // The tapped link points at book/2, and that address is the one the dialog's WebView
        // loaded.
        assertEquals("https://novel.example/book/2", shadowOf(page).getLastLoadedUrl());
        // The page belongs to an installed extension's site: the download icon leads to its detail.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://novel.example/book/2", null);
        waitFor(() -> web.ivDownload.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, web.ivDownload.getVisibility());
        UserTaps.tap(web.ivDownload);
        Intent detail = shadowOf(reader).getNextStartedActivity();
        // The detail screen is opened through a host activity named by an extra; its url is read
        // from the args bundle when one is present, otherwise from a plain extra.
        assertEquals(DetailFragment.class.getCanonicalName(), detail.getStringExtra("fragment.name"));
        assertEquals("https://novel.example/book/2", detail.getBundleExtra("args") == null
                ? detail.getStringExtra("url") : detail.getBundleExtra("args").getString("url"));
    }
}
