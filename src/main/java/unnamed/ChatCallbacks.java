package unnamed;

import android.os.Bundle;

import java.util.List;

/**
 * Callbacks of the chat screen from its list and dialogs.
 */
public interface ChatCallbacks {

    void onImageClick(List<String> list, String url);

    void onDialogResult(ReaderSettings settings, int key, Bundle bundle);
}
