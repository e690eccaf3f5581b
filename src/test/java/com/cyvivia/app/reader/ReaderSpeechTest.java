/*
 * Drives the reader's read-aloud feature end to end under Robolectric. A test opens a text book
 * and taps the read-aloud button, and deliver() then hands each started-service intent to a real
 * TextToSpeechService. The shadowed TextToSpeech never initialises on its own, so speakUntil
 * answers each new engine's init and records it in the shared engines list. speaker, spoken and
 * utteranceDone then read or finish the latest utterance through that list. setUp clears the list
 * and the book fixtures before each test, and tearDown destroys a service still running and
 * restores RxJava's schedulers, because both live in statics that outlast a test.
 */
package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.texttospeech.TextToSpeechAppWidget;
import com.cyvivia.app.reader.core.texttospeech.TextToSpeechService;
import com.cyvivia.app.reader.core.dialogs.AddApiKeyDialog;
import com.cyvivia.app.reader.core.dialogs.TextToSpeechConfigDialog;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.setting.SettingFragment;
import com.cyvivia.app.reader.core.views.setting.music.BackgroundMusicFragment;
import com.cyvivia.app.reader.core.views.setting.skipword.AddTtsSkipWordDialog;
import com.cyvivia.app.reader.core.views.setting.skipword.TtsSkipWordFragment;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.view.base.BlankActivity;
import com.cyvivia.app.reader.core.views.tts.TextToSpeechTimerDialog;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import unnamed.ChapterPresenter;
import unnamed.ConvertedChunk;
import unnamed.NamePathPair;
import unnamed.PageInfo;
import unnamed.ReadClock;
import unnamed.TtsSettings;

/** Read aloud with its control bar; the engine, language, voice and key; skip words; the widget. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSpeechTest extends WithStubServer {
    /**
     * Controller of the service built by deliver. It is reused while the service reports itself
     * running and rebuilt otherwise, so a test can stop the voice and then start it again with a
     * new instance.
     */
    private ServiceController<TextToSpeechService> service;

    @Before
    public void setUp() throws Exception {
        // Book fixtures and recorded engines are static, so without this an earlier test's books
        // and engines would leak into this one.
        ReaderBooks.reset();
        engines.clear();
        // Makes the default locale available on the shadow engine, so setting the service's
        // language does not report the language as unavailable.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
    }

    @After
    public void tearDown() {
        // Only a live service is destroyed; several tests call service.destroy() themselves, and
        // that instance is left alone here.
        if (service != null && TextToSpeechService.isRunning()) {
            service.destroy();
        }
        // The running flag is static, so it is forced off even when no service was destroyed, and
        // the next test starts with no service marked as running.
        TextToSpeechService.running = false;
        // Undoes setComputationSchedulerHandler from the sleep-timer test, so later tests get
        // ordinary computation schedulers again.
        RxJavaPlugins.reset();
    }

    /** Hands the intents the app sent to the speech service over to it, as the system does. */
    void deliver() throws InterruptedException {
        Intent intent;
        // Drains every started-service intent recorded on the application, oldest first; intents
        // for any other service are dropped without being run.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!TextToSpeechService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            // One instance takes all commands while it runs, as on a device; a new one is created
            // from the current intent only when there is none yet or the last one has stopped.
            if (service == null || !TextToSpeechService.isRunning()) {
                service = Robolectric.buildService(TextToSpeechService.class, intent).create();
            }
            // Each intent goes through onStartCommand with flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        // Lets the work those commands posted run before the caller asserts anything.
        ReaderBooks.idle();
    }

    /** The engines the voice was given in this test, oldest first (the app makes one for each piece it reads). */
    static final java.util.List<TextToSpeech> engines = new java.util.ArrayList<>();

    /**
     * Robolectric's TextToSpeech never binds an engine by itself: the test answers each new
     * instance's init as the device's engine would, while waiting for the condition. Robolectric
     * finishes each utterance on the main looper, so the voice moves on to the next piece, with a
     * new engine, as soon as that engine is answered: the condition is checked first, so the voice
     * stops at the piece the test waits for.
     */
    static void speakUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each pass answers at most one new engine and then checks again, so polling ends as soon
        // as the awaited text is spoken and no later engine gets its init.
        waitFor(() -> {
            if (done.getAsBoolean()) {
                return true;
            }
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // Only engines not yet in the list are answered, so each gets a single SUCCESS init
            // and the list keeps creation order.
            if (tts != null && !engines.contains(tts)) {
                engines.add(tts);
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
            return done.getAsBoolean();
        });
    }

    /** The engine that spoke last (a newer one may wait for its init). */
    static TextToSpeech speaker() {
        // Walks back from the newest engine and skips those that have not spoken yet: with engines
        // [A, B, C] where only A and B spoke, B is returned.
        for (int i = engines.size() - 1; i >= 0; i--) {
            if (shadowOf(engines.get(i)).getLastSpokenText() != null) {
                return engines.get(i);
            }
        }
        return null;
    }

    static String spoken() {
        TextToSpeech tts = speaker();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    /** The device engine finishes the utterance it was given. */
    static void utteranceDone() {
        TextToSpeech tts = speaker();
        // Reports completion for the utterance id in the most recent speak params, or an empty id
        // when none were recorded; this completion is what lets the service move to its next
        // piece.
        shadowOf(tts).getUtteranceProgressListener().onDone(ShadowTextToSpeech.getLastParams() == null
                ? "" : ShadowTextToSpeech.getLastParams().getString("utteranceId", ""));
    }

    /** True when a glyph of the current chapter page is marked as being read. */
    static boolean highlighted(ReadActivity reader) {
        // Scans every entry the chapter presenter holds; entries that are not PageInfo are
        // skipped, and the first highlighted chunk ends the search.
        for (Object page : ((ChapterPresenter) ReaderBooks.chapter(reader).presenter).pages) {
            if (page instanceof PageInfo) {
                for (ConvertedChunk chunk : ((PageInfo) page).getPages()) {
                    if (chunk.isHighlighted()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** A tap on a view of the read-aloud bar, or of the reader when the bar has none of that id. */
    void click(ReadActivity reader, int id) throws InterruptedException {
        // The control bar is searched first, so an id found there wins over a view with the same
        // id elsewhere in the reader.
        View bar = reader.findViewById(R.id.tts_controller_view).findViewById(id);
        UserTaps.tap((bar != null ? bar : reader.findViewById(id)));
        // Idling and then delivering lets a tap that starts the speech service reach the service
        // before the caller asserts.
        ReaderBooks.idle();
        deliver();
    }

    @Test
    public void readAloudFromThePageAndItsControlBar() throws Exception {
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        ReaderMarksTest.menu(reader);
        // Opens the control bar and starts the voice; the service intent this sends is run by
        // click's deliver.
        click(reader, R.id.iv_menu_tts);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tts_controller_view).getVisibility());
        speakUntil(() -> "Chapter 1".equals(spoken()));
        // Highlighting happens after the speech starts, so the test polls for it before asserting.
        waitFor(() -> highlighted(reader));
        assertTrue("the page does not mark what is read", highlighted(reader));
        // The engine finishes a piece: the next one follows.
        utteranceDone();
        speakUntil(() -> spoken() != null && spoken().startsWith("1. The boat"));
        // Pause and play.
        click(reader, R.id.iv_play);
        // Play toggles: the first tap pauses the service's engine and the second makes it speak
        // again.
        assertFalse(service.get().ttsEngine.isSpeaking());
        ShadowTextToSpeech.getLastTextToSpeechInstance();
        click(reader, R.id.iv_play);
        assertTrue(service.get().ttsEngine.isSpeaking());
        // Next and previous chapter: the reader follows the voice.
        click(reader, R.id.iv_next_tts);
        speakUntil(() -> "Chapter 2".equals(spoken()));
        // The pager follows the voice's chapter asynchronously, so the test waits for index 1
        // before asserting it.
        waitFor(() -> reader.readerPager.getCurrentItem() == 1);
        assertEquals(1, reader.readerPager.getCurrentItem());
        click(reader, R.id.iv_prev_tts);
        speakUntil(() -> "Chapter 1".equals(spoken()));
        waitFor(() -> reader.readerPager.getCurrentItem() == 0);
        assertEquals(0, reader.readerPager.getCurrentItem());
        // Speed and pitch.
        float speed = TtsSettings.getInstance().getSpeed();
        click(reader, R.id.tv_speed);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserTaps.tap(popup.getContentView().findViewById(R.id.btn_add_speed));
        ReaderBooks.idle();
        float pitch = TtsSettings.getInstance().getPitch();
        UserTaps.tap(popup.getContentView().findViewById(R.id.btn_add_pinch));
        ReaderBooks.idle();
        popup.dismiss();
        assertTrue(TtsSettings.getInstance().getSpeed() > speed);
        assertTrue(TtsSettings.getInstance().getPitch() > pitch);
        // The new speed must also reach the running engine, not only the stored settings.
        assertEquals(service.get().ttsEngine.getSpeechRate(), TtsSettings.getInstance().getSpeed(), 0.001f);
        click(reader, R.id.iv_play);
        // The sleep timer: one minute, then the voice stops.
        click(reader, R.id.iv_message_timer);
        TextToSpeechTimerDialog timer = (TextToSpeechTimerDialog) ShadowDialog.getLatestDialog();
        // The timer dialog's field is set to one minute before confirming.
        timer.edtMinus.setText("1");
        // The timer's delay runs on the computation scheduler; replacing it with a TestScheduler
        // before the positive tap lets the test move time by hand.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        UserTaps.tap(timer.findViewById(R.id.btn_positive));
        ReaderBooks.idle();
        deliver();
        // Thirty seconds in: the remaining time is shown on the bar and the service has not
        // stopped itself yet.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor(() -> reader.findViewById(R.id.tts_controller_view).findViewById(R.id.tv_timer).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tts_controller_view).findViewById(R.id.tv_timer).getVisibility());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // A further 31 seconds takes the clock to 61 seconds, past the one-minute timer, so the
        // service stops itself.
        clock.advanceTimeBy(31, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue("the timer did not stop the voice", shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void backgroundMusicAndStop() throws Exception {
        // No music chosen yet: the bar's music button opens the music settings.
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        ReaderMarksTest.menu(reader);
        click(reader, R.id.iv_menu_tts);
        speakUntil(() -> "Chapter 1".equals(spoken()));
        click(reader, R.id.iv_background_music);
        // With no track saved, the music button starts an activity hosting the music settings
        // fragment instead of showing a popup.
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertTrue(next.getStringExtra("fragment.name").endsWith("BackgroundMusicFragment"));
        // Turn-off makes the service stop itself; destroying it here means the next read-aloud
        // builds a fresh service.
        click(reader, R.id.iv_turn_off);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(TextToSpeechService.isRunning());
        // A track chosen there plays under the voice once switched on; the slider sets its volume.
        File track = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rain.mp3");
        // One byte is enough: ShadowMediaPlayer takes the track's duration from the media info
        // registered for its data source, not from the file.
        java.nio.file.Files.write(track.toPath(), new byte[]{1});
        // Registers 60 seconds of media with no preparation delay for this file's uri.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(track)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // With a saved track, the music button shows a popup with the switch and volume slider
        // instead of opening the settings.
        TtsSettings.getInstance().setBackgroundMusic(java.util.Collections.singletonList(
                new NamePathPair("rain.mp3", Uri.fromFile(track).toString())));
        ReaderMarksTest.menu(reader);
        click(reader, R.id.iv_menu_tts);
        // Waits until an engine is actually speaking, so the music is switched on under a running
        // voice.
        speakUntil(() -> service.get().ttsEngine.isSpeaking());
        click(reader, R.id.iv_background_music);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RMSwitch) popup.getContentView().findViewById(R.id.sb_background_music)).toggle();
        ReaderBooks.idle();
        deliver();
        waitFor(() -> service.get().playbackQueue.isPlaying());
        assertTrue(TtsSettings.getInstance().isBackgroundMusicEnabled());
        assertTrue("no music plays", service.get().playbackQueue.isPlaying());
        ((com.google.android.material.slider.Slider) popup.getContentView().findViewById(R.id.slider_volume)).setValue(30);
        deliver();
        assertEquals(0.3f, TtsSettings.getInstance().getBackgroundMusicVolume(), 0.001f);
        click(reader, R.id.iv_turn_off);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void networkVoiceNeedsLanguageVoiceAndKeyThenSpeaks() throws Exception {
        // Turns on the flag that allows network speech for this test.
        ReadClock.getInstance().setNetworkTtsAllowed(true);
        // Collects every media player created and makes every source report 60 seconds, so the
        // network audio can be prepared and played.
        java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        ReaderMarksTest.menu(reader);
        click(reader, R.id.iv_menu_tts);
        // The bar's settings button stops the voice and opens the engine settings.
        click(reader, R.id.iv_setting);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Destroyed here so the later read-aloud builds a new service through deliver, with the
        // settings chosen below.
        service.destroy();
        TextToSpeechConfigDialog dialog = (TextToSpeechConfigDialog) ShadowDialog.getLatestDialog();
        // With the local engine chosen, the engine row shows and the key row is hidden.
        assertEquals(View.VISIBLE, dialog.llTtsEngine.getVisibility());
        assertEquals(View.GONE, dialog.llApiKey.getVisibility());
        // The network engine: its language, its voices, its key.
        dialog.llEngine.selectListener.onSelect(1, dialog.llEngine.entries.get(1));
        assertEquals("zalo", TtsSettings.getInstance().getEngine());
        assertEquals(View.GONE, dialog.llTtsEngine.getVisibility());
        assertEquals(View.VISIBLE, dialog.llTtsLanguage.getVisibility());
        assertEquals(View.VISIBLE, dialog.llTtsVoice.getVisibility());
        assertEquals(View.VISIBLE, dialog.llApiKey.getVisibility());
        // Entry 0 of the languages is stored as its code, and that language's voices, four of
        // them, fill the voice list.
        dialog.llTtsLanguage.selectListener.onSelect(0, dialog.llTtsLanguage.entries.get(0));
        assertEquals("vi-VN", TtsSettings.getInstance().getLanguage());
        assertEquals(4, dialog.llTtsVoice.entries.size());
        // Entry 1 of the voices is stored as voice id "2".
        dialog.llTtsVoice.selectListener.onSelect(1, dialog.llTtsVoice.entries.get(1));
        assertEquals("2", TtsSettings.getInstance().getVoice());
        ReaderBooks.idle();
        // The key row opens a second dialog; its positive button stores the typed key at once,
        // before the engine dialog is confirmed.
        UserTaps.tap(dialog.llApiKey);
        AddApiKeyDialog key = (AddApiKeyDialog) ShadowDialog.getLatestDialog();
        key.edtKey.setText("key-1");
        UserTaps.tap(key.findViewById(R.id.btn_positive));
        assertEquals("key-1", TtsSettings.getInstance().getApiKey());
        UserTaps.tap(dialog.findViewById(R.id.btn_positive));
        ReaderBooks.idle();
        // Reading aloud now fetches the voice from the service and plays it.
        ReaderMarksTest.menu(reader);
        click(reader, R.id.iv_menu_tts);
        // The network voice plays through a media player, not TextToSpeech, so the newest player
        // must be really playing.
        waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).isReallyPlaying());
        assertTrue("the network voice plays nothing", !players.isEmpty() && players.get(players.size() - 1).isReallyPlaying());
        // What plays is the audio the service answered with (a WAV file).
        File[] audio = RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.endsWith(".audio"));
        assertTrue(audio != null && audio.length > 0);
        byte[] head = java.util.Arrays.copyOf(java.nio.file.Files.readAllBytes(audio[0].toPath()), 4);
        assertEquals("RIFF", new String(head, java.nio.charset.StandardCharsets.US_ASCII));
    }

    @Test
    public void listeningTimeStaysWithItsBookWhenTheVoiceMovesToAnother() throws Exception {
        // Imports a second book and opens it from the shelf only to learn its id.
        ReaderBooks.importFile(ReaderBooks.txt("tale.txt", 3, 12));
        String tale = ReaderBooks.openFromShelf("tale.txt").bookId;
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        ReaderMarksTest.menu(reader);
        click(reader, R.id.iv_menu_tts);
        speakUntil(() -> "Chapter 1".equals(spoken()));
        // Five seconds of the first book, then the voice is sent to the other one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // Sends the voice to the other book through the service's static start helper, as an
        // intent that deliver then runs.
        TextToSpeechService.startTts(RuntimeEnvironment.getApplication(), tale, 0, 0);
        deliver();
        // Waits until both the static current book id and the service's loaded chapter point at
        // the second book.
        waitFor(() -> tale.equals(TextToSpeechService.currentBookId) && tale.equals(service.get().chapter.getBookId()));
        service.destroy();
        String story = reader.bookId;
        // Totals are written in the background, so they are polled through the IO helper: the
        // first book must reach 5000 ms, the second stay below it.
        waitFor(() -> {
            Long time = ReaderMarksTest.onIoQuiet(() -> unnamed.BookManager.getInstance().getBook(story).getTotalTtsTime());
            return time != null && time >= 5_000;
        });
        assertTrue(ReaderMarksTest.onIo(() -> unnamed.BookManager.getInstance().getBook(story).getTotalTtsTime()) >= 5_000);
        assertTrue(ReaderMarksTest.onIo(() -> unnamed.BookManager.getInstance().getBook(tale).getTotalTtsTime()) < 5_000);
    }

    @Test
    public void skipWordsAreSpokenReplacedAndMoveInAndOutAsJson() throws Exception {
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        SettingFragment settings = ReaderSettingsTest.openSettings(reader);
        // The skip-word screen is a fragment hosted in BlankActivity by the started intent, so the
        // test builds that activity from the intent and takes its first fragment.
        UserTaps.tap(settings.llSkipWord);
        Intent next = shadowOf(settings.requireActivity()).getNextStartedActivity();
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(BlankActivity.class, next).setup().get();
        TtsSkipWordFragment words = (TtsSkipWordFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Add one.
        UserTaps.tap(words.btnAdd);
        AddTtsSkipWordDialog add = (AddTtsSkipWordDialog) ShadowDialog.getLatestDialog();
        add.etWord.setText("boat");
        add.etReplace.setText("ship");
        UserTaps.tap(add.findViewById(R.id.btn_dialog_positive));
        // Waits for both the stored list and the adapter to hold the new pair.
        waitFor(() -> TtsSettings.getInstance().getSkipWords() != null && words.adapter.getItemCount() == 1);
        assertEquals(1, words.adapter.getItemCount());
        assertEquals("ship", TtsSettings.getInstance().getSkipWords().get(0).getReplace());
        // Export to Downloads as JSON.
        java.io.ByteArrayOutputStream exported = ReaderBooks.sharedFile(MediaStore.Downloads.EXTERNAL_CONTENT_URI);
        ReaderBooks.grant(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserTaps.tap(screen.findViewById(R.id.iv_more));
        UserTaps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_export));
        ReaderBooks.idle();
        waitFor(() -> exported.size() > 0);
        // The export holds exactly the one pair, as a JSON array.
        assertEquals("[{\"word\":\"boat\",\"replace\":\"ship\"}]", exported.toString("UTF-8"));
        // Import a list: it replaces the words.
        File json = new File(RuntimeEnvironment.getApplication().getFilesDir(), "words.txt");
        java.nio.file.Files.write(json.toPath(), "[{\"word\":\"river\",\"replace\":\"stream\"}]".getBytes("UTF-8"));
        // Calls the fragment's result handler directly with request code 1001 and the file's uri,
        // as a picker would return it; the imported list replaces the old one rather than adding
        // to it.
        words.onActivityResult(1001, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(json)));
        waitFor(() -> words.adapter.getWords().size() == 1 && "river".equals(words.adapter.getWords().get(0).getWord()));
        assertEquals("stream", TtsSettings.getInstance().getSkipWords().get(0).getReplace());
        // The voice says the replacement.
        ReaderMarksTest.menu(reader);
        click(reader, R.id.iv_menu_tts);
        speakUntil(() -> "Chapter 1".equals(spoken()));
        // Finishing the chapter title moves the voice to the first sentence, which must be spoken
        // with the imported replacement "stream".
        utteranceDone();
        speakUntil(() -> spoken() != null && spoken().startsWith("1."));
        assertTrue(spoken(), spoken().contains("down the stream past"));
    }

    /** The device's music: track 1 is there, track 2 was deleted (its row is gone). */
    public static class Tracks extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns a cursor with duration, title and artist columns; only a uri ending in 1 gets a
         * row, so any other id, such as 2, comes back empty, as a deleted track would.
         */
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor tracks = new android.database.MatrixCursor(new String[]{
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.ArtistColumns.ARTIST});
            if ("1".equals(uri.getLastPathSegment())) {
                tracks.addRow(new Object[]{60_000L, "Rain", "Sky"});
            }
            return tracks;
        }

        /**
         * The provider is read-only: type lookups, inserts, deletes and updates do nothing and
         * return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void musicSettingsKeepTheSavedTracksWhenOneWasDeleted() throws Exception {
        // Registers Tracks under the authority that the saved paths below use.
        Robolectric.setupContentProvider(Tracks.class, "music.example");
        // Saves a deleted track first and a present one second.
        TtsSettings.getInstance().setBackgroundMusic(java.util.Arrays.asList(
                new NamePathPair("Wind", "content://music.example/2"),
                new NamePathPair("Rain", "content://music.example/1")));
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        SettingFragment settings = ReaderSettingsTest.openSettings(reader);
        UserTaps.tap(settings.requireView().findViewById(R.id.ll_background_music));
        Intent next = shadowOf(settings.requireActivity()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<BlankActivity> screen = Robolectric.buildActivity(BlankActivity.class, next).setup();
        BackgroundMusicFragment music = (BackgroundMusicFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        // The screen checks each saved track against the provider and lists only the one that
        // still has a row.
        waitFor(() -> music.adapter.getItemCount() == 1);
        assertEquals(1, music.adapter.getItemCount());
        // Leaving the screen keeps the track that is still there.
        screen.pause().stop().destroy();
        // Read after the screen is torn down: the saved list must keep only track 1, with its path
        // unchanged.
        java.util.List<NamePathPair> kept = TtsSettings.getInstance().getBackgroundMusic();
        assertEquals(1, kept.size());
        assertEquals("content://music.example/1", kept.get(0).getPath());
    }

    /** The widget as the launcher shows it: its view in a window of the home screen. */
    static View onHomeScreen(View widget) {
        // A widget view with no parent is placed in a throwaway activity so it is attached to a
        // window and taps reach it; a view already attached is returned as it is.
        if (widget.getParent() == null) {
            Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(widget);
            ReaderBooks.idle();
        }
        return widget;
    }

    @Test
    public void homeScreenWidgetShowsTheBookAndDrivesTheVoice() throws Exception {
        ReadActivity reader = ReaderPagesTest.openTxt(4);
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Creates a widget instance from the app's widget provider and layout.
        int widget = shadowOf(manager).createWidget(TextToSpeechAppWidget.class, R.layout.text_to_speech_app_widget);
        ReaderBooks.idle();
        // The title is filled asynchronously with the open book's file name.
        waitFor(() -> "story.txt".equals(((TextView) shadowOf(manager).getViewFor(widget).findViewById(R.id.title)).getText().toString()));
        View view = onHomeScreen(shadowOf(manager).getViewFor(widget));
        assertEquals("story.txt", ((TextView) view.findViewById(R.id.title)).getText().toString());
        // Reading aloud shows the chapter on the widget; its buttons drive the voice.
        ReaderMarksTest.menu(reader);
        click(reader, R.id.iv_menu_tts);
        speakUntil(() -> "Chapter 1".equals(spoken()));
        waitFor(() -> "Chapter 1".equals(((TextView) shadowOf(manager).getViewFor(widget).findViewById(R.id.text)).getText().toString()));
        // The manager can hand back a new view after each update, so the view is fetched and
        // attached again before it is used.
        view = onHomeScreen(shadowOf(manager).getViewFor(widget));
        assertEquals("Chapter 1", ((TextView) view.findViewById(R.id.text)).getText().toString());
        UserTaps.tap(view.findViewById(R.id.button_next));
        ReaderBooks.idle();
        deliver();
        speakUntil(() -> "Chapter 2".equals(spoken()));
        // The service's page index moves from 0 to 1 along with the chapter.
        assertEquals(1, service.get().pageIndex);
        view = onHomeScreen(shadowOf(manager).getViewFor(widget));
        UserTaps.tap(view.findViewById(R.id.button_toggle_play_pause));
        ReaderBooks.idle();
        deliver();
        // The widget's play and pause button stops the engine from speaking.
        waitFor(() -> !service.get().ttsEngine.isSpeaking());
        assertFalse(service.get().ttsEngine.isSpeaking());
    }
}
