package unnamed;

import com.cyvivia.app.extensions.models.Novel;

/**
 * A book row of an extension's list (discovery tab, genre list, search).
 */
public class NovelItem implements DiffableItem<NovelItem> {

    public final Novel novel;

    public NovelItem(Novel novel) {
        this.novel = novel;
    }

    public Novel getNovel() {
        return novel;
    }

    @Override
    public boolean areItemsTheSame(NovelItem newItem) {
        return novel.areItemsTheSame(newItem.novel);
    }

    @Override
    public boolean areContentsTheSame(NovelItem newItem) {
        return novel.areContentsTheSame(newItem.novel);
    }
}
