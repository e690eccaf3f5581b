/*
 * init finds the extension and builds its tabs on the io scheduler, then applies both on the main
 * thread. selectPlugin stores a new choice and runs init. refresh runs init again only when the
 * shown extension is no longer installed. The extension field is what the search, settings and
 * source-page actions use, and each of them does nothing while it is null. A generation counter
 * lets only the latest init update the screen.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.HomeTab;
import com.cyvivia.app.ui.discovery.models.Tab;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Discovery's presenter: shows the extension chosen last (else the first installed one) with its
 * home tabs (home script) and a genre tab (genre script); without either the site is unsupported
 * here and can be opened in the browser.
 */
public class FragmentPresenterImpl extends BasePresenter<DiscoveryView> implements DiscoveryContract {

    public ExtensionInfo extension;

    private int initGeneration;

    @Override
    public void init() {
        String id = AppConfig.getInstance().getCurrentDiscoveryPlugin();
        // Each call takes a new number. A result whose number is no longer current, for example
        // from an init overtaken by selectPlugin, is dropped, so a slow older load cannot replace
        // a newer extension.
        final int generation = ++initGeneration;
        // A one-element array lets the background lambda pass the chosen extension to the
        // main-thread callbacks, since a lambda cannot assign a local variable.
        final ExtensionInfo[] chosen = new ExtensionInfo[1];
        addDisposable(Observable.fromCallable(() -> {
            ExtensionInfo found = TextUtils.isEmpty(id) ? null : PluginManager.getInstance().findExtension(id);
            if (found == null) {
                List<ExtensionInfo> all = PluginManager.getInstance().getExtensions();
                // With no extensions installed, an empty ExtensionInfo is returned because
                // fromCallable may not emit null. The id check below turns one with a null id into
                // no extension.
                found = all.isEmpty() ? new ExtensionInfo() : all.get(0);
            }
            return found;
        }).flatMap(found -> {
            chosen[0] = found.getId() == null ? null : found;
            ExtensionInfo extension = chosen[0];
            if (extension == null) {
                return Observable.just(new ArrayList<Tab>());
            }
            // Tabs made from home tabs are marked false. The genre tab, appended last with an
            // empty input, is marked true.
            return RxNovelSource.create(extension).getHomeTabs().map(homeTabs -> {
                List<Tab> tabs = new ArrayList<>();
                for (HomeTab homeTab : homeTabs) {
                    tabs.add(new Tab(homeTab.getName(), homeTab.getInput(), homeTab.getScript(), false));
                }
                if (!TextUtils.isEmpty(extension.getGenreScript())) {
                    tabs.add(new Tab(App.getInstance().getString(R.string.genre), "", extension.getGenreScript(), true));
                }
                return tabs;
            });
        }).subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(tabs -> {
            if (generation == initGeneration) {
                extension = chosen[0];
                showExtension(tabs);
            }
        }, error -> {
            AppLogger.logError(error);
            if (generation == initGeneration) {
                extension = chosen[0];
                showExtension(new ArrayList<>());
            }
        }));
    }

    private void showExtension(List<Tab> tabs) {
        if (extension == null) {
            view.showEmpty();
            return;
        }
        view.hideEmpty();
        view.showPluginInfo(extension.getName(), extension.getIcon(), extension.getSource());
        // its own search, or the web search when it has no search script (onSearchClicked)
        view.showSearchButton();
        if (tabs.isEmpty()) {
            view.showUnsupported(extension.getSource());
        } else {
            view.showTabs(tabs, extension.getId());
        }
    }

    /** Shown again when the chosen extension was removed or none was installed before. */
    @Override
    public void refresh() {
        addDisposable(Observable.fromCallable(() -> PluginManager.getInstance().getExtensions())
                .subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(all -> {
                    boolean present = false;
                    for (ExtensionInfo info : all) {
                        // Checks every installed extension. While nothing is shown, present stays
                        // false and init runs again.
                        present |= extension != null && info.getId().equals(extension.getId());
                    }
                    if (!present) {
                        init();
                    }
                }, AppLogger::logError));
    }

    @Override
    public void selectPlugin(String pluginId) {
        AppConfig.getInstance().setCurrentDiscoveryPlugin(pluginId);
        init();
    }

    @Override
    public void onSearchClicked() {
        if (extension == null) {
            return;
        }
        if (TextUtils.isEmpty(extension.getSearchScript())) {
            view.openEngineSearch(extension.getId());
        } else {
            view.openSearch(extension.getId());
        }
    }

    @Override
    public void openSettings() {
        if (extension != null) {
            view.openExtensionConfig(extension.getId());
        }
    }

    @Override
    public void showSourcePage() {
        if (extension != null) {
            view.openBrowser(extension.getSource());
        }
    }
}
