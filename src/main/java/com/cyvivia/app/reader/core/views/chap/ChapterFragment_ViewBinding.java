/*
 * The Butter Knife binding for ChapterFragment's six annotated views. The constructor looks each
 * one up by id in the fragment's view and writes it into the public field. A missing view or a
 * wrong type makes the lookup fail. contentFrame is not among these fields, because onCreateView
 * assigns it directly. unbind clears the fields once, and throws if the binding was already
 * cleared.
 */
package com.cyvivia.app.reader.core.views.chap;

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
    // errorView is bound as a plain View, since only its visibility is used.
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
    // A second unbind throws rather than clearing twice.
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
