/*
 * Rebuilds zzmc objects from a Parcel through SafeParcelReader. It loops while the parcel position
 * is below v, reads o on each step and switches on SafeParcelReader.j(o): case 1 reads a
 * PhoneAuthCredential through its CREATOR, case 2 a string, and any other case calls u. Both
 * values start as null, so a case that never occurs leaves that argument null in the zzmc.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzmc;
import com.google.firebase.auth.PhoneAuthCredential;

public final class PhoneAuthCredentialCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        PhoneAuthCredential phoneAuthCredential = null;
        String str = null;

        int v = SafeParcelReader.v(parcel);

        while (parcel.dataPosition() < v) {

            int o = SafeParcelReader.o(parcel);

            switch (SafeParcelReader.j(o)) {
                case 1:
                    phoneAuthCredential = SafeParcelReader.c(parcel, o, PhoneAuthCredential.CREATOR);
                    break;
                case 2:
                    str = SafeParcelReader.d(parcel, o);
                    break;
                default:
                    SafeParcelReader.u(parcel, o);
                    break;
            }

        }

        SafeParcelReader.i(parcel, v);

        return new zzmc(phoneAuthCredential, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzmc[i];
    }

}
