/*
 * Connects SyncFragment to its layout: each view field is looked up by id with ButterKnife's
 * Utils, and the backup, restore and back views also get click listeners that call onBackup,
 * onRestore and onBack. Those three views are kept in fields because unbind must remove their
 * listeners as well as null the fragment's fields. A missing id or wrong view type fails at
 * construction, with a message naming the field and, for the clickable views, the method.
 */
package com.cyvivia.app.ui.sync;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

public final class SyncFragment_ViewBinding implements Unbinder {
    public SyncFragment target;

    /**
     * Kept so that unbind can detach the listener; the fragment holds the same view as btBackup.
     */
    public View backupView;

    public View restoreView;

    public View leftView;

    @UiThread
    public SyncFragment_ViewBinding(final SyncFragment target, View source) {
        this.target = target;

        target.btnGoogleSignIn = Utils.findRequiredViewAsType(source, R.id.btn_google_sign_in, "field 'btnGoogleSignIn'", FlatButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressIndicator.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", FontTextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", FontTextView.class);
        View view;
        // findRequiredView and castView are split so the same view can be stored in a field and
        // also given a listener; the lookup message names both uses.
        view = Utils.findRequiredView(source, R.id.bt_backup, "field 'btBackup' and method 'onBackup'");
        target.btBackup = Utils.castView(view, R.id.bt_backup, "field 'btBackup'", FlatButton.class);
        backupView = view;
        // The debouncing listener from ButterKnife drops a click that arrives right after another,
        // so a double tap does not start two backups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackup();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_restore, "field 'btRestore' and method 'onRestore'");
        target.btRestore = Utils.castView(view, R.id.bt_restore, "field 'btRestore'", FlatButton.class);
        restoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRestore();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onBack'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextView.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.llSync = Utils.findRequiredViewAsType(source, R.id.ll_sync, "field 'llSync'", LinearLayout.class);
        target.tvChecking = Utils.findRequiredViewAsType(source, R.id.tv_checking, "field 'tvChecking'", FontTextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", FontTextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", FontTextView.class);
        target.btLoginAnother = Utils.findRequiredViewAsType(source, R.id.bt_login_another, "field 'btLoginAnother'", FlatButton.class);
        target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SyncFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is cleared first, so a second unbind throws above instead of
        // touching the views again.
        this.target = null;

        target.btnGoogleSignIn = null;
        target.progressBar = null;
        target.tvProgress = null;
        target.tvStatus = null;
        target.btBackup = null;
        target.btRestore = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.llToolbar = null;
        target.llSync = null;
        target.tvChecking = null;
        target.tvUserName = null;
        target.tvEmail = null;
        target.btLoginAnother = null;
        target.llAccount = null;

        // Only the three views given listeners in the constructor are detached here; the sign-in
        // and login-another listeners set by the fragment are not touched.
        backupView.setOnClickListener(null);
        backupView = null;
        restoreView.setOnClickListener(null);
        restoreView = null;
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
