package com.cyvivia.app.reader.comic.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.app.reader.comic.ComicActivity;

import unnamed.BaseFragment;

/**
 * Base of the comic reader's panels and chapter pages: presenter, readerController and
 * readerActions are the reader screen they live in (ComicActivity, which holds the comic
 * presenter), rootView is their own view.
 */
public abstract class ComicFragment extends BaseFragment {
    public ComicActivity presenter;
    public ComicActivity readerController;
    public ComicActivity readerActions;
    public View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        presenter = readerController = readerActions = (ComicActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }
}
