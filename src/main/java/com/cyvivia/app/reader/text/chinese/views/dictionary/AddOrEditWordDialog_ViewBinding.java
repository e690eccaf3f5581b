/*
 * Wires the dialog's view fields and case-button clicks to a view hierarchy, and undoes that
 * wiring on unbind. The constructor looks up each id in source and fails if a view is missing or
 * has the wrong type. It stores each view in the dialog's field and gives each case button a
 * listener that calls the matching changeUpperText method. Those five button views are also kept
 * here, so unbind can detach their listeners after it has nulled the dialog's fields.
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
import com.cyvivia.app.widget.FontEditText;

public class AddOrEditWordDialog_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind clears it and uses null to detect a second call.
     */
    public AddOrEditWordDialog target;

    /**
     * Separate copies of the clickable views, needed because unbind nulls the dialog's own fields
     * before it removes the listeners.
     */
    public View viewUpper1;

    public View viewUpper2;

    public View viewUpper3;

    public View viewUpper0;

    public View viewUpperAll;

    @UiThread
    public AddOrEditWordDialog_ViewBinding(final AddOrEditWordDialog target, View source) {
        this.target = target;

        target.etFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'etFind'", FontEditText.class);
        target.etReplace = Utils.findRequiredViewAsType(source, R.id.et_replace, "field 'etReplace'", FontEditText.class);
        target.tvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tvUpper'", TextView.class);
        View view;
        // The description string only names the field and the handler in the error raised when the
        // id is absent from source.
        view = Utils.findRequiredView(source, R.id.tv_upper_1, "field 'tvUpper1' and method 'changeUpperText1'");
        target.tvUpper1 = Utils.castView(view, R.id.tv_upper_1, "field 'tvUpper1'", TextView.class);
        viewUpper1 = view;
        // ButterKnife's debouncing listener, so a burst of taps runs the handler once; it holds
        // the final target reference.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeUpperText1();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upper_2, "field 'tvUpper2' and method 'changeUpperText2'");
        target.tvUpper2 = Utils.castView(view, R.id.tv_upper_2, "field 'tvUpper2'", TextView.class);
        viewUpper2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeUpperText2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upper_3, "field 'tvUpper3' and method 'changeUpperText3'");
        target.tvUpper3 = Utils.castView(view, R.id.tv_upper_3, "field 'tvUpper3'", TextView.class);
        viewUpper3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeUpperText3();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upper_0, "field 'tvUpper0' and method 'changeUpperText0'");
        target.tvUpper0 = Utils.castView(view, R.id.tv_upper_0, "field 'tvUpper0'", TextView.class);
        viewUpper0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeUpperText0();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upper_all, "field 'tvUpperAll' and method 'changeUpperTextAll'");
        target.tvUpperAll = Utils.castView(view, R.id.tv_upper_all, "field 'tvUpperAll'", TextView.class);
        viewUpperAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeUpperTextAll();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrEditWordDialog target = this.target;
        // Calling unbind a second time throws here instead of dereferencing the already-nulled
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFind = null;
        target.etReplace = null;
        target.tvUpper = null;
        target.tvUpper1 = null;
        target.tvUpper2 = null;
        target.tvUpper3 = null;
        target.tvUpper0 = null;
        target.tvUpperAll = null;

        // Removing each listener drops the view's reference to the anonymous listener, which
        // captures the dialog.
        viewUpper1.setOnClickListener(null);
        viewUpper1 = null;
        viewUpper2.setOnClickListener(null);
        viewUpper2 = null;
        viewUpper3.setOnClickListener(null);
        viewUpper3 = null;
        viewUpper0.setOnClickListener(null);
        viewUpper0 = null;
        viewUpperAll.setOnClickListener(null);
        viewUpperAll = null;
    }
}
