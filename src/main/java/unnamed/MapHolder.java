package unnamed;

import androidx.annotation.RestrictTo;

import java.util.HashMap;

/**
 * Holds no fields, so instances carry no state.
 */
public @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) class MapHolder {
    public MapHolder() {
        // The map is created but not kept.
        new HashMap<>();
    }
}
