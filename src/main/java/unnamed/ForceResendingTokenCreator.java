/*
 * Recreates a phone-auth resend token from a parcel by walking the safe-parcel object, skipping
 * every field, and returning a new empty token.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneAuthProvider;

public final class ForceResendingTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(header);
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // Verifies that the read position landed exactly on the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PhoneAuthProvider.ForceResendingToken();
    }

    @Override
    public final Object[] newArray(int i) {
        // Creates a token-typed array of length i.
        return new PhoneAuthProvider.ForceResendingToken[i];
    }
}
