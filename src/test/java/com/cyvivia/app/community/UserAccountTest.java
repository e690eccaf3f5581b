/*
 * Robolectric tests that drive the profile screen of the home user tab inside a BlankActivity, the
 * way the app's navigator hosts it. Before each test the cached config, session and FirebaseAuth
 * statics are cleared and a StubServer is started, so every test opens as a guest against a fresh
 * backend. The helpers open the screen and idle the main looper, find the dialog that the screen
 * shows among its child fragments, poll with a wait that fails on timeout, and read the session
 * token as an empty string when there is none. Each test taps real views, fills the dialog fields,
 * then waits on visible state or the session before asserting.
 */
package com.cyvivia.app.community;

import static com.cyvivia.app.start.UserTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.cyvivia.app.R;
import com.cyvivia.app.start.SplashActivityTest;
import com.cyvivia.app.ui.editprofile.EditProfileFragment;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.ui.user.login.LoginDialogFragment;
import com.cyvivia.app.ui.user.lostpass.LostPassFragment;
import com.cyvivia.app.ui.user.register.RegisterDialogFragment;
import com.cyvivia.app.view.base.BlankActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.FragmentNavigator;
import unnamed.RemoteConfig;
import unnamed.UserSession;

/** The profile screen (home tab_user): register, log out, sign in with e-mail. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
    /**
     * Backend for register, sign-in and forum calls; created in setUp and stopped in tearDown, so
     * each test gets its own, and the admin test sets a role through it.
     */
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // Runs before the stub server starts, so the new test never sees a config or session left
        // by the previous one.
        resetSession();
        stub = StubServer.start();
    }

    @After
    public void tearDown() {
        // Stopped after every test, including failed ones, because each setUp starts a new server.
        stub.stop();
    }

    /** Robolectric keeps statics between tests: each test starts signed out with fresh stores. */
    static void resetSession() throws Exception {
        // Setting each cached instance to null drops the previous test's remote config, app config
        // and signed-in session.
        RemoteConfig.instance = null;
        AppConfig.instance = null;
        UserSession.instance = null;
        // FirebaseAuth keeps its singleton in a field that is not reachable by normal code, so it
        // is read by reflection and setAccessible lets set write it; the null target is accepted
        // because the field is static.
        Field auth = FirebaseAuth.class.getDeclaredField("instance");
        auth.setAccessible(true);
        auth.set(null, null);
    }

    /** Waits as SplashActivityTest.waitFor does, and fails when the condition never held. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The splash test's wait returns when it stops polling, whether or not the condition held,
        // so the condition is read once more and a false result fails the test with "timed out".
        SplashActivityTest.waitFor(done);
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens a screen the way FragmentNavigator does: a BlankActivity holding the fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(Class<T> type, android.os.Bundle args) throws InterruptedException {
        // The intent carries the fragment class and its arguments the same way the navigator
        // builds it, so BlankActivity creates the fragment exactly as in the app.
        Intent intent = FragmentNavigator.createIntent(ApplicationProvider.getApplicationContext(), type, args);
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists before it is used.
        FragmentActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        // Idling the main looper runs pending fragment transactions and posted work; without it
        // the container lookup below can still return null.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked: it returns whatever fragment sits in base_container, or null if
        // the container is empty.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    /**
     * Returns the first child fragment of the given class, or null. Dialogs shown by the profile
     * screen are added to its child fragment manager, which is why they are looked up here.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static String token() {
        // The session token is null for a guest; returning "" lets tests call isEmpty() in both
        // signed-in and signed-out states.
        String token = UserSession.getInstance().getToken();
        return token == null ? "" : token;
    }

    /** Registers through the profile screen and waits until the session holds the server's token. */
    static void signUp(String name, String email) throws Exception {
        // Opens a fresh profile screen of its own, so a caller that wants to inspect the screen
        // afterwards has to open another one.
        UserFragment user = open(UserFragment.class, null);
        tap(user.requireView().findViewById(R.id.btn_register));
        RegisterDialogFragment register = child(user, RegisterDialogFragment.class);
        register.edtName.setText(name);
        register.edtEmail.setText(email);
        // Eight characters; registerRefusesAShortPassword shows that a three-character password is
        // refused before any account is made.
        register.edtPassword.setText("secret12");
        tap(register.btnRegister);
        // Waits on both the stored name and the logged-in flag, so the caller knows the server's
        // answer has been saved to the session.
        waitFor(() -> name.equals(UserSession.getInstance().getName()) && UserSession.getInstance().isLoggedIn());
    }

    private static String shownName(UserFragment user) {
        // The name as drawn on screen, which the tests compare rather than the session value, to
        // check that the view itself refreshed.
        return user.tvName.getText().toString();
    }

    /** The profile shows the signed-in user's name after a register, a profile edit and a sign-in. */
    @Test
    public void registerEditLogOutAndSignInWithEmail() throws Exception {
        // Creates the account that the e-mail sign-in uses later, then signs out, so the screen
        // opens as a guest while the account exists.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("other@example.com", "secret12");
        FirebaseAuth.getInstance().signOut();
        UserFragment user = open(UserFragment.class, null);
        View root = user.requireView();
        // A visible ll_register row is how the screen shows the guest state.
        waitFor(() -> root.findViewById(R.id.ll_register).getVisibility() == View.VISIBLE);

        tap(root.findViewById(R.id.btn_register));
        RegisterDialogFragment register = child(user, RegisterDialogFragment.class);
        assertNotNull(register);
        register.edtName.setText("Reader One");
        register.edtEmail.setText("reader@example.com");
        register.edtPassword.setText("secret12");
        tap(register.btnRegister);
        // The name appears only after the register round trip completes; the logout button and a
        // non-empty token then confirm the signed-in state.
        waitFor(() -> "Reader One".equals(shownName(user)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_logout).getVisibility());
        assertFalse(token().isEmpty());

        // Tapping the user header opens the profile editor as a child of the profile screen.
        tap(root.findViewById(R.id.ll_user_header));
        EditProfileFragment edit = child(user, EditProfileFragment.class);
        edit.edName.setText("Reader Two");
        tap(edit.btnSave);
        waitFor(() -> "Reader Two".equals(shownName(user)));

        // After logout the guest row returns and token() gives "", meaning the session no longer
        // holds a token.
        tap(root.findViewById(R.id.btn_logout));
        waitFor(() -> root.findViewById(R.id.ll_register).getVisibility() == View.VISIBLE);
        assertEquals("", token());

        // another account, named by the server at its first sign-in
        tap(root.findViewById(R.id.btn_login));
        // The account was created with no name, so the screen shows the name that the server chose
        // at sign-in: for this address, "other", the part before the at sign.
        LoginDialogFragment login = child(user, LoginDialogFragment.class);
        assertNotNull(login);
        login.edEmail.setText("other@example.com");
        login.edPassword.setText("secret12");
        tap(login.btnLogin);
        waitFor(() -> "other".equals(shownName(user)));
        assertFalse(token().isEmpty());
        assertEquals("other@example.com", ((TextView) root.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void aBadAddressIsNotCalledAKindleAddress() throws Exception {
        // No account is needed: the address has no at sign, so the dialog rejects it before
        // sending anything.
        UserFragment user = open(UserFragment.class, null);
        tap(user.requireView().findViewById(R.id.btn_login));
        LoginDialogFragment login = child(user, LoginDialogFragment.class);
        login.edEmail.setText("reader-at-example");
        login.edPassword.setText("secret12");
        tap(login.btnLogin);
        // String.valueOf turns a missing toast into "null", so the equality below fails cleanly
        // instead of contains throwing.
        String warning = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertEquals(user.getString(R.string.email_error), warning);
        // The warning must be the plain e-mail error, with no mention of that other kind of
        // address.
        assertFalse(warning, warning.contains("Kindle"));
    }

    @Test
    public void signsInWithGoogle() throws Exception {
        UserFragment user = open(UserFragment.class, null);
        View root = user.requireView();
        tap(root.findViewById(R.id.btn_login));
        LoginDialogFragment login = child(user, LoginDialogFragment.class);
        tap(login.btnSignInGoogle);
        // The intent that the dialog started for its result; receiveResult needs that same intent
        // to route the answer back.
        Intent chooser = shadowOf(user.requireActivity()).getNextStartedActivityForResult().intent;

        // The Google account chooser answers with the account the user picked.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-1\",\"tokenId\":\"google-token-1\","
                + "\"email\":\"gina@gmail.example\",\"displayName\":\"Gina\",\"expirationTime\":"
                + (System.currentTimeMillis() / 1000 + 3600) + ",\"obfuscatedIdentifier\":\"g-1\",\"grantedScopes\":[]}");
        // The expiration time in the account JSON is one hour past now in seconds, so the account
        // reads as valid; the extra key is the one the sign-in result is read from.
        Intent picked = new Intent().putExtra("googleSignInAccount", account);
        // Delivers RESULT_OK with the picked account to the hosting activity, as the chooser
        // would.
        shadowOf(user.requireActivity()).receiveResult(chooser, Activity.RESULT_OK, picked);
        // The logout button shows the signed-in state on screen, and the second wait confirms that
        // the session also received a token.
        waitFor(() -> root.findViewById(R.id.btn_logout).getVisibility() == View.VISIBLE);
        waitFor(() -> !token().isEmpty());
    }

    @Test
    public void resetsAPasswordFromTheLoginDialog() throws Exception {
        // The account must exist so that the reset request targets a known user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("lost@example.com", "secret12");
        FirebaseAuth.getInstance().signOut();
        UserFragment user = open(UserFragment.class, null);
        tap(user.requireView().findViewById(R.id.btn_login));
        LoginDialogFragment login = child(user, LoginDialogFragment.class);
        // The lost-password link in the login dialog opens LostPassFragment as another child of
        // the profile screen.
        tap(login.requireView().findViewById(R.id.tv_lost_pass));
        LostPassFragment lost = child(user, LostPassFragment.class);
        assertNotNull(lost);
        lost.edEmail.setText("lost@example.com");
        tap(lost.btnSend);
        // The request is done when the loader is gone and the send button is back.
        waitFor(() -> lost.btnSend.getVisibility() == View.VISIBLE && lost.loadView.getVisibility() == View.GONE);
    }

    @Test
    public void registerRefusesAShortPassword() throws Exception {
        UserFragment user = open(UserFragment.class, null);
        tap(user.requireView().findViewById(R.id.btn_register));
        RegisterDialogFragment register = child(user, RegisterDialogFragment.class);
        register.edtName.setText("Reader Two");
        register.edtEmail.setText("two@example.com");
        register.edtPassword.setText("abc");
        tap(register.btnRegister);
        assertEquals(user.getString(R.string.pass_short), ShadowToast.getTextOfLatestToast());
        // No Firebase user exists, meaning the refusal came before any account creation.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signInWithAWrongPasswordStaysAGuest() throws Exception {
        // Creates the account with the right password, so the failure below comes from the
        // password and not from an unknown user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("other@example.com", "secret12");
        FirebaseAuth.getInstance().signOut();
        UserFragment user = open(UserFragment.class, null);
        View root = user.requireView();
        tap(root.findViewById(R.id.btn_login));
        LoginDialogFragment login = child(user, LoginDialogFragment.class);
        login.edEmail.setText("other@example.com");
        login.edPassword.setText("wrong-pass");
        tap(login.btnLogin);
        // The refusal's answer: the loader gives way to the button again and the error shows.
        waitFor(() -> login.btnLogin.getVisibility() == View.VISIBLE && login.loadView.getVisibility() != View.VISIBLE
                && ShadowToast.getLatestToast() != null);
        // After the refusal the screen still shows the guest row, and the session has no token.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_register).getVisibility());
        assertTrue(token().isEmpty());
    }

    /** An admin (role 3) who logs out leaves no user-list row for the guest. */
    @Test
    public void logOutHidesTheAdminUserList() throws Exception {
        // Registers first on its own screen, then the stub makes that account role 3; the fresh
        // screen opened next loads the user with that role.
        signUp("Ada", "ada@example.com");
        stub.forum().setRole("ada@example.com", 3);
        UserFragment user = open(UserFragment.class, null);
        View root = user.requireView();
        // The same view object is kept and checked again after logout, so the test catches the row
        // being left visible.
        View entry = root.findViewById(R.id.ll_user_list);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);

        tap(root.findViewById(R.id.btn_logout));
        waitFor(() -> root.findViewById(R.id.ll_register).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, entry.getVisibility());
    }
}
