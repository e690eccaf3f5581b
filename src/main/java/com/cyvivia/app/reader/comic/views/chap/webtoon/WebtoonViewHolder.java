/*
 * Shows one page of the strip and runs its image download. The constructor gives the loading and
 * error panels the full display height, so a page not yet loaded still takes up a screen. bind
 * sets the colors and calls loadImage, which gets the image cache from a Context that implements
 * ComicViewListener. loadImage cancels the request whose key sits in frameView's tag, queues a new
 * one and stores its key there; the request's callbacks drive updateProgressBar, showError and
 * showImage. showImage puts a cached file in a plain ImageView and a fresh download in a
 * SubsamplingScaleImageView; each view is created once per holder and reused.
 */
package com.cyvivia.app.reader.comic.views.chap.webtoon;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.customviews.WebtoonImageVIew;
import com.cyvivia.app.reader.core.customviews.ReaderProgressBar;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.BookSource;
import unnamed.ComicViewListener;
import unnamed.ImageCache;
import unnamed.ImageLoader;
import unnamed.ImagePage;
import com.davemorrissey.labs.subscaleview.ImageSource;
import unnamed.AppLogger;
import unnamed.TileSizes;

public class WebtoonViewHolder extends RecyclerView.ViewHolder {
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
     * Both image views are created on first use by the ensure methods and then kept. After
     * showImage, at most one of them is visible.
     */
    public SubsamplingScaleImageView scaleImageView;
    public ImageView imageView;

    public WebtoonViewHolder(@NonNull View v) {
        super(v);
        ButterKnife.bind(this, v);

        flLoading.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                v.getResources().getDisplayMetrics().heightPixels
        ));

        llError.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                v.getResources().getDisplayMetrics().heightPixels
        ));
    }

    private void onReloadClick(ImagePage imagePage, View view) {
        loadImage(imagePage);
    }

    public void bind(ImagePage imagePage, int textColor) {
        applyColor(textColor);
        loadImage(imagePage);

        // Each bind sets a new listener that replaces the old one, so reload always targets the
        // page bound last.
        btnReloadImage.setOnClickListener(v -> onReloadClick(imagePage, v));
    }

    public void applyColor(int textColor) {
        tvPage.setTextColor(textColor);
        progressBar.setColor(textColor);

        btnReloadImage.setFlatColor(textColor);
        btnReloadImage.setTextColor(textColor);
    }

    public final ImageView ensureImageView() {
        if (imageView != null) {
            return imageView;
        }

        imageView = new AppCompatImageView(itemView.getContext());
        // adjustViewBounds together with a wrap-content height lets the view's height follow the
        // image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        frameView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return imageView;
    }

    public final SubsamplingScaleImageView ensureScaleImageView() {
        if (scaleImageView != null) {
            return scaleImageView;
        }
        scaleImageView = new WebtoonImageVIew(itemView.getContext());
        // The scale view stays inside its bounds when panned, zooms up to 3x and takes its maximum
        // tile size from TileSizes.
        scaleImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE);
        scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        scaleImageView.setMaxScale(3f);
        scaleImageView.setMaxTileSize(TileSizes.maxTileSize());
        scaleImageView.setMinimumDpi(90);
        scaleImageView.setMinimumTileDpi(180);
        frameView.addView(scaleImageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return scaleImageView;
    }

    public final void loadImage(ImagePage imagePage) {
        resetLayout();

        BookSource source = null;
        Context context = itemView.getContext();
        if (context instanceof ComicViewListener) {
            source = ((ComicViewListener) context).getBookSource();
        }

        ImageCache imageCache = source == null ? null : source.getImageCache();

        // Without a ComicViewListener context, a book source or its cache, only the error panel is
        // shown and no request is queued.
        if (imageCache == null) {
            showError();
            return;
        }

        flLoading.setVisibility(View.VISIBLE);
        frameView.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);

        if (scaleImageView != null) {
            // The old image is freed and its listener removed, so a late onReady or error from it
            // cannot change the panels of the new load.
            scaleImageView.recycle();
            scaleImageView.setOnImageEventListener(null);
        }
        progressBar.setProgress(0);

        // cancel the request still running for this holder
        if (frameView.getTag() != null) {
            // The tag holds the key returned by the previous enqueue on this holder.
            imageCache.cancel((String) frameView.getTag());
        }

        Map<String, String> headers = new HashMap<>();
        // The referer header is sent only when the page has a non-empty one.
        if (!TextUtils.isEmpty(imagePage.getReferer())) {
            headers.put("referer", imagePage.getReferer());
        }

        String key = imageCache.enqueue(new ImageCache.ImageRequest(imagePage.getUrl(),
                imagePage.getPath(),
                headers,
                imagePage.getExtensionId(),
                imagePage.getScript(),
                new ImageCache.LoadCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                        updateProgressBar(current, total);
                    }

                    @Override
                    public void onError(Exception e) {
                        AppLogger.log(e);
                        showError();
                    }

                    @Override
                    public void onSuccess(File file, boolean fromCache) {
                        showImage(file, fromCache);
                    }
                }));

        tvPage.setText(String.valueOf(imagePage.getPageNumber()));
        // Stored so that the next loadImage or recycle can cancel this request.
        frameView.setTag(key);
    }

    public final void updateProgressBar(long current, long total) {
        // Uses long arithmetic, so current * 100 cannot overflow an int: 512 of 2048 gives 51200 /
        // 2048 = 25. A total of 0 or less shows 0 and avoids dividing by zero.
        if (total > 0) {
            int percentage = (int) (current * 100 / total);
            progressBar.setProgress(percentage);
        } else {
            progressBar.setProgress(0);
        }
    }

    public void recycle() {
        // Looks up the cache the same way loadImage does, cancels the pending request and frees
        // the scale view's image.
        if (frameView.getTag() != null) {
            String requestKey = (String) frameView.getTag();
            Context context = itemView.getContext();
            ImageCache imageCache = null;
            if (context instanceof ComicViewListener) {
                BookSource source = ((ComicViewListener) context).getBookSource();
                if (source != null) {
                    imageCache = source.getImageCache();
                }
            }
            if (imageCache != null) {
                imageCache.cancel(requestKey);
            }
        }
        if (scaleImageView != null) {
            scaleImageView.recycle();
        }
    }

    public final void resetLayout() {
        frameView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void showError() {
        flLoading.setVisibility(View.GONE);
        frameView.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    public final void showImage(File file, boolean fromCache) {
        frameView.setVisibility(View.VISIBLE);

        // A cached file goes to the plain ImageView and the loading panel hides at once. A
        // download goes to the scale view, which hides the loading panel only in onReady.
        if (fromCache) {
            ImageView imageView = ensureImageView();
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadCover(itemView.getContext(), file, imageView);

            flLoading.setVisibility(View.GONE);
            llError.setVisibility(View.GONE);

            if (scaleImageView != null) {
                scaleImageView.setVisibility(View.GONE);
            }
        } else {
            SubsamplingScaleImageView scaleImageView = ensureScaleImageView();
            scaleImageView.setVisibility(View.VISIBLE);
            scaleImageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onReady() {
                    super.onReady();
                    flLoading.setVisibility(View.GONE);
                    llError.setVisibility(View.GONE);
                    // resetLayout runs again once the image is ready or has failed, so the frame
                    // wraps what is now shown.
                    resetLayout();
                }

                @Override
                public void onImageLoadError(Exception e) {
                    super.onImageLoadError(e);
                    AppLogger.log(e);
                    showError();
                    resetLayout();
                }
            });
            scaleImageView.setImage(ImageSource.uri(Uri.fromFile(file)));

            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
