package com.cyvivia.app.start;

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
}
