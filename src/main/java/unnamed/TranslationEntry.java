/*
 * Holds one original/translation pair with an index and a note. Its length is recomputed by
 * whichever text setter runs.
 */
package unnamed;

public class TranslationEntry {
    public int index;
    public int length;
    public String original;
    public String translation;
    public String note;

    public String getTranslation() {
        return translation;
    }

    public int getIndex() {
        return index;
    }

    public String getOriginal() {
        return original;
    }

    public String getNote() {
        return note;
    }

    public int getLength() {
        return length;
    }

    /**
     * Length is the sum of both texts when the original is already set, or else the translation's
     * length alone. Original "ab" followed by translation "xyz" gives 5. A null translation throws
     * NullPointerException.
     */
    public void setTranslation(String translation) {
        this.translation = translation;
        if (this.original != null) {
            length = original.length() + translation.length();
        } else {
            length = translation.length();
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Follows the same rule from the other side: setting only the original gives its own length. A
     * null original throws NullPointerException.
     */
    public void setOriginal(String original) {
        this.original = original;
        if (this.translation != null) {
            length = original.length() + translation.length();
        } else {
            length = original.length();
        }    }

    public void setNote(String note) {
        this.note = note;
    }
}
