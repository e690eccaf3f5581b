package stubserver;

import java.io.IOException;

/**
 * The remote config that SplashActivity, ProfileSettingsPresenter and CheckAppUpdateWorker fetch:
 * a flat JSON object with the keys RemoteConfig reads. The URLs in it name hosts that the other
 * routes of this server answer. `app_free_download` is left out, so the app keeps its default.
 */
final class ConfigRoutes implements StubServer.Routes {
    static final String VERSION = "1.1.03";

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        if (!path.equals("/settings/main/config.json") && !path.equals("/main/config.json")) {
            return false;
        }
        ex.json(200, "{"
                + "\"app_version\":\"" + VERSION + "\","
                + "\"app_changelog\":\"\","
                + "\"app_update_apk\":\"https://files.example/app/update.apk\","
                + "\"app_extension_url\":\"https://repo.example/extensions/index.json\","
                + "\"app_repository_url\":\"https://repo.example/repositories.json\","
                + "\"app_font_url\":\"https://files.example/fonts/fonts.json\","
                + "\"app_adblock_url\":\"https://files.example/adblock.txt\","
                + "\"app_adblock_version\":\"20260101\","
                + "\"app_emoticon_url\":\"https://api.cyvivia.example/emoticons.json\","
                + "\"app_emo_last_update\":\"20260101\","
                + "\"app_share_url\":\"https://share.example/app\","
                + "\"app_facebook_url\":\"https://facebook.example/app\","
                + "\"app_discord_url\":\"https://discord.example/app\""
                + "}");
        return true;
    }
}
