package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zai;

import java.util.ArrayList;

public final class StringListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read up to the end position taken from the parcel header.
        int end = SafeParcelReader.v(parcel);
        // A field missing from the parcel leaves its value null in the result.
        ArrayList<String> stringList = null;
        String string = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.o(parcel);
            switch (SafeParcelReader.j(header)) {
                case 1:
                    stringList = SafeParcelReader.f(parcel, header);
                    break;
                case 2:
                    string = SafeParcelReader.d(parcel, header);
                    break;
                // Any field id other than 1 or 2 falls here, so unknown fields do not stop
                // reading.
                default:
                    SafeParcelReader.u(parcel, header);
                    break;
            }
        }
        SafeParcelReader.i(parcel, end);
        return new zai(stringList, string);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zai[size];
    }
}
