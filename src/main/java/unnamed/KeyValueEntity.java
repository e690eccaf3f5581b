package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class KeyValueEntity {
    @NonNull
    @ColumnInfo
    public final String key;

    @NonNull
    @ColumnInfo
    public final String value;

    public KeyValueEntity(@NonNull final String key, @NonNull final String value) {
        this.key = key;
        this.value = value;
    }
}
