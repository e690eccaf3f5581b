/*
 * Returns a new, separate JsBrowser on every newBrowser call.
 */
package com.cyvivia.app.extensions.javascript.core;

public class JsEngine {
    public JsBrowser newBrowser() {
        return new JsBrowser();
    }
}
