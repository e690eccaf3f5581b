package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Static helpers that start an ImageLoader2 request bound to the given Context or Fragment and
 * aimed at one ImageView.
 */
public class ImageLoader {
    public static void loadCover(Context context, Object data, ImageView imageView) {
        ImageLoader2.with(context)
                .load(data)
                .c0(R.drawable.bg_no_cover)
                .into(imageView);
    }

    public static void loadNoCover(Context context, Object data, int dp, ImageView imageView) {
        // The nested no_cover request uses the same crop and rounding as the outer one, so both
        // images come out in the same shape.
        ImageLoader2.with(context)
                .load(data)
                .R0(
                        ImageLoader2.with(context)
                                .load(R.drawable.no_cover)
                                .w1(
                                        new CropTransformation(),
                                        new RoundedTransformation(dp)
                                )
                )
                .w1(
                        new CropTransformation(),
                        new RoundedTransformation(dp)
                )
                .into(imageView);
    }

    /**
     * The signature joins data with today's date in yyyyMMdd form, so the key string changes each
     * calendar day. For example, "u1" becomes "u1" followed by eight digits.
     */
    public static void loadAvatar(Context context, Object data, ImageView imageView) {
        ImageLoader2.with(context)
                .load(data)
                .R0(
                        ImageLoader2.with(context)
                                .load(R.drawable.ic_avatar_default)
                                .V0()
                                .W0()
                ).signature(new SignatureKey(data + KeyboardUtils.formatNow("yyyyMMdd")))
                .W0()
                .into(imageView);
    }

    /**
     * Same chain as loadAvatar, without the daily signature.
     */
    public static void loadAvatarPlain(Context context, Object data, ImageView imageView) {
        ImageLoader2.with(context)
                .load(data)
                .R0(
                        ImageLoader2.with(context)
                                .load(R.drawable.ic_avatar_default)
                                .V0()
                                .W0()
                ).V0()
                .W0()
                .into(imageView);
    }

    /**
     * The nested bg_no_cover request is only rounded, while the main image is cropped and then
     * rounded.
     */
    public static void loadRounded(Context context, Object data, int dp, ImageView imageView) {
        ImageLoader2.with(context)
                .load(data)
                .R0(
                        ImageLoader2.with(context)
                                .load(R.drawable.bg_no_cover)
                                .m0(
                                        new RoundedTransformation(dp)
                                )
                )
                .w1(
                        new CropTransformation(),
                        new RoundedTransformation(dp)
                )
                .into(imageView);
    }

    public static void loadFragmentImage(Fragment fragment, Object data, ImageView imageView) {
        ImageLoader2.with(fragment)
                .load(data)
                .c0(R.drawable.bg_no_cover)
                .into(imageView);
    }

    public static void loadWithFlag(Context context, Object data, int dp, boolean isLocal, ImageView imageView) {
        Integer placeholder = R.drawable.no_cover;
        // The only difference between the branches is that isLocal puts EffectTransformation(12,
        // 4) ahead of crop and rounding. The nested no_cover request is the same in both.
        if (isLocal) {
            ImageLoader2.with(context)
                    .load(data)
                    .R0(
                            ImageLoader2.with(context)
                                    .load(placeholder)
                                    .w1(
                                            new CropTransformation(),
                                            new RoundedTransformation(dp)
                                    )
                    )
                    .w1(
                            new EffectTransformation(12, 4),
                            new CropTransformation(),
                            new RoundedTransformation(dp)
                    )
                    .into(imageView);
        } else {
            ImageLoader2.with(context)
                    .load(data)
                    .R0(
                            ImageLoader2.with(context)
                                    .load(placeholder)
                                    .w1(
                                            new CropTransformation(),
                                            new RoundedTransformation(dp)
                                    )
                    )
                    .w1(
                            new CropTransformation(),
                            new RoundedTransformation(dp)
                    )
                    .into(imageView);
        }
    }

    /**
     * The same transformation is applied to the main image and to the nested bg_no_cover request.
     */
    public static void loadWithTransform(Context context, Object data, ImageView imageView, Transformation<Bitmap> optionalTransformation) {
        ImageLoader2.with(context)
                .load(data)
                .apply(
                        ImageOptions.bitmapTransform(optionalTransformation)
                )
                .R0(
                        ImageLoader2.with(context)
                                .load(R.drawable.bg_no_cover)
                                .apply(
                                        ImageOptions.bitmapTransform(optionalTransformation)
                                )
                )
                .into(imageView);
    }

    public static void loadWithCallback(Context context, Object data, int dp, ImageView imageView, Callback<Integer> callback) {
        // The palette lambda reaches the view only through this weak reference, and checks that it
        // is still present before using it.
        WeakReference<ImageView> imageViewRef = new WeakReference<>(imageView);
        ImageLoader2.with(context).g().load(data)
                .R0(
                        ImageLoader2.with(context).g().load(R.drawable.bg_no_cover).m0(
                                new EffectTransformation(dp, 3)
                        )
                )
                .m0(new EffectTransformation(dp, 3))
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void setResource(@Nullable Bitmap resource) {
                        if (resource != null) {
                            // The palette is built from a mutable copy, while the view gets the
                            // original bitmap. The image is set before the palette null checks, so
                            // a missing swatch skips only the callback.
                            new Palette.Builder(resource.copy(resource.getConfig(), true))
                                    .generate(palette -> {
                                        if (imageViewRef.get() != null) {
                                            imageViewRef.get().setImageBitmap(resource);

                                            if (palette == null || palette.f() == null)
                                                return;

                                            callback.onResult(palette.f().f());
                                        }
                                    });
                        }
                    }
                });
    }

    public static void loadWithPalette(Context context, Object data, int dp, int radius, ImageView imageView, Callback<Integer> callback) {
        WeakReference<ImageView> imageViewRef = new WeakReference<>(imageView);
        // The main image is cropped, rounded, then given the effect. The nested bg_no_cover
        // request applies the effect first.
        ImageLoader2.with(context).g().load(data)
                .R0(
                        ImageLoader2.with(context).g().load(R.drawable.bg_no_cover).w1(
                                new EffectTransformation(dp, 3),
                                new CropTransformation(),
                                new RoundedTransformation(radius)
                        )
                )
                .w1(
                        new CropTransformation(),
                        new RoundedTransformation(radius),
                        new EffectTransformation(dp, 3)
                )
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void setResource(@Nullable Bitmap resource) {
                        if (resource != null) {
                            // Here the palette is generated inside setResource from the bitmap
                            // itself, with no copy.
                            Palette palette = Palette.from(resource).generate();
                            if (imageViewRef.get() != null) {
                                imageViewRef.get().setImageBitmap(resource);
                                if (palette.f() != null)
                                    callback.onResult(palette.f().f());
                            }
                        }
                    }
                });
    }

    /**
     * Draws the title onto no_cover scaled to 100x150 dp. Text is centred and wrapped to the width
     * minus 8 dp on each side, so the layout is 100 - 16 = 84 dp wide.
     */
    public static Bitmap createPlaceholderCover(String title) {
        int width = DisplayUtils.dpToPx(100.0F);
        int height = DisplayUtils.dpToPx(150.0F);
        Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.no_cover);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(DisplayUtils.dpToPxF(14.0F));
        paint.setTypeface(ThemeColors2.getTypeface());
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
        // y = canvas height - text height - margin, so the last line sits one margin above the
        // bottom edge. Longer titles grow upward.
        canvas.translate(margin, canvas.getHeight() - staticLayout.getHeight() - margin);
        staticLayout.draw(canvas);
        canvas.restore();

        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        // Uses the measured size, so the view must have been measured first. A zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view.getBackground() != null) {
            view.getBackground().setBounds(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.getBackground().draw(canvas);
        } else {
            // Without a background, the bitmap is filled white first so that uncovered areas are
            // not left transparent.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static Observable2<Integer[]> readImageSize(Uri imageUri) {
        return Observable2.create(emitter -> {
            // The URI is opened twice: first to read the EXIF orientation, then freshly for
            // decoding bounds, because the first stream is closed after reading.
            InputStream inputStream = App.getInstance().getContentResolver().openInputStream(imageUri);
            try {
                ExifInterface exif = new ExifInterface(inputStream);
                // A missing orientation tag is treated as 1.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                inputStream.close();

                inputStream = App.getInstance().getContentResolver().openInputStream(imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so no pixel memory is allocated. outWidth and
                // outHeight are -1 if decoding fails.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int width = options.outWidth;
                int height = options.outHeight;

                // Rotations of 90 or 270 swap the reported sides. A stored 4000x3000 image is
                // emitted as 3000x4000.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }

                // A value is emitted only while the subscriber is still attached.
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Integer[]{width, height});
                }
            } catch (Exception e) {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        });
    }

    public interface Callback<T> {
        void onResult(T result);
    }
}
