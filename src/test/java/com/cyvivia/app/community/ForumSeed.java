/*
 * Acts as other forum members by sending form-encoded HTTP requests to the stub server's forum API
 * and unwrapping its JSON replies. Each public method builds a path and a form body and passes
 * them to call. call opens a connection to the stub's URL, sets a host header and the optional
 * session token header, writes the form when one is given, and parses the reply as a JSON object.
 * data then returns the reply's data element when its code is 100 and throws otherwise. The
 * writing methods need a session token from login, and users needs an admin's token; the other
 * reads send none.
 */
package com.cyvivia.app.community;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubserver.StubServer;

/** Test fixture: other forum members write to the stub forum over its HTTP API, as their apps would. */
final class ForumSeed {
    /**
     * The running server; in the shown code only its base URL is read, once per request.
     */
    private final StubServer stub;

    ForumSeed(StubServer stub) {
        this.stub = stub;
    }

    /** Signs a member in with a sign-in ID token of the stand-in's form; returns the session token. */
    String login(String uid, String email) throws Exception {
        // The ID token is "stub." followed by the unpadded URL-safe Base64 of "uid:email", so the
        // same uid and email give the same token on every call.
        String idToken = "stub." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString((uid + ":" + email).getBytes(StandardCharsets.UTF_8));
        // fcm_token is sent empty. The reply's data is an object whose token field becomes the
        // token header of later calls.
        return data(call("POST", "/api/user/login", null, "token=" + enc(idToken) + "&fcm_token="))
                .getAsJsonObject().get("token").getAsString();
    }

    int createTopic(String token, String title, String content, int category) throws Exception {
        // Delegates with a null tag, so no tag field is sent.
        return createTopic(token, title, content, category, null);
    }

    /** A topic with tags: tag holds indexes into the app's community_tags, comma-separated ("0,3"); null sends none. */
    int createTopic(String token, String title, String content, int category, String tag) throws Exception {
        // Every topic made here is posted with type=2 in the given category. The tag string is
        // form-encoded, so "0,3" goes out as 0%2C3. The new topic's id comes back as data.
        return data(call("POST", "/api/topic", token, "title=" + enc(title) + "&content=" + enc(content)
                + (tag == null ? "" : "&tag=" + enc(tag)) + "&category=" + category + "&type=2")).getAsInt();
    }

    void updateTopic(String token, int id, String title, String content) throws Exception {
        // The reply data is discarded, but data still throws if the code is not 100.
        data(call("POST", "/api/topic/" + id + "/update", token, "title=" + enc(title) + "&content=" + enc(content)));
    }

    int createReport(String token, String title, String content, int type) throws Exception {
        // Reports are topics fixed to category 3, and type picks the kind; ReportTest reads back
        // types 1 to 4 from this category.
        return data(call("POST", "/api/topic", token, "title=" + enc(title) + "&content=" + enc(content)
                + "&category=3&type=" + type)).getAsInt();
    }

    void resolve(String token, int topicId, boolean resolved, String reason) throws Exception {
        // resolved goes out as the literal true or false, and the reason goes out as the content
        // field.
        data(call("POST", "/api/topic/" + topicId + "/resolved", token, "resolved=" + resolved + "&content=" + enc(reason)));
    }

    long comment(String token, int topicId, String content) throws Exception {
        // The new comment's id is read as a long.
        return data(call("POST", "/api/post/" + topicId + "/answer", token, "content=" + enc(content))).getAsLong();
    }

    /** The comments of a topic, oldest first. */
    JsonArray posts(int topicId) throws Exception {
        // Reads only the first page of at most 50 comments, without a token.
        return data(call("GET", "/api/post/" + topicId + "/all?page=1&limit=50", null, null)).getAsJsonArray();
    }

    long chat(String token, String text) throws Exception {
        // Every chat message is sent with type=0, and its id comes back as a long.
        return data(call("POST", "/api/chat", token, "content=" + enc(text) + "&type=0")).getAsLong();
    }

    /** The chat's messages, oldest first. */
    JsonArray chats() throws Exception {
        // Reads only the first page, at most 500 messages.
        return data(call("GET", "/api/chat?page=1&limit=500", null, null)).getAsJsonArray();
    }

    /** Every account, read with an admin's session. */
    JsonArray users(String adminToken) throws Exception {
        // Reads only the first page, at most 100 accounts, so an account past it is not returned.
        return data(call("GET", "/api/admin/users?page=1&limit=100", adminToken, null)).getAsJsonArray();
    }

    JsonObject post(long id) throws Exception {
        return data(call("GET", "/api/post/" + id, null, null)).getAsJsonObject();
    }

    /** False once the topic is deleted. */
    boolean exists(int id) throws Exception {
        // Calls call directly instead of data, so a code other than 100 gives false instead of an
        // exception.
        return call("GET", "/api/topic/" + id, null, null).get("code").getAsInt() == 100;
    }

    JsonObject topic(int id) throws Exception {
        return data(call("GET", "/api/topic/" + id, null, null)).getAsJsonObject();
    }

    JsonElement topics(int category) throws Exception {
        // Returns the raw data element; callers turn it into an array themselves.
        return data(call("GET", "/api/topic?category=" + category + "&page=1&limit=50", null, null));
    }

    private static JsonElement data(JsonObject reply) {
        // Code 100 marks success. Any other code throws IllegalStateException carrying the whole
        // reply, so a failing test shows the server's answer.
        if (reply.get("code").getAsInt() != 100) {
            throw new IllegalStateException(reply.toString());
        }
        return reply.get("data");
    }

    private JsonObject call(String method, String path, String token, String form) throws Exception {
        // Every request goes to the stub's base URL plus the path. X-Stub-Host names the API host
        // the request is addressed to.
        HttpURLConnection http = (HttpURLConnection) new URL(stub.url() + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("X-Stub-Host", "api.cyvivia.example");
        // With no token the request carries no session.
        if (token != null) {
            http.setRequestProperty("token", token);
        }
        if (form != null) {
            // Output must be enabled before getOutputStream, and the form is written as UTF-8
            // bytes with the form content type.
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException for statuses of 400 and up, so only replies with a
        // success status reach the parser.
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // The body is read whole and must parse as a JSON object; any other JSON fails here.
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        }
    }

    private static String enc(String value) throws Exception {
        // UTF-8 form encoding: a space becomes + and a comma becomes %2C, and a null value throws.
        return URLEncoder.encode(value, "UTF-8");
    }
}
