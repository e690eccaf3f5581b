package unnamed;

/**
 * One image of a comic chapter: its URL and referer, the extension that serves it (and the
 * extension script that decodes it, if any), its position in the chapter and the local file it is
 * cached in.
 */
public class ImagePage {
    public String url;
    public String referer;
    public String extensionId;
    public String script;
    public int index;
    public String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getExtensionId() {
        return extensionId;
    }

    public void setExtensionId(String extensionId) {
        this.extensionId = extensionId;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The 1-based number shown on the page.
     */
    public int getPageNumber() {
        return index + 1;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
