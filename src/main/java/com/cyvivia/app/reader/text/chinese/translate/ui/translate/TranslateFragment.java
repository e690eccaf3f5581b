/*
 * A screen for translating typed Chinese text. Changes to the input field are handed, once typing
 * pauses, to translateSequence, which passes a String to the presenter's translate. The presenter
 * reports back through showVietphrase, which fills the vietphrase text view and makes it visible.
 * TranslateFragment_ViewBinding fills the four view fields from the layout, so they must stay
 * non-private. The toolbar icon opens the translation settings screen.
 */
package com.cyvivia.app.reader.text.chinese.translate.ui.translate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.reader.text.chinese.translate.ui.setting.TranslateSettingFragment;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;

import java.util.concurrent.TimeUnit;

import unnamed.BasePresenterFragment;
import unnamed.ColorConverter;
import unnamed.FragmentNavigator;
import unnamed.ThemeColors;
import unnamed.TranslatePresenter;
import unnamed.TranslatePresenterImpl;
import unnamed.TranslateView;
import unnamed.vr4;

public final class TranslateFragment extends BasePresenterFragment<TranslatePresenter> implements TranslateView {
    @BindView(com.cyvivia.app.R.id.ed_chinese)
    FontEditText edChinese;
    @BindView(com.cyvivia.app.R.id.tab_translate)
    TabLayout tabTranslate;
    @BindView(com.cyvivia.app.R.id.tv_vietphrase)
    FontTextView tvVietphrase;
    @BindView(com.cyvivia.app.R.id.tv_hanviet)
    FontTextView tvHanviet;

    @Override
    public int getLayoutId() {
        return com.cyvivia.app.R.layout.fragment_translate;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabTranslate.i(tabTranslate.E().r(com.cyvivia.app.R.string.vietphrase));
        tabTranslate.i(tabTranslate.E().r(com.cyvivia.app.R.string.hanviet));
        // The tabs are tinted with the theme's primary color only here, at view creation; this
        // class does not tint them again later.
        ColorConverter.applyTabColor(tabTranslate, ThemeColors.primaryColor());
        // translate the input once typing pauses for 500 ms
        vr4.c(edChinese)
                .g(500L, TimeUnit.MILLISECONDS)
                .z(this::translateSequence);
    }

    @Override
    public TranslatePresenter createPresenter() {
        return new TranslatePresenterImpl();
    }

    /**
     * TranslateFragment_ViewBinding wires this up and sends clicks on the icon through a
     * debouncing listener.
     */
    @OnClick(com.cyvivia.app.R.id.iv_right1)
    public void onOpenSetting() {
        FragmentNavigator.open(getHostActivity(), TranslateSettingFragment.class);

    }

    /**
     * toString takes the field's text as it is at this moment, so the presenter gets a String that
     * later typing does not change. A null sequence would throw here.
     */
    public final void translateSequence(CharSequence sequence) {
        String word = sequence.toString();
        presenter.translate(word);
    }



    /**
     * The presenter calls this through TranslateView. It is the only place in this class that
     * changes the vietphrase view's visibility, making it visible once a result arrives.
     */
    @Override
    public void showVietphrase(String vietphrase) {
        tvVietphrase.setText(vietphrase);
        tvVietphrase.setVisibility(View.VISIBLE);
    }
}
