/*
 * Supplies configuration, readiness checks and job creation for a text-to-speech provider built on
 * the Zalo speech API, offering one Vietnamese language and four fixed voices. loadConfig emits a
 * config stating a 500-character text cap and that an API key and network are required. checkReady
 * validates language, voice and key from TtsSettings in that order. createEngine maps the saved
 * voice id and key list onto a ZaloTtsDownloader for the given language.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.exceptions.TextToSpeechException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class ZaloTtsProvider extends TtsProvider {

  /**
   * Filled once in the static block below; the voice ids are the strings 1 to 4, all tagged vi-VN.
   */
  public static final List<TtsVoice> voices = new ArrayList<>();
  public static final List<TtsLanguage> languages = new ArrayList<>();

  static {
    voices.add(new TtsVoice("Nữ miền Nam", "1", "vi-VN"));
    voices.add(new TtsVoice("Nữ miền Bắc", "2", "vi-VN"));
    voices.add(new TtsVoice("Nam miền Nam", "3", "vi-VN"));
    voices.add(new TtsVoice("Nam miền Bắc", "4", "vi-VN"));

    languages.add(new TtsLanguage(LocaleUtils.toLocale("vi-VN").getDisplayName(), "vi-VN"));
  }

  @Override
  public Observable<TtsConfig> loadConfig() {
    // A fresh config is built on each subscription, and the emission is skipped if the subscriber
    // has already disposed.
    return Observable.create(
            subscriber -> {
              TtsConfig config = new TtsConfig();
              config.setMaxTextLength(500);
              config.setLanguages(languages);
              config.setVoices(voices);
              config.setEngineId("zalo");
              config.setRequiresApiKey(true);
              config.setRequiresNetwork(true);
              config.setGuideUrl("https://zalo.ai/docs/api/getting-started");
              // Speed and pitch are only flagged as supported on API 23 and above; below that they
              // keep TtsConfig's own values.
              if (Build.VERSION.SDK_INT >= 23) {
                config.setSpeedSupported(true);
                config.setPitchSupported(true);
              }
              if (!subscriber.isDisposed()) {
                subscriber.onNext(config);
              }
            });
  }

  @Override
  public Completable checkReady() {
    return Completable.create(
            subscriber -> {
              String key = TtsSettings.getInstance().getApiKey();
              String language = TtsSettings.getInstance().getLanguage();
              String voice = TtsSettings.getInstance().getVoice();
              // The first failing check wins, in the order language, voice, key, each reported as
              // a TextToSpeechException with a localized message; only when all three are set does
              // it complete.
              if (TextUtils.isEmpty(language)) {
                subscriber.onError(
                        new TextToSpeechException(
                                AppContextHolder.getContext()
                                        .getString(R.string.error_tts_language_not_install)));
              } else if (TextUtils.isEmpty(voice)) {
                subscriber.onError(
                        new TextToSpeechException(
                                AppContextHolder.getContext()
                                        .getString(R.string.error_tts_voice_not_set)));
              } else if (TextUtils.isEmpty(key.trim())) {
                subscriber.onError(
                        new TextToSpeechException(
                                AppContextHolder.getContext()
                                        .getString(R.string.error_tts_api_key_not_set)));
              } else {
                subscriber.onComplete();
              }
            });
  }

  @Override
  public TtsJob createEngine(String language) {
    String voice = TtsSettings.getInstance().getVoice();

    // Falls back to the first voice when the saved id matches none; e.g. a saved id of 7 or null
    // gives voice 1.
    TtsVoice voiceConfig = voices.get(0);
    for (TtsVoice v : voices) {
      if (v.getId().equals(voice)) {
        voiceConfig = v;
        break;
      }
    }

    // One API key per line
    String key = TtsSettings.getInstance().getApiKey().trim();
    // E.g. "k1\nk2" gives two keys; trim strips only the outer whitespace, so blank lines inside
    // the text stay as empty entries.
    String[] keys = key.split("\n");
    return new ZaloTtsDownloader(language, keys, voiceConfig.getId(), "1.0", "mp3");
  }
}
