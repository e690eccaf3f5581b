/*
 * Shows a wrapping list of reader fonts and lets the user pick one or ask for more online.
 * refreshFonts runs loadFontItems through fontListObservable on an io scheduler, then hands the
 * list to the adapter on the main thread. A refresh happens when the root view becomes visible and
 * after each pick; a pick first passes the path to readListener. All subscriptions go into the
 * container made in initViews, so initViews must run before any refresh.
 */
package com.cyvivia.app.reader.core.views.font;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BaseReaderFragment;
import unnamed.FontAdapter;
import unnamed.FontItem;
import unnamed.IntCallback;
import io.reactivex.Single;
import unnamed.AppSchedulers;
import unnamed.StorageHelper;
import unnamed.ThemeAware;
import unnamed.VisibilityHost;
import unnamed.ReaderColorUtils;
import unnamed.ViewUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class FontConfigFragment extends BaseReaderFragment implements ThemeAware, IntCallback, VisibilityHost.OnVisibilityListener {

    @BindView(R.id.list_font)
    public RecyclerView listFont;
    @BindView(R.id.btn_more_font)
    public FlatButton btnMore;
    @BindView(R.id.divider)
    public View divider;

    public FontAdapter adapter;
    public CompositeDisposable disposables;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_read_font;
    }

    @Override
    public void applyBackgroundColor(int backgroundColor) {
        // The root fades to the new color over 200 ms; the divider takes the 0.1 withAlpha variant
        // of the same color.
        ViewUtils.setBackgroundColorAnimated(getRootView(), backgroundColor, 200);
        divider.setBackgroundColor(ReaderColorUtils.withAlpha(backgroundColor, 0.1));
    }

    @Override
    public void initViews(View v, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, v);
        // A new container is made for each view; refreshFonts adds its subscriptions here, and
        // onViewDestroyed calls dispose() on it.
        disposables = new CompositeDisposable();
        listFont.setHasFixedSize(true);

        // The values are Flexbox's row direction, flex-start justification and wrap, so font chips
        // fill a line from the start and then continue on the next.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getHostContext());
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        layoutManager.setFlexWrap(1);
        listFont.setLayoutManager(layoutManager);

        adapter = new FontAdapter();
        listFont.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onFontSelected);

        // Only a VisibilityHost root gets the hook; with any other root, refreshFonts is reached
        // in this class only from onFontSelected.
        if (v instanceof VisibilityHost) {
            VisibilityHost host = (VisibilityHost) v;
            host.setOnVisibilityListener(this);
        }
    }

    @Override
    public void onViewReady(View view, @Nullable Bundle savedInstanceState) {
        readListener.notifyData(this);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
        disposables.dispose();
    }

    private void showFontList(List<FontItem> fonts) {
        adapter.setItems(fonts);
    }

    private void onFontSelected(View view, FontItem fontItem) {
        readListener.setFontPath(fontItem.getPath());
        refreshFonts();
    }

    /**
     * The folder scan runs on AppSchedulers.io(). A failed load leaves the list as it was.
     */
    public final void refreshFonts() {
        // Earlier subscriptions are not cancelled, so overlapping refreshes each deliver a list
        // and the last to finish wins. After onViewDestroyed has disposed the container, add
        // disposes the new subscription at once.
        disposables.add(
                fontListObservable()
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showFontList, throwable -> {
                        })
        );
    }

    public final Single<List<FontItem>> fontListObservable() {
        // defer delays loadFontItems until subscription, so the typeface read and folder scan run
        // on the subscribeOn thread, afresh for every subscriber.
        return Single.defer(this::loadFontItems);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            refreshFonts();
        }
    }

    @Override
    public void onSelected(int selectedColor) {
        btnMore.setTextColor(selectedColor);
        btnMore.setFlatColor(selectedColor);
        adapter.refreshTheme();
    }

    @OnClick(R.id.btn_more_font)
    public void onMoreFont() {
        readListener.showFontOnline();
    }

    private Single<List<FontItem>> loadFontItems() {
        String currentFontPath = novelConfig.getTypeface();
        List<FontItem> fontItems = new ArrayList<>();
        fontItems.add(new FontItem(unnamed.AppContextHolder.getContext().getString(R.string.font_default), "", 0));
        fontItems.add(new FontItem("Nunito", "Nunito-Regular.ttf", "Nunito-Black.ttf", 1));

        File fontDirs = StorageHelper.getFileInRoot("/font");
        if (fontDirs.canRead() && fontDirs.isDirectory()) {
            File[] fonts = fontDirs.listFiles();
            // listFiles returns null on an I/O error, and its order is unspecified, so folder
            // fonts follow the file system's order.
            if (fonts != null) {
                for (File file : fonts) {
                    // The extension test ignores case: "Serif.TTF" and "serif.otf" pass,
                    // "serif.woff" does not.
                    if (file.canRead() && (file.getName().toLowerCase().endsWith(".ttf") || file.getName().toLowerCase().endsWith(".otf"))) {
                        fontItems.add(new FontItem(file.getName(), file.getAbsolutePath(), 2));
                    }
                }
            }

        }

        for (FontItem fontItem : fontItems) {
            // Exact string match: a folder font is marked only if the stored typeface equals its
            // absolute path, and a null typeface marks nothing.
            if (fontItem.getPath().equals(currentFontPath)) {
                fontItem.setSelected(true);
            } else {
                fontItem.setSelected(false);
            }
        }
        return Single.just(fontItems);
    }
}
