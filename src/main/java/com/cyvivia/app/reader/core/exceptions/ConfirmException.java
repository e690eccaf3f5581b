/*
 * Marker checked exception without a message or state; its type is its only content.
 */
package com.cyvivia.app.reader.core.exceptions;

public class ConfirmException extends Exception {
}
