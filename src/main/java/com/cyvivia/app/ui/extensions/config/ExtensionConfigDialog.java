/*
 * A dialog that edits an ExtensionInfo's delay and thread count, each chosen from an integer array
 * resource. The current values are mapped to list positions. Each selection writes the matching
 * array value straight into the passed object.
 */
package com.cyvivia.app.ui.extensions.config;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.ListLayout;

import unnamed.BaseDialog;
import unnamed.ExtensionInfo;

public class ExtensionConfigDialog extends BaseDialog {
    @BindView(R.id.ll_delay)
    public ListLayout llDelay;

    @BindView(R.id.ll_thread)
    public ListLayout llThread;

    public ExtensionConfigDialog(Context context, ExtensionInfo extensionInfo) {
        super(context);

        setContentLayout(R.layout.layout_extension_config);
        ButterKnife.bind(this);
        setTitle(extensionInfo.getName());

        int[] delayValues = getContext().getResources().getIntArray(R.array.pref_delay_config_value);

        int[] threadValues = getContext().getResources().getIntArray(R.array.pref_thread_config_value);

        // The delay is cast to int before lookup. Values missing from the array select position 0.
        llDelay.setPosition(indexOf(delayValues, (int) extensionInfo.getDelay()));
        llThread.setPosition(indexOf(threadValues, extensionInfo.getThreadCount()));

        llDelay.setOnSelectChangeListener((pos) -> onDelayChanged(extensionInfo, delayValues, pos));

        llThread.setOnSelectChangeListener((pos) -> onThreadChanged(extensionInfo, threadValues, pos));
    }

    private void onDelayChanged(ExtensionInfo extensionInfo, int[] delayValues, int pos) {
        llDelay.setPosition(pos);
        // The caller's object changes as soon as a position is picked, before any dialog button is
        // pressed.
        extensionInfo.setDelay(delayValues[pos]);
    }

    private void onThreadChanged(ExtensionInfo extensionInfo, int[] threadValues, int pos) {
        llThread.setPosition(pos);
        extensionInfo.setThreadCount(threadValues[pos]);
    }

    /**
     * Linear search that returns the first match. A missing item also returns 0, so for {1, 2, 4}
     * both 1 and 3 give position 0.
     */
    public final int indexOf(int[] array, int item) {
        for (int i = 0; i < array.length; ++i) {
            if (item == array[i]) {
                return i;
            }
        }    // Not found
        return 0;
    }
}
