/*
 * Adapts installed extension sources to rows that show a colored marker, the name and a delete
 * button. Each bind attaches a click handler for that row's item, which passes the item's id to
 * the registered RemoveListener. Rows whose id is 0 hide the button, so they cannot be deleted
 * from the list.
 */
package com.cyvivia.app.ui.extensions.manager.installed;

import android.text.SpannableString;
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

import unnamed.BaseViewHolder;
import unnamed.ExtensionItemState;
import unnamed.SpanColor;
import unnamed.ThemeUtils;

public class RepositoryInstalledAdapter extends StateRecyclerView.StateAdapter {

    public RemoveListener listener;

    private void onRemoveClick(ExtensionItemState repositorySourceItem, View v) {
        if (listener != null) {
            listener.onRemove(repositorySourceItem.getId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof ExtensionSourceViewHolder)) {
            return;
        }

        // The cast assumes that each row behind an ExtensionSourceViewHolder holds an
        // ExtensionItemState.
        ExtensionItemState item = (ExtensionItemState) getItem(position);
        ExtensionSourceViewHolder viewHolder = (ExtensionSourceViewHolder) holder;

        // Set again on every bind so a recycled holder reports the id of the item it now shows.
        viewHolder.btnAction.setOnClickListener(v -> onRemoveClick(item, v));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExtensionSourceViewHolder(parent);
    }

    public void setListener(RemoveListener listener) {
        this.listener = listener;
    }

    public interface RemoveListener {
        void onRemove(long id);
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
            // Builds the same text as the online list: a one-character placeholder colored by
            // SpanColor, then the name, so "Core" becomes 5 characters with the span on index 0.
            SpannableStringBuilder name = new SpannableStringBuilder();
            SpannableString spanText = new SpannableString("\uFFFC");
            spanText.setSpan(new SpanColor(item.getColor(), ThemeUtils.getAttrColor(R.attr.colorButtonPrimary)), 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.append(spanText);
            name.append(item.getName());
            tvName.setText(name);

            btnAction.setText(R.string.delete);
            // An item with id 0 gets no delete button, and any other id, negative ones included,
            // shows it.
            btnAction.setVisibility(item.getId() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
