package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The gallery picker under the name the ebook export screen uses for its cover.
 */
public final class CoverPicker {
    private CoverPicker() {
    }

    public static ImagePicker with(Fragment fragment) {
        return ImagePicker.with(fragment);
    }
}
