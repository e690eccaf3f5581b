/*
 * Checked exception with no fields or constructors beyond the default.
 */
package com.cyvivia.app.ui.user.login.oauth2;

public final class Configuration$InvalidConfigurationException extends Exception {
}
