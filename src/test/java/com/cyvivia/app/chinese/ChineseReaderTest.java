/*
 * End-to-end Robolectric tests of the Chinese reader, driven through the app's own screens. Every
 * test starts from cleared singletons and, through openBook, imports the four dictionary files in
 * the settings, installs the extension from the repository index, adds the book from its detail
 * screen and opens it from the home shelf. The tests then tap, long-press and fill in the reader's
 * menu, selection popup and dialogs. They check both the laid-out chapter text and what was stored
 * in the config and book stores. Each new screen is taken from the previous activity's next
 * started intent and built in a BlankActivity. Background work is awaited by polling with waitFor.
 */
package com.cyvivia.app.chinese;

import static com.cyvivia.app.start.SplashActivityTest.settled;
import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cyvivia.app.reader.chinese.views.dialog.LookupWebPageDialog;
import com.cyvivia.app.reader.chinese.views.dictionary.AddOrEditWordDialog;
import com.cyvivia.app.reader.chinese.views.dictionary.DictionaryManagerFragment;
import com.cyvivia.app.reader.chinese.views.dictionary.WordManagerFragment;
import com.cyvivia.app.reader.chinese.views.lockup.AddOrEditLookupDialog;
import com.cyvivia.app.reader.chinese.views.lockup.LockupFragment;
import com.cyvivia.app.reader.core.dialogs.AddTrashDialog;
import com.cyvivia.app.reader.core.views.drawer.toc.TableOfContentFragment;

import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import unnamed.StorageHelper;
import unnamed.WordItem;
import unnamed.WordListFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.reader.chinese.ChineseActivity;
import com.cyvivia.app.reader.chinese.translate.ui.setting.TranslateSettingFragment;
import com.cyvivia.app.reader.chinese.views.dialog.SearchWordDialog;
import com.cyvivia.app.reader.chinese.views.dialog.TranslateDialog;
import com.cyvivia.app.reader.chinese.views.dialog.UpdateWordDialog;
import com.cyvivia.app.reader.chinese.views.header.HeaderFragment;
import com.cyvivia.app.reader.core.views.chap.vertical.VerticalChapFragment;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.home.shelf.list.ShelfListFragment;
import com.cyvivia.app.ui.setting.SettingFragment;
import com.cyvivia.app.view.base.BlankActivity;
import com.cyvivia.app.widget.justify.JustifyTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.BookEntity;
import unnamed.BookManager;
import unnamed.BookRepository;
import unnamed.BookStore;
import unnamed.CacheSync;
import unnamed.ConvertedChunk;
import unnamed.ConvertedToken;
import unnamed.DisplayUtils;
import unnamed.ExtensionDownloader;
import unnamed.ExtensionInfo;
import unnamed.FragmentNavigator;
import unnamed.HashUtils;
import unnamed.HistoryItem;
import unnamed.ItemsHolder;
import unnamed.NovelConfig;
import unnamed.NovelStorage;
import unnamed.PageInfo;
import unnamed.PageLayout;
import unnamed.PathResolver;
import unnamed.PluginInfo;
import unnamed.PluginManager;
import unnamed.ReadClock;
import unnamed.RemoteConfig;
import unnamed.SettingsStore;
import unnamed.TranslateConfig;
import unnamed.TranslateUtils;
import unnamed.UserSession;

/**
 * The Chinese novel of the stub site, added from its extension and opened from the
 * shelf with the dictionaries of src/test/resources/translate imported in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ChineseReaderTest extends WithStubServer {
    /**
     * The book's address, passed to the detail screen as "url". Its hash is the id under which the
     * repository and BookStore keep the book, so addToShelf, translatedBook and the store checks
     * all depend on it.
     */
    static final String BOOK = "https://zh.example/book/1";

    /** Robolectric keeps static singletons between tests: each test starts with none. */
    @Before
    public void setUp() throws Exception {
        // The server property is set before anything a test builds reads configuration, so every
        // test talks to this test's server.
        System.setProperty(StubServer.PROPERTY, stub.url());
        RemoteConfig.instance = null;
        AppConfig.instance = null;
        NovelConfig.instance = null;
        BookManager.instance = null;
        ReadClock.instance = null;
        UserSession.instance = null;
        TranslateConfig.instance = null;
        // The splash fixes the storage root for the app's life; each test has its own files.
        PathResolver.rootPath = null;
        SettingsStore.instance = null;
        CacheSync.instance = null;
        // TranslateUtils is reset through a method rather than by clearing a field.
        TranslateUtils.reset();
        // The per-book stores are kept in shared collections that outlive a test, so the previous
        // test's entries are removed here.
        NovelStorage.instances.clear();
        BookStore.instances.clear();
        // PluginManager's instance field is not reachable from here, so it is cleared by
        // reflection. If the field is renamed, getDeclaredField throws and every test fails in
        // setUp.
        java.lang.reflect.Field plugins = PluginManager.class.getDeclaredField("instance");
        plugins.setAccessible(true);
        plugins.set(null, null);
        // ButterKnife's debouncing listener keeps one static flag for the whole process. Forcing
        // it back to true means a test never starts with its first click swallowed because an
        // earlier test ended between a click and the looper run that re-enables it.
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // Both storage permissions are granted on the application's shadow before any activity is
        // built, so permission checks made by the screens under test see them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A tap as a user taps; ButterKnife takes the next one only after the main looper ran. */
    static void click(View view) {
        // Every helper and test taps through this one method, so all taps behave the same way.
        UserTaps.tap(view);
    }

    /** Lays the list's screen out as its window does, so the rows exist with their sizes. */
    static void layout(RecyclerView list) {
        // The root view is measured rather than the list, so the list gets its size from its
        // parents at an exact 1080 by 1920. findViewHolderForAdapterPosition only finds rows bound
        // during a layout, which is why callers lay out again after the data changes.
        View screen = list.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /**
     * Only the activity's top-level fragments are searched, and subclasses of the type also match.
     * The first match is returned. With no match, an AssertionError names the type so the failure
     * is readable.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The screen the activity started last, shown in a BlankActivity. */
    static BlankActivity next(Activity from) {
        // The looper is idled first so that a startActivity posted by the last click has run.
        // getNextStartedActivity consumes the intent it returns. setup() takes the new screen
        // through create, start and resume before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        return Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
    }

    /** Answers the text-file picker the screen opened with a file of src/test/resources/translate. */
    static void pick(Activity screen, String file) {
        // The path is relative to the process's working directory.
        pick(screen, Uri.fromFile(new File("src/test/resources/translate/" + file)));
    }

    static void pick(Activity screen, Uri file) {
        // The first idle lets the picker intent be started. The action check makes a wrong screen
        // fail here instead of later. receiveResult delivers the chosen file as an OK result, and
        // the second idle runs whatever the screen posts after reading it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings: auto-translate on, then the translation settings import the four dictionaries. */
    static TranslateSettingFragment importDictionaries() {
        // The settings fragment is opened the way the app opens it, through a FragmentNavigator
        // intent shown in a BlankActivity.
        BlankActivity settings = Robolectric.buildActivity(BlankActivity.class,
                FragmentNavigator.createIntent(App.getInstance(), SettingFragment.class, null)).setup().get();
        SettingFragment setting = fragment(settings, SettingFragment.class);
        // The checkbox is tapped only when it is off, because a tap on a checked box would switch
        // auto-translate off.
        if (!setting.cbAutoTranslate.isChecked()) {
            click(setting.cbAutoTranslate);
        }
        click(setting.llTranslateSetting);
        BlankActivity screen = next(settings);
        TranslateSettingFragment translate = fragment(screen, TranslateSettingFragment.class);
        // The rows and files are parallel arrays: each row is tapped, and its picker is answered
        // with the matching file before the next row is tapped.
        View[] rows = {translate.nlName, translate.nlVietphrase, translate.nlPhienAmChinese, translate.nlLuatNhan};
        String[] files = {"Names.txt", "VietPhrase.txt", "PhienAm.txt", "LuatNhan.txt"};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            pick(screen, files[i]);
        }
        // The translation screen is returned so callers can check its summaries and enter values
        // into it.
        return translate;
    }

    /** Installs the sample Chinese-novel extension the way the extension screen does. */
    static ExtensionInfo installExtension() throws Exception {
        // The index's plugins are matched by display name. findById then loads the full extension
        // info by package id, and saving it to PluginManager lets addToShelf pass its id to the
        // detail screen.
        ExtensionDownloader downloader = new ExtensionDownloader();
        for (PluginInfo plugin : downloader.fetch("https://repo.example/extensions/index.json").getPlugins()) {
            if (plugin.getName().equals("Sample Chinese Novels")) {
                ExtensionInfo info = downloader.findById(plugin.getPackageId());
                PluginManager.getInstance().save(info);
                return info;
            }
        }
        // This is reached only when no plugin in the index has that name.
        throw new AssertionError("the repository has no Chinese extension");
    }

    static BookEntity load(String id) throws InterruptedException {
        // The one-element array lets the lambda hand back its result. join() makes the thread's
        // write visible here, and the result is null when the repository has no book with that id.
        BookEntity[] found = new BookEntity[1];
        Thread thread = new Thread(() -> found[0] = BookRepository.getInstance().getBookSync(id));
        thread.start();
        thread.join();
        return found[0];
    }

    /** The book's detail screen: add it to the shelf. */
    static DetailFragment addToShelf(ExtensionInfo extension) throws Exception {
        // The arguments carry the book address and the installed extension's id under the keys the
        // detail screen is built with.
        Bundle args = new Bundle();
        args.putString("url", BOOK);
        args.putString("plugin.id", extension.getId());
        BlankActivity activity = Robolectric.buildActivity(BlankActivity.class,
                FragmentNavigator.createIntent(App.getInstance(), DetailFragment.class, args)).setup().get();
        DetailFragment detail = fragment(activity, DetailFragment.class);
        // The add button is tapped only after the content view turns visible. The add tap shows a
        // confirmation dialog, which is confirmed on the next line.
        waitFor(() -> detail.mContentView.getVisibility() == View.VISIBLE);
        click(detail.llAdd);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        // The book is stored under the hash of its address, so the wait polls the repository by
        // that id until the add has been saved.
        String id = HashUtils.hash(BOOK);
        waitFor(() -> {
            try {
                return load(id) != null;
            } catch (InterruptedException e) {
                // Checked exceptions cannot leave the lambda, so the interruption is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        });
        return detail;
    }

    /** The shelf's copy of the book, once the reader has stored its translated name. */
    static BookEntity translatedBook() throws InterruptedException {
        String id = HashUtils.hash(BOOK);
        // Precondition: the book must already be on the shelf. load returns null otherwise, and
        // getNameTrans would throw. The wait ends only once the reader has stored a translated
        // name.
        waitFor(() -> {
            try {
                return load(id).getNameTrans() != null;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // The book is loaded again after the wait, so the copy returned includes the translated
        // name and author.
        return load(id);
    }

    static ShelfListFragment shelf(MainActivity main) {
        // The shelf is a child of the home fragment in R.id.fragment_home. It returns null rather
        // than failing so that waitFor can keep polling until the shelf exists.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.fragment_home)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof ShelfListFragment) {
                return (ShelfListFragment) f;
            }
        }
        return null;
    }

    /** Home, shelf as a list: a tap on the book opens the reader, which shows the first chapter. */
    static ChineseActivity openFromShelf() throws Exception {
        // The shelf type is set before MainActivity is built, so the shelf is created in that
        // type.
        AppConfig.getInstance().setShelfType(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter holds items other than the book's row, so the book is found by type and not
        // by position.
        waitFor(() -> shelf(main) != null && shelf(main).adapter.getItemCount() > 1);
        ShelfListFragment shelf = shelf(main);
        RecyclerView list = shelf.listBook.getRecyclerView();
        layout(list);
        int row = 0;
        // The scan stops at the first HistoryItem. With none, get() throws
        // IndexOutOfBoundsException.
        while (!(shelf.adapter.getItems().get(row) instanceof HistoryItem)) {
            row++;
        }
        // The view holder exists only because layout() bound the rows. A row outside the
        // 1920-pixel screen would give null here.
        click(list.findViewHolderForAdapterPosition(row).itemView);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The shelf tap may start other activities first, so started intents are consumed until
        // one targets ChineseActivity. Running out leaves null, which the assertion reports.
        while (open != null && !ChineseActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the shelf did not open the Chinese reader", open);
        ChineseActivity reader = Robolectric.buildActivity(ChineseActivity.class, open).setup().get();
        // The reader is ready once the chapter has text and its page list has at least one
        // laid-out child.
        waitFor(() -> !shown(reader).isEmpty() && chapter(reader).listPage.getChildCount() > 0);
        return reader;
    }

    /** Dictionaries imported, extension installed, book added: the reader on its first chapter. */
    static ChineseActivity openBook() throws Exception {
        // The order matters. The dictionaries are imported before the book opens, so the first
        // chapter is shown translated. The extension is installed before the detail screen, which
        // needs its id.
        importDictionaries();
        addToShelf(installExtension());
        return openFromShelf();
    }

    static VerticalChapFragment chapter(ChineseActivity reader) {
        // This returns null until the page adapter exists, which lets shown() and the waits poll
        // safely. The cast assumes the current page fragment is a vertical chapter.
        return reader.pageAdapter == null ? null : (VerticalChapFragment) reader.pageAdapter.getCurrentFragment();
    }

    /** The text of the chapter's laid-out pages. */
    static String shown(ChineseActivity reader) {
        // The texts of all chunks of all PageInfo items in the adapter are joined, and other item
        // types are skipped. The result is empty while there is no chapter or adapter, so
        // contains() checks can also match words split across chunks.
        StringBuilder sb = new StringBuilder();
        if (chapter(reader) != null && chapter(reader).adapter != null) {
            for (Object item : chapter(reader).adapter.items) {
                if (item instanceof PageInfo) {
                    for (ConvertedChunk c : ((PageInfo) item).getPages()) {
                        sb.append(c.getText());
                    }
                }
            }
        }
        return sb.toString();
    }

    /** A tap in the middle of the page opens the reader's menu, with its header. */
    static HeaderFragment menu(ChineseActivity reader) throws InterruptedException {
        // A down and an up at the pager's centre, 50 ms apart, make a short tap, not a long press.
        // Both go to touchView, and the header is read only once the menu is showing.
        long now = SystemClock.uptimeMillis();
        float x = reader.readerPager.getWidth() / 2f;
        float y = reader.readerPager.getHeight() / 2f;
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        reader.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(reader::isMenuShowing);
        return (HeaderFragment) reader.getSupportFragmentManager().findFragmentById(R.id.fragment_header);
    }

    /** Waits until the chapter is laid out again and shows the text. */
    static void waitShown(ChineseActivity reader, String text) throws InterruptedException {
        // After the wait, the assertion carries the whole shown text as its message, so a miss
        // shows what the chapter actually displays.
        waitFor(() -> shown(reader).contains(text) && chapter(reader).listPage.getChildCount() > 0);
        assertTrue(shown(reader), shown(reader).contains(text));
    }

    /** A long press on the first character of the word (a token of the chapter) selects it. */
    static void longPress(ChineseActivity reader, String word) {
        // Each chunk's index is a decimal string pointing into these tokens, and chunks with an
        // empty index carry no token and are skipped. A chunk matches when its token's original
        // text equals the word, so the word must be a whole token.
        List<ConvertedToken> tokens = ((ItemsHolder) chapter(reader)).getItems();
        RecyclerView list = chapter(reader).listPage;
        int[] touch = new int[2];
        reader.touchView.getLocationInWindow(touch);
        // Only laid-out children are searched, and children without a tv_content view or without a
        // page are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            JustifyTextView page = list.getChildAt(i).findViewById(R.id.tv_content);
            if (page == null || page.getPage() == null) {
                continue;
            }
            int[] at = new int[2];
            page.getLocationInWindow(at);
            for (ConvertedChunk c : page.getPage().getPages()) {
                String index = c.getIndex();
                if (index.isEmpty() || !tokens.get(Integer.parseInt(index)).getOriginal().equals(word)) {
                    continue;
                }
                // x adds the page's window offset and the left margin converted to pixels. y takes
                // the middle of the chunk's height above its baseline, moved from window
                // coordinates into touchView's by subtracting touchView's own window top. For
                // example, baseline 100 and height 40 on a page at window y 300, with touchView at
                // 200, give 80 + 300 - 200 = 180.
                float x = c.getLeft() + at[0] + DisplayUtils.dpToPx(NovelConfig.getInstance().getMarginLeft());
                float y = c.getBaseline() - c.getHeight() / 2 + at[1] - touch[1];
                MotionEvent press = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
                // The long press selects the word and the touch-up with the same event ends the
                // gesture. Idling runs what they post, such as showing the selection popup.
                reader.touchView.onLongPress(press);
                reader.touchView.onTouchUp(press);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // This is reached when no laid-out page shows a chunk of that token.
        throw new AssertionError(word + " is not on the page");
    }

    /** Long-press the word, then a button of the selection popup. */
    static void selectionAction(ChineseActivity reader, String word, int button) {
        longPress(reader, word);
        // selectionPopupView is cast to View to find the given action button. The word must be
        // longPress-able, so the same whole-token rule applies.
        click(((View) reader.selectionPopupView).findViewById(button));
    }

    static TranslateDialog translate(ChineseActivity reader, String word) throws InterruptedException {
        // The translate action is expected to show a TranslateDialog as the latest dialog. The
        // wait covers both the meaning field and the row of look-up site links, which are filled
        // in after the dialog appears.
        selectionAction(reader, word, R.id.ll_trans);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no translate dialog", dialog instanceof TranslateDialog && dialog.isShowing());
        TranslateDialog translate = (TranslateDialog) dialog;
        waitFor(() -> translate.edtContentOneMean.getText().length() > 0 && translate.llLockupPage.getChildCount() > 0);
        return translate;
    }

    static String row(Dialog dialog, int row) {
        // The row id finds the row's container, and the text comes from its inner edt_content
        // field.
        return ((EditText) dialog.findViewById(row).findViewById(R.id.edt_content)).getText().toString();
    }

    @Test
    public void bookOpensTranslatedAndSwitchesMode() throws Exception {
        ChineseActivity reader = openBook();
        // Before any mode button is tapped, the chapter shows the same wording that the VP button,
        // mode 0, brings back below. The chapter title is translated too.
        waitShown(reader, "Chúng ta ngày mai tái lai");
        assertTrue(shown(reader), shown(reader).startsWith("Chương 1: Khai thủy"));

        HeaderFragment header = menu(reader);
        click(header.btnHV);
        // The HV button re-lays the chapter in Hán Việt readings and stores mode 1. CN shows the
        // original characters, and VP returns to mode 0.
        waitShown(reader, "Ngã môn minh thiên tái lai");
        assertEquals(1, TranslateConfig.getInstance().getTranslateMode());
        click(header.btnCN);
        waitShown(reader, "我们明天再来");
        click(header.btnVP);
        waitShown(reader, "Chúng ta ngày mai");
        assertEquals(0, TranslateConfig.getInstance().getTranslateMode());
    }

    @Test
    public void selectionTranslatesAndTheWordIsLookedUp() throws Exception {
        ChineseActivity reader = openBook();
        TranslateDialog translate = translate(reader, "我们");
        // The dialog's text with startIndex and endIndex marks the selection inside the chapter,
        // so the substring must be exactly the pressed word.
        assertEquals("我们", translate.text.substring(translate.startIndex, translate.endIndex));
        assertEquals("chúng ta", translate.edtContentOneMean.getText().toString());
        assertEquals("ngã môn", translate.edtContentHanviet.getText().toString());

        click(translate.btnFind);
        SearchWordDialog lookup = (SearchWordDialog) ShadowDialog.getLatestDialog();
        // Each of the look-up's rows asks for the translation once: all of them are in before the language changes.
        waitFor(() -> settled(lookup.disposables));
        assertEquals("我们", row(lookup, R.id.ll_cn));
        assertEquals("chúng ta", row(lookup, R.id.ll_vp));
        assertEquals("ngã môn", row(lookup, R.id.ll_hv));
        assertEquals(View.GONE, lookup.llName.getVisibility());
        // The online row first shows the word behind one language code. Its translate button is
        // asynchronous, hence the wait for the other code. apply copies that row's text into the
        // translation dialog's meaning field.
        assertEquals("(en) 我们", row(lookup, R.id.ll_gg));
        click(lookup.llGg.findViewById(R.id.btn_translate));
        waitFor(() -> row(lookup, R.id.ll_gg).startsWith("(vi)"));
        click(lookup.llGg.findViewById(R.id.btn_apply));
        assertEquals("(vi) 我们", translate.edtContentOneMean.getText().toString());
    }

    /** The look-up's Hán Việt row hands its reading to the translation and closes. */
    @Test
    public void theLookUpsHanVietRowAppliesItsReading() throws Exception {
        ChineseActivity reader = openBook();
        TranslateDialog translate = translate(reader, "我们");
        click(translate.btnFind);
        SearchWordDialog lookup = (SearchWordDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> settled(lookup.disposables));
        assertEquals("ngã môn", row(lookup, R.id.ll_hv));
        // The Hán Việt row's apply both fills the translation's meaning and closes the look-up,
        // which the next two assertions check in that order.
        click(lookup.llHv.findViewById(R.id.btn_apply));
        assertFalse(lookup.isShowing());
        assertEquals("ngã môn", translate.edtContentOneMean.getText().toString());
    }

    @Test
    public void savedWordTranslatesTheChapterAndDeletingItRestoresIt() throws Exception {
        ChineseActivity reader = openBook();
        TranslateDialog translate = translate(reader, "山");
        // The right arrow widens the selection by the next character, from one character to two,
        // and the meaning is refetched for the wider text. The wait is for that new meaning.
        click(translate.ivNextRight);
        waitFor(() -> translate.edtContentOneMean.getText().toString().equals("sơn lý"));
        assertEquals("山里", translate.text.substring(translate.startIndex, translate.endIndex));
        // The meaning is overwritten before update, so the update dialog saves the edited text.
        // The VietPhrase and private choices store it for this book, which the BookStore assertion
        // checks.
        translate.edtContentOneMean.setText("trong núi");
        click(translate.btnUpdate);
        UpdateWordDialog update = (UpdateWordDialog) ShadowDialog.getLatestDialog();
        click(update.tvAddToVietphrase);
        click(update.tvAddToDicPriv);
        click(update.findViewById(R.id.btn_positive));
        waitShown(reader, "liễu trong núi.");
        String id = HashUtils.hash(BOOK);
        waitFor(() -> !BookStore.getInstance(id).getChapterTranslations().isEmpty());
        assertEquals("trong núi", BookStore.getInstance(id).getChapterTranslations().get(0).getDest());

        // After the save, the two characters form one token, so they can be long-pressed as a
        // single word. The look-up's VietPhrase row shows the saved meaning, and its edit button
        // removes the private word: the chapter returns to the imported reading and the book's
        // list becomes empty.
        TranslateDialog again = translate(reader, "山里");
        click(again.btnFind);
        SearchWordDialog lookup = (SearchWordDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> row(lookup, R.id.ll_vp).equals("trong núi"));
        click(lookup.llVp.findViewById(R.id.btn_edit));
        waitShown(reader, "liễu sơn lý.");
        waitFor(() -> BookStore.getInstance(id).getChapterTranslations().isEmpty());
        assertTrue(BookStore.getInstance(id).getChapterTranslations().isEmpty());

        // A name for the general dictionary is kept with the user's own words.
        TranslateDialog name = translate(reader, "天");
        name.edtContentOneMean.setText("Trời");
        click(name.btnUpdate);
        UpdateWordDialog general = (UpdateWordDialog) ShadowDialog.getLatestDialog();
        // The name and general choices store the word in SettingsStore's name overrides instead of
        // the book's list, and the chapter shows it capitalised at the start of the sentence.
        click(general.tvAddToName);
        click(general.tvAddToDicGeneral);
        click(general.findViewById(R.id.btn_positive));
        waitShown(reader, "Trời ngận lam");
        waitFor(() -> !SettingsStore.getInstance().getNameOverrides().isEmpty());
        assertEquals("Trời", SettingsStore.getInstance().getNameOverrides().get(0).getDest());
    }

    /** Deleting the user's own word from the look-up brings back the imported meaning, and leaves nothing behind. */
    @Test
    public void deletingAPrivateWordShowsTheImportedOneAgain() throws Exception {
        ChineseActivity reader = openBook();
        TranslateDialog translate = translate(reader, "我们");
        // The new meaning appears capitalised where it starts the sentence. After removal through
        // the VietPhrase row's edit button, the chapter shows the imported meaning again and no
        // phrase override is left in SettingsStore.
        translate.edtContentOneMean.setText("bọn ta");
        click(translate.btnUpdate);
        UpdateWordDialog update = (UpdateWordDialog) ShadowDialog.getLatestDialog();
        click(update.tvAddToVietphrase);
        click(update.tvAddToDicPriv);
        click(update.findViewById(R.id.btn_positive));
        waitShown(reader, "Bọn ta ngày mai");

        TranslateDialog again = translate(reader, "我们");
        click(again.btnFind);
        SearchWordDialog lookup = (SearchWordDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> row(lookup, R.id.ll_vp).equals("bọn ta"));
        click(lookup.llVp.findViewById(R.id.btn_edit));
        waitShown(reader, "Chúng ta ngày mai");
        assertTrue(SettingsStore.getInstance().getPhraseOverrides().isEmpty());
    }

    /** The space where a line breaks stays in the page's text, between the words it parts. */
    @Test
    public void aSpaceAtALineBreakStaysBetweenTheWords() {
        // The builder's default text size is given to a fresh Paint, so the measurement matches
        // the builder's font size.
        PageLayout.Builder builder = new PageLayout.Builder();
        builder.setText(new SpannedString("Trần Đại Hải thị"));
        Paint paint = new Paint();
        paint.setTextSize(builder.textSize);
        float line = 0;
        // Each character, including the two inner spaces, is measured alone and the widths are
        // summed. The ceiling of that sum is a width that holds exactly those characters.
        for (char c : "Trần Đại Hải".toCharArray()) {
            line += paint.measureText(String.valueOf(c));
        }
        // The line is full after "Hải": the space after it does not fit.
        builder.setWidth((int) Math.ceil(line));
        StringBuilder text = new StringBuilder();
        // Every item of the built layout is cast to PageInfo, and the chunk texts are joined in
        // order, so a dropped break space would show as two words run together.
        for (Object page : builder.build().getPages()) {
            for (ConvertedChunk chunk : ((PageInfo) page).getPages()) {
                text.append(chunk.getText());
            }
        }
        assertEquals("Trần Đại Hải thị", text.toString());
    }

    @Test
    public void lookUpPagesOpenAndTheSitesAreManaged() throws Exception {
        ChineseActivity reader = openBook();
        TranslateDialog translate = translate(reader, "我们");
        // The sites of the asset lockup.json, then the edit icon.
        assertEquals(4, translate.llLockupPage.getChildCount());
        assertEquals("Google", ((TextView) translate.llLockupPage.getChildAt(0)).getText().toString());
        click(translate.llLockupPage.getChildAt(0));
        LookupWebPageDialog page = (LookupWebPageDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://www.google.com/search?q=我们",
                shadowOf(page.webContent.getWebView()).getLastLoadedUrl());
        // The page dialog is dismissed so the next latest dialog is not this one.
        page.dismiss();

        // The fourth child is the edit icon, which starts the sites screen. Idling lets that start
        // happen before its intent is read.
        click(translate.llLockupPage.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<BlankActivity> screen = Robolectric.buildActivity(BlankActivity.class,
                shadowOf(reader).getNextStartedActivity()).setup();
        LockupFragment sites = fragment(screen.get(), LockupFragment.class);
        // The screen's list loads asynchronously, so the test waits for the three stored sites
        // before adding one.
        waitFor(() -> sites.lockupAdapter.getItemCount() == 3);
        click(screen.get().findViewById(R.id.btn_add));
        AddOrEditLookupDialog add = (AddOrEditLookupDialog) ShadowDialog.getLatestDialog();
        add.edName.setText("Bing");
        // In the address, only %s is replaced by the word; the other percent-escaped sequence is
        // kept as typed, as the final assertion shows.
        add.edUrl.setText("https://www.bing.com/search?q=%s&lang=%E4%B8%AD");
        click(add.findViewById(R.id.btn_dialog_positive));
        assertEquals(4, sites.lockupAdapter.getItemCount());
        // The screen is taken all the way to destroy, and the sites are stored once it is left.
        // The wait covers a save that may finish after destroy.
        screen.pause().stop().destroy();
        waitFor(() -> TranslateConfig.getInstance().getLookupPage().contains("Bing"));

        TranslateDialog again = translate(reader, "我们");
        // Reopening shows five children: the three original sites, the added one at index 3, and
        // the edit icon last.
        assertEquals(5, again.llLockupPage.getChildCount());
        assertEquals("Bing", ((TextView) again.llLockupPage.getChildAt(3)).getText().toString());
        click(again.llLockupPage.getChildAt(3));
        assertEquals("https://www.bing.com/search?q=我们&lang=%E4%B8%AD", shadowOf(
                ((LookupWebPageDialog) ShadowDialog.getLatestDialog()).webContent.getWebView()).getLastLoadedUrl());
    }

    /** Leaving the sites screen before its list has loaded keeps the stored sites. */
    @Test
    public void leavingTheSitesBeforeTheyLoadedKeepsThem() throws Exception {
        // One site is stored before the screen opens, so losing it would show in the final
        // assertion.
        TranslateConfig.getInstance().setLookupPage("[{\"title\":\"Bing\",\"url\":\"https://www.bing.com/search?q=%s\"}]");
        // The io work waits until the screen is gone, so its list has not arrived when the user leaves.
        CountDownLatch left = new CountDownLatch(1);
        // A single-thread executor runs its tasks in order. The first task blocks on the latch, so
        // any io work queued behind it cannot start until countDown.
        ExecutorService ioThread = Executors.newSingleThreadExecutor();
        ioThread.execute(() -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // RxJava's io scheduler is replaced with this executor for the screen's work.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(ioThread));
        try {
            ActivityController<BlankActivity> screen = Robolectric.buildActivity(BlankActivity.class,
                    FragmentNavigator.createIntent(App.getInstance(), LockupFragment.class, null)).setup();
            fragment(screen.get(), LockupFragment.class);
            // The screen is destroyed before the latch is released, so its load finishes only
            // after the user has left.
            screen.pause().stop().destroy();
            left.countDown();
            // shutdown still runs the queued tasks, and the ten-second await asserts they all
            // finished before the stored sites are checked.
            ioThread.shutdown();
            assertTrue(ioThread.awaitTermination(10, TimeUnit.SECONDS));
        } finally {
            // The handler is restored in finally, so later tests get the default io scheduler even
            // when this one fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertTrue(TranslateConfig.getInstance().getLookupPage(), TranslateConfig.getInstance().getLookupPage().contains("Bing"));
    }

    /** The reader's more menu: Dictionary, then this book's VietPhrase list. */
    static WordListFragment openBookVietPhrase(ChineseActivity reader) throws Exception {
        // The test waits until the translated name is stored, because the dictionary manager shows
        // the book's name and the assertion expects that translated name.
        translatedBook();
        HeaderFragment header = menu(reader);
        click(header.ivMore);
        // The more button shows a PopupWindow, taken from the application's shadow as the latest
        // one.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(more.getContentView().findViewById(R.id.ll_dictionary));
        BlankActivity dictionaries = next(reader);
        DictionaryManagerFragment manager = fragment(dictionaries, DictionaryManagerFragment.class);
        waitFor(() -> manager.tvBookName.getText().length() > 0);
        assertEquals("Tinh Thần Chi Lộ", manager.tvBookName.getText().toString());
        // The private VietPhrase entry opens the book's word list as another screen.
        click(manager.llPrivVietPhraseManager);
        BlankActivity words = next(dictionaries);
        return fragment(words, WordListFragment.class);
    }

    /** The more menu's info row opens the book's detail screen. */
    @Test
    public void theMoreMenusInfoOpensTheBooksDetail() throws Exception {
        ChineseActivity reader = openBook();
        // The info row's intent names DetailFragment under "fragment.name" and carries the
        // reader's book id under "id".
        click(menu(reader).ivMore);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_info));
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(reader).getNextStartedActivity();
        assertNotNull("nothing was opened", detail);
        assertEquals(DetailFragment.class.getName(), detail.getStringExtra("fragment.name"));
        assertEquals(reader.bookId, detail.getStringExtra("id"));
    }

    static List<String> words(WordManagerFragment list) {
        // Each word becomes "find=replace" in adapter order, so an emptied meaning shows as a
        // trailing "=".
        List<String> words = new java.util.ArrayList<>();
        for (Object item : list.wordAdapter.getCurrentList()) {
            words.add(((WordItem) item).getFindText() + "=" + ((WordItem) item).getReplaceText());
        }
        return words;
    }

    static void importWords(WordManagerFragment list, int button) {
        // The default file's words are compared by the tests in this file as two pairs.
        importWords(list, Uri.fromFile(new File("src/test/resources/translate/Words.txt")), button);
    }

    static void importWords(WordManagerFragment list, Uri words, int button) {
        // Import is more menu, then import row, then the picker answered with the file, then a
        // dialog button. The positive button replaces the list, as the export test shows. The
        // tests get both words from Words.txt with either button.
        click(list.getView().findViewById(R.id.iv_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(more.getContentView().findViewById(R.id.ll_import));
        pick(list.requireActivity(), words);
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    @Test
    public void bookDictionaryListsImportsEditsDeletesAndExportsWords() throws Exception {
        ChineseActivity reader = openBook();
        WordListFragment list = openBookVietPhrase(reader);
        importWords(list, R.id.btn_dialog_negative);
        waitFor(() -> list.wordAdapter.getCurrentList().size() == 2);
        assertEquals(java.util.Arrays.asList("明天=sáng mai", "再来=trở lại"), words(list));

        RecyclerView rows = list.listWord.getRecyclerView();
        layout(rows);
        // The first row's edit dialog is saved with an empty meaning. The word stays in the list
        // with an empty replacement.
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        AddOrEditWordDialog edit = (AddOrEditWordDialog) ShadowDialog.getLatestDialog();
        // An empty meaning drops the word from the translation.
        edit.etReplace.setText("");
        click(edit.findViewById(R.id.btn_dialog_positive));
        waitFor(() -> words(list).contains("明天="));
        // The rows are laid out again after the list changed, so the second row's holder is
        // current before its delete button is tapped.
        layout(rows);
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete));
        waitFor(() -> list.wordAdapter.getCurrentList().size() == 1);
        assertEquals(java.util.Arrays.asList("明天="), words(list));

        ContentResolver resolver = list.requireContext().getContentResolver();
        // The MediaStore stand-in numbers the next insert 1.
        shadowOf(resolver).setNextDatabaseIdForInserts(0);
        // The export writes to the Downloads entry with id 1, so registering a stream under that
        // id captures what the export writes.
        ByteArrayOutputStream exported = new ByteArrayOutputStream();
        shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), exported);
        click(list.getView().findViewById(R.id.iv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_export));
        waitFor(() -> exported.size() > 0);
        // The single word is written as "find=replace" followed by a newline. The inserted row's
        // display name must be the fragment's export file name.
        assertEquals("明天=\n", exported.toString("UTF-8"));
        assertEquals(list.getExportFileName(), shadowOf(resolver).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The exported file imported in place of the list gives the word back.
        Uri back = Uri.parse("content://downloads/exported.txt");
        // The exported bytes are served back under a content address, and importing them with the
        // positive button replaces the list with the one exported word.
        shadowOf(resolver).registerInputStream(back, new java.io.ByteArrayInputStream(exported.toByteArray()));
        importWords(list, back, R.id.btn_dialog_positive);
        // The list's subscriptions are allowed to settle before the unchanged list is checked.
        waitFor(() -> settled(list.disposables));
        assertEquals(java.util.Arrays.asList("明天="), words(list));

        // Importing Words.txt with the positive button replaces the list again, restoring both
        // words and the meaning that was emptied.
        importWords(list, R.id.btn_dialog_positive);
        waitFor(() -> words(list).contains("明天=sáng mai"));
        assertEquals(java.util.Arrays.asList("明天=sáng mai", "再来=trở lại"), words(list));
    }

    /** A book with no words of its own has nothing to export: no saved file is reported. */
    @Test
    public void exportingAnEmptyWordListReportsNoSavedFile() throws Exception {
        ChineseActivity reader = openBook();
        WordListFragment list = openBookVietPhrase(reader);
        waitFor(() -> settled(list.disposables));
        assertTrue(list.wordAdapter.getCurrentList().isEmpty());
        // The number of subscriptions is noted before export, so the wait can tell when export's
        // one subscription was added and finished.
        int started = list.disposables.size();
        click(list.getView().findViewById(R.id.iv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_export));
        waitFor(() -> list.disposables.size() > started && settled(list.disposables));
        assertEquals(started + 1, list.disposables.size());
        // String.valueOf turns a missing toast into the text "null", so the check also passes when
        // no toast was shown.
        String toast = String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(toast, toast.contains("vBook"));
    }

    @Test
    public void settingsChangeHowTheBookIsTranslated() throws Exception {
        TranslateSettingFragment settings = importDictionaries();
        // The LuatNhan row's summary reads as added once its file is imported. The VietPhrase file
        // is checked at its resolved storage path.
        assertEquals(settings.getString(R.string.added), settings.nlLuatNhan.tvSummary.getText().toString());
        assertTrue(new File(StorageHelper.resolvePath("/translate/VietPhrase.txt", true)).exists());
        // A number too long for the size is not taken: the screen stays and the size is kept.
        int max = TranslateConfig.getInstance().getMaxPhraseSize();
        // 99999999999 is larger than Integer.MAX_VALUE, 2147483647, so it cannot be an int size.
        // Both the stored size and the field's shown value stay at the old maximum.
        UserTaps.enter(settings.llMaxVietphraseSize, "99999999999");
        assertEquals(max, TranslateConfig.getInstance().getMaxPhraseSize());
        assertEquals(String.valueOf(max), settings.llMaxVietphraseSize.getValue());
        // A size of 1 is accepted, so only one character is looked up at a time.
        UserTaps.enter(settings.llMaxVietphraseSize, "1");
        assertEquals(1, TranslateConfig.getInstance().getMaxPhraseSize());
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up inside the mode row open a list popup. Its first item sets the summary
        // to "Off" and the stored mode to 0.
        settings.llLuatNhanMode.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        settings.llLuatNhanMode.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals("Off", settings.llLuatNhanMode.tvSummary.getText().toString());
        assertEquals(0, TranslateConfig.getInstance().getLuatNhanMode());

        // The book is opened only after the settings changed, so the first chapter is translated
        // with them.
        addToShelf(installExtension());
        ChineseActivity reader = openFromShelf();
        // No phrase of two characters is looked up any more: each one is read alone.
        waitShown(reader, "Ngã môn minh thiên tái lai");
    }

    static TableOfContentFragment tableOfContent(FragmentManager manager) {
        // The search is depth first, through each fragment's child manager. It returns the first
        // match, or null when none is found at any depth.
        for (Fragment f : manager.getFragments()) {
            if (f instanceof TableOfContentFragment) {
                return (TableOfContentFragment) f;
            }
            TableOfContentFragment inner = tableOfContent(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void namesAreTranslatedAndATrashRuleRemovesTheSelection() throws Exception {
        ChineseActivity reader = openBook();
        TableOfContentFragment toc = tableOfContent(reader.getSupportFragmentManager());
        // The table of contents loads asynchronously. The test waits for the four chapters, whose
        // titles are translated like the chapter text.
        waitFor(() -> toc.tocAdapter.getItemCount() == 4);
        assertEquals("Chương 1: Khai thủy", toc.tocAdapter.items.get(0).getTitle());
        assertEquals("Chương 4: Khai thủy", toc.tocAdapter.items.get(3).getTitle());
        // The translated book name and author are stored on the shelf's copy of the book.
        BookEntity book = translatedBook();
        assertEquals("Tinh Thần Chi Lộ", book.getNameTrans());
        assertEquals("Lý Minh", book.getAuthorTrans());

        // The trash action's dialog is pre-filled with the selected word. Confirming it makes the
        // chapter re-lay without that word, so its reading is gone from the shown text.
        selectionAction(reader, "山", R.id.ll_trash);
        AddTrashDialog trash = (AddTrashDialog) ShadowDialog.getLatestDialog();
        assertEquals("山", trash.getFindText());
        click(trash.findViewById(R.id.btn_positive));
        waitShown(reader, "Tha tẩu tiến liễu lý.");
        assertFalse(shown(reader).contains("sơn"));
    }
}
