/*
 * A title and link pair for a diffable list, where identity depends on both fields and contents
 * never differ once identity matches.
 */
package unnamed;

import androidx.annotation.NonNull;

public class BrowserHistoryItem implements DiffableItem<BrowserHistoryItem> {

	public String title;
	public String link;

	public BrowserHistoryItem(String title, String link) {
		this.title = title;
		this.link = link;
	}

	@Override
	public boolean areItemsTheSame(@NonNull BrowserHistoryItem other) {
		// Both link and title must match, so a page whose title changes counts as a different
		// item, not an updated one.
		return StringUtils.equal(link, other.link) && StringUtils.equal(title, other.title);
	}

	@Override
	public boolean areContentsTheSame(@NonNull BrowserHistoryItem other) {
		// The identity check already covers every field, so items that match it need no content
		// comparison.
		return true;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * getUrl and getLink both return the same link field.
	 */
	public String getUrl() {
		return link;
	}

	public String getLink() {
		return link;
	}

	@Override
	public boolean isSameInstance(Object other) {
		// True for any BrowserHistoryItem, whatever its fields hold.
		return other instanceof BrowserHistoryItem;
	}
}
