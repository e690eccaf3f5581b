package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's media store. For the pickers: images and videos, newest first, by folder
 * (loadMedia, loadFolders). For the TTS background music: audio files (type 4; load, getFiles).
 */
public class MediaLoader {
    public static final int TYPE_AUDIO = 4;

    private final Context context;
    private final int type;
    private final List<MediaFile> files = new ArrayList<>();
    /** The folder (bucket id and name) of each media item that loadMedia returned. */
    private final Map<Uri, String[]> buckets = Collections.synchronizedMap(new HashMap<>());

    public MediaLoader(Context context) {
        this(context, 0);
    }

    public MediaLoader(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Images and videos of the given folder (all of them when the folder or its id is null),
     * newest first.
     */
    public List<Media> loadMedia(Folder folder) {
        List<Media> result = new ArrayList<>();
        Uri collection = MediaStore.Files.getContentUri("external");
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        };
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        if (folder != null && folder.getId() != null) {
            selection += " AND " + MediaStore.Images.ImageColumns.BUCKET_ID + "=?";
            args.add(folder.getId());
        }
        Cursor cursor = context.getContentResolver().query(collection, projection, selection,
                args.toArray(new String[0]), MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                boolean video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                Uri uri = ContentUris.withAppendedId(video
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                Media media = video
                        ? new VideoMedia(uri, cursor.getLong(2), cursor.getLong(3))
                        : new ImageMedia(uri, cursor.getLong(2));
                buckets.put(uri, new String[]{cursor.getString(4), cursor.getString(5)});
                result.add(media);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The folders of the given media: first the one standing for all media, then one per folder
     * in the order met, each with its newest item as cover and its count.
     */
    public List<Folder> loadFolders(List<Media> media) {
        List<Folder> result = new ArrayList<>();
        Folder all = new Folder(null, null, media.isEmpty() ? null : media.get(0).getUri());
        all.setCount(media.size());
        result.add(all);
        Map<String, Folder> byId = new LinkedHashMap<>();
        for (Media item : media) {
            String[] bucket = buckets.get(item.getUri());
            if (bucket == null || bucket[0] == null) {
                continue;
            }
            Folder folder = byId.get(bucket[0]);
            if (folder == null) {
                folder = new Folder(bucket[0], bucket[1], item.getUri());
                byId.put(bucket[0], folder);
            }
            folder.setCount(folder.getCount() + 1);
        }
        result.addAll(byId.values());
        return result;
    }

    /**
     * Loads the media files of this loader's type (audio for type 4) for getFiles.
     */
    public void load() {
        files.clear();
        if (type != TYPE_AUDIO) {
            return;
        }
        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA
        };
        Cursor cursor = context.getContentResolver().query(collection, projection, null, null,
                MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String data = cursor.getString(4);
                String folder = "";
                if (data != null && data.lastIndexOf('/') > 0) {
                    folder = data.substring(0, data.lastIndexOf('/'));
                }
                files.add(new AudioFile(cursor.getString(1), ContentUris.withAppendedId(collection, id),
                        folder, cursor.getString(2), cursor.getLong(3)));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The files that load found in the given folder; an empty folder name gives all of them.
     */
    public List<MediaFile> getFiles(String folder) {
        if (folder == null || folder.isEmpty()) {
            return new ArrayList<>(files);
        }
        List<MediaFile> result = new ArrayList<>();
        for (MediaFile file : files) {
            if (folder.equals(file.getFolder())) {
                result.add(file);
            }
        }
        return result;
    }
}
