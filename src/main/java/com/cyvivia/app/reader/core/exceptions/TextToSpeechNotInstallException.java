/*
 * Exception whose message comes from the tts_engine_not_installed string, looked up through the
 * shared application context on each getMessage call.
 */
package com.cyvivia.app.reader.core.exceptions;

import androidx.annotation.Nullable;

import com.cyvivia.app.R;

import unnamed.AppContextHolder;

public class TextToSpeechNotInstallException extends Exception {

    @Nullable
    @Override
    public String getMessage() {
        return AppContextHolder.getContext().getString(R.string.tts_engine_not_installed);
    }
}
