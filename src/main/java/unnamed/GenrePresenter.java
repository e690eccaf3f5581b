/*
 * Loads the genre list of the extension named by genreType on the io scheduler and shows it on the
 * main scheduler. One Observable emits the cached or newly built RxNovelSource, flatMap fetches
 * its genres, and convertGenres translates the names and wraps them as GenreItem. Failures go to
 * showError.
 */
package unnamed;

import com.cyvivia.app.extensions.models.Genre;

import java.util.ArrayList;
import java.util.List;

public class GenrePresenter extends BasePresenter<GenreView> implements GenreContract {
    public final String genreType;
    public RxNovelSource cache;
    public boolean chineseNovelMode;
    public ChineseTextConverter translator;
    public PluginManager sourceManager;

    public GenrePresenter(String genreType) {
        this.genreType = genreType;
        sourceManager = PluginManager.getInstance();
    }

    @Override
    public void loadGenres() {
        addDisposable(io.reactivex.Observable.<RxNovelSource>create(emitter -> {
            ExtensionInfo extensionInfo = sourceManager.getExtension(genreType);
            // Built once and reused by later loads; the extension is still looked up on every load
            // so the translation flag can be recomputed.
            if (cache == null) {
                cache = RxNovelSource.fromExtension(extensionInfo);
            }
            // Reset on each load so that turning auto translation off takes effect.
            chineseNovelMode = false;
            if (AppConfig.getInstance().isAutoTranslate()) {
                if ("chinese_novel".equals(extensionInfo.getType())) {
                    chineseNovelMode = true;
                }
            }
            if (!emitter.isDisposed()) {
                if (cache == null) {
                    // A null source becomes an error, so it reaches showError instead of the genre
                    // fetch.
                    emitter.onError(new NullPointerException());
                } else {
                    emitter.onNext(cache);
                }
            }
        }).flatMap(RxNovelSource::getGenres)
                .map(this::convertGenres)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showGenres, this::showError));
    }

    private List convertGenres(List<Genre> genres) {
        List<GenreItem> result = new ArrayList<>();
        for (Genre genre : genres) {
            // Renames the Genre object in place before wrapping it.
            genre.setName(translateName(genre.getName()));
            result.add(new GenreItem(genre));
        }
        return result;
    }

    private void showGenres(List genres) {
        view.showItems(genres);

    }

    private void showError(Throwable e) {
        if (NetworkUtils.isAvailable()) {
            view.showError();
        } else {
            view.showError();
        }
        AppLogger.error(e);
    }

    /**
     * Lazy initialization is synchronized because translateName is called from the io thread
     * inside map.
     */
    public final synchronized ChineseTextConverter getTranslator() {
        if (translator == null) {
            translator = ChineseTextConverter.getInstance();
        }
        return translator;
    }

    public final String translateName(String name) {
        if (!chineseNovelMode) {
            return name;
        }
        ChineseTextConverter translator = this.getTranslator();
        // Any conversion failure falls back to the untranslated name.
        try {
            return translator.convertText(name);
        } catch (Exception ex) {
            return name;
        }
    }

}
