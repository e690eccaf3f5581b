package unnamed;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Callback for reacting to changes in the formation of the shared element views.
 */
public abstract class TransitionCallback {
    /**
     * Maps shared element names to the views that take part in the transition.
     *
     * @param names          The names of the shared elements.
     * @param sharedElements The mapping of shared element name to View.
     */
    public abstract void mapSharedElements(List<String> names,
                                           Map<String, View> sharedElements);

    /**
     * Called when the shared element transition starts.
     *
     * @param sharedElementNames     The names of the shared elements.
     * @param sharedElements         The shared element views.
     * @param sharedElementSnapshots Snapshots of the shared element views.
     */
    public abstract void onSharedElementStart(List<String> sharedElementNames,
                                              List<View> sharedElements,
                                              List<View> sharedElementSnapshots);

    /**
     * Called when the shared element transition ends.
     *
     * @param sharedElementNames     The names of the shared elements.
     * @param sharedElements         The shared element views.
     * @param sharedElementSnapshots Snapshots of the shared element views.
     */
    public abstract void onSharedElementEnd(List<String> sharedElementNames,
                                            List<View> sharedElements,
                                            List<View> sharedElementSnapshots);
}
