/*
 * Parcelable creator that rebuilds a zzly, reading the string of headers for which
 * SafeParcelReader.j gives 1 and passing every other header to u.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzly;

public final class StringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.v(parcel);
        String value = null;
        // Fields are read until the data position reaches end; without field 1 the value stays
        // null, and a repeated field keeps the last one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.o(parcel);
            if (SafeParcelReader.j(header) != 1) {
                SafeParcelReader.u(parcel, header);
            } else {
                value = SafeParcelReader.d(parcel, header);
            }
        }
        SafeParcelReader.i(parcel, end);
        return new zzly(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzly[size];
    }
}
