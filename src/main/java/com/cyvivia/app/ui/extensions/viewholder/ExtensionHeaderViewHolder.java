/*
 * Shows the status header at the top of the extension list. Each bind chooses one of three panels
 * from the item's state, writes the number of available updates, and labels whether automatic
 * plugin updates are on according to AppConfig. A payload rebind refreshes only the panel and the
 * count, so the auto-update label keeps its value from the last full bind.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.AppConfig;
import unnamed.BaseViewHolder;
import unnamed.ExtensionHeaderItem;

public class ExtensionHeaderViewHolder extends BaseViewHolder<ExtensionHeaderItem> {
    @BindView(R.id.ll_no_update)
    public View llNoUpdate;
    @BindView(R.id.ll_update)
    public View llUpdate;
    @BindView(R.id.ll_check_update)
    public View llCheckUpdate;
    @BindView(R.id.btn_update_all)
    public View btnUpdateAll;


    @BindView(R.id.btn_reload)
    public View btnReload;
    @BindView(R.id.tv_update_count)
    public TextView tvUpdateCount;
    @BindView(R.id.tv_auto_update)
    public TextView tvAutoUpdate;


    public ExtensionHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_item_extension_header);
    }


    @Override
    public void bind(ExtensionHeaderItem item) {
        updateStateViews(item.getState());

        tvUpdateCount.setText(
                itemView.getResources().getString(R.string.count_plugin_update, item.getUpdateCount())
        );
        tvAutoUpdate.setText(
                AppConfig.getInstance().isAutoUpdatePlugin() ? R.string.auto_update_plugin_on : R.string.auto_update_plugin_off
        );
    }


    @Override
    public void bindPayload(ExtensionHeaderItem item, Object payload) {
        super.bindPayload(item, payload);
        // Partial rebinds repeat the state panel and the count but skip the auto-update label.
        updateStateViews(item.getState());
        tvUpdateCount.setText(
                itemView.getResources().getString(R.string.count_plugin_update, item.getUpdateCount())
        );
    }

    // 1: checking for updates, 2: no update, 3: updates available
    public final void updateStateViews(int state) {
        // Each panel is tested separately, so states 1 to 3 show exactly one panel, and any other
        // value hides all three. For example, state 0 leaves the header blank.
        llCheckUpdate.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        llNoUpdate.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        llUpdate.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
    }

}
