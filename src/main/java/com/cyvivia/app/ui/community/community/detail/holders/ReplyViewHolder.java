/*
 * Shows a quoted reply inside a post: the author's name in the user's color, the quoted HTML
 * content, and a colored bar along its left edge. The rounded, translucent background is built
 * once per holder, while the quote bar is rebuilt on every bind.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.view.html.HtmlView;

import unnamed.BaseViewHolder;
import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ItemData;
import unnamed.ReplyItem;
import unnamed.ThemeUtils;

public class ReplyViewHolder extends BaseViewHolder<ReplyItem> {
    @BindView(R.id.quote_divider)
    public View quoteDivider;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_quote_content)
    public HtmlView tvQuoteContent;

    public ReplyViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_topic_detail_reply);
        int dp3 = DisplayUtils.dp(3);
        Drawable bg = DrawableUtils.createRoundedDrawable(
                ColorUtils.withAlpha(ThemeUtils.getThemeColor(R.attr.colorBackgroundLight), 150), 0, 0, dp3);
        itemView.setBackground(bg);
    }

    @Override
    public void bind(ReplyItem data) {
        ItemData user = data.getUser();
        tvUserName.setText(user.getName());
        // The name color is derived from the user item rather than from the theme, so it can
        // differ for each author.
        tvUserName.setTextColor(ColorUtils.parseItemColor(user));
        tvQuoteContent.setText(data.getContent());

        int dp3 = DisplayUtils.dp(3);
        float radius = dp3;
        // Rounded on the left side only (top-left and bottom-left corners)
        float[] radii = new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius};
        // Rebuilt on each bind from the current primary button color of the theme.
        Drawable quoteBar = DrawableUtils.createCornerDrawable(
                ThemeUtils.getThemeColor(R.attr.colorButtonPrimary),
                0, 0, radii);
        quoteDivider.setBackground(quoteBar);
    }
}
