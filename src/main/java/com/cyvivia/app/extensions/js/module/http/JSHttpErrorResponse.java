/*
 * Failed-request result shaped like a fetch response, with public status, statusText and ok fields
 * and ok always false. Every text, html and json accessor, with or without a charset, throws a
 * RuntimeException carrying statusText, so a script reading the body of a failed call gets an
 * exception.
 */
package com.cyvivia.app.extensions.js.module.http;

@SuppressWarnings("unused")
public class JSHttpErrorResponse {

    public Object status;

    public Object statusText;

    public Object ok;

    /**
     * statusText is the exception's message, which is null for the message-less exception made on
     * a non-success reply.
     */
    public JSHttpErrorResponse(int status, Exception e) {
        this.status = status;
        this.statusText = e.getMessage();
        this.ok = false;
    }

    public Object html() {
        return html(null);
    }

    public Object text() {
        return text(null);
    }

    public Object json() {
        return json(null);
    }

    public Object text(Object charset) {
        throw new RuntimeException(statusText.toString());
    }

    public Object html(Object charset) {
        throw new RuntimeException(statusText.toString());
    }

    public Object json(Object charset) {
        throw new RuntimeException(statusText.toString());
    }

}
