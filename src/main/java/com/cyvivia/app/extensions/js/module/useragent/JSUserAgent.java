/*
 * Exposes what UserAgents returns: each method makes the same-named static UserAgents call and
 * returns its result typed as Object.
 */
package com.cyvivia.app.extensions.js.module.useragent;

import unnamed.UserAgents;

public class JSUserAgent {
    public Object android() {
        return UserAgents.android();
    }

    public Object chrome() {
        return UserAgents.chrome();
    }

    public Object http() {
        return UserAgents.http();
    }

    public Object ios() {
        return UserAgents.ios();
    }

    public Object system() {
        return UserAgents.system();
    }
}
