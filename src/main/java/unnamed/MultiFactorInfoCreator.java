/*
 * Rebuilds a zzag from a SafeParcelable parcel. It reads fields by id until the object's end
 * position and then checks that the parcel stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzag;

import java.util.ArrayList;

/**
 * Parcelable creator for {@link zzag}.
 */
public final class MultiFactorInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    String str2 = null;
    ArrayList arrayList = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      // Fields 1 and 2 are strings and field 3 is a typed list of PhoneMultiFactorInfo; any other
      // id is skipped, so unknown fields do not break reading and absent fields stay null.
      if (fieldId == 1) {
        str = SafeParcelReader.createString(parcel, readHeader);
      } else if (fieldId == 2) {
        str2 = SafeParcelReader.createString(parcel, readHeader);
      } else if (fieldId != 3) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        arrayList = SafeParcelReader.createTypedList(parcel, readHeader, PhoneMultiFactorInfo.CREATOR);
      }
    }
    // Throws if reading ended anywhere other than the end position taken from the header.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    zzag zzagVar = new zzag(str, str2, arrayList);
    return zzagVar;
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzag[size];
  }
}
