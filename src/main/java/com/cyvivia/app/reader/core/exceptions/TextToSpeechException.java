/*
 * Checked exception that carries only the message given to its constructor.
 */
package com.cyvivia.app.reader.core.exceptions;

public class TextToSpeechException extends Exception {
    public TextToSpeechException(String message) {
        super(message);
    }
}
