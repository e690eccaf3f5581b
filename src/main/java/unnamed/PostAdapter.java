/*
 * Maps each item of the detail list to a view type by its class, builds the matching holder, and
 * after the base bind adds the click wiring that the holders do not do themselves. The action
 * row's like and more go to onLikeComment and showPostActions, the book block's link and every
 * link in a content text go to openUrl, and an image row opens openImagePreview with every image
 * of the list. The callbacks read the listener field only when tapped, so setListener must be
 * called before the first tap. Items are handed in through submitItems, which passes the commit
 * callback on to the base adapter.
 */
package unnamed;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.ui.community.community.detail.holders.BookContentViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.ContentViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.DeletePostViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.ImageViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.ReplyViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.ReportFieldContentViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.ReportFieldViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.ReportStatusViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.ReportTitleViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.TagViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.TimeViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.TitleViewHolder;
import com.cyvivia.app.ui.community.community.detail.holders.UserViewHolder;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a topic detail (PostDetailPresenter's items), each on its holder; the action rows, the
 * book block, the links of a text and the images report to the Listener.
 */
public class PostAdapter extends StateRecyclerView.StateAdapter {

    /**
     * View type ids returned by getCustomViewType; each one has exactly one case in
     * createItemViewHolder.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_CONTENT = 3;
    public static final int TYPE_IMAGE = 4;
    public static final int TYPE_BOOK = 5;
    public static final int TYPE_TAG = 6;
    public static final int TYPE_REPLY = 7;
    public static final int TYPE_ACTIONS = 8;
    public static final int TYPE_DELETED = 9;
    public static final int TYPE_REPORT_TITLE = 10;
    public static final int TYPE_FIELD_TITLE = 11;
    public static final int TYPE_FIELD_CONTENT = 12;
    public static final int TYPE_STATUS = 13;

    public interface Listener {
        void showPostActions(android.view.View view, Post comment);

        void onLikeComment(Post comment);

        void openImagePreview(List<String> images, String url);

        void openUrl(String url);
    }

    /**
     * Read at tap time by every callback set up in onBindViewHolder, not copied when a row is
     * bound.
     */
    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void submitItems(List<DiffableItem> items, Runnable commitCallback) {
        submitListAndRun(items, commitCallback);
    }

    /**
     * The order of the checks matters for subclasses: a PostTitleItem extends ReportTitleItem, so
     * it falls through to TYPE_REPORT_TITLE. Any other class goes to the base adapter's type.
     */
    @Override
    public int getCustomViewType(int position) {
        Object item = getItem(position);
        if (item instanceof TopicTitleItem) return TYPE_TITLE;
        if (item instanceof UserItem) return TYPE_USER;
        if (item instanceof TextItem) return TYPE_CONTENT;
        if (item instanceof LinkItem) return TYPE_IMAGE;
        if (item instanceof PostHeader) return TYPE_BOOK;
        if (item instanceof TagItem) return TYPE_TAG;
        if (item instanceof ReplyItem) return TYPE_REPLY;
        if (item instanceof CommentActionItem) return TYPE_ACTIONS;
        if (item instanceof DeletedPostItem) return TYPE_DELETED;
        if (item instanceof ReportTitleItem) return TYPE_REPORT_TITLE;
        if (item instanceof SectionTitleItem) return TYPE_FIELD_TITLE;
        if (item instanceof DetailTextItem) return TYPE_FIELD_CONTENT;
        if (item instanceof ReportStatusItem) return TYPE_STATUS;
        return super.getCustomViewType(position);
    }

    /**
     * The action row (TYPE_ACTIONS) is drawn by TimeViewHolder. Any type without a case throws.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleViewHolder(parent);
            case TYPE_USER:
                return new UserViewHolder(parent);
            case TYPE_CONTENT:
                return new ContentViewHolder(parent);
            case TYPE_IMAGE:
                return new ImageViewHolder(parent);
            case TYPE_BOOK:
                return new BookContentViewHolder(parent);
            case TYPE_TAG:
                return new TagViewHolder(parent);
            case TYPE_REPLY:
                return new ReplyViewHolder(parent);
            case TYPE_ACTIONS:
                return new TimeViewHolder(parent);
            case TYPE_DELETED:
                return new DeletePostViewHolder(parent);
            case TYPE_REPORT_TITLE:
                return new ReportTitleViewHolder(parent);
            case TYPE_FIELD_TITLE:
                return new ReportFieldViewHolder(parent);
            case TYPE_FIELD_CONTENT:
                return new ReportFieldContentViewHolder(parent);
            case TYPE_STATUS:
                return new ReportStatusViewHolder(parent);
            default:
                throw new RuntimeException("viewType " + viewType);
        }
    }

    /**
     * The base bind runs first because the content branch rewrites the text the holder has just
     * set. Running it afterwards would leave the new text with its plain URL spans.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Object item = getItem(position);
        if (holder instanceof TimeViewHolder) {
            ((TimeViewHolder) holder).bindWithListener((CommentActionItem) item, new PostActions.Listener() {
                @Override
                public void onLikeChanged(Post post) {
                    listener.onLikeComment(post);
                }

                @Override
                public void onMoreClick(android.view.View view, Post post) {
                    listener.showPostActions(view, post);
                }
            });
        } else if (holder instanceof BookContentViewHolder) {
            ((BookContentViewHolder) holder).bindWithListener((PostHeader) item, url -> listener.openUrl(url));
        } else if (holder instanceof ContentViewHolder) {
            // A link in the text goes to openUrl as the book block does; the text stays selectable.
            TextView text = ((ContentViewHolder) holder).contentView.contentView;
            // The shown text must be a Spannable or this cast throws. getSpans returns an array,
            // so adding and removing spans inside the loop does not disturb it.
            Spannable shown = (Spannable) text.getText();
            for (URLSpan link : shown.getSpans(0, shown.length(), URLSpan.class)) {
                // The wrapper keeps the link's start, end and flags, so only the click target
                // changes. Because the wrapper is itself a URLSpan, a later bind of the same text
                // wraps it again.
                shown.setSpan(new URLSpan(link.getURL()) {
                    @Override
                    public void onClick(View widget) {
                        listener.openUrl(getURL());
                    }
                }, shown.getSpanStart(link), shown.getSpanEnd(link), shown.getSpanFlags(link));
                shown.removeSpan(link);
            }
            text.setMovementMethod(LINKS);
        } else if (holder instanceof ImageViewHolder) {
            // The tapped image's url is taken at bind time, but the full list comes from
            // imageUrls() at tap time, so it reflects the list as it is then.
            String url = ((LinkItem) item).getImageUrl();
            holder.itemView.setOnClickListener(v -> listener.openImagePreview(imageUrls(), url));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The book block binds only with its listener, so a changed one is bound in full.
        if (holder instanceof BookContentViewHolder) {
            // The full bind also runs the base bind, so the book block is redrawn and gets its
            // link listener again. Every other holder takes the base class's payload handling.
            onBindViewHolder(holder, position);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /** Selects as a selectable text does, and a tap on a link runs the link. */
    private static final ArrowKeyMovementMethod LINKS = new ArrowKeyMovementMethod() {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Selection handling always runs first. On any event other than a finger lift, its
            // result is returned unchanged.
            boolean handled = super.onTouchEvent(widget, buffer, event);
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return handled;
            }
            // The lift point is turned into a text offset, and only a span covering that offset
            // counts. For example, a lift on the 12th character inside a link runs that link; a
            // lift just past it runs nothing.
            int offset = widget.getOffsetForPosition(event.getX(), event.getY());
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                return handled;
            }
            // When spans overlap, only the first one returned is clicked, and the event is then
            // reported as handled.
            links[0].onClick(widget);
            return true;
        }
    };

    /** Every image of the list, in order, for the full-screen viewer. */
    public final List<String> imageUrls() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItem(i);
            if (item instanceof LinkItem) {
                urls.add(((LinkItem) item).getImageUrl());
            }
        }
        return urls;
    }
}
