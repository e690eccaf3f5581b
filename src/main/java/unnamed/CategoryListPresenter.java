/*
 * Loads the image entries of one category for the view, filling the local store from an album's
 * image links when it holds none. refresh() marks the view as connected, runs loadCategories on
 * the IO scheduler, and delivers the mapped items or the error on the main scheduler, where both
 * paths end by marking the view disconnected. Every subscription goes through addDisposable, so
 * the base presenter can release it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class CategoryListPresenter extends BasePresenter<ChannelListener> implements CategoryView {

    public CategoryRepository repository;
    public int categoryId;

    public CategoryListPresenter(int categoryId) {
        this.categoryId = categoryId;
        repository = CategoryRepository.getInstance();
    }

    @Override
    public void loadCategoryItem(long id) {
        addDisposable(repository.loadItem(id)
                .subscribeOn(ioScheduler())
                .subscribe()
        );
    }

    @Override
    public void refresh() {
        view.onConnected();
        //load categories
        addDisposable(Single.create(this::loadCategories)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showCategories, this::showError));
    }

    private void loadCategories(SingleEmitter<List<IdentifiedItem>> emitter) {
        List<CategoryEntity> categories = repository.getCategories(categoryId);
        //some case, no data in database
        if (categories == null || categories.isEmpty()) {
            categories = new ArrayList<>();
            if (categoryId != -1) {
                List<String> albumImages = ImageUrlFetcher.fetchImgurAlbumLinks(repository.findCategory(categoryId).getSource());
                for (int i = 0; i < albumImages.size(); i++) {
                    CategoryEntity entity = new CategoryEntity();
                    entity.setCategoryId(categoryId);
                    entity.setUrl(albumImages.get(i));
                    categories.add(entity);
                }
                //update in database
                repository.saveCategories(categories, categoryId);
                // Re-reads the stored rows so the mapped items take their ids from storage rather
                // than from the freshly built entities, which never had an id set.
                categories = repository.getCategories(categoryId);
            }
        }

        List<IdentifiedItem> items = ListUtils.map(categories, c -> new IdentifiedItem(c.getId(), c.getUrl(), c.getCategoryId()));

        // A disposed emitter means the subscription was already dropped while loading, so the
        // result is discarded instead of delivered.
        if (!emitter.isDisposed()) emitter.onSuccess(items);
    }

    private void showCategories(List categories) {
        view.onMessages(categories);
        view.onDisconnected();
    }

    private void showError(Throwable error) {
        AppLogger.logError(error);
        view.onDisconnected();
    }
}
