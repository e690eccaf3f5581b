/*
 * Binds the share dialog's views from its inflated layout into the fragment's fields and routes
 * clicks on the share button to onShare. Each lookup throws if the id is missing or the view has
 * the wrong type. The share button is also kept in this object, so unbind can detach its listener
 * after the fragment's fields are nulled. unbind works only once; a second call throws because the
 * fragment reference is already cleared.
 */
package com.cyvivia.app.ui.community.share;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ShareBookFragment_ViewBinding implements Unbinder {
    public ShareBookFragment fragment;
    /**
     * A separate reference to the share button, used by unbind to remove the listener after
     * fragment.btnShare is already null.
     */
    public View shareButton;

    @UiThread
    public ShareBookFragment_ViewBinding(ShareBookFragment fragment, View view) {
        this.fragment = fragment;
        fragment.ivBookCover = Utils.findRequiredViewAsType(view, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        fragment.tvBookName = Utils.findRequiredViewAsType(view, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        fragment.tvBookLink = Utils.findRequiredViewAsType(view, R.id.tv_book_link, "field 'tvBookLink'", TextView.class);
        fragment.tvMessage = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", EditText.class);
        // The description string is used in the error message if the layout has no btn_share view.
        View view2 = Utils.findRequiredView(view, R.id.btn_share, "field 'btnShare' and method 'onShare'");
        fragment.btnShare = view2;
        shareButton = view2;
        // DebouncingOnClickListener drops a rapid second click, adding to the fragment's own
        // button disabling.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the method clear this.fragment first and still null the fragment's
        // fields.
        ShareBookFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.ivBookCover = null;
        fragment.tvBookName = null;
        fragment.tvBookLink = null;
        fragment.tvMessage = null;
        fragment.btnShare = null;
        // The listener's inner class refers to the fragment, so removing it stops the view from
        // keeping the fragment reachable.
        shareButton.setOnClickListener(null);
        shareButton = null;
    }
}
