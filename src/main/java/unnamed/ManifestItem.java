package unnamed;

import java.io.Serializable;

/**
 * A file of an EPUB's manifest (id, href relative to the package file, media type, properties),
 * or, as a TocLink, an entry of its table of contents (title and link, the href with an anchor).
 */
public class ManifestItem implements Serializable {
    public String id;
    public String href;
    public String mediaType;
    public String properties;
    public String title;
    public String link;
}
