/*
 * Renders a received image message in the chat list: sender avatar, name, premium badge, the image
 * sized to fit the screen, and a timestamp. bind computes the image size and loads the image, then
 * runs the same position-driven helpers that bindPayload reruns. A payload update therefore
 * refreshes avatar visibility, bubble corners, spacing and time without reloading the avatar or
 * name. Click listeners are attached separately through bindListeners.
 */
package com.cyvivia.app.ui.chatbox.viewholder.receiver;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.CornerRadii;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ImageTintUtils;
import unnamed.ColorUtils;
import unnamed.ItemData;
import unnamed.KeyboardUtils;
import unnamed.ChatMessageItem;
import unnamed.MessageAdapter;
import unnamed.Radii;
import unnamed.UriRange;

public class ImageMessageReceiverViewHolder extends BaseViewHolder<UriRange> {

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.iv_premium)
    public ImageView ivPremium;
    @BindView(R.id.iv_content)
    public ImageView ivContent;
    @BindView(R.id.ll_content)
    public View contentView;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.ll_name)
    public View llName;
    @BindView(R.id.tv_time)
    public TextView tvTime;


    public ImageMessageReceiverViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_image_receiver);
    }

    @Override
    public void bind(UriRange value) {
        final ItemData data = value.getData();

        ImageLoader.loadAvatarPlain(itemView.getContext(), data.getAvatar(), ivAvatar);

        // The limits are two thirds of the screen width and half of its height; on a 1080 by 1920
        // screen they are 720 and 960.
        final int maxWidth = DisplayUtils.getScreenWidth() * 2 / 3;
        final int maxHeight = DisplayUtils.getScreenHeight() / 2;
        // getStart and getEnd act as width and height here. Scaling keeps the aspect ratio using
        // integer division: 1440x900 becomes 720x450, which already fits under the 960 height cap.
        // The new sizes are written back into value.
        if (value.getStart() > maxWidth) {
            value.setEnd(value.getEnd() * maxWidth / value.getStart());
            value.setStart(maxWidth);
        }
        // This check runs after the width clamp, so both limits hold at the end; for example,
        // 600x1500 becomes 384x960 on the screen above.
        if (value.getEnd() > maxHeight) {
            value.setStart(value.getStart() * maxHeight / value.getEnd());
            value.setEnd(maxHeight);
        }

        final ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
        layoutParams.width = value.getStart();
        layoutParams.height = value.getEnd();
        ivContent.setLayoutParams(layoutParams);

        // The unrounded cover is loaded here; applyBubbleStyle below issues another load into
        // ivContent with corner radii.
        ImageLoader.loadCover(itemView.getContext(), value.getUri(), ivContent);

        tvName.setText(data.getName());
        updateAvatarVisibility(value);
        applyBubbleStyle(value, contentView, ivContent);
        ivPremium.setVisibility(data.isPremium() ? View.VISIBLE : View.GONE);
        tvName.setTextColor(ColorUtils.parseItemColor(data));
        ImageTintUtils.setTint(ivPremium, ColorStateList.valueOf(ColorUtils.parseItemColor(data)));
        updateTimeVisibility(value);
    }

    public void bindListeners(UriRange value, MessageAdapter.MessageListener messageListener) {
        // Clicking the image reports its URI as a string.
        ivContent.setOnClickListener(v -> messageListener.onItemClick(value.getUri().toString()));
        // Clicking the avatar reports the sender's id and name through onItemLongClick.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ItemData data = value.getData();
                messageListener.onItemLongClick(data.getId(), data.getName());
            }
        });
    }


    /**
     * Picks corner radii and bottom spacing from the item's position. Position 0 rounds the first
     * radius by 5dp, 1 rounds neither, 2 rounds the third, and any other value rounds both. The
     * second and fourth radii are always 5dp. Positions 0 and 1 use the smallest spacing, and all
     * others use the normal spacing.
     */
    public void applyBubbleStyle(UriRange item, View view, ImageView imageContent) {
        final float r0 = DisplayUtils.dpToPx(0);
        final float r5 = DisplayUtils.dpToPx(5);
        float rT;
        float rB;
        final int position = item.getPosition();
        int space;
        if (position == 1) {
            rT = r0;
            rB = r0;
            space = R.dimen.space_smallest;
        } else if (position == 0) {
            rT = r5;
            rB = r0;
            space = R.dimen.space_smallest;
        } else if (position == 2) {
            rT = r0;
            rB = r5;
            space = R.dimen.space_normal;
        } else {
            rT = r5;
            rB = r5;
            space = R.dimen.space_normal;
        }
        // Requires the content view's parent to give it margin layout params; otherwise the cast
        // throws.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = itemView.getResources().getDimensionPixelOffset(space);
        view.setLayoutParams(layoutParams);


        Radii.Builder radiiBuilder = new Radii.Builder();
        radiiBuilder.setRadii(rT, r5, rB, r5);
        final CornerRadii cornerRadii = radiiBuilder.build();

        ImageLoader.loadWithTransform(itemView.getContext(), item.getUri(), imageContent, cornerRadii);
    }


    @Override
    public void bindPayload(UriRange data, Object payload) {
        super.bindPayload(data, payload);
        updateAvatarVisibility(data);
        applyBubbleStyle(data, contentView, ivContent);
        updateTimeVisibility(data);
    }

    /**
     * The time is shown only for positions 2 and 3, formatted from the message timestamp.
     */
    public final void updateTimeVisibility(ChatMessageItem value) {
        final int position = value.getPosition();
        if (position == 2 || position == 3) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(KeyboardUtils.formatTime(value.getTimestamp()));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }


    public final void updateAvatarVisibility(UriRange value) {
        final int position = value.getPosition();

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
