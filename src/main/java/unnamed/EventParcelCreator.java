/*
 * Reads and writes zzkq objects in the SafeParcel format, a header-framed object whose values are
 * tagged with field ids 1 to 8. createFromParcel walks the tagged fields up to the end offset from
 * the object header and dispatches on each id, while writeEventToParcel emits the same ids between
 * beginObjectHeader and finishObjectHeader, so both sides must agree on which id holds which type.
 * newArray backs Parcelable's typed array creation.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzkq;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzkq[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the absolute parcel position where this object's data stops; the
        // loop below reads until it reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        Long longObject = null;
        Float floatObject = null;
        String secondString = null;
        String thirdString = null;
        Double doubleObject = null;
        // Fields absent from the parcel keep these defaults: null for the strings and boxed
        // numbers, zero for the primitive long and int.
        long longValue = 0;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    longObject = SafeParcelReader.readLongObject(parcel, header);
                    break;
                case 5:
                    floatObject = SafeParcelReader.readFloatObject(parcel, header);
                    break;
                case 6:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    doubleObject = SafeParcelReader.readDoubleObject(parcel, header);
                    break;
                default:
                    // Unrecognised ids are skipped by their encoded size, so a parcel carrying
                    // extra fields still reads without error.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end offset, catching a header or field
        // size that disagrees with the data.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzkq(intValue, firstString, longValue, longObject, floatObject, secondString, thirdString, doubleObject);
    }

    public static void writeEventToParcel(zzkq item, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, item.n);
        SafeParcelWriter.writeString(parcel, 2, item.o, false);
        SafeParcelWriter.writeLong(parcel, 3, item.p);
        SafeParcelWriter.writeLongObject(parcel, 4, item.q, false);
        // Field 5 always receives null here, and with writeNull false nothing is written for it,
        // so a reader of this output leaves floatObject null.
        SafeParcelWriter.writeFloatObject(parcel, 5, null, false);
        SafeParcelWriter.writeString(parcel, 6, item.r, false);
        SafeParcelWriter.writeString(parcel, 7, item.s, false);
        SafeParcelWriter.writeDoubleObject(parcel, 8, item.t, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
