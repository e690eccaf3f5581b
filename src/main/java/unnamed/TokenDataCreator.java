/*
 * Parcelable.Creator that rebuilds a Google Play services TokenData from a Parcel. It reads tagged
 * fields in a loop until the parcel position reaches the end bound. Each known id fills one local,
 * and the locals then become the constructor arguments. Ids may come in any order or be absent;
 * absent fields keep their defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // x is the position at which the field loop stops.
        int x = SafeParcelReader.v(parcel);
        int versionCode = 0;
        Long expirationTimeSecs = null;
        ArrayList<String> scopes = null;
        String tokenString = null;
        String idTokenString = null;
        boolean isAccountData = false;
        boolean isIdTokenRequested = false;
        // Each pass reads one field id and dispatches on the value SafeParcelReader.j derives from
        // it; a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < x) {
            int fieldId = SafeParcelReader.o(parcel);
            switch (SafeParcelReader.j(fieldId)) {
                case 1:
                    versionCode = SafeParcelReader.q(parcel, fieldId);
                    break;
                case 2:
                    tokenString = SafeParcelReader.d(parcel, fieldId);
                    break;
                case 3:
                    expirationTimeSecs = SafeParcelReader.s(parcel, fieldId);
                    break;
                case 4:
                    isAccountData = SafeParcelReader.k(parcel, fieldId);
                    break;
                case 5:
                    isIdTokenRequested = SafeParcelReader.k(parcel, fieldId);
                    break;
                case 6:
                    scopes = SafeParcelReader.f(parcel, fieldId);
                    break;
                case 7:
                    idTokenString = SafeParcelReader.d(parcel, fieldId);
                    break;
                // Unknown ids are handed to SafeParcelReader.u so the loop can still move on to
                // the next field.
                default:
                    SafeParcelReader.u(parcel, fieldId);
                    break;
            }
        }
        SafeParcelReader.i(parcel, x);
        // Argument order differs from the case numbering: the token string comes before the
        // expiration time.
        return new TokenData(versionCode, tokenString, expirationTimeSecs, isAccountData, isIdTokenRequested, scopes, idTokenString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenData[size];
    }
}
