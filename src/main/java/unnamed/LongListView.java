/*
 * Growable list of Long with a primitive long getter and a reserve method taking an item count.
 */
package unnamed;

public interface LongListView extends GrowableList<Long> {

    long getLong(int index);

    LongListView reserve(int itemCount);

}
