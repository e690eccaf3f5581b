/*
 * Rebuilds a zzns from a parcel by reading field headers and keeping two string values, and
 * allocates zzns arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzns;

/**
 * Parcelable creator that reads two string fields into a {@link zzns}.
 */
public final class StringPairCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String str1 = null;
		int length = SafeParcelReader.v(parcel);

		String str2 = null;
		// Headers are read until the parcel position reaches the value returned by v. A header
		// whose j value is 1 sets str1, 2 sets str2, and any other header goes to u. A string
		// absent from the parcel stays null, and a repeated one keeps its last value.
		while (parcel.dataPosition() < length) {
			int header = SafeParcelReader.o(parcel);
			int k = SafeParcelReader.j(header);
			if (k != 1) {
				if (k != 2) {
					SafeParcelReader.u(parcel, header);
				} else
					str2 = SafeParcelReader.d(parcel, header);
			} else
				str1 = SafeParcelReader.d(parcel, header);

		}
		SafeParcelReader.i(parcel, length);
		return new zzns(str1, str2);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzns[size];
	}
}
