/*
 * Parcelable.Creator that rebuilds a zzp from a SafeParcel-encoded parcel. It reads tagged fields
 * until the end position and passes all of them to the zzp constructor. Each field starts with a
 * default and is overwritten when its id appears; ids it does not know are handed to
 * SafeParcelReader.u. newArray makes typed zzp arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;

public final class ConditionalPropertyCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end bounds the loop below, which runs only while the parcel position is less than it.
        int end = SafeParcelReader.v(parcel);
        // These defaults stay in place for any field whose id is absent from the parcel, so most
        // fields end up null, 0 or false, while active and triggeredEventNameChanged start as
        // true.
        String str = null;
        String origin = null;
        String name = null;
        String triggeredUri = null;
        long creationTimestamp = 0;
        long triggeredTimestamp = 0;
        String triggerEventName = null;
        boolean active = true;
        boolean debugEvents = false;
        long triggerTimeout = 0x80000000;
        String timedOutEventName = null;
        long timedOutTimestamp = 0;
        long expiredTimestamp = 0;
        int triggerEventCount = 0;
        boolean triggeredEventNameChanged = true;
        boolean deleted = false;
        String contextValue = null;
        Boolean triggeredEventValueChanged = null;
        long eventTimestamp = 0;
        ArrayList<String> triggeredEventNames = null;
        String triggeredEventValue = null;
        String triggeredEventValueChangedCallback = "";

        // Fields may arrive in any order and as any subset; each pass takes k from
        // SafeParcelReader.o and switches on SafeParcelReader.j(k). For example, a parcel that
        // carries only ids 4 and 9 sets name and active and leaves the other twenty fields at
        // their defaults.
        while (parcel.dataPosition() < end) {
            int k = SafeParcelReader.o(parcel);
            // Ids 17 and 20 have no case here, so, like any other unlisted id, they fall through
            // to the default branch.
            switch (SafeParcelReader.j(k)) {
                // Case 2 fills str, which becomes the first constructor argument.
                case 2:
                    str = SafeParcelReader.d(parcel, k);
                    break;
                case 3:
                    origin = SafeParcelReader.d(parcel, k);
                    break;
                case 4:
                    name = SafeParcelReader.d(parcel, k);
                    break;
                case 5:
                    triggeredUri = SafeParcelReader.d(parcel, k);
                    break;
                case 6:
                    creationTimestamp = SafeParcelReader.r(parcel, k);
                    break;
                case 7:
                    triggeredTimestamp = SafeParcelReader.r(parcel, k);
                    break;
                case 8:
                    triggerEventName = SafeParcelReader.d(parcel, k);
                    break;
                case 9:
                    active = SafeParcelReader.k(parcel, k);
                    break;
                case 10:
                    debugEvents = SafeParcelReader.k(parcel, k);
                    break;
                case 11:
                    triggerTimeout = SafeParcelReader.r(parcel, k);
                    break;
                case 12:
                    timedOutEventName = SafeParcelReader.d(parcel, k);
                    break;
                case 13:
                    timedOutTimestamp = SafeParcelReader.r(parcel, k);
                    break;
                case 14:
                    expiredTimestamp = SafeParcelReader.r(parcel, k);
                    break;
                case 15:
                    triggerEventCount = SafeParcelReader.q(parcel, k);
                    break;
                case 16:
                    triggeredEventNameChanged = SafeParcelReader.k(parcel, k);
                    break;
                case 18:
                    deleted = SafeParcelReader.k(parcel, k);
                    break;
                case 19:
                    contextValue = SafeParcelReader.d(parcel, k);
                    break;
                case 21:
                    // Field 21 is read into a boxed Boolean, so it stays null when the id is
                    // absent.
                    triggeredEventValueChanged = SafeParcelReader.l(parcel, k);
                    break;
                case 22:
                    eventTimestamp = SafeParcelReader.r(parcel, k);
                    break;
                case 23:
                    // triggeredEventNames stays null, not an empty list, when id 23 is missing.
                    triggeredEventNames = SafeParcelReader.f(parcel, k);
                    break;
                case 24:
                    triggeredEventValue = SafeParcelReader.d(parcel, k);
                    break;
                case 25:
                    triggeredEventValueChangedCallback = SafeParcelReader.d(parcel, k);
                    break;
                default:
                    // An unknown id is passed to SafeParcelReader.u along with its header, instead
                    // of being read into a field.
                    SafeParcelReader.u(parcel, k);
                    break;
            }
        }
        // Called with end once the loop has finished, before the values reach the constructor.
        SafeParcelReader.i(parcel, end);
        // The argument order must match the zzp constructor exactly; several neighbouring
        // arguments share a type, so a swap would still compile and would quietly mix up fields.
        return new zzp(str, origin, name, triggeredUri, creationTimestamp, triggeredTimestamp, triggerEventName, active, debugEvents, triggerTimeout, timedOutEventName, timedOutTimestamp, expiredTimestamp, triggerEventCount, triggeredEventNameChanged, deleted, contextValue, triggeredEventValueChanged, eventTimestamp, triggeredEventNames, triggeredEventValue, triggeredEventValueChangedCallback);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a zzp array of the requested length whose elements start as null.
        return new zzp[size];
    }
}
