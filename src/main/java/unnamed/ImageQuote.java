/*
 * Quote that also holds an image Uri and two int values, index and position. Its getters and
 * setters check nothing.
 */
package unnamed;

import android.net.Uri;

public class ImageQuote extends Quote {
    public int index;
    public Uri imageUri;
    public int position;

    public int getPosition() {
        return position;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getIndex() {
        return index;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
