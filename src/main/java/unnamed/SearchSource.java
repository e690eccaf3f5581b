package unnamed;

import com.cyvivia.app.extensions.models.Response;

import java.util.List;

/**
 * A web search: one page of results for a query and a page token (next token in data2).
 */
public interface SearchSource {

    Response<List<SearchItem>> search(String query, String page);
}
