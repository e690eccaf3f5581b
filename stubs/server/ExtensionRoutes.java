package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The extension repositories and the book sites their scripts read.
 * <ul>
 * <li>repo.example / mirror.example: {@code /repositories.json} (the known-repository list of
 * {@code app_repository_url}: [{link, author, description}]), {@code /extensions/index.json} (a
 * repository index: {"metadata": {name, author, description, version}, "data": [{name, description,
 * author, tag, icon, path, source, version}]}) and {@code /extensions/novel.zip}, {@code comic.zip},
 * {@code chinese.zip}: extension zips (plugin.json + src/*.js) built at run time from
 * stubs/server/data/extensions (common/src, then the kind's own plugin.json and src/).</li>
 * <li>novel.example, comic.example, zh.example: the small sites those scripts read: {@code /search?q=&p=},
 * {@code /latest}, {@code /popular}, {@code /genres}, {@code /genre/NAME?p=}, {@code /book/ID},
 * {@code /book/ID/toc?p=}, {@code /book/ID/chapter/N}, {@code /book/ID/comments?p=}, and PNG images
 * under {@code /cover/} and {@code /img/}.</li>
 * <li>pc.example: a developer's PC as the extension test server calls it back: {@code /get?file=&root=}
 * answers the script file of the folder {@code root} (a kind: its own src/, then common/src), as the
 * zip holds it.</li>
 * </ul>
 * The data folder is the system property {@code cyvivia.stub.data}, else stubs/server/data.
 */
public final class ExtensionRoutes implements StubServer.Routes {
    static final String REPO_HOST = "repo.example";
    static final String MIRROR_HOST = "mirror.example";
    static final String PC_HOST = "pc.example";
    static final int PAGE_SIZE = 3;
    static final int CHAPTERS_PER_TOC_PAGE = 3;

    /** One sample site: its host, extension kind and books. */
    static final class Site {
        final String kind;
        final String host;
        final String[] genres;
        final List<Book> books = new ArrayList<>();

        Site(String kind, String host, String... genres) {
            this.kind = kind;
            this.host = host;
            this.genres = genres;
        }

        Book book(String id) {
            for (Book b : books) {
                if (b.id.equals(id)) {
                    return b;
                }
            }
            return null;
        }
    }

    static final class Book {
        final String id;
        final String name;
        final String author;
        final String genre;
        final String description;
        final boolean ongoing;
        final List<String[]> chapters = new ArrayList<>(); // {title, text}

        Book(String id, String name, String author, String genre, String description, boolean ongoing) {
            this.id = id;
            this.name = name;
            this.author = author;
            this.genre = genre;
            this.description = description;
            this.ongoing = ongoing;
        }

        Book chapter(String title, String text) {
            chapters.add(new String[]{title, text});
            return this;
        }
    }

    private final Map<String, Site> sites = new LinkedHashMap<>();

    ExtensionRoutes() {
        Site novel = new Site("novel", "novel.example", "Fantasy", "Romance");
        String[] names = {"The Silver Road", "Moonlit Harbor", "A Song of Stones", "The Last Lantern", "Winter Orchard"};
        String[] authors = {"Ann Reed", "Ben Hale", "Cora Lind", "Dan Moss", "Eve Stone"};
        for (int i = 0; i < names.length; i++) {
            Book b = new Book(String.valueOf(i + 1), names[i], authors[i], novel.genres[i % 2],
                    "A short story about " + names[i].toLowerCase(Locale.ROOT) + ".", i % 2 == 0);
            for (int c = 1; c <= 5; c++) {
                b.chapter("Chapter " + c, "This is chapter " + c + " of " + names[i] + ".\nThe road went on, and the night was quiet.\nMorning came at last.");
            }
            novel.books.add(b);
        }
        sites.put(novel.host, novel);

        Site comic = new Site("comic", "comic.example", "Action", "Comedy");
        String[] comics = {"Sky Pirates", "Cat Cafe", "Robot Days"};
        for (int i = 0; i < comics.length; i++) {
            Book b = new Book(String.valueOf(i + 1), comics[i], "Studio " + (char) ('A' + i), comic.genres[i % 2],
                    "A comic about " + comics[i].toLowerCase(Locale.ROOT) + ".", true);
            for (int c = 1; c <= 4; c++) {
                b.chapter("Episode " + c, "");
            }
            comic.books.add(b);
        }
        sites.put(comic.host, comic);

        Site chinese = new Site("chinese", "zh.example", "玄幻", "都市");
        String[][] zh = {{"星辰之路", "李明"}, {"山中少年", "王芳"}, {"城市之光", "张伟"}};
        for (int i = 0; i < zh.length; i++) {
            Book b = new Book(String.valueOf(i + 1), zh[i][0], zh[i][1], chinese.genres[i % 2],
                    "这是一个关于" + zh[i][0] + "的故事。", i != 1);
            String[] numbers = {"一", "二", "三", "四"};
            for (int c = 0; c < numbers.length; c++) {
                b.chapter("第" + numbers[c] + "章 开始", "他走进了山里。\n天很蓝，风很轻。\n他说：我们明天再来。");
            }
            chinese.books.add(b);
        }
        sites.put(chinese.host, chinese);
    }

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String host = ex.host();
        if (host.equals(REPO_HOST) || host.equals(MIRROR_HOST)) {
            return repository(ex, host);
        }
        if (host.equals(PC_HOST) && ex.path().equals("/get")) {
            for (Site site : sites.values()) {
                String text = site.kind.equals(ex.query().get("root")) ? script(site, ex.query().get("file")) : null;
                if (text != null) {
                    ex.respond(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                    return true;
                }
            }
            return false;
        }
        Site site = sites.get(host);
        return site != null && site(ex, site);
    }

    /* Repository */

    private boolean repository(Exchange ex, String host) throws IOException {
        String path = ex.path();
        if (path.equals("/repositories.json")) {
            ex.json(200, "[" + repositoryEntry(REPO_HOST, "Sample extensions: novels, comics and Chinese novels") + ","
                    + repositoryEntry(MIRROR_HOST, "A mirror of the sample extensions") + "]");
            return true;
        }
        if (path.equals("/extensions/index.json")) {
            StringBuilder data = new StringBuilder();
            for (Site site : sites.values()) {
                if (data.length() > 0) {
                    data.append(',');
                }
                String plugin = pluginJson(site.kind);
                data.append("{\"name\":").append(quote(field(plugin, "name")))
                        .append(",\"description\":").append(quote(field(plugin, "description")))
                        .append(",\"author\":").append(quote(field(plugin, "author")))
                        .append(",\"tag\":").append(quote(field(plugin, "tag")))
                        .append(",\"icon\":").append(quote("https://" + host + "/extensions/" + site.kind + ".png"))
                        .append(",\"path\":").append(quote("https://" + host + "/extensions/" + site.kind + ".zip"))
                        .append(",\"source\":").append(quote(field(plugin, "source")))
                        .append(",\"version\":").append(field(plugin, "version"))
                        .append('}');
            }
            String name = host.equals(REPO_HOST) ? "Sample repository" : "Sample mirror";
            ex.json(200, "{\"metadata\":{\"name\":" + quote(name) + ",\"author\":\"cyvivia\","
                    + "\"description\":\"Extensions for the sample sites\",\"version\":1},\"data\":[" + data + "]}");
            return true;
        }
        for (Site site : sites.values()) {
            if (path.equals("/extensions/" + site.kind + ".zip")) {
                ex.respond(200, "application/zip", zip(site));
                return true;
            }
            if (path.equals("/extensions/" + site.kind + ".png")) {
                ex.respond(200, "image/png", png(site.kind.length() * 40, 64, 64));
                return true;
            }
        }
        return false;
    }

    private static String repositoryEntry(String host, String description) {
        return "{\"link\":" + quote("https://" + host + "/extensions/index.json")
                + ",\"author\":\"cyvivia\",\"description\":" + quote(description) + "}";
    }

    private static File dataDir() {
        String dir = System.getProperty("cyvivia.stub.data");
        File file = new File(dir != null ? dir : "stubs/server/data", "extensions");
        if (!file.isDirectory() && dir == null) {
            file = new File("../stubs/server/data/extensions");
        }
        return file;
    }

    private static String pluginJson(String kind) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir(), kind + "/plugin.json").toPath()), StandardCharsets.UTF_8);
    }

    /** The zip the app reads: plugin.json and src/ (common scripts, then the kind's own), lib.js with BASE filled in. */
    private byte[] zip(Site site) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("plugin.json", pluginJson(site.kind).getBytes(StandardCharsets.UTF_8));
        for (String folder : new String[]{"common", site.kind}) {
            File[] scripts = new File(dataDir(), folder + "/src").listFiles();
            if (scripts == null) {
                continue;
            }
            java.util.Arrays.sort(scripts);
            for (File script : scripts) {
                String text = new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8)
                        .replace("{{BASE}}", "https://" + site.host);
                files.put("src/" + script.getName(), text.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** A script of the kind's own src/, else of common/src, as the zip holds it; null when neither has it. */
    private static String script(Site site, String name) throws IOException {
        for (String folder : new String[]{site.kind, "common"}) {
            File file = new File(dataDir(), folder + "/src/" + name);
            if (name != null && !name.contains("..") && file.isFile()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{{BASE}}", "https://" + site.host);
            }
        }
        return null;
    }

    /** Adds a chapter to a book of a site, as its author publishes one. */
    public synchronized void addChapter(String host, String bookId, String title, String text) {
        sites.get(host).book(bookId).chapter(title, text);
    }

    /** A top-level string or number field of plugin.json's metadata (enough for our own files). */
    private static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))").matcher(json);
        if (!m.find()) {
            return "";
        }
        return m.group(2) != null ? m.group(2).replace("\\\\", "\\") : m.group(3);
    }

    /* Sites */

    private boolean site(Exchange ex, Site site) throws IOException {
        String path = ex.path();
        Map<String, String> query = ex.query();
        int page = parsePage(query.get("p"));
        String[] parts = path.substring(1).split("/");
        if (path.equals("/search")) {
            String key = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            List<Book> found = new ArrayList<>();
            for (Book b : site.books) {
                if (b.name.toLowerCase(Locale.ROOT).contains(key) || b.author.toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(b);
                }
            }
            html(ex, "Search", bookList(found, page));
        } else if (path.equals("/latest") || path.equals("/popular")) {
            List<Book> list = new ArrayList<>(site.books);
            if (path.equals("/popular")) {
                java.util.Collections.reverse(list);
            }
            html(ex, "Books", bookList(list, page));
        } else if (path.equals("/genres")) {
            StringBuilder sb = new StringBuilder();
            for (String g : site.genres) {
                sb.append("<a class=\"genre\" href=\"genre/").append(encode(g)).append("\">").append(g).append("</a>\n");
            }
            html(ex, "Genres", sb.toString());
        } else if (parts.length == 2 && parts[0].equals("genre")) {
            String genre = java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            List<Book> list = new ArrayList<>();
            for (Book b : site.books) {
                if (b.genre.equals(genre)) {
                    list.add(b);
                }
            }
            html(ex, genre, bookList(list, page));
        } else if (parts.length >= 2 && parts[0].equals("book") && site.book(parts[1]) != null) {
            Book b = site.book(parts[1]);
            if (parts.length == 2) {
                html(ex, b.name, "<img class=\"cover\" src=\"cover/" + b.id + ".png\">\n<h1 class=\"name\">" + b.name + "</h1>\n"
                        + "<span class=\"author\">" + b.author + "</span>\n<span class=\"genre\">" + b.genre + "</span>\n"
                        + "<span class=\"status\">" + (b.ongoing ? "ongoing" : "completed") + "</span>\n"
                        + "<div class=\"desc\">" + b.description + "</div>\n"
                        + "<div class=\"detail\"><p>Author: " + b.author + "</p><p>Genre: " + b.genre + "</p><p>Chapters: "
                        + b.chapters.size() + "</p></div>\n<a href=\"book/" + b.id + "/toc\">Chapters</a>");
            } else if (parts.length == 3 && parts[2].equals("toc")) {
                int pages = (b.chapters.size() + CHAPTERS_PER_TOC_PAGE - 1) / CHAPTERS_PER_TOC_PAGE;
                StringBuilder sb = new StringBuilder("<div class=\"pages\" data-count=\"" + pages + "\"></div>\n<ul>\n");
                int from = (Math.min(page, pages) - 1) * CHAPTERS_PER_TOC_PAGE;
                for (int i = from; i < Math.min(from + CHAPTERS_PER_TOC_PAGE, b.chapters.size()); i++) {
                    sb.append("<li><a class=\"chapter\" href=\"book/").append(b.id).append("/chapter/").append(i + 1)
                            .append("\">").append(b.chapters.get(i)[0]).append("</a></li>\n");
                }
                html(ex, b.name, sb.append("</ul>").toString());
            } else if (parts.length == 4 && parts[2].equals("chapter")) {
                int n = parsePage(parts[3]);
                if (n > b.chapters.size()) {
                    return false;
                }
                String[] chapter = b.chapters.get(n - 1);
                StringBuilder sb = new StringBuilder("<h2 class=\"title\">" + chapter[0] + "</h2>\n");
                if (site.kind.equals("comic")) {
                    sb.append("<div id=\"images\">\n");
                    for (int i = 1; i <= 3; i++) {
                        sb.append("<img src=\"img/").append(b.id).append('/').append(n).append('/').append(i).append(".png\">\n");
                    }
                    sb.append("</div>");
                } else {
                    sb.append("<div id=\"content\">");
                    for (String line : chapter[1].split("\n")) {
                        sb.append("<p>").append(line).append("</p>");
                    }
                    sb.append("</div>");
                }
                html(ex, chapter[0], sb.toString());
            } else if (parts.length == 3 && parts[2].equals("comments")) {
                StringBuilder sb = new StringBuilder();
                int total = 4;
                for (int i = (page - 1) * 2; i < Math.min(page * 2, total); i++) {
                    sb.append("<div class=\"comment\"><b class=\"name\">Reader ").append(i + 1)
                            .append("</b><p class=\"content\">Comment ").append(i + 1).append(" on ").append(b.name).append(".</p></div>\n");
                }
                if (page * 2 < total) {
                    sb.append("<a class=\"next\" data-p=\"").append(page + 1).append("\">Next</a>");
                }
                html(ex, b.name, sb.toString());
            } else {
                return false;
            }
        } else if (parts.length == 2 && parts[0].equals("cover")) {
            ex.respond(200, "image/png", png(parts[1].hashCode() & 0xff, 120, 170));
        } else if (parts.length == 4 && parts[0].equals("img")) {
            ex.respond(200, "image/png", png((parts[1] + parts[2] + parts[3]).hashCode() & 0xff, 200, 280));
        } else {
            return false;
        }
        return true;
    }

    /** One page of books and, when more follow, the link to the next page. */
    private static String bookList(List<Book> books, int page) {
        StringBuilder sb = new StringBuilder();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, books.size()); i++) {
            Book b = books.get(i);
            sb.append("<div class=\"book\"><a href=\"book/").append(b.id).append("\"><img src=\"cover/").append(b.id)
                    .append(".png\"><span class=\"name\">").append(b.name).append("</span></a><p class=\"desc\">")
                    .append(b.author).append("</p></div>\n");
        }
        if (from + PAGE_SIZE < books.size()) {
            sb.append("<a class=\"next\" data-p=\"").append(page + 1).append("\">Next</a>");
        }
        return sb.toString();
    }

    private static void html(Exchange ex, String title, String body) throws IOException {
        ex.respond(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>\n" + body + "\n</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static int parsePage(String value) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (Exception e) {
            return 1;
        }
    }

    private static String encode(String value) {
        return java.net.URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A plain PNG of one colour (hue from seed). */
    private static byte[] png(int seed, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((seed % 256) / 256f, 0.5f, 0.85f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
