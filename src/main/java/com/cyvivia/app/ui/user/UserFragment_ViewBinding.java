/*
 * Connects UserFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. For clickable views it also installs a
 * DebouncingOnClickListener that calls the matching fragment method, and it keeps that view in a
 * field of this binder. unbind then clears the fragment fields and detaches those listeners; it
 * can run only once per binder, and after it the fragment must not read its bound views.
 */
package com.cyvivia.app.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public final class UserFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set in the constructor and set to null first in unbind, which is how a
     * second unbind is detected.
     */
    public UserFragment target;

    /**
     * Clickable views kept so unbind can remove their listeners; some also back a fragment field,
     * others are referenced only here.
     */
    public View logoutButton;
    public View addAvatarButton;
    public View syncButton;
    public View userListButton;
    public View developModeButton;
    public View backButton;
    public View loginButton;
    public View registerButton;
    public View settingButton;
    public View archiveButton;
    public View extensionButton;
    public View reportButton;
    public View helpButton;
    public View shareButton;
    public View facebookButton;
    public View discordButton;
    public View statisticButton;
    public View reloadButton;

    @UiThread
    public UserFragment_ViewBinding(final UserFragment fragment, View source) {
        this.target = fragment;

        // Plain field bindings: findRequiredViewAsType both finds the view and checks that it is
        // of the given class.
        fragment.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        fragment.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        fragment.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);

        View view;
        // A view that is both a field and a click target is found once, so the same instance goes
        // into the fragment field, into logoutButton and receives the listener.
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'logoutView' and method 'onLogout'");
        fragment.logoutView = view;
        this.logoutButton = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap calls onLogout once; this debounce is shared by all such
        // listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onLogout();
            }
        });

        fragment.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
        fragment.ivBgAddAvatar = Utils.findRequiredViewAsType(source, R.id.iv_bg_add_avatar, "field 'ivBgAddAvatar'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_add_avatar, "field 'ivAddAvatar' and method 'onChangeAvatar'");
        // castView checks the type separately because the untyped View is also kept in
        // addAvatarButton; the fragment's ImageView and addAvatarButton refer to the same view.
        fragment.ivAddAvatar = Utils.castView(view, R.id.iv_add_avatar, "field 'ivAddAvatar'", ImageView.class);
        this.addAvatarButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onChangeAvatar();
            }
        });

        fragment.vAccount = Utils.findRequiredView(source, R.id.ll_register, "field 'vAccount'");
        fragment.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", FlatButton.class);

        fragment.llUserHeader = Utils.findRequiredViewAsType(source, R.id.ll_user_header, "field 'llUserHeader'", LinearLayout.class);
        fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);

        // The sync and user-list rows follow the same find-then-cast pattern; UserFragment only
        // changes their visibility, and their listeners stay attached until unbind.
        view = Utils.findRequiredView(source, R.id.ll_sync, "field 'llSync' and method 'onSync'");
        fragment.llSync = Utils.castView(view, R.id.ll_sync, "field 'llSync'", LinearLayout.class);
        this.syncButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onSync();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_user_list, "field 'llUserList' and method 'onShowUserList'");
        fragment.llUserList = Utils.castView(view, R.id.ll_user_list, "field 'llUserList'", LinearLayout.class);
        this.userListButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onShowUserList();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_develop_mode, "field 'llDevelopMode' and method 'onDevelopMode'");
        fragment.llDevelopMode = Utils.castView(view, R.id.ll_develop_mode, "field 'llDevelopMode'", LinearLayout.class);
        this.developModeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onDevelopMode();
            }
        });
        // The switch is bound only as a field; its row, ll_develop_mode, carries the click, and
        // UserFragment gives the switch no listener of its own.
        fragment.swDevelopMode = Utils.findRequiredViewAsType(source, R.id.switch_develop_mode, "field 'swDevelopMode'", RMSwitch.class);

        // Click-only views (back, login, register and the menu rows) get no fragment field; the
        // binder's own field is their only reference here.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        this.backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLogin'");
        this.loginButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onLogin();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
        this.registerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRegister();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'openSetting'");
        this.settingButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.openSetting();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_archive, "method 'openArchive'");
        this.archiveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.openArchive();
            }
        });


        // ll_extension reaches openExtension, which chooses between opening the extension screen
        // and showing an update dialog.
        view = Utils.findRequiredView(source, R.id.ll_extension, "method 'openExtension'");
        this.extensionButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.openExtension();
            }
        });


        view = Utils.findRequiredView(source, R.id.ll_report, "method 'onReport'");
        this.reportButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onReport();
            }
        });


        // ll_help is wired like the other rows and calls onHelp on click.
        view = Utils.findRequiredView(source, R.id.ll_help, "method 'onHelp'");
        this.helpButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onHelp();
            }
        });


        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onShareApp'");
        this.shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onShareApp();
            }
        });


        view = Utils.findRequiredView(source, R.id.ll_facebook_page, "method 'onFollowFacebook'");
        this.facebookButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFollowFacebook();
            }
        });


        view = Utils.findRequiredView(source, R.id.ll_discord, "method 'onJoinDiscord'");
        this.discordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onJoinDiscord();
            }
        });


        view = Utils.findRequiredView(source, R.id.ll_statistic, "method 'onViewStatistic'");
        this.statisticButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewStatistic();
            }
        });


        // Last binding: tv_reload calls onReload, which asks the presenter to reload.
        view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onReload'");
        this.reloadButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onReload();
            }
        });

    }

    @Override
    public void unbind() {
        UserFragment fragment = this.target;
        // A second unbind finds target already null and throws, so callers must unbind at most
        // once per binder.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other step, so if a later step throws, a retry reports the
        // bindings as already cleared.
        this.target = null;

        // Setting the fragment's view fields to null drops its references to the old view tree;
        // fragment code that reads them after this gets null.
        fragment.ivAvatar = null;
        fragment.tvName = null;
        fragment.tvEmail = null;
        fragment.tvVersion = null;
        fragment.logoutView = null;
        fragment.loadView = null;
        fragment.ivBgAddAvatar = null;
        fragment.ivAddAvatar = null;
        fragment.vAccount = null;
        fragment.tvLevel = null;
        fragment.llUserHeader = null;
        fragment.scrollView = null;
        fragment.llSync = null;
        fragment.llUserList = null;
        fragment.llDevelopMode = null;
        fragment.swDevelopMode = null;


        // Each listener is removed before the reference is dropped, so the released views no
        // longer hold anonymous listeners that capture the fragment.
        this.logoutButton.setOnClickListener(null);
        this.logoutButton = null;
        this.addAvatarButton.setOnClickListener(null);
        this.addAvatarButton = null;
        this.syncButton.setOnClickListener(null);
        this.syncButton = null;
        this.userListButton.setOnClickListener(null);
        this.userListButton = null;
        this.developModeButton.setOnClickListener(null);
        this.developModeButton = null;
        this.backButton.setOnClickListener(null);
        this.backButton = null;
        this.loginButton.setOnClickListener(null);
        this.loginButton = null;
        this.registerButton.setOnClickListener(null);
        this.registerButton = null;
        this.settingButton.setOnClickListener(null);
        this.settingButton = null;
        this.archiveButton.setOnClickListener(null);
        this.archiveButton = null;
        this.extensionButton.setOnClickListener(null);
        this.extensionButton = null;
        this.reportButton.setOnClickListener(null);
        this.reportButton = null;
        this.helpButton.setOnClickListener(null);
        this.helpButton = null;
        this.shareButton.setOnClickListener(null);
        this.shareButton = null;
        this.facebookButton.setOnClickListener(null);
        this.facebookButton = null;
        this.discordButton.setOnClickListener(null);
        this.discordButton = null;
        this.statisticButton.setOnClickListener(null);
        this.statisticButton = null;
        this.reloadButton.setOnClickListener(null);
        this.reloadButton = null;
    }
}
