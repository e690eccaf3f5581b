/*
 * Shows attached images as one, two or three rounded thumbnails, choosing a layout by how many
 * image references are passed. setImages removes the previous children first, then inflates the
 * layout for that count and loads each image through ImageLoader with 5dp corners.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyvivia.app.R;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;

public class AttachImageView extends MeasurementFrameLayout {


    public AttachImageView(Context context) {
        super(context);
    }

    public AttachImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the first three entries are shown; with five images, indexes 3 and 4 are ignored.
     */
    public final void addThreeImages(List<String> images) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_attach_three_image, this, false);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // findViewById searches this view's children, and it finds the new layout's views because
        // setImages removed the old children first.
        ImageView scrollableImage1 = findViewById(R.id.image1);
        ImageView scrollableImage2 = findViewById(R.id.image2);
        ImageView scrollableImage3 = findViewById(R.id.image3);
        ImageLoader.loadRounded(getContext(), images.get(0), DisplayUtils.dpToPx(5), scrollableImage1);
        ImageLoader.loadRounded(getContext(), images.get(1), DisplayUtils.dpToPx(5), scrollableImage2);
        ImageLoader.loadRounded(getContext(), images.get(2), DisplayUtils.dpToPx(5), scrollableImage3);
    }

    public final void addOneImage(String image) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_attach_one_image, this, false);
        // The single image gets a fixed height of 300dp, while the two- and three-image layouts
        // wrap their content.
        addView(view, LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(300));
        ImageView scrollableImage = findViewById(R.id.image);
        ImageLoader.loadRounded(getContext(), image, DisplayUtils.dpToPx(5), scrollableImage);
    }

    public final void addTwoImages(String image1, String image2) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_attach_two_image, this, false);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ImageView scrollableImage1 = findViewById(R.id.image1);
        ImageView scrollableImage2 = findViewById(R.id.image2);
        ImageLoader.loadRounded(getContext(), image1, DisplayUtils.dpToPx(5), scrollableImage1);
        ImageLoader.loadRounded(getContext(), image2, DisplayUtils.dpToPx(5), scrollableImage2);
    }

    /**
     * An empty list leaves the view with no children.
     */
    public void setImages(List<String> images) {
        removeAllViews();
        if (images.size() == 1) {
            addOneImage(images.get(0));
        } else if (images.size() == 2) {
            addTwoImages(images.get(0), images.get(1));
        } else if (images.size() >= 3) {
            addThreeImages(images);
        }
    }
}
