package androidx.core.view;

import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import j$.util.DesugarCollections;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.RotaryVelocityTracker;

/**
 * Provides access to {@link VelocityTracker} functionality added in later API versions.
 */
public final class VelocityTrackerCompat {
    /**
     * Keys are held weakly, so an entry is dropped once its VelocityTracker is no longer
     * referenced. The synchronized wrapper guards single calls from several threads.
     */
    public static Map<VelocityTracker, RotaryVelocityTracker> a_4 =
            DesugarCollections.synchronizedMap(new WeakHashMap<>());

    /**
     * The component of a {@link MotionEvent} that can have its velocity tracked by a {@link
     * VelocityTracker}. See {@link #d(VelocityTracker, int)}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Retention(RetentionPolicy.SOURCE)
    public @interface VelocityTrackableMotionEventAxis {
    }

    /**
     * Adds a movement to a {@link VelocityTracker}.
     *
     * @param velocityTracker the {@link VelocityTracker}
     * @param event           the {@link MotionEvent} to add an event
     */
    public static void a(
            @NonNull VelocityTracker velocityTracker, @NonNull MotionEvent event) {
        // The platform tracker always receives the event first, on every SDK level; the code below
        // only adds rotary tracking on top.
        velocityTracker.addMovement(event);

        // SDK 34 and higher support rotary events, so no special handling is necessary.
        if (Build.VERSION.SDK_INT >= 34) {
            return;
        }

        // Below SDK 34, rotary encoder events also go to a side tracker. It is created on first
        // use for each VelocityTracker and reused afterwards.
        switch (event.getSource()) {
            case InputDevice.SOURCE_ROTARY_ENCODER:
                if (!a_4.containsKey(velocityTracker)) {
                    a_4.put(velocityTracker, new RotaryVelocityTracker());
                }
                a_4.get(velocityTracker).addMovement(event);
                break;
            default:
                // Do nothing extra. The event was already handled above.
                break;
        }
    }

    /**
     * Equivalent to invoking {@link #c(VelocityTracker, int, float)} with a maximum
     * velocity of Float.MAX_VALUE.
     *
     * @param velocityTracker the {@link VelocityTracker}
     * @see #c(VelocityTracker, int, float)
     */
    public static void b(@NonNull VelocityTracker velocityTracker, int units) {
        // Float.MAX_VALUE leaves the computed velocity effectively uncapped.
        c(velocityTracker, units, Float.MAX_VALUE);
    }

    /**
     * Computes the current pointer velocity based on the points currently held by the {@link
     * VelocityTracker}.
     *
     * @param velocityTracker the {@link VelocityTracker}
     * @param units           The units you would like the velocity in. A value of 1 provides pixels per
     *                        millisecond, 1000 provides pixels per second, etc.
     * @param maxVelocity     the maximum velocity that can be computed by this method.
     */
    public static void c(
            @NonNull VelocityTracker velocityTracker, int units, float maxVelocity) {
        velocityTracker.computeCurrentVelocity(units, maxVelocity);

        // a() adds entries only below SDK 34. Trackers that never got a rotary event there return
        // null and skip the second computation.
        RotaryVelocityTracker state = e(velocityTracker);
        if (state != null) {
            state.computeVelocity(units, maxVelocity);
        }
    }

    /**
     * {@link VelocityTracker#getXVelocity()} and {@link VelocityTracker#getYVelocity()} return the
     * horizontal and vertial components of a {@link MotionEvent}'s velocity. This method provides
     * access to other movement axes of an event, such as pressure, orientation, and scroll events.
     *
     * @param velocityTracker the {@link VelocityTracker}
     * @param axis            axis The component of a {@link MotionEvent} that you wish to calculate velocity.
     *                        See {@link VelocityTrackableMotionEventAxis}.
     * @return The result of velocity for the {code axis} given the {@link MotionEvent}s tracked by the
     * {@link VelocityTracker}, or 0 if it is not known
     */
    public static float d(
            @NonNull VelocityTracker velocityTracker, @VelocityTrackableMotionEventAxis int axis) {
        // SDK 34 and higher support rotary events, so no special handling is necessary.
        if (Build.VERSION.SDK_INT >= 34) {
            return a.a(velocityTracker, axis);
        }
        // X and Y are answered by the platform tracker before the side tracker is consulted, so
        // the side tracker never supplies these two axes.
        if (axis == MotionEvent.AXIS_X) {
            return velocityTracker.getXVelocity();
        }
        if (axis == MotionEvent.AXIS_Y) {
            return velocityTracker.getYVelocity();
        }
        // Any other axis falls back to the side tracker; without one, 0 is returned, meaning "not
        // known".
        RotaryVelocityTracker state = e(velocityTracker);
        if (state != null) {
            return state.getVelocity(axis);
        }
        return 0.0f;
    }

    @Nullable
    public static RotaryVelocityTracker e(VelocityTracker velocityTracker) {
        // Null means a() recorded no rotary event for this tracker.
        if (a_4.containsKey(velocityTracker)) {
            return a_4.get(velocityTracker);
        } else {
            return null;
        }
    }

    /**
     * Calls to SDK 34 methods are kept in this separate class so they are only resolved when
     * SDK_INT >= 34. Callers must check the level first, as d() does.
     */
    @RequiresApi(34)
    public static class a {
        @DoNotInline
        public static float a(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }

        @DoNotInline
        public static float b(VelocityTracker velocityTracker, int axis, int id) {
            return velocityTracker.getAxisVelocity(axis, id);
        }

        @DoNotInline
        public static boolean c(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.isAxisSupported(axis);
        }
    }
}
