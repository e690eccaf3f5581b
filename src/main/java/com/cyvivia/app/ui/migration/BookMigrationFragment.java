/*
 * Shows a source book next to a destination chosen from an embedded search view, and asks the
 * presenter to migrate from one to the other. onViewCreated wires and attaches the search view,
 * then calls loadSourceBook; showSource fills the source panel and searches on a query built from
 * the title. Picking a result in onBookClick hands its url to the presenter and reveals the
 * migrate button. onMigrate swaps that button for a progress view until showMigrateSuccess closes
 * the screen or showMigrateError restores the button. The "bookId" argument must come from
 * newArguments before createPresenter runs.
 */
package com.cyvivia.app.ui.migration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.homesearch.extensions.ExtensionSearchView;
import com.cyvivia.app.widget.FlatButton;

import unnamed.PresenterFragment;
import unnamed.BookCover;
import unnamed.BookEntity;
import unnamed.BookMigrationPresenter;
import unnamed.BookMigrationView;
import unnamed.DisplayUtils;
import unnamed.FragmentNavigator;
import unnamed.ImageLoader;
import unnamed.BookMigrationPresenterImpl;
import unnamed.TitleUtils;
import unnamed.ToastUtils;

public class BookMigrationFragment extends PresenterFragment<BookMigrationPresenter> implements BookMigrationView, ExtensionSearchView.OnExtensionSearchListener {
    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_cover_source)
    public ImageView ivCoverSource;
    @BindView(R.id.tv_name_source)
    public TextView tvNameSource;
    @BindView(R.id.tv_web_source)
    public TextView tvWebSource;

    @BindView(R.id.iv_cover_dest)
    public ImageView ivCoverDest;
    @BindView(R.id.tv_name_dest)
    public TextView tvNameDest;
    @BindView(R.id.tv_web_dest)
    public TextView tvWebDest;

    @BindView(R.id.search_book)
    public ExtensionSearchView searchBookView;

    @BindView(R.id.btn_migrate)
    public FlatButton btnMigrate;
    @BindView(R.id.progress_migrate)
    public View progressMigrate;

    /**
     * Stores the id under the "bookId" key that createPresenter reads back; getArguments() is used
     * without a null check, so opening this fragment without these arguments throws in
     * createPresenter.
     */
    public static Bundle newArguments(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        return bundle;
    }

    @Override
    public BookMigrationPresenter createPresenter() {
        return new BookMigrationPresenterImpl(getArguments().getString("bookId"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_migration;
    }

    @Override
    public void showSource(BookEntity bookEntity) {
        tvNameSource.setText(bookEntity.getName());
        tvWebSource.setText(bookEntity.getBookSource());
        ImageLoader.loadNoCover(requireContext(), new BookCover(bookEntity.getCover(), bookEntity.getName(), bookEntity.getPath()),
            DisplayUtils.dpToPx(5.0F), ivCoverSource);
        // Hidden here and shown only in onBookClick, so the button appears after a destination has
        // been passed to the presenter.
        btnMigrate.setVisibility(View.GONE);

        // Search query from the source title: drop a leading [tag] and everything from the first
        // non-alphanumeric character on, then collapse spaces.
        String search = TitleUtils.normalize(bookEntity.getName().toLowerCase())
                .replaceAll("^\\[.*?]", "")
                .replaceAll("[^a-zA-Z0-9 ].*?$", "")
                .replaceAll(" +", " ")
                .trim();
        // Worked example: a title that lowercases and normalizes to "[tag] my book: vol 2" loses
        // "[tag]", then everything from ":" on, leaving " my book", which trim turns into "my
        // book".
        searchBookView.search(search);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        goBack();
    }

    @OnClick(R.id.btn_migrate)
    public void onMigrate() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, and an invisible view
        // takes no taps, so migrate cannot be started again while one is running.
        btnMigrate.setVisibility(View.INVISIBLE);
        progressMigrate.setVisibility(View.VISIBLE);
        presenter.migrate();
    }

    @Override
    public void showMigrateSuccess() {
        ToastUtils.success(requireContext(), R.string.migrate_success).show();
        FragmentNavigator.close(requireContext());
    }

    @Override
    public void showMigrateError() {
        ToastUtils.error(requireContext(), R.string.migrate_error).show();
        // Puts the button back and hides the progress view so the same destination can be retried.
        btnMigrate.setVisibility(View.VISIBLE);
        progressMigrate.setVisibility(View.GONE);
    }

    @Override
    public void onBookClick(String url, String name, String cover) {
        // Only the url goes to the presenter as the migration target; name and cover are used just
        // for the destination panel.
        presenter.setDestination(url);
        tvNameDest.setText(name);
        ImageLoader.loadNoCover(requireContext(), new BookCover(cover, name, url),
            DisplayUtils.dpToPx(5.0F), ivCoverDest);
        btnMigrate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSeeAllClick(String url, String name) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must be set before results can be clicked, and attachPresenter is paired
        // with detachPresenter in onDestroyView.
        searchBookView.setOnExtensionSearchListener(this);
        searchBookView.setShowSeeMore(false);
        searchBookView.attachPresenter();

        // Called after the search view is wired and attached, since showSource starts a search in
        // that view.
        presenter.loadSourceBook();
    }

    @Override
    public void onDestroyView() {
        // Detached before super so the search view is still bound when it is released.
        searchBookView.detachPresenter();
        super.onDestroyView();
    }

}
