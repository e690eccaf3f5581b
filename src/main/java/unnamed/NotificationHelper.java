/*
 * Keeps the read-aloud notification in step with a media session. The service creates the helper,
 * may attach a MediaSessionCompat, then calls showNotification, which loads the cover, activates
 * the session and posts. Later, updateState and updateChapterTitle store the new values and repost
 * through notifyIfShown, which does nothing until a title is set. Every build uses the stored
 * title, chapter, cover and state and also pushes them into the session's metadata. dismiss
 * deactivates and releases the session, leaves the foreground and cancels the notification.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.texttospeech.TextToSpeechService;

import java.util.concurrent.TimeUnit;

/**
 * The media notification of the read-aloud service: book title, chapter title and cover, with
 * previous, play or pause, next and stop buttons that go to TextToSpeechService. The first one
 * makes the service a foreground service.
 */
public class NotificationHelper {
    /**
     * Used as both the channel id and its user-visible name.
     */
    private static final String CHANNEL_ID = "Text To Speech";
    /**
     * One fixed id for startForeground, notify and cancel, so every post replaces the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 1102;

    private final Service service;
    private MediaSessionCompat session;
    private String title;
    private String chapterTitle;
    private Bitmap cover;
    /**
     * Starts as playing, so the first build shows a Pause button and an ongoing notification.
     */
    private int state = PlaybackStateCompat.STATE_PLAYING;

    public NotificationHelper(Service service) {
        this.service = service;
        // Channels exist only from API 26; IMPORTANCE_LOW posts the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
            NotificationManagerCompat.from(service).createNotificationChannel(channel);
        }
    }

    public void attachSession(MediaSessionCompat session) {
        this.session = session;
    }

    /** Shows the notification for a book and makes the service a foreground service. */
    public void showNotification(BookEntity book, String title, String chapterTitle, String coverUrl) {
        this.title = title;
        this.chapterTitle = chapterTitle;
        // Cleared first, so a failed or skipped load shows no cover rather than the previous
        // book's.
        this.cover = null;
        if (!TextUtils.isEmpty(coverUrl)) {
            try {
                // Blocks the calling thread for up to ten seconds; a failure or timeout is logged
                // and the notification goes on without a cover.
                cover = Glide.with(service).asBitmap().load(coverUrl).submit(256, 256).get(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        if (session != null) {
            session.setActive(true);
        }
        service.startForeground(NOTIFICATION_ID, build());
    }

    /** PlaybackStateCompat.STATE_PLAYING or STATE_PAUSED. */
    public void updateState(int state) {
        this.state = state;
        if (session != null) {
            // The same actions are offered in every state; position is unknown and speed is 1.
            session.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_FAST_FORWARD)
                    .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                    .build());
        }
        notifyIfShown();
    }

    public void updateChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
        notifyIfShown();
    }

    public void dismiss() {
        if (session != null) {
            session.setActive(false);
            session.release();
        }
        service.stopForeground(true);
        NotificationManagerCompat.from(service).cancel(NOTIFICATION_ID);
    }

    private void notifyIfShown() {
        // title stays null until showNotification, so updates that come earlier only change the
        // stored fields.
        if (title != null) {
            NotificationManagerCompat.from(service).notify(NOTIFICATION_ID, build());
        }
    }

    private android.app.Notification build() {
        if (session != null) {
            // The session metadata shows the chapter as the title and the book as the album,
            // beside the cover.
            session.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, chapterTitle)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, title)
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover)
                    .build());
        }
        // Ongoing only while playing, so a paused notification can be swiped away.
        boolean playing = state == PlaybackStateCompat.STATE_PLAYING;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app_notification)
                .setContentTitle(title)
                .setContentText(chapterTitle)
                .setLargeIcon(cover)
                .setOnlyAlertOnce(true)
                .setOngoing(playing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(R.drawable.ic_tts_prev, "Previous", action("action.change.state.tts.skip.to.prev", 1))
                .addAction(playing ? R.drawable.ic_noti_pause : R.drawable.ic_noti_play, playing ? "Pause" : "Play",
                        action("action.change.state.tts", 2))
                .addAction(R.drawable.ic_tts_next, "Next", action("action.change.state.tts.skip.to.next", 3))
                .addAction(R.drawable.ic_notification_close, "Stop", action("action.stop.tts", 4));
        // Indices follow the addAction order: Previous, Play or Pause, and Next show when
        // collapsed; Stop shows only when expanded.
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2);
        if (session != null) {
            style.setMediaSession(session.getSessionToken());
        }
        builder.setStyle(style);
        // Null when the package has no launch activity; the notification then has no tap action.
        Intent launch = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(service, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    private PendingIntent action(String action, int requestCode) {
        Intent intent = new Intent(service, TextToSpeechService.class).setAction(action);
        // Each button has its own request code, 1 to 4, and the PendingIntent is immutable, so the
        // service receives the intent exactly as built here.
        return PendingIntent.getService(service, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
