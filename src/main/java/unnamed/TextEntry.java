/*
 * Labeled VersionedEntry built from the given label and a fixed constant.
 */
package unnamed;

public final class TextEntry extends VersionedEntry implements Labeled {
    public TextEntry(String label, int resource) {
        super(label, 4300000);
    }
}
