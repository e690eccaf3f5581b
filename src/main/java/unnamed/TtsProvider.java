package unnamed;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * A network text-to-speech provider: what it offers, whether its settings (language, voice, API
 * key) are complete, and the job that turns one piece of text into audio.
 */
public abstract class TtsProvider {

    public abstract Observable<TtsConfig> loadConfig();

    public abstract Completable checkReady();

    public abstract TtsJob createEngine(String text);
}
