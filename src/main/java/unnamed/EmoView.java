package unnamed;

import java.util.List;

/**
 * The emoji picker as EmoPresenterImpl drives it.
 */
public interface EmoView {

    void showLoading();

    void hideLoading();

    void onEmptyData();

    void showCategories(List<CategoryItem> list);
}
