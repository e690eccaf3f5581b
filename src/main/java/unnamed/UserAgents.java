/*
 * Fixed user-agent strings, offered both as constants and through accessor methods. The mobile,
 * default and Android accessors all return the Android string, and the two desktop accessors
 * return the Chrome string. Only system() reads runtime state: the JVM's http.agent property.
 */
package unnamed;

/**
 * User-agent strings for script requests and the in-app browser.
 */
public class UserAgents {

    public static final String CHROME = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    public static final String ANDROID = "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";

    public static final String IOS = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";

    public static final String HTTP = "okhttp/4.12.0";

    public static String chrome() {
        return CHROME;
    }

    public static String android() {
        return ANDROID;
    }

    public static String ios() {
        return IOS;
    }

    public static String http() {
        return HTTP;
    }

    /** The device's own agent (the JVM's http.agent), or the Android one when unset. */
    public static String system() {
        String agent = System.getProperty("http.agent");
        // A null or empty property falls back to the Android string, so callers never get an empty
        // agent. For example, with http.agent unset, system() returns the same value as mobile().
        return agent == null || agent.isEmpty() ? ANDROID : agent;
    }

    public static String defaultUserAgent() {
        return ANDROID;
    }

    public static String getDefault() {
        return ANDROID;
    }

    public static String mobile() {
        return ANDROID;
    }

    public static String desktop() {
        return CHROME;
    }

    public static String getMobileUserAgent() {
        return ANDROID;
    }

    public static String getDesktopUserAgent() {
        return CHROME;
    }
}
