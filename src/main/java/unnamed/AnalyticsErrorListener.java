/*
 * Forwards error callbacks whose tag is null or empty to the analytics object as an "_err" event
 * with origin "auto", passing the bundle through unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class AnalyticsErrorListener implements fc2 {

    public final h92 analytics;

    public AnalyticsErrorListener(h92 analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void a(String tag, String message, Bundle bundle) {
        if (!TextUtils.isEmpty(tag)) {
            e72.u();
            throw null;
        }
        analytics.X("auto", "_err", bundle);
    }

}
