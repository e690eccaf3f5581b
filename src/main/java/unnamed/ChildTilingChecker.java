/*
 * Inspects the children a LinearLayoutManager has laid out. isContiguous tests whether their
 * margin-inclusive extents along the orientation tile without gaps or overlaps. hasChildAnimating
 * looks for a running LayoutTransition change anywhere in their subtrees, and shouldRelayout
 * combines the two checks.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.Comparator;

public final class ChildTilingChecker {
  /**
   * Zero-margin params used for children whose layout params carry no margins, so only their
   * bounds count.
   */
  public static final ViewGroup.MarginLayoutParams defaultParams =
      new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

  static {
    defaultParams.setMargins(0, 0, 0, 0);
  }

  public LinearLayoutManager layoutManager;

  public ChildTilingChecker(@NonNull LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  /**
   * Depth-first: true if this view or any descendant group has a transition that is changing
   * layout.
   */
  public static boolean isChangingLayout(View view) {
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      LayoutTransition transition = viewGroup.getLayoutTransition();
      if (transition != null && transition.isChangingLayout()) {
        return true;
      }

      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        if (isChangingLayout(viewGroup.getChildAt(i))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Each child becomes [start - margin, end + margin] along the orientation, the regions are
   * sorted by start, and each end must equal the next start. Regions [0, 100] and [100, 250] pass;
   * [0, 100] and [110, 200] fail on the gap.
   */
  public final boolean isContiguous() {
    final int childCount = layoutManager.getChildCount();
    if (childCount == 0) {
      // no visible child, it must be contiguous.
      return true;
    }
    final boolean horizontal =
        (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL);
    final int[][] drawRegions = new int[childCount][2];
    for (int i = 0; i < childCount; i++) {
      View view = layoutManager.getChildAt(i);
      if (view == null) {
        throw new IllegalStateException("null view contained in the view hierarchy");
      }
      final ViewGroup.LayoutParams params = view.getLayoutParams();
      final ViewGroup.MarginLayoutParams marginLayoutParams =
          (params instanceof ViewGroup.MarginLayoutParams
              ? (ViewGroup.MarginLayoutParams) params : defaultParams);
      drawRegions[i][0] = (horizontal
          ? view.getLeft() - marginLayoutParams.leftMargin
          : view.getTop() - marginLayoutParams.topMargin);
      drawRegions[i][1] = (horizontal
          ? view.getRight() + marginLayoutParams.rightMargin
          : view.getBottom() + marginLayoutParams.bottomMargin);
    }

    Arrays.sort(drawRegions, new Comparator<int[]>() {
      @Override
      public int compare(int[] one, int[] two) {
        return (one[0] - two[0]);
      }
    });

    for (int i = 1; i < childCount; i++) {
      if (drawRegions[i - 1][1] != drawRegions[i][0]) {
        return false;
      }
    }

    // rangeDiff is the first region's length. Regions [-20, 80] and [80, 200] give rangeDiff 100;
    // the first starts at or before 0 and the last ends at 200 >= 100, so the result is true.
    final int rangeDiff = (drawRegions[0][1] - drawRegions[0][0]);
    return (drawRegions[0][0] <= 0 && drawRegions[childCount - 1][1] >= rangeDiff);
  }

  public final boolean hasChildAnimating() {
    final int childCount = layoutManager.getChildCount();
    for (int i = 0; i < childCount; i++) {
      if (isChangingLayout(layoutManager.getChildAt(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * True only while a child animates and the children are either not contiguous or number at most
   * one.
   */
  public boolean shouldRelayout() {
    return (!isContiguous() || layoutManager.getChildCount() <= 1)
        && hasChildAnimating();
  }
}
