/*
 * Extends the superclass binding, so super binds ChapterFragment's views first and then
 * PageFragment's five own views are looked up by id; unbind clears them and calls the superclass
 * unbind last.
 */
package com.cyvivia.app.reader.comic.views.chap.page;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.views.chap.ChapterFragment_ViewBinding;
import com.cyvivia.app.widget.FontTextView;

public class PageFragment_ViewBinding extends ChapterFragment_ViewBinding {
    public PageFragment target;

    @UiThread
    public PageFragment_ViewBinding(PageFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, naming the
        // field in the message.
        target.pageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field \'pageView\'", ViewPager2.class);
        target.tvChapName = Utils.findRequiredViewAsType(source, R.id.tv_chap_name, "field \'tvChapName\'", FontTextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field \'tvPosition\'", FontTextView.class);
        target.tvReadPercent = Utils.findRequiredViewAsType(source, R.id.tv_read_percent, "field \'tvReadPercent\'", FontTextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field \'llBottom\'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PageFragment target = this.target;
        // this.target is nulled before the fields are cleared, so a repeated unbind fails here
        // instead of reaching super.unbind a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageView = null;
        target.tvChapName = null;
        target.tvPosition = null;
        target.tvReadPercent = null;
        target.llBottom = null;

        super.unbind();
    }
}
