/*
 * A SubsamplingScaleImageView whose dispatchTouchEvent always returns false without handling the
 * event, so it never pans or zooms by touch and the touch stays with its parent.
 */
package com.cyvivia.app.reader.comic.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class WebtoonImageVIew extends SubsamplingScaleImageView {
  public WebtoonImageVIew(Context context, AttributeSet attr) {
    super(context, attr);
  }

  public WebtoonImageVIew(Context context) {
    super(context);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return false;
  }
}
