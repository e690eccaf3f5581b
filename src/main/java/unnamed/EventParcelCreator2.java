/*
 * Rebuilds a zzv from a safe-parcel. The object header gives the end position, and field headers
 * are scanned up to that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.events.zzv;
import com.google.android.gms.internal.drive.zzh;

import java.util.ArrayList;

public final class EventParcelCreator2 implements Parcelable.Creator<zzv> {
    @Override
    public final zzv createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<zzh> arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                // Field 3 holds the typed list. If it never appears, arrayList stays null and null
                // is passed to the constructor.
                case 3: {
                    arrayList = SafeParcelReader.createTypedList(parcel, header, zzh.CREATOR);
                    break;
                }
                default: {
                    // Other fields are skipped by their encoded length, so parcels with extra
                    // fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Checks that reading stopped exactly at the object's end before building the result.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzv(arrayList);
    }

    @Override
    public final zzv[] newArray(int n) {
        return new zzv[n];
    }
}
