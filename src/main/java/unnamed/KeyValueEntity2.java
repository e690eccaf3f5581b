package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Both columns are non-null and final, so Room builds instances through the two-argument
 * constructor.
 */
@Entity
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class KeyValueEntity2 {
    @ColumnInfo
    @NonNull
    public final String key;
    @ColumnInfo
    @NonNull
    public final String value;

    public KeyValueEntity2(@NonNull String key2, @NonNull String value2) {
        this.key = key2;
        this.value = value2;
    }
}
