package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a feature request: its description (read back as FeatureRequest).
 */
public class FeatureReportRequest {

    @SerializedName("content")
    private String content;

    public FeatureReportRequest(String content) {
        this.content = content;
    }

    public String getDescription() {
        return content;
    }
}
