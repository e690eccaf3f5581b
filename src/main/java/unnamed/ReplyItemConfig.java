package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Settings of the swipe-to-quote gesture of the chat list (ReplyTouchHelper): the icons drawn
 * while swiping and the callbacks that decide and perform the quote.
 */
public class ReplyItemConfig {

    public interface OnQuote {
        void onQuote(int position);
    }

    public interface OnReplyVisibility {
        /** The visibility of the row's own reply icon while it is swiped. */
        int getVisibility(int position);
    }

    public interface OnCanReply {
        boolean canReply(int position);
    }

    public Drawable replyIcon;
    public Drawable replyMeIcon;
    public Drawable background;
    public OnQuote onQuote;
    public OnReplyVisibility onReplyVisibility;
    public OnCanReply onCanReply;

    public void setReplyIcon(Drawable replyIcon) {
        this.replyIcon = replyIcon;
    }

    public void setReplyMeIcon(Drawable replyMeIcon) {
        this.replyMeIcon = replyMeIcon;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setOnQuote(OnQuote onQuote) {
        this.onQuote = onQuote;
    }

    public void setOnReplyVisibility(OnReplyVisibility onReplyVisibility) {
        this.onReplyVisibility = onReplyVisibility;
    }

    public void setOnCanReply(OnCanReply onCanReply) {
        this.onCanReply = onCanReply;
    }
}
