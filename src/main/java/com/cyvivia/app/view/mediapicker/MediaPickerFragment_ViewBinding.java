/*
 * Connects the picker fragment to its layout. It stores the two lists, the done button, the expand
 * arrow and the title in the fragment's fields, and attaches click listeners that forward to
 * onDone, onClickShowFolder and close. The clicked views are kept in their own fields so unbind
 * can still remove the listeners after the fragment's fields are nulled.
 */
package com.cyvivia.app.view.mediapicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public final class MediaPickerFragment_ViewBinding implements Unbinder {
  public MediaPickerFragment target;

  public View viewClose;

  public View viewDone;

  public View viewExpand;

  public View viewTitle;

  @UiThread
  public MediaPickerFragment_ViewBinding(final MediaPickerFragment target, View source) {
    this.target = target;

    View view;
    target.listMedia = Utils.findRequiredViewAsType(source, R.id.list_media, "field 'listMedia'", RecyclerView.class);
    target.listFolder = Utils.findRequiredViewAsType(source, R.id.list_folder, "field 'listFolder'", RecyclerView.class);
    // The done button is kept as a plain View, so it is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDone'");
    target.btnDone = view;
    viewDone = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap does not run
    // onDone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'ivExpand' and method 'onClickShowFolder'");
    target.ivExpand = Utils.castView(view, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    viewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowFolder();
      }
    });
    // The title and the arrow both call onClickShowFolder, so either one toggles the folder list.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClickShowFolder'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowFolder();
      }
    });
    // The close button only gets a listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MediaPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMedia = null;
    target.listFolder = null;
    target.btnDone = null;
    target.ivExpand = null;
    target.tvTitle = null;

    // Listeners are removed so these views no longer call back into a fragment whose bindings are
    // gone.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
