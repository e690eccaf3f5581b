/*
 * Adapter for a list of user rows that may end with a loading row. createItemViewHolder returns a
 * UserViewHolder, which fills name, email, id, avatar and premium badge from the row's profile. A
 * full bind sets all of these. A payload bind refreshes only the views that depend on role and
 * premium state, so a role change recolours the row without reloading the avatar. endLoadMore
 * copies the current list, removes a trailing LoadMoreItem and submits the copy.
 */
package com.cyvivia.app.ui.users;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import unnamed.BaseViewHolder;
import unnamed.ColorUtils;
import unnamed.DiffableItem;
import unnamed.LoadMoreItem;
import unnamed.ImageLoader;
import unnamed.ImageTintUtils;
import unnamed.UserItem;
import unnamed.UserProfile;

public class UserListAdapter extends StateRecyclerView.StateAdapter {

    /**
     * Drops the loading row at the end of the list once no further page is coming.
     */
    public void endLoadMore() {
        // This is a copy, so the list passed to submitList is a different object from the current
        // one.
        List<DiffableItem> list = new ArrayList<>(getCurrentList());
        // If the list is empty or its last row is a real item, nothing is submitted. For example,
        // [user, user, loadMore] becomes [user, user].
        if (!list.isEmpty() && list.get(list.size() - 1) instanceof LoadMoreItem) {
            list.remove(list.size() - 1);
            submitList(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int type) {
        // The type argument is ignored, so every view type this adapter is asked to create becomes
        // a user row.
        return new UserViewHolder(parent);
    }

    public static class UserViewHolder extends BaseViewHolder<UserItem> {
        @BindView(R.id.tv_email)
        public TextView tvEmail;
        @BindView(R.id.tv_id)
        public TextView tvId;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.iv_avatar)
        public ImageView ivAvatar;
        @BindView(R.id.iv_premium)
        public ImageView ivPremium;

        public UserViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_user);
        }

        @Override
        public void bind(UserItem item) {
            UserProfile profile = item.getUser();
            tvName.setText(profile.getName());
            // The name colour and the badge tint come from the same role/premium lookup, so the
            // two always match.
            tvName.setTextColor(ColorUtils.getTagColor(profile.getRole(), profile.isPremium()));
            tvEmail.setText(profile.getEmail());
            tvId.setText(profile.getId());

            ImageLoader.loadAvatarPlain(itemView.getContext(), profile.getAvatar(), ivAvatar);

            ImageTintUtils.setTint(ivPremium, ColorStateList.valueOf(ColorUtils.getTagColor(profile.getRole(), profile.isPremium())));
            // GONE rather than INVISIBLE, so a non-premium row leaves no gap where the badge would
            // be.
            ivPremium.setVisibility(profile.isPremium() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void bindPayload(UserItem item, Object payload) {
            // Only the role- and premium-dependent views change here. Name, email, id and avatar
            // keep what the last full bind set.
            super.bindPayload(item, payload);
            UserProfile profile = item.getUser();
            tvName.setTextColor(ColorUtils.getTagColor(profile.getRole(), profile.isPremium()));
            ImageTintUtils.setTint(ivPremium, ColorStateList.valueOf(ColorUtils.getTagColor(profile.getRole(), profile.isPremium())));
            ivPremium.setVisibility(profile.isPremium() ? View.VISIBLE : View.GONE);
        }
    }
}
