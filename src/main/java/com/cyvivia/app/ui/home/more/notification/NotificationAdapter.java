/*
 * Shows a notification list made of unread and read section headers plus new-chapter rows.
 * getCustomViewType maps each item's class to a numeric type, and createItemViewHolder maps that
 * number back to the matching holder. onBindViewHolder then attaches click handlers that forward
 * to the single NotificationActionListener. Each holder fills its own views in bind. The two
 * header holders set their fixed texts once, in the constructor.
 */
package com.cyvivia.app.ui.home.more.notification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.BaseViewHolder;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.NewChapterNotification;
import unnamed.ReadHeaderNotification;
import unnamed.UnreadHeaderNotification;

public class NotificationAdapter extends StateRecyclerView.StateAdapter {
    /**
     * May be null; every click handler checks it, so clicks that arrive before setActionListener
     * is called do nothing.
     */
    public NotificationActionListener listener;

    private void onNewChapterClick(Object notification, View v) {
        if (listener != null) {
            // The cast holds because this handler is attached only to NewChapterViewHolder rows,
            // whose items are the ones getCustomViewType mapped to type 3.
            listener.onChapterClick(((NewChapterNotification) notification).getChapterUrl());
        }
    }

    private void onReadHeaderActionClick(View view) {
        if (listener != null) {
            listener.onDeleteAll();
        }
    }

    private void onUnreadHeaderActionClick(View view) {
        if (listener != null) {
            listener.onMarkAllRead();
        }
    }

    public void setActionListener(NotificationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // super runs first so the base adapter's binding happens before the click handlers below
        // are set.
        super.onBindViewHolder(holder, position);
        Object notification = getItem(position);
        if (holder instanceof NewChapterViewHolder) {
            // Holders are recycled, so the handler is reset on every bind; the lambda captures
            // this position's item, and clicks always report the chapter now shown.
            holder.itemView.setOnClickListener(view -> onNewChapterClick(notification, view));
        } else if (holder instanceof ReadHeaderViewHolder) {
            ((ReadHeaderViewHolder) holder).btnAction.setOnClickListener(this::onReadHeaderActionClick);
        } else if (holder instanceof UnreadHeaderViewHolder) {
            ((UnreadHeaderViewHolder) holder).btnAction.setOnClickListener(this::onUnreadHeaderActionClick);
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // Checks item classes in a fixed order; e.g. a list of unread header, chapter, read
        // header, chapter yields types 1, 3, 2, 3. Any other item falls through to the base
        // adapter's type.
        Object notification = getItem(position);
        if (notification instanceof UnreadHeaderNotification) {
            return 1;
        } else if (notification instanceof ReadHeaderNotification) {
            return 2;
        } else if (notification instanceof NewChapterNotification) {
            return 3;
        }
        return super.getCustomViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new UnreadHeaderViewHolder(parent);
            case 2:
                return new ReadHeaderViewHolder(parent);
            case 3:
                return new NewChapterViewHolder(parent);
            default:
                // Any type other than 1, 2 or 3 reaching this method has no holder and throws.
                throw new RuntimeException();
        }
    }

    public static class NewChapterViewHolder extends BaseViewHolder<NewChapterNotification> {

        @BindView(R.id.tv_title)
        public FontTextView tvTitle;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        public NewChapterViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_new_chapter_notification);
        }

        @Override
        public void bind(NewChapterNotification data) {
            // The cover is loaded with a value of 5 converted to pixels for the current display.
            ImageLoader.loadNoCover(itemView.getContext(), data.getCover(), DisplayUtils.toPixels(5.0f), ivCover);
            tvTime.setText(KeyboardUtils.formatTime(data.getTime()));
            tvTitle.setText(data.getTitle());
            // Unread notifications use font type (0, 1) and read ones (0, 0), so the title's look
            // follows the read flag.
            if (data.isRead()) {
                tvTitle.setFontType(0, 0);
            } else {
                tvTitle.setFontType(0, 1);
            }
        }

        @Override
        public void bind(NewChapterNotification data, Object payload) {
            // A payload bind repeats only the read-state font switch after super, without
            // reloading the cover or texts.
            super.bind(data, payload);
            if (data.isRead()) {
                tvTitle.setFontType(0, 0);
            } else {
                tvTitle.setFontType(0, 1);
            }
        }
    }

    public static class UnreadHeaderViewHolder extends BaseViewHolder<UnreadHeaderNotification> {
        @BindView(R.id.tv_label)
        public TextView tvLabel;

        @BindView(R.id.btn_action)
        public FlatButton btnAction;

        public UnreadHeaderViewHolder(ViewGroup parent) {
            // Header texts never depend on the item, so they are set once here, and bind below is
            // left empty.
            super(parent, R.layout.item_unread_notification_header);
            btnAction.setText(R.string.mark_read_all);
            tvLabel.setText(R.string.unread_notification);
        }

        @Override
        public void bind(UnreadHeaderNotification data) {
        }

        @Override
        public void bind(UnreadHeaderNotification data, Object payload) {
            super.bind(data, payload);
        }
    }

    public static class ReadHeaderViewHolder extends BaseViewHolder<ReadHeaderNotification> {
        @BindView(R.id.tv_label)
        public TextView tvLabel;

        @BindView(R.id.btn_action)
        public FlatButton btnAction;

        public ReadHeaderViewHolder(ViewGroup parent) {
            // Reuses the same header layout as the unread section; only the button and label texts
            // set below differ.
            super(parent, R.layout.item_unread_notification_header);
            btnAction.setText(R.string.delete_all);
            tvLabel.setText(R.string.read_notification);
        }

        @Override
        public void bind(ReadHeaderNotification data) {
        }

        @Override
        public void bind(ReadHeaderNotification data, Object payload) {
            super.bind(data, payload);
        }
    }

    /**
     * Implemented by the screen hosting the list. Each method receives one kind of click from the
     * adapter.
     */
    public interface NotificationActionListener {
        void onMarkAllRead();

        void onDeleteAll();

        void onChapterClick(String url);
    }
}
