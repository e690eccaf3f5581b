/*
 * Reads an EPUB through a ResourceLoader into a BookConfig in a single pass. container.xml gives
 * the package file path. The package file gives metadata, manifest, cover and spine. The table of
 * contents comes from the navigation document, or from the NCX when that yields nothing. Each file
 * is parsed with jsoup's XML parser, and a missing container or package file returns the config as
 * filled so far.
 */
package unnamed;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an EPUB's container, package file (metadata, manifest, spine, cover) and table of
 * contents (the EPUB 3 navigation document, else the EPUB 2 NCX). Hrefs are kept relative to the
 * package file, as the manifest writes them.
 */
public class EpubParser {
    public final ResourceLoader loader;

    public EpubParser(ResourceLoader loader) {
        this.loader = loader;
    }

    /**
     * Returns null when the loader has no text, so every caller checks before selecting.
     */
    private Document xml(String path) {
        String text = loader.loadText(path);
        return text == null ? null : Jsoup.parse(text, "", Parser.xmlParser());
    }

    public BookConfig parse(String bookPath) {
        BookConfig config = new BookConfig();
        // Without container.xml or a rootfile element, an empty config is returned.
        Document container = xml("META-INF/container.xml");
        Element root = container == null ? null : container.selectFirst("rootfile");
        if (root == null) {
            return config;
        }
        String rootFile = root.attr("full-path");
        // full-path is relative to the archive root, for example "OEBPS/content.opf".
        config.rootFiles.put("rootfile", rootFile);
        Document opf = xml(rootFile);
        if (opf == null) {
            return config;
        }

        EpubMetaData metaData = config.metaData;
        // "dc|title" is jsoup's selector for the namespaced dc:title tag; a missing element leaves
        // the field null.
        metaData.title = text(opf.selectFirst("dc|title"));
        metaData.identifier = text(opf.selectFirst("dc|identifier"));
        metaData.description = text(opf.selectFirst("dc|description"));
        for (Element creator : opf.select("dc|creator")) {
            metaData.creators.add(new Contributor(creator.text().trim()));
        }
        for (Element language : opf.select("dc|language")) {
            metaData.languages.add(language.text().trim());
        }

        Map<String, ManifestItem> manifest = new HashMap<>();
        ManifestItem nav = null;
        // Items are indexed by id for the cover fallback, the spine and the NCX lookup; a repeated
        // id keeps the last item.
        for (Element element : opf.select("manifest > item")) {
            ManifestItem item = new ManifestItem();
            item.id = element.attr("id");
            item.href = element.attr("href");
            item.mediaType = element.attr("media-type");
            item.properties = element.attr("properties");
            manifest.put(item.id, item);
            // properties is matched by substring, and a later matching item replaces an earlier
            // cover.
            if (item.properties.contains("cover-image")) {
                config.cover = item;
            }
            if (item.properties.contains("nav")) {
                nav = item;
            }
        }
        // EPUB 2 fallback: a meta named cover whose content is a manifest id; an unknown id leaves
        // cover null.
        if (config.cover == null) {
            Element meta = opf.selectFirst("meta[name=cover]");
            if (meta != null) {
                config.cover = manifest.get(meta.attr("content"));
            }
        }
        Element spine = opf.selectFirst("spine");
        // Spine order is reading order; itemrefs whose idref is not in the manifest are dropped.
        for (Element ref : opf.select("spine > itemref")) {
            ManifestItem item = manifest.get(ref.attr("idref"));
            if (item != null) {
                config.spine.add(item);
            }
        }

        // Manifest hrefs are relative to the package file, so its directory is prefixed:
        // "OEBPS/content.opf" gives "OEBPS/", and a package at the root gives "".
        String opfDir = rootFile.contains("/") ? rootFile.substring(0, rootFile.lastIndexOf('/') + 1) : "";
        if (nav != null) {
            Document doc = xml(opfDir + nav.href);
            // Takes the first ol that sits directly under a nav element, in document order.
            Element list = doc == null ? null : doc.selectFirst("nav[epub:type=toc] > ol, nav > ol");
            if (list != null) {
                // Targets are resolved against the nav file's own directory, which gives paths
                // relative to the package file, like manifest hrefs.
                config.toc = navLinks(list, dir(nav.href));
            }
        }
        // The NCX named by the spine's toc attribute is read only when the nav document produced
        // no entries.
        if (config.toc.isEmpty() && spine != null && manifest.containsKey(spine.attr("toc"))) {
            ManifestItem ncx = manifest.get(spine.attr("toc"));
            Document doc = xml(opfDir + ncx.href);
            Element map = doc == null ? null : doc.selectFirst("navMap");
            if (map != null) {
                config.toc = ncxLinks(map, dir(ncx.href));
            }
        }
        return config;
    }

    private static String text(Element element) {
        return element == null ? null : element.text().trim();
    }

    /**
     * Directory part with its trailing slash: "text/nav.xhtml" gives "text/", and a bare file name
     * gives "".
     */
    private static String dir(String href) {
        return href.contains("/") ? href.substring(0, href.lastIndexOf('/') + 1) : "";
    }

    /** A link relative to base, with "./" and "../" resolved. */
    private static String resolve(String base, String link) {
        // Joins base and link, then walks the segments: base "text/" with "../img/a.png#f" gives
        // "img/a.png#f". "." and empty segments vanish, and a ".." with nothing left to remove is
        // ignored, so the result never starts with "/" or "..".
        List<String> parts = new ArrayList<>();
        for (String part : (base + link).split("/")) {
            if (part.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else if (!part.equals(".") && !part.isEmpty()) {
                parts.add(part);
            }
        }
        return TextUtils.join("/", parts);
    }

    private List<TocLink> navLinks(Element list, String base) {
        List<TocLink> links = new ArrayList<>();
        // Only li children become entries; any other child element is skipped.
        for (Element li : list.children()) {
            if (!li.tagName().equals("li")) {
                continue;
            }
            // The label is a direct a or span child; a span, or an empty href, gives a null link,
            // making the entry a heading without a target.
            Element anchor = li.selectFirst("> a, > span");
            TocLink link = new TocLink();
            link.title = anchor == null ? "" : anchor.text().trim();
            link.link = anchor == null || anchor.attr("href").isEmpty() ? null : resolve(base, anchor.attr("href"));
            // href is the file path alone, while link keeps the #fragment.
            link.href = link.link == null ? null : link.link.split("#")[0];
            Element children = li.selectFirst("> ol");
            if (children != null) {
                // A nested ol becomes the entry's children, resolved against the same base.
                link.children = navLinks(children, base);
            }
            links.add(link);
        }
        return links;
    }

    private List<TocLink> ncxLinks(Element parent, String base) {
        List<TocLink> links = new ArrayList<>();
        for (Element point : parent.children()) {
            if (!point.tagName().equals("navPoint")) {
                continue;
            }
            TocLink link = new TocLink();
            Element label = point.selectFirst("> navLabel > text");
            Element content = point.selectFirst("> content");
            link.title = label == null ? "" : label.text().trim();
            // A missing content element leaves both link and href null.
            link.link = content == null ? null : resolve(base, content.attr("src"));
            link.href = link.link == null ? null : link.link.split("#")[0];
            // Recursing into the navPoint's own navPoint children builds the nested levels; a leaf
            // gets an empty list.
            link.children = ncxLinks(point, base);
            links.add(link);
        }
        return links;
    }
}
