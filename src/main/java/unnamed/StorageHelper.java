package unnamed;

/**
 * The app's storage helpers under the name most callers use; they live in {@link PathResolver}.
 */
public class StorageHelper extends PathResolver {
}
