/*
 * Checks the book detail sheet's cover picker from end to end in Robolectric. setUp registers
 * Photos for MediaStore's authority, so the picker's media queries get one fixed image row with id
 * 7. The test saves a book, shows its sheet and taps the cover. It then follows the started
 * activity into a BlankActivity that hosts MediaPickerFragment, picks the image row and presses
 * done. Finally it feeds the picker's result back to MainActivity and checks that the sheet's
 * coverUri is the photo's content URI.
 */
package com.cyvivia.app.user;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.view.base.BlankActivity;
import com.cyvivia.app.view.mediapicker.MediaPickerAdapter;
import com.cyvivia.app.view.mediapicker.MediaPickerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The cover picker of the detail sheet lists the device's photos and hands the picked one back. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Application app = ApplicationProvider.getApplicationContext();
        // Read permission is granted before any screen starts, so a permission check by the picker
        // finds it granted.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // setupContentProvider creates Photos and registers it under MediaStore.AUTHORITY, so
        // content resolver queries on media store URIs reach its query method.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
    }

    /** The device's media store, holding one photo. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor takes its column names from the caller's projection and fills the row
            // values by position. The six values therefore have to follow the order of the
            // picker's projection, and addRow throws IllegalArgumentException if the projection
            // does not have exactly six columns. The same row is returned whatever the URI,
            // selection or sort order.
            MatrixCursor photos = new MatrixCursor(projection);
            photos.addRow(new Object[]{7L, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 1_700_000_000L, 0L, "10", "Camera"});
            return photos;
        }

        @Override
        public String getType(Uri uri) {
            // The picker only reads, so the other operations answer with null or 0, meaning
            // nothing was found or changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedPhotoBecomesTheNewCover() throws Exception {
        // Book p1 is stored before the sheet opens, so newInstance("p1") has a book to show.
        Screens.save(Screens.book("p1", "Plain Cover"));
        MainActivity main = Screens.main();
        BookDetailDialogFragment detail = BookDetailDialogFragment.newInstance("p1");
        detail.show(main.getSupportFragmentManager(), "");
        // The cover has to be bound and to show a drawable before the tap, or the tap would reach
        // a sheet that has not loaded yet.
        waitFor(() -> detail.ivCover != null && detail.ivCover.getDrawable() != null);
        UserTaps.tap(detail.ivCover);
        // peekNextStartedActivityForResult looks at the request without removing it, so the wait
        // leaves the request in place for getNextStartedActivityForResult to take.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The fragment.name extra, the same one that Screens.next checks, names the fragment that
        // BlankActivity will host.
        assertEquals(MediaPickerFragment.class.getName(), request.intent.getStringExtra("fragment.name"));

        // The picker is built from the request's own intent, and setup() takes it to resumed, so
        // the fragment is in base_container.
        ActivityController<BlankActivity> picker = Robolectric.buildActivity(BlankActivity.class, request.intent).setup();
        MediaPickerFragment media = (MediaPickerFragment) picker.get().getSupportFragmentManager().findFragmentById(R.id.base_container);
        RecyclerView list = media.listMedia;
        // The list can hold view holders of other types, so the wait lasts until at least one
        // image holder is laid out.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof MediaPickerAdapter.ImageViewHolder) {
                    return true;
                }
            }
            return false;
        });
        // Every image row is tapped. Photos serves a single row, so this is one tap, on the photo
        // with id 7.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof MediaPickerAdapter.ImageViewHolder) {
                UserTaps.tap(list.getChildAt(i));
            }
        }
        UserTaps.tap(media.requireView().findViewById(R.id.btn_done));
        ShadowActivity done = shadowOf(picker.get());
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        // ContentUris.withAppendedId appends "/7" to the external images URI, which is the URI the
        // picker should derive from the row's id 7.
        Uri photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        assertEquals(photo, done.getResultIntent().getData());

        // The result goes back through MainActivity with the original request intent, so the sheet
        // that asked for it receives the picked URI.
        shadowOf(main).receiveResult(request.intent, done.getResultCode(), done.getResultIntent());
        assertNotNull(detail.coverUri);
        assertEquals(photo, detail.coverUri);
    }
}
