/*
 * Binds the three views of EngineSearchFragment's layout to its public fields and clears them
 * again on unbind. The constructor takes the inflated root view, and unbind works once per
 * binding.
 */
package com.cyvivia.app.ui.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class EngineSearchFragment_ViewBinding implements Unbinder {
  public EngineSearchFragment target;

  @UiThread
  public EngineSearchFragment_ViewBinding(EngineSearchFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so the layout must contain all three views.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.listResult = Utils.findRequiredViewAsType(source, R.id.list_result, "field 'listResult'", StateRecyclerView.class);
    target.listSuggest = Utils.findRequiredViewAsType(source, R.id.list_suggest, "field 'listSuggest'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EngineSearchFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.listResult = null;
    target.listSuggest = null;
  }
}
