/*
 * Connects a ChapterFragment to its frame by storing the loading indicator, error view, both error
 * buttons, the error text and the chapter name in the fragment's fields. No click listeners are
 * set here, because ChapterFragment checks button hits itself in resolveTouch. frameLayout is not
 * covered; onCreateView assigns it. unbind nulls the target and the six fields, and a second call
 * throws.
 */
package com.cyvivia.app.reader.comic.views.chap;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.spinkit.WanderingCubeView;

public class ChapterFragment_ViewBinding implements Unbinder {
  public ChapterFragment target;

  @UiThread
  public ChapterFragment_ViewBinding(ChapterFragment target, View source) {
    this.target = target;

    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", WanderingCubeView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", FlatButton.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btn_view, "field 'btnView'", FlatButton.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterFragment target = this.target;
    // A null target means the bindings were already cleared, so the call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadView = null;
    target.errorView = null;
    target.btnReload = null;
    target.btnView = null;
    target.tvError = null;
    target.tvChapterName = null;
  }
}
