/*
 * Starts Glide requests that load arbitrary data into one ImageView, each with a fallback request
 * or drawable used when the load fails. Most variants crop and round the image, and the fallback
 * usually repeats the main transforms so a failed load keeps the same shape. Two loaders decode to
 * a bitmap and hand its dominant Palette color to a Callback. Further helpers render a placeholder
 * cover with a title, copy a measured View into a bitmap and read an image's display size, and
 * several methods only delegate to another loader.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.signature.ObjectKey;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import io.reactivex.Observable;

/**
 * Static helpers that start a Glide request bound to the given Context or Fragment and
 * aimed at one ImageView.
 */
public class ImageLoader {
    /**
     * Plain load with bg_no_cover shown on failure and no transformation.
     */
    public static void loadCover(Context context, Object data, ImageView imageView) {
        Glide.with(context)
                .load(data)
                .error(R.drawable.bg_no_cover)
                .into(imageView);
    }

    /**
     * CenterCrop runs before RoundedTransformation so the corners are rounded on the cropped
     * image. The no_cover fallback gets the same pair, so success and failure look alike.
     */
    public static void loadNoCover(Context context, Object data, int dp, ImageView imageView) {
        Glide.with(context)
                .load(data)
                .error(
                        Glide.with(context)
                                .load(R.drawable.no_cover)
                                .transform(
                                        new CenterCrop(),
                                        new RoundedTransformation(dp)
                                )
                )
                .transform(
                        new CenterCrop(),
                        new RoundedTransformation(dp)
                )
                .into(imageView);
    }

    /**
     * The cache signature appends the string from formatNow("yyyyMMdd") to data, so Glide treats
     * an earlier cached avatar as stale whenever that string changes. The default avatar used as
     * fallback is center-cropped before the circle crop.
     */
    public static void loadAvatar(Context context, Object data, ImageView imageView) {
        Glide.with(context)
                .load(data)
                .error(
                        Glide.with(context)
                                .load(R.drawable.ic_avatar_default)
                                .centerCrop()
                                .circleCrop()
                ).signature(new ObjectKey(data + KeyboardUtils.formatNow("yyyyMMdd")))
                .circleCrop()
                .into(imageView);
    }

    /**
     * Same as loadAvatar but with no extra signature, so the cached result is reused for the same
     * data, and the main image is center-cropped before the circle crop.
     */
    public static void loadAvatarPlain(Context context, Object data, ImageView imageView) {
        Glide.with(context)
                .load(data)
                .error(
                        Glide.with(context)
                                .load(R.drawable.ic_avatar_default)
                                .centerCrop()
                                .circleCrop()
                ).centerCrop()
                .circleCrop()
                .into(imageView);
    }

    /**
     * Unlike the main request, the bg_no_cover fallback is rounded without a CenterCrop first.
     */
    public static void loadRounded(Context context, Object data, int dp, ImageView imageView) {
        Glide.with(context)
                .load(data)
                .error(
                        Glide.with(context)
                                .load(R.drawable.bg_no_cover)
                                .transform(
                                        new RoundedTransformation(dp)
                                )
                )
                .transform(
                        new CenterCrop(),
                        new RoundedTransformation(dp)
                )
                .into(imageView);
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle rather than to a Context.
     */
    public static void loadFragmentImage(Fragment fragment, Object data, ImageView imageView) {
        Glide.with(fragment)
                .load(data)
                .error(R.drawable.bg_no_cover)
                .into(imageView);
    }

    /**
     * The two branches differ only in the main transforms: when isLocal is true,
     * EffectTransformation(12, 4) runs before cropping and rounding. The no_cover fallback never
     * gets it.
     */
    public static void loadWithFlag(Context context, Object data, int dp, boolean isLocal, ImageView imageView) {
        Integer placeholder = R.drawable.no_cover;
        if (isLocal) {
            Glide.with(context)
                    .load(data)
                    .error(
                            Glide.with(context)
                                    .load(placeholder)
                                    .transform(
                                            new CenterCrop(),
                                            new RoundedTransformation(dp)
                                    )
                    )
                    .transform(
                            new EffectTransformation(12, 4),
                            new CenterCrop(),
                            new RoundedTransformation(dp)
                    )
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(data)
                    .error(
                            Glide.with(context)
                                    .load(placeholder)
                                    .transform(
                                            new CenterCrop(),
                                            new RoundedTransformation(dp)
                                    )
                    )
                    .transform(
                            new CenterCrop(),
                            new RoundedTransformation(dp)
                    )
                    .into(imageView);
        }
    }

    /**
     * The given transformation is applied to both the loaded image and the bg_no_cover fallback.
     */
    public static void loadWithTransform(Context context, Object data, ImageView imageView, Transformation<Bitmap> optionalTransformation) {
        Glide.with(context)
                .load(data)
                .apply(
                        RequestOptions.bitmapTransform(optionalTransformation)
                )
                .error(
                        Glide.with(context)
                                .load(R.drawable.bg_no_cover)
                                .apply(
                                        RequestOptions.bitmapTransform(optionalTransformation)
                                )
                )
                .into(imageView);
    }

    /**
     * The custom target replaces the usual setResource, so the bitmap reaches the view only after
     * Palette.Builder finishes generating asynchronously on a mutable copy. The listener reaches
     * the view through a WeakReference, so nothing is set if the view has been collected by then.
     * A missing palette or dominant swatch still shows the image but skips the callback.
     */
    public static void loadWithCallback(Context context, Object data, int dp, ImageView imageView, Callback<Integer> callback) {
        WeakReference<ImageView> imageViewRef = new WeakReference<>(imageView);
        Glide.with(context).asBitmap().load(data)
                .error(
                        Glide.with(context).asBitmap().load(R.drawable.bg_no_cover).transform(
                                new EffectTransformation(dp, 3)
                        )
                )
                .transform(new EffectTransformation(dp, 3))
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void setResource(@Nullable Bitmap resource) {
                        if (resource != null) {
                            new Palette.Builder(resource.copy(resource.getConfig(), true))
                                    .generate(palette -> {
                                        if (imageViewRef.get() != null) {
                                            imageViewRef.get().setImageBitmap(resource);

                                            if (palette == null || palette.getDominantSwatch() == null)
                                                return;

                                            callback.onResult(palette.getDominantSwatch().getRgb());
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Here the palette is generated synchronously inside setResource from the bitmap itself,
     * before the bitmap is set. The callback runs only when the view is still reachable and a
     * dominant swatch exists.
     */
    public static void loadWithPalette(Context context, Object data, int dp, int radius, ImageView imageView, Callback<Integer> callback) {
        WeakReference<ImageView> imageViewRef = new WeakReference<>(imageView);
        Glide.with(context).asBitmap().load(data)
                .error(
                        Glide.with(context).asBitmap().load(R.drawable.bg_no_cover).transform(
                                new EffectTransformation(dp, 3),
                                new CenterCrop(),
                                new RoundedTransformation(radius)
                        )
                )
                .transform(
                        new CenterCrop(),
                        new RoundedTransformation(radius),
                        new EffectTransformation(dp, 3)
                )
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void setResource(@Nullable Bitmap resource) {
                        if (resource != null) {
                            Palette palette = Palette.from(resource).generate();
                            if (imageViewRef.get() != null) {
                                imageViewRef.get().setImageBitmap(resource);
                                if (palette.getDominantSwatch() != null)
                                    callback.onResult(palette.getDominantSwatch().getRgb());
                            }
                        }
                    }
                });
    }

    /**
     * Draws no_cover at 100 by 150 dp and lays the title over it in bold black 14 dp text,
     * centered and wrapped to the width minus an 8 dp margin on each side.
     */
    public static Bitmap createPlaceholderCover(String title) {
        int width = DisplayUtils.dpToPx(100.0F);
        int height = DisplayUtils.dpToPx(150.0F);
        // no_cover is drawn at the cover size, so any drawable kind (bitmap or shape) works.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Drawable noCover = ContextCompat.getDrawable(App.getInstance(), R.drawable.no_cover);
        noCover.setBounds(0, 0, width, height);
        noCover.draw(canvas);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(DisplayUtils.dpToPxF(14.0F));
        paint.setTypeface(TypefaceUtils.getTypeface());
        paint.setFakeBoldText(true);
        int margin = DisplayUtils.dpToPx(8.0F);
        StaticLayout staticLayout = new StaticLayout(
                title,
                paint,
                width - (margin * 2),
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0.0f,
                true
        );
        canvas.save();
        // Moves the origin so the text block ends one margin above the bottom edge; a title taller
        // than the remaining space starts above the top, and its first lines are cut off.
        canvas.translate(margin, canvas.getHeight() - staticLayout.getHeight() - margin);
        staticLayout.draw(canvas);
        canvas.restore();

        return bitmap;
    }

    /**
     * The view must already be measured, since a zero measured width or height makes
     * Bitmap.createBitmap throw. The background drawable is drawn at the full measured size first,
     * or white is drawn when there is none, and then the view itself is drawn.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view.getBackground() != null) {
            view.getBackground().setBounds(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.getBackground().draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Emits one [width, height] pair for the image at imageUri, swapped when the EXIF orientation
     * is a 90 or 270 degree rotation so the size matches how the image is displayed. For example,
     * a 4000 by 3000 image tagged ROTATE_90 yields [3000, 4000], and a missing orientation counts
     * as normal (1).
     */
    public static Observable<Integer[]> readImageSize(Uri imageUri) {
        return Observable.create(emitter -> {
            // Reading the EXIF data consumes this stream, so the URI is opened a second time for
            // decoding.
            InputStream inputStream = App.getInstance().getContentResolver().openInputStream(imageUri);
            try {
                ExifInterface exif = new ExifInterface(inputStream);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                inputStream.close();

                inputStream = App.getInstance().getContentResolver().openInputStream(imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the header to fill outWidth and outHeight, without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                int width = options.outWidth;
                int height = options.outHeight;

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }

                // Skips the emission if the subscriber disposed while the streams were being read.
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Integer[]{width, height});
                }
            } catch (Exception e) {
                // Closes whichever stream is current and reports the failure; an exception from
                // the first openInputStream happens outside this try.
                if (inputStream != null) {
                    inputStream.close();
                }
                emitter.onError(e);
            }
        });
    }

    /**
     * Gives callers direct access to Glide's RequestManager for the context.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /**
     * Same result as loadRounded.
     */
    public static void load(Context context, Object data, int dp, ImageView imageView) {
        loadRounded(context, data, dp, imageView);
    }

    public static void loadRoundedCover(Context context, Object data, int dp, ImageView imageView) {
        loadRounded(context, data, dp, imageView);
    }

    /**
     * Delegates to loadAvatarPlain, so the image is circle-cropped.
     */
    public static void loadImage(Context context, Object data, ImageView imageView) {
        loadAvatarPlain(context, data, imageView);
    }

    /**
     * Delegates to loadFragmentImage.
     */
    public static void loadUri(Fragment fragment, Object data, ImageView imageView) {
        loadFragmentImage(fragment, data, imageView);
    }

    /**
     * Delegates to loadWithCallback, which passes dp to EffectTransformation.
     */
    public static void loadBlurredCover(Context context, Object data, int dp, ImageView imageView, Callback<Integer> callback) {
        loadWithCallback(context, data, dp, imageView, callback);
    }

    /**
     * Rounded like loadRounded, with the placeholder drawable shown while loading.
     */
    public static void loadWithPlaceholder(Context context, Object data, int dp, int placeholder, ImageView imageView) {
        // The same drawable is shown while loading and stays in place when the load fails.
        Glide.with(context)
                .load(data)
                .placeholder(placeholder)
                .error(placeholder)
                .transform(
                        new CenterCrop(),
                        new RoundedTransformation(dp)
                )
                .into(imageView);
    }

    /**
     * Receives the dominant swatch color, as an RGB int, from the palette loaders.
     */
    public interface Callback<T> {
        void onResult(T result);
    }
}
