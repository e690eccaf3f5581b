/*
 * Shows a text message the local user sent, optionally with a quoted text or image above it. bind
 * sets the HTML content and its width limit, the time or loading indicator, and the bubble style
 * from the item's position (applyBubbleStyle comes from the base class). It also builds the quote
 * block and its background shapes. bindWithPayloads later refreshes only the time, the loading
 * indicator and the bubble style, leaving the content and quote as they were. updateTime runs last
 * in both paths, so it decides whether the time stays visible.
 */
package com.cyvivia.app.ui.chatbox.viewholder.sender;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.view.html.HtmlView;

import unnamed.BaseTextViewHolder;
import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ImageQuote;
import unnamed.ImageLoader;
import unnamed.ItemData;
import unnamed.KeyboardUtils;
import unnamed.ChatMessageItem;
import unnamed.MessageAdapter;
import unnamed.Quote;
import unnamed.TextMessage;
import unnamed.TextValue;
import unnamed.ThemeUtils;

public class TextMessageSenderViewHolder extends BaseTextViewHolder<TextMessage> {
  @BindView(R.id.tv_content)
  public HtmlView tvContent;
  @BindView(R.id.tv_time)
  public TextView tvTime;
  @BindView(R.id.ll_content)
  public View contentView;
  @BindView(R.id.load_view)
  public CircularProgressIndicator loadView;

  @BindView(R.id.ll_quote)
  public View quoteView;

  @BindView(R.id.tv_user_name)
  public TextView tvQuoteUserName;

  @BindView(R.id.fl_quote_content)
  public FrameLayout quoteContentView;

  @BindView(R.id.message_view)
  public View messageView;

  @BindView(R.id.quote_divider)
  public View quoteDivider;


  public TextMessageSenderViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_chat_text_me);
  }

  public void bindActions(TextMessage chatItem, MessageAdapter.MessageListener listener) {
  }

  @Override
  public void bind(final TextMessage chatItem) {
    tvContent.setText(chatItem.getContent());
    // Content is capped at 75% of the screen width, for example 810 px on a 1080 px screen.
    tvContent.setMaxWidth((int) (0.75 * DisplayUtils.getScreenWidth()));
    updateTimeAndLoading(chatItem);
    applyBubbleStyle(chatItem.getPosition(), contentView, messageView);
    bindQuote(chatItem.getQuote());

    final int radius = DisplayUtils.dpToPx(3);
    // The divider gets the radius only in the first two and last two entries of the eight-value
    // array, while the quote box uses it in all eight. Both backgrounds are rebuilt on every bind.
    quoteDivider.setBackground(
      DrawableUtils.createDrawable(
        ThemeUtils.getThemeColor(R.attr.colorButtonPrimary),
        0,
        0,
        new float[]{radius, radius, 0, 0, 0, 0, radius, radius}
      )
    );
    quoteView.setBackground(
      DrawableUtils.createDrawable(
        ColorUtils.darken(ThemeUtils.getThemeColor(R.attr.colorBackgroundLight), 0.05),
        0,
        0,
        new float[]{radius, radius, radius, radius, radius, radius, radius, radius}
      )
    );
    updateTime(chatItem);
  }

  public final void bindQuote(Quote quote) {
    if (quote == null) {
      quoteView.setVisibility(View.GONE);
    } else {
      final ItemData quoteUser = quote.getItem();
      quoteView.setVisibility(View.VISIBLE);
      tvQuoteUserName.setText(quoteUser.getName());
      tvQuoteUserName.setTextColor(ColorUtils.parseItemColor(quoteUser));
      // The holder is recycled, so the previous quote's child views are removed before new ones
      // are added; without this they would pile up in the frame.
      quoteContentView.removeAllViews();
      // A quote that is neither a TextValue nor an ImageQuote leaves the frame empty but still
      // shows the user name.
      if (quote instanceof TextValue) {
        TextValue quoteText = (TextValue) quote;
        final HtmlView tvQuote = new HtmlView(itemView.getContext());
        tvQuote.setTextColor(ThemeUtils.getThemeColor(R.attr.colorTextPrimaryLight));
        tvQuote.setTextSize(14f);
        tvQuote.setText(quoteText.getText());
        // This is 24 dp less than the message limit. For example, on a 1080 px screen at 3 px per
        // dp it is 810 - 72 = 738 px.
        tvQuote.setMaxWidth((int) (0.75 * DisplayUtils.getScreenWidth()) - DisplayUtils.dpToPx(24));
        quoteContentView.addView(tvQuote, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      } else if (quote instanceof ImageQuote) {
        ImageQuote quoteImage = (ImageQuote) quote;
        final ImageView ivQuote = new ImageView(itemView.getContext());
        ivQuote.setAdjustViewBounds(true);
        final int height = DisplayUtils.dpToPx(100);
        // Height is fixed at 100 dp and width scales by getIndex()/getPosition(). For example,
        // with a height of 300 px, index 800 and position 600, the width is 800*300/600 = 400 px.
        final int width = quoteImage.getIndex() * height / quoteImage.getPosition();
        quoteContentView.addView(ivQuote, width, height);
        ImageLoader.loadRounded(itemView.getContext(), quoteImage.getImageUri(), DisplayUtils.dpToPx(3), ivQuote);
      }
    }
  }

  public final void updateTimeAndLoading(TextMessage chatItem) {
    if (chatItem.isChecked()) {
      tvTime.setVisibility(View.GONE);
      loadView.setVisibility(View.VISIBLE);
    } else {
      tvTime.setVisibility(View.VISIBLE);
      loadView.setVisibility(View.GONE);
      tvTime.setText(KeyboardUtils.formatTime(chatItem.getTimestamp()));
    }
  }

  @Override
  public void bindWithPayloads(TextMessage item, Object payloads) {
    super.bindWithPayloads(item, payloads);
    updateTimeAndLoading(item);
    applyBubbleStyle(item.getPosition(), contentView, messageView);
    updateTime(item);
  }

  public final void updateTime(ChatMessageItem item) {
    // Same rule as in the image holder: only positions 2 and 3 keep the time visible.
    final int position = item.getPosition();
    if (position == 2 || position == 3) {
      tvTime.setVisibility(View.VISIBLE);
      tvTime.setText(KeyboardUtils.formatTime(item.getTimestamp()));
    } else {
      tvTime.setVisibility(View.GONE);
    }
  }
}
