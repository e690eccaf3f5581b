/*
 * Edits the shared TtsSettings for reading aloud and lets the user preview them. The constructor
 * fills the engine list and the sliders, then calls refreshEngine. For the device engine,
 * refreshEngine starts a TextToSpeech whose asynchronous onInit fills the device engine, language
 * and voice lists. For the network engine, it loads a provider config that fills the same language
 * and voice lists. Every selection is written to settings at once and rebuilds the rows that
 * depend on it. Speed and pitch pass through clamp so the sliders only get values on their step,
 * and dismiss stops and releases the device engine.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.ListPopupView;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.widget.FlatButton;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ReadClock;
import unnamed.TtsSettings;
import unnamed.ZaloTtsProvider;
import unnamed.TtsVoice;
import unnamed.TtsProvider;
import unnamed.TtsLanguage;
import unnamed.TtsConfig;

/**
 * Read-aloud settings: the engine (the device's text to speech, or the Zalo AI network voice when
 * network voices are allowed), the device TTS engine, its language and voice, speed and pitch, the
 * API key of a network engine, and a button that reads a sample with the choices.
 */
public class TextToSpeechConfigDialog extends ReadDialog implements TextToSpeech.OnInitListener {
    /**
     * Saved engine ids; engines keeps them in the same order as the rows of llEngine.
     */
    public static final String ENGINE_ANDROID = "android";
    public static final String ENGINE_ZALO = "zalo";
    /**
     * The slider step, and the change made by each plus or minus button.
     */
    public static final float STEP = 0.1f;

    public ListPopupView llEngine;
    public ListPopupView llTtsEngine;
    public ListPopupView llTtsLanguage;
    public ListPopupView llTtsVoice;
    public TextView tvSpeed;
    public TextView tvPinch;
    public TextView tvSpeedTitle;
    public TextView tvPinchTitle;
    public FlatButton btnListener;
    public Slider sliderSpeed;
    public Slider sliderPinch;
    public View llSpeed;
    public View llPitch;
    public View llApiKey;
    public TextView tvApiKey;
    public TextView tvApiKeySummary;
    public ImageView ivApiKeyNext;
    public ImageView btnMinusSpeed;
    public ImageView btnAddSpeed;
    public ImageView btnMinusPinch;
    public ImageView btnAddPinch;

    public final TtsSettings settings = TtsSettings.getInstance();
    public final List<String> engines = new ArrayList<>();
    /**
     * Null until startEngine runs and again after dismiss; onInit and showVoices check for this.
     */
    public TextToSpeech tts;
    public List<Locale> languages = new ArrayList<>();
    public List<Voice> voices = new ArrayList<>();

    public TextToSpeechConfigDialog(@NonNull Context context) {
        super(context, R.layout.layout_read_tts_config);
        setTitle(R.string.tts_setting);
        setPositiveButton(R.string.ok, v -> dismiss());

        engines.add(ENGINE_ANDROID);
        // The network engine is offered only when network voices are allowed. Its row is added
        // under the same test, so each row index equals its index in engines.
        if (ReadClock.getInstance().isNetworkTtsAllowed()) {
            engines.add(ENGINE_ZALO);
        }
        List<ListPopupView.Entry> engineEntries = new ArrayList<>();
        engineEntries.add(new ListPopupView.Entry(context.getString(R.string.tts_engine_android), null, false));
        if (engines.contains(ENGINE_ZALO)) {
            engineEntries.add(new ListPopupView.Entry(context.getString(R.string.tts_engine_zalo), null, false));
        }
        llEngine.setTitle(R.string.tts_engine);
        llEngine.setEntries(engineEntries);
        // A saved engine that is not in the list gives indexOf -1, which shows the first row.
        llEngine.setPosition(Math.max(0, engines.indexOf(settings.getEngine())));
        llEngine.setOnSelectListener((position, entry) -> {
            settings.setEngine(engines.get(position));
            refreshEngine();
        });
        llTtsEngine.setTitle(R.string.tts_device_engine);
        llTtsLanguage.setTitle(R.string.tts_language);
        llTtsVoice.setTitle(R.string.tts_voice);

        sliderSpeed.setValueFrom(0.1f);
        sliderSpeed.setValueTo(3.0f);
        sliderSpeed.setStepSize(STEP);
        sliderPinch.setValueFrom(0.1f);
        sliderPinch.setValueTo(3.0f);
        sliderPinch.setStepSize(STEP);
        // Only user drags are saved. setValue from showSpeedAndPitch also fires these listeners,
        // but with fromUser false, so it causes no loop.
        sliderSpeed.addOnChangeListener((slider, value, fromUser) -> {
            if (fromUser) {
                setSpeed(value);
            }
        });
        sliderPinch.addOnChangeListener((slider, value, fromUser) -> {
            if (fromUser) {
                setPitch(value);
            }
        });
        refreshEngine();
    }

    /**
     * Shows the rows of the chosen engine and (re)starts the device engine. A network engine keeps
     * the language and voice rows, filled from its own config: it needs both as well as the key.
     */
    public final void refreshEngine() {
        // Any engine other than the device one is treated as the network engine: its API key row
        // shows and the device engine row hides.
        boolean android = ENGINE_ANDROID.equals(settings.getEngine());
        llTtsEngine.setVisibility(android ? View.VISIBLE : View.GONE);
        llApiKey.setVisibility(android ? View.GONE : View.VISIBLE);
        tvApiKeySummary.setText(settings.getApiKey());
        showSpeedAndPitch();
        if (android) {
            startEngine();
        } else {
            showProviderChoices(new ZaloTtsProvider());
        }
    }

    /** The languages and voices that a network engine's config offers, saved by id. */
    public final void showProviderChoices(TtsProvider provider) {
        // blockingFirst waits on the calling thread until the provider delivers its first config.
        TtsConfig config = provider.loadConfig().blockingFirst();
        List<TtsLanguage> providerLanguages = config.getLanguages();
        List<ListPopupView.Entry> languageEntries = new ArrayList<>();
        int language = 0;
        for (int i = 0; i < providerLanguages.size(); i++) {
            languageEntries.add(new ListPopupView.Entry(providerLanguages.get(i).getName(), null, false));
            // Languages are matched by id; with no match, the first language shows.
            if (providerLanguages.get(i).getId().equals(settings.getLanguage())) {
                language = i;
            }
        }
        llTtsLanguage.setEntries(languageEntries);
        llTtsLanguage.setPosition(language);
        llTtsLanguage.setOnSelectListener((position, entry) -> {
            settings.setLanguage(providerLanguages.get(position).getId());
            // Picking a language saves its id and rebuilds both lists, so the voices narrow to the
            // new language.
            showProviderChoices(provider);
        });
        List<ListPopupView.Entry> voiceEntries = new ArrayList<>();
        List<TtsVoice> providerVoices = new ArrayList<>();
        int voice = 0;
        for (TtsVoice item : config.getVoices()) {
            // Only voices of the saved language are listed. voice takes the list size before the
            // add, so it indexes providerVoices and the row list alike.
            if (item.getLanguage().equals(settings.getLanguage())) {
                if (item.getId().equals(settings.getVoice())) {
                    voice = providerVoices.size();
                }
                providerVoices.add(item);
                voiceEntries.add(new ListPopupView.Entry(item.getDisplayName(), null, false));
            }
        }
        llTtsVoice.setEntries(voiceEntries);
        // -1 when the language has no voice.
        llTtsVoice.setPosition(providerVoices.isEmpty() ? -1 : voice);
        llTtsVoice.setOnSelectListener((position, entry) -> settings.setVoice(providerVoices.get(position).getId()));
    }

    public final void startEngine() {
        if (tts != null) {
            // The previous engine is released before a new one is made.
            tts.shutdown();
        }
        String engine = settings.getTtsEngine();
        // An empty saved engine name uses the system default engine. Either way, onInit is called
        // later with the result.
        tts = engine.isEmpty() ? new TextToSpeech(getContext(), this) : new TextToSpeech(getContext(), this, engine);
    }

    @Override
    public void onInit(int status) {
        // Late results are dropped: a failed start, a dialog already dismissed, or a switch to the
        // network engine since the start.
        if (status != TextToSpeech.SUCCESS || tts == null || !ENGINE_ANDROID.equals(settings.getEngine())) {
            return;
        }
        List<TextToSpeech.EngineInfo> installed = tts.getEngines();
        List<ListPopupView.Entry> entries = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < installed.size(); i++) {
            entries.add(new ListPopupView.Entry(installed.get(i).label, installed.get(i).name, false));
            // && binds tighter than ||. With no saved engine the system default row is chosen,
            // otherwise the row whose name equals the saved one; if several rows match, the last
            // one wins.
            if (installed.get(i).name.equals(tts.getDefaultEngine()) && settings.getTtsEngine().isEmpty()
                    || installed.get(i).name.equals(settings.getTtsEngine())) {
                selected = i;
            }
        }
        llTtsEngine.setEntries(entries);
        llTtsEngine.setPosition(selected);
        llTtsEngine.setOnSelectListener((position, entry) -> {
            // A new device engine may bring other languages and voices, so it is restarted and
            // onInit rebuilds those lists.
            settings.setTtsEngine(installed.get(position).name);
            showSpeedAndPitch();
            startEngine();
        });

        languages = new ArrayList<>();
        // getAvailableLanguages exists from Lollipop on and may return null; on older devices the
        // list stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && tts.getAvailableLanguages() != null) {
            languages.addAll(tts.getAvailableLanguages());
        }
        // The languages are sorted by display name, and the row positions index this sorted list.
        Collections.sort(languages, (a, b) -> a.getDisplayName().compareTo(b.getDisplayName()));
        List<ListPopupView.Entry> languageEntries = new ArrayList<>();
        int language = 0;
        for (int i = 0; i < languages.size(); i++) {
            languageEntries.add(new ListPopupView.Entry(languages.get(i).getDisplayName(), null, false));
            // The language is saved as a BCP 47 tag such as en-US; with no match, the first row is
            // chosen.
            if (languages.get(i).toLanguageTag().equals(settings.getLanguage())) {
                language = i;
            }
        }
        llTtsLanguage.setEntries(languageEntries);
        if (!languages.isEmpty()) {
            llTtsLanguage.setPosition(language);
        }
        llTtsLanguage.setOnSelectListener((position, entry) -> {
            settings.setLanguage(languages.get(position).toLanguageTag());
            showVoices();
        });
        showVoices();
    }

    /** The voices of the chosen language. */
    public final void showVoices() {
        voices = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && tts != null && tts.getVoices() != null) {
            for (Voice voice : tts.getVoices()) {
                // Tags must match exactly, so a voice whose locale is en-GB is not shown for
                // en-US.
                if (voice.getLocale().toLanguageTag().equals(settings.getLanguage())) {
                    voices.add(voice);
                }
            }
        }
        List<ListPopupView.Entry> entries = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < voices.size(); i++) {
            entries.add(new ListPopupView.Entry(voices.get(i).getName(), null, false));
            if (voices.get(i).getName().equals(settings.getVoice())) {
                selected = i;
            }
        }
        llTtsVoice.setEntries(entries);
        // A position is set only when there is a row to point at.
        if (!voices.isEmpty()) {
            llTtsVoice.setPosition(selected);
        }
        llTtsVoice.setOnSelectListener((position, entry) -> settings.setVoice(voices.get(position).getName()));
    }

    public final void showSpeedAndPitch() {
        // The sliders get clamped values because a Material Slider rejects a value outside its
        // range or off its step. The labels show the saved values to one decimal.
        sliderSpeed.setValue(clamp(settings.getSpeed()));
        sliderPinch.setValue(clamp(settings.getPitch()));
        tvSpeed.setText(String.format(Locale.US, "%.1fx", settings.getSpeed()));
        tvPinch.setText(String.format(Locale.US, "%.1fx", settings.getPitch()));
    }

    /** Slider values must sit on a step between 0.1 and 3.0. */
    public static float clamp(float value) {
        // Example: 1.34 / 0.1 rounds to 13, and 13 times 0.1 is about 1.3 with float error, which
        // the second rounding fixes to 1.3. Likewise 5.0 becomes 3.0 and 0.0 becomes 0.1.
        float stepped = Math.round(value / STEP) * STEP;
        return Math.max(0.1f, Math.min(3.0f, Math.round(stepped * 10) / 10f));
    }

    public final void setSpeed(float speed) {
        settings.setSpeed(clamp(speed));
        showSpeedAndPitch();
    }

    public final void setPitch(float pitch) {
        settings.setPitch(clamp(pitch));
        showSpeedAndPitch();
    }

    public void onMinusSpeed() {
        // At 0.1 this asks for 0.0, which clamp raises back to 0.1, so the value stops at the
        // bottom.
        setSpeed(settings.getSpeed() - STEP);
    }

    public void onAddSpeech() {
        setSpeed(settings.getSpeed() + STEP);
    }

    public void onMinusPinch() {
        setPitch(settings.getPitch() - STEP);
    }

    public void onAddPinch() {
        setPitch(settings.getPitch() + STEP);
    }

    public void onApiKeyClicked() {
        AddApiKeyDialog dialog = new AddApiKeyDialog(getContext(), settings.getApiKey());
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, v -> {
            // The key is trimmed before it is saved, and the summary row is updated at once.
            settings.setApiKey(dialog.getKey().trim());
            tvApiKeySummary.setText(settings.getApiKey());
            dialog.dismiss();
        });
        dialog.show();
    }

    /** Reads a sample of the page with the current choices. */
    public void onListener() {
        // Only the device engine can be previewed here.
        if (!ENGINE_ANDROID.equals(settings.getEngine())) {
            return;
        }
        if (tts == null) {
            // With no engine yet, this press only starts one; a later press speaks.
            startEngine();
            return;
        }
        if (tts.getEngines().isEmpty()) {
            // With no engine installed, the system's install screen opens instead; NEW_TASK lets a
            // non-activity context start it.
            Intent install = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(install);
            return;
        }
        if (!settings.getLanguage().isEmpty()) {
            tts.setLanguage(Locale.forLanguageTag(settings.getLanguage()));
        }
        // The voice is looked up by name among the voices listed for the saved language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && settings.getVoice() != null) {
            for (Voice voice : voices) {
                if (voice.getName().equals(settings.getVoice())) {
                    tts.setVoice(voice);
                }
            }
        }
        tts.setSpeechRate(settings.getSpeed());
        tts.setPitch(settings.getPitch());
        String text = activityCallback != null ? activityCallback.getTtsSampleText()
                : getContext().getString(R.string.demo_tts_text);
        // The sample is cut to its first 500 characters.
        if (text.length() > 500) {
            text = text.substring(0, 500);
        }
        // QUEUE_FLUSH drops anything still being spoken, so repeated presses restart the sample.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "sample");
    }

    @Override
    public void dismiss() {
        // Stopping and releasing the engine here, then setting tts to null, makes a late onInit
        // return early.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        super.dismiss();
    }
}
