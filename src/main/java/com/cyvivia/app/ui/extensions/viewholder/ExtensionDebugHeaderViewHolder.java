/*
 * Shows a header row for debug extensions. Both full binds and payload rebinds fill its one label
 * with the item's count through the extensions_debug format string. It reuses the installed-header
 * layout and its tv_installed label.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ExtensionDebugHeaderItem;

public class ExtensionDebugHeaderViewHolder extends BaseViewHolder<ExtensionDebugHeaderItem> {
    @BindView(R.id.tv_installed)
    public TextView tvInstalled;

    public ExtensionDebugHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_item_extension_installed_header);
    }

    @Override
    public void bind(ExtensionDebugHeaderItem item) {
        // The count is passed as a format argument, so the string resource decides where the
        // number appears.
        tvInstalled.setText(itemView.getResources().getString(R.string.extensions_debug,item.getCount()));
    }

    @Override
    public void bindPayload(ExtensionDebugHeaderItem item, Object payload) {
        super.bindPayload(item, payload);
        tvInstalled.setText(itemView.getResources().getString(R.string.extensions_debug,item.getCount()));
    }
}
