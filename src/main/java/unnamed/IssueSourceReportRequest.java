package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a source-issue report: the source, then the issue fields (read back as
 * SourceBugReport).
 */
public class IssueSourceReportRequest extends IssueReportRequest {

    @SerializedName("source_info")
    private String sourceInfo;

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }
}
