package unnamed;

import com.cyvivia.app.extensions.models.Chapter;
import com.cyvivia.app.extensions.models.Genre;
import com.cyvivia.app.extensions.models.HomeTab;
import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.extensions.models.NovelProperty;
import com.cyvivia.app.extensions.models.Response;
import com.cyvivia.app.extensions.models.Text;

import java.util.List;

/**
 * What an extension offers: detail, chapter pages and lists, chapter text, search, home tabs and
 * genres (JsNovelSource runs them as scripts).
 */
public interface NovelSource {

    Response<Text> getChapterText(String url);

    Response<List<Chapter>> getChapters(String url);

    Response<List<Chapter>> fetchChapters(String url);

    Response<NovelProperty> getNovelDetail(String url);

    Response<List<Novel>> searchNovelsPage(String script, String url, String keyword);

    Response<List<Novel>> searchNovels(String keyword, String url);

    Response<List<String>> getChapterUrls(String url);

    Response<List<Chapter>> getAllChapters(String url);

    Response<List<HomeTab>> getHomeTabs();

    Response<List<Genre>> getGenres();
}
