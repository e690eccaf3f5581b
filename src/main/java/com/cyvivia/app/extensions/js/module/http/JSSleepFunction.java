/*
 * Script function sleep(ms) that blocks the calling thread through SystemClock.sleep and returns
 * null, doing nothing unless exactly one argument is given.
 */
package com.cyvivia.app.extensions.js.module.http;

import android.os.SystemClock;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class JSSleepFunction extends BaseFunction  {

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (args.length == 1) {
            // The argument must be a Number; intValue truncates it, e.g. 1500.7 sleeps 1500 ms.
            SystemClock.sleep(((Number) args[0]).intValue());
        }
        return null;
    }
}
