/*
 * Binds the fragment's list and title fields and the back and more buttons to their click
 * handlers, keeping the button views so that unbind can clear the listeners and null every
 * reference.
 */
package com.cyvivia.app.reader.chinese.views.dictionary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class WordManagerFragment_ViewBinding implements Unbinder {
  public WordManagerFragment target;

  public View viewIvLeft;

  public View viewIvMore;

  @UiThread
  public WordManagerFragment_ViewBinding(final WordManagerFragment target, View source) {
    this.target = target;

    View view;
    target.listWord = Utils.findRequiredViewAsType(source, R.id.list_word, "field 'listWord'", StateRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    viewIvLeft = view;
    // ButterKnife's debouncing listener drops a second click that arrives in the same frame, so a
    // quick double tap does not run onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onShowMore'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMore(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WordManagerFragment target = this.target;
    // Bindings can be cleared only once; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listWord = null;
    target.tvTitle = null;

    // Clearing the listeners stops the retained views from keeping the fragment reachable through
    // the anonymous click classes.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
