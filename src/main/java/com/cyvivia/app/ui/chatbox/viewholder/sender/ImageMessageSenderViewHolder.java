/*
 * Shows an image the local user sent as a chat bubble. bind sizes the image view, shows the time
 * or a loading indicator, picks the bubble corners and margin from the item's position, and loads
 * the image with those corners. The UriRange item carries the image size (start as width, end as
 * height) along with the display state, and bind writes the scaled size back into it.
 * bindWithPayloads redoes all of this except the sizing, so a partial update keeps the earlier
 * size.
 */
package com.cyvivia.app.ui.chatbox.viewholder.sender;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.CornerRadii;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.ChatMessageItem;
import unnamed.MessageAdapter;
import unnamed.Radii;
import unnamed.UriRange;

public class ImageMessageSenderViewHolder extends BaseViewHolder<UriRange> {
  @BindView(R.id.iv_content)
  public ImageView ivContent;

  @BindView(R.id.tv_time)
  public TextView tvTime;

  @BindView(R.id.ll_content)
  public View contentView;

  @BindView(R.id.load_view)
  public View loadView;

  public ImageMessageSenderViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_chat_image_me);
  }

  /**
   * Only the image view reacts to clicks, and it passes the image URI as a string to the adapter's
   * listener.
   */
  public void bindActions(final UriRange chatItem, final MessageAdapter.MessageListener listener) {
    ivContent.setOnClickListener(v -> {
      listener.onItemClick(chatItem.getUri().toString());
    });
  }

  @Override
  public void bind(final UriRange chatItem) {
    // Scale the image down to at most two thirds of the screen width and half the screen height
    final int screenWidth = DisplayUtils.getScreenWidth();
    int maxWidth = screenWidth * 2 / 3;
    int maxHeight = DisplayUtils.getScreenHeight() / 2;
    // Width is capped first while keeping the aspect ratio. For example, on a 1080x1920 screen the
    // caps are 720 and 960, so a 1440x900 image becomes 720x450 (900*720/1440). Integer division
    // truncates the result.
    if (chatItem.getStart() > maxWidth) {
      // The new height is computed before setStart overwrites the width that the ratio depends on.
      chatItem.setEnd(chatItem.getEnd() * maxWidth / chatItem.getStart());
      chatItem.setStart(maxWidth);
    }
    // The height cap works on the already width-capped size, so both limits hold afterwards.
    // Because the item is changed in place, binding it again finds it already within bounds and
    // leaves it unchanged.
    if (chatItem.getEnd() > maxHeight) {
      chatItem.setStart(chatItem.getStart() * maxHeight / chatItem.getEnd());
      chatItem.setEnd(maxHeight);
    }
    final ViewGroup.LayoutParams lp = ivContent.getLayoutParams();
    lp.width = chatItem.getStart();
    lp.height = chatItem.getEnd();
    ivContent.setLayoutParams(lp);
    updateTimeAndLoading(chatItem);
    applyBubbleStyle(chatItem, contentView, ivContent);
    // updateTime runs after updateTimeAndLoading, so its position check has the final say over
    // whether the time text is visible.
    updateTime(chatItem);
  }

  @Override
  public void bindWithPayloads(UriRange item, Object payloads) {
    super.bindWithPayloads(item, payloads);
    updateTimeAndLoading(item);
    applyBubbleStyle(item, contentView, ivContent);
    updateTime(item);
  }

  public final void updateTimeAndLoading(UriRange chatItem) {
    if (chatItem.isChecked()) {
      tvTime.setVisibility(View.GONE);
      loadView.setVisibility(View.VISIBLE);
    } else {
      tvTime.setVisibility(View.VISIBLE);
      loadView.setVisibility(View.GONE);
      tvTime.setText(KeyboardUtils.formatTime(chatItem.getTimestamp()));
    }
  }

  public final void updateTime(ChatMessageItem item) {
    final int position = item.getPosition();
    // Only positions 2 and 3 keep the time visible; any other position hides it.
    if (position == 2 || position == 3) {
      tvTime.setVisibility(View.VISIBLE);
      tvTime.setText(KeyboardUtils.formatTime(item.getTimestamp()));
    } else {
      tvTime.setVisibility(View.GONE);
    }
  }

  public void applyBubbleStyle(final UriRange chatItem, final View barLayout, final ImageView ivContent) {
    final int topSide = R.dimen.space_smallest;
    final int bottomSide = R.dimen.space_normal;
    final float cornerSmall = DisplayUtils.dpToPxFloat(0);
    final float cornerRound = DisplayUtils.dpToPxFloat(5);
    float topStartCorner, topEndCorner, bottomStartCorner, bottomEndCorner;
    int bottomMarginRes;
    // Positions 0 and 1 get a small bottom-end corner and the smaller bottom margin, and position
    // 1 also squares the top-end corner. Position 2 rounds every corner except the top-end one.
    // Any other value rounds all four corners and uses the larger margin.
    switch (chatItem.getPosition()) {
      case 0:
        topEndCorner = cornerRound;
        topStartCorner = cornerRound;
        bottomStartCorner = cornerRound;
        bottomEndCorner = cornerSmall;
        bottomMarginRes = topSide;
        break;
      case 1:
        topEndCorner = cornerSmall;
        topStartCorner = cornerRound;
        bottomStartCorner = cornerRound;
        bottomEndCorner = cornerSmall;
        bottomMarginRes = topSide;
        break;
      case 2:
        topEndCorner = cornerSmall;
        topStartCorner = cornerRound;
        bottomStartCorner = cornerRound;
        bottomEndCorner = cornerRound;
        bottomMarginRes = bottomSide;
        break;
      default:
        topEndCorner = cornerRound;
        topStartCorner = cornerRound;
        bottomStartCorner = cornerRound;
        bottomEndCorner = cornerRound;
        bottomMarginRes = bottomSide;
    }
    // The cast assumes barLayout sits in a FrameLayout; any other parent type throws
    // ClassCastException.
    FrameLayout.LayoutParams lpLayout = (FrameLayout.LayoutParams) barLayout.getLayoutParams();
    lpLayout.bottomMargin = itemView.getResources().getDimensionPixelOffset(bottomMarginRes);
    barLayout.setLayoutParams(lpLayout);
    Radii.Builder radiiBuilder = new Radii.Builder();
    radiiBuilder.setCorners(topStartCorner, topEndCorner, bottomStartCorner, bottomEndCorner);
    final CornerRadii radii = radiiBuilder.build();
    // The image is loaded only here, once the corners are known, so every bind reloads it with the
    // corners for the current position.
    ImageLoader.loadWithTransform(itemView.getContext(), chatItem.getUri(), ivContent, radii);
  }
}
