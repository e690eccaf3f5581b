/*
 * Drives the auto-scroll control panel: a speed slider limited to 1–300, a play/pause toggle and a
 * stop button, each passing the user's choice to readerController and updating its own label or
 * icon. initView registers the fragment with readerController.presenter as a listener, and
 * releaseView removes it, so the two calls come in pairs. initView also fills the slider and its
 * value label from the speed stored in ReaderSettings. applyTheme recolours the panel: the primary
 * color goes to the background and the secondary color goes to every control.
 */
package com.cyvivia.app.reader.comic.views.autoscroll;

import com.cyvivia.app.reader.comic.views.ComicFragment;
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

import unnamed.BaseFragment;
import unnamed.ReaderColorUtils;
import unnamed.ReaderSettings;
import unnamed.ThemeAware;

public class AutoScrollFragment extends ComicFragment implements ThemeAware {
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.slider_speed)
    public Slider sliderSpeed;
    @BindView(R.id.iv_play_pause)
    public ImageView ivPlayPause;
    @BindView(R.id.tv_play_pause)
    public FontTextView tvPlayPause;
    @BindView(R.id.iv_stop)
    public ImageView ivStop;
    @BindView(R.id.tv_stop)
    public FontTextView tvStop;
    @BindView(R.id.tv_speed)
    public FontTextView tvSpeed;
    @BindView(R.id.tv_speed_value)
    public FontTextView tvSpeedValue;

    public AutoScrollFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_auto_scroll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        readerController.presenter.addListener(this);

        // The range is set before the value because the slider only accepts a value inside
        // valueFrom..valueTo, so the stored speed must lie within 1 to 300.
        sliderSpeed.setValueFrom(1f);
        sliderSpeed.setValueTo(300f);
        sliderSpeed.setValue(ReaderSettings.getInstance().getAutoScrollSpeed());
        tvSpeedValue.setText(String.valueOf(ReaderSettings.getInstance().getAutoScrollSpeed()));

        // The listener is attached after setValue, so filling in the stored speed does not report
        // a change back to the controller.
        sliderSpeed.addOnChangeListener((slider, value, fromUser) -> onSpeedChanged(slider, value, fromUser));

        // The toggle opens in its "pause" state, which is the same state onStopScroll resets it
        // to.
        ivPlayPause.setImageResource(R.drawable.ic_tts_pause);
        tvPlayPause.setText(R.string.pause);
    }

    @Override
    public void releaseView() {
        readerController.presenter.removeListener(this);
    }

    /**
     * The float value is truncated, so 150.7 becomes 150, and the controller and the label both
     * get that same integer.
     */
    private void onSpeedChanged(Slider slider, float value, boolean fromUser) {
        readerController.onAutoScrollSpeedChanged((int) value);

        tvSpeedValue.setText(String.valueOf((int) value));
    }

    @OnClick({R.id.iv_play_pause, R.id.tv_play_pause})
    public void onPlayOrPause() {
        // toggleAutoScroll returns the state after toggling: true shows the pause icon with
        // "pause", false shows the play icon with "resume".
        boolean isPlay = readerController.toggleAutoScroll();

        ivPlayPause.setImageResource(isPlay ? R.drawable.ic_tts_pause : R.drawable.ic_tts_play);
        tvPlayPause.setText(isPlay ? R.string.pause : R.string.resume);
    }

    @OnClick({R.id.iv_stop, R.id.tv_stop})
    public void onStopScroll() {
        // The toggle is reset to "pause" before the controller stops, so a later play starts from
        // that state.
        ivPlayPause.setImageResource(R.drawable.ic_tts_pause);
        tvPlayPause.setText(R.string.pause);

        readerController.stopAutoScroll();
    }

    @Override
    public void applyTheme(int primaryColor, int secondaryColor) {
        rootView.setBackgroundColor(primaryColor);
        // The divider uses the primary color at 10% opacity. The halo and the inactive track use
        // the secondary color with an alpha component of 61 out of 255, about 24%.
        divider.setBackgroundColor(ReaderColorUtils.adjustAlpha(primaryColor, 0.1));
        ivPlayPause.setColorFilter(secondaryColor);
        ivStop.setColorFilter(secondaryColor);
        tvPlayPause.setTextColor(secondaryColor);
        tvStop.setTextColor(secondaryColor);
        tvSpeed.setTextColor(secondaryColor);
        tvSpeedValue.setTextColor(secondaryColor);

        sliderSpeed.setTrackTintList(ColorStateList.valueOf(secondaryColor));
        sliderSpeed.setThumbTintList(ColorStateList.valueOf(secondaryColor));
        sliderSpeed.setHaloTintList(ColorStateList.valueOf(ReaderColorUtils.setAlphaComponent(secondaryColor, 61)));
        sliderSpeed.setTrackInactiveTintList(ColorStateList.valueOf(ReaderColorUtils.setAlphaComponent(secondaryColor, 61)));
    }
}
