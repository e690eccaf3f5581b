/*
 * Provides a title bar that inflates its own layout into this LinearLayout and keeps references to
 * a title text and three icon slots. Every constructor runs initViews, so these fields are set
 * before any getter or setter can be used. Each icon setter shows its slot, sets the image and
 * attaches the click handler in one call.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.cyvivia.app.R;

public class ToolBar extends LinearLayout {

  public TextView titleView;
  public ImageView leftIcon;
  public ImageView rightIcon1;
  public ImageView rightIcon2;

  public ToolBar(Context context) {
    super(context);
    initViews(context, null);
  }

  public ToolBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public ToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  public final void initViews(Context context, AttributeSet attrs) {
    // Inflates with this view as root, so the layout's views become the toolbar's children and the
    // ids below are found among them.
    ToolBar.inflate(context, R.layout.layout_toolbar, this);

    titleView = findViewById(R.id.tv_title);
    leftIcon = findViewById(R.id.iv_left);
    rightIcon1 = findViewById(R.id.iv_right1);
    rightIcon2 = findViewById(R.id.iv_right2);
  }

  public ImageView getIvLeft() {
    return leftIcon;
  }

  public ImageView getIvRight1() {
    return rightIcon1;
  }

  public ImageView getIvRight2() {
    return rightIcon2;
  }

  public TextView getTvTitle() {
    return titleView;
  }

  /**
   * Each call makes the icon visible and replaces any earlier image and listener. Passing a null
   * listener clears the click handler.
   */
  public void setIconLeft(@DrawableRes int resId, View.OnClickListener listener) {
    leftIcon.setVisibility(VISIBLE);
    leftIcon.setImageResource(resId);
    leftIcon.setOnClickListener(listener);
  }

  public void setIconRight1(@DrawableRes int resId, View.OnClickListener listener) {
    rightIcon1.setVisibility(VISIBLE);
    rightIcon1.setImageResource(resId);
    rightIcon1.setOnClickListener(listener);
  }

  public void setIconRight2(@DrawableRes int resId, View.OnClickListener listener) {
    rightIcon2.setVisibility(VISIBLE);
    rightIcon2.setImageResource(resId);
    rightIcon2.setOnClickListener(listener);
  }

  public void setTitle(@StringRes int resId) {
    titleView.setText(resId);
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
}
