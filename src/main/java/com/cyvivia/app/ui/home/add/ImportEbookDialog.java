/*
 * Shows a dialog that lists files picked by URI and imports them through a presenter. newInstance
 * stores the URIs in the arguments; onViewCreated sets up the list and asks the presenter to load
 * them, and the presenter pushes rows back through showFiles. Tapping import shows the loading
 * view until onImportFinished reveals the done button, which dismisses the dialog.
 */
package com.cyvivia.app.ui.home.add;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiffItem;
import unnamed.DisplayUtils;
import unnamed.ImportEbookPresenter;
import unnamed.ImportEbookPresenterImpl;
import unnamed.ImportEbookView;
import unnamed.MvpDialogFragment;

public class ImportEbookDialog extends MvpDialogFragment<ImportEbookPresenter>
        implements ImportEbookView {
    public FileListAdapter fileAdapter;

    @BindView(R.id.file_list)
    RecyclerView fileList;
    @BindView(R.id.btn_import)
    View btnImport;
    @BindView(R.id.btn_done)
    View btnDone;
    @BindView(R.id.load_view)
    View loadView;

    public static ImportEbookDialog newInstance(List<Uri> data) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because a Bundle stores parcelable lists only as ArrayList; the
        // "uris" key must match the one read in onViewCreated.
        args.putParcelableArrayList("uris", new ArrayList<>(data));
        ImportEbookDialog fragment = new ImportEbookDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_import_book;
    }


    @Override
    public ImportEbookPresenter createPresenter() {
        return new ImportEbookPresenterImpl();
    }

    @Override
    public void onImportFinished() {
        loadView.setVisibility(View.GONE);
        btnDone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style takes effect.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public void showFiles(List<DiffItem> files) {
        // fileAdapter exists only after onViewCreated, so rows can only be shown from then on.
        fileAdapter.setData(files);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Width is the smaller of 340dp and 95% of the screen; on a 720px screen at density 2,
            // 340dp is 680px against 684px, so the dialog is 680px wide.
            int width = (int) Math.min(
                    DisplayUtils.dpToPx(340.0F),
                    displayMetrics.widthPixels * 0.95
            );
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<Uri> data = getArguments().getParcelableArrayList("uris");
        fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        fileAdapter = new FileListAdapter();
        fileList.setAdapter(fileAdapter);

        // Loading starts after the adapter is attached, so showFiles has a target.
        presenter.loadFiles(data);
    }

    @OnClick(R.id.btn_import)
    public void onImport() {
        loadView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space, so the layout does not shift while loading.
        btnImport.setVisibility(View.INVISIBLE);
        presenter.importFiles();
    }

    @OnClick(R.id.btn_done)
    public void onDone() {
        this.dismiss();
    }
}
