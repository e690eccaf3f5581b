/*
 * Imports the given document URIs as books on the io scheduler and shows a toast with how many
 * succeeded. It also keeps the add button enabled while either of two counts is positive. addFiles
 * counts successes through getBookTitle, which performs the import itself. subscribe must run
 * before the two counts start feeding refreshAddButton.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.File;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

/**
 * 添加书籍的展示器。
 * <p>
 * 负责与系统进行交互，添加书籍；
 * 也会显示错误提示。
 */
public class AddBookPresenter extends BasePresenter<HomeView> implements HomePresenter {

    /**
     * Last value emitted by BookRepository.countSources; starts at 0 until that stream emits.
     */
    public int localBookCount = 0;
    /**
     * Set from NotificationRepository's unread count; on its own, any positive value enables
     * adding.
     */
    public int onlineBookCount = 0;

    /**
     * Each setter stores its count and re-evaluates the button at once, so the button follows
     * whichever stream emitted last.
     */
    private void setLocalBookCount(Integer count) {
        localBookCount = count;
        refreshAddButton();
    }

    private void setOnlineBookCount(Integer count) {
        onlineBookCount = count;
        refreshAddButton();
    }

    /***************************************添加文件模块*************************************/

    /**
     * 添加系统文件。
     *
     * @param fileList 文件列表
     */
    @Override
    public void addFiles(List<Uri> fileList) {
        // An empty list returns before any work, so no toast appears.
        if (fileList.size() == 0) {
            return;
        }

        // 过滤符合要求的文件
        addDisposable(Single.<Integer>create(emitter -> countValidFiles(fileList, emitter))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showAddResult, this::showAddError));
    }

    /**
     * 获取满足格式的文件数量。
     *
     * @param fileList 要查收的文件原始列表
     * @param emitter  发生监听器
     */
    private void countValidFiles(List fileList, SingleEmitter<Integer> emitter) {
        // Each URI is imported in turn through getBookTitle, and only those yielding a non-empty
        // title are counted, so the result counts successful imports rather than matching names.
        int counter = 0;
        for (Uri filePath : (List<Uri>) fileList) {
            if (!TextUtils.isEmpty(getBookTitle(filePath))) {
                counter++;
            }
        }

        // If the subscription was disposed during the loop, no value is emitted and no toast
        // follows.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(counter);
        }
    }

    private void showAddResult(Integer count) {
        // Zero successes, such as a list of only unsupported files, shows the generic error text
        // instead of a count.
        if (count > 0) {
            view.showToast(App.getInstance()
                    .getString(R.string.add_offline_book_success, count));
        } else {
            view.showToast(App.getInstance().getString(R.string.error_add_file_book));
        }
    }

    private void showAddError(Throwable e) {
        // Per-file exceptions are caught in getBookTitle, so this handles only failures of the
        // Single itself.
        view.showToast(e.getMessage());
        AppLogger.log(e);
    }

    /**
     * 通过文件路径获取电子书标题。
     *
     * @param filePath 电子书文件路径。
     * @return 电子书标题，若获取失败，返回<code>null</code>
     */
    public final String getBookTitle(Uri filePath) {
        String bookTitle = null;
        try {
            Context context = AppContext.getContext();
            String filename = StorageHelper.getDisplayName(context, filePath);

            // The suffix test is case-sensitive, so a name ending in "EPUB" is skipped and yields
            // null.
            if (filename.endsWith("epub") || filename.endsWith("txt")) {
                // blockingGet holds the calling thread until the import finishes, which is why
                // addFiles runs this on the io scheduler.
                String path = StorageHelper.copyUriToEbookFile(filePath);
                BookEntity bookEntity = BookRepository.getInstance().importFile(new File(path), filePath).blockingGet();
                bookTitle = bookEntity.getName();
            }
        } catch (Exception e) {
            // Any failure in the name lookup, copy or import is logged and becomes a null title.
            AppLogger.log(e);
        }

        return bookTitle;
    }

    /**
     * Enabled when the sum is positive; for example, 0 local and 3 unread gives enabled.
     */
    public final synchronized void refreshAddButton() {
        boolean enable = (localBookCount + onlineBookCount) > 0;
        view.setAddEnabled(enable);
    }

    @Override
    public void subscribe() {
        BookRepository shelfRepository = BookRepository.getInstance();

        addDisposable(shelfRepository.countSources()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::setLocalBookCount, AppLogger::log));

        addDisposable(NotificationRepository.getInstance().observeUnreadCount()
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::setOnlineBookCount, AppLogger::log));
    }
}
