package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.models.BookData;
import com.cyvivia.app.extensions.models.Chapter;
import com.cyvivia.app.extensions.models.Genre;
import com.cyvivia.app.extensions.models.HomeTab;
import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.extensions.models.NovelProperty;
import com.cyvivia.app.extensions.models.Page;
import com.cyvivia.app.extensions.models.Response;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The reactive face of one extension for the presenters: each call runs the extension's script
 * (through JsNovelSource) when subscribed. A failed script ends the stream with an error.
 */
public class RxNovelSource {

    private final ExtensionInfo extension;

    private final NovelSource source;

    public RxNovelSource(ExtensionInfo extension) {
        this.extension = extension;
        this.source = new JsNovelSource(extension);
    }

    /** Null when there is no extension. */
    public static RxNovelSource create(ExtensionInfo extension) {
        return extension == null ? null : new RxNovelSource(extension);
    }

    public static RxNovelSource fromExtension(ExtensionInfo extension) {
        return create(extension);
    }

    /** From an extension stored as JSON (PluginManager.getSourceData). */
    public static RxNovelSource parse(String json) {
        return create(new Gson().fromJson(json, ExtensionInfo.class));
    }

    public ExtensionInfo getExtension() {
        return extension;
    }

    /** One page of the search script's results; the next cursor is in data2. */
    public Single<Response<List<Novel>>> search(String query, String cursor) {
        return Single.fromCallable(() -> source.searchNovels(query, cursor == null ? "" : cursor));
    }

    /** One page of a home-tab or genre list script; the next page is in data2. */
    public Observable<Response<List<Novel>>> getNovelList(String script, String input, String page) {
        return Observable.fromCallable(() -> source.searchNovelsPage(script, input, page == null ? "" : page));
    }

    public Observable<List<HomeTab>> getHomeTabs() {
        return Observable.fromCallable(() -> checked(source.getHomeTabs()));
    }

    public Observable<List<Genre>> getGenres() {
        return Observable.fromCallable(() -> checked(source.getGenres()));
    }

    /** The book's detail. */
    public Single<NovelProperty> loadChapters(String url) {
        return Single.fromCallable(() -> checked(source.getNovelDetail(url)));
    }

    /** The chapter-list pages of a book, one Page each, in order. */
    public Observable<Page> getPages(String url) {
        return Observable.fromCallable(() -> checked(source.getChapterUrls(url)))
                .flatMap(pages -> Observable.range(0, pages.size())
                        .concatMap(i -> Observable.fromCallable(() ->
                                new Page(pages.get(i), checked(source.getChapters(pages.get(i))), i, pages.size()))));
    }

    /** Detail, pages and chapters of a shelf book (by id, or by its URL). */
    public Response<BookData> loadBook(String bookId) {
        BookEntity book = BookRepository.getInstance().getBook(bookId);
        String url = book == null || TextUtils.isEmpty(book.getPath()) ? bookId : book.getPath();
        NovelProperty property = checked(source.getNovelDetail(url));
        List<String> pages = checked(source.getChapterUrls(url));
        List<Chapter> chapters = new ArrayList<>();
        for (String page : pages) {
            chapters.addAll(checked(source.getChapters(page)));
        }
        return Response.success(new BookData(property, pages, chapters));
    }

    private static <T> T checked(Response<T> response) {
        if (response == null || !response.isSuccess() || response.getData() == null) {
            throw new IllegalStateException("extension script failed: " + (response == null ? "no result" : response.getCode()));
        }
        return response.getData();
    }
}
