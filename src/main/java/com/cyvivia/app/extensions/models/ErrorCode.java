/*
 * Declares no members, so it can only serve as a type marker.
 */
package com.cyvivia.app.extensions.models;

public interface ErrorCode {
}
