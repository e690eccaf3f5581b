package unnamed;

/**
 * A TTS job that fetches the audio of its text from a web service.
 */
public abstract class AsyncTextTask extends TtsJob {

    protected AsyncTextTask(String text) {
        super(text);
    }
}
