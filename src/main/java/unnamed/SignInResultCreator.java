/*
 * Rebuilds a zzmk from a parcel written in SafeParcel format. The object header gives the end
 * position, and fields are then read one header at a time until that position is reached. Field 1
 * is read as a string and field 2 as a zzxq parcelable; every other field id is skipped. A field
 * that is absent leaves its value null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzmk;
import com.google.android.gms.internal.firebase_auth_api.zzxq;

public final class SignInResultCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        zzxq payload = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            // Fields can arrive in any order. If an id is repeated, the later value overwrites the
            // earlier one.
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 2: {
                    payload = SafeParcelReader.createParcelable(parcel, header, zzxq.CREATOR);
                    continue;
                }
                case 1: {
                    text = SafeParcelReader.createString(parcel, header);
                    continue;
                }
            }
        }
        // Throws if reading stopped anywhere other than the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzmk(text, payload);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Returns an array of length n whose elements are all null.
        return new zzmk[n];
    }
}
