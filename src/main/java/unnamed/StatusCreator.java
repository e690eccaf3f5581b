/*
 * Rebuilds a Status from a Parcel whose fields each carry an id. Each loop pass splits the value
 * from SafeParcelReader.o with getFieldId, stores fields 1 to 4 and 1000, and hands any other
 * field to SafeParcelReader.u. The loop runs until the data position reaches the bound obtained at
 * the start, after which the collected values go to the Status constructor.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        ConnectionResult connectionResult = null;
        String statusMessage = null;
        int versionCode = 0;
        int statusCode = 0;
        // Despite its name, this value is used as the end position: the loop runs while
        // dataPosition stays below it.
        int parcelStart = SafeParcelReader.v(parcel);
        while (parcel.dataPosition() < parcelStart) {
            int parcelField = SafeParcelReader.o(parcel);
            int fieldType = SafeParcelReader.getFieldId(parcelField);
            // Field ids map to the status code (1), message (2), PendingIntent (3),
            // ConnectionResult (4) and version code (1000). Ids may come in any order, a repeated
            // id keeps its last value, and absent fields stay null or 0.
            if (fieldType != 1) {
                if (fieldType != 2) {
                    if (fieldType != 3) {
                        if (fieldType != 4) {
                            if (fieldType != 1000) {
                                SafeParcelReader.u(parcel, parcelField);
                            } else {
                                versionCode = SafeParcelReader.q(parcel, parcelField);
                            }
                        } else {
                            connectionResult = SafeParcelReader.createParcelable(parcel, parcelField, ConnectionResult.CREATOR);
                        }
                    } else {
                        pendingIntent = SafeParcelReader.createParcelable(parcel, parcelField, PendingIntent.CREATOR);
                    }
                } else {
                    statusMessage = SafeParcelReader.createString(parcel, parcelField);
                }
            } else {
                statusCode = SafeParcelReader.q(parcel, parcelField);
            }
        }
        SafeParcelReader.i(parcel, parcelStart);
        return new Status(versionCode, statusCode, statusMessage, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as Status[] so that arrays built here hold the Status objects this creator
        // returns.
        return new Status[size];
    }
}
