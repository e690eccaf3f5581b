/*
 * Tests the splash screen's start-up against StubServer. A served config makes it start
 * MainActivity and finish, and an unreachable config address makes it show a toast and finish
 * without starting anything. It also holds two helpers that other tests share: waitFor, which
 * polls a condition while running the main looper, and settled, which checks a CompositeDisposable
 * for live subscriptions.
 */
package com.cyvivia.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.OpenHashSet;
import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.NovelConfig;
import unnamed.RemoteConfig;

/** The splash fetches the remote config from the stub server, then opens MainActivity or closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Started inside each test rather than in setUp, because one test stops it early; tearDown
     * stops whatever is still set.
     */
    private StubServer stub;

    /** Robolectric keeps static singletons between tests: each test starts with the app's stores unread. */
    @Before
    public void setUp() {
        RemoteConfig.instance = null;
        AppConfig.instance = null;
        NovelConfig.instance = null;
    }

    @After
    public void tearDown() {
        if (stub != null) {
            stub.stop();
        }
    }

    /**
     * Idles the main looper until the condition holds or 10 s have passed; the looper's clock moves on
     * with the wall clock, so delayed messages (the splash's finish 100 ms after its toast) run too.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // waitFor gives up silently at the deadline without failing, so callers assert their
        // condition again afterwards; each round sleeps at least 20 ms, which makes about 500
        // rounds at most.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Whether each subscription in the set has ended: a finished one disposes itself. */
    public static boolean settled(CompositeDisposable started) {
        try {
            // CompositeDisposable exposes no way to read its members, so the private field is read
            // by reflection.
            Field resources = CompositeDisposable.class.getDeclaredField("resources");
            resources.setAccessible(true);
            OpenHashSet<?> set = (OpenHashSet<?>) resources.get(started);
            // The field stays null until something is added, which counts as settled. The open
            // hash set's key array holds null in its empty slots, and those are skipped.
            for (Object subscription : set == null ? new Object[0] : set.keys()) {
                if (subscription != null && !((Disposable) subscription).isDisposed()) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void configServedOpensMain() throws Exception {
        stub = StubServer.start();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity on the
        // next line can still take it.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("MainActivity was not started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The URL comes from the config the stub served, so this shows that the fetched config was
        // stored in RemoteConfig.
        assertEquals("https://repo.example/extensions/index.json", RemoteConfig.getInstance().getExtensionUrl());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void configServerDownShowsErrorAndCloses() throws Exception {
        stub = StubServer.start();
        // Stopping the server straight away leaves an address on which nothing listens; pointing
        // the property at it makes the config request fail.
        stub.stop();
        System.setProperty(StubServer.PROPERTY, stub.url());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null && splash.get().isFinishing());
        assertNotNull("no error toast", ShadowToast.getLatestToast());
        assertTrue(splash.get().isFinishing());
        // null means the splash started no activity after the failure.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        System.clearProperty(StubServer.PROPERTY);
    }
}
