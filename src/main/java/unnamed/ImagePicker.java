/*
 * Builds and launches the media picker screen. The factory used decides whether a fragment or an
 * activity owns the request. The setters chain by returning the same builder. start packs mode and
 * maxCount into a bundle, builds the intent through FragmentNavigator, and starts it for a result
 * from that owner.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvivia.app.view.mediapicker.MediaPickerFragment;

/**
 * Opens the gallery picker (MediaPickerFragment) for a fragment or an activity; the picked Uri
 * comes back in onActivityResult under the request code. The mode is the picker's "media.type"
 * (1 when not set).
 */
public class ImagePicker {
    /**
     * Exactly one of fragment and activity is non-null, set by the factory; start uses the
     * fragment whenever it is present.
     */
    private final Fragment fragment;
    private final Activity activity;
    private int mode = 1;
    private int maxCount = 1;
    /**
     * Stays 0 unless setRequestCode or requestCode is called.
     */
    private int requestCode;

    private ImagePicker(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(fragment, null);
    }

    public static ImagePicker with(Fragment fragment) {
        return create(fragment);
    }

    public static ImagePicker from(Activity activity) {
        return new ImagePicker(null, activity);
    }

    public ImagePicker setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ImagePicker mode(int mode) {
        return setMode(mode);
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImagePicker requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public void start() {
        Bundle args = new Bundle();
        args.putInt("media.type", mode);
        args.putInt("max.count", maxCount);
        // requireContext throws when the fragment is not attached, so start must run while it is.
        Context context = fragment != null ? fragment.requireContext() : activity;
        Intent intent = FragmentNavigator.createIntent(context, MediaPickerFragment.class, args);
        if (fragment != null) {
            // Starting from the fragment sends the result to the fragment's own onActivityResult
            // rather than only to its activity's.
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
