/*
 * Renders the author row of a topic detail from the item's ItemData: the name, an avatar loaded by
 * ImageLoader, and a premium badge shown only for premium users. The name colour and the badge
 * tint both come from ColorUtils.parseItemColor on the same item, so they always match.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import unnamed.BaseViewHolder;
import unnamed.ColorUtils;
import unnamed.ImageLoader;
import unnamed.ImageTintUtils;
import unnamed.ItemData;
import unnamed.UserItem;

public class UserViewHolder extends BaseViewHolder<UserItem> {

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;

    @BindView(R.id.tv_name)
    public FontTextView tvName;

    @BindView(R.id.iv_premium)
    public ImageView ivPremium;

    public UserViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_topic_detail_user);
    }

    @Override
    public void bind(UserItem data) {
        ItemData item = data.getItemData();
        tvName.setText(item.getName());
        ImageLoader.loadAvatar(itemView.getContext(), item.getAvatar(), ivAvatar);
        // GONE rather than INVISIBLE, so a non-premium row leaves no space for the badge; the tint
        // below is applied either way.
        ivPremium.setVisibility(item.isPremium() ? View.VISIBLE : View.GONE);

        tvName.setTextColor(ColorUtils.parseItemColor(item));
        ImageTintUtils.setTint(ivPremium, ColorStateList.valueOf(ColorUtils.parseItemColor(item)));
    }
}
