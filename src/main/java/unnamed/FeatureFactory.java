package unnamed;

/**
 * The shared image cache of online books: chapter images are downloaded over the app's HTTP client
 * once and kept on disk.
 */
public class FeatureFactory {
    public static ImageCache imageCache;

    public static synchronized ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new HttpImageCache();
        }
        return imageCache;
    }
}
