/*
 * A section header row of the download list, identified by its title.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Section header of the download list ("Downloading", "Finished").
 */
public class DownloadHeader implements DiffableItem<DownloadHeader> {
    public final String title;

    public DownloadHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSameInstance(Object item) {
        // Uses instanceof instead of the default exact-class check, so subclasses also count as
        // headers for the comparisons.
        return item instanceof DownloadHeader;
    }

    @Override
    public boolean areItemsTheSame(@NonNull DownloadHeader item) {
        return title.equals(item.title);
    }

    @Override
    public boolean areContentsTheSame(@NonNull DownloadHeader item) {
        // Contents always match, because the title already decides identity; a header whose title
        // changes is replaced, not rebound.
        return true;
    }
}
