/*
 * Shows a header row for extensions whose updates are close. The holder takes a plain DiffItem and
 * formats its getValue into the near_update string on both full and payload binds.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.DiffItem;

public class ExtensionNearUpdateHeaderViewHolder extends BaseViewHolder<DiffItem> {
    @BindView(R.id.tv_near_header)
    public TextView tvHeader;

    public ExtensionNearUpdateHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_item_extension_near_update);
    }

    @Override
    public void bind(DiffItem item) {
        // getValue is handed to getString as a format argument, so its text form is whatever the
        // near_update format makes of it.
        tvHeader.setText(itemView.getResources().getString(R.string.near_update, item.getValue()));
    }

    @Override
    public void bindPayload(DiffItem item, Object payload) {
        super.bindPayload(item, payload);
        tvHeader.setText(itemView.getResources().getString(R.string.near_update, item.getValue()));
    }
}
