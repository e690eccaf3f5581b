/*
 * Runs one named function from a script in a fresh Rhino context. The script is evaluated into a
 * new scope, the function is looked up by name and then called with arguments built from var. Any
 * exception is logged and yields null, including a name that is missing or is not a function and
 * so fails the cast.
 */
package com.cyvivia.app.extensions.js.module.script;

import java.util.ArrayList;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

import unnamed.ExceptionLogger;

public class JSScript {
    public Object execute(String script, String functionName, Object var) {
        Context rhino = Context.enter();
        // Level -1 makes Rhino interpret the script instead of compiling it to bytecode.
        rhino.setOptimizationLevel(-1);
        rhino.setLanguageVersion(Context.VERSION_ES6);
        try {
            Scriptable scope = rhino.initSafeStandardObjects();
            // With primitive wrapping off, Java strings, numbers and booleans reach the script as
            // JS primitives rather than wrapped Java objects.
            rhino.getWrapFactory().setJavaPrimitiveWrap(false);
            rhino.evaluateString(scope, script, "Script", 1, null);
            Function function = (Function) scope.get(functionName, scope);
            // A JS array is spread into separate arguments, any other value is passed as a single argument
            Object[] args = null;
            if (var instanceof NativeArray) {
                NativeArray varNativeArray = (NativeArray) var;
                // Example: a script array [1, "a"] yields args {1, "a"}, so the function receives
                // two parameters; a null var leaves args null.
                ArrayList<Object> objects = new ArrayList<>(varNativeArray);
                args = objects.toArray();
            } else if (var != null) {
                args = new Object[]{var};
            }
            return function.call(rhino, scope, scope, args);
        } catch (Exception ex) {
            ExceptionLogger.log(ex);
            return null;
        } finally {
            // Exit pairs with the enter at the top and runs on both the success and failure paths.
            Context.exit();
        }
    }
}
