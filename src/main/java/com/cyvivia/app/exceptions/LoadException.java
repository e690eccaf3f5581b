/*
 * Checked exception whose only content is the message given at construction.
 */
package com.cyvivia.app.exceptions;

public class LoadException extends Exception {

    public LoadException(String mgs) {
        super(mgs);
    }

}
