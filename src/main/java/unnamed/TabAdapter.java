/*
 * Shows browser tabs in a RecyclerView list and reports taps on a tab or its close button to a
 * TabListener by tab id. Diffing matches tabs by id and treats their contents as always different.
 * Every matched tab therefore gets a payload holding the keys of its changed fields. bindPartial
 * redraws only those fields, while an empty payload list falls back to a full bind that also sets
 * the click handlers.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TabAdapter extends ListAdapterBase<BrowserTab, TabAdapter.TabViewHolder> {

    /**
     * When no listener is set, taps are ignored.
     */
    public TabListener listener;

    public TabAdapter() {
        super(new DiffUtil.ItemCallback<BrowserTab>() {
            @Override
            public boolean areItemsTheSame(@NonNull BrowserTab oldItem, @NonNull BrowserTab newItem) {
                return oldItem.getId().equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull BrowserTab oldItem, @NonNull BrowserTab newItem) {
                // Always false, so DiffUtil asks getChangePayload for every tab that kept its id.
                // If nothing changed, the payload is an empty set and bindPartial redraws nothing.
                return false;
            }

            // Payload keys: 1 title, 2 icon, 3 active state, 4 loading state
            @Nullable
            @Override
            public Object getChangePayload(@NonNull BrowserTab oldItem, @NonNull BrowserTab newItem) {
                // If only the title and loading state changed, the payload is {1, 4}.
                Set<Integer> keys = new HashSet<>();
                if (!StringUtils.areEqual(oldItem.getTitle(), newItem.getTitle())) {
                    keys.add(1);
                }

                // An icon counts as changed whenever the bitmap reference differs, including
                // when it appears or goes to null.
                if (oldItem.getIcon() != newItem.getIcon()) {
                    keys.add(2);
                }

                if (!StringUtils.areEqual(oldItem.isActive(), newItem.isActive())) {
                    keys.add(3);
                }

                if (!StringUtils.areEqual(oldItem.isLoading(), newItem.isLoading())) {
                    keys.add(4);
                }


                return keys;
            }
        });
    }

    private void onTabClick(BrowserTab item, View view) {
        if (listener != null) listener.onTabSelected(item.getId());
    }

    private void onCloseClick(BrowserTab item, View view) {
        if (listener != null) listener.onTabClosed(item.getId());
    }

    @Override
    public void onBindViewHolder(@NonNull TabAdapter.TabViewHolder holder, int position) {
        BrowserTab item = getItem(position);
        holder.bind(item);
        // The handlers are set only on a full bind. Partial binds keep the earlier lambdas, which
        // still report the right id because matched tabs share it.
        holder.itemView.setOnClickListener(view -> onTabClick(item, view));
        holder.btnClose.setOnClickListener(view -> onCloseClick(item, view));
    }

    @Override
    public void onBindViewHolder(@NonNull TabAdapter.TabViewHolder holder, int position, @NonNull List<Object> p) {
        // The list is empty on a first bind or a bind without payloads. A list holding even an
        // empty set takes the partial path.
        if (p.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindPartial(getItem(position), p);
        }
    }

    @NonNull
    @Override
    public TabAdapter.TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return new TabViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_browser_tab_bottom, parent, false));
    }

    public void setListener(TabListener l) {
        this.listener = l;
    }

    public interface TabListener {
        void onTabSelected(String tabId);

        void onTabClosed(String tabId);
    }

    /**
     * Looks up the four views once per holder, so both bind paths reuse them.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvTitle;
        public ImageView btnClose;
        public CircularProgressIndicator progressIndicator;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_tab_ico);
            tvTitle = itemView.findViewById(R.id.tv_tab_title);
            btnClose = itemView.findViewById(R.id.btn_close_tab);
            progressIndicator = itemView.findViewById(R.id.progress_indicator);
        }

        public void bind(BrowserTab item) {
            // While a tab loads, the progress indicator takes the icon's place, and the two
            // visibilities always switch together.
            ivIcon.setVisibility(item.isLoading() ? View.GONE : View.VISIBLE);
            progressIndicator.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);
            if (item.getIcon() == null) {
                // A tab without a bitmap shows the globe drawable tinted with the primary text
                // color.
                ivIcon.setImageDrawable(DrawableUtils.getTintedDrawable(itemView.getResources(), R.drawable.ic_global, ThemeUtils.getAttrColor(R.attr.colorTextPrimary), PorterDuff.Mode.SRC_ATOP));
            } else {
                ivIcon.setImageBitmap(item.getIcon());
            }
            tvTitle.setText(item.getTitle());
            applyActiveStyle(item.isActive());
        }

        public final void applyActiveStyle(boolean active) {
            // The 5 dp radius is converted to pixels. An active tab gets the opaque background
            // color, and an inactive one gets the same color at alpha 100.
            int corners = DisplayUtils.dpToPx(5f);
            // Only the bottom corners are rounded
            itemView.setBackground(
                    active
                            ? DrawableUtils.createBackground(
                            ThemeUtils.getAttrColor(R.attr.colorBackgroundPrimary),
                            0,
                            0,
                            0f, 0f, 0f, 0f, corners, corners, corners, corners
                    )
                            : DrawableUtils.createBackground(
                            ColorUtils.withAlpha(
                                    ThemeUtils.getAttrColor(R.attr.colorBackgroundPrimary),
                                    100
                            ),
                            0,
                            0,
                            0f, 0f, 0f, 0f, corners, corners, corners, corners
                    )
            );

            // The close button and the title use the same pair of colors: primary for the active
            // tab, light for the others.
            ImageTintUtils.setImageTintList(
                    btnClose,
                    ColorStateList.valueOf(
                            active
                                    ? ThemeUtils.getAttrColor(R.attr.colorTextPrimary)
                                    : ThemeUtils.getAttrColor(R.attr.colorTextPrimaryLight)
                    )
            );

            tvTitle.setTextColor(
                    active
                            ? ThemeUtils.getAttrColor(R.attr.colorTextPrimary)
                            : ThemeUtils.getAttrColor(R.attr.colorTextPrimaryLight)
            );
        }

        /**
         * Works only on the fields named by the keys, leaving the click handlers and any unchanged
         * views as they were.
         */
        public void bindPartial(BrowserTab item, List<Object> object) {
            // Keys from every payload in the list are merged. The cast relies on
            // getChangePayload always returning a Set<Integer>.
            Set<Integer> keys = new HashSet<>();
            for (Object payload : object) keys.addAll((Set<Integer>) payload);
            // Each key has its own check and touches its own views, so the set's iteration order
            // does not change the result.
            for (Integer key : keys) {
                if (key.equals(1)) {
                    tvTitle.setText(item.getTitle());
                }
                if (key.equals(2)) {
                    // Key 2 is also added when the new icon is null, so the fallback drawable
                    // from bind is applied here too.
                    if (item.getIcon() == null) {
                        ivIcon.setImageDrawable(DrawableUtils.getTintedDrawable(itemView.getResources(), R.drawable.ic_global, ThemeUtils.getAttrColor(R.attr.colorTextPrimary), PorterDuff.Mode.SRC_ATOP));
                    } else {
                        ivIcon.setImageBitmap(item.getIcon());
                    }
                }
                if (key.equals(3)) {
                    applyActiveStyle(item.isActive());
                }
                if (key.equals(4)) {
                    // Uses the same visibility switch as bind, so partial and full binds leave the
                    // views in the same state.
                    ivIcon.setVisibility(item.isLoading() ? View.GONE : View.VISIBLE);
                    progressIndicator.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
