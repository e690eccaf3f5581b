/*
 * Draws a card's shadow with platform view elevation, using a RoundedRectDrawable background to
 * store corner radius, shadow inset and colour. initialize installs that drawable first, and every
 * other method reaches it through getCardDelegate, which throws ClassCastException if the
 * background has been replaced. Each setRadius call stores the inset and then recomputes the
 * card's shadow padding from the inset and the corner radius.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi
public class ShadowImplLollipop implements ShadowImpl {

    @Override
    public void initialize(
            CardDelegate cd,
            Context context,
            ColorStateList backgroundColor,
            float radius,
            float elevation,
            float maxElevation) {
        cd.setBackgroundDrawable(new RoundedRectDrawable(backgroundColor, radius));
        View view = cd.getView();
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // maxElevation is stored as the shadow inset, which getRadius later returns, while radius
        // went into the drawable as its corner radius.
        setRadius(cd, maxElevation);
    }

    @Override
    public void onPreventCornerOverlap() {
        // no-op
    }

    @Override
    public void setRadiusValue(CardDelegate cd, float radius) {
        getCardDelegate(cd).setCornerRadius(radius);
    }

    @Override
    public float getElevation2(CardDelegate cd) {
        return cd.getView().getElevation();
    }

    @Override
    public float getMaxElevation(CardDelegate cd) {
        return getCardDelegate(cd).getCornerRadius();
    }

    @Override
    public void refreshRadius(CardDelegate cd) {
        // Re-applying the current inset lets the drawable and padding pick up changed
        // compat-padding or corner-overlap flags; resetRadius does the same.
        setRadius(cd, getRadius(cd));
    }

    @Override
    public void setElevation2(CardDelegate cd, float elevation) {
        cd.getView().setElevation(elevation);
    }

    @Override
    public float getRadius(CardDelegate cd) {
        return getCardDelegate(cd).getShadowInset();
    }

    @Override
    public ColorStateList getBackgroundColor(CardDelegate cd) {
        return getCardDelegate(cd).getColor();
    }

    @Override
    public void resetRadius(CardDelegate cd) {
        setRadius(cd, getRadius(cd));
    }

    @Override
    public void setBackgroundColor(CardDelegate cd, @Nullable ColorStateList color) {
        getCardDelegate(cd).setColor(color);
    }

    @Override
    public void setRadius(CardDelegate cd, float radius) {
        getCardDelegate(cd).setShadowInset(radius, cd.usesCompatPadding(), cd.preventsCornerOverlap());
        updatePadding(cd);
    }

    @Override
    public void updatePadding(CardDelegate cd) {
        if (!cd.usesCompatPadding()) {
            cd.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float radius = getRadius(cd);
        float maxShadowSize = getMaxElevation(cd);
        // Padding is computed from the inset and the corner radius and rounded up, so 3.2 becomes
        // 4.
        int hPadding = (int) Math.ceil(ShadowUtils.horizontalPadding(radius, maxShadowSize, cd.preventsCornerOverlap()));
        int vPadding = (int) Math.ceil(ShadowUtils.verticalPadding(radius, maxShadowSize, cd.preventsCornerOverlap()));
        cd.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public float getMinWidth(CardDelegate cd) {
        // The minimum size is twice the corner radius, so 8 gives 16; getMinHeight uses the same
        // rule.
        return getMaxElevation(cd) * 2.0F;
    }

    @Override
    public float getMinHeight(CardDelegate cd) {
        return getMaxElevation(cd) * 2.0F;
    }

    public final RoundedRectDrawable getCardDelegate(CardDelegate cd) {
        return (RoundedRectDrawable) cd.getBackgroundDrawable();
    }
}
