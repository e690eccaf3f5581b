/*
 * Serves a locally stored book as a BookSource. Chapter lists, history categories, search and
 * saved chapter text come from a NovelStorage opened under the hashed book id, while a plugin
 * looked up by the raw id refetches chapter lists and text. The chapter and category lists are
 * loaded lazily and cached in fields: fetchChapters replaces the cached chapter list, and
 * addChapter clears the cached categories. initialize and close acquire and release the store, so
 * calls that touch it belong between them. Search is a cold Observable that walks the chapters in
 * order and emits one result per regex match.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.exceptions.LoadException;
import com.cyvivia.app.extensions.models.Chapter;
import com.cyvivia.app.extensions.models.Response;
import com.cyvivia.app.extensions.models.Text;
import com.cyvivia.app.reader.core.exceptions.BookRemovedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class LocalBookSource implements BookSource {

    /**
     * Raw id used for the plugin lookup; its hash names the book folder and the store.
     */
    public final String bookId;
    public final NovelStorage bookStore;

    /**
     * Created lazily by getPlugin; it stays null when the extension's language is not javascript.
     */
    public NovelSource plugin;
    /**
     * Cached chapter records, filled by loadChapterList and replaced by fetchChapters; null means
     * not loaded yet.
     */
    public List<ChapterRecord> chapters;
    /**
     * Cached history entries; addChapter sets this to null so the next loadCategoryList rereads
     * the store.
     */
    public List<CategoryEntry> categories;

    /**
     * Throws BookRemovedException when the books folder for the hashed id does not exist; the
     * catch rethrows that, or any other failure, as is.
     */
    public LocalBookSource(String bookId) {
        try {
            this.bookId = bookId;
            String id = HashUtils.hash(bookId);
            if (!StorageHelper.getFileInRoot("/books/" + id).exists()) {
                throw new BookRemovedException();
            }
            bookStore = NovelStorage.getInstance(id);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Emits one SearchResult per match in the chapter's text. It returns without emitting when the
     * emitter is already disposed or the stored text is missing or empty. Each snippet wraps the
     * match in bold italics, with up to 20 characters before it and 40 after, cut at a whitespace
     * boundary when one is found.
     */
    private void addSearchResults(ObservableEmitter<SearchResult> emitter, Pattern pattern, int index, ChapterRecord chapterRecord) {
        if (emitter.isDisposed()) {
            return;
        }
        ChapterText image = bookStore.getImage(chapterRecord.getId());
        if (image == null || TextUtils.isEmpty(image.getContent())) {
            return;
        }
        // Matching runs on the rendered plain text, so match positions refer to that text, not to
        // the stored HTML.
        String content = Html.fromHtml(image.getContent()).toString();
        var m = pattern.matcher(content);
        while (m.find()) {
            var s = m.start();
            var e = m.end();

            var t = "<b><i>" + m.group() + "</i></b>";
            // Scans forward from 20 characters before the match for the first whitespace. With s =
            // 50, no whitespace at 30..34 and a space at 35 (i = 15), b4Index becomes 14, so the
            // context is 36..49, just after the space. With no whitespace in the window, all 20
            // characters are kept.
            var b4Index = 20;
            if (s > b4Index) {
                for (int i = b4Index; i > 0; i--) {
                    if (Character.isWhitespace(content.charAt(s - i))) {
                        b4Index = i - 1;
                        break;
                    }
                }
                t = content.substring(s - b4Index, s) + t;
            } else {
                // A match starting within the first 20 characters keeps everything from the start
                // of the text.
                t = content.substring(0, s) + t;
            }

            // Keeps text up to the farthest whitespace within 40 characters after the match. With
            // e = 100, a space at 130 and none at 131..140 (i = 30), the characters 100..129 are
            // appended. If there is no whitespace, all 40 are kept. The bound check keeps e + 40
            // inside the string.
            var afIndex = 40;
            if (e < content.length() - afIndex) {

                for (int i = afIndex; i >= 0; i--) {
                    if (Character.isWhitespace(content.charAt(e + i))) {
                        afIndex = i;
                        break;
                    }
                }
                t += content.substring(e, e + afIndex);
            } else {
                // Near the end of the text, the whole remainder is appended.
                t += content.substring(e, content.length());
            }

            SearchResult result = new SearchResult();
            result.setChapterIndex(index);

            // The part number is one-based, so chapter index 0 is shown as 1.
            result.setTitle(App.getInstance().getString(R.string.part, index + 1));
            result.setChapterTitle(chapterRecord.getName());
            // The match start as a fraction of the plain-text length: a match at 250 in 1000
            // characters gives 0.25.
            result.setPosition(((float) s) / content.length());
            result.setSnippet(Html.fromHtml(t));
            // Checked again because the subscriber may dispose while matches are still being
            // built.
            if (!emitter.isDisposed()) {
                emitter.onNext(result);
            }
        }
    }

    /**
     * The query is compiled as a case-insensitive regular expression, so metacharacters act as
     * regex syntax. An invalid pattern throws inside Observable.create and reaches the subscriber
     * as an error. onComplete is sent only if the emitter is still live after every chapter has
     * been scanned.
     */
    private void searchBook(String query, ObservableEmitter<SearchResult> emitter) {
        List<ChapterRecord> chapters = loadChapterList();
        Pattern p = Pattern.compile(query, Pattern.CASE_INSENSITIVE);
        ListUtils.forEachIndexed(chapters,
                (index, chapterRecord) -> addSearchResults(emitter, p, index, chapterRecord));
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @Override
    public Observable<SearchResult> search(String query) {
        return Observable.create(emitter -> searchBook(query, emitter));
    }

    @Override
    public String resolveUrl(String chapterUrl) {
        return chapterUrl;
    }

    @Override
    public SourceBookInfo getBookInfo() {
        // Returns null when the store holds no book record. An author, if present, becomes a
        // one-element list, and the status is always set to 1.
        BookRecord book = bookStore.getBook();
        if (book == null) {
            return null;
        }
        SourceBookInfo result = new SourceBookInfo();
        result.setName(book.getName());
        result.setCover(book.getCoverUrl());
        if (book.getAuthor() != null) {
            result.setAuthors(Arrays.asList(book.getAuthor()));
        }
        result.setDescription(book.getDescription());
        result.setStatus(1);
        return result;
    }

    @Override
    public void initialize() {
        bookStore.acquire();
    }

    @Override
    public void close() {
        bookStore.release();
    }

    @Override
    public List<CategoryEntry> getCategories() {
        return loadCategoryList();
    }

    /**
     * Maps the cached chapter records to TitledLinks in list order, carrying the checked flag, url
     * and name.
     */
    @Override
    public List<TitledLink> getChapters() {
        List<TitledLink> results = new ArrayList<>();
        ListUtils.forEachIndexed(loadChapterList(), (index, e) -> {
            TitledLink link = new TitledLink();
            link.setChecked(e.getChecked());
            link.setLink(e.getUrl());
            link.setTitle(e.getName());
            results.add(link);
        });
        return results;
    }

    /**
     * Rebuilds the chapter list from the plugin and stores it. Paragraph pages are fetched from
     * the plugin starting at the last stored paragraph, and their chapters are collected. A failed
     * or empty response at any step throws, so nothing is written to the store unless every
     * requested page yields chapters.
     */
    @Override
    public List<TitledLink> fetchChapters() {
        List<TitledLink> results = new ArrayList<>();
        List<ChapterRecord> newChapters = new ArrayList<>();
        List<ChapterIndex> allParagraphs = bookStore.getParagraphs();
        List<ChapterRecord> oldChapters = bookStore.getChapters();
        Response<List<String>> chapterUrls = getPlugin().getChapterUrls(bookId);
        if (chapterUrls.isSuccess()) {
            List<String> urls = chapterUrls.getData();
            // Resumes at the last known paragraph: with 3 stored paragraphs and 5 urls, pages 2, 3
            // and 4 are fetched, so the last stored page is read again. With no stored paragraphs,
            // fetching starts at 0.
            int start = allParagraphs.size() - 1;
            List<Chapter> newRawChapters = new ArrayList<>();
            if (start < 0) {
                start = 0;
            }

            for (int i = start; i < urls.size(); i++) {
                Response<List<Chapter>> chapters = getPlugin().getChapters(urls.get(i));
                // Any failure here aborts the refresh before the store is touched.
                if (!chapters.isSuccess()) {
                    throw null;
                }
                if (chapters.getData() == null || chapters.getData().isEmpty()) {
                    throw null;
                }
                newRawChapters.addAll(chapters.getData());
            }

            if (newRawChapters.isEmpty()) {
                throw null;
            }

            Set<String> urlsChecked = new HashSet<>();
            // Old names keyed by url, used to keep a stored name when it contains the name just
            // fetched.
            Map<String, String> backupNames = new HashMap<>();
            if (oldChapters != null) {
                for (ChapterRecord or : oldChapters) {
                    backupNames.put(or.getUrl(), or.getName());
                }
            }

            // With more than one stored paragraph, every old chapter is kept first and its url
            // marked, so only fetched chapters with unseen urls are appended. With one paragraph
            // or none, the list is built from the fetched chapters alone.
            if (allParagraphs.size() > 1 && oldChapters != null) {
                for (ChapterRecord or : oldChapters) {
                    urlsChecked.add(or.getUrl());
                    newChapters.add(or);
                }
            }

            for (Chapter chapter : newRawChapters) {
                if (!urlsChecked.contains(chapter.getUrl())) {
                    ChapterRecord chapterRecord = new ChapterRecord();
                    String backupName = backupNames.get(chapter.getUrl());
                    // Example: a stored name "Chapter 3: Arrival" contains the fetched "Chapter
                    // 3", so the longer stored name is kept.
                    if (backupName != null && chapter.getName() != null && backupName.contains(chapter.getName())) {
                        chapterRecord.setName(backupName);
                    } else {
                        chapterRecord.setName(chapter.getName());
                    }
                    chapterRecord.setUrl(chapter.getUrl());
                    newChapters.add(chapterRecord);
                }
            }

            // Copies checked flags by position, not by url, up to the shorter of the old and new
            // lists.
            for (int i = 0; oldChapters != null && i < oldChapters.size(); i++) {
                if (i < newChapters.size()) {
                    newChapters.get(i).setChecked(oldChapters.get(i).getChecked());
                }
            }

            // Renumbers every chapter from 0 in final list order and builds the returned links in
            // the same pass.
            ListUtils.forEachIndexed(newChapters, (index, e) -> {
                e.setIndex(index);
                TitledLink link = new TitledLink();
                link.setChecked(e.getChecked());
                link.setLink(e.getUrl());
                link.setTitle(e.getName());
                results.add(link);
            });

            // Paragraph indices are rebuilt from the full url list, not only from the range
            // fetched above.
            List<ChapterIndex> indices = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                ChapterIndex index = new ChapterIndex();
                index.setIndex(i);
                index.setUrl(urls.get(i));
                indices.add(index);
            }

            // The store is written only after every fetch has succeeded. The chapters field then
            // points at the new list, so later reads skip the store.
            bookStore.replaceParagraphs(indices);
            bookStore.replaceChapters(newChapters);
            chapters = newChapters;

            return results;
        } else {
            // An unsuccessful url-list response also aborts without changing anything.
            throw null;
        }
    }

    @Override
    public ImageCache getImageCache() {
        return FeatureFactory.getImageCache();
    }

    @Override
    public List<ChapterGroup> getChapterGroups() {
        List<ChapterGroup> results = new ArrayList<>();
        // Each group uses its list position as a string id and starts collapsed.
        ListUtils.forEachIndexed(loadChapterList(), (index, e) -> {
            ChapterGroup group = new ChapterGroup();
            group.setChecked(e.getChecked());
            group.setExpanded(false);
            group.setId(String.valueOf(index));
            group.setLink(e.getUrl());
            group.setTitle(e.getName());
            results.add(group);
        });
        return results;
    }

    @Override
    public void addChapter(String chapterTitle, String chapterUrl, boolean readFlag) {
        // Dropping the cache makes the next getCategories read this new entry back from the store.
        categories = null;
        bookStore.addHistory(chapterTitle, chapterUrl, readFlag);
    }

    /**
     * Finds the chapter whose url equals the given url and returns its text. Stored text is used
     * unless replaceContent is set or the stored text is empty; otherwise the plugin fetches the
     * text. Returns null when no chapter matches, or when the plugin response is missing,
     * unsuccessful or empty. Throws LoadException when the plugin is missing, or when it reports a
     * nonzero code, in which case the returned content is the message.
     */
    @Override
    public ChapterContent fetchChapter(String url, boolean replaceContent) throws LoadException {
        List<ChapterRecord> chapters = loadChapterList();
        if (chapters == null) return null;
        for (ChapterRecord chapter : chapters) {
            if (!chapter.getUrl().equals(url)) {
                continue;
            }
            ChapterText image = bookStore.getImage(chapter.getId());
            if (!replaceContent && image != null) {
                String content = image.getContent();
                if (!TextUtils.isEmpty(content)) {
                    return new ChapterContent(chapter.getName(), content);
                }
            }

            // Null here means initPlugin found an extension whose language is not javascript.
            NovelSource plugin = getPlugin();
            if (plugin == null) {
                throw new LoadException(AppContextHolder.getContext().getString(R.string.plugin_error));
            }
            Response<Text> text = plugin.getChapterText(chapter.getUrl());
            if (text != null && text.isSuccess()) {
                Text data = text.getData();
                if (data.getCode() != 0) {
                    throw new LoadException(data.getContent());
                }
                if (TextUtils.isEmpty(text.getData().getContent())) {
                    return null;
                }
                // A non-empty content2 that differs from the current name renames the chapter and
                // saves it.
                if (!TextUtils.isEmpty(text.getData().getContent2())) {
                    if (!chapter.getName().equals(text.getData().getContent2())) {
                        chapter.setName(text.getData().getContent2());
                        bookStore.saveChapter(chapter);
                    }
                }
                // Only existing stored text is overwritten; text fetched for a chapter with no
                // stored entry is returned but not saved.
                if (image != null && replaceContent) {
                    image.setContent(data.getContent());
                    bookStore.saveImage(image);
                }
                String newContent = text.getData().getContent();
                if (TextUtils.isEmpty(newContent)) {
                    throw new LoadException(AppContextHolder.getContext().getString(R.string.clean_text_error));
                } else {
                    return new ChapterContent(chapter.getName(), newContent);
                }
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * Synchronized, so concurrent callers read the store once. A null list from the store is not
     * cached and is read again on the next call.
     */
    public final synchronized List<ChapterRecord> loadChapterList() {
        if (chapters == null) {
            chapters = bookStore.getChapters();
        }
        return chapters;
    }

    public final synchronized List<CategoryEntry> loadCategoryList() {
        if (categories == null) {
            categories = bookStore.getHistories();
        }
        return categories;
    }

    /**
     * Creates the plugin on first use under the instance lock; while it stays null, each call
     * retries initPlugin.
     */
    public final synchronized NovelSource getPlugin() {
        if (plugin == null) {
            initPlugin();
        }
        return plugin;
    }

    /**
     * Looks up the extension by raw book id. A missing extension throws LoadException carrying the
     * id and the plugin error text, rethrown without wrapping. Only javascript extensions, matched
     * case-insensitively, produce a plugin.
     */
    public final void initPlugin() {
        try {
            ExtensionInfo info = PluginManager.getInstance().getExtension(bookId);
            if (info == null) {
                throw new LoadException(bookId + "\n" + AppContextHolder.getContext().getString(R.string.plugin_error));
            }
            if (info.getLanguage().equalsIgnoreCase("javascript")) {
                plugin = new JsNovelSource(info);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
