package unnamed;

import android.view.View;

import com.cyvivia.app.widget.cptr.PtrFrameLayout;

/**
 * Starts the refresh of a PtrFrameLayout; by default a refresh may always begin.
 */
public interface PtrHandler {

    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return true;
    }

    void onRefreshBegin(PtrFrameLayout frame);
}
