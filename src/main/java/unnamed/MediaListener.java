package unnamed;

/**
 * Hears the image or video the user taps in the media picker.
 */
public interface MediaListener {
    void onMediaClick(Media media);
}
