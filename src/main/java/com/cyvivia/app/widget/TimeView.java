/*
 * Shows how long ago a timestamp was, and switches to an absolute clock form for two seconds after
 * a tap. While attached, a main-thread handler rewrites the text every 30 seconds through the
 * formatter. The formatter defaults to formatTime and can be replaced with setTimeHolder. setTime
 * stores the timestamp, returns to relative mode, cancels any pending reset, writes relative text
 * directly and restarts the 30-second cycle. Detaching cancels both the refresh and the reset
 * callbacks.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeView extends FontTextView {

  private long time;
  private TimeFormatter formatter;
  private boolean showAbsolute = false;
  private Handler refreshHandler;
  private Handler resetHandler;
  private Runnable refreshRunnable;
  private Runnable resetRunnable;

  public TimeView(Context context) {
    super(context);
    formatter = this::formatTime;
  }

  public TimeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    formatter = this::formatTime;
  }

  public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    formatter = this::formatTime;
  }

  {
    // This initializer runs after super() and before each constructor's body, so every constructor
    // gets the handlers, runnables and click listener.
    refreshHandler = new Handler(Looper.getMainLooper());
    resetHandler = new Handler(Looper.getMainLooper());

    refreshRunnable = this::refreshText;
    resetRunnable = this::resetAbsolute;
    setupClickListener();
  }

  /* ============================================================
   *  INIT CLICK LISTENER
   * ============================================================ */
  private void setupClickListener() {
    setOnClickListener(this::onTimeClicked);
  }

  private void onTimeClicked(View v) {
    // Taps while the absolute form is showing are ignored, so the 2-second reset is neither posted
    // twice nor extended.
    if (showAbsolute) return;

    showAbsolute = true;
    updateText();
    // tự trở lại relative sau 2s
    resetHandler.postDelayed(resetRunnable, 2000);
  }

  /* ============================================================
   *  CORE FORMATTER
   * ============================================================ */
  private String formatTime(long createdAt, boolean isAbsolute) {
    if (isAbsolute) {
      return formatAbsolute(createdAt);
    } else {
      return formatRelative(createdAt);
    }
  }

  /* ============================================================
   *  REFRESH + RESET LOGIC
   * ============================================================ */
  private void refreshText() {
    // Each refresh schedules the next, keeping a 30-second loop going until cancelRefresh removes
    // it.
    updateText();
    scheduleRefresh();
  }

  private void resetAbsolute() {
    // Runs 2 s after a tap and returns the text to the relative form.
    showAbsolute = false;
    updateText();
  }

  /* ============================================================
   *  SCHEDULE REFRESH
   * ============================================================ */
  private void scheduleRefresh() {
    // Callers remove any pending refresh before calling this, so only one refresh is queued at a
    // time.
    refreshHandler.postDelayed(refreshRunnable, 30000);
  }

  /* ============================================================
   *  UPDATE TEXT (dispatch to formatter)
   * ============================================================ */
  private void updateText() {
    // Both tap and refresh paths go through the formatter, but setTime writes formatRelative
    // output directly. A custom formatter therefore shows its text only from the next refresh or
    // tap.
    String display = formatter.format(time, showAbsolute);
    setText(display);
  }

  /* ============================================================
   *  LIFECYCLE
   * ============================================================ */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Cancelling before scheduling prevents a second loop when the view is attached again. The
    // text itself is not rewritten until the first refresh, 30 s later.
    cancelRefresh();
    scheduleRefresh();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Both pending runnables are removed, so nothing fires after the view leaves the window.
    cancelRefresh();
    resetHandler.removeCallbacks(resetRunnable);
  }

  /* ============================================================
   *  PUBLIC SET TIME
   * ============================================================ */
  public void setTime(long time) {
    this.time = time;
    // Any pending reset is removed too, so an earlier tap cannot switch the text back later.
    showAbsolute = false; // reset về Relative khi set thời gian mới
    resetHandler.removeCallbacks(resetRunnable);

    String relative = formatRelative(time);
    setText(relative);

    cancelRefresh();
    scheduleRefresh();
  }

  /**
   * Replaces the formatter used by the refresh and tap paths.
   */
  public void setTimeHolder(TimeFormatter formatter) {
    this.formatter = formatter;
  }

  /* ============================================================
   *  HELPERS
   * ============================================================ */
  private void cancelRefresh() {
    refreshHandler.removeCallbacks(refreshRunnable);
  }

  /* ============================================================
   *  FORMATTER 1: ABSOLUTE DATE TIME
   * ============================================================ */
  private String formatAbsolute(long timestamp) {
    // Under 10 s, including future timestamps, it shows "now". The same calendar day gives HH:mm,
    // under 7×86,400 s adds the weekday, and anything older adds the day and month as well.
    long diffSeconds = (System.currentTimeMillis() - timestamp) / 1000;

    Calendar now = Calendar.getInstance();
    Calendar target = Calendar.getInstance();
    target.setTimeInMillis(timestamp);

    if (diffSeconds < 10) {
      return getResources().getString(R.string.now);
    }

    if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
        && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    if (diffSeconds < 7 * 24 * 60 * 60) {
      return new SimpleDateFormat("HH:mm · E", Locale.getDefault()).format(new Date(timestamp));
    }

    return new SimpleDateFormat("HH:mm · E, dd/MM", Locale.getDefault()).format(new Date(timestamp));
  }

  /* ============================================================
   *  FORMATTER 2: RELATIVE TIME (default)
   * ============================================================ */
  private String formatRelative(long timestamp) {

    // Each step uses integer division. For example, 90 s gives 1 minute, 5,000 s gives 1 hour,
    // 200,000 s gives 2 days, and 864,000 s (10 days) gives 1 week.
    long diffSeconds = (System.currentTimeMillis() - timestamp) / 1000;
    Calendar now = Calendar.getInstance();
    Calendar target = Calendar.getInstance();
    target.setTimeInMillis(timestamp);

    if (diffSeconds < 10) {
      return getResources().getString(R.string.now);
    }

    if (diffSeconds < 60) {
      return getResources().getString(R.string.deviation_seconds, diffSeconds);
    }

    if (diffSeconds < 3600) {
      return getResources().getString(R.string.deviation_minutes, diffSeconds / 60);
    }

    if (diffSeconds < 86400) {
      // The hours text comes from the application instance rather than the view's resources.
      return App.getInstance().getString(R.string.deviation_hours, diffSeconds / 60 / 60);
    }

    if (diffSeconds < 604800) {
      return getResources().getString(R.string.deviation_days, diffSeconds / 60 / 60 / 24);
    }

    if (diffSeconds < 30 * 24 * 60 * 60) {
      return getResources().getString(R.string.deviation_weeks, diffSeconds / 60 / 60 / 24 / 7);
    }

    if (diffSeconds < 360 * 24 * 60 * 60) {
      // Months come from calendar fields, not elapsed time. Thirty days from the first to the last
      // day of one 31-day month gives 0, which Math.max turns into 1.
      int months = (now.get(Calendar.YEAR) - target.get(Calendar.YEAR)) * 12 +
          now.get(Calendar.MONTH) -
          target.get(Calendar.MONTH);
      return getResources().getString(R.string.deviation_months, Math.max(1, months));
    }

    // The year boundary is 360 days, and years are the difference in calendar years. A gap of 360
    // or more days inside one calendar year gives 0, which is clamped to 1.
    int years = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
    return getResources().getString(R.string.deviation_years, Math.max(1, years));
  }

  /* ============================================================
   *  FORMATTER INTERFACE STRATEGY
   * ============================================================ */
  public interface TimeFormatter {
    /**
     * Receives the raw timestamp and whether the absolute form is currently on.
     */
    String format(long time, boolean isAbsolute);
  }
}
