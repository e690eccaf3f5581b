/*
 * Wraps a Genre as a diffable list item: two items are the same when their genres' inputs are
 * equal, contents always count as unchanged, and any GenreItem counts as the same kind.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.cyvivia.app.extensions.models.Genre;

public class GenreItem implements DiffableItem<GenreItem> {
    public final Genre genre;

    public GenreItem(Genre genre) {
        this.genre = genre;
    }

    public Genre getGenre() {
        return genre;
    }

    @Override
    public boolean areContentsTheSame(@NonNull GenreItem item) {
        return true;
    }

    @Override
    public boolean areItemsTheSame(@NonNull GenreItem item) {
        return genre.getInput().equals(item.genre.getInput());
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof GenreItem;
    }
}
