/*
 * Checked exception without message or state, identified by its type alone.
 */
package com.cyvivia.app.reader.core.exceptions;

public class NetworkErrorException extends Exception {
}
