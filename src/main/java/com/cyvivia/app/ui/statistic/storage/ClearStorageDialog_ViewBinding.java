/*
 * Wires a ClearStorageDialog to its content. The constructor fills the three tick-image fields and
 * routes clicks on each of the three row containers to onCache, onRead or onDownload. Because the
 * listeners sit on the rows rather than the ticks, the whole row is the touch target. unbind nulls
 * the tick fields and detaches the three row listeners.
 */
package com.cyvivia.app.ui.statistic.storage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ClearStorageDialog_ViewBinding implements Unbinder {
    public ClearStorageDialog target;

    public View cacheView;
    public View readChapView;
    public View downloadChapView;

    @UiThread
    public ClearStorageDialog_ViewBinding(final ClearStorageDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and the message
        // names the quoted field, so a layout change fails here rather than later.
        target.ivTickCache = Utils.findRequiredViewAsType(source, R.id.iv_tick_cache, "field 'ivTickCache'", ImageView.class);
        target.ivTickReadChap = Utils.findRequiredViewAsType(source, R.id.iv_tick_read_chap, "field 'ivTickReadChap'", ImageView.class);
        target.ivTickDownloadChap = Utils.findRequiredViewAsType(source, R.id.iv_tick_download_chap, "field 'ivTickDownloadChap'", ImageView.class);
        // The row views are kept in fields only so unbind can remove their listeners.
        cacheView = Utils.findRequiredView(source, R.id.ll_cache, "method 'onCache'");
        cacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCache();
            }
        });
        readChapView = Utils.findRequiredView(source, R.id.ll_read_chap, "method 'onRead'");
        readChapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRead();
            }
        });
        downloadChapView = Utils.findRequiredView(source, R.id.ll_download_chap, "method 'onDownload'");
        downloadChapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and nulling the field first makes a second unbind throw
        // instead of repeating the cleanup.
        ClearStorageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTickCache = null;
        target.ivTickReadChap = null;
        target.ivTickDownloadChap = null;

        cacheView.setOnClickListener(null);
        cacheView = null;
        readChapView.setOnClickListener(null);
        readChapView = null;
        downloadChapView.setOnClickListener(null);
        downloadChapView = null;
    }
}
