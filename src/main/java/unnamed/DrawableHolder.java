package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;

/**
 * Internal representation for objects that hold a Drawable.
 *
 * <p><strong>ONLY FOR INTERNAL USAGE</strong>
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface DrawableHolder
{
  public void setDrawable(Drawable drawable);

  /**
   * Returns the drawable held by the implementing object.
   */
  public Drawable getDrawable();
}
