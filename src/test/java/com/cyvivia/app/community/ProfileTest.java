/*
 * Drives the profile screen under Robolectric against a fresh stub server per test, and checks the
 * results on the server through ForumSeed. Each test opens UserFragment, taps its views and waits
 * on toasts, popup windows, started screens or server state. The avatar, the name, and the role
 * and premium changes made from the user list are read back from the admin account list. The
 * config reload is checked in RemoteConfig. The profile links and the developer switch are checked
 * through the intents the screen starts.
 */
package com.cyvivia.app.community;

import static com.cyvivia.app.community.CommunityTest.next;
import static com.cyvivia.app.community.CommunityTest.row;
import static com.cyvivia.app.community.CommunityTest.started;
import static com.cyvivia.app.community.UserAccountTest.child;
import static com.cyvivia.app.start.UserTaps.tap;
import static com.cyvivia.app.community.UserAccountTest.open;
import static com.cyvivia.app.community.UserAccountTest.signUp;
import static com.cyvivia.app.community.UserAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvivia.app.R;
import com.cyvivia.app.test.ExtensionTestService;
import com.cyvivia.app.ui.editprofile.EditProfileFragment;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.ui.home.archive.ArchiveFragment;
import com.cyvivia.app.ui.setting.SettingFragment;
import com.cyvivia.app.ui.statistic.StatisticFragment;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.ui.users.UserListFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.RemoteConfig;
import unnamed.UserSession;

/** The profile screen (home tab_user): avatar, profile editor, user management, links, developer mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ProfileTest {
    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's accounts or topics.
     */
    private StubServer stub;
    private ForumSeed forum;

    @Before
    public void setUp() throws Exception {
        // The session is reset before the new stub starts, so a sign-in from an earlier test does
        // not carry over.
        UserAccountTest.resetSession();
        stub = StubServer.start();
        forum = new ForumSeed(stub);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Finds an account by email in the first page of the admin user list. An account that is not
     * on that page fails with an AssertionError.
     */
    private JsonObject me(String email) throws Exception {
        // Every lookup signs the admin in again through stubAdmin.
        for (com.google.gson.JsonElement user : forum.users(stubAdmin())) {
            if (email.equals(user.getAsJsonObject().get("email").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + email);
    }

    /** A session of an admin seeded by the test, to read the users' records back. */
    private String stubAdmin() throws Exception {
        // Signs in first, then gives that email role 3, the same role the admin tests give ada.
        // The token issued before the role change is the one returned and used for the admin read.
        String token = forum.login("root", "root@example.com");
        stub.forum().setRole("root@example.com", 3);
        return token;
    }

    @Test
    public void changesTheAvatarAndEditsTheProfile() throws Exception {
        // The user signs up as Olga, and the profile editor is later expected to show that name.
        signUp("Olga", "olga@example.com");
        UserFragment user = open(UserFragment.class, null);
        View root = user.requireView();
        // Waits for the add-avatar icon to be visible before tapping it.
        waitFor(() -> root.findViewById(R.id.iv_add_avatar).getVisibility() == View.VISIBLE);

        // The storage read permission is granted up front so the tap can start the image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(root.findViewById(R.id.iv_add_avatar));
        waitFor(() -> shadowOf(user.requireActivity()).peekNextStartedActivityForResult() != null);
        // Taking the picker intent off the queue lets the test answer that same request below.
        Intent picker = shadowOf(user.requireActivity()).getNextStartedActivityForResult().intent;
        // A real 120x120 PNG in the cache directory serves as the picked image, and its file Uri
        // is returned as the picker's result data.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(user.requireActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String changed = user.getString(R.string.change_avatar_success);
        // The success toast marks the end of the avatar change, and only then is the server record
        // checked.
        waitFor(() -> changed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server's avatar field must now hold a URL on the image host that the test expects
        // uploads to go to.
        assertTrue(me("olga@example.com").get("avatar").getAsString().startsWith("https://2.pik.vn/"));

        // Tapping the header opens the profile editor as a child fragment of the user screen.
        tap(root.findViewById(R.id.ll_user_header));
        EditProfileFragment edit = child(user, EditProfileFragment.class);
        assertEquals("Olga", edit.edName.getText().toString());
        edit.edName.setText("Olga Reads");
        tap(edit.btnSave);
        // A changed session name shows that the save came back, and only then is the server record
        // read.
        waitFor(() -> "Olga Reads".equals(UserSession.getInstance().getName()));
        assertEquals("Olga Reads", me("olga@example.com").get("name").getAsString());
    }

    @Test
    public void adminSearchesUsersChangesARoleAndPremium() throws Exception {
        // bob and carol log in over the API, so with ada the list holds at least three accounts.
        forum.login("bob", "bob@example.com");
        forum.login("carol", "carol@example.com");
        signUp("Ada", "ada@example.com");
        // Ada's role is raised on the server after sign-up, and the test waits for the user-list
        // entry to become visible before tapping it.
        stub.forum().setRole("ada@example.com", 3);
        UserFragment user = open(UserFragment.class, null);
        View entry = user.requireView().findViewById(R.id.ll_user_list);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        tap(entry);

        UserListFragment list = next(user.requireActivity(), UserListFragment.class);
        // Waits for at least bob, carol and ada before searching.
        waitFor(() -> list.adapter.getItemCount() >= 3);
        // The second toolbar icon opens the search field, and the search icon runs the query.
        tap(list.toolBar.rightIcon2);
        list.searchView.inputView.setText("bob");
        tap(list.searchView.findViewById(R.id.iv_search));
        // The query "bob" should leave exactly one row.
        waitFor(() -> list.adapter.getItemCount() == 1);

        // Tapping bob's row shows a popup of actions. tv_mod should set bob's role to 2, which
        // role() polls on the server.
        tap(row(list.listUser.dataList, "bob"));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.tv_mod));
        waitFor(() -> role("bob@example.com") == 2);

        // The row is tapped again and the latest popup is read, then tv_premium should set bob's
        // premium flag on the server.
        tap(row(list.listUser.dataList, "bob"));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.tv_premium));
        waitFor(() -> premium("bob@example.com"));
    }

    /**
     * Checked exceptions are rethrown as AssertionError so the method needs no throws clause and
     * can be called from a lambda.
     */
    private int role(String email) {
        try {
            return me(email).get("role").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private boolean premium(String email) {
        try {
            return me(email).get("premium").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void reloadsTheConfigAndOpensTheProfileLinks() throws Exception {
        // No sign-up here: the screen opens with the reset session.
        UserFragment user = open(UserFragment.class, null);
        View root = user.requireView();
        Activity activity = user.requireActivity();
        tap(root.findViewById(R.id.tv_reload));
        String latest = user.getString(R.string.app_is_last_version);
        // The reload ends with the toast saying the app is at its latest version. RemoteConfig
        // then holds the first link URL, taken from the stub's config.
        waitFor(() -> latest.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("https://discord.example/app", RemoteConfig.getInstance().getDiscordUrl());

        // Each of these entries starts a screen for the named fragment, and started reads which
        // fragment was requested.
        tap(root.findViewById(R.id.ll_extension));
        assertEquals(ExtensionFragment.class.getCanonicalName(), started(activity));
        tap(root.findViewById(R.id.ll_setting));
        assertEquals(SettingFragment.class.getCanonicalName(), started(activity));
        tap(root.findViewById(R.id.ll_archive));
        assertEquals(ArchiveFragment.class.getCanonicalName(), started(activity));
        tap(root.findViewById(R.id.ll_statistic));
        assertEquals(StatisticFragment.class.getCanonicalName(), started(activity));

        // The two link entries each start a view intent whose data is the configured URL.
        tap(root.findViewById(R.id.ll_discord));
        assertEquals(Uri.parse("https://discord.example/app"), shadowOf(activity).getNextStartedActivity().getData());
        tap(root.findViewById(R.id.ll_facebook_page));
        assertEquals(Uri.parse("https://facebook.example/app"), shadowOf(activity).getNextStartedActivity().getData());
        // Share starts a chooser, and the intent wrapped in EXTRA_INTENT carries the share URL as
        // its text.
        tap(root.findViewById(R.id.ll_share));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sevenTapsOnTheVersionStartAndStopTheExtensionTestServer() throws Exception {
        UserFragment user = open(UserFragment.class, null);
        View root = user.requireView();
        View version = root.findViewById(R.id.tv_version);
        // Seven press-and-release pairs of 20 ms each, at point (1,1) of the version label.
        for (int i = 0; i < 7; i++) {
            long t = SystemClock.uptimeMillis();
            version.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            version.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        // After the seventh tap developer mode is on and the develop entry is visible.
        assertTrue(AppConfig.getInstance().isDeveloperMode());
        View develop = root.findViewById(R.id.ll_develop_mode);
        assertEquals(View.VISIBLE, develop.getVisibility());
        // Waits for layout to give the entry a height before tapping it.
        waitFor(() -> develop.getHeight() > 0);

        tap(develop);
        // Robolectric records a service start without running it, so the test builds the service
        // from the recorded intent and runs its start command with start id 1.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ExtensionTestService.class.getName(), start.getComponent().getClassName());
        ServiceController<ExtensionTestService> service =
                Robolectric.buildService(ExtensionTestService.class, start).create().startCommand(0, 1);
        // running is a static flag of the service; the screen's switch is expected to follow it.
        assertTrue(ExtensionTestService.running);
        assertTrue(user.swDevelopMode.isChecked());

        tap(develop);
        // The second tap sends a start request with the stop action to the same service.
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("stop", stop.getAction());
        // Delivering the stop intent with start id 2 should make the service stop itself. It is
        // then destroyed by the test, and only after that is running expected to be false.
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(ExtensionTestService.running);
        assertFalse(user.swDevelopMode.isChecked());
    }
}
