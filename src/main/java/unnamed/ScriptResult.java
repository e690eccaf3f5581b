package unnamed;

/**
 * What the extension test server sends back for a run script: status 0 when nothing was thrown,
 * the script's JsResponse as JSON text in data, the stack trace in error and the Debug log lines.
 */
public class ScriptResult {

    private int status = -1;

    private int code;

    private String data;

    private String error;

    private String logs;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }
}
