/*
 * Shows a Chinese text input above two tabs, Vietphrase and Hanviet, with the tab labels set in
 * the app font. Text typed into the input is debounced and passed to the presenter's translate
 * method, and showVietphraseResult displays a result string and makes its view visible. The
 * settings icon opens TranslateSettingFragment through FragmentNavigator.
 */
package com.cyvivia.app.reader.chinese.translate.ui.translate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.chinese.translate.ui.setting.TranslateSettingFragment;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;

import java.util.concurrent.TimeUnit;

import unnamed.PresenterFragment;
import unnamed.TypefaceUtils;
import unnamed.FragmentNavigator;
import unnamed.TextViewChanges;
import unnamed.TranslatePresenter;
import unnamed.TranslatePresenterImpl;
import unnamed.TranslateView;
import unnamed.UiUtils;

public final class TranslateFragment extends PresenterFragment<TranslatePresenter> implements TranslateView {
    /**
     * The binding class fills these fields on bind and sets them to null on unbind.
     */
    @BindView(R.id.ed_chinese)
    public FontEditText edChinese;
    @BindView(R.id.tab_translate)
    public TabLayout tabTranslate;
    @BindView(R.id.tv_vietphrase)
    public FontTextView tvVietphrase;
    @BindView(R.id.tv_hanviet)
    public FontTextView tvHanviet;

    /**
     * The Disposable returned by subscribe is not stored anywhere in this class.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabTranslate.addTab(tabTranslate.newTab().setText(R.string.vietphrase));
        tabTranslate.addTab(tabTranslate.newTab().setText(R.string.hanviet));
        // The font is applied after both tabs exist, so both labels receive it.
        UiUtils.applyFont(tabTranslate, TypefaceUtils.getFont());

        // Translates the input once typing has paused for 500 ms.
        TextViewChanges.textChanges(edChinese)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(this::translateText);
    }

    /**
     * Every debounced value is converted to a String and forwarded, including an empty one after
     * the input is cleared.
     */
    private void translateText(CharSequence text) {
        presenter.translate(text.toString());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_translate;
    }

    @Override
    public TranslatePresenter createPresenter() {
        return new TranslatePresenterImpl();
    }

    @Override
    public void showVietphraseResult(String result) {
        tvVietphrase.setText(result);
        // The result view is made visible every time, so the first result reveals it and later
        // results keep it shown.
        tvVietphrase.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_right1)
    public void onOpenSetting() {
        // The context comes from requireContext, which throws if the fragment is not attached at
        // the moment of the click.
        FragmentNavigator.open(requireContext(), TranslateSettingFragment.class);
    }
}
