/*
 * Plain data carrier for Gson. The setters fill six fields, and Gson writes each one under its
 * SerializedName key. The getters read them back, two of them under names that differ from their
 * fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Content of an issue report, sent as JSON in the topic's content (read back as BugReport).
 */
public class IssueReportRequest {

    /**
     * These keys, not the field names, form the JSON, so renaming a field is harmless but changing
     * a key changes what is written and read.
     */
    @SerializedName("steps")
    private String steps;

    @SerializedName("expected")
    private String expected;

    @SerializedName("actual")
    private String actual;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("device_model")
    private String deviceModel;

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setExpected(String expected) {
        this.expected = expected;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getSteps() {
        return steps;
    }

    public String getExpected() {
        return expected;
    }

    public String getActual() {
        return actual;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Returns osVersion, which is stored under "os_version".
     */
    public String getAndroidVersion() {
        return osVersion;
    }

    /**
     * Returns deviceModel, which is stored under "device_model".
     */
    public String getDevice() {
        return deviceModel;
    }
}
