/*
 * Drives the account screen: a presenter created in createPresenter loads the user and reports
 * back through the UserView methods, which switch the header and rows between a guest layout and a
 * logged-in layout and show level, avatar and update messages. Row clicks arrive through the
 * ViewBinding class. Each one opens another screen through FragmentNavigator, shows a dialog or
 * passes work to the presenter. A hidden developer row is unlocked by tapping the version label,
 * and it toggles a test service whose stop broadcast is received while the view exists. An avatar
 * change goes through a storage permission check, an image picker and onActivityResult before it
 * reaches the presenter.
 */
package com.cyvivia.app.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.test.ExtensionTestService;
import com.cyvivia.app.ui.community.report.ReportFragment;
import com.cyvivia.app.ui.dialog.UpdateDialog;
import com.cyvivia.app.ui.editprofile.EditProfileFragment;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.ui.home.archive.ArchiveFragment;
import com.cyvivia.app.ui.setting.SettingFragment;
import com.cyvivia.app.ui.statistic.StatisticFragment;
import com.cyvivia.app.ui.sync.SyncFragment;
import com.cyvivia.app.ui.user.login.LoginDialogFragment;
import com.cyvivia.app.ui.user.register.RegisterDialogFragment;
import com.cyvivia.app.ui.users.UserListFragment;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.PresenterFragment;
import unnamed.UserChangedCallback;
import unnamed.FragmentNavigator;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.ProfileSettingsPresenter;
import unnamed.RemoteConfig;
import unnamed.ToastUtils;
import unnamed.UserPresenter;
import unnamed.UserProfile;
import unnamed.UserSession;
import unnamed.UserView;

/**
 * Acts both as the presenter's view and as the UserChangedCallback whose run re-fetches the
 * profile. The bound view fields are set by UserFragment_ViewBinding and set back to null when it
 * unbinds.
 */
public final class UserFragment extends PresenterFragment<UserPresenter> implements UserView, UserChangedCallback {
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_email)
    public TextView tvEmail;

    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @BindView(R.id.btn_logout)
    public View logoutView;

    @BindView(R.id.load_view)
    public View loadView;

    @BindView(R.id.iv_bg_add_avatar)
    public ImageView ivBgAddAvatar;

    @BindView(R.id.iv_add_avatar)
    public ImageView ivAddAvatar;

    @BindView(R.id.ll_register)
    public View vAccount;

    @BindView(R.id.tv_level)
    public FlatButton tvLevel;

    @BindView(R.id.ll_user_header)
    public LinearLayout llUserHeader;

    @BindView(R.id.scroll_view)
    public ScrollView scrollView;

    @BindView(R.id.ll_sync)
    public LinearLayout llSync;

    @BindView(R.id.ll_user_list)
    public LinearLayout llUserList;

    @BindView(R.id.ll_develop_mode)
    public LinearLayout llDevelopMode;

    @BindView(R.id.switch_develop_mode)
    public RMSwitch swDevelopMode;

    /**
     * Unchecks the developer switch when an action_stop_develop_mode broadcast arrives, so a stop
     * reported by broadcast turns the switch off as well as a click on the row.
     */
    public final BroadcastReceiver developModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            swDevelopMode.setChecked(false);
        }
    };

    /**
     * Last toast shown by countDeveloperTap; each new toast cancels it first, so rapid taps
     * replace the message instead of queueing toasts.
     */
    public Toast toast;
    /**
     * Taps counted toward developer mode; it is an instance field, so a new fragment instance
     * starts again at 0.
     */
    public int tapCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public UserPresenter createPresenter() {
        return new ProfileSettingsPresenter();
    }

    private boolean onVersionTouch(View view, MotionEvent motionEvent) {
        // Masking off the pointer-index bits means only a first finger's ACTION_DOWN counts; extra
        // fingers arrive as ACTION_POINTER_DOWN and, like moves and ups, are ignored.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                countDeveloperTap();
                break;
            }
        }

        // Returning true consumes the whole gesture, so each touch-down on the label counts as
        // exactly one tap.
        return true;

    }

  @OnClick(R.id.iv_left)
  public void onBack() {
    navigateBack();
  }

  @SuppressLint("CheckResult")
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvVersion.setText(getString(R.string.version, AppContext.getVersionName()));

        presenter.loadUser();

        // The switch starts from the service's static running flag, so reopening the screen shows
        // the live service state.
        swDevelopMode.setChecked(ExtensionTestService.running);
        // No code here reacts to a click on the switch itself; only onDevelopMode on the row and
        // developModeReceiver change its checked state.
        swDevelopMode.setOnClickListener(null);

        tvVersion.setOnTouchListener(this::onVersionTouch);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_stop_develop_mode");

        // The same receiver instance is handed to unregisterReceiver in onDestroyView. Both calls must keep using this
        // field.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(developModeReceiver, intentFilter);

        // The developer row shows only when AppConfig reports developer mode; countDeveloperTap
        // also reveals it after the seventh tap in the same view.
        llDevelopMode.setVisibility(
                AppConfig.getInstance().isDeveloperMode() ? View.VISIBLE : View.GONE
        );

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the receiver registered in onViewCreated, pairing each view creation with one
        // removal so the receiver does not outlive the switch it writes to.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(developModeReceiver);
    }

    @Override
    public void showAvatar(String url) {
        ImageLoader.loadAvatar(requireContext(), url, ivAvatar);
    }

    @Override
    public void showLoggedIn() {
        // Mirrors showGuest view by view: the register/login block hides, while logout, the avatar
        // edit icons and the sync row appear.
        this.vAccount.setVisibility(View.GONE);
        this.logoutView.setVisibility(View.VISIBLE);
        this.ivAddAvatar.setVisibility(View.VISIBLE);
        this.ivBgAddAvatar.setVisibility(View.VISIBLE);
        this.llSync.setVisibility(View.VISIBLE);
        // Only a logged-in header opens the profile editor; showGuest clears this listener again.
        this.llUserHeader.setOnClickListener(this::showEditProfile);
    }

    private void showEditProfile(View view) {
        EditProfileFragment.newInstance().show(getChildFragmentManager(), "");
    }

    @Override
    public void showGuest() {
        this.vAccount.setVisibility(View.VISIBLE);
        this.logoutView.setVisibility(View.GONE);
        this.ivAddAvatar.setVisibility(View.GONE);
        this.ivBgAddAvatar.setVisibility(View.GONE);
        // Name, avatar and email are reset explicitly because otherwise they would still show
        // whatever showUserInfo and showAvatar last set.
        this.tvName.setText(R.string.guest);
        this.ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        this.tvEmail.setText(R.string.not_login);
        this.llUserHeader.setOnClickListener(null);
        this.llSync.setVisibility(View.GONE);
    }

    @Override
    public void showUserLevel() {
        boolean isPremium = UserSession.getInstance().isPremium();
        // Login is judged by a non-empty uid; TextUtils.isEmpty treats null as empty, so a missing
        // uid counts as a guest.
        boolean isLoggedIn = !TextUtils.isEmpty(UserSession.getInstance().getUid());
        if (isLoggedIn) {
            tvLevel.setVisibility(View.VISIBLE);
            if (isPremium) {
                tvLevel.setText("Premium");
            } else {
                tvLevel.setText("Free");
            }
            int role = UserSession.getInstance().getRole();
            // Only a role value of exactly 3 shows the user list row; a logged-in user with role
            // 2, for example, sees the Free or Premium badge but no user list.
            this.llUserList.setVisibility(role == 3 ? View.VISIBLE : View.GONE);
        } else {
            tvLevel.setVisibility(View.GONE);
            this.llUserList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfo(UserProfile userProfile) {
        this.tvName.setText(userProfile.getName());
        this.tvEmail.setText(userProfile.getEmail());
    }

    /**
     * The login, register and profile dialogs call this once the server holds the session, so the
     * profile is fetched again with it.
     */
    @Override
    public void run() {
        presenter.fetchUserData();
    }

    @OnClick(R.id.btn_register)
    public void onRegister() {
        RegisterDialogFragment.newInstance().show(getChildFragmentManager(), "");
    }

    @OnClick(R.id.btn_login)
    public void onLogin() {
        LoginDialogFragment.newInstance().show(getChildFragmentManager(), "");
    }

    @OnClick(R.id.btn_logout)
    public void onLogout() {
        presenter.logout();
    }

    @OnClick(R.id.ll_setting)
    public void openSetting() {
        FragmentNavigator.open(requireContext(), SettingFragment.class);
    }

    @OnClick(R.id.ll_archive)
    public void openArchive() {
        FragmentNavigator.open(requireContext(), ArchiveFragment.class);
    }

    @OnClick(R.id.ll_extension)
    public void openExtension() {
        // On an unsupported app version the extension screen does not open; an update dialog built
        // from RemoteConfig's apk, version and changelog is shown instead.
        if (AppContext.isVersionSupported()) {
            FragmentNavigator.open(requireContext(), ExtensionFragment.class);
        } else {
            new UpdateDialog(
                    requireContext(),
                    RemoteConfig.getInstance().getUpdateApk(),
                    RemoteConfig.getInstance().getVersion(),
                    RemoteConfig.getInstance().getChangelog()
            ).show();
        }
    }

    @OnClick(R.id.ll_report)
    public void onReport() {
        FragmentNavigator.open(requireContext(), ReportFragment.class);
    }

    @OnClick(R.id.ll_share)
    public void onShareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, RemoteConfig.getInstance().getShareUrl());
        sendIntent.setType("text/plain");

        // With a null chooser title the system picks its own header; the shared content is the
        // RemoteConfig share URL sent as text/plain.
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        startActivity(shareIntent);

    }

    @OnClick(R.id.ll_help)
    public void onHelp() {
    }

    @OnClick(R.id.ll_facebook_page)
    public void onFollowFacebook() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(RemoteConfig.getInstance().getFacebookUrl()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the link, or the config gave none.
        }
    }

    @OnClick(R.id.ll_discord)
    public void onJoinDiscord() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(RemoteConfig.getInstance().getDiscordUrl()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the link, or the config gave none.
        }
    }

    @OnClick(R.id.ll_statistic)
    public void onViewStatistic() {
        FragmentNavigator.open(requireContext(), StatisticFragment.class);
    }

    @OnClick(R.id.tv_reload)
    public void onReload() {
        presenter.reload();
    }

    @OnClick(R.id.ll_develop_mode)
    public void onDevelopMode() {
        // The static running flag, not the switch's current look, decides the direction: when the
        // service is running the switch is unchecked and a stop is requested, otherwise the
        // service is started and the switch is checked.
        if (ExtensionTestService.running) {
            swDevelopMode.setChecked(false);
            ExtensionTestService.requestStop(requireContext());
        } else {
            ExtensionTestService.startService(requireContext());
            swDevelopMode.setChecked(true);
        }

    }

    // Seven taps on the version label unlock developer mode.
    public final void countDeveloperTap() {
        // Once developer mode is on, every tap only shows the already-developer toast and tapCount
        // no longer changes.
        if (AppConfig.getInstance().isDeveloperMode()) {
            if (toast != null) {
                toast.cancel();
            }
            toast = ToastUtils.info(requireContext(), R.string.already_developer);
            toast.show();
            return;
        }
        tapCount++;
        // Taps 1 and 2 are silent, taps 3 to 6 show 4, 3, 2 and 1 steps left (7 - tapCount), and
        // tap 7 falls through to the block below.
        if (tapCount < 7 && tapCount > 2) {
            if (toast != null) {
                toast.cancel();
            }
            toast = ToastUtils.infoText(requireContext(), getString(R.string.step_being_developer, 7 - tapCount));
            toast.show();
        }

        // Exactly the seventh tap turns developer mode on and reveals the row at once, without
        // waiting for onViewCreated to run again.
        if (tapCount == 7) {
            AppConfig.getInstance().setDeveloperMode(true);
            if (toast != null) {
                toast.cancel();
            }

            toast = ToastUtils.success(requireContext(), R.string.already_developer);
            toast.show();
            llDevelopMode.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_user_list)
    public void onShowUserList() {
        FragmentNavigator.open(requireContext(), UserListFragment.class);
    }

    @OnClick(R.id.ll_sync)
    public void onSync() {
        FragmentNavigator.open(requireContext(), SyncFragment.class);
    }

    @OnClick(R.id.iv_add_avatar)
    public void onChangeAvatar() {
        // The picker opens only after READ_EXTERNAL_STORAGE is granted; other outcomes fall to
        // BasePermissionListener's inherited methods, and no picker starts.
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        ImagePicker picker = ImagePicker.with(UserFragment.this);
                        picker.setMode(2);
                        // Request code 1002 must equal the one tested in onActivityResult, or the
                        // chosen image is never handed to the presenter.
                        picker.setRequestCode(1002);
                        picker.start();
                    }
                }).check();
    }

    @Override
    public void showUpdateDialog(String updateApk, String version, String changelog) {
        // Same dialog that openExtension builds, but here the presenter supplies the apk, version
        // and changelog.
        new UpdateDialog(
                requireContext(),
                updateApk,
                version,
                changelog
        ).show();
    }

    @Override
    public void showCheckingUpdate() {
        ToastUtils.info(requireContext(), R.string.start_check_update).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's request code and RESULT_OK are required; a cancelled pick or any other
        // request is handled by super alone.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            presenter.changeAvatar(data.getData());
        }
    }

    @Override
    public void showLatestVersion() {
        ToastUtils.info(requireContext(), R.string.app_is_last_version).show();
    }

    @Override
    public void showChangeAvatarSuccess() {
        ToastUtils.success(requireContext(), R.string.change_avatar_success).show();
    }
}
