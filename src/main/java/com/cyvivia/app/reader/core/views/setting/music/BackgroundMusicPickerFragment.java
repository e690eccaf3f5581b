/*
 * Lists the audio files found by MediaLoader and returns the one the user taps to the caller.
 * onViewCreated sets up the list and starts loadMusic on the background scheduler. The AudioFile
 * list it produces reaches the adapter on the main scheduler. A tap ends in onMusicPicked, which
 * puts the file's uri in a RESULT_OK intent and calls finish; BackgroundMusicFragment reads that
 * uri under request code 1002.
 */
package com.cyvivia.app.reader.core.views.setting.music;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioFile;
import unnamed.BaseFragment;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DividerBuilder;
import unnamed.ErrorLogger;
import unnamed.MediaFile;
import unnamed.MediaLoader;
import io.reactivex.Single;
import unnamed.ThemeUtils;
import io.reactivex.SingleEmitter;
import unnamed.AppSchedulers;

public class BackgroundMusicPickerFragment extends BaseFragment {

    public CompositeDisposable disposables;
    @BindView(R.id.music_list)
    public RecyclerView musicList;
    public BackgroundMusicPickerAdapter adapter;
    public MediaLoader picker;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        disposables = new CompositeDisposable();
        musicList.setLayoutManager(new LinearLayoutManager(getActivity()));
        musicList.setAdapter(adapter = new BackgroundMusicPickerAdapter());
        musicList.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(getActivity())
                .color(ThemeUtils.getColor(R.attr.colorDivider))
                .sizeResId(R.dimen.one_dp).build());
        adapter.setListener(this::onMusicPicked);
        picker = new MediaLoader(getActivity(), 4);

        disposables.add(loadMusicObservable()
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.main())
                .subscribe(this::updateMusicList, ErrorLogger::log));
    }

    /**
     * Wraps loadMusic so that the scan runs only on subscription, on whatever scheduler the caller
     * chooses.
     */
    public final Single<List<AudioFile>> loadMusicObservable() {
        return Single.create(this::loadMusic);
    }

    /**
     * Calls load, then getFiles with an empty string, and keeps only the AudioFile entries. Any
     * exception along the way goes to onError, which the subscription in onViewCreated passes to
     * ErrorLogger.
     */
    private void loadMusic(SingleEmitter emitter) {
        try {
            picker.load();
            List<AudioFile> data = new ArrayList<>();
            List<MediaFile> pickEntities = picker.getFiles("");

            // Keep only the audio entries
            for (MediaFile pickEntity : pickEntities) {
                if (pickEntity instanceof AudioFile) {
                    data.add((AudioFile) pickEntity);
                }
            }

            // Skips delivery if the screen was torn down during the scan.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(data);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    private void updateMusicList(List<AudioFile> musics) {
        adapter.setMusics(musics);
    }

    /**
     * Only the uri is sent back and the name is not used. The caller queries title, artist and
     * duration for itself.
     */
    private void onMusicPicked(String name, Uri musicPath) {

        Intent data = new Intent();
        data.setData(musicPath);

        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_music_picker;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the scan so that its result never reaches an adapter whose view is gone.
        disposables.dispose();
    }

}
