package unnamed;

import android.view.View;

/**
 * Callbacks of a comment's action row (like, more).
 */
public interface PostActions {

    interface Listener {
        void onLikeChanged(Post post);

        void onMoreClick(View view, Post post);
    }
}
