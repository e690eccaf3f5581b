/*
 * Rebuilds a zzmu from a parcel in SafeParcel form: fields are read until the position held in
 * end, the field whose header gives 1 from j is read as a zzxd, and every other header is passed
 * to u.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzmu;
import com.google.android.gms.internal.firebase_auth_api.zzxd;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.v(parcel);
        zzxd data = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.o(parcel);
            // If several such fields appear the last one wins; with none, zzmu is built with null.
            if (SafeParcelReader.j(header) != 1) {
                SafeParcelReader.u(parcel, header);
            } else {
                data = (zzxd) SafeParcelReader.c(parcel, header, zzxd.CREATOR);
            }
        }
        SafeParcelReader.i(parcel, end);
        return new zzmu(data);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzmu[i];
    }
}
