/*
 * Themed activity base that registers an ActivityEventSubscriber for itself with the shared
 * EventBus and attaches itself on creation, and hides the soft keyboard before it is destroyed.
 */
package com.cyvivia.app.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import unnamed.ActivityEventSubscriber;
import unnamed.EventBus;
import unnamed.KeyboardUtils;

public class SwipeBackActivity extends ThemeActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus eventBus = EventBus.getInstance();
        eventBus.register(new ActivityEventSubscriber(this));
        eventBus.attach(this);
    }

    @Override
    public void onDestroy() {
        KeyboardUtils.hideKeyboard(this);
        super.onDestroy();
    }
}
