package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered stream whose prepare() reads ahead once, so an unreadable source fails before
 * anything is written.
 */
public class BufferedInput extends BufferedInputStream {
    public BufferedInput(InputStream in) {
        super(in);
    }

    public void prepare() throws IOException {
        mark(1);
        read();
        reset();
    }
}
