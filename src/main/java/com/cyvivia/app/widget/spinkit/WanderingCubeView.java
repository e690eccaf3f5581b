/*
 * A spin-kit view that draws a new WanderingCubeSprite and measures any AT_MOST (wrap_content)
 * dimension as a fallback size of 40dp in pixels.
 */
package com.cyvivia.app.widget.spinkit;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AlphaDrawable;
import unnamed.DisplayUtils;
import unnamed.WanderingCubeSprite;

public class WanderingCubeView extends SpinKitView {
  /**
   * The field is static, so all instances share it; each constructor overwrites it, so the initial
   * 250 holds only until the first view is built.
   */
  public static int defaultSize = 250;
  public WanderingCubeView(Context context) {
    super(context);
    initDefaultSize();
  }

  public WanderingCubeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDefaultSize();
  }

  public WanderingCubeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initDefaultSize();
  }

  private void initDefaultSize() {
    defaultSize = DisplayUtils.dpToPx(40.0F);
  }

  @Override
  public AlphaDrawable getSprite() {
    return new WanderingCubeSprite();
  }

  @Override
  public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // wrap_content dimensions fall back to the default size
    if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST){
      width = height = defaultSize;
    } else if (widthMode == MeasureSpec.AT_MOST){
      width = defaultSize;
    } else if( heightMode == MeasureSpec.AT_MOST){
      height = defaultSize;
    }

    setMeasuredDimension(width, height);
  }
}
