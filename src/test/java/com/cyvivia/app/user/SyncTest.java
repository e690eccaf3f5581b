/*
 * Runs the sync features in Robolectric with WorkManager's test setup on a SynchronousExecutor, so
 * the app's enqueued work runs on the calling thread once the test driver marks it ready. setUp
 * starts the stub server through Screens.start, creates a signed-in Firebase user and adds a
 * device account of GoogleSignInStandIn's type. tearDown signs both out, clears WorkManager's
 * instance and stops the server. The tests cover backup and restore from the Sync screen, the
 * auto-backup worker starting AutoSyncService, the new-chapter schedule and the config refresh
 * work.
 */
package com.cyvivia.app.user;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.setting.SettingFragment;
import com.cyvivia.app.ui.sync.SyncFragment;
import com.cyvivia.app.worker.AutoSyncService;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import playservices.GoogleSignInStandIn;
import stubserver.StubServer;
import unnamed.AppInitializer;
import unnamed.AutoSyncScheduler;
import unnamed.NewChapterScheduler;
import unnamed.RemoteConfig;

/**
 * The library backed up to Drive (the stub server's) comes back on restore, by hand from the
 * Sync screen and by the automatic backup when its interval fires; the background config
 * refresh; and the settings' new-chapter schedule. Workers run under WorkManager's test
 * driver, where the app schedules them.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * This class starts its own server in setUp and stops it in tearDown, so each test gets a
     * fresh one.
     */
    private StubServer stub;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // The test WorkManager has to be installed before anything calls WorkManager.getInstance,
        // which is why it comes before Screens.start and the screens.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        stub = Screens.start();
        // The User tab offers Sync to a signed-in reader only.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader" + System.nanoTime() + "@example.com", "secret12");
        shadowOf(AccountManager.get(app)).addAccount(new Account("reader@example.com", GoogleSignInStandIn.ACCOUNT_TYPE));
    }

    @After
    public void tearDown() {
        // Both sign-outs leave the next test starting signed out.
        GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        FirebaseAuth.getInstance().signOut();
        // Clearing WorkManagerImpl's delegate drops this test's WorkManager, so the next setUp can
        // install a new one.
        WorkManagerImpl.setDelegate(null);
        stub.stop();
    }

    /** Lets the test driver run the unique periodic work as if its interval had come. */
    private void fire(String uniqueWork) throws Exception {
        // Each instance of the unique work is marked as having its constraints and its period met,
        // so the driver runs it. If nothing is enqueued under the name, the loop does nothing and
        // no worker runs.
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get()) {
            driver.setAllConstraintsMet(info.getId());
            driver.setPeriodDelayMet(info.getId());
        }
    }

    private static String checking(SyncFragment sync) throws Exception {
        // The wait lasts until the status line is visible and shows something other than the
        // "checking" text. The final status is then returned.
        waitFor(() -> sync.tvChecking.getVisibility() == View.VISIBLE
                && !sync.tvChecking.getText().toString().equals(sync.getString(R.string.checking)));
        return sync.tvChecking.getText().toString();
    }

    private static void waitForToast(int text) throws Exception {
        // The resource is turned into text once, so the toast can be compared as a string.
        String expected = ApplicationProvider.getApplicationContext().getString(text);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupThenRestoreBringsTheLibraryBack() throws Exception {
        Screens.save(Screens.book("kept", "Kept Book"));
        SyncFragment sync = Screens.fromUserTab(Screens.main(), R.id.ll_sync, SyncFragment.class);
        // The sign-in button shows because the screen is not yet signed in to Google.
        assertEquals(View.VISIBLE, sync.btnGoogleSignIn.getVisibility());

        UserTaps.tap(sync.btnGoogleSignIn);
        ShadowActivity screen = shadowOf(sync.requireActivity());
        ShadowActivity.IntentForResult signIn = screen.getNextStartedActivityForResult();
        // The sign-in request is answered with the intent from GoogleSignInStandIn.answer, as if
        // an account had been picked.
        screen.receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignInStandIn.answer(app));
        // The server holds no backup yet, so the status reports none and the restore button stays
        // hidden.
        assertEquals(sync.getString(R.string.backup_not_found), checking(sync));
        assertEquals("reader@example.com", sync.tvEmail.getText().toString());
        assertEquals(View.GONE, sync.btRestore.getVisibility());

        UserTaps.tap(sync.btBackup);
        waitForToast(R.string.backup_completed);
        // Formatting last_backup with an empty argument gives the fixed part of the text, so the
        // check holds whatever time is shown after it.
        assertTrue(checking(sync).startsWith(sync.getString(R.string.last_backup, "")));
        assertEquals(View.VISIBLE, sync.btRestore.getVisibility());

        // The backed-up book is deleted and a new one is added, so the restore must bring back the
        // first and drop the second: it replaces the library, not merges into it.
        Screens.run(() -> unnamed.BookRepository.getInstance().deleteBook("kept").blockingAwait());
        Screens.save(Screens.book("new", "New Book"));
        UserTaps.tap(sync.btRestore);
        waitForToast(R.string.restore_completed);
        assertNotNull("the backed-up book is back", Screens.load("kept"));
        assertNull("the book added after the backup is gone", Screens.load("new"));
    }

    @Test
    public void autoBackupRunsWhenItsIntervalFires() throws Exception {
        // answer is called only for what it does on the device; the intent it returns is not used
        // here.
        GoogleSignInStandIn.answer(app);
        MainActivity main = Screens.main();
        SettingFragment setting = Screens.fromUserTab(main, R.id.ll_setting, SettingFragment.class);
        assertEquals(View.VISIBLE, setting.llAutoSync.getVisibility());
        // The pick the row's popup reports: "every day".
        setting.llAutoSync.onSelectChangeListener.onItemSelected(1);
        // The auto-sync worker is expected to start AutoSyncService. Robolectric only records the
        // start, so the service is built and run by hand below.
        fire(AutoSyncScheduler.WORK_NAME);

        Intent backup = shadowOf(app).getNextStartedService();
        assertNotNull("the worker started no backup", backup);
        ServiceController<AutoSyncService> service = Robolectric.buildService(AutoSyncService.class, backup).create();
        // The service is started with flags 0 and start id 1, and the backup counts as done once
        // the service stops itself.
        service.startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());

        // The Sync screen is opened from the same MainActivity; a last-backup status shows the
        // service's backup reached the server.
        SyncFragment sync = Screens.fromUserTab(main, R.id.ll_sync, SyncFragment.class);
        assertTrue(checking(sync).startsWith(sync.getString(R.string.last_backup, "")));
    }

    /** The schedule rows: an interval puts the periodic check in place, "off" takes it away. */
    @Test
    public void newChapterCheckFollowsItsSetting() throws Exception {
        SettingFragment setting = Screens.fromUserTab(Screens.main(), R.id.ll_setting, SettingFragment.class);
        // Per the assertions below, item 2 enqueues one periodic check every 3 hours and shows the
        // mode row.
        setting.llCheckNewChapTime.onSelectChangeListener.onItemSelected(2);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(NewChapterScheduler.WORK_NAME).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertEquals(TimeUnit.HOURS.toMillis(3), work.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
        assertEquals(View.VISIBLE, setting.llCheckNewChapMode.getVisibility());

        // Item 0 turns the check off: the unique work is cancelled and the mode row is hidden.
        setting.llCheckNewChapTime.onSelectChangeListener.onItemSelected(0);
        work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(NewChapterScheduler.WORK_NAME).get();
        // Cancelled work is still listed with the CANCELLED state, so get(0) is still there to
        // read.
        assertEquals(WorkInfo.State.CANCELLED, work.get(0).getState());
        assertEquals(View.GONE, setting.llCheckNewChapMode.getVisibility());
    }

    @Test
    public void configRefreshStoresTheServedConfig() throws Exception {
        // The stored version is first set to "0.9", so reading "1.1.03" afterwards shows that the
        // refresh work fetched and stored the served config.
        RemoteConfig.getInstance().applyConfig(new JSONObject().put("app_version", "0.9"));
        Screens.main();
        // Screens.main starts MainActivity, which is expected to enqueue the update-check work
        // that fire then runs.
        fire(AppInitializer.WORK_CHECK_APP_UPDATE);
        assertEquals("1.1.03", RemoteConfig.getInstance().getVersion());
    }
}
