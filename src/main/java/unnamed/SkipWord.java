package unnamed;

/**
 * A TTS skip word: text to find in what is read aloud and what to say instead.
 */
public class SkipWord {
    private String word;
    private String replace;

    public SkipWord(String word, String replace) {
        this.word = word;
        this.replace = replace;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }
}
