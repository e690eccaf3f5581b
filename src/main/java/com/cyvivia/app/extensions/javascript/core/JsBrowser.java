package com.cyvivia.app.extensions.javascript.core;

/**
 * Headless browser handed to scripts by JsEngine.newBrowser(); no script calls a member of it yet.
 */
public class JsBrowser {
}
