/*
 * Reports a locale whose text-to-speech language is missing, named by display name in its message.
 */
package com.cyvivia.app.reader.core.exceptions;

import androidx.annotation.Nullable;

import com.cyvivia.app.R;

import java.util.Locale;

import unnamed.AppContextHolder;

public class LanguageNotFoundException extends Exception {
    /**
     * Must be set before getMessage is called, since the message formats its display name.
     */
    public Locale locale;


    @Nullable
    @Override
    public String getMessage() {
        return AppContextHolder.getContext().getString(R.string.tts_language_not_installed, locale.getDisplayName());
    }
}
