/*
 * Computes indicator rectangles for tabs and moves an indicator drawable to one tab or between two
 * tabs by a fraction. Only the left and right edges change, and the drawable keeps its current top
 * and bottom. A null tab yields an empty rectangle.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public class TabIndicatorBounds {
  public static RectF getTabBounds(TabLayout tabLayout, @Nullable View tab) {
    if (tab == null) {
      return new RectF();
    }

    // When tabLayout.y() is true, the whole tab bounds are used.
    if (tabLayout.y()) {
      return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    if (tab instanceof TabLayout.TabView) {
            // Otherwise a TabView's indicator spans its content, but never less than 24 dp.
            return getTabContentBounds((TabLayout.TabView) tab, 24);
    }
    return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
  }

  public static RectF getTabContentBounds(@NonNull TabLayout.TabView tabView, int minWidth) {
    int contentWidth = tabView.getContentWidth();
    int contentHeight = tabView.getContentHeight();
    int indicatorWidth = (int) ViewDimens.dpToPx(tabView.getContext(), minWidth);
    // For example, at a density where 24 dp is 48 px, content 30 px wide in a tab from 100 to 300
    // gives width 48 around center 200, so left 176 and right 224.
    contentWidth = Math.max(contentWidth, indicatorWidth);
    int centerX = (tabView.getLeft() + tabView.getRight()) / 2;
    int centerY = (tabView.getTop() + tabView.getBottom()) / 2;
    int left = centerX - contentWidth / 2;
    int right = centerX + contentWidth / 2;
    int top = centerY - contentHeight / 2;
    int bottom = centerY + contentHeight / 2;
    return new RectF(left, top, right, bottom);
  }

  public void interpolateIndicatorBounds(TabLayout tabLayout, View oldTab, View newTab, float fraction, @NonNull Drawable indicator) {
    RectF oldBounds = getTabBounds(tabLayout, oldTab);
    RectF newBounds = getTabBounds(tabLayout, newTab);
    // Left and right edges are each interpolated with AnimationMath.lerp from the old tab's bounds
    // to the new tab's bounds by fraction.
    indicator.setBounds(AnimationMath.lerp((int)oldBounds.left, (int)newBounds.left, fraction), indicator.getBounds().top, AnimationMath.lerp((int)oldBounds.right, (int)newBounds.right, fraction), indicator.getBounds().bottom);
  }

  public void setIndicatorBounds(TabLayout tabLayout, View tab, @NonNull Drawable indicator) {
    RectF bounds = getTabBounds(tabLayout, tab);
    indicator.setBounds((int)bounds.left, indicator.getBounds().top, (int)bounds.right, indicator.getBounds().bottom);
  }
}
