/*
 * All loading goes through loadPage, which appends each page's profiles to the shared items list.
 * It then hands the view a copy, with a trailing LoadMoreItem while more pages may exist. A
 * generation counter, raised on each reset, lets callbacks from an outdated search or reload drop
 * their results. Role and premium changes both end in onChanged, which reports the outcome and
 * reloads from page 1 on success.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through GET /api/admin/users (20 a page, a full page means more, shown by a loading row)
 * for the search text, and
 * sends role and premium changes; after a change the list is loaded again.
 */
public class UserListPresenterImpl extends BasePresenter<UserListView> implements UserListPresenter {

    public static final int PAGE_SIZE = 20;

    public final ForumApi api = ApiClient.getApi();
    public final List<DiffableItem> items = new ArrayList<>();
    public String search = "";
    public int page = 1;
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Raised by each reset load. A reply is applied only if the counter still holds the value it
     * had when the request was sent.
     */
    private int generation = 0;

    @Override
    public void loadUsers() {
        page = 1;
        hasMore = true;
        loadPage(true);
    }

    @Override
    public void loadMore() {
        // Blocks a second page request while one is running, and any request past the last page.
        // The view still gets onLoadMoreEnd, so its load-more indicator stops.
        if (loading || !hasMore) {
            view.onLoadMoreEnd();
            return;
        }
        loadPage(false);
    }

    @Override
    public void search(String query) {
        search = query == null ? "" : query;
        loadUsers();
    }

    public final void loadPage(boolean reset) {
        if (reset) {
            // Only resets raise the generation. A load-more started before a new search is
            // therefore discarded, while a plain load-more keeps the current generation.
            generation++;
        }
        final int requestGeneration = generation;
        loading = true;
        addDisposable(api.searchUsers(search, page, PAGE_SIZE)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> {
                    // Example: searching "a" sends generation 1, then searching "ab" sets it to 2.
                    // When the reply for "a" arrives, 1 != 2, so it is ignored and loading stays
                    // true for the newer request.
                    if (requestGeneration != generation) {
                        return;
                    }
                    loading = false;
                    // On a failed reply or null data, loading is cleared, but page, hasMore and
                    // items keep their values.
                    if (!response.isSuccess() || response.getData() == null) {
                        view.showError(response.getMessage());
                        return;
                    }
                    if (reset) {
                        items.clear();
                    }
                    for (UserProfile profile : response.getData()) {
                        items.add(new UserItem(profile));
                    }
                    // A full page of 20 means more may follow. For example, 20 rows advance page
                    // to 2, while 7 rows end paging. If the last page holds exactly 20 rows, one
                    // more request is sent, and it returns fewer.
                    hasMore = response.getData().size() >= PAGE_SIZE;
                    if (hasMore) {
                        page++;
                    }
                    // The view gets a copy, so the LoadMoreItem never enters items and later
                    // appends do not change a list the view already holds.
                    List<DiffableItem> list = new ArrayList<>(items);
                    if (hasMore) {
                        list.add(new LoadMoreItem());
                    }
                    view.showUsers(list);
                }, throwable -> {
                    if (requestGeneration != generation) {
                        return;
                    }
                    loading = false;
                    view.onLoadMoreEnd();
                    view.showError(throwable.getMessage());
                }));
    }

    @Override
    public void changeRole(String id, int role) {
        addDisposable(api.setRole(id, role)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> onChanged(response), throwable -> view.showError(throwable.getMessage())));
    }

    @Override
    public void updateUser(UserProfile userProfile) {
        // Sends the opposite of the profile's current premium flag, so the toggle depends on the
        // profile holding the server's current state.
        addDisposable(api.setPremium(userProfile.getId(), !userProfile.isPremium())
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(response -> onChanged(response), throwable -> view.showError(throwable.getMessage())));
    }

    private void onChanged(ApiResponse<Object> response) {
        if (response.isSuccess()) {
            view.onChangeSuccess(response.getMessage());
            loadUsers();
        } else {
            view.showError(response.getMessage());
        }
    }
}
