/*
 * Renders a shared-book post in the community feed. bindWithListener fills the author row, title,
 * book cover, book name and link, comment count and like state from a BookItem and its Topic. It
 * also wires clicks on the card, the book block and both like controls to a
 * CommunityAdapter.Listener. Both like controls route to toggleFavorite, which changes the Topic
 * in place, repaints through updateLikeState and then reports the change. onPartialBind refreshes
 * only the time, comment count and like state, so the rest of the row keeps what the last full
 * bind set.
 */
package com.cyvivia.app.ui.community.community.holders;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.Topic;
import unnamed.BookItem;
import unnamed.ColorUtils;
import unnamed.CommunityAdapter;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ImageLoader;
import unnamed.ImageTintUtils;
import unnamed.KeyboardUtils;
import unnamed.ThemeUtils;
import unnamed.UserSession;

public class BookViewHolder extends BaseViewHolder<BookItem> {
  @BindView(R.id.iv_avatar) public ImageView ivAvatar;
  @BindView(R.id.tv_name) public TextView tvName;
  @BindView(R.id.iv_premium) public ImageView ivPremium;
  @BindView(R.id.tv_time) public TextView tvTime;
  @BindView(R.id.tv_title) public TextView tvTitle;

  @BindView(R.id.iv_book_cover) public ImageView ivBookCover;
  @BindView(R.id.tv_book_name) public TextView tvBookName;
  @BindView(R.id.tv_book_link) public TextView tvBookLink;

  @BindView(R.id.iv_like) public ImageView ivLike;
  @BindView(R.id.tv_like_count) public TextView tvLikeCount;
  @BindView(R.id.iv_comment_count) public ImageView ivCommentCount;
  @BindView(R.id.tv_comment_count) public TextView tvCommentCount;

  @BindView(R.id.v_book_info) public View vBookInfo;

  public BookViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_book_share);
  }

  /**
   * Every listener is set again on each call, with lambdas that capture this item's data and
   * Topic, so a recycled holder never acts on the previous row.
   */
  public void bindWithListener(BookItem data, CommunityAdapter.Listener listener) {
    Topic book = data.getBook();
    itemView.setOnClickListener(v -> listener.onIndexSelected(book.getId()));
    tvName.setText(book.getUser().getName());
    tvTime.setText(KeyboardUtils.formatTime(book.getTime()));
    tvTitle.setText(data.getTitle());
    ImageLoader.loadAvatarPlain(itemView.getContext(), book.getUser().getAvatar(), ivAvatar);
    // The cover is loaded with a 3dp value converted to pixels for the current display.
    ImageLoader.loadNoCover(
        itemView.getContext(),
        data.getCover(),
        DisplayUtils.dpToPx(3.0F),
        ivBookCover);
    tvBookLink.setText(data.getBookLink());
    tvBookName.setText(data.getBookName());
    tvCommentCount.setText(
        itemView.getResources().getString(R.string.comment_count, book.getCommentCount())
    );
    itemView.setBackground(DrawableUtils.createRoundedBackground(
        ThemeUtils.resolveColor(R.attr.colorBackgroundPrimary),
        0, 0,
        DisplayUtils.dpToPx(5.0F)
    ));

    tvLikeCount.setOnClickListener(v -> onLikeCountClick(book, listener, v));
    ivLike.setOnClickListener(v -> onLikeIconClick(book, listener, v));
    // The premium badge tint and the name text both take ColorUtils.getUserColor for the same
    // user, so the two always match.
    ivPremium.setVisibility(book.getUser().isPremium() ? View.VISIBLE : View.GONE);
    tvName.setTextColor(ColorUtils.getUserColor(book.getUser()));
    ImageTintUtils.setImageTintList(ivPremium, ColorStateList.valueOf(ColorUtils.getUserColor(book.getUser())));
    // The book block reports data.getBookInfo() to the listener rather than the Topic id that the
    // card itself sends.
    vBookInfo.setOnClickListener(v ->  listener.onKeywordClick(data.getBookInfo()));

    updateLikeState(book);
  }

  private void onLikeCountClick(Topic book, CommunityAdapter.Listener listener, View v) {
    toggleFavorite(book, listener);
  }

  private void onLikeIconClick(Topic book, CommunityAdapter.Listener listener, View v) {
    toggleFavorite(book, listener);
  }

  /**
   * Returns with no change if UserSession.checkLogin fails for this context. Example: an unliked
   * post with 7 likes becomes liked with 8, and toggling again gives unliked with 7. The row is
   * repainted before the listener runs, and the listener receives the same Topic already changed.
   */
  public final void toggleFavorite(Topic book, CommunityAdapter.Listener listener) {
    if (!UserSession.getInstance().checkLogin(itemView.getContext())) return;
    // Flip the like state locally and adjust the count before notifying the listener
    boolean toState = !book.isLiked();
    book.setLiked(toState);
    book.setLikeCount(book.getLikeCount() + (!toState ? -1 : +1));
    updateLikeState(book);
    listener.onBookClick(book);
  }

  @Override public void bind(BookItem data) {

  }

  /**
   * The payload is not read, so any partial update refreshes the same three things.
   */
  @Override public void onPartialBind(BookItem data, Object payload) {
    Topic book = data.getBook();
    tvTime.setText(KeyboardUtils.formatTime(book.getTime()));
    tvCommentCount.setText(
        itemView.getResources().getString(R.string.comment_count, book.getCommentCount())
    );

    updateLikeState(book);
  }

  /**
   * The count text comes from the favorite_count string with the like count as its argument. The
   * icon tint and the count colour both use colorButtonPrimary when liked and
   * colorTextPrimaryLight otherwise.
   */
  public final void updateLikeState(Topic book) {
    tvLikeCount.setText(
        itemView.getResources().getString(R.string.favorite_count, book.getLikeCount())
    );

    ImageTintUtils.setImageTintList(
        ivLike,
        ColorStateList.valueOf(ThemeUtils.resolveColor(
            book.isLiked() ? R.attr.colorButtonPrimary : R.attr.colorTextPrimaryLight
        )
        )
    );

    tvLikeCount.setTextColor(ThemeUtils.resolveColor(
        book.isLiked() ? R.attr.colorButtonPrimary : R.attr.colorTextPrimaryLight)
    );
  }
}
