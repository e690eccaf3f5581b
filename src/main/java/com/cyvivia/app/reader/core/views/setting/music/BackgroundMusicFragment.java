/*
 * Runs the text-to-speech background music settings screen: an on/off switch stored in TtsSettings
 * and a reorderable list of chosen tracks. When the view is created, it reads the stored name/path
 * pairs on an io thread and queries each one through the ContentResolver for title, artist and
 * duration. It then shows the result on the main thread. The add button asks for storage read
 * permission and opens BackgroundMusicPickerFragment with request code 1002; the uri that comes
 * back is queried the same way and appended. The list is written back to TtsSettings in
 * onDestroyView, but only once the restore has finished.
 */
package com.cyvivia.app.reader.core.views.setting.music;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppContextHolder;
import unnamed.BaseFragment;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.DividerBuilder;
import unnamed.ErrorLogger;
import unnamed.FragmentNavigator;
import unnamed.MusicItem;
import unnamed.NamePathPair;
import io.reactivex.Single;
import unnamed.RecyclerUtils;
import unnamed.AppSchedulers;
import unnamed.ThemeUtils;
import unnamed.TtsSettings;

public class BackgroundMusicFragment extends BaseFragment {

    /**
     * Holds the restore and add-track subscriptions so that onDestroyView can cancel them
     * together.
     */
    public CompositeDisposable disposables;
    @BindView(R.id.sb_on_off)
    public RMSwitch sbOnOff;
    @BindView(R.id.music_list)
    public RecyclerView musicList;
    public BackgroundMusicAdapter adapter;
    /**
     * Set once the stored list has reached the adapter. If the restore is unfinished or has
     * failed, onDestroyView skips the save, so an empty adapter cannot overwrite the stored list.
     */
    private boolean musicListRestored;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // A new container is made for each view because onDestroyView disposes it. A disposed
        // CompositeDisposable disposes anything added to it afterwards.
        disposables = new CompositeDisposable();
        musicList.setLayoutManager(new LinearLayoutManager(getActivity()));
        musicList.setAdapter(adapter = new BackgroundMusicAdapter());
        musicList.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(getActivity())
                .color(ThemeUtils.getColor(R.attr.colorDivider))
                .sizeResId(R.dimen.one_dp).build());
        // Wraps the adapter, which implements RecyclerUtils.ItemTouchHelperAdapter, in a touch
        // helper and attaches that helper to the list.
        RecyclerUtils.createTouchHelper(adapter).attachToRecyclerView(musicList);

        adapter.setListener(new BackgroundMusicAdapter.MusicListener() {

            @Override
            public void onSelect(MusicItem music) {

            }

            @Override
            public void onRemove(MusicItem music) {
                // Removal changes only the adapter. The stored list catches up when the view is
                // destroyed.
                getAdapter().removeMusic(music);
            }
        });

        // The switch starts from the stored value and writes each change straight back, unlike the
        // list, which is saved only on destroy.
        sbOnOff.setChecked(TtsSettings.getInstance().isBackgroundMusicEnabled());
        sbOnOff.addSwitchObserver((switchView, isChecked) -> TtsSettings.getInstance().setBackgroundMusicEnabled(isChecked));

        // Restores the saved list. Each stored path is queried as a content uri, and pairs whose
        // query returns no cursor or no row are dropped. The pruned list is then saved back, so stale
        // entries disappear for good.
        disposables.add(Single.<List<MusicItem>>create(e -> {
            // A missing stored list is treated as empty, so an empty list is saved back below.
            List<NamePathPair> namePathPairs = TtsSettings.getInstance().getBackgroundMusic();
            if (namePathPairs == null) {
                namePathPairs = new ArrayList<>();
            }
            ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
            List<MusicItem> musics = new ArrayList<>();
            List<NamePathPair> data = new ArrayList<>();

            for (NamePathPair pair : namePathPairs) {
                // Each stored path is a content uri string, in the form produced by uri.toString()
                // in addMusicFromUri.
                Cursor cursor = contentResolver.query(Uri.parse(pair.getPath()),
                        null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // Title, artist and duration are read fresh from the provider by
                            // MediaStore column name. The stored name in the pair is not used for
                            // display.
                            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.ArtistColumns.ARTIST));

                            // data and musics grow together, so the saved pairs and the shown
                            // items keep the same order.
                            data.add(pair);
                            musics.add(new MusicItem(title, pair.getPath(), artist, duration));
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }

            // Keep only the entries that could still be resolved
            TtsSettings.getInstance().setBackgroundMusic(data);
            // If the view was destroyed during the lookup, the result is not delivered. The pruned
            // list above has been saved either way.
            if (!e.isDisposed()) {
                e.onSuccess(musics);
            }
        }).subscribeOn(AppSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateMusicList, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors while restoring the saved list are ignored
            }
        })
        );
    }

    /**
     * Queries one picked uri on an io thread and appends the result on the main thread. The path
     * kept is uri.toString(), which is the string the restore step parses later. A null cursor
     * becomes an error that ErrorLogger logs, and nothing is added.
     */
    public final void addMusicFromUri(Uri uri) {
        disposables.add(Single.<MusicItem>create(e -> {
            ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
            Cursor cursor = contentResolver.query(uri,
                    null, null, null, null);
            if (cursor != null) {
                MusicItem music;
                try {
                    cursor.moveToFirst();
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.ArtistColumns.ARTIST));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                    music = new MusicItem(title, uri.toString(), artist, duration);
                } finally {
                    cursor.close();
                }

                if (!e.isDisposed()) {
                    e.onSuccess(music);
                }
            } else if (!e.isDisposed()) {
                e.onError(new NullPointerException());
            }
        }).subscribeOn(AppSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::addMusic, ErrorLogger::log));
    }

    /**
     * The picker opens only in the granted callback. Request code 1002 is matched again in
     * onActivityResult.
     */
    @OnClick(R.id.btn_add)
    public void onAddMusic() {
        Dexter.withContext(getActivity())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        FragmentNavigator.startForResult(getHostActivity(), BackgroundMusicPickerFragment.class, 1002);
                    }
                })
                .check();
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A track is added only for a RESULT_OK reply with code 1002. The picker puts the chosen
        // uri in the intent's data.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002: {
                    addMusicFromUri(data.getData());
                    break;
                }
            }
        }
    }

    /**
     * The adapter ignores a path it already holds, so picking the same track twice adds one row.
     */
    private void addMusic(MusicItem music) {
        getAdapter().addMusic(music);
    }

    /**
     * Marks the restore as done, which allows onDestroyView to save the list.
     */
    private void updateMusicList(List<MusicItem> musics) {
        getAdapter().setMusics(musics);
        musicListRestored = true;
        if (musics.size() == 0) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_music_setting;
    }

    @Override
    public void onDestroyView() {
        // Disposing first keeps pending lookups from reaching the adapter while its contents are
        // being saved.
        disposables.dispose();
        // The adapter's current order and contents are saved here, once the saved list has been
        // restored. Additions, removals and
        // reorderings made on this screen reach TtsSettings only when the view is destroyed.
        if (musicListRestored) {
            TtsSettings.getInstance().setBackgroundMusic(getAdapter().getMusicItems());
        }
        super.onDestroyView();
    }

    private BackgroundMusicAdapter getAdapter() {
        return adapter;
    }

}
