/*
 * Holds one installed extension as a Room row, plus a few transient fields that are not stored.
 * Many accessors are aliases of one field. regexp is read by four names and data by three.
 * numConnect has three getters and three setters. Every script column also has a longer alias.
 * Setting through any alias changes what all of them return.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * An installed extension: one row of tb_extension (see ExtensionDaoImpl). The script columns
 * (detail, toc, chap, search, page, home, genre) hold file names, which are keys of the JSON object
 * in data that maps each src/ file to its text. Several callers read the same column under other
 * names, so those names are kept as aliases.
 */
@Entity(tableName = "tb_extension")
public class ExtensionInfo {

    /**
     * This primary key is required. ExtensionDownloader sets it to the md5 of the zip path, and
     * ExtensionItem and ExtensionListAdapter tell rows apart by it.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    /**
     * A downloaded zip whose plugin.json gives no name is rejected, so installed rows from
     * ExtensionDownloader always carry one.
     */
    private String name;

    private String author;

    /**
     * Comes from plugin.json. ExtensionItem redraws a row when it changes, and versionCode holds
     * the installed copy's version beside it.
     */
    private int version;

    /**
     * getHost, getLink, getKeywords and getUrl all derive from this field.
     */
    private String source;

    /**
     * ExtensionDownloader fills this with a data URI holding the base64 of icon.png; getCover
     * returns the same value.
     */
    private String icon;

    private String regexp;

    private String description;

    /**
     * Set to the current time when plugin.json is read, not taken from the zip.
     */
    @ColumnInfo(name = "last_update")
    private long lastUpdate;

    /** The extension's site page. */
    private String url;

    private String local;

    private String language;

    /** "novel", "comic" or "chinese_novel". */
    private String type;

    /**
     * New objects start enabled, and the download path never changes this.
     */
    private boolean enabled = true;

    /**
     * Comes from metadata.priority in plugin.json, or 0 when that is absent.
     */
    private int priority;

    private String tag;

    private boolean debug;

    @ColumnInfo(name = "last_use")
    private long lastUse;

    /**
     * Holds the position from the search-order screen, written by either setOrder or
     * setSearchIndex.
     */
    @ColumnInfo(name = "search_index")
    private int searchIndex;

    /**
     * Filled from config.delay of plugin.json through setDelay, or 0 when config is absent.
     */
    @ColumnInfo(name = "delay_connect")
    private long delayConnect;

    /**
     * Filled from config.thread_num through setThreadNum; also read as getThreadCount and
     * getMaxThreads.
     */
    @ColumnInfo(name = "num_connect")
    private int numConnect;

    private String home;

    private String detail;

    private String page;

    private String toc;

    private String chap;

    private String search;

    private String genre;

    /**
     * Built from a JSONObject in readZip, which returns null when no script files exist, so a
     * downloaded extension always has at least one entry here.
     */
    private String data;

    @Ignore
    private transient boolean localSource;

    /**
     * Set true by ExtensionDownloader after reading a zip; a row loaded from the database has
     * false here.
     */
    @Ignore
    private transient boolean installed;

    @Ignore
    private transient String path;

    /**
     * Written by both setVersionCode and setInstalledVersion.
     */
    @Ignore
    private transient int versionCode;

    @Ignore
    private transient String installedPath;

    /**
     * Room builds rows through this no-argument constructor and then the setters.
     */
    public ExtensionInfo() {
    }

    public String getId() {
        return id;
    }

    /**
     * The id comes only from this setter; readPluginJson reads no id from plugin.json.
     */
    public void setId(String id) {
        this.id = id;
    }

    /** Installed extensions are told apart by id, so the id is also the package id. */
    public String getPackageId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /** The version of the installed copy (set while comparing with a repository's copy). */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Writes the same field as setVersionCode.
     */
    public void setInstalledVersion(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The site the extension reads; relative links of its scripts are joined to it. */
    public String getHost() {
        // Returns an empty string instead of null, so joining links never receives null.
        return source == null ? "" : source;
    }

    public String getLink() {
        return source;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCover() {
        return icon;
    }

    /** The name and site in lower case, what the browser's suggestions match typed text against. */
    public String getKeywords() {
        // A null part becomes empty: name Foo with no source gives "foo " with a trailing space.
        return ((name == null ? "" : name) + " " + (source == null ? "" : source)).toLowerCase();
    }

    public String getRegexp() {
        return regexp;
    }

    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    public String getSourceUrl() {
        return regexp;
    }

    public String getUrlPattern() {
        return regexp;
    }

    public String getUrlRegex() {
        return regexp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /** The extension's site page (the source when none was stored). */
    public String getUrl() {
        return url == null || url.isEmpty() ? source : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The zip it was installed from (not stored). */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getInstalledPath() {
        return installedPath;
    }

    public void setInstalledPath(String installedPath) {
        this.installedPath = installedPath;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public long getLastUse() {
        return lastUse;
    }

    public void setLastUse(long lastUse) {
        this.lastUse = lastUse;
    }

    public int getSearchIndex() {
        return searchIndex;
    }

    public void setSearchIndex(int searchIndex) {
        this.searchIndex = searchIndex;
    }

    /** The position chosen on the search-order screen. */
    public void setOrder(int order) {
        // Writes the search_index column, the same field that setSearchIndex sets.
        this.searchIndex = order;
    }

    public long getDelayConnect() {
        return delayConnect;
    }

    public void setDelayConnect(long delayConnect) {
        this.delayConnect = delayConnect;
    }

    public long getDelay() {
        return delayConnect;
    }

    /**
     * Takes a long, so the int from config.delay widens without loss.
     */
    public void setDelay(long delay) {
        this.delayConnect = delay;
    }

    public int getNumConnect() {
        return numConnect;
    }

    public void setNumConnect(int numConnect) {
        this.numConnect = numConnect;
    }

    public int getThreadCount() {
        return numConnect;
    }

    public int getMaxThreads() {
        return numConnect;
    }

    public void setThreadCount(int threadCount) {
        this.numConnect = threadCount;
    }

    public void setThreadNum(int threadNum) {
        this.numConnect = threadNum;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getHomeScript() {
        return home;
    }

    public void setHomeScript(String home) {
        this.home = home;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailScript() {
        return detail;
    }

    public void setDetailScript(String detail) {
        this.detail = detail;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageScript() {
        return page;
    }

    public void setPageScript(String page) {
        this.page = page;
    }

    public String getToc() {
        return toc;
    }

    public void setToc(String toc) {
        this.toc = toc;
    }

    public String getTocScript() {
        return toc;
    }

    public void setTocScript(String toc) {
        this.toc = toc;
    }

    public String getChap() {
        return chap;
    }

    public void setChap(String chap) {
        this.chap = chap;
    }

    public String getChapterScript() {
        return chap;
    }

    public void setChapScript(String chap) {
        this.chap = chap;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSearchScript() {
        return search;
    }

    public void setSearchScript(String search) {
        this.search = search;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenreScript() {
        return genre;
    }

    public void setGenreScript(String genre) {
        this.genre = genre;
    }

    /** The src/ files as a JSON object: file name to file text. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getScripts() {
        return data;
    }

    public String getConfig() {
        return data;
    }

    /**
     * ExtensionDownloader stores the file map through this; it is the same field as setData.
     */
    public void setContent(String content) {
        this.data = content;
    }

    public boolean isLocalSource() {
        return localSource;
    }

    public void setLocalSource(boolean localSource) {
        this.localSource = localSource;
    }

    /** Pinned extensions come first in the Discovery picker; nothing pins one yet. */
    public boolean isPinned() {
        return false;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
