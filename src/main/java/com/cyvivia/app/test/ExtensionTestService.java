/*
 * Runs a foreground Android service that hosts an HTTP server on port 8080, so a client on the
 * same network can test or install extensions on the device. onCreate starts the server and posts
 * an ongoing notification showing the device's Wi-Fi URL. Each connection goes to
 * handleConnection, which parses one request, dispatches on the path suffix and replies with
 * status 200 and a JSON body. Test requests run a script whose file requests are fetched back from
 * a server named in the request. A "stop" intent ends the service, which stops the server, clears
 * the static running flag and broadcasts a local stop event.
 */
package com.cyvivia.app.test;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.cyvivia.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import unnamed.CryptoUtils;
import unnamed.ExtensionInfo;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpServer;
import unnamed.JsEngineHelper;
import unnamed.AppLogger;
import unnamed.PluginManager;
import unnamed.RequestData;
import unnamed.RequestParser;
import unnamed.ScriptResult;
import unnamed.TextDecoder;

public class ExtensionTestService extends Service implements HttpServer.Listener {
    /**
     * Static, so it reflects the service state process-wide; set in onCreate and cleared in
     * onDestroy.
     */
    public static boolean running;
    public HttpServer server;

    /**
     * Reads a single request, builds the output, writes a minimal HTTP/1.1 response, then closes
     * both streams in finally.
     */
    @Override
    public void handleConnection(Socket socket) {
        InputStream in = null;
        PrintStream out = null;

        try {
            in = socket.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            RequestData requestData = RequestParser.parse(reader);

            // Stays empty for a path ending in neither "test" nor "install", which yields a 200
            // with Content-Length 0.
            String output = "";

            try {
                // A suffix match, so both "/test" and "/mytest" take this branch.
                if (requestData.getPath().endsWith("test")) {
                    // The body is Base64-encoded JSON; a missing key makes getString throw
                    // JSONException, which is returned below as an error result.
                    JSONObject body = new JSONObject(CryptoUtils.decodeBase64ToString(requestData.getBody()));

                    String language = body.getString("language");
                    String script = body.getString("script");
                    String server = body.getString("ip");
                    String root = body.getString("root");

                    JSONArray jsonArray = body.getJSONArray("input");
                    String[] inputs = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // String.valueOf turns each element into text, so the number 3 becomes "3"
                        // and a nested object becomes its JSON string.
                        inputs[i] = String.valueOf(jsonArray.get(i));
                    }

                    output = runExtensionTest(server, root, language, script, inputs);
                } else if (requestData.getPath().endsWith("install")) {
                    String pluginInfoStr = CryptoUtils.decodeBase64ToString(requestData.getBody());
                    ExtensionInfo extensionInfo = new Gson().fromJson(pluginInfoStr, ExtensionInfo.class);
                    // Marked installed before it is handed to the plugin manager.
                    extensionInfo.setInstalled(true);
                    PluginManager.getInstance().addExtension(extensionInfo);

                    ScriptResult result = new ScriptResult();
                    result.setCode(0);
                    output = new Gson().toJson(result);
                }
            } catch (Exception exception) {
                ScriptResult result = new ScriptResult();
                StringWriter sw = new StringWriter();
                exception.printStackTrace(new PrintWriter(sw));
                result.setError(sw.toString());
                output = new Gson().toJson(result);
                AppLogger.log(exception);
            }

            out = new PrintStream(socket.getOutputStream());

            // Content-Length must count bytes, not characters: under Android's UTF-8 default, "é"
            // is one char but two bytes.
            byte[] bytes = output.getBytes();

            out.println("HTTP/1.1 200 OK");
            out.println("Content-Type: application/json");
            out.println("Content-Length: " + bytes.length);
            // The blank line ends the headers; the body follows.
            out.println();
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            AppLogger.log(e);
        } finally {
            if (out != null)
                out.close();

            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final void showForegroundNotification() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // Channels exist only from API 26, so older versions skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Extension Notification",
                    "Extension Notification",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManagerCompat.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this, "Extension Notification"
        );
        notificationBuilder.setSmallIcon(R.drawable.ic_app_notification);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        // Uses the same port 8080 the server is opened on in onCreate.
        notificationBuilder.setContentText(buildServerUrl(8080));
        notificationBuilder.addAction(
                R.drawable.ic_notification_cancel,
                getString(R.string.stop),
                createStopPendingIntent()
        );
        notificationBuilder.setOngoing(true);
        // Needed because the service is started with startForegroundService, which requires
        // promotion to the foreground soon after start.
        startForeground(10002, notificationBuilder.build());
    }

    public final PendingIntent createStopPendingIntent() {
        Intent intent = new Intent(this, ExtensionTestService.class);
        // The "stop" action is what onStartCommand checks to call stopSelf.
        intent.setAction("stop");
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(this, 0, intent, flag);
        } else {
            return PendingIntent.getService(this, 0, intent, flag);
        }
    }

    public final String buildServerUrl(int PORT) {
        WifiManager wim = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The IPv4 address comes packed in an int, lowest byte first
        int ip = wim.getConnectionInfo().getIpAddress();
        // Each byte is masked with 0xff, so sign extension from >> cannot leak in; for example,
        // 0x0100A8C0 gives 192.168.0.1.
        String ipAddress = String.format("%d.%d.%d.%d",
                (ip & 0xff), (ip >> 8 & 0xff),
                (ip >> 16 & 0xff), (ip >> 24 & 0xff)
        );
        return "http://" + ipAddress + ":" + PORT;
    }

    /**
     * Runs the script with the given inputs and returns the result as indented JSON.
     * Files the script requests are fetched from the given server.
     *
     * @throws JSONException JSON Exception
     */
    public final String runExtensionTest(String server, String root, String language, String script, Object... inputs) throws JSONException {
        // The lambda is the engine's file loader: each link becomes a GET to server + "/get" with
        // file and root parameters, and the response is decoded to text.
        ScriptResult result = JsEngineHelper.executeScript(
                language,
                script,
                (link) -> {
                    HttpRequest getRequest = HttpClient.request(server + "/get");
                    getRequest.addParam("file", link);
                    getRequest.addParam("root", root);
                    return TextDecoder.decode(getRequest.execute()).text();
                },
                inputs
        );

        // Gson serialises the result, then JSONObject reparses it only to indent it by four
        // spaces.
        return new JSONObject(new Gson().toJson(result)).toString(4);
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, ExtensionTestService.class);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * If the service is not running, onCreate runs first and starts the server and notification
     * before onStartCommand stops it.
     */
    public static void requestStop(Context context) {
        Intent intent = new Intent(context, ExtensionTestService.class);
        intent.setAction("stop");
        ContextCompat.startForegroundService(context, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The server starts before the notification, so the URL it shows is already listening.
        server = new HttpServer(8080, this);
        server.start();
        showForegroundNotification();
        running = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        server.stop();
        running = false;
        Intent intent = new Intent("action_stop_develop_mode");
        // Reaches only receivers registered with LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other action, including the plain intent from startService, leaves the service
        // running.
        if ("stop".equals(intent.getAction())) {
            stopSelf();
        }

        // The system will not recreate the service after its process is killed.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }
}
