package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An EPUB as its package file describes it: metadata, cover, reading order (spine), table of
 * contents, and the package file's path ("rootfile" in rootFiles).
 */
public class BookConfig implements Serializable {
    public EpubMetaData metaData = new EpubMetaData();
    public ManifestItem cover;
    public List<ManifestItem> spine = new ArrayList<>();
    public List<TocLink> toc = new ArrayList<>();
    public Map<String, String> rootFiles = new HashMap<>();
}
