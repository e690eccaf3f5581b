/*
 * Exposes a ViewGroup's overlay through the OverlayHost interface, forwarding each add and remove
 * of a drawable or view to the ViewGroupOverlay fetched once at construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi
public class ViewGroupOverlayWrapper implements OverlayHost {

    public final ViewGroupOverlay overlay;

    public ViewGroupOverlayWrapper(@NonNull ViewGroup viewGroup) {
        overlay = viewGroup.getOverlay();
    }

    @Override
    public void addDrawable(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void removeDrawable(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }

    @Override
    public void addView(@NonNull View view) {
        // ViewGroupOverlay removes a view from any parent it already has before drawing it in the
        // overlay, above the group's own content.
        overlay.add(view);
    }

    @Override
    public void removeView(@NonNull View view) {
        overlay.remove(view);
    }
}
