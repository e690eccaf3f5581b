/*
 * Makes a reader pager show its pages in mirrored order when the layout direction is
 * right-to-left, while callers keep working with logical page numbers. Each non-null adapter
 * passed to setAdapter is wrapped in ReversedAdapter, which turns physical indexes into logical
 * ones before calling the caller's adapter. Each listener is wrapped in ReversedPageListener,
 * which turns positions back before reporting them. The item getters and setters apply the same
 * mapping, count - index - 1, which undoes itself: with 5 pages, 0 and 4 swap, 1 and 3 swap, and 2
 * stays put. rtlMode holds the direction; onRtlPropertiesChanged updates it and SavedState carries
 * it across state saving.
 */
package com.cyvivia.app.reader.image.comic.customviews;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.cyvivia.app.reader.core.customviews.ReaderPager;

import java.util.HashMap;

import unnamed.DelegatingPageAdapter;
import unnamed.ReaderPageAdapter;

public class RtlViewPager extends ReaderPager {
    /**
     * Values stored in rtlMode and SavedState; only RTL_MODE_RTL turns the mirroring on.
     */
    private static final int RTL_MODE_LTR = 0;
    private static final int RTL_MODE_RTL = 1;

    public final HashMap<OnPageChangeListener, ReversedPageListener> pageListeners = new HashMap<>();
    /**
     * Starts as left-to-right, so positions pass through unchanged until onRtlPropertiesChanged or
     * a restored state switches it.
     */
    public int rtlMode = RTL_MODE_LTR;

    /**
     * Static form of isRtl used by the inner classes. They read the outer pager's direction on
     * every call, so a later switch takes effect without rewrapping the adapter.
     */
    public static boolean isPagerRtl(@NonNull RtlViewPager pager) {
        return pager.isRtl();
    }

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean isRtl() {
        return rtlMode == RTL_MODE_RTL;
    }

    @Override
    public void setOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        // The wrapper converts each reported position to a logical page before the caller's
        // listener sees it.
        super.setOnPageChangeListener(new ReversedPageListener(listener));
    }

    @Nullable
    @Override
    public ReaderPageAdapter getAdapter() {
        // The cast holds because both setAdapter overrides wrap every non-null adapter in
        // ReversedAdapter. Unwrapping gives callers back the adapter they supplied instead of the
        // wrapper.
        ReversedAdapter adapter = (ReversedAdapter) super.getAdapter();
        return adapter == null ? null : adapter.getDelegate();
    }

    @Override
    public void setAdapter(@Nullable ReaderPageAdapter adapter) {
        if (adapter != null) {
            adapter = new ReversedAdapter(adapter);
        }
        super.setAdapter(adapter);
        // Goes through the overridden setCurrentItem, so in right-to-left mode logical page 0 is
        // shown, and it sits in the last physical slot.
        setCurrentItem(0);
    }

    @Override
    public void setAdapter(@Nullable ReaderPageAdapter adapter, int initialItem) {
        if (adapter != null) {
            adapter = new ReversedAdapter(adapter);
        }
        // The count comes from the wrapper just built. For example, with 10 pages and initialItem
        // 2 in right-to-left mode, the pager starts at physical item 7.
        boolean rtl = adapter != null && isRtl();
        int desiredItem = rtl ? adapter.getCount() - initialItem - 1 : initialItem;
        super.setAdapter(adapter, desiredItem);
    }

    @Override
    public void setCurrentItem(int item) {
        // super.getAdapter() returns the wrapper, whose count is used to mirror the index; with no
        // adapter the item passes through unchanged.
        final ReaderPageAdapter adapter = super.getAdapter();
        boolean rtl = adapter != null && isRtl();
        int desiredItem = rtl ? adapter.getCount() - item - 1 : item;
        super.setCurrentItem(desiredItem);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        final ReaderPageAdapter adapter = super.getAdapter();
        boolean rtl = adapter != null && isRtl();
        int desiredItem = rtl ? adapter.getCount() - item - 1 : item;
        super.setCurrentItem(desiredItem, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        // The superclass reports the physical index, and mirroring it again gives the logical
        // page, so getCurrentItem and setCurrentItem round-trip.
        int item = super.getCurrentItem();

        final ReaderPageAdapter adapter = super.getAdapter();
        boolean rtl = adapter != null && isRtl();
        return rtl ? adapter.getCount() - item - 1 : item;
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not written by onSaveInstanceState go straight to the superclass and leave
        // rtlMode as it is.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        // Set before the superclass state is restored, so any position conversion made during that
        // restore already uses the saved direction.
        rtlMode = ss.rtlMode;
        super.onRestoreInstanceState(ss.superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the superclass state so the physical page index inside it is read back under the
        // same direction it was saved with.
        return new SavedState(superState, rtlMode);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an unspecified height, as given by a parent that lets the pager choose, is
        // replaced; with an exact or at-most height the superclass measures as usual.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured at the pager's width spec with unrestricted height to
                // find its natural height.
                int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthMeasureSpec, spec);
                int h = child.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }
            // The pager becomes exactly as tall as its tallest current child; with no children
            // this is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);

        int newRtlMode = layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL ? RTL_MODE_RTL : RTL_MODE_LTR;
        if (newRtlMode != rtlMode) {
            final ReaderPageAdapter adapter = super.getAdapter();
            // The logical item must be read under the old mode before rtlMode changes; otherwise
            // getCurrentItem would mirror it the wrong way.
            final int currentItem = adapter == null ? 0 : getCurrentItem();
            rtlMode = newRtlMode;
            if (adapter != null) {
                // Makes the pager ask the wrapper for page positions again, and the wrapper now
                // answers under the new direction.
                adapter.notifyDataSetChanged();
                // Mirrors the saved logical item under the new mode so the same page stays shown.
                // With 5 pages, logical item 1 moves from physical 1 to physical 3.
                setCurrentItem(currentItem);
            }
        }
    }

    /**
     * Parcelable state that carries rtlMode alongside the superclass's saved state.
     */
    public static class SavedState implements Parcelable {
        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return createFromParcel(in, null);
            }
        };

        public final Parcelable superState;
        public final int rtlMode;

        public SavedState(Parcelable superState, int rtlMode) {
            this.superState = superState;
            this.rtlMode = rtlMode;
        }

        public SavedState(Parcel source, ClassLoader loader) {
            Parcelable superState = source.readParcelable(loader != null ? loader : getClass().getClassLoader());
            this.superState = superState;
            // Read in the same order writeToParcel writes: the nested state first, then the mode.
            // If the creator was given no class loader, this class's own loader is used for the
            // nested state.
            this.rtlMode = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(superState, flags);
            out.writeInt(rtlMode);
        }
    }

    /**
     * Adapter wrapper installed by setAdapter. Each method that takes a position mirrors it when
     * the pager is right-to-left before forwarding, so the caller's adapter only ever sees logical
     * positions.
     */
    public class ReversedAdapter extends DelegatingPageAdapter {
        public ReversedAdapter(@NonNull ReaderPageAdapter adapter) {
            super(adapter);
        }

        @Override
        public float getPageWidth(int position) {
            // Page widths follow the logical page, so a page keeps its own width when its physical
            // slot moves.
            int pos = isPagerRtl(RtlViewPager.this) ? getCount() - position - 1 : position;
            return super.getPageWidth(pos);
        }

        @Override
        @Deprecated
        @NonNull
        public Object instantiateItem(@NonNull View container, int position) {
            int pos = isPagerRtl(RtlViewPager.this) ? getCount() - position - 1 : position;
            return super.instantiateItem(container, pos);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int pos = isPagerRtl(RtlViewPager.this) ? getCount() - position - 1 : position;
            return super.instantiateItem(container, pos);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int pos = isPagerRtl(RtlViewPager.this) ? getCount() - position - 1 : position;
            return super.getPageTitle(pos);
        }

        @Override
        @Deprecated
        public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object) {
            int pos = isPagerRtl(RtlViewPager.this) ? getCount() - position - 1 : position;
            super.setPrimaryItem(container, pos, object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            int pos = isPagerRtl(RtlViewPager.this) ? getCount() - position - 1 : position;
            super.setPrimaryItem(container, pos, object);
        }

        @Override
        @Deprecated
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            int pos = isPagerRtl(RtlViewPager.this) ? getCount() - position - 1 : position;
            super.destroyItem(container, pos, object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            int pos = isPagerRtl(RtlViewPager.this) ? getCount() - position - 1 : position;
            super.destroyItem(container, pos, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // In right-to-left mode a logical page that is unchanged can still have moved
            // physically, because its slot depends on the count. Logical 0 is physical 3 with 4
            // pages but physical 4 with 5, so reporting it as gone makes the pager recreate it in
            // the right slot. Other positions are mirrored.
            int position = super.getItemPosition(object);
            if (!isPagerRtl(RtlViewPager.this)) {
                return position;
            }
            // both "unchanged" (-1) and "none" (-2) are reported as "none" (-2)
            return position == -1 || position == -2 ? -2
                    : getCount() - position - 1;
        }
    }

    /**
     * Listener wrapper installed by setOnPageChangeListener that reports logical positions to the
     * caller's listener.
     */
    public class ReversedPageListener implements OnPageChangeListener {
        public final OnPageChangeListener delegate;

        public ReversedPageListener(OnPageChangeListener listener) {
            delegate = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // In right-to-left mode the superclass reports the physical page at the left of the
            // visible area and the pixels scrolled past it. This block rebases those values onto
            // the logical page.
            int pageWidth = getWidth();
            final ReaderPageAdapter adapter = RtlViewPager.super.getAdapter();
            if (isPagerRtl(RtlViewPager.this) && adapter != null) {
                final int count = adapter.getCount();
                // For a page narrower than the pager, this adds the unused part of its width to
                // the scroll; with full-width pages it is 0.
                float offset = 1.f - adapter.getPageWidth(position);
                int scroll = positionOffsetPixels + (int) (offset * pageWidth);
                // Steps right through pages until the scroll is used up. With 1000-pixel
                // full-width pages, 5 pages, physical position 2 and 300 pixels, one step gives
                // position 3 and scroll -700.
                while (position < count && scroll > 0) {
                    position++;
                    scroll -= (int) (pageWidth * adapter.getPageWidth(position));
                }
                // Continuing the example, physical 3 becomes logical 1 with a 700-pixel offset, so
                // positionOffset is 0.7, meaning 70% of the way from logical 1 toward logical 2. A
                // settled page at 0 pixels skips the loop and maps straight across.
                position = count - position - 1;
                positionOffsetPixels = -scroll;
                positionOffset = positionOffsetPixels / (pageWidth * adapter.getPageWidth(position));
            }
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            final ReaderPageAdapter adapter = RtlViewPager.super.getAdapter();
            boolean rtl = isPagerRtl(RtlViewPager.this) && adapter != null;
            // Same mirroring as getCurrentItem; with no adapter the position passes through
            // unchanged.
            int newPosition = rtl ? adapter.getCount() - position - 1 : position;
            delegate.onPageSelected(newPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll states carry no position, so they pass through unchanged.
            delegate.onPageScrollStateChanged(state);
        }
    }
}
