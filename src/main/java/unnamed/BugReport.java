package unnamed;

/**
 * An issue report read back from a report topic's JSON content.
 */
public class BugReport extends IssueReportRequest {
}
