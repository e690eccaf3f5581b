/*
 * Hosts an ExtensionSearchView as its whole layout and routes its clicks to other screens. A
 * keyword can arrive before the view exists or after it was destroyed, so search stores it in
 * pendingKeyword and onCreateView replays it on each new view. The view's presenter is attached in
 * onCreateView and detached in onDestroyView, which ties it to the view's lifetime.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.homesearch.extensions.ExtensionSearchView;
import com.cyvivia.app.ui.search.SearchFragment;

/**
 * The home search's extensions page: the keyword searched in every enabled extension
 * (ExtensionSearchView); a book opens its detail, "see all" the search inside that extension.
 */
public class SiteSearchFragment extends Fragment implements ExtensionSearchView.OnExtensionSearchListener {

    public ExtensionSearchView searchView;

    /**
     * Last keyword asked for; kept across view recreation and never cleared here.
     */
    public String pendingKeyword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        searchView = new ExtensionSearchView(requireContext());
        searchView.setOnExtensionSearchListener(this);
        searchView.attachPresenter();
        if (pendingKeyword != null) {
            searchView.search(pendingKeyword);
        }
        return searchView;
    }

    @Override
    public void onDestroyView() {
        searchView.detachPresenter();
        super.onDestroyView();
    }

    /**
     * Stored before forwarding so that a view created later still runs this keyword.
     */
    public void search(String keyword) {
        pendingKeyword = keyword;
        if (searchView != null) {
            searchView.search(keyword);
        }
    }

    @Override
    public void onBookClick(String url, String title, String cover) {
        // Only the url goes into the detail arguments; title and cover are not used.
        FragmentNavigator.open(requireActivity(), DetailFragment.class, DetailFragment.createArgs(url));
    }

    @Override
    public void onSeeAllClick(String extension, String keyword) {
        // Opens the search screen limited to that extension, prefilled with the same keyword.
        FragmentNavigator.open(requireActivity(), SearchFragment.class, SearchFragment.createArgumentsWithKey(extension, keyword));
    }
}
