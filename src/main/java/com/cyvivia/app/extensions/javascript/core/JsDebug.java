/*
 * getInstance lazily creates one shared instance under the class lock; log sends text to AppLogger
 * and the raw object to whichever listener was set last.
 */
package com.cyvivia.app.extensions.javascript.core;

import unnamed.AppLogger;

public class JsDebug {

    public static JsDebug instance;

    public static synchronized JsDebug getInstance() {
        if (instance == null) {
            instance = new JsDebug();
        }
        return instance;
    }

    public DebugListener listener;

    /**
     * A null value skips AppLogger but still reaches the listener.
     */
    public void log(Object o) {
        if (o != null) {
            AppLogger.log(o.toString());
        }
        if (listener != null) {
            listener.log(o);
        }
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setListener(DebugListener listener) {
        this.listener = listener;
    }

    public interface DebugListener {
        void log(Object o);
    }
}
