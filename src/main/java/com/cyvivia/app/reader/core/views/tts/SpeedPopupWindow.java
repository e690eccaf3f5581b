/*
 * Shows a full-width popup with two sliders that set text-to-speech speed and pitch, each with a
 * value label and minus and plus buttons. The sliders work in hundredths, so slider value 125
 * means 1.25x. The change listeners turn each value back into a multiplier, update the label and
 * save it to TtsSettings at once. The plus and minus buttons only move a slider by one, and the
 * change listener does the rest. Each showAtLocation call re-tints the views from NovelConfig's
 * text and background colours.
 */
package com.cyvivia.app.reader.core.views.tts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.slider.Slider;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import java.util.Locale;

import unnamed.DisplayUtils;
import unnamed.ReadEventListener;
import unnamed.NovelConfig;
import unnamed.TtsSettings;
import unnamed.ImageTintUtils;
import unnamed.ReaderColorUtils;
import unnamed.ColorBlender;

public class SpeedPopupWindow extends PopupWindow {

    @BindView(R.id.tv_speed_title)
    public FontTextView tvSpeedTitle;

    @BindView(R.id.tv_speed)
    public FontTextView tvSpeed;

    @BindView(R.id.slider_speed)
    public com.google.android.material.slider.Slider sliderSpeed;

    @BindView(R.id.tv_pitch_title)
    public FontTextView tvPitchTitle;

    @BindView(R.id.tv_pinch)
    public FontTextView tvPinch;

    @BindView(R.id.slider_pinch)
    public com.google.android.material.slider.Slider sliderPinch;

    @BindView(R.id.background)
    public LinearLayout background;

    @BindView(R.id.btn_minus_speed)
    public ImageView btnMinusSpeed;

    @BindView(R.id.btn_add_speed)
    public ImageView btnAddSpeed;

    @BindView(R.id.btn_minus_pinch)
    public ImageView btnMinusPinch;

    @BindView(R.id.btn_add_pinch)
    public ImageView btnAddPinch;

    public ReadEventListener host;

    public SpeedPopupWindow(Context context) {
        super(context);

        // Inflated with a null parent, so the window size is set in code below rather than by the
        // root's XML params.
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_read_tts_speed, null, false));
        ButterKnife.bind(this, getContentView());

        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Throws ClassCastException unless the context implements ReadEventListener.
        host = (ReadEventListener) context;

        // Pitch runs from 50 to 300 (0.50x–3.00x) and speed from 50 to 400 (0.50x–4.00x). The
        // ranges come before setValue because Slider rejects out-of-range values, so stored
        // settings times 100 must fall inside these limits.
        sliderPinch.setValueFrom(50f);
        sliderPinch.setValueTo(300f);
        sliderSpeed.setValueFrom(50f);
        sliderSpeed.setValueTo(400f);

        // Values are whole hundredths and truncated, so a stored speed of 1.257 shows as 125. The
        // listeners are not attached yet, so these calls do not write the truncated value back,
        // which is why the labels are filled in by hand next.
        sliderPinch.setValue((int) (TtsSettings.getInstance().getPitch() * 100));
        sliderSpeed.setValue((int) (TtsSettings.getInstance().getSpeed() * 100));

        // The labels show the stored value rounded rather than truncated, so 1.257 prints as
        // 1.26x, using the default locale's decimal separator.
        tvPinch.setText(String.format(Locale.getDefault(), "%.2fx", TtsSettings.getInstance().getPitch()));
        tvSpeed.setText(String.format(Locale.getDefault(), "%.2fx", TtsSettings.getInstance().getSpeed()));

        sliderPinch.addOnChangeListener((slider, value, fromUser) -> updatePinch(slider, value, fromUser));
        sliderSpeed.addOnChangeListener((slider, value, fromUser) -> updateSpeed(slider, value, fromUser));

        setAnimationStyle(R.style.dialogWindowAnim);
    }

    /**
     * Runs for every change, whether from a drag or from the buttons. For example, value 150 gives
     * the label 1.50x and a pitch of 1.5.
     */
    private void updatePinch(Slider slider, float value, boolean fromUser) {
        tvPinch.setText(String.format(Locale.getDefault(),"%.2fx", value / 100f));
        TtsSettings.getInstance().setPitch(value / 100f);
    }

    /**
     * Works like updatePinch, but for speed. The fragment's own speed label is refreshed when the
     * popup is dismissed, not here.
     */
    private void updateSpeed(Slider slider, float value, boolean fromUser) {
        tvSpeed.setText(String.format(Locale.getDefault(),"%.2fx", value / 100f));
        TtsSettings.getInstance().setSpeed(value / 100f);
    }

    /**
     * Builds the panel from the given colour, a shade from darken(color, 0.1), and sizes of 1dp
     * and 5dp.
     */
    public final void applyBackgroundColor(int color) {
        ViewCompat.setBackground(background, ColorBlender.createBackground(color,
                ReaderColorUtils.darken(color, 0.1),
                DisplayUtils.dp(1f), DisplayUtils.dp(5f)));
    }

    /**
     * Both sliders get the same scheme: full text colour for the track and thumb, and alpha 61 of
     * 255 (about 24%) for the halo and inactive track. The four step buttons take the text colour
     * through ImageTintUtils.
     */
    public final void applyTintColor(int textColor) {
        tvPinch.setTextColor(textColor);
        tvPitchTitle.setTextColor(textColor);
        tvSpeed.setTextColor(textColor);
        tvSpeedTitle.setTextColor(textColor);

        sliderSpeed.setTrackTintList(ColorStateList.valueOf(textColor));
        sliderSpeed.setThumbTintList(ColorStateList.valueOf(textColor));
        sliderSpeed.setHaloTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(textColor, 61)));
        sliderSpeed.setTrackInactiveTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(textColor, 61)));

        sliderPinch.setTrackTintList(ColorStateList.valueOf(textColor));
        sliderPinch.setThumbTintList(ColorStateList.valueOf(textColor));
        sliderPinch.setHaloTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(textColor, 61)));
        sliderPinch.setTrackInactiveTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(textColor, 61)));

        ImageTintUtils.applyTint(btnAddPinch, ColorStateList.valueOf(textColor));
        ImageTintUtils.applyTint(btnAddSpeed, ColorStateList.valueOf(textColor));
        ImageTintUtils.applyTint(btnMinusPinch, ColorStateList.valueOf(textColor));
        ImageTintUtils.applyTint(btnMinusSpeed, ColorStateList.valueOf(textColor));
    }

    /**
     * Steps by one hundredth (0.01x). The value is truncated first, so 125.6 becomes 126, and at
     * the top value of 300 it is set back unchanged. setValue fires the change listener, which
     * updates the label and the setting.
     */
    @OnClick(R.id.btn_add_pinch)
    public void onAddPinch() {
        int value = (int) sliderPinch.getValue();
        if (value < sliderPinch.getValueTo()) {
            value++;
        }
        sliderPinch.setValue(value);
    }

    /**
     * Same stepping for speed, stopping at 400 (4.00x).
     */
    @OnClick(R.id.btn_add_speed)
    public void onAddSpeech() {
        int value = (int) sliderSpeed.getValue();
        if (value < sliderSpeed.getValueTo()) {
            value++;
        }
        sliderSpeed.setValue(value);
    }

    /**
     * Mirrors onAddPinch but stops at valueFrom (50), so this button never takes pitch below
     * 0.50x.
     */
    @OnClick(R.id.btn_minus_pinch)
    public void onMinusPinch() {
        int value = (int) sliderPinch.getValue();
        if (value > sliderPinch.getValueFrom()) {
            value--;
        }
        sliderPinch.setValue(value);
    }

    /**
     * Same downward stepping for speed, with a floor of 50 (0.50x).
     */
    @OnClick(R.id.btn_minus_speed)
    public void onMinusSpeed() {
        int value = (int) sliderSpeed.getValue();
        if (value > sliderSpeed.getValueFrom()) {
            value--;
        }
        sliderSpeed.setValue(value);
    }

    /**
     * Unlike the music popup, the background here uses the configured background colour directly.
     * It is passed through darken(…, 0.08) and then given alpha 245 of 255, about 96% opaque.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        int textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
        applyTintColor(textColor);
        applyBackgroundColor(ReaderColorUtils.withAlpha(
                ReaderColorUtils.darken(NovelConfig.getInstance().getBackgroundColor(), 0.08), 245));
    }

}
