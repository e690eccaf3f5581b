/*
 * Hosts the media picker screen: a grid of dated images and videos with a collapsible folder list,
 * both fed by a presenter. onViewCreated builds the adapters and layout managers, then asks the
 * presenter to load; the presenter answers through showTitle, showFolders and showMedia. A tap on
 * a media cell toggles the single selection and shows the done button only while something is
 * selected. A tap on a folder collapses the list and switches folders. onDone returns the selected
 * item's uri as an OK result and finishes.
 */
package com.cyvivia.app.view.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.DiffableItemAdapter;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.MediaFolder;
import unnamed.MediaImage;
import unnamed.MediaPickerPresenter;
import unnamed.MediaPickerPresenterImpl;
import unnamed.MediaPickerView;
import unnamed.MediaTimeHeader;
import unnamed.MediaVideo;

public final class MediaPickerFragment extends PresenterFragment<MediaPickerPresenter> implements MediaPickerView, DiffableItemAdapter.OnItemClickListener {
    @BindView(R.id.list_media)
    public RecyclerView listMedia;
    @BindView(R.id.list_folder)
    public RecyclerView listFolder;
    @BindView(R.id.btn_done)
    public View btnDone;
    @BindView(R.id.iv_expand)
    public ImageView ivExpand;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public MediaPickerAdapter mediaAdapter;
    public MediaFolderAdapter folderAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_picker;
    }

    @Override
    public MediaPickerPresenter createPresenter() {
        // The media type is read from the fragment arguments under media.type, defaulting to 1
        // when absent, and is handed to the presenter. The arguments themselves must be set,
        // because they are dereferenced directly.
        int requestType = getArguments().getInt("media.type", 1);

        return new MediaPickerPresenterImpl(requestType);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mediaAdapter = new MediaPickerAdapter();
        int spanCount = DisplayUtils.calculateColumns(requireContext());
        GridLayoutManager glm = new GridLayoutManager(requireContext(), spanCount);
        // Headers span all columns, so each date starts a new row. With 4 columns, a header takes
        // 4 spans and each image or video takes 1.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                DiffableItem item = mediaAdapter.getCurrentList().get(position);

                // Time headers take the whole row
                return item instanceof MediaTimeHeader ? spanCount : 1;
            }
        });

        listFolder.setLayoutManager(new LinearLayoutManager(requireContext()));
        listFolder.setAdapter(folderAdapter = new MediaFolderAdapter());

        listMedia.setLayoutManager(glm);
        listMedia.setAdapter(mediaAdapter);
        mediaAdapter.setClickListener(this);
        // Loading starts after both adapters are attached, so results delivered to showFolders or
        // showMedia have an adapter to fill.
        presenter.loadData();

        folderAdapter.setClickListener((view, item) -> {
            onFolderItemClick(view, item);
        });
    }

    /**
     * Hides the folder list, since onClickShowFolder toggles it closed while it is open, then
     * makes the presenter load the chosen folder by its name and id.
     */
    private void onFolderItemClick(View view, DiffableItem item) {
        if (item instanceof MediaFolder) {
            onClickShowFolder();
            presenter.selectFolder(((MediaFolder) item).getName(), ((MediaFolder) item).getId());
        }
    }

    @Override
    public void onItemClick(View view, DiffableItem item) {
        if (item instanceof MediaImage) {
            mediaAdapter.toggleSelection(item);
            // The done button tracks the selection, so the same tap that clears the selection also
            // hides the button.
            btnDone.setVisibility(mediaAdapter.getSelectedId() != -1 ? View.VISIBLE : View.GONE);
        } else if (item instanceof MediaVideo) {
            mediaAdapter.toggleSelection(item);
            btnDone.setVisibility(mediaAdapter.getSelectedId() != -1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showFolders(List<DiffableItem> data) {
        folderAdapter.submitList(data);
    }

    @Override
    public void showMedia(List<DiffableItem> data) {
        mediaAdapter.submitList(data);
    }

    @OnClick(R.id.btn_close)
    public void close() {
        finish();
    }

    @OnClick({R.id.iv_expand, R.id.tv_title})
    public void onClickShowFolder() {
        // The arrow turns half a turn in opposite directions on close and on open, so it returns
        // to its start after each pair of taps.
        if (listFolder.getVisibility() == View.VISIBLE) {
            ivExpand.animate().rotationBy(180).setDuration(300).start();
            listFolder.setVisibility(View.GONE);
        } else {
            ivExpand.animate().rotationBy(-180).setDuration(300).start();
            listFolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the first image or video whose uri hash equals selectedId and returns its uri. If none
     * matches, no result is set and the screen stays open.
     */
    @OnClick(R.id.btn_done)
    public void onDone() {
        List<DiffableItem> items = mediaAdapter.getCurrentList();
        long selectedId = mediaAdapter.getSelectedId();

        for (DiffableItem item : items) {
            if (item instanceof MediaImage) {
                if (selectedId != ((MediaImage) item).getUri().hashCode()) {
                    continue;
                }

                Intent intent = new Intent();
                intent.setData(((MediaImage) item).getUri());

                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            } else if (item instanceof MediaVideo) {
                if (selectedId != ((MediaVideo) item).getUri().hashCode()) {
                    continue;
                }

                Intent intent = new Intent();
                intent.setData(((MediaVideo) item).getUri());

                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
        }
    }
}
