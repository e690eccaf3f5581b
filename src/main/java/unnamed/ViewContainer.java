/*
 * Host that attaches a view into a parent group and sets its own visibility.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewContainer {
    void attachView(ViewGroup parentView, View view);

    void setVisibility(int visibility);
}
