/*
 * Checked exception with no state; callers catch it by type alone.
 */
package com.cyvivia.app.exceptions;

public class DownloadPendingException extends Exception {

}
