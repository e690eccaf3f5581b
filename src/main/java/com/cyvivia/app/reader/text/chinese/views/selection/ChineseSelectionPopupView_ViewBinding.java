/*
 * Connects a ChineseSelectionPopupView to the views inside its inflated layout and routes taps on
 * its eight action rows to the matching handler methods. The constructor looks up each child by id
 * in source and writes it into the target's fields. For each clickable row it installs a
 * DebouncingOnClickListener that calls the target's handler, and it keeps those eight row views so
 * unbind can detach them. unbind reverses all of this once: it nulls the target's fields, removes
 * the listeners and drops every reference.
 */
package com.cyvivia.app.reader.text.chinese.views.selection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.PopupHorizontalScrollView;

public class ChineseSelectionPopupView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target is how a second unbind is detected.
     */
    public ChineseSelectionPopupView target;

    /**
     * Clickable rows, kept only so unbind can remove their listeners; the copy, share, note, trash
     * and speak rows have no field on the target.
     */
    public View viewTrans;
    public View viewName;
    public View viewSearch;
    public View viewCopy;
    public View viewShare;
    public View viewNote;
    public View viewTrash;
    public View viewSpeak;

    /**
     * Annotated to run on the UI thread. Each lookup throws IllegalStateException naming the
     * quoted field or method if the id is missing from source, and the typed lookups also fail if
     * the view has a different class.
     */
    @UiThread
    public ChineseSelectionPopupView_ViewBinding(final ChineseSelectionPopupView target, View source) {
        this.target = target;

        target.ivArrowUp = Utils.findRequiredViewAsType(source, R.id.iv_arrow_up, "field 'ivArrowUp'", ImageView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", PopupHorizontalScrollView.class);
        target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.ivSpeak = Utils.findRequiredViewAsType(source, R.id.iv_speak, "field 'ivSpeak'", ImageView.class);
        target.tvSpeak = Utils.findRequiredViewAsType(source, R.id.tv_speak, "field 'tvSpeak'", TextView.class);
        target.ivTrans = Utils.findRequiredViewAsType(source, R.id.iv_trans, "field 'ivTrans'", ImageView.class);
        target.tvTrans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'tvTrans'", TextView.class);
        target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
        target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
        target.tvTrash = Utils.findRequiredViewAsType(source, R.id.tv_trash, "field 'tvTrash'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
        // The translate, name and search rows are both stored on the target, because
        // showAtSelection toggles them, and given a click listener, so their description mentions
        // a field and a method.
        View view = Utils.findRequiredView(source, R.id.ll_trans, "field 'llTrans' and method 'onTrans'");
        target.llTrans = view;
        viewTrans = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // debounced; otherwise doClick forwards to the target's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTrans();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onName'");
        target.llName = view;
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onName();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onSearch'");
        target.llSearch = view;
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearch();
            }
        });
        // From here on, rows are bound for clicks only, so the target never holds a reference to
        // them.
        view = Utils.findRequiredView(source, R.id.ll_copy, "method 'onCopy'");
        viewCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopy();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onShare'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_note, "method 'onNote'");
        viewNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNote();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trash, "method 'onTrash'");
        viewTrash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTrash();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_speak, "method 'onStartSpeak'");
        viewSpeak = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartSpeak();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChineseSelectionPopupView target = this.target;
        // Copying target into a local and nulling the field first makes a second call fail here
        // with a clear message, rather than at the first view reference that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, after which any target method that touches a
        // bound view, such as showAtSelection, throws NullPointerException.
        target.ivArrowUp = null;
        target.background = null;
        target.ivCopy = null;
        target.tvCopy = null;
        target.ivShare = null;
        target.tvShare = null;
        target.ivNote = null;
        target.tvNote = null;
        target.ivSearch = null;
        target.tvSearch = null;
        target.ivSpeak = null;
        target.tvSpeak = null;
        target.ivTrans = null;
        target.tvTrans = null;
        target.ivArrowDown = null;
        target.ivTrash = null;
        target.tvTrash = null;
        target.tvName = null;
        target.ivName = null;
        target.llTrans = null;
        target.llName = null;
        target.llSearch = null;

        // Each listener is removed before its reference is dropped, so the rows stop calling into
        // the target even if they stay attached to a window.
        viewTrans.setOnClickListener(null);
        viewTrans = null;
        viewName.setOnClickListener(null);
        viewName = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewCopy.setOnClickListener(null);
        viewCopy = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewNote.setOnClickListener(null);
        viewNote = null;
        viewTrash.setOnClickListener(null);
        viewTrash = null;
        viewSpeak.setOnClickListener(null);
        viewSpeak = null;
    }
}
