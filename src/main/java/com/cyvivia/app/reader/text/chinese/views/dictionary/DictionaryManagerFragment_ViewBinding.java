/*
 * Binds the dictionary manager fragment's views and click handlers to an inflated layout, and
 * releases them on unbind. Each id is looked up in source, and the lookup fails on a missing view
 * or a wrong type. The four dictionary rows get both a field and a listener, the switch and the
 * analyzer lists get only a field, and the back and settings icons get only a listener. Each view
 * with a listener is also kept in a field here, so unbind can detach its listener after the
 * fragment's fields are cleared.
 */
package com.cyvivia.app.reader.text.chinese.views.dictionary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rmswitch.RMSwitch;
import com.cyvivia.app.widget.setting.ListLayout;
import com.cyvivia.app.widget.setting.NormalLayout;

public class DictionaryManagerFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public DictionaryManagerFragment target;

    public View viewNameManager;

    public View viewVietPhraseManager;

    public View viewPrivNameManager;

    public View viewPrivVietPhraseManager;

    public View viewRight1;

    /**
     * iv_left and iv_right1 have no fragment field, so these references are the only way unbind
     * can reach them.
     */
    public View viewLeft;

    @UiThread
    public DictionaryManagerFragment_ViewBinding(final DictionaryManagerFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        View view;
        // One lookup serves both the NormalLayout field and the onNames click handler; castView
        // then checks the type.
        view = Utils.findRequiredView(source, R.id.ll_name_manager, "field 'llNameManager' and method 'onNames'");
        target.llNameManager = Utils.castView(view, R.id.ll_name_manager, "field 'llNameManager'", NormalLayout.class);
        viewNameManager = view;
        // The listener captures the final target, so it keeps the fragment reachable until unbind
        // removes it.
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
        // The switch and both lists get no click listener here; the fragment attaches its own
        // change listeners once the book has loaded.
        target.cbAutoNameAnalyzer = Utils.findRequiredViewAsType(source, R.id.cb_auto_name_analyzer, "field 'cbAutoNameAnalyzer'", RMSwitch.class);
        // Looked up without a type check because the field is a plain View, used only for its
        // visibility.
        target.llSettingAutoNameAnalyzer = Utils.findRequiredView(source, R.id.ll_setting_auto_name_analyzer, "field 'llSettingAutoNameAnalyzer'");
        target.llNameAnalyzerDetect = Utils.findRequiredViewAsType(source, R.id.ll_name_analyzer_detect, "field 'llNameAnalyzerDetect'", ListLayout.class);
        target.llNameAnalyzerTranslate = Utils.findRequiredViewAsType(source, R.id.ll_name_analyzer_translate, "field 'llNameAnalyzerTranslate'", ListLayout.class);
        // Only the handler is bound here, so the description names the method alone.
        view = Utils.findRequiredView(source, R.id.iv_right1, "method 'onShowSetting'");
        viewRight1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        viewLeft = view;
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
        // A second unbind throws here, before it touches the view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvBookName = null;
        target.llNameManager = null;
        target.llVietPhraseManager = null;
        target.llPrivNameManager = null;
        target.llPrivVietPhraseManager = null;
        target.cbAutoNameAnalyzer = null;
        target.llSettingAutoNameAnalyzer = null;
        target.llNameAnalyzerDetect = null;
        target.llNameAnalyzerTranslate = null;

        // Listeners are removed after the fragment's fields are nulled, using the copies kept in
        // this object.
        viewNameManager.setOnClickListener(null);
        viewNameManager = null;
        viewVietPhraseManager.setOnClickListener(null);
        viewVietPhraseManager = null;
        viewPrivNameManager.setOnClickListener(null);
        viewPrivNameManager = null;
        viewPrivVietPhraseManager.setOnClickListener(null);
        viewPrivVietPhraseManager = null;
        viewRight1.setOnClickListener(null);
        viewRight1 = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
    }
}
