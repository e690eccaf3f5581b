/*
 * Provides a speech provider backed by a fixed static voice table. The static initializer fills
 * voices, marks each one installed and enabled, and then derives languages with one entry per
 * distinct language tag. loadSettings hands both shared lists to a new TtsConfig. checkInstalled
 * only verifies that TtsSettings holds a language. createEngine then picks the saved voice, or the
 * first table entry, and splits its id into the name and gender passed to TtsVoiceEngine.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.exceptions.TextToSpeechException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicrosoftTranslator extends TtsProvider {

    @Override
    public Observable2<TtsConfig> loadSettings() {
        // Builds a new config on each subscription and emits it once, unless the subscriber has
        // already been disposed.
        return Observable2.create(emitter -> {
            TtsConfig ttsConfig  = new TtsConfig();

            // Text length is capped at 600 characters. The same static lists are handed over, so
            // anything that changes them through the config also changes them here.
            ttsConfig.setMaxTextLength(600);
            ttsConfig.setLanguages(languages);
            ttsConfig.setVoices(voices);
            ttsConfig.setProviderName("microsoft");

            ttsConfig.setSupportsVoice(true);
            // Voice selection is always enabled, but speed and pitch are turned on only from API
            // level 23 (M) upward; on older devices those flags keep whatever default TtsConfig
            // has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ttsConfig.setSupportsSpeed(true);
                ttsConfig.setSupportsPitch(true);
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(ttsConfig);
            }
        });
    }

    @Override
    public Completable2 checkInstalled() {
        return Completable2.create(emitter -> {
            // The only check is that a language has been saved, whether null or empty; the saved
            // value is not compared against the languages list. The error message comes from a
            // string resource.
            if(TextUtils.isEmpty(TtsSettings.getInstance().getLanguage())) {
                emitter.onError(new TextToSpeechException(AppContextHolder.getContext()
                        .getString(R.string.error_tts_language_not_install)));
            } else {
                emitter.onComplete();
            }
        });
    }

    @Override
    public TtsJob createEngine(String text) {
        // If the saved name is null or matches no id, equals fails for every entry and the default
        // below is kept.
        String voiceId = TtsSettings.getInstance().getVoiceName();
        // Falls back to the first voice when the saved one is unknown
        TtsVoice voice = voices.get(0);
        for(TtsVoice ttsVoice : voices) {
            if(ttsVoice.getId().equals(voiceId)) {
                // The first match wins. For example, a saved "en-GB-RyanNeural;Male" selects that
                // entry even though other en-GB voices come before it.
                voice = ttsVoice;
                break;
            }
        }
        // Voice ids have the form "<voice name>;<gender>"
        String[] splits = voice.getId().split(";");
        // Every id in the table contains exactly one ';', so splits[1] exists. An entry added
        // without it would throw here. Example: "en-GB-RyanNeural;Male" gives name
        // "en-GB-RyanNeural", gender "Male" and language "en-GB".
        return new TtsVoiceEngine(text, splits[0], splits[1], voice.getLanguage());
    }

    /**
     * The voice table, filled once by the static initializer. Its order matters: index 0 is the
     * fallback voice in createEngine. It is shared by every instance and by each config from
     * loadSettings.
     */
    public final static List<TtsVoice> voices = new ArrayList<>();

    /**
     * Built from voices at class load. Its order follows HashMap iteration, not the order of the
     * voice table.
     */
    public final static List<TtsLanguage> languages = new ArrayList<>();

    static {
        // Static field initializers above run before this block, so both lists already exist when
        // they are filled here.
        voices.clear();
        // Each entry passes an empty first string, an id of the form name;gender, and a language
        // tag equal to the id's prefix. This first entry is the default voice whenever the saved
        // voice is not found.
        voices.add(new TtsVoice("","vi-VN-HoaiMyNeural;Female","vi-VN"));
        voices.add(new TtsVoice("","vi-VN-NamMinhNeural;Male","vi-VN"));
        // Entries are grouped by language tag. Grouping is only for readability, because the
        // language map below removes duplicate tags wherever they appear.
        voices.add(new TtsVoice("","ar-EG-Hoda;Female","ar-EG"));
        voices.add(new TtsVoice("","ar-EG-SalmaNeural;Female","ar-EG"));
        voices.add(new TtsVoice("","ar-EG-ShakirNeural;Male","ar-EG"));
        voices.add(new TtsVoice("","ar-SA-Naayf;Male","ar-SA"));
        voices.add(new TtsVoice("","ar-SA-ZariyahNeural;Female","ar-SA"));
        voices.add(new TtsVoice("","ar-SA-HamedNeural;Male","ar-SA"));
        voices.add(new TtsVoice("","bg-BG-Ivan;Male","bg-BG"));
        voices.add(new TtsVoice("","bg-BG-KalinaNeural;Female","bg-BG"));
        voices.add(new TtsVoice("","bg-BG-BorislavNeural;Male","bg-BG"));
        voices.add(new TtsVoice("","ca-ES-HerenaRUS;Female","ca-ES"));
        voices.add(new TtsVoice("","ca-ES-AlbaNeural;Female","ca-ES"));
        voices.add(new TtsVoice("","ca-ES-JoanaNeural;Female","ca-ES"));
        voices.add(new TtsVoice("","ca-ES-EnricNeural;Male","ca-ES"));
        // zh-HK, zh-CN and zh-TW are distinct tags, so they yield three separate language entries
        // rather than one.
        voices.add(new TtsVoice("","zh-HK-Danny;Male","zh-HK"));
        voices.add(new TtsVoice("","zh-HK-TracyRUS;Female","zh-HK"));
        voices.add(new TtsVoice("","zh-HK-HiuGaaiNeural;Female","zh-HK"));
        voices.add(new TtsVoice("","zh-HK-HiuMaanNeural;Female","zh-HK"));
        voices.add(new TtsVoice("","zh-HK-WanLungNeural;Male","zh-HK"));
        voices.add(new TtsVoice("","zh-CN-HuihuiRUS;Female","zh-CN"));
        voices.add(new TtsVoice("","zh-CN-Kangkang;Male","zh-CN"));
        voices.add(new TtsVoice("","zh-CN-Yaoyao;Female","zh-CN"));
        voices.add(new TtsVoice("","zh-CN-XiaoxiaoNeural;Female","zh-CN"));
        voices.add(new TtsVoice("","zh-CN-XiaomoNeural;Female","zh-CN"));
        voices.add(new TtsVoice("","zh-CN-XiaoxuanNeural;Female","zh-CN"));
        voices.add(new TtsVoice("","zh-CN-XiaohanNeural;Female","zh-CN"));
        voices.add(new TtsVoice("","zh-CN-YunxiNeural;Male","zh-CN"));
        voices.add(new TtsVoice("","zh-TW-HanHanRUS;Female","zh-TW"));
        voices.add(new TtsVoice("","zh-TW-Yating;Female","zh-TW"));
        voices.add(new TtsVoice("","zh-TW-Zhiwei;Male","zh-TW"));
        voices.add(new TtsVoice("","zh-TW-HsiaoChenNeural;Female","zh-TW"));
        voices.add(new TtsVoice("","zh-TW-HsiaoYuNeural;Female","zh-TW"));
        voices.add(new TtsVoice("","zh-TW-YunJheNeural;Male","zh-TW"));
        voices.add(new TtsVoice("","hr-HR-Matej;Male","hr-HR"));
        voices.add(new TtsVoice("","hr-HR-GabrijelaNeural;Female","hr-HR"));
        voices.add(new TtsVoice("","hr-HR-SreckoNeural;Male","hr-HR"));
        voices.add(new TtsVoice("","cs-CZ-Jakub;Male","cs-CZ"));
        voices.add(new TtsVoice("","cs-CZ-VlastaNeural;Female","cs-CZ"));
        voices.add(new TtsVoice("","cs-CZ-AntoninNeural;Male","cs-CZ"));
        voices.add(new TtsVoice("","da-DK-HelleRUS;Female","da-DK"));
        voices.add(new TtsVoice("","da-DK-ChristelNeural;Female","da-DK"));
        voices.add(new TtsVoice("","da-DK-JeppeNeural;Male","da-DK"));
        voices.add(new TtsVoice("","nl-NL-HannaRUS;Female","nl-NL"));
        voices.add(new TtsVoice("","nl-NL-ColetteNeural;Female","nl-NL"));
        voices.add(new TtsVoice("","nl-NL-FennaNeural;Female","nl-NL"));
        voices.add(new TtsVoice("","nl-NL-MaartenNeural;Male","nl-NL"));
        // Each English regional tag (en-AU, en-CA, en-IN, en-IE, en-GB, en-US and more further
        // down) becomes its own language entry.
        voices.add(new TtsVoice("","en-AU-Catherine;Female","en-AU"));
        voices.add(new TtsVoice("","en-AU-HayleyRUS;Female","en-AU"));
        voices.add(new TtsVoice("","en-AU-NatashaNeural;Female","en-AU"));
        voices.add(new TtsVoice("","en-AU-WilliamNeural;Male","en-AU"));
        voices.add(new TtsVoice("","en-CA-HeatherRUS;Female","en-CA"));
        voices.add(new TtsVoice("","en-CA-Linda;Female","en-CA"));
        voices.add(new TtsVoice("","en-CA-ClaraNeural;Female","en-CA"));
        voices.add(new TtsVoice("","en-CA-LiamNeural;Male","en-CA"));
        voices.add(new TtsVoice("","en-IN-Heera;Female","en-IN"));
        voices.add(new TtsVoice("","en-IN-PriyaRUS;Female","en-IN"));
        voices.add(new TtsVoice("","en-IN-Ravi;Male","en-IN"));
        voices.add(new TtsVoice("","en-IN-NeerjaNeural;Female","en-IN"));
        voices.add(new TtsVoice("","en-IN-PrabhatNeural;Male","en-IN"));
        voices.add(new TtsVoice("","en-IE-Sean;Male","en-IE"));
        voices.add(new TtsVoice("","en-IE-EmilyNeural;Female","en-IE"));
        voices.add(new TtsVoice("","en-IE-ConnorNeural;Male","en-IE"));
        voices.add(new TtsVoice("","en-GB-George;Male","en-GB"));
        voices.add(new TtsVoice("","en-GB-HazelRUS;Female","en-GB"));
        voices.add(new TtsVoice("","en-GB-Susan;Female","en-GB"));
        voices.add(new TtsVoice("","en-GB-LibbyNeural;Female","en-GB"));
        voices.add(new TtsVoice("","en-GB-MiaNeural;Female","en-GB"));
        voices.add(new TtsVoice("","en-GB-RyanNeural;Male","en-GB"));
        // en-US holds seven voices, more than most groups. All of them stay selectable, because
        // createEngine matches on the full id.
        voices.add(new TtsVoice("","en-US-BenjaminRUS;Male","en-US"));
        voices.add(new TtsVoice("","en-US-GuyRUS;Male","en-US"));
        voices.add(new TtsVoice("","en-US-AriaRUS;Female","en-US"));
        voices.add(new TtsVoice("","en-US-ZiraRUS;Female","en-US"));
        voices.add(new TtsVoice("","en-US-AriaNeural;Female","en-US"));
        voices.add(new TtsVoice("","en-US-JennyNeural;Female","en-US"));
        voices.add(new TtsVoice("","en-US-GuyNeural;Male","en-US"));
        voices.add(new TtsVoice("","fi-FI-HeidiRUS;Female","fi-FI"));
        voices.add(new TtsVoice("","fi-FI-NooraNeural;Female","fi-FI"));
        voices.add(new TtsVoice("","fi-FI-SelmaNeural;Female","fi-FI"));
        voices.add(new TtsVoice("","fi-FI-HarriNeural;Male","fi-FI"));
        voices.add(new TtsVoice("","fr-CA-Caroline;Female","fr-CA"));
        voices.add(new TtsVoice("","fr-CA-HarmonieRUS;Female","fr-CA"));
        voices.add(new TtsVoice("","fr-CA-SylvieNeural;Female","fr-CA"));
        voices.add(new TtsVoice("","fr-CA-AntoineNeural;Male","fr-CA"));
        voices.add(new TtsVoice("","fr-CA-JeanNeural;Male","fr-CA"));
        voices.add(new TtsVoice("","fr-FR-HortenseRUS;Female","fr-FR"));
        voices.add(new TtsVoice("","fr-FR-Julie;Female","fr-FR"));
        voices.add(new TtsVoice("","fr-FR-Paul;Male","fr-FR"));
        voices.add(new TtsVoice("","fr-FR-DeniseNeural;Female","fr-FR"));
        voices.add(new TtsVoice("","fr-FR-HenriNeural;Male","fr-FR"));
        voices.add(new TtsVoice("","fr-CH-Guillaume;Male","fr-CH"));
        voices.add(new TtsVoice("","fr-CH-ArianeNeural;Female","fr-CH"));
        voices.add(new TtsVoice("","fr-CH-FabriceNeural;Male","fr-CH"));
        voices.add(new TtsVoice("","de-AT-Michael;Male","de-AT"));
        voices.add(new TtsVoice("","de-AT-IngridNeural;Female","de-AT"));
        voices.add(new TtsVoice("","de-AT-JonasNeural;Male","de-AT"));
        // The gender part after ';' is passed through to TtsVoiceEngine unchanged, so its spelling
        // ("Female" or "Male") must stay consistent with what the engine expects.
        voices.add(new TtsVoice("","de-DE-HeddaRUS;Female","de-DE"));
        voices.add(new TtsVoice("","de-DE-Stefan;Male","de-DE"));
        voices.add(new TtsVoice("","de-DE-KatjaNeural;Female","de-DE"));
        voices.add(new TtsVoice("","de-DE-ConradNeural;Male","de-DE"));
        voices.add(new TtsVoice("","de-CH-Karsten;Male","de-CH"));
        voices.add(new TtsVoice("","de-CH-LeniNeural;Female","de-CH"));
        voices.add(new TtsVoice("","de-CH-JanNeural;Male","de-CH"));
        voices.add(new TtsVoice("","el-GR-Stefanos;Male","el-GR"));
        voices.add(new TtsVoice("","el-GR-AthinaNeural;Female","el-GR"));
        voices.add(new TtsVoice("","el-GR-NestorasNeural;Male","el-GR"));
        voices.add(new TtsVoice("","he-IL-Asaf;Male","he-IL"));
        voices.add(new TtsVoice("","he-IL-HilaNeural;Female","he-IL"));
        voices.add(new TtsVoice("","he-IL-AvriNeural;Male","he-IL"));
        voices.add(new TtsVoice("","hi-IN-Hemant;Male","hi-IN"));
        voices.add(new TtsVoice("","hi-IN-Kalpana;Female","hi-IN"));
        voices.add(new TtsVoice("","hi-IN-SwaraNeural;Female","hi-IN"));
        voices.add(new TtsVoice("","hi-IN-MadhurNeural;Male","hi-IN"));
        voices.add(new TtsVoice("","hu-HU-Szabolcs;Male","hu-HU"));
        voices.add(new TtsVoice("","hu-HU-NoemiNeural;Female","hu-HU"));
        voices.add(new TtsVoice("","hu-HU-TamasNeural;Male","hu-HU"));
        voices.add(new TtsVoice("","id-ID-Andika;Male","id-ID"));
        voices.add(new TtsVoice("","id-ID-GadisNeural;Female","id-ID"));
        voices.add(new TtsVoice("","id-ID-ArdiNeural;Male","id-ID"));
        voices.add(new TtsVoice("","it-IT-Cosimo;Male","it-IT"));
        voices.add(new TtsVoice("","it-IT-LuciaRUS;Female","it-IT"));
        voices.add(new TtsVoice("","it-IT-ElsaNeural;Female","it-IT"));
        voices.add(new TtsVoice("","it-IT-IsabellaNeural;Female","it-IT"));
        voices.add(new TtsVoice("","it-IT-DiegoNeural;Male","it-IT"));
        voices.add(new TtsVoice("","ja-JP-Ayumi;Female","ja-JP"));
        voices.add(new TtsVoice("","ja-JP-HarukaRUS;Female","ja-JP"));
        voices.add(new TtsVoice("","ja-JP-Ichiro;Male","ja-JP"));
        voices.add(new TtsVoice("","ja-JP-NanamiNeural;Female","ja-JP"));
        voices.add(new TtsVoice("","ja-JP-KeitaNeural;Male","ja-JP"));
        voices.add(new TtsVoice("","ko-KR-HeamiRUS;Female","ko-KR"));
        voices.add(new TtsVoice("","ko-KR-SunHiNeural;Female","ko-KR"));
        voices.add(new TtsVoice("","ko-KR-InJoonNeural;Male","ko-KR"));
        voices.add(new TtsVoice("","ms-MY-Rizwan;Male","ms-MY"));
        voices.add(new TtsVoice("","ms-MY-YasminNeural;Female","ms-MY"));
        voices.add(new TtsVoice("","ms-MY-OsmanNeural;Male","ms-MY"));
        voices.add(new TtsVoice("","nb-NO-HuldaRUS;Female","nb-NO"));
        voices.add(new TtsVoice("","nb-NO-IselinNeural;Female","nb-NO"));
        voices.add(new TtsVoice("","nb-NO-PernilleNeural;Female","nb-NO"));
        voices.add(new TtsVoice("","nb-NO-FinnNeural;Male","nb-NO"));
        voices.add(new TtsVoice("","pl-PL-PaulinaRUS;Female","pl-PL"));
        voices.add(new TtsVoice("","pl-PL-AgnieszkaNeural;Female","pl-PL"));
        voices.add(new TtsVoice("","pl-PL-ZofiaNeural;Female","pl-PL"));
        voices.add(new TtsVoice("","pl-PL-MarekNeural;Male","pl-PL"));
        voices.add(new TtsVoice("","pt-BR-Daniel;Male","pt-BR"));
        voices.add(new TtsVoice("","pt-BR-HeloisaRUS;Female","pt-BR"));
        voices.add(new TtsVoice("","pt-BR-FranciscaNeural;Female","pt-BR"));
        voices.add(new TtsVoice("","pt-BR-AntonioNeural;Male","pt-BR"));
        voices.add(new TtsVoice("","pt-PT-HeliaRUS;Female","pt-PT"));
        voices.add(new TtsVoice("","pt-PT-FernandaNeural;Female","pt-PT"));
        voices.add(new TtsVoice("","pt-PT-RaquelNeural;Female","pt-PT"));
        voices.add(new TtsVoice("","pt-PT-DuarteNeural;Male","pt-PT"));
        voices.add(new TtsVoice("","ro-RO-Andrei;Male","ro-RO"));
        voices.add(new TtsVoice("","ro-RO-AlinaNeural;Female","ro-RO"));
        voices.add(new TtsVoice("","ro-RO-EmilNeural;Male","ro-RO"));
        voices.add(new TtsVoice("","ru-RU-EkaterinaRUS;Female","ru-RU"));
        voices.add(new TtsVoice("","ru-RU-Irina;Female","ru-RU"));
        voices.add(new TtsVoice("","ru-RU-Pavel;Male","ru-RU"));
        voices.add(new TtsVoice("","ru-RU-DariyaNeural;Female","ru-RU"));
        voices.add(new TtsVoice("","ru-RU-SvetlanaNeural;Female","ru-RU"));
        voices.add(new TtsVoice("","ru-RU-DmitryNeural;Male","ru-RU"));
        voices.add(new TtsVoice("","sk-SK-Filip;Male","sk-SK"));
        voices.add(new TtsVoice("","sk-SK-ViktoriaNeural;Female","sk-SK"));
        voices.add(new TtsVoice("","sk-SK-LukasNeural;Male","sk-SK"));
        voices.add(new TtsVoice("","sl-SI-Lado;Male","sl-SI"));
        voices.add(new TtsVoice("","sl-SI-PetraNeural;Female","sl-SI"));
        voices.add(new TtsVoice("","sl-SI-RokNeural;Male","sl-SI"));
        // es-MX and es-ES are separate tags. es-AR, es-CO and es-US, added near the end, add three
        // more Spanish language entries.
        voices.add(new TtsVoice("","es-MX-HildaRUS;Female","es-MX"));
        voices.add(new TtsVoice("","es-MX-Raul;Male","es-MX"));
        voices.add(new TtsVoice("","es-MX-DaliaNeural;Female","es-MX"));
        voices.add(new TtsVoice("","es-MX-JorgeNeural;Male","es-MX"));
        voices.add(new TtsVoice("","es-ES-HelenaRUS;Female","es-ES"));
        voices.add(new TtsVoice("","es-ES-Laura;Female","es-ES"));
        voices.add(new TtsVoice("","es-ES-Pablo;Male","es-ES"));
        voices.add(new TtsVoice("","es-ES-ElviraNeural;Female","es-ES"));
        voices.add(new TtsVoice("","es-ES-AlvaroNeural;Male","es-ES"));
        voices.add(new TtsVoice("","sv-SE-HedvigRUS;Female","sv-SE"));
        voices.add(new TtsVoice("","sv-SE-HilleviNeural;Female","sv-SE"));
        voices.add(new TtsVoice("","sv-SE-SofieNeural;Female","sv-SE"));
        voices.add(new TtsVoice("","sv-SE-MattiasNeural;Male","sv-SE"));
        voices.add(new TtsVoice("","ta-IN-Valluvar;Male","ta-IN"));
        voices.add(new TtsVoice("","ta-IN-PallaviNeural;Female","ta-IN"));
        voices.add(new TtsVoice("","ta-IN-ValluvarNeural;Male","ta-IN"));
        voices.add(new TtsVoice("","te-IN-Chitra;Female","te-IN"));
        voices.add(new TtsVoice("","te-IN-ShrutiNeural;Female","te-IN"));
        voices.add(new TtsVoice("","te-IN-MohanNeural;Male","te-IN"));
        voices.add(new TtsVoice("","th-TH-Pattara;Male","th-TH"));
        voices.add(new TtsVoice("","th-TH-AcharaNeural;Female","th-TH"));
        voices.add(new TtsVoice("","th-TH-PremwadeeNeural;Female","th-TH"));
        voices.add(new TtsVoice("","th-TH-NiwatNeural;Male","th-TH"));
        voices.add(new TtsVoice("","tr-TR-SedaRUS;Female","tr-TR"));
        voices.add(new TtsVoice("","tr-TR-EmelNeural;Female","tr-TR"));
        voices.add(new TtsVoice("","tr-TR-AhmetNeural;Male","tr-TR"));
        // From here on, each tag has exactly two voices, female first and then male.
        voices.add(new TtsVoice("","nl-BE-DenaNeural;Female","nl-BE"));
        voices.add(new TtsVoice("","nl-BE-ArnaudNeural;Male","nl-BE"));
        voices.add(new TtsVoice("","en-HK-YanNeural;Female","en-HK"));
        voices.add(new TtsVoice("","en-HK-SamNeural;Male","en-HK"));
        voices.add(new TtsVoice("","en-NZ-MollyNeural;Female","en-NZ"));
        voices.add(new TtsVoice("","en-NZ-MitchellNeural;Male","en-NZ"));
        voices.add(new TtsVoice("","en-PH-RosaNeural;Female","en-PH"));
        voices.add(new TtsVoice("","en-PH-JamesNeural;Male","en-PH"));
        voices.add(new TtsVoice("","en-SG-LunaNeural;Female","en-SG"));
        voices.add(new TtsVoice("","en-SG-WayneNeural;Male","en-SG"));
        voices.add(new TtsVoice("","en-ZA-LeahNeural;Female","en-ZA"));
        voices.add(new TtsVoice("","en-ZA-LukeNeural;Male","en-ZA"));
        voices.add(new TtsVoice("","et-EE-AnuNeural;Female","et-EE"));
        voices.add(new TtsVoice("","et-EE-KertNeural;Male","et-EE"));
        voices.add(new TtsVoice("","fr-BE-CharlineNeural;Female","fr-BE"));
        voices.add(new TtsVoice("","fr-BE-GerardNeural;Male","fr-BE"));
        voices.add(new TtsVoice("","gu-IN-DhwaniNeural;Female","gu-IN"));
        voices.add(new TtsVoice("","gu-IN-NiranjanNeural;Male","gu-IN"));
        voices.add(new TtsVoice("","ga-IE-OrlaNeural;Female","ga-IE"));
        voices.add(new TtsVoice("","ga-IE-ColmNeural;Male","ga-IE"));
        voices.add(new TtsVoice("","lv-LV-EveritaNeural;Female","lv-LV"));
        voices.add(new TtsVoice("","lv-LV-NilsNeural;Male","lv-LV"));
        voices.add(new TtsVoice("","lt-LT-OnaNeural;Female","lt-LT"));
        voices.add(new TtsVoice("","lt-LT-LeonasNeural;Male","lt-LT"));
        voices.add(new TtsVoice("","mt-MT-GraceNeural;Female","mt-MT"));
        voices.add(new TtsVoice("","mt-MT-JosephNeural;Male","mt-MT"));
        voices.add(new TtsVoice("","mr-IN-AarohiNeural;Female","mr-IN"));
        voices.add(new TtsVoice("","mr-IN-ManoharNeural;Male","mr-IN"));
        voices.add(new TtsVoice("","es-AR-ElenaNeural;Female","es-AR"));
        voices.add(new TtsVoice("","es-AR-TomasNeural;Male","es-AR"));
        voices.add(new TtsVoice("","es-CO-SalomeNeural;Female","es-CO"));
        voices.add(new TtsVoice("","es-CO-GonzaloNeural;Male","es-CO"));
        voices.add(new TtsVoice("","es-US-PalomaNeural;Female","es-US"));
        voices.add(new TtsVoice("","es-US-AlonsoNeural;Male","es-US"));
        voices.add(new TtsVoice("","sw-KE-ZuriNeural;Female","sw-KE"));
        voices.add(new TtsVoice("","sw-KE-RafikiNeural;Male","sw-KE"));
        voices.add(new TtsVoice("","uk-UA-PolinaNeural;Female","uk-UA"));
        voices.add(new TtsVoice("","uk-UA-OstapNeural;Male","uk-UA"));
        voices.add(new TtsVoice("","ur-PK-UzmaNeural;Female","ur-PK"));
        voices.add(new TtsVoice("","ur-PK-AsadNeural;Male","ur-PK"));
        voices.add(new TtsVoice("","cy-GB-NiaNeural;Female","cy-GB"));
        // This is the last table entry; new voices can go anywhere except index 0 without changing
        // the fallback.
        voices.add(new TtsVoice("","cy-GB-AledNeural;Male","cy-GB"));

        // One language entry per distinct language tag of the voices
        Map<String, TtsLanguage> languageMap = new HashMap<>();
        // Every voice is marked installed and enabled before the language entries are derived, so
        // no voice is ever reported as missing.
        for(TtsVoice voice : voices) {
            voice.setInstalled(true);
            voice.setEnabled(true);
            // Only the first voice seen for a tag creates its language entry. For example, the two
            // vi-VN voices produce one entry.
            if(!languageMap.containsKey(voice.getLanguage())) {
                // The display name comes from converting the tag to a Locale through LocaleUtils;
                // the raw tag is kept as the language code.
                languageMap.put(voice.getLanguage(), new TtsLanguage(LocaleUtils.toLocale(voice.getLanguage()).getDisplayName(), voice.getLanguage()));
            }
        }

        languages.clear();
        // The list receives the map's values in unspecified HashMap order. Code that needs a
        // sorted language list must sort it itself.
        languages.addAll(languageMap.values());
    }

}
