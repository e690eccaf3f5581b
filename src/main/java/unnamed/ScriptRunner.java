package unnamed;

import com.cyvivia.app.extensions.javascript.core.Http;
import com.cyvivia.app.extensions.javascript.core.JsDebug;
import com.cyvivia.app.extensions.javascript.core.JsEngine;
import com.cyvivia.app.extensions.javascript.core.JsHtml;
import com.cyvivia.app.extensions.javascript.core.JsLog;
import com.cyvivia.app.extensions.javascript.core.JsResponse;
import com.cyvivia.app.extensions.javascript.core.JsUrl;
import com.cyvivia.app.extensions.javascript.core.JsUserAgent;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Wrapper;

/**
 * Runs one function of an extension script in Rhino, like JsScript, with the host objects that
 * scripts use put into the scope: Http, Html, Response, Url, UserAgent, Log, Debug and Engine.
 */
public class ScriptRunner {

    /**
     * Evaluates the script in a fresh scope and calls the named function with the arguments. A
     * Java object returned by the function (a JsResponse) is unwrapped. Errors are thrown.
     */
    public static Object run(String script, String name, Object... args) {
        Context rhino = Context.enter();
        // Level -1 runs Rhino in interpreted mode, with no bytecode generation.
        rhino.setOptimizationLevel(-1);
        try {
            Scriptable scope = rhino.initSafeStandardObjects();
            rhino.getWrapFactory().setJavaPrimitiveWrap(false);
            put(scope, "Http", new Http());
            put(scope, "Html", new JsHtml());
            put(scope, "Response", new JsResponse());
            put(scope, "Url", new JsUrl());
            put(scope, "UserAgent", new JsUserAgent());
            put(scope, "Log", new JsLog());
            put(scope, "Debug", JsDebug.getInstance());
            put(scope, "Engine", new JsEngine());
            rhino.evaluateString(scope, script, "JavaScript", 1, null);
            Function fct = (Function) scope.get(name, scope);
            Object result = fct.call(rhino, scope, scope, args == null ? new Object[0] : args);
            if (result instanceof Wrapper) {
                result = ((Wrapper) result).unwrap();
            }
            return result;
        } finally {
            Context.exit();
        }
    }

    /**
     * Same as run, but a failing script is logged and gives null.
     */
    public static Object callFunction(String script, String name, Object... args) {
        try {
            return run(script, name, args);
        } catch (Throwable e) {
            AppLogger.error(e);
            return null;
        }
    }

    public static Object invoke(String script, String name, Object... args) {
        return callFunction(script, name, args);
    }

    private static void put(Scriptable scope, String name, Object object) {
        ScriptableObject.putProperty(scope, name, Context.javaToJS(object, scope));
    }
}
