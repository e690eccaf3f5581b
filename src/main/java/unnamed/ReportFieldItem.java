package unnamed;

import androidx.annotation.NonNull;

/**
 * A text row of a report: a section title (SectionTitleItem) or its content (DetailTextItem).
 */
public abstract class ReportFieldItem implements DiffableItem<ReportFieldItem> {

    private final CharSequence text;

    public ReportFieldItem(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ReportFieldItem newItem) {
        return text.toString().equals(newItem.text.toString());
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReportFieldItem newItem) {
        return true;
    }
}
