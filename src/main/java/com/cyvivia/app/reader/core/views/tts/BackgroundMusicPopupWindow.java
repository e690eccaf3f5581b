/*
 * Shows a full-width popup that lets the reader turn text-to-speech background music on or off and
 * set its volume. The constructor inflates the layout, binds the views through ButterKnife and
 * loads the current state from TtsSettings. It then wires listeners that write each change
 * straight back to TtsSettings and call TextToSpeechService.sendUpdateMusic so the service can
 * apply it. Colours are not fixed by the layout: each showAtLocation call reads the reader's text
 * colour and background image from NovelConfig and tints the views after the window appears.
 */
package com.cyvivia.app.reader.core.views.tts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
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

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.texttospeech.TextToSpeechService;
import com.cyvivia.app.reader.core.views.setting.music.BackgroundMusicFragment;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

import unnamed.DisplayUtils;
import unnamed.ReadEventListener;
import unnamed.NovelConfig;
import unnamed.TtsSettings;
import unnamed.FragmentNavigator;
import unnamed.ReaderColorUtils;
import unnamed.ColorBlender;
import unnamed.UiUtils;

public class BackgroundMusicPopupWindow extends PopupWindow {

    @BindView(R.id.tv_background_music)
    public FontTextView tvBackgroundMusic;

    @BindView(R.id.sb_background_music)
    public RMSwitch sbBackgroundMusic;

    @BindView(R.id.slider_volume)
    public com.google.android.material.slider.Slider sliderVolume;

    @BindView(R.id.background)
    public LinearLayout background;

    @BindView(R.id.iv_setting_music)
    public ImageView ivSettingMusic;
    @BindView(R.id.tv_setting_music)
    public FontTextView tvSettingMusic;

    public ReadEventListener host;

    public BackgroundMusicPopupWindow(Context context) {
        super(context);

        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied and the window size comes from setWidth and setHeight below.
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_read_tts_background_music, null, false));
        // Binding must come before any use of the view fields below, because every @BindView field
        // is null until this call.
        ButterKnife.bind(this, getContentView());

        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable lets the focusable popup close on outside touches, and a
        // transparent one means only the layout's own panel shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Throws ClassCastException unless the context implements ReadEventListener, so the popup
        // must be built from the reader's activity context.
        host = (ReadEventListener) context;

        // The range is set before the value because Material's Slider rejects values outside
        // valueFrom..valueTo. The slider works in whole percent (0–100), while TtsSettings stores
        // a fraction (0–1).
        sliderVolume.setValueFrom(0f);
        sliderVolume.setValueTo(100f);
        sliderVolume.addOnChangeListener((slider, value, fromUser) -> {
            // Converts back to a fraction, so slider 35 gives 0.35. fromUser is ignored, so
            // programmatic changes are saved and sent as well.
            TtsSettings.getInstance().setBackgroundMusicVolume(value / 100f);
            TextToSpeechService.sendUpdateMusic(context);
        });

        // The listener is already attached, so this call may fire it and write back the truncated
        // percent: a stored 0.357 becomes 35 and is saved as 0.35.
        sliderVolume.setValue((int)(TtsSettings.getInstance().getBackgroundMusicVolume() * 100));
        sbBackgroundMusic.setChecked(TtsSettings.getInstance().isBackgroundMusicEnabled());
        sbBackgroundMusic.addSwitchObserver((switchView, isChecked) -> toggleBackgroundMusic(context, switchView, isChecked));
        // The volume slider is usable only while music is on, and toggleBackgroundMusic keeps it
        // in step afterwards.
        sliderVolume.setEnabled(sbBackgroundMusic.isChecked());

        ivSettingMusic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentNavigator.navigate(context, BackgroundMusicFragment.class);
            }
        });

        setAnimationStyle(R.style.dialogWindowAnim);
    }

    /**
     * Runs on every switch change: it saves the flag, enables or disables the volume slider to
     * match, and then notifies the service.
     */
    private void toggleBackgroundMusic(Context context, RMSwitch switchView, boolean isChecked) {
        TtsSettings.getInstance().setBackgroundMusicEnabled(isChecked);
        sliderVolume.setEnabled(isChecked);
        TextToSpeechService.sendUpdateMusic(context);
    }

    /**
     * Builds the panel from the given colour and a darker shade from darken(color, 0.1), passing
     * sizes of 1dp and 5dp. showAtLocation supplies a nearly opaque colour.
     */
    public final void applyBackgroundColor(int color) {
        ViewCompat.setBackground(background, ColorBlender.createBackground(color,
                ReaderColorUtils.darken(color, 0.1),
                DisplayUtils.dp(1f), DisplayUtils.dp(5f)));
    }

    /**
     * The active track and thumb use the text colour at full strength, while the halo and inactive
     * track use alpha 61 of 255 (about 24%) so the filled part stands out. All four switch colours
     * are the same, so on and off differ by position, not colour.
     */
    public final void applyTintColor(int textColor) {
        tvBackgroundMusic.setTextColor(textColor);
        sliderVolume.setTrackTintList(ColorStateList.valueOf(textColor));
        sliderVolume.setThumbTintList(ColorStateList.valueOf(textColor));
        sliderVolume.setHaloTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(textColor, 61)));
        sliderVolume.setTrackInactiveTintList(ColorStateList.valueOf(ReaderColorUtils.withAlpha(textColor, 61)));
        sbBackgroundMusic.setSwitchBkgCheckedColor(textColor);
        sbBackgroundMusic.setSwitchToggleCheckedColor(textColor);
        sbBackgroundMusic.setSwitchBkgNotCheckedColor(textColor);
        sbBackgroundMusic.setSwitchToggleNotCheckedColor(textColor);
        ivSettingMusic.setColorFilter(textColor);
        tvSettingMusic.setTextColor(textColor);
    }

    /**
     * Shows the window first and tints afterwards, re-reading NovelConfig on every call so a theme
     * change since the last open is picked up. parseColor throws IllegalArgumentException if the
     * configured text colour is not a valid colour string.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        int textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
        applyTintColor(textColor);

        // Turns the configured background drawable into a bitmap so that its pixels can be
        // averaged below.
        Bitmap bitmap = ReaderColorUtils.toBitmap(UiUtils.loadDrawable(NovelConfig.getInstance().getBackground()));
        // The background comes from the average color of the reader's background image, under
        // the text colour as the page is. It is then darkened by 0.08 and given alpha 245 of 255,
        // which is nearly opaque.
        int bgColor = ReaderColorUtils.averageColor(bitmap);
        applyBackgroundColor(ReaderColorUtils.withAlpha(ReaderColorUtils.darken(bgColor, 0.08), 245));
    }

}
