/*
 * Connects a MorePopupWindow to its inflated layout. The constructor finds each view by id in
 * source, stores it in the popup's fields, and attaches a click listener to each of the six rows
 * that calls the matching handler. References to the clickable rows are kept here so that unbind
 * can detach their listeners and clear every field; after that, the binding cannot be used again.
 */
package com.cyvivia.app.reader.text.chineseepub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class MorePopupWindow_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how unbind detects a second call.
     */
    public MorePopupWindow target;
    /**
     * Each viewX holds the row that received a listener, so unbind can remove that listener even
     * after the popup's own fields are cleared.
     */
    public View viewSearch;
    public View viewSetting;
    public View viewExit;
    public View viewReNew;
    public View viewDictionary;
    public View viewNameAnalyzer;

    @UiThread
    public MorePopupWindow_ViewBinding(MorePopupWindow target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent from source or
        // the view is not of the given class; the quoted text names the field in that message.
        target.ivArrowTop = Utils.findRequiredViewAsType(source, R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
        // This one local is reused for each clickable row: the row is found once, cast into its
        // field, saved in its viewX and given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onOpenSearch'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        viewSearch = view;
        // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
        // runs the reset it posts after a click, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the constructor's target parameter, not this.target, so
                // only removing the listener in unbind stops it from reaching the popup.
                target.onOpenSearch();
            }
        });
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onOpenSetting'");
        target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOpenSetting();
            }
        });

        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_exit, "field 'llExit' and method 'onExit'");
        target.llExit = Utils.castView(view, R.id.ll_exit, "field 'llExit'", LinearLayout.class);
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onExit();
            }
        });
        target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
        target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_renew, "field 'llReNew' and method 'onReNew'");
        target.llReNew = Utils.castView(view, R.id.ll_renew, "field 'llReNew'", LinearLayout.class);
        viewReNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReNew();
            }
        });

        target.ivReNew = Utils.findRequiredViewAsType(source, R.id.iv_renew, "field 'ivReNew'", ImageView.class);
        target.tvReNew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'tvReNew'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_dictionary, "field 'llDictionary' and method 'onOpenDictionary'");
        target.llDictionary = Utils.castView(view, R.id.ll_dictionary, "field 'llDictionary'", LinearLayout.class);
        viewDictionary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOpenDictionary();
            }
        });

        target.ivDictionary = Utils.findRequiredViewAsType(source, R.id.iv_dictionary, "field 'ivDictionary'", ImageView.class);
        target.tvDictionary = Utils.findRequiredViewAsType(source, R.id.tv_dictionary, "field 'tvDictionary'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_name_analyzer, "field 'llNameAnalyzer' and method 'onNameAnalyzer'");
        target.llNameAnalyzer = Utils.castView(view, R.id.ll_name_analyzer, "field 'llNameAnalyzer'", LinearLayout.class);
        viewNameAnalyzer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNameAnalyzer();
            }
        });

        target.ivNameAnalyzer = Utils.findRequiredViewAsType(source, R.id.iv_name_analyzer, "field 'ivNameAnalyzer'", ImageView.class);
        target.tvNameAnalyzer = Utils.findRequiredViewAsType(source, R.id.tv_name_analyzer, "field 'tvNameAnalyzer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MorePopupWindow target = this.target;
        // A second unbind throws here instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // this.target is cleared before the views, so the binding counts as spent even if a later
        // step fails.
        this.target = null;

        // Nulling the fields drops the popup's references to the views, so the layout is no longer
        // reachable through the popup.
        target.ivArrowTop = null;
        target.background = null;
        target.llSearch = null;
        target.ivSearch = null;
        target.tvSearch = null;
        target.llSetting = null;
        target.ivSetting = null;
        target.tvSetting = null;
        target.llExit = null;
        target.ivExit = null;
        target.tvExit = null;
        target.llReNew = null;
        target.ivReNew = null;
        target.tvReNew = null;
        target.llDictionary = null;
        target.ivDictionary = null;
        target.tvDictionary = null;
        target.llNameAnalyzer = null;
        target.ivNameAnalyzer = null;
        target.tvNameAnalyzer = null;
        // Removing each listener breaks the link from the row back to the popup held by the
        // anonymous listener; each viewX is then nulled.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewReNew.setOnClickListener(null);
        viewReNew = null;
        viewDictionary.setOnClickListener(null);
        viewDictionary = null;
        viewNameAnalyzer.setOnClickListener(null);
        viewNameAnalyzer = null;
    }
}
