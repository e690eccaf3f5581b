package com.cyvivia.app.start;

import android.view.WindowManagerGlobal;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/** A test class that extends this runs its tests against one stub server, started before the first and stopped after the last. */
public abstract class WithStubServer {
    protected static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubServer.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @After
    public void leaveTheApp() {
        closeWindows();
    }

    /**
     * Closes the windows a test left open, as leaving the app does. Robolectric keeps them attached, so an io thread's
     * late answer could lay one out while the next test starts, before it has an application (a slider's label then
     * fails to find the display).
     */
    public static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }
}
