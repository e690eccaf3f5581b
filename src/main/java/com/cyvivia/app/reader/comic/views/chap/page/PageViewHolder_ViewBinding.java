/*
 * Binds PageViewHolder's seven layout views to their ids when the holder is created and nulls them
 * on unbind, leaving alone the two image views built in code. One instance owns its target until
 * unbind, after which a second unbind throws.
 */
package com.cyvivia.app.reader.comic.views.chap.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.ReaderProgressBar;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

public class PageViewHolder_ViewBinding implements Unbinder {
    public PageViewHolder target;

    @UiThread
    public PageViewHolder_ViewBinding(PageViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, with the field
        // name in the message, so a layout change shows up at bind time.
        target.frameView = Utils.findRequiredViewAsType(source, R.id.frame_view, "field \'frameView\'", FrameLayout.class);
        target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field \'placeholder\'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field \'progressBar\'", ReaderProgressBar.class);
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field \'tvPage\'", FontTextView.class);
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field \'flLoading\'", FrameLayout.class);
        target.btnReloadImage = Utils.findRequiredViewAsType(source, R.id.btn_reload_image, "field \'btnReloadImage\'", FlatButton.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field \'llError\'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PageViewHolder target = this.target;
        // Nulling this.target before the fields makes a second call fail here rather than clear
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameView = null;
        target.placeholder = null;
        target.progressBar = null;
        target.tvPage = null;
        target.flLoading = null;
        target.btnReloadImage = null;
        target.llError = null;
    }
}
