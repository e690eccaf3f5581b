/*
 * Pair of hooks that take a view of type T, one for binding and one for unbinding.
 */
package unnamed;

import android.view.View;

public interface ViewCallback<T extends View> {
	void onBind(T view);
	void onUnbind(T view);
}
