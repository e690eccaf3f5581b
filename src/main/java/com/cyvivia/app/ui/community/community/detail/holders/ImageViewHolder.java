/*
 * Shows a post image inside a frame, creating a new image view on each bind and sizing it with the
 * item's width and height.
 */
package com.cyvivia.app.ui.community.community.detail.holders;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.MeasurementImageView;

import unnamed.BaseViewHolder;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.LinkItem;

public class ImageViewHolder extends BaseViewHolder<LinkItem> {
    @BindView(R.id.frame_image)
    public FrameLayout flImage;

    public ImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_topic_detail_image);
    }

    @Override
    public void bind(LinkItem data) {
        // Recycled holders still contain the previous image view, so clearing the frame keeps
        // images from stacking.
        flImage.removeAllViews();
        MeasurementImageView imageView = new MeasurementImageView(flImage.getContext());
        imageView.setAspectOrientation(1);
        imageView.setAspectRatioWidth(data.getImageWidth());
        imageView.setAspectRatioHeight(data.getImageHeight());
        // Width fills the frame, and the height is left to the image view, which has the ratio set
        // above.
        flImage.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        ImageLoader.loadRounded(itemView.getContext(), data.getImageUrl(), DisplayUtils.dp(3), imageView);
    }
}
