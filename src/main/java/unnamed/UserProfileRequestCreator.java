/*
 * Parcelable creator that rebuilds a zznu: headers for which SafeParcelReader.j gives 1 are read
 * as a UserProfileChangeRequest through its CREATOR, 2 as a string, and any other is passed to u.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zznu;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class UserProfileRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.v(parcel);
        UserProfileChangeRequest request = null;
        String value = null;
        // Fields may arrive in any order; an absent field leaves its variable null, so zznu may
        // receive nulls, and a repeated one keeps the last value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.o(parcel);
            int fieldId = SafeParcelReader.j(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.u(parcel, header);
                } else {
                    value = SafeParcelReader.d(parcel, header);
                }
            } else {
                request = SafeParcelReader.c(parcel, header, UserProfileChangeRequest.CREATOR);
            }
        }
        SafeParcelReader.i(parcel, end);
        return new zznu(request, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zznu[size];
    }
}
