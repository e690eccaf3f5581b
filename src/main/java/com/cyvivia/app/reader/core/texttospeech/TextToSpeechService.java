/*
 * Runs a book read-aloud session as a started Android service: the static send/start helpers wrap
 * each request in an intent, and onStartCommand dispatches it to play, pause, skip, seek, timer
 * and music methods. Playback begins in startPlayback, which gets audio focus, starts background
 * music and loads the book on an IO thread. It then runs restartPage and speakPage, which fetch a
 * page's content (stored copy first, then the book source), turn it into speech text on a
 * computation thread and hand it to TtsEngine on the main thread. TtsEngine reports back through
 * the Listener callbacks onProgress, advanceSegment and onError, which move the highlight, go to
 * the next page or stop. Shared fields (pageIndex, positionInPage, chapter, ready, the
 * listening-time counters and the timer) tie these paths together, and local broadcasts plus the
 * notification and media session report state outward.
 */
package com.cyvivia.app.reader.core.texttospeech;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.media.AudioAttributesCompat;
import androidx.media.session.MediaButtonReceiver;

import com.cyvivia.app.reader.core.exceptions.LanguageNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BookSourceFactory;
import unnamed.TranslateConfig;
import unnamed.BookSource;
import unnamed.TtsSettings;
import unnamed.HtmlUtils;
import io.reactivex.Single;
import androidx.core.content.ContextCompat;
import io.reactivex.SingleEmitter;
import unnamed.ChineseTextConverter;
import unnamed.BookEntity;
import unnamed.NamePathPair;
import io.reactivex.Completable;
import unnamed.AppConfig;
import unnamed.ContentEntity;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.LinkTagHandler;
import io.reactivex.disposables.Disposable;
import unnamed.TitledLink;
import unnamed.ChapterHtmlParser;
import unnamed.ChapterTagHandler;
import unnamed.AppSchedulers;
import unnamed.CategoryEntry;
import unnamed.ReplaceRule;
import unnamed.TrashRule;
import unnamed.ImageTagHandler;
import unnamed.PlaybackQueue;
import unnamed.NotificationHelper;
import unnamed.TtsEngine;
import unnamed.ChapterContent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;
import unnamed.BookManager;
import unnamed.BookSourceProxy;
import unnamed.ErrorLogger;
import io.reactivex.Observable;
import unnamed.TranslateUtils;
import unnamed.CrashReporter;

public class TextToSpeechService extends Service implements TtsEngine.Listener {

    /**
     * Toggle command: onStartCommand pauses if the engine is speaking and otherwise calls play; it
     * does nothing while ttsEngine is null.
     */
    public static final String ACTION_CHANGE_STATE_TTS = "action.change.state.tts";
    private static final String ACTION_CHANGE_STATE_TTS_PAUSE = "action.change.state.tts.pause";
    private static final String ACTION_CHANGE_STATE_TTS_RESUME = "action.change.state.tts.resume";
    public static final String ACTION_CHANGE_STATE_TTS_SKIP_TO_NEXT = "action.change.state.tts.skip.to.next";
    public static final String ACTION_CHANGE_STATE_TTS_SKIP_TO_PREV = "action.change.state.tts.skip.to.prev";
    private static final String ACTION_CHANGE_STATE_TTS_FAST_FORWARD = "action.change.state.tts.fast.forward";
    private static final String ACTION_CHANGE_STATE_TTS_FAST_REWIND = "action.change.state.tts.fast.rewind";
    private static final String ACTION_CHANGE_TIMER_TTS = "action.change.timer.tts";
    private static final String ACTION_REQUEST_STATE = "action.request.state";
    private static final String ACTION_START_TTS = "action.start.tts";
    /**
     * Used twice: as a command that stops the service, and as the local broadcast onDestroy sends
     * once the service is going away.
     */
    public static final String ACTION_STOP_TTS = "action.stop.tts";
    private static final String ACTION_UPDATE_BACKGROUND_MUSIC = "action.update.background.music.tts";
    /**
     * The actions from here down are only ever sent out through LocalBroadcastManager to
     * listeners; onStartCommand handles none of them.
     */
    private static final String ACTION_PAGE_TTS = "action.page.tts";
    private static final String ACTION_CLEAR_TTS = "action.clear.tts";
    private static final String ACTION_UPDATE_TTS = "action.update.tts";
    private static final String ACTION_UPDATE_STATE_TTS = "action.update.state.tts";
    private static final String ACTION_UPDATE_COUNTDOWN_TTS = "action.update.countdown.tts";

    private static final String PARAM_BOOK_ID = "book.id";
    /**
     * Besides its use as a start extra, this key carries the page index in the page, clear and
     * update broadcasts.
     */
    private static final String PARAM_CHAPTER_INDEX = "book.chap.chapIndex";
    private static final String PARAM_POSITION = "book.chap.position";
    private static final String PARAM_START = "book.position.start";
    private static final String PARAM_END = "book.position.end";
    private static final String PARAM_STATE = "state";
    private static final String PARAM_DURATION = "duration";

    /**
     * Codes sent in the ACTION_UPDATE_STATE_TTS broadcast; the last one sent is kept in stateCode.
     */
    private static final long STATE_STOP = 1L;
    private static final long STATE_PAUSE = 2L;
    private static final long STATE_PLAYING = 3L;

    public NotificationHelper notification;
    public BookSource bookSource;
    public ChapterHtmlParser htmlParser = new ChapterHtmlParser();
    public AudioManager audioManager;
    public AudioFocusRequestCompat audioFocusRequest;
    /**
     * The book source's category rules, cached by applyReplaceRules; loadChapter resets this to
     * null so a newly loaded source's rules are fetched.
     */
    public List<CategoryEntry> replaceRules;
    /**
     * Fetched once by applyReplaceRules and not reset anywhere in this class, so later changes are
     * not seen until the service is created again.
     */
    public List<ReplaceRule> globalReplaceRules;
    public List<TrashRule> removeRules;
    public TtsEngine ttsEngine;
    public CompositeDisposable disposables;
    /**
     * Countdown of the sleep timer; pauseInternal disposes it, and play restarts it from
     * timerRemaining.
     */
    public Disposable timerSubscription;
    private Disposable pageFetchSubscription;
    /**
     * Seconds left on the sleep timer, updated on every tick; 0 means no timer is set.
     */
    public long timerRemaining = 0;
    /**
     * Consecutive page-fetch or text-build failures; handleRetryError counts them up and
     * speakSegment resets them to 0.
     */
    public int errorCount = 0;
    /**
     * Set true by loadChapter and never cleared here, so pause and the skips do nothing until the
     * first load finishes.
     */
    public boolean ready = false;
    /**
     * elapsedRealtime at which the current listening span began, or -1 while no span is open;
     * finished spans are summed into playedMillis.
     */
    public long playStartTime = -1;
    public long playedMillis;
    /**
     * Starts as playing; sendState replays it to a listener that asks for the current state.
     */
    public long stateCode = STATE_PLAYING;
    /**
     * Book record from BookManager.getBook; its last index, position, percent and last chapter are
     * updated here and saved as progress.
     */
    public BookEntity chapter;
    /**
     * Chapter list from the book source; pageIndex indexes into it, and speaking past its end
     * stops the service.
     */
    public List<TitledLink> pages;
    public int pageIndex;
    /**
     * Offset handed to ttsEngine.speak for the page being spoken; each page change sets it back to
     * 0.
     */
    public int positionInPage;
    /**
     * Last range reported by onProgress, replayed by sendState.
     */
    public int currentStart;
    public int currentEnd;
    public PlaybackQueue playbackQueue;
    public static String currentBookId;
    public MediaSessionCompat mediaSession;

    /**
     * Each send helper starts the service in the foreground with one action and no extras; the
     * work itself happens in onStartCommand.
     */
    public static void sendSkipNext(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_CHANGE_STATE_TTS_SKIP_TO_NEXT);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void sendPause(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_CHANGE_STATE_TTS_PAUSE);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void sendToggle(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_CHANGE_STATE_TTS);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void sendSkipPrev(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_CHANGE_STATE_TTS_SKIP_TO_PREV);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void requestState(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_REQUEST_STATE);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * chapIndex becomes pageIndex and position becomes positionInPage, so playback resumes inside
     * the given page.
     */
    public static void startTts(Context context,
                                 String bookId,
                                 int chapIndex,
                                 int position) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_START_TTS);
        intent.putExtra(PARAM_BOOK_ID, bookId);
        intent.putExtra(PARAM_CHAPTER_INDEX, chapIndex);
        intent.putExtra(PARAM_POSITION, position);
        ContextCompat.startForegroundService(context, intent);
    }


    public static void sendFastForward(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_CHANGE_STATE_TTS_FAST_FORWARD);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void sendStop(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_STOP_TTS);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void sendFastRewind(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_CHANGE_STATE_TTS_FAST_REWIND);
        ContextCompat.startForegroundService(context, intent);
    }


    public static void sendUpdateMusic(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_UPDATE_BACKGROUND_MUSIC);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * duration is in seconds; zero or less cancels any countdown, because startTimer then only
     * broadcasts 0.
     */
    public static void changeTimer(Context context, long duration) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction(ACTION_CHANGE_TIMER_TTS);
        intent.putExtra(PARAM_DURATION, duration);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * True from onCreate until onDestroy begins.
     */
    public static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created first because every later subscription, including the page fetches, is added to
        // it.
        disposables = new CompositeDisposable();
        notification = new NotificationHelper(this);

        // Handlers are registered before any parse happens in buildSpeechText; they map chapter,
        // link and image tags for ChapterHtmlParser.
        htmlParser.registerTagHandler("chapter", new ChapterTagHandler());
        htmlParser.registerTagHandler("a", new LinkTagHandler());
        htmlParser.registerTagHandler("image", new ImageTagHandler());

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        mediaSession = new MediaSessionCompat(this, "Text To Speech");
        mediaSession.setMediaButtonReceiver(null);

        // Session transport controls reach the same methods as the matching intents, through the
        // static trampolines below; rewind and stop are not overridden here.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                super.onPlay();
                playFromSession(TextToSpeechService.this);
            }

            @Override
            public void onPause() {
                super.onPause();
                pauseFromSession(TextToSpeechService.this);
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                skipNextFromSession(TextToSpeechService.this);
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                skipPrevFromSession(TextToSpeechService.this);
            }

            @Override
            public void onFastForward() {
                super.onFastForward();
                fastForwardFromSession(TextToSpeechService.this);
            }

        });
        notification.attachSession(mediaSession);

        playbackQueue = new PlaybackQueue();
        ttsEngine = new TtsEngine();
        // The service is passed in, and it implements TtsEngine.Listener, whose callbacks are
        // onProgress, advanceSegment and onError.
        ttsEngine.init(this);

        running = true;

        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver throws.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, filter);
    }

    /**
     * These static trampolines let the session callback and the noisy receiver reach instance
     * methods of the enclosing service.
     */
    public static void fastForwardFromSession(TextToSpeechService tts) {
        tts.fastForward();
    }

    public static void playFromSession(TextToSpeechService tts) {
        tts.play();
    }

    public static void pauseFromSession(TextToSpeechService tts) {
        tts.pause();
    }

    public static void skipPrevFromSession(TextToSpeechService tts) {
        tts.skipToPrev();
    }

    public static void skipNextFromSession(TextToSpeechService tts) {
        tts.skipToNext();
    }

    public static void pauseForNoise(TextToSpeechService tts) {
        tts.onAudioBecomingNoisy();
    }

    public static TtsEngine getEngine(TextToSpeechService tts) {
        return tts.ttsEngine;
    }

    public final BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // Pauses only when the engine is actually speaking, so unplugging headphones while
                // paused changes nothing.
                if (getEngine(TextToSpeechService.this) != null && getEngine(TextToSpeechService.this).isSpeaking()) {
                    pauseForNoise(TextToSpeechService.this);
                }
            }
        }
    };

    @Override
    @SuppressLint("CheckResult")
    public void onDestroy() {
        // Listeners hear about the stop before teardown: the current page's highlight is cleared,
        // STATE_STOP is sent (which also refreshes the widget while chapter is set), and then the
        // stop broadcast goes out.
        running = false;
        unregisterReceiver(becomingNoisyReceiver);
        abandonAudioFocus();
        sendClearBroadcast(pageIndex);
        sendStateBroadcast(STATE_STOP);
        Intent intent = new Intent(ACTION_STOP_TTS);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        notification.dismiss();
        mediaSession.release();
        playbackQueue.releaseMusic();
        ttsEngine.shutdown();
        timerRemaining = 0;
        // This save is not added to disposables, so disposables.dispose() below does not cancel
        // it; its errors are ignored.
        if (chapter != null) {
            BookManager.getInstance()
                    .updateBookProgress(
                            chapter.getBookId(),
                            chapter.getLastIndex(),
                            chapter.getLastPosition(),
                            chapter.getPercent(),
                            chapter.getLastChapter()
                    )
                    .subscribeOn(AppSchedulers.io())
                    .subscribe(() -> {
                    }, e -> {
                    });
            // Closes any open listening span into the total before it is saved.
            saveListeningTime(chapter.getBookId());
        }
        if (bookSource != null) {
            bookSource.close();
        }
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        // Cancels pending page fetches and a book load still in progress, so their results never
        // reach the released engine.
        disposables.dispose();
        // After these are nulled, the null checks on ttsEngine in the other methods turn late
        // calls into no-ops.
        ttsEngine = null;
        playbackQueue = null;
        super.onDestroy();
    }

    public final void abandonAudioFocus() {
        // audioFocusRequest exists only once requestAudioFocus has run; only the most recent
        // request is abandoned.
        if (audioFocusRequest != null) {
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients control the service only through the intents built by
        // the static helpers.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this sticky service; there is nothing to
        // do, so it stays idle.
        if (intent == null) {
            return START_STICKY;
        }

        // Media button intents are passed to the session callback; other intents fall through to
        // the action switch.
        MediaButtonReceiver.handleIntent(mediaSession, intent);

        String action = intent.getAction();

        if (action == null) {
            return START_STICKY;
        }

        switch (action) {
            case ACTION_CHANGE_STATE_TTS_FAST_FORWARD: {
                fastForward();
                break;
            }
            case ACTION_CHANGE_STATE_TTS_FAST_REWIND: {
                fastRewind();
                break;
            }
            case ACTION_UPDATE_BACKGROUND_MUSIC: {
                updateBackgroundMusic();
                break;
            }
            case ACTION_START_TTS: {
                String bookId = intent.getStringExtra(PARAM_BOOK_ID);
                // Missing extras default to page 0 at position 0.
                int chapIndex = intent.getIntExtra(PARAM_CHAPTER_INDEX, 0);
                int position = intent.getIntExtra(PARAM_POSITION, 0);
                startPlayback(bookId, chapIndex, position);
                break;
            }
            case ACTION_CHANGE_STATE_TTS_RESUME: {
                play();
                break;
            }
            case ACTION_CHANGE_STATE_TTS_PAUSE: {
                pause();
                break;
            }
            case ACTION_CHANGE_STATE_TTS: {
                if (ttsEngine == null) {
                    break;
                }
                if (ttsEngine.isSpeaking()) {
                    pause();
                    return START_STICKY;
                }
                play();
                break;
            }
            case ACTION_CHANGE_TIMER_TTS: {
                long duration = intent.getLongExtra(PARAM_DURATION, 0);
                startTimer(duration);
                break;
            }
            case ACTION_CHANGE_STATE_TTS_SKIP_TO_NEXT: {
                skipToNext();
                break;
            }
            case ACTION_CHANGE_STATE_TTS_SKIP_TO_PREV: {
                skipToPrev();
                break;
            }
            case ACTION_STOP_TTS: {
                // stopSelf leads to onDestroy, which saves progress and listening time.
                stopSelf();
                break;
            }
            case ACTION_REQUEST_STATE: {
                sendState();
                break;
            }
        }

        return START_STICKY;
    }

    /**
     * Replays the last highlight range and state, so a screen that attaches mid-session can catch
     * up.
     */
    public final void sendState() {
        sendUpdateBroadcast(currentStart, currentEnd);
        sendStateBroadcast(stateCode);
    }


    /**
     * If playback is still being timed, the last open span is counted before the total is saved.
     * Not added to disposables, so disposing them does not cancel this save. Errors are swallowed.
     */
    private void saveListeningTime(String bookId) {
        if (playStartTime > 0) {
            playedMillis += (SystemClock.elapsedRealtime() - playStartTime);
        }
        // playedMillis is not cleared here; loadChapter resets it after saving when the book
        // changes.
        if (playedMillis > 0) {
            BookManager.getInstance()
                    .updateChapterTime(bookId, playedMillis)
                    .subscribeOn(AppSchedulers.io())
                    .subscribe(() -> {
                    }, e -> {
                    });
        }
    }

    /**
     * Runs on the IO scheduler from startPlayback. It swaps in the requested book, settles
     * listening time for a previous book, opens a fresh book source and shows the notification.
     * Only then does it complete, so restartPage always sees pages and chapter set. Switching from
     * book A to book B saves A's time, resets both counters, seeds playedMillis from B's stored
     * total and opens a new span.
     */
    private void loadChapter(
            String bookId,
            int currentPageIndex,
            CompletableEmitter emitter
    ) {
        BookEntity previous = this.chapter;
        this.chapter = BookManager.getInstance().getBook(bookId);
        // On the first load there is no previous book, so nothing is saved.
        if (previous != null && !TextUtils.equals(previous.getBookId(), bookId)) {
            saveListeningTime(previous.getBookId());
            playStartTime = -1;
            playedMillis = 0;
        }
        // Seeded from the stored total only on the first load of a book, so a second start of the
        // same book does not reset time already counted.
        if (playedMillis == 0) {
            playedMillis = chapter.getTotalTtsTime();
        }
        // An open span is kept, so starting again during playback does not lose the time since it
        // began.
        if (playStartTime < 0) {
            playStartTime = SystemClock.elapsedRealtime();
        }
        currentBookId = bookId;
        // The old source is closed before it is replaced.
        if (bookSource != null) {
            bookSource.close();
        }
        // Forces applyReplaceRules to fetch the new source's categories.
        replaceRules = null;
        bookSource = BookSourceFactory.create(
                chapter.getBookType(), chapter.getPath());
        bookSource.initialize();
        pages = bookSource.getChapters();
        ready = true;
        // Any exception thrown in this method, such as a null book or an index outside pages, is
        // turned into onError by Completable.create and reaches onLoadError, which stops the
        // service.
        notification.showNotification(
                chapter,
                getTitle(),
                pages.get(currentPageIndex).getTitle(),
                chapter.getCover()
        );
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    /**
     * A failed book load is logged, reported, and ends the service.
     */
    private void onLoadError(Throwable e) {
        ErrorLogger.log(e);
        CrashReporter.report(e);
        stopSelf();
    }

    public final String getTitle() {
        // books of type 5 use the translated name when auto-translate is on
        if (chapter.getBookType() == 5 &&
                AppConfig.getInstance().isAutoTranslate()) {
            // An empty translated name falls back to the plain name.
            return TextUtils.isEmpty(chapter.getNameTrans()) ? chapter.getName() : chapter.getNameTrans();
        }
        return chapter.getName();
    }

    public final Single<ChapterContent> fetchChapterSingle(
            String bookId,
            String url
    ) {
        // Nothing runs until subscription; speakPage subscribes on the IO scheduler.
        return Single.create(emitter -> fetchChapter(bookId, url, emitter));
    }

    /**
     * Checks the stored copy under the key bookId + "-" + link first; for bookId "b1" and link
     * "c/7" the key is "b1-c/7". A stored copy is used only if its title is non-empty. Otherwise
     * the source is asked and a non-null result is saved with the current time. A null result
     * becomes a NullPointerException, which handleRetryError counts but does not report.
     */
    private void fetchChapter(
            String bookId,
            String link,
            SingleEmitter<ChapterContent> emitter
    ) {
        try {
            ChapterContent content = null;
            ContentEntity contentEntity = BookManager
                    .getInstance()
                    .getContent(bookId + "-" + link);
            if (contentEntity != null &&
                    !TextUtils.isEmpty(contentEntity.getTitle())) {
                content = new ChapterContent(contentEntity.getTitle(), contentEntity.getContent());
            }
            if (content == null) {
                content = bookSource.fetchChapter(link, false);
                if (content != null) {
                    ContentEntity entity = new ContentEntity();
                    entity.setKey(bookId + "-" + link);
                    entity.setContent(content.getContent());
                    entity.setTitle(content.getTitle());
                    entity.setTimestamp(System.currentTimeMillis());
                    BookManager.getInstance().saveContent(entity);
                }
            }
            if (content == null) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException());
                }
                return;
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(content);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    /**
     * Starts speaking one page and records it as the reading progress. Removing the previous
     * subscription from the CompositeDisposable also disposes it, so a fetch still running for an
     * earlier page can no longer speak over this one.
     */
    public final void speakPage(int pageIndex) {
        TitledLink pageItem = pages.get(pageIndex);
        if (pageFetchSubscription != null) {
            disposables.remove(pageFetchSubscription);
        }
        pageFetchSubscription = fetchChapterSingle(
                chapter.getBookId(),
                pageItem.getLink()
        )
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.computation())
                .map(this::buildSpeechText)
                .observeOn(AppSchedulers.mainThread())
                .subscribe(text -> {
                    speakSegment(text);
                }, e -> handleRetryError(e));
        disposables.add(pageFetchSubscription);


        // Progress is the page's share of the list: page 3 of 10 gives 0.3, and the last page
        // gives 0.9, so it never reaches 1.
        float percent = (float) pageIndex / pages.size();

        // Progress is saved when a page starts, not when it finishes; this save is added to
        // disposables.
        chapter.setLastIndex(pageIndex);
        chapter.setLastChapter(pages.get(pageIndex).getTitle());
        chapter.setPercent(percent);
        disposables.add(BookManager
                .getInstance()
                .updateBookProgress(
                        chapter.getBookId(),
                        chapter.getLastIndex(),
                        chapter.getLastPosition(),
                        chapter.getPercent(),
                        chapter.getLastChapter()
                )
                .subscribeOn(AppSchedulers.io())
                .subscribe(() -> {
                }, e -> {
                }));
    }

    /**
     * Listeners see the playing state before the fetch, which may take a while.
     */
    public final void restartPage() {
        sendStateBroadcast(STATE_PLAYING);
        speakPage(pageIndex);
    }

    /**
     * After up to three failures in a row the page is skipped; the fourth in a row stops the
     * service. So failures 1, 2 and 3 each call advanceSegment, and failure 4 stops.
     * NullPointerException, which fetchChapter uses for missing content, is logged but not
     * reported.
     */
    private void handleRetryError(Throwable e) {
        ErrorLogger.log(e);
        errorCount++;
        if (errorCount > 3) {
            if (!(e instanceof NullPointerException)) {
                CrashReporter.report(e);
            }
            stopSelf();
        } else {
            advanceSegment();
        }
    }

    /**
     * A success resets the failure count. Empty text, for example from a page the rules emptied,
     * moves straight on to the next page, and a null engine means the service is already torn
     * down.
     */
    private void speakSegment(String text) {
        errorCount = 0;
        if (TextUtils.isEmpty(text)) {
            advanceSegment();
        } else if (ttsEngine != null) {
            sendStateBroadcast(STATE_PLAYING);
            ttsEngine.speak(text, positionInPage);
        }
    }

    /**
     * Called as the TtsEngine.Listener callback, and also by speakSegment and handleRetryError.
     * Moving past the end stops the service: with 5 pages at index 4, pageIndex becomes 5, page
     * 4's highlight is cleared and stopSelf runs.
     */
    @Override
    public void advanceSegment() {
        pageIndex++;
        if (pageIndex < pages.size()) {
            positionInPage = 0;
            sendClearBroadcast(pageIndex - 1);
            sendPageBroadcast(pageIndex);
            notification.updateChapterTitle(pages.get(pageIndex).getTitle());
            speakPage(pageIndex);
        } else {
            sendClearBroadcast(pageIndex - 1);
            stopSelf();
        }
    }

    public final void sendPageBroadcast(int chapIndex) {
        Intent intent = new Intent(ACTION_PAGE_TTS);
        intent.putExtra(PARAM_CHAPTER_INDEX, chapIndex);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void sendClearBroadcast(int chapIndex) {
        Intent intent = new Intent(ACTION_CLEAR_TTS);
        intent.putExtra(PARAM_CHAPTER_INDEX, chapIndex);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void sendUpdateBroadcast(int start, int end) {
        Intent intent = new Intent(ACTION_UPDATE_TTS);
        // Always tagged with the current pageIndex, not with a page passed in.
        intent.putExtra(PARAM_CHAPTER_INDEX, pageIndex);
        intent.putExtra(PARAM_START, start);
        intent.putExtra(PARAM_END, end);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void sendStateBroadcast(long state) {
        // Recorded so sendState can replay it later.
        stateCode = state;
        Intent intent = new Intent(ACTION_UPDATE_STATE_TTS);
        intent.putExtra(PARAM_STATE, state);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The home-screen widget shows the same book, chapter and play state.
        if (chapter != null) {
            TextToSpeechAppWidget.sendWidgetUpdate(this, chapter.getBookId(), getTitle(),
                    chapter.getCover(), chapter.getLastChapter(), state == STATE_PLAYING);
        }
    }

    public final void sendCountdownBroadcast(long seconds) {
        Intent intent = new Intent(ACTION_UPDATE_COUNTDOWN_TTS);
        intent.putExtra(PARAM_DURATION, seconds);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Builds a new request for full, non-transient focus with media usage and speech content type
     * each time, replacing audioFocusRequest; returns true only if focus was granted at once.
     */
    public final boolean requestAudioFocus() {
        AudioFocusRequestCompat.Builder playbackAttributes =
                new AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN);
        AudioAttributesCompat.Builder attributesBuilder = new AudioAttributesCompat.Builder();
        attributesBuilder.setUsage(AudioAttributesCompat.USAGE_MEDIA);
        attributesBuilder.setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH);
        AudioAttributesCompat attributes = attributesBuilder.build();
        playbackAttributes.setAudioAttributes(attributes);
        playbackAttributes.setOnAudioFocusChangeListener(focusListener);
        audioFocusRequest = playbackAttributes.build();
        return AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * The engine's current range is kept for sendState; percent becomes the book's last position,
     * saved with the next progress update.
     */
    @Override
    public void onProgress(int start, int end, float percent) {
        currentStart = start;
        currentEnd = end;
        if (this.chapter != null) {
            this.chapter.setLastPosition(percent);
        }
        sendUpdateBroadcast(start, end);
    }

    /**
     * Engine failures end the session. A missing language first opens the system screen for
     * installing speech data; FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
     * service, and a device without that screen is ignored.
     */
    @Override
    public void onError(Throwable error) {
        CrashReporter.report(error);
        if (error instanceof LanguageNotFoundException) {
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(installIntent);
            } catch (ActivityNotFoundException ignore) {
            }
        }
        stopSelf();
    }

    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            TextToSpeechService.this.onAudioFocusChange(focusChange);
        }
    };

    /**
     * Set only when focus loss paused speech; play and pause clear it, so regaining focus resumes
     * only a pause that focus loss caused.
     */
    public boolean resumeOnFocus;

    private void onAudioFocusChange(int focusChange) {
        // Other focus changes fall through and do nothing.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                pauseOnFocusLoss();
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: {
                if (resumeOnFocus) {
                    play();
                }
                break;
            }
        }
    }

    public final void pauseOnFocusLoss() {
        // Nothing is marked for resume if speech was not running.
        if (ttsEngine == null || !ttsEngine.isSpeaking()) {
            return;
        }
        resumeOnFocus = true;
        pauseInternal();
    }

    public final void onAudioBecomingNoisy() {
        // Goes through pause rather than pauseOnFocusLoss, so resumeOnFocus is cleared and a later
        // focus gain does not restart speech.
        pause();
    }

    /**
     * Shared by the user pause and the focus-loss pause. The countdown is disposed, but
     * timerRemaining keeps its last tick, so play can resume it. The open span is folded in: a
     * span started 90 seconds earlier adds 90000 to playedMillis.
     */
    private void pauseInternal() {
        notification.updateState(PlaybackStateCompat.STATE_PAUSED);
        sendStateBroadcast(STATE_PAUSE);
        if (ttsEngine != null) {
            playbackQueue.pauseMusic();
            ttsEngine.pause();
        }
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        if (playStartTime > 0) {
            playedMillis += (SystemClock.elapsedRealtime() - playStartTime);
        }
        playStartTime = -1;
    }

    /**
     * Ignored until the first book load has finished.
     */
    public final void pause() {
        if (!ready) {
            return;
        }
        resumeOnFocus = false;
        pauseInternal();
    }

    /**
     * Clears resumeOnFocus and resumes music and speech only if focus is granted, then marks the
     * session playing and opens a new listening span.
     */
    public final void play() {
        resumeOnFocus = false;
        if (ttsEngine != null) {
            if (requestAudioFocus()) {
                playbackQueue.resumeMusic();
                ttsEngine.resume();
            } else {
                CrashReporter.report(new RuntimeException("requestAudioFocus: False"));
            }
        }

        notification.updateState(PlaybackStateCompat.STATE_PLAYING);
        sendStateBroadcast(STATE_PLAYING);
        // A timer paused with seconds left restarts from that count.
        if (timerRemaining > 0) {
            startTimer(timerRemaining);
        }
        playStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * With focus granted, the background track list is replaced only when settings list at least
     * one track; otherwise the previous tracks stay. pageIndex and positionInPage are set before
     * the asynchronous load, because restartPage reads them once loadChapter completes on the main
     * thread. Without focus the service reports it and stops.
     */
    public final void startPlayback(
            String bookId,
            int chapIndex,
            int position
    ) {
        if (requestAudioFocus()) {
            List<NamePathPair> backgrounds = TtsSettings.getInstance().getBackgroundMusic();
            if (backgrounds != null && !backgrounds.isEmpty()) {
                List<Uri> list = new ArrayList<>();
                for (NamePathPair entity : backgrounds) {
                    list.add(Uri.parse(entity.getPath()));
                }
                playbackQueue.setVolume(TtsSettings.getInstance().getBackgroundMusicVolume());
                playbackQueue.setTracks(list);
            }
            if (!playbackQueue.isPlaying()) {
                playbackQueue.playMusic();
            }
            pageIndex = chapIndex;
            positionInPage = position;

            disposables.add(Completable
                    .create(emitter -> loadChapter(bookId, chapIndex, emitter))
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(() -> restartPage(), e -> onLoadError(e)));
        } else {
            CrashReporter.report(new RuntimeException("requestAudioFocus: False"));
            stopSelf();
        }
    }

    public final void skipToNext() {
        if (!ready) {
            return;
        }
        // On the last page this does nothing; with 10 pages at index 9 there is no next page.
        if (pageIndex < pages.size() - 1) {
            positionInPage = 0;
            sendClearBroadcast(pageIndex);
            // The pre-increment makes the page broadcast carry the new index.
            sendPageBroadcast(++pageIndex);
            notification.updateChapterTitle(pages.get(pageIndex).getTitle());
            restartPage();
        }
    }

    public final void skipToPrev() {
        if (!ready) {
            return;
        }
        // On the first page this does nothing.
        if (pageIndex > 0) {
            positionInPage = 0;
            sendClearBroadcast(pageIndex);
            sendPageBroadcast(--pageIndex);
            notification.updateChapterTitle(pages.get(pageIndex).getTitle());
            restartPage();
        }
    }

    /**
     * No ready check: playing is broadcast even before a book has loaded, and the engine decides
     * how far to seek.
     */
    public final void fastForward() {
        sendStateBroadcast(STATE_PLAYING);
        if (ttsEngine != null) {
            ttsEngine.seekForward();
        }
    }

    public final void fastRewind() {
        sendStateBroadcast(STATE_PLAYING);
        if (ttsEngine != null) {
            ttsEngine.seekBackward();
        }
    }

    /**
     * Each rule list is fetched once and cached; the book's name rules are fetched again when
     * another book is loaded. Rules apply in order: the
     * book's name rules (only if a source exists), then global rules, then active remove rules.
     */
    public final CharSequence applyReplaceRules(CharSequence text) {
        // The book's own rules apply only while a source is open.
        if (bookSource != null) {
            // If a getter returns null the field stays null and is asked again on the next call.
            if (replaceRules == null) {
                replaceRules = bookSource.getCategories();
            }
            if (replaceRules != null) {
                for (CategoryEntry rule : replaceRules) {
                    if (rule.isRegex()) {
                        // The "(?i)" prefix makes each of the book's regex rules case-insensitive.
                        text = HtmlUtils.replaceRegex(
                                text, "(?i)" + rule.getPattern(), rule.getReplacement()
                        );
                    } else {
                        text = HtmlUtils.replace(
                                text, rule.getPattern(), rule.getReplacement()
                        );
                    }
                }
            }
        }

        if (globalReplaceRules == null) {
            globalReplaceRules = BookManager.getInstance().getExtensions();
        }

        if (globalReplaceRules != null) {
            for (ReplaceRule rule : globalReplaceRules) {
                if (rule.isIgnoreCase()) {
                    // Quoting the find text and the replacement keeps both literal while matching
                    // ignores case: a find of "Mr." also matches "MR.", with the dot as a plain
                    // character.
                    text = HtmlUtils.replaceRegex(
                            text, "(?i)" + Pattern.quote(rule.getFind()), Matcher.quoteReplacement(rule.getReplace())
                    );
                } else {
                    text = HtmlUtils.replace(
                            text, rule.getFind(), rule.getReplace()
                    );
                }
            }
        }

        if (removeRules == null) {
            removeRules = BookManager.getInstance().getShelf();
        }
        if (removeRules != null) {
            for (TrashRule rule : removeRules) {
                // Disabled remove rules are skipped; regex remove rules have no "(?i)" prefix, so
                // they match case as written.
                if (rule.isEnable()) {
                    if (rule.isRegex()) {
                        text = HtmlUtils.replaceRegex(
                                text, rule.getFind(), ""
                        );
                    } else {
                        text = HtmlUtils.replace(
                                text, rule.getFind(), ""
                        );
                    }
                }
            }
        }
        return text;
    }

    /**
     * Runs on the computation scheduler inside speakPage's chain.
     */
    public final String buildSpeechText(ChapterContent content) {
        if (chapter.getBookType() == 5
                && AppConfig.getInstance().isAutoTranslate()) {
            CharSequence parsed = htmlParser.parse(content.getContent());
            parsed = applyReplaceRules(parsed);

            String contentToTranslate = parsed.toString().trim();

            // For a source other than BookSourceProxy the trimmed text is returned without a title
            // line.
            if (bookSource instanceof BookSourceProxy) {

                BookSourceProxy proxyBookSource = (BookSourceProxy) bookSource;

                ChineseTextConverter translation = proxyBookSource.getBookConfig();

                String normalizedContent = TranslateUtils.normalizeSpaces(contentToTranslate).trim();

                StringBuilder builder = new StringBuilder();

                // The mode selects the tokenizer: 2 uses TranslateUtils.toTokens, 1 uses the
                // config's tokenizeChars, and 0 uses tokenize for the body but formatTitle for the
                // title. Any other value appends nothing, so the result is empty and speakSegment
                // skips the page.
                int mode = TranslateConfig.getInstance().getTranslateMode();
                // A book set to hide chapter names gets no title line.
                if (!chapter.isHideChapterName()) {
                    switch (mode) {
                        case 2:
                            String titleWithLayout = TranslateUtils.joinText(TranslateUtils.layoutTokens(TranslateUtils.toTokens(content.getTitle())));
                            builder.append(titleWithLayout);
                            builder.append("\n");
                            break;
                        case 1:
                            String titleWithLayout2 = TranslateUtils.joinText(TranslateUtils.layoutTokens(translation.tokenizeChars(content.getTitle())));
                            builder.append(titleWithLayout2);
                            builder.append("\n");
                            break;
                        case 0:
                            String title = translation.formatTitle(content.getTitle());
                            builder.append(title);
                            builder.append("\n");
                            break;
                    }
                }
                switch (mode) {
                    case 2:
                        String cp = TranslateUtils.joinText(TranslateUtils.layoutTokens(TranslateUtils.toTokens(normalizedContent)));
                        builder.append(cp);
                        break;
                    case 1:
                        String cpsWithLayout = TranslateUtils.joinText(TranslateUtils.layoutTokens(translation.tokenizeChars(normalizedContent)));
                        builder.append(cpsWithLayout);
                        break;
                    case 0:
                        String tConvertedsWithLayout = TranslateUtils.joinText(TranslateUtils.layoutTokens(translation.tokenize(normalizedContent, true)));
                        builder.append(tConvertedsWithLayout);
                        break;
                }
                return builder.toString();
            }

            return contentToTranslate;
        }

        // The title is wrapped in a centered heading and a line break, so it goes through the same
        // parser and replace rules as the body; an empty title gives the body alone.
        if (!chapter.isHideChapterName() && !TextUtils.isEmpty(content.getTitle())) {
            String html = "<h1 style=\"text-align: center\">" +
                    content.getTitle() +
                    "</h1><br>" +
                    content.getContent();
            CharSequence parsed = htmlParser.parse(html);
            parsed = applyReplaceRules(parsed);

            return parsed.toString();
        }

        CharSequence parsed = htmlParser.parse(content.getContent());
        parsed = applyReplaceRules(parsed);

        return parsed.toString();
    }

    /**
     * Any running countdown is always replaced first. A positive count is stored and broadcast,
     * but ticking starts only while the engine is speaking; otherwise play later calls this again
     * with the stored count.
     */
    public final void startTimer(long seconds) {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        timerRemaining = seconds;
        if (seconds > 0) {
            sendCountdownBroadcast(seconds);
            if (ttsEngine == null || !ttsEngine.isSpeaking()) {
                return;
            }

            // For 5 seconds the ticks are 5, 4, 3, 2, 1, 0, one per second. Completion follows the
            // tick of 0 and stops the service.
            timerSubscription = Observable
                    .interval(0L, 1L, TimeUnit.SECONDS)
                    .take(seconds + 1)
                    .map(aLong -> seconds - aLong)
                    .subscribe(this::onTimerTick, ErrorLogger::log, this::stopSelf);
        } else {
            sendCountdownBroadcast(0);
        }
    }

    /**
     * Keeping timerRemaining current lets a pause resume the countdown from the last second shown.
     */
    private void onTimerTick(long sec) {
        timerRemaining = sec;
        sendCountdownBroadcast(sec);
    }

    /**
     * The volume is updated whenever the queue exists, but music starts or is released only while
     * speech is running, following the enabled setting.
     */
    public final void updateBackgroundMusic() {
        if (playbackQueue != null) {
            playbackQueue.setVolume(TtsSettings.getInstance().getBackgroundMusicVolume());
            if (ttsEngine.isSpeaking()) {
                if (TtsSettings.getInstance().isBackgroundMusicEnabled()) {
                    if (!playbackQueue.isPlaying()) {
                        playbackQueue.playMusic();
                    }
                } else {
                    playbackQueue.releaseMusic();
                }
            }
        }
    }

}
