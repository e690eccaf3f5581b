/*
 * Shows one comic page image in a recycled RecyclerView item, switching between three states:
 * loading (flLoading with a progress bar), shown (frameView) and error (llError with a reload
 * button). bind tints the views, starts loadPage and wires the reload button to run loadPage
 * again. loadPage gets an ImageCache through the Context's book source, cancels the request whose
 * key sits in frameView's tag, and enqueues a new one whose callbacks drive updateProgress,
 * showError or displayImage. displayImage uses a lazily created SubsamplingScaleImageView for
 * regular images and a lazily created PhotoView for long ones, both added to frameView. recycle
 * cancels the pending request and frees the scale view.
 */
package com.cyvivia.app.reader.comic.views.chap.page;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import unnamed.ImagePage;
import unnamed.ComicPageAdapter;
import unnamed.ComicViewListener;
import unnamed.TileSizes;
import unnamed.ImageCache;
import unnamed.ImageLoader;
import unnamed.AppLogger;
import com.davemorrissey.labs.subscaleview.ImageSource;

public class PageViewHolder extends RecyclerView.ViewHolder {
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
     * Added to frameView on first use by getOrCreateScaleImage and reused for later pages; it
     * stays null until a regular image is shown.
     */
    public SubsamplingScaleImageView scaleImageView;

    public PhotoView photoView;

    public PageViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ImagePage page, int color, ComicPageAdapter.OnPageClickListener listener) {
        setColors(color);
        loadPage(page, listener);
        // The reload lambda captures this page and listener, and binding another page replaces it.
        btnReloadImage.setOnClickListener(view -> onReloadClicked(page, listener, view));
    }

    private void onReloadClicked(ImagePage page, ComicPageAdapter.OnPageClickListener listener, View view) {
        loadPage(page, listener);
    }

    public void setColors(int color) {
        tvPage.setTextColor(color);
        progressBar.setColor(color);

        btnReloadImage.setFlatColor(color);
        btnReloadImage.setTextColor(color);
    }

    // Used for long images; created lazily on first use.
    public final PhotoView getOrCreatePhotoView() {
        if (photoView != null) {
            return photoView;
        }
        photoView = new PhotoView(itemView.getContext());
        photoView.setAdjustViewBounds(true);
        frameView.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    public final SubsamplingScaleImageView getOrCreateScaleImage() {
        if (scaleImageView != null) {
            return scaleImageView;
        }

        scaleImageView = new SubsamplingScaleImageView(itemView.getContext());
        // Panning keeps the image inside the view, and the scale and DPI settings bound zoom and
        // tile resolution.
        scaleImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE);
        scaleImageView.setMaxTileSize(TileSizes.maxTileSize());
        scaleImageView.setMaxScale(3.0f);
        scaleImageView.setMinimumDpi(90);
        scaleImageView.setMinimumTileDpi(180);

        scaleImageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoaded() {
                super.onImageLoaded();
            }

            @Override
            public void onImageLoadError(Exception e) {
                super.onImageLoadError(e);
                PageViewHolder.this.showError();
            }
        });

        frameView.addView(scaleImageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        return scaleImageView;
    }

    public final void loadPage(ImagePage page, ComicPageAdapter.OnPageClickListener listener) {
        flLoading.setVisibility(View.VISIBLE);
        frameView.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);

        Context context = itemView.getContext();
        ImageCache imageCache;
        // The cache is reached only when the item's Context implements ComicViewListener and has a
        // book source; otherwise imageCache stays null.
        if (context instanceof ComicViewListener) {
            BookSource extension = ((ComicViewListener) context).getBookSource();
            if (extension == null) {
                imageCache = null;
            } else {
                imageCache = extension.getImageCache();
            }
        } else {
            imageCache = null;
        }

        // Without a cache the page goes straight to the error state, and frameView's tag keeps its
        // old key.
        if (imageCache == null) {
            showError();
            return;
        }

        // Cancel the request still pending for the previous page shown in this holder.
        if (frameView.getTag() != null) {
            imageCache.cancel((String) frameView.getTag());
        }

        // Frees the previous image and drops its listener, so a late event from the old image
        // cannot switch this holder into the shown or error state.
        if (scaleImageView != null) {
            scaleImageView.recycle();
            scaleImageView.setOnImageEventListener(null);
        }

        Map<String, String> header = new HashMap<>();

        // A referer header is sent only when the page has a non-empty one; otherwise the header
        // map goes out empty.
        if (!TextUtils.isEmpty(page.getReferer())) {
            header.put("referer", page.getReferer());
        }

        // enqueue returns the request's key, which is stored in frameView's tag below so the next
        // loadPage or recycle can cancel it.
        String key = imageCache.enqueue(new ImageCache.ImageRequest(page.getUrl(), page.getPath(),
                header, page.getExtensionId(), page.getScript(), new ImageCache.LoadCallback() {
            private void dispatchLongTouch(ComicPageAdapter.OnPageClickListener listener, ImagePage page, MotionEvent event) {
                // A null listener means long presses are ignored.
                if (listener != null) {
                    listener.onPageTouch(scaleImageView, event, page);
                }
            }

            @Override
            public void onProgress(long current, long total) {
                updateProgress(current, total);
            }

            @Override
            public void onError(Exception error) {
                AppLogger.log(error);
                showError();
            }

            @Override
            public void onSuccess(File file, boolean islong) {
                displayImage(file, islong);
                if (scaleImageView != null) {
                    GestureDetector longPress = new GestureDetector(scaleImageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public void onLongPress(MotionEvent e) {
                            dispatchLongTouch(listener, page, e);
                        }
                    });
                    // The touch listener returns false, so SubsamplingScaleImageView still gets
                    // every event for pan and zoom while the detector only watches for a long
                    // press.
                    scaleImageView.setOnTouchListener((v, event) -> {
                        longPress.onTouchEvent(event);
                        return false;
                    });
                }
            }
        }));

        // The page number label is set even while the image is still loading.
        tvPage.setText(String.valueOf(page.getPageNumber()));
        frameView.setTag(key);
    }

    public void recycle() {
        // Cancels the pending request by the key loadPage stored; the cache lookup follows
        // loadPage's path, and without a cache nothing is cancelled.
        if (frameView.getTag() != null) {
            String tag = (String) frameView.getTag();
            Context context = itemView.getContext();
            ImageCache imageCache;

            if (context instanceof ComicViewListener) {
                BookSource extension = ((ComicViewListener) context).getBookSource();
                if (extension == null) {
                    imageCache = null;
                } else {
                    imageCache = extension.getImageCache();
                }
            } else {
                imageCache = null;
            }
            if (imageCache != null) {
                imageCache.cancel(tag);
            }
        }
        // Frees the decoded image and tiles but keeps the view in frameView for reuse by the next
        // page.
        if (scaleImageView != null) {
            scaleImageView.recycle();
        }
    }

    public final void resetLayoutParams() {
        // Makes frameView fill its parent in both directions again after a regular image finishes
        // loading.
        frameView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The reload button in llError runs loadPage again with the page given to bind.
     */
    public final void showError() {
        flLoading.setVisibility(View.GONE);
        frameView.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    public final void displayImage(File imageFile, boolean isLong) {
        frameView.setVisibility(View.VISIBLE);
        // isLong comes from the cache's onSuccess and picks the view: false uses the tiled scale
        // view, true the PhotoView.
        if (!isLong) {
            SubsamplingScaleImageView scaleImage = getOrCreateScaleImage();
            scaleImage.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onImageLoaded() {
                    super.onImageLoaded();
                    // The loading layer stays up until the decoder reports the image loaded, so
                    // the progress bar stays visible meanwhile.
                    flLoading.setVisibility(View.GONE);
                    llError.setVisibility(View.GONE);
                    resetLayoutParams();
                }

                @Override
                public void onImageLoadError(Exception e) {
                    super.onImageLoadError(e);
                    showError();
                }
            });
            // Only one of the two image views is visible in frameView at a time.
            if (photoView != null) {
                photoView.setVisibility(View.GONE);
            }
            scaleImage.setVisibility(View.VISIBLE);
            scaleImage.setImage(ImageSource.uri(Uri.fromFile(imageFile)));
        } else {
            PhotoView photoView = getOrCreatePhotoView();

            if (scaleImageView != null) {
                scaleImageView.setVisibility(View.GONE);
            }

            // For long images the loading layer is hidden at once, before loadCover finishes.
            flLoading.setVisibility(View.GONE);
            llError.setVisibility(View.GONE);

            photoView.setVisibility(View.VISIBLE);

            ImageLoader.loadCover(itemView.getContext(), imageFile, photoView);
        }
    }

    public final void updateProgress(long current, long total) {
        // A total of zero or less means the size is unknown, so the bar shows 0.
        if (total <= 0) {
            progressBar.setProgress(0);
        } else {
            // For example, 512 of 2048 gives 100 * 512 / 2048 = 25.
            final int progress = (int) ((100.f * current) / total);
            progressBar.setProgress(progress);
        }
    }
}
