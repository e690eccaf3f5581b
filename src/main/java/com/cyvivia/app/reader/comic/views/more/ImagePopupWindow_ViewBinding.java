/*
 * Binds ImagePopupWindow's view fields to views in its inflated layout and routes clicks on the
 * save and copy rows to onSave and onCopy through DebouncingOnClickListener. The two clickable
 * rows are also kept in saveView and copyView so that unbind can detach their listeners. unbind
 * clears every field it set and may run only once.
 */
package com.cyvivia.app.reader.comic.views.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ImagePopupWindow_ViewBinding implements Unbinder {
  public ImagePopupWindow target;

  public View saveView;
  public View copyView;

  @UiThread
  public ImagePopupWindow_ViewBinding(final ImagePopupWindow target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
      // Required lookups throw if the id is absent; the quoted text names the field and method for
      // that error message.
      View view = Utils.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onSave'");
      target.llSave = Utils.castView(view, R.id.ll_save, "field 'llSave'", LinearLayout.class);
      saveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSave();
        }
      });
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onCopy'");
      target.llCopy = Utils.castView(view, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
      copyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCopy();
        }
      });
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePopupWindow target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.llSave = null;
    target.ivSave = null;
    target.tvSave = null;
    target.llCopy = null;
    target.ivCopy = null;
    target.tvCopy = null;

      // Removing the listeners drops the anonymous listeners that hold target, so the views no
      // longer keep the popup reachable.
      saveView.setOnClickListener(null);
      saveView = null;
      copyView.setOnClickListener(null);
      copyView = null;
  }
}
