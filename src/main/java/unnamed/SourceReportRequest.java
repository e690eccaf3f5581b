/*
 * Gson model of a source request: the @SerializedName keys fix the JSON field names, while the
 * getters use longer names than the fields they return. Setters fill the object before it is
 * written; nothing is validated, so unset fields are null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a source request: the site's name, link, language and other details (read back as
 * SourceRequest).
 */
public class SourceReportRequest {

    @SerializedName("name")
    private String name;

    @SerializedName("link")
    private String link;

    @SerializedName("language")
    private String language;

    @SerializedName("detail")
    private String detail;

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSourceName() {
        return name;
    }

    public String getSourceLink() {
        return link;
    }

    public String getSourceLanguage() {
        return language;
    }

    public String getOtherDetails() {
        return detail;
    }
}
