/*
 * Main-thread callback for a fragment attaching, given the fragment and the FragmentManager it
 * attached through.
 */
package unnamed;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentAttachListener {
	@MainThread
	void onFragmentAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment);
}
