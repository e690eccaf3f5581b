/*
 * Each of the three members throws NoSuchMethodError when called, so equality, hashing and bundle
 * creation through this class always fail.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class ResultStub implements ServiceApi.Result {

    @Override
    public final boolean equals(@Nullable Object object) {
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        throw new NoSuchMethodError();
    }

    public static Bundle createEmptyBundle() {
        throw new NoSuchMethodError();
    }

}
