/*
 * Keeps a track list and at most one MediaPlayer: playMusic replaces any old player with a new one
 * for the current index, prepares it asynchronously and starts it when ready, and each completion
 * advances the index and calls playMusic again. The prepared flag lets pause and resume act only
 * on a player that has finished preparing, and releaseMusic clears both player and flag.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The background music played under the TTS voice: the chosen tracks one after the other, in a
 * loop, at the chosen volume, while background music is switched on in TtsSettings.
 */
public class PlaybackQueue {
    private final List<Uri> tracks = new ArrayList<>();
    private MediaPlayer player;
    private int index;
    private float volume = 0.5f;
    private boolean prepared;

    /**
     * Copies the list and restarts at the first track; a player already playing is not stopped.
     */
    public void setTracks(List<Uri> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);
        index = 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Starts the current track; does nothing while background music is off or no track is set. */
    public void playMusic() {
        if (!TtsSettings.getInstance().isBackgroundMusicEnabled() || tracks.isEmpty()) {
            return;
        }
        releaseMusic();
        // Wraps to the first track if the list shrank after the index was set.
        if (index >= tracks.size()) {
            index = 0;
        }
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            player.setDataSource(AppContextHolder.getContext(), tracks.get(index));
            player.setVolume(volume, volume);
            player.setOnCompletionListener(mp -> {
                // Loops the list: with 3 tracks, finishing track 2 gives (2 + 1) % 3 = 0.
                index = (index + 1) % tracks.size();
                playMusic();
            });
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
            });
            player.prepareAsync();
        } catch (Exception e) {
            // A failed setup leaves player null, so a later resumeMusic tries playMusic again.
            ErrorLogger.log(e);
            releaseMusic();
        }
    }

    public void pauseMusic() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumeMusic() {
        if (player != null) {
            // A player still preparing is left alone; its prepared listener starts it.
            if (prepared && !player.isPlaying()) {
                player.start();
            }
        } else {
            playMusic();
        }
    }

    public void releaseMusic() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
            prepared = false;
        }
    }
}
