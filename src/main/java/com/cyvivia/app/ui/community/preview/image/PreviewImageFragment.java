/*
 * Shows a swipeable pager of image URLs taken from the fragment arguments, opens it on the entry
 * that matches "current", and keeps a "position/total" counter in step with the selected page. The
 * download button saves the image on the current page. That work runs on an RxJava io thread:
 * download into the cache dir, detect the image type from the bytes, copy the file into shared
 * Pictures storage, then delete the temp file. The result or error comes back on the main thread,
 * which shows a toast and restores the button. The stored Disposable is disposed in onDestroyView
 * so no callback touches views after teardown.
 */
package com.cyvivia.app.ui.community.preview.image;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.BaseFragment;
import unnamed.ImagePagerAdapter;
import unnamed.ImageTypeDetector;
import unnamed.AppLogger;
import unnamed.StatusBarUtils;
import unnamed.StorageHelper;
import unnamed.SystemBarVisibility;
import unnamed.ToastUtils;

public class PreviewImageFragment extends BaseFragment {

    @BindView(R.id.image_pager)
    public ViewPager imagePager;

    @BindView(R.id.tv_page)
    public TextView tvPage;

    @BindView(R.id.progress_bar)
    public View progressBar;

    @BindView(R.id.btn_download)
    public View btnDownload;

    public List<String> images;

    private Disposable downloadDisposable;

    /**
     * The list is copied into an ArrayList because a Bundle only stores ArrayList; onViewCreated
     * finds "current" in it with equals, so it should be one of the listed URLs.
     */
    public static Bundle newArguments(List<String> images, String current) {
        Bundle args = new Bundle();
        args.putStringArrayList("images", new ArrayList<>(images));
        args.putString("current", current);
        return args;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_preview_images;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        images = requireArguments().getStringArrayList("images");
        String current = requireArguments().getString("current");
        // indexOf gives -1 when current is absent; ViewPager clamps a negative item to 0, so the
        // pager then opens on the first image.
        int currentIndex = images.indexOf(current);

        imagePager.setAdapter(new ImagePagerAdapter(getChildFragmentManager(), images));
        imagePager.setCurrentItem(currentIndex, false);
        // With a single image the counter is hidden, but updatePageText still runs on it.
        if (images.size() == 1) {
            tvPage.setVisibility(View.GONE);
        }
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                updatePageText(i);
            }
        });
        // The listener is added after setCurrentItem, so it never saw the initial page; this call
        // sets the first text, e.g. 3 images opened on the second gives "2/3".
        updatePageText(imagePager.getCurrentItem());

        SystemBarVisibility.setStatusBarColor(requireActivity(), Color.BLACK);
        StatusBarUtils.setFullscreen(requireActivity().getWindow(), true);
    }

    public final void updatePageText(int position) {
        // Positions are zero-based, so page 0 of 5 reads "1/5".
        tvPage.setText((position + 1) + "/" + images.size());
    }

    @SuppressLint("CheckResult")
    public final void startDownload(String url) {
        // The button is hidden while a save runs, so only one save is in flight; both result
        // callbacks show it again.
        btnDownload.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // Kept in a field so onDestroyView can dispose it; a new call replaces the previous
        // reference.
        downloadDisposable = Single.<String>create(emitter -> {
            downloadImage(url, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSaveSuccess, this::showSaveError);

    }

    private void downloadImage(String url, SingleEmitter<String> emitter) throws IOException {
        String fName;
        try {
            fName = saveImage(url);
        } catch (Exception e) {
            // tryOnError rather than onError, so a failure after disposal is dropped instead of
            // going to the global RxJava error handler.
            emitter.tryOnError(e);
            return;
        }
        if (!emitter.isDisposed()) {
            emitter.onSuccess(fName);
        }
    }

    // Downloads into the cache, detects the image type, then copies the file to Pictures/vBook.
    public final String saveImage(String url) throws IOException {
        // Names ending in ".bin" (what guessFileName yields when it can't infer a type) and empty
        // names fall back to "Images.png", so every save of such URLs reuses that one name.
        String fileName = URLUtil.guessFileName(url, null, null);
        if (TextUtils.isEmpty(fileName) || fileName.endsWith(".bin")) {
            fileName = "Images.png";
        }
        File tempF = new File(requireContext().getCacheDir(), fileName);
        // The temp name is reused across saves, so any leftover file is removed first; one left by
        // a failed save is cleared here on the next save.
        if (tempF.exists()) tempF.delete();
        tempF.createNewFile();

        StorageHelper.downloadUrlToFile(url, null, tempF);

        // Type detection reads from the start of the file and consumes the stream, so it is closed
        // in finally and a fresh stream is opened for the copy.
        InputStream input = new FileInputStream(tempF);
        ImageTypeDetector.ImageType imgType;
        try {
            imgType = ImageTypeDetector.detectTypeFromStream(input);
        } finally {
            input.close();
        }
        input = new FileInputStream(tempF);

        // The MIME type comes from the detected content, not the file name, so a "Images.png"
        // fallback holding a JPEG is stored with the JPEG type.
        StorageHelper.saveStreamToDownloads(
                input,
                fileName,
                imgType.getMimeType(),
                Environment.DIRECTORY_PICTURES
        );
        // Reached only when the copy did not throw; on failure the temp file stays in the cache
        // until the next save with the same name.
        tempF.delete();
        // The path is built here for the success toast, not returned by StorageHelper.
        String relativePath = Environment.DIRECTORY_PICTURES
                + File.separator
                + "vBook"
                + File.separator
                + fileName;
        return relativePath;
    }

    private void showSaveSuccess(String path) {
        ToastUtils.success(requireContext(), requireContext().getString(R.string.image_save_success, path)).show();
        btnDownload.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showSaveError(Throwable t) {
        AppLogger.log(t);
        ToastUtils.error(requireContext(), t.getMessage()).show();
        btnDownload.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Disposing before the view is torn down stops showSaveSuccess/showSaveError from touching
     * views that are about to be unbound.
     */
    @Override
    public void onDestroyView() {
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        close();
    }

    @OnClick(R.id.btn_download)
    public void onDownload() {
        // The URL saved is the one on the page showing at click time.
        startDownload(images.get(imagePager.getCurrentItem()));
    }
}
