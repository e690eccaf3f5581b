/*
 * Reads the elevation-overlay theme flag, the overlay colour, the surface colour and the screen
 * density once at construction, then tints colours by elevation. The overlay alpha grows with the
 * logarithm of elevation measured in density units. compositeOverlay blends the overlay colour
 * over an opaque copy of the background at that alpha and then restores the background's own
 * alpha. compositeOverlayIfEnabled and overlayForElevation tint only when the theme flag is on and
 * the colour, ignoring alpha, equals the theme surface colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class ElevationOverlayHelper {

   public final boolean elevationOverlayEnabled;

   @ColorInt
   public final int elevationOverlayColor;
   @ColorInt
   public final int surfaceColor;
   public final float density;

   public ElevationOverlayHelper(@NonNull Context context) {
      elevationOverlayEnabled = ThemeAttrs.getBoolean(context, ThemeAttrIds.elevationOverlayEnabled, false);
      elevationOverlayColor = ThemeColors.resolveColor(context, ThemeAttrIds.elevationOverlayColor, 0);
      surfaceColor = ThemeColors.resolveColor(context, ThemeAttrIds.colorSurface, 0);
      density = context.getResources().getDisplayMetrics().density;
   }

   public float calculateOverlayAlpha(float elevation) {
      // Zero or negative elevation, or a density that is not positive, gives no overlay.
      if (density <= 0 || elevation <= 0) {
         return 0f;
      }

      // Example: an elevation of one density unit gives log1p(1) ≈ 0.693, so alpha ≈ 4.5 × 0.693 +
      // 2 ≈ 5.12 and the result is 0.0512. The min caps the result at 1.
      float alphaRatio = (float) Math.log1p(elevation / density);
      float alpha = 4.5f * alphaRatio + 2f;
      return Math.min(alpha / 100f, 1f);
   }

   @ColorInt
   public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
      float overlayAlpha = calculateOverlayAlpha(elevation);
      int alpha = Color.alpha(backgroundColor);
      // Blending is done on the opaque colour so the source alpha does not skew the mix. The saved
      // alpha is put back afterwards.
      backgroundColor = ColorCompat.setAlpha(backgroundColor, 255);
      backgroundColor = ThemeColors.blend(backgroundColor, elevationOverlayColor, overlayAlpha);
      return ColorCompat.setAlpha(backgroundColor, alpha);
   }

   @ColorInt
   public int compositeOverlayIfEnabled(@ColorInt int backgroundColor, float elevation) {
      return elevationOverlayEnabled && isSurfaceColor(backgroundColor) ? compositeOverlay(backgroundColor, elevation) : backgroundColor;
   }

   @ColorInt
   public int overlayForElevation(float elevation) {
      return compositeOverlayIfEnabled(surfaceColor, elevation);
   }

   public boolean isElevationOverlayEnabled() {
      return elevationOverlayEnabled;
   }

   public final boolean isSurfaceColor(@ColorInt int color) {
      return ColorCompat.setAlpha(color, 255) == surfaceColor;
   }
}
