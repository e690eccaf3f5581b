/*
 * Marker type for leading-margin spans, adding no methods of its own.
 */
package unnamed;

import android.text.style.LeadingMarginSpan;

public interface IndentSpan extends LeadingMarginSpan {
}
