/*
 * Serves a book stored on the device from its own NovelStorage database, and fetches fresh chapter
 * lists and chapter text through a script-based source built on demand from the book's plugin. The
 * list and fetch methods reach stored chapters through the lazy getChapterCache and the network
 * through the lazy getSource. initialize acquires the database and close releases it, so the other
 * calls belong between the two. fetchChapters merges remote chapter pages with stored records and
 * rewrites both the page index and the chapter table. parseResourceArray turns a JSON array of
 * image links into ImagePage entries.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.R;
import com.cyvivia.app.exceptions.LoadException;
import com.cyvivia.app.extensions.models.Chapter;
import com.cyvivia.app.extensions.models.Response;
import com.cyvivia.app.extensions.models.Text;
import com.cyvivia.app.reader.core.exceptions.BookRemovedException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

public class ComicBookSource implements BookSource {
    public final String bookId;
    public final NovelStorage database;
    /**
     * Null until first read through getChapterCache; fetchChapters replaces it with the merged
     * list it has just stored.
     */
    public List<ChapterRecord> chapterCache;
    /**
     * plugin, source and pluginConfig are all filled together by initSource, the first time
     * getSource finds source null.
     */
    public ExtensionInfo plugin;
    public NovelSource source;
    public JSONObject pluginConfig;

    /**
     * SneakyThrows lets BookRemovedException leave the constructor without being declared.
     */
    @SneakyThrows
    public ComicBookSource(String bookId) {
        this.bookId = bookId;
        // The book's folder and its database are both named by the same hash of bookId, so a
        // missing folder stops construction before any database is opened.
        File file = StorageHelper.getFileInRoot("/books/" + HashUtils.hash(bookId));
        if (!file.exists()) {
            throw new BookRemovedException();
        }
        database = NovelStorage.getInstance(HashUtils.hash(bookId));
    }

    @Override
    public SourceBookInfo getBookInfo() {
        BookRecord bookModel = database.getBook();
        SourceBookInfo book = new SourceBookInfo();
        book.setName(bookModel.getName());
        book.setAuthors(Arrays.asList(bookModel.getAuthor()));
        book.setCover(bookModel.getCover());
        book.setDescription(bookModel.getDescription());
        book.setType(2);
        return book;
    }

    @Override
    public Observable<SearchResult> search(String query) {
        return null;
    }

    @Override
    public void initialize() {
        // Paired with release in close; reads and writes on database go between the two calls.
        database.acquire();
    }

    @Override
    public List<CategoryEntry> getCategories() {
        return null;
    }

    @Override
    public void close() {
        if (database != null) {
            database.release();
        }
    }

    @Override
    public List<TitledLink> getChapters() {
        List<TitledLink> titledLinks = new ArrayList<>();
        ListUtils.forEachIndexed(getChapterCache(), (i, chapterRecord) -> {
            TitledLink chapterLink = new TitledLink();
            chapterLink.setChecked(chapterRecord.isChecked());
            chapterLink.setLink(chapterRecord.getUrl());
            chapterLink.setTitle(chapterRecord.getTitle());
            titledLinks.add(chapterLink);
        });
        return titledLinks;
    }

    @Override
    public List<TitledLink> fetchChapters() {
        List<TitledLink> titledLinks = new ArrayList<>();
        List<ChapterRecord> newChapterList = new ArrayList<>();
        // These stored entries are the chapter-list page URLs written by the previous fetch, one
        // entry per page.
        List<ChapterIndex> dChapterParagraphList = database.getParagraphs();
        List<ChapterRecord> oldChapterList = database.getChapters();
        Response<List<String>> response = getSource().getChapterUrls(bookId);
        if (response.isSuccess()) {
            List<String> chapterListPageUrls = response.getData();

            List<Chapter> chapterList = new ArrayList<>();
            // Reload from the last stored page onwards
            int oldChapterIndex = Math.max(dChapterParagraphList.size() - 1, 0);
            for (int i = oldChapterIndex; i < chapterListPageUrls.size(); i++) {
                String chapterPageUrl = chapterListPageUrls.get(i);
                Response<List<Chapter>> listResponse = getSource().getChapters(chapterPageUrl);
                if (listResponse.isSuccess()) {
                    List<Chapter> newChapters = listResponse.getData();
                    chapterList.addAll(newChapters);
                } else {
                    throw null;
                }
            }

            Set<String> urls = new HashSet<>();
            // Stored records are kept only when more than one page was stored. With 0 or 1 stored
            // pages, every chapter was fetched again from page 0, so keeping old records would
            // list them twice.
            if (dChapterParagraphList.size() > 1) {
                for (ChapterRecord chapterRecord : oldChapterList) {
                    urls.add(chapterRecord.getUrl());
                    newChapterList.add(chapterRecord);
                }
            }
            for (Chapter chapter : chapterList) {
                // A fetched chapter is added only if its URL is not among the kept records, which
                // drops chapters from the fetched-again last page that were already stored.
                if (!urls.contains(chapter.getUrl())) {
                    ChapterRecord newChapter = new ChapterRecord();
                    newChapter.setTitle(chapter.getName());
                    newChapter.setUrl(chapter.getUrl());
                    newChapterList.add(newChapter);
                }
            }
            // Checked flags are copied by position, not by URL: entry i of the new list takes the
            // flag of stored record i, for as many positions as both lists have.
            for (int i = 0; i < oldChapterList.size(); i++) {
                if (i < newChapterList.size()) {
                    newChapterList.get(i).setChecked(oldChapterList.get(i).isChecked());
                }
            }
            // Renumbers every record from 0 in list order and builds the returned links in that
            // same order.
            ListUtils.forEachIndexed(newChapterList, (i, chapterRecord) -> {
                chapterRecord.setIndex(i);
                TitledLink chapterLink = new TitledLink();
                chapterLink.setChecked(chapterRecord.isChecked());
                chapterLink.setLink(chapterRecord.getUrl());
                chapterLink.setTitle(chapterRecord.getTitle());
                titledLinks.add(chapterLink);
            });
            List<ChapterIndex> chapterIndexes = new ArrayList<>();
            // The page index is rebuilt from all remote page URLs, each with its position as its
            // index, so the next fetch knows where to resume.
            for (int i = 0; i < chapterListPageUrls.size(); i++) {
                ChapterIndex chapterIndex = new ChapterIndex();
                chapterIndex.setIndex(i);
                chapterIndex.setUrl(chapterListPageUrls.get(i));
                chapterIndexes.add(chapterIndex);
            }
            // Both tables are written before the cache is replaced, so getChapters and
            // getChapterGroups then show the merged list.
            database.replaceParagraphs(chapterIndexes);
            database.replaceChapters(newChapterList);
            chapterCache = newChapterList;
            return titledLinks;
        } else {
            throw null;
        }
    }

    @Override
    public String resolveUrl(String coverUrl) {
        return coverUrl;
    }

    @Override
    public ImageCache getImageCache() {
        return FeatureFactory.getImageCache();
    }

    @Override
    public List<ChapterGroup> getChapterGroups() {
        List<ChapterGroup> chapterGroups = new ArrayList<>();
        ListUtils.forEachIndexed(getChapterCache(), (i, chapterRecord) -> {
            ChapterGroup chapter = new ChapterGroup();
            chapter.setChecked(chapterRecord.isChecked());
            chapter.setExpanded(false);
            chapter.setId(String.valueOf(i));
            chapter.setLink(chapterRecord.getUrl());
            chapter.setTitle(chapterRecord.getTitle());
            chapterGroups.add(chapter);
        });
        return chapterGroups;
    }

    @Override
    public void addChapter(String siteCode, String chapterRelUrl, boolean preserveScroll) {
    }

    public List<ImagePage> parseResources(String refer, String urlJson) throws JSONException {
        // Throws JSONException when urlJson is not a JSON array.
        return parseResourceArray(refer, new JSONArray(urlJson));
    }

    /**
     * i counts output positions. A non-empty string entry, or any object entry (even one whose
     * link turns out empty and is not added), moves i on. An empty string, an entry of another
     * type, or an entry that throws does not. Example: ["a", "", {"link":""}, {"link":"b"}] gives
     * "a" at index 0 and "b" at index 2.
     */
    public final List<ImagePage> parseResourceArray(String referer, JSONArray array) {
        List<ImagePage> resources = new ArrayList<>();
        int i = 0;
        for (int j = 0; j < array.length(); j++) {
            try {
                Object object = array.get(j);
                ImagePage resource = new ImagePage();
                if (object instanceof String) {
                    String link = (String) object;
                    if (TextUtils.isEmpty(link)) {
                        continue;
                    }
                    resource.setUrl(toAbsoluteUrl(link));
                    resource.setIndex(i);

                    resource.setReferer(referer);

                    resources.add(resource);
                } else {
                    if (!(object instanceof JSONObject)) {
                        continue;
                    }
                    JSONObject jsonObject = (JSONObject) object;

                    resource.setUrl(toAbsoluteUrl(jsonObject.optString("link")));
                    if (!TextUtils.isEmpty(resource.getUrl())) {
                        resource.setIndex(i);

                        // When the key is present but its value is empty, no referer is set at
                        // all: the default referer is used only when the key is missing.
                        if (jsonObject.has("referer")) {
                            String customReferer = jsonObject.getString("referer");
                            if (!TextUtils.isEmpty(customReferer)) {
                                resource.setReferer(customReferer);
                            }
                        } else {
                            resource.setReferer(referer);
                        }

                        // A script entry uses its own URL as referer, overriding the one set
                        // above. The script value is a key into pluginConfig, and pluginConfig and
                        // plugin are filled only by initSource; any exception here is caught below
                        // and the entry is dropped.
                        if (jsonObject.has("script")) {
                            resource.setReferer(resource.getUrl());
                            resource.setScript(pluginConfig.getString(jsonObject.getString("script")));
                            resource.setExtensionId(plugin.getId());
                        }

                        resources.add(resource);
                    }
                }
                i++;
            } catch (Exception e) {
                // Entries that fail to parse are skipped.
            }
        }
        return resources;
    }

    /**
     * synchronized, so concurrent first reads load the chapter table only once.
     */
    public final synchronized List<ChapterRecord> getChapterCache() {
        if (chapterCache == null) {
            chapterCache = database.getChapters();
        }
        return chapterCache;
    }

    /**
     * synchronized, so initSource runs once even when several threads ask for the source at the
     * same time.
     */
    public final synchronized NovelSource getSource() {
        if (source == null) {
            initSource();
        }
        return source;
    }

    @SneakyThrows
    public final void initSource() {
        plugin = PluginManager.getInstance().getExtension(bookId);
        if (plugin == null) {
            throw new LoadException(bookId
                    + "\n"
                    + AppContextHolder.getContext().getString(R.string.plugin_error));
        }
        pluginConfig = new JSONObject(plugin.getConfig());
        source = new JsNovelSource(plugin);
    }

    public final String toAbsoluteUrl(String str) {
        if (str.startsWith("//")) {
            str = "https:" + str;
        }
        return str;
    }

    @Override
    public ChapterContent fetchChapter(String relUrl, boolean includeTitle) {
        List<ChapterRecord> chapters = getChapterCache();
        if (chapters != null) {
            ChapterRecord currentChapter = null;
            for (ChapterRecord chapter : chapters) {
                if (chapter.getUrl().equals(relUrl)) {
                    currentChapter = chapter;
                    break;
                }
            }
            if (currentChapter != null) {
                ChapterText contentModel = database.getImage(currentChapter.getId());
                if (contentModel != null) {
                    String content = contentModel.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        return new ChapterContent(content);
                    }
                }

                Response<Text> response = getSource().getChapterText(currentChapter.getUrl());
                if (response.isSuccess()) {
                    Text text = response.getData();
                    // Remote text counts only when its code is 0 and its content is non-empty;
                    // anything else falls through to null.
                    if (text.getCode() == 0 && !TextUtils.isEmpty(text.getContent())) {
                        return new ChapterContent(response.getData().getContent());
                    }
                }
            }
        }
        return null;
    }
}
