package unnamed;

/**
 * A source-issue report read back from a report topic's JSON content.
 */
public class SourceBugReport extends IssueSourceReportRequest {
}
