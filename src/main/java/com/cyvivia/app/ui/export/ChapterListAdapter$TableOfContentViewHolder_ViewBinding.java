/*
 * Connects a TableOfContentViewHolder to its item layout through ButterKnife. The constructor
 * finds the required tv_name view and stores it in tvName, and unbind drops that reference. unbind
 * may run only once per binding, and a second call throws.
 */
package com.cyvivia.app.ui.export;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class ChapterListAdapter$TableOfContentViewHolder_ViewBinding implements Unbinder {
  public ChapterListAdapter.TableOfContentViewHolder target;

  @UiThread
  public ChapterListAdapter$TableOfContentViewHolder_ViewBinding(ChapterListAdapter.TableOfContentViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListAdapter.TableOfContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
