package unnamed;

/**
 * The plain content of a section of a report.
 */
public class DetailTextItem extends ReportFieldItem {

    public DetailTextItem(CharSequence text) {
        super(text);
    }
}
