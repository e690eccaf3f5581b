/*
 * Wires RepositoryManagerFragment's views by hand: the constructor looks up the tab strip, the
 * pager and the back control in the source view and routes back clicks to onBack, and unbind
 * reverses each assignment so the fragment no longer holds the views.
 */
package com.cyvivia.app.ui.extensions.manager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

public class RepositoryManagerFragment_ViewBinding implements Unbinder {
  public RepositoryManagerFragment target;

  public View backButton;

  @UiThread
  public RepositoryManagerFragment_ViewBinding(RepositoryManagerFragment target, View source) {
    this.target = target;

    target.tabRepository = Utils.findRequiredViewAsType(source, R.id.tab_repository, "field 'tabRepository'", TabLayout.class);
    target.pagerRepository = Utils.findRequiredViewAsType(source, R.id.pager_repository, "field 'pagerRepository'", ViewPager.class);
    View view;
    // Each lookup throws when the id is absent from source, and the quoted text names the member
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backButton = view;
    // Butter Knife's debouncing listener drops further clicks until it re-enables itself after the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepositoryManagerFragment target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRepository = null;
    target.pagerRepository = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
