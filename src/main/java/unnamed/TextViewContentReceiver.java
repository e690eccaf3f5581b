package unnamed;

import androidx.core.view.OnReceiveContentListener;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.view.ContentInfoCompat;

/**
 * {@link OnReceiveContentListener} implementation for editable text views. Each clip item's text is
 * inserted at the selection, replacing any selected content; {@link Spanned} text is converted to
 * plain text when the plain-text flag is set.
 */
@RestrictTo(LIBRARY_GROUP)
public final class TextViewContentReceiver implements OnReceiveContentListener {

    @androidx.annotation.Nullable
    @Override
    public ContentInfoCompat onReceiveContent(@androidx.annotation.NonNull View view, @NonNull ContentInfoCompat inputContentInfo) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + inputContentInfo);
        }
        if (inputContentInfo.getSource() == 2) {
            return inputContentInfo; // Content from this source is returned unconsumed
        }
        ClipData clip = inputContentInfo.getClip();
        int flags = inputContentInfo.getFlags();
        // The view must be a TextView whose getText() is an Editable; anything else throws
        // ClassCastException.
        final TextView target = (TextView) view;
        final Editable editable = (Editable) target.getText();
        final Context context = target.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            final ClipData.Item item = clip.getItemAt(i);
            CharSequence itemText = coerceItemText(context, item, flags);
            // Items whose text coerces to null are skipped and do not count as the first item.
            if (itemText != null) {
                if (!didFirst) {
                    // For the first item being inserted, replace any current selection in the
                    // EditText with insert; for others, insert at the current cursor position
                    // (which will be at the end of the newly inserted text).
                    insertAtSelection(editable, itemText);
                    didFirst = true;
                } else {
                    // The end is read again after the newline insert, so each later item lands
                    // after its separator. Example: items "ab" and "cd" give "ab\ncd".
                    int end = Selection.getSelectionEnd(editable);
                    editable.insert(end, "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                }
            }
        }
        // Return null to indicate that all items in the passed content were handled
        return null;
    }

    public static CharSequence coerceItemText(
            @NonNull Context context, @NonNull ClipData.Item item, int flags) {
        // coerceToStyledText needs API 16, so older devices get plain coerceToText.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ModernClipCoercer.coerceStyledText(context, item, flags);
        } else {
            return LegacyClipCoercer.coerceText(context, item, flags);
        }
    }

    /**
     * Inserts the given content at the current selection in the given Editable. If there is a
     * non-empty selection, this replaces that selection with the given content.
     */
    public static void insertAtSelection(@NonNull Editable editable, @NonNull CharSequence content) {
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // A missing selection reports -1, clamped here to 0, and min/max fix a reversed selection.
        // Example: start 7, end 3 replaces 3..7; no selection inserts at 0.
        int selStart = Math.max(0, Math.min(selectionStart, selectionEnd));
        int selEnd = Math.max(0, Math.max(selectionStart, selectionEnd));
        // If there is a selection, ensure that we collapse to the end before paste
        Selection.setSelection(editable, selEnd);
        // Paste the content
        editable.replace(selStart, selEnd, content);
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public static final class ModernClipCoercer {
        public static CharSequence coerceStyledText(
                @NonNull Context context, @NonNull ClipData.Item item, int flags) {
            // With the plain-text flag, Spanned text is flattened by toString and its styling
            // dropped.
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                CharSequence text = item.coerceToText(context);
                return text instanceof Spanned ? text.toString() : text;
            } else {
                return item.coerceToStyledText(context);
            }
        }
    }

    public static final class LegacyClipCoercer {
        public static CharSequence coerceText(
                @NonNull Context context, @NonNull ClipData.Item item, int flags) {
            // Older devices always get unstyled coercion; toString is applied only when the
            // plain-text flag is set and the text is Spanned.
            CharSequence text = item.coerceToText(context);
            return ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0)
                    && (text instanceof Spanned)
                    ? text.toString()
                    : text;
        }
    }
}
