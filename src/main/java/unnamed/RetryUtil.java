/*
 * Calls a function repeatedly, and after each call the strategy supplies the next input, until it
 * returns null or the attempts run out.
 */
package unnamed;

import com.google.android.datatransport.runtime.retries.RetryStrategy;

public final class RetryUtil
{
    public static <TInput, TResult, TException extends Throwable> TResult retry(int n, TInput input, final ThrowingFunction<TInput, TResult, TException> throwingFunction, final RetryStrategy<TInput, TResult> chainStep) {
        // With n below 1, exactly one call is made and no retry happens. Example: with n = 3 and a
        // strategy that never returns null, there are three calls, and the third result is
        // returned.
        if (n < 1) {
            return throwingFunction.apply(input);
        }
        Object result;
        do {
            result = throwingFunction.apply(input);
            input = chainStep.shouldRetry(input, (TResult)result);
        } while (input != null && --n >= 1);
        return (TResult)result;
    }
}
