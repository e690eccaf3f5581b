package com.cyvivia.app.extensions.javascript.core;

import unnamed.AppLogger;

public class JsLog {
    /**
     * Writes the string form of o through AppLogger and does not notify any debug listener.
     */
    public void log(Object o) {
        AppLogger.log(o.toString());
    }
}
