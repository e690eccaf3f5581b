/*
 * Lets the reader set, pause and stop auto-scroll. onViewReady registers the fragment with
 * readListener, seeds the speed slider from ReadClock, and only then starts listening for slider
 * changes. The play/pause and stop handlers call readListener and keep the play/pause icon and
 * label matched to the state it returns. onSelected and applyBackgroundColor recolor the controls
 * for the current theme, and onViewDestroyed removes the registration.
 */
package com.cyvivia.app.reader.core.views.autoscroll;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.slider.Slider;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import unnamed.ReaderColorUtils;
import unnamed.BaseReaderFragment;
import unnamed.IntCallback;
import unnamed.ReadClock;
import unnamed.ThemeAware;

public class AutoScrollFragment extends BaseReaderFragment implements ThemeAware, IntCallback {
    /**
     * These fields are filled by ButterKnife.bind in onViewCreated and are null before then.
     */
    @BindView(R.id.iv_play_pause)
    public ImageView ivPlayPause;
    @BindView(R.id.tv_play_pause)
    public FontTextView tvPlayPause;
    @BindView(R.id.tv_speed)
    public FontTextView tvSpeed;
    @BindView(R.id.slider_speed)
    public Slider sliderSpeed;
    @BindView(R.id.iv_stop)
    public ImageView ivStop;
    @BindView(R.id.tv_stop)
    public FontTextView tvStop;
    @BindView(R.id.tv_speed_value)
    public FontTextView tvSpeedValue;
    @BindView(R.id.divider)
    public View divider;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        readListener.notifyData(this);
        // The range is set before the value, so the stored speed is placed on a 1 to 300 scale;
        // this code does not clamp a stored speed that falls outside it.
        sliderSpeed.setValueFrom(1);
        sliderSpeed.setValueTo(300);
        sliderSpeed.setValue(ReadClock.getInstance().getAutoScrollSpeed());

        tvSpeedValue.setText(String.valueOf(ReadClock.getInstance().getAutoScrollSpeed()));

        //noinspection Convert2MethodRef
        sliderSpeed.addOnChangeListener((slider, value, fromUser) -> onSpeedChanged(slider, value, fromUser));
        // The panel opens showing the pause action.
        ivPlayPause.setImageResource(R.drawable.ic_tts_pause);
        tvPlayPause.setText(R.string.pause);
    }

    private void onSpeedChanged(Slider slider, float value, boolean fromUser) {
        // fromUser is ignored, so programmatic changes reach readListener too; the float is
        // truncated, e.g. 42.7 becomes 42.
        readListener.setAutoScrollSpeed((int) value);
        tvSpeedValue.setText(String.valueOf((int) value));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_auto_scroll;
    }

    @OnClick({R.id.iv_play_pause, R.id.tv_play_pause})
    public void onPlayOrPause() {
        // toggleAutoScroll returns the new state: true shows the pause icon and label, false shows
        // the play icon and the resume label.
        boolean playing = readListener.toggleAutoScroll();
        ivPlayPause.setImageResource(playing ? R.drawable.ic_tts_pause : R.drawable.ic_tts_play);
        tvPlayPause.setText(playing ? R.string.pause : R.string.resume);
    }

    @OnClick({R.id.iv_stop, R.id.tv_stop})
    public void onStopScroll() {
        // Puts play/pause back to the look onViewReady sets before stopping.
        ivPlayPause.setImageResource(R.drawable.ic_tts_pause);
        tvPlayPause.setText(R.string.pause);
        readListener.stopReading();
    }

    @Override
    public void onSelected(int color) {
        ivPlayPause.setColorFilter(color);
        ivStop.setColorFilter(color);
        tvPlayPause.setTextColor(color);
        tvStop.setTextColor(color);
        tvSpeed.setTextColor(color);
        tvSpeedValue.setTextColor(color);

        sliderSpeed.setTrackTintList(ColorStateList.valueOf(color));
        sliderSpeed.setThumbTintList(ColorStateList.valueOf(color));
        // The halo and the inactive track use the same color with alpha 61 from
        // ReaderColorUtils.withAlpha, while the thumb and the active track use it unchanged.
        sliderSpeed.setHaloTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(color, 61)));
        sliderSpeed.setTrackInactiveTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(color, 61)));
    }

    @Override
    public void applyBackgroundColor(int backgroundColor) {
        rootView.setBackgroundColor(backgroundColor);
        // The divider color is derived from the background through adjustBrightness with factor
        // 0.1, so it follows each background change.
        divider.setBackgroundColor(ReaderColorUtils.adjustBrightness(backgroundColor, 0.1));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handlers for the given view.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewDestroyed() {
        // Undoes the notifyData registration made in onViewReady.
        readListener.onDataRemoved(this);
    }
}
