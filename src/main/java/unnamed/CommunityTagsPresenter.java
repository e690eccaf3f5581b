package unnamed;

import android.text.Spanned;
import android.text.TextUtils;

import com.cyvivia.app.R;

import java.util.Collection;

/**
 * Loads one forum topic and updates its title, HTML content and comma-joined tag ids.
 */
public class CommunityTagsPresenter extends BasePresenter<CommunityTagsView> implements CommunityTagsContract {
  
  public final Repository client = ApiClient.getRepository();
  public final int forumId;
  public Book item;

  public CommunityTagsPresenter(int forumId) {
    this.forumId = forumId;
  }

  @Override
  public void loadData() {
    // Only a success response stores item and shows it. The error consumer swallows failures, so
    // RxJava has an onError handler and no error reaches the view.
    addDisposable(client.getTopic(forumId)
            .subscribeOn(ioScheduler())
            .observeOn(uiScheduler()).subscribe(
                    new Consumer<ApiResponse<Book>>() {
                      @Override
                      public void accept(ApiResponse<Book> response) {
                        if (response.isSuccess()) {
                          item = response.getData();
                          view.showTopic(item);
                        }
                      }
                    },
                    new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) {
                      }
                    }
            ));
  }

  @Override
  public void submitTags(String title, Spanned spanned, Collection<Integer> selectedIds) {
    // An empty selection sends null, not "". Otherwise the ids are joined with commas, e.g. [3, 7]
    // gives "3,7".
    String str = selectedIds.isEmpty() ? null : TextUtils.join(",", selectedIds);
    // HTML conversion and the update both run on the io scheduler. The result arrives on the UI
    // thread.
    addDisposable(
            HtmlUtils.toHtml(spanned)
                    .flatMap(content -> buildTagRequest(title, str, content))
                    .subscribeOn(ioScheduler())
                    .observeOn(uiScheduler())
                    .subscribe(this::onLoadDone, ErrorLogger::log));
  }

  private FontItems buildTagRequest(String title, String str, String content) {
    return client.updateTopic(forumId, title, content, str);
  }

  /**
   * The view is told about the update only on success.
   */
  private void onLoadDone(ApiResponse response) {
    if (response.isSuccess()) {
      view.onTopicUpdated();
    }
  }

  @Override
  public void showTagHint() {
    view.showTagOptions(R.array.community_tags);
  }
}
