/*
 * Checked exception that carries an int code, read back through getCode.
 */
package com.cyvivia.app.extensions.models;

public class Error extends Exception {
    public final int code;

    public Error(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
