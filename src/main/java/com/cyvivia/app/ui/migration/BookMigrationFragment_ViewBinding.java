/*
 * Butter Knife binding that looks up the fragment's views in the inflated layout, stores them in
 * its fields, and routes the back and migrate taps to onBack and onMigrate through debouncing
 * listeners. The constructor needs a layout that contains every listed id. unbind undoes all of
 * this. It may run only once, because it clears target first and throws on a second call.
 */
package com.cyvivia.app.ui.migration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.homesearch.extensions.ExtensionSearchView;
import com.cyvivia.app.widget.FlatButton;

public class BookMigrationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what detects a repeated unbind.
   */
  public BookMigrationFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  public View backView;

  public View migrateView;

  @UiThread
  public BookMigrationFragment_ViewBinding(final BookMigrationFragment target, View source) {
    this.target = target;
    View view;
    // Fails with a message built from the description string if the id is absent; the view is then
    // cast and also given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onBack'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCoverSource = Utils.findRequiredViewAsType(source, R.id.iv_cover_source, "field 'ivCoverSource'", ImageView.class);
    target.tvNameSource = Utils.findRequiredViewAsType(source, R.id.tv_name_source, "field 'tvNameSource'", TextView.class);
    target.tvWebSource = Utils.findRequiredViewAsType(source, R.id.tv_web_source, "field 'tvWebSource'", TextView.class);
    target.ivCoverDest = Utils.findRequiredViewAsType(source, R.id.iv_cover_dest, "field 'ivCoverDest'", ImageView.class);
    target.tvNameDest = Utils.findRequiredViewAsType(source, R.id.tv_name_dest, "field 'tvNameDest'", TextView.class);
    target.tvWebDest = Utils.findRequiredViewAsType(source, R.id.tv_web_dest, "field 'tvWebDest'", TextView.class);
    target.searchBookView = Utils.findRequiredViewAsType(source, R.id.search_book, "field 'searchBookView'", ExtensionSearchView.class);
    view = Utils.findRequiredView(source, R.id.btn_migrate, "field 'btnMigrate' and method 'onMigrate'");
    target.btnMigrate = Utils.castView(view, R.id.btn_migrate, "field 'btnMigrate'", FlatButton.class);
    migrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMigrate();
      }
    });
    // Stored as a plain View, so no cast or type check is needed.
    target.progressMigrate = Utils.findRequiredView(source, R.id.progress_migrate, "field 'progressMigrate'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local and the field cleared before the fields are nulled, so a second call fails
    // at the check instead of clearing twice.
    BookMigrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ivCoverSource = null;
    target.tvNameSource = null;
    target.tvWebSource = null;
    target.ivCoverDest = null;
    target.tvNameDest = null;
    target.tvWebDest = null;
    target.searchBookView = null;
    target.btnMigrate = null;
    target.progressMigrate = null;

    // Removing the listeners drops the anonymous classes, which keep a reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
    migrateView.setOnClickListener(null);
    migrateView = null;
  }
}
