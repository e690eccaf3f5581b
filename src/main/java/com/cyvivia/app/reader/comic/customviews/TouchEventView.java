/*
 * A transparent touch layer over the comic reader that consumes every touch. Each event goes to a
 * TouchGestureDetector, whose single-tap, double-tap and long-press callbacks are passed on to the
 * ComicViewListener; the other gesture callbacks do nothing. Events are also forwarded to rootView
 * when the gesture began away from the top and bottom edges and rootView is visible. setComicView
 * and setRootView must be called before touches arrive, since both fields are used without null
 * checks.
 */
package com.cyvivia.app.reader.comic.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ComicViewListener;
import unnamed.DisplayUtils;
import unnamed.TouchGestureDetector;

public class TouchEventView extends View implements TouchGestureDetector.TouchGestureListener {
  public ComicViewListener comicListener;
  public View rootView;
  public TouchGestureDetector gestureDetector;
  /**
   * Height in pixels of the top and bottom bands, 20dp converted by DisplayUtils.dpToPx in
   * initGestures.
   */
  public int edgeMargin;
  /**
   * Decided on ACTION_DOWN and kept for the rest of that gesture, so moves and the final up follow
   * the same decision.
   */
  public boolean touchInside;

  public TouchEventView(Context context) {
    super(context);
    initGestures();
  }

  public TouchEventView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initGestures();
  }

  public TouchEventView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initGestures();
  }

  @Override
  public void onSingleTap(MotionEvent e) {
    comicListener.onSingleTap(e);
  }

  @Override
  public void onDoubleTap(MotionEvent e) {
    comicListener.onDoubleTap(e);
  }

  @Override
  public void onTouchDown(MotionEvent e) {

  }

  @Override
  public void onTouchUp(MotionEvent e) {

  }

  @Override
  public void onTouchCancel(MotionEvent e) {

  }

  @Override
  public void onLongPress(MotionEvent e) {
    comicListener.onLongPress(e);
  }

  @Override
  public void onFling(MotionEvent e) {

  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The detector sees every event, including those started in the edge bands, so taps near the
    // edges still reach comicListener.
    gestureDetector.onTouchEvent(event);
    // touches starting within the top or bottom edge margin are not forwarded
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      // Both bounds are strict: a touch exactly edgeMargin pixels from the top or bottom counts as
      // outside.
      touchInside = event.getY() > edgeMargin && event.getY() < getMeasuredHeight() - edgeMargin;
    }
    if (touchInside && rootView.getVisibility() == View.VISIBLE) {
      rootView.dispatchTouchEvent(event);
    }
    // Returning true claims the whole gesture, so views beneath get events only through the
    // forwarding above.
    return true;
  }

  public final void initGestures() {
    gestureDetector = new TouchGestureDetector(getContext(), this);
    DisplayUtils.dpToPx(15.0F);
    edgeMargin = DisplayUtils.dpToPx(20.0F);
  }

  public void setComicView(ComicViewListener comicListener) {
    this.comicListener = comicListener;
  }

  public void setRootView(View rootView) {
    this.rootView = rootView;
  }

}
