/*
 * Adapts extension-source items to rows that show a colored marker, a name and an action button
 * whose label follows the item's status. On each bind the button gets a new click handler for that
 * row's item. A tap on an item in status 2 sends its link to the registered SourceActionListener,
 * and taps in other states do nothing.
 */
package com.cyvivia.app.ui.extensions.manager.all;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.ExtensionItemState;
import unnamed.SpanColor;
import unnamed.ThemeUtils;

public class RepositoryAdapter extends StateRecyclerView.StateAdapter {

    /**
     * May be null, in which case taps are ignored.
     */
    public SourceActionListener listener;

    private void onActionClick(ExtensionItemState repositorySourceItem, View v) {
        // status 2 means the source can still be installed
        if (repositorySourceItem.getStatus() == 2 && listener != null) {
            listener.onInstallSource(repositorySourceItem.getLink());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Any holder of another type is skipped before the casts below.
        if (!(holder instanceof ExtensionSourceViewHolder)) {
            return;
        }

        ExtensionItemState item = (ExtensionItemState) getItem(position);
        ExtensionSourceViewHolder viewHolder = (ExtensionSourceViewHolder) holder;

        // The handler is replaced on each bind and the lambda captures this item, so a recycled
        // row acts on the item it now shows.
        viewHolder.btnAction.setOnClickListener(v -> onActionClick(item, v));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExtensionSourceViewHolder(parent);
    }

    public void setListener(SourceActionListener listener) {
        this.listener = listener;
    }

    public static class ExtensionSourceViewHolder extends BaseViewHolder<ExtensionItemState> {
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.btn_action)
        public FlatButton btnAction;

        public ExtensionSourceViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_repository_online);
        }

        @Override
        public void bind(ExtensionItemState item) {
            // The text starts as one placeholder character carrying the colored span, so a name of
            // "Core" gives 5 characters with the span covering index 0 only.
            SpannableStringBuilder name = new SpannableStringBuilder("\uFFFC");
            name.setSpan(new SpanColor(item.getColor(), ThemeUtils.getAttrColor(R.attr.colorButtonPrimary)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended name outside the colored span.
            name.append(item.getName());
            tvName.setText(name);

            // Status 2 reads install, 0 reads installed and 1 reads pending, and any other value
            // leaves the label as it was.
            switch (item.getStatus()) {
                case 2:
                    btnAction.setText(R.string.install);
                    break;
                case 0:
                    btnAction.setText(R.string.installed);
                    break;
                case 1:
                    btnAction.setText(R.string.pending);
                    break;
            }
        }

        @Override
        public void bind(ExtensionItemState item, Object payload) {
            super.bind(item, payload);
            switch (item.getStatus()) {
                case 2:
                    btnAction.setText(R.string.install);
                    break;
                case 0:
                    btnAction.setText(R.string.installed);
                    break;
                case 1:
                    btnAction.setText(R.string.pending);
                    break;
            }
        }
    }

    /**
     * AllRepositoryFragment implements this and receives the link of a source to install.
     */
    public interface SourceActionListener {
        void onInstallSource(String link);
    }
}
