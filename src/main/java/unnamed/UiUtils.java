/*
 * Groups Android view helpers: loading a drawable from a colour string, a content Uri or an asset
 * path; turning an image source string into a drawable or a Uri; setting a typeface on every tab
 * label; routing a view's touches to a gesture detector; and converting dp to pixels by delegating
 * to DisplayUtils.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.GestureDetector;

import androidx.core.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.App;

import java.io.InputStream;

public class UiUtils {

   public static Drawable loadDrawable(String uri) {
      // A string starting with "#" is parsed as a colour. Color.parseColor throws
      // IllegalArgumentException for a bad value, and that is not caught here.
      if (uri.startsWith("#")) {
         return new ColorDrawable(Color.parseColor(uri));
      }
      // Tries the string as a Uri through the content resolver first, then as an asset path. If
      // both throw, it falls back to plain white.
      try (InputStream inputStream = App.getInstance().getContentResolver().openInputStream(Uri.parse(uri))) {
         return Drawable.createFromStream(inputStream, uri);
      } catch (Exception e1) {
         try (InputStream inputStream = App.getInstance().getAssets().open(uri)) {
            return Drawable.createFromStream(inputStream, uri);
         } catch (Exception e2) {
            return new ColorDrawable(Color.WHITE);
         }
      }
   }

   /**
    * Returns either a ColorDrawable or a Uri, so callers must check the type. Paths starting with
    * "img/" become android_asset file Uris.
    */
   public static Object parseImageSource(String source){
      if (source.startsWith("#")) return new ColorDrawable(Color.parseColor(source));
      if (source.startsWith("img/")) return Uri.parse("file:///android_asset/" + source);
      try { return Uri.parse(source); }
      catch (Exception e) { return new ColorDrawable(Color.WHITE); }
   }

   public static void applyTabTypeface(TabLayout tabLayout, Typeface typeface) {
      // Assumes the TabLayout's first child is the tab strip and that each of its children is a
      // ViewGroup; any other layout throws ClassCastException.
      ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
      int tabCount = strip.getChildCount();
      for (int tabIdx = 0; tabIdx < tabCount; ++tabIdx) {
         ViewGroup tabView = (ViewGroup) strip.getChildAt(tabIdx);
         int childCount = tabView.getChildCount();
         for (int childIdx = 0; childIdx < childCount; ++childIdx) {
            View child = tabView.getChildAt(childIdx);
            if (child instanceof TextView) {
               ((TextView) child).setTypeface(typeface);
            }
         }
      }
   }

   public static void attachGestureListener(View view, GestureDetector.OnGestureListener listener) {
      GestureDetectorCompat helper = new GestureDetectorCompat(view.getContext(), listener);
      view.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            helper.onTouchEvent(event);
            // Returning true consumes every touch, so the view's own onTouchEvent does not run,
            // and with it click and long-click handling.
            return true;
         }
      });
   }

   public static int dpToPx(float dp) {
      return DisplayUtils.dpToPx(dp);
   }

   public static void applyFont(TabLayout tabLayout, Typeface typeface) {
      applyTabTypeface(tabLayout, typeface);
   }
}
