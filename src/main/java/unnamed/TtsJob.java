package unnamed;

/**
 * One piece of text to be turned into audio by a network TTS provider: run() does the work on the
 * calling thread and hands the audio bytes, or the failure, to the callback.
 */
public abstract class TtsJob {

    /** Hears the audio of the text, or why there is none. */
    public interface Callback {
        void onResult(byte[] audio);

        void onError(Exception error);
    }

    public final String text;
    public Callback callback;

    protected TtsJob(String text) {
        this.text = text;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract void run();

    public void onResult(byte[] audio) {
        if (callback != null) {
            callback.onResult(audio);
        }
    }

    public void onError(Exception error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
