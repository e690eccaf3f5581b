/*
 * Defines the result of an operation: an abstract Result with three final subclasses, InProgress,
 * Success, and Failure carrying a Throwable. SUCCESS and IN_PROGRESS are shared instances, so
 * these stateless results can be reused instead of built each time. Each toString gives a readable
 * label, and Failure's label includes its throwable's message.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public interface WorkOperation {
    @SuppressLint("BanSynchronizedMethods")
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    Result.Success SUCCESS = new Result.Success();

    @SuppressLint("BanSynchronizedMethods")
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    Result.InProgress IN_PROGRESS = new Result.InProgress();

    abstract class Result {

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public Result() {
        }

        public static final class InProgress extends Result {
            public InProgress() {
            }

            @NonNull
            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends Result {
            public Success() {
            }

            @NonNull
            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        public static final class Failure extends Result {
            public final Throwable throwable;

            public Failure(@NonNull Throwable throwable) {
                this.throwable = throwable;
            }

            @NonNull
            public Throwable getThrowable() {
                return throwable;
            }

            @NonNull
            @Override
            public String toString() {
                // A throwable with no message gives "FAILURE (null)".
                return String.format("FAILURE (%s)", throwable.getMessage());
            }
        }
    }
}
