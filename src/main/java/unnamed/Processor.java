package unnamed;

import javax.annotation.Nullable;

/**
 * Returning null stops the chain. Otherwise the returned request is sent next.
 */
public interface Processor {
    /**
     * Returns the request to follow the given response with, or null for none.
     *
     * @param route    the route the response came over, if known
     * @param response The response data to process.
     */
    @Nullable
    Request2 intercept(@Nullable ConnectionRoute route, HttpResponse response);

    /**
     * A Processor that never returns a follow-up request.
     */
    Processor NONE =
            new Processor() {
                @Override
                public Request2 intercept(@Nullable ConnectionRoute route, HttpResponse response) {
                    return null;
                }
            };
}
