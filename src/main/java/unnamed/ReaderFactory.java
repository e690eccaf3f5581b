/*
 * Turns an InputStream into a Reader; implementations choose how bytes are decoded into
 * characters.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;

public interface ReaderFactory {

	Reader createReader(InputStream in);

}
