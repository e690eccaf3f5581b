/*
 * Checked exception with no message or fields, identified by its type alone.
 */
package com.cyvivia.app.reader.core.exceptions;

public class EmptyException extends Exception {
}
