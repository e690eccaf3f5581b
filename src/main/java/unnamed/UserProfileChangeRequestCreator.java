/*
 * Rebuilds a UserProfileChangeRequest from a SafeParcel by reading field headers until the end
 * offset. Field 2 holds the display name, 3 the photo URI string, and 4 and 5 the two remove
 * flags; any other field is skipped. A missing field keeps its default, null for the strings and
 * false for the flags, and a repeated field keeps its last value. ensureAtEnd then checks that
 * reading ended exactly at the end offset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class UserProfileChangeRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean removeDisplayName = false;
        String displayName = null;
        String photoUri = null;
        boolean removePhotoUri = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    switch (fieldId) {
                        case 4:
                            removeDisplayName = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            removePhotoUri = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                } else {
                    photoUri = SafeParcelReader.createString(parcel, header);
                }
            } else {
                displayName = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the strings first and then the flags, in a different order from
        // the field ids: displayName (2), photoUri (3), removeDisplayName (4), removePhotoUri (5).
        return new UserProfileChangeRequest(displayName, photoUri, removeDisplayName, removePhotoUri);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UserProfileChangeRequest[i];
    }
}
