/*
 * Immutable value that holds a notification id, a notification and a foreground service type, with
 * equality, hashing and text output built over all three fields.
 */
package unnamed;

import android.app.Notification;

import androidx.annotation.NonNull;

public final class ForegroundInfo {
    public final int mNotificationId;
    public final int mForegroundServiceType;
    @NonNull
    public final Notification mNotification;

    public ForegroundInfo(int notificationId, @NonNull Notification notification,
                          int foregroundServiceType) {
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    /**
     * @return the ID of the notification.
     */
    public int getNotificationId() {
        return mNotificationId;
    }

    /**
     * @return the type of foreground service.
     */
    public int getForegroundServiceType() {
        return mForegroundServiceType;
    }

    /**
     * @return the notification.
     */
    @NonNull
    public Notification getNotification() {
        return mNotification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass instead of instanceof, so only exact ForegroundInfo instances can compare
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        ForegroundInfo that = (ForegroundInfo) o;

        if (mNotificationId != that.mNotificationId) return false;
        if (mForegroundServiceType != that.mForegroundServiceType) return false;
        // The notification is compared last, after the two cheap int checks have passed.
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using a multiplier of 31. For
        // example, id 1 and type 0 give 31*1+0 = 31, and then 31*31 + h = 961 + h, where h is the
        // notification's hash.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId=" + mNotificationId
                + ", mForegroundServiceType=" + mForegroundServiceType
                + ", mNotification=" + mNotification
                + '}';
    }
}
