/*
 * ButterKnife binding for WebtoonFragment. After the parent binding runs, the constructor finds
 * five views of the layout by id and stores them in the fragment's fields. It fails with an
 * exception naming the field when a view is missing or of the wrong type. unbind clears those
 * fields and then calls the parent's unbind.
 */
package com.cyvivia.app.reader.comic.views.chap.webtoon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.views.chap.ChapterFragment_ViewBinding;
import com.cyvivia.app.reader.core.customviews.ZoomRecyclerView;
import com.cyvivia.app.widget.FontTextView;

public class WebtoonFragment_ViewBinding extends ChapterFragment_ViewBinding {
  public WebtoonFragment target;

  @UiThread
  public WebtoonFragment_ViewBinding(WebtoonFragment target, View source) {
    super(target, source);

    this.target = target;

    target.listImage = Utils.findRequiredViewAsType(source, R.id.list_page, "field 'listImage'", ZoomRecyclerView.class);
    target.tvChapName = Utils.findRequiredViewAsType(source, R.id.tv_chap_name, "field 'tvChapName'", FontTextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", FontTextView.class);
    target.tvReadPercent = Utils.findRequiredViewAsType(source, R.id.tv_read_percent, "field 'tvReadPercent'", FontTextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebtoonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.listImage = null;
    target.tvChapName = null;
    target.tvPosition = null;
    target.tvReadPercent = null;
    target.llBottom = null;

    super.unbind();
  }
}
