/*
 * Displays a webtoon page with the subsampling image view but turns down every touch event. The
 * image never reacts to touches itself, and each event goes back to its parent's handling.
 */
package com.cyvivia.app.reader.image.comic.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class WebtoonImageView extends SubsamplingScaleImageView {
    public WebtoonImageView(Context context) {
        super(context);
    }

    public WebtoonImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
