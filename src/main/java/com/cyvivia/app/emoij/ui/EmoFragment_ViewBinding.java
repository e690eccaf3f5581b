/*
 * Binds the three views of EmoFragment from an inflated layout into its public fields and clears
 * them again on unbind. The constructor fails fast when a view is missing or has the wrong type,
 * and unbind may run only once per binding.
 */
package com.cyvivia.app.emoij.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

public final class EmoFragment_ViewBinding implements Unbinder {
  public EmoFragment target;

  @UiThread
  public EmoFragment_ViewBinding(EmoFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field when the id is absent or the view is not of
    // the requested type.
    target.listEmo = Utils.findRequiredViewAsType(source, R.id.list_emo, "field 'listEmo'", ViewPager.class);
    target.tabCategory = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'tabCategory'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressIndicator.class);
  }

  @Override
  public void unbind() {
    EmoFragment target = this.target;
    // A second unbind throws, since the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be released while the fragment object lives on.
    target.listEmo = null;
    target.tabCategory = null;
    target.progressBar = null;
  }
}
