/*
 * Classifies HTTP status codes: any 2xx code is a success, and only 301, 302, 303, 307 and 308
 * count as redirects.
 */
package unnamed;

public class HttpStatus {

    public static boolean isSuccess(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }

    public static boolean isRedirect(int statusCode) {
        switch (statusCode) {
            case 301:
            case 302:
            case 303:
            case 307:
            case 308:
                return true;
            default:
                return false;
        }
    }
}
