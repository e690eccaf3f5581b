/*
 * Serves an EPUB book through the BookSource interface: metadata, table of contents, chapter list,
 * chapter HTML, cover and full-text search. getMetaData parses the package once on first use, and
 * every other method shares the result. loadToc builds and caches the table of contents and fills
 * hrefMap, which getChapters then uses to title the spine entries. getChapters must run before
 * fetchChapters or search, because both read spineItems directly. Chapter and stylesheet hrefs are
 * looked up through the loader as given first, then under the root-file directory.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EpubBookSource implements BookSource {

    public final String bookPath;

    public final ResourceLoader loader;

    public final EpubParser parser;

    /**
     * Parsed package metadata, filled lazily by getMetaData; volatile so a thread that sees it
     * non-null outside the lock also sees the fully built object.
     */
    public volatile BookConfig metaData;

    /**
     * Created on the first getImageCache call and reused afterwards.
     */
    public ImageCache reader;

    /**
     * Cached by loadToc; null until its first call.
     */
    public List<ChapterGroup> toc;

    /**
     * Built once by getChapters and null until then; fetchChapters and searchBook read it as it
     * stands.
     */
    public List<TitledLink> spineItems;

    /**
     * Monitor used by getMetaData only; loadToc and getImageCache lock on this instead.
     */
    public final Object lock = new Object();

    /**
     * Maps a normalized link to its table-of-contents title; loadToc and buildChildren fill it,
     * and getChapters reads it to title spine entries.
     */
    public final Map<String, String> hrefMap;


    public EpubBookSource(String bookPath) {
        this.bookPath = bookPath;
        hrefMap = new HashMap<>();
        loader = new FileResourceLoader(bookPath);
        parser = new EpubParser(loader);
    }

    private void searchBook(String term, ObservableEmitter<SearchResult> emitter) {
        boolean interrupted;
        // The term is compiled as a regular expression, so characters such as '.' or '(' keep
        // their regex meaning; matching ignores case.
        Pattern pattern = Pattern.compile(term, Pattern.CASE_INSENSITIVE);
        for (int i = 0; i < spineItems.size(); i++) {
            String resource = normalizePath(spineItems.get(i).getLink());
            // As fetchChapter reads it: the href as given, then relative to the root directory.
            String text = loader.loadText(resource);
            if (text == null) {
                text = loader.loadText(getRootDir() + resource);
            }
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // Markup is stripped to plain text, so match offsets, snippets and positions all refer
            // to the text without tags.
            String textHTML = Html.fromHtml(text).toString();

            Matcher m = pattern.matcher(textHTML);
            // Disposal is checked once per chapter here and again before each emit; a chapter
            // already being scanned still runs through all its matches.
            interrupted = emitter.isDisposed();
            if (interrupted) break;
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                String formatted = "<b><i>" + m.group() + "</i></b>";
                String snippetHtml;
                int surround = 20;

                // Leading context is up to 20 characters, cut at whitespace. The scan starts at
                // the farthest position, so the earliest whitespace in the window wins: with start
                // 100 and whitespace at 85 (j 15), surround becomes 14 and the snippet starts at
                // 86. With no whitespace, all 20 characters are kept.
                if (start > surround) {
                    for (int j = surround; j > 0; j--) {
                        if (Character.isWhitespace(textHTML.charAt(start - j))) {
                            surround = j - 1;
                            break;
                        }
                    }
                    snippetHtml = textHTML.substring(start - surround, start) + formatted;
                } else {
                    // A match starting within the first 20 characters keeps everything before it.
                    snippetHtml = textHTML.substring(0, start) + formatted;
                }

                // Trailing context follows the same scan with up to 40 characters, but the cut
                // falls just before the whitespace: with end 200 and whitespace at 230, 30
                // characters are appended. A match ending within the last 40 characters keeps the
                // rest of the text.
                surround = 40;
                if (end < textHTML.length() - surround) {
                    for (int j = surround; j >= 0; j--) {
                        if (Character.isWhitespace(textHTML.charAt(end + j))) {
                            surround = j;
                            break;
                        }
                    }
                    snippetHtml += textHTML.substring(end, end + surround);
                } else {
                    snippetHtml += textHTML.substring(end, textHTML.length());
                }

                SearchResult result = new SearchResult();
                result.setChapterIndex(i);
                // The title carries the 1-based part number, while chapterIndex stays 0-based.
                result.setTitle(App.getInstance().getString(R.string.part, i + 1));
                result.setChapterTitle(spineItems.get(i).getTitle());
                // The match start as a fraction of the plain-text length, e.g. 500 of 2000
                // characters gives 0.25.
                result.setPosition((float) start / (float) textHTML.length());
                result.setSnippet(Html.fromHtml(snippetHtml));

                if (!emitter.isDisposed()) {
                    emitter.onNext(result);
                }
            }
        }
        // Completion is sent only while the subscriber is still attached, whether the loop
        // finished or broke off on disposal.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @Override
    public Observable<SearchResult> search(String term) {
        // Each subscription runs a full scan synchronously inside subscribe, on whichever thread
        // subscribes.
        return Observable.create(new ObservableOnSubscribe<SearchResult>() {

            @Override
            public void subscribe(ObservableEmitter<SearchResult> emitter) {
                searchBook(term, emitter);
            }
        });
    }

    @Override
    public void addChapter(String txt, String params, boolean b) {

    }

    @Override
    public SourceBookInfo getBookInfo() {
        BookConfig config = getMetaData();
        EpubMetaData metaData = config.metaData;
        SourceBookInfo info = new SourceBookInfo();
        info.setType(3);
        info.setName(metaData.title);
        info.setAuthors(ListUtils.map(metaData.creators, new Function<Contributor, String>() {
            @Override
            public String apply(Contributor value) {
                return value.name;
            }
        }));
        info.setDescription(metaData.description);
        info.setFinished(false);
        info.setStatus(1);
        ManifestItem cover = config.cover;
        // A missing cover item or an empty href leaves the cover unset. Only the normalized href
        // is opened here, without the root-directory retry used for chapters.
        String coverHref = cover != null ? normalizePath(cover.href) : null;
        if (!TextUtils.isEmpty(coverHref)) {
            String base64 = CryptoUtils.readStream(loader.open(coverHref));
            // Whatever CryptoUtils.readStream returns is placed after a data URI prefix that
            // declares base64 image data.
            info.setCover("data:image/*;base64," + base64);
        }
        return info;
    }

    @Override
    public List<CategoryEntry> getCategories() {
        return null;
    }

    @Override
    public List<TitledLink> getChapters() {
        BookConfig config = getMetaData();
        // Built only once. loadToc runs first so that hrefMap holds the table-of-contents titles
        // before spine links are looked up. A spine item with no entry under the same normalized
        // link gets a null title.
        if (spineItems == null) {
            List<ManifestItem> items = config.spine;
            spineItems = new ArrayList<>();
            loadToc();
            for (ManifestItem entry : items) {
                TitledLink item = new TitledLink();
                item.setLink(normalizePath(entry.href));
                item.setTitle(hrefMap.get(item.getLink()));
                item.setChecked(true);
                spineItems.add(item);
            }
        }
        return spineItems;
    }

    @Override
    public void close() {

    }

    @Override
    public void initialize() {

    }

    @Override
    public String resolveUrl(String originalUrl) {
        // Only one leading '../' is replaced by the root directory: with rootfile
        // OEBPS/content.opf, '../Images/a.png' becomes 'OEBPS/Images/a.png'. Other URLs are
        // returned unchanged.
        if (originalUrl.startsWith("../")) {
            return getRootDir() + originalUrl.substring(3);
        }
        return originalUrl;
    }

    @Override
    public List<TitledLink> fetchChapters() {
        // Returns the list built by getChapters, or null if that has not run yet.
        return spineItems;
    }

    @Override
    public synchronized ImageCache getImageCache() {
        if (reader == null) {
            // The metaData field is passed as it stands, so it is null unless getMetaData has
            // already run.
            reader = new FileDownloadRequest(bookPath, loader, metaData);
        }
        return reader;
    }

    @Override
    public List<ChapterGroup> getChapterGroups() {
        return loadToc();
    }

    @Override
    public ChapterContent fetchChapter(String chapterUrl, boolean lowResImg) {
        // The href is tried as given first, then relative to the root directory. A chapter
        // missing under both gives null, which the callers treat as no content.
        String content = loader.loadText(normalizePath(chapterUrl));
        if (content == null) {
            content = loader.loadText(getRootDir() + normalizePath(chapterUrl));
        }
        if (content == null) {
            return null;
        }
        Document parsed = Jsoup.parse(content);

        // Each element that has an id gets a chapter element with the same id value inserted just
        // before it in the returned HTML.
        ArrayList<Element> hasIds = parsed.select("[id]");
        if (hasIds != null) {
            for (Element hasId : hasIds) {
                String id = hasId.attr("id");
                String html = "<chapter value=\"" + id + "\" />";
                hasId.before(html);
            }
        }

        StringBuilder styleText = new StringBuilder();
        // Local stylesheets are read through the same two lookups as chapters and inlined. Links
        // starting with http are removed along with the rest, without being fetched.
        Elements links = parsed.head().select("link[rel=stylesheet]");
        // Jsoup's select returns an empty list rather than null, so the style block with the link
        // colour rule is appended even when no stylesheet is linked.
        if (links != null) {
            for (Element link : links) {
                String href = link.attr("href");
                if (!href.startsWith("http")) {
                    String style = loader.loadText(normalizePath(href));
                    if (style == null) {
                        style = loader.loadText(getRootDir() + normalizePath(href));
                    }
                    styleText.append(style);
                }
            }
            links.remove();
            parsed.head().append("<style>\n" +
                    "a{color:#0000EE;}" +
                    "\n" + styleText.toString() + "\n" +
                    "</style>");
        }
        return new ChapterContent(parsed.html());
    }

    public final String normalizePath(String path) {
        // Strips one leading run of dots followed by a slash: '../Text/a.html', './a.html' and
        // '/a.html' become 'Text/a.html', 'a.html' and 'a.html', and '../../a' becomes '../a'.
        // Null or empty input gives an empty string.
        return !TextUtils.isEmpty(path) ? path.replaceAll("^\\.*/", "") : "";
    }

    public final BookConfig getMetaData() {
        // Double-checked locking: the field is read once outside the lock and again inside it, so
        // concurrent first calls parse the book only once. If parse throws, the field stays null
        // and the next call tries again.
        BookConfig result = metaData;
        if (result == null) {
            synchronized (lock) {
                result = metaData;
                if (result == null) {
                    metaData = result = parser.parse(bookPath);
                }
            }
        }
        return result;
    }

    public String getRootDir() {
        try {
            BookConfig config = getMetaData();
            // The directory is the rootfile path up to its first slash: 'OEBPS/content.opf' gives
            // 'OEBPS/', and 'a/b/c.opf' gives only 'a/'. A path without a slash, or any exception
            // while reading it, gives an empty string.
            String rootFile = config.rootFiles.get("rootfile");
            int index = rootFile.indexOf("/");
            if (index != -1) {
                return rootFile.substring(0, index) + "/";
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    /**
     * Recursively turns a link's children into groups whose ids extend the parent id with the
     * child index, e.g. the third child of top-level item 0 gets id '0/2'. Returns null rather
     * than an empty list when there are no children. Later puts into hrefMap win, and a node's
     * descendants are stored before the node, so a parent sharing a child's link keeps its own
     * title.
     */
    public final List<ChapterGroup> buildChildren(TocLink parent, String id) {
        List<ChapterGroup> result = null;
        List<TocLink> children = parent.children;
        if (children != null && children.size() > 0) {
            result = new ArrayList<>();
            for (int i = 0; i < children.size(); i++) {
                TocLink link = children.get(i);
                ChapterGroup group = new ChapterGroup();
                group.setLink(normalizePath(link.link));
                group.setTitle(link.title);
                group.setId(id + "/" + i);
                group.setExpanded(true);
                group.setChildren(buildChildren(link, group.getId()));
                result.add(group);
                hrefMap.put(group.getLink(), group.getTitle());
            }
        }
        return result;
    }

    /**
     * Synchronized on this and cached in toc, so the tree and its hrefMap entries are built only
     * on the first call; top-level ids are the plain indexes '0', '1' and so on.
     */
    public final synchronized List<ChapterGroup> loadToc() {
        if (toc != null) {
            return toc;
        }
        BookConfig config = getMetaData();
        List<TocLink> data = config.toc;
        toc = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TocLink link = data.get(i);
            ChapterGroup group = new ChapterGroup();
            group.setLink(normalizePath(link.link));
            group.setTitle(link.title);
            group.setId(String.valueOf(i));
            group.setExpanded(true);
            group.setChildren(buildChildren(link, group.getId()));
            toc.add(group);
            hrefMap.put(group.getLink(), group.getTitle());
        }
        return toc;
    }
}
