/*
 * Builds a notification with a title, expandable text, a tap intent and auto-cancel. It sets a
 * small icon, either the one given or the launcher icon plus a cover bitmap, and posts it under
 * the caller's id. Before each post the channel is created on API 26 and up. A SecurityException
 * from posting, such as a missing notification permission, is logged and the notice is dropped.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.cyvivia.app.R;

/**
 * Posts the app's notifications (extension updates, new chapters) on its notification channel.
 */
public class NotificationUtils {
    public static final String CHANNEL_ID = "notification";

    public static void showNotification(Context context, int id, String title, String text, int icon, PendingIntent intent) {
        NotificationCompat.Builder builder = createBuilder(context, title, text, intent);
        builder.setSmallIcon(icon);
        notify(context, id, builder);
    }

    /**
     * The cover URL is loaded as the large icon; it must be called off the main thread.
     */
    public static void showNotification(Context context, int id, String title, String text, String cover, PendingIntent intent) {
        NotificationCompat.Builder builder = createBuilder(context, title, text, intent);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        try {
            // Blocks until Glide has loaded a 128x128 bitmap, with no timeout; on failure the
            // notice is posted without a large icon.
            Bitmap bitmap = Glide.with(context).asBitmap().load(cover).submit(128, 128).get();
            builder.setLargeIcon(bitmap);
        } catch (Exception e) {
            AppLogger.log(e);
        }
        notify(context, id, builder);
    }

    private static NotificationCompat.Builder createBuilder(Context context, String title, String text, PendingIntent intent) {
        // setAutoCancel removes the notice when tapped; BigTextStyle lets long text expand past
        // one line.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(intent)
                .setAutoCancel(true);
    }

    /**
     * The lint warning is suppressed because a denied post surfaces as the SecurityException
     * caught below.
     */
    @SuppressWarnings("MissingPermission")
    private static void notify(Context context, int id, NotificationCompat.Builder builder) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        try {
            manager.notify(id, builder.build());
        } catch (SecurityException e) {
            AppLogger.log(e);
        }
    }
}
