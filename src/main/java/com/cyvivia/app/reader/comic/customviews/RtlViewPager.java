/*
 * A ViewPager that can lay out pages right-to-left while callers keep using logical, left-to-right
 * item indexes. In RTL mode, every position crossing the boundary is mirrored as count - p - 1: in
 * setAdapter, get/setCurrentItem, the wrapping RtlPagerAdapter and the wrapping
 * RtlPageChangeListener. With 5 items, logical item 0 sits at physical page 4. rtlMode is the
 * shared state behind every mirror. It is switched by onRtlPropertiesChanged and kept across
 * recreation through SavedState.
 */
package com.cyvivia.app.reader.comic.customviews;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvivia.app.reader.core.customviews.ReaderPager;

import java.util.HashMap;
import java.util.Map;

import unnamed.PageAdapterWrapper;

public class RtlViewPager extends ReaderPager {
    /**
     * Left-to-right layout mode.
     */
    private final static int LTR = 0;
    /**
     * Right-to-left layout mode.
     */
    private final static int RTL = 1;
    /**
     * Allocated on construction but never read.
     */
    private final Map<Integer, Integer> heights = new HashMap<>();
    /**
     * The current layout mode.
     */
    public int rtlMode = LTR;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter, int initialPosition) {
        // A non-null adapter is always wrapped, so the superclass only ever sees an
        // RtlPagerAdapter; a null adapter passes through unchanged.
        final PagerAdapter wrapped = adapter != null ? new RtlPagerAdapter(adapter) : adapter;
        // The caller's initial position is logical. With 10 items in RTL mode, position 2 becomes
        // physical page 10 - 2 - 1 = 7.
        final int rtlInitialPosition = wrapped != null && isRtlMode() ? wrapped.getCount() - initialPosition - 1 : initialPosition;
        super.setAdapter(wrapped, rtlInitialPosition);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        final PagerAdapter wrapped = adapter != null ? new RtlPagerAdapter(adapter) : adapter;
        super.setAdapter(wrapped);
        // This goes through the overriding setCurrentItem, so in RTL mode it selects the last
        // physical page, which is logical item 0.
        setCurrentItem(0);
    }

    @Override
    public PagerAdapter getAdapter() {
        // The cast holds because both setAdapter overrides wrap. The caller gets back its own
        // adapter, not the wrapper.
        RtlPagerAdapter adapter = (RtlPagerAdapter) super.getAdapter();
        return adapter == null ? null : adapter.getWrappedAdapter();
    }

    @Override
    public int getCurrentItem() {
        int currentItem = super.getCurrentItem();
        PagerAdapter adapter = super.getAdapter();

        // The mirror is its own inverse, so the same formula converts physical to logical here and
        // logical to physical in setCurrentItem. With 5 items, physical 1 maps to logical 3.
        return adapter != null && isRtlMode() ? adapter.getCount() - currentItem - 1 : currentItem;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = super.getAdapter();
        super.setCurrentItem(adapter != null && isRtlMode() ? adapter.getCount() - item - 1 : item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        PagerAdapter adapter = super.getAdapter();
        super.setCurrentItem(adapter != null && isRtlMode() ? adapter.getCount() - item - 1 : item);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // with an unspecified height, use the height of the tallest child
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Each child is measured with an unspecified height so it reports its natural size.
            // With no children, the pager is forced to height 0.
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                if (h > maxHeight) maxHeight = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State saved by another class carries no rtlMode, so it is handed to the superclass as
        // is.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;

        // The mode is restored before the superclass state, so any position the superclass
        // restores is read against the saved mode.
        rtlMode = savedState.rtlMode;
        super.onRestoreInstanceState(savedState.superState);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);

        int newRtlMode = layoutDirection == View.LAYOUT_DIRECTION_RTL ? RTL : LTR;
        if (newRtlMode == rtlMode) {
            return;
        }

        PagerAdapter adapter = super.getAdapter();
        // The logical position is read while the old mode is still in effect. It is re-applied
        // under the new mode so the same page stays on screen: with 5 items, logical 1 moves from
        // physical 1 to physical 3.
        int currentItem = adapter != null ? getCurrentItem() : 0;
        rtlMode = newRtlMode;

        if (adapter != null) {
            // This makes the pager re-ask getItemPosition for every page, so pages are
            // repositioned or rebuilt under the new mirroring.
            adapter.notifyDataSetChanged();
            setCurrentItem(currentItem);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // The superclass state travels inside SavedState together with the mode, and
        // onRestoreInstanceState unwraps it.
        return new SavedState(superState, rtlMode);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Listeners always receive logical positions because the pager's physical callbacks pass
        // through the wrapper.
        final RtlPageChangeListener wrapped = new RtlPageChangeListener(onPageChangeListener);
        super.setOnPageChangeListener(wrapped);
    }

    public final boolean isRtlMode() {
        return rtlMode == RTL;
    }

    public static class SavedState implements Parcelable {
        /**
         * The one-argument form passes a null loader, which the parcel constructor replaces with
         * SavedState's own class loader.
         */
        public final static Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return createFromParcel(parcel, null);
            }

            @Override
            public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new SavedState(parcel, classLoader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public final Parcelable superState;
        public final int rtlMode;

        public SavedState(Parcelable superState, int rtlMode) {
            this.superState = superState;
            this.rtlMode = rtlMode;
        }

        /**
         * Fields are read in the same order writeToParcel writes them: the superclass state first,
         * then the mode.
         */
        public SavedState(Parcel parcel, ClassLoader classLoader) {
            this.superState = parcel.readParcelable(classLoader != null ? classLoader : SavedState.class.getClassLoader());
            this.rtlMode = parcel.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(superState, i);
            parcel.writeInt(rtlMode);
        }
    }

    /**
     * Turns physical scroll callbacks into logical ones. onPageScrollStateChanged forwards its
     * state unchanged.
     */
    public class RtlPageChangeListener implements ViewPager.OnPageChangeListener {
        public final ViewPager.OnPageChangeListener delegate;

        public RtlPageChangeListener(ViewPager.OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // In RTL mode the physical position and pixel offset are converted to the logical page
            // left of the scroll and its fraction. With width 1000, full-width pages, 5 items,
            // position 1 and offset 300, the loop steps to position 2 and leaves -700. That yields
            // logical page 5 - 2 - 1 = 2, offset 700 pixels, fraction 0.7.
            final int width = getWidth();

            PagerAdapter adapter = RtlViewPager.super.getAdapter();
            if (isRtlMode() && adapter != null) {
                final int count = adapter.getCount();
                int pixelsOffset = (int) (width * (1 - adapter.getPageWidth(position))) + positionOffsetPixels;

                // The loop advances one page at a time until the pixels to the right are used up.
                // The position < count bound stops it at the last page.
                while (position < count && pixelsOffset > 0) {
                    position++;
                    pixelsOffset -= (int) (width * adapter.getPageWidth(position));
                }

                position = count - position - 1;
                positionOffsetPixels = -pixelsOffset;
                positionOffset = positionOffsetPixels / (width * adapter.getPageWidth(position));
            }

            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int logicalPosition = position;
            PagerAdapter adapter = RtlViewPager.super.getAdapter();
            if (isRtlMode() && adapter != null) {
                // With 5 items, physical selection 0 is reported as logical 4.
                logicalPosition = adapter.getCount() - position - 1;
            }

            delegate.onPageSelected(logicalPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    /**
     * Wraps the caller's adapter so the pager's physical page p is served by the wrapped adapter's
     * item count - p - 1 whenever RTL mode is on. In LTR mode every call passes through unchanged.
     */
    public class RtlPagerAdapter extends PageAdapterWrapper {
        public RtlPagerAdapter(@NonNull PagerAdapter adapter) {
            super(adapter);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Any other position is mirrored back into physical order, so with 5 items a wrapped
            // position 0 is reported as 4. Reporting -2 makes ViewPager drop and re-instantiate
            // that page.
            int currentPosition = super.getItemPosition(object);

            if (isRtlMode()) {
                // -1: position unchanged, -2: no position; both are reported as -2
                return currentPosition == -2 || currentPosition == -1
                        ? -2
                        : getCount() - currentPosition - 1;
            }

            return currentPosition;
        }

        @Deprecated
        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            int itemPosition = isRtlMode() ? getCount() - position - 1 : position;
            super.destroyItem(container, itemPosition, object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Creation, destruction, width, title and primary-item calls all use the same mirror,
            // so each physical page stays paired with one wrapped item.
            int itemPosition = isRtlMode() ? getCount() - position - 1 : position;
            super.destroyItem(container, itemPosition, object);
        }

        @Deprecated
        @NonNull
        @Override
        public Object instantiateItem(@NonNull View container, int position) {
            int itemPosition = isRtlMode() ? getCount() - position - 1 : position;
            return super.instantiateItem(container, itemPosition);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int itemPosition = isRtlMode() ? getCount() - position - 1 : position;
            return super.instantiateItem(container, itemPosition);
        }

        @Override
        public float getPageWidth(int position) {
            int itemPosition = isRtlMode() ? getCount() - position - 1 : position;
            return super.getPageWidth(itemPosition);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int itemPosition = isRtlMode() ? getCount() - position - 1 : position;
            return super.getPageTitle(itemPosition);
        }

        @Deprecated
        @Override
        public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object) {
            int itemPosition = isRtlMode() ? getCount() - position - 1 : position;
            super.setPrimaryItem(container, itemPosition, object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            int itemPosition = isRtlMode() ? getCount() - position - 1 : position;
            super.setPrimaryItem(container, itemPosition, object);
        }
    }
}
