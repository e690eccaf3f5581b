package unnamed;

/**
 * A feature request read back from a report topic's JSON content.
 */
public class FeatureRequest extends FeatureReportRequest {

    public FeatureRequest() {
        super(null);
    }
}
