/*
 * Binder proxy for the client telemetry service interface. n() writes its data into the parcel
 * from l() and sends that parcel through G2 with code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.zaaa;

public final class TelemetryServiceProxy extends jo0 implements ai0 {
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final void n(zaaa data) {
        Parcel parcel = l();
        ko0.c(parcel, data);
        G2(1, parcel);
    }
}
