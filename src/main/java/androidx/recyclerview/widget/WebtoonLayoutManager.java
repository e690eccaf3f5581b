/*
 * Lays out a linear list with extra layout space of half the display height, e.g. 1200 pixels on a
 * screen 2400 pixels tall.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class WebtoonLayoutManager extends LinearLayoutManager {

    public int halfScreenHeight;

    public WebtoonLayoutManager(Context context) {
        super(context);
        halfScreenHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return halfScreenHeight;
    }
}
