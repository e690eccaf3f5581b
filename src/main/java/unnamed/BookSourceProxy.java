/*
 * Presents one locally stored book, kept in a per-book store named by a hash of the book id, as a
 * BookSource, with chapters and text downloaded through a plugin-backed online source.
 * fetchChapters merges the online chapter list into the stored records. getChapterRecords caches
 * those records in the chapters field, which getChapters, getChapterGroups, fetchChapter and
 * search all read. When auto-translate is on, translated names are filled in lazily through the
 * bookConfig converter, which joins the general translation table with this book's overrides.
 * addBookmarkOrLink and removeBookmarkOrLink edit those tables in memory and write the change on
 * the io scheduler without waiting.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds three lazily filled caches: chapters, bookConfig and source. Each is built on first use by
 * its synchronized getter and rebuilt after being set back to null.
 */
public class BookSourceProxy implements BookSource {
    public final String bookId;
    public final BookStore database;
    public List<ChapterRecord> chapters;
    public ChineseTextConverter bookConfig;
    public NovelSource source;

    /**
     * Fails with BookRemovedException before opening the store when the book's folder under /books
     * is gone, so a proxy only exists for a book that still has local files.
     */
    public BookSourceProxy(String bookId) {
        try {
            this.bookId = bookId;
            if (!StorageHelper.getFileInRoot("/books/" + HashUtils.hash(bookId)).exists()) {
                throw new BookRemovedException();
            }
            database = BookStore.getInstance(HashUtils.hash(bookId));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Does nothing; chapters enter the store only through fetchChapters.
     */
    @Override
    public void addChapter(String chapterId, String chapterName, boolean force) {
    }


    /**
     * Downloads the chapter list again and replaces the stored sections and chapters, then returns
     * the merged list in order. Any failed page, empty page or empty overall result aborts before
     * the store is written, so a bad fetch leaves the old list intact.
     */
    @Override
    public List<TitledLink> fetchChapters() {
        List<TitledLink> result = new ArrayList<>();
        List<ChapterRecord> validChapters = new ArrayList<>();
        List<ChapterIndex> oldIndex = database.getSections();
        List<ChapterRecord> oldChapters = database.getChapters();
        Response<List<String>> urls = getOnlineSource().getChapterUrls(bookId);
        if (!urls.isSuccess()) {
            // Throwing null raises a NullPointerException, which ends the method here.
            throw null;
        }
        // Refetching starts at the last previously stored list page, because earlier pages are
        // assumed unchanged. With 3 stored sections and 5 URLs now, pages 2, 3 and 4 are fetched.
        // With no stored sections, the start is clamped to 0 and every page is fetched.
        int startIndex = oldIndex.size() - 1;
        List<Chapter> chapters = new ArrayList<>();
        if (startIndex < 0) startIndex = 0;
        for (int index = startIndex; index < urls.getData().size(); index++) {
            Response<List<Chapter>> res = getOnlineSource().getChapters(urls.getData().get(index));
            if (!res.isSuccess()) {
                throw null;
            } else {
                if (res.getData() == null || res.getData().isEmpty()) {
                    throw null;
                }
                chapters.addAll(res.getData());
            }
        }
        if (chapters.isEmpty()) {
            throw null;
        }
        Set<String> copy = new HashSet<>();
        Map<String, String> oldNameMap = new HashMap<>();
        if (oldChapters != null) {
            for (ChapterRecord chapter : oldChapters) {
                oldNameMap.put(chapter.getUrl(), chapter.getName());
            }
        }
        // With more than one stored page, the skipped earlier pages are not in the fetched list,
        // so every old chapter is kept in front and only chapters with unseen URLs are appended.
        // With zero or one stored page, everything was refetched and the list is rebuilt from the
        // fetched chapters alone.
        if (oldIndex.size() > 1 && oldChapters != null) {
            for (ChapterRecord chapter : oldChapters) {
                copy.add(chapter.getUrl());
                validChapters.add(chapter);
            }
        }
        for (Chapter chapter : chapters) {
            if (!copy.contains(chapter.getUrl())) {
                ChapterRecord record = new ChapterRecord();
                String oldName = oldNameMap.get(chapter.getUrl());
                // Keeps a stored name that extends the fresh one. For example, an old "Chapter 12
                // The Gate" with a fetched "Chapter 12" keeps the longer old name.
                if (oldName != null && chapter.getName() != null && oldName.contains(chapter.getName())) {
                    record.setName(oldName);
                } else {
                    record.setName(chapter.getName());
                }
                record.setUrl(chapter.getUrl());
                validChapters.add(record);
            }
        }
        // The checked flag is copied by position, not by URL, so it matches the right chapter only
        // while old chapters stay at the front of the list.
        for (int i = 0; i < oldChapters.size(); i++) {
            if (i < validChapters.size()) {
                validChapters.get(i).setChecked(oldChapters.get(i).isChecked());
            }
        }
        // Indices are renumbered to list positions; fetchChapter and search load stored text by
        // this index.
        ListUtils.forEachIndexed(validChapters, (index, chapter) -> {
            chapter.setIndex(index);
            TitledLink titledLink = new TitledLink();
            titledLink.setChecked(chapter.isChecked());
            titledLink.setLink(chapter.getUrl());
            titledLink.setTitle(chapter.getName());
            result.add(titledLink);
        });
        List<ChapterIndex> result2 = new ArrayList<>();
        // Every current list URL is stored as a section, so the next call resumes from the last of
        // them.
        for (int i = 0; i < urls.getData().size(); i++) {
            ChapterIndex index = new ChapterIndex();
            index.setIndex(i);
            index.setUrl(urls.getData().get(i));
            result2.add(index);
        }
        database.onSectionsUpdated(result2);
        database.replaceChapters(validChapters);
        // Drops the cache so getChapterRecords rereads the fresh list from the store and fills
        // translated names.
        this.chapters = null;
        return result;
    }

    @Override
    public List<TitledLink> getChapters() {
        List<TitledLink> result = new ArrayList<>();
        List<ChapterRecord> chapters = getChapterRecords();
        // Read once per call, so all titles in one result come from the same mode.
        boolean onlineMode = isOnlineMode();
        ListUtils.forEachIndexed(chapters, (index, chapter) -> {
            TitledLink titledLink = new TitledLink();
            titledLink.setChecked(chapter.isChecked());
            titledLink.setLink(chapter.getUrl());
            if (onlineMode) {
                // Uses the translated name, which getChapterRecords has already filled where a
                // converter exists.
                titledLink.setTitle(chapter.getNameTrans());
            } else {
                titledLink.setTitle(chapter.getName());
            }
            result.add(titledLink);
        });
        return result;
    }

    @Override
    public List<CategoryEntry> getCategories() {
        return null;
    }

    @Override
    public List<ChapterGroup> getChapterGroups() {
        // Each group's id is its position as a string, and every group starts collapsed.
        List<ChapterGroup> result = new ArrayList<>();
        List<ChapterRecord> chapters = getChapterRecords();
        boolean onlineMode = isOnlineMode();
        ListUtils.forEachIndexed(chapters, (index, chapter) -> {
            ChapterGroup chapterGroup = new ChapterGroup();
            chapterGroup.setChecked(chapter.isChecked());
            chapterGroup.setExpanded(false);
            chapterGroup.setId(String.valueOf(index));
            chapterGroup.setLink(chapter.getUrl());
            if (onlineMode) {
                chapterGroup.setTitle(chapter.getNameTrans());
            } else {
                chapterGroup.setTitle(chapter.getName());
            }
            result.add(chapterGroup);
        });
        return result;
    }

    @Override
    public SourceBookInfo getBookInfo() {
        BookRecord record = database.getBookInfo();
        SourceBookInfo bookInfo = new SourceBookInfo();
        bookInfo.setFolder("/books/" + HashUtils.hash(bookId));
        // In online mode the translated title, and the author when present, are set; offline only
        // the original name is set, with no authors.
        if (isOnlineMode()) {
            // Fills and saves the translated names first if they are still empty, so getNameTrans
            // below has a value when a converter exists.
            syncBookRecord(record);
            bookInfo.setName(record.getNameTrans());
            if (record.getAuthor() != null) {
                bookInfo.setAuthors(Arrays.asList(record.getAuthor()));
            }
        } else {
            bookInfo.setName(record.getName());
        }
        bookInfo.setCover(record.getCover());
        bookInfo.setType(5);
        return bookInfo;
    }


    @Override
    public ImageCache getImageCache() {
        return FeatureFactory.getImageCache();
    }

    @Override
    public String resolveUrl(String input) {
        return input;
    }

    /**
     * Returns null when no general translator is available, which makes every caller skip
     * translation. This book's own book and chapter translations are layered over the general
     * table.
     */
    public final ChineseTextConverter createBookConfig() {
        ExtraConversionTable extraBundle = TranslateUtils.createBundle(database.getBookTranslations(), database.getChapterTranslations());
        BookmarkStore table = TranslateUtils.getTranslator();
        if (table == null) return null;
        return ChineseTextConverter.createWithOverrides(table, extraBundle);
    }

    @SuppressLint("CheckResult")
    public void addBookmarkOrLink(String key, String value, int contentType, int pairType) {
        ChineseTextConverter bookConfig = getBookConfig();
        if (bookConfig == null) return;
        BookmarkStore table = bookConfig.getTable();
        ExtraConversionTable extraTable = bookConfig.getExtraTable();
        if (contentType == 0) {
            if (pairType == 0) {
                String oldValue = table.getVietPhrases().get(key);
                if (oldValue != null) {
                    // A phrase already present keeps its alternatives, with the new value placed
                    // first.
                    value = mergeSourceNames(oldValue, value);
                }
                table.getVietPhrases().put(key, value);
                CacheSync cacheSync = CacheSync.getInstance();
                String finalValue = value;
                Completable.create(emitter -> cacheSync.saveChapterNameCache(key, finalValue)).subscribeOn(Schedulers.io()).subscribe(() -> {
                }, error -> {
                });
            } else {
                String oldValue = extraTable.getVietPhrases().get(key);
                if (oldValue != null) {
                    value = mergeSourceNames(oldValue, value);
                }
                extraTable.getVietPhrases().put(key, value);
                String finalValue = value;
                Completable.create(emitter -> saveChapterTitle(key, finalValue, emitter)).subscribeOn(Schedulers.io()).subscribe(() -> {
                }, error -> {
                });
            }
        } else if (pairType == 0) {
            // Name entries are replaced outright, not merged.
            table.getNames().put(key, value);
            CacheSync cacheSync = CacheSync.getInstance();
            String finalValue = value;
            Completable.create(emitter -> cacheSync.saveBookmarkCache(key, finalValue)).subscribeOn(Schedulers.io()).subscribe(() -> {
            }, error -> {
            });
        } else {
            extraTable.getNames().put(key, value);
            String finalValue = value;
            Completable.create(emitter -> saveBookmark(key, finalValue, emitter)).subscribeOn(Schedulers.io()).subscribe(() -> {
            }, error -> {
            });
        }
    }

    @SuppressLint("CheckResult")
    public void removeBookmarkOrLink(String key, int contentType, int pairType) {
        ChineseTextConverter bookConfig = getBookConfig();
        if (bookConfig == null) return;
        ExtraConversionTable extraTable = bookConfig.getExtraTable();
        if (contentType == 0) {
            // Clearing the general translator and bookConfig makes the next getBookConfig rebuild
            // the converter from the updated cache.
            if (pairType == 0) {
                // Only the user's own word goes; the general table is loaded again on next use, so
                // the imported entry of the word shows again.
                CacheSync.getInstance().removeChapterNameCache(key);
                TranslateUtils.reset();
                this.bookConfig = null;
            } else {
                // Book-specific entries are dropped from memory at once and deleted from the store
                // in the background.
                extraTable.getVietPhrases().remove(key);
                Completable.create(emitter -> removeChapterById(key, emitter)).subscribeOn(Schedulers.io()).subscribe(() -> {
                }, error -> {
                });
            }
        } else if (pairType == 0) {
            CacheSync.getInstance().removeBookmarkCache(key);
            TranslateUtils.reset();
            this.bookConfig = null;
        } else {
            extraTable.getNames().remove(key);
            Completable.create(emitter -> removeBookTranslation(key, emitter)).subscribeOn(Schedulers.io()).subscribe(() -> {
            }, error -> {
            });
        }
    }


    @Override
    public ChapterContent fetchChapter(String url, boolean searchMode) throws LoadException {
        List<ChapterRecord> chaptersClone = getChapterRecords();
        if (chaptersClone != null) {
            for (ChapterRecord chapter : chaptersClone) {
                if (chapter.getUrl().equals(url)) {
                    ChapterText data = database.getText(chapter.getIndex());
                    if (!searchMode && data != null && !TextUtils.isEmpty(data.getContent())) {
                        String oldContent = data.getContent();
                        return new ChapterContent(chapter.getName(), oldContent);
                    }
                    NovelSource source = getOnlineSource();
                    if (source == null) {
                        throw new LoadException(AppContextHolder.getContext().getString(R.string.plugin_error));
                    }
                    Response<Text> response = source.getChapterText(chapter.getUrl());
                    if (response.isSuccess()) {
                        Text realData = response.getData();
                        // A nonzero plugin code means failure, and its content is used as the
                        // error message.
                        if (realData.getCode() != 0) {
                            throw new LoadException(realData.getContent());
                        }
                        if (!TextUtils.isEmpty(response.getData().getContent())) {
                            // A second content field holding a different title renames the cached
                            // chapter and saves it, so later lists show the new name.
                            if (!TextUtils.isEmpty(response.getData().getContent2()) && !chapter.getName().equals(response.getData().getContent2())) {
                                chapter.setName(response.getData().getContent2());
                                database.saveChapter(chapter);
                            }
                            if (data != null && searchMode) {
                                data.setContent(realData.getContent());
                                database.saveText(data);
                            }
                        } else {
                            return null;
                        }
                        String newContent = response.getData().getContent();
                        if (!TextUtils.isEmpty(newContent)) {
                            return new ChapterContent(chapter.getName(), newContent);
                        }
                        throw new LoadException(AppContextHolder.getContext().getString(R.string.clean_text_error));
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compiles the query as a case-insensitive regex and scans only chapters whose text is already
     * stored, with HTML stripped. Each match is emitted as a result. An invalid pattern throws
     * inside the create block and reaches subscribers as an error.
     */
    private Observable<SearchResult> searchChapters(String matter) {
        return Observable.create(emitter -> {
            List<ChapterRecord> chaptersClone = getChapterRecords();
            Pattern pattern = Pattern.compile(matter, Pattern.CASE_INSENSITIVE);
            ListUtils.forEachIndexed(chaptersClone, (index, chapter) -> {
                // Disposal is checked per chapter and per match, so cancelling stops the scan
                // early.
                if (emitter.isDisposed()) return;
                ChapterText data = database.getText(chapter.getIndex());
                if (data == null || TextUtils.isEmpty(data.getContent())) {
                    return;
                }
                String oldContent = Html.fromHtml(data.getContent()).toString();
                Matcher matcher = pattern.matcher(oldContent);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    String found = matcher.group();
                    String result;
                    if (start > 20) {
                        // start the snippet right after the nearest whitespace within 20 chars
                        int offset = 20;
                        // Scans from 20 characters back toward the match and stops at the first
                        // whitespace, which is the farthest one. With start 100 and a space at 85
                        // (i 15), offset is 14, so the snippet begins at 86. With no whitespace,
                        // the full 20 characters are kept.
                        for (int i = 20; i > 0; i--) {
                            if (Character.isWhitespace(oldContent.charAt(start - i))) {
                                offset = i - 1;
                                break;
                            }
                        }
                        result = oldContent.substring(start - offset, start) + "<b><i>" + found + "</i></b>";
                    } else {
                        result = oldContent.substring(0, start) + "<b><i>" + found + "</i></b>";
                    }
                    // This bound keeps end plus 40 inside the text. With end 50 and a space at 85
                    // (i 35), the snippet tail runs from 50 to 85 and leaves out the space.
                    if (end < oldContent.length() - 40) {
                        // end the snippet at the farthest whitespace within 40 chars
                        int offset = 40;
                        for (int i = 40; i >= 0; i--) {
                            if (Character.isWhitespace(oldContent.charAt(end + i))) {
                                offset = i;
                                break;
                            }
                        }
                        end = end + offset;
                        result += oldContent.substring(matcher.end(), end);
                    } else {
                        result += oldContent.substring(matcher.end(), oldContent.length());
                    }
                    SearchResult searchResult = new SearchResult();
                    searchResult.setChapterIndex(index);
                    // Results are labelled with a one-based part number, so chapter index 0 shows
                    // as part 1.
                    searchResult.setTitle(App.getInstance().getString(R.string.part, index + 1));
                    searchResult.setChapterTitle(chapter.getName());
                    // Position is the match start as a fraction of the stripped text; start 500 in
                    // 2000 characters gives 0.25.
                    searchResult.setPosition((start) / (float) (oldContent.length()));
                    searchResult.setSnippet(Html.fromHtml(result));
                    if (!emitter.isDisposed()) {
                        emitter.onNext(searchResult);
                    }
                }
            });
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<SearchResult> search(String matter) {
        return searchChapters(matter);
    }

    /**
     * Loads the stored chapter list once and returns the same cached list, so changes callers make
     * to records are seen by later reads until fetchChapters clears the cache. In online mode,
     * chapters with no translated name get one from formatTitle, and only those changed chapters
     * are written back.
     */
    public final synchronized List<ChapterRecord> getChapterRecords() {
        if (chapters == null) {
            chapters = database.getChapters();
            if (isOnlineMode()) {
                List<ChapterRecord> dirtyChapters = new ArrayList<>();
                for (ChapterRecord chapter : chapters) {
                    if (TextUtils.isEmpty(chapter.getNameTrans()) && getBookConfig() != null) {
                        chapter.setNameTrans(getBookConfig().formatTitle(chapter.getName()));
                        dirtyChapters.add(chapter);
                    }
                }
                if (!dirtyChapters.isEmpty()) {
                    database.updateChapters(dirtyChapters);
                }
            }
        }
        return chapters;
    }

    /**
     * The first call builds the source from the plugin, which can throw; later calls reuse it.
     */
    public final synchronized NovelSource getOnlineSource() {
        if (source == null) {
            initOnlineSource();
        }
        return source;
    }

    /**
     * A null converter is not cached as a result, so each call retries creating it.
     */
    public synchronized ChineseTextConverter getBookConfig() {
        if (bookConfig == null) {
            bookConfig = createBookConfig();
        }
        return bookConfig;
    }

    public final void initOnlineSource() {
        try {
            // A book with no registered extension fails with LoadException, rethrown unchecked,
            // carrying the book id and the plugin error text.
            ExtensionInfo info = PluginManager.getInstance().getExtensionInfo(bookId);
            if (info == null) {
                throw new LoadException(bookId + "\n" + AppContextHolder.getContext().getString(R.string.plugin_error));
            }
            source = new JsNovelSource(info);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final boolean isOnlineMode() {
        // Read from the global setting on every call, so switching it affects later calls
        // immediately.
        return AppConfig.getInstance().isAutoTranslate();
    }

    @Override
    public void initialize() {
        // Balances the release in close on the shared store instance.
        database.retain();
    }


    @Override
    public void close() {
        database.release();
        // Only the converter is dropped; the chapter and source caches stay on this object.
        bookConfig = null;
    }

    /**
     * The emitter is unused; the call only runs the store deletion on the io thread.
     */
    private void removeChapterById(String key, CompletableEmitter emitter) {
        database.deleteChapterTranslation(key);
    }

    private void removeBookTranslation(String key, CompletableEmitter emitter) {
        database.deleteBookTranslation(key);
    }

    /**
     * The first argument receives the key passed by addBookmarkOrLink and is stored as the
     * translation's key.
     */
    private void saveBookmark(String oldValue, String value, CompletableEmitter emitter) {
        database.addBookTranslation(oldValue, value);
    }

    private void saveChapterTitle(String key, String name, CompletableEmitter emitter) {
        database.addChapterTranslation(key, name);
    }

    /**
     * Splits the old value on slash or pipe, drops duplicates and the new value, and returns the
     * new value followed by the rest, joined by slashes. For example, old "a/b|c" with new "b"
     * gives "b/a/c". An old value with a single piece is simply replaced.
     */
    public final String mergeSourceNames(String oldValue, String value) {
        String[] pieces = oldValue.split("[/\\|]");
        if (pieces.length == 1)
            return value;

        Set<String> result = new LinkedHashSet<>();
        for (String piece : pieces) {
            result.add(piece);
        }
        result.remove(value);

        StringBuilder builder = new StringBuilder();
        builder.append(value).append("/");
        for (String p : result) {
            builder.append(p).append("/");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    public final void syncBookRecord(BookRecord record) {
        // Runs only when no translated name is stored yet, so each book is converted once and the
        // result is reused afterwards.
        if (isOnlineMode() && TextUtils.isEmpty(record.getNameTrans())) {
            ChineseTextConverter c = getBookConfig();
            if (c == null) return;
            // The converted title is capitalized word by word before being saved.
            String transName = TranslateUtils.capitalizeAll(c.convertText(record.getName()));
            record.setNameTrans(transName);
            if (!TextUtils.isEmpty(record.getAuthor())) {
                String transAuthor = TranslateUtils.capitalizeAll(c.convertText(record.getAuthor()));
                record.setAuthorTrans(transAuthor);
            }
            database.saveBookInfo(record);
            String bid = HashUtils.hash(bookId);

            // The translated names are also copied onto the book's repository entry, found by the
            // same hashed id, so other screens reading that entry see them.
            BookEntity book = BookRepository.getInstance().getBook(bid);
            book.setNameTrans(record.getNameTrans());
            book.setAuthorTrans(record.getAuthorTrans());
            BookRepository.getInstance().updateBook(book);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Called as sneakyThrow(t), T is inferred as RuntimeException and the cast is erased, so
        // the original checked throwable passes through unchanged; the RuntimeException return
        // type lets callers write throw before the call so the compiler treats the branch as
        // ending.
        throw (T) thrown;
    }
}
