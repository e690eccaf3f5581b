package unnamed;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * A text-to-speech provider: what it offers (engines, languages, voices), whether it is set up,
 * and speaking one piece of text.
 */
public abstract class Translator {

    public abstract Single<TtsConfig> loadInfo();

    public abstract Completable stop();

    public abstract Completable speakText(String text);

    public abstract Completable release();

    public abstract Completable checkInstalled();

    public abstract void setVoiceName(String name);
}
