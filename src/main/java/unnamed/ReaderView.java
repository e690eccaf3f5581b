/*
 * Display contract for a reader screen: title, settings, an image by Uri, scroll and page
 * positions, font size, a styled description and loading state.
 */
package unnamed;

import android.net.Uri;
import android.text.Spanned;

public interface ReaderView extends MvpPresenter<ReaderPresenter> {
	void showTitle(String title);

	void showSettings(ReaderSettings settings);

	void showImage(Uri url);

	void setScrollPosition(long position);

	void setPageIndex(long index);

	void setFontSize(int i);

	void showDescription(Spanned spanned);

	void showLoading();

	void hideLoading();
}
