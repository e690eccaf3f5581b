package unnamed;

/**
 * The title row that the topic detail builds for a report.
 */
public class PostTitleItem extends ReportTitleItem {

    public PostTitleItem(String title, int status, int type) {
        super(title, status, type);
    }
}
