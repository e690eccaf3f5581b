/*
 * Presenter for the browser's search screen. Once started, it loads extension rules, the
 * search-engine list and a hosts file, and turns debounced query text into suggestion lists for
 * the view. Work runs on background schedulers, results reach the view on the main scheduler, and
 * each subscription is registered through addDisposable. The extension rules are shared by
 * checkUrl, which matches a URL against their patterns, and by the suggestion builder, which adds
 * rules whose keywords or name contain the query. selectedEngine is chosen while the engines load
 * and replaced by setSearchEngine, which also saves it.
 */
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

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.subjects.PublishSubject;

import okio.BufferedSource;
import okio.Okio;

public class SearchSuggestionPresenter extends BasePresenter<BrowserView>
        implements SuggestionPresenter {

    /**
     * Filled from adblock.txt on the io scheduler and then pushed to the view; each entry is the
     * second token of a two-token line.
     */
    public final Set<String> blockedHosts = new HashSet<>();

    public final RxQuery searchStore;
    public final PublishSubject<String> queryRelay;
    /**
     * Null until loadExtensions emits; isUrlBlocked and buildSuggestions both treat null as having
     * no rules.
     */
    public List<ExtensionInfo> adBlockRules;
    /**
     * Taken from the saved engine or, failing that, the first listed one; it stays null until the
     * engines load or setSearchEngine runs.
     */
    public StringPair selectedEngine;

    public SearchSuggestionPresenter() {
        searchStore = RxQuery.getInstance();
        queryRelay = PublishSubject.create();
    }

    @Override
    public void start() {
        // Rules loaded on io are stored through setAdBlockRules on the main scheduler.
        addDisposable(PluginManager.getInstance().loadExtensions()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::setAdBlockRules));

        addDisposable(Single.<List<StringPair>>create(this::loadSearchEngines)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showSearchEngines));

        // The 200 ms debounce passes on a query only after 200 ms with no newer one; for example,
        // typing goo with 100 ms between keys and then pausing sends only goo to buildSuggestions.
        // An error ends this subscription without reaching the view.
        addDisposable(queryRelay.debounce(200, TimeUnit.MILLISECONDS)
                .map(this::buildSuggestions)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showSuggestions, e -> {
                }));

        loadAdBlock();
    }

    @Override
    public void onQueryChanged(String query) {
        // Pushes each edit into the debounced stream set up in start; a PublishSubject does not
        // replay, so edits made before start are never seen.
        queryRelay.onNext(query);
    }

    @Override
    public void setSearchEngine(StringPair engine) {
        selectedEngine = engine;

        // Only the engine's first value is saved; loadSearchEngines compares it with each url to
        // restore the choice.
        BrowserConfig.getInstance().setSearchEngine(engine.getFirst());
        view.setCurrentSearchEngine(engine);
    }

    @Override
    public void saveHistory(String url, String title) {
        // Note the argument order: addHistory takes the title first and the url second.
        addDisposable(searchStore.addHistory(title, url).subscribeOn(ioScheduler()).subscribe());
    }

    @Override
    public void removeHistory(String url) {
        addDisposable(searchStore.removeHistory(url).subscribeOn(ioScheduler()).subscribe());
    }

    @Override
    public void checkUrl(String url) {
        // Matching runs on the background scheduler and the result is applied on main; errors are
        // dropped, which leaves the button as it was.
        addDisposable(Single.<Boolean>create(emitter -> isUrlBlocked(url, emitter))
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.main())
                .subscribe(this::applyAdBlockState, e -> {
                }));
    }

    /**
     * A URL is blocked if either the raw url or its normalized form matches any rule pattern;
     * String.matches requires the whole string to match, so a pattern must cover the full URL. An
     * empty url, or having no rules yet, yields false.
     */
    private void isUrlBlocked(String url, SingleEmitter<Boolean> emitter) {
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
        // Emission is skipped once the subscriber has disposed.
        if (!emitter.isDisposed()) emitter.onSuccess(isBlocked);
    }

    private void applyAdBlockState(Boolean isBlocked) {
        // A blocked result shows the download button; any other result hides it.
        if (isBlocked) {
            view.showDownloadButton();
        } else {
            view.hideDownloadButton();
        }
    }

    public final void loadAdBlock() {
        addDisposable(Completable.fromAction(this::loadAdBlockFile)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::pushBlockedHosts));
    }

    private void loadAdBlockFile() {
        // A missing file leaves blockedHosts empty, and the completion still pushes that empty set
        // to the view.
        File file = StorageHelper.getFile("/adblock.txt");
        if (!file.exists()) {
            return;
        }
        // Read failures are ignored, which keeps any hosts added before the error.
        try {
            BufferedSource source = Okio.buffer(Okio.source(file));
            try {
                String line;
                while ((line = source.readUtf8Line()) != null) {
                    // Blank lines and lines starting with # are skipped as comments.
                    if (TextUtils.isEmpty(line) || line.charAt(0) == '#') {
                        continue;
                    }
                    StringTokenizer st = new StringTokenizer(line, " ");
                    // Only lines with exactly two space-separated tokens count, and the second
                    // token is kept; a line such as first second adds second, while one-token and
                    // three-token lines are skipped.
                    if (st.countTokens() == 2) {
                        st.nextToken();
                        blockedHosts.add(st.nextToken());
                    }
                }
            } finally {
                // Closing in finally releases the file even when reading throws.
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
        // Runs on the main scheduler after the file has been read.
        view.setAllowedDomains(blockedHosts);
    }

    private void setAdBlockRules(List rules) {
        this.adBlockRules = rules;
    }

    private void loadSearchEngines(SingleEmitter<List<StringPair>> emitter) throws JSONException {
        // search.json must be an array of objects with url and icon strings; a missing key throws
        // JSONException, which fails the Single.
        JSONArray array = new JSONArray(StorageHelper.readAssetString("search.json"));

        List<StringPair> pairs = new ArrayList<>();
        String engine = BrowserConfig.getInstance().getSearchEngine();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            StringPair pair = new StringPair(object.getString("url"), object.getString("icon"));
            // The url serves as the engine's identity; when several entries equal the saved value,
            // the last one wins.
            if (object.getString("url").equals(engine)) {
                selectedEngine = pair;
            }
            pairs.add(pair);
        }
        // Falls back to the first engine when nothing was selected; an empty array makes get(0)
        // throw.
        if (selectedEngine == null) {
            selectedEngine = pairs.get(0);
        }
        if (!emitter.isDisposed()) emitter.onSuccess(pairs);
    }

    private void showSearchEngines(List<StringPair> engines) {
        view.updateSearchEngines(engines);
        view.setCurrentSearchEngine(selectedEngine);
    }

    private List buildSuggestions(String query) {
        List objects = new ArrayList<>();

        // The store is searched with the lower-cased query, and results of any type other than
        // SearchEntry or HistoryEntry are ignored.
        for (Object object : searchStore.search(query.toLowerCase())) {
            if (object instanceof SearchEntry) {
                SearchEntry search = (SearchEntry) object;
                objects.add(new IdItem(search.getText()));
            } else if (object instanceof HistoryEntry) {
                HistoryEntry history = (HistoryEntry) object;
                objects.add(new BrowserHistoryItem(history.getTitle(), history.getUrl()));
            }
        }

        // A rule is added when its keywords contain the lower-cased query or its lower-cased name
        // contains it.
        if (adBlockRules != null) {
            for (ExtensionInfo rule : adBlockRules) {
                if (rule.getKeywords().contains(query.toLowerCase())
                        || rule.getName().toLowerCase().contains(query.toLowerCase())) {
                    objects.add(new ExtensionSuggestItem(rule.getName(), rule.getIcon(), rule.getSource()));
                }
            }
        }

        // Sorting happens before trimming, so fourteen matches, for example, yield the first ten
        // in sorted order.
        ListUtils.sort(objects);
        if (objects.size() > 10) return objects.subList(0, 10);
        return objects;
    }

    private void showSuggestions(List<Object> objects) {
        view.updateSuggestions((List) objects);
    }
}
