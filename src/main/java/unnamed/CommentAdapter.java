/*
 * Reuses PostAdapter's rows and maps its Listener callbacks onto a CommentActionListener, so a
 * screen only implements the narrower interface.
 */
package unnamed;

import android.view.View;

import java.util.List;

/**
 * The rows of a report detail: the same rows as a topic detail (PostAdapter), reporting to a
 * CommentActionListener.
 */
public class CommentAdapter extends PostAdapter {

    public interface CommentActionListener {
        void onReply(Post post);

        void onDelete(Post post);

        void onLoadMore();

        void onImageClick(List<String> images, String url);

        void onLike(Post post);

        void onMoreClick(View view, Post post);

        void onOpenPost(String postId);
    }

    public void setListener(CommentActionListener listener) {
        // Each call wraps the given listener in a new Listener. Only onMoreClick, onLike,
        // onImageClick and onOpenPost are reached through it; onReply, onDelete and onLoadMore are
        // never called from here.
        setListener(new Listener() {
            @Override
            public void showPostActions(View view, Post comment) {
                listener.onMoreClick(view, comment);
            }

            @Override
            public void onLikeComment(Post comment) {
                listener.onLike(comment);
            }

            @Override
            public void openImagePreview(List<String> images, String url) {
                listener.onImageClick(images, url);
            }

            @Override
            public void openUrl(String url) {
                // The URL is passed through unchanged to onOpenPost.
                listener.onOpenPost(url);
            }
        });
    }
}
