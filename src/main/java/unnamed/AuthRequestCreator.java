/*
 * Rebuilds a zzwj from a Parcel. It reads tagged fields in a loop up to an end position, then
 * passes every collected value to the zzwj constructor. newArray supplies the typed array that the
 * Parcelable.Creator contract asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzwj;
import com.google.android.gms.internal.firebase_auth_api.zzwu;
import com.google.android.gms.internal.firebase_auth_api.zzwy;
import com.google.firebase.auth.zze;

import java.util.ArrayList;

public final class AuthRequestCreator implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int size) {
		return new zzwj[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.v(parcel);
		// Each local starts at its default (null, false or 0L), and that is what zzwj receives for
		// any field id absent from the parcel.
		String field2 = null;
		String field3 = null;
		boolean field4 = false;
		String field5 = null;
		String field6 = null;
		zzwy field7 = null;
		String field8 = null;
		String field9 = null;
		long field10 = 0L;
		long field11 = 0L;
		boolean field12 = false;
		zze field13 = null;
		ArrayList<zzwu> field14 = null;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.o(parcel);
			// The number taken from each header picks which local is filled. Ids 2 through 14 are
			// known, and a later header with the same id overwrites the earlier value.
			switch (SafeParcelReader.j(header)) {
				case 14 -> 
					field14 = SafeParcelReader.h(parcel, header, zzwu.CREATOR);
				case 13 -> 
					field13 = SafeParcelReader.c(parcel, header, zze.CREATOR);
				case 12 -> 
					field12 = SafeParcelReader.k(parcel, header);
				case 11 -> 
					field11 = SafeParcelReader.r(parcel, header);
				case 10 -> 
					field10 = SafeParcelReader.r(parcel, header);
				case 9 -> 
					field9 = SafeParcelReader.d(parcel, header);
				case 8 -> 
					field8 = SafeParcelReader.d(parcel, header);
				case 7 -> 
					field7 = SafeParcelReader.c(parcel, header, zzwy.CREATOR);
				case 6 -> 
					field6 = SafeParcelReader.d(parcel, header);
				case 5 -> 
					field5 = SafeParcelReader.d(parcel, header);
				case 4 -> 
					field4 = SafeParcelReader.k(parcel, header);
				case 3 -> 
					field3 = SafeParcelReader.d(parcel, header);
				case 2 -> 
					field2 = SafeParcelReader.d(parcel, header);
				default -> 
					SafeParcelReader.u(parcel, header);
			}
		}
		SafeParcelReader.i(parcel, end);
		// Arguments follow field ids 2 to 14 in order, so a new field needs both a new case and a
		// constructor argument in the matching place.
		return new zzwj(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14);
	}
}
