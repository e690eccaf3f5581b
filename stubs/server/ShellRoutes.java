/*
 * Serves the app's downloads from the remote file host and an in-memory subset of Google Drive v3
 * for the backup screen. handle strips the download prefix and runs Drive calls one at a time,
 * since they share the file map, the pending-upload map and the id counter. A resumable upload
 * needs its POST before the PUT that moves the file into the map.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

/**
 * The app shell's outside services.
 * <ul>
 * <li>files.example (the URLs of the remote config): {@code /fonts/fonts.json}, the online font
 * list [{name, url, thumb, size}] that the start-up font download and the online-font screen read;
 * {@code /fonts/NAME.ttf} (a system TrueType font when one is installed, else filler bytes) and
 * {@code /fonts/NAME.png}; {@code /adblock.txt}, the ad-block list (hosts-file lines "address
 * host", as the browser reads it); {@code /app/update.apk}, the update download.</li>
 * <li>Google Drive v3, the subset the backup screen uses (the Drive client's root URL is this
 * server, so these come without X-Stub-Host): {@code GET /drive/v3/files?q=} with the
 * {@code name = '...'}, {@code mimeType = '...'} and {@code '...' in parents} terms, {@code POST
 * /drive/v3/files} (create from JSON metadata), {@code GET /drive/v3/files/ID[?alt=media]},
 * {@code DELETE /drive/v3/files/ID}, and the resumable upload {@code POST
 * /upload/drive/v3/files?uploadType=resumable} then {@code PUT} the bytes to the Location it
 * returns. Files live in memory for the life of the server; any bearer token is taken; request
 * bodies may come gzip-compressed, as the client sends them.</li>
 * </ul>
 */
final class ShellRoutes implements StubServer.Routes {
    static final String FILES_HOST = "files.example";
    static final String[] FONTS = {"Literata.ttf", "Merriweather.ttf", "Lora.ttf"};
    static final Pattern NAME_TERM = Pattern.compile("name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'");
    static final Pattern MIME_TERM = Pattern.compile("mimeType\\s*=\\s*'([^']*)'");
    static final Pattern PARENT_TERM = Pattern.compile("'([^']*)'\\s+in\\s+parents");

    /** A file in the in-memory Drive. */
    static final class DriveFile {
        final String id;
        String name = "";
        String mimeType = "application/octet-stream";
        List<String> parents = new ArrayList<>();
        long modified = System.currentTimeMillis();
        byte[] data = new byte[0];

        DriveFile(String id) {
            this.id = id;
        }
    }

    private final Map<String, DriveFile> files = new LinkedHashMap<>();
    private final Map<String, DriveFile> pendingUploads = new LinkedHashMap<>();
    private int nextId = 1;

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        if (ex.host().startsWith(FILES_HOST)) {
            return handleFiles(ex, path);
        }
        if (path.startsWith("/download/drive/v3/files")) {
            // The client fetches file contents (alt=media) under this prefix.
            path = path.substring("/download".length());
        }
        if (path.startsWith("/drive/v3/files") || path.startsWith("/upload/drive/v3/files")) {
            synchronized (this) {
                return handleDrive(ex, path);
            }
        }
        return false;
    }

    private boolean handleFiles(Exchange ex, String path) throws IOException {
        if (path.equals("/fonts/fonts.json")) {
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < FONTS.length; i++) {
                String base = "https://" + FILES_HOST + "/fonts/" + FONTS[i];
                json.append(i > 0 ? "," : "").append("{\"name\":\"").append(FONTS[i])
                        .append("\",\"url\":\"").append(base)
                        .append("\",\"thumb\":\"").append(base.replace(".ttf", ".png"))
                        .append("\",\"size\":").append(fontBytes().length).append('}');
            }
            ex.json(200, json.append(']').toString());
            return true;
        }
        if (path.startsWith("/fonts/") && path.endsWith(".ttf")) {
            ex.respond(200, "font/ttf", fontBytes());
            return true;
        }
        if (path.startsWith("/fonts/") && path.endsWith(".png")) {
            ex.respond(200, "image/png", preview());
            return true;
        }
        if (path.equals("/adblock.txt")) {
            ex.text(200, "# Ad-block list: address host\n0.0.0.0 ads.example\n0.0.0.0 tracker.example\n");
            return true;
        }
        if (path.equals("/app/update.apk")) {
            byte[] apk = new byte[4096];
            apk[0] = 'P';
            apk[1] = 'K';
            ex.respond(200, "application/vnd.android.package-archive", apk);
            return true;
        }
        return false;
    }

    /** A TrueType font of the machine when there is one, so the app can load it; else filler. */
    static byte[] fontBytes() throws IOException {
        Path font = Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        if (Files.isReadable(font)) {
            return Files.readAllBytes(font);
        }
        return new byte[2048];
    }

    /** A plain grey strip standing for a font's preview picture. */
    static byte[] preview() throws IOException {
        BufferedImage image = new BufferedImage(160, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 160, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private boolean handleDrive(Exchange ex, String path) throws IOException {
        Map<String, String> query = ex.query();
        String method = ex.method();
        if (path.startsWith("/upload/drive/v3/files")) {
            if (method.equals("POST") && "resumable".equals(query.get("uploadType"))) {
                DriveFile file = new DriveFile(String.valueOf(nextId++));
                readMetadata(file, bodyText(ex));
                pendingUploads.put(file.id, file);
                ex.setHeader("Location", ex.baseUrl() + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + file.id);
                ex.json(200, "{}");
                return true;
            }
            // Takes the whole content in one PUT and ignores Content-Range, unlike Drive, which
            // also accepts the bytes in chunks and answers 308 until the last chunk arrives.
            if (method.equals("PUT") && query.containsKey("upload_id")) {
                DriveFile file = pendingUploads.remove(query.get("upload_id"));
                if (file == null) {
                    ex.json(404, "{\"error\":{\"code\":404,\"message\":\"upload not found\"}}");
                    return true;
                }
                file.data = body(ex);
                file.modified = System.currentTimeMillis();
                files.put(file.id, file);
                ex.json(200, toJson(file));
                return true;
            }
            if (method.equals("POST") && "multipart".equals(query.get("uploadType"))) {
                DriveFile file = new DriveFile(String.valueOf(nextId++));
                readMultipart(file, body(ex), ex.header("Content-Type"));
                files.put(file.id, file);
                ex.json(200, toJson(file));
                return true;
            }
            return false;
        }
        String rest = path.substring("/drive/v3/files".length());
        if (rest.isEmpty() || rest.equals("/")) {
            if (method.equals("GET")) {
                // Returns every match in one page with each file's full metadata and ignores
                // pageSize, pageToken and fields. The query keeps only the first name, mimeType
                // and parents term, joined as AND. Drive, by contrast, pages its results, trims
                // them to the requested fields and also supports or, not, contains and other
                // operators.
                ex.json(200, list(query.get("q")));
                return true;
            }
            if (method.equals("POST")) {
                // A file created without parents keeps an empty parents list here, whereas Drive
                // places it in the user's My Drive root.
                DriveFile file = new DriveFile(String.valueOf(nextId++));
                readMetadata(file, bodyText(ex));
                files.put(file.id, file);
                ex.json(200, toJson(file));
                return true;
            }
            return false;
        }
        DriveFile file = files.get(rest.substring(1));
        if (file == null) {
            ex.json(404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
            return true;
        }
        if (method.equals("DELETE")) {
            files.remove(file.id);
            ex.respond(204, "application/json", new byte[0]);
        } else if ("media".equals(query.get("alt"))) {
            ex.respond(200, file.mimeType, file.data);
        } else {
            ex.json(200, toJson(file));
        }
        return true;
    }

    /** The request body; the Drive client sends it gzip-compressed. */
    private static byte[] body(Exchange ex) throws IOException {
        if ("gzip".equalsIgnoreCase(ex.header("Content-Encoding"))) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(ex.body()))) {
                return in.readAllBytes();
            }
        }
        return ex.body();
    }

    private static String bodyText(Exchange ex) throws IOException {
        return new String(body(ex), StandardCharsets.UTF_8);
    }

    private String list(String q) {
        String name = null;
        String mime = null;
        String parent = null;
        if (q != null) {
            Matcher m = NAME_TERM.matcher(q);
            if (m.find()) {
                name = m.group(1).replace("\\'", "'").replace("\\\\", "\\");
            }
            m = MIME_TERM.matcher(q);
            if (m.find()) {
                mime = m.group(1);
            }
            m = PARENT_TERM.matcher(q);
            if (m.find()) {
                parent = m.group(1);
            }
        }
        StringBuilder json = new StringBuilder("{\"files\":[");
        boolean first = true;
        for (DriveFile f : files.values()) {
            if ((name != null && !name.equals(f.name)) || (mime != null && !mime.equals(f.mimeType))
                    || (parent != null && !f.parents.contains(parent))) {
                continue;
            }
            json.append(first ? "" : ",").append(toJson(f));
            first = false;
        }
        return json.append("]}").toString();
    }

    /** Name, MIME type and parents of the JSON metadata the client sends. */
    private static void readMetadata(DriveFile file, String json) {
        Matcher m = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (m.find()) {
            file.name = m.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
        }
        m = Pattern.compile("\"mimeType\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (m.find()) {
            file.mimeType = m.group(1);
        }
        m = Pattern.compile("\"parents\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
        if (m.find()) {
            Matcher id = Pattern.compile("\"([^\"]*)\"").matcher(m.group(1));
            while (id.find()) {
                file.parents.add(id.group(1));
            }
        }
    }

    /** A multipart/related body: the JSON metadata part, then the content part. */
    private static void readMultipart(DriveFile file, byte[] body, String contentType) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String[] parts = text.split(Pattern.quote(boundary));
        List<String> contents = new ArrayList<>();
        for (String part : parts) {
            int start = part.indexOf("\r\n\r\n");
            if (start >= 0) {
                String content = part.substring(start + 4);
                contents.add(content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
            }
        }
        if (!contents.isEmpty()) {
            readMetadata(file, contents.get(0));
        }
        if (contents.size() > 1) {
            file.data = contents.get(1).getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    private static String toJson(DriveFile f) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder parents = new StringBuilder();
        for (String p : f.parents) {
            parents.append(parents.length() > 0 ? "," : "").append('"').append(p).append('"');
        }
        // createdTime repeats the modified time, so it moves on every upload, while Drive keeps
        // the time the file was first created.
        return "{\"kind\":\"drive#file\",\"id\":\"" + f.id + "\",\"name\":\""
                + f.name.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"mimeType\":\"" + f.mimeType
                + "\",\"parents\":[" + parents + "],\"size\":\"" + f.data.length
                + "\",\"createdTime\":\"" + format.format(new Date(f.modified))
                + "\",\"modifiedTime\":\"" + format.format(new Date(f.modified)) + "\"}";
    }
}
