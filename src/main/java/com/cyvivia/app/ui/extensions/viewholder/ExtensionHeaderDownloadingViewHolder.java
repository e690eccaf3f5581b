/*
 * Shows the header row above downloading extensions. Whether the adapter does a full bind or a
 * payload rebind, the row's label is set to extensions_downloading formatted with the item's
 * count, so a partial update changes the number as well.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.ExtensionDownloadingHeaderItem;

public class ExtensionHeaderDownloadingViewHolder extends BaseViewHolder<ExtensionDownloadingHeaderItem> {
    @BindView(R.id.tv_header)
    public TextView tvHeader;

    public ExtensionHeaderDownloadingViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_item_extension_downloading_header);
    }

    @Override
    public void bind(ExtensionDownloadingHeaderItem item) {
        // getCount is the format argument, so the wording around the number comes from the string
        // resource.
        tvHeader.setText(itemView.getResources().getString(R.string.extensions_downloading, item.getCount()));
    }

    @Override
    public void bindPayload(ExtensionDownloadingHeaderItem item, Object payload) {
        super.bindPayload(item, payload);
        tvHeader.setText(itemView.getResources().getString(R.string.extensions_downloading, item.getCount()));
    }
}
