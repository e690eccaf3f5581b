/*
 * Loads one topic by forumId and shows it, and sends an edited title, body and tag selection back
 * for that same topic. Both requests run on the io scheduler, deliver on the main thread and are
 * registered through addDisposable. Failures are logged through ErrorLogger, and a non-success
 * response leaves the view unchanged. loadTags hands the view a fixed resource array of tags
 * rather than fetching them.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextUtils;

import com.cyvivia.app.R;

import java.util.Collection;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

public class CommunityTagsPresenter extends BasePresenter<EditTopicView> implements EditTopicPresenter {
  
  public final ForumApi client = ApiClient.getRepository();
  public final int forumId;
  public Topic item;

  public CommunityTagsPresenter(int forumId) {
    this.forumId = forumId;
  }

  @Override
  public void loadTopic() {
    // Only a success response stores item and shows it. The error consumer logs failures, so
    // RxJava has an onError handler and no error reaches the view.
    addDisposable(client.getTopic(forumId)
            .subscribeOn(ioScheduler())
            .observeOn(mainScheduler()).subscribe(
                    new Consumer<ApiResponse<Topic>>() {
                      @Override
                      public void accept(ApiResponse<Topic> response) {
                        if (response.isSuccess()) {
                          item = response.getData();
                          view.showTopic(item);
                        }
                      }
                    },
                    new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) {
                        ErrorLogger.log(throwable);
                      }
                    }
            ));
  }

  @Override
  public void submitTags(String title, Spanned spanned, Collection<Integer> selectedIds) {
    // Selected ids are joined by commas, so {3, 7} becomes "3,7", while an empty selection sends
    // null rather than an empty string.
    String tagIds = selectedIds.isEmpty() ? null : TextUtils.join(",", selectedIds);
    // The spanned body is converted to HTML first, and only that result feeds the update request
    // through flatMap, so a conversion failure skips the request and reaches the error logger.
    addDisposable(
            HtmlUtils.toHtml(spanned)
                    .flatMap(content -> buildTagRequest(title, tagIds, content))
                    .subscribeOn(ioScheduler())
                    .observeOn(mainScheduler())
                    .subscribe(this::onLoadDone, ErrorLogger::log));
  }

  private Single<ApiResponse<Integer>> buildTagRequest(String title, String tagIds, String content) {
    return client.updateTopic(forumId, title, content, tagIds);
  }

  private void onLoadDone(ApiResponse response) {
    if (response.isSuccess()) {
      // Only a success response tells the view the topic was updated.
      view.onTopicUpdated();
    }
  }

  @Override
  public void loadTags() {
    view.showTags(R.array.community_tags);
  }
}
