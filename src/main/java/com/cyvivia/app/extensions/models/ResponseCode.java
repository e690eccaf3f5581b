/*
 * Marker interface with no members, used as the type for response codes.
 */
package com.cyvivia.app.extensions.models;

public interface ResponseCode {
}
