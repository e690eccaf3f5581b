/*
 * Binds DetailFragment's views from its layout into the fragment's fields and routes nine
 * clickable views to its handlers. Each lookup throws if the id is missing or the view has the
 * wrong type. Every clickable view is also kept in a field of this object, so unbind can remove
 * listeners after nulling the fragment's fields. bt_retry and bt_view have no fragment field and
 * exist only here. Both bt_view and iv_source call onShowPageSource. unbind may run once; a second
 * call throws.
 */
package com.cyvivia.app.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.cptr.PtrClassicFrameLayout;
import com.cyvivia.app.widget.justify.JustifyTextView;
import com.cyvivia.app.widget.spinkit.WanderingCubeView;

public class DetailFragment_ViewBinding implements Unbinder {
    public DetailFragment fragment;
    /**
     * These references exist only so that unbind can detach each click listener.
     */
    public View readButton;
    public View downloadButton;
    public View addButton;
    public View backButton;
    public View readContinueButton;
    public View shareButton;
    public View sourceButton;
    public View retryButton;
    public View viewButton;

    @UiThread
    public DetailFragment_ViewBinding(DetailFragment fragment, View view) {
        this.fragment = fragment;
        fragment.ptrLayout = Utils.findRequiredViewAsType(view, R.id.ptr_layout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
        fragment.tvInfo = Utils.findRequiredViewAsType(view, R.id.tv_info, "field 'tvInfo'", JustifyTextView.class);
        fragment.ivCover = Utils.findRequiredViewAsType(view, R.id.iv_detail_cover, "field 'ivCover'", ImageView.class);
        fragment.ivBackground = Utils.findRequiredViewAsType(view, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        fragment.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        fragment.tvDetail = Utils.findRequiredViewAsType(view, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
        // NestedScrollView is referenced by its full name because it is not imported here.
        fragment.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", androidx.core.widget.NestedScrollView.class);

        // The description is used in the error message if the layout lacks this view.
        View view2 = Utils.findRequiredView(view, R.id.ll_read, "field 'llRead' and method 'onShowListChap'");
        fragment.llRead = view2;
        readButton = view2;
        // Each listener is a DebouncingOnClickListener, so a rapid second click on any bound view
        // is dropped.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onShowListChap();
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.ll_download, "field 'llDownload' and method 'onDownload'");
        fragment.llDownload = view3;
        downloadButton = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onDownload();
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.ll_add_book, "field 'llAdd' and method 'onAddBook'");
        fragment.llAdd = view4;
        addButton = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onAddBook();
            }
        });
        fragment.mContentView = Utils.findRequiredView(view, R.id.content_view, "field 'mContentView'");
        fragment.mBottomView = Utils.findRequiredView(view, R.id.ll_bottom, "field 'mBottomView'");

        View view5 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onBack'");
        // castView checks that the found view is an ImageView before assigning it; the listener is
        // attached to the uncast view5.
        fragment.ivBack = Utils.castView(view5, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backButton = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onBack();
            }
        });
        fragment.llTitle = Utils.findRequiredView(view, R.id.ll_title, "field 'llTitle'");
        fragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        fragment.errorView = Utils.findRequiredView(view, R.id.ll_error, "field 'errorView'");
        fragment.dividerToolbar = Utils.findRequiredView(view, R.id.divider_toolbar, "field 'dividerToolbar'");

        fragment.loadView = Utils.findRequiredViewAsType(view, R.id.load_view, "field 'loadView'", WanderingCubeView.class);
        fragment.ivStatus = Utils.findRequiredViewAsType(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        fragment.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);

        View view6 = Utils.findRequiredView(view, R.id.ll_read_continue, "field 'llReadContinue' and method 'onReadBook'");
        fragment.llReadContinue = view6;
        readContinueButton = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onReadBook();
            }
        });

        View view7 = Utils.findRequiredView(view, R.id.iv_share, "field 'ivShare' and method 'onShare'");
        fragment.ivShare = Utils.castView(view7, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareButton = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onShare();
            }
        });

        View view8 = Utils.findRequiredView(view, R.id.iv_source, "field 'ivSource' and method 'onShowPageSource'");
        fragment.ivSource = Utils.castView(view8, R.id.iv_source, "field 'ivSource'", ImageView.class);
        // tvSource is looked up here only as a field and gets no click listener of its own.
        fragment.tvSource = Utils.findRequiredViewAsType(view, R.id.tv_source, "field 'tvSource'", TextView.class);
        sourceButton = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onShowPageSource();
            }
        });

        // bt_retry has no matching fragment field; only retryButton holds it.
        View view9 = Utils.findRequiredView(view, R.id.bt_retry, "method 'onRetry'");
        retryButton = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onRetry();
            }
        });

        // A second entry point to onShowPageSource, alongside the iv_source button.
        View view10 = Utils.findRequiredView(view, R.id.bt_view, "method 'onShowPageSource'");
        viewButton = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onShowPageSource();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the method clear this.fragment first and still null the fragment's
        // fields.
        DetailFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        // Nulls each view field the constructor assigned, so the fragment stops holding views
        // after unbind.
        fragment.ptrLayout = null;
        fragment.tvInfo = null;
        fragment.ivCover = null;
        fragment.ivBackground = null;
        fragment.tvName = null;
        fragment.tvDetail = null;
        fragment.scrollView = null;
        fragment.llRead = null;
        fragment.llDownload = null;
        fragment.llAdd = null;

        fragment.mContentView = null;
        fragment.mBottomView = null;
        fragment.ivBack = null;
        fragment.llTitle = null;
        fragment.tvTitle = null;
        fragment.errorView = null;
        fragment.dividerToolbar = null;
        fragment.loadView = null;
        fragment.ivStatus = null;
        fragment.tvStatus = null;
        fragment.llReadContinue = null;
        fragment.ivShare = null;
        fragment.ivSource = null;
        fragment.tvSource = null;
        // Listeners are removed through this object's own references, because the fragment's
        // fields are already null and two of the buttons never had fragment fields.
        readButton.setOnClickListener(null);
        readButton = null;
        downloadButton.setOnClickListener(null);
        downloadButton = null;
        addButton.setOnClickListener(null);
        addButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        readContinueButton.setOnClickListener(null);
        readContinueButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
        sourceButton.setOnClickListener(null);
        sourceButton = null;
        retryButton.setOnClickListener(null);
        retryButton = null;
        viewButton.setOnClickListener(null);
        viewButton = null;
    }
}
