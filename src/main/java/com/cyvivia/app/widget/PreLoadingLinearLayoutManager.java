/*
 * Lays out preLoadSpace extra pixels beyond the visible area through getExtraLayoutSpace, so
 * nearby off-screen items are bound before they scroll in.
 */
package com.cyvivia.app.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreLoadingLinearLayoutManager extends LinearLayoutManager {
    public int preLoadSpace;

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return preLoadSpace;
    }

    protected PreLoadingLinearLayoutManager() {
        super(null);
    }
}
