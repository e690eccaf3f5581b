/*
 * Row shown when there are no downloadable extensions. It holds a reload button, and binding sets
 * no data on it.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ExtensionNoDownloadItem;

public class ExtensionNoDownloadViewHolder extends BaseViewHolder<ExtensionNoDownloadItem> {

    @BindView(R.id.btn_reload)
    public View btnReload;

    public ExtensionNoDownloadViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_item_extension_no_download);
    }

    @Override
    public void bind(ExtensionNoDownloadItem item) {

    }
}
