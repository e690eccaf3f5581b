/*
 * Response code type that implements ResponseCode and adds no members of its own.
 */
package com.cyvivia.app.extensions.js.module.response;

import com.cyvivia.app.extensions.models.ResponseCode;

public class JSErrorCode implements ResponseCode {
}
