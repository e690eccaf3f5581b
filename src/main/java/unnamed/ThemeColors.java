/*
 * Resolves colors from theme attributes and mixes colors by alpha, leaving resolution to
 * ThemeAttrs and channel math to ColorMath.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class ThemeColors {
	
    @ColorInt
    public static int withAlpha(@ColorInt int color, int alpha) {
        // Scales the color's own alpha by alpha/255 with integer division: alpha 128 gives 128 on
        // an opaque color and 64 on one with alpha 128.
        return ColorMath.setAlpha(color, Color.alpha(color) * alpha / 255);
    }

    @ColorInt
    public static int resolveColor(@NonNull Context context, @AttrRes int attrId, @ColorInt int defaultColor) {
    	TypedValue value = ThemeAttrs.resolveAttr(context, attrId);
        // A null TypedValue yields defaultColor; otherwise its raw data field is the color.
        if (value != null)
        	return value.data;
        return defaultColor;
    }
	
    @ColorInt
    public static int resolveThemeColorByName(Context context, @AttrRes int attrId, String colorName) {
        return ThemeAttrs.resolveByName(context, attrId, colorName);
    }
	
	@ColorInt
	public static int getThemeColor(@NonNull View view, @AttrRes int attrId) {
		return ThemeAttrs.resolveForView(view, attrId);
	}
	
    @ColorInt
    public static int getThemeColorOrDefault(@NonNull View view, @AttrRes int attrId, @ColorInt int defaultColor) {
        return resolveColor(view.getContext(), attrId, defaultColor);
    }
	
	public static boolean isLight(@ColorInt int color) {
		// A color of 0 is never reported light, whatever its luminance.
		return color != 0 && ColorMath.getLuminance(color) > 0.5;
	}
	
	@ColorInt
	public static int blendOver(@ColorInt int fg, @ColorInt int bg) {
		// ColorMath.composite receives bg first and fg second.
		return ColorMath.composite(bg, fg);
	}

	@ColorInt
	public static int blend(@ColorInt int fg, @ColorInt int bg, float alpha) {
		// Only bg's alpha is scaled, with rounding: alpha 0.5 on an opaque bg gives 128 before
		// blendOver.
		return blendOver(fg, ColorMath.setAlpha(bg, Math.round(Color.alpha(bg) * alpha)));
	}
	
	@ColorInt
	public static int blendThemeColors(@NonNull View view, @AttrRes int fgId, 
			@AttrRes int bgId, float alpha) {
		return blend(getThemeColor(view, fgId), getThemeColor(view, bgId), alpha);
	}
	
}
