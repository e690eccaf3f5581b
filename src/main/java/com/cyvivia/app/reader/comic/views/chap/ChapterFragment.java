/*
 * Shows one comic chapter: the subclass layout is wrapped in a shared frame with loading, error
 * and chapter-name overlays. An ImagePresenter loads the chapter and reports back through the
 * show/hide callbacks here. onCreateView builds the frame, and onViewCreated binds the views
 * before super runs. onBindView then reads the chapter arguments, attaches and loads the
 * presenter, and registers with readerController.presenter; releaseView removes that registration.
 * Touch handling and next/previous queries depend on the error view: while it is shown, touches
 * only reach its buttons and navigation reports no neighbours. The fragment also offers an image
 * popup that copies an image's URL or saves the image after a storage permission check.
 */
package com.cyvivia.app.reader.comic.views.chap;

import unnamed.ProgressListener;
import unnamed.ComicChapterView;
import com.cyvivia.app.reader.comic.views.ComicFragment;
import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.views.more.ImagePopupWindow;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.spinkit.WanderingCubeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseFragment;
import unnamed.BookSource;
import unnamed.ClipboardUtils;
import unnamed.DisplayUtils;
import unnamed.ImageCache;
import unnamed.ImagePresenter;
import unnamed.ImagePage;
import unnamed.ImageTypeDetector;
import unnamed.AppLogger;
import unnamed.PageListener;
import unnamed.StorageHelper;
import unnamed.ThemeAware;
import unnamed.ComicChapterPage;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public abstract class ChapterFragment extends ComicFragment implements ComicChapterView, ComicChapterPage, ThemeAware, ProgressListener {
    @BindView(R.id.load_view)
    public WanderingCubeView loadView;
    @BindView(R.id.error_view)
    public View errorView;
    @BindView(R.id.btn_reload)
    public FlatButton btnReload;
    @BindView(R.id.btn_view)
    public FlatButton btnView;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.tv_chapter_name)
    public TextView tvChapterName;

    /**
     * Set in onCreateView rather than bound; it holds the subclass layout, and hideContent and
     * showContent toggle its visibility.
     */
    public FrameLayout frameLayout;

    /**
     * Read from the arguments in onBindView. onProgressChanged compares it with the reported
     * chapter, and updateProgress compares it with the controller's current chapter.
     */
    public int chapterIndex;

    public ImagePresenter presenter;

    public ChapterFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Bound first: super runs the subclass's onViewReady and then onBindView, which use the
        // bound fields; the chapter loads and registers only after the subclass set up its list.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onBindView(View view, @Nullable Bundle savedInstanceState) {
        // The arguments must carry these keys; total, id and title are passed straight to
        // presenter.setChapter.
        chapterIndex = getArguments().getInt("book.chap.chapIndex");
        int total = getArguments().getInt("book.chap.total");
        String title = getArguments().getString("book.chap.title");
        String chapterId = getArguments().getString("book.chap.id");

        // An existing presenter is kept when the view is rebuilt and re-attached to the new view,
        // so only the first bind creates one.
        if (presenter == null) {
            presenter = new ImagePresenter(readerController.getBookSource(), readerController.getBookId());
        }
        presenter.attach(this);
        presenter.setChapter(chapterIndex, total, chapterId, title);
        presenter.load();

        // This registration is paired with removeListener in releaseView.
        readerController.presenter.addListener(this);

        tvChapterName.setText(title);
    }

    public abstract void onViewReady(@NonNull View view, @Nullable Bundle savedInstanceState);

    @Override
    public void releaseView() {
        readerController.presenter.removeListener(this);
    }

    @Override
    public void showLoading() {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (loadView.getVisibility() == View.VISIBLE) {
            loadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {
        // A network error hides the "View" button, while a page error and showError show it, so
        // the user can open the source page.
        errorView.setVisibility(View.VISIBLE);
        tvError.setText(R.string.network_error);
        btnView.setVisibility(View.GONE);
    }

    @Override
    public void showPageError() {
        errorView.setVisibility(View.VISIBLE);
        tvError.setText(R.string.has_error_load_page);
        btnView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errorText) {
        tvError.setText(errorText);
        errorView.setVisibility(View.VISIBLE);

        tvError.setText(errorText);
        btnView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onChapterText(String text) {
        readerController.showMessage(text);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shared frame is inflated here, and the subclass layout from getLayoutId goes into
        // its content_view.
        View root = inflater.inflate(R.layout.layout_read_chap, container, false);
        frameLayout = root.findViewById(R.id.content_view);
        // content_view is emptied so it holds only the subclass layout.
        frameLayout.removeAllViews();
        // The subclass layout is inflated without a parent, so its own root layout params are
        // dropped; it is therefore added with explicit MATCH_PARENT width and height.
        View inner = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        frameLayout.addView(inner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

    @Override
    public void handleTouch(MotionEvent me, View root) {
        // While the error view is shown, touches are not passed to the content; its buttons are
        // handled in resolveTouch instead.
        if (errorView.getVisibility() != View.VISIBLE) {
            handleTouchContent(me, root);
        }
    }

    public abstract void handleTouchContent(MotionEvent me, View root);

    // While the error view is shown: -1 when a button handled the touch, 0 otherwise
    @Override
    public int resolveTouch(MotionEvent me, View root) {
        if (errorView.getVisibility() == View.VISIBLE) {
            // isEventInside tests the event against the button's area relative to root. Reload
            // runs presenter.load again, and "View" calls presenter.openSource.
            if (ViewUtils.isEventInside(me, root, btnReload)) {
                presenter.load();
                return -1;
            } else if (ViewUtils.isEventInside(me, root, btnView)) {
                presenter.openSource();
                return -1;
            }

            return 0;
        } else {
            return dispatchTouchResult(me, root);
        }
    }

    public abstract int dispatchTouchResult(MotionEvent me, View root);

    /**
     * The reader's position is mapped onto this chapter's progress. With chapterIndex 5: reporting
     * chapter 5 at offset 0.4 gives 0.4, chapter 6 gives 1 (this chapter is behind the reader) and
     * chapter 4 gives 0.
     */
    @Override
    public void onProgressChanged(int index, float pageOffset) {
        int currentChapter = chapterIndex;
        if (currentChapter == index) {
            presenter.setProgress(pageOffset);

        } else if (currentChapter < index) {
            presenter.setProgress(1f);

        } else {
            presenter.setProgress(0f);
        }
    }

    @Override
    public void onProgressChanged(int current, int total, float currentPercent) {

    }

    public void updateProgress(int current, int total) {
        presenter.updateProgress(current, total);
        // Pages two to four away start downloading; the pager keeps the adjacent ones bound.
        presenter.preloadAround(current);
        // The presenter is updated first, so presenter.progress already reflects the new page.
        // Only the controller's current chapter forwards its progress, so neighbouring chapters
        // that update off screen do not overwrite it.
        readerController.onPagePositionChanged(chapterIndex, current, total);
        if (readerController.getCurrentChapter() == chapterIndex) {
            readerController.onProgressChanged(presenter.progress);
        }
    }

    public abstract boolean hasNextChapter();

    public abstract boolean hasPreviousChapter();

    @Override
    public boolean hasNext() {
        // Reports no next page while the error view is shown; otherwise the subclass decides.
        if (errorView.getVisibility() == View.VISIBLE) {
            return false;
        }
        return hasNextChapter();
    }

    @Override
    public boolean hasPrevious() {
        // Follows the same rule as hasNext, for the previous side.
        if (errorView.getVisibility() == View.VISIBLE) {
            return false;
        }
        return hasPreviousChapter();
    }

    public void onIndexChanged(int changeIndex) {

    }

    public void onChapterInfoChanged(int isDark, int highlightColor, String filters) {

    }

    /**
     * The chapter name shown while the chapter loads or fails.
     */
    @Override
    public void onChapterChanged(int chapterIndex, int chapterCount, String chapterName) {
        tvChapterName.setText(chapterName);
    }

    /**
     * "View" on the error screen opens the chapter's page in the web view.
     */
    @Override
    public void openUrl(String url) {
        readerController.openWebView(url);
    }

    @Override
    public void applyTheme(int primaryColor, int secondaryColor) {
        loadView.setColor(secondaryColor);
        btnReload.setFlatColor(secondaryColor);
        btnReload.setTextColor(secondaryColor);
        btnView.setFlatColor(secondaryColor);
        btnView.setTextColor(secondaryColor);
        tvChapterName.setTextColor(secondaryColor);
        tvError.setTextColor(secondaryColor);
    }

    public void showImagePopup(View anchor, MotionEvent me, ImagePage image) {
        // Returns without showing anything when the fragment has no context.
        if (getContext() == null) return;

        ImagePopupWindow popupWindow = new ImagePopupWindow(getContext());
        popupWindow.setListener(new ImagePopupWindow.ActionListener() {
            @Override
            public void onCopyRequested() {
                ClipboardUtils.copy(getContext(), image.getUrl());
                ToastUtils.info(getContext(), R.string.copied).show();
            }

            @Override
            public void onSaveRequested() {
                saveImageWithPermission(image);
            }
        });
        // The popup is placed at the touch's x and 100 dp above its y; for example, a touch at
        // y=900 px with dpToPx(100) = 300 places it at y=600.
        int anchorY = (int) me.getY() - DisplayUtils.dpToPx(100.0F);
        popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, (int) me.getX(), anchorY);
    }

    public final void saveImageWithPermission(ImagePage item) {
        // Asks for read and write storage through Dexter, and the download starts from its
        // callback once the check finishes.
        Dexter.withContext(getContext()).withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        downloadAndSaveImage(item);
                    }
                }).check();
    }

    public final void downloadAndSaveImage(ImagePage item) {
        BookSource source = readerController.getBookSource();
        // Without a book source there is no image cache, so nothing is saved.
        if (source == null) return;
        ImageCache cache = source.getImageCache();

        Map<String, String> headers = new HashMap<>();
        // The referer header is sent only when the page supplies a non-empty one.
        if (!TextUtils.isEmpty(item.getReferer())) headers.put("referer", item.getReferer());

        cache.enqueue(new ImageCache.ImageRequest(item.getUrl(), item.getPath(), headers,
                item.getExtensionId(), item.getScript(), new ImageCache.LoadCallback() {

            @Override
            public void onSuccess(File file, boolean completed) {
                try {
                    // The file's content is read to detect its type; that stream is closed in
                    // finally before a fresh stream is opened for saving.
                    InputStream in = new FileInputStream(file);
                    ImageTypeDetector.ImageType imageType;
                    try {
                        imageType = ImageTypeDetector.detectTypeFromStream(in);
                    } finally {
                        in.close();
                    }

                    String fileName = URLUtil.guessFileName(item.getUrl(), null, null);
                    // When no usable name comes from the URL, the name is empty or ends in ".bin",
                    // and the cache file's name plus the detected type's extension is used
                    // instead.
                    if (TextUtils.isEmpty(fileName) || fileName.endsWith(".bin")) {
                        fileName = file.getName() + "." + imageType.getExtension();
                    }
                    StorageHelper.saveStreamToDownloads(new FileInputStream(file),
                            fileName, imageType.getMimeType(), Environment.DIRECTORY_PICTURES);
                    // The path shown in the toast is built here from the Pictures directory name,
                    // a fixed subfolder and the file name; the save call does not return it.
                    String path = Environment.DIRECTORY_PICTURES + File.separator + "vBook" + File.separator + fileName;
                    ToastUtils.success(getContext(),
                            getContext().getString(R.string.image_save_success, path)).show();
                } catch (Exception e) {
                    // Any failure in type detection or saving is shown as an error toast with the
                    // exception's message.
                    ToastUtils.error(getContext(), e.getMessage()).show();
                }
            }

            @Override
            public void onError(Exception e) {
                // Download failures are logged as well as shown to the user.
                AppLogger.logException(e);
                ToastUtils.error(getContext(), e.getMessage()).show();
            }

            @Override
            public void onProgress(long loadedBytes, long totalBytes) {

            }

        }));
    }
}
