/*
 * Forwards each PagerAdapter call, including the deprecated View-based forms, so a subclass
 * overrides only the calls it changes. Change notices take a fixed path: notifyDataSetChanged on
 * the wrapper goes to the wrapped adapter, and the observer the constructor registers there passes
 * it on to the wrapper's own observers through the superclass method.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A PagerAdapter that hands every call to the adapter it wraps; subclasses change some of them
 * (RtlViewPager mirrors the positions).
 */
public class PageAdapterWrapper extends PagerAdapter {
    public final PagerAdapter delegate;

    public PageAdapterWrapper(@NonNull PagerAdapter delegate) {
        this.delegate = delegate;
        // The observer is registered once for the wrapper's life; both a change and an
        // invalidation of the wrapped adapter reach the wrapper's observers as a change.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // This has to be the superclass call: the overridden notifyDataSetChanged would
                // send the notice back to the wrapped adapter and loop forever.
                PageAdapterWrapper.super.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                PageAdapterWrapper.super.notifyDataSetChanged();
            }
        });
    }

    public PagerAdapter getWrappedAdapter() {
        return delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        delegate.startUpdate(container);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Positions pass through unchanged here and in destroyItem, setPrimaryItem, getPageTitle
        // and getPageWidth, so a subclass that remaps positions has to override each of them.
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Deprecated
    @Override
    public void startUpdate(@NonNull View container) {
        // The View-based forms are forwarded as well, so a wrapped adapter that still overrides
        // them is reached.
        delegate.startUpdate(container);
    }

    @Deprecated
    @NonNull
    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Deprecated
    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Deprecated
    @Override
    public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Deprecated
    @Override
    public void finishUpdate(@NonNull View container) {
        delegate.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The wrapped adapter's answer, such as POSITION_UNCHANGED or POSITION_NONE, is returned
        // as it is.
        return delegate.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The wrapper's own observers hear of this only through the observer registered in the
        // constructor.
        delegate.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }
}
