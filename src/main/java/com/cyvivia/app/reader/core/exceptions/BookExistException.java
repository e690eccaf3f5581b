/*
 * Marker exception with no message or fields; only its type carries meaning.
 */
package com.cyvivia.app.reader.core.exceptions;

public class BookExistException extends Exception {
}
