/*
 * Renders a text topic in the community feed. bindWithListener fills the author row, title, HTML
 * content, image grid, tag strip, pin marker, comment count and like state from a TopicItem and
 * its Topic. It wires card, image and like clicks to a CommunityAdapter.Listener. The constructor
 * builds the tag strip once, with a wrapping flexbox layout and its own TopicTagAdapter, and each
 * bind only refills it. Toggling a like changes the Topic, repaints through updateLikeState, then
 * notifies the listener. onPartialBind refreshes only the time, comment count, pin marker and like
 * state.
 */
package com.cyvivia.app.ui.community.community.holders;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.cyvivia.app.R;
import com.cyvivia.app.view.html.HtmlView;
import com.cyvivia.app.widget.NewFeedImageLayout;

import unnamed.BaseViewHolder;
import unnamed.Topic;
import unnamed.CommunityAdapter;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ImageLoader;
import unnamed.ImageTintUtils;
import unnamed.KeyboardUtils;
import unnamed.ColorUtils;
import unnamed.ThemeUtils;
import unnamed.TopicItem;
import unnamed.UserSession;

public class TopicViewHolder extends BaseViewHolder<TopicItem> {
  @BindView(R.id.iv_avatar) public ImageView ivAvatar;
  @BindView(R.id.tv_name) public TextView tvName;
  @BindView(R.id.tv_time) public TextView tvTime;
  @BindView(R.id.tv_title) public TextView tvTitle;
  @BindView(R.id.tv_content) public HtmlView tvContent;
  @BindView(R.id.new_feed_image) public NewFeedImageLayout newFeedImage;
  @BindView(R.id.iv_like) public ImageView ivLike;
  @BindView(R.id.tv_like_count) public TextView tvLikeCount;
  @BindView(R.id.iv_comment_count) public ImageView ivCommentCount;
  @BindView(R.id.tv_comment_count) public TextView tvCommentCount;
  @BindView(R.id.iv_premium) public ImageView ivPremium;
  @BindView(R.id.tag_view) public RecyclerView tagView;
  @BindView(R.id.iv_pin) public ImageView ivPin;

  /**
   * Created in the constructor and reused for every item this holder shows.
   */
  public TopicTagAdapter tagAdapter;


  public TopicViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_topic);
    // Flex direction 0, justify 0 and wrap 1 are Flexbox's row, flex-start and wrap constants, so
    // tags flow from the start and break onto new lines.
    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(itemView.getContext());
    layoutManager.setFlexDirection(0);
    layoutManager.setJustifyContent(0);
    layoutManager.setFlexWrap(1);
    // Long content is cut with an ellipsis at its end.
    tvContent.setEllipsize(TextUtils.TruncateAt.END);
    tagView.setLayoutManager(layoutManager);
    tagView.setAdapter(tagAdapter = new TopicTagAdapter());
  }

  public void bindWithListener(TopicItem data, CommunityAdapter.Listener listener) {
    Topic book = data.getBook();

    // With no tags, the strip is hidden and the adapter keeps its previous tags out of sight.
    // Otherwise the tags are replaced and the strip is shown.
    if (data.getTags().isEmpty()) {
      tagView.setVisibility(View.GONE);
    } else {
      tagView.setVisibility(View.VISIBLE);
      tagAdapter.setTags(data.getTags());
    }

    // Listeners are replaced on every bind and capture this item's Topic, so a recycled holder
    // does not act on the previous row.
    itemView.setOnClickListener(v -> listener.onIndexSelected(book.getId()));
    tvName.setText(book.getUser().getName());
    tvTime.setText(KeyboardUtils.formatTime(book.getTime()));
    tvTitle.setText(book.getTitle());
    tvContent.setText(data.getContent());
    ImageLoader.loadAvatarPlain(itemView.getContext(), book.getUser().getAvatar(), ivAvatar);
    newFeedImage.setImages(data.getImages());
    // The image callback passes this item's full image list plus the tapped position.
    newFeedImage.setOnImageClickListener(position -> listener.onSelectionChanged(data.getImages(), position));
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
    ivPremium.setVisibility(book.getUser().isPremium() ? View.VISIBLE : View.GONE);
    tvName.setTextColor(ColorUtils.getUserColor(book.getUser()));
    ImageTintUtils.setImageTintList(ivPremium, ColorStateList.valueOf(ColorUtils.getUserColor(book.getUser())));
    // The pin marker is set here and again in onPartialBind, so a pin change can be shown without
    // a full bind.
    ivPin.setVisibility(book.isPinned() ? View.VISIBLE : View.GONE);
    updateLikeState(book);
  }

  private void onLikeCountClick(Topic book, CommunityAdapter.Listener listener, View v) {
    toggleFavorite(book, listener);
  }

  private void onLikeIconClick(Topic book, CommunityAdapter.Listener listener, View v) {
    toggleFavorite(book, listener);
  }

  /**
   * Returns with no change if the login check fails. Example: a liked post with 12 likes becomes
   * unliked with 11, and the listener then gets that same changed Topic.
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

  @Override public void bind(TopicItem data) {

  }

  @Override public void onPartialBind(TopicItem data, Object payload) {
    Topic book = data.getBook();
    tvTime.setText(KeyboardUtils.formatTime(book.getTime()));
    tvCommentCount.setText(
        itemView.getResources().getString(R.string.comment_count, book.getCommentCount())
    );
    ivPin.setVisibility(book.isPinned() ? View.VISIBLE : View.GONE);
    updateLikeState(book);
  }

  /**
   * The count text is the favorite_count string with the like count. The icon tint and the count
   * colour use colorButtonPrimary when liked and colorTextPrimaryLight otherwise.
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
