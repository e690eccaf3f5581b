/*
 * Implements the reader's text-to-speech control bar, with play/pause, four side buttons, the
 * sleep timer, the speed label, and entries for background music and settings. Button clicks go to
 * the hosting activity through ReadEventListener, which is cast in onAttach. Playback state and
 * the timer countdown arrive as local broadcasts that stateReceiver turns into icon and label
 * changes. The receiver is registered in onViewCreated after binding and unregistered in
 * onDestroyView. The host colours the bar through applyBackgroundColor and onSelected.
 */
package com.cyvivia.app.reader.core.views.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import java.util.List;
import java.util.Locale;

import unnamed.DisplayUtils;
import unnamed.TtsSettings;
import unnamed.ImageTintUtils;
import unnamed.IntCallback;
import unnamed.NamePathPair;
import unnamed.BaseReaderFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ColorUtils;
import unnamed.KeyboardUtils;
import unnamed.ThemeAware;
import unnamed.ColorBlender;
import unnamed.ReadEventListener;

public class TextToSpeechFragment extends BaseReaderFragment implements IntCallback, ThemeAware {

    @BindView(R.id.iv_fast_rewind_tts)
    public ImageView ivFastRewindTts;

    @BindView(R.id.iv_next_tts)
    public ImageView ivNextTts;

    @BindView(R.id.iv_prev_tts)
    public ImageView ivPrevTts;

    @BindView(R.id.iv_message_timer)
    public ImageView ivTimerCount;

    @BindView(R.id.tv_timer)
    public FontTextView tvTimer;

    @BindView(R.id.iv_play)
    public ImageView ivPlay;

    @BindView(R.id.iv_fast_forward_tts)
    public ImageView ivFastForwardTts;

    @BindView(R.id.tv_speed)
    public com.cyvivia.app.widget.FontTextView tvSpeed;

    @BindView(R.id.iv_background_music)
    public ImageView ivBackgroundMusic;

    @BindView(R.id.iv_setting)
    public ImageView ivSetting;

    @BindView(R.id.iv_turn_off)
    public ImageView ivTurnOff;

    @BindView(R.id.tv_message_timer)
    public FontTextView tvMessageTimer;

    @BindView(R.id.tv_setting)
    public FontTextView tvSetting;

    @BindView(R.id.divider)
    public View divider;

    /**
     * The reader activity that hosts this control bar.
     */
    public ReadEventListener readerHost;

    /**
     * Holds the last state from an update broadcast, or 3 when that extra is missing.
     */
    public long playbackState;

    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.update.countdown.tts".equals(intent.getAction())) {
                // The extra is in seconds and is converted to milliseconds, so 90 becomes 90000
                // for formatDuration. Zero, a negative value, or a missing extra hides the timer.
                long duration = intent.getLongExtra("duration", 0L) * 1000L;
                if (duration > 0L) {
                    tvTimer.setVisibility(View.VISIBLE);
                    tvTimer.setText(KeyboardUtils.formatDuration(duration));
                } else {
                    tvTimer.setVisibility(View.GONE);
                }
            } else if ("action.stop.tts".equals(intent.getAction())) {
                // A stop hides the countdown but leaves the play icon as it was.
                tvTimer.setVisibility(View.GONE);
            } else if ("action.update.state.tts".equals(intent.getAction())) {
                playbackState = intent.getLongExtra("state", 3L);
                updatePlayIcon(playbackState);
            }
        }
    };

    /**
     * Used as the dismiss callback for SpeedPopupWindow, which saves speed straight to
     * TtsSettings. Re-reading the setting here keeps the bar's label in step.
     */
    private void updateSpeedText() {
        tvSpeed.setText(String.format(Locale.getDefault(), "%.2fx", TtsSettings.getInstance().getSpeed()));
    }

    /**
     * The play icon and the timer text take the bar's background colour, while onSelected gives
     * them a solid fill of the selected colour, so both read as inverted against the bar.
     */
    @Override
    public void applyBackgroundColor(int color) {
        getRootView().setBackgroundColor(color);
        divider.setBackgroundColor(ColorUtils.darken(color, 0.1));
        ivPlay.setColorFilter(color);
        tvTimer.setTextColor(color);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cast at attach time, so the host must implement ReadEventListener or this throws
        // ClassCastException.
        readerHost = (ReadEventListener) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before registration so the receiver never touches unbound views.
        ButterKnife.bind(this, view);
        registerStateReceiver();
    }

    @Override
    public void onViewReady(View mainView, Bundle savedInstanceState) {
        // Registers this fragment with the host. onDataRemoved in onViewDestroyed undoes it.
        readerHost.notifyData(this);
        tvSpeed.setText(String.format(Locale.getDefault(), "%.2fx", TtsSettings.getInstance().getSpeed()));
    }

    @Override
    public void onViewDestroyed() {
        readerHost.onDataRemoved(this);
    }

    /**
     * Only state 2 shows the play icon. Any other value, including the default of 3, shows pause.
     */
    public final void updatePlayIcon(long state) {
        if (state == 2L) {
            ivPlay.setImageResource(R.drawable.ic_notification_play);
        } else {
            ivPlay.setImageResource(R.drawable.ic_notification_pause);
        }
    }

    public final void registerStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.update.countdown.tts");
        filter.addAction("action.update.state.tts");
        filter.addAction("action.stop.tts");
        // Registered once per created view and removed in onDestroyView, so each register has a
        // matching unregister.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, filter);
    }

    public final void unregisterStateReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stateReceiver);
    }

    @Override
    public void onSelected(int color) {
        // Tint the control icons with the selected color
        ColorStateList colorTint = ColorStateList.valueOf(color);
        ImageTintUtils.applyTint(ivNextTts, colorTint);
        ImageTintUtils.applyTint(ivPrevTts, colorTint);
        ImageTintUtils.applyTint(ivTimerCount, colorTint);
        ImageTintUtils.applyTint(ivTurnOff, colorTint);
        ImageTintUtils.applyTint(ivSetting, colorTint);
        ImageTintUtils.applyTint(ivFastRewindTts, colorTint);
        ImageTintUtils.applyTint(ivFastForwardTts, colorTint);
        ImageTintUtils.applyTint(ivBackgroundMusic, colorTint);
        tvMessageTimer.setTextColor(color);
        tvSetting.setTextColor(color);

        // The timer and play button get solid backgrounds of the selected colour, built with sizes
        // of 2dp and 24dp.
        tvTimer.setBackground(ColorBlender.createBackground(color, color, 0, DisplayUtils.dp(2f)));
        tvSpeed.setTextColor(color);
        ivPlay.setBackground(ColorBlender.createBackground(color, color, 0, DisplayUtils.dp(24f)));
    }

    /**
     * Each side button makes one host call: fast-forward calls pauseTts, fast-rewind calls
     * resumeTtsService, previous calls stopTts, and next calls resumeTts. What each one does is
     * defined by the host.
     */
    @OnClick(R.id.iv_fast_forward_tts)
    public void onFastForwardTextToSpeech() {
        readerHost.pauseTts();
    }

    @OnClick(R.id.iv_fast_rewind_tts)
    public void onFastRewindTextToSpeech() {
        readerHost.resumeTtsService();
    }

    @OnClick(R.id.iv_prev_tts)
    public void onPrevTextToSpeech() {
        readerHost.stopTts();
    }

    @OnClick(R.id.iv_next_tts)
    public void onNextTextToSpeech() {
        readerHost.resumeTts();
    }

    @OnClick(R.id.iv_setting)
    public void onShowSettingTextToSpeech() {
        readerHost.stopTtsAndConfig();
    }

    @OnClick(R.id.iv_background_music)
    public void onConfigBackgroundMusic() {
        List<NamePathPair> listBackgroundMusic = TtsSettings.getInstance().getBackgroundMusic();
        // A null or empty music list opens the host's music screen instead of the volume popup.
        if (listBackgroundMusic == null || listBackgroundMusic.size() == 0) {
            readerHost.showBackgroundMusic();
        } else {
            BackgroundMusicPopupWindow popupWindow = new BackgroundMusicPopupWindow(getContext());
            popupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.tv_speed)
    public void onConfigSpeed(View anchor) {
        readerHost.startTtsService();

        SpeedPopupWindow speedPopupWindow = new SpeedPopupWindow(getContext());
        speedPopupWindow.setOnDismissListener(this::updateSpeedText);
        speedPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.iv_message_timer)
    public void onConfigTimer() {
        readerHost.showTimerDialog();
    }

    @OnClick(R.id.iv_play)
    public void onPauseOrPlay() {
        readerHost.toggleTts();
    }

    @OnClick(R.id.iv_turn_off)
    public void onStopTextToSpeech() {
        readerHost.stopTtsControl();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated. It runs after super, while getContext
        // still returns the host.
        unregisterStateReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_tts;
    }

}
