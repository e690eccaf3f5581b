package unnamed;

/**
 * A source request read back from a report topic's JSON content.
 */
public class SourceRequest extends SourceReportRequest {
}
