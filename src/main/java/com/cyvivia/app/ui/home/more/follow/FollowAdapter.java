/*
 * Shows followed books together with section labels, choosing the row type by whether an item is a
 * FollowItem. Book rows show a name, url, last-update date, cover and a switch. The switch
 * listener is attached once, when the holder is created, and looks up the row's current item at
 * toggle time. It passes that item and the new state to an OnFollowSwitchListener. Payload rebinds
 * refresh only the switch or the label text.
 */
package com.cyvivia.app.ui.home.more.follow;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

import java.util.Locale;

import unnamed.BaseViewHolder;
import unnamed.BookCover;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.FollowItem;
import unnamed.FollowLabelItem;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;

public class FollowAdapter extends StateRecyclerView.StateAdapter {

    public OnFollowSwitchListener listener;

    @Override
    public int getCustomViewType(int position) {
        // A FollowItem gives type 0 and every other item gives 1, the same numbers
        // createItemViewHolder uses. Non-book items are therefore bound by the FollowLabelItem
        // holder.
        DiffableItem item = getItem(position);
        if (item instanceof FollowItem) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            BookViewHolder bookViewHolder = new BookViewHolder(parent);
            // Attached once per holder rather than on each bind, so the handler cannot hold an
            // item. Instead it resolves the item from the holder's position when toggled.
            bookViewHolder.rmSwitch.setOnCheckedChangeListener((RMSwitch rmSwitch, boolean isChecked) -> {
                onSwitchToggled(bookViewHolder, rmSwitch, isChecked);
            });
            return bookViewHolder;
        }
        return new LabelViewHolder(parent);
    }

    private void onSwitchToggled(BookViewHolder holder, RMSwitch rmSwitch, boolean isChecked) {
        // The binding position is NO_POSITION while the holder has no valid adapter position, for
        // example after its item was removed. Such toggles are dropped, and so are toggles made
        // before setListener.
        int position = holder.getBindingAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            // The cast holds because only BookViewHolders reach here, and they are created only
            // for positions whose item is a FollowItem.
            FollowItem item = (FollowItem) getItem(position);
            listener.onSwitchChanged(item, isChecked);
        }
    }

    public void setListener(OnFollowSwitchListener listener) {
        this.listener = listener;
    }

    public static class BookViewHolder extends BaseViewHolder<FollowItem> {

        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.tv_url)
        public TextView tvUrl;

        @BindView(R.id.switch_button)
        public RMSwitch rmSwitch;

        @BindView(R.id.tv_last_update)
        public TextView tvLastUpdate;

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_book);
        }

        @Override
        public void bind(FollowItem item) {
            tvName.setText(item.getName());
            tvUrl.setText(item.getUrl());
            rmSwitch.setChecked(item.isChecked());
            tvLastUpdate.setText(itemView.getResources().getString(R.string.last_update,
                    KeyboardUtils.formatDate(item.getLastUpdate())
            ));
            ImageLoader.loadNoCover(
                    itemView.getContext(),
                    new BookCover(item.getCover(), item.getName(), item.getUrl()),
                    DisplayUtils.dpToPx(5f), ivCover
            );
        }

        @Override
        public void bindWithPayloads(FollowItem item, Object payload) {
            super.bindWithPayloads(item, payload);
            // Only the switch state is reapplied on a payload update. The name, url, date and
            // cover keep their earlier values.
            rmSwitch.setChecked(item.isChecked());
        }
    }

    public static class LabelViewHolder extends BaseViewHolder<FollowLabelItem> {

        @BindView(R.id.tv_label)
        public TextView tvLabel;

        public LabelViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_label);
        }

        @Override
        public void bind(FollowLabelItem item) {
            // Formats the title and count in the default locale, so a title "Ongoing" with a count
            // of 4 becomes "Ongoing (4)". The payload path below produces the same text.
            tvLabel.setText(String.format(Locale.getDefault(), "%s (%d)", item.getTitle(), item.getCount()));
        }

        @Override
        public void bindWithPayloads(FollowLabelItem item, Object payload) {
            super.bindWithPayloads(item, payload);
            tvLabel.setText(String.format(Locale.getDefault(), "%s (%d)", item.getTitle(), item.getCount()));
        }
    }

    public interface OnFollowSwitchListener {

        void onSwitchChanged(FollowItem item, boolean checked);

    }
}
