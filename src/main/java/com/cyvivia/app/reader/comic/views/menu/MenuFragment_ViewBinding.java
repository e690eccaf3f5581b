/*
 * Wires MenuFragment to its layout. The constructor finds each required view by id, casts it to
 * the field's type and stores it in the fragment. For seven views it also installs a click
 * listener that calls the matching fragment method, and keeps the view here. unbind clears the
 * target, every bound field of the fragment, and then the listeners on those seven kept views; a
 * second call throws.
 */
package com.cyvivia.app.reader.comic.views.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.Slider;
import com.cyvivia.app.widget.FontTextView;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  public MenuFragment target;

  /**
   * The seven View fields hold only the clickable views, so unbind can still reach them after the
   * fragment's fields are nulled.
   */
  public View backView;

  public View prevView;

  public View nextView;

  public View tocView;

  public View brightnessView;

  public View configView;

  public View rotateView;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // divider is taken as a plain View, so it needs no cast.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // findRequiredView throws if iv_back is absent. The description names both the field and the
    // onPrevious handler for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onPrevious'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Each click listener is a DebouncingOnClickListener, which filters clicks that arrive in
    // rapid succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The call reaches the fragment through the captured final target.
        target.onPrevious();
      }
    });
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", FontTextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", FontTextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_prev, "field 'tvPrev' and method 'onPrev'");
    target.tvPrev = Utils.castView(view, R.id.tv_prev, "field 'tvPrev'", FontTextView.class);
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrev();
      }
    });
    // The slider gets no click listener here; MenuFragment sets its touch and change listeners
    // itself in onViewCreated.
    target.sliderProgress = Utils.findRequiredViewAsType(source, R.id.slider_progress, "field 'sliderProgress'", Slider.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onNext'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", FontTextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    // header is the container that onItemsLoaded shows or hides by item count.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu_toc, "field 'ivMenuToc' and method 'openTableOfContent'");
    target.ivMenuToc = Utils.castView(view, R.id.iv_menu_toc, "field 'ivMenuToc'", ImageView.class);
    tocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTableOfContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_brightness, "field 'ivMenuBrightness' and method 'openConfigColor'");
    target.ivMenuBrightness = Utils.castView(view, R.id.iv_menu_brightness, "field 'ivMenuBrightness'", ImageView.class);
    brightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openConfigColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_config, "field 'ivMenuConfig' and method 'openMenuConfig'");
    target.ivMenuConfig = Utils.castView(view, R.id.iv_menu_config, "field 'ivMenuConfig'", ImageView.class);
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMenuConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_rotate, "field 'ivMenuRotate' and method 'openScreenOrientation'");
    target.ivMenuRotate = Utils.castView(view, R.id.iv_menu_rotate, "field 'ivMenuRotate'", ImageView.class);
    rotateView = view;
    // The rotate handler ends by recreating the host activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openScreenOrientation();
      }
    });
    target.tvMenuBrightness = Utils.findRequiredViewAsType(source, R.id.tv_menu_brightness, "field 'tvMenuBrightness'", FontTextView.class);
    target.tvMenuConfig = Utils.findRequiredViewAsType(source, R.id.tv_menu_config, "field 'tvMenuConfig'", FontTextView.class);
    target.tvMenuRotate = Utils.findRequiredViewAsType(source, R.id.tv_menu_rotate, "field 'tvMenuRotate'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // Throws on a repeated call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's hold on the bound views.
    target.divider = null;
    target.ivBack = null;
    target.tvPercent = null;
    target.tvText = null;
    target.top = null;
    target.tvPrev = null;
    target.sliderProgress = null;
    target.tvNext = null;
    target.header = null;
    target.ivMenuToc = null;
    target.ivMenuBrightness = null;
    target.ivMenuConfig = null;
    target.ivMenuRotate = null;
    target.tvMenuBrightness = null;
    target.tvMenuConfig = null;
    target.tvMenuRotate = null;

    // Listeners are cleared after the fields. The kept View references make this possible, since
    // target's fields are already null.
    backView.setOnClickListener(null);
    backView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    tocView.setOnClickListener(null);
    tocView = null;
    brightnessView.setOnClickListener(null);
    brightnessView = null;
    configView.setOnClickListener(null);
    configView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
  }
}
