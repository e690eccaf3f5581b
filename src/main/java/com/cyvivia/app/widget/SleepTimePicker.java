/*
 * Compound view of two 24-hour TimePickers stacked vertically, one for bed time and one for wake
 * time. Any change in either picker, and every setTime call, sends both current times to the
 * registered OnTimeListener. Times go in and out as Date values carrying only hour and minute;
 * setTime copies the hour and minute of the given dates into the pickers, and the getters rebuild
 * dates from the pickers.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a time range of the day, bed time to wake time, with one time picker for each end. The
 * times are times of day (on the epoch date, as parsed from "HH:mm"); each change is reported to
 * the OnTimeListener.
 */
public class SleepTimePicker extends LinearLayout {
    private final TimePicker bedPicker;
    private final TimePicker wakePicker;
    private OnTimeListener listener;

    public interface OnTimeListener {
        void onTimeChanged(Date bedTime, Date wakeTime);
    }

    public SleepTimePicker(Context context) {
        this(context, null);
    }

    public SleepTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bedPicker = new TimePicker(context);
        wakePicker = new TimePicker(context);
        bedPicker.setIs24HourView(true);
        wakePicker.setIs24HourView(true);
        addView(bedPicker);
        addView(wakePicker);
        // One shared listener ignores which picker changed and re-reads both, so the callback
        // always gets a consistent pair.
        TimePicker.OnTimeChangedListener changed = (view, hour, minute) -> notifyListener();
        bedPicker.setOnTimeChangedListener(changed);
        wakePicker.setOnTimeChangedListener(changed);
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.listener = listener;
    }

    public void setTime(Date bedTime, Date wakeTime) {
        setPicker(bedPicker, bedTime);
        setPicker(wakePicker, wakeTime);
        // Reports the new pair explicitly once both pickers are set.
        notifyListener();
    }

    public Date getBedTime() {
        return timeOf(bedPicker);
    }

    public Date getWakeTime() {
        return timeOf(wakePicker);
    }

    /**
     * Changes made before a listener is set are not reported to it later.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onTimeChanged(getBedTime(), getWakeTime());
        }
    }

    private static void setPicker(TimePicker picker, Date time) {
        // Reads the hour and minute in the default time zone, the same zone timeOf builds in, so a
        // time survives a round trip.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        picker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(calendar.get(Calendar.MINUTE));
    }

    private static Date timeOf(TimePicker picker) {
        Calendar calendar = Calendar.getInstance();
        // Clearing sets every field to the epoch day and midnight, so two reads of the same picker
        // give equal Dates; a picker at 07:05 gives the epoch day at 07:05 local time, and a bed
        // time of 23:00 with wake time 07:00 yields a wake Date earlier than the bed Date.
        calendar.clear();
        calendar.set(Calendar.HOUR_OF_DAY, picker.getHour());
        calendar.set(Calendar.MINUTE, picker.getMinute());
        return calendar.getTime();
    }
}
