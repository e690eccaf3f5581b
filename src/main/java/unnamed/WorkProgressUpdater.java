/*
 * WorkProgressSink built from a WorkDatabase and a WorkTaskExecutor. Its static block calls
 * WorkLog.tag once, on class initialization.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.WorkDatabase;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class WorkProgressUpdater implements WorkProgressSink {
    static {
        WorkLog.tag("WorkProgressUpdater");
    }

    public WorkProgressUpdater(
            @NonNull WorkDatabase database,
            @NonNull WorkTaskExecutor taskExecutor) {}

}
