package unnamed;

/**
 * The title of a section of a report.
 */
public class SectionTitleItem extends ReportFieldItem {

    public SectionTitleItem(CharSequence text) {
        super(text);
    }
}
