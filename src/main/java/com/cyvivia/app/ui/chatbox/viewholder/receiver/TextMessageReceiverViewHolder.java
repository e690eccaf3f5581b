/*
 * Renders a received text message: sender avatar, name and premium badge, the HTML text, an
 * optional quoted message, and a timestamp. bind fills in everything. bindQuote rebuilds the quote
 * box's child views on each call, so content from an earlier bind does not linger. bindPayload
 * only reruns the position-driven avatar, content and time updates, and bindAvatarClick attaches
 * the avatar listener separately.
 */
package com.cyvivia.app.ui.chatbox.viewholder.receiver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.view.html.HtmlView;

import unnamed.BaseMessageViewHolder;
import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ImageQuote;
import unnamed.ImageLoader;
import unnamed.ImageTintUtils;
import unnamed.ItemData;
import unnamed.ChatMessageItem;
import unnamed.KeyboardUtils;
import unnamed.MessageAdapter;
import unnamed.Quote;
import unnamed.TextMessage;
import unnamed.TextValue;
import unnamed.ThemeUtils;

public class TextMessageReceiverViewHolder extends BaseMessageViewHolder<TextMessage> {

    @BindView(R.id.message_view)
    public View messageView;
    @BindView(R.id.tv_content)
    public HtmlView tvContent;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.iv_premium)
    public ImageView ivPremium;
    @BindView(R.id.iv_quote_premium)
    public ImageView ivQuotePremium;
    @BindView(R.id.ll_content)
    public View contentView;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.ll_name)
    public View llName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.ll_quote)
    public View quoteView;
    @BindView(R.id.tv_user_name)
    public TextView tvQuoteUserName;
    @BindView(R.id.fl_quote_content)
    public FrameLayout quoteContentView;
    @BindView(R.id.quote_divider)
    public View quoteDivider;


    public TextMessageReceiverViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_text_receiver);
    }

    @Override
    public void bind(TextMessage value) {

        final Context context = itemView.getContext();
        final ItemData data = value.getData();

        ImageLoader.loadAvatarPlain(context, data.getAvatar(), ivAvatar);

        tvContent.setText(value.getText());
        // Caps the text width at 60 percent of the screen width, which is 648 px on a 1080 px
        // screen.
        tvContent.setMaxWidth((int) (0.6 * DisplayUtils.getScreenWidth()));

        tvName.setText(data.getName());
        updateAvatarVisibility(value);
        updateContentVisibility(value.getPosition(), contentView, messageView);

        bindQuote(value.getQuote());
        // 3dp converted to whole pixels, used for every rounded corner below.
        final int corner = DisplayUtils.dpToPxInt(3f);

        // The divider's radius array rounds only its first and last pairs, while the quote box
        // below rounds all four pairs.
        quoteDivider.setBackground(
                DrawableUtils.createRoundRect(ThemeUtils.resolveColorAttr(R.attr.colorButtonPrimary), 0, 0,
                        new float[]{
                                corner, corner,
                                0, 0,
                                0, 0,
                                corner, corner
                        })
        );

        quoteView.setBackground(
                DrawableUtils.createRoundRect(
                        ColorUtils.darken(ThemeUtils.resolveColorAttr(R.attr.colorBackgroundLight), 0.05),
                        0, 0,
                        new float[]{
                                corner, corner,
                                corner, corner,
                                corner, corner,
                                corner, corner,
                        })
        );

        // The name text and the premium badge share the color parsed from the sender's data.
        ivPremium.setVisibility(data.isPremium() ? View.VISIBLE : View.GONE);
        tvName.setTextColor(ColorUtils.parseItemColor(data));
        ImageTintUtils.setTint(ivPremium, ColorStateList.valueOf(ColorUtils.parseItemColor(data)));

        updateTimeVisibility(value);
    }

    public void bindAvatarClick(TextMessage value, MessageAdapter.MessageListener messageListener) {
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ItemData data = value.getData();
                // Avatar clicks report the sender's id and name through onItemLongClick.
                messageListener.onItemLongClick(data.getId(), data.getName());
            }
        });
    }

    public final void bindQuote(Quote quote) {
        // With no quote the box is only hidden, and its old child views stay in place until the
        // next non-null quote removes them.
        if (quote == null) {
            quoteView.setVisibility(View.GONE);
            return;
        }

        final ItemData author = quote.getAuthor();

        quoteView.setVisibility(View.VISIBLE);
        tvQuoteUserName.setText(author.getName());


        tvQuoteUserName.setTextColor(ColorUtils.parseItemColor(author));
        ImageTintUtils.setTint(ivQuotePremium, ColorStateList.valueOf(ColorUtils.parseItemColor(author)));
        // Clearing first is needed because this method adds a fresh child every time a quote is
        // bound.
        quoteContentView.removeAllViews();
        ivQuotePremium.setVisibility(author.isPremium() ? View.VISIBLE : View.GONE);

        // Only TextValue and ImageQuote quotes get content; any other quote type shows the author
        // line above an empty box.
        if (quote instanceof TextValue) {
            final TextValue textValue = (TextValue) quote;
            HtmlView htmlView = new HtmlView(itemView.getContext());
            htmlView.setTextColor(ThemeUtils.resolveColorAttr(R.attr.colorTextPrimaryLight));
            htmlView.setTextSize(14f);
            htmlView.setText(textValue.getText());
            // Quote text is 24dp narrower than the message cap: 648 - 72 = 576 px on a 1080 px
            // screen at density 3.
            htmlView.setMaxWidth((int) (0.6 * DisplayUtils.getScreenWidth()) - DisplayUtils.dpToPxInt(24f));
            quoteContentView.addView(htmlView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (quote instanceof ImageQuote) {
            ImageQuote imageItem = (ImageQuote) quote;
            ImageView imageView = new ImageView(itemView.getContext());
            imageView.setAdjustViewBounds(true);
            int height = DisplayUtils.dpToPxInt(100f);
            // The height is fixed at 100dp and the width scales by getIndex over getPosition; a
            // 300 px height with values 400 and 200 gives a width of 600 px.
            int width = imageItem.getIndex() * height / imageItem.getPosition();
            quoteContentView.addView(imageView, width, height);

            ImageLoader.loadRounded(itemView.getContext(), imageItem.getImageUri(), DisplayUtils.dpToPxInt(3f), imageView);
        }
    }


    @Override
    public void bindPayload(TextMessage data, Object payload) {
        // Text, quote, colors and badge stay as last bound; only position-driven state is
        // refreshed.
        super.bindPayload(data, payload);
        updateAvatarVisibility(data);
        updateContentVisibility(data.getPosition(), contentView, messageView);
        updateTimeVisibility(data);
    }

    public final void updateTimeVisibility(ChatMessageItem value) {
        final int position = value.getPosition();
        // Positions 2 and 3 show the formatted timestamp, and all other positions hide it.
        if (position == 2 || position == 3) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(KeyboardUtils.formatTime(value.getTimestamp()));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    public final void updateAvatarVisibility(TextMessage value) {
        final int position = value.getPosition();

        // Positions 0 and 3 show the avatar and name. Elsewhere the avatar is INVISIBLE, keeping
        // its space for alignment, and the name row is GONE.
        if (position == 0
                || position == 3) {
            ivAvatar.setVisibility(View.VISIBLE);
            llName.setVisibility(View.VISIBLE);
        } else {
            ivAvatar.setVisibility(View.INVISIBLE);
            llName.setVisibility(View.GONE);
        }
    }

}
