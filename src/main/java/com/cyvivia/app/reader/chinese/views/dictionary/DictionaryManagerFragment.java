/*
 * Shows a menu for one book's dictionaries: it reads a book id from its arguments, loads the book
 * off the main thread to show its translated name, and opens a manager screen when a row is
 * tapped. The name and phrase rows open their screens without arguments, while the two
 * book-specific rows pass the book id and the shown book name in a Bundle. Loads are held in a
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package com.cyvivia.app.reader.chinese.views.dictionary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.chinese.translate.ui.setting.TranslateSettingFragment;
import com.cyvivia.app.widget.setting.NormalLayout;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.BaseFragment;
import unnamed.BookEntity;
import unnamed.BookRepository;
import unnamed.FragmentNavigator;
import unnamed.AppLogger;
import unnamed.NameManagerFragment;
import unnamed.PrivateNameManagerFragment;
import unnamed.WordListFragment;
import unnamed.VietPhraseManagerFragment;

public class DictionaryManagerFragment extends BaseFragment {
    @BindView(R.id.ll_name_manager)
    public NormalLayout llNameManager;
    @BindView(R.id.ll_vietphrase_manager)
    public NormalLayout llVietPhraseManager;
    @BindView(R.id.ll_priv_name_manager)
    public NormalLayout llPrivNameManager;
    @BindView(R.id.ll_priv_vietphrase_manager)
    public NormalLayout llPrivVietPhraseManager;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_book_name)
    public TextView tvBookName;
    /**
     * Set in onViewCreated from the "id" argument; null if that key is absent, and the
     * book-specific rows pass it on as is.
     */
    public String bookId;

    public final CompositeDisposable subscriptions = new CompositeDisposable();

    @OnClick(R.id.ll_name_manager)
    public void onNames() {
        FragmentNavigator.open(requireContext(), NameManagerFragment.class);
    }

    @OnClick(R.id.ll_vietphrase_manager)
    public void onVietPhrase() {
        FragmentNavigator.open(requireContext(), VietPhraseManagerFragment.class);
    }

    @OnClick(R.id.ll_priv_name_manager)
    public void onPrivNames() {
        Bundle bundle = new Bundle();
        bundle.putString("id", bookId);
        // The name is whatever tvBookName shows at tap time, which stays the layout's text until
        // loadBook delivers.
        bundle.putString("name", tvBookName.getText().toString());
        FragmentNavigator.openWithArgs(requireContext(), PrivateNameManagerFragment.class, bundle);
    }

    @OnClick(R.id.ll_priv_vietphrase_manager)
    public void onPrivVietPhrase() {
        Bundle bundle = new Bundle();
        bundle.putString("id", bookId);
        bundle.putString("name", tvBookName.getText().toString());
        FragmentNavigator.openWithArgs(requireContext(), WordListFragment.class, bundle);
    }

    @OnClick(R.id.iv_right1)
    public void onShowSetting() {
        FragmentNavigator.open(requireContext(), TranslateSettingFragment.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending loads but leaves the container usable, so a new view of the same
        // fragment can add loads, and a disposed load does not reach showBookInfo on a destroyed
        // layout.
        subscriptions.clear();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_read_chinese_dictionary_manager;
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        goBack();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Requires the fragment to have been given arguments; the id is read before loadBook uses
        // it.
        bookId = getArguments().getString("id");
        loadBook(bookId);
        llNameManager.setSummary(" ");
        llVietPhraseManager.setSummary(" ");
        llPrivNameManager.setSummary(" ");
        llPrivVietPhraseManager.setSummary(" ");
    }

    /**
     * The repository call runs on the io scheduler and the result reaches showBookInfo on the main
     * thread, where the views may be changed.
     */
    public final void loadBook(String id) {
        // The load is added to `subscriptions`, which `onDestroyView` clears. On error only a
        // log entry is made, and the title and book name keep their layout text.
        subscriptions.add(
                Single.fromCallable(() -> BookRepository.getInstance().getBook(id))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showBookInfo, AppLogger::logError)
        );
    }

    /**
     * Both views get the same translated name.
     */
    public final void showBookInfo(BookEntity book) {
        tvTitle.setText(book.getNameTrans());
        tvBookName.setText(book.getNameTrans());
    }
}
