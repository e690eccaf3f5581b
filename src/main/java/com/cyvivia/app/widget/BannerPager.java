/*
 * A LitePager whose canScrollHorizontally reports true in both directions on every page, so
 * parents that consult this method leave horizontal drags to it.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.wuyr.litepager.LitePager;

public class BannerPager extends LitePager {

    public BannerPager(Context context) {
        super(context);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

}
