/*
 * Wraps an inflated TextView to show spanned text, and overlays real child views at the positions
 * reported by the text's ViewSpans. setText turns any text into a Spanned and rebuilds the overlay
 * views from the ViewSpan instances it contains. It registers itself as each span's layout
 * listener and then hands the text to the TextView. onSpanLayout later turns each reported
 * SpanLayout into a size and margins for the matching view, found by span id in spanViews. Only
 * ImageViewSpan gets a view: an ImageView loaded through ImageLoader.
 */
package com.cyvivia.app.view.html;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.cyvivia.app.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.ImageViewSpan;
import unnamed.SpanLayout;
import unnamed.ThemeUtils;
import unnamed.ViewSpan;

public class HtmlView extends FrameLayout implements ViewSpan.OnLayoutListener {

    public TextView contentView = null;

    public Spanned spanned;
    /**
     * Maps a span id to its overlay view. It may hold null for span types that get no view, which
     * onSpanLayout tolerates.
     */
    public Map<Integer, View> spanViews = new HashMap<>();

    public HtmlView(Context context) {
        super(context);
        init(context, null);

    }

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onSpanLayout(int spanId, SpanLayout p) {
        View spanView = spanViews.get(spanId);
        if (spanView != null) {
            FrameLayout.LayoutParams lDP = new FrameLayout.LayoutParams(p.getWidth(), p.getHeight());
            // A negative left or top means there is no position yet. The new size is still
            // applied, but the previous margins are kept and visibility is left unchanged.
            if (p.getLeft() >= 0 && p.getTop() >= 0) {
                lDP.topMargin = p.getTop();
                lDP.leftMargin = p.getLeft();
                if (spanView.getVisibility() != View.VISIBLE) {
                    spanView.setVisibility(View.VISIBLE);
                }
            } else if (spanView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams old = (FrameLayout.LayoutParams) spanView.getLayoutParams();
                lDP.setMargins(old.leftMargin, old.topMargin, old.rightMargin, old.bottomMargin);
            }
            spanView.setLayoutParams(lDP);
        }

    }

    public final View createImageView(ImageViewSpan span) {
        ImageView spanView = new ImageView(getContext());
        SpanLayout p = span.getLayout();
        FrameLayout.LayoutParams lDP = new FrameLayout.LayoutParams(p.getWidth(), p.getHeight());
        // The view starts invisible until a layout with a non-negative position is known.
        // onSpanLayout makes it visible later but never hides it again.
        if (p.getLeft() >= 0 && p.getTop() >= 0) {
            lDP.topMargin = p.getTop();
            lDP.leftMargin = p.getLeft();
            spanView.setVisibility(View.VISIBLE);
        } else {
            spanView.setVisibility(View.INVISIBLE);
        }
        spanView.setLayoutParams(lDP);
        // Lets the ImageView resize to keep the loaded image's aspect ratio within the given size.
        spanView.setAdjustViewBounds(true);
        ImageLoader.loadCover(getContext(), span.getSource(), spanView);
        addView(spanView);
        return spanView;
    }

    public final View createSpanView(ViewSpan span) {
        if (span instanceof ImageViewSpan) {
            return createImageView((ImageViewSpan) span);
        } else {
            return null;
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_html_view, this, true);

        contentView = (TextView) findViewById(R.id.tv_content_text);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HtmlView);
            // Styleable indices used: 1 is text colour, 0 is text size in pixels, 3 is max lines
            // and 4 is selectable. Selectable defaults to true when unset.
            if (ta.hasValue(1)) {
                contentView.setTextColor(ta.getColor(1, 0xff000000));
            }
            if (ta.hasValue(0)) {
                // The default of 16 pixels never applies here, because hasValue(0) is already
                // true.
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(0, 16));
            }
            if (ta.hasValue(3)) {
                setMaxLines(ta.getInt(3, -1));
            }
            contentView.setTextIsSelectable(ta.getBoolean(4, true));
            ta.recycle();
        }

        // Set whether or not attrs were given, so the link colour always follows the theme's
        // primary button colour.
        contentView.setLinkTextColor(ThemeUtils.resolveColor(R.attr.colorButtonPrimary));
    }

    public final void onTextSet() {
    }

    public final void refreshSpanViews() {
        // The old overlay views are removed from the layout before the map is cleared, so views
        // from the previous text do not linger.
        for (Map.Entry<Integer, View> entry : spanViews.entrySet()) {
            removeView(entry.getValue());
        }
        spanViews.clear();

        // Reads the field, so spanned must already be set; setText sets it first.
        Spanned spanned = this.spanned;
        ViewSpan[] spans = spanned.getSpans(0, spanned.length(), ViewSpan.class);
        for (ViewSpan span : spans) {
            View spanView = createSpanView(span);
            spanViews.put(span.getId(), spanView);
            span.setOnLayoutListener(this);
        }
    }

    public void setEllipsize(TextUtils.TruncateAt at) {
        contentView.setEllipsize(at);
    }

    public void setMaxLines(int maxLines) {
        contentView.setMaxLines(maxLines);
    }

    public void setMaxWidth(int maxWidth) {
        contentView.setMaxWidth(maxWidth);
    }

    public void setText(CharSequence text) {
        if (text instanceof Spanned) {
            spanned = ((Spanned) text);
        } else {
            spanned = new SpannableString(text);
        }
        // The overlay views and listeners are in place before the TextView receives the text.
        refreshSpanViews();
        contentView.setText(spanned);
        onTextSet();
    }

    public void setTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }

    public void setTextSize(float size) {
        // Uses TextView's default unit, scaled pixels, unlike the pixel size applied from
        // attributes in init.
        contentView.setTextSize(size);
    }
}
