/*
 * Shows the header row above installed extensions. Full and payload binds both set the label to
 * extensions_installed formatted with the item's count, so a payload update also refreshes the
 * number.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ExtensionInstalledHeaderItem;

public class ExtensionInstalledHeaderViewHolder extends BaseViewHolder<ExtensionInstalledHeaderItem> {
    @BindView(R.id.tv_installed)
    public TextView tvInstalled;

    public ExtensionInstalledHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_item_extension_installed_header);
    }

    @Override
    public void bind(ExtensionInstalledHeaderItem item) {
        // The count is a format argument, so the string resource places and words it.
        tvInstalled.setText(itemView.getResources().getString(R.string.extensions_installed,item.getCount()));
    }

    @Override
    public void bindPayload(ExtensionInstalledHeaderItem item, Object payload) {
        super.bindPayload(item, payload);
        tvInstalled.setText(itemView.getResources().getString(R.string.extensions_installed,item.getCount()));
    }
}
