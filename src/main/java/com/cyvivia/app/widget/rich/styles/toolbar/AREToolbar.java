/*
 * Builds a horizontally scrolling row of four text buttons, each tied to a span factory, the span
 * class to look for and a style number. A tap runs toggleStyle() against the RichEditText given
 * through setEditText(), which RichEditText.setFixedToolbar() calls; until then taps do nothing.
 */
package com.cyvivia.app.widget.rich.styles.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rich.RichEditText;

import java.util.function.Supplier;

/**
 * Style bar of a RichEditText: bold, italic, underline and strike-through buttons that apply the
 * style to the selected text, or take it off when the selection already has it.
 */
public class AREToolbar extends LinearLayout {
    private RichEditText editText;

    public AREToolbar(Context context) {
        this(context, null);
    }

    public AREToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setId(R.id.horizontal_scroll_view);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        // Bold and italic share the StyleSpan class, so they pass their Typeface style to tell
        // their spans apart; underline and strike-through pass -1, meaning any span of their class
        // matches.
        addButton(buttons, "B", () -> new StyleSpan(Typeface.BOLD), StyleSpan.class, Typeface.BOLD);
        addButton(buttons, "I", () -> new StyleSpan(Typeface.ITALIC), StyleSpan.class, Typeface.ITALIC);
        addButton(buttons, "U", UnderlineSpan::new, UnderlineSpan.class, -1);
        addButton(buttons, "S", StrikethroughSpan::new, StrikethroughSpan.class, -1);
        scrollView.addView(buttons);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addButton(LinearLayout parent, String label, Supplier<CharacterStyle> span,
                           Class<? extends CharacterStyle> type, int textStyle) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        // 12dp of horizontal padding and half that vertically, e.g. 36px and 18px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(v -> toggleStyle(span, type, textStyle));
        parent.addView(button);
    }

    private void toggleStyle(Supplier<CharacterStyle> span, Class<? extends CharacterStyle> type, int textStyle) {
        if (editText == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable text = editText.getText();
        // An empty selection (start equal to end) or no selection (-1) changes nothing.
        if (text == null || start < 0 || start == end) {
            return;
        }
        boolean removed = false;
        // getSpans returns every span of the class that overlaps the selection, and removeSpan
        // drops each whole span, so unstyling part of a run unstyles all of it: with bold over
        // 0..5, tapping B on 1..3 leaves no bold.
        for (CharacterStyle existing : text.getSpans(start, end, type)) {
            if (textStyle < 0 || ((StyleSpan) existing).getStyle() == textStyle) {
                text.removeSpan(existing);
                removed = true;
            }
        }
        if (!removed) {
            // EXCLUSIVE_INCLUSIVE lets text typed right after the selection take the style, while
            // text typed before it does not.
            text.setSpan(span.get(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    public void setEditText(RichEditText editText) {
        this.editText = editText;
    }

    public RichEditText getEditText() {
        return editText;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Shows the bar all the time, or only while editing. */
    public void setAlwaysShow(boolean alwaysShow) {
        setVisibility(alwaysShow ? VISIBLE : GONE);
    }
}
