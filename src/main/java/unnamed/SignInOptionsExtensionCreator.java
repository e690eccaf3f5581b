/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a Parcel and creates typed arrays of it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInOptionsExtensionCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptionsExtensionParcelable[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.v(parcel);
        int versionCode = 0;
        int extensionType = 0;
        Bundle bundle = null;
        // Reads fields until the parcel position reaches end. Id 1 sets versionCode, id 2 sets
        // extensionType and id 3 sets the bundle; any other id is passed to u together with its
        // header. Fields that never appear keep their defaults of 0, 0 and null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.o(parcel);
            int fieldId = SafeParcelReader.j(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.u(parcel, header);
                    } else {
                        bundle = SafeParcelReader.a(parcel, header);
                    }
                } else {
                    extensionType = SafeParcelReader.q(parcel, header);
                }
            } else {
                versionCode = SafeParcelReader.q(parcel, header);
            }
        }
        SafeParcelReader.i(parcel, end);
        // The constructor takes the three values in field-id order: 1, then 2, then 3.
        return new GoogleSignInOptionsExtensionParcelable(versionCode, extensionType, bundle);
    }
}
