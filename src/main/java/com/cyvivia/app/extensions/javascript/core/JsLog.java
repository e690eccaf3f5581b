package com.cyvivia.app.extensions.javascript.core;

import unnamed.Logger3;

public class JsLog {
    /**
     * Writes the string form of o through Logger3 and does not notify any debug listener.
     */
    public void log(Object o) {
        Logger3.log(o.toString());
    }
}
