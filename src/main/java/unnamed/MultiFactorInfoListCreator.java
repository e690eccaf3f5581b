/*
 * Rebuilds a zzbb from a SafeParcel by reading field headers until the object's end offset. Field
 * 1 is read as a typed list of PhoneMultiFactorInfo, and all other fields are skipped. If field 1
 * is absent, zzbb gets null; if it repeats, the last one wins. ensureAtEnd then checks that
 * reading stopped exactly at the end offset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzbb;

import java.util.ArrayList;

public final class MultiFactorInfoListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList factors = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                factors = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbb(factors);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbb[i];
    }
}
