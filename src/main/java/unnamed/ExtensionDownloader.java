/*
 * Turns repository URLs into indexes, and plugin zips into ExtensionInfo objects. fetch parses an
 * index, gives each plugin a packageId equal to the md5 of its path, and keeps the plugin in the
 * static PLUGINS map. findById looks that id up and downloads the zip, whose id is stamped with
 * the same md5. As a result, an installed extension and its index entry share one id. PLUGINS
 * starts empty, so fetch must run before findById.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads extension repositories over the network: the index of a repository URL (ExtensionDownload,
 * whose plugins get packageId = md5 of their path) and an extension zip (plugin.json + src/ files,
 * the format ExtensionFragment reads) as an ExtensionInfo whose id is that packageId.
 */
public class ExtensionDownloader {

    /** Plugins of the indexes fetched so far, by packageId, so findById knows their zip. */
    private static final Map<String, PluginInfo> PLUGINS = new ConcurrentHashMap<>();

    /**
     * Fetches a repository index; null when it can't be fetched or read.
     */
    public ExtensionDownload fetch(String url) {
        try {
            // readString throws on network or HTTP failure, and Gson throws on malformed JSON;
            // both land in the catch below.
            ExtensionDownload download = new Gson().fromJson(readString(url), ExtensionDownload.class);
            if (download == null || download.getInfo() == null) {
                return null;
            }
            if (download.getPlugins() != null) {
                for (PluginInfo plugin : download.getPlugins()) {
                    // The id depends only on the path, so plugins with equal paths share an id and
                    // the later one wins in PLUGINS.
                    plugin.setPackageId(CryptoUtils.md5Hex(plugin.getPath()));
                    PLUGINS.put(plugin.getPackageId(), plugin);
                }
            }
            return download;
        } catch (Exception e) {
            // Network, HTTP and parse failures are all logged and turned into the same null
            // result.
            AppLogger.error(e);
            return null;
        }
    }

    public ExtensionDownload download(String url) {
        return fetch(url);
    }

    public ExtensionDownload fetchDownload(String url) {
        return fetch(url);
    }

    public ExtensionDownload getDownload(String url) {
        return fetch(url);
    }

    /**
     * Downloads the zip of a plugin seen in a fetched index; null when the id is unknown.
     */
    public ExtensionInfo findById(String packageId) throws IOException, JSONException {
        // PLUGINS is static, so an id from an index fetched through any instance works here.
        PluginInfo plugin = PLUGINS.get(packageId);
        if (plugin == null) {
            return null;
        }
        return fetchExtensionInfo(plugin.getPath());
    }

    /**
     * Downloads and reads an extension zip. Null when it has no src/ script or no name.
     */
    public ExtensionInfo fetchExtensionInfo(String path) throws IOException, JSONException {
        Request request = new Request.Builder().url(path).build();
        // try-with-resources closes the response, and with it the body stream, once the zip has
        // been read.
        try (Response response = HttpClient.getClient().newCall(request).execute()) {
            // A non-2xx status becomes an IOException which, unlike in fetch, reaches the caller.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + path);
            }
            ExtensionInfo extension = readZip(response.body().byteStream());
            if (extension == null) {
                return null;
            }
            // This is the same md5 that fetch used as packageId, which lets the installed row be
            // matched to its index entry.
            extension.setId(CryptoUtils.md5Hex(path));
            extension.setPath(path);
            extension.setInstalled(true);
            return extension;
        }
    }

    private static ExtensionInfo readZip(InputStream is) throws IOException, JSONException {
        ExtensionInfo extension = new ExtensionInfo();
        JSONObject files = new JSONObject();
        // Each read on a ZipInputStream ends at the end of the current entry, so readAll takes one
        // file at a time.
        ZipInputStream zip = new ZipInputStream(is);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (entry.isDirectory()) {
                continue;
            }
            String name = entry.getName();
            String lower = name.toLowerCase();
            // plugin.json must sit at the zip root with exactly this case; a copy inside a folder
            // is ignored.
            if (name.equals("plugin.json")) {
                readPluginJson(extension, readAll(zip).toString("UTF-8"));
            } else if (lower.startsWith("src/") && (lower.endsWith(".js") || lower.endsWith(".lua"))) {
                files.put(name.substring(4), readAll(zip).toString("UTF-8"));
            } else if (name.equals("icon.png")) {
                // The icon is kept inline as a base64 data URI in the icon field.
                extension.setIcon("data:image/*;base64," + CryptoUtils.encodeBase64(readAll(zip).toByteArray()));
            }
        }
        // Null results when there is no .js or .lua under src/, or when plugin.json is missing or
        // gives no name.
        if (files.length() == 0 || TextUtils.isEmpty(extension.getName())) {
            return null;
        }
        extension.setContent(files.toString());
        return extension;
    }

    private static void readPluginJson(ExtensionInfo extension, String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        // metadata and script are required, since getJSONObject throws JSONException when either
        // is absent. Each field inside them defaults to an empty string or 0.
        JSONObject metadata = jsonObject.getJSONObject("metadata");
        extension.setAuthor(metadata.optString("author"));
        extension.setVersion(metadata.optInt("version"));
        extension.setSource(metadata.optString("source"));
        extension.setName(metadata.optString("name"));
        extension.setLanguage(metadata.optString("language"));
        extension.setLocal(metadata.optString("local"));
        extension.setRegexp(metadata.optString("regexp"));
        extension.setDescription(metadata.optString("description"));
        extension.setType(metadata.optString("type"));
        extension.setPriority(metadata.optInt("priority", 0));
        extension.setTag(metadata.optString("tag"));
        JSONObject script = jsonObject.getJSONObject("script");
        extension.setChapScript(script.optString("chap"));
        extension.setDetailScript(script.optString("detail"));
        extension.setSearchScript(script.optString("search"));
        extension.setTocScript(script.optString("toc"));
        extension.setPageScript(script.optString("page"));
        extension.setHomeScript(script.optString("home"));
        extension.setGenreScript(script.optString("genre"));
        // config is optional; without it, delay and thread count keep their default of 0.
        JSONObject config = jsonObject.optJSONObject("config");
        if (config != null) {
            extension.setDelay(config.optInt("delay", 0));
            extension.setThreadNum(config.optInt("thread_num", 0));
        }
        extension.setLastUpdate(System.currentTimeMillis());
    }

    private static String readString(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClient.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }

    private static ByteArrayOutputStream readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // The loop ends when read returns -1 at the end of the entry or stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out;
    }
}
