/*
 * Builds a zzmi from a Parcel. It reads until the parcel's data position reaches the bound
 * returned by SafeParcelReader.v. Values read in switch cases 1, 2 and 3 become its three strings,
 * in whatever order they appear, and every other case goes to SafeParcelReader.u. A string whose
 * case never occurs stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzmi;

/** Implementation of {@link Parcelable.Creator} for {@link zzmi} */
public final class ZzmiCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int end = SafeParcelReader.v(in);
    String email = null;
    String credential = null;
    String token = null;
    // The loop ends once the data position reaches end, so every header read lies before that
    // bound.
    while (in.dataPosition() < end) {
      int header = SafeParcelReader.o(in);
      switch (SafeParcelReader.j(header)) {
        case 1:
          email = SafeParcelReader.d(in, header);
          break;
        case 2:
          credential = SafeParcelReader.d(in, header);
          break;
        case 3:
          token = SafeParcelReader.d(in, header);
          break;
        default:
          SafeParcelReader.u(in, header);
      }
    }
    SafeParcelReader.i(in, end);
    return new zzmi(email, credential, token);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzmi[size];
  }
}
