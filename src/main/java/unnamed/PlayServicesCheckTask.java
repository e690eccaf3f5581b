/*
 * Checks Google Play services availability on an AsyncTask background thread and reports the
 * outcome to a callback on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class PlayServicesCheckTask extends AsyncTask<Void, Void, Integer> {
    public final Context context;
    public final PlayServicesUtil.Callback callback;

    public PlayServicesCheckTask(Context context, PlayServicesUtil.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Integer doInBackground(Void... voids) {
        // Each checkAvailable failure type is turned into its status code; a check that returns
        // normally yields 0.
        try {
            PlayServicesUtil.checkAvailable(context);
        } catch (GooglePlayServicesRepairableException repairable) {
            return repairable.getConnectionStatusCode();
        } catch (GooglePlayServicesNotAvailableException notAvailable) {
            return notAvailable.errorCode;
        }
        return 0;
    }

    @Override
    public final void onPostExecute(Integer availabilityStatus) {
        // 0 means available. Any other code gets a resolution intent from the availability helper,
        // tagged with the string "pi", and the code and intent both go to onFailure.
        if (availabilityStatus == 0) {
            callback.onSuccess();
        } else {
            final Intent resolutionIntent = PlayServicesUtil.getAvailability()
                    .getErrorResolutionIntent(context, availabilityStatus, "pi");
            callback.onFailure(availabilityStatus, resolutionIntent);
        }
    }
}
