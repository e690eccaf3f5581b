/*
 * Wires the text-to-speech control panel's views into a TextToSpeechFragment and releases them
 * again. The constructor looks up each view in the inflated source by id and stores it in the
 * fragment's fields. For the ten buttons it also attaches a debouncing click listener that calls
 * the matching fragment handler, and keeps the view here so unbind can detach that listener. The
 * constructor must run on the UI thread after the layout exists, and unbind may run only once,
 * because a second call throws.
 */
package com.cyvivia.app.reader.core.views.tts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class TextToSpeechFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  public TextToSpeechFragment fragment;

  /**
   * The clickable views are held here as well as in the fragment's fields, because unbind nulls
   * the fragment's references before it removes the listeners and needs these to reach the views.
   */
  public View playView;

  public View nextTtsView;

  public View prevTtsView;

  public View timerView;

  public View turnOffView;

  public View settingView;

  public View fastRewindView;

  public View fastForwardView;

  public View speedView;

  public View backgroundMusicView;

  /**
   * Each lookup throws an exception naming the field and handler from its description string if
   * the id is absent. A layout missing any of these ids therefore cannot be bound, and the first
   * missing id stops the lookups that follow it.
   */
  @UiThread
  public TextToSpeechFragment_ViewBinding(final TextToSpeechFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // The view is found untyped first so the same reference can be cast into the fragment's
    // ImageView field and kept in playView for listener removal; castView fails if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onPauseOrPlay'");
    fragment.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    // The listener captures the fragment, so the view keeps the fragment reachable until unbind
    // clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onPauseOrPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_tts, "field 'ivNextTts' and method 'onNextTextToSpeech'");
    fragment.ivNextTts = Utils.castView(view, R.id.iv_next_tts, "field 'ivNextTts'", ImageView.class);
    nextTtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onNextTextToSpeech();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev_tts, "field 'ivPrevTts' and method 'onPrevTextToSpeech'");
    fragment.ivPrevTts = Utils.castView(view, R.id.iv_prev_tts, "field 'ivPrevTts'", ImageView.class);
    prevTtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onPrevTextToSpeech();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_timer, "field 'ivTimerCount' and method 'onConfigTimer'");
    fragment.ivTimerCount = Utils.castView(view, R.id.iv_message_timer, "field 'ivTimerCount'", ImageView.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onConfigTimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_turn_off, "field 'ivTurnOff' and method 'onStopTextToSpeech'");
    fragment.ivTurnOff = Utils.castView(view, R.id.iv_turn_off, "field 'ivTurnOff'", ImageView.class);
    turnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onStopTextToSpeech();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onShowSettingTextToSpeech'");
    fragment.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onShowSettingTextToSpeech();
      }
    });
    // A plain View field with no handler, so it needs neither a cast nor a stored reference here.
    fragment.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.iv_fast_rewind_tts, "field 'ivFastRewindTts' and method 'onFastRewindTextToSpeech'");
    fragment.ivFastRewindTts = Utils.castView(view, R.id.iv_fast_rewind_tts, "field 'ivFastRewindTts'", ImageView.class);
    fastRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onFastRewindTextToSpeech();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fast_forward_tts, "field 'ivFastForwardTts' and method 'onFastForwardTextToSpeech'");
    fragment.ivFastForwardTts = Utils.castView(view, R.id.iv_fast_forward_tts, "field 'ivFastForwardTts'", ImageView.class);
    fastForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onFastForwardTextToSpeech();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'onConfigSpeed'");
    fragment.tvSpeed = Utils.castView(view, R.id.tv_speed, "field 'tvSpeed'", FontTextView.class);
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onConfigSpeed receives the clicked view itself.
        fragment.onConfigSpeed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_background_music, "field 'ivBackgroundMusic' and method 'onConfigBackgroundMusic'");
    fragment.ivBackgroundMusic = Utils.castView(view, R.id.iv_background_music, "field 'ivBackgroundMusic'", ImageView.class);
    backgroundMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onConfigBackgroundMusic();
      }
    });
    // These text views take no clicks, so a single typed lookup replaces the find-then-cast pair.
    fragment.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", FontTextView.class);
    fragment.tvMessageTimer = Utils.findRequiredViewAsType(source, R.id.tv_message_timer, "field 'tvMessageTimer'", FontTextView.class);
    fragment.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", FontTextView.class);
  }

  /**
   * Clears every fragment field bound above and detaches every listener. The fragment reference is
   * nulled first, so a second call fails at the null check with IllegalStateException rather than
   * with a NullPointerException on the already-nulled views below.
   */
  @Override
  @CallSuper
  public void unbind() {
    TextToSpeechFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.ivPlay = null;
    fragment.ivNextTts = null;
    fragment.ivPrevTts = null;
    fragment.ivTimerCount = null;
    fragment.ivTurnOff = null;
    fragment.ivSetting = null;
    fragment.divider = null;
    fragment.ivFastRewindTts = null;
    fragment.ivFastForwardTts = null;
    fragment.tvSpeed = null;
    fragment.ivBackgroundMusic = null;
    fragment.tvTimer = null;
    fragment.tvMessageTimer = null;
    fragment.tvSetting = null;

    // Removing the listeners drops the anonymous objects that refer to the fragment, so the views
    // no longer keep it alive after unbind.
    playView.setOnClickListener(null);
    playView = null;
    nextTtsView.setOnClickListener(null);
    nextTtsView = null;
    prevTtsView.setOnClickListener(null);
    prevTtsView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    turnOffView.setOnClickListener(null);
    turnOffView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    fastRewindView.setOnClickListener(null);
    fastRewindView = null;
    fastForwardView.setOnClickListener(null);
    fastForwardView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    backgroundMusicView.setOnClickListener(null);
    backgroundMusicView = null;
  }
}
