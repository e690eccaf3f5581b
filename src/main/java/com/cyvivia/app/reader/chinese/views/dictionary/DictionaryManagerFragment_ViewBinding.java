/*
 * Binds a DictionaryManagerFragment to the views under a root: it stores the title, book-name and
 * four row views in the fragment's fields and gives the rows click listeners that call the
 * fragment's navigation handlers. The iv_right1 and iv_left views get listeners only and are not
 * stored on the fragment. Every clickable view is kept here so unbind can remove its listener;
 * unbind may run once and throws when called again.
 */
package com.cyvivia.app.reader.chinese.views.dictionary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.NormalLayout;

public class DictionaryManagerFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which nulls it first so a repeated call is caught.
     */
    public DictionaryManagerFragment target;

    public View viewNameManager;
    public View viewVietPhraseManager;
    public View viewPrivNameManager;
    public View viewPrivVietPhraseManager;
    /**
     * viewSetting and viewBack exist only here; the fragment has no field for these views.
     */
    public View viewSetting;
    public View viewBack;

    @UiThread
    public DictionaryManagerFragment_ViewBinding(DictionaryManagerFragment target, View source) {
        this.target = target;

        View view;
        // Found with a type check and no listener; a missing id or another view type throws,
        // naming the field from the description string.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        // Each row is looked up once, cast to NormalLayout for the fragment's field, and the same
        // view gets the click listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_name_manager, "field 'llNameManager' and method 'onNames'");
        target.llNameManager = Utils.castView(view, R.id.ll_name_manager, "field 'llNameManager'", NormalLayout.class);
        viewNameManager = view;
        // DebouncingOnClickListener drops a click that follows another too closely, which helps
        // keep a quick double tap from opening a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNames();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_vietphrase_manager, "field 'llVietPhraseManager' and method 'onVietPhrase'");
        target.llVietPhraseManager = Utils.castView(view, R.id.ll_vietphrase_manager, "field 'llVietPhraseManager'", NormalLayout.class);
        viewVietPhraseManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVietPhrase();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_priv_name_manager, "field 'llPrivNameManager' and method 'onPrivNames'");
        target.llPrivNameManager = Utils.castView(view, R.id.ll_priv_name_manager, "field 'llPrivNameManager'", NormalLayout.class);
        viewPrivNameManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivNames();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_priv_vietphrase_manager, "field 'llPrivVietPhraseManager' and method 'onPrivVietPhrase'");
        target.llPrivVietPhraseManager = Utils.castView(view, R.id.ll_priv_vietphrase_manager, "field 'llPrivVietPhraseManager'", NormalLayout.class);
        viewPrivVietPhraseManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivVietPhrase();
            }
        });
        // Only a method is bound for this id, so the view is not cast.
        view = Utils.findRequiredView(source, R.id.iv_right1, "method 'onShowSetting'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DictionaryManagerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the rest so a later call fails at the check.
        this.target = null;

        // Only the fragment's fields are cleared; the views change only by losing their listeners
        // below.
        target.tvTitle = null;
        target.tvBookName = null;
        target.llNameManager = null;
        target.llVietPhraseManager = null;
        target.llPrivNameManager = null;
        target.llPrivVietPhraseManager = null;

        // Removing each listener ends that view's hold on the fragment through the anonymous
        // listener object.
        viewNameManager.setOnClickListener(null);
        viewNameManager = null;
        viewVietPhraseManager.setOnClickListener(null);
        viewVietPhraseManager = null;
        viewPrivNameManager.setOnClickListener(null);
        viewPrivNameManager = null;
        viewPrivVietPhraseManager.setOnClickListener(null);
        viewPrivVietPhraseManager = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
