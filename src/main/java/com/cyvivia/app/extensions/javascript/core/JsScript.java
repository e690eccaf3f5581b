/*
 * Runs one named function of a script in Rhino and returns its result, or null after logging any
 * error.
 */
package com.cyvivia.app.extensions.javascript.core;

import java.util.ArrayList;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

import unnamed.AppLogger;

public class JsScript {
    public Object execute(String script, String name, Object param) {
        Context rhino = Context.enter();
        // Level -1 selects interpreted mode.
        rhino.setOptimizationLevel(-1);

        try {
            // The safe standard objects leave out Java package access, and each call gets a fresh
            // scope.
            Scriptable scope = rhino.initSafeStandardObjects();
            rhino.getWrapFactory().setJavaPrimitiveWrap(false);
            rhino.evaluateString(scope, script, "JavaScript", 1, null);
            // A missing name yields Scriptable.NOT_FOUND, which fails this cast and ends in the
            // null return.
            Function fct = (Function) scope.get(name, scope);

            Object[] objects = null;
            // A script array spreads into arguments, so [a, b] calls f(a, b); any other non-null
            // value is a single argument.
            if (param instanceof NativeArray) {
                objects = new ArrayList<>((NativeArray) param).toArray();
            } else if (param != null) {
                objects = new Object[]{param};
            }

            return fct.call(rhino, scope, scope, objects);
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        } finally {
            Context.exit();
        }
    }
}
