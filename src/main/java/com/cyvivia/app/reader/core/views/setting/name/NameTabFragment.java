/*
 * Hosts tabbed rule pages in a ViewPager for one book. The book id argument is resolved to a book
 * off the main thread, and only then is the pager adapter built, so page-dependent actions do
 * nothing before that. The add button opens AddOrEditNameDialog and routes a valid rule to a child
 * page chosen by the rule's general flag. Import and export from the popup go to the current page
 * when it is a NameFragment.
 */
package com.cyvivia.app.reader.core.views.setting.name;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.setting.trash.MoreTrashPopupWindow;

import unnamed.BaseFragment;
import unnamed.BasePagerAdapter;
import unnamed.BookEntity;
import unnamed.BookManager;
import unnamed.AppLogger;
import unnamed.ReplaceRule;
import unnamed.RulePagerAdapter;
import unnamed.SettingPageFragment;
import unnamed.TypefaceUtils;
import unnamed.TrashPageFragment;
import unnamed.UiUtils;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class NameTabFragment extends BaseFragment implements MoreTrashPopupWindow.ActionListener {

    @BindView(R.id.tab_name)
    public TabLayout tabName;
    @BindView(R.id.pager_name)
    public ViewPager pagerName;

    public CompositeDisposable disposables;
    public BasePagerAdapter pagerAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_read_name_tab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        disposables = new CompositeDisposable();

        NameTabFragment nameTabFragment = this;

        disposables.add(Single
                .<BookEntity>create(nameTabFragment::loadBook)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookEntity -> nameTabFragment.setupPages(bookEntity), AppLogger::error));
    }

    /**
     * requireArguments throws if the fragment was created without arguments; the id is read under
     * the key book.id.
     */
    private void loadBook(SingleEmitter emitter) {
        String bookId = requireArguments().getString("book.id");
        BookEntity book = BookManager.getInstance().getBook(bookId);

        if (!emitter.isDisposed()) {
            emitter.onSuccess(book);
        }
    }

    /**
     * Runs on the main thread after the book loads; the pages live in the child fragment manager,
     * which dispatchRule later searches.
     */
    public final void setupPages(BookEntity book) {
        pagerName.setAdapter(pagerAdapter = new RulePagerAdapter(getChildFragmentManager(), book));
        tabName.setupWithViewPager(pagerName);

        UiUtils.applyTabTypeface(tabName, TypefaceUtils.getFont());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the book load if it has not finished, so setupPages never runs on a destroyed
        // view.
        disposables.dispose();
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.iv_more)
    public void onShowMore(View view) {
        MoreTrashPopupWindow popupWindow = new MoreTrashPopupWindow(requireContext(), this);
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void onImportRequested() {
        // pagerAdapter is null until setupPages runs, and a page that is not a NameFragment
        // ignores the request.
        Fragment currentFragment = pagerAdapter == null ? null : pagerAdapter.getCurrentFragment();
        if (currentFragment instanceof NameFragment) {
            ((NameFragment) currentFragment).requestReadPermission();
        }
    }

    @Override
    public void onExport() {
        Fragment currentFragment = pagerAdapter == null ? null : pagerAdapter.getCurrentFragment();
        if (currentFragment instanceof NameFragment) {
            ((NameFragment) currentFragment).onExport();
        }
    }

    @OnClick(R.id.btn_add)
    public void onAddName() {
        // The first tab, index 0, presets the general switch on; any other tab presets it off, and
        // the user can still flip it.
        final AddOrEditNameDialog dialog = new AddOrEditNameDialog(requireContext(),
                pagerName.getCurrentItem() == 0);

        dialog.setPositiveButton(R.string.ok, v -> onSaveDialogOk(dialog, v));
        dialog.show();
    }

    private void onSaveDialogOk(AddOrEditNameDialog dialog, View view) {
        ReplaceRule rule = dialog.collectRule();
        // Empty find or replace text keeps the dialog open and sends nothing.
        if (!TextUtils.isEmpty(rule.getFind()) && !TextUtils.isEmpty(rule.getReplace())) {
            dispatchRule(rule);
            dialog.dismiss();
        }
    }

    /**
     * General rules go to the first SettingPageFragment among the child fragments, and others to
     * the first TrashPageFragment; if none is attached, the rule is dropped silently. For example,
     * a rule added from tab 1 with the switch left off goes to the TrashPageFragment.
     */
    public final void dispatchRule(ReplaceRule rule) {
        if (rule.isGeneral()) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof SettingPageFragment) {
                    ((SettingPageFragment) fragment).saveRule(rule);
                    return;
                }
            }
        } else {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof TrashPageFragment) {
                    ((TrashPageFragment) fragment).saveRule(rule);
                    return;
                }
            }
        }
    }
}
