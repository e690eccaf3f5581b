/*
 * Wraps each given input stream in an InputStreamReader, which decodes with the platform default
 * charset.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class StreamReaderFactory implements ReaderFactory {

    public StreamReaderFactory(ReaderOptions options) {
    }

    @Override
    public Reader createReader(InputStream is) {
        return new InputStreamReader(is);
    }
}
