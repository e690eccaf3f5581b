/*
 * Looks for extension updates and posts one notification about them. Plugin lists from each
 * configured repository are merged, skipping any that fail, and findUpdatedExtensions keeps those
 * newer than an installed extension with the same package id. When auto-update is on and the
 * device is online, each of these is fetched and installed. The notification then says either that
 * all were updated or which ones still have updates. Every return reports success, including the
 * run that finds nothing and posts no notification.
 */
package com.cyvivia.app.worker;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.view.base.BlankActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ExtensionDownload;
import unnamed.ExtensionDownloader;
import unnamed.ExtensionInfo;
import unnamed.ExtensionRepository;
import unnamed.AppContext;
import unnamed.NotificationUtils;
import unnamed.PluginInfo;
import unnamed.PluginManager;

public class CheckPluginUpdateWorker extends Worker {
    public CheckPluginUpdateWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        List<ExtensionInfo> installedExtentionInfos = PluginManager.getInstance().getInstalledExtensions();
        List<ExtensionRepository> extensionInfos2 = PluginManager.getInstance().getExtensionInfos2();
        List<PluginInfo> availablePlugins = new ArrayList<>();
        ExtensionDownloader downloader = new ExtensionDownloader();
        for (ExtensionRepository extensionInfo2 : extensionInfos2) {
            try {
                // A repository that throws or returns null adds nothing, so one bad source does
                // not stop the others.
                ExtensionDownload extensionDownload = downloader.fetchDownload(extensionInfo2.getPath());
                if (extensionDownload != null) {
                    availablePlugins.addAll(extensionDownload.getPluginInfos());
                }
            } catch (Exception ignore) {

            }
        }

        List<PluginInfo> updatedExtensions = findUpdatedExtensions(availablePlugins, installedExtentionInfos);

        // Ending here without a notification also ensures the list below is never empty.
        if (updatedExtensions.size() == 0) {
            return Result.success();
        }

        // Stays false when auto-update is off or the device is offline, so the "has update" text
        // then lists every plugin found.
        boolean allUpdated = false;
        if (AppConfig.getInstance().isAutoUpdateExtension() && AppContext.isOnline()) {
            PluginManager pluginManager = PluginManager.getInstance();
            List<PluginInfo> failedUpdates = new ArrayList<>();
            for (PluginInfo pluginInfo : updatedExtensions){
                try {
                    ExtensionInfo extensionInfo = downloader.fetchExtensionInfo(pluginInfo.getPath());
                    // A null result is skipped without counting as a failure, so it does not
                    // prevent allUpdated.
                    if (extensionInfo != null) {
                        ExtensionInfo localExtension = pluginManager.findExtension(extensionInfo.getPackageId());
                        // For an installed extension, its local path and version code are copied
                        // onto the fetched info before updateExtension.
                        if (localExtension != null) {
                            extensionInfo.setPath(localExtension.getPath());
                            extensionInfo.setVersionCode(localExtension.getVersionCode());
                        }
                        pluginManager.updateExtension(extensionInfo);
                    }
                } catch (Exception e) {
                    failedUpdates.add(pluginInfo);
                }
            }
            allUpdated = failedUpdates.isEmpty();
            // After any failure, only the failed plugins are named in the "has update" text.
            if (!allUpdated) updatedExtensions = failedUpdates;
        }
        if (allUpdated) {
            String text;
            // Above two, the text shows the first two names plus a count of the rest: 5 plugins
            // give "A, B" and 3. Exactly two give both names, and one gives its name.
            if (updatedExtensions.size() > 2) {
                text = getApplicationContext().getString(
                        R.string.new_extension_updated_notification_messages_3,
                        updatedExtensions.get(0).getName() + ", " + updatedExtensions.get(1).getName(),
                        updatedExtensions.size() -2
                );
            } else if (updatedExtensions.size() == 2) {
                text = getApplicationContext().getString(
                        R.string.new_extension_updated_notification_messages_1,
                        updatedExtensions.get(0).getName() + ", " + updatedExtensions.get(1).getName()
                );
            } else {
                text = getApplicationContext().getString(
                        R.string.new_extension_updated_notification_messages_1,
                        updatedExtensions.get(0).getName()
                );
            }

            // Both branches use id 111, so a later run replaces the earlier notification.
            NotificationUtils.showNotification(getApplicationContext(),
                    111,
                    getApplicationContext().getString(R.string.plugin_update),
                    text,
                    R.mipmap.ic_launcher,
                    createExtensionIntent()
            );
        } else {
            String text;
            if (updatedExtensions.size() > 2) {
                text = getApplicationContext().getString(
                        R.string.new_extension_has_update_notification_messages_3,
                        updatedExtensions.get(0).getName() + ", " + updatedExtensions.get(1).getName(),
                        updatedExtensions.size() -2
                );
            } else if (updatedExtensions.size() == 2) {
                text = getApplicationContext().getString(
                        R.string.new_extension_has_update_notification_messages_1,
                        updatedExtensions.get(0).getName() + ", " + updatedExtensions.get(1).getName()
                );
            } else {
                text = getApplicationContext().getString(
                        R.string.new_extension_has_update_notification_messages_1,
                        updatedExtensions.get(0).getName()
                );
            }
            NotificationUtils.showNotification(getApplicationContext(),
                    111,
                    getApplicationContext().getString(R.string.plugin_update),
                    text,
                    R.mipmap.ic_launcher,
                    createExtensionIntent()
            );
        }

        return Result.success();
    }

    /**
     * The activity gets ExtensionFragment's canonical name as an extra. Request code 0 with
     * FLAG_CANCEL_CURRENT replaces any earlier intent.
     */
    public final PendingIntent createExtensionIntent() {
        final Intent intent = new Intent(getApplicationContext(), BlankActivity.class);
        intent.putExtra("fragment.name", ExtensionFragment.class.getCanonicalName());
        final Bundle args = new Bundle();
        intent.putExtras(args);
        return PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Each available plugin is checked against the first installed extension with its package id
     * and kept only if its version is strictly higher: 3 over 2 is kept, 2 over 2 is not.
     * Uninstalled plugins are ignored, a null list gives an empty result, and a package listed by
     * two repositories can be added twice.
     */
    public final List<PluginInfo> findUpdatedExtensions(List<PluginInfo> availablePlugins, List<ExtensionInfo> installedExtensions) {
        List<PluginInfo> update = new ArrayList<>();
        if (availablePlugins != null && installedExtensions != null) {
            for(PluginInfo availablePlugin : availablePlugins) {
                for (ExtensionInfo installedExtension : installedExtensions) {
                    if (availablePlugin.getPackageId().equals(installedExtension.getPackageId())) {
                        if (availablePlugin.getVersion() > installedExtension.getVersion()) {
                            update.add(availablePlugin);
                        }
                        break;
                    }
                }
            }
        }
        return update;
    }

}
