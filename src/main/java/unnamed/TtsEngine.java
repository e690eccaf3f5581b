/*
 * Reads page text aloud in two layers. The lower layer keeps one TextToSpeech in engine:
 * createEngine builds it, onInit reports the init result, configure applies locale and voice and
 * sets ready, and speak runs one utterance, each step wrapped in an Rx Single or Completable. The
 * upper layer, entered through speak(text, position), cuts the page with splitText and plays one
 * segment at a time, starting each next segment when the previous one completes and reporting
 * progress, page end and errors to the Listener. Both layers share engine; pause and the seek
 * methods stop it directly.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.exceptions.TextToSpeechException;
import com.cyvivia.app.reader.core.exceptions.TextToSpeechNotInstallException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import lombok.SneakyThrows;

public class TtsEngine extends Translator {
    /**
     * True only after configure has applied locale and voice. stop, release and initEngine clear
     * it, and ensureEngine rebuilds the engine while it is false.
     */
    public boolean ready;
    public TextToSpeech engine;

    /**
     * Counts utterance errors in a row across segments; onDone resets it. Errors one to three
     * still complete the segment so reading moves on, and the fourth in a row fails it.
     */
    public int errorCount = 0;

    public TtsEngine() {
        super();
    }

    @Override
    public Single<TtsConfig> loadInfo() {
        // Goes through initEngine, so it shuts down and replaces the current engine field before
        // reading engines, languages and voices.
        return this.createEngine(100)
                .map(this::buildEngineInfo);
    }

    /**
     * Runs at call time, not on subscription; the returned Completable is already complete.
     */
    @Override
    public Completable stop() {
        if (engine != null && engine.isSpeaking()) {
            engine.stop();
        }

        // Clearing both fields makes the next ensureEngine build a new engine. As in release, the
        // old instance is shut down here.
        if (engine != null) {
            engine.shutdown();
        }
        ready = false;
        engine = null;
        return Completable.complete();
    }

    @Override
    public Completable speakText(final String text) {
        if (engine != null && engine.isSpeaking()) {
            stop();
        }

        // A speaking engine was just stopped and cleared, so ensureEngine builds a fresh one in
        // that case; otherwise a ready, bound engine is reused.
        return ensureEngine().flatMapCompletable(tts -> speakAsync(text, tts));
    }

    @Override
    public Completable release() {
        if (engine != null) {
            if (engine.isSpeaking()) {
                engine.stop();
            }
            engine.setOnUtteranceProgressListener(null);
            engine.shutdown();
        }
        ready = false;
        engine = null;
        return Completable.complete();
    }

    @Override
    public Completable checkInstalled() {
        return Completable.create(emitter -> {
            // Checks only that the settings name an engine; null or empty fails with the localized
            // not-installed message. The check runs on each subscription.
            if (TextUtils.isEmpty(TtsSettings.getInstance().getTtsEngine())) {
                emitter.onError(new TextToSpeechException(AppContextHolder.getContext().getString(R.string.error_tts_engine_not_install)));
            } else {
                emitter.onComplete();
            }
        });
    }

    public final String getEngineName() {
        return TtsSettings.getInstance().getTtsEngine();
    }

    public final Locale getLocale() {
        String locale = TtsSettings.getInstance().getLanguage();
        // An empty or null language setting falls back to the device default locale.
        if (TextUtils.isEmpty(locale)) {
            return Locale.getDefault();
        }
        return LocaleUtils.toLocale(locale);
    }

    public final float getPitch() {
        return TtsSettings.getInstance().getPitch();
    }

    public final float getSpeechRate() {
        return TtsSettings.getInstance().getSpeed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final Voice getVoice() {
        String selectedVoiceName = TtsSettings.getInstance().getVoice();
        // Reads the engine field, not a passed instance; when called from configure this is the
        // engine just created. Returns null when there is no engine, the voice list is unavailable
        // or empty, or no voice has exactly the selected name.
        if (engine == null) {
            return null;
        }

        Set<Voice> allVoices = null;
        try {
            allVoices = engine.getVoices();
        } catch (Exception ignored) {

        }


        if (allVoices == null || allVoices.isEmpty()) {
            return null;
        }

        for (Voice voice : allVoices) {
            if (voice != null && voice.getName() != null && voice.getName().equals(selectedVoiceName)) {
                return voice;
            }
        }

        return null;
    }

    @Override
    public void setVoiceName(String name) {

    }

    public final Single<TextToSpeech> ensureEngine() {
        // A cached engine is reused only if it is ready, non-null and still has a service
        // connection per isServiceBound; otherwise a new one is created after 100 ms and
        // configured.
        if (!ready || engine == null || !isServiceBound(engine)) {
            return createEngine(100).flatMap(this::configureAsync);
        } else {
            return Single.just(engine);
        }
    }


    @SneakyThrows
    public final TtsConfig buildEngineInfo(TextToSpeech tts) {
        TtsConfig ttsConfig = new TtsConfig();
        List<TtsEngineInfo> ttsEngines = new ArrayList<>();
        // A null tts leaves the engine list empty, so the method throws before using tts any
        // further.
        if (tts != null) {
            for (TextToSpeech.EngineInfo engine : tts.getEngines()) {
                if (engine != null && !TextUtils.isEmpty(engine.label) && !TextUtils.isEmpty(engine.name)) {
                    ttsEngines.add(new TtsEngineInfo(engine.label, engine.name));
                }
            }
        }

        if (ttsEngines.isEmpty()) {
            // No engine with both a label and a name means there is no usable engine, so loadInfo
            // fails.
            throw new TextToSpeechNotInstallException();
        }

        ttsConfig.setEngines(ttsEngines);

        // Read languages
        List<TtsLanguage> languages = new ArrayList<>();
        // Language lookup failures are swallowed, keeping whatever was collected so far.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only available on Android 5 and later
                Set<Locale> availableLanguages = tts.getAvailableLanguages();
                if (availableLanguages != null) {
                    for (Locale locale : availableLanguages) {
                        languages.add(new TtsLanguage(locale.getDisplayName(), locale.toLanguageTag()));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        ttsConfig.setLanguages(languages);

        // Read voices
        List<TtsVoice> voices = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Set<Voice> allVoices = null;
            try {
                allVoices = tts.getVoices();
            } catch (Exception e) {

            }
            if (allVoices != null) {
                for (Voice voice : allVoices) {
                    try {
                        // Voices without a feature set are skipped, and a voice that throws while
                        // being read is skipped as well.
                        if (voice.getFeatures() == null) {
                            continue;
                        }

                        TtsVoice model = new TtsVoice("", voice.getName(), voice.getLocale().toLanguageTag());
                        model.setInstalled(!voice.getFeatures().contains("notInstalled"));
                        model.setNetworkRequired(voice.isNetworkConnectionRequired());
                        voices.add(model);
                    } catch (Exception e) {

                    }

                }
            }
        }
        //sort
        ListUtils.sort(voices, (first, second) -> {
            // Boolean.compare puts not-installed voices (false) before installed ones; ties go to
            // the shorter name, so of two installed voices named ab and abc, ab comes first.
            int enCmp = Boolean.compare(first.isInstalled(), second.isInstalled());
            if (enCmp == 0) {
                return Integer.compare(first.getName().length(), second.getName().length());
            }
            return enCmp;
        });

        ttsConfig.setVoices(voices);
        // Add default values for engine

        ttsConfig.setMaxTextLength(MAX_SEGMENT_LENGTH);
        ttsConfig.setSupportPitch(true);
        ttsConfig.setSupportSpeed(true);
        return ttsConfig;
    }

    public final Single<TextToSpeech> createEngine(int ms) {
        // initEngine runs when the Single is subscribed, and a successful engine is delivered ms
        // milliseconds after its init callback.
        return Single.create(this::initEngine).delay(ms, TimeUnit.MILLISECONDS);
    }

    private void initEngine(SingleEmitter<TextToSpeech> emitter) {
        String underlyingEngineName = getEngineName();
        // The old engine is shut down and ready cleared before the new one is assigned, so
        // ensureEngine cannot reuse a half-initialised engine.
        if (engine != null) {
            engine.shutdown();
        }
        ready = false;

        // An empty engine setting passes null, so TextToSpeech uses the system default engine.
        // onInit emits the engine field, which is why it is assigned here before the callback
        // arrives.
        engine = new TextToSpeech(AppContextHolder.getContext(), (status) -> onInit(emitter, status), TextUtils.isEmpty(underlyingEngineName) ? null : underlyingEngineName);
    }

    private Single<TextToSpeech> configureAsync(final TextToSpeech tts) {
        return Single.create(emitter -> configure(tts, emitter));
    }


    private void onInit(SingleEmitter<TextToSpeech> emitter, int status) {
        try {
            // Only TextToSpeech.ERROR fails; every other status counts as success.
            switch (status) {
                case TextToSpeech.ERROR:
                    if (!emitter.isDisposed()) {
                        emitter.onError(new TextToSpeechNotInstallException());
                    }
                    break;
                default:
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(engine);
                    }
                    break;
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    private void configure(TextToSpeech tts, SingleEmitter<TextToSpeech> emitter) {
        tts.setLanguage(getLocale());

        // ready is set before the voice is chosen, so a failing voice lookup still leaves a usable
        // engine with the locale applied.
        ready = true;

        // Voice support is added in LOLLIPOP
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Voice voice = getVoice();
                if (voice != null) {
                    tts.setVoice(voice);
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(tts);
        }
    }

    private Completable speakAsync(final String text, final TextToSpeech tts) {
        return Completable.create(emitter -> speak(tts, text, emitter));
    }


    private void speak(TextToSpeech tts, String text, CompletableEmitter callback) {
        // Pitch and rate are read from the settings before every utterance, so changes apply from
        // the next segment.
        tts.setPitch(getPitch());
        tts.setSpeechRate(getSpeechRate());
        // The listener is replaced on each call, so only the emitter of the latest utterance
        // receives callbacks.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                errorCount = 0;
                if (!callback.isDisposed()) {
                    callback.onComplete();
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onError(String utteranceId) {
                errorCount++;
                if (errorCount > 3) {
                    if (!callback.isDisposed()) {
                        callback.onError(new NullPointerException());
                    }
                } else {
                    if (!callback.isDisposed()) {
                        callback.onComplete();
                    }
                }
            }

        });
        if (!callback.isDisposed()) {
            // The current time in milliseconds is the utterance id; both API paths pass it so the
            // progress listener is called for it.
            String utterance = String.valueOf(System.currentTimeMillis());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bundle params = new Bundle();
                params.putInt("streamType", 3);
                tts.speak(text, 0, params, utterance);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("utteranceId", utterance);
                params.put("streamType", String.valueOf(3));
                tts.speak(text, 0, params);
            }
        }
    }

    /**
     * Reads the private mServiceConnection field by reflection and reports false only when that
     * field is found and null. If the field is absent or cannot be read, the engine is taken as
     * bound.
     */
    public final boolean isServiceBound(final TextToSpeech tts) {
        if (tts == null) {
            return false;
        }
        final Field[] ttsFields = tts.getClass().getDeclaredFields();
        boolean isServiceBound = true;
        for (final Field ttsField : ttsFields) {
            ttsField.setAccessible(true);
            if ("mServiceConnection".equals(ttsField.getName())
                    && "android.speech.tts.TextToSpeech$Connection".equals(ttsField
                    .getType().getName())) {
                try {
                    final Object mServiceConnectionObject = ttsField
                            .get(tts);
                    if (mServiceConnectionObject == null) {
                        AppLogger.debug("mServiceConnection not bind");
                        isServiceBound = false;
                    }
                } catch (final IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (final IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isServiceBound;
    }


    /**
     * Hears the reading of a page: the range being spoken (offsets in the page text and how far
     * through the page it starts), the end of the page, and a failure.
     */
    public interface Listener {
        /**
         * percent is the segment start divided by the page length, and 0 for an empty page.
         */
        void onProgress(int start, int end, float percent);

        void advanceSegment();

        void onError(Throwable error);
    }

    /**
     * One piece of a page, spoken in one call; start and end are offsets in the page text.
     */
    public static class Segment {
        /**
         * start and end are raw offsets taken before trimming; text is trimmed and has skip words
         * replaced, so its length can differ from end minus start.
         */
        public final int start;
        public final int end;
        public final String text;

        public Segment(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /** The longest text handed to the engine at once, as buildEngineInfo reports it. */
    public static final int MAX_SEGMENT_LENGTH = 500;

    public Listener listener;
    /**
     * Null until the first speak(text, position); resume and the seek methods do nothing before
     * that.
     */
    public List<Segment> segments;
    /**
     * Ranges from 0 to segments.size(); a value equal to the size means the page is done.
     */
    public int segmentIndex;
    public int textLength;
    public boolean speaking;
    public Disposable speechDisposable;

    public void init(Listener listener) {
        this.listener = listener;
    }

    /**
     * Reads a page aloud from the piece that holds the given offset, one piece after the other,
     * then tells the listener the page is done.
     */
    public void speak(String text, int position) {
        segments = splitText(text, MAX_SEGMENT_LENGTH);
        textLength = text.length();
        segmentIndex = 0;
        // Picks the first segment whose end is past position, else the last one. With segments
        // ending at 120, 300 and 410, position 250 gives index 1 and position 500 gives index 2.
        // An empty list leaves index 0, so speakSegment reports the page end at once.
        while (segmentIndex < segments.size() - 1 && segments.get(segmentIndex).end <= position) {
            segmentIndex++;
        }
        speakSegment();
    }

    private void speakSegment() {
        // Disposing any running chain first keeps two segments from playing at once.
        cancelSpeech();
        if (segments == null || segmentIndex >= segments.size()) {
            speaking = false;
            if (listener != null) {
                listener.advanceSegment();
            }
            return;
        }
        speaking = true;
        Segment segment = segments.get(segmentIndex);
        if (listener != null) {
            // Example: a segment starting at 300 in a 1,200-character page reports 0.25.
            listener.onProgress(segment.start, segment.end, textLength == 0 ? 0f : (float) segment.start / textLength);
        }
        // Observing on the main thread makes onSegmentDone and onSpeakError change the reading
        // state on one thread.
        speechDisposable = speakWithEngine(segment.text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSegmentDone, this::onSpeakError);
    }

    /**
     * Speaks with the engine chosen in TtsSettings: "zalo" fetches the audio from the Zalo AI
     * service and plays it; any other value uses the device's TextToSpeech.
     */
    private Completable speakWithEngine(String text) {
        if ("zalo".equals(TtsSettings.getInstance().getEngine())) {
            return speakWithProvider(new ZaloTtsProvider(), text);
        }
        return speakText(text);
    }

    private Completable speakWithProvider(TtsProvider provider, String text) {
        // checkReady must complete before the job is created; subscribeOn io runs both on an io
        // thread, and the delivered bytes go to playAudio.
        return provider.checkReady()
                .andThen(Single.<byte[]>create(emitter -> {
                    TtsJob job = provider.createEngine(text);
                    job.setCallback(new TtsJob.Callback() {
                        @Override
                        public void onResult(byte[] audio) {
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(audio);
                            }
                        }

                        @Override
                        public void onError(Exception error) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(error);
                            }
                        }
                    });
                    job.run();
                }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(this::playAudio);
    }

    /**
     * Plays downloaded speech audio at the speed and pitch of TtsSettings; completes when it ends.
     */
    private Completable playAudio(byte[] audio) {
        return Completable.create(emitter -> {
            // The bytes go to a temp file in the cache directory because the player is given a
            // file path.
            File file = File.createTempFile("tts", ".audio", AppContextHolder.getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(audio);
            }
            MediaPlayer player = new MediaPlayer();
            // RxJava runs the cancellable on completion, error or disposal, so the player is
            // released and the file deleted in each of these cases.
            emitter.setCancellable(() -> {
                player.release();
                file.delete();
            });
            player.setOnPreparedListener(mp -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // Speed and pitch are applied only from API 23 on; a failure is logged and
                        // playback starts anyway.
                        mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(getSpeechRate()).setPitch(getPitch()));
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }
                mp.start();
            });
            player.setOnCompletionListener(mp -> {
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (!emitter.isDisposed()) {
                    emitter.onError(new IOException("audio playback error " + what));
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.setDataSource(file.getAbsolutePath());
            player.prepareAsync();
        });
    }

    private void onSegmentDone() {
        // The end of one segment starts the next, so the chain runs to the page end without
        // outside calls.
        segmentIndex++;
        speakSegment();
    }

    private void onSpeakError(Throwable error) {
        // The index is not advanced, so resume replays the failed segment.
        speaking = false;
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void cancelSpeech() {
        if (speechDisposable != null && !speechDisposable.isDisposed()) {
            speechDisposable.dispose();
        }
        speechDisposable = null;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /** Stops the voice and keeps the place; resume reads the current piece again. */
    public void pause() {
        // The index stays, so resume starts the same segment again from its beginning.
        speaking = false;
        cancelSpeech();
        if (engine != null) {
            engine.stop();
        }
    }

    public void resume() {
        // Does nothing while already speaking, so repeated calls never start a second chain.
        if (segments != null && !speaking) {
            speakSegment();
        }
    }

    /** Skips to the next piece (past the last one, to the next page). */
    public void seekForward() {
        if (segments == null) {
            return;
        }
        if (engine != null) {
            engine.stop();
        }
        // Capped at the size: a step past the last segment makes speakSegment report the page end.
        segmentIndex = Math.min(segmentIndex + 1, segments.size());
        speakSegment();
    }

    /** Goes back to the piece before (the first piece stays the first). */
    public void seekBackward() {
        if (segments == null) {
            return;
        }
        if (engine != null) {
            engine.stop();
        }
        segmentIndex = Math.max(segmentIndex - 1, 0);
        speakSegment();
    }

    public void shutdown() {
        speaking = false;
        cancelSpeech();
        // release shuts the engine down at call time; segments and index are kept.
        release();
    }

    /**
     * Cuts the text into pieces of at most maxLength characters, at a line end, else after
     * sentence punctuation, a comma or a space; the TTS skip words are then replaced in each
     * piece, and pieces left empty are dropped.
     */
    public static List<Segment> splitText(String text, int maxLength) {
        // Example with maxLength 10 on "Hi there. How are you": the first window stops after the
        // period at 8, giving [0,9) "Hi there."; the second finds no punctuation in 10 to 18 and
        // cuts after the space at 17, giving [9,18) "How are"; the rest is [18,21) "you".
        List<Segment> result = new ArrayList<>();
        List<SkipWord> skipWords = TtsSettings.getInstance().getSkipWords();
        int length = text.length();
        int start = 0;
        // maxLength must be positive, or end never moves past start and the loop does not end.
        while (start < length) {
            int end = Math.min(length, start + maxLength);
            int newLine = text.indexOf('\n', start);
            // A line break inside the window always ends the piece right after it, even when that
            // is early.
            if (newLine >= 0 && newLine < end) {
                end = newLine + 1;
            } else if (end < length) {
                int cut = -1;
                // Otherwise the window is searched backwards for sentence punctuation, then for
                // the last comma or space; a hit at or before start is ignored, and the piece is
                // then cut hard at maxLength.
                for (int i = end - 1; i > start; i--) {
                    char c = text.charAt(i);
                    if (c == '.' || c == '!' || c == '?' || c == ':' || c == ';') {
                        cut = i;
                        break;
                    }
                }
                if (cut < 0) {
                    cut = Math.max(text.lastIndexOf(',', end - 1), text.lastIndexOf(' ', end - 1));
                }
                if (cut > start) {
                    end = cut + 1;
                }
            }
            String piece = text.substring(start, end).trim();
            if (skipWords != null) {
                for (SkipWord skipWord : skipWords) {
                    if (!TextUtils.isEmpty(skipWord.getWord()) && skipWord.getReplace() != null) {
                        piece = piece.replace(skipWord.getWord(), skipWord.getReplace());
                    }
                }
            }
            // A piece left empty is dropped, but start still advances, so later offsets stay true
            // and the segments can leave gaps.
            if (!piece.trim().isEmpty()) {
                result.add(new Segment(start, end, piece));
            }
            start = end;
        }
        return result;
    }
}
