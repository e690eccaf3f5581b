/*
 * When the device is online, fetches a JSON config from a fixed URL and applies it through
 * RemoteConfig; offline runs succeed without fetching.
 */
package com.cyvivia.app.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.HttpClient;
import unnamed.RemoteConfig;

public class CheckAppUpdateWorker extends Worker {
    public CheckAppUpdateWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            if (AppContext.isOnline()) {
                String configUrl = "https://settings.example/main/config.json";
                String body = HttpClient.get(configUrl).body();
                JSONObject jsonObject = new JSONObject(body);
                RemoteConfig.getInstance().applyConfig(jsonObject);
            }
            return Result.success();
        } catch (Exception ignore) {
            return Result.failure();
        }
    }
}
