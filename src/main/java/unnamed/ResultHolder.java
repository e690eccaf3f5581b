/*
 * Groups an ApiRequest, its int request type and an ApiParser in final fields set once by the
 * constructor.
 */
package unnamed;

public final class ResultHolder {
    public final ApiRequest request;

    public final int requestType;

    public final ApiParser<?> parser;

    public ResultHolder(ApiRequest request, int requestType, ApiParser<?> parser) {
        this.request = request;
        this.requestType = requestType;
        this.parser = parser;
    }
}
