/*
 * Callback with one method that receives a message object of any type to log.
 */
package com.cyvivia.app.extensions.js.module.log;

public interface JSLogListener {
    void log(Object message);
}
