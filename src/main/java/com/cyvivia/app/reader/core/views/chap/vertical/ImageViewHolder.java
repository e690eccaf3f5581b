/*
 * Shows one downloaded page image in a vertically scrolling comic list, with a loading panel, a
 * progress bar and an error panel that has a reload button. bind applies the theme colour and
 * calls loadImage. loadImage resets the panels, reaches the image cache through the host context,
 * enqueues a download and keeps its task id in the frame's tag, so that a later load or recycle
 * can cancel it. The download callbacks drive updateProgress, showImage or showError. showImage
 * picks either a tiling scale view or a plain ImageView; each is created lazily, once per holder,
 * inside the same frame, and the other one is hidden if it exists.
 */
package com.cyvivia.app.reader.core.views.chap.vertical;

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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.customviews.WebtoonImageVIew;
import com.cyvivia.app.reader.core.customviews.ReaderProgressBar;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.ImageCache;
import unnamed.BookSource;
import unnamed.ImageItem;
import unnamed.ImageLoader;
import unnamed.AppLogger;
import unnamed.ReadEventListener;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.frame_view)
    public FrameLayout frameView;

    @BindView(R.id.placeholder)
    public ImageView placeholder;

    @BindView(R.id.progress_bar)
    public ReaderProgressBar progressBar;

    @BindView(R.id.tv_page)
    public FontTextView tvPage;

    @BindView(R.id.fl_loading)
    public FrameLayout flLoading;

    @BindView(R.id.btn_reload_image)
    public FlatButton btnReloadImage;

    @BindView(R.id.ll_error)
    public LinearLayout llError;

    /**
     * Stays null until a file that is not a plain image is shown, then is kept for the holder's
     * lifetime; every use outside showImage checks it for null.
     */
    public SubsamplingScaleImageView scaleImageView;
    /**
     * Created on the first plain image and reused after that; it shares the frame with
     * scaleImageView, and only one of the two is visible at a time.
     */
    public ImageView imageView;

    public ImageViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chap_comic_webtoon, parent, false));
        ButterKnife.bind(this, itemView);

        // The loading and error panels get the full screen height in pixels, so a row with no
        // image yet still takes one screen; on a 1920-pixel-high screen each panel is 1920 pixels
        // tall.
        flLoading.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemView.getResources()
                .getDisplayMetrics().heightPixels));
        llError.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemView.getResources()
                .getDisplayMetrics().heightPixels));
    }

    public void bind(final ImageItem image, int color) {
        applyTextColor(color);
        loadImage(image);
        // The listener is set again on every bind, so the reload button always retries the item
        // currently bound rather than one from an earlier use of this holder.
        btnReloadImage.setOnClickListener(v -> onReloadClicked(image, v));
    }

    public void applyTextColor(int color) {
        tvPage.setTextColor(color);
        progressBar.setColor(color);
        btnReloadImage.setFlatColor(color);
        btnReloadImage.setTextColor(color);
    }


    /**
     * Plain images go into this view; adjustViewBounds with a wrap-content height lets the row's
     * height follow the image's aspect ratio.
     */
    public final ImageView getOrCreateImageView() {
        if (imageView != null) return imageView;
        imageView = new AppCompatImageView(itemView.getContext());
        imageView.setAdjustViewBounds(true);
        frameView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return imageView;
    }

    /**
     * Used for files that are not plain images, and it fills the frame in both directions. With
     * SCALE_TYPE_CUSTOM the library takes its minimum scale from an explicit setting instead of
     * deriving one.
     */
    public final SubsamplingScaleImageView getOrCreateScaleImageView() {
        if (scaleImageView != null) return scaleImageView;
        scaleImageView = new WebtoonImageVIew(itemView.getContext());
        scaleImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE);
        scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        scaleImageView.setMaxTileSize(SubsamplingScaleImageView.TILE_SIZE_AUTO);
        scaleImageView.setMinimumDpi(90);
        scaleImageView.setMinimumTileDpi(180);
        frameView.addView(scaleImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return scaleImageView;
    }

    public final void loadImage(final ImageItem image) {
        // Every load starts from the loading state: the frame goes back to wrap-content, the
        // loading panel is shown, and the image and error views are hidden.
        resetFrameLayoutParams();
        flLoading.setVisibility(View.VISIBLE);
        frameView.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);

        // The previous bitmap is released and its listener detached, so a late callback from the
        // previous decode no longer toggles this holder's panels.
        if (scaleImageView != null) {
            scaleImageView.recycle();
            scaleImageView.setOnImageEventListener(null);
        }

        progressBar.setProgress(0);

        Context context = itemView.getContext();
        ImageCache imageCache = null;
        // The cache is reached only through a host context that implements ReadEventListener and
        // has a book source; if either is missing, the error panel is shown and nothing is
        // enqueued.
        if (context instanceof ReadEventListener) {
            BookSource bookSource = ((ReadEventListener) context).getBookSource();
            if (bookSource != null) {
                imageCache = bookSource.getImageCache();
            }
        }

        if (imageCache == null) {
            showError();
            return;
        }

        // cancel the request still running for this holder
        if (frameView.getTag() != null) {
            imageCache.cancel((String) frameView.getTag());
        }

        Map<String, String> extraHeaders = new HashMap<>();
        // The referer header is added only when the item has a non-empty one; otherwise the header
        // map goes out empty.
        if (!TextUtils.isEmpty(image.getReferer())) {
            extraHeaders.put("referer", image.getReferer());
        }

        ImageCache.ImageRequest request = new ImageCache.ImageRequest(
                image.getUrl(),
                image.getExtraKey(),
                extraHeaders,
                new ImageCache.LoadCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                        updateProgress(current, total);
                    }

                    @Override
                    public void onSuccess(File downloadedFile, boolean isPlainImage) {
                        showImage(downloadedFile, isPlainImage);
                    }

                    @Override
                    public void onError(Exception e) {
                        AppLogger.error(e);
                        showError();
                    }
                }
        );

        // The tag is the only record of the running request; the next loadImage and recycle read
        // it to cancel that request.
        String taskId = imageCache.enqueue(request);
        frameView.setTag(taskId);
    }

    /**
     * Cancels the tagged download through the same host lookup that loadImage uses, then frees the
     * tiled view's bitmap; the tag value itself stays on the frame.
     */
    public void recycle() {
        if (frameView.getTag() != null) {
            String taskId = (String) frameView.getTag();
            Context context = itemView.getContext();
            ImageCache imageCache = null;

            if (context instanceof ReadEventListener) {
                BookSource bookSource = ((ReadEventListener) context).getBookSource();
                if (bookSource != null) {
                    imageCache = bookSource.getImageCache();
                }
            }

            if (imageCache != null) {
                imageCache.cancel(taskId);
            }
        }

        if (scaleImageView != null) {
            scaleImageView.recycle();
        }
    }

    private void onReloadClicked(final ImageItem image, View view) {
        loadImage(image);
    }

    public final void resetFrameLayoutParams() {
        frameView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    public final void showError() {
        flLoading.setVisibility(View.GONE);
        frameView.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    /**
     * The second argument picks the renderer. For a file that is not a plain image, the tiled view
     * decodes it from a file URI, and the loading panel stays up until onReady or onImageLoadError
     * fires. A plain image goes to the ImageView through ImageLoader, and the loading panel is
     * hidden at once.
     */
    public final void
    showImage(File file, boolean imageFile) {
        frameView.setVisibility(View.VISIBLE);
        if (!imageFile) {
            SubsamplingScaleImageView scaleImageView = getOrCreateScaleImageView();
            scaleImageView.setVisibility(View.VISIBLE);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            scaleImageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onReady() {
                    super.onReady();
                    flLoading.setVisibility(View.GONE);
                    llError.setVisibility(View.GONE);
                    resetFrameLayoutParams();
                }

                @Override
                public void onImageLoadError(Exception e) {
                    super.onImageLoadError(e);
                    AppLogger.error(e);
                    showError();
                    resetFrameLayoutParams();
                }
            });
            scaleImageView.setImage(ImageSource.uri(Uri.fromFile(file)));
        } else {
            ImageView imageView = getOrCreateImageView();
            imageView.setVisibility(View.VISIBLE);
            if (scaleImageView != null) {
                scaleImageView.setVisibility(View.GONE);
            }
            flLoading.setVisibility(View.GONE);
            ImageLoader.loadCover(itemView.getContext(), file, imageView);
        }
    }

    public final void updateProgress(long current, long total) {
        if (total > 0) {
            // Whole percent, computed in long before narrowing: 512 of 2048 bytes gives
            // 512*100/2048 = 25. A total of 0 or less shows 0 instead of dividing by zero.
            progressBar.setProgress((int) (current * 100 / total));
        } else {
            progressBar.setProgress(0);
        }
    }
}
