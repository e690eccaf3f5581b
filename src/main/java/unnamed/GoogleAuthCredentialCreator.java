/*
 * Rebuilds a GoogleAuthCredential from a SafeParcel-encoded Parcel: the object header gives the
 * end position, field headers are read in a loop until it, and fields 1 and 2 become the id token
 * and access token.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.GoogleAuthCredential;

public final class GoogleAuthCredentialCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int c = SafeParcelReader.validateObjectHeader(parcel);
        String idToken = null;
        String accessToken = null;
        while (parcel.dataPosition() < c) {
            int fieldId = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(fieldId);
            switch (id) {
                case 1:
                    idToken = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 2:
                    accessToken = SafeParcelReader.createString(parcel, fieldId);
                    break;
                default:
                    // Unknown field ids are skipped, so extra fields do not break reading; a field
                    // absent from the parcel leaves its token null.
                    SafeParcelReader.skipUnknownField(parcel, fieldId);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, c);

        return new GoogleAuthCredential(idToken, accessToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleAuthCredential[size];
    }
}
