/*
 * Turns a rightward swipe on a chat row into a quote without ever removing the row. Callback
 * allows swipes only on rows that onCanReply accepts, sets thresholds that can never be reached so
 * the row springs back, and in onChildDraw clamps the drag, fires onQuote once per gesture and
 * paints the icon in the uncovered space.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe a chat message to the right to quote it: the row follows the finger up to a limit with
 * the reply icon beside it, and is quoted (ReplyItemConfig.onQuote) once swiped far enough; it
 * then springs back instead of being removed.
 */
public class ReplyTouchHelper extends ItemTouchHelper {

    public ReplyTouchHelper(ReplyItemConfig config) {
        super(new Callback(config));
    }

    public static class Callback extends ItemTouchHelper.Callback {

        public final ReplyItemConfig config;
        /**
         * Set when onQuote fires during a gesture and cleared once the finger lifts, so one swipe
         * quotes only once.
         */
        public boolean quoted;

        public Callback(ReplyItemConfig config) {
            this.config = config;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            int position = holder.getBindingAdapterPosition();
            // Returning 0 disables every movement for a row with no adapter position, when no
            // onCanReply is set, or when it refuses.
            if (position == RecyclerView.NO_POSITION || config.onCanReply == null || !config.onCanReply.canReply(position)) {
                return 0;
            }
            return makeMovementFlags(0, RIGHT);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                              @NonNull RecyclerView.ViewHolder to) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        }

        /** Never far enough to count as swiped away: the row always comes back. */
        @Override
        public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder holder) {
            return Float.MAX_VALUE;
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            // An unreachable fling speed keeps a fast swipe from counting as swiped as well.
            return Float.MAX_VALUE;
        }

        @Override
        public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder holder, float dX, float dY, int actionState,
                                boolean isCurrentlyActive) {
            View item = holder.itemView;
            // The drag is clamped to 72 dp; e.g. at density 2 the limit is 144 px, so a 200 px
            // drag draws the row at 144 px.
            float limit = item.getResources().getDisplayMetrics().density * 72;
            float x = Math.min(dX, limit);
            int position = holder.getBindingAdapterPosition();
            if (isCurrentlyActive && x >= limit && !quoted && position != RecyclerView.NO_POSITION) {
                quoted = true;
                // onQuote must be set, as it is called here without a null check.
                config.onQuote.onQuote(position);
            } else if (!isCurrentlyActive) {
                quoted = false;
            }
            if (x > 0) {
                // An INVISIBLE reply icon on the row selects replyMeIcon.
                boolean mine = config.onReplyVisibility != null
                        && config.onReplyVisibility.getVisibility(position) == View.INVISIBLE;
                Drawable icon = mine ? config.replyMeIcon : config.replyIcon;
                int size = (int) (item.getResources().getDisplayMetrics().density * 28);
                // Centres the icon square in the uncovered strip: at density 2 with size 56 and x
                // 144, left is 72 - 28 = 44 px from the row's edge, and the icon is inset 11 px
                // per side to 34 px.
                int left = item.getLeft() + (int) (x / 2) - size / 2;
                int top = item.getTop() + (item.getHeight() - size) / 2;
                if (config.background != null) {
                    config.background.setBounds(left, top, left + size, top + size);
                    config.background.draw(canvas);
                }
                if (icon != null) {
                    icon.setBounds(left + size / 5, top + size / 5, left + size - size / 5, top + size - size / 5);
                    icon.draw(canvas);
                }
            }
            // Passing the clamped x rather than dX is what stops the row at the limit.
            super.onChildDraw(canvas, recyclerView, holder, x, dY, actionState, isCurrentlyActive);
        }
    }
}
