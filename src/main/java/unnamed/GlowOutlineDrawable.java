/*
 * Draws a rounded rectangle filled with a radial gradient, optionally outlined by a stroke, and
 * inset from its bounds by an animatable outline amount. collapse animates the inset to zero and
 * sets the animating flag when it starts. expand animates the inset back to the constructor's
 * value and clears the flag when it ends, including when it is cancelled. draw paints only while
 * setActive(true) is in effect or an animation is running. The two animators are built lazily and
 * reused, and each method cancels the other's animator before starting its own.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Property;

public class GlowOutlineDrawable extends Drawable {
   public Paint fillPaint;
   public Paint strokePaint;
   public int outline;
   public int maxOutline;
   /**
    * Both animators read the duration only when they are first built, so a later change has no
    * effect once they exist.
    */
   public int duration = 200; // ms
   public int strokeColor;
   public float cornerRadius = 5f;
   public int centerColor = 0xffffffff;
   public int edgeColor = 0xff808080;
   public int strokeWidth;

   public RectF rect = new RectF();

   public GlowOutlineDrawable(int outline) {
      super();
      fillPaint = new Paint();
      fillPaint.setAntiAlias(true);

      strokePaint = new Paint();
      strokePaint.setAntiAlias(true);
      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setStrokeCap(Paint.Cap.ROUND);

      this.outline = outline;
      maxOutline = outline;
      // The corner radius starts equal to the outline, replacing the 5f default, and does not
      // follow later changes to outline.
      cornerRadius = outline;
   }

   public boolean animating = false;

   public ObjectAnimator fadeOutAnimator;
   public ObjectAnimator fadeInAnimator;

   /**
    * ObjectAnimator writes outline through this property. Its set method redraws the enclosing
    * drawable after each animated value.
    */
   public Property<GlowOutlineDrawable, Integer> outlineProperty =
           new Property<GlowOutlineDrawable, Integer>(Integer.class, "outline") {
              @Override
              public void set(GlowOutlineDrawable object, Integer value) {
                 setOutline(object, value);
                 invalidateSelf();
              }

              @Override
              public Integer get(GlowOutlineDrawable object) {
                 return getOutline(object);
              }
           };

   public static int setOutline(GlowOutlineDrawable object, int value) {return object.outline = value;}

   public static int getOutline(GlowOutlineDrawable object) {return object.outline;}

   public static boolean setAnimating(GlowOutlineDrawable drawable, boolean value) {
      drawable.animating = value;
      return value;
   }
   /**
    * Animates the outline inset back to its initial value; drawing stops afterwards unless active.
    */
   public void expand() {
      if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
         fadeInAnimator.cancel();
      }

      final GlowOutlineDrawable drawable = this;

      if (fadeOutAnimator == null) {
         // This animator is built once with the single target maxOutline, so each later start runs
         // from whatever the current outline is. Its end listener also runs when collapse cancels
         // it, and collapse's own start listener then sets the flag again.
         fadeOutAnimator = ObjectAnimator.ofInt(this, outlineProperty, maxOutline);
         fadeOutAnimator.setDuration(duration);
         fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               setAnimating(drawable, false);
            }
         });
      } else {
         if (fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
         }
      }

      fadeOutAnimator.start();
   }

   @Override
   public void draw(Canvas canvas) {
      // An inactive drawable is drawn only while an animation is in flight, and it goes blank once
      // expand finishes.
      if (!visible && !animating) {
         return;
      }

      canvas.save();

      canvas.clipRect(getBounds());

      rect.set(getBounds());
      // For bounds of 100x40, an outline of 10 and a strokeWidth of 2, the rect becomes 80x20 here
      // and 76x16 after the stroke inset, and the gradient radius is then 76.
      rect.inset(outline, outline);

      if (strokeWidth > 0) {
         strokePaint.setStrokeWidth(strokeWidth);
         rect.inset(strokeWidth, strokeWidth);
         strokePaint.setColor(strokeColor);
         canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
      }

      // The gradient is rebuilt on every draw. It is centered on the inset rect, uses the rect's
      // width as its radius, and clamps to edgeColor beyond that radius.
      fillPaint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), rect.width(), centerColor, edgeColor,
                                             Shader.TileMode.CLAMP));

      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

      canvas.restore();
   }

   public boolean visible = false;

   public void setActive(boolean visible) {
      this.visible = visible;
   }

   public void setStroke(int strokeColor, int strokeWidth) {
      this.strokeColor = strokeColor;
      this.strokeWidth = strokeWidth;
   }

   /**
    * Animates the outline inset to zero; drawing is on from the start of the animation.
    */
   public void collapse() {
      if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
         fadeOutAnimator.cancel();
      }
      final GlowOutlineDrawable drawable = this;

      if (fadeInAnimator == null) {
         fadeInAnimator = ObjectAnimator.ofInt(this, outlineProperty, 0);
         fadeInAnimator.setDuration(duration);
         fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
               setAnimating(drawable, true);
            }
         });
      } else {
         if (fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
         }
      }

      fadeInAnimator.start();
   }

   @Override
   public void setAlpha(int alpha) {
      // Alpha and the color filter are applied to the fill paint only, so the stroke keeps its own
      // color.
      fillPaint.setAlpha(alpha);
      invalidateSelf();
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      fillPaint.setColorFilter(colorFilter);
      invalidateSelf();
   }

   @Override
   public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }
}
