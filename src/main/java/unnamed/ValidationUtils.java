package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

/** Simple static methods to be called at the start of your own methods to verify correct arguments and state. */
@GwtCompatible
public final class ValidationUtils
{

    /**
     * Ensures that {@code value} is non-negative.
     *
     * @param value value to ensure is non-negative
     * @param name  the name of {@code value} to be used in the exception message
     * @return {@code value}
     * @throws IllegalArgumentException if {@code value} is negative.
     */
    @CanIgnoreReturnValue
    public static int checkNonNegative(int value, String name)
    {
        if (value < 0)
        {
            throw new IllegalArgumentException(
                    name + " cannot be negative but was: " + value
            );
        }
        return value;
    }

    public static void checkRemove(boolean canRemove)
    {
        Preconditions.checkState(canRemove,
                "no calls to next() since the last call to remove()"
        );
    }

}
