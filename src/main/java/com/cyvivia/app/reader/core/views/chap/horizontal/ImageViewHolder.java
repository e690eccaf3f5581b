/*
 * Holds one comic page image in a recycled list item. It shows a loading panel with progress,
 * fetches the file through the ImageCache of the hosting ReadEventListener, and then displays the
 * image; on error, a reload button repeats the fetch. loadImage starts each request and stores its
 * key in frameView's tag, so the next load or releaseImage can cancel it. The cache callbacks feed
 * updateProgress, showErrorState and showImage. Non-WebP files go to a lazily created
 * SubsamplingScaleImageView and WebP files to a lazily created PhotoView; each is added to
 * frameView once and then shown or hidden.
 */
package com.cyvivia.app.reader.core.views.chap.horizontal;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.ReaderProgressBar;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.BookSource;
import unnamed.ImageCache;
import unnamed.ImageItem;
import unnamed.ImageLoader;
import unnamed.ReadEventListener;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.frame_view)
    public FrameLayout frameView;
    @BindView(R.id.tv_page)
    public FontTextView tvPage;
    @BindView(R.id.fl_loading)
    public FrameLayout flLoading;
    @BindView(R.id.btn_reload_image)
    public FlatButton btnReloadImage;
    @BindView(R.id.placeholder)
    public ImageView placeholder;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.progress_bar)
    public ReaderProgressBar progressBar;

    /**
     * Created on first use by getSubsamplingView and reused for every later image bound to this
     * holder.
     */
    public SubsamplingScaleImageView subsamplingView;
    public PhotoView photoView;

    public ImageViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chap_comic_page, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindPage(ImageItem imageItem, int textColor) {
        applyTextColor(textColor);
        loadImage(imageItem);
        // The reload button captures this item, so pressing it refetches the same page until
        // bindPage is called again with another item.
        btnReloadImage.setOnClickListener(view -> loadImage(imageItem));
    }

    public void applyTextColor(int color) {
        tvPage.setTextColor(color);
        progressBar.setColor(color);
        btnReloadImage.setFlatColor(color);
        btnReloadImage.setTextColor(color);
    }

    public final PhotoView getPhotoView() {
        if (photoView != null) {
            return photoView;
        }
        photoView = new PhotoView(itemView.getContext());
        photoView.setAdjustViewBounds(true);
        // Added to frameView only once, MATCH_PARENT in both directions.
        frameView.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    public final SubsamplingScaleImageView getSubsamplingView() {
        if (subsamplingView != null) {
            return subsamplingView;
        }

        subsamplingView = new SubsamplingScaleImageView(itemView.getContext());
        // Panning is kept inside the image bounds, and the tile size is chosen from the device
        // limits.
        subsamplingView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE);
        subsamplingView.setMaxTileSize(SubsamplingScaleImageView.TILE_SIZE_AUTO);

        // Library thresholds in dots per inch: the first limits how far the image can be zoomed
        // in, the second sets when higher-resolution tiles are loaded.
        subsamplingView.setMinimumDpi(90);
        subsamplingView.setMinimumTileDpi(180);

        // This default listener only reports load errors; showImage replaces it before each image
        // is set.
        subsamplingView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                super.onReady();
            }

            @Override
            public void onImageLoadError(Exception e) {
                super.onImageLoadError(e);
                showErrorState();
            }
        });

        frameView.addView(subsamplingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return subsamplingView;
    }

    public final void loadImage(ImageItem imageItem) {
        // The panel always starts in the loading state, which hides a previous image or error.
        flLoading.setVisibility(View.VISIBLE);
        frameView.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);

        ImageCache imageCache = null;
        Context context = itemView.getContext();
        // The cache comes from the hosting context. Without a ReadEventListener host or a
        // BookSource, the page goes straight to the error state.
        if (context instanceof ReadEventListener) {
            BookSource bookSource = ((ReadEventListener) context).getBookSource();
            if (bookSource != null) {
                imageCache = bookSource.getImageCache();
            }
        }

        if (imageCache == null) {
            showErrorState();
            return;
        }

        // Cancels the request this holder started earlier, so a recycled holder does not receive a
        // stale result.
        if (frameView.getTag() != null) {
            imageCache.cancel((String) frameView.getTag());
        }

        // Frees the previous bitmap and detaches its listener, so an old image's events cannot
        // change the panel state.
        if (subsamplingView != null) {
            subsamplingView.recycle();
            subsamplingView.setOnImageEventListener(null);
        }

        progressBar.setProgress(0);

        Map<String, String> headers = new HashMap<>();
        // A referer header is sent only when the item has a non-empty referer.
        if (!TextUtils.isEmpty(imageItem.getReferer())) {
            headers.put("referer", imageItem.getReferer());
        }

        String key = imageCache.enqueue(new ImageCache.ImageRequest(
                imageItem.getUrl(), imageItem.getExtraKey(), headers,
                new ImageCache.LoadCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                        updateProgress(current, total);
                    }

                    @Override
                    public void onError(Exception error) {
                        showErrorState();
                    }

                    @Override
                    public void onSuccess(File file, boolean isWebp) {
                        showImage(file, isWebp);
                    }
                }
        ));
        // The key returned by enqueue is kept for later cancellation.
        frameView.setTag(key);
    }

    public final void updateProgress(long current, long total) {
        if (total > 0L) {
            // Integer percent, truncated; for example, 512 of 2048 bytes gives 25. An unknown or
            // zero total shows 0.
            progressBar.setProgress((int) (current * 100f / total));
        } else {
            progressBar.setProgress(0);
        }
    }

    public void releaseImage() {
        // Cancels any pending request and frees the tiled image; the tag itself is left in place.
        if (frameView.getTag() != null) {
            String key = (String) frameView.getTag();
            ImageCache imageCache = null;
            Context context = itemView.getContext();
            if (context instanceof ReadEventListener) {
                BookSource bookSource = ((ReadEventListener) context).getBookSource();
                if (bookSource != null) {
                    imageCache = bookSource.getImageCache();
                }
            }
            if (imageCache != null) {
                imageCache.cancel(key);
            }
        }

        if (subsamplingView != null) {
            subsamplingView.recycle();
        }
    }

    public final void resetLayout() {
        // Restores full-size layout params on frameView once a tiled image is ready.
        frameView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void showErrorState() {
        flLoading.setVisibility(View.GONE);
        frameView.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    public final void showImage(File file, boolean isWebp) {
        frameView.setVisibility(View.VISIBLE);
        // The choice of view depends only on the WebP flag from the cache.
        if (!isWebp) {
            SubsamplingScaleImageView sub = getSubsamplingView();

            sub.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onReady() {
                    super.onReady();
                    // For tiled images, the loading panel is hidden only when the image is ready,
                    // not when the file arrives.
                    flLoading.setVisibility(View.GONE);
                    llError.setVisibility(View.GONE);
                    resetLayout();
                }

                @Override
                public void onImageLoadError(Exception e) {
                    super.onImageLoadError(e);
                    showErrorState();
                }
            });
            if (photoView != null) {
                photoView.setVisibility(View.GONE);
            }
            sub.setVisibility(View.VISIBLE);
            sub.setImage(ImageSource.uri(Uri.fromFile(file)));
        } else {
            PhotoView raw = getPhotoView();
            if (subsamplingView != null) {
                subsamplingView.setVisibility(View.GONE);
            }
            raw.setVisibility(View.VISIBLE);
            ImageLoader.loadCover(itemView.getContext(), file, raw);
            // For PhotoView, the loading panel is hidden as soon as loading is handed to
            // ImageLoader.
            flLoading.setVisibility(View.GONE);
        }
    }
}
