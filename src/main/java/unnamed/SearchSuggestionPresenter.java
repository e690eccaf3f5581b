package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the browser search screen: engines, suggestions and ad-block checks. Every
 * subscription is registered through addDisposable.
 */
public class SearchSuggestionPresenter extends BasePresenter<BrowserSearchView>
        implements BrowserSearchPresenter {

    /**
     * Filled on the io scheduler by loadAdBlockFile. pushBlockedHosts hands the view this same set
     * object.
     */
    public final Set<String> blockedHosts = new HashSet<>();

    public final RxQuery searchStore;
    public final EventSubject<String> queryRelay;
    /**
     * Stays null until the extensions load; both readers check for null.
     */
    public List<ExtensionInfo> adBlockRules;
    /**
     * Written by loadSearchEngines on the io scheduler and read on the UI scheduler in
     * showSearchEngines.
     */
    public StringPair selectedEngine;

    public SearchSuggestionPresenter() {
        searchStore = RxQuery.getInstance();
        queryRelay = EventSubject.<String>K();
    }

    @Override
    public void start() {
        addDisposable(PluginManager.getInstance().getExtensions()
                .D(Schedulers.io())
                .u(Schedulers.main())
                .y(this::setAdBlockRules));

        addDisposable(Observable2.<List<StringPair>>c(this::loadSearchEngines)
                .s(ioScheduler())
                .o(uiScheduler())
                .p(this::showSearchEngines));

        addDisposable(queryRelay.h(200, TimeUnit.MILLISECONDS)
                .t(this::buildSuggestions)
                .D(ioScheduler())
                .u(uiScheduler())
                .z(this::showSuggestions, e -> {
                }));

        loadAdBlock();
    }

    @Override
    public void onQueryChanged(String query) {
        queryRelay.g(query);
    }

    @Override
    public void setSearchEngine(StringPair engine) {
        selectedEngine = engine;

        // Persists getFirst(), the url, which loadSearchEngines later matches against each entry's
        // "url".
        BrowserConfig.getInstance().setSearchEngine(engine.getFirst());
        view.setSelectedEngine(engine);
    }

    @Override
    public void saveHistory(String title, String url) {
        addDisposable(searchStore.addHistory(title, url).o(ioScheduler()).k());
    }

    @Override
    public void removeHistory(String url) {
        addDisposable(searchStore.removeHistory(url).o(ioScheduler()).k());
    }

    @Override
    public void checkUrl(String url) {
        addDisposable(Observable2.<Boolean>c(emitter -> isUrlBlocked(url, emitter))
                .s(Schedulers.background())
                .o(Schedulers.main())
                .q(this::applyAdBlockState, e -> {
                }));
    }

    /**
     * An empty or null url is never blocked. String.matches needs the whole string to match the
     * pattern, and it is tried on both the raw and the normalized url. An invalid pattern throws
     * PatternSyntaxException.
     */
    private void isUrlBlocked(String url, er5 emitter) {
        boolean isBlocked = false;
        if (!TextUtils.isEmpty(url)) {
            String normalizedUrl = UrlUtils.normalizeUrl(url);
            if (adBlockRules != null) {
                for (ExtensionInfo item : adBlockRules) {
                    if (url.matches(item.getUrlPattern()) || normalizedUrl.matches(item.getUrlPattern())) {
                        isBlocked = true;
                        break;
                    }
                }
            }
        }
        if (!emitter.d()) emitter.c(isBlocked);
    }

    private void applyAdBlockState(Boolean isBlocked) {
        if (isBlocked) {
            view.onUrlBlocked();
        } else {
            view.onUrlAllowed();
        }
    }

    public final void loadAdBlock() {
        addDisposable(Completable2.h(this::loadAdBlockFile)
                .o(ioScheduler())
                .l(this::pushBlockedHosts));
    }

    /**
     * Skips blank lines and lines starting with '#'. Only lines with exactly two space-separated
     * tokens count, and the second is kept: "x host" adds "host". A missing file leaves the set
     * unchanged. Read errors are swallowed, so hosts read before an error stay.
     */
    private void loadAdBlockFile() {
        File file = StorageHelper.getFile("/adblock.txt");
        if (!file.exists()) {
            return;
        }
        try {
            BufferedSource source = Okio.b(Okio.h(file));
            try {
                String line;
                while ((line = source.U()) != null) {
                    // isEmpty must come first, or charAt(0) would throw on an empty line.
                    if (TextUtils.isEmpty(line) || line.charAt(0) == '#') {
                        continue;
                    }
                    StringTokenizer st = new StringTokenizer(line, " ");
                    if (st.countTokens() == 2) {
                        st.nextToken();
                        blockedHosts.add(st.nextToken());
                    }
                }
            } finally {
                if (source != null) {
                    try {
                        source.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void pushBlockedHosts() {
        view.setBlockedHosts(blockedHosts);
    }

    private void setAdBlockRules(List rules) {
        this.adBlockRules = rules;
    }

    /**
     * search.json holds an array of {url, icon}. The entry whose url equals the saved engine is
     * selected. A selection from an earlier call is kept when nothing matches; otherwise the first
     * entry is chosen. An empty array makes get(0) throw.
     */
    private void loadSearchEngines(er5 emitter) throws JSONException {
        JSONArray array = new JSONArray(StorageHelper.readAssetString("search.json"));

        List<StringPair> pairs = new ArrayList<>();
        String engine = BrowserConfig.getInstance().getSearchEngine();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            StringPair pair = new StringPair(object.getString("url"), object.getString("icon"));
            if (object.getString("url").equals(engine)) {
                selectedEngine = pair;
            }
            pairs.add(pair);
        }
        if (selectedEngine == null) {
            selectedEngine = pairs.get(0);
        }
        if (!emitter.d()) emitter.c(pairs);
    }

    private void showSearchEngines(List<StringPair> engines) {
        view.setSearchEngines(engines);
        view.setSelectedEngine(selectedEngine);
    }

    /**
     * The query is lowercased for both the store search and the rule checks; rule names are
     * lowercased too.
     */
    private List buildSuggestions(String query) {
        List objects = new ArrayList<>();

        for (Object object : searchStore.search(query.toLowerCase())) {
            if (object instanceof SearchEntry) {
                SearchEntry search = (SearchEntry) object;
                objects.add(new IdItem(search.getText()));
            } else if (object instanceof HistoryEntry) {
                HistoryEntry history = (HistoryEntry) object;
                objects.add(new ListItem3(history.getTitle(), history.getUrl()));
            }
        }

        if (adBlockRules != null) {
            for (ExtensionInfo rule : adBlockRules) {
                if (rule.getKeywords().contains(query.toLowerCase())
                        || rule.getName().toLowerCase().contains(query.toLowerCase())) {
                    objects.add(new ExtensionItem(rule.getName(), rule.getIcon(), rule.getId()));
                }
            }
        }

        // Sorted before trimming, so the first 10 by sort order survive. subList returns a view of
        // the full list.
        ListUtils.sort(objects);
        if (objects.size() > 10) return objects.subList(0, 10);
        return objects;
    }

    private void showSuggestions(List<Object> objects) {
        view.setSuggestions(objects);
    }
}
