package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's forum server and the outside hosts of the community part, with real
 * in-memory state:
 * <ul>
 * <li>the REST API under /api/... (ForumApi: users and roles, topics, posts, likes, pins, locks,
 * reports, chat) on the app's base host api.cyvivia.example; every reply is
 * {"code", "message", "data"}, code 100 = success, 101 = refused, 102/103 = token expired/unknown
 * (the app renews its token and retries); the session travels in the "token" header;</li>
 * <li>the image host 2.pik.vn: POST with form field "image" (a base64 data URL) answers
 * {"saved": url}, and GET of that url serves the file;</li>
 * <li>the emoji category list, GET /emoticons.json on the API host (the remote config's
 * app_emoticon_url): [{"id", "name", "thumb", "path" = an imgur album link}];</li>
 * <li>the imgur album API (api.imgur.com/3/album/{id}/images) that the emoji pages read, with the
 * album images on i.imgur.com.</li>
 * </ul>
 * The app's HTTP client sends every request here with the original host in header X-Stub-Host.
 * Nobody is made premium or admin here; only test code may seed a role with {@link #setRole}.
 */
public class ForumRoutes implements StubServer.Routes {

    public static final String API_HOST = "api.cyvivia.example";
    public static final String IMAGE_HOST = "2.pik.vn";
    public static final String IMGUR_API_HOST = "api.imgur.com";
    public static final String IMGUR_IMAGE_HOST = "i.imgur.com";

    static final int OK = 100;
    static final int REFUSED = 101;
    static final int TOKEN_UNKNOWN = 103;

    /** An account of the forum. */
    static final class User {
        String id;
        String name;
        String email;
        String avatar = "";
        int role;
        boolean premium;
        int exp;
    }

    /** A topic: category 1 shared book, 2 discussion, 3 report (type 1-4 = report kind). */
    static final class Topic {
        int id;
        String userId;
        String title;
        String content;
        String tag;
        int category;
        int type;
        int status;
        boolean pinned;
        long time;
        final Set<String> likes = new HashSet<>();
    }

    /** A comment of a topic; status 2 = deleted, 4/5 = report reopened/closed row. */
    static final class Post {
        long id;
        int topicId;
        String userId;
        String content;
        Long quoteId;
        int status;
        long time;
        long editedTime;
        final Set<String> likes = new HashSet<>();
    }

    /** A chat message; its content is what the app sent (text, HTML or image JSON). */
    static final class Chat {
        long id;
        String userId;
        String content;
        int type;
        Long quoteId;
        long time;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final TreeMap<Integer, Topic> topics = new TreeMap<>();
    private final TreeMap<Long, Post> posts = new TreeMap<>();
    private final TreeMap<Long, Chat> chats = new TreeMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextTopicId = 1;
    private long nextPostId = 1;
    private long nextChatId = 1;

    /** Test hook: gives the user with this e-mail (or id) a role (3 admin, 2 moderator, 1 member). */
    public synchronized void setRole(String emailOrId, int role) {
        User user = findUser(emailOrId);
        if (user != null) {
            user.role = role;
        }
    }

    /** Test hook: sets the premium flag of the user with this e-mail (or id). */
    public synchronized void setPremium(String emailOrId, boolean premium) {
        User user = findUser(emailOrId);
        if (user != null) {
            user.premium = premium;
        }
    }

    /** Serves the forum API and the image and album hosts; passes every other request on. */
    @Override
    public boolean handle(Exchange ex) throws IOException {
        String host = ex.host();
        String path = ex.path();
        if (IMAGE_HOST.equals(host) || IMGUR_IMAGE_HOST.equals(host)) {
            if ("POST".equals(ex.method())) {
                upload(ex);
            } else {
                serveImage(ex, path);
            }
        } else if (IMGUR_API_HOST.equals(host)) {
            album(ex, path);
        } else if (API_HOST.equals(host) && path.equals("/emoticons.json")) {
            ex.json(200, Json.write(emoticonCategories()));
        } else if (API_HOST.equals(host) || ("127.0.0.1".equals(host) && path.startsWith("/api/"))) {
            Object[] reply;
            synchronized (this) {
                reply = api(ex, path);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", reply[0]);
            body.put("message", reply[1]);
            body.put("data", reply[2]);
            ex.json(200, Json.write(body));
        } else {
            return false;
        }
        return true;
    }

    // ---- forum API --------------------------------------------------------------------------

    private Object[] api(Exchange ex, String path) throws IOException {
        String method = ex.method();
        Map<String, String> q = ex.query();
        Map<String, String> f = "POST".equals(method) ? ex.form() : new HashMap<>();
        String token = ex.header("token");
        User me = token == null ? null : users.get(tokens.get(token));
        boolean unknownToken = token != null && !token.isEmpty() && me == null;
        String[] p = path.replaceAll("^/+|/+$", "").split("/");

        // sign-in: no session needed
        if (path.equals("/api/user/login")) {
            return login(f.get("token"));
        }
        if (path.equals("/api/user/refresh")) {
            String uid = refreshTokens.get(f.get("refresh_token"));
            if (uid == null) {
                return fail(REFUSED, "invalid refresh token");
            }
            String newToken = newToken(uid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", newToken);
            return ok(data);
        }
        // reads open to guests
        if ("GET".equals(method)) {
            if (path.equals("/api/topic")) {
                return ok(listTopics(q, me));
            }
            if (p.length == 3 && p[1].equals("topic")) {
                Topic topic = topics.get(toInt(p[2]));
                return topic == null ? fail(REFUSED, "topic not found") : ok(topicJson(topic, me));
            }
            if (p.length == 4 && p[1].equals("post") && p[3].equals("all")) {
                return ok(listPosts(toInt(p[2]), toInt(q.get("page")), toInt(q.get("limit")), me));
            }
            if (p.length == 3 && p[1].equals("post")) {
                Post post = posts.get(toLong(p[2]));
                return post == null ? fail(REFUSED, "post not found") : ok(postJson(post, me, true));
            }
            if (path.equals("/api/chat")) {
                return ok(listChats(toInt(q.get("page")), toInt(q.get("limit"))));
            }
            if (path.equals("/api/chat/new")) {
                List<Object> list = new ArrayList<>();
                for (Chat chat : chats.tailMap(toLong(q.get("from")), false).values()) {
                    list.add(chatJson(chat, true));
                }
                return ok(list);
            }
            if (p.length == 3 && p[1].equals("chat")) {
                Chat chat = chats.get(toLong(p[2]));
                return chat == null ? fail(REFUSED, "message not found") : ok(chatJson(chat, true));
            }
        }
        // everything else needs a session
        if (me == null) {
            return unknownToken ? fail(TOKEN_UNKNOWN, "token invalid") : fail(REFUSED, "not login");
        }
        if (path.equals("/api/user/info")) {
            return ok(userJson(me, true));
        }
        if (path.equals("/api/user/update")) {
            if (f.get("name") != null) me.name = f.get("name");
            if (f.get("email") != null) me.email = f.get("email");
            if (f.get("avatar") != null) me.avatar = f.get("avatar");
            return ok(userJson(me, true));
        }
        if (path.equals("/api/user/fcm")) {
            return ok(null);
        }
        if (path.equals("/api/admin/users")) {
            if (me.role != 3) return fail(REFUSED, "permission denied");
            return ok(listUsers(q.get("search"), toInt(q.get("page")), toInt(q.get("limit"))));
        }
        if (path.equals("/api/admin/role") || path.equals("/api/admin/premium")) {
            if (me.role != 3) return fail(REFUSED, "permission denied");
            User user = users.get(f.get("id"));
            if (user == null) return fail(REFUSED, "user not found");
            if (path.endsWith("role")) {
                user.role = toInt(f.get("role"));
            } else {
                user.premium = Boolean.parseBoolean(f.get("premium"));
            }
            return ok(null);
        }
        if (path.equals("/api/topic") && "POST".equals(method)) {
            Topic topic = new Topic();
            topic.id = nextTopicId++;
            topic.userId = me.id;
            topic.title = nonNull(f.get("title"));
            topic.content = nonNull(f.get("content"));
            topic.tag = f.get("tag");
            topic.category = toInt(f.get("category"));
            topic.type = toInt(f.get("type"));
            topic.status = topic.category == 3 ? 4 : 0;
            topic.time = System.currentTimeMillis();
            topics.put(topic.id, topic);
            return ok(topic.id);
        }
        if (path.equals("/api/chat") && "POST".equals(method)) {
            Chat chat = new Chat();
            chat.id = nextChatId++;
            chat.userId = me.id;
            chat.content = nonNull(f.get("content"));
            chat.type = toInt(f.get("type"));
            chat.quoteId = f.get("quote_id") == null ? null : toLong(f.get("quote_id"));
            chat.time = System.currentTimeMillis();
            chats.put(chat.id, chat);
            return ok(chat.id);
        }
        if (p.length == 4 && p[1].equals("topic")) {
            Topic topic = topics.get(toInt(p[2]));
            if (topic == null) return fail(REFUSED, "topic not found");
            return topicAction(topic, p[3], f, me);
        }
        if (p.length == 4 && p[1].equals("post")) {
            if (p[3].equals("answer")) {
                Topic topic = topics.get(toInt(p[2]));
                if (topic == null) return fail(REFUSED, "topic not found");
                if (topic.status == 1) return fail(REFUSED, "topic locked");
                Post post = addPost(topic.id, me.id, nonNull(f.get("content")), 0);
                post.quoteId = f.get("quote_id") == null ? null : toLong(f.get("quote_id"));
                return ok(post.id);
            }
            Post post = posts.get(toLong(p[2]));
            if (post == null) return fail(REFUSED, "post not found");
            switch (p[3]) {
                case "like":
                    return ok(toggle(post.likes, me.id));
                case "update":
                    if (!post.userId.equals(me.id)) return fail(REFUSED, "permission denied");
                    post.content = nonNull(f.get("content"));
                    post.editedTime = System.currentTimeMillis();
                    return ok(null);
                case "delete":
                    if (!post.userId.equals(me.id) && me.role < 2) return fail(REFUSED, "permission denied");
                    post.status = 2;
                    return ok(null);
                default:
                    break;
            }
        }
        return fail(REFUSED, "no route " + method + " " + path);
    }

    private Object[] topicAction(Topic topic, String action, Map<String, String> f, User me) {
        boolean author = topic.userId.equals(me.id);
        switch (action) {
            case "like":
                return ok(toggle(topic.likes, me.id));
            case "update":
                if (!author && me.role < 2) return fail(REFUSED, "permission denied");
                topic.title = nonNull(f.get("title"));
                topic.content = nonNull(f.get("content"));
                topic.tag = f.get("tag");
                return ok(topic.id);
            case "delete":
                if (!(me.role == 3 || (author && commentCount(topic) == 0))) {
                    return fail(REFUSED, "permission denied");
                }
                topics.remove(topic.id);
                posts.values().removeIf(post -> post.topicId == topic.id);
                return ok(null);
            case "lock":
            case "unlock":
                if (me.role < 2) return fail(REFUSED, "permission denied");
                topic.status = action.equals("lock") ? 1 : 0;
                return ok(null);
            case "pined":
                if (me.role != 3) return fail(REFUSED, "permission denied");
                topic.pinned = !topic.pinned;
                return ok(topic.pinned);
            case "resolved":
                if (!author && me.role < 1) return fail(REFUSED, "permission denied");
                boolean resolved = Boolean.parseBoolean(f.get("resolved"));
                topic.status = resolved ? 5 : 4;
                String reason = f.get("content");
                if (reason == null || reason.isEmpty()) {
                    return ok(-1);
                }
                return ok((int) addPost(topic.id, me.id, reason, topic.status).id);
            default:
                return fail(REFUSED, "no route " + action);
        }
    }

    private Object[] login(String idToken) {
        // The sign-in stand-in's ID token: "stub." + base64url("uid:email").
        if (idToken == null || !idToken.startsWith("stub.")) {
            return fail(REFUSED, "invalid id token");
        }
        String payload;
        try {
            payload = new String(Base64.getUrlDecoder().decode(idToken.substring(5)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return fail(REFUSED, "invalid id token");
        }
        int colon = payload.indexOf(':');
        String uid = colon < 0 ? payload : payload.substring(0, colon);
        String email = colon < 0 ? "" : payload.substring(colon + 1);
        User user = users.get(uid);
        if (user == null) {
            user = new User();
            user.id = uid;
            user.email = email;
            user.name = email.contains("@") ? email.substring(0, email.indexOf('@')) : "user" + (users.size() + 1);
            users.put(uid, user);
        }
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", userJson(user, true));
        data.put("token", newToken(uid));
        data.put("refresh_token", refresh);
        return ok(data);
    }

    private String newToken(String uid) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        return token;
    }

    private List<Object> listTopics(Map<String, String> q, User me) {
        List<Topic> list = new ArrayList<>();
        String search = q.get("search");
        for (Topic topic : topics.values()) {
            if (q.get("category") != null && topic.category != toInt(q.get("category"))) continue;
            if (q.get("type") != null && !q.get("type").equals("0") && topic.type != toInt(q.get("type"))) continue;
            if (q.get("status") != null && topic.status != toInt(q.get("status"))) continue;
            if (search != null && !search.isEmpty()
                    && !(contains(topic.title, search) || contains(topic.content, search))) continue;
            list.add(topic);
        }
        list.sort(Comparator.comparing((Topic t) -> !t.pinned).thenComparing(t -> -t.time).thenComparing(t -> -t.id));
        List<Object> page = new ArrayList<>();
        for (Topic topic : page(list, toInt(q.get("page")), toInt(q.get("limit")))) {
            page.add(topicJson(topic, me));
        }
        return page;
    }

    private List<Object> listPosts(int topicId, int page, int limit, User me) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts.values()) {
            if (post.topicId == topicId) list.add(post);
        }
        List<Object> out = new ArrayList<>();
        for (Post post : page(list, page, limit)) {
            out.add(postJson(post, me, true));
        }
        return out;
    }

    /** Page 1 holds the newest messages; each page is sent oldest first. */
    private List<Object> listChats(int page, int limit) {
        List<Chat> newestFirst = new ArrayList<>(chats.descendingMap().values());
        List<Chat> slice = new ArrayList<>(page(newestFirst, page, limit));
        List<Object> out = new ArrayList<>();
        for (int i = slice.size() - 1; i >= 0; i--) {
            out.add(chatJson(slice.get(i), true));
        }
        return out;
    }

    private List<Object> listUsers(String search, int page, int limit) {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if (search == null || search.isEmpty() || contains(user.name, search) || contains(user.email, search)) {
                list.add(user);
            }
        }
        List<Object> out = new ArrayList<>();
        for (User user : page(list, page, limit)) {
            out.add(userJson(user, true));
        }
        return out;
    }

    private Post addPost(int topicId, String userId, String content, int status) {
        Post post = new Post();
        post.id = nextPostId++;
        post.topicId = topicId;
        post.userId = userId;
        post.content = content;
        post.status = status;
        post.time = System.currentTimeMillis();
        posts.put(post.id, post);
        return post;
    }

    private int commentCount(Topic topic) {
        int count = 0;
        for (Post post : posts.values()) {
            if (post.topicId == topic.id && post.status != 2) count++;
        }
        return count;
    }

    private Map<String, Object> topicJson(Topic topic, User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", topic.id);
        m.put("user", userJson(users.get(topic.userId), false));
        m.put("title", topic.title);
        m.put("content", topic.content);
        m.put("tag", topic.tag);
        m.put("category", topic.category);
        m.put("type", topic.type);
        m.put("status", topic.status);
        m.put("pinned", topic.pinned);
        m.put("time", topic.time);
        m.put("comment_count", commentCount(topic));
        m.put("like_count", topic.likes.size());
        m.put("liked", me != null && topic.likes.contains(me.id));
        return m;
    }

    private Map<String, Object> postJson(Post post, User me, boolean withParent) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", post.id);
        m.put("topic_id", post.topicId);
        m.put("user", userJson(users.get(post.userId), false));
        m.put("content", post.status == 2 ? "" : post.content);
        m.put("status", post.status);
        m.put("time", post.time);
        m.put("edited_time", post.editedTime);
        m.put("like_count", post.likes.size());
        m.put("liked", me != null && post.likes.contains(me.id));
        Post parent = post.quoteId == null ? null : posts.get(post.quoteId);
        m.put("parent", withParent && parent != null ? postJson(parent, me, false) : null);
        return m;
    }

    private Map<String, Object> chatJson(Chat chat, boolean withQuote) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", chat.id);
        m.put("user", userJson(users.get(chat.userId), false));
        m.put("content", chat.content);
        m.put("type", chat.type);
        m.put("time", chat.time);
        Chat quote = chat.quoteId == null ? null : chats.get(chat.quoteId);
        m.put("quote", withQuote && quote != null ? chatJson(quote, false) : null);
        return m;
    }

    private static Map<String, Object> userJson(User user, boolean full) {
        if (user == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", user.id);
        m.put("name", user.name);
        m.put("avatar", user.avatar);
        m.put("role", user.role);
        m.put("premium", user.premium);
        if (full) {
            m.put("email", user.email);
            m.put("exp", user.exp);
        }
        return m;
    }

    private User findUser(String emailOrId) {
        for (User user : users.values()) {
            if (user.id.equals(emailOrId) || emailOrId.equalsIgnoreCase(user.email)) return user;
        }
        return null;
    }

    private static boolean toggle(Set<String> likes, String uid) {
        if (!likes.remove(uid)) {
            likes.add(uid);
            return true;
        }
        return false;
    }

    private static <T> List<T> page(List<T> list, int page, int limit) {
        if (limit <= 0) return list;
        int from = Math.max(page - 1, 0) * limit;
        if (from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(from + limit, list.size()));
    }

    private static Object[] ok(Object data) {
        return new Object[]{OK, "success", data};
    }

    private static Object[] fail(int code, String message) {
        return new Object[]{code, message, null};
    }

    // ---- image host and album API -------------------------------------------------------------

    private void upload(Exchange ex) throws IOException {
        String contentType = nonNull(ex.header("Content-Type"));
        String image;
        if (contentType.startsWith("multipart/form-data")) {
            image = multipartField(ex.body(), contentType, "image");
        } else {
            image = ex.form().get("image");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        Matcher m = image == null ? null : Pattern.compile("^data:image/([a-z]+);base64,(.*)$", Pattern.DOTALL).matcher(image);
        if (m == null || !m.matches()) {
            body.put("saved", "false");
        } else {
            String name = UUID.randomUUID().toString().replace("-", "") + "." + m.group(1);
            synchronized (this) {
                images.put("/" + name, Base64.getMimeDecoder().decode(m.group(2)));
            }
            body.put("saved", "https://" + IMAGE_HOST + "/" + name);
        }
        ex.json(200, Json.write(body));
    }

    private void serveImage(Exchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = images.get(path);
        }
        // Unlike i.imgur.com, which serves only images that exist, this stub answers any path on
        // that host that was not uploaded here with a generated 64x64 PNG. The PNG's hue comes
        // from the low 8 bits of the path's hash, so the same name always draws the same picture.
        if (bytes == null && IMGUR_IMAGE_HOST.equals(ex.host())) {
            bytes = emojiPng(path.hashCode());
        }
        if (bytes == null) {
            ex.text(404, "not found");
            return;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        ex.respond(200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), bytes);
    }

    private static List<Object> emoticonCategories() {
        List<Object> list = new ArrayList<>();
        String[] names = {"Smileys", "Animals", "Food"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", i + 1);
            category.put("name", names[i]);
            category.put("thumb", "https://" + IMGUR_IMAGE_HOST + "/emo" + (i + 1) + "1.png");
            category.put("path", "https://imgur.com/a/emo" + (i + 1));
            list.add(category);
        }
        return list;
    }

    /** Every album holds 12 sticker images, named after the album. */
    private void album(Exchange ex, String path) throws IOException {
        // Unlike the imgur album API, this stub reads no Authorization header, which the real API
        // needs as a client ID. It also never answers 404 for an album that does not exist: any
        // album id gets the same 12 made-up entries. Each entry carries only id, type and link,
        // not the fuller image fields the real API returns, such as width and height.
        Matcher m = Pattern.compile("^/3/album/([^/]+)/images/?$").matcher(path);
        if (!m.matches()) {
            ex.json(404, "{\"data\":{\"error\":\"not found\"},\"success\":false,\"status\":404}");
            return;
        }
        List<Object> data = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("id", m.group(1) + i);
            image.put("type", "image/png");
            image.put("link", "https://" + IMGUR_IMAGE_HOST + "/" + m.group(1) + i + ".png");
            data.add(image);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        body.put("success", true);
        body.put("status", 200);
        ex.json(200, Json.write(body));
    }

    private static byte[] emojiPng(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((seed & 0xff) / 255f, 0.6f, 0.95f));
        g.fillOval(4, 4, 56, 56);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(20, 22, 6, 8);
        g.fillOval(38, 22, 6, 8);
        g.drawArc(18, 26, 28, 22, 200, 140);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String multipartField(byte[] body, String contentType, String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            if (part.substring(0, split).contains("name=\"" + name + "\"")) {
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Minimal JSON writer for maps, lists, strings, numbers, booleans and null. */
    static final class Json {
        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(sb, value);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object value) {
            if (value == null) {
                sb.append("null");
            } else if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    string(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (value instanceof Collection) {
                sb.append('[');
                boolean first = true;
                for (Object o : (Collection<?>) value) {
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, o);
                }
                sb.append(']');
            } else if (value instanceof Number || value instanceof Boolean) {
                sb.append(value);
            } else {
                string(sb, value.toString());
            }
        }

        private static void string(StringBuilder sb, String s) {
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }
}
