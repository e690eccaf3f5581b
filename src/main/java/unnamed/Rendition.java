package unnamed;

import java.io.Serializable;

/**
 * The rendition settings of an EPUB (fixed or reflowable layout and such); the reader lays every
 * book out as reflowable text and reads none of them.
 */
public class Rendition implements Serializable {
}
