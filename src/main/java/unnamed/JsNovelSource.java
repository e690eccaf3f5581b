/*
 * Implements a novel source by running JavaScript taken from an extension. Each fetch loads a
 * named script from the extension's JSON script bundle, inlines any load("x.js") libraries, calls
 * its execute function through ScriptRunner, and turns the returned JsResponse (code, data,
 * optional data2) into app model objects. A code of 0 means success and other codes become
 * Response.error. When a script returns something other than a JsResponse, most methods end in
 * throw null, which raises a NullPointerException, while getChapterText returns null. Relative
 * links are joined to a per-item host or the extension host by resolveUrl, and getAllChapters
 * chains getPageUrls and fetchChapters to gather a multi-page table of contents.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;

import com.cyvivia.app.extensions.javascript.core.JsResponse;
import com.cyvivia.app.extensions.models.Chapter;
import com.cyvivia.app.extensions.models.Genre;
import com.cyvivia.app.extensions.models.HomeTab;
import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.extensions.models.NovelProperty;
import com.cyvivia.app.extensions.models.Response;
import com.cyvivia.app.extensions.models.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;

public class JsNovelSource implements NovelSource {

    /**
     * Supplies the script names, host, type, source and tag used by every fetch.
     */
    public final ExtensionInfo extension;
    /**
     * Parsed from extension.getScripts(); maps script and library names to their source text, and
     * loadScript reads from it.
     */
    public final JSONObject config;


    public JsNovelSource(ExtensionInfo extension) {
        // Parsing can throw a checked JSONException, which sneakyThrow rethrows unchanged without
        // a throws clause.
        try {
            this.extension = extension;
            this.config = new JSONObject(extension.getScripts());
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public Response<Text> getChapterText(String url) {
        // Unlike the other fetches, the code is not checked here but carried into Text, so the
        // caller decides what it means.
        Object rs = ScriptRunner.callFunction(loadScript(extension.getChapterScript()), "execute", normalizeUrl(url));
        if (rs instanceof JsResponse) {
            JsResponse jsResponse = ((JsResponse) rs);
            int code = jsResponse.getCode();
            Object data = jsResponse.getData();
            // By default the text is data's string form; a NativeArray is re-serialised as a JSON
            // array instead, with object items turned into JSON objects and every other item into
            // its string.
            String text = data.toString();
            if (data instanceof NativeArray) {
                JSONArray array = new JSONArray();
                for (Object object : ((NativeArray) data)) {
                    if (object instanceof NativeObject) {
                        array.put(new JSONObject(((NativeObject) object)));
                    } else {
                        array.put(object.toString());
                    }
                }
                text = array.toString();
            }

            // data2, when present, is passed as an extra string argument to Text.
            if (jsResponse.getData2() != null) {
                return Response.success(new Text(code, text, jsResponse.getData2().toString()));
            } else {
                return Response.success(new Text(code, text));
            }
        }
        return null;
    }

    @Override
    public Response<List<Chapter>> getChapters(String url) {
        return fetchChapters(normalizeUrl(url));
    }

    @Override
    public Response<List<Chapter>> fetchChapters(String url) {
        // On code 0, each array item is cast to NativeObject without a check, so the script must
        // return only objects; entries whose url is missing or empty are dropped.
        Object object = ScriptRunner.callFunction(loadScript(extension.getTocScript()), "execute", normalizeUrl(url));
        if (object instanceof JsResponse) {
            JsResponse rs = (JsResponse) object;
            int code = rs.getCode();
            if (code == 0) {
                List<Chapter> list = new ArrayList<>();
                Object first = rs.getData();
                if (first instanceof NativeArray) {
                    NativeArray array = (NativeArray) first;
                    for (Object e : array) {
                        Chapter novel = new Chapter();
                        NativeObject nativeObject = (NativeObject) e;
                        // A missing url key is caught before name is read, so such an item never
                        // needs a name.
                        if (nativeObject.get("url") == null) {
                            continue;
                        }
                        novel.setName(nativeObject.get("name").toString());
                        String chapterUrl = nativeObject.get("url").toString();
                        if (TextUtils.isEmpty(chapterUrl)) {
                            continue;
                        }
                        // A per-item host overrides the extension host; the empty string makes
                        // resolveUrl fall back to the extension host.
                        String host = nativeObject.get("host") != null ? nativeObject.get("host").toString() : "";
                        novel.setUrl(resolveUrl(chapterUrl, host));
                        list.add(novel);
                    }
                }
                // A data value that is not an array gives an empty success list, not an error.
                return Response.success(list);
            }
            return Response.error(code);
        }
        throw null;
    }

    @Override
    public Response<NovelProperty> getNovelDetail(String url) {
        Object object = ScriptRunner.callFunction(loadScript(extension.getDetailScript()), "execute", normalizeUrl(url));
        if (object instanceof JsResponse) {
            JsResponse rs = (JsResponse) object;
            // Only code 0 with an object payload succeeds; anything else falls through to the
            // throw null at the end.
            if (rs.getCode() == 0 && rs.getData() instanceof NativeObject) {
                NativeObject nObj = (NativeObject) rs.getData();
                NovelProperty novelProperty = new NovelProperty();
                // A name that is present but empty throws; name is then read unconditionally, so
                // the script must supply it.
                if (nObj.containsKey("name") && TextUtils.isEmpty(nObj.get("name").toString())) {
                    throw null;
                }
                novelProperty.setName(nObj.get("name").toString());
                if (nObj.get("author") != null) {
                    novelProperty.setAuthor(nObj.get("author").toString());
                }
                // Script type strings map comic to 2, novel to 1 and chinese_novel to 5;
                // unrecognised strings leave the type untouched, so the fallback below applies
                // while getType() is still 0.
                if (nObj.get("type") != null) {
                    String nType = nObj.get("type").toString();
                    switch (nType) {
                        case "comic":
                            novelProperty.setType(2);
                            break;
                        case "novel":
                            novelProperty.setType(1);
                            break;
                        case "chinese_novel":
                            novelProperty.setType(5);
                            break;
                    }
                }
                // Falls back to the extension's type, with anything other than chinese_novel or
                // comic counted as novel (1); for example, no type from the script and an
                // extension type of comic gives 2.
                if (novelProperty.getType() == 0) {
                    String source = extension.getType();
                    switch (source) {
                        case "chinese_novel":
                            novelProperty.setType(5);
                            break;
                        case "comic":
                            novelProperty.setType(2);
                            break;
                        default:
                            novelProperty.setType(1);
                            break;
                    }
                }
                // The same host rule as the list methods applies to the cover link.
                String host = nObj.get("host") != null ? nObj.get("host").toString() : "";
                if (nObj.get("cover") != null) {
                    String cover = nObj.get("cover").toString();
                    novelProperty.setCover(resolveUrl(cover, host));
                }
                if (nObj.get("detail") != null) {
                    // Detail HTML is rendered to plain text, each run of newlines is collapsed to
                    // one, and the result is trimmed.
                    novelProperty.setDetail(Html.fromHtml(nObj.get("detail").toString()).toString().replaceAll("\n+", "\n").trim());
                }
                if (nObj.get("description") != null) {
                    novelProperty.setDescription(nObj.get("description").toString());
                }
                // Without a url from the script, the requested url is kept as passed in, not
                // normalized.
                if (nObj.get("url") == null) {
                    novelProperty.setUrl(url);
                } else {
                    novelProperty.setUrl(nObj.get("url").toString());
                }
                if (nObj.get("ongoing") != null) {
                    // ongoing and nsfw are cast straight to Boolean, so the script must return JS
                    // booleans for them.
                    novelProperty.setOngoing(((Boolean) nObj.get("ongoing")));
                }
                novelProperty.setSource(extension.getSource());
                // An explicit nsfw key wins; otherwise nsfw is true when the extension tag
                // contains "nsfw", and it stays unset when the tag is empty.
                if (nObj.containsKey("nsfw")) {
                    novelProperty.setNsfw((Boolean) nObj.get("nsfw"));
                } else {
                    if (!TextUtils.isEmpty(extension.getTag())) {
                        novelProperty.setNsfw(extension.getTag().contains("nsfw"));
                    }
                }
                return Response.success(novelProperty);
            }
        }
        throw null;
    }

    @Override
    public Response<List<Novel>> searchNovelsPage(String script, String url, String keyword) {
        // Runs the script named by the caller rather than one fixed by the extension, passing the
        // normalized url and then the keyword.
        Object rs = ScriptRunner.callFunction(loadScript(script), "execute", normalizeUrl(url), keyword);
        if (rs instanceof JsResponse) {
            JsResponse jsResponse = (JsResponse) rs;
            int code = jsResponse.getCode();
            if (code == 0) {
                Object data = jsResponse.getData();
                String next = "";
                // data2 is handed to Response.success as a second value, or the empty string when
                // absent.
                if (jsResponse.getData2() != null) {
                    next = jsResponse.getData2().toString();
                }
                List<Novel> list = new ArrayList<>();
                if (data instanceof NativeArray) {
                    NativeArray array = (NativeArray) data;
                    for (Object item : array) {
                        if (item instanceof NativeObject) {
                            ScriptableObject o = (NativeObject) item;
                            Novel novel = new Novel();
                            // Unlike searchNovels, an empty link is not skipped here; resolveUrl
                            // turns it into an empty URL.
                            String link = o.get("link").toString();
                            String host = "";
                            if (o.get("host") != null) {
                                host = o.get("host").toString();
                            }
                            novel.setTitle(o.get("name").toString());
                            if (o.get("cover") != null) {
                                novel.setCover(resolveUrl(o.get("cover").toString(), host));
                            }
                            if (o.get("description") != null) {
                                novel.setDescription(o.get("description").toString());
                            }
                            novel.setUrl(resolveUrl(link, host));
                            list.add(novel);
                        }
                    }
                }
                return Response.success(list, next);
            }
            return Response.error(code);
        }
        throw null;
    }


    @Override
    public Response<List<Novel>> searchNovels(String keyword, String url) {
        String script = loadScript(extension.getSearchScript());
        // The script receives keyword then url, the reverse of searchNovelsPage, and url is not
        // normalized.
        Object rs = ScriptRunner.callFunction(script, "execute", keyword, url);
        // A non-JsResponse result is rejected before any parsing.
        if (!(rs instanceof JsResponse)) {
            throw null;
        }
        JsResponse jsResponse = ((JsResponse) rs);
        int code = jsResponse.getCode();
        if (code == 0) {
            Object data = jsResponse.getData();
            String next = "";
            if (jsResponse.getData2() != null) {
                next = jsResponse.getData2().toString();
            }
            List<Novel> list = new ArrayList<>();
            if (data instanceof NativeArray) {
                NativeArray array = (NativeArray) data;
                for (Object item : array) {
                    if (item instanceof NativeObject) {
                        ScriptableObject o = (NativeObject) item;
                        Novel novel = new Novel();
                        String link = o.get("link").toString();
                        // Items with an empty link are left out of the results.
                        if (TextUtils.isEmpty(link)) {
                            continue;
                        }
                        String host = "";
                        if (o.get("host") != null) {
                            host = o.get("host").toString();
                        }
                        novel.setTitle(o.get("name").toString());
                        if (o.get("cover") != null) {
                            novel.setCover(resolveUrl(o.get("cover").toString(), host));
                        }
                        if (o.get("description") != null) {
                            novel.setDescription(o.get("description").toString());
                        }
                        novel.setUrl(resolveUrl(link, host));
                        list.add(novel);
                    }
                }
            }
            return Response.success(list, next);
        }
        return Response.error(code);

    }

    public final Response<List<String>> getPageUrls(String url) {
        // Without a page script, the given URL, unnormalized, is the only page.
        if (TextUtils.isEmpty(extension.getPageScript())) {
            List<String> list = new ArrayList<>();
            list.add(url);
            return Response.success(list);
        }
        Object rs = ScriptRunner.callFunction(loadScript(extension.getPageScript()), "execute", normalizeUrl(url));
        if (rs instanceof JsResponse) {
            JsResponse jsResponse = ((JsResponse) rs);
            int code = jsResponse.getCode();
            if (code == 0) {
                List<String> list = new ArrayList<>();
                Object data = jsResponse.getData();
                if (data instanceof NativeArray) {
                    NativeArray array = (NativeArray) data;
                    for (Object item : array) {
                        // Each array item is kept as its string form, whatever its type.
                        list.add(item.toString());
                    }
                }
                // A successful script that yields no pages is reported as error code 1.
                if (list.size() > 0) {
                    return Response.success(list);
                } else {
                    return Response.error(1);
                }
            }
            return Response.error(code);
        }
        throw null;
    }

    @Override
    public Response<List<String>> getChapterUrls(String url) {
        return getPageUrls(normalizeUrl(url));
    }


    @Override
    public Response<List<Chapter>> getAllChapters(String url) {
        List<Chapter> list = new ArrayList<>();
        // The url is not normalized here, but fetchChapters normalizes each page URL before
        // running the TOC script.
        Response<List<String>> chapterPageUrlsRs = getPageUrls(url);
        // A failed page list gives an empty success, while any failed page aborts the whole call
        // by throwing; chapters are appended in page order.
        if (chapterPageUrlsRs.isSuccess()) {
            for (String chapterUrl : chapterPageUrlsRs.getData()) {
                Response<List<Chapter>> chaptersRs = fetchChapters(chapterUrl);
                if (!chaptersRs.isSuccess()) {
                    throw null;
                }
                list.addAll(chaptersRs.getData());
            }
        }
        return Response.success(list);
    }

    @Override
    public Response<List<HomeTab>> getHomeTabs() {
        // No home script means no tabs, returned as an empty success.
        if (TextUtils.isEmpty(extension.getHomeScript())) {
            return Response.success(new ArrayList<>());
        }
        Object rs = ScriptRunner.callFunction(loadScript(extension.getHomeScript()), "execute");
        if (rs instanceof JsResponse) {
            JsResponse jsResponse = ((JsResponse) rs);
            List<HomeTab> list = new ArrayList<>();
            int code = jsResponse.getCode();
            if (code == 0) {
                Object data = jsResponse.getData();
                if (data instanceof NativeArray) {
                    NativeArray array = (NativeArray) data;
                    for (Object item : array) {
                        if (item instanceof NativeObject) {
                            ScriptableObject o = (NativeObject) item;
                            HomeTab novel = new HomeTab();
                            // title, input and script are read on every object item, so the script
                            // must supply all three.
                            novel.setName(o.get("title").toString());
                            novel.setInput(o.get("input").toString());
                            novel.setScript(o.get("script").toString());
                            list.add(novel);
                        }
                    }
                }
                return Response.success(list);
            }
            return Response.error(code);
        }
        throw null;
    }

    @Override
    public Response<List<Genre>> getGenres() {
        // No genre script means no genres, returned as an empty success.
        if (TextUtils.isEmpty(extension.getGenreScript())) {
            return Response.success(new ArrayList<>());
        }
        Object rs = ScriptRunner.callFunction(loadScript(extension.getGenreScript()), "execute");
        if (rs instanceof JsResponse) {
            JsResponse jsResponse = ((JsResponse) rs);
            List<Genre> list = new ArrayList<>();
            int code = jsResponse.getCode();
            if (code == 0) {
                Object data = jsResponse.getData();
                if (data instanceof NativeArray) {
                    NativeArray array = (NativeArray) data;
                    for (Object item : array) {
                        if (item instanceof NativeObject) {
                            ScriptableObject o = (NativeObject) item;
                            Genre novel = new Genre();
                            // As with home tabs, title, input and script are all required on every
                            // object item.
                            novel.setName(o.get("title").toString());
                            novel.setInput(o.get("input").toString());
                            novel.setScript(o.get("script").toString());
                            list.add(novel);
                        }
                    }
                }
                return Response.success(list);
            }
            return Response.error(code);
        }
        throw null;
    }

    // Replaces load("x.js") statements by prepending the referenced library scripts from the config.
    public final String loadScript(String name) {
        try {
            // getString throws when name is not a key of config, and sneakyThrow passes that
            // exception on.
            String script = config.getString(name);
            if (!TextUtils.isEmpty(script)) {
                // Matches each load('lib.js') or load("lib.js") call, with an optional semicolon;
                // the text between matches is collected in order with the calls removed.
                Pattern pattern = Pattern.compile("load\\(['\"].*?\\.js['\"]\\);?");
                Matcher matcher = pattern.matcher(script);
                StringBuilder lastText = new StringBuilder();
                List<String> libNames = new ArrayList<>();
                int end = 0;
                while (matcher.find()) {
                    int start = matcher.start();
                    lastText.append(script, end, start);
                    end = matcher.end();
                    // The whole matched statement is stored, and the library name is extracted
                    // from it later.
                    libNames.add(script.substring(start, end));
                }
                if (!libNames.isEmpty()) {
                    // The tail after the last match is added only when a match exists; with no
                    // match the script is returned as read.
                    if (end < script.length()) {
                        lastText.append(script, end, script.length());
                    }
                    script = lastText.toString().trim();
                    lastText.setLength(0);
                    for (String libName : libNames) {
                        // Extracts the quoted name, such as util.js from load("util.js");, and
                        // looks it up as a key of the same config; names not found are skipped,
                        // and repeated loads add the library again.
                        String lib = RegexUtils.getGroup(libName, "load\\(['\"](.*?\\.js)['\"]\\)");
                        if (!TextUtils.isEmpty(lib)) {
                            if (config.has(lib)) {
                                lastText.append(config.getString(lib));
                                lastText.append("\n");
                            }
                        }
                    }
                    // Libraries come first, each ending in a newline; for example,
                    // "load('a.js');\nfoo()" with a.js set to "var x=1" becomes "var x=1\nfoo()".
                    script = lastText.append(script).toString();
                }
            }
            return script;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Joins a relative url to host, or to the extension host when host is blank, with exactly one
     * slash between them. For example, url "/book/1" with host H gives H + "/book/1". A url
     * starting with http is returned trimmed, and if both hosts are empty the relative url comes
     * back unchanged.
     */
    public final String resolveUrl(String url, String host) {
        url = url.trim();
        if (url.length() == 0) {
            return "";
        }
        host = host.trim();
        if (host.isEmpty()) {
            host = extension.getHost();
        }
        if (!url.startsWith("http") && !host.isEmpty()) {
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
            if (!host.endsWith("/")) {
                host += "/";
            }
            url = host + url;
        }
        return url;
    }

    public final String normalizeUrl(String url) {
        // Only strings starting with http lose a single trailing slash, so ".../book/1/" becomes
        // ".../book/1"; all other strings pass through unchanged.
        if (!url.startsWith("http")) {
            return url;
        }
        return url.replaceAll("/$", "");
    }

    /**
     * Casting to the unchecked type parameter lets a checked exception escape without a throws
     * clause; the RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
