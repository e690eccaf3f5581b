package unnamed;

import com.cyvivia.app.reader.core.views.chap.horizontal.HorizontalChapFragment;

import java.util.List;

/**
 * A paged chapter of the Chinese reader; its text is converted by ChineseChapterPresenter.
 */
public class ChineseHorizontalChapFragment extends HorizontalChapFragment implements ItemsHolder {

    @Override
    public IChapterPresenter createPresenter(BookSource source, String mangaId) {
        return new ChineseChapterPresenter(source, mangaId);
    }

    @Override
    public List<ConvertedToken> getItems() {
        return presenter instanceof ChineseChapterPresenter ? ((ChineseChapterPresenter) presenter).getTokens() : null;
    }
}
