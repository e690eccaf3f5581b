/*
 * Feeds a pager with one fragment per URL. Each fragment carries its URL in its arguments bundle,
 * builds a full-size PhotoView when its view is created, and leaves the loading to ImageLoader.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * Full-screen image pages (PreviewImageFragment): one zoomable image per URL.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference rather than copied, so getCount reads the current size of this same list.
     */
    public final List<String> images;

    public ImagePagerAdapter(FragmentManager fm, List<String> images) {
        // With this behaviour only the fragment on screen reaches the resumed state, and its
        // neighbours stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.images = images;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions 0 to getCount() - 1, so the index always falls inside
        // the list.
        return ImagePageFragment.newInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /** One zoomable image, loaded from the "url" argument. */
    public static class ImagePageFragment extends Fragment {

        public static ImagePageFragment newInstance(String url) {
            Bundle args = new Bundle();
            // The URL goes into the arguments rather than a field so that it survives the manager
            // recreating the fragment from saved state.
            args.putString("url", url);
            ImagePageFragment fragment = new ImagePageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            PhotoView photoView = new PhotoView(inflater.getContext());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // requireArguments throws if the fragment was built without newInstance.
            ImageLoader.loadFragmentImage(this, requireArguments().getString("url"), photoView);
            return photoView;
        }
    }
}
