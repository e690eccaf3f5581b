/*
 * Static helpers on packed ARGB ints: mixing, darkening, inverting, choosing black or white text,
 * averaging bitmap pixels and drawing drawables into bitmaps. The last helpers map roles, premium
 * status or item colour strings to resource or theme colours through the App instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

public class ColorUtils {
	/**
	 * Averages RGB weighted by each colour's share of the summed alpha and keeps the larger alpha.
	 * For example, 0xFFFF0000 with 0x800000FF gives weights 255/383 and 128/383, so r = 169, b =
	 * 85 and alpha 255. If both alphas are 0, the weights are NaN and (int) NaN is 0, so the
	 * result is 0x00000000.
	 */
	public static int blend(int color1, int color2) {
		double total = (double) Color.alpha(color1) + (double) Color.alpha(color2);
		double ratio = (double) Color.alpha(color1) / total;
		double ratio2 = (double) Color.alpha(color2) / total;

		double r = Color.red(color1) * ratio + Color.red(color2) * ratio2;
		double g = Color.green(color1) * ratio + Color.green(color2) * ratio2;
		double b = Color.blue(color1) * ratio + Color.blue(color2) * ratio2;

		int a = Math.max(Color.alpha(color1), Color.alpha(color2));
		return Color.argb(a, (int) r, (int) g, (int) b);
	}

	public static int darken(int color, double fraction) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);

		red = darkenChannel(red, fraction);
		green = darkenChannel(green, fraction);
		blue = darkenChannel(blue, fraction);

		int alpha = Color.alpha(color);
		return Color.argb(alpha, red, green, blue);
	}

	public static int darkenChannel(int channel, double fraction) {
		// Subtracts the fraction of the channel and truncates: 200 with fraction 0.25 gives 150,
		// and a fraction of 1 or more clamps to 0.
		return (int) Math.max(channel - channel * fraction, 0);
	}

	public static Bitmap toBitmap(Drawable drawable) {
		// A BitmapDrawable's own bitmap is returned as is, not copied, so changes to it show in
		// the drawable.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bitmap;
		// Drawables without an intrinsic size, such as plain colour drawables reporting -1, are
		// drawn into a 1x1 bitmap.
		if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1,
				Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		// setBounds leaves the drawable's bounds changed after the conversion.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public static int invert(int color) {
		int a = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		// Alpha is kept, so 0xFF336699 becomes 0xFFCC9966.
		r = (255 - r) & 255;
		g = (255 - g) & 255;
		b = (255 - b) & 255;
		return Color.argb(a, r, g, b);
	}

	public static int contrastingTextColor(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// YIQ brightness runs from 0 to 255. Yellow (255,255,0) scores 225 and gets black text;
		// pure red scores 76 and gets white.
		int yiq = (299 * r + 587 * g + 114 * b) / 1000;
		return (yiq >= 128) ? Color.BLACK : Color.WHITE;
	}

	public static int averageColor(Bitmap bitmap) {
		// A null bitmap yields 0, which is fully transparent black.
		if (bitmap == null) {
			return 0;
		}
		boolean hasAlpha = bitmap.hasAlpha();

		int pixels[] = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		long r = 0, g = 0, b = 0, a = 0;
		int count = pixels.length;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int c = pixels[y * bitmap.getWidth() + x];
				r += (c >> 16) & 0xFF;
				g += (c >> 8) & 0xFF;
				b += c & 0xFF;
				if (hasAlpha) {
					a += c >>> 24;
				}
			}
		}
		// Bitmaps without alpha report 255 instead of an average, and integer division truncates
		// each channel mean.
		a = hasAlpha ? a / count : 255;
		r /= count;
		g /= count;
		b /= count;
		return Color.argb((int) a, (int) r, (int) g, (int) b);
	}

	public static int getTagColor(int tag, boolean isPremium) {
		// Tags 3, 2 and 1 take priority over premium; only other tag values fall through to the
		// premium colour or the theme's primary text colour.
		if (tag == 3) {
			return ContextCompat.getColor(App.getInstance(), R.color.color_Red);
		} else if (tag == 2) {
			return ContextCompat.getColor(App.getInstance(), R.color.color_Green);
		} else if (tag == 1) {
			return ContextCompat.getColor(App.getInstance(), R.color.color_Teal);
		} else if (isPremium) {
			return ContextCompat.getColor(App.getInstance(), R.color.color_premium);
		} else {
			return ThemeUtils.resolveAttrColor(R.attr.colorTextPrimary);
		}
	}

	/** The name colour of a forum user: by role, then premium (see getTagColor). */
	public static int getUserColor(ItemData user) {
		return getTagColor(user.getRole(), user.isPremium());
	}

	public static int parseItemColor(ItemData itemData) {
		// TextUtils.isEmpty also catches null. A non-empty string that Color.parseColor cannot
		// read makes it throw IllegalArgumentException.
		if (!TextUtils.isEmpty(itemData.getColor())) {
			return Color.parseColor(itemData.getColor());
		}
		return ThemeUtils.resolveAttrColor(R.attr.colorTextPrimary);
	}

	public static int withAlpha(int color, int alpha) {
		// Replaces the original alpha rather than scaling it.
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		return Color.argb(alpha, red, green, blue);
	}
}
