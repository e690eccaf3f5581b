package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every reply of the app server: a result code, a message and the payload.
 * Code 100 is success; 102 and 103 ask the client to renew its token (FirebaseTokenInterceptor).
 */
public class ApiResponse<T> {

    public static final int CODE_SUCCESS = 100;

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
