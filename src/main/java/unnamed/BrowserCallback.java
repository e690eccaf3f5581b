package unnamed;

import android.widget.FrameLayout;

import java.util.List;

/**
 * What the browser's tab presenter tells the screen.
 */
public interface BrowserCallback {

    /** The layout the tabs' web views live in. */
    FrameLayout getRootLayout();

    void onUrlChanged(String url);

    void setProgress(int progress);

    void saveHistory(String url, String title);

    void updateTabs(List<BrowserTab> list, int selectedPosition);

    void setTranslateTabVisible(boolean isVisible, int categorySelection);

    void setTabLoading(int pos, boolean isStop);

    void onLongPress(String url, String imageUrl, String title);
}
