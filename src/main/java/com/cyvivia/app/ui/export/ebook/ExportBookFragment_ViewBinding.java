/*
 * Binds the fragment's view fields from the inflated layout by id and routes clicks on the cover,
 * introduction row and export button to onChangeCover, onEditIntroduce and onExport. Those three
 * views are kept in fields so unbind can detach their listeners. unbind clears the target
 * reference, every bound field and the three listeners, and works only once per binding.
 */
package com.cyvivia.app.ui.export.ebook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.ProgressButton;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.ListLayout;

public final class ExportBookFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its null value is how a repeated unbind is detected.
     */
    public ExportBookFragment target;

    /**
     * Kept only so unbind can remove the click listener set on the export button.
     */
    public View btExportView;

    public View ivCoverView;

    public View llIntroduceView;

    @UiThread
    public ExportBookFragment_ViewBinding(final ExportBookFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the layout lacks the id; the description names both the field
        // and the click method it serves.
        view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onChangeCover'");
        // castView checks that the found view is an ImageView before storing it in the fragment
        // field.
        target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        ivCoverView = view;
        // Butterknife's debouncing listener, so quick repeated clicks do not open several pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeCover();
            }
        });
        // findRequiredViewAsType does the lookup and the type cast in one step for views without
        // click bindings.
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", FontEditText.class);
        target.edAuthor = Utils.findRequiredViewAsType(source, R.id.ed_author, "field 'edAuthor'", FontEditText.class);
        view = Utils.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce' and method 'onEditIntroduce'");
        target.llIntroduce = Utils.castView(view, R.id.ll_introduce, "field 'llIntroduce'", LinearLayout.class);
        llIntroduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditIntroduce();
            }
        });
        target.tvChapSize = Utils.findRequiredViewAsType(source, R.id.tv_chap_size, "field 'tvChapSize'", FontTextView.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
        target.llExportFormat = Utils.findRequiredViewAsType(source, R.id.ll_export_format, "field 'llExportFormat'", ListLayout.class);
        // Dividers are stored as plain View, so no cast is needed.
        target.dividerExportFormat = Utils.findRequiredView(source, R.id.divider_export_format, "field 'dividerExportFormat'");
        target.cbExportType = Utils.findRequiredViewAsType(source, R.id.cb_export_type, "field 'cbExportType'", CheckBoxLayout.class);
        target.dividerExportType = Utils.findRequiredView(source, R.id.divider_export_type, "field 'dividerExportType'");
        target.cbShowChapName = Utils.findRequiredViewAsType(source, R.id.cb_show_chap_name, "field 'cbShowChapName'", CheckBoxLayout.class);
        target.dividerShowChapName = Utils.findRequiredView(source, R.id.divider_show_chap_name, "field 'dividerShowChapName'");
        target.cbShowTocPage = Utils.findRequiredViewAsType(source, R.id.cb_show_toc_page, "field 'cbShowTocPage'", CheckBoxLayout.class);
        target.dividerShowTocPage = Utils.findRequiredView(source, R.id.divider_show_toc_page, "field 'dividerShowTocPage'");
        target.cbExportTranslate = Utils.findRequiredViewAsType(source, R.id.cb_export_translate, "field 'cbExportTranslate'", CheckBoxLayout.class);
        target.dividerExportTranslate = Utils.findRequiredView(source, R.id.divider_export_translate, "field 'dividerExportTranslate'");
        view = Utils.findRequiredView(source, R.id.bt_export, "field 'btExport' and method 'onExport'");
        target.btExport = Utils.castView(view, R.id.bt_export, "field 'btExport'", FlatButton.class);
        btExportView = view;
        // Export clicks are debounced too; onExport also hides the button once its permission
        // callback runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExport();
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressButton.class);
        target.cbShowIntroduction = Utils.findRequiredViewAsType(source, R.id.cb_show_introduction, "field 'cbShowIntroduction'", CheckBoxLayout.class);
        target.dividerShowIntroduction = Utils.findRequiredView(source, R.id.divider_show_introduction, "field 'dividerShowIntroduction'");
    }

    @Override
    public void unbind() {
        ExportBookFragment target = this.target;
        // A second unbind fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field stops the fragment from holding the view tree after unbind.
        target.ivCover = null;
        target.edName = null;
        target.edAuthor = null;
        target.llIntroduce = null;
        target.tvChapSize = null;
        target.llList = null;
        target.llExportFormat = null;
        target.dividerExportFormat = null;
        target.cbExportType = null;
        target.dividerExportType = null;
        target.cbShowChapName = null;
        target.dividerShowChapName = null;
        target.cbShowTocPage = null;
        target.dividerShowTocPage = null;
        target.cbExportTranslate = null;
        target.dividerExportTranslate = null;
        target.btExport = null;
        target.progress = null;
        target.cbShowIntroduction = null;
        target.dividerShowIntroduction = null;

        // Removing the listeners drops the anonymous handlers, which keep a reference to the
        // fragment.
        ivCoverView.setOnClickListener(null);
        ivCoverView = null;
        llIntroduceView.setOnClickListener(null);
        llIntroduceView = null;
        btExportView.setOnClickListener(null);
        btExportView = null;
    }
}
