/*
 * Exposes the UserAgents presets to scripts, each method returning one agent string; chrome is
 * also the default that JsHttp.execute sends.
 */
package com.cyvivia.app.extensions.javascript.core;

import unnamed.UserAgents;

public class JsUserAgent {

    public String chrome() {
        return UserAgents.chrome();
    }

    public String android() {
        return UserAgents.android();
    }

    public String ios() {
        return UserAgents.ios();
    }

    public String http() {
        return UserAgents.http();
    }

    public String system() {
        return UserAgents.system();
    }
}
