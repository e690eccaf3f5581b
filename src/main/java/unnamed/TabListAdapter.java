/*
 * Shows browser tabs as RecyclerView rows and reports taps on a row or on its close button to an
 * optional listener, as tab ids. Diffing matches tabs by id and never treats their contents as
 * equal, so each matched pair gets a change payload. The payload is a set of numeric codes naming
 * which of title, URL, icon, selection and loading state changed. The payload-aware bind updates
 * only those views, and falls back to a full bind when no payload is queued.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TabListAdapter extends ListDiffAdapter<BrowserTab, TabListAdapter.TabViewHolder> {
    public TabActionListener listener;

    public TabListAdapter() {
        super(new androidx.recyclerview.widget.DiffUtil.ItemCallback<BrowserTab>() {
            @Override
            public boolean areContentsTheSame(@NonNull BrowserTab oldItem, @NonNull BrowserTab newItem) {
                // Always false, so DiffUtil asks getChangePayload for every pair with matching
                // ids; a pair with no differences gets an empty set, which leads to no view
                // changes in partialBind.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull BrowserTab oldItem, @NonNull BrowserTab newItem) {
                // The old tab's id must be non-null, since equals is called on it.
                return oldItem.getId().equals(newItem.getId());
            }

            @Nullable
            @Override
            public Object getChangePayload(@NonNull BrowserTab oldItem, @NonNull BrowserTab newItem) {
                // Codes: 1 title, 5 URL, 2 icon, 3 selection, 4 loading. partialBind tests the
                // same numbers, so both places must change together. For example, a tab that stops
                // loading and gains a title yields {1, 4}.
                Set<Integer> diff = new HashSet<>();

                if (!StringUtils.areEqual(oldItem.getTitle(), newItem.getTitle())) {
                    diff.add(1);
                }

                if (!StringUtils.areEqual(oldItem.getUrl(), newItem.getUrl())) {
                    diff.add(5);
                }

                // An icon counts as changed whenever the bitmap reference differs, including
                // when it appears or is removed.
                if (oldItem.getIcon() != newItem.getIcon()) {
                    diff.add(2);
                }

                if (!StringUtils.areEqual(oldItem.isSelected(), newItem.isSelected())) {
                    diff.add(3);
                }

                if (!StringUtils.areEqual(oldItem.isLoading(), newItem.isLoading())) {
                    diff.add(4);
                }

                return diff;
            }
        });
    }

    private void onTabClicked(BrowserTab tab, View view) {
        if (listener != null) {
            listener.onTabSelected(tab.getId());
        }
    }

    private void onCloseClicked(BrowserTab tab, View view) {
        if (listener != null) {
            listener.onTabClosed(tab.getId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        BrowserTab tab = getItem(position);

        holder.bind(tab);

        // The listeners capture the tab bound here, and partial binds leave them in place; they
        // read only the id, which matched tabs share.
        holder.itemView.setOnClickListener(view -> onTabClicked(tab, view));
        holder.closeButton.setOnClickListener(view -> onCloseClicked(tab, view));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list asks for a full rebind, as for a new row or one DiffUtil did not
        // match to an old tab.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            BrowserTab tab = getItem(position);
            holder.partialBind(tab, payloads);
        }
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies only
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_tab, parent, false);
        return new TabViewHolder(view);
    }

    public void setListener(TabActionListener listener) {
        this.listener = listener;
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView url;
        public ImageView closeButton;
        public View root;
        public CircularProgressIndicator progressIndicator;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tab_ico);
            title = itemView.findViewById(R.id.tv_tab_title);
            url = itemView.findViewById(R.id.tv_tab_url);
            closeButton = itemView.findViewById(R.id.btn_close_tab);
            root = itemView.findViewById(R.id.root);
            progressIndicator = itemView.findViewById(R.id.progress_indicator);
        }

        public void bind(BrowserTab tab) {
            // The progress indicator and the icon are never visible together: the indicator shows
            // while loading, the icon otherwise.
            icon.setVisibility(tab.isLoading() ? View.GONE : View.VISIBLE);
            progressIndicator.setVisibility(tab.isLoading() ? View.VISIBLE : View.GONE);
            // A tab without a bitmap shows the globe drawable, tinted with the primary text color.
            if (tab.getIcon() == null) {
                icon.setImageDrawable(DrawableUtils.tintedDrawable(itemView.getResources(), R.drawable.ic_global, ThemeUtils.getAttrColor(R.attr.colorTextPrimary), PorterDuff.Mode.SRC_ATOP));
            } else {
                icon.setImageBitmap(tab.getIcon());
            }
            title.setText(tab.getTitle());
            // The URL row collapses when the URL is null or empty.
            url.setVisibility(TextUtils.isEmpty(tab.getUrl()) ? View.GONE : View.VISIBLE);
            url.setText(tab.getUrl());

            updateBackground(tab.isSelected());
        }

        /**
         * Both states use the primary background color, a 1dp value and 3dp corners; only the
         * second color differs, button primary when selected and background light otherwise.
         */
        public final void updateBackground(boolean selected) {
            int corner = DisplayUtils.dpToPx(3.0F);
            if (selected) {
                root.setBackground(DrawableUtils.roundedBackground(ThemeUtils.getAttrColor(R.attr.colorBackgroundPrimary), ThemeUtils.getAttrColor(R.attr.colorButtonPrimary), DisplayUtils.dpToPx(1f), corner));
                return;
            }

            root.setBackground(DrawableUtils.roundedBackground(ThemeUtils.getAttrColor(R.attr.colorBackgroundPrimary), ThemeUtils.getAttrColor(R.attr.colorBackgroundLight), DisplayUtils.dpToPx(1f), corner));
        }

        public void partialBind(BrowserTab tab, List<Object> payloads) {
            // Every payload is applied. Each must be the Set<Integer> built by
            // getChangePayload, or the unchecked cast fails.
            Set<Integer> items = new HashSet<>();
            for (Object payload : payloads) {
                items.addAll((Set<Integer>) payload);
            }
            // The union refreshes each changed field once from the tab's current state, even if
            // several queued payloads named it.
            for (Integer item : items) {
                if (item.equals(1)) {
                    title.setText(tab.getTitle());
                }

                if (item.equals(5)) {
                    url.setText(tab.getUrl());
                    url.setVisibility(TextUtils.isEmpty(tab.getUrl()) ? View.GONE : View.VISIBLE);
                }

                if (item.equals(2)) {
                    if (tab.getIcon() == null) {
                        // Same fallback as in bind; keep the two icon branches in step.
                        icon.setImageDrawable(DrawableUtils.tintedDrawable(itemView.getResources(), R.drawable.ic_global, ThemeUtils.getAttrColor(R.attr.colorTextPrimary), PorterDuff.Mode.SRC_ATOP));
                    } else {
                        icon.setImageBitmap(tab.getIcon());
                    }
                }

                if (item.equals(3)) {
                    updateBackground(tab.isSelected());
                }

                if (item.equals(4)) {
                    icon.setVisibility(tab.isLoading() ? View.GONE : View.VISIBLE);
                    progressIndicator.setVisibility(tab.isLoading() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }


    /**
     * Callbacks receive the tab id rather than an adapter position.
     */
    public interface TabActionListener {
        void onTabSelected(String id);

        void onTabClosed(String id);
    }

}
