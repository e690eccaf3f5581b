/*
 * Mutable holder that a TTS provider fills to describe itself: lists of engines, languages and
 * voices, a maximum text length, speed and pitch flags, and engine id, API key, network and guide
 * details. Each field has a plain setter; the speed and pitch setters have a second name that
 * forwards to the first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What a TTS provider offers: its engines, languages and voices, the longest text it speaks at
 * once, and whether speed and pitch can be changed.
 */
public class TtsConfig {
    /**
     * The lists start empty rather than null, but the setters store whatever they are given, null
     * included, with no copy.
     */
    private List<TtsEngineInfo> engines = new ArrayList<>();
    private List<TtsLanguage> languages = new ArrayList<>();
    private List<TtsVoice> voices = new ArrayList<>();
    /**
     * Stays 0 unless the provider sets it.
     */
    private int maxTextLength;
    private boolean supportPitch;
    private boolean supportSpeed;

    public List<TtsEngineInfo> getEngines() {
        return engines;
    }

    public void setEngines(List<TtsEngineInfo> engines) {
        this.engines = engines;
    }

    public List<TtsLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<TtsLanguage> languages) {
        this.languages = languages;
    }

    public List<TtsVoice> getVoices() {
        return voices;
    }

    public void setVoices(List<TtsVoice> voices) {
        this.voices = voices;
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    public void setMaxTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
    }

    public boolean isSupportPitch() {
        return supportPitch;
    }

    public void setSupportPitch(boolean supportPitch) {
        this.supportPitch = supportPitch;
    }

    public boolean isSupportSpeed() {
        return supportSpeed;
    }

    public void setSupportSpeed(boolean supportSpeed) {
        this.supportSpeed = supportSpeed;
    }

    private String engineId;
    private boolean requiresApiKey;
    private boolean requiresNetwork;
    private String guideUrl;

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public void setRequiresApiKey(boolean requiresApiKey) {
        this.requiresApiKey = requiresApiKey;
    }

    public void setRequiresNetwork(boolean requiresNetwork) {
        this.requiresNetwork = requiresNetwork;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    /**
     * Another name for setSupportSpeed; both write the same field.
     */
    public void setSpeedSupported(boolean supported) {
        setSupportSpeed(supported);
    }

    /**
     * Another name for setSupportPitch; both write the same field.
     */
    public void setPitchSupported(boolean supported) {
        setSupportPitch(supported);
    }
}
