/*
 * Base for reading one book's chapters during export. A subclass supplies loadChapters, and this
 * class chooses where chapter text and the chapter list come from and cleans chapter HTML.
 * initialize chooses the store: a local-format book with auto-translate on and whitespace trimming
 * off uses the zip-backed BookStore, and every other case uses NovelStorage and its replacement
 * entries. getChapterContent and getChapterList call initialize the first time they run, which
 * they detect by bookInfo still being null. Cleaning runs image fixing, source replacements,
 * custom replacements and removal rules, then turns paragraph and break tags into single newlines.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public abstract class ChapterSource {
    public final BookManager preferences;
    /**
     * Volatile because the readers check it outside the lock to see whether initialize has run.
     * initialize assigns it last, after the store and the rule lists are set.
     */
    public volatile BookEntity bookInfo;
    public String bookId;
    /**
     * A first initialize run sets exactly one of zipSource and bookSource. A non-null zipSource
     * selects the translated path in the readers.
     */
    public BookStore zipSource;
    public NovelStorage bookSource;
    public Options options;
    /**
     * Built by getConverter on first use and reused after that.
     */
    public ChineseTextConverter styleSheet;
    public List<CategoryEntry> sourceReplacements;
    public List<ReplaceRule> customReplacements;
    public List<TrashRule> removeRules;

    public ChapterSource(String bookId) {
        this.bookId = bookId;
        preferences = BookManager.getInstance();
    }

    public abstract Observable<Chapter2> loadChapters();

    /**
     * Every regex rule from sourceReplacements and customReplacements gets the (?i) prefix, so it
     * matches without regard to case. Removal regexes are used as written. Plain rules replace
     * every literal occurrence.
     */
    public String cleanText(String content) {
        String s = fixImages(content);
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (sourceReplacements != null) {
            for (CategoryEntry entry : sourceReplacements) {
                if (entry.isRegex()) {
                    s = s.replaceAll("(?i)" + entry.getPattern(), entry.getReplacement());
                } else {
                    s = s.replace(entry.getPattern(), entry.getReplacement());
                }
            }
        }
        if (customReplacements != null) {
            for (ReplaceRule rule : customReplacements) {
                if (rule.isRegex()) {
                    s = s.replaceAll("(?i)" + rule.getPattern(), rule.getReplacement());
                } else {
                    s = s.replace(rule.getPattern(), rule.getReplacement());
                }
            }
        }
        // This loop has no null guard, so removeRules must already be set, as initialize does.
        for (TrashRule removeRule : removeRules) {
            if (removeRule.isRegex()) {
                s = s.replaceAll(removeRule.getPattern(), "");
            } else {
                s = s.replace(removeRule.getPattern(), "");
            }
        }

        // Opening and closing p tags and br variants become newlines, then any run of newlines
        // with whitespace between them collapses to one. For example, "a</p>\n <p>b" becomes
        // "a\n\n \nb" and then "a\nb".
        return s.replaceAll("</?p>", "\n")
                .replaceAll("<br\\s*/?>", "\n")
                .replaceAll("(\n\\s*)+", "\n")
                .trim();
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * Synchronized so that two callers cannot set up the stores at the same time.
     */
    public final synchronized void initialize() {
        BookEntity book = preferences.getBook(bookId);

        removeRules = BookManager.getInstance().getShelf();
        customReplacements = BookManager.getInstance().getExtensions();
        BookManager.getInstance().getExtensions();

        // options is read only on this branch, so for a local-format book setOptions must be
        // called before the first read.
        if (HashUtils.isLocalFormat(book.getBookType())) {
            boolean useTrans = AppConfig.getInstance().isAutoTranslate() && !options.isTrimWhitespace();

            if (useTrans) {
                zipSource = BookStore.getInstance(bookId);
            } else {
                bookSource = NovelStorage.getInstance(bookId);
                // Only the NovelStorage path loads source replacement entries. On the BookStore
                // path, sourceReplacements keeps its earlier value.
                sourceReplacements = bookSource.getHistories();
            }
        } else {
            bookSource = NovelStorage.getInstance(bookId);
            sourceReplacements = bookSource.getHistories();
        }
        bookInfo = book;
    }

    public ChapterText getChapterContent(int index) {
        if (bookInfo == null) {
            initialize();
        }

        ChapterText tEntityContent;

        // On the translated path, the converted text is cached on the returned entity. It is
        // cleared when trimming is on. Otherwise it is filled once: the HTML is turned into plain
        // text, converted, and its newlines are replaced by <br/>. A null entity is returned as it
        // is.
        if (zipSource != null) {
            tEntityContent = zipSource.getText(index);
            if (tEntityContent != null) {
                if (options.isTrimWhitespace()) {
                    tEntityContent.setConvertedText(null);
                } else {
                    if (TextUtils.isEmpty(tEntityContent.getConvertedText())) {
                        tEntityContent.setConvertedText(getConverter().convertText(HtmlUtils.fromHtml(tEntityContent.getHtml(), 0).toString()).replace("\n", "<br/>"));
                    }
                }
            }

        } else{
            // Without a zip store, the NovelStorage result for the index is returned unchanged.
            tEntityContent = bookSource.getImage(index);
        }

        return tEntityContent;
    }

    public List<ChapterRecord> getChapterList(){
        if (bookInfo == null) {
            initialize();
        }

        if (zipSource != null){
            return zipSource.getChapters();
        }

        return bookSource.getChapters();
    }


    /**
     * Builds the converter once, from the zip store's book and chapter translations plus the
     * shared translator. It reads zipSource, so it needs the translated path to be active.
     */
    public final synchronized ChineseTextConverter getConverter() {
        if (styleSheet == null) {
            ExtraConversionTable srcBundle = TranslateUtils.createBundle(
                    zipSource.getBookTranslations(),
                    zipSource.getChapterTranslations());
            styleSheet = ChineseTextConverter.createWithOverrides(TranslateUtils.getTranslator(), srcBundle);
        }
        return styleSheet;
    }

    /**
     * Accepts either a JSON array of image sources or HTML. For an array, each entry becomes an
     * img tag followed by <br/>, so ["a.png"] gives <img src="a.png" /><br/> when no local copy
     * exists. If parsing fails, the HTML branch runs instead: it rewrites the src of each img
     * element and returns only the body's inner HTML.
     */
    public final String fixImages(String html) {
        try {
            JSONArray array = new JSONArray(html);
            StringBuilder b = new StringBuilder();

            for (int i = 0; i < array.length(); i++) {
                String src = array.get(i).toString();
                // A downloaded image is looked up under books/<bookId>/Images by the MD5 hex of
                // its source. If the file is found, the source becomes ../Images/<that file name>.
                File file = PathResolver.getFileInRoot("/books/" + bookId + "/Images/" + CryptoUtils.md5Hex(src));
                if (file.exists()) {
                    src = "../Images/" + file.getName();
                }

                b.append("<img src=\"")
                        .append(src)
                        .append("\" /><br/>");
            }

            return b.toString();

        } catch (Exception exception) {
            Document document = Jsoup.parse(html);
            Elements images = document.select("img");

            for (int i = 0; i < images.size(); i++) {
                String src = images.get(i).attr("src");
                File file = PathResolver.getFileInRoot("/books/" + bookId + "/Images/" + CryptoUtils.md5Hex(src));
                if (file.exists()) {
                    src = "../Images/" + file.getName();
                }
                images.get(i).attr("src", src);
            }

            return document.body().html();
        }
    }

    /**
     * One step of an export: how far it is (percent) and what it is doing; in the EPUB writer also
     * one chapter page (id, file name, title).
     */
    public static class Chapter2 {
        public String title;
        public float position;
        public String id;
        public String fileName;

        public Chapter2() {
        }

        /**
         * The second argument is stored as the title, and id and fileName stay null.
         */
        public Chapter2(float position, String content) {
            this.position = position;
            this.title = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }


        public float getPosition() {
            return position;
        }
    }


    /**
     * Plain holder of export settings with no checks. Every field starts as null or false until a
     * setter runs.
     */
    public static class Options {
        public Uri cover;
        public String title;
        public String author;
        public String subtitle;
        public String language;

        public boolean keepImages;
        public boolean trimWhitespace;
        public boolean dropHeader;
        public boolean dropFooter;

        public String getAuthor() {
            return author;
        }

        public Uri getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getLanguage() {
            return language;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public boolean isDropFooter() {
            return dropFooter;
        }

        public boolean isKeepImages() {
            return keepImages;
        }

        public boolean isTrimWhitespace() {
            return trimWhitespace;
        }

        public boolean isDropHeader() {
            return dropHeader;
        }

        // The exporters read the same options under their own names: the cover, the
        // introduction (language), the output file name (title), the contents page (keepImages),
        // chapter titles (dropFooter), original chapter names (trimWhitespace) and zipped output
        // (dropHeader). The book title is the subtitle.
        public Uri getCoverUrl() {
            return cover;
        }

        public String getIntroduction() {
            return language;
        }

        public String getDescription() {
            return language;
        }

        public String getFileName() {
            return title;
        }

        public boolean isIncludeToc() {
            return keepImages;
        }

        public boolean includeTableOfContents() {
            return keepImages;
        }

        public boolean isShowChapterTitle() {
            return dropFooter;
        }

        public boolean showTitles() {
            return dropFooter;
        }

        public boolean isUseRawTitle() {
            return trimWhitespace;
        }

        public boolean ignoreAltName() {
            return trimWhitespace;
        }

        public boolean isZip() {
            return dropHeader;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCover(Uri cover) {
            this.cover = cover;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDropFooter(boolean dropFooter) {
            this.dropFooter = dropFooter;
        }

        public void setKeepImages(boolean keepImages) {
            this.keepImages = keepImages;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTrimWhitespace(boolean trimWhitespace) {
            this.trimWhitespace = trimWhitespace;
        }

        public void setDropHeader(boolean dropHeader) {
            this.dropHeader = dropHeader;
        }
    }




}
