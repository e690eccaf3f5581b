/*
 * Lists files found on the device. When the view is created, it installs a vertical list with a
 * fresh FileAdapter, asks for read access to external storage and, once access is granted, tells
 * the presenter to scan. The LocalFilePresenter built in createPresenter reports back through
 * showFiles, which passes the entries to the adapter for diffing. The adapter must be in place
 * before the scan starts, because showFiles uses it directly.
 */
package com.cyvivia.app.ui.filescan;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.FileScanPresenter;
import unnamed.FileScanView;
import unnamed.FileScanner;
import unnamed.LocalFilePresenter;

public class FileScanFragment extends PresenterFragment<FileScanPresenter> implements FileScanView {

    @BindView(R.id.file_list)
    public RecyclerView fileList;

    public FileAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fileList.setLayoutManager(new LinearLayoutManager(requireContext()));
        fileList.setAdapter(adapter = new FileAdapter());

        // Only the granted callback is overridden, so a denied request starts no scan and the list
        // stays empty.
        Dexter.withContext(requireContext())
                .withPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new BasePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                presenter.scanFiles();
            }
        }).check();
    }

    @Override
    public FileScanPresenter createPresenter() {
        return new LocalFilePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_scan;
    }

    @Override
    public void showFiles(List<FileScanner.FileEntry> files) {
        adapter.submitList(files);
    }
}
