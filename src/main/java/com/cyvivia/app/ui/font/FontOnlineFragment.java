/*
 * Screen for browsing, downloading and importing fonts. On view creation it sets up the toolbar
 * with a back action, a grid sized by the display's column count, and a FontOnlineAdapter whose
 * download taps come back to this fragment, then asks the presenter to load fonts. The presenter
 * answers through showFonts, showMessage and showError, and downloads and imports are forwarded to
 * it. The add button asks for storage read permission and opens a picker for any openable file;
 * the picked Uri goes to importFont when the result returns.
 */
package com.cyvivia.app.ui.font;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.FontOnlinePresenter;
import unnamed.FontOnlinePresenterImpl;
import unnamed.FontOnlineView;
import unnamed.OnlineFont;
import unnamed.ToastUtils;

public final class FontOnlineFragment extends PresenterFragment<FontOnlinePresenter> implements FontOnlineView, FontOnlineAdapter.DownloadListener {

    @BindView(R.id.list_font)
    public StateRecyclerView listFont;

    @BindView(R.id.tool_bar)
    public ToolBar toolBar;

    public FontOnlineAdapter adapter;

    @OnClick(R.id.btn_add)
    public void onAddFont() {
        Dexter.withContext(requireContext())
                .withPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new BasePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);

                Intent intent = new Intent()
                        .setType("*/*")
                        .setAction(Intent.ACTION_GET_CONTENT)
                        .addCategory(Intent.CATEGORY_OPENABLE);

                // The request code 1002 is matched again in onActivityResult. If one is changed
                // without the other, picked files are never imported.
                startActivityForResult(intent, 1002);
            }
        }).check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                // A cancelled pick, or a result with no data Intent, is ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    presenter.importFont(uri);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolBar.setTitle(R.string.font_title);
        toolBar.setIconLeft(R.drawable.ic_appbar_back, this::onBackClick);

        int columnCount = DisplayUtils.getColumnCount(requireContext());
        listFont.setLayoutManager(new GridLayoutManager(requireContext(), columnCount));
        listFont.setAdapter(adapter = new FontOnlineAdapter());
        // The list starts in state 0 until the first showFonts call switches it to another state.
        listFont.setState(0);
        // The listener is set before loadFonts is called, so a tap on any row that is shown
        // reaches onDownload.
        adapter.setDownloadListener(this);

        presenter.loadFonts();
    }

    @Override
    public void onDownload(OnlineFont font) {
        presenter.downloadFont(font);
    }

    @Override
    public void showFonts(List<DiffableItem> items) {
        // An empty result sets state 3 and any other result sets state 1. The list is submitted in
        // both cases, so an empty result also clears any earlier rows.
        listFont.setState(items.isEmpty() ? 3 : 1);
        adapter.submitList(items);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.makeMessageToast(requireContext(), msg).show();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.makeErrorToast(requireContext(), msg).show();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public FontOnlinePresenter createPresenter() {
        return new FontOnlinePresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_font_online;
    }

    private void onBackClick(View v) {
        goBack();
    }
}
