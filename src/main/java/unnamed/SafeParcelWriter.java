/*
 * Writes fields into a Parcel as tagged entries. Each header int holds the field id in its low 16
 * bits and a size in its high 16 bits, or all ones in the high bits, followed by a separate size
 * int. Fixed-size values get a header of size 4 or 8. Variable data follows a placeholder size
 * that endVariableSection fills in once the length is known, and beginObjectHeader and
 * finishObjectHeader wrap a whole object the same way. Each begin call must be matched by an end
 * call, using its returned position, on the same parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

public class SafeParcelWriter {

    public static int beginObjectHeader(@RecentlyNonNull Parcel parcel) {
        // The returned position is the one finishObjectHeader needs in order to fill in the
        // object's total size.
        return beginVariableSection(parcel, 20293);
    }

    public static void finishObjectHeader(@RecentlyNonNull Parcel parcel, int header) {
        endVariableSection(parcel, header);
    }

    public static void writeBooleanObject(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull Boolean boolValue, boolean available) {
        // A null value with available false writes nothing, so the field is absent; with available
        // true, a header of size zero records it as present but empty.
        if (boolValue == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        writeHeader(parcel, field, 4);
        // A boolean takes a full 4-byte int.
        parcel.writeInt(boolValue ? 1 : 0);
    }

    public static void writeFloatObject(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull Float floatValue, boolean available) {
        if (floatValue == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        writeHeader(parcel, field, 4);
        parcel.writeFloat(floatValue);
    }

    public static void writeDoubleObject(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull Double doubleValue, boolean available) {
        if (doubleValue == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        writeHeader(parcel, field, 8);
        parcel.writeDouble(doubleValue);
    }

    public static void writeLongObject(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull Long longValue, boolean available) {
        if (longValue == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        writeHeader(parcel, field, 8);
        parcel.writeLong(longValue);
    }

    public static int beginVariableSection(Parcel parcel, int field) {
        // OR with -65536 sets the top 16 bits to ones, marking that a size int follows, and the 0
        // written next is that size's placeholder. The returned position is just past it, so
        // header - 4 points at the placeholder.
        parcel.writeInt(field | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int field, int size) {
        // The 16-bit slot cannot hold 65535 or more, since all ones is the marker, so such sizes
        // use the long form.
        if (size >= 65535) {
            parcel.writeInt(field | -65536);
            parcel.writeInt(size);
            return;
        }
        // For example, field 3 with size 4 packs into 0x00040003; a field id wider than 16 bits
        // would spill into the size bits.
        parcel.writeInt(field | (size << 16));
    }

    public static void writeBoolean(@RecentlyNonNull Parcel parcel, int field, boolean boolValue) {
        writeHeader(parcel, field, 4);
        parcel.writeInt(boolValue ? 1 : 0);
    }

    public static void writeBundle(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull Bundle bundle, boolean available) {
        if (bundle == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int header = beginVariableSection(parcel, field);
        parcel.writeBundle(bundle);
        endVariableSection(parcel, header);
    }

    public static void writeInt(@RecentlyNonNull Parcel parcel, int field, int intValue) {
        writeHeader(parcel, field, 4);
        parcel.writeInt(intValue);
    }

    public static void writeLong(@RecentlyNonNull Parcel parcel, int field, long longValue) {
        writeHeader(parcel, field, 8);
        parcel.writeLong(longValue);
    }

    public static void writeIntArray(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull int[] intArray, boolean available) {
        if (intArray == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int header = beginVariableSection(parcel, field);
        parcel.writeIntArray(intArray);
        endVariableSection(parcel, header);
    }

    public static void writeParcelable(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull Parcelable parcelable, int types, boolean available) {
        if (parcelable == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int header = beginVariableSection(parcel, field);
        parcelable.writeToParcel(parcel, types);
        endVariableSection(parcel, header);
    }

    public static void writeIBinder(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull IBinder iBinder, boolean available) {
        if (iBinder == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int header = beginVariableSection(parcel, field);
        parcel.writeStrongBinder(iBinder);
        endVariableSection(parcel, header);
    }

    public static void writeString(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull String stringValue, boolean available) {
        if (stringValue == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int header = beginVariableSection(parcel, field);
        parcel.writeString(stringValue);
        endVariableSection(parcel, header);
    }

    public static void writeStringList(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull List<String> stringList, boolean available) {
        if (stringList == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int header = beginVariableSection(parcel, field);
        parcel.writeStringList(stringList);
        endVariableSection(parcel, header);
    }

    public static void writeStringArray(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull String[] stringArray, boolean available) {
        if (stringArray == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int header = beginVariableSection(parcel, field);
        parcel.writeStringArray(stringArray);
        endVariableSection(parcel, header);
    }

    public static <T extends Parcelable> void writeTypedArray(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull T[] tArray, int types, boolean available) {
        if (tArray == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int header = beginVariableSection(parcel, field);
        // The element count comes first; each element is then either a single 0 for null or a
        // length-prefixed item.
        int tSize = tArray.length;
        parcel.writeInt(tSize);
        for (int i = 0; i < tSize; ++i) {
            T t = tArray[i];
            if (t == null) {
                parcel.writeInt(0);
            } else {
                writeItem(parcel, t, types);
            }
        }
        endVariableSection(parcel, header);
    }

    public static <T extends Parcelable> void writeItem(Parcel parcel, T item, int types) {
        // The 1 written here is a slot that is overwritten with the item's byte length once
        // writeToParcel returns; an item that writes 12 bytes leaves 12 in the slot.
        int header = parcel.dataPosition();
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        item.writeToParcel(parcel, types);
        int end = parcel.dataPosition();
        parcel.setDataPosition(header);
        parcel.writeInt(end - start);
        // The position returns to the end so that later writes append after the item instead of
        // overwriting it.
        parcel.setDataPosition(end);
    }

    public static <T extends Parcelable> void writeTypedList(@RecentlyNonNull Parcel parcel, int field, @RecentlyNonNull List<T> tList, boolean available) {
        if (tList == null) {
            if (available) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int header = beginVariableSection(parcel, field);
        int tSize = tList.size();
        parcel.writeInt(tSize);
        for (int i = 0; i < tSize; ++i) {
            T t = tList.get(i);
            if (t == null) {
                parcel.writeInt(0);
            } else {
                // Items in a list are written with flags 0, whereas writeTypedArray passes its
                // types argument to each item.
                writeItem(parcel, t, 0);
            }
        }
        endVariableSection(parcel, header);
    }

    public static void endVariableSection(Parcel parcel, int header) {
        int end = parcel.dataPosition();
        // Jumps back to the placeholder and stores only the bytes after it; a header of 8 and an
        // end of 28 write 20 at position 4, then the position returns to 28 for further writes.
        parcel.setDataPosition(header - 4);
        parcel.writeInt(end - header);
        parcel.setDataPosition(end);
    }
}
