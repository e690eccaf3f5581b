/*
 * Fetches a Google results page for a query and start offset, parses the HTML with Jsoup, and
 * turns each result block into a SearchItem. The offset for the following page comes from the
 * next-page link and goes back with the items.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.models.Response;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public class GoogleSearchProvider implements SearchSource {

    @Override
    public Response<List<SearchItem>> search(String query, String page) {
        try {
            // A null or empty page starts at offset 0.
            String p = TextUtils.isEmpty(page) ? "0" : page;
            HttpRequest httpRequest = HttpClient.connect("https://www.google.com.vn/search");
            httpRequest.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.114 Safari/537.36");
            httpRequest.data("", query);
            httpRequest.data("start", p);
            Element doc = org.jsoup.Jsoup.parse(httpRequest.text());
            ArrayList<Element> list = doc.select("div.g");
            // Takes the digits of start= from the next-page link's href, e.g.
            // "/search?q=x&start=10" gives "10".
            String next = RegexUtils.find(doc.select("#pnnext").attr("href"), "start=(\\d+)");
            List<SearchItem> items = new ArrayList<>();
            for (Element e : list) {
                items.add(new SearchItem(e.select("").first().text(), e.select("").first().attr("href")));
            }
            // No items together with the reCAPTCHA script in the page returns error code 3
            // carrying the search URL for the query.
            if (items.isEmpty() && doc.html().indexOf("https://www.google.com/recaptcha/api.js") > 0) {
                return Response.error(3, "https://www.google.com.vn/search?q=" + query);
            }
            return Response.success(items, next);
        } catch (Exception e){
            return Response.error(1);
        }
    }


}
