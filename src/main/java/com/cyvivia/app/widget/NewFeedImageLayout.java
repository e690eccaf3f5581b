/*
 * Shows a feed post's images in one of three prebuilt layouts chosen by count, each image with
 * rounded corners and a click that reports its own URL. setImages is the entry point: it stores
 * the list, drops the previous children and calls the matching add method. That method inflates
 * its layout without attaching it, loads and binds each image, then adds the layout at full width.
 * The listener is read at click time, so it can be set before or after the images.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvivia.app.R;

import java.util.List;
import java.util.Locale;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;

public class NewFeedImageLayout extends FrameLayout {

    /**
     * Must hold at least as many entries as the add method being called reads.
     */
    public List<String> images;
    public NewFeedImageLayout.OnImageClickListener listener;

    public NewFeedImageLayout(Context context) {
        super(context);
    }

    public NewFeedImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewFeedImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The clicked view is not passed on; only the URL captured for that image reaches the
     * listener.
     */
    private void notifyImageClick(String url, View v) {
        if (listener != null) {
            listener.onImageClick(url);
        }
    }

    /**
     * Like the other add methods, it appends without clearing, so calling it outside setImages
     * stacks a second block.
     */
    public final void addOneImage() {
        final View view = LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_new_feed_one_image, this, false);

        String url1 = images.get(0);
        ImageView imageView1 = view.findViewById(R.id.image1);
        ImageLoader.loadRounded(getContext(), url1, DisplayUtils.dpToPx(5.0F), imageView1);
        bindImageClick(imageView1, url1);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void bindImageClick(ImageView view, String url) {
        view.setOnClickListener(v -> notifyImageClick(url, v));
    }

    /**
     * Used for three or more images: only the first three are shown and the label counts the rest,
     * so five images read "2+".
     */
    public final void addThreeImages() {
        final View view = LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_new_feed_three_image, this, false);
        String url1 = images.get(0);
        ImageView imageView1 = view.findViewById(R.id.image1);
        ImageLoader.loadRounded(getContext(), url1, DisplayUtils.dpToPx(5.0F), imageView1);
        bindImageClick(imageView1, url1);

        String url2 = images.get(1);
        ImageView imageView2 = view.findViewById(R.id.image2);
        ImageLoader.loadRounded(getContext(), url2, DisplayUtils.dpToPx(5.0F), imageView2);
        bindImageClick(imageView2, url2);

        String url3 = images.get(2);
        ImageView imageView3 = view.findViewById(R.id.image3);
        ImageLoader.loadRounded(getContext(), url3, DisplayUtils.dpToPx(5.0F), imageView3);
        bindImageClick(imageView3, url3);

        TextView tvMore = view.findViewById(R.id.tv_more_image);
        // With exactly three images the text becomes "0+", but the next branch hides it.
        tvMore.setText(String.format(Locale.US, "%d+", images.size() - 3));
        if (images.size() == 3) {
            tvMore.setVisibility(GONE);
        } else {
            tvMore.setVisibility(VISIBLE);
        }
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void addTwoImages() {
        final View view = LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_new_feed_two_image, this, false);
        String url1 = images.get(0);
        ImageView imageView1 = view.findViewById(R.id.image1);
        ImageLoader.loadRounded(getContext(), url1, DisplayUtils.dpToPx(5.0F), imageView1);
        bindImageClick(imageView1, url1);

        String url2 = images.get(1);
        ImageView imageView2 = view.findViewById(R.id.image2);
        ImageLoader.loadRounded(getContext(), url2, DisplayUtils.dpToPx(5.0F), imageView2);
        bindImageClick(imageView2, url2);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setImages(List<String> images) {
        this.images = images;
        // Clearing first keeps a rebind, such as a recycled feed row, from showing the previous
        // post's images.
        removeAllViews();
        // An empty list hides the whole layout; any later non-empty call makes it visible again.
        if (images.size() == 0) {
            setVisibility(GONE);
        } else if (images.size() == 1) {
            setVisibility(VISIBLE);
            addOneImage();
        } else if (images.size() == 2) {
            setVisibility(VISIBLE);
            addTwoImages();
        } else {
            setVisibility(VISIBLE);
            addThreeImages();
        }
    }

    public void setOnImageClickListener(NewFeedImageLayout.OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(String url);
    }
}
