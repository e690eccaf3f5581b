/*
 * Rebuilds a zzr from a safe-parcel. It reads the object header to learn where the payload ends,
 * then reads one field header at a time and fills up to three nested parcelables by field id 1, 2
 * or 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.zze;

public final class AuthDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzx user = null;
        zzp additionalInfo = null;
        zze credential = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
            case 1:
                user = (zzx)SafeParcelReader.createParcelable(parcel, header, zzx.CREATOR);
                break;
            case 2:
                additionalInfo = (zzp)SafeParcelReader.createParcelable(parcel, header, zzp.CREATOR);
                break;
            case 3:
                credential = (zze)SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                break;
            // Unknown ids are skipped by their stored length, and a field missing from the parcel
            // stays null and is passed on as null.
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading stopped anywhere but the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzr(user, additionalInfo, credential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }
}
