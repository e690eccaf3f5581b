/*
 * Limits text to maxLine lines by measuring it with StaticLayout at the view's content width, and
 * appends a coloured action label. If the view has no width yet, setText posts itself to run later
 * and cancels any earlier pending call, so only the latest request applies. When the expanded flag
 * is true, the text is cut back one character at a time until it fits within maxLine lines
 * together with "… " and seeMoreText. When the flag is false, the full text is shown followed by
 * seeLessText. isTruncated reports whether the text exceeded maxLine.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class SeeMoreTextView extends FontTextView {

  /**
   * The number of characters of the action that the colour span skips. DEFAULT skips the
   * two-character "… " prefix, and TRIM skips the single leading space before seeLessText.
   */
  private static final int EXPAND_END_SPAN_INDEX_DEFAULT = 2;
  private static final int EXPAND_END_SPAN_INDEX_TRIM = EXPAND_END_SPAN_INDEX_DEFAULT - 1;

  private boolean expanded;
  private int seeMoreColor;
  private String seeMoreText;
  private String seeLessText;

  private Runnable pendingSetText;
  private boolean truncated = false;

  public SeeMoreTextView(Context context) {
    super(context);
  }

  public SeeMoreTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SeeMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnSeeMoreListener(OnSeeMoreListener onSeeMoreListener) {
    // The listener is not kept.
  }

  public void setSeeLessText(String seeLessText) {
    this.seeLessText = seeLessText;
  }

  public void setSeeMoreColor(int seeMoreColor) {
    this.seeMoreColor = seeMoreColor;
  }

  public void setSeeMoreText(String seeMoreText) {
    this.seeMoreText = seeMoreText;
  }

  public void setText(CharSequence originalText, int maxLine, boolean expanded) {
    int width = getWidth();
    // truncated is reset first, so a deferred call reports false until the text is measured again.
    truncated = false;

    if (pendingSetText != null) {
      removeCallbacks(pendingSetText);
    }

    // Width is zero before the first layout pass, so the call is posted and retried.
    if (width <= 0) {
      post(pendingSetText = () -> setTextDeferred(originalText, maxLine, expanded));
      return;
    }

    this.expanded = expanded;

    setMovementMethod(LinkMovementMethod.getInstance());

    StaticLayout staticLayout = new StaticLayout(
        originalText,
        getPaint(),
        width - getPaddingLeft() - getPaddingRight(),
        Layout.Alignment.ALIGN_NORMAL,
        getLineSpacingMultiplier(),
        getLineSpacingExtra(),
        getIncludeFontPadding()
    );

    // Text that fits, or empty text, is shown as is with no action label and truncated left false.
    if (staticLayout.getLineCount() <= maxLine || originalText.length() == 0) {
      setText(originalText);
      return;
    }

    truncated = true;

    // The character offset just past the last allowed line; maxLine must be at least 1 on this
    // path.
    int endIndexPreviousLine = staticLayout.getLineEnd(maxLine - 1);
    String seeAction = expanded
        ? "… " + this.seeMoreText
        : TextUtils.isEmpty(seeLessText) ? "" : " " + seeLessText;

    // This path keeps the whole text. If seeLessText is empty, the action is "" and buildText adds
    // no span.
    if (!expanded) {
      setText(buildText(originalText, maxLine, originalText, seeAction, false));
      return;
    }

    // Each pass measures the trimmed text plus the action again and drops one more character,
    // stopping at the first length that fits.
    while (true) {
      CharSequence textTrim = originalText.subSequence(0, endIndexPreviousLine);
      SpannableStringBuilder trimText = new SpannableStringBuilder(textTrim);
      trimText.append(seeAction);

      StaticLayout staticLayoutDeferred = new StaticLayout(
          trimText,
          getPaint(),
          width - getPaddingLeft() - getPaddingRight(),
          Layout.Alignment.ALIGN_NORMAL,
          getLineSpacingMultiplier(),
          getLineSpacingExtra(),
          getIncludeFontPadding()
      );

      if (staticLayoutDeferred.getLineCount() <= maxLine) {
        setText(buildText(originalText, maxLine, textTrim, seeAction, true));
        return;
      }

      endIndexPreviousLine--;
    }
  }

  private Spannable buildText(CharSequence originalText, int maxLine, CharSequence textTrim, String seeAction,
      boolean isExpand) {
    SpannableStringBuilder trimText = new SpannableStringBuilder(textTrim);
    if (seeAction != null && !TextUtils.isEmpty(seeAction)) {
      trimText.append(seeAction);
      int expandEndSpanIndexAddOn = isExpand ? EXPAND_END_SPAN_INDEX_DEFAULT : EXPAND_END_SPAN_INDEX_TRIM;

      // The span runs from the start of the action plus the skip count to the end. For example, "…
      // more" (7 characters) appended to 100 characters gives length 107, and the span covers
      // 102–107, which is "more".
      trimText.setSpan(
          new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
              // Clicks on the action text are not forwarded.
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
              // Only the colour is changed, and the text keeps its other styling.
              // LinkMovementMethod still sends taps to this span, and its onClick does nothing.
              ds.setColor(seeMoreColor);
            }
          },
          trimText.length() - seeAction.length() + expandEndSpanIndexAddOn,
          trimText.length(),
          0);
    }
    return trimText;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public boolean isTruncated() {
    return truncated;
  }

  /**
   * Re-enters setText. If the width is still zero, it posts itself again.
   */
  private void setTextDeferred(CharSequence originalText, int maxLine, boolean expanded) {
    setText(originalText, maxLine, expanded);
  }

  public interface OnSeeMoreListener {
  }
}
